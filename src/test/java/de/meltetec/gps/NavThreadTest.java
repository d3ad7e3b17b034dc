/*
 * Checks single navigation passes of NavThread without the rest of the app running. Each test sets
 * up the GameData singleton and LgCom's static team number, places the player with at(), calls
 * navigate() once or a few times, and reads what the passes posted from the posted list, which the
 * test fills by registering itself on EventBus. Direction wording and Position serialization are
 * checked on their own.
 */
package de.meltetec.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Enums.BtTodo;
import de.meltetec.gps.Enums.GameName;
import de.meltetec.gps.Enums.PosName;
import de.meltetec.gps.Games.Game;
import de.meltetec.gps.Games.GameData;
import de.meltetec.gps.Games.Position;
import de.meltetec.gps.Games.Section;
import de.meltetec.gps.Games.TimedEvent;
import de.meltetec.gps.GunData.LgCom;
import de.meltetec.gps.GunData.LgCurrentParameter;
import de.meltetec.gps.GunData.LgStartParameter;
import de.meltetec.gps.Messages.BtControlMessage;
import de.meltetec.gps.Messages.ServiceControlMessage;
import de.meltetec.gps.Messages.SoundMessage;
import de.meltetec.gps.Messages.VoiceMessage;
import de.meltetec.gps.Threads.NavThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import phone.Phone;

/** The rules of one navigation pass, for team 1 of HS_SHRT1N (first target HS_SPAWN_WEST). */
@RunWith(RobolectricTestRunner.class)
public class NavThreadTest {
    private final List<Object> posted = new ArrayList<>();
    private GameData gameData;
    private NavThread nav;

    public void onEvent(VoiceMessage msg) {
        posted.add(msg.voiceText);
    }

    public void onEvent(ServiceControlMessage msg) {
        posted.add(msg.getAction().toString());
    }

    public void onEvent(BtControlMessage msg) {
        posted.add(msg.btTodo);
    }

    public void onEvent(SoundMessage msg) {
        posted.add("sound " + msg.playSoundId);
    }

    @Before
    public void newGame() throws Exception {
        Phone.newProcess();
        EventBus.getDefault().register(this);
        gameData = GameData.getInstance();
        gameData.games = new Game(GameName.HS_SHRT1N).createDemoGames();
        // Index 2 of the demo games is the game these tests navigate in, with 20 s of run-and-hide
        // and 600000 ms, ten minutes, of play, started now.
        gameData.setCurrentGame(gameData.games.get(2));
        LgCom.setMyTeamNr(1);
        gameData.setRunHideAtStartInMs(20000);
        gameData.setGameDurationInMs(600000);
        started(0);
        nav = new NavThread(RuntimeEnvironment.getApplication());
    }

    private void started(int secondsAgo) {
        // Moves the start back: started(25) puts the game 5 s past the 20 s run-and-hide,
        // started(700) 100 s past the ten-minute duration.
        gameData.setStartTime(new Date(System.currentTimeMillis() - secondsAgo * 1000L));
    }

