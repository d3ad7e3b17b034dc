/*
 * Holds one snapshot of game state: a timestamp, a location, GPS accuracy and last-update text, a
 * current-parameter object and an elapsed duration in milliseconds. Setters store the given
 * reference as is, so changing a Location or LgCurrentParameter after setting it also changes this
 * snapshot.
 */
package de.meltetec.gps.Logs;

import android.location.Location;

import de.meltetec.gps.GunData.LgCurrentParameter;

import java.util.Date;

public class GameDataLog {
    private Date timeStamp;
    /**
     * Starts as an empty Location with provider "mock" instead of null, so getCurrentLocation
     * returns an object until a setter replaces it.
     */
    private Location currentLocation = new Location("mock");
    private String gpsAccuracy;
    private String lastLocationUpdate;
    private LgCurrentParameter curPar = new LgCurrentParameter();
    private long gameDurationInMs;

    public LgCurrentParameter getCurPar() {
        return curPar;
    }

    public void setCurPar(LgCurrentParameter curPar) {
        this.curPar = curPar;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    public String getGpsAccuracy() {
        return gpsAccuracy;
    }

    public void setGpsAccuracy(String gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public String getLastLocationUpdate() {
        return lastLocationUpdate;
    }

    public void setLastLocationUpdate(String lastLocationUpdate) {
        this.lastLocationUpdate = lastLocationUpdate;
    }

    public long getGameDurationInMs() {
        return gameDurationInMs;
    }

    public void setGameDurationInMs(long gameDurationInMs) {
        this.gameDurationInMs = gameDurationInMs;
    }
}
