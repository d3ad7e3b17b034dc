/*
 * Holds the state of the current play session for the whole process: the chosen game, device and
 * location data, timing values, several flags and the list of other players. All access goes
 * through the lazily created singleton from getInstance, and the rest of the app reads and writes
 * the fields through plain getters and setters. resetGameData rewinds the progress markers stored
 * inside the shared Game objects, so the same games can be played again without rebuilding them.
 */
package de.meltetec.gps.Games;

import android.location.Location;

import de.meltetec.gps.POJO.OtherPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameData {
    private boolean gameRunning = false;
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static GameData instance;
    /**
     * Public and mutable; resetGameData walks whatever games it contains at the time of the call.
     */
    public List<Game> games = new ArrayList<Game>();
    private Game currentGame;
    private int gunSerial;
    private Location myTarget;
    private Location currentLocation;
    private boolean simulation = false;
    private String btAddress;
    /**
     * Starts as true, unlike the other boolean flags, which start as false.
     */
    private boolean uploadRunning = true;
    private long gameDurationInMs;
    private long runHideAtStartInMs;
    private Date startTime;
    private boolean newGame;
    private boolean skipSection = false;
    private boolean readAssignement;
    private List<OtherPlayer> otherPlayers = new ArrayList<>();
    private String lastLocationUpdate;
    private String gpsAccuracy;
    private File tacDroidLogFile;
    private String sessionId;

    private GameData() {
    }

    /**
     * Synchronized so that two threads calling it first at the same moment cannot create two
     * instances. The getters and setters themselves are not synchronized.
     */
    public static synchronized GameData getInstance() {
        if (instance == null) {
            instance = new GameData();
        }
        return instance;
    }

    /**
     * Touches only progress markers inside each Game: every special object goes back to not
     * reached, and the timed events in the team missions' sections are switched active again.
     * Session values such as currentGame, startTime, gameRunning or skipSection are left
     * unchanged, so a caller starting a new round must reset those separately.
     */
    public void resetGameData() {
        if (games != null) {
            for (Game game : games) {
                if (game.getSpecialObjects() != null) {
                    for (SpecialObject specialObject : game.getSpecialObjects()) {
                        specialObject.setObjectReached(false);
                    }
                }
                // Team slots that were never assigned are null, for example teams 3 and 4 in every
                // demo game, hence the null check before descending into sections.
                if (game.getTeam1Mission() != null && game.getTeam1Mission().sections != null) {
                    for (Section section : game.getTeam1Mission().sections) {
                        if (section.timedEvents != null) {
                            for (TimedEvent timedEvent : section.timedEvents) {
                                timedEvent.setActive(true);
                            }
                        }
                    }
                }
                if (game.getTeam2Mission() != null && game.getTeam2Mission().sections != null) {
                    for (Section section : game.getTeam2Mission().sections) {
                        for (TimedEvent timedEvent : section.timedEvents) {
                            timedEvent.setActive(true);
                        }
                    }
                }
                if (game.getTeam3Mission() != null && game.getTeam3Mission().sections != null) {
                    for (Section section : game.getTeam3Mission().sections) {
                        for (TimedEvent timedEvent : section.timedEvents) {
                            timedEvent.setActive(true);
                        }
                    }
                }
                if (game.getTeam4Mission() != null && game.getTeam4Mission().sections != null) {
                    for (Section section : game.getTeam4Mission().sections) {
                        for (TimedEvent timedEvent : section.timedEvents) {
                            timedEvent.setActive(true);
                        }
                    }
                }
            }
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTacDroidLogFile(File tacDroidLogFile) {
        this.tacDroidLogFile = tacDroidLogFile;
    }

    public File getTacDroidLogFile() {
        return tacDroidLogFile;
    }

    public void setLastLocationUpdate(String lastLocationUpdate) {
        this.lastLocationUpdate = lastLocationUpdate;
    }

    public void setGpsAccuracy(String gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public String getGpsAccuracy() {
        return gpsAccuracy;
    }

    public Location getMyTarget() {
        return myTarget;
    }

    public void setMyTarget(Location myTarget) {
        this.myTarget = myTarget;
    }

    public Game getCurrentGame() {
        return currentGame;
    }

    public void setCurrentGame(Game currentGame) {
        this.currentGame = currentGame;
    }

    /**
     * Returns the primitive field boxed. The Boolean setters in this class unbox their argument
     * into a primitive field, so passing null to any of them throws a NullPointerException.
     */
    public Boolean isSimulation() {
        return simulation;
    }

    public void setSimulation(Boolean simulation) {
        this.simulation = simulation;
    }

    public int getGunSerial() {
        return gunSerial;
    }

    public void setGunSerial(int gunSerial) {
        this.gunSerial = gunSerial;
    }

    public long getGameDurationInMs() {
        return gameDurationInMs;
    }

    public void setGameDurationInMs(long gameDurationInMs) {
        this.gameDurationInMs = gameDurationInMs;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public long getRunHideAtStartInMs() {
        return runHideAtStartInMs;
    }

    public void setRunHideAtStartInMs(long runHideAtStartInMs) {
        this.runHideAtStartInMs = runHideAtStartInMs;
    }

    public void setGameRunning(Boolean gameRunning) {
        this.gameRunning = gameRunning;
    }

    public boolean isGameRunning() {
        return this.gameRunning;
    }

    public boolean isNewGame() { return newGame; }

    public void setNewGame(Boolean newGame) { this.newGame = newGame; }

    public Location getCurrentLocation() { return currentLocation; }

    public void setCurrentLocation(Location currentLocation) { this.currentLocation = currentLocation; }

    public String getBtAddress() { return btAddress; }

    public void setBtAddress(String btAddress) { this.btAddress = btAddress; }

    public String getLastLocationUpdate() { return lastLocationUpdate; }

    /**
     * Stores the given reference without copying it, so getOtherPlayers afterwards returns the
     * caller's own list.
     */
    public void setOtherPlayers(List<OtherPlayer> otherPlayers) { this.otherPlayers = otherPlayers; }

    public boolean getUploadRunning() { return uploadRunning; }

    public void setUploadRunning(Boolean uploadRunning) { this.uploadRunning = uploadRunning; }

    public List<OtherPlayer> getOtherPlayers() {
        return this.otherPlayers;
    }

    public boolean getSkipSection() { return skipSection; }

    public void setSkipSection(Boolean skip) { this.skipSection = skip; }

    public boolean getReadAssignement() {return readAssignement;}

    public void setReadAssignement(Boolean readAssignement) { this.readAssignement = readAssignement; }
}