    private void at(double lat, double lon, float accuracy) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        gameData.setCurrentLocation(location);
    }

    /**
     * Locations without accuracy, for the direction methods that only compare coordinates.
     */
    private static Location loc(double lat, double lon) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Test
    public void enteringTheZoneDuringRunAndHideHoldsThePosition() {
        // The first fix lies outside the target zone during run-and-hide, so the player is sent to
        // the start position with a remaining time and a direction; the second lies inside it and
        // only gets the order to hold.
        at(48.26780, 11.59840, 5);
        nav.navigate();
        assertTrue(posted.toString(), posted.get(0).toString().startsWith("Gehe zur Startposition um deinen ersten Auftrag zu erhalten. Noch "));
        assertTrue(posted.contains(" Gehe nach süden "));
        assertFalse(posted.contains("Ziel erreicht. Halte diese Position."));
        at(48.267420, 11.598171, 5);
        nav.navigate();
        assertTrue(posted.contains("Ziel erreicht. Halte diese Position."));
    }

    @Test
    public void aSectionIsAchievedWhenRunAndHideIsOverInsideTheZone() {
        // Inside the zone 5 s after run-and-hide has ended, the section counts as achieved; the
        // next pass, with a barely changed fix, announces the next assignment and reads its text.
        started(25);
        at(48.267420, 11.598171, 5);
        nav.navigate();
        assertTrue(posted.toString(), posted.contains("Auftrag erfüllt"));
        at(48.267421, 11.598172, 5);
        nav.navigate();
        assertTrue(posted.toString(), posted.contains("Neuer Auftrag."));
        assertTrue(posted.toString(), posted.contains("Schleiche dich ungesehen an den Hügel"));
    }

    @Test
    public void theGameEndsWhenTimeIsUpOrNoSectionIsLeft() {
        // Time-up is the first thing posted, together with the stopGame action.
        started(700);
        at(48.26780, 11.59840, 5);
        nav.navigate();
        assertEquals("Spielzeit ist aus.", posted.get(0));
        assertTrue(posted.contains("stopGame"));

        posted.clear();
        started(0);
        NavThread last = new NavThread(RuntimeEnvironment.getApplication());
        // Three increments leave team 1 with no section, and that pass ends the game without
        // posting the navigation error text.
        for (int i = 0; i < 3; i++) last.incrementSectionNumber();
        last.navigate();
        assertEquals("Keine weiteren Aufträge. Spiel beendet.", posted.get(0));
        assertTrue(posted.contains("stopGame"));
        assertFalse(posted.toString(), posted.contains("Fehler in der Funktion Navigieren."));
    }

    @Test
    public void theStartSectionOfTeam2InTheTestGameDoesNotResetThePlayer() {
        gameData.setCurrentGame(gameData.games.get(8)); // HS_TEST1N, team 2 starts at HS_SPAWN_EAST
        LgCom.setMyTeamNr(2);
        // Fresh start and current gun parameters on LgCom's static fields for team 2; achieving
        // its start section must post no medkit message.
        LgCom.gunStartParam = new LgStartParameter();
        LgCom.curParam = new LgCurrentParameter();
        started(25);
        at(48.268276, 11.599160, 5);
        nav.navigate();
        assertTrue(posted.toString(), posted.contains("Auftrag erfüllt"));
        assertFalse(posted.toString(), posted.contains("Medkit nicht erforderlich."));
    }

    @Test
    public void pushToTalkReadsTheAssignmentOfASectionWithoutTarget() {
        at(48.26780, 11.59840, 5);
        nav.navigate();
        Section section = gameData.getCurrentGame().getMyMission(1).sections.get(0);
        // Turns the first section into one without target or navigation, then asks for the
        // assignment; the next pass reads it and clears the request.
        section.setTarget(null);
        section.setNavigate(false);
        gameData.setReadAssignement(true);
        at(48.26781, 11.59841, 5);
        nav.navigate();
        assertTrue(posted.toString(), posted.contains("Dein Auftrag:"));
        assertFalse(gameData.getReadAssignement());
    }

    @Test
    public void aPositionKeepsItsCoordinatesThroughSerialization() throws Exception {
        // Builds the demo positions, takes HS_Huegel and sends it through Java serialization; the
        // copy must keep its name and coordinates to within 1e-9 degrees.
        Position huegel = new Position(PosName.posHelper).getPosition(PosName.HS_Huegel, new Position(PosName.posHelper).createDemoPositions());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(huegel);
        }
        Position copy = (Position) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(PosName.HS_Huegel, copy.name);
        assertEquals(48.267557, copy.location.getLatitude(), 1e-9);
        assertEquals(11.598852, copy.location.getLongitude(), 1e-9);
    }

    @Test
    public void gpsThatIsMissingTooInaccurateOrStaleIsReported() {
        // Before any at() call no location is set, and the pass reports missing GPS.
        new NavThread(RuntimeEnvironment.getApplication()).navigate();
        assertTrue(posted.contains("Kein G P S"));
        at(48.26780, 11.59840, 5);
        nav.navigate();
        posted.clear();
        // A fix with 80 m accuracy is refused as too inaccurate for navigation.
        at(48.26770, 11.59830, 80);
        nav.navigate();
        assertTrue(posted.toString(), posted.contains("G P S derzeit zu ungenau zur Navigation."));
        posted.clear();
        // A pass with no new location since the last one plays sound 5 and sets the stored
        // accuracy to 999; a further pass with still the same location stays silent.
        nav.navigate();
        assertTrue(posted.toString(), posted.contains("sound 5"));
        assertEquals(999, gameData.getCurrentLocation().getAccuracy(), 0);
        posted.clear();
        nav.navigate();
        assertFalse("the stale sound plays once", posted.contains("sound 5"));
    }

    @Test
    public void aTimedEventFiresOnce() {
        // Two events due after 100 ms, one spoken and one for the gun, on the first section; over
        // two passes each must be posted exactly once.
        gameData.getCurrentGame().getMyMission(1).sections.get(0).timedEvents.add(new TimedEvent("Gleich geht es los.", 100L));
        gameData.getCurrentGame().getMyMission(1).sections.get(0).timedEvents.add(new TimedEvent(BtTodo.NEARMISS, 100L, 0));
        at(48.26780, 11.59840, 5);
        nav.navigate();
        at(48.26781, 11.59841, 5);
        nav.navigate();
        assertEquals(1, posted.stream().filter("Gleich geht es los."::equals).count());
        assertEquals(1, posted.stream().filter(BtTodo.NEARMISS::equals).count());
    }

    @Test
    public void directionsAreCardinalAndTurns() {
        Location here = loc(48.0, 11.0);
        // The cardinal strings differ in case, spacing and trailing period, so they are compared
        // exactly.
        assertEquals(" Gehe nach Norden.", nav.calcGeographicDirection(here, loc(48.01, 11.0)));
        assertEquals(" Gehe nach Osten ", nav.calcGeographicDirection(here, loc(48.0, 11.01)));
        assertEquals(" Gehe nach süden ", nav.calcGeographicDirection(here, loc(47.99, 11.0)));
        assertEquals(" Gehe nach Südwest ", nav.calcGeographicDirection(here, loc(47.99, 10.985)));
        Location before = loc(47.999, 11.0); // walking north
        // The heading compares the walking direction from before to here with the direction to the
        // target: straight ahead is okay, a target due east or west is about 90 degrees right or
        // left, allowing 89 for rounding, and one behind means turn around.
        assertEquals("Richtung okay ", nav.calcStringHeading(before, here, loc(48.01, 11.0)));
        assertTrue(nav.calcStringHeading(before, here, loc(48.0, 11.01)).matches("(89|90) Grad nach rechts "));
        assertTrue(nav.calcStringHeading(before, here, loc(48.0, 10.99)).matches("(89|90) Grad nach links "));
        assertEquals(" Falsche Richtung drehe um ", nav.calcStringHeading(before, here, loc(47.99, 11.0)));
    }
}
