/*
 * Stand-in for SimpleCancellableTask of the NetBeans MIDP components library
 * (org.netbeans.microedition.util), which no registry serves:
 * only the members HelloMidlet calls.
 */
package org.netbeans.microedition.util;

public class SimpleCancellableTask {

    /**
     * Only stored here. The library's class also has execute, which runs it.
     */
    private Executable executable;

    public void setExecutable(Executable executable) {
        this.executable = executable;
    }
}
