/*
 * Wraps one pressed flag given at construction and kept as a public field.
 */
package de.meltetec.gps.Messages;

public class PttButtonMessage {
    public Boolean pressed;

    public PttButtonMessage(Boolean press) {
        this.pressed = press;
    }

}
