import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Build step: packs the word lists (ei.txt, ie.txt, rv.txt, irv.txt) into the .dat files that
 * LzwDecoder reads. Every line is written with CR LF, one byte a character, and packed as LZW with
 * fixed 12-bit codes. ei and ie are split by first letter into ei<c>.dat and ie<c>.dat.
 * Usage: java LzwEncoder.java <folder of the word lists> <output folder>
 */
public final class LzwEncoder {

    public static void main(String[] args) throws IOException {
        File source = new File(args[0]);
        File target = new File(args[1]);
        target.mkdirs();
        String[] names = new String[]{"ei", "ie", "rv", "irv"};
        for (int i = 0; i < names.length; i++) {
            boolean byLetter = (i < 2);
            Hashtable texts = new Hashtable();
            // ISO-8859-1 maps each character to exactly one byte from 0 to 255, so every character
            // fits one of the 256 single-byte codes.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(source, names[i] + ".txt")), "ISO-8859-1"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank and space-only lines are skipped; an empty line would also make charAt(0)
                // below throw.
                if (line.trim().length() == 0) {
                    continue;
                }
                // ei and ie (i < 2) go to one file per first character, taken as it stands, e.g.
                // "book" goes to eib.dat.
                String file = names[i] + (byLetter ? String.valueOf(line.charAt(0)) : "") + ".dat";
                ByteArrayOutputStream text = (ByteArrayOutputStream) texts.get(file);
                if (text == null) {
                    text = new ByteArrayOutputStream();
                    texts.put(file, text);
                }
                text.write((line + "\r\n").getBytes("ISO-8859-1"));
            }
            reader.close();
            // Hashtable order is unspecified, but each file is written on its own, so the order
            // does not matter.
            for (Enumeration e = texts.keys(); e.hasMoreElements();) {
                String file = (String) e.nextElement();
                FileOutputStream out = new FileOutputStream(new File(target, file));
                out.write(encode(((ByteArrayOutputStream) texts.get(file)).toByteArray()));
                out.close();
            }
        }
    }

    /**
     * Standard LZW: emits the code of the longest known string and adds that string plus the next
     * byte while codes up to 4095 are free. The table is never reset.
     */
    static byte[] encode(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input gives empty output, not a single code.
        if (data.length == 0) {
            return out.toByteArray();
        }
        // Each code covers at least one byte, so count never exceeds data.length.
        int[] codes = new int[data.length];
        int count = 0;
        Hashtable table = new Hashtable();
        int nextFree = 256;
        int current = data[0] & 255;
        for (int i = 1; i < data.length; i++) {
            int next = data[i] & 255;
            // current stays below 4096, so 12 bits shifted past an 8-bit byte keys each pair
            // uniquely, e.g. 300 and 97 give 76897.
            Integer known = (Integer) table.get(Integer.valueOf((current << 8) | next));
            if (known != null) {
                current = known.intValue();
            } else {
                codes[count++] = current;
                // Past 4095 no entries are added, so every emitted code fits in 12 bits.
                if (nextFree < 4096) {
                    table.put(Integer.valueOf((current << 8) | next), Integer.valueOf(nextFree++));
                }
                current = next;
            }
        }
        // The string still being matched has no code written yet.
        codes[count++] = current;

        // Two codes go into three bytes, high bits first; an odd last code takes two bytes.
        for (int i = 0; i + 1 < count; i += 2) {
            // For example, 0x123 and 0x456 become 0x12, 0x34, 0x56.
            out.write(codes[i] >> 4);
            out.write(((codes[i] & 15) << 4) | (codes[i + 1] >> 8));
            out.write(codes[i + 1] & 255);
        }
        if (count % 2 == 1) {
            out.write(codes[count - 1] >> 4);
            // The low four bits of the second byte are zero padding.
            out.write((codes[count - 1] & 15) << 4);
        }
        return out.toByteArray();
    }
}
