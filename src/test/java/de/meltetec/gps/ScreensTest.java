/*
 * Checks the main screen, gun choice, GPS display, result dialog and map screen through the Phone
 * helper, reading views of the front activity, the TACDROID shared preferences and the GameData
 * and TacDroidLog singletons. The map test posts a MapUpdateMessage directly and then counts and
 * inspects the circles, markers and lines the map received.
 */
package de.meltetec.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Games.GameData;
import de.meltetec.gps.Logs.TacDroidLog;
import de.meltetec.gps.Messages.MapUpdateMessage;
import de.meltetec.gps.POJO.OtherPlayer;
import de.meltetec.gps.POJO.TacDroidSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import phone.Phone;
import phone.ShadowGunDevice;

/** The main screen, choosing a gun, a GPS fix, the results and the map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGunDevice.class)
public class ScreensTest {
    private final Phone phone = new Phone();

    @After
    public void shutDown() {
        phone.shutDown();
    }

    /**
     * Reads a TextView of whatever activity is in front; if the id is not on that screen,
     * findViewById gives null and this throws.
     */
    private String text(int id) {
        return ((TextView) phone.front().findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenListsTheGunsAndShowsTheSavedSerial() throws Exception {
        // A serial saved before start must come back as the spinner selection, the serial text,
        // the title and the GameData value; commit writes it before start runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("TACDROID", Context.MODE_PRIVATE).edit()
                .putInt("gunSerial", 5).commit();
        String shown = phone.start();
        Spinner guns = (Spinner) phone.front().findViewById(R.id.spinnerGunsAvailable);
        // The spinner has 234 entries and its position equals the serial, here 5.
        assertEquals(234, guns.getCount());
        assertEquals(5, guns.getSelectedItemPosition());
        assertEquals("5", text(R.id.txtGunSerial));
        assertTrue(shown, shown.startsWith("screen: TacDroid 5"));
        assertEquals(5, GameData.getInstance().getGunSerial());
    }

    @Test
    public void mainScreenAsksForBluetoothWhileItIsOff() throws Exception {
        phone.start();
        // Bluetooth is turned off after start; switching to the map and back makes the main screen
        // ask for it again, and the answer yes turns it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        String noticed = phone.act("menu action_map") + phone.act("menu action_main");
        assertTrue(noticed, noticed.contains("Bluetooth asked to turn on: yes"));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void choosingAGunSavesItAndHandsItToTheService() throws Exception {
        phone.start();
        phone.act("gun 2");
        // Choosing gun 2 stores both the serial and the gun's Bluetooth address, the latter under
        // the key btAdress, and hands both to GameData; after a restart the spinner still shows
        // gun 2.
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("TACDROID", Context.MODE_PRIVATE).getInt("gunSerial", 0));
        assertEquals("00:12:6F:09:8A:48", RuntimeEnvironment.getApplication().getSharedPreferences("TACDROID", Context.MODE_PRIVATE).getString("btAdress", null));
        assertEquals(2, GameData.getInstance().getGunSerial());
        assertEquals("00:12:6F:09:8A:48", GameData.getInstance().getBtAddress());
        phone.shutDown();
        phone.start();
        assertEquals(2, ((Spinner) phone.front().findViewById(R.id.spinnerGunsAvailable)).getSelectedItemPosition());
    }

    @Test
    public void aGpsFixReachesGameDataAndTheMainScreen() throws Exception {
        phone.start();
        phone.act("gun 1");
        phone.act("gps 48.2675 11.5981 12");
        Location location = GameData.getInstance().getCurrentLocation();
        assertEquals(48.2675, location.getLatitude(), 1e-9);
        assertEquals(11.5981, location.getLongitude(), 1e-9);
        // An accuracy of 12 is kept as the text 12.0 and shown as 12.0m; the same location also
        // lands in TacDroidSettings.
        assertEquals("12.0", GameData.getInstance().getGpsAccuracy());
        assertEquals(location, TacDroidSettings.getInstance().getLocation());
        assertEquals("12.0m", text(R.id.txtGpsAccuracyText));
        assertEquals("1", text(R.id.txtGunSerial));
        assertEquals(GameData.getInstance().getLastLocationUpdate(), text(R.id.txtLastLocation));
    }

    @Test
    public void resultsDialogShowsTheGameLog() throws Exception {
        phone.start();
        TacDroidLog log = TacDroidLog.getInstance();
        // The values are set straight on the log singleton; ResultFragment reads them when the tap
        // creates the dialog.
        log.setMyPlayerName("Tester");
        log.setMyTeamName("Blau");
        log.setMyGunId(7);
        log.setWalkingDistance(123);
        log.setLastHitBy("koana");
        log.setStartTime(new Date(0));
        String shown = phone.act("tap btnResult");
        // ResultFragment joins the start time with +, so the check looks for Date.toString of the
        // same date.
        for (String value : Arrays.asList("Tester", "Blau", "7", "123m", "koana", new Date(0).toString())) {
            assertTrue(shown, shown.contains(value));
        }
    }

    @Test
    public void mapScreenShowsWhatAMapUpdateHolds() throws Exception {
        phone.start();
        phone.act("menu action_map");
        MapUpdateMessage msg = new MapUpdateMessage();
        msg.setWalkingDistance(35);
        msg.setMyHealth((byte) 9);
        msg.setDistance(120);
        msg.setMyAmmoInClip((byte) 30);
        msg.setTimeLeftForSectionInSec(95);
        msg.setGameName("HS_SHRT1N");
        msg.setGameDurationMinutes(9);
        msg.setGameDurationSeconds(50);
        Location me = new Location("gps");
        me.setLatitude(48.2674);
        me.setLongitude(11.5981);
        Location target = new Location("target");
        target.setLatitude(48.2675);
        target.setLongitude(11.5988);
        msg.setMyLocation(me);
        msg.setTarget(target);
        msg.setProximityDistance(0);
        List<OtherPlayer> players = new ArrayList<>();
        players.add(player("Anna", "1", System.currentTimeMillis()));
        players.add(player("Bert", "2", System.currentTimeMillis()));
        // The third player's time lies 11 s back, which makes the map draw it grey instead of in
        // its team colour.
        players.add(player("Carl", "1", System.currentTimeMillis() - 11000));
        msg.setOtherPlayers(players);
        EventBus.getDefault().post(msg);

        // Checked with no wait after the post, so the views are already updated when post returns.
        assertEquals("9", text(R.id.tvHealth));
        assertEquals("120", text(R.id.tvDistance));
        assertEquals("30", text(R.id.tvInClip));
        assertEquals("95", text(R.id.tvTimeLeft));
        assertEquals("35m", text(R.id.tvWalkDistance));
        assertEquals("HS_SHRT1N", text(R.id.tvGameName));
        assertEquals("9", text(R.id.tvGameDurationMin));
        assertEquals("50", text(R.id.tvGameDurationSec));
        GoogleMap map = ((SupportMapFragment) ((FragmentActivity) phone.front()).getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMap();
        List<CircleOptions> circles = map.getCircles();
        // target zone (8 m when no proximity is given), own position, then the three players
        assertEquals(5, circles.size());
        assertEquals(8, circles.get(0).getRadius(), 0);
        assertEquals(0x55FF0000, circles.get(0).getFillColor());
        // The second circle is this player's own position, placed at the latitude given in the
        // message.
        assertEquals(48.2674, circles.get(1).getCenter().latitude, 1e-9);
        // Team 1 green, team 2 red, then the stale team 1 player grey, in the order of the list.
        assertEquals(Color.GREEN, circles.get(2).getFillColor());
        assertEquals(Color.RED, circles.get(3).getFillColor());
        assertEquals(Color.GRAY, circles.get(4).getFillColor());
        assertEquals(3, map.getMarkers().size());
        assertEquals(1, map.getPolylines().size());
    }

    /**
     * All test players share one position, so the map checks tell them apart by order and colour
     * rather than by centre.
     */
    private static OtherPlayer player(String name, String team, long time) {
        OtherPlayer player = new OtherPlayer();
        player.setName(name);
        player.setTeam(team);
        player.setTimeInMs(String.valueOf(time));
        player.setLat("48.2676");
        player.setLon("11.5985");
        return player;
    }
}
