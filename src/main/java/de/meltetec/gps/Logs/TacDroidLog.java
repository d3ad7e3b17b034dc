/*
 * Keeps per-game records in one lazily created object shared by every caller of getInstance. The
 * records are a list of GameDataLog snapshots, a list of SectionResult entries, player and team
 * identity, gun id, last hit-by, start time and walking distance. Only creation of the object is
 * synchronized, and the fields themselves are plain unguarded state.
 */
package de.meltetec.gps.Logs;

import de.meltetec.gps.Results.SectionResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TacDroidLog {
    /**
     * The single shared instance, null until the first getInstance call creates it.
     */
    private static TacDroidLog instance;
    private List<GameDataLog> gameDataLogs = new ArrayList<>();
    private List<SectionResult> sectionResults = new ArrayList<>();
    private String myTeamName;
    private String myPlayerName;
    private int myTeamNr;
    private int myGunId;
    private int shotsFired;
    private String lastHitBy;
    private long runHideAtStartInMs;
    private Date startTime;
    private String logName;
    private String missionTable;
    private int walkingDistance;

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private TacDroidLog() {
    }

    /**
     * Being synchronized makes the null check and the assignment one step, so two threads calling
     * at once still share one instance; every later call returns that same object.
     */
    public static synchronized TacDroidLog getInstance() {
        if (instance == null)
            instance = new TacDroidLog();
        return instance;
    }

    public String getMyTeamName() {
        return myTeamName;
    }

    public int getMyGunId() {
        return myGunId;
    }

    public void setMyGunId(int myGunId) {
        this.myGunId = myGunId;
    }

    public String getLastHitBy() {
        return lastHitBy;
    }

    public void setLastHitBy(String lastHitBy) {
        this.lastHitBy = lastHitBy;
    }

    public void setMyTeamName(String myTeamName) {
        this.myTeamName = myTeamName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getLogName() {
        return logName;
    }

    public void setMyPlayerName(String myPlayerName) {
        this.myPlayerName = myPlayerName;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this log.
     */
    public List<GameDataLog> getGameDataLogs() {
        return gameDataLogs;
    }

    /**
     * Replaces the list reference; anyone still holding the previous list no longer sees what is
     * added through getGameDataLogs.
     */
    public void setGameDataLogs(List<GameDataLog> gameDataLogs) {
        this.gameDataLogs = gameDataLogs;
    }

    public long getRunHideAtStartInMs() {
        return runHideAtStartInMs;
    }

    public void setRunHideAtStartInMs(long runHideAtStartInMs) {
        this.runHideAtStartInMs = runHideAtStartInMs;
    }

    public String getMissionTable() {
        return missionTable;
    }

    public void setMissionTable(String missionTable) {
        this.missionTable = missionTable;
    }

    public int getMyTeamNr() {
        return myTeamNr;
    }

    public void setMyTeamNr(int myTeamNr) {
        this.myTeamNr = myTeamNr;
    }

    public String getMyPlayerName() {
        return myPlayerName;
    }

    public int getWalkingDistance() {
        return walkingDistance;
    }

    public void setWalkingDistance(int walkingDistance) {
        this.walkingDistance = walkingDistance;
    }
}
