/*
 * Drives the whole app through a Phone helper that takes short text commands (start, choose a gun,
 * give a GPS fix, tap a button, wait, answer a dialog, press push-to-talk) and returns what the
 * user would notice as lines such as "says:", "toast:" or "gun:". Each test plays one situation
 * against the ShadowGunDevice gun and checks those lines together with the GameData singleton.
 * Some tests post EventBus messages directly to reach the gun, voice and push-to-talk handling
 * without going through the screen.
 */
package de.meltetec.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Enums.BtTodo;
import de.meltetec.gps.Games.GameData;
import de.meltetec.gps.Messages.BtControlMessage;
import de.meltetec.gps.Messages.PttButtonMessage;
import de.meltetec.gps.Messages.VoiceMessage;
import de.meltetec.gps.Service.BackgroundService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import phone.Phone;
import phone.ShadowGunDevice;

/** A game against the stand-in gun, as the user plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGunDevice.class)
public class GameTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own Phone.
     */
    private final Phone phone = new Phone();

    @After
    public void shutDown() {
        // Runs after every test, also after a failing one, so each test ends by shutting down what
        // it started.
        phone.shutDown();
    }

    /** Starts the app with gun 1 chosen and a fix given, and taps start; returns what was noticed. */
    private String startGame() throws Exception {
        // Chooses gun 1 and gives a fix before the tap; tests that need no fix or another mission
        // set things up themselves and call tapStartAndWait.
        phone.start();
        phone.act("gun 1");
        phone.act("gps 48.26780 11.59840 6");
        return tapStartAndWait(4);
    }

    private String tapStartAndWait(int seconds) throws Exception {
        // Concatenating both results lets a check find a message whether it appeared at the tap or
        // during the wait.
        return phone.act("tap btnStart") + phone.act("wait " + seconds);
    }

    @Test
    public void aGameStartsAgainstTheGunAndASecondStartIsRefused() throws Exception {
        String noticed = startGame();
        assertTrue(noticed, noticed.contains("says: Kommunikation mit Laser hergestellt."));
        assertTrue(noticed, noticed.contains("says: Hallo Tester"));
        assertTrue(GameData.getInstance().isGameRunning());
        assertEquals("HS_SHRT1N", GameData.getInstance().getCurrentGame().getName());
        // 600000 ms is ten minutes; the run-and-hide time is only checked to lie above 10 s and at
        // most 20 s.
        assertEquals(600000, GameData.getInstance().getGameDurationInMs());
        long runHide = GameData.getInstance().getRunHideAtStartInMs();
        assertTrue(String.valueOf(runHide), runHide > 10000 && runHide <= 20000);
        // A second tap while the game runs is answered with a toast at once, without any wait.
        assertTrue(phone.act("tap btnStart").contains("toast: Spiel läuft bereits!"));
    }

    @Test
    public void startTablesThatFailAtFirstAreFetchedAgainAndTheGameStarts() throws Exception {
        phone.start();
        // The gun leaves its first mission request unanswered; the game still starting within five
        // seconds shows that the request is sent again.
        phone.gun.unansweredMissionRequests = 1;
        phone.act("gun 1");
        String noticed = tapStartAndWait(5);
        assertTrue(noticed, noticed.contains("says: Hallo Tester"));
        assertEquals("HS_SHRT1N", GameData.getInstance().getCurrentGame().getName());
    }

    @Test
    public void anUnknownMissionEndsTheGame() throws Exception {
        phone.start();
        // Makes the gun report a mission table the app has no data for; the same command also sets
        // the team number the gun reports, as the team test below uses.
        phone.act("laser XX_UNKNOWN 1 Tester");
        phone.act("gun 1");
        String noticed = tapStartAndWait(5);
        assertTrue(noticed, noticed.contains("says: Daten für diese Mission nicht verfügbar."));
        assertTrue(noticed, noticed.contains("gun: disconnected"));
        assertFalse(GameData.getInstance().isGameRunning());
    }

    @Test
    public void noGunAnswersAtGun2() throws Exception {
        phone.start();
        phone.act("gun 2");
        String noticed = tapStartAndWait(2);
        // Nothing answers at gun 2, so no game is picked and getCurrentGame stays null.
        assertTrue(noticed, noticed.contains("says: Kommunikation zum Laser nicht möglich."));
        assertNull(GameData.getInstance().getCurrentGame());
    }

    @Test
    public void anOldGunOrAGameNotReleasedEndsTheGame() throws Exception {
        phone.start();
        // The same running app is started twice: first the software variant is refused as
        // outdated, then with variant 0x80 passing, a game state of 0 is refused.
        phone.gun.softwareVariant = 0x70;
        phone.act("gun 1");
        String noticed = tapStartAndWait(5);
        assertTrue(noticed, noticed.contains("says: Dein Laser ist veraltet."));
        assertFalse(GameData.getInstance().isGameRunning());

        phone.gun.softwareVariant = 0x80;
        phone.gun.gameState = 0;
        noticed = tapStartAndWait(5);
        assertTrue(noticed, noticed.contains("says: Mission nicht von Basis freigegeben."));
        assertFalse(GameData.getInstance().isGameRunning());
    }

    @Test
    public void aPlayerOutsideTeamsOneToFourCannotPlay() throws Exception {
        phone.start();
        // Team 5 with a valid fix, so the refusal comes from the team check and not from GPS.
        phone.act("laser HS_SHRT1N_DEMO 5 Tester");
        phone.act("gun 1");
        phone.act("gps 48.26780 11.59840 6");
        String noticed = tapStartAndWait(10);
        assertTrue(noticed, noticed.contains("says: Du gehörst nicht zu Team eins bis vier. Keine Spielteilnahme möglich."));
        assertFalse(GameData.getInstance().isGameRunning());
    }

    @Test
    public void gunActionsChangeTheGunsValues() throws Exception {
        startGame();
        // an utterance that finishes with HIT sends HIT to the gun
        EventBus.getDefault().post(new VoiceMessage("Treffer.", false, "HIT"));
        String noticed = phone.act("wait 2");
        // The gun starts at health 10, so one hit leaves 9.
        assertEquals(9, phone.gun.health());
        assertTrue(noticed, noticed.contains("gun: sound 0x64 0x00"));

        BtControlMessage medkit = new BtControlMessage();
        medkit.btTodo = BtTodo.MEDKIT;
        EventBus.getDefault().post(medkit);
        noticed = phone.act("wait 2");
        assertEquals(10, phone.gun.health()); // 9 + 3, capped at the start health
        assertTrue(noticed, noticed.contains("gun: sound 0x8f 0x08"));

        BtControlMessage deactivate = new BtControlMessage();
        deactivate.btTodo = BtTodo.DEACTIVATE;
        EventBus.getDefault().post(deactivate);
        // Deactivating drops health to 0 and the app then announces the failure of the weapon
        // system; five seconds leave room for that message.
        noticed = phone.act("wait 5");
        assertEquals(0, phone.gun.health());
        assertTrue(noticed, noticed.contains("says: Waffensystem ausgefallen."));
    }

    @Test
    public void voiceSplitsAtPausesAndSkipSectionArmsThePushToTalkButton() throws Exception {
        phone.start();
        // The CCC marker splits an utterance into two spoken parts and keeps the spaces on both
        // sides of it; with the second argument true the same text is spoken whole.
        EventBus.getDefault().post(new VoiceMessage("Erst das. CCC Dann das.", false));
        String noticed = phone.act("wait 0.1");
        assertTrue(noticed, noticed.contains("says: Erst das. \nsays:  Dann das.\n"));
        EventBus.getDefault().post(new VoiceMessage("Sofort. CCC Alles.", true));
        assertTrue(phone.act("wait 0.1").contains("says: Sofort. CCC Alles.\n"));

        // SKIP_SECTION arms the push-to-talk button: the next press beeps and sets skipSection
        // instead of asking for the assignment.
        EventBus.getDefault().post(new VoiceMessage("Drücke den Knopf.", false, "SKIP_SECTION"));
        phone.act("wait 0.1");
        EventBus.getDefault().post(new PttButtonMessage(true));
        assertTrue(phone.act("wait 0.1").contains("sound: positive_beep"));
        assertTrue(GameData.getInstance().getSkipSection());
        assertFalse(GameData.getInstance().getReadAssignement());
        // not armed: the press asks for the assignment
        EventBus.getDefault().post(new PttButtonMessage(true));
        // Checked with no wait after the post, so the flag is already set when post returns.
        assertTrue(GameData.getInstance().getReadAssignement());
    }

    @Test
    public void thePushToTalkButtonOfTheGunReadsTheAssignment() throws Exception {
        startGame();
        // A small move and six seconds of navigation come before the gun's own push-to-talk button
        // is pressed; nine seconds cover the beep and the spoken assignment.
        phone.act("gps 48.26770 11.59830 6");
        phone.act("wait 6");
        String noticed = phone.act("ptt") + phone.act("wait 9");
        assertTrue(noticed, noticed.contains("sound: positive_beep"));
        assertTrue(noticed, noticed.contains("says: Dein Auftrag:"));
    }

    @Test
    public void stopAsksAndWritesTheGameLog() throws Exception {
        startGame();
        phone.act("wait 5");
        phone.act("tap btnStop");
        // Answering no keeps the game running and speaks nothing.
        assertFalse(phone.act("no").contains("says:"));
        assertTrue(GameData.getInstance().isGameRunning());
        phone.act("tap btnStop");
        String noticed = phone.act("yes") + phone.act("wait 6");
        assertTrue(noticed, noticed.contains("says: Spiel beendet."));
        assertTrue(noticed, noticed.contains("gun: disconnected"));
        // Ending writes exactly one log file into the tacdroid folder on external storage, holding
        // the mission table, player name and last hit from the gun as JSON-style fields.
        File[] logs = new File(Environment.getExternalStorageDirectory(), "tacdroid").listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("\"missionTable\":\"HS_SHRT1N_DEMO\""));
        assertTrue(log, log.contains("\"myPlayerName\":\"Tester"));
        assertTrue(log, log.contains("\"lastHitBy\":\"koana\""));
    }

    @Test
    public void exitStopsTheServiceAndGoesHome() throws Exception {
        phone.start();
        phone.act("tap btnExit");
        String noticed = phone.act("yes");
        assertTrue(noticed, noticed.contains("toast: Service gestoppt"));
        assertTrue(noticed, noticed.contains("home screen"));
        // After exit neither the service nor any activity is left.
        assertNull(phone.service());
        assertNull(phone.front());
    }

    @Test
    public void theServiceStopsBeforeItsLocationClientHasConnected() throws Exception {
        Phone.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The service is built but not started, and onCreate and onDestroy are called by hand; the
        // toast shows that onDestroy finishes even though the location client never connected.
        BackgroundService service = Robolectric.buildService(BackgroundService.class).get();
        // both before the main looper runs again, so before the client has connected
        service.onCreate();
        service.onDestroy();
        assertEquals("Service gestoppt", ShadowToast.getTextOfLatestToast());
    }
}
