/*
 * Carries an action text and an optional log file for a service.
 */
package de.meltetec.gps.Messages;

import java.io.File;

public class ServiceControlMessage {

    private CharSequence action;
    private File tacDroidLogFile;

    public ServiceControlMessage(CharSequence action) {
        this.action = action;
        // The file stays null until setTacDroidLogFile is called, so readers must handle null.
        this.tacDroidLogFile = null;
    }

    public File getTacDroidLogFile() {
        return tacDroidLogFile;
    }

    public CharSequence getAction() {
        return action;
    }

    public void setTacDroidLogFile(File tacDroidLogFile) {
        this.tacDroidLogFile = tacDroidLogFile;
    }
}
