package de.meltetec.gps.Games;

import de.meltetec.gps.Enums.BtTodo;

/**
 * Something to trigger once timeLeftSection is reached: either a BtTodo action with an amount, or
 * a message. A null getType() marks a message event.
 */
public class TimedEvent {

    private long timeLeftSection;
    private BtTodo type;
    private boolean active;
    private int amount;
    private String message;
    private boolean setAsDescription; // if set to true: message is used as description



    /**
     * constructor used to call BtTodo-methods after a certain amount of time
     * @param type
     * @param timeLeftSection
     * @param amount
     */
    public TimedEvent(BtTodo type, long timeLeftSection, int amount){
        this.type = type;
        this.timeLeftSection = timeLeftSection;
        this.amount = amount;
        // Every event starts active, whichever constructor is used.
        this.active = true;
    }


    /**
     * constructor used to call message after a certain amount of time
     * @param message: Message that will be shown
     * @param timeLeftSection
     */
    public TimedEvent(String message, long timeLeftSection) {
        // amount stays 0 here and setAsDescription stays false, so the message is shown as a
        // normal message.
        this.type = null;
        this.message = message;
        this.timeLeftSection = timeLeftSection;
        this.active = true;
    }

    /**  constructor used to call message after a certain amount of time
     *
     * @param message: Message that will be shown
     * @param timeLeftSection
     * @param setAsDescription : set to true if message needs to be displayed as detailed description
     */
    public TimedEvent(String message, long timeLeftSection, boolean setAsDescription) {
        this.setAsDescription = setAsDescription; // depending on this: message will be displayed as normal message or as description
        this.type = null;
        this.message = message;
        this.timeLeftSection = timeLeftSection;
        this.active = true;
    }



    public long getTimeLeftSection() {
        return timeLeftSection;
    }

    public BtTodo getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSetAsDescription() {
        return setAsDescription;
    }

    public void setSetAsDescription(boolean setAsDescription) {
        this.setAsDescription = setAsDescription;
    }
}
