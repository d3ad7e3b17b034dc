/*
 * Runs the voice-guided navigation for a location-based team game, one pass per call to
 * navigate(). Each pass reads the shared GameData singleton and checks the GPS fix. It then picks
 * the player's mission by team number, works out the game, run&hide and section time budgets, and
 * selects the current section by index. Results go out only as EventBus posts: voice prompts, map
 * updates, Bluetooth actions, sounds and a stop-game control message. Section progress lives in
 * mySectionNumber and a set of per-section flags that resetSection clears. lastLocation carries
 * the previous pass's position, which heading and frozen-GPS checks need.
 */
package de.meltetec.gps.Threads;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Enums.BtTodo;
import de.meltetec.gps.Enums.SpecObjType;
import de.meltetec.gps.Games.Game;
import de.meltetec.gps.Games.GameData;
import de.meltetec.gps.Games.Mission;
import de.meltetec.gps.Games.Section;
import de.meltetec.gps.Games.SpecialObject;
import de.meltetec.gps.Games.TimedEvent;
import de.meltetec.gps.GunData.LgCom;
import de.meltetec.gps.Logs.TacDroidLog;
import de.meltetec.gps.Messages.BtControlMessage;
import de.meltetec.gps.Messages.MapUpdateMessage;
import de.meltetec.gps.Messages.ServiceControlMessage;
import de.meltetec.gps.Messages.SoundMessage;
import de.meltetec.gps.Messages.VoiceMessage;
import de.meltetec.gps.POJO.PttEvent;
import de.meltetec.gps.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The class starts no thread of its own; every field keeps its value between successive navigate
 * calls, so timers and flags work as cross-pass throttles.
 */
public class NavThread {
    private final String TAG = "NavThread";
    private Context context;
    /**
     * Required speed in meters per second: distance in meters times 1000, divided by milliseconds
     * left. It is set only in announceIfTimeExpired while time remains, and it keeps its old value
     * across sections. Zero means not yet computed, and announceRatio stays silent then.
     */
    private double ratio;
    /**
     * Starts at 10000 meters so the proximity test stays false until a real distance is measured.
     * A section without a target keeps the value from an earlier pass.
     */
    private int myDistanceToTarget;
    private long timeSinceStartInMs;
    /**
     * Negative once the run&hide phase at game start has passed; announceRatio and
     * announceNewAssignement use the sign to tell the phases apart.
     */
    private long runHideLeftInMs;
    /**
     * Can go negative after a section's time is used up; the overrun drives the "over time" prompt
     * and the auto-skip.
     */
    private long timeLeftSectionInMs;
    private long timeLeftGameInMs;
    private int mySectionNumber;
    /**
     * Set when the target is first reached and reset at each "hold position" prompt, so it also
     * paces those prompts to one every 15 seconds.
     */
    private long targetReachedTime;
    /**
     * Start times of the last relative-direction prompt and the last periodic summary; both are
     * compared in whole seconds in playerIsOutsideTarget.
     */
    private long lastDirectionAnnouncement;
    private long lastRatioAnnouncement;
    /**
     * Set at construction, so the first "target not reached" warning waits at least 20 seconds.
     */
    private long lastTimeIsUpAnnounce = new Date().getTime();
    /**
     * Per-section flags that resetSection clears. wrongTeamAnnounced is not among them, so the
     * wrong-team shutdown happens once for the object's lifetime.
     */
    private boolean targetReached;
    private boolean geographicDirectionAnnounced;
    private boolean initialAnnounce;
    private boolean finishedAnnounce;
    private boolean wrongTeamAnnounced;
    private boolean closeTargetAnnounced;
    /**
     * Zero makes the first prompt of each kind due at once, since the elapsed seconds are then
     * huge.
     */
    private long lastReturnToTargetAnnounce;
    private long noLocationAnnounceTime;
    /**
     * Position at the last direction prompt; distance walked since then decides when the next one
     * is due.
     */
    private Location lastAnnounceLocation;
    /**
     * Position of the previous pass, used as the start point of the movement bearing and to detect
     * two identical fixes in a row.
     */
    private Location lastLocation;

    private Mission mission;
    private Section currentSection;

    /**
     * Grows by one point for each pass that has a mission; nothing in this class removes points,
     * and calcWalkingDistance sums the whole list every time.
     */
    private List<LatLng> locTrace;


    /**
     * Both announcement timers start at construction, so neither a direction prompt nor a periodic
     * summary fires in the first 30 seconds.
     */
    public NavThread(Context context) {


        this.context = context;
        mySectionNumber = 0;
        myDistanceToTarget = 10000;
        targetReached = false;
        geographicDirectionAnnounced = false;
        lastDirectionAnnouncement = new Date().getTime();
        lastRatioAnnouncement = new Date().getTime();
        initialAnnounce = false;
        finishedAnnounce = false;
        wrongTeamAnnounced = false;
        closeTargetAnnounced = false;
        lastReturnToTargetAnnounce = 0;
        noLocationAnnounceTime = 0;
        mission = null;
        currentSection = null;
        locTrace = new ArrayList<LatLng>();

    }


