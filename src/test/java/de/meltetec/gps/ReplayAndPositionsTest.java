/*
 * Plays a short game through the screen, stops it so a game log is written, and replays that log
 * through the load button, also feeding a file that is no log and a path with no file. A second
 * test checks the exchange with the game's server: this phone's position and other players'
 * positions go up, the list of OtherPlayer comes back into GameData and the map colours the
 * players by team.
 */
package de.meltetec.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Games.GameData;
import de.meltetec.gps.Messages.ServiceControlMessage;
import de.meltetec.gps.POJO.OtherPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phone.Phone;
import phone.ShadowGunDevice;

/** Replaying a game log, and exchanging positions with the game's server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGunDevice.class)
public class ReplayAndPositionsTest {
    private final Phone phone = new Phone();

    @After
    public void shutDown() {
        phone.shutDown();
    }

    @Test
    public void aGameLogIsReplayedToItsEnd() throws Exception {
        phone.start();
        phone.act("gun 1");
        phone.act("gps 48.26780 11.59840 6");
        phone.act("tap btnStart");
        phone.act("wait 5");
        // Moves into the target zone during the game, so the replay later has a zone arrival to
        // repeat.
        phone.act("gps 48.26745 11.59818 5");
        phone.act("wait 5");
        phone.act("tap btnStop");
        phone.act("yes");
        // Stopping writes the log, and the end of its file name shows up in the text after the
        // wait.
        assertTrue(phone.act("wait 6").contains("_tacdroidlog.txt"));

        phone.act("tap btnLoadGameLog");
        // Leaving the picker with back starts no replay: nothing is spoken and no simulation is
        // set.
        assertFalse(phone.act("back").contains("says:"));
        assertFalse(GameData.getInstance().isSimulation());

        phone.act("tap btnLoadGameLog");
        // The first file is the log just written; the replay speaks the same navigation messages
        // in order and ends with the game end, leaving no game running.
        String replay = phone.act("pick 1") + phone.act("wait 22");
        assertTrue(GameData.getInstance().isSimulation());
        assertTrue(replay, replay.contains("says: Gehe zur Startposition um deinen ersten Auftrag zu erhalten."));
        assertTrue(replay, replay.contains("says: Ziel erreicht. Halte diese Position."));
        assertTrue(replay, replay.indexOf("says: Spiel beendet.") > replay.indexOf("says: Ziel erreicht."));
        assertFalse(GameData.getInstance().isGameRunning());
    }

    @Test
    public void aFileThatCannotBeReadAsAGameLogEndsTheReplayAtOnce() throws Exception {
        phone.start();
        // A text file that holds no game log is offered in the picker.
        Files.write(new File(Environment.getExternalStorageDirectory(), "notiz.txt").toPath(), "keine Daten".getBytes(StandardCharsets.UTF_8));
        phone.act("tap btnLoadGameLog");
        phone.act("pick 1");
        phone.act("wait 6");
        assertFalse(GameData.getInstance().isGameRunning());

        // Posting the replay action directly with a file that does not exist must also leave no
        // game running.
        ServiceControlMessage replay = new ServiceControlMessage(RuntimeEnvironment.getApplication().getString(R.string.simulate_game));
        replay.setTacDroidLogFile(new File(Environment.getExternalStorageDirectory(), "fehlt.txt"));
        EventBus.getDefault().post(replay);
        phone.act("wait 6");
        assertFalse(GameData.getInstance().isGameRunning());
    }

    @Test
    public void positionsGoToTheServerAndOtherPlayersComeBackToTheMap() throws Exception {
        phone.start();
        phone.act("gps 48.26780 11.59840 6");
        phone.act("player Bert 2 48.26760 11.59860");
        phone.act("wait 7");
        List<OtherPlayer> players = GameData.getInstance().getOtherPlayers();
        // Two players come back: the other phone and this one, which uploads under the name
        // "unbekannt" because no gun has given it a player name.
        assertEquals(2, players.size());
        // the phone's first upload may reach the server before Bert's
        Map<String, String> latitudes = new HashMap<>();
        for (OtherPlayer player : players) latitudes.put(player.getName(), player.getLat());
        assertEquals("48.26760", latitudes.get("Bert"));
        // The latitudes stay the server's text: the other phone's is posted with a trailing zero
        // and keeps it, while this phone's own fix comes back without it.
        assertEquals("48.2678", latitudes.get("unbekannt"));

        phone.act("menu action_map");
        // the other phones post every 5 s; the map shows what the last upload brought back
        for (int i = 0; i < 2; i++) {
            phone.act("player Anna 1 48.26790 11.59850");
            phone.act("player Bert 2 48.26760 11.59860");
            phone.act("wait 5");
        }
        GoogleMap map = ((SupportMapFragment) ((FragmentActivity) phone.front()).getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMap();
        Map<String, Integer> colors = new HashMap<>();
        // Circles are keyed by the text of their centre, so each player's colour is found by
        // position: team 1 green, team 2 red.
        for (CircleOptions circle : map.getCircles()) colors.put(circle.getCenter().toString(), circle.getFillColor());
        assertEquals(map.toString(), Integer.valueOf(Color.GREEN), colors.get("48.2679,11.5985"));
        assertEquals(map.toString(), Integer.valueOf(Color.RED), colors.get("48.2676,11.5986"));
    }
}
