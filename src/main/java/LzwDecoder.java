/*
 * Decompresses a stream of 12-bit LZW codes and searches the resulting text line by line for a
 * term. configure must run first to set the input, the two result vectors and the search options.
 * decode then reads codes through readCode and expands each into characters with emitCode. It
 * feeds those characters to processChar, which cuts lines at the delimiter and appends matches.
 * Each matching word and its formatted details land at the same index in the two vectors.
 */
import java.io.InputStream;
import java.util.Vector;

public final class LzwDecoder {
    private InputStream input;
    private Vector words, details;
    /**
     * Entries 256 to 4095 hold a prefix code and a suffix character; codes below 256 stand for
     * themselves.
     */
    private DictionaryEntry[] dictionary;
    private StringBuffer wordBuffer = new StringBuffer();
    private int nibbleBuffer;
    private boolean halfByteRead;
    private int[] decodeStack;
    private int delimiter, stackTop, resultCount, searchMode;
    private String searchKey;
    private boolean exactMatch;

    public final void configure(InputStream fileStream, Vector results, Vector definitions, int delimiter, String term, boolean wholeWord, int mode) {
        input = fileStream;
        words = results;
        details = definitions;
        // The vectors are filled in place, so the caller reads results through its own references
        // after decode.
        words.removeAllElements();
        details.removeAllElements();

        this.delimiter = delimiter;
        searchKey = term;
        exactMatch = wholeWord;
        resultCount = 0;
        searchMode = mode;
    }

    // Collects decoded characters into a line; at the delimiter the line is matched against the search key.
    private void processChar(int charCode) {
        char letter = (char) charCode;
        if (letter != delimiter) {
            wordBuffer.append(letter);
        } else {
            int bufferLen = wordBuffer.length();
            if (bufferLen > 0) {
                // The character just before the delimiter is dropped: a buffered line of 9
                // characters is parsed as its first 8.
                wordBuffer.setLength(bufferLen - 1);
                String lineText = wordBuffer.toString();

                WordTokenizer parser = new WordTokenizer(lineText, "|");
                String firstPart = "";
                String secondPart = "";
                String thirdPart = "";
                String fourthPart = "";

                if (parser.hasMoreTokens()) {
                    firstPart = parser.nextToken();
                }
                if (parser.hasMoreTokens()) {
                    secondPart = parser.nextToken();
                }

                // Modes above 1 read four fields and format them as verb forms with a meaning;
                // other modes pair the first field with the second as its definition.
                if (searchMode > 1) {
                    if (exactMatch) {
                        if (firstPart.compareTo(searchKey) == 0) {
                            words.addElement(firstPart);
                            if (parser.hasMoreTokens()) {
                                thirdPart = parser.nextToken();
                            }
                            if (parser.hasMoreTokens()) {
                                fourthPart = parser.nextToken();
                            }
                            String formatted = "Infinitive: " + firstPart + ", Simple Past: " + secondPart + ", Past Participle: " + thirdPart + ", Artinya: " + fourthPart;
                            details.addElement(formatted);
                        }
                    } else if (firstPart.indexOf(searchKey) != -1 && resultCount < 25) {
                        words.addElement(firstPart);
                        if (parser.hasMoreTokens()) {
                            thirdPart = parser.nextToken();
                        }
                        if (parser.hasMoreTokens()) {
                            fourthPart = parser.nextToken();
                        }
                        String formatted = "Infinitive: " + firstPart + ", Simple Past: " + secondPart + ", Past Participle: " + thirdPart + ", Artinya: " + fourthPart;
                        details.addElement(formatted);
                        resultCount++;
                    }
                } else {
                    if (exactMatch) {
                        if (firstPart.compareTo(searchKey) == 0) {
                            words.addElement(firstPart);
                            details.addElement(secondPart);
                        }
                    } else if (firstPart.indexOf(searchKey) != -1 && resultCount < 25) {
                        words.addElement(firstPart);
                        details.addElement(secondPart);
                        resultCount++;
                    }
                }

                wordBuffer.setLength(0);
            }
        }
    }

    private void emitCode(int code) {
        stackTop = -1;
        // Unwinds the prefix chain down to a literal, then outputs from the stack top so
        // characters come out in order: code 300 with prefix 65 and suffix 66 pushes 66, then 65,
        // and emits 65, 66.
        while (code >= 256) {
            decodeStack[++stackTop] = dictionary[code].suffix;
            code = dictionary[code].prefix;
        }
        decodeStack[++stackTop] = code;
        for (int k = stackTop; k >= 0; k--) {
            processChar(decodeStack[k]);
        }
    }

    // Reads the next 12-bit code; two codes are packed into three bytes.
    private int readCode() {
        try {
            int firstByte = input.read();
            if (firstByte == -1) {
                return -1;
            }
            int result;
            // The first code of a pair takes 8 bits from one byte and the high nibble of the next,
            // keeping the low nibble; the second puts that nibble above a fresh byte. Bytes 0x12
            // 0x34 0x56 give 0x123 and 0x456.
            if (halfByteRead) {
                result = (nibbleBuffer << 8) + firstByte;
            } else {
                int secondByte = input.read();
                result = (firstByte << 4) + (secondByte >> 4);
                nibbleBuffer = secondByte & 15;
            }
            halfByteRead = !halfByteRead;
            return result;
        } catch (Exception e) {
            return -1;
        }
    }

    public final void decode() {
        int currentCode, nextFree = 256, code;

        if (wordBuffer.length() > 0) {
            wordBuffer.setLength(0);
        }
        halfByteRead = false;

        decodeStack = new int[4096];
        dictionary = new DictionaryEntry[4096];

        currentCode = readCode();
        if (currentCode >= 0) {
            decodeStack[0] = currentCode;
            processChar(decodeStack[0]);
            stackTop = 0;

            while ((code = readCode()) >= 0) {
                if (code < nextFree) {
                    emitCode(code);
                    if (nextFree < 4096) {
                        // The new entry is the previous code extended by the first character just
                        // emitted, which emitCode leaves at stackTop.
                        dictionary[nextFree++] = new DictionaryEntry(currentCode, decodeStack[stackTop]);
                    }
                } else {
                    // A code not yet defined is the one being built now: the previous string plus
                    // its own first character, still at stackTop from the last emitCode.
                    dictionary[nextFree++] = new DictionaryEntry(currentCode, decodeStack[stackTop]);
                    emitCode(code);
                }
                currentCode = code;
            }
        }
    }

}
