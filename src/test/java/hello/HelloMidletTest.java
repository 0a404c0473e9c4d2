/*
 * Tests HelloMidlet on its own emulated BlueCove stack with no other device, and holds the helpers
 * that DemoBoardTest and NoBluetoothTest reuse. Each test starts a fresh midlet headless in
 * MicroEmulator and drives it by calling commandAction with a command and its screen. Work the
 * midlet does on its own threads is awaited by polling the LOG form or the current display, or by
 * joining those threads in exchange.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;
import java.util.Vector;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The phone alone on BlueCove's emulator: start, a search that finds nothing, no board to talk to, LOG and Exit. */
public class HelloMidletTest {

    private HelloMidlet midlet;

    /** Starts HelloMidlet in MicroEmulator, headless, as the phone does. */
    static HelloMidlet start() {
        // --usesystemclassloader loads the MIDlet with the test's class loader, so the cast below
        // succeeds.
        Headless.main(new String[] {"--usesystemclassloader", "hello.HelloMidlet"});
        return (HelloMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /** What a form shows, its items' labels and texts one after the other. */
    static String text(Form form) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            if (item.getLabel() != null) {
                text.append(item.getLabel());
            }
            // Every item is cast to StringItem, so a form holding any other kind throws
            // ClassCastException; a null text appends "null".
            text.append(((StringItem) item).getText());
        }
        return text.toString();
    }

    /** Waits until the running inquiry has ended and written its LOG line. */
    static void awaitInquiry(HelloMidlet midlet) throws InterruptedException {
        // Polls up to 600 × 100 ms, that is 60 s. Any LOG entry ends the wait, so the LOG must be
        // empty when the search starts. A timeout returns quietly and leaves the asserts to fail.
        for (int i = 0; i < 600 && midlet.get_fLOG().size() == 0; i++) {
            Thread.sleep(100);
        }
    }

    /** The screen on show, once the display has changed to the one expected or a while has passed. */
    static Displayable shown(HelloMidlet midlet, Displayable expected) throws InterruptedException {
        // Waits up to 50 × 100 ms. On timeout it returns whatever is shown, so callers compare the
        // result with assertSame.
        for (int i = 0; i < 50 && midlet.getDisplay().getCurrent() != expected; i++) {
            Thread.sleep(100);
        }
        return midlet.getDisplay().getCurrent();
    }

    /** The alert on show, once one is or a while has passed. */
    static Alert alert(HelloMidlet midlet) throws InterruptedException {
        for (int i = 0; i < 50 && !(midlet.getDisplay().getCurrent() instanceof Alert); i++) {
            Thread.sleep(100);
        }
        // On timeout, a screen that is not an Alert makes this cast throw ClassCastException.
        return (Alert) midlet.getDisplay().getCurrent();
    }