    /**
     * The order inside matters. calculateTime must run before checkResumeGame, which needs
     * timeSinceStartInMs, and before getMyCurrentSection. The PTT read runs first and so still
     * sees the previous pass's section.
     */
    public void navigate() {

        // serves as Model for data
        GameData gameData = GameData.getInstance();

        try {

            Log.d(TAG, "###############  neuer Durchgang  #################");
            Log.d(TAG, "####  mySectionNumber: " + mySectionNumber + "   #####");


            // was the pushToTalk button pressed?
            readAssignementIfPttPressed(gameData);

            // is the GPS signal good enough
            boolean gpsAvailable = checkGpsFix(gameData, lastLocation);


            // return at once if either no game is chosen or we have no location
            if ((gameData.getCurrentGame() == null) || (gameData.getCurrentLocation() == null)) {
                // Even on this early exit the location is stored, possibly null, so the next
                // pass's frozen-GPS check compares against it.
                lastLocation = gameData.getCurrentLocation();
                return;
            }

            // get Missions
            Log.d(TAG, "TEAM NR: " + LgCom.getMyTeamNr());
            // A null mission is handled as a player outside the playable teams.
            mission = gameData.getCurrentGame().getMyMission(LgCom.getMyTeamNr());

            // Wrong Team
            if (mission == null) {
                // The flag blocks a repeated announcement and endGame on later passes, because it
                // is never cleared.
                if (!wrongTeamAnnounced) {
                    Log.d(TAG, "######  Teamzughörigkeit nicht 1-4!!!! #####");
                    EventBus.getDefault().post(new VoiceMessage("Du gehörst nicht zu Team eins bis vier. Keine Spielteilnahme möglich.", true));
                    wrongTeamAnnounced = true;
                    endGame();
                }
            } else {

                // track player movement
                locTrace.add(new LatLng(gameData.getCurrentLocation().getLatitude(), gameData.getCurrentLocation().getLongitude()));

                // calculate time-values
                calculateTime(gameData);

                // check if this is a previously paused mission
                checkResumeGame(gameData);

                // which is my current section to work on?
                getMyCurrentSection(gameData);

                // are we to skip the current section
                if (gameData.getSkipSection()) {
                    // Cleared before acting, so one skip request advances exactly one section.
                    gameData.setSkipSection(false); // reset skipSection;
                    // Returning here skips the map update and the lastLocation update at the end
                    // of navigate, because a return from inside try leaves the method.
                    assignementAchieved();
                    return;
                }

                // update the map with current player and target info
                if (currentSection != null)
                    updateMap(gameData);

                // Null here means getMyCurrentSection found no section at this index and has
                // already ended the game.
                if (currentSection == null) {

                    EventBus.getDefault().post(new VoiceMessage("Nur zur Info: Sektion ist null", false));
                    Log.e(TAG, "currenSection is null!");

                } else {

                    // run and hide left
                    runHideLeftInMs = gameData.getRunHideAtStartInMs() - timeSinceStartInMs;
                    // Example: run&hide of 120 s and 150 s since start gives -30 s, which marks
                    // the phase as over.
                    Log.d(TAG, "runHideLeft: " + (runHideLeftInMs / 1000));

                    // Playing Time over
                    if (timeLeftGameInMs <= 0) {
                        // This return also skips the lastLocation update at the end of navigate.
                        Log.d(TAG, "############ Spielzeit aus. ##########");
                        EventBus.getDefault().post(new VoiceMessage("Spielzeit ist aus.", true));
                        endGame();
                        return;
                    }

                    // myDistanceToTarget
                    if (currentSection.getTarget() != null) {
                        // Distance is recomputed only for sections with a target. Otherwise
                        // myDistanceToTarget keeps its last value, and the proximity test below
                        // uses it.
                        gameData.setMyTarget(currentSection.getTarget().location);
                        myDistanceToTarget = (int) gameData.getCurrentLocation().distanceTo(gameData.getMyTarget());
                        Log.d(TAG, "Distanz zum Target: " + myDistanceToTarget);
                    }

                    // time left for current section
                    if (mySectionNumber > 0) {
                        // Section time is the game time left minus the durations of all later
                        // sections. Example: 600 s of game left and later sections of 150 s and
                        // 250 s leave 200 s for this one. Section 0 is the run&hide phase, so it
                        // uses runHideLeftInMs instead.
                        timeLeftSectionInMs = timeLeftGameInMs;
                        for (int i = mySectionNumber + 1; i < mission.sections.size(); i++)
                            timeLeftSectionInMs = timeLeftSectionInMs - (mission.sections.get(i).getDurationInSec() * 1000);
                    } else {
                        timeLeftSectionInMs = runHideLeftInMs;
                    }
                    Log.d(TAG, "Verbleibende Zeit für diese SECTION: " + timeLeftSectionInMs / 1000);

                    // check for special objects if player is already out of "RUN + HIDE" phase
                    if (mySectionNumber > 0)
                        if (gpsAvailable)
                            checkForSpecialObjects(gameData.getCurrentLocation(), gameData.getCurrentGame());


                    // check for timed events
                    checkForTimedEvent();

                    // check for automatic switch off after section
                    checkAutoSwitchOffTime();

                    // run&hide announcement
                    announceNewAssignement();

                    // only if this section has the navigation flag set
                    if (currentSection.getNavigate())
                        if ((myDistanceToTarget < currentSection.getProximityDistance()) && gpsAvailable) {
                            // we are inside the zone
                            playerIsInsideTarget();
                        } else {
                            // we are outside the zone
                            if (gpsAvailable)
                                playerIsOutsideTarget(gameData);
                            // Runs even without a GPS fix, so the time-out prompt, the auto-skip
                            // and the ratio update continue while the position is unreliable.
                            announceIfTimeExpired();
                        }
                    else {
                        // section without navigation
                        if (timeLeftSectionInMs <= 0)
                            assignementAchieved();
                    }
                }
            }
        } catch (Exception exp) {
            // The message is only logged and spoken; nothing is retried and the section state
            // stays as it was at the failure point.
            Log.e(TAG, "Fehler: " + exp.getLocalizedMessage());
            EventBus.getDefault().post(new VoiceMessage("Fehler in der Funktion Navigieren.", true));
        }
        lastLocation = gameData.getCurrentLocation();
    }

