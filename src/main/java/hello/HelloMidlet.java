package hello;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.util.Executable;
import org.netbeans.microedition.util.SimpleCancellableTask;

public class HelloMidlet extends MIDlet 
        implements CommandListener, DiscoveryListener {
    
     public LocalDevice device;
     public DiscoveryAgent agent;
     /**
      * Bluetooth address of the board chosen with Connetti, used to build the btspp URL in
      * inviodati.
      */
     public String MAC_DEV;
     public Display display; 
     /**
      * Appended to every command sent by inviodati.
      */
     public char invio='\r';
     /**
      * Ends reply lines written to the log.
      */
     public char acapo='\n';
     public String message;
     public Vector SentenceElement=new Vector();
     String nome;
     int selectedIndex;
     /**
      * Shared between the FOut handlers and inviodati. It is written and read inside the same lock
      * on the midlet.
      */
     int time;
     /**
      * Address strings, in the same order as the rows of ListaBT.
      */
     public Vector BTDlist=new Vector();
    
     private Form FMain;
     private StringItem helloStringItem;
     private Command exitCommand;
     private Command itemCommand1;
     private Command backCommand1;
     private Command itemCommand2;
     private Command backCommand2;
     private Command helpCommand1;
     private Command iConfigBT;
     private Command iConfigio;
     private Command iStatoio;
     private Command backCommand3;
     private Command backCommand4;
     private Command backCommand5;
     private Command backCommand6;
     private Command backCommand7;
     private Command backCommand8;
     private Command screenCommand1;
     private Command screenCommand2;
     private Command backCommand9;
     private Command CCercaBT;
     private Command backCommand10;
     private List ListaBT;
     private Command backCommand11;
     private Command backCommand12;
     private SimpleCancellableTask simpleCancellableTask1;
     private Command backCommand13;
     private Command CCerca1;
     private Command CConnetti;
     private Alert AConnetti;
     private Ticker ticker1;
     private Command iProvainvioon;
     private Command CinviaCio;
     private Command iProvainviooff;
     private Form fLOG;
     private Command iLOG;
     private Command backCommand14;
     private Command iCancLog;
     private Command iRicConfigIO;
     private Command backCommand15;
     private Command iRele;
     private Command iImpostaout;
     private Command backCommand16;
     private Command itemCommand3;
     private Command iAttivaOut;
     private Command itemCommand4;
     private Command iDisattivaOut;
     private Command iOut;
     private Command itemCommand5;
     private Command iTens1;
     private Command itemCommand6;
     private Command iTens2;
     private Command iTens;
     private Command backCommand17;
     private Command iStatocanali;
     private Command itemCommand7;
     private Command iProva;
     private Form FOut;
     private ChoiceGroup cStatoI;
     private Spacer spacer1;
     private ChoiceGroup cStatoO;
     private Gauge Tempo1;
     private ChoiceGroup cGestioneOut;
    
    /***
     * Constructor
     */
    public HelloMidlet() {
    }

    /**
     * startApp calls this again on every resume. The lazy getters make it show the same FMain each
     * time instead of rebuilding it.
     */
    private void initialize() {
        getDisplay().setCurrent(get_FMain());
    }

    /**
     * This method should return an instance of the display.
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * This method should exit the midlet.
     */
    public void exitMIDlet() {
        // The order matters: clear the screen, let destroyApp run its cleanup, then tell the
        // platform the midlet has ended.
        getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Commands are dispatched first by the screen they came from, then by the command. The FOut
     * commands hand their work to new threads.
     */
    public void commandAction(Command command, Displayable displayable) { 
        if (displayable == FMain) {
            
            if (command == exitCommand) {
                exitMIDlet();
            }else if (command == iConfigBT) {
                    getDisplay().setCurrent(get_ListaBT());
                
            }else if (command == iLOG) {
                    getDisplay().setCurrent(get_fLOG());
            }else if (command == iOut) {
                    getDisplay().setCurrent(get_FOut());
            }
        } else if (displayable == ListaBT) {
            
            if (command == backCommand13) {
                // Set the display to another Displayable
                getDisplay().setCurrent(get_FMain());
            } else if (command == CCerca1) {
                // Both lists are emptied together, so row i of ListaBT always matches address i of
                // BTDlist.
                BTDlist.removeAllElements();
                ListaBT.deleteAll(); // Delete all elements, if any
                ListaBT.setTitle("Ricerca In Corso...");
                try {
                    //imposta la modalita listener
                    if (device==null) device = LocalDevice.getLocalDevice();
                    agent = device.getDiscoveryAgent();
                    // startInquiry returns at once. Results arrive later through deviceDiscovered
                    // and inquiryCompleted, with this midlet as listener.
                    agent.startInquiry(DiscoveryAgent.GIAC, this);
                } catch (BluetoothStateException e) {
                    // The error text is added to ListaBT only. BTDlist stays empty, so the range
                    // check on Connetti rejects that row.
                    ListaBT.append("Errore inizializzazione BT\n" + e.getMessage(), null);
                }
                
            } else if (command == CConnetti) {
                selectedIndex = ListaBT.getSelectedIndex();
                // Rejects "no selection" (-1) and any row without an address, such as the initial
                // "Premi Cerca" entry.
                if (selectedIndex<0 || selectedIndex>=BTDlist.size()) return;
               
                MAC_DEV=BTDlist.elementAt(selectedIndex).toString();
                nome=ListaBT.getString(selectedIndex);
                
                // Device data is appended to FMain and to the log each time, so repeated Connetti
                // presses add repeated blocks.
                FMain.append("\nDati Device\n");
                FMain.append("MAC: "+MAC_DEV+"\n");
                FMain.append("Nome: "+nome+"\n");
                
                fLOG.append("\nDati Device\n");
                fLOG.append("MAC: "+MAC_DEV+"\n");
                fLOG.append("Nome: "+nome+"\n");

                
                show_alert("Selezionato "+nome+"  "+MAC_DEV,2,Alert.FOREVER,FMain);
            } 
        } else if (displayable == fLOG) {
            
        if (command == backCommand14) {
                // Set the display to another Displayable
           getDisplay().setCurrent(get_FMain());
        } else if (command == iCancLog) {
            
             // The log is emptied and shown again in place.
             fLOG.deleteAll();
             getDisplay().setCurrent(fLOG); 
            
        } 
        }
        else if (displayable == FOut) {
    
            if (command == iAttivaOut) {
                // The exchange runs on its own thread so commandAction returns at once. Locking
                // the midlet makes exchanges run one at a time, so the shared time and message
                // fields cannot change during a call.
                new Thread() { public void run() { synchronized (HelloMidlet.this) {
                //leggo che canale devo attivare
                int selectedIndexOut = cGestioneOut.getSelectedIndex();
                //setto il tempo di attivazione
                time=Tempo1.getValue();
                String statiO;
           
         
                //se vale 00 le uscite restano attive
                if (time==0){
                    //controllo se ON o OFF
                    if(selectedIndexOut<cStatoO.size() && cStatoO.isSelected(selectedIndexOut)){
                        //invia messaggio di disattivazione 
                        statiO = inviodati("*/R"+(1+selectedIndexOut)+"DD", FOut);                    
                    }else{
                    
                        //invio messaggio di attivazione 
                      statiO = inviodati("*/R"+(1+selectedIndexOut)+"AA", FOut);
                    }
                    
                }else{
                        //leggo il campo timeout e attivo i canali di conseguenza
                      statiO = inviodati("*/R"+(1+selectedIndexOut)+"0"+time, FOut);
                 }
           
            // A reply shorter than five characters, including "" after an error, ends the thread
            // without touching the checkboxes.
            if (statiO.length()<5) return;
            // The first five characters of the reply are dropped. The rest carries one character
            // per output, in box order.
            statiO=statiO.substring(5, statiO.length());
            
            // Pads on the left with '0' up to four characters, so "11" becomes "0011" and marks
            // only outputs 3 and 4.
            for (int n=(statiO.length()); n<4; n++){
                statiO="0".concat(statiO);
            }
            
            // All four boxes are cleared first, so a short reply cannot leave old ticks behind.
            for (int n=0; n<4; n++){
                cStatoO.setSelectedIndex(n, false);   
            }
            
             // A '1' ticks the box and any other character clears it. For example, a state part of
             // "1010" ticks Uscita 1 and Uscita 3. cStatoO has four entries, so the state part is
             // expected to be at most four characters.
             for (int n=0; n<(statiO.length()); n++){
                if (statiO.substring(n, n+1).equals("1")){
                    cStatoO.setSelectedIndex(n, true);
                }else{
                  cStatoO.setSelectedIndex(n, false);  
                } 
            }
                }}}.start();
    
      }else if (command == backCommand15) {
          
           getDisplay().setCurrent(get_FMain());
          
          
      }else if (command == iStatocanali) {
          
           // Same threading and locking as the output command, so a status query never overlaps an
           // output command.
           new Thread() { public void run() { synchronized (HelloMidlet.this) {
           //invia messaggio di richiesta 
           time=1;
           String statiIO = inviodati("*/IIII", FOut);
          
           // Same reply rule as for the outputs. Fewer than five characters leaves cStatoI as it
           // is. Otherwise the text from the sixth character on is padded to four and mapped onto
           // the four input boxes.
           if (statiIO.length()<5) return;
           statiIO=statiIO.substring(5, statiIO.length());
          
           for (int n=(statiIO.length()); n<4; n++){
                statiIO="0".concat(statiIO);
           }
            
            for (int n=0; n<4; n++){
                cStatoI.setSelectedIndex(n, false);   
           }
          
           for (int n=0; n<(statiIO.length()); n++){
                if (statiIO.substring(n, n+1).equals("1")){
                    cStatoI.setSelectedIndex(n, true);
                
                }else{
                  cStatoI.setSelectedIndex(n, false);  
                }
                      
            }
           }}}.start();
       
      }
    }
       
   }
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: get_FMain ">
    /**
     * Getter for component FMain
     */
    public Form get_FMain() {
        // Builds the main form once. fLOG is created here as well, because the catch below writes
        // to it before get_fLOG may have run.
        if (FMain == null) {
            
            if (fLOG==null){
            
                fLOG = new Form("LOG", new Item[] {
                });
            fLOG.addCommand(get_backCommand14());
            fLOG.addCommand(get_iCancLog());
            fLOG.setCommandListener(this);
            }
            
            
            FMain = new Form(null, new Item[] {
                get_helloStringItem(),
            });
            FMain.addCommand(get_iConfigBT());
            FMain.addCommand(get_exitCommand());
            FMain.addCommand(get_iOut());
            FMain.addCommand(get_iLOG());
            
            FMain.setCommandListener(this);
      
            //inizializzo variabile device
                device = null;
                agent = null;
                
                try {
                    device = LocalDevice.getLocalDevice();
                    String address = device.getBluetoothAddress();
                    FMain.append("Dati Cell\n");
                    FMain.append("MAC: "+address+"\n");
                    FMain.append("Nome: "+device.getFriendlyName()+"\n");
                    
                    //Il device risponde con codice
                device.setDiscoverable(DiscoveryAgent.GIAC);

                    
                } catch (BluetoothStateException e) {
                    // Type 1 is shown as an error alert that stays until dismissed, with FMain
                    // shown after it.
                    show_alert("Verificare che il Bluetooth sia attivato\n", 1,Alert.FOREVER,FMain);
                    fLOG.append("Problemi con BT, verificare che sia attivato\n");
                }
                      
            
        }
        return FMain;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: helloStringItem ">
    /**
     * Getter for component helloStringItem
     */
    public StringItem get_helloStringItem() {
        if (helloStringItem == null) {
            helloStringItem = new StringItem("Example Labs By XY\n", "DemoBoard Bluetooth\n\n");
        }
        return helloStringItem;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: exitCommand ">
    /**
     * Getter for component exitCommand
     */
    public Command get_exitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: itemCommand1 ">
    /**
     * Getter for component itemCommand1
     */
    public Command get_itemCommand1() {
        if (itemCommand1 == null) {
            itemCommand1 = new Command("Vai al 2 form", Command.ITEM, 1);
        }
        return itemCommand1;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand1 ">
    /**
     * Getter for component backCommand1
     */
    public Command get_backCommand1() {
        if (backCommand1 == null) {
            backCommand1 = new Command("Back", Command.BACK, 1);
        }
        return backCommand1;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: itemCommand2 ">
    /**
     * Getter for component itemCommand2
     */
    public Command get_itemCommand2() {
        if (itemCommand2 == null) {
            itemCommand2 = new Command("Item", Command.ITEM, 1);
        }
        return itemCommand2;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand2 ">
    /**
     * Getter for component backCommand2
     */
    public Command get_backCommand2() {
        if (backCommand2 == null) {
            backCommand2 = new Command("Back", Command.BACK, 1);
        }
        return backCommand2;
    }
    //</editor-fold>
    
   
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: helpCommand1 ">
    /**
     * Getter for component helpCommand1
     */
    public Command get_helpCommand1() {
        if (helpCommand1 == null) {
            helpCommand1 = new Command("Help", Command.HELP, 1);
        }
        return helpCommand1;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iConfigBT ">
    /**
     * Getter for component iConfigBT
     */
    public Command get_iConfigBT() {
        if (iConfigBT == null) {
            iConfigBT = new Command("Configura Bluetooth", Command.ITEM, 1);
        }
        return iConfigBT;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iConfigio ">
    /**
     * Getter for component iConfigio
     */
    public Command get_iConfigio() {
        if (iConfigio == null) {
            iConfigio = new Command("Configura linee I/O", Command.ITEM, 1);
        }
        return iConfigio;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iStatoio ">
    /**
     * Getter for component iStatoio
     */
    public Command get_iStatoio() {
        if (iStatoio == null) {
            iStatoio = new Command("Stato I/O", Command.ITEM, 1);
        }
        return iStatoio;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand3 ">
    /**
     * Getter for component backCommand3
     */
    public Command get_backCommand3() {
        if (backCommand3 == null) {
            backCommand3 = new Command("Back", Command.BACK, 1);
        }
        return backCommand3;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand4 ">
    /**
     * Getter for component backCommand4
     */
    public Command get_backCommand4() {
        if (backCommand4 == null) {
            backCommand4 = new Command("Back", Command.BACK, 1);
        }
        return backCommand4;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand5 ">
    /**
     * Getter for component backCommand5
     */
    public Command get_backCommand5() {
        if (backCommand5 == null) {
            backCommand5 = new Command("Back", Command.BACK, 1);
        }
        return backCommand5;
    }
    //</editor-fold>
    
   
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand6 ">
    /**
     * Getter for component backCommand6
     */
    public Command get_backCommand6() {
        if (backCommand6 == null) {
            backCommand6 = new Command("Back", Command.BACK, 1);
        }
        return backCommand6;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand7 ">
    /**
     * Getter for component backCommand7
     */
    public Command get_backCommand7() {
        if (backCommand7 == null) {
            backCommand7 = new Command("Back", Command.BACK, 1);
        }
        return backCommand7;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand8 ">
    /**
     * Getter for component backCommand8
     */
    public Command get_backCommand8() {
        if (backCommand8 == null) {
            backCommand8 = new Command("Back", Command.BACK, 1);
        }
        return backCommand8;
    }
    //</editor-fold>
    
        
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: screenCommand1 ">
    /**
     * Getter for component screenCommand1
     */
    public Command get_screenCommand1() {
        if (screenCommand1 == null) {
            screenCommand1 = new Command("Screen", Command.SCREEN, 1);
        }
        return screenCommand1;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: screenCommand2 ">
    /**
     * Getter for component screenCommand2
     */
    public Command get_screenCommand2() {
        if (screenCommand2 == null) {
            screenCommand2 = new Command("Screen", Command.SCREEN, 1);
        }
        return screenCommand2;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand9 ">
    /**
     * Getter for component backCommand9
     */
    public Command get_backCommand9() {
        if (backCommand9 == null) {
            backCommand9 = new Command("Back", Command.BACK, 1);
        }
        return backCommand9;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: CCercaBT">
    /**
     * Getter for component CCercaBT
     */
    public Command get_CCercaBT() {
        if (CCercaBT == null) {
            CCercaBT = new Command("Cerca", Command.ITEM, 1);
        }
        return CCercaBT;
    }
    //</editor-fold>
    
        
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand10 ">
    /**
     * Getter for component backCommand10
     */
    public Command get_backCommand10() {
        if (backCommand10 == null) {
            backCommand10 = new Command("Back", Command.BACK, 1);
        }
        return backCommand10;
    }
    //</editor-fold>
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: ListaBT ">
    /**
     * Getter for component ListaBT
     */
    public List get_ListaBT() {
        if (ListaBT == null) {
            ListaBT = new List("Elenco BT", Choice.IMPLICIT, new String[] {
                "Premi Cerca"
            }, new Image[] {
                null
            });
            ListaBT.addCommand(get_backCommand13());
            ListaBT.addCommand(get_CCerca1());
            ListaBT.addCommand(get_CConnetti());
            ListaBT.setCommandListener(this);
            // No row starts selected.
            ListaBT.setSelectedFlags(new boolean[] {
                false
            });
            // Selecting a row in this implicit list fires Connetti, the same as picking the
            // command.
            ListaBT.setSelectCommand( get_CConnetti());
        }
        return ListaBT;
    }
    //</editor-fold>
    
        
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand11 ">
    /**
     * Getter for component backCommand11
     */
    public Command get_backCommand11() {
        if (backCommand11 == null) {
            backCommand11 = new Command("Back", Command.BACK, 1);
        }
        return backCommand11;
    }
    //</editor-fold>
    
    
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand12 ">
    /**
     * Getter for component backCommand12
     */
    public Command get_backCommand12() {
        if (backCommand12 == null) {
            backCommand12 = new Command("Back", Command.BACK, 1);
        }
        return backCommand12;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: simpleCancellableTask1 ">
    /**
     * Getter for component simpleCancellableTask1
     */
    public SimpleCancellableTask get_simpleCancellableTask1() {
        if (simpleCancellableTask1 == null) {
            simpleCancellableTask1 = new SimpleCancellableTask();
            
            // The task is given an executable whose body does nothing.
            simpleCancellableTask1.setExecutable(new Executable()
            {
                public void execute() throws Exception
                {
                }
            });
        }
        return simpleCancellableTask1;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand13 ">
    /**
     * Getter for component backCommand13
     */
    public Command get_backCommand13() {
        if (backCommand13 == null) {
            backCommand13 = new Command("Back", Command.BACK, 1);
        }
        return backCommand13;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: CCerca1 ">
    /**
     * Getter for component CCerca1
     */
    public Command get_CCerca1() {
        if (CCerca1 == null) {
            CCerca1 = new Command("Cerca", Command.ITEM, 1);
        }
        return CCerca1;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: CConnetti ">
    /**
     * Getter for component CConnetti
     */
    public Command get_CConnetti() {
        if (CConnetti == null) {
            CConnetti = new Command("Connetti", Command.ITEM, 1);
        }
        return CConnetti;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: AConnetti ">
    /**
     * Getter for component AConnetti
     */
    public Alert get_AConnetti() {
        if (AConnetti == null) {
            AConnetti = new Alert(null, "Connesso a \n\n", null, AlertType.CONFIRMATION);
            AConnetti.setTicker(get_ticker1());
            AConnetti.setTimeout(Alert.FOREVER);
                          // These values are read only when the alert is first built. Later calls
                          // return the same text. selectedIndex must be a valid index into BTDlist
                          // when this first runs, or elementAt throws
                          // ArrayIndexOutOfBoundsException.
                          MAC_DEV=BTDlist.elementAt(selectedIndex).toString();
                   nome=ListaBT.getString(selectedIndex);
                   String numero=String.valueOf(ListaBT.getSelectedIndex());
                   String numeroV=String.valueOf(BTDlist.elementAt(selectedIndex));
                   AConnetti.setString("Nome \n "+nome+" \n MAC \n "+MAC_DEV+"  num "+numero+"  numV "+numeroV+selectedIndex);
        }
        return AConnetti;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: ticker1 ">
    /**
     * Getter for component ticker1
     */
    public Ticker get_ticker1() {
        if (ticker1 == null) {
            ticker1 = new Ticker("Connessione avvenuta correttamente");
        }
        return ticker1;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iProvainvioon ">
    /**
     * Getter for component iProvainvioon
     */
    public Command get_iProvainvioon() {
        if (iProvainvioon == null) {
            iProvainvioon = new Command("Prova Invio ON", Command.ITEM, 1);
        }
        return iProvainvioon;
    }
    //</editor-fold>


  


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: CinviaCio ">
    /**
     * Getter for component CinviaCio
     */
    public Command get_CinviaCio() {
        if (CinviaCio == null) {
            CinviaCio = new Command("Invia", Command.ITEM, 1);
        }
        return CinviaCio;
    }
    //</editor-fold>



    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iProvainviooff ">
    /**
     * Getter for component iProvainviooff
     */
    public Command get_iProvainviooff() {
        if (iProvainviooff == null) {
            iProvainviooff = new Command("Provainvio OFF", Command.ITEM, 1);
        }
        return iProvainviooff;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: fLOG ">
    /**
     * Getter for component fLOG
     */
       
    public Form get_fLOG() {
        if (fLOG == null) {
            
            fLOG=new Form("LOG", new Item[] {
            });
            
            
            fLOG.addCommand(get_backCommand14());
            fLOG.addCommand(get_iCancLog());
            fLOG.setCommandListener(this);
        }
        return fLOG;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iLOG ">
    /**
     * Getter for component iLOG
     */
    public Command get_iLOG() {
        if (iLOG == null) {
            iLOG = new Command("LOG", Command.ITEM, 1);
        }
        return iLOG;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand14 ">
    /**
     * Getter for component backCommand14
     */
    public Command get_backCommand14() {
        if (backCommand14 == null) {
            backCommand14 = new Command("Back", Command.BACK, 1);
        }
        return backCommand14;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iCancLog ">
    /**
     * Getter for component iCancLog
     */
    public Command get_iCancLog() {
        if (iCancLog == null) {
            iCancLog = new Command("Cancella log", Command.ITEM, 1);
        }
        return iCancLog;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iRicConfigIO ">
    /**
     * Getter for component iRicConfigIO
     */
    public Command get_iRicConfigIO() {
        if (iRicConfigIO == null) {
            iRicConfigIO = new Command("Richiesta configurazione", Command.ITEM, 1);
        }
        return iRicConfigIO;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: FOut ">
    /**
     * Getter for component FOut
     */
    public Form get_FOut() {
        if (FOut == null) {
            FOut = new Form("Gestione Canali", new Item[] {
                get_spacer1(),
                get_cStatoI(),
                get_cGestioneOut(),
                get_Tempo1(),
                get_cStatoO()
        });
            FOut.addCommand(get_backCommand15());
            FOut.addCommand(get_iAttivaOut());
            FOut.addCommand(get_iStatocanali());
            FOut.setCommandListener(this);
        }
        return FOut;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand15 ">
    /**
     * Getter for component backCommand15
     */
    public Command get_backCommand15() {
        if (backCommand15 == null) {
            backCommand15 = new Command("Back", Command.BACK, 1);
        }
        return backCommand15;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iRele ">
    /**
     * Getter for component iRele
     */
    public Command get_iRele() {
        if (iRele == null) {
            iRele = new Command("Gestione Out", Command.ITEM, 1);
        }
        return iRele;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: cGestioneOut ">
    /**
     * Getter for component cGestioneOut
     */
    public ChoiceGroup get_cGestioneOut() {
        if (cGestioneOut == null) {
            // Nine outputs. The selected index plus one is the channel number placed in the
            // command, so "Out 1" sends R1.
            cGestioneOut = new ChoiceGroup("Gestione uscite\n", Choice.POPUP, new String[] {
                "Out 1",
                "Out 2",
                "Out 3",
                "Out 4",
                "Out 5",
                "Out 6",
                "Out 7",
                "Out 8",
                "Out 9"
            }, new Image[] {
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            });
            cGestioneOut.setSelectedFlags(new boolean[] {
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
            });
        }
        return cGestioneOut;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iImpostaout ">
    /**
     * Getter for component iImpostaout
     */
    public Command get_iImpostaout() {
        if (iImpostaout == null) {
            iImpostaout = new Command("Attiva Uscite", Command.ITEM, 1);
        }
        return iImpostaout;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand16 ">
    /**
     * Getter for component backCommand16
     */
    public Command get_backCommand16() {
        if (backCommand16 == null) {
            backCommand16 = new Command("Back", Command.BACK, 1);
        }
        return backCommand16;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: itemCommand3 ">
    /**
     * Getter for component itemCommand3
     */
    public Command get_itemCommand3() {
        if (itemCommand3 == null) {
            itemCommand3 = new Command("Item", Command.ITEM, 1);
        }
        return itemCommand3;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iAttivaOut ">
    /**
     * Getter for component iAttivaOut
     */
    public Command get_iAttivaOut() {
        if (iAttivaOut == null) {
            iAttivaOut = new Command("Attiva", Command.ITEM, 1);
        }
        return iAttivaOut;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: itemCommand4 ">
    /**
     * Getter for component itemCommand4
     */
    public Command get_itemCommand4() {
        if (itemCommand4 == null) {
            itemCommand4 = new Command("Item", Command.ITEM, 1);
        }
        return itemCommand4;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iDisattivaOut ">
    /**
     * Getter for component iDisattivaOut
     */
    public Command get_iDisattivaOut() {
        if (iDisattivaOut == null) {
            iDisattivaOut = new Command("Disattiva", Command.ITEM, 1);
        }
        return iDisattivaOut;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iOut ">
    /**
     * Getter for component iOut
     */
    public Command get_iOut() {
        if (iOut == null) {
            iOut = new Command("Gestione I/O", Command.ITEM, 1);
        }
        return iOut;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: itemCommand5 ">
    /**
     * Getter for component itemCommand5
     */
    public Command get_itemCommand5() {
        if (itemCommand5 == null) {
            itemCommand5 = new Command("Item", Command.ITEM, 1);
        }
        return itemCommand5;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iTens1 ">
    /**
     * Getter for component iTens1
     */
    public Command get_iTens1() {
        if (iTens1 == null) {
            iTens1 = new Command("Canale 1", Command.ITEM, 1);
        }
        return iTens1;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: itemCommand6 ">
    /**
     * Getter for component itemCommand6
     */
    public Command get_itemCommand6() {
        if (itemCommand6 == null) {
            itemCommand6 = new Command("Item", Command.ITEM, 1);
        }
        return itemCommand6;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iTens2 ">
    /**
     * Getter for component iTens2
     */
    public Command get_iTens2() {
        if (iTens2 == null) {
            iTens2 = new Command("Canale 2", Command.ITEM, 1);
        }
        return iTens2;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iTens ">
    /**
     * Getter for component iTens
     */
    public Command get_iTens() {
        if (iTens == null) {
            iTens = new Command("Canali Analogici", Command.ITEM, 1);
        }
        return iTens;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: backCommand17 ">
    /**
     * Getter for component backCommand17
     */
    public Command get_backCommand17() {
        if (backCommand17 == null) {
            backCommand17 = new Command("Back", Command.BACK, 1);
        }
        return backCommand17;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: spacer1 ">
    /**
     * Getter for component spacer1
     */
    public Spacer get_spacer1() {
        if (spacer1 == null) {
            spacer1 = new Spacer(1000, 1);
        }
        return spacer1;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: cStatoI ">
    /**
     * Getter for component cStatoI
     */
    public ChoiceGroup get_cStatoI() {
        if (cStatoI == null) {
            // The four input boxes are filled from the status reply in order, with character 0 on
            // Canale 1.
            cStatoI = new ChoiceGroup("Stato Ingressi", Choice.MULTIPLE, new String[] {
                "Canale 1",
                "Canale 2",
                "Canale 3",
                "Canale 4"
            }, new Image[] {
                null,
                null,
                null,
                null
            });
            cStatoI.setSelectedFlags(new boolean[] {
                false,
                false,
                false,
                false
            });
        }
        return cStatoI;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iStatocanali ">
    /**
     * Getter for component iStatocanali
     */
    public Command get_iStatocanali() {
        if (iStatocanali == null) {
            iStatocanali = new Command("Stato Canali", Command.ITEM, 1);
        }
        return iStatocanali;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: itemCommand7 ">
    /**
     * Getter for component itemCommand7
     */
    public Command get_itemCommand7() {
        if (itemCommand7 == null) {
            itemCommand7 = new Command("Item", Command.ITEM, 1);
        }
        return itemCommand7;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: iProva ">
    /**
     * Getter for component iProva
     */
    public Command get_iProva() {
        if (iProva == null) {
            iProva = new Command("Prova", Command.ITEM, 1);
        }
        return iProva;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: Tempo1 ">
    /**
     * Getter for component Tempo1
     */
    public Gauge get_Tempo1() {
        if (Tempo1 == null) {
            // An interactive gauge from 0 to 9 starting at 2. Its value becomes the single time
            // digit, and 0 means the output is toggled with no timeout.
            Tempo1 = new Gauge("Tempo", true, 9, 2);
        }
        return Tempo1;
    }
    //</editor-fold>


    //<editor-fold defaultstate="collapsed" desc=" Generated Getter: cStatoO ">
    /**
     * Getter for component cStatoO
     */
    public ChoiceGroup get_cStatoO() {
        if (cStatoO == null) {
            // The four output boxes both show the reply and decide between the DD and AA command
            // for outputs 1 to 4.
            cStatoO = new ChoiceGroup("Stato Uscite", Choice.MULTIPLE, new String[] {
                "Uscita 1",
                "Uscita 2",
                "Uscita 3",
                "Uscita 4"
            }, new Image[] {
                null,
                null,
                null,
                null
            });
            cStatoO.setSelectedFlags(new boolean[] {
                false,
                false,
                false,
                false
            });
        }
        return cStatoO;
    }
    
    
    
    /**
     * @param Form nella quale scrivere
     * @param Message stringa del messaggio
     * @param Type tipo di allert (1 warning - 2 info)
     * @param TimeOut, -2 converte in FOREVER
     */
    public void show_alert(String Message, int Type, int TimeOut,Form Form){
        // 1 gives an error alert and 2 gives an info alert. 0 and any other value fall through the
        // default into the confirmation case.
        String title; AlertType alertType;
        switch (Type) {
            
            default:
            case 0:
                title = "Conferma";
                alertType = AlertType.CONFIRMATION;
                break;
            case 1:
                title = "Attenzione";
                alertType = AlertType.ERROR;
                break;
            case 2:
                title = "Info";
                alertType = AlertType.INFO;
                break;
                    
        }
        // Create the alert itself
        Alert alert = new Alert(title, Message, null, alertType);
        // Set an appropriate timeout
        alert.setTimeout(TimeOut);
        // Set the alert on the display
        getDisplay().setCurrent(alert,Form);
    }
    
      //</editor-fold>
    public void startApp() {
        initialize();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
    
  /**
   * Called once per device found during an inquiry. The name row and the address are appended in
   * the same step, which keeps ListaBT and BTDlist aligned by index.
   */
  public void deviceDiscovered(RemoteDevice remoteDevice, DeviceClass deviceClass) {
     
      // major device class: 0x100 computer, 0x1F00 uncategorized
      if (deviceClass.getMajorDeviceClass() == 0x100 || deviceClass.getMajorDeviceClass() == 0x1F00) {
        
        try { 
            // false lets a cached name be used instead of always querying the remote device.
            ListaBT.append(remoteDevice.getFriendlyName(false), null);
        } catch (IOException e){
           // The placeholder keeps a row for the address appended below even when the name lookup
           // fails.
           ListaBT.append("Unknow", null); 
        }
          
          // The address goes in after the name row, so both lists grow by one together.
          BTDlist.addElement(remoteDevice.getBluetoothAddress());
        
  }}
  
    public void servicesDiscovered(int transId, ServiceRecord[] serviceRecords) {
    }
    
    public void serviceSearchCompleted(int transId, int responseCode) {
    }
    
    /**
     * The list is brought to the front only when at least one device was kept. Otherwise only the
     * title and the log change. discoveryType is not examined.
     */
    public void inquiryCompleted(int discoveryType) {
        if (BTDlist.size()>0){
            ListaBT.setTitle("Ricerca completata ");
            fLOG.append("Ricerca completata\n");
            getDisplay().setCurrent(ListaBT);
        }else{
            ListaBT.setTitle("Nessun device BT trovato!");
            fLOG.append("Nessun device BT trovato!\n");
        }
        
    }
    
    /**
     * Multiplies a into the result once for each step of i from 0 while i < b. pow(2,3) is 8 and
     * pow(2,2.5) is also 8, since the loop runs for i = 0, 1 and 2. Any b of 0 or less gives 1.
     */
    public double pow(double a,double b){
      double i,ans;
      
      ans=1;
      for (i=0;i<b;i++){
        ans *=a;
      }
      return ans;
    }
    
    
    
    /**
     * Sends one command to the device in MAC_DEV and returns its reply without the closing '#'. On
     * any exception it closes what it opened and returns "". Each call blocks for at least two
     * seconds, plus one second per unit of time, so it is only called from the worker threads
     * started in commandAction. MAC_DEV must already have been set with Connetti; the URL below
     * uses it exactly as it is.
     */
    public String inviodati(String stringa, Form form){
            StreamConnection conn=null;
            String R="";
            
            OutputStream out=null;
            InputStreamReader in=null;
            String connString = "btspp://" + MAC_DEV + ":1;master=false;encrypt=false;authenticate=false";
            try{
                    conn = (StreamConnection) Connector.open(connString);
                    int input;
                     message=stringa;
                    
                    fLOG.append("Message "+message+"\n");
                    out = conn.openOutputStream();
                    in= new InputStreamReader(conn.openInputStream());
                    
                    // Every command ends with the '\r' held in invio. The bytes come from the
                    // platform default encoding.
                    out.write((message+invio).getBytes());
                    out.flush();
                    fLOG.append("Invio dati "+message+"\n");
                    // The output stays open for one second after the flush before it is closed.
                    // The input stream stays open to read the reply.
                    try     { Thread.sleep(1000); } 
                            catch(InterruptedException ex) { ex.printStackTrace();}
                    out.close();
                     
                    //cliclo attesa risposta
                    
                      try {
                            // The wait grows with the shared time field, which the caller sets
                            // before calling. For example, time 5 gives 5*1000+1000 = 6000 ms, and
                            // the status query sets time to 1, giving 2000 ms.
                            Thread.sleep((time*1000)+1000);
                        } 
                    catch(InterruptedException ex) { ex.printStackTrace();}
                      
                    // Polls the input up to 80 times with no pause between polls. Only data
                    // already buffered when a poll runs is read. If nothing is ready on any poll,
                    // R stays "" and the callers treat that as "no reply".
                    for (int n=0; n<80; n++) {
                        
                    // Reads until '#' or end of stream. The '#' is consumed but not added to R,
                    // and each character is also written to the log.
                    if (in.ready()) {
                     // read until the '#' terminator or end of stream
                     while ((input=in.read())!='#' && input!=-1) {
                           R+=(char)(input);
                       fLOG.append("\nn:-in:"+(char)input);
                      }
                     } 
                   }
                    // The input is closed before the connection, and the connection is closed
                    // last.
                    in.close();
                    fLOG.append("\nCaratteri risposta "+R.length());
                    fLOG.append("\nRisposta completa:\n"+R+acapo);
                    
                  
                        
                    fLOG.append("Mes di risposta:"+R+acapo);

                    conn.close();
                  
                    }catch(Exception ex){
                    ex.printStackTrace();
                    try { if (in!=null) in.close(); } catch (IOException e) { }
                    try { if (out!=null) out.close(); } catch (IOException e) { }
                    try { if (conn!=null) conn.close(); } catch (IOException e) { }
                    fLOG.append("Errore connessione: "+ex.getMessage()+"\n");
                    show_alert("Errore connessione\n"+ex.getMessage(),1,Alert.FOREVER,form);
                    return "";
            }
            

            fLOG.append("Connessione chiusa\n");
            
           // Type 0 shows a confirmation alert, and form is shown again after it is dismissed.
           show_alert("Mess inviato : "+message+" - Risposta: "+R,0,Alert.FOREVER,form);
            
            return R;
    }
    
    
        

}
