/*
 * Collects own position, target, a trace of points, health and ammo, other players, special
 * objects and timing values into one mutable bean. Only specialObjects starts as an empty list,
 * while locTrace and otherPlayers are null until set, so readers must check them. Game duration is
 * kept as separate minute and second fields that both start at zero.
 */
package de.meltetec.gps.Messages;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import de.meltetec.gps.Games.SpecialObject;
import de.meltetec.gps.POJO.OtherPlayer;

import java.util.ArrayList;
import java.util.List;

public class MapUpdateMessage {
    private Location myLocation;
    private int walkingDistance;
    private Location target;

    private List<LatLng> locTrace;
    /**
     * Stored as a signed byte (range -128 to 127) and returned widened to int with the sign kept,
     * so (byte) 200 is stored and read back as -56; myAmmoInClip behaves the same way.
     */
    private byte myHealth;
    private byte myAmmoInClip;

    private List<OtherPlayer> otherPlayers;
    /**
     * Initialised to an empty list so getSpecialObjects is non-null unless a caller sets null;
     * locTrace and otherPlayers have no such default.
     */
    private List<SpecialObject> specialObjects = new ArrayList<>();

    private String gameName;
    private int distance;
    private int proximityDistance;
    private int timeLeftForSectionInSec;
    /**
     * Minutes and seconds are separate values, both zero until set, and neither is derived from
     * the other here.
     */
    private int gameDurationMinutes=0;
    private int gameDurationSeconds=0;

    public int getWalkingDistance() {
        return walkingDistance;
    }

    public void setWalkingDistance(int walkingDistance) {
        this.walkingDistance = walkingDistance;
    }

    public int getProximityDistance() {
        return proximityDistance;
    }

    public void setProximityDistance(int proximityDistance) {
        this.proximityDistance = proximityDistance;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setLocTrace(List<LatLng> locTrace) {
        this.locTrace = locTrace;
    }

    public List<LatLng> getLocTrace() {
        return locTrace;
    }

    public Location getTarget() {
        return target;
    }

    public void setTarget(Location target) {
        this.target = target;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocation(Location myLocation) {
        this.myLocation = myLocation;
    }

    public int getMyHealth() {
        return myHealth;
    }

    public void setMyHealth(byte myHealth) {
        this.myHealth = myHealth;
    }

    public int getMyAmmoInClip() {
        return myAmmoInClip;
    }

    public void setMyAmmoInClip(byte myAmmoInClip) {
        this.myAmmoInClip = myAmmoInClip;
    }

    public List<SpecialObject> getSpecialObjects() {
        return specialObjects;
    }

    public void setSpecialObjects(List<SpecialObject> specialObjects) {
        this.specialObjects = specialObjects;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTimeLeftForSectionInSec() {
        return timeLeftForSectionInSec;
    }

    public void setTimeLeftForSectionInSec(int timeLeftForSectionInSec) {
        this.timeLeftForSectionInSec = timeLeftForSectionInSec;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setOtherPlayers(List<OtherPlayer> otherPlayers) {
        this.otherPlayers = otherPlayers;
    }

    public List<OtherPlayer> getOtherPlayers() {
        return otherPlayers;
    }

    public int getGameDurationMinutes() {
        return gameDurationMinutes;
    }

    public void setGameDurationMinutes(int gameDurationMinutes) {
        this.gameDurationMinutes = gameDurationMinutes;
    }

    public int getGameDurationSeconds() {
        return gameDurationSeconds;
    }

    public void setGameDurationSeconds(int gameDurationSeconds) {
        this.gameDurationSeconds = gameDurationSeconds;
    }
}