    private void readAssignementIfPttPressed(GameData gameData) {
        if (gameData.getReadAssignement()) {

            // Uses the section from the previous pass, because this runs before
            // getMyCurrentSection. The request flag is cleared either way. A section without a
            // target gives no direction.
            if (currentSection != null) {
                // With no target, calcGeographicDirection returns an empty string and only the
                // prefix is spoken.
                EventBus.getDefault().post(new VoiceMessage("Dein Auftrag:" + calcGeographicDirection(gameData.getCurrentLocation(), currentSection.getTarget() == null ? null : currentSection.getTarget().location), false));
                EventBus.getDefault().post(currentSection.getTextAssignementDescription());
            } else {
                EventBus.getDefault().post(new VoiceMessage("Fehler: aktuelle Sektion ist null", true));
            }

            gameData.setReadAssignement(false);
        }
    }

    /**
     * Requires a section with a target, since its location is read below without a null check.
     */
    private void playerIsOutsideTarget(GameData gameData) {

        // Only after the target zone was reached in a wait-for-sync section. Drifting out then
        // brings a "return" prompt at most every 20 seconds.
        if (targetReached) {
            if (((new Date().getTime() - lastReturnToTargetAnnounce) / 1000) > 20) {
                EventBus.getDefault().post(new VoiceMessage("Kehre zum Ziel zurück.", false));
                lastReturnToTargetAnnounce = new Date().getTime();
            }
        }

        // Fires once per section, when within 10 meters beyond the zone edge. Example: zone 15 m,
        // distance 22 m triggers it.
        if ((myDistanceToTarget < (currentSection.getProximityDistance() + 10)) && (closeTargetAnnounced == false)) {
            closeTargetAnnounced = true;
            EventBus.getDefault().post(new VoiceMessage("Du bist sehr nah am Ziel.", true));
        }

        announceCardinalOnNewAssignement(gameData);

        // On the first call of a section the position is only stored and tempDist stays 0, so no
        // relative prompt fires on that pass.
        double tempDist = 0.0;
        if (lastAnnounceLocation != null) {
            tempDist = (gameData.getCurrentLocation().distanceTo(lastAnnounceLocation));
        } else {
            lastAnnounceLocation = gameData.getCurrentLocation();
        }

        // The raw bearing difference lies between -360 and 360; as in calcStringHeading it is
        // brought into -180 to 180, so 340 counts as 20° off.
        int tempHeading = calcHeading(lastLocation, gameData.getCurrentLocation(), currentSection.getTarget().location);
        if (tempHeading > 180)
            tempHeading -= 360;
        if (tempHeading < -180)
            tempHeading += 360;
        // Both differences are in whole seconds through integer division.
        long diffDirectAnnounce = ((new Date().getTime() - lastDirectionAnnouncement) / 1000);
        long diffRatioAnnounce = ((new Date().getTime() - lastRatioAnnouncement) / 1000);


        // direction announcements
        if (tempDist > 5) {
            if ((tempHeading < 30) && (tempHeading > -30)) {
                if (diffDirectAnnounce > 30) {
                    EventBus.getDefault().post(new VoiceMessage(calcStringHeading(lastLocation, gameData.getCurrentLocation(), currentSection.getTarget().location), false));
                    lastDirectionAnnouncement = new Date().getTime();
                    lastAnnounceLocation = gameData.getCurrentLocation();
                }
            } else if ((tempHeading < 45) && (tempHeading > -45)) {
                if (diffDirectAnnounce > 25 || tempDist > 16) {
                    EventBus.getDefault().post(new VoiceMessage(calcStringHeading(lastLocation, gameData.getCurrentLocation(), currentSection.getTarget().location), false));
                    lastDirectionAnnouncement = new Date().getTime();
                    lastAnnounceLocation = gameData.getCurrentLocation();
                }
            } else if ((tempHeading < 90) && (tempHeading > -90)) {
                if (diffDirectAnnounce > 20 || tempDist > 13) {
                    EventBus.getDefault().post(new VoiceMessage(calcStringHeading(lastLocation, gameData.getCurrentLocation(), currentSection.getTarget().location), false));
                    lastDirectionAnnouncement = new Date().getTime();
                    lastAnnounceLocation = gameData.getCurrentLocation();
                }
            } else {
                // over 90 degrees
                if (diffDirectAnnounce > 15 || tempDist > 9) {
                    EventBus.getDefault().post(new VoiceMessage(calcStringHeading(lastLocation, gameData.getCurrentLocation(), currentSection.getTarget().location), false));
                    lastDirectionAnnouncement = new Date().getTime();
                    lastAnnounceLocation = gameData.getCurrentLocation();
                }
            }
        }

        // A periodic summary every 30 seconds: direction if barely moving, distance, time or
        // overrun, then pace advice.
        if (diffRatioAnnounce > 30) {
            lastRatioAnnouncement = new Date().getTime();

            // At 5 m or less of movement the relative heading is unreliable, so the cardinal
            // direction to the target is given instead.
            if (tempDist <= 5)
                EventBus.getDefault().post(new VoiceMessage(calcGeographicDirection(gameData.getCurrentLocation(), currentSection.getTarget().location), false));

            // announcing distance
            if (currentSection.getAnnounceDistance())
                EventBus.getDefault().post((new VoiceMessage("Entfernung " + (int) gameData.getCurrentLocation().distanceTo(currentSection.getTarget().location) + " Meter.", false)));

            // time left
            if (timeLeftSectionInMs >= 0) {
                if (currentSection.getAnnounceTime())
                    EventBus.getDefault().post(new VoiceMessage("Noch " + (timeLeftSectionInMs / 1000) + " Sekunden Zeit. ", false));
            } else {
                // player has already exceeded the time for this assignement
                String diff = String.valueOf(timeLeftSectionInMs / 1000).replace("-", "");
                EventBus.getDefault().post(new VoiceMessage(diff + " Sekunden über der Zeit. ", false));
            }
            announceRatio();
        }// if diffRatioAnnounce > 30
    }

