/*
 * Pairs a connection flag with a status text, both given at construction and left as public
 * fields.
 */
package de.meltetec.gps.Messages;

public class BtStatusMessage {
    public Boolean connected;
    public String message;

    public BtStatusMessage(Boolean connected, String message) {
        this.connected = connected;
        this.message = message;
    }
}
