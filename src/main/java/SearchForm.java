/*
 * Collects the search text and an exact-match choice for one of the four search modes. The MIDlet
 * calls setMode before showing the form, which sets the field label and title for that mode. On OK
 * the text is trimmed and rejected if empty. Otherwise it is lower-cased and passed to
 * searchDictionary with the mode and whether "Ya" is selected. Close returns to the screen given
 * at construction.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class SearchForm extends Form implements CommandListener {

    private Command okCommand = new Command("OK", Command.OK, 1);
    private Command closeCommand = new Command("Tutup", Command.BACK, 2);
    private TextField inputField = new TextField("Masukkan kata yang dicari:", "", 50, 0);
    private ChoiceGroup matchChoice;
    private Displayable backScreen;
    private KamusLengkapMIDlet midlet;
    private int mode;

    public SearchForm(KamusLengkapMIDlet m, Displayable backScreen) {
        super("Cari");
        this.midlet = m;
        this.backScreen = backScreen;
        setCommandListener(this);
        matchChoice = new ChoiceGroup("Sama persis?", Choice.EXCLUSIVE, new String[]{"Ya", "Tidak"}, null);
        // Defaults to "Tidak", so searches are not exact unless the user chooses otherwise.
        matchChoice.setSelectedIndex(1, true);
        addCommand(okCommand);
        addCommand(closeCommand);
        inputField.setString("");
        append(inputField);
        append(matchChoice);
    }

    public final void setMode(String title, int m) {
        mode = m;
        // Modes 2 and 3 share the same label because both take an English infinitive.
        if (mode == 0) {
            inputField.setLabel("Masukkan kata Inggris atau beberapa hurufnya saja:");
        } else if (mode == 1) {
            inputField.setLabel("Masukkan kata Indonesia atau beberapa hurufnya saja:");
        } else if (mode == 2) {
            inputField.setLabel("Masukkan kata kerja Inggris (infinitive) atau beberapa hurufnya saja:");
        } else {
            inputField.setLabel("Masukkan kata kerja Inggris (infinitive) atau beberapa hurufnya saja:");
        }
        setTitle(title);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            String searchText = inputField.getString();
            searchText = searchText.trim();
            if (searchText.length() <= 0) {
                midlet.showAlert("Kamus Lengkap", AlertType.ERROR, "Kata yang mau dicari tidak boleh kosong!");
            } else {
                boolean isExactMatch = (matchChoice.getSelectedIndex() == 0);
                // Lower-casing matters beyond matching: ResultList builds the data file name from
                // the first character, so "Book" and "book" read the same file.
                searchText = searchText.toLowerCase();
                midlet.searchDictionary(searchText, isExactMatch, mode);
            }
        } else if (command == closeCommand) {
            midlet.show(backScreen);
        }
    }

}