    /**
     * Bands of required speed in m/s. Below 0.5 advises moving carefully, but only once run&hide
     * is over. 0.7–1.1 says keep going, 1.1–1.4 says hurry, above 1.4 says run. Values of 0.5–0.7
     * and exactly 1.4 say nothing. Example: 150 m with 100 s left is 1.5, which gives "Laufen.".
     */
    private void announceRatio() {
        if (ratio != 0.0 && timeLeftSectionInMs > 0) {
            if (ratio < 0.5) {
                if (runHideLeftInMs <= 0)
                    EventBus.getDefault().post(currentSection.getTextMoveCareful());
            } else if (ratio > 0.7 && ratio < 1.1) {
                EventBus.getDefault().post(new VoiceMessage("Weiter.", false));
            } else if (ratio >= 1.1 && ratio < 1.4) {
                EventBus.getDefault().post(new VoiceMessage("Beeile dich.", false));
            } else if (ratio > 1.4) {
                EventBus.getDefault().post(new VoiceMessage("Laufen.", false));
            }
        }
    }

    /**
     * Fires once per section and restarts both timers, so the first relative prompt and the first
     * summary wait another 30 seconds.
     */
    private void announceCardinalOnNewAssignement(GameData gameData) {
        // announce cardinal direction when starting a new assignement
        if (!geographicDirectionAnnounced) {
            EventBus.getDefault().post(new VoiceMessage(calcGeographicDirection(gameData.getCurrentLocation(), currentSection.getTarget().location), false));
            geographicDirectionAnnounced = true;
            lastDirectionAnnouncement = new Date().getTime();
            lastRatioAnnouncement = new Date().getTime();
        }
    }

    /**
     * Sections that don't wait for sync finish on entry. Wait-for-sync sections finish only when
     * their time has run out while the player is inside.
     */
    private void playerIsInsideTarget() {
        Log.d(TAG, "player is inside target");
        // player is inside target zone, we need to check for sections which wait for a synchronized start
        if (currentSection.getWaitForSync()) {
            // Holding the position until the section clock reaches zero completes the section.
            if (timeLeftSectionInMs <= 0)
                assignementAchieved();
            else if (targetReached) {
                // While holding, the remaining time is repeated every 15 seconds.
                if (((new Date().getTime() - targetReachedTime) / 1000) > 15) {
                    EventBus.getDefault().post(new VoiceMessage("Halte diese Position noch " + formatTimeInMinSec(timeLeftSectionInMs), false));
                    targetReachedTime = new Date().getTime();
                }
            } else {
                EventBus.getDefault().post(new VoiceMessage("Ziel erreicht. Halte diese Position.", true));
                targetReached = true;
                targetReachedTime = new Date().getTime();
                // Enlarges this section's zone by the additional distance, so the player can drift
                // that much further before counting as outside. The change is stored on the
                // Section object.
                currentSection.setProximityDistance(currentSection.getProximityDistance() + currentSection.getProximityDistanceAdditional());
            }
        } else
            assignementAchieved();
    }

