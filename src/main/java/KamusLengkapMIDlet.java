/*
 * Serves as the application entry point and as the hub that every screen calls back into for
 * navigation. The constructor shows the splash canvas, and startApp starts its animation thread.
 * About half a second later the splash calls init, which loads or creates the license record and
 * builds every screen with its back-screen link. Screens change the view only through show. The
 * activation checks in the menu and in the activation form both depend on computeCode applied to
 * the stored serial. Alerts, image loading and clipped drawing are shared helpers.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class KamusLengkapMIDlet extends MIDlet {

    private SplashCanvas splashCanvas;          // splash canvas

    private MainMenu mainMenu;
    private SearchForm searchForm;
    private ResultList resultList;
    /**
     * Read and written directly by ActivationForm and MainMenu; it stays null until init runs.
     */
    public ConfigStore license;
    private ActivationForm activationForm;
    private InfoForm infoForm;
    private MeaningForm meaningForm;

    private boolean initialized = false;
    /**
     * Stops the splash from being started again when the platform calls startApp after a pause.
     */
    private boolean started = false;         // whether the MIDlet has been started

    private static String helpText = "Software kamus lengkap Inggris - Indonesia dan Indonesia - Inggris untuk handphone anda.\n Mudah dipakai dan dilengkapi dengan fasilitas pencarian kata untuk memudahkan anda dalam mencari kata-kata dalam kamus." +
            "\n Juga dilengkapi dengan daftar kata kerja beraturan (regular verb) dan kata kerja tidak beraturan (irregular verb) mencakup infinitive, simple past, past participle dan juga artinya dalam bahasa Indonesia."; 
            
   
    public KamusLengkapMIDlet() {
        splashCanvas = new SplashCanvas(this);
        show(splashCanvas);
    }


    public final void init() {
        license = new ConfigStore();
        // A count of zero marks a fresh record. The serial is drawn from 100 to 999999 (100 +
        // 0..999899) and saved at once, so it stays fixed on later runs.
        if (license.usageCount == 0) {
            license.usageCount = 100 + randomInt(999900);
            license.usageLimit = randomInt(100);
            license.saveRecord();
        }
        // Screens are built in dependency order because each one receives the screen its back
        // command returns to: mainMenu before activationForm, activationForm before infoForm, then
        // the chain mainMenu, searchForm, resultList, meaningForm.
        mainMenu = new MainMenu(this, null);
        activationForm = new ActivationForm(this, mainMenu);
        infoForm = new InfoForm(this, activationForm);
        
        searchForm = new SearchForm(this, mainMenu);
        resultList = new ResultList(this, searchForm);
        meaningForm = new MeaningForm(this, resultList);
    }


    protected void startApp() throws MIDletStateChangeException {
        // already started?
        if (started) {
            return;
        }

        // Any exception while starting the splash becomes a MIDletStateChangeException, which
        // reports a failed startup to the platform; started stays false.
        try {
            splashCanvas.startSplash();
            started = true;
        } catch (SecurityException e) {
            e.printStackTrace();
            System.out.println("Exception during startApp()");
            throw new MIDletStateChangeException("Failed to startup!");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception during startApp()");
            throw new MIDletStateChangeException("Failed to startup!");
        }
    }
    public final void show(Displayable d) {
        Display.getDisplay(this).setCurrent(d);

    }
    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public final void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    public final void showHelp() {
        showAlert("Bantuan", AlertType.INFO, helpText);
    }

    public final void showAbout() {
        showAlert("Tentang", AlertType.INFO, "Nomor Urut: " + license.usageCount +
                "\n\nKamus Lengkap\nVersi " + getAppProperty("MIDlet-Version") +
                "\nDibuat Oleh Andi Pratama\nHak Cipta " +
                "\u00a9 2009-2014 Sampleworks" +
                "\nwww.sampleworks.example");
    }

    public final void showMainMenu() {
        // populate fills the list only while it is empty, so repeated visits do not duplicate the
        // items.
        mainMenu.populate();
        show(mainMenu);
    }

    public final void showActivation() {
        show(activationForm);
    }

    public final void showInfo() {
        infoForm.showInfo();
        show(infoForm);
    }

   


    /**
     * The single MeaningForm is reused: its back target, title and contents are replaced on every
     * call, so Close returns to whichever screen asked last.
     */
    public final void showMeaning(String word, String meaning, Displayable backScreen) {
        meaningForm.backScreen = backScreen;
        meaningForm.deleteAll();
        meaningForm.setTitle(word);
        meaningForm.append(meaning);
        show(meaningForm);
    }

    public final void searchDictionary(String word, boolean isExactMatch, int mode) {
        // The result list is shown first so its waiting placeholder is visible while the search
        // thread reads the data file.
        show(resultList);
        resultList.startSearch(word, isExactMatch, mode);
    }

    public final void openSearchForm(String title, int mode) {
        searchForm.setMode(title, mode);
        show(searchForm);
    }

    

    /**
     * Returns a value from 0 to max-1 using a fresh Random; for example, max 100 gives 0..99.
     */
    private static int randomInt(int max) {
        Random r = new Random();
        return Math.abs(r.nextInt()) % max;
    }

    // Derives the activation code from the serial number
    public static String computeCode(int serial) {
        // XORs the serial with two fixed masks and formats the result as lowercase hexadecimal, so
        // the same serial always yields the same code.
        try {
            int p = (serial ^ 0x67A150);
            return Integer.toHexString(p ^ 0x3DD408);
        } catch (NumberFormatException nfe) {
        } catch (Exception npe) {
        }
        return null;
    }

    /**
     * Resources are looked up at the JAR root with a ".cpf" suffix, so "en" becomes "/en.cpf". A
     * failed load is logged and returns null, which callers pass on as "no image".
     */
    public static Image loadImage(String name) {
        Image image = null;
        try {
            image = Image.createImage("/" + name + ".cpf");
        } catch (IOException ex) {
            System.out.println("Image " + name + " could not be loaded.");
        }
        return image;
    }

    

    public static void drawImageClipped(Canvas canvas, Graphics g, int x, int y, int w, int h, Image img, int stripCount, int currentStrip) {
        // The clip confines drawing to the w by h box at (x, y) and is then reset to the whole
        // canvas, so later drawing is not cut off.
        g.setClip(x, y, w, h);
        g.drawImage(img, x, y, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    public final void showAlert(String title, AlertType alertType, String message) {
        Alert alert = new Alert(title, message, null, alertType);
        // FOREVER keeps the alert up until the user dismisses it; the display then returns to the
        // screen that was current before.
        alert.setTimeout(Alert.FOREVER);
        show(alert);
    }

}
