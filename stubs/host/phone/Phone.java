// Stand-in for the phone that hosts the app (Robolectric is the host here). It starts the app as a
// new process, opens MainActivity as the launcher does, and from then on does the host's part: it
// runs the service the app starts and stops, plays the speech engine, opens the activities the app
// starts and brings their results back, and carries the stand-in laser gun and game server. It reads
// a session file of user actions (-Dsession=FILE) and prints, after each line, what the user notices.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Games.GameData;
import de.meltetec.gps.GunData.LgCom;
import de.meltetec.gps.Logs.TacDroidLog;
import de.meltetec.gps.POJO.TacDroidSettings;
import de.meltetec.gps.R;
import de.meltetec.gps.Service.BackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGunDevice.class)
public class Phone {
    /** Gun 1 of MainActivity's table. */
    public static final String GUN_ADDRESS = "00:12:6F:09:89:B2";
    /** The setting that points UploadThread at the game's server. */
    public static final String SERVER_SETTING = "tacdroid.server";
    private static final int[] SOUNDS = {R.raw.geigerlow, R.raw.geigerhigh, R.raw.geigerextreme, R.raw.positive_beep, R.raw.error};

    public LaserGun gun;
    public GameServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> screens = new ArrayDeque<>();
    private ServiceController<BackgroundService> service;
    private int serviceStarts, toasts, spoken, gunEvents;
    private final Set<File> files = new HashSet<>();
    private TextToSpeech tts;
    private final Map<Integer, Integer> soundsPlayed = new HashMap<>();
    private String lastScreen = "";
    private final StringBuilder noticed = new StringBuilder();

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity requester;
        final Intent intent;

