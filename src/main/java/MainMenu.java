/*
 * Presents the main menu and dispatches each selection to the MIDlet. Icons are loaded once in the
 * constructor, while populate appends the items on the first visit. A selection is matched by its
 * text against menuItems. The four dictionary entries first recompute the activation code from the
 * stored serial and compare it with the saved code. On a mismatch they open the info screen;
 * otherwise they open the search form with a mode from 0 to 3, which ResultList later turns into a
 * data file. The other entries show help or about, hand a WAP address to the platform, or exit.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class MainMenu extends List implements CommandListener {

    private Command selectCommand = new Command("Pilih", Command.SCREEN, 1);
    private KamusLengkapMIDlet midlet;
    /**
     * The entries at indices 0 to 3 are opened with modes 0 to 3. populate appends by index, so
     * this order is also the order shown on screen.
     */
    private String[] menuItems = new String[]{"Inggris - Indonesia",
                "Indonesia - Inggris", 
                "Regular Verb",
                "Irregular Verb",
                "Bantuan",
                "Tentang",
                "Produk Lainnya",
                "Keluar"};
    private Image enIcon;
    private Image idIcon;
    private Image regularVerbIcon;
    private Image irregularVerbIcon;
    private Image helpIcon;
    private Image aboutIcon;
    private Image wapIcon;
    private Image quitIcon;

    public MainMenu(KamusLengkapMIDlet m, Displayable backScreen) {
        super("Menu Utama", List.IMPLICIT);
        this.deleteAll();
        this.enIcon = KamusLengkapMIDlet.loadImage("en");
        this.idIcon = KamusLengkapMIDlet.loadImage("id");
        this.regularVerbIcon = KamusLengkapMIDlet.loadImage("r");
        this.irregularVerbIcon = KamusLengkapMIDlet.loadImage("ir");
        this.helpIcon = KamusLengkapMIDlet.loadImage("help");
        this.aboutIcon = KamusLengkapMIDlet.loadImage("about");
        this.wapIcon = KamusLengkapMIDlet.loadImage("wap");
        this.quitIcon = KamusLengkapMIDlet.loadImage("quit");
        this.midlet = m;
        setCommandListener(this);
        // Making selectCommand the select command means activating an item fires it instead of
        // List.SELECT_COMMAND; commandAction still accepts both.
        setSelectCommand(selectCommand);
        addCommand(selectCommand);
    }

    public final void populate() {
        // Runs only while the list is empty, so repeated calls from showMainMenu add the eight
        // items once.
        if (size() <= 0) {
            append(menuItems[0], enIcon);
            append(menuItems[1], idIcon);
            append(menuItems[2], regularVerbIcon);
            append(menuItems[3], irregularVerbIcon);
            append(menuItems[4], helpIcon);
            append(menuItems[5], aboutIcon);
            append(menuItems[6], wapIcon);
            append(menuItems[7], quitIcon);
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if ((command == List.SELECT_COMMAND) || (command == selectCommand)) {
            int index = getSelectedIndex();
            // Guards against no selection (-1) and against an index outside the current list.
            if ((index < 0) || (index >= size())) {
                return;
            }
            String item = this.getString(index);
            if (item.compareTo(menuItems[0]) == 0) {
                String computedCode = KamusLengkapMIDlet.computeCode(midlet.license.usageCount);
                // A saved code that differs from the one derived from the serial means the app is
                // not activated, so the info screen is shown instead of the search form.
                if (midlet.license.activationCode.toLowerCase().compareTo(computedCode.toLowerCase()) != 0) {
                    midlet.showInfo();
                } else {
                    midlet.openSearchForm(item, 0);
                }
            } else if (item.compareTo(menuItems[1]) == 0) {
                String computedCode = KamusLengkapMIDlet.computeCode(midlet.license.usageCount);
                if (midlet.license.activationCode.toLowerCase().compareTo(computedCode.toLowerCase()) != 0) {
                    midlet.showInfo();
                } else {
                    midlet.openSearchForm(item, 1);
                }
            } else if (item.compareTo(menuItems[2]) == 0) {
                String computedCode = KamusLengkapMIDlet.computeCode(midlet.license.usageCount);
                if (midlet.license.activationCode.toLowerCase().compareTo(computedCode.toLowerCase()) != 0) {
                    midlet.showInfo();
                } else {
                    midlet.openSearchForm(item, 2);
                }
            } else if (item.compareTo(menuItems[3]) == 0) {
                String computedCode = KamusLengkapMIDlet.computeCode(midlet.license.usageCount);
                if (midlet.license.activationCode.toLowerCase().compareTo(computedCode.toLowerCase()) != 0) {
                    midlet.showInfo();
                } else {
                    midlet.openSearchForm(item, 3);
                }
            } else if (item.compareTo(menuItems[4]) == 0) {
                midlet.showHelp();
            } else if (item.compareTo(menuItems[5]) == 0) {
                midlet.showAbout();
            } else if (item.compareTo(menuItems[6]) == 0) {
                try {
                    // Asks the device to open a fixed WAP address; any exception from the request
                    // shows the same alert about needing a GPRS connection.
                    midlet.platformRequest("http://wap.sampleworks.example");
                } catch (ConnectionNotFoundException exc) {
                    midlet.showAlert("Kamus Lengkap", AlertType.INFO, "Butuh koneksi GPRS untuk akses WAP.");
                } catch (Exception exc) {
                    midlet.showAlert("Kamus Lengkap", AlertType.INFO, "Butuh koneksi GPRS untuk akses WAP.");
                }
            } else if (item.compareTo(menuItems[7]) == 0) {
                // exit calls destroyApp before notifyDestroyed, so the platform is told the MIDlet
                // has ended.
                midlet.exit();
            }
        }
    }
}
