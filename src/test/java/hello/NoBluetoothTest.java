/*
 * Starts HelloMidlet with no emulated stack set up in this class and checks the warnings it gives:
 * a LOG line and an alert at start, and an error as the first list entry when Cerca is tried.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone with no Bluetooth stack to be had. */
public class NoBluetoothTest {

    @Test
    public void startWithoutBluetoothWarns() throws Exception {
        HelloMidlet midlet = HelloMidletTest.start();
        assertEquals("Problemi con BT, verificare che sia attivato\n", HelloMidletTest.text(midlet.get_fLOG()));
        assertEquals("Verificare che il Bluetooth sia attivato\n", HelloMidletTest.alert(midlet).getString());
        midlet.commandAction(midlet.get_iConfigBT(), midlet.get_FMain());
        midlet.commandAction(midlet.get_CCerca1(), midlet.get_ListaBT());
        assertTrue(midlet.get_ListaBT().getString(0).startsWith("Errore inizializzazione BT\n"));
    }
}
