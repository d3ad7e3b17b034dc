/*
 * Start settings for a game: a log string, a success flag starting at false, and seventeen
 * single-byte settings. Durations and times are each split into a minutes byte and a seconds byte.
 */
package de.meltetec.gps.GunData;

public class LgStartParameter {
    public String log="";
    public Boolean success=false;
    public byte gameOptions;
    public byte gunsAvailable;
    public byte bleedingRate;
    public byte startGunType;
    public byte gunId;
    public byte health;
    public byte pttButtonStatus;
    public byte startShieldTimer;
    public byte headBandLEDBrightness;
    public byte generalSoundVolume;
    public byte gameDurationMinutes;
    public byte gameDurationSeconds;
    public byte runHideTimeMinutes;
    public byte runHideTimeSeconds;
    public byte respawnTimeMinutes;
    public byte respawnTimeSeconds;
    public byte maxRespawns;
}
