/*
 * Drives the dictionary MIDlet end to end inside headless MicroEmulator. A one-time setup starts
 * it and captures emulator messages, and the numbered tests then walk the main menu, the payment
 * and activation screens of the four locked items, the help and about alerts, the other-products
 * link, each search mode and the exit item. Helpers poll the shown Displayable every 50 ms until a
 * screen of the wanted class appears, and they simulate keys by calling the screen's own
 * CommandListener. Every test shares one running MIDlet and its record store, so each one starts
 * from whatever state the earlier tests left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.ui.CommandUI;

/**
 * Runs the MIDlet once in headless MicroEmulator and drives its screens as the phone does. The
 * methods run in name order; the exit test goes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KamusLengkapTest {

    /**
     * Set once in startMidlet and shared by every test; the exit test leaves it destroyed.
     */
    private static KamusLengkapMIDlet midlet;
    /**
     * Collects the text of each emulator message so test4 can find the URL request that the MIDlet
     * hands to the device.
     */
    private static final Vector messages = new Vector();

    @BeforeClass
    public static void startMidlet() throws Exception {
        // The listener is added before the emulator starts, so messages raised during start-up are
        // caught too.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.addElement(text);
            }
        });
        // Record stores are kept in memory, and the application properties are read from the
        // manifest file.
        Headless.main(new String[]{"--appclassloader", "system", "--rms", "memory",
                "--propertiesjad", "src/main/manifest/MANIFEST.MF", "KamusLengkapMIDlet"});
        midlet = (KamusLengkapMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    private static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds. On timeout the assertion names the class
     * actually shown instead of returning the wrong screen.
     */
    private static Displayable waitFor(Class type) throws InterruptedException {
        for (int i = 0; i < 200 && !type.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        assertTrue("expected " + type.getName() + ", shown: " + current(), type.isInstance(current()));
        return current();
    }

    /**
     * The cast only works because the list classes under test implement CommandListener
     * themselves; SELECT_COMMAND is delivered to the list exactly as a select key would deliver
     * it.
     */
    private static void choose(List list, int index) {
        list.setSelectedIndex(index, true);
        ((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
    }

    /** Presses the shown screen's command with this label, as its soft key does. */
    private static void press(String label) {
        // Commands are read from the emulator's current UI because a MIDP Displayable has no
        // getter for its commands.
        Vector commands = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            // Labels are compared exactly, and the first matching command is the one pressed.
            if (command.getLabel().equals(label)) {
                ((CommandListener) current()).commandAction(command, current());
                return;
            }
        }
        fail("no command " + label + " on " + current());
    }

    /**
     * Joins only the StringItem texts, with no separator; items of any other kind are skipped.
     */
    private static String text(Form form) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof StringItem) {
                buffer.append(((StringItem) form.get(i)).getText());
            }
        }
        return buffer.toString();
    }

    /**
     * Form item 0 is the word field and item 1 the match choice, where index 0 means an exact
     * match; mode is passed straight to openSearchForm.
     */
    private static Displayable search(String title, int mode, String word, boolean exact) throws InterruptedException {
        midlet.openSearchForm(title, mode);
        Form form = (Form) waitFor(SearchForm.class);
        assertEquals(title, form.getTitle());
        ((TextField) form.get(0)).setString(word);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(exact ? 0 : 1, true);
        press("OK");
        for (int i = 0; i < 200; i++) {
            Displayable shown = current();
            // A ResultList counts as finished only once its first entry is no longer the waiting
            // text, because the list is already shown while the search runs.
            if (shown instanceof MeaningForm || shown instanceof Alert
                    || (shown instanceof ResultList && ((List) shown).size() > 0 && !"Tunggu sebentar...".equals(((List) shown).getString(0)))) {
                return shown;
            }
            Thread.sleep(50);
        }
        fail("the search for " + word + " did not end");
        return null;
    }

    @Test
    public void test1StartShowsMainMenuAndStoresLicence() throws Exception {
        List menu = (List) waitFor(MainMenu.class);
        assertEquals("Menu Utama", menu.getTitle());
        assertEquals(8, menu.size());
        assertEquals("Inggris - Indonesia", menu.getString(0));
        assertEquals("Keluar", menu.getString(7));
        for (int i = 0; i < 8; i++) {
            assertTrue(menu.getImage(i) != null);
        }
        // A ConfigStore read afresh must agree with the licence the MIDlet holds, which shows that
        // start-up saved it.
        ConfigStore stored = new ConfigStore();
        assertTrue(stored.usageCount >= 100);
        assertEquals(midlet.license.usageCount, stored.usageCount);
        assertEquals(midlet.license.usageLimit, stored.usageLimit);
    }

    @Test
    public void test2LockedItemsShowPaymentThenActivation() throws Exception {
        int limit = midlet.license.usageLimit;
        // The zero pads limits below 10 to two digits: a limit of 7 gives "Rp 50.107,-" and a
        // limit of 23 gives "Rp 50.123,-".
        String price = "Rp 50.1" + (limit < 10 ? "0" : "") + limit + ",-";
        for (int item = 0; item < 4; item++) {
            midlet.showMainMenu();
            choose((List) waitFor(MainMenu.class), item);
            String info = text((Form) waitFor(InfoForm.class));
            assertTrue(info, info.indexOf(price) >= 0);
            assertTrue(info, info.indexOf("(" + midlet.license.usageCount + ")") >= 0);
        }
        press("OK");
        Form activation = (Form) waitFor(ActivationForm.class);
        // An empty code and a wrong code must both be rejected, and the stored activation code
        // must stay unchanged.
        String[] codes = new String[]{"", "12345"};
        for (int i = 0; i < codes.length; i++) {
            ((TextField) activation.get(0)).setString(codes[i]);
            press("OK");
            assertEquals("Kode salah!", ((Alert) waitFor(Alert.class)).getString());
            assertEquals("xxx", new ConfigStore().activationCode);
            // After each alert the activation form is reopened directly so the next code can be
            // tried.
            midlet.showActivation();
            waitFor(ActivationForm.class);
        }
        press("Batal");
        waitFor(MainMenu.class);
    }

    @Test
    public void test3HelpAndAbout() throws Exception {
        midlet.showMainMenu();
        // Menu items 4 to 7 are help, about, other products and exit; items 0 to 3 are the locked
        // dictionaries that test2 opens.
        choose((List) waitFor(MainMenu.class), 4);
        Alert help = (Alert) waitFor(Alert.class);
        assertEquals("Bantuan", help.getTitle());
        assertTrue(help.getString().indexOf("regular verb") >= 0);

        midlet.showMainMenu();
        choose((List) waitFor(MainMenu.class), 5);
        Alert about = (Alert) waitFor(Alert.class);
        assertEquals("Tentang", about.getTitle());
        assertTrue(about.getString(), about.getString().indexOf("Nomor Urut: " + midlet.license.usageCount) >= 0);
        assertTrue(about.getString(), about.getString().indexOf("Versi 1.0.0") >= 0);
    }

    @Test
    public void test4OtherProductsHandsUrlToDevice() throws Exception {
        midlet.showMainMenu();
        choose((List) waitFor(MainMenu.class), 6);
        String expected = "MIDlet requests that the device handle the following URL: http://wap.sampleworks.example";
        // The emulator reports the device URL request as a message rather than opening it, so the
        // test waits up to 5 seconds for that exact text.
        for (int i = 0; i < 100 && !messages.contains(expected); i++) {
            Thread.sleep(50);
        }
        assertTrue(messages.toString(), messages.contains(expected));
    }

    @Test
    public void test5EnglishPartOfWordListsWords() throws Exception {
        // A partial search for "book" must list four words, with "bookcase" in second place.
        List results = (List) search("Inggris - Indonesia", 0, "book", false);
        assertTrue(results instanceof ResultList);
        assertEquals(4, results.size());
        assertEquals("bookcase", results.getString(1));
        choose(results, 1);
        Form meaning = (Form) waitFor(MeaningForm.class);
        assertEquals("Artinya bookcase", meaning.getTitle());
        assertEquals("lemari buku", text(meaning));
        press("Tutup");
        // Closing the meaning must bring back the same list instance, not a rebuilt one.
        assertSame(results, waitFor(ResultList.class));

        // eib.dat holds an odd number of codes; a second stream through the same decoder must read alike.
        LzwDecoder decoder = new LzwDecoder();
        Vector words = new Vector();
        for (int i = 0; i < 2; i++) {
            // The same words vector still holds four entries after the second pass, so a new run
            // replaces its content instead of adding to it.
            decoder.configure(LzwDecoder.class.getResourceAsStream("eib.dat"), words, new Vector(), 10, "book", false, 0);
            decoder.decode();
            assertEquals(4, words.size());
        }
    }

    @Test
    public void test6IndonesianExactOpensMeaningAtOnce() throws Exception {
        // The capitalised input still finds the entry "makan", and an exact match opens the
        // meaning without a result list.
        Displayable shown = search("Indonesia - Inggris", 1, "Makan", true);
        assertTrue(shown instanceof MeaningForm);
        assertEquals("Artinya makan", shown.getTitle());
        assertEquals("to eat", text((Form) shown));
        press("Tutup");
        waitFor(SearchForm.class);
    }

    @Test
    public void test7VerbTablesShowUsage() throws Exception {
        // Mode 2 searches the regular verbs; the prefix "wa" must match three of them, with "walk"
        // first.
        List regular = (List) search("Regular Verb", 2, "wa", false);
        assertEquals(3, regular.size());
        choose(regular, 0);
        Form meaning = (Form) waitFor(MeaningForm.class);
        assertEquals("Penggunaan walk", meaning.getTitle());
        assertEquals("Infinitive: walk, Simple Past: walked, Past Participle: walked, Artinya: berjalan", text(meaning));

        // An exact search in the irregular verbs opens the usage form at once.
        Displayable irregular = search("Irregular Verb", 3, "be", true);
        assertEquals("Penggunaan be", irregular.getTitle());
        assertEquals("Infinitive: be, Simple Past: was, were, Past Participle: been, Artinya: adalah, menjadi", text((Form) irregular));
    }

    @Test
    public void test8SearchErrorPaths() throws Exception {
        // A search with no match gives a one-line list holding a message, while a blank word gives
        // an alert instead.
        List none = (List) search("Inggris - Indonesia", 0, "qwxyz", false);
        assertEquals(1, none.size());
        assertEquals("Tidak ditemukan.", none.getString(0));

        Alert empty = (Alert) search("Inggris - Indonesia", 0, "   ", false);
        assertEquals("Kata yang mau dicari tidak boleh kosong!", empty.getString());
    }

    @Test
    public void test9ExitDestroysMidlet() throws Exception {
        midlet.showMainMenu();
        choose((List) waitFor(MainMenu.class), 7);
        // Waits up to 5 seconds for the emulator to stop reporting this MIDlet as the current one.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(50);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
