/*
 * Shows one word's meaning with a single Close command that returns to backScreen. The field is
 * public because KamusLengkapMIDlet.showMeaning resets it, together with the title and content,
 * each time the form is reused.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class MeaningForm extends Form implements CommandListener {

    private Command closeCommand = new Command("Tutup", Command.BACK, 1);

    public Displayable backScreen;
    private KamusLengkapMIDlet midlet;

    public MeaningForm(KamusLengkapMIDlet m, Displayable backScreen) {
        super("Artinya");
        this.midlet = m;
        this.backScreen = backScreen;
        setCommandListener(this);
        addCommand(closeCommand);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == closeCommand) {
            midlet.show(this.backScreen);
        }
    }
}
