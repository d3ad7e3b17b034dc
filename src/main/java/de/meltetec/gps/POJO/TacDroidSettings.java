/*
 * Holds a Bluetooth address, gun serial number and Location in one lazily created object shared by
 * every caller of getInstance. Only creation is synchronized; reads and writes of the fields are
 * not. Until they are set, the address and location are null and the serial is zero.
 */
package de.meltetec.gps.POJO;

import android.location.Location;

public class TacDroidSettings {
    private static TacDroidSettings instance;
    private String btAddress;
    private int gunSerialNumber;
    private Location location;

    private TacDroidSettings() {
    }

    public static synchronized TacDroidSettings getInstance() {
        if (instance == null)
            instance = new TacDroidSettings();
        return instance;
    }

    public int getGunSerialNumber() {
        return gunSerialNumber;
    }

    public void setGunSerialNumber(int gunSerialNumber) {
        this.gunSerialNumber = gunSerialNumber;
    }

    public String getBtAddress() {
        return btAddress;
    }

    public void setBtAddress(String btAddress) {
        this.btAddress = btAddress;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