    /**
     * The finishedAnnounce guard stops progress after endGame, which leaves the flag true. In
     * normal flow resetSection clears it again at once, so each call that passes the guard
     * advances one section. resetSection must come before incrementSectionNumber so the next
     * section starts with fresh announcements.
     */
    private void assignementAchieved() {
        Log.d(TAG, "assignementAchieved !!!");
        if (!finishedAnnounce) {
            finishedAnnounce = true;
            EventBus.getDefault().post(currentSection.getTextSectionAchieved());
            if (currentSection.getResetPlayer()) resetPlayer();
            this.resetSection();
            incrementSectionNumber();
        }
    }

    /**
     * The time-out branch handles an expired section. The other branch only refreshes ratio for
     * announceRatio.
     */
    private void announceIfTimeExpired() {

        if (timeLeftSectionInMs <= 0) {

            // A spoken warning at most every 20 seconds while over time.
            if ((((new Date().getTime() - lastTimeIsUpAnnounce) / 1000) > 20)) {
                lastTimeIsUpAnnounce = new Date().getTime();
                EventBus.getDefault().post(new VoiceMessage("Ziel nicht erreicht. Beeile dich!", false));
            }

            // do we need to Skip the section?
            if (timeLeftSectionInMs < (currentSection.getAutoSkipTimeInSec() * -1000)) {
                EventBus.getDefault().post(new VoiceMessage("Ziel nicht erreicht. Auftrag abgebrochen.", true));
                if (currentSection.getResetPlayer()) resetPlayer();
                this.resetSection();
                incrementSectionNumber();
            }

        } else {
            // calculate ratio distance/time - for walking range
            ratio = (double) (myDistanceToTarget * 1000) / (double) timeLeftSectionInMs;
        }
    }

    /**
     * Compares the current health with the health at start. No prompt is given when no start
     * parameters were recorded.
     */
    private void resetPlayer() {

        if (LgCom.gunStartParam != null) {
            // Health
            if (LgCom.curParam.health == LgCom.gunStartParam.health) {
                EventBus.getDefault().post(new VoiceMessage("Medkit nicht erforderlich.", false));
            } else {
                // Only this message carries the extra "RESET" argument; when health is unchanged
                // the player is only told no medkit is needed.
                EventBus.getDefault().post(new VoiceMessage("Ich habe ein Medkit für dich.", false, "RESET"));
            }

        }
    }


    /**
     * Runs once per section. During run&hide it speaks only the run&hide text with the time
     * remaining; afterwards it speaks the new assignment, its description and any section PTT
     * event.
     */
    private void announceNewAssignement() {


        if (!initialAnnounce) {

            if (runHideLeftInMs <= 0) {

                EventBus.getDefault().post(currentSection.getTextNewAssignement());
                EventBus.getDefault().post(currentSection.getTextAssignementDescription());

                if(currentSection.getPttEvent() != null) {
                    // A new PttEvent of the same type is posted, not the section's own event
                    // object.
                    EventBus.getDefault().post(new PttEvent(currentSection.getPttEvent().pttEventType));
                }

            } else {
                EventBus.getDefault().post(new VoiceMessage(currentSection.getTextRunHide().voiceText + " Noch " + formatTimeInMinSec(runHideLeftInMs) + " Zeit.", false));
            }

            initialAnnounce = true;

        }

    }

    /**
     * Builds one full map snapshot per pass: trace, walking distance, zone, target, own position,
     * timers, special objects, health and ammo, and other players.
     */
    private void updateMap(GameData gameData) {

        MapUpdateMessage msg = new MapUpdateMessage();
        msg.setGameName(gameData.getCurrentGame().getName());
        // The whole trace is summed again on every update, and the total is also written to the
        // TacDroidLog singleton.
        msg.setWalkingDistance(calcWalkingDistance());
        msg.setProximityDistance(currentSection.getProximityDistance());

        // paint the path
        msg.setLocTrace(locTrace);

        // if the section has a target, set properties
        if (currentSection.getTarget() != null) {
            msg.setTarget(currentSection.getTarget().location);
            msg.setDistance(myDistanceToTarget);
        }

        msg.setMyLocation(gameData.getCurrentLocation());
        // A section time of exactly zero is left unset in the message.
        if (timeLeftSectionInMs != 0)
            msg.setTimeLeftForSectionInSec((int) (timeLeftSectionInMs / 1000));

        // special objects
        for (SpecialObject specialObject : gameData.getCurrentGame().getSpecialObjects())
            msg.getSpecialObjects().add(specialObject);

        // Current Health Reading
        if (LgCom.curParam != null) {
            msg.setMyHealth(LgCom.curParam.health);
            msg.setMyAmmoInClip(LgCom.curParam.gT4AInClip);
        }

        // other players
        if(gameData.getOtherPlayers() != null)
            msg.setOtherPlayers(gameData.getOtherPlayers());

        // game duration
        if (timeLeftGameInMs != 0) {
            // Example: 150000 ms left gives 2 minutes and 30 seconds. Below one minute only the
            // seconds are filled in.
            if (timeLeftGameInMs > 60000)
                msg.setGameDurationMinutes((int) timeLeftGameInMs / 60000); // minutes forward
            else
                msg.setGameDurationMinutes(0);
            msg.setGameDurationSeconds((int) timeLeftGameInMs % 60000 / 1000); // seconds forward
        } else {
            msg.setGameDurationMinutes(0);
            msg.setGameDurationSeconds(0);
        }

        EventBus.getDefault().post(msg);
        Log.v(TAG, "Verschicke MapUpdateMessage.");
    }


