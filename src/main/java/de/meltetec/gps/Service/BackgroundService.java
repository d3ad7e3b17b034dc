/*
 * Runs the game as a long-lived foreground service that owns location tracking through the fused
 * location client, text-to-speech, short sound effects and the start of the game threads. Other
 * components reach it only through EventBus: it receives settings, start, stop and simulate
 * commands, push-to-talk presses, voice and sound requests, Bluetooth data and player lists, and
 * writes the results into the shared GameData singleton. onCreate builds the client, speech engine
 * and sound pool and loads saved options before any handler can use them. Tagged utterances feed
 * back into the flow: when they finish, the service posts Bluetooth commands or arms a pending
 * push-to-talk action.
 */
package de.meltetec.gps.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.zzir;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Activities.MainActivity;
import de.meltetec.gps.Enums.BtTodo;
import de.meltetec.gps.Enums.GameName;
import de.meltetec.gps.Enums.PttEventType;
import de.meltetec.gps.Games.Game;
import de.meltetec.gps.Games.GameData;
import de.meltetec.gps.GunData.LgCom;
import de.meltetec.gps.Logs.TacDroidLog;
import de.meltetec.gps.Messages.ActivityStatusMessage;
import de.meltetec.gps.Messages.BtControlMessage;
import de.meltetec.gps.Messages.BtDataMessage;
import de.meltetec.gps.Messages.BtStatusMessage;
import de.meltetec.gps.Messages.PttButtonMessage;
import de.meltetec.gps.Messages.ServiceControlMessage;
import de.meltetec.gps.Messages.SettingsMessage;
import de.meltetec.gps.Messages.SoundMessage;
import de.meltetec.gps.Messages.VoiceMessage;
import de.meltetec.gps.POJO.OtherPlayer;
import de.meltetec.gps.POJO.PttEvent;
import de.meltetec.gps.POJO.TacDroidSettings;
import de.meltetec.gps.R;
import de.meltetec.gps.Threads.BtThread;
import de.meltetec.gps.Threads.RepeatingThread;
import de.meltetec.gps.Threads.UploadHandler;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BackgroundService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Built in buildGoogleApiClient and connected at the end of onCreate's setup; onConnected then
     * starts the periodic location requests.
     */
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    /**
     * Interval handed to createLocationRequest, so fixes are requested about once per second.
     */
    private static final long UPDATE_INTERVAL_IN_MILLIS = 1000;
    /**
     * Holds the engine from construction onward, even before onInit reports success, so speech
     * requests can reach an engine still initialising.
     */
    private TextToSpeech tts;
    private GameData gameData;

    /**
     * Replaced on every start or simulate command; the previous thread is never joined here.
     */
    private Thread navThread;
    /**
     * Pending action for the next push-to-talk press; set when a SKIP_SECTION utterance finishes
     * and cleared when a press consumes it.
     */
    private PttEvent pttEvent;
    /**
     * Kept as a field because the anonymous Runnables for toasts need a Context.
     */
    private Context context;
    private TacDroidLog tacDroidLog;
    private BtThread btThread;
    private NotificationManager notificationManager;
    /**
     * The same id is used by startForeground and by cancel in onDestroy, so both refer to one
     * notification.
     */
    private int NOTIFICATION = 303;
    private SoundPool soundPool;
    /**
     * Maps the small sound numbers used by playSound and SoundMessage (1 to 5) to the ids
     * SoundPool returned at load time.
     */
    private HashMap<Integer, Integer> soundsMap;


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; they communicate only through EventBus.
        return null;
    }

    @Override
    public void onCreate() {

        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // The isRegistered check keeps a second registration from throwing if onCreate ever runs
        // with the service still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        // The client must exist before checkLocationEnabled and before connect further down;
        // createLocationRequest runs inside it so mLocationRequest is ready when onConnected
        // fires.
        buildGoogleApiClient();
        checkLocationEnabled();

        //TextToSpeech Initialisieren
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                // Listeners are attached only on SUCCESS; on failure the engine stays in the field
                // but no utterance callbacks are ever set.
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.GERMANY);

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d("TTS", "This Language is not supported");
                    } else if (result == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        Log.d("TTS", "TTS Sprache verfügbar.");
                    } else {
                        Log.d("TTS", "Initilization Failed!");
                    }

                    // Passes the same instance already in the field, mainly to install the
                    // utterance listeners now that the engine is ready.
                    setTts(tts);
                }
            }

        });

        mGoogleApiClient.connect();

        //Lade Spieldaten
        gameData = GameData.getInstance();
        tacDroidLog = TacDroidLog.getInstance();

        //Erzeuge Demo Spiel
        Game game = new Game(GameName.HS_SHRT1N);
        // Replaces whatever game list GameData held with the demo games at every service creation.
        gameData.games = game.createDemoGames();

        //Lade Sounds
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundsMap = new HashMap<>();
        // Sound number 1 is also played when a RADIATION_DEMO utterance finishes; number 4 sounds
        // on every push-to-talk press.
        soundsMap.put(1, soundPool.load(this, R.raw.geigerlow, 1));
        soundsMap.put(2, soundPool.load(this, R.raw.geigerhigh, 1));
        soundsMap.put(3, soundPool.load(this, R.raw.geigerextreme, 1));
        soundsMap.put(4, soundPool.load(this, R.raw.positive_beep, 1));
        soundsMap.put(5, soundPool.load(this, R.raw.error, 1));

        // Runs after GameData is obtained, because it writes the saved Bluetooth address and gun
        // serial into it.
        loadOptions();
        // Sends the position to the game's server every 5 s while uploads are on.
        new Thread(new UploadHandler(gameData)).start();
        // The client answers only once it is connected; until then onConnected seeds the location.
        if (mGoogleApiClient.isConnected() && (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // getLastLocation can return null, leaving no current location until onLocationChanged
            // delivers one.
            gameData.setCurrentLocation(LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient));
            pttEvent = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //Status bar notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification_template_icon_bg)
                .setContentTitle("TacDroid Notification")
                .setContentText("Lauf Luke!");

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, MainActivity.class);

        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same activity and refreshes
        // its extras instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        // Promotes the service to the foreground with the notification; each start command
        // rebuilds and reposts it.
        startForeground(NOTIFICATION, builder.build());

        // START_NOT_STICKY tells the system not to recreate the service after it is killed; a new
        // start command is needed.
        return Service.START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BtControlMessage msg = new BtControlMessage();
        msg.cancelBtThread = true;
        msg.disconnectBt = true;
        // Posted before this service unregisters, so other subscribers still get the order to
        // cancel the Bluetooth thread and disconnect.
        EventBus.getDefault().post(msg);
        // Updates are removed only while the client is connected, since they were requested only
        // after onConnected.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Shutting down the engine and releasing the pool frees their native resources; neither
        // can be used after this point.
        tts.shutdown();
        soundPool.release();
        notificationManager.cancel(NOTIFICATION);
        Toast.makeText(this, "Service gestoppt", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only updates GameData; nothing is written back to SharedPreferences here, so loadOptions
     * still reads the old values on the next service creation.
     */
    public void onEvent(SettingsMessage msg) {
        Log.d("BS", "Settingsmessage empfangen, serial: " + msg.gunSerial);
        gameData.setBtAddress(msg.btAddress);
        gameData.setGunSerial(msg.gunSerial);
    }

    public void onEvent(ServiceControlMessage msg) {
        // Actions are compared against string resources, so the sender must put exactly the
        // resource text into the message.
        if (msg.getAction().equals(getText(R.string.startGame))) {
            // A second start while a game runs only shows a toast, keeping one BtThread and one
            // navigation thread alive.
            if (gameData.isGameRunning()) {
                Toast.makeText(this, "Spiel läuft bereits!", Toast.LENGTH_SHORT).show();
            } else {
                // Game data is reset before the flags are set, so the new threads start from a
                // clean state marked as a new, non-simulated game.
                gameData.resetGameData();
                gameData.setSimulation(false);
                gameData.setGameRunning(true);
                gameData.setNewGame(true);
                btThread = new BtThread();
                btThread.start();
                navThread = new Thread(new RepeatingThread(getApplicationContext()));
                navThread.start();

            }
        }
        // Replays a game log: the log stands in for the gun, so no BtThread is started.
        if (msg.getAction().equals(getText(R.string.simulate_game))) {
            gameData.setTacDroidLogFile(msg.getTacDroidLogFile());
            gameData.setSimulation(true);
            gameData.setGameRunning(true);
            gameData.setNewGame(true);
            // The start time is set here because no Bluetooth data message will supply it during a
            // replay.
            gameData.setStartTime(new Date());
            navThread = new Thread(new RepeatingThread(getApplicationContext()));
            navThread.start();
        }
        if (msg.getAction().equals(getText(R.string.stopGame))) {
            // The spoken announcement only happens if a game was running, but the flags and the
            // Bluetooth shutdown below run in every case.
            if (gameData.isGameRunning()) {
                VoiceMessage vMsg = new VoiceMessage("Spiel beendet.",true);
                EventBus.getDefault().post(vMsg);
            }
            gameData.setUploadRunning(false);
            gameData.setGameRunning(false);
            gameData.setCurrentGame(null);
            BtControlMessage btMsg = new BtControlMessage();
            btMsg.cancelBtThread = true;
            btMsg.disconnectBt = true;
            EventBus.getDefault().post(btMsg);
        }
        if (msg.getAction().equals("showResults")) {

        }

    }

    public void onEvent(PttButtonMessage msg) {

        // Sound 4 confirms every press, whether or not an action is pending.
        playSound(4);
        // With an armed event the press performs it once and disarms it; otherwise the press asks
        // the game to read the current assignment.
        if (pttEvent != null) {
            if (pttEvent.btTodo != null) {
                // Posts the BtTodo value itself onto the bus, not wrapped in a BtControlMessage as
                // the utterance listeners do.
                EventBus.getDefault().post(pttEvent.btTodo);
            }
            if (pttEvent.pttEventType != null && pttEvent.pttEventType == PttEventType.SKIP_SECTION) {
                gameData.setSkipSection(true);
            }
            pttEvent = null;
        } else {
            gameData.setReadAssignement(true);
        }
    }

    public void onEvent(final VoiceMessage msg) {

        final String text = msg.voiceText;
        final Boolean flush = msg.flush;
        // One parameter map serves every segment below, so each segment carries the same utterance
        // id and the completion listener sees that id once per segment.
        final HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, msg.utteranceId);
        // Each request asks the engine to speak at one tenth volume.
        map.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, "0.1");


        // Speech and the toast are handed to zzir.runOnUiThread because the toast needs a thread
        // with a Looper and the event may arrive on any poster's thread.
        zzir.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d("SPRACHAUSGABE: ", text);

                //Toast ausgabe
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 150);
                toast.show();


                if (tts != null) {

                    // Flush mode drops anything still queued and speaks the whole text at once,
                    // with no split and no trailing pause.
                    if (flush) {
                        tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
                    } else {

                        //Teil text bei pausen. Dafür wird ein CCC verwendet
                        if (text.contains("CCC")) {
                            String[] satz = text.split("CCC");
                            for (int i = 0; i < satz.length; i++) {
                                tts.speak(satz[i], TextToSpeech.QUEUE_ADD, map);
                                tts.playSilence(500, TextToSpeech.QUEUE_ADD, null);
                            }
                        } else {

                            tts.speak(text, TextToSpeech.QUEUE_ADD, map);
                            tts.playSilence(500, TextToSpeech.QUEUE_ADD, null);
                        }
                    }
                }

            }
        });

    }

    public void onEvent(BtDataMessage btMessage) {

        // Timing fields are copied on every message; the log identity below is only set when the
        // message marks a new game.
        gameData.setStartTime(btMessage.startTime);
        gameData.setRunHideAtStartInMs(btMessage.runHideAtStartInMs);
        gameData.setGameDurationInMs(btMessage.gameDurationInMs);
        if (btMessage.isNewGame) {
            tacDroidLog.setStartTime(btMessage.startTime);
            tacDroidLog.setMyPlayerName(LgCom.getMyPlayerName());
            tacDroidLog.setMyTeamName(LgCom.getMyTeamName(LgCom.getMyTeamNr()));
        }
        if (btMessage.sectionResult != null) {
        }

    }

    /**
     * EventBus delivers this method on a background thread, so the toast is passed back through
     * zzir.runOnUiThread.
     */
    public void onEventBackgroundThread(BtStatusMessage statusMessage) {
        final String msg = statusMessage.message;
        zzir.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onEvent(SoundMessage msg) {
        // Stopping runs before playing, so one message can replace a running stream with a new
        // sound.
        if (msg.stopSoundId != null) {
            stopSound(msg.stopSoundId);
        }
        if (msg.playSoundId != null) {
            playSound(msg.playSoundId);
        }
    }

    public void onEvent(List<OtherPlayer> players) {
        gameData.setOtherPlayers(players);
    }

    /**
     * The key is a sound number from soundsMap, not a SoundPool id; an unknown key gives null, the
     * unboxing throws, the exception is swallowed and 0 is returned.
     */
    private int playSound(int sound) {
        int id = 0;
        try {
            id = soundPool.play(soundsMap.get(sound), 1f, 1f, 1, 0, 1f);
        } catch (Exception e) {
        }

        return id;
    }

    public void stopSound(Integer streamId) {
        if (streamId != null) {
            // Takes the stream id that SoundPool.play returned, which differs from the sound
            // number used by playSound.
            soundPool.stop(streamId);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // While GameData is in simulation mode, real fixes change nothing: no GameData update, no
        // status message, no settings update.
        if (!gameData.isSimulation()) {
            gameData.setCurrentLocation(location);
            // Stores a formatted wall-clock time of arrival, not the fix's own timestamp.
            gameData.setLastLocationUpdate(DateFormat.getTimeInstance().format(new Date()));
            gameData.setGpsAccuracy(String.valueOf(location.getAccuracy()));
            ActivityStatusMessage msg = new ActivityStatusMessage();
            msg.lastLocationUpdate = gameData.getLastLocationUpdate();
            msg.location = gameData.getCurrentLocation();
            msg.gpsAccuracy = gameData.getGpsAccuracy();
            msg.setGunSerial(gameData.getGunSerial());
            // The activity receives a snapshot read back from GameData, including the gun serial,
            // so it shows exactly what was stored.
            EventBus.getDefault().post(msg);
            TacDroidSettings.getInstance().setLocation(location);
        }
    }

    private void loadOptions() {
        SharedPreferences pref = getSharedPreferences("TACDROID", MODE_PRIVATE);
        // Reads the key "btAdress" as written; the stored key must match this spelling or the
        // default is returned.
        gameData.setBtAddress(pref.getString("btAdress", "00:00:00:00:00:00:00:00"));
        // A missing serial yields 0.
        gameData.setGunSerial(pref.getInt("gunSerial", 0));
        Log.d("BS", "Background Service läd Options mit GunSerial: " + gameData.getGunSerial());
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Seeds a location only when none exists yet; location updates are requested either way
        // unless the permission check returns early.
        if (gameData.getCurrentLocation() == null) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Consider calling
                //    ActivityCompat#requestPermissions
                // here to request the missing permissions, and then overriding
                //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                //                                          int[] grantResults)
                // to handle the case where the user grants the permission. See the documentation
                // for ActivityCompat#requestPermissions for more details.
                return;
            }
            // getLastLocation may be null, so the timestamp below is set only when a fix exists.
            gameData.setCurrentLocation(LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient));
            if (gameData.getCurrentLocation() != null) {
                // Stores the fix time as raw epoch milliseconds, unlike the formatted time
                // onLocationChanged stores.
                gameData.setLastLocationUpdate(String.valueOf(gameData.getCurrentLocation().getTime()));
            }
        }
        // Runs on every connection, including reconnects after a suspension, each time with the
        // same request and listener.
        startLocationUpdates();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "Connection to Google Api failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Called here so the request object exists before connect triggers onConnected.
        createLocationRequest();
    }

    protected void checkLocationEnabled() {

        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location being on does not count.
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            Intent dialogIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // A service context has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed to open
            // the location settings screen.
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(dialogIntent);
        }

    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLIS);
        // High-accuracy priority favours GPS fixes at the cost of battery.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void startLocationUpdates() {
        // Either permission is enough; without both, no updates are requested and no error is
        // reported.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    public void setTts(TextToSpeech tts) {
        this.tts = tts;

        // From API 15 the progress listener is used and handles all six utterance ids; older
        // versions use the completion listener, which handles only HIT, NEARMISS and RESET.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onError(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // Each matching utterance id posts its BtTodo only after the speech has
                    // finished, so the device acts after the spoken announcement.
                    if (utteranceId.equals("HIT")) {
                        BtControlMessage btMsg = new BtControlMessage();
                        btMsg.btTodo = BtTodo.HIT;
                        EventBus.getDefault().post(btMsg);
                    }
                    if (utteranceId.equals("NEARMISS")) {
                        BtControlMessage btMsg = new BtControlMessage();
                        btMsg.btTodo = BtTodo.NEARMISS;
                        EventBus.getDefault().post(btMsg);
                    }
                    if (utteranceId.equals("RESET")) {
                        BtControlMessage btMsg = new BtControlMessage();
                        btMsg.btTodo = BtTodo.RESET;
                        EventBus.getDefault().post(btMsg);
                    }
                    if (utteranceId.equals(PttEventType.SKIP_SECTION.toString())) {
                        // Arms pttEvent so the next push-to-talk press sets skipSection in
                        // GameData instead of requesting the assignment.
                        pttEvent = new PttEvent(PttEventType.SKIP_SECTION);
                    }
                    if (utteranceId.equals(PttEventType.RADIATION_DEMO.toString())) {
                        playSound(1);
                    }
                    if (utteranceId.equals(BtTodo.EMPTY_AMMO.toString())) {
                        BtControlMessage btMsg = new BtControlMessage();
                        btMsg.btTodo = BtTodo.EMPTY_AMMO;
                        EventBus.getDefault().post(btMsg);
                    }
                }
            });
        } else {
            Log.d("BS", "set utternace completed listener");
            tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                @Override
                public void onUtteranceCompleted(String utteranceId) {
                    if (utteranceId.equals("HIT")) {
                        BtControlMessage btMsg = new BtControlMessage();
                        btMsg.btTodo = BtTodo.HIT;
                        EventBus.getDefault().post(btMsg);
                    }
                    if (utteranceId.equals("NEARMISS")) {
                        BtControlMessage btMsg = new BtControlMessage();
                        btMsg.btTodo = BtTodo.NEARMISS;
                        EventBus.getDefault().post(btMsg);
                    }
                    if (utteranceId.equals("RESET")) {
                        BtControlMessage btMsg = new BtControlMessage();
                        btMsg.btTodo = BtTodo.RESET;
                        EventBus.getDefault().post(btMsg);
                    }
                }
            });
        }
    }


}
