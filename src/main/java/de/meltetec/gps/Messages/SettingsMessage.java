/*
 * Carries a Bluetooth address and gun serial as public fields, null and zero until set.
 */
package de.meltetec.gps.Messages;

public class SettingsMessage {
    public String btAddress;
    public int gunSerial;
}