    /**
     * An index past the last section clears currentSection and ends the game. The finishedAnnounce
     * check keeps that announcement from repeating while endGame's flag is still set.
     */
    private void getMyCurrentSection(GameData gameData) {
        Boolean foundSec = false;

        if (mySectionNumber >= mission.sections.size())
            foundSec = false;
        else {
            currentSection = mission.sections.get(mySectionNumber);
            foundSec = true;
            Log.d(TAG, "Aktuelle SECTION gefunden, Name: " + currentSection.name + " Text: " + currentSection.getTextAssignementDescription().voiceText);
        }

        if (!foundSec) {

            currentSection = null;
            Log.d(TAG, "Keine Aktuelle SECTION gefunden, Spielende.");

            if (!finishedAnnounce) {
                EventBus.getDefault().post(new VoiceMessage("Keine weiteren Aufträge. Spiel beendet.", true));
                endGame();
            }
        }
    }


    /**
     * Runs only on the first pass of a new game and only when run&hide is already over. It jumps
     * to the section whose cumulative end lies beyond the elapsed time.
     */
    private void checkResumeGame(GameData gameData) {
        // Backup Wiederaufnahme
        if (gameData.isNewGame()) {
            Log.d(TAG, "isNewGame ist true, wird jetzt false gesetzt");
            gameData.setNewGame(false);
            if (gameData.getRunHideAtStartInMs() <= 0) {
                Log.d(TAG, "Run&Hide ist 0, jetzt wird mySectionNumber bestimmt.");
                int tempDur = 0;
                int secCount = 0;

                // Example: durations 0, 300 and 300 s with 420 s elapsed give cumulative ends of
                // 0, 300 and 600. The first above 420 is index 2. If elapsed time exceeds every
                // section, the number stays unchanged.
                for (Section sec : mission.sections) {
                    tempDur += sec.getDurationInSec();
                    if (tempDur > timeSinceStartInMs / 1000) {
                        mySectionNumber = secCount;
                        EventBus.getDefault().post(new VoiceMessage("Nach Start eingestiegen, Sektionnummer " + mySectionNumber, true));
                        Log.d(TAG, "Nach Start eingestiegen! ");
                        return;
                    }
                    secCount++;
                }
            }
        }
    }

    private void calculateTime(GameData gameData) {
        // Section 0 is overwritten every pass with the run&hide length, so the section-time loops
        // see the current phase length.
        mission.sections.get(0).setDurationInSec((int) (gameData.getRunHideAtStartInMs() / 1000)); // RunHide ist erste Section
        timeSinceStartInMs = new Date().getTime() - gameData.getStartTime().getTime();
        Log.d(TAG, "timeSinceStart: " + timeSinceStartInMs / 1000);
        // Example: 120 s run&hide plus 1800 s game, with 300 s elapsed, leaves 1620 s.
        timeLeftGameInMs = (gameData.getRunHideAtStartInMs() + gameData.getGameDurationInMs()) - timeSinceStartInMs;
        Log.d(TAG, "timeLeftGame: " + timeLeftGameInMs / 1000);
    }

    /**
     * Returns false with no location, with a frozen position or with accuracy above 60 m. Returns
     * true with a warning at 15–60 m, and true otherwise. The first pass with no previous location
     * skips all accuracy checks. All three spoken warnings share one 15-second throttle.
     */
    private boolean checkGpsFix(GameData gameData, Location lastLocation) {

        boolean fixAvailable = false;


        if (gameData.getCurrentLocation() == null) {

            if (((new Date().getTime() - noLocationAnnounceTime) / 1000) > 15) {
                EventBus.getDefault().post(new VoiceMessage("Kein G P S", true));
                noLocationAnnounceTime = new Date().getTime();
                Log.d(TAG, "########### currentLocation = null! ################");
            }

        } else {

            // zwei identische Positionen hintereinander -> keine GPS Updates bekommen, Alarm
            if (lastLocation != null) {
                if ((gameData.getCurrentLocation().getLatitude() == lastLocation.getLatitude()) && (gameData.getCurrentLocation().getLongitude() == lastLocation.getLongitude())) {
                    Log.e(TAG, "GPS Position zweimal hintereinander identisch");

                    // Marking the current Location with 999 means a location already marked plays
                    // the alert sound only once.
                    if (gameData.getCurrentLocation().getAccuracy() != 999) {
                        SoundMessage sm = new SoundMessage();
                        sm.playSoundId = 5;
                        EventBus.getDefault().post(sm);
                    }

                    gameData.getCurrentLocation().setAccuracy(999);
                    return fixAvailable;

                } else if (gameData.getCurrentLocation().getAccuracy() > 60.0) {

                    if (((new Date().getTime() - noLocationAnnounceTime) / 1000) > 15) {
                        EventBus.getDefault().post(new VoiceMessage("G P S derzeit zu ungenau zur Navigation.", false));
                        noLocationAnnounceTime = new Date().getTime();
                        Log.d(TAG, "########### currentLocation accuracy > 60 ################");
                    }
                    return fixAvailable;
                }
                // accuracy > 15 meter?
                else if (gameData.getCurrentLocation().getAccuracy() > 15.0) {
                    if (((new Date().getTime() - noLocationAnnounceTime) / 1000) > 15) {
                        EventBus.getDefault().post(new VoiceMessage("G P S etwas ungenau.", false));
                        noLocationAnnounceTime = new Date().getTime();
                        Log.d(TAG, "########### currentLocation accuracy > 15 ################");
                    }
                    return true;
                }
            }
            fixAvailable = true;
        }
        return fixAvailable;
    }

