/*
 * Holds sound ids to play or stop; both are boxed Integers, so either may be null.
 */
package de.meltetec.gps.Messages;

public class SoundMessage {
    public Integer playSoundId;
    public Integer stopSoundId;
}
