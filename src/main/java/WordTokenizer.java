/*
 * Splits a string into tokens separated by any character of a delimiter set, and also serves as an
 * Enumeration of those tokens. hasMoreTokens skips delimiters and caches where the next token
 * starts, so nextToken can start there without scanning again. nextToken then scans to the next
 * delimiter and returns the text in between. maxDelimiter lets both scans reject any character
 * above the largest delimiter without searching the delimiter string.
 */
import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class WordTokenizer implements Enumeration {

    private int position = 0;
    private int nextStart = -1;
    private int length;
    private String text;
    private String delimiters;
    private boolean returnDelims;
    private boolean pending = false;
    private char maxDelimiter;

    /**
     * For delimiters " ," the maximum is ',' (44), so every letter fails the range test before
     * indexOf is needed.
     */
    private void computeMaxDelimiter() {
        if (delimiters == null) {
            maxDelimiter = 0;
            return;
        }
        char max = 0;
        for (int i = 0; i < delimiters.length(); i++) {
            char ch = delimiters.charAt(i);
            if (max < ch) {
                max = ch;
            }
        }
        maxDelimiter = max;
    }

    private WordTokenizer(String s, String delim, boolean returnDelims) {
        this.text = s;
        length = s.length();
        delimiters = delim;
        this.returnDelims = false;
        computeMaxDelimiter();
    }

    public WordTokenizer(String s, String delim) {
        this(s, delim, false);
    }

    private int skipDelimiters(int startPos) {
        if (delimiters == null) {
            throw new NullPointerException();
        }
        int position = startPos;
        // Stops at the first non-delimiter; for "  ab" starting at 0, it returns 2.
        while (!returnDelims && position < length) {
            char c = text.charAt(position);
            if (c > maxDelimiter || delimiters.indexOf(c) < 0) {
                break;
            }
            position++;
        }
        return position;
    }

    private int findDelimiter(int startPos) {
        int position = startPos;
        while (position < length) {
            char c = text.charAt(position);
            if (c <= maxDelimiter && delimiters.indexOf(c) >= 0) {
                break;
            }
            position++;
        }
        if (returnDelims && startPos == position) {
            char c = text.charAt(position);
            if (c <= maxDelimiter && delimiters.indexOf(c) >= 0) {
                position++;
            }
        }
        return position;
    }

    public final boolean hasMoreTokens() {
        // The cached start lets the following nextToken begin there directly.
        nextStart = skipDelimiters(position);
        if (nextStart < length) {
            return true;
        }
        return false;
    }

    public final String nextToken() {
        // A nextStart of -1 means nothing is cached, so delimiters are skipped here. It is reset
        // afterwards so a stale position is never reused.
        position = nextStart >= 0 ? nextStart : skipDelimiters(position);
        pending = false;
        nextStart = -1;

        // Throws once only delimiters, or nothing, remain.
        if (position >= length) {
            throw new NoSuchElementException();
        }
        int start = position;
        position = findDelimiter(position);
        // For "a, bc" with delimiters ", " the first token is "a" and ends at 1; the next call
        // skips to 3 and returns "bc".
        return text.substring(start, position);
    }

    public final boolean hasMoreElements() {
        return hasMoreTokens();
    }

    public final Object nextElement() {
        return nextToken();
    }
}
