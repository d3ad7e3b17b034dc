/*
 * Carries gun connection state and serial together with GPS accuracy, last-update text and a
 * Location. gunConnected is a boxed Boolean and stays null until set.
 */
package de.meltetec.gps.Messages;

import android.location.Location;

public class ActivityStatusMessage {
    private Boolean gunConnected;
    private int gunSerial;
    public String gpsAccuracy;
    public String lastLocationUpdate;
    public Location location;

    public Boolean getGunConnected() {
        return gunConnected;
    }

    public void setGunConnected(Boolean gunConnected) {
        this.gunConnected = gunConnected;
    }

    public int getGunSerial() {
        return gunSerial;
    }

    public void setGunSerial(int gunSerial) {
        this.gunSerial = gunSerial;
    }
}