        Screen(ActivityController<? extends Activity> controller, Activity requester, Intent intent) {
            this.controller = controller;
            this.requester = requester;
            this.intent = intent;
        }
    }

    @Test
    public void session() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("session")), StandardCharsets.UTF_8);
        System.out.print(start());
        try {
            for (String line : lines) {
                if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
                System.out.println("> " + line.trim());
                System.out.print(act(line));
            }
        } finally {
            shutDown();
        }
    }

    /** Switches the phone on with GPS and Bluetooth, and opens the app from the launcher. */
    public String start() throws Exception {
        newProcess();
        gun = new LaserGun(GUN_ADDRESS);
        server = new GameServer();
        System.setProperty(SERVER_SETTING, server.url());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
        return report();
    }

    /** One user action of a session file; returns what the user notices after it. */
    public String act(String line) throws Exception {
        String[] word = line.trim().split("\\s+");
        switch (word[0]) {
            case "gun":
                ((Spinner) view("spinnerGunsAvailable")).setSelection(Integer.parseInt(word[1]));
                break;
            case "tap":
                view(word[1]).performClick();
                break;
            case "yes":
            case "no":
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(word[0].equals("yes")
                        ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                break;
            case "menu":
                shadowOf(front()).clickMenuItem(id(word[1]));
                break;
            case "gps":
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(word[1]));
                fix.setLongitude(Double.parseDouble(word[2]));
                fix.setAccuracy(Float.parseFloat(word[3]));
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(locationManager()).simulateLocation(fix);
                break;
            case "laser":
                synchronized (gun) {
                    gun.mission = word[1];
                    gun.team = Integer.parseInt(word[2]);
                    gun.player = word[3];
                }
                break;
            case "ptt":
                gun.pressPtt();
                break;
            case "wait":
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(word[1]) * 1000);
                long last = System.currentTimeMillis();
                while (last < end) {
                    Thread.sleep(Math.min(100, end - last));
                    long now = System.currentTimeMillis();
                    // The Robolectric clock moves on only by the real time that passed, in steps
                    // of at most 100 ms, and due tasks run after each step.
                    ShadowSystemClock.advanceBy(Duration.ofMillis(now - last));
                    last = now;
                    settle();
                }
                break;
            case "pick":
                ListView list = (ListView) find(front().getWindow().getDecorView(), ListView.class);
                int position = Integer.parseInt(word[1]) - 1;
                list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
                break;
            case "back":
                front().onBackPressed();
                break;
            case "player":
                Map<String, String> form = new HashMap<>();
                form.put("session", "TacDroid5Session");
                form.put("name", word[1]);
                form.put("team", word[2]);
                form.put("lat", word[3]);
                form.put("lon", word[4]);
                form.put("acc", "5.0");
                form.put("time", String.valueOf(System.currentTimeMillis()));
                form.put("hp", "10");
                server.post(form);
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + line);
        }
        return report();
    }

    public Activity front() {
        return screens.isEmpty() ? null : screens.peek().controller.get();
    }

    public BackgroundService service() {
        return service == null ? null : service.get();
    }

    /** Ends the app's process: the service stops (and with it the gun's connection), the screens close. */
    public void shutDown() {
        if (service != null) service.destroy();
        service = null;
        while (!screens.isEmpty()) screens.pop().controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) server.stop();
    }

    /** A phone starts the app as a new process, so its singletons start empty. */
    public static void newProcess() throws IllegalAccessException {
        for (Class<?> type : new Class<?>[]{GameData.class, TacDroidLog.class, TacDroidSettings.class, LgCom.class, EventBus.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    // A real new process reloads each class and reruns its static initializers;
                    // here only the non-final static fields of the listed classes go back to zero,
                    // false or null, while final statics and all other classes keep their state.
                    field.set(null, field.getType().isPrimitive() ? Array.get(Array.newInstance(field.getType(), 1), 0) : null);
                }
            }
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private View view(String name) {
        View view = front().findViewById(id(name));
        if (view == null) throw new IllegalStateException("no view " + name + " on the screen in front");
        return view;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void open(Intent intent, Activity requester) throws ClassNotFoundException {
        // The screen below is only paused; a real phone would also stop it once the new screen
        // covers it.
        if (!screens.isEmpty()) screens.peek().controller.pause();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(new Screen(Robolectric.buildActivity(type, intent).setup(), requester, intent));
    }

    private void close() {
        Screen closing = screens.pop();
        Activity activity = closing.controller.get();
        // The closing screen is destroyed before the one below resumes, whereas Android resumes
        // the screen below first and stops and destroys the closing one afterwards.
        closing.controller.pause().stop().destroy();
        if (closing.requester != null) {
            shadowOf(closing.requester).receiveResult(closing.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        if (!screens.isEmpty()) screens.peek().controller.resume();
    }

    /** Runs what is due on the main looper and does the host's part until nothing more happens. */
    private void settle() throws ClassNotFoundException {
        // A phone's main looper runs on its own, but here queued tasks run only inside this
        // method, that is when an action is reported or during a wait.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean acted = true;
        while (acted) {
            while (!looper.isIdle()) {
                looper.runOneTask();
                notice();
            }
            acted = host();
            notice();
        }
        noticeFiles(Environment.getExternalStorageDirectory());
    }

    private boolean host() throws ClassNotFoundException {
        boolean acted = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(BackgroundService.class, intent).create();
                tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
                spoken = 0;
                soundsPlayed.clear();
                // The speech engine reports success at once; a real engine calls onInit later and
                // may report an error.
                shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            }
            service.withIntent(intent).startCommand(0, ++serviceStarts);
            acted = true;
        }
        if (shadowOf(app).getNextStoppedService() != null && service != null) {
            service.destroy();
            service = null;
            acted = true;
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            acted = true;
            if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction())) {
                // The answer is always yes here; a real phone shows a prompt that the user may
                // decline.
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
                noticed.append("Bluetooth asked to turn on: yes\n");
            } else if (intent.hasCategory(Intent.CATEGORY_HOME)) {
                // Going home only adds a note; the app's screens are not paused or stopped as they
                // would be on a phone.
                noticed.append("home screen\n");
            } else if (Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(intent.getAction())) {
                // GPS is switched on without any settings screen, so the app is not paused as it
                // would be while a real settings screen is in front.
                shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                noticed.append("location settings: GPS turned on\n");
            } else {
                Activity requester = front();
                ShadowActivity.IntentForResult forResult = requester == null ? null : shadowOf(requester).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == intent) shadowOf(requester).getNextStartedActivityForResult();
                else requester = null;
                open(intent, requester);
            }
        }
        // Only the front screen is checked; a screen further down that finishes stays open here,
        // while Android would destroy it.
        if (!screens.isEmpty() && front().isFinishing()) {
            close();
            acted = true;
        }
        return acted;
    }

    private void notice() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            noticed.append("toast: ").append((String) ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text")).append('\n');
        }
        if (service != null && tts != null) {
            List<String> said = shadowOf(tts).getSpokenTextList();
            for (; spoken < said.size(); spoken++) noticed.append("says: ").append(said.get(spoken)).append('\n');
            SoundPool pool = ReflectionHelpers.getField(service.get(), "soundPool");
            for (int sound : SOUNDS) {
                int played = shadowOf(pool).getResourcePlaybacks(sound).size();
                for (int i = soundsPlayed.getOrDefault(sound, 0); i < played; i++) {
                    noticed.append("sound: ").append(app.getResources().getResourceEntryName(sound)).append('\n');
                }
                soundsPlayed.put(sound, played);
            }
        }
        synchronized (gun) {
            for (; gunEvents < gun.events.size(); gunEvents++) noticed.append("gun: ").append(gun.events.get(gunEvents)).append('\n');
        }
    }

    private void noticeFiles(File dir) {
        File[] entries = dir.listFiles();
        if (entries == null) return;
        for (File entry : entries) {
            if (entry.isDirectory()) noticeFiles(entry);
            else if (files.add(entry)) noticed.append("file written: ").append(entry).append('\n');
        }
    }

    private String report() throws ClassNotFoundException {
        settle();
        String screen = screen();
        if (!screen.equals(lastScreen)) noticed.append(screen);
        lastScreen = screen;
        String result = noticed.toString();
        noticed.setLength(0);
        return result;
    }

    private String screen() {
        if (screens.isEmpty()) return "screen: home\n";
        Activity activity = front();
        StringBuilder screen = new StringBuilder("screen: ").append(activity.getTitle()).append('\n');
        describe(activity.getWindow().getDecorView(), screen);
        if (activity.findViewById(R.id.map) != null) {
            SupportMapFragment map = (SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.map);
            screen.append("  map: ").append(map.getMap()).append('\n');
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen.append("dialog:\n");
            describe(dialog.getWindow().getDecorView(), screen);
        }
        return screen.toString();
    }

    private void describe(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = null;
        try {
            if (view.getId() != View.NO_ID) name = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            // a view without a named id
        }
        if (view instanceof Spinner) {
            screen.append("  ").append(name).append(": ").append(((Spinner) view).getSelectedItem()).append('\n');
        } else if (view instanceof TextView && name != null) {
            screen.append("  ").append(name).append(": ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), screen);
        }
    }
}