    /**
     * Formats a duration in milliseconds for speech. Example: 95000 ms gives "Eine Minute 35
     * Sekunden", and 120 s or more collapses to "Mehrere Minuten".
     */
    private String formatTimeInMinSec(long runHideLeftInMs) {
        long temp = runHideLeftInMs / 1000;
        if (temp >= 60) {
            if (temp >= 120) {
                return " Mehrere Minuten";
            } else {
                return " Eine Minute " + (temp - 60) + " Sekunden";
            }
        } else {
            if (temp == 1) return " Eine Sekunde";
            else return (temp + " Sekunden");
        }
    }

    /**
     * The only synchronized member here; it is also called from inside navigate when a section
     * ends.
     */
    public synchronized void incrementSectionNumber() {
        mySectionNumber++;
        Log.d(TAG, "INCREMENT SECTION NUMBER auf " + mySectionNumber);
    }

    /**
     * Clears per-section announcement and progress flags only; section number, ratio and timers
     * are left as they are.
     */
    public void resetSection() {
        lastAnnounceLocation = null;
        geographicDirectionAnnounced = false;
        targetReached = false;
        initialAnnounce = false;
        finishedAnnounce = false;
        closeTargetAnnounced = false;
    }


    /**
     * Rewinds to section 0 but leaves finishedAnnounce true, which blocks assignementAchieved and
     * a repeated "no more assignments" message. It then posts the stop-game control message with
     * the text from the string resource.
     */
    private void endGame() {
        resetSection();
        finishedAnnounce = true;
        mySectionNumber = 0;
        ServiceControlMessage msg = new ServiceControlMessage(context.getString(R.string.stopGame));
        EventBus.getDefault().post(msg);
    }

    /**
     * An event fires once, when the section's whole seconds left fall to its threshold or below.
     * Example: 45999 ms counts as 45 s. A typed event triggers a Bluetooth action instead of
     * speech; setAsDescription replaces the text read on PTT.
     */
    private void checkForTimedEvent() {
        for (TimedEvent event : currentSection.timedEvents) {
            if (event.isActive() && ((timeLeftSectionInMs / 1000) <= event.getTimeLeftSection())) {
                event.setActive(false);
                if (event.isSetAsDescription())
                    currentSection.setTextAssignementDescription(new VoiceMessage(event.getMessage(), false));
                if (event.getType() != null) {
                    sendBtTodo(event.getType());
                } else {
                    if (event.getMessage() != null) {
                        EventBus.getDefault().post(new VoiceMessage(event.getMessage(), false));
                    }
                }
            }
        }
    }

    /**
     * Fires once per section, with the section's own flag as guard. Example: a switch-off time of
     * 10 deactivates when 10 seconds or less remain.
     */
    private void checkAutoSwitchOffTime() {

        if ((timeLeftSectionInMs / 1000) <= currentSection.getAutoSwitchOffTime()) {
            Log.d(TAG, "autoswitchofftime abgelaufen, autoswitchedoff: " + currentSection.getAutoSwitchedOff().toString());
            if (!currentSection.getAutoSwitchedOff()) {
                currentSection.setAutoSwitchedOff(true);

                Log.d(TAG, "autoswitchoff wird ausgeführt");
                sendBtTodo(BtTodo.DEACTIVATE);
            }

        }
    }

    /**
     * getInside is read before setInside(true) at the end, so within the branches it reflects the
     * previous pass. That lets entry be told apart from staying inside.
     */
    private void checkForSpecialObjects(Location pos, Game game) {

        if (game != null) {

            for (SpecialObject item : game.getSpecialObjects()) {

                // if we are within the radius
                if (pos.distanceTo(item.getLocation()) < item.getRadius()) {
                    // do we just entered the radius?
                    if (!item.getInside()) {
                        item.setTimeEntered(new Date().getTime());
                    }

                    // Radioactive zones warn on entry. After more than 7 seconds inside they deal
                    // damage and restart the timer, so damage repeats every 7 seconds or so.
                    if (item.getType().equals(SpecObjType.RADIOACTIVE)) {
                        if (item.getInside()) {
                            // wait 7 second, then do damage to player
                            if ((((new Date().getTime() - item.getTimeEntered()) / 1000)) > 7) {
                                SoundMessage msg = new SoundMessage();
                                msg.playSoundId = 1;
                                EventBus.getDefault().post(msg);
                                sendBtTodo(BtTodo.RADIOACTIVE_DAMAGE);
                                item.setTimeEntered(new Date().getTime());
                            }
                        } else {
                            SoundMessage msg = new SoundMessage();
                            msg.playSoundId = 1;
                            EventBus.getDefault().post(msg);
                            EventBus.getDefault().post(new VoiceMessage("Warnung. Radioaktive Strahlung.", false));
                        }
                    }

                    // A medkit is announced on entry only; while staying inside, its entry time
                    // restarts after each exposure interval.
                    if (item.getType().equals(SpecObjType.MED_KIT)) {
                        if (!item.getInside()) {
                            EventBus.getDefault().post(new VoiceMessage("Medizin gefunden", false));
                            item.setTimeEntered(new Date().getTime());
                        } else {
                            if ((((new Date().getTime() - item.getTimeEntered()) / 1000)) > item.getExposureTime()) {
                                item.setTimeEntered(new Date().getTime());
                            }
                        }
                    }

                    item.setInside(true);
                    // objectReached is only ever set here and stays true after the player leaves.
                    item.setObjectReached(true);
                }
                // we are outside the radius
                else {
                    item.setInside(false);
                }
            }

        }
    }



