/*
 * The cancel and disconnect flags default to false, and btTodo defaults to null.
 */
package de.meltetec.gps.Messages;

import de.meltetec.gps.Enums.BtTodo;

public class BtControlMessage {
    public Boolean cancelBtThread = false;
    public Boolean disconnectBt = false;
    public BtTodo btTodo = null;
}
