/*
 * Stand-in for the DemoBoard Bluetooth I/O board (a device): a plain Java SE program
 * on BlueCove's emulator. It serves the board's commands over RFCOMM on channel 1,
 * one connection at a time, and prints each command and its answer.
 * Usage: DemoBoard [inputs], the levels of inputs 1 to 4 as 0/1 (for example 1010).
 */
package demoboard;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public class DemoBoard implements Runnable {

    private final String inputs;
    private final char[] outputs = {'0', '0', '0', '0'};
    private final Timer timer = new Timer(true);

    public DemoBoard(String inputs) {
        this.inputs = inputs;
    }

    public static void main(String[] args) {
        new DemoBoard(args.length > 0 ? args[0] : "0000").run();
    }

    public void run() {
        try {
            StreamConnectionNotifier notifier = (StreamConnectionNotifier) Connector.open(
                    "btspp://localhost:" + new UUID(0x1101) + ";name=DemoBoard");
            while (true) {
                StreamConnection conn = notifier.acceptAndOpen();
                try {
                    serve(conn);
                } catch (IOException e) {
                    // the phone has closed the link
                }
                conn.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void serve(StreamConnection conn) throws IOException {
        InputStream in = conn.openInputStream();
        StringBuffer command = new StringBuffer();
        int c;
        while ((c = in.read()) != '\r' && c != -1) {
            command.append((char) c);
        }
        String answer = answer(command.toString());
        System.out.println(command + " -> " + answer);
        OutputStream out = conn.openOutputStream();
        out.write(answer.getBytes());
        out.flush();
        // keep the link open until the phone closes it
        while (in.read() != -1) {
        }
    }

    private synchronized String answer(String command) {
        String state;
        if (command.equals("*/IIII")) {
            state = inputs;
        } else {
            if (command.startsWith("*/R") && command.length() == 6) {
                final int n = command.charAt(3) - '1';
                String action = command.substring(4);
                if (n >= 0 && n < 4) {
                    if (action.equals("AA")) {
                        outputs[n] = '1';
                    } else if (action.equals("DD")) {
                        outputs[n] = '0';
                    } else if (action.charAt(0) == '0' && Character.isDigit(action.charAt(1))) {
                        outputs[n] = '1';
                        timer.schedule(new TimerTask() {
                            public void run() {
                                synchronized (DemoBoard.this) {
                                    outputs[n] = '0';
                                }
                            }
                        }, (action.charAt(1) - '0') * 1000L);
                    }
                }
            }
            state = new String(outputs);
        }
        return command.substring(0, Math.min(5, command.length())) + state + "#";
    }
}