    /**
     * Gives a Gestione I/O command, which must not hold up the phone's screens, waits until its
     * exchange with the board has ended and throws what that threw.
     */
    static void exchange(HelloMidlet midlet, Command command) throws Throwable {
        final Vector thrown = new Vector();
        // The handler is process-wide and is replaced on each call. The synchronized Vector
        // collects what the midlet's threads throw.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                thrown.addElement(e);
            }
        });
        long start = System.currentTimeMillis();
        midlet.commandAction(command, midlet.get_FOut());
        // commandAction must return within 1000 ms, so the exchange has to run off the calling
        // thread.
        assertTrue("the command holds up the screens", System.currentTimeMillis() - start < 1000);
        // Joins, with no time limit, each live thread whose class is nested in HelloMidlet.
        // Threads that are plain java.lang.Thread objects, or that start after this snapshot, are
        // not waited for.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("hello.HelloMidlet$")) {
                thread.join();
            }
        }
        if (!thrown.isEmpty()) {
            // Only the first throw is rethrown; later ones are dropped.
            throw (Throwable) thrown.elementAt(0);
        }
    }

    @BeforeClass
    public static void phone() throws Exception {
        EmulatorTestsHelper.startInProcessServer();
        // One thread-local stack for the test thread, with no other device in the emulator.
        EmulatorTestsHelper.useThreadLocalEmulator();
        // the threads that HelloMidlet starts use the phone's stack too
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
    }

    @Before
    public void startMidlet() {
        midlet = start();
    }

    @Test
    public void startShowsThePhonesBluetoothData() throws Exception {
        String main = text(midlet.get_FMain());
        LocalDevice phone = LocalDevice.getLocalDevice();
        assertTrue(main, main.startsWith("Example Labs By XY\nDemoBoard Bluetooth\n\nDati Cell\n"));
        assertTrue(main, main.contains("MAC: " + phone.getBluetoothAddress() + "\n"));
        assertTrue(main, main.contains("Nome: " + phone.getFriendlyName() + "\n"));
        assertEquals(DiscoveryAgent.GIAC, phone.getDiscoverable());
    }

    @Test
    public void cercaWithNoOtherDevice() throws Exception {
        midlet.commandAction(midlet.get_iConfigBT(), midlet.get_FMain());
        midlet.commandAction(midlet.get_CCerca1(), midlet.get_ListaBT());
        awaitInquiry(midlet);
        // With no other device, the inquiry finds none and says so in the title and the LOG.
        assertEquals("Nessun device BT trovato!", midlet.get_ListaBT().getTitle());
        assertEquals(0, midlet.get_ListaBT().size());
        assertEquals("Nessun device BT trovato!\n", text(midlet.get_fLOG()));
    }

    @Test
    public void connettiBeforeCercaSelectsNothing() {
        midlet.commandAction(midlet.get_iConfigBT(), midlet.get_FMain());
        String main = text(midlet.get_FMain());
        midlet.commandAction(midlet.get_CConnetti(), midlet.get_ListaBT());
        // With the list empty, Connetti picks nothing: MAC_DEV stays null and the main form is
        // unchanged.
        assertNull(midlet.MAC_DEV);
        assertEquals(main, text(midlet.get_FMain()));
    }

    @Test
    public void gestioneIOWithNoBoardWarns() throws Throwable {
        midlet.commandAction(midlet.get_iOut(), midlet.get_FMain());
        // MAC_DEV is still null here, which gives the first LOG line, about the null address.
        exchange(midlet, midlet.get_iStatocanali());
        assertEquals("Attenzione", alert(midlet).getTitle());
        // A well-formed address that no emulated device has, for the second failure.
        midlet.MAC_DEV = "0B1000000099";
        midlet.get_cStatoO().setSelectedIndex(0, true);
        exchange(midlet, midlet.get_iAttivaOut());
        assertEquals("Errore connessione\nNo such device 0B1000000099", alert(midlet).getString());
        // The tick set before the failed exchange stays.
        assertTrue(midlet.get_cStatoO().isSelected(0));
        assertEquals("Errore connessione: Illegal bluetoothAddress {null}; should be hex number\n"
                + "Errore connessione: No such device 0B1000000099\n", text(midlet.get_fLOG()));
    }

    @Test
    public void cancellaLogEmptiesTheLog() throws Exception {
        midlet.commandAction(midlet.get_iLOG(), midlet.get_FMain());
        assertSame(midlet.get_fLOG(), shown(midlet, midlet.get_fLOG()));
        // Gives the LOG an entry so the clearing has something to remove.
        midlet.get_fLOG().append("riga\n");
        midlet.commandAction(midlet.get_iCancLog(), midlet.get_fLOG());
        assertEquals(0, midlet.get_fLOG().size());
        midlet.commandAction(midlet.get_backCommand14(), midlet.get_fLOG());
        assertSame(midlet.get_FMain(), shown(midlet, midlet.get_FMain()));
    }

    @Test
    public void exitEndsTheMidlet() {
        midlet.commandAction(midlet.get_exitCommand(), midlet.get_FMain());
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof HelloMidlet);
    }
}
