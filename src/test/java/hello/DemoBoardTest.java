/*
 * Runs HelloMidlet against a DemoBoard, each on its own BlueCove emulator stack in this JVM, and
 * checks search, connection and the I/O commands end to end. Class setup starts the board, then
 * drives the phone once through Cerca, Connetti and into Gestione I/O. All tests share that midlet
 * and that board, so output levels one test leaves are seen by the next.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;
import demoboard.DemoBoard;
import java.util.Arrays;
import javax.bluetooth.LocalDevice;
import org.junit.BeforeClass;
import org.junit.Test;

/** The phone and the DemoBoard stand-in, inputs 1010, on BlueCove's emulator: Cerca, Connetti and the I/O jobs. */
public class DemoBoardTest {

    /**
     * Written on the board's emulator thread and read by the test thread, hence volatile.
     */
    private static volatile String boardAddress;
    private static volatile String boardName;
    private static HelloMidlet midlet;
    private static String selected;

    @BeforeClass
    public static void connect() throws Exception {
        EmulatorTestsHelper.startInProcessServer();
        EmulatorTestsHelper.runNewEmulatorStack(new Runnable() {
            public void run() {
                try {
                    boardAddress = LocalDevice.getLocalDevice().getBluetoothAddress();
                    boardName = LocalDevice.getLocalDevice().getFriendlyName();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // Loops serving connections and does not return, so this thread keeps the board's
                // stack.
                new DemoBoard("1010").run();
            }
        });
        EmulatorTestsHelper.useThreadLocalEmulator();
        // the threads that HelloMidlet starts use the phone's stack too
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
        midlet = HelloMidletTest.start();
        midlet.commandAction(midlet.get_iConfigBT(), midlet.get_FMain());
        midlet.commandAction(midlet.get_CCerca1(), midlet.get_ListaBT());
        // Waits for the LOG line the search writes on ending, so the list is filled before
        // Connetti.
        HelloMidletTest.awaitInquiry(midlet);
        midlet.commandAction(midlet.get_CConnetti(), midlet.get_ListaBT());
        selected = HelloMidletTest.alert(midlet).getString();
        midlet.commandAction(midlet.get_iOut(), midlet.get_FMain());
    }

    @Test
    public void cercaListsTheBoard() {
        assertEquals("Ricerca completata ", midlet.get_ListaBT().getTitle());
        // The board's is the only other stack, so the search finds exactly one device.
        assertEquals(1, midlet.get_ListaBT().size());
        assertEquals(boardName, midlet.get_ListaBT().getString(0));
    }

    @Test
    public void connettiSelectsTheBoard() {
        String device = "\nDati Device\nMAC: " + boardAddress + "\nNome: " + boardName + "\n";
        assertTrue(HelloMidletTest.text(midlet.get_FMain()).endsWith(device));
        assertTrue(HelloMidletTest.text(midlet.get_fLOG()).startsWith("Ricerca completata\n" + device));
        assertEquals("Selezionato " + boardName + "  " + boardAddress, selected);
    }

    @Test
    public void statoCanaliTicksTheInputs() throws Throwable {
        HelloMidletTest.exchange(midlet, midlet.get_iStatocanali());
        boolean[] ticked = new boolean[4];
        midlet.get_cStatoI().getSelectedFlags(ticked);
        assertEquals("[true, false, true, false]", Arrays.toString(ticked));
        String log = HelloMidletTest.text(midlet.get_fLOG());
        assertTrue(log, log.contains("Message */IIII\n"));
        assertTrue(log, log.contains("Risposta completa:\n*/III1010\n"));
    }

    @Test
    public void attivaWithTempo0TogglesTheOutput() throws Throwable {
        midlet.get_Tempo1().setValue(0);
        midlet.get_cGestioneOut().setSelectedIndex(0, true);
        HelloMidletTest.exchange(midlet, midlet.get_iAttivaOut());
        assertTrue(midlet.get_cStatoO().isSelected(0));
        HelloMidletTest.exchange(midlet, midlet.get_iAttivaOut());
        assertFalse(midlet.get_cStatoO().isSelected(0));
        assertTrue(HelloMidletTest.text(midlet.get_fLOG()).contains("Message */R1AA\n"));
        assertTrue(HelloMidletTest.text(midlet.get_fLOG()).contains("Message */R1DD\n"));
        midlet.get_cGestioneOut().setSelectedIndex(4, true);
        HelloMidletTest.exchange(midlet, midlet.get_iAttivaOut());
        assertTrue(HelloMidletTest.text(midlet.get_fLOG()).contains("Message */R5AA\n"));
    }

    @Test
    public void attivaWithTempoActivatesForAWhile() throws Throwable {
        midlet.get_Tempo1().setValue(2);
        midlet.get_cGestioneOut().setSelectedIndex(1, true);
        HelloMidletTest.exchange(midlet, midlet.get_iAttivaOut());
        assertTrue(midlet.get_cStatoO().isSelected(1));
        assertTrue(HelloMidletTest.text(midlet.get_fLOG()).contains("Message */R202\n"));
    }
}
