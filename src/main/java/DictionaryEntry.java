/**
 * One LZW table entry: the code of the string before it and the byte it adds.
 */
public final class DictionaryEntry {

    public int prefix;
    public int suffix;

    /**
     * No range checks: prefix and suffix are stored as given.
     */
    public DictionaryEntry(int prefix, int suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
