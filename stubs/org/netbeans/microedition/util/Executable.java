/*
 * Stand-in for Executable of the NetBeans MIDP components library
 * (org.netbeans.microedition.util), which no registry serves:
 * only the member HelloMidlet calls.
 */
package org.netbeans.microedition.util;

public interface Executable {

    void execute() throws Exception;
}
