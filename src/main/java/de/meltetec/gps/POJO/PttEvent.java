/*
 * Pairs an event type with a btTodo value; the constructor leaves btTodo null, so it must be
 * assigned afterwards where needed.
 */
package de.meltetec.gps.POJO;

import de.meltetec.gps.Enums.BtTodo;
import de.meltetec.gps.Enums.PttEventType;

public class PttEvent {
    public PttEventType pttEventType;
    public BtTodo btTodo;

    public PttEvent(PttEventType pttType) {
        this.pttEventType = pttType;
        this.btTodo = null;
    }
}
