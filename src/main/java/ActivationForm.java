/*
 * Collects an activation code from the user and checks it against the code derived from the stored
 * serial number. On OK the entry is trimmed and compared, ignoring case, with
 * KamusLengkapMIDlet.computeCode applied to license.usageCount. A match is stored in the shared
 * ConfigStore, saved, and followed by the main menu. An empty or different entry raises an error
 * alert. Cancel returns to the screen passed in at construction.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class ActivationForm extends Form implements CommandListener {

    private Command okCommand = new Command("OK", Command.OK, 1);
    private Command cancelCommand = new Command("Batal", Command.BACK, 2);
    /**
     * Accepts up to 25 characters; constraint 0 allows any text.
     */
    private TextField codeField = new TextField("Masukkan Kode:", "", 25, 0);
    private Displayable backScreen;
    private KamusLengkapMIDlet midlet;

    public ActivationForm(KamusLengkapMIDlet m, Displayable backScreen) {
        super("Aktifkan");
        this.midlet = m;
        this.backScreen = backScreen;
        setCommandListener(this);
        addCommand(okCommand);
        addCommand(cancelCommand);
        codeField.setString("");
        append(codeField);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            String code = codeField.getString();
            code = code.trim();
            if (code.length() > 0) {
                String computedCode = KamusLengkapMIDlet.computeCode(midlet.license.usageCount);
                // Lower-casing both sides lets a code typed in upper-case hex still match the
                // generated one.
                if (code.toLowerCase().compareTo(computedCode.toLowerCase()) != 0) {
                    midlet.showAlert(this.getTitle(), AlertType.ERROR, "Kode salah!");
                } else {
                    // Stores the computed value rather than the typed text, so the later checks in
                    // MainMenu compare like with like.
                    midlet.license.activationCode = computedCode;
                    midlet.license.saveRecord();
                    midlet.showMainMenu();
                }
            } else {
                midlet.showAlert(this.getTitle(), AlertType.ERROR, "Kode salah!");
            }
        } else if (command == cancelCommand) {
            midlet.show(backScreen);
        }
    }
}
