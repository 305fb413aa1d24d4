/*
 * Runs a dictionary lookup on a background thread and lists the matching words. startSearch clears
 * the list, shows a waiting line and picks the data file from the mode and the word's first
 * letter, then starts run. run hands the stream and the shared words and meanings vectors to
 * LzwDecoder. Afterwards the list shows a not-found line, jumps straight to the meaning when there
 * is one hit, or lists every word. Selecting a word opens the meaning at the same index.
 */
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class ResultList extends List implements Runnable, CommandListener {

    private Command selectCommand = new Command("Pilih", Command.SCREEN, 1);
    private Command closeCommand = new Command("Tutup", Command.BACK, 2);
    private Displayable backScreen;
    private KamusLengkapMIDlet midlet;
    private String searchWord;
    private boolean exactMatch;
    private String dataFile;
    /**
     * Read in parallel: the word at index i is shown with the meaning at index i.
     */
    private Vector words;
    private Vector meanings;
    private int mode;

    public ResultList(KamusLengkapMIDlet m, Displayable backScreen) {
        super("Hasil Pencarian", List.IMPLICIT);
        this.midlet = m;
        this.backScreen = backScreen;
        this.words = new Vector();
        this.meanings = new Vector();
        setCommandListener(this);
        setSelectCommand(selectCommand);
        addCommand(selectCommand);
        addCommand(closeCommand);
    }

    public final void startSearch(String word, boolean isExactMatch, int mode) {
        this.mode = mode;
        deleteAll();
        append("Tunggu sebentar...", null);
        searchWord = word;
        exactMatch = isExactMatch;
        // The word is non-empty and lower-cased by SearchForm. For example, mode 0 with "book"
        // reads "eib.dat"; modes 2 and 3 ignore the letter.
        char first = word.charAt(0);
        if (this.mode == 0) {
            dataFile = "ei" + first + ".dat";
        } else if (this.mode == 1) {
            dataFile = "ie" + first + ".dat";
        } else if (this.mode == 2) {
            dataFile = "rv.dat";
        } else {
            dataFile = "irv.dat";
        }

        new Thread(this).start();
    }

    public final void commandAction(Command command, Displayable displayable) {
        if ((command == List.SELECT_COMMAND) || (command == selectCommand)) {
            int index = getSelectedIndex();
            if ((index < 0) || (index >= size())) {
                return;
            }

            // Status lines such as the waiting text have no meaning entry, so only indices within
            // the meanings vector open a meaning.
            if (index < meanings.size()) {
                String meaning = (String) meanings.elementAt(index);
                showMeaning(getString(index), meaning, this);
            }

        } else if (command == closeCommand) {
            midlet.show(backScreen);
        }
    }

    private void showMeaning(String word, String meaning, Displayable backScreen) {
        // Modes 0 and 1 are the two dictionary directions and get an "Artinya" title; the verb
        // modes 2 and 3 get "Penggunaan".
        if (mode <= 1) {
            midlet.showMeaning("Artinya " + word, meaning, backScreen);
        } else {
            midlet.showMeaning("Penggunaan " + word, meaning, backScreen);
        }
    }

    public final void run() {
        try {
            InputStream input = this.getClass().getResourceAsStream(dataFile);
            LzwDecoder lzw = new LzwDecoder();
            lzw.configure(input, words, meanings, 10, searchWord, exactMatch, mode);
            lzw.decode();
            deleteAll();
            if (words.size() == 0) {
                append("Tidak ditemukan.", null);
            } else if (words.size() == 1) {
                // A single hit skips the list, and passing backScreen makes Close return directly
                // to the search form.
                showMeaning((String) words.elementAt(0), (String) meanings.elementAt(0), backScreen);
            } else {
                for (int i = 0; i < words.size(); i++) {
                    append((String) words.elementAt(i), null);
                }
            }

        } catch (Exception e) {
            // Any failure, including a missing data file, replaces the list with a line saying the
            // data cannot be read.
            deleteAll();
            append("Data tidak dapat dibaca.", null);
        }
    }
}