    /**
     * Null actions are ignored, so a timed event without a type never reaches this post.
     */
    private void sendBtTodo(BtTodo action) {
        if (action != null) {
            BtControlMessage msg = new BtControlMessage();
            msg.btTodo = action;
            EventBus.getDefault().post(msg);
            Log.d(TAG, "#### sendBtTodo: " + msg.btTodo.toString());
        }
    }


    /**
     * Turns the relative heading into speech after bringing it into -180..180. More than 30° up to
     * 140° gives a turn left or right, beyond 140° says to turn around, and within 30° says the
     * direction is fine. Example: 250 becomes -110, which gives "110 Grad nach links". Any null
     * input returns an empty string.
     */
    public String calcStringHeading(Location previousPosition, Location currentPosition, Location target) {
        String result = "";

        if (previousPosition != null && currentPosition != null && target != null) {

            try {
                int heading = calcHeading(previousPosition, currentPosition, target);
                // output how much degree the user should turn
                if (heading > 180)
                    heading -= 360;
                if (heading < -180)
                    heading += 360;
                if ((heading > 30) && (heading <= 140))
                    result = String.valueOf(heading) + " Grad nach rechts ";
                else if ((heading < -30) && (heading >= -140)) {
                    heading = (-heading);
                    result = String.valueOf(heading) + " Grad nach links ";
                } else if ((heading > 140) && (heading <= 180)) {
                    result = " Falsche Richtung drehe um ";
                } else if ((heading < -140) && (heading >= -180)) {
                    result = " Falsche Richtung drehe um ";
                } else {
                    result = "Richtung okay ";
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "calcStringHeading() Fehler: " + e.getLocalizedMessage());
            }
        }

        return result;
    }

    /**
     * Subtracts the bearing of the last movement from the bearing to the target. Both are Android
     * bearings in degrees east of true north, -180..180, so the raw result lies in -360..360, with
     * positive meaning clockwise. Any failure, such as a null previous position, yields 0.
     */
    public int calcHeading(Location previousPosition, Location currentPosition, Location target) {

        int result = 0;
        try {
            double myHeading = previousPosition.bearingTo(currentPosition);
            double targetHeading = currentPosition.bearingTo(target);
            double resultHeading = targetHeading - myHeading;
            result = (int) resultHeading;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "calcHeading() Fehler: " + e.getLocalizedMessage());
        }
        return result;

    }


    /**
     * Maps the bearing to one of eight 45° sectors centred on north. The ranges don't overlap, so
     * exactly one matches. Example: 80° gives east. A null input returns an empty string.
     */
    public String calcGeographicDirection(Location position, Location target) {
        String result = "";

        if (position != null && target != null) {
            double heading = position.bearingTo(target);
            if ((heading > -22.0) && (heading <= 22))
                result = " Gehe nach Norden.";
            if ((heading > 22.0) && (heading <= 67))
                result = " Gehe nach Nordost ";
            if ((heading > 67.0) && (heading <= 112))
                result = " Gehe nach Osten ";
            if ((heading > 112.0) && (heading <= 157))
                result = " Gehe nach Südost ";
            if ((heading > 157.0) || (heading <= -157))
                result = " Gehe nach süden ";
            if ((heading > -157.0) && (heading <= -112))
                result = " Gehe nach Südwest ";
            if ((heading > -112.0) && (heading <= -67))
                result = " Gehe nach Westen ";
            if ((heading > -67.0) && (heading <= -22))
                result = " Gehe nach Nordwest ";
        }
        return result;
    }

    /**
     * Total path length in meters over consecutive trace points, computed with
     * Location.distanceBetween, whose first result element is the distance. Fewer than two points
     * give 0.
     */
    private int calcWalkingDistance() {
        int result = 0;

        if (locTrace.size() > 1) {
            for (int i = 0; i < locTrace.size() - 1; i++) {
                LatLng startLoc = locTrace.get(i);
                LatLng endLoc = locTrace.get(i + 1);
                float[] res = new float[3];

                Location.distanceBetween(
                        startLoc.latitude,
                        startLoc.longitude,
                        endLoc.latitude,
                        endLoc.longitude,
                        res);

                // add up part distances
                result += res[0];

            }// for
        }

        TacDroidLog log = TacDroidLog.getInstance();
        log.setWalkingDistance(result);

        return result;
    }
}
