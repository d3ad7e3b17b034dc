/*
 * Runs the phone side of a Bluetooth serial link to a gun device on its own thread. It connects to
 * the address held in GameData and fetches five start tables in a fixed order, checks them, and
 * then, while a game runs, polls current parameters and the hit table and carries out queued
 * BtTodo actions. Every request follows one pattern: clear the shared response buffer, build a
 * command in msgBuffer, frame it with LgCom.formatSendData, write it, then wait on this object's
 * monitor for up to 500 ms. A separate listener thread appends incoming bytes and calls notify
 * once an end byte arrives, after which a parser reads fixed offsets. Parsed results go into
 * LgCom's static fields and GameData, and outcomes are announced through EventBus messages.
 */
package de.meltetec.gps.Threads;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.util.Log;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Enums.BtTodo;
import de.meltetec.gps.Games.Game;
import de.meltetec.gps.Games.GameData;
import de.meltetec.gps.GunData.LgCom;
import de.meltetec.gps.GunData.LgCommandResponse;
import de.meltetec.gps.GunData.LgCurrentParameter;
import de.meltetec.gps.GunData.LgGunInfo;
import de.meltetec.gps.GunData.LgGunTypeTable;
import de.meltetec.gps.GunData.LgHitTable;
import de.meltetec.gps.GunData.LgHitTableItem;
import de.meltetec.gps.GunData.LgPlayerTable;
import de.meltetec.gps.GunData.LgPlayerTableItem;
import de.meltetec.gps.GunData.LgStartParameter;
import de.meltetec.gps.Logs.TacDroidLog;
import de.meltetec.gps.Messages.BtControlMessage;
import de.meltetec.gps.Messages.BtDataMessage;
import de.meltetec.gps.Messages.BtStatusMessage;
import de.meltetec.gps.Messages.PttButtonMessage;
import de.meltetec.gps.Messages.VoiceMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BtThread extends Thread {
    private final String TAG = "BtThread";
    /**
     * Frame markers for gun replies: every parser expects STARTBYTE at index 0, and addResponse
     * wakes the waiting request as soon as ENDBYTE appears anywhere in the buffer.
     */
    private final byte STARTBYTE = (byte) 0xc8;
    private final byte ENDBYTE = (byte) 0xc9;
    /**
     * Holds the framed command most recently built by a request method; sendData writes exactly
     * this array, so it must be set before each sendData call.
     */
    public byte[] sendBuffer;
    /**
     * The five collected flags let getGunData resume where it stopped: a table is fetched again
     * only while its flag is false, and run enters the polling branch only when all five are true.
     */
    private boolean startParameterCollected = false;
    private boolean gunInfoCollected = false;
    private boolean playerTableCollected = false;
    private boolean gunTypeTableCollected = false;
    private boolean missionCollected = false;
    public BlockingQueue<BtTodo> btTodos = new LinkedBlockingQueue<BtTodo>();
    /**
     * Time of the last successful current-parameter fetch in epoch milliseconds; starting at 0
     * makes the first polling pass fetch at once because the elapsed time is huge.
     */
    private long lastGet = 0;
    private int getCurrentInterval = 2; // Dauer in Sekunden, wie oft Current gehol wird
    /**
     * Same rule as lastGet, for the hit table: it is updated only after a successful fetch, so a
     * failed fetch is retried on the next pass.
     */
    private long lastGetHitTable = 0;
    private int getHitTableInterval = 2;
    /**
     * Process-wide singletons shared with the rest of the app; this thread reads the Bluetooth
     * address and game list from gameData and writes the running flag, current game and session
     * id.
     */
    private GameData gameData = GameData.getInstance();
    private TacDroidLog tacDroidLog = TacDroidLog.getInstance();
    /**
     * Public and written from onEvent and the abort paths; run checks it once per pass, so a
     * cancel takes effect after the current pass, including its blocking requests, has finished.
     */
    public boolean cancelled = false;
    /**
     * Public connection flag. The listener thread loops only while it is true, and
     * setStatusDisconnected clears it together with the collected flags.
     */
    public boolean connected = false;
    InputStream inputStream;
    OutputStream outputStream;
    BluetoothAdapter bluetoothAdapter;
    BluetoothDevice bluetoothDevice;
    BluetoothSocket bluetoothSocket;
    /**
     * Boxed flag that stays null until first set; beginListenForData assigns false before starting
     * the worker, which unboxes it on every loop check.
     */
    private Boolean stopListener;
    /**
     * Command bytes for the current request, cleared and refilled by every request method and
     * replaced wholesale by setParameter.
     */
    private List<Byte> msgBuffer;
    /**
     * Raw bytes received by the listener, still escaped. It is guarded by this object's monitor
     * and is cleared only by clearResponse at the start of each request.
     */
    private List<Byte> response;
    /**
     * Makes sure the zero-health announcement plays once per knock-out; a successful medkit,
     * respawn or reset clears it so the next drop to zero is announced again.
     */
    private boolean zeroHealthAnnounced;
    /**
     * Limits the connect-failure voice message to once per run, since a failed connect is retried
     * on every 500 ms pass.
     */
    private boolean connectFailedAnnounced;

    /**
     * Only prepares buffers and the EventBus registration; the connection is opened later in run,
     * so nothing touches Bluetooth until the thread is started.
     */
    public BtThread() {
        super("BtThread");
        connected = false;
        this.startParameterCollected = false;
        msgBuffer = new ArrayList<Byte>();
        response = new ArrayList<Byte>();
        // greenrobot EventBus throws when a subscriber registers twice, so the registration is
        // guarded by isRegistered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * EventBus handler, called on the posting thread rather than on this one. A message may set
     * several actions at once, and they are handled in the order cancel, disconnect, enqueue. A
     * disconnect runs disconnectBT synchronously here, including its one-second pause, so the
     * poster is blocked for that time.
     */
    public void onEvent(BtControlMessage msg) {
        if (msg.cancelBtThread) {
            this.cancelled = true;
            Log.d(TAG, "cancelled = true empfangen über onEvent");
        }
        if (msg.disconnectBt) {
            try {
                Log.d(TAG, "disconnect empfangen");
                this.disconnectBT();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (msg.btTodo != null) {
            btTodos.add(msg.btTodo);
            Log.d(TAG, "btTodo empfangen: " + msg.btTodo.toString());
        }
    }

    /**
     * Main loop, one pass every 500 ms plus the time spent in requests. Each pass is in one of
     * three states. When not connected, or when start-up failed on an earlier pass, it connects if
     * needed and runs the start-up checks. When connected with all five start tables collected, it
     * polls while a game runs. When connected with tables still missing, it retries getGunData.
     * The loop ends only when cancelled is set, by a BtControlMessage or by one of the abort paths
     * below, and then stops the listener.
     */
    public void run() {
        // Counts failed start-up rounds in a row. Any value above zero sends later passes back
        // into the first branch, so that the GameState, software-variant and mission checks run
        // once all tables are in; more than 10 failures ends the thread.
        int gunDataAttempt = 0;
        connectFailedAnnounced = false;
        // connected is public, so a caller may set it before start; in that case the listener is
        // started here, because the connect branch that would start it is skipped.
        if (this.connected) { // bereits verbunden, Listener starten
            beginListenForData();
        }
        while (!this.cancelled) {
            try {
                Iterator<BtTodo> it = btTodos.iterator();
                // Also taken while connected after start-up failed on an earlier pass, so that the
                // start-up checks run once the missing start tables are in.
                if (!this.connected || gunDataAttempt > 0) {
                    // Without an address no connect can be tried, so the game is stopped and the
                    // thread cancels itself instead of retrying forever.
                    if (gameData.getBtAddress() == null) {
                        EventBus.getDefault().post(new VoiceMessage("Bluetooth Adresse muss gesetzt werden. Spiel beendet.", true));
                        stopGame(gameData);
                        this.disconnectBT();
                        this.cancelled = true;
                    } else if (this.connected || connectBT(gameData.getBtAddress())) { // Verbindung zum Laser erfolgreich
                        if (!this.connected) {
                            EventBus.getDefault().post(new VoiceMessage("Kommunikation mit Laser hergestellt.", true));
                            // The listener loops only while connected is set, so it is set first.
                            this.connected = true;
                            beginListenForData();
                        }

                        // Hole Parameter
                        Log.d(TAG, "Hole Current Parameter...");
                        // getCurrentParameter already stores a good reply in LgCom.curParam
                        // itself; this assignment also writes null there when the request fails,
                        // and that case just falls through to the next pass.
                        LgCom.curParam = getCurrentParameter(false);
                        if (LgCom.curParam == null) {
                            Log.d(TAG, "getCurrentParameter nicht erfolgreich");
                        } else {
                            // A short reply that lacks the optional tail gets GameState 1 from
                            // getParameterFromResponse, so only a reply that actually carries
                            // GameState 0 ends the game here.
                            if (LgCom.curParam.GameState == 0) { // Spiel wurde nicht von Basis aus gestartet
                                Log.d(TAG, "GameState = 0! Disconnect!");
                                EventBus.getDefault().post(new VoiceMessage("Mission nicht von Basis freigegeben. Verbindung zum Laser getrennt. Mission beendet.", false));
                                stopGame(gameData);
                                this.disconnectBT();
                                this.cancelled = true;
                            } else {
                                // Starte Abholung des Restes (MissionTable, etc)
                                if (getGunData()) {
                                    // The reported software variant must equal this single byte
                                    // value; any other value stops the game and disconnects before
                                    // any game data is published.
                                    if (LgCom.gunInfo.SoftwareVariant != (byte) 0x80) {
                                        EventBus.getDefault().post(new VoiceMessage("Dein Laser ist veraltet. Damit kannst du nicht teilnehmen. Spiel beendet.", true));
                                        stopGame(gameData);
                                        this.disconnectBT();
                                        this.cancelled = true;
                                    } else {
                                        // Resetting to zero makes the next pass take the polling
                                        // branch, since connected is true and all five flags are
                                        // now set.
                                        gunDataAttempt = 0;

                                        Log.d(TAG, "getGunData = TRUE -> alle Startparameter empfangen !!! Setze jetzt gameRunning auf true.");

                                        // Clearing first ensures that a game chosen in an earlier
                                        // round cannot survive when this round finds no matching
                                        // mission.
                                        gameData.setCurrentGame(null);
                                        String MissionName = null;
                                        if (LgCom.getMissionTable() != null) {
                                            // The first nine characters of the mission table serve
                                            // both as session id and as the key matched against
                                            // game names; a table shorter than nine characters
                                            // leaves MissionName null, so no game matches and the
                                            // game is aborted below.
                                            if (LgCom.getMissionTable().length() >= 9) {
                                                MissionName = LgCom.getMissionTable().substring(0, 9);
                                                Log.d(TAG, "MissionName aus Gun: " + MissionName);
                                                gameData.setSessionId(MissionName);
                                            }
                                            // The loop does not break, so if several games share
                                            // the name, the last one in gameData.games becomes
                                            // current.
                                            for (Game game : gameData.games) {
                                                if (MissionName != null && MissionName.equals(game.getName())) {
                                                    gameData.setCurrentGame(game);
                                                    Log.d(TAG, "CurrentGame gesetzt: " + game.getName());
                                                }
                                            }
                                        }
                                        // Reached when the mission table is null, too short, or
                                        // names no known game; the game is stopped and the thread
                                        // cancels.
                                        if (gameData.getCurrentGame() == null) {
                                            stopListener = true;
                                            gameData.setGameRunning(false);
                                            Log.e(TAG, "Mission nicht gefunden. Spiel beendet.");
                                            stopGame(gameData);
                                            EventBus.getDefault().post(new VoiceMessage("Daten für diese Mission nicht verfügbar. " +
                                                    "Verbindung zum Laser wird getrennt und Spiel wird beendet.", true));
                                            this.disconnectBT();
                                            this.cancelled = true;
                                        } else {
                                            gameData.setGameRunning(true);
                                            BtDataMessage btMsg = new BtDataMessage();
                                            btMsg.isNewGame = true;
                                            btMsg.startTime = new Date();
                                            // With run and hide over, the remaining duration is
                                            // taken from the current parameters and the game
                                            // starts at once. For example, 12 minutes 30 seconds
                                            // left gives (12 * 60 + 30) * 1000 = 750000 ms.
                                            if (LgCom.curParam.runHideMinutes <= 0 && LgCom.curParam.runHideSeconds <= 0) { // kein Run&Hide mehr aktiv
                                                btMsg.gameDurationInMs = (LgCom.curParam.GameDurationMinutes * 60 + LgCom.curParam.GameDurationSeconds) * 1000;
                                                btMsg.runHideAtStartInMs = 0L; // gleich am Anfang los.
                                                Log.d(TAG, "Run&Hide abgelaufen, Game läuft");
                                            } else { // hier wird noch Run&Hide ausgeführt. Starte zu 0 und speichere runhide
                                                // While run and hide is still counting, the full
                                                // configured duration from the start parameters is
                                                // sent together with the remaining run and hide
                                                // time. For example, 1:15 remaining gives
                                                // runHideAtStartInMs = (1 * 60 + 15) * 1000 = 75000.
                                                btMsg.gameDurationInMs = (LgCom.gunStartParam.gameDurationMinutes * 60 + LgCom.gunStartParam.gameDurationSeconds) * 1000;
                                                btMsg.runHideAtStartInMs = (LgCom.curParam.runHideMinutes * 60 + LgCom.curParam.runHideSeconds) * 1000;
                                                Log.d(TAG, "Run&Hide läuft noch");
                                                tacDroidLog.setRunHideAtStartInMs(btMsg.runHideAtStartInMs);
                                            }

                                            // Posting isNewGame with the computed times lets
                                            // subscribers start their clocks; this happens only
                                            // after every start-up check above has passed.
                                            EventBus.getDefault().post(btMsg);
                                            Log.d(TAG, "GameState != 0 - spiel läuft.");
                                            Log.d(TAG, " Run&Hide: " + LgCom.curParam.runHideMinutes + " : " + LgCom.curParam.runHideSeconds);
                                            Log.d(TAG, "GameDuration: " + LgCom.curParam.GameDurationMinutes + " : " + LgCom.curParam.GameDurationSeconds);
                                            // The player name was filled in by getGunData from the
                                            // player-table row whose gun id matches the start
                                            // parameters.
                                            EventBus.getDefault().post(new VoiceMessage("Hallo " + LgCom.getMyPlayerName(), false));

                                            // A game-specific announcement replaces the default
                                            // greeting when the game defines one.
                                            if (gameData.getCurrentGame().getCustomAnnounceText() != null)
                                                EventBus.getDefault().post(new VoiceMessage(gameData.getCurrentGame().getCustomAnnounceText(), false));
                                            else
                                                EventBus.getDefault().post(new VoiceMessage("TeckDreud und Laser einsatzbereit.", false));
                                        }
                                    }
                                } else {
                                    Log.d(TAG, "getGunData hat FALSE zurückgeschickt. Nicht alle Startparameter empfangen !!!");
                                    // The counter goes past the limit on the eleventh failed
                                    // round, so a game is abandoned after ten retries spaced about
                                    // 500 ms apart, plus request waits.
                                    gunDataAttempt++;
                                    if (gunDataAttempt > 10) {
                                        EventBus.getDefault().post(new VoiceMessage("Startparameter " +
                                                "können nicht empfangen werden, habe es 10 mal probiert. Spiel beendet.", true));
                                        stopGame(gameData);
                                        this.disconnectBT();
                                        this.cancelled = true;
                                    }
                                }
                            }
                        }
                    } else { // Verbindung zum Laser nicht erfolgreich
                        // The else branch is reached when connectBT returns false.
                        // connectFailedAnnounced is reset only at the start of run, so the message
                        // plays once even though the connect is retried on every pass.
                        if (!connectFailedAnnounced) {
                            EventBus.getDefault().post(new VoiceMessage("Kommunikation zum Laser nicht möglich.", true));
                            connectFailedAnnounced = true;
                        }
                    }
                } else if (startParameterCollected && gunInfoCollected && playerTableCollected && gunTypeTableCollected && missionCollected) {
                    // Parameter wurden empfangen, starte Abholung der Game-relevanten Daten
                    if (gameData.isGameRunning()) {
                        // Elapsed whole seconds, truncated by integer division. With an interval
                        // of 2, an elapsed 2999 ms gives 2 and no fetch, while 3000 ms gives 3 and
                        // a fetch, so polling runs roughly every three seconds or more.
                        long diffC = (new Date().getTime() - lastGet) / 1000;
                        if (diffC > getCurrentInterval) // dauer, wie oft Current geholt wird
                        {
                            // Hole Current Parameter
                            Boolean pressedBefore = false;
                            // The push-to-talk state is remembered from the previous reply, so a
                            // message is posted only on a change from not pressed to pressed and
                            // not on every poll while it is held.
                            if (LgCom.curParam != null) {
                                if (LgCom.curParam.PttButtonStatus == 1)
                                    pressedBefore = true;
                            }

                            LgCom.curParam = getCurrentParameter(false);
                            if (LgCom.curParam != null) {
                                // Parameter empfangen
                                lastGet = (new Date()).getTime();

                                // Health 0 triggers a one-time voice message; zeroHealthAnnounced
                                // stays set until a medkit, respawn or reset succeeds.
                                if (LgCom.curParam.health == 0) { // Spieler ausgeschieden
                                    if (!zeroHealthAnnounced) {
                                        EventBus.getDefault().post(new VoiceMessage("Waffensystem ausgefallen. Gehe sofort zu deinem nächsten Ziel.", false));
                                        zeroHealthAnnounced = true;
                                    }
                                }
                                if (LgCom.curParam.PttButtonStatus == 1) { // PTT wurde gedrückt
                                    if (!pressedBefore) {
                                        EventBus.getDefault().post(new PttButtonMessage(true));
                                    }
                                }
                            }
                        }
                        long diff = (new Date().getTime() - lastGetHitTable) / 1000;
                        if (diff > getHitTableInterval) // dauer, wie oft HitTable geholt wird
                        {
                            // Hole HitTable
                            LgCom.hitTable = getHitTable();
                            if (LgCom.hitTable != null) {
                                lastGetHitTable = (new Date()).getTime();
                            }
                        }

                        // Arbeite BTTodo Liste ab
                        workBtTodos(it);
                    }
                } else if (!getGunData()) { // Verbindung zum Laser steht - Startparameter holen
                    gunDataAttempt++;
                    if (gunDataAttempt > 10) {
                        EventBus.getDefault().post(new VoiceMessage("Startparameter " +
                                "können nicht empfangen werden, habe es 10 mal probiert. Spiel beendet.", true));
                        stopGame(gameData);
                        this.disconnectBT();
                        this.cancelled = true;
                    }
                    Log.e(TAG, "getGunData hat FALSE zurückgeschickt. Nicht alle Startparameter empfangen !!!");
                }
                // The fixed pause sets the loop rhythm; each request adds up to 500 ms of waiting
                // on top of it.
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Fehler: " + e.getLocalizedMessage());
            }
        }
        // Ends the listener thread's loop once the main loop is left; disconnecting is left to the
        // abort paths or a disconnect message.
        this.stopListener = true;
    }

    private void workBtTodos(Iterator<BtTodo> it) {
        int attemptCount = 0;
        while (it.hasNext()) {
            BtTodo todo = it.next();
            if (todo.equals(BtTodo.MEDKIT)) { // Medkit gibt 3 health
                Log.d(TAG, "BtTodo MEDKIT wird jetzt abgearbeitet.");
                // medKit also returns true when the player is already at full health, so a medkit
                // for a healthy player is removed without any change being written.
                if (medKit(3)) { // medkit erfolgreich
                    zeroHealthAnnounced = false;
                    playGunSound((byte) 0x8f, (byte) 8);
                    it.remove();
                } else {
                    attemptCount++;
                } // medkit nicht erfolgreich
            }
            if (todo.equals(BtTodo.RESPAWN)) { // Respawn gibt 1 HP
                Log.d(TAG, "BtTodo RESPAWN wird jetzt abgearbeitet.");
                // A respawn sets health to exactly 1 rather than adding to it, and also sets a
                // two-second respawn time in reSpawn.
                if (reSpawn(1, false)) { // Respawn erfolgreich
                    zeroHealthAnnounced = false;
                    it.remove();
                } else {
                    attemptCount++;
                } // Respawn nicht erfolgreich
            }
            if (todo.equals(BtTodo.HIT)) { // Treffer, bekommt 1 HP abgezogen
                Log.d(TAG, "BtTodo HIT wird jetzt abgearbeitet.");
                // A null curParam means no poll has succeeded yet; the HIT stays queued without
                // counting as an attempt.
                if (LgCom.curParam != null) {
                    // Applying hits only while health is above zero keeps a hit from being
                    // deducted again from a player already at zero; those hits stay queued and
                    // count toward the attempt limit.
                    if (LgCom.curParam.health > 0) { // Wenn Spieler noch HP hat - sonst wird mehrfach abgezogen
                        // A hit whose write fails is neither removed nor counted, so it is retried
                        // on the next pass.
                        if (hitPlayer(1)) {// hit erfolgreich
                            playGunSound((byte) 0x64, (byte) 0);
                            it.remove();
                        }
                    } else {
                        attemptCount++;
                    }
                }
            }
            if (todo.equals(BtTodo.RADIOACTIVE_DAMAGE)) { // Treffer, bekommt 1 HP abgezogen
                Log.d(TAG, "BtTodo RADIOACTIVE_DAMAGE wird jetzt abgearbeitet.");
                if (LgCom.curParam != null) {
                    // Same health gate as HIT, differing only in the sound played after a
                    // successful deduction.
                    if (LgCom.curParam.health > 0) { // Wenn Spieler noch HP hat - sonst wird mehrfach abgezogen
                        if (hitPlayer(1)) {// hit erfolgreich
                            playGunSound((byte) 0x67, (byte) 0);
                            it.remove();
                        }
                    } else {
                        attemptCount++;
                    }
                }
            }
            if (todo.equals(BtTodo.NEARMISS)) { // Knapp daneben
                playGunSound((byte) 0x7a, (byte) 0);
                it.remove();
            }
            if (todo.equals(BtTodo.RESET)) { // Reset mit voller Health und Startmunition
                Log.d(TAG, "BtTodo RESET wird jetzt abgearbeitet.");
                // Resets health to the start value and restores every weapon's stock ammo from the
                // gun-type table through reSpawn with resetGuns set.
                if (reSpawn(LgCom.gunStartParam.health, true)) { // Reset
                    zeroHealthAnnounced = false;
                    playGunSound((byte) 0x8f, (byte) 8);
                    it.remove();
                } else {
                    attemptCount++;
                } // Reset nicht erfolgreich
            }
            if (todo.equals(BtTodo.DEACTIVATE)) { // Lasergun feuert nicht mehr
                Log.d(TAG, "BtTodo DEACTIVATE wird jetzt abgearbeitet.");
                // Deactivation only applies to an active player; with health already zero, or no
                // poll yet, it counts as an attempt and stays queued.
                if (LgCom.curParam != null && LgCom.curParam.health > 0) { // Nur wenn der Spieler aktiv ist
                    if (setHealth(0)) { // deactivate
                        playGunSound((byte) 0x90, (byte) 0);
                        it.remove();
                    }
                } else {
                    attemptCount++;
                }
            }
            if (todo.equals(BtTodo.EMPTY_AMMO)) { // Munition aller Waffen leeren
                Log.d(TAG, "BtTodo EMPTY_AMMO wird jetzt abgearbeitet.");
                // Fetches fresh parameters rather than using LgCom.curParam, so the write sends
                // back the gun's latest values with only the ammo fields changed.
                LgCurrentParameter curPar = getCurrentParameter(false);
                if (curPar == null) {
                    Log.e(TAG, "empty_ammo: Parameter = null");
                    attemptCount++;
                } else {
                    Log.d(TAG, "empty_ammo: Parameter empfangen, sende jetzt geänderte curPar");
                    // sende jetzt
                    curPar.gT0AInClip = 0;
                    curPar.gT0AStockHighByte = 0;
                    curPar.gT0AStockLowByte = 0;
                    curPar.gT1AInClip = 0;
                    curPar.gT1AStockHighByte = 0;
                    curPar.gT1AStockLowByte = 0;
                    curPar.gT2AInClip = 0;
                    curPar.gT2AStockHighByte = 0;
                    curPar.gT2AStockLowByte = 0;
                    curPar.gT3AInClip = 0;
                    curPar.gT3AStockHighByte = 0;
                    curPar.gT3AStockLowByte = 0;
                    curPar.gT4AInClip = 0;
                    curPar.gT4AStockHighByte = 0;
                    curPar.gT4AStockLowByte = 0;
                    curPar.gT5AInClip = 0;
                    curPar.gT5AStockHighByte = 0;
                    curPar.gT5AStockLowByte = 0;
                    curPar.gT6AInClip = 0;
                    curPar.gT6AStockHighByte = 0;
                    curPar.gT6AStockLowByte = 0;
                    curPar.gT7AInClip = 0;
                    curPar.gT7AStockHighByte = 0;
                    curPar.gT7AStockLowByte = 0;
                    boolean leResult = setParameter(curPar);
                    if (!leResult) {
                        attemptCount++;
                    } else {
                        it.remove();
                    }
                }
            }
            if (attemptCount >= 10) {
                EventBus.getDefault().post(new VoiceMessage("Fehler, 10 mal Bluetooth probiert, bitte Tom Bescheid geben", true));
                Log.d(TAG, "ATTEMPTCOUNT >= 10");
                if (it.hasNext()) {
                    it.remove();
                    Log.d(TAG, "it removed");
                }
            }

        }
    }

    /**
     * Collects the start tables in a fixed order and stops at the first one that fails, returning
     * false; since each table is guarded by its collected flag, the next call resumes at that
     * table. The order matters because the player-table step needs the gun id from the start
     * parameters to find the player's own row.
     */
    private boolean getGunData() {
        if (!startParameterCollected) {
            LgCom.gunStartParam = getStartParameter();
            if (LgCom.gunStartParam == null) {
                return false;
            } else {
                startParameterCollected = true;
                // The gun id reported by the start parameters identifies this player; getGunData
                // later uses it to pick the player's own row out of the player table.
                LgCom.setMyGunId(LgCom.gunStartParam.gunId);
            }
        }
        if (!gunInfoCollected) {
            LgCom.gunInfo = getGunInfo();
            if (LgCom.gunInfo == null) {
                return false;
            } else {
                gunInfoCollected = true;
            }
        }
        if (!playerTableCollected) {
            LgCom.playerTable = getPlayerTable();
            if (LgCom.playerTable == null) {
                return false;
            } else {
                playerTableCollected = true;
                // hole Namen des Spielers mit der passenden gunID
                if (LgCom.gunStartParam != null) {
                    // Every row gets its playerName built here from the eight name bytes, which
                    // the hit-table parser later relies on when it reports the last player hit.
                    for (LgPlayerTableItem item : LgCom.playerTable.PlayerTable) {
                        byte[] temp = {item.playerChar1, item.playerChar2, item.playerChar3,
                                item.playerChar4, item.playerChar5, item.playerChar6,
                                item.playerChar7, item.playerChar8};
                        // new String(byte[]) decodes with the platform default charset, so the
                        // eight bytes, including any padding bytes, become the name as they are.
                        item.playerName = new String(temp);
                        if (item.gunIdPlayer == LgCom.getMyGunId()) // eigener Eintrag in der Liste
                        {
                            LgCom.setMyPlayerName(item.playerName);
                            // Only the low three bits carry the team number; for example a field
                            // value of 0x2B gives 0x2B & 0x7 = 3.
                            LgCom.setMyTeamNr((item.teamNumberOfPlayer_Hitability & 0x7)); // Teamnummer in den unteren 3 Bits
                            tacDroidLog.setMyTeamNr(LgCom.getMyTeamNr());
                            tacDroidLog.setMyPlayerName(item.playerName);
                        }
                    }
                }
            }
        }
        if (!gunTypeTableCollected) {
            LgCom.gunTypeTable = getGunTypeTable();
            if (LgCom.gunTypeTable == null) {
                return false;
            } else {
                gunTypeTableCollected = true;
            }
        }
        if (!missionCollected) {
            // getMissionTable already stores the string in LgCom and sets missionCollected on
            // success; this line stores the result again, and a null result keeps the flag false.
            LgCom.setMissionTable(getMissionTable());
            if (LgCom.getMissionTable() == null) {
                return false;
            } else {
                missionCollected = true;
            }
        }
        return true;
    }

    /* Diese Funktion holt die MissionTable von der Lasergun.
 * Zurückgegeben wird der Inhalt als String.
 *  */
    private synchronized String getMissionTable() {
        // The request is two bytes handed to LgCom.formatSendData for framing. The call blocks on
        // wait(500) until addResponse sees an end byte or the time runs out, then parses whatever
        // bytes have arrived.
        String MissionTableString = null;
        Log.d(TAG, "Mission-Table holen...");
        // The response buffer is cleared before sending so that bytes left over from an earlier
        // reply cannot be parsed as part of this one.
        clearResponse();
        msgBuffer.clear();
        msgBuffer.add((byte) 0xff);
        msgBuffer.add((byte) 0xd7);
        sendBuffer = LgCom.formatSendData(msgBuffer);
        sendData();
        try {
            // wait releases this object's monitor, which lets the listener thread enter
            // addResponse; without the release the reply could never be stored while this method
            // waits.
            wait(500);
            MissionTableString = getMissionTableFromResponse();
            if (MissionTableString != null) {
                LgCom.setMissionTable(MissionTableString);
                missionCollected = true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            missionCollected = false;
        }
        return MissionTableString;
    }

    /* Diese Funktion holt die aktuellen Parameter von der Lasergun.
 * Sie liefert LgCurrentParameter zurueck, welches sowohl die Waffeninfos zu den 8 verfügbaren
 * Waffen, als auch die allgemeinen Spielvariablen ist.
 *  */
    private synchronized LgCurrentParameter getCurrentParameter(boolean waitforwrite) {
        // The request carries a third byte of 1 or 0 chosen by waitforwrite; every call in this
        // class passes false.
        LgCurrentParameter curPar = null;
        LgCurrentParameter reply;
        Log.d(TAG, " CurrentParameter holen...");
        clearResponse();
        msgBuffer.clear();
        msgBuffer.add((byte) 0xff);
        msgBuffer.add((byte) 0xcf);
        if (waitforwrite)
            msgBuffer.add((byte) 0x1);
        else
            msgBuffer.add((byte) 0x0);

        sendBuffer = LgCom.formatSendData(msgBuffer);
        this.sendData();
        try {
            wait(500);
            reply = getParameterFromResponse();
            // getParameterFromResponse always returns an object and marks failure with success =
            // false, so only a good reply replaces LgCom.curParam and null is returned otherwise.
            if (reply.success) {
                LgCom.curParam = reply;
                curPar = reply;
                Log.d(TAG, " health: " + LgCom.curParam.health);
                Log.d(TAG, " Run&Hide: " + LgCom.curParam.runHideMinutes + " : " + LgCom.curParam.runHideSeconds);
                Log.d(TAG, "GameDuration: " + LgCom.curParam.GameDurationMinutes + " : " + LgCom.curParam.GameDurationSeconds);
            } else Log.e(TAG, " Parameter NICHT erfolgreich empfangen");
        } catch (InterruptedException e) {
            Log.e(TAG, "getCurrentParameter Fehler - InterruptedException");
        }
        return curPar;
    }

    /* Diese Funktion holt die GunTypeTable von der Lasergun.
 * Sie liefert LgGunTypeTable zurueck, welches die Waffeninfos zu den 8 verfügbaren
 * Waffen enthält.
 *  */
    private synchronized LgGunTypeTable getGunTypeTable() {
        // Unlike the other requests, this one and getHitTable catch every Exception around the
        // wait and the parsing, so any error leaves the result null.
        LgGunTypeTable Gunspecs = null;
        LgGunTypeTable reply;
        Log.d(TAG, "GunTypeTable holen:");
        clearResponse();
        msgBuffer.clear();
        msgBuffer.add((byte) 0xff);
        msgBuffer.add((byte) 0xd5);

        sendBuffer = LgCom.formatSendData(msgBuffer);
        sendData();
        try {
            wait(500);
            reply = getGunTypeTableFromResponse();
            // A good reply is stored in LgCom.gunTypeTable here and returned as well; the caller
            // then assigns the same object again.
            if (reply.success) {
                Log.d(TAG, "GunTypeTable erfolgreich empfangen.");
                LgCom.gunTypeTable = reply;
                Gunspecs = reply;
            } else Log.e(TAG, "GunTypeTable NICHT erfolgreich empfangen.");


        } catch (Exception e) {
            Log.e(TAG, "getGunTypeTable Fehler: " + e.getLocalizedMessage());
        }
        return Gunspecs;
    }

    /* Diese Funktion holt die HitTable von der Lasergun.
 * Sie liefert LgHitTable zurueck.
 *  */
    private synchronized LgHitTable getHitTable() {
        // Called from the polling branch at most about every three seconds; the parser also copies
        // the per-player damage and hit counts into the stored player table.
        LgHitTable Hits = null;
        LgHitTable reply;
        Log.d(TAG, "HitTable holen:");
        clearResponse();
        msgBuffer.clear();
        msgBuffer.add((byte) 0xff);
        msgBuffer.add((byte) 0xd3);

        sendBuffer = LgCom.formatSendData(msgBuffer);
        sendData();
        try {
            wait(500);
            reply = getHitTableFromResponse();
            if (reply.success) {
                Log.d(TAG, "HitTable erfolgreich empfangen.");
                LgCom.hitTable = reply;
                Hits = reply;
            } else Log.e(TAG, "HitTable NICHT erfolgreich empfangen.");


        } catch (Exception e) {
            Log.e(TAG, "getHitTable Fehler: " + e.getLocalizedMessage());
        }
        return Hits;
    }

    /* Diese Funktion holt die GunInfo von der Lasergun.
 * Sie liefert GunInfo zurueck.
 *  */
    private synchronized LgGunInfo getGunInfo() {
        // Unlike most other requests, this one does not store the result in LgCom itself;
        // getGunData assigns it to LgCom.gunInfo.
        LgGunInfo gunInfo = null;
        LgGunInfo reply;
        Log.d(TAG, "GunInfo werden jetzt geholt.");
        clearResponse();
        msgBuffer.clear();
        msgBuffer.add((byte) 0xff);
        msgBuffer.add((byte) 0xd9);

        sendBuffer = LgCom.formatSendData(msgBuffer);
        sendData();
        try {
            wait(500);
            reply = getGunInfoFromResponse();
            if (reply.success) {
                Log.d(TAG, "GunInfo erfolgreich geholt");
                gunInfo = reply;
            } else Log.e(TAG, "GunInfo NICHT erfolgreich geholt");
        } catch (InterruptedException e) {
            Log.e(TAG, "GunInfo holen nicht erfolgreich, Timeout.");
        }
        return gunInfo;
    }

    /* Diese Funktion holt die Startparameter von der Lasergun.
 * Sie liefert LgStartParameter zurueck.
 *  */
    private synchronized LgStartParameter getStartParameter() {
        // The reply also carries the gun id in its second byte, which
        // getStartParameterFromResponse reads into the result.
        LgStartParameter GunParams = null;
        LgStartParameter reply;
        clearResponse();
        msgBuffer.clear();
        msgBuffer.add((byte) 0xff);
        msgBuffer.add((byte) 0xcd);

        Log.d(TAG, "getStartParameter()");


        sendBuffer = LgCom.formatSendData(msgBuffer);
        sendData();
        try {
            wait(500);
            reply = getStartParameterFromResponse();
            if (reply.success) {
                LgCom.gunStartParam = reply;
                GunParams = reply;
                Log.d(TAG, "StartParameter erfolgreich empfangen.");
                Log.d(TAG, "Start Run&Hide: " + LgCom.gunStartParam.runHideTimeMinutes + ":" + LgCom.gunStartParam.runHideTimeSeconds);
                Log.d(TAG, "Start GameDuration: " + LgCom.gunStartParam.gameDurationMinutes + ":" + LgCom.gunStartParam.gameDurationSeconds);
            } else Log.e(TAG, "StartParameter NICHT erfolgreich empfangen.");

        } catch (InterruptedException e) {
            Log.e(TAG, "getStartParameter Fehler: " + e.getLocalizedMessage());
        }
        return GunParams;
    }

    /* Diese Funktion holt die PlayerTable von der Lasergun.
 *  */
    private synchronized LgPlayerTable getPlayerTable() {
        Log.d(TAG, "Playertable wird geholt...");
        // The reply is returned without being stored; getGunData assigns it to LgCom.playerTable
        // and fills in the names.
        LgPlayerTable PlayerTable = null;
        LgPlayerTable reply;
        clearResponse();
        msgBuffer.clear();
        msgBuffer.add((byte) 0xff);
        msgBuffer.add((byte) 0xd2);

        sendBuffer = LgCom.formatSendData(msgBuffer);
        sendData();
        try {
            wait(500);
            reply = getPlayerTableFromResponse();
            if (reply.success) {
                Log.d(TAG, "Playertable erfolgreich geholt.");
                PlayerTable = reply;
            } else {
                Log.e(TAG, "Playertable NICHT erfolgreich geholt.");
            }

        } catch (InterruptedException e) {
            Log.e(TAG, "getPlayerTable Fehler: " + e.getLocalizedMessage());
        }
        return PlayerTable;
    }

    /**
     * Writes a whole current-parameter record back to the gun. It succeeds only if a framed reply
     * with the no-error code arrives within the 500 ms wait; medKit, hitPlayer, setHealth, reSpawn
     * and EMPTY_AMMO all change a freshly fetched record and hand it to this method.
     */
    private synchronized boolean setParameter(LgCurrentParameter lgCurrentParameter) {
        clearResponse();
        msgBuffer.clear();
        // LgCom.setCurrentParameters builds the full command list, which replaces msgBuffer, so
        // the clear on the previous line has no effect on what is sent.
        msgBuffer = LgCom.setCurrentParameters(lgCurrentParameter);
        sendBuffer = LgCom.formatSendData(msgBuffer);
        sendData();

        Log.d(TAG, "setParameter HP: " + lgCurrentParameter.health + "RespawnMin: " + lgCurrentParameter.RespawnTimeMinutes + "RespawnSec: " + lgCurrentParameter.RespawnTimeSeconds);
        try {
            wait(500);
            return checkGunResponse();
        } catch (InterruptedException e) {
            Log.e(TAG, "setParameter() Fehler: " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Read-modify-write: the monitor is released between the fetch and setParameter, so this
     * method itself is not synchronized. It returns true both after a successful write and when no
     * healing was needed.
     */
    private boolean medKit(int healthSupply) {
        boolean leResult = false;
        Log.d(TAG, "Medkit angefordert mit HP: " + healthSupply);
        try {
            LgCurrentParameter curPar = getCurrentParameter(false);
            if (curPar == null) {
                Log.e(TAG, "MedKit: Parameter = null");
            } else {
                // The start-parameter health serves as the maximum. For example, start 10, current
                // 8 and supply 3 give 8 + 3 = 11, which is clamped to 10.
                if (curPar.health < LgCom.gunStartParam.health) { // nur wenn Spieler nicht volle Health hat
                    Log.d(TAG, "MedKit: Parameter empfangen, sende jetzt geänderte curPar");
                    // sende jetzt
                    curPar.health += (byte) healthSupply;
                    if (curPar.health > LgCom.gunStartParam.health)
                        curPar.health = LgCom.gunStartParam.health;
                    leResult = setParameter(curPar);
                } else {
                    Log.d(TAG, "MedKit unnötig, Spieler ist fit.");
                    leResult = true; // Spieler ist fit
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "MedKit Fehler: " + e.getLocalizedMessage());
        }
        return leResult;
    }

    /**
     * Subtracts healthChange but never goes below zero. For example, health 1 and change 1 gives
     * 0, and health 0 would also stay 0, although workBtTodos already skips players at zero.
     */
    private boolean hitPlayer(int healthChange) {
        boolean leResult = false;
        Log.d(TAG, "Hit angefordert mit HP: " + healthChange);
        try {
            LgCurrentParameter curPar = getCurrentParameter(false);
            if (curPar == null) {
                Log.e(TAG, "hitPlayer Parameter = null");
            } else {
                Log.d(TAG, "hitPlayer: Parameter empfangen, sende jetzt geänderte curPar");
                // sende jetzt
                if (curPar.health >= (byte) healthChange)
                    curPar.health -= (byte) healthChange;
                else
                    curPar.health = 0;
                leResult = setParameter(curPar);
            }
        } catch (Exception e) {
            Log.e(TAG, "hitPlayer Fehler: " + e.getLocalizedMessage());
        }
        return leResult;

    }

    /**
     * Overwrites health with the given value, cast to a byte; workBtTodos uses it with 0 to
     * deactivate a player.
     */
    private boolean setHealth(int healthChange) {
        boolean leResult = false;
        Log.d(TAG, "setHealth angefordert mit HP: " + healthChange);
        try {
            LgCurrentParameter curPar = getCurrentParameter(false);
            if (curPar == null) {
                Log.e(TAG, "setHealth: Parameter = null");
            } else {
                Log.d(TAG, "setHealth: Parameter empfangen, sende jetzt geänderte curPar");
                // sende jetzt
                curPar.health = (byte) healthChange;
                leResult = setParameter(curPar);
            }

        } catch (Exception e) {
            Log.e(TAG, "setHealth Fehler: " + e.getLocalizedMessage());
        }
        return leResult;
    }

    /**
     * Sets health to the given value rather than adding to it, and sets the respawn time to 0
     * minutes 2 seconds. When resetGuns is true it copies each of the eight weapons' start stock
     * from the gun-type table, while the clip counts stay as the gun reported them.
     */
    private boolean reSpawn(int healthChange, Boolean resetGuns) {
        boolean leResult = false;
        Log.d(TAG, "respawn angefordert mit HP: " + healthChange);
        try {
            LgCurrentParameter curPar = getCurrentParameter(false);
            if (curPar == null) {
                Log.e(TAG, "reSpawn Parameter = null");
            } else {
                Log.d(TAG, "reSpawn Parameter empfangen, sende jetzt geänderte curPar");
                // sende jetzt
                curPar.health = (byte) healthChange;
                curPar.RespawnTimeMinutes = (byte) 0;
                curPar.RespawnTimeSeconds = (byte) 2;
                // resetGuns is a boxed Boolean and is unboxed here; callers in this class always
                // pass a literal.
                if (resetGuns) {
                    curPar.gT0AStockHighByte = LgCom.gunTypeTable.gun0StartAmmoHighByte;
                    curPar.gT0AStockLowByte = LgCom.gunTypeTable.gun0StartAmmoLowByte;
                    curPar.gT1AStockHighByte = LgCom.gunTypeTable.gun1StartAmmoHighByte;
                    curPar.gT1AStockLowByte = LgCom.gunTypeTable.gun1StartAmmoLowByte;
                    curPar.gT2AStockHighByte = LgCom.gunTypeTable.gun2StartAmmoHighByte;
                    curPar.gT2AStockLowByte = LgCom.gunTypeTable.gun2StartAmmoLowByte;
                    curPar.gT3AStockHighByte = LgCom.gunTypeTable.gun3StartAmmoHighByte;
                    curPar.gT3AStockLowByte = LgCom.gunTypeTable.gun3StartAmmoLowByte;
                    curPar.gT4AStockHighByte = LgCom.gunTypeTable.gun4StartAmmoHighByte;
                    curPar.gT4AStockLowByte = LgCom.gunTypeTable.gun4StartAmmoLowByte;
                    curPar.gT5AStockHighByte = LgCom.gunTypeTable.gun5StartAmmoHighByte;
                    curPar.gT5AStockLowByte = LgCom.gunTypeTable.gun5StartAmmoLowByte;
                    curPar.gT6AStockHighByte = LgCom.gunTypeTable.gun6StartAmmoHighByte;
                    curPar.gT6AStockLowByte = LgCom.gunTypeTable.gun6StartAmmoLowByte;
                    curPar.gT7AStockHighByte = LgCom.gunTypeTable.gun7StartAmmoHighByte;
                    curPar.gT7AStockLowByte = LgCom.gunTypeTable.gun7StartAmmoLowByte;
                }
                leResult = setParameter(curPar);
            }
        } catch (Exception e) {
            Log.e(TAG, "reSpawn Fehler: " + e.getLocalizedMessage());
        }
        return leResult;
    }

    /**
     * Acknowledgement check used by setParameter: the unescaped reply must start with STARTBYTE
     * and carry ERR_NOERROR at index 2. An empty or short reply throws inside the try and yields
     * false.
     */
    private synchronized boolean checkGunResponse() {
        // prüft, ob ein C8 ..... gun response verfügbar ist und 00 als Fehlercode beinhaltet.
        List<Byte> ibytes = getResponse();

        try {
            if (ibytes.get(0) == STARTBYTE) // C8 Vorspann
            {
                if (ibytes.get(2) == LgCommandResponse.ERR_NOERROR) // Fehlercode 0
                {
                    Log.d(TAG, "checkGunResponse() GunResponse erfolgreich.");
                    return true;
                } else Log.e(TAG, "checkGunResponse() GunResponse NICHT erfolgreich.");
            } else Log.e(TAG, "checkGunResponse() GunResponse NICHT erfolgreich.");
        } catch (Exception x) {
            Log.e(TAG, "checkGunResponse() Fehler: " + x.getLocalizedMessage());
        }
        return false;
    }

    /* Hilfsfunktionen: Parst Antwort und weist HitTable zu */
    private synchronized LgHitTable getHitTableFromResponse() {
        // Frame layout: start byte, an ignored byte, error code, the gun id of the last player hit
        // at index 3, then four-byte rows, then one byte and ENDBYTE. For example, two rows give
        // 14 bytes: rows are read at i = 4 and i = 8, the loop stops at i = 12 because 16 is not
        // below 14, and index 13 must be ENDBYTE.
        LgHitTable hitTable = new LgHitTable();
        List<Byte> ibytes = getResponse();
        int i = 0;
        int length = ibytes.size();
        try {
            if (ibytes.get(i++) == STARTBYTE) { // C8 Vorspann
                i++; // order egal
                if (ibytes.get(i++) == LgCommandResponse.ERR_NOERROR) // Fehlercode 0 => alles fit
                {
                    hitTable.gunIdLastHit = ibytes.get(i++); // gunId des zuletzt Getroffenen
                    // The condition requires more than four bytes to remain, which leaves the two
                    // trailing bytes out of the last row.
                    while (i + 4 < length) { // bis Anhang weg und stop
                        LgHitTableItem item = new LgHitTableItem();
                        // Es beginnt die HitTabelle
                        item.damageDoneHighByte = ibytes.get(i++);
                        item.damageDoneLowByte = ibytes.get(i++);
                        item.hitsDoneHighByte = ibytes.get(i++);
                        item.hitsDoneLowByte = ibytes.get(i++);
                        // jeweils eine zeile 4 byte: Schaden wird in 2 byte, anzahl der Hits in 2 Byte
                        // Schreibweise: HighByte, Lowbyte
                        hitTable.HitTable.add(item);
                    }
                    // Wenn sonst nichts ansteht, dann kommt das Endezeichen C9 hinter dem Struct ----- HitTable
                    if (ibytes.get(i + 1) == ENDBYTE) {
                        hitTable.success = true;
                        // weise Daten zu
                        if (hitTable != null) {
                            // A gun id byte of 0xff is treated as no hit and gets a fixed label in
                            // place of a player name.
                            if (hitTable.gunIdLastHit == (byte) 0xff) {
                                // dann hat man niemanden getroffen.
                                hitTable.setLastHit("koana");
                            } else { // man hat jemanden getroffen
                                Boolean leNameGefunden = false;
                                // The lookup relies on names built earlier by getGunData; without
                                // a matching row the label becomes "unknown".
                                for (LgPlayerTableItem item : LgCom.playerTable.PlayerTable) {
                                    if (item.gunIdPlayer == hitTable.gunIdLastHit) // Gegner gefunden
                                    {
                                        hitTable.setLastHit(item.playerName);
                                        leNameGefunden = true;
                                    }
                                }
                                if (!leNameGefunden)
                                    hitTable.setLastHit("unknown");

                                try { // Übertrage die Trefferdaten in die PlayerTable
                                    // Rows are matched to the player table by position, not by gun
                                    // id: row j of the hit table updates player-table entry j, and
                                    // an out-of-range index is swallowed by the empty catch.
                                    for (int j = 0; j < hitTable.HitTable.size(); j++) {
                                        LgCom.playerTable.PlayerTable.get(j).damageDoneByPlayerHigh = hitTable.HitTable.get(j).damageDoneHighByte;
                                        LgCom.playerTable.PlayerTable.get(j).damageDoneByPlayerLow = hitTable.HitTable.get(j).damageDoneLowByte;
                                        LgCom.playerTable.PlayerTable.get(j).hitsDoneByPlayerHigh = hitTable.HitTable.get(j).hitsDoneHighByte;
                                        LgCom.playerTable.PlayerTable.get(j).hitsDoneByPlayerLow = hitTable.HitTable.get(j).hitsDoneLowByte;
                                    }

                                } catch (Exception e) {
                                }
                            }
                        }
                    } else
                        hitTable.success = false;
                }
            }

        } catch (Exception e) {
            hitTable.success = false;
        }
        return hitTable;
    }

    /* Hilfsfunktionen: Parst Antwort der MissionTable */
    private synchronized String getMissionTableFromResponse() {
        // Replies of 7 bytes or fewer give null. Otherwise the payload from index 3 up to the
        // first 0xff byte is copied into an array of length - 7 and decoded as UTF-8.
        String MissionTable = null;
        int i = 0;
        int j = 0;
        byte[] bytes;
        List<Byte> ibytes = getResponse();
        int length = ibytes.size();
        if (length > 7) {
            bytes = new byte[length - 7];
            try {
                if (ibytes.get(i++) == STARTBYTE) { // C8 Vorspann
                    i++; // order egal
                    if (ibytes.get(i++) == LgCommandResponse.ERR_NOERROR) // Fehlercode 0 => alles fit
                    {
                        // The scan relies on a 0xff byte after the text; without one, the index
                        // runs past the list or past the array, the exception is caught, and null
                        // is returned.
                        while (ibytes.get(i) != (byte) 0xff) {
                            bytes[j++] = ibytes.get(i);
                            i++;
                        }
                    }
                }
                MissionTable = new String(bytes, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                MissionTable = null;
            }
        }
        return MissionTable;
    }

    /* Hilfsfunktionen: Parst Antwort und weist Startparameter zu */
    private synchronized LgStartParameter getStartParameterFromResponse() {
        // Frame layout: start byte, gun id at index 1, error code at index 2, then fifteen
        // one-byte fields at indices 3 to 17, and a push-to-talk byte at index 18 when the reply
        // is longer than 19 bytes.
        LgStartParameter startPar = new LgStartParameter();
        int i = 0;
        List<Byte> ibytes = getResponse();
        try {
            if (ibytes.get(i++) == STARTBYTE) { // C8 Vorspann
                i++; // gunId, wird unten gelesen
                if (ibytes.get(i++) == LgCommandResponse.ERR_NOERROR) // Fehlercode 0 => alles fit
                {
                    // Es beginnt die Parsing des Inhalts
                    startPar.gunId = ibytes.get(1);
                    startPar.health = ibytes.get(i++);
                    startPar.startGunType = ibytes.get(i++);
                    startPar.gunsAvailable = ibytes.get(i++);
                    startPar.gameOptions = ibytes.get(i++);
                    startPar.gameDurationMinutes = ibytes.get(i++);
                    startPar.gameDurationSeconds = ibytes.get(i++);
                    startPar.respawnTimeMinutes = ibytes.get(i++);
                    startPar.respawnTimeSeconds = ibytes.get(i++);
                    startPar.maxRespawns = ibytes.get(i++);
                    startPar.runHideTimeMinutes = ibytes.get(i++);
                    startPar.runHideTimeSeconds = ibytes.get(i++);
                    startPar.bleedingRate = ibytes.get(i++);
                    startPar.startShieldTimer = ibytes.get(i++);
                    startPar.generalSoundVolume = ibytes.get(i++);
                    startPar.headBandLEDBrightness = ibytes.get(i++);
                    // pttButton optional
                    if (ibytes.size() > 19)
                        startPar.pttButtonStatus = ibytes.get(i);
                    else
                        startPar.pttButtonStatus = 0;
                    startPar.success = true;
                }
            } else
                startPar.success = false;
        } catch (Exception e) {
            startPar.success = false;
        }
        return startPar;
    }

    /* Hilfsfunktionen */
    private synchronized LgCurrentParameter getParameterFromResponse() {
        // Frame layout: start byte, an ignored byte, error code, then 64 weapon bytes at indices 3
        // to 66 (eight slots of eight fields), 16 general fields at indices 67 to 82, and an
        // optional four-byte tail. Both header checks mask with 0xff so that the signed byte
        // values compare correctly with the int constants.
        List<Byte> ibytes = getResponse();

        int i = 0;
        LgCurrentParameter result = new LgCurrentParameter();
        result.success = false;
        try {
            if ((ibytes.get(i++) & 0xff) == 0xc8) { // C8 Vorspann
                i++; // order egal
                if ((ibytes.get(i++) & 0xff) == LgCommandResponse.ERR_NOERROR) // Fehlercode 0 => alles fit
                {
                    result.success = true;
                    result.gT0AStockHighByte = ibytes.get(i++);
                    result.gT0AStockLowByte = ibytes.get(i++);
                    result.gT0AClipSize = ibytes.get(i++);
                    result.gT0AInClip = ibytes.get(i++);
                    result.gT0ASupGivenHighByte = ibytes.get(i++);
                    result.gT0ASupGivenLowByte = ibytes.get(i++);
                    result.gT0ASupReceivedHighByte = ibytes.get(i++);
                    result.gT0ASupReceivedLowByte = ibytes.get(i++);
                    result.gT1AStockHighByte = ibytes.get(i++);
                    result.gT1AStockLowByte = ibytes.get(i++);
                    result.gT1AClipSize = ibytes.get(i++);
                    result.gT1AInClip = ibytes.get(i++);
                    result.gT1ASupGivenHighByte = ibytes.get(i++);
                    result.gT1ASupGivenLowByte = ibytes.get(i++);
                    result.gT1ASupReceivedHighByte = ibytes.get(i++);
                    result.gT1ASupReceivedLowByte = ibytes.get(i++);
                    result.gT2AStockHighByte = ibytes.get(i++);
                    result.gT2AStockLowByte = ibytes.get(i++);
                    result.gT2AClipSize = ibytes.get(i++);
                    result.gT2AInClip = ibytes.get(i++);
                    result.gT2ASupGivenHighByte = ibytes.get(i++);
                    result.gT2ASupGivenLowByte = ibytes.get(i++);
                    result.gT2ASupReceivedHighByte = ibytes.get(i++);
                    result.gT2ASupReceivedLowByte = ibytes.get(i++);
                    result.gT3AStockHighByte = ibytes.get(i++);
                    result.gT3AStockLowByte = ibytes.get(i++);
                    result.gT3AClipSize = ibytes.get(i++);
                    result.gT3AInClip = ibytes.get(i++);
                    result.gT3ASupGivenHighByte = ibytes.get(i++);
                    result.gT3ASupGivenLowByte = ibytes.get(i++);
                    result.gT3ASupReceivedHighByte = ibytes.get(i++);
                    result.gT3ASupReceivedLowByte = ibytes.get(i++);
                    result.gT4AStockHighByte = ibytes.get(i++);
                    result.gT4AStockLowByte = ibytes.get(i++);
                    result.gT4AClipSize = ibytes.get(i++);
                    result.gT4AInClip = ibytes.get(i++);
                    result.gT4ASupGivenHighByte = ibytes.get(i++);
                    result.gT4ASupGivenLowByte = ibytes.get(i++);
                    result.gT4ASupReceivedHighByte = ibytes.get(i++);
                    result.gT4ASupReceivedLowByte = ibytes.get(i++);
                    result.gT5AStockHighByte = ibytes.get(i++);
                    result.gT5AStockLowByte = ibytes.get(i++);
                    result.gT5AClipSize = ibytes.get(i++);
                    result.gT5AInClip = ibytes.get(i++);
                    result.gT5ASupGivenHighByte = ibytes.get(i++);
                    result.gT5ASupGivenLowByte = ibytes.get(i++);
                    result.gT5ASupReceivedHighByte = ibytes.get(i++);
                    result.gT5ASupReceivedLowByte = ibytes.get(i++);
                    result.gT6AStockHighByte = ibytes.get(i++);
                    result.gT6AStockLowByte = ibytes.get(i++);
                    result.gT6AClipSize = ibytes.get(i++);
                    result.gT6AInClip = ibytes.get(i++);
                    result.gT6ASupGivenHighByte = ibytes.get(i++);
                    result.gT6ASupGivenLowByte = ibytes.get(i++);
                    result.gT6ASupReceivedHighByte = ibytes.get(i++);
                    result.gT6ASupReceivedLowByte = ibytes.get(i++);
                    result.gT7AStockHighByte = ibytes.get(i++);
                    result.gT7AStockLowByte = ibytes.get(i++);
                    result.gT7AClipSize = ibytes.get(i++);
                    result.gT7AInClip = ibytes.get(i++);
                    result.gT7ASupGivenHighByte = ibytes.get(i++);
                    result.gT7ASupGivenLowByte = ibytes.get(i++);
                    result.gT7ASupReceivedHighByte = ibytes.get(i++);
                    result.gT7ASupReceivedLowByte = ibytes.get(i++);
                    result.health = ibytes.get(i++);
                    result.RespawnCounter = ibytes.get(i++);
                    result.gT = ibytes.get(i++);
                    result.GunsAvailable = ibytes.get(i++);
                    result.GameOptions = ibytes.get(i++);
                    result.GameDurationMinutes = ibytes.get(i++);
                    result.GameDurationSeconds = ibytes.get(i++);
                    result.RespawnTimeMinutes = ibytes.get(i++);
                    result.RespawnTimeSeconds = ibytes.get(i++);
                    result.MaxRespawns = ibytes.get(i++);
                    result.BleedingRate = ibytes.get(i++);
                    result.ShieldTimer = ibytes.get(i++);
                    result.HealthSupGivenHighByte = ibytes.get(i++);
                    result.HealthSupGivenLowByte = ibytes.get(i++);
                    result.HealthSupReceivedHighByte = ibytes.get(i++);
                    result.HealthSupReceivedLowByte = ibytes.get(i++);
                    // optionale Daten, nur bei längerer Antwort
                    if (ibytes.size() > 85) {
                        result.runHideMinutes = ibytes.get(i++);
                        result.runHideSeconds = ibytes.get(i++);
                        result.GameState = ibytes.get(i++);
                        result.PttButtonStatus = ibytes.get(i++);
                    } else {
                        result.runHideMinutes = 0;
                        result.runHideSeconds = 0;
                        result.GameState = 1;
                        result.PttButtonStatus = 0;
                    }
                } else
                    result.success = false;
            } else
                result.success = false;
        } catch (Exception e) {
            result.success = false;
        }
        return result;
    }

    /* Hilfsfunktionen */
    private synchronized LgPlayerTable getPlayerTableFromResponse() {
        // Rows are 14 bytes: gun id, two damage bytes, two hit bytes, team byte, eight name bytes.
        // The end check expects 0xff, one byte, then ENDBYTE. For example, two rows give 3 + 28 +
        // 3 = 34 bytes: rows start at 3 and 17, and the loop ends at 31 because 44 is not below
        // 34.
        LgPlayerTable playerTable = new LgPlayerTable();
        int i = 0;
        List<Byte> ibytes = getResponse();
        int length = ibytes.size();
        try {
            if (ibytes.get(i++) == STARTBYTE) { // C8 Vorspann
                i++; // order egal
                if (ibytes.get(i++) == LgCommandResponse.ERR_NOERROR) // Fehlercode 0 => alles fit
                {
                    // i + 13 < length means a complete 14-byte row, indices i to i + 13, is still
                    // present.
                    while (i + 13 < length) {
                        LgPlayerTableItem item = new LgPlayerTableItem();
                        item.gunIdPlayer = ibytes.get(i++);
                        item.damageDoneByPlayerHigh = ibytes.get(i++);
                        item.damageDoneByPlayerLow = ibytes.get(i++);
                        item.hitsDoneByPlayerHigh = ibytes.get(i++);
                        item.hitsDoneByPlayerLow = ibytes.get(i++);
                        item.teamNumberOfPlayer_Hitability = ibytes.get(i++);
                        item.playerChar1 = ibytes.get(i++);
                        item.playerChar2 = ibytes.get(i++);
                        item.playerChar3 = ibytes.get(i++);
                        item.playerChar4 = ibytes.get(i++);
                        item.playerChar5 = ibytes.get(i++);
                        item.playerChar6 = ibytes.get(i++);
                        item.playerChar7 = ibytes.get(i++);
                        item.playerChar8 = ibytes.get(i++);
                        playerTable.PlayerTable.add(item);
                    }
                    // Wenn sonst nichts ansteht, dann kommt jetzt: ff, ein Byte, c9
                    if (ibytes.get(i) == (byte) 0xff && ibytes.get(i + 2) == ENDBYTE) {
                        playerTable.success = true;
                    } else
                        playerTable.success = false;

                }
            } else
                playerTable.success = false;

        } catch (Exception e) {
            playerTable.success = false;
        }
        return playerTable;
    }

    /* Hilfsfunktionen: Parst Antwort */
    private synchronized LgGunInfo getGunInfoFromResponse() {
        // The reply must have ENDBYTE at index 41. The 38 one-byte fields fill indices 3 to 40
        // exactly, so the length is validated before any field is read.
        int i = 0;
        LgGunInfo gunInfo = new LgGunInfo();
        List<Byte> ibytes = getResponse();
        try {
            if (ibytes.get(i++) == STARTBYTE) { // C8 Vorspann
                i++; // order egal
                // Reading index 41 first means a reply shorter than 42 bytes throws into the
                // catch, and the result is marked failed.
                if (ibytes.get(i++) == LgCommandResponse.ERR_NOERROR && ibytes.get(41) == ENDBYTE) // Fehlercode 0 => alles fit
                {
                    gunInfo.SoundVersionYear = ibytes.get(i++);
                    gunInfo.SoundVersionMonth = ibytes.get(i++);
                    gunInfo.SoundVersionDay = ibytes.get(i++);
                    gunInfo.HardwareIndex = ibytes.get(i++);
                    gunInfo.SerialNumberHighByte = ibytes.get(i++);
                    gunInfo.SerialNumberLowByte = ibytes.get(i++);
                    gunInfo.SoftwareVersion = ibytes.get(i++);
                    gunInfo.SoftwareVariant = ibytes.get(i++);
                    gunInfo.BootloaderVersion = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte01 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte02 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte03 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte04 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte05 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte06 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte07 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte08 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte09 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte10 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte11 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte12 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte13 = ibytes.get(i++);
                    gunInfo.BluetoothDeviceAddressByte14 = ibytes.get(i++);
                    gunInfo.BatteryVoltage = ibytes.get(i++);
                    gunInfo.LastValidCreditCode1stDigit = ibytes.get(i++);
                    gunInfo.LastValidCreditCode2ndDigit = ibytes.get(i++);
                    gunInfo.LastValidCreditCode3rdDigit = ibytes.get(i++);
                    gunInfo.LastValidCreditCode4thDigit = ibytes.get(i++);
                    gunInfo.RemainingTrysCreditCodeInput = ibytes.get(i++);
                    gunInfo.CreditsHighByte = ibytes.get(i++);
                    gunInfo.CreditsLowByte = ibytes.get(i++);
                    gunInfo.TotalGameMinutesHighByte = ibytes.get(i++);
                    gunInfo.TotalGameMinutesMiddleByte = ibytes.get(i++);
                    gunInfo.TotalGameMinutesLowByte = ibytes.get(i++);
                    gunInfo.IRLEDAgeHighByte = ibytes.get(i++);
                    gunInfo.IRLEDAgeUpperMiddleByte = ibytes.get(i++);
                    gunInfo.IRLEDAgeLowerMiddleByte = ibytes.get(i++);
                    gunInfo.Checksum = ibytes.get(i++);
                    gunInfo.success = true;
                } else gunInfo.success = false;
            } else gunInfo.success = false;

        } catch (Exception e) {
            gunInfo.success = false;
        }
        return gunInfo;
    }

    /**
     * Eight weapon entries of 25 bytes each (eight name bytes and seventeen settings) fill indices
     * 3 to 202; the end byte is required at index 205 before any field is read, and the bytes at
     * 203 and 204 are not used.
     */
    private synchronized LgGunTypeTable getGunTypeTableFromResponse() {
        LgGunTypeTable gunTypeTable = new LgGunTypeTable();
        int i = 0;
        List<Byte> ibytes = getResponse();
        try {
            if (ibytes.get(i++) == STARTBYTE) { // C8 Vorspann
                i++; // order egal
                if (ibytes.get(i++) == LgCommandResponse.ERR_NOERROR && ibytes.get(205) == ENDBYTE) // Fehlercode 0 => alles fit
                {
                    gunTypeTable.gun0Char1 = ibytes.get(i++);
                    gunTypeTable.gun0Char2 = ibytes.get(i++);
                    gunTypeTable.gun0Char3 = ibytes.get(i++);
                    gunTypeTable.gun0Char4 = ibytes.get(i++);
                    gunTypeTable.gun0Char5 = ibytes.get(i++);
                    gunTypeTable.gun0Char6 = ibytes.get(i++);
                    gunTypeTable.gun0Char7 = ibytes.get(i++);
                    gunTypeTable.gun0Char8 = ibytes.get(i++);
                    gunTypeTable.gun0SelectTimeout = ibytes.get(i++);
                    gunTypeTable.gun0SelectSound = ibytes.get(i++);
                    gunTypeTable.gun0ShotTimeout = ibytes.get(i++);
                    gunTypeTable.gun0ShotSound = ibytes.get(i++);
                    gunTypeTable.gun0HitSound = ibytes.get(i++);
                    gunTypeTable.gun0HitAnnounceSound = ibytes.get(i++);
                    gunTypeTable.gun0ReloadTime = ibytes.get(i++);
                    gunTypeTable.gun0ReloadSound = ibytes.get(i++);
                    gunTypeTable.gun0AmmoEmptySound = ibytes.get(i++);
                    gunTypeTable.gun0GeneralSwitch = ibytes.get(i++);
                    gunTypeTable.gun0Range = ibytes.get(i++);
                    gunTypeTable.gun0Damage = ibytes.get(i++);
                    gunTypeTable.gun0ShieldDamage = ibytes.get(i++);
                    gunTypeTable.gun0StartAmmoHighByte = ibytes.get(i++);
                    gunTypeTable.gun0StartAmmoLowByte = ibytes.get(i++);
                    gunTypeTable.gun0StartAmmoClipSize = ibytes.get(i++);
                    gunTypeTable.gun0StartAmmoInClip = ibytes.get(i++);
                    gunTypeTable.gun1Char1 = ibytes.get(i++);
                    gunTypeTable.gun1Char2 = ibytes.get(i++);
                    gunTypeTable.gun1Char3 = ibytes.get(i++);
                    gunTypeTable.gun1Char4 = ibytes.get(i++);
                    gunTypeTable.gun1Char5 = ibytes.get(i++);
                    gunTypeTable.gun1Char6 = ibytes.get(i++);
                    gunTypeTable.gun1Char7 = ibytes.get(i++);
                    gunTypeTable.gun1Char8 = ibytes.get(i++);
                    gunTypeTable.gun1SelectTimeout = ibytes.get(i++);
                    gunTypeTable.gun1SelectSound = ibytes.get(i++);
                    gunTypeTable.gun1ShotTimeout = ibytes.get(i++);
                    gunTypeTable.gun1ShotSound = ibytes.get(i++);
                    gunTypeTable.gun1HitSound = ibytes.get(i++);
                    gunTypeTable.gun1HitAnnounceSound = ibytes.get(i++);
                    gunTypeTable.gun1ReloadTime = ibytes.get(i++);
                    gunTypeTable.gun1ReloadSound = ibytes.get(i++);
                    gunTypeTable.gun1AmmoEmptySound = ibytes.get(i++);
                    gunTypeTable.gun1GeneralSwitch = ibytes.get(i++);
                    gunTypeTable.gun1Range = ibytes.get(i++);
                    gunTypeTable.gun1Damage = ibytes.get(i++);
                    gunTypeTable.gun1ShieldDamage = ibytes.get(i++);
                    gunTypeTable.gun1StartAmmoHighByte = ibytes.get(i++);
                    gunTypeTable.gun1StartAmmoLowByte = ibytes.get(i++);
                    gunTypeTable.gun1StartAmmoClipSize = ibytes.get(i++);
                    gunTypeTable.gun1StartAmmoInClip = ibytes.get(i++);
                    gunTypeTable.gun2Char1 = ibytes.get(i++);
                    gunTypeTable.gun2Char2 = ibytes.get(i++);
                    gunTypeTable.gun2Char3 = ibytes.get(i++);
                    gunTypeTable.gun2Char4 = ibytes.get(i++);
                    gunTypeTable.gun2Char5 = ibytes.get(i++);
                    gunTypeTable.gun2Char6 = ibytes.get(i++);
                    gunTypeTable.gun2Char7 = ibytes.get(i++);
                    gunTypeTable.gun2Char8 = ibytes.get(i++);
                    gunTypeTable.gun2SelectTimeout = ibytes.get(i++);
                    gunTypeTable.gun2SelectSound = ibytes.get(i++);
                    gunTypeTable.gun2ShotTimeout = ibytes.get(i++);
                    gunTypeTable.gun2ShotSound = ibytes.get(i++);
                    gunTypeTable.gun2HitSound = ibytes.get(i++);
                    gunTypeTable.gun2HitAnnounceSound = ibytes.get(i++);
                    gunTypeTable.gun2ReloadTime = ibytes.get(i++);
                    gunTypeTable.gun2ReloadSound = ibytes.get(i++);
                    gunTypeTable.gun2AmmoEmptySound = ibytes.get(i++);
                    gunTypeTable.gun2GeneralSwitch = ibytes.get(i++);
                    gunTypeTable.gun2Range = ibytes.get(i++);
                    gunTypeTable.gun2Damage = ibytes.get(i++);
                    gunTypeTable.gun2ShieldDamage = ibytes.get(i++);
                    gunTypeTable.gun2StartAmmoHighByte = ibytes.get(i++);
                    gunTypeTable.gun2StartAmmoLowByte = ibytes.get(i++);
                    gunTypeTable.gun2StartAmmoClipSize = ibytes.get(i++);
                    gunTypeTable.gun2StartAmmoInClip = ibytes.get(i++);
                    gunTypeTable.gun3Char1 = ibytes.get(i++);
                    gunTypeTable.gun3Char2 = ibytes.get(i++);
                    gunTypeTable.gun3Char3 = ibytes.get(i++);
                    gunTypeTable.gun3Char4 = ibytes.get(i++);
                    gunTypeTable.gun3Char5 = ibytes.get(i++);
                    gunTypeTable.gun3Char6 = ibytes.get(i++);
                    gunTypeTable.gun3Char7 = ibytes.get(i++);
                    gunTypeTable.gun3Char8 = ibytes.get(i++);
                    gunTypeTable.gun3SelectTimeout = ibytes.get(i++);
                    gunTypeTable.gun3SelectSound = ibytes.get(i++);
                    gunTypeTable.gun3ShotTimeout = ibytes.get(i++);
                    gunTypeTable.gun3ShotSound = ibytes.get(i++);
                    gunTypeTable.gun3HitSound = ibytes.get(i++);
                    gunTypeTable.gun3HitAnnounceSound = ibytes.get(i++);
                    gunTypeTable.gun3ReloadTime = ibytes.get(i++);
                    gunTypeTable.gun3ReloadSound = ibytes.get(i++);
                    gunTypeTable.gun3AmmoEmptySound = ibytes.get(i++);
                    gunTypeTable.gun3GeneralSwitch = ibytes.get(i++);
                    gunTypeTable.gun3Range = ibytes.get(i++);
                    gunTypeTable.gun3Damage = ibytes.get(i++);
                    gunTypeTable.gun3ShieldDamage = ibytes.get(i++);
                    gunTypeTable.gun3StartAmmoHighByte = ibytes.get(i++);
                    gunTypeTable.gun3StartAmmoLowByte = ibytes.get(i++);
                    gunTypeTable.gun3StartAmmoClipSize = ibytes.get(i++);
                    gunTypeTable.gun3StartAmmoInClip = ibytes.get(i++);
                    gunTypeTable.gun4Char1 = ibytes.get(i++);
                    gunTypeTable.gun4Char2 = ibytes.get(i++);
                    gunTypeTable.gun4Char3 = ibytes.get(i++);
                    gunTypeTable.gun4Char4 = ibytes.get(i++);
                    gunTypeTable.gun4Char5 = ibytes.get(i++);
                    gunTypeTable.gun4Char6 = ibytes.get(i++);
                    gunTypeTable.gun4Char7 = ibytes.get(i++);
                    gunTypeTable.gun4Char8 = ibytes.get(i++);
                    gunTypeTable.gun4SelectTimeout = ibytes.get(i++);
                    gunTypeTable.gun4SelectSound = ibytes.get(i++);
                    gunTypeTable.gun4ShotTimeout = ibytes.get(i++);
                    gunTypeTable.gun4ShotSound = ibytes.get(i++);
                    gunTypeTable.gun4HitSound = ibytes.get(i++);
                    gunTypeTable.gun4HitAnnounceSound = ibytes.get(i++);
                    gunTypeTable.gun4ReloadTime = ibytes.get(i++);
                    gunTypeTable.gun4ReloadSound = ibytes.get(i++);
                    gunTypeTable.gun4AmmoEmptySound = ibytes.get(i++);
                    gunTypeTable.gun4GeneralSwitch = ibytes.get(i++);
                    gunTypeTable.gun4Range = ibytes.get(i++);
                    gunTypeTable.gun4Damage = ibytes.get(i++);
                    gunTypeTable.gun4ShieldDamage = ibytes.get(i++);
                    gunTypeTable.gun4StartAmmoHighByte = ibytes.get(i++);
                    gunTypeTable.gun4StartAmmoLowByte = ibytes.get(i++);
                    gunTypeTable.gun4StartAmmoClipSize = ibytes.get(i++);
                    gunTypeTable.gun4StartAmmoInClip = ibytes.get(i++);
                    gunTypeTable.gun5Char1 = ibytes.get(i++);
                    gunTypeTable.gun5Char2 = ibytes.get(i++);
                    gunTypeTable.gun5Char3 = ibytes.get(i++);
                    gunTypeTable.gun5Char4 = ibytes.get(i++);
                    gunTypeTable.gun5Char5 = ibytes.get(i++);
                    gunTypeTable.gun5Char6 = ibytes.get(i++);
                    gunTypeTable.gun5Char7 = ibytes.get(i++);
                    gunTypeTable.gun5Char8 = ibytes.get(i++);
                    gunTypeTable.gun5SelectTimeout = ibytes.get(i++);
                    gunTypeTable.gun5SelectSound = ibytes.get(i++);
                    gunTypeTable.gun5ShotTimeout = ibytes.get(i++);
                    gunTypeTable.gun5ShotSound = ibytes.get(i++);
                    gunTypeTable.gun5HitSound = ibytes.get(i++);
                    gunTypeTable.gun5HitAnnounceSound = ibytes.get(i++);
                    gunTypeTable.gun5ReloadTime = ibytes.get(i++);
                    gunTypeTable.gun5ReloadSound = ibytes.get(i++);
                    gunTypeTable.gun5AmmoEmptySound = ibytes.get(i++);
                    gunTypeTable.gun5GeneralSwitch = ibytes.get(i++);
                    gunTypeTable.gun5Range = ibytes.get(i++);
                    gunTypeTable.gun5Damage = ibytes.get(i++);
                    gunTypeTable.gun5ShieldDamage = ibytes.get(i++);
                    gunTypeTable.gun5StartAmmoHighByte = ibytes.get(i++);
                    gunTypeTable.gun5StartAmmoLowByte = ibytes.get(i++);
                    gunTypeTable.gun5StartAmmoClipSize = ibytes.get(i++);
                    gunTypeTable.gun5StartAmmoInClip = ibytes.get(i++);
                    gunTypeTable.gun6Char1 = ibytes.get(i++);
                    gunTypeTable.gun6Char2 = ibytes.get(i++);
                    gunTypeTable.gun6Char3 = ibytes.get(i++);
                    gunTypeTable.gun6Char4 = ibytes.get(i++);
                    gunTypeTable.gun6Char5 = ibytes.get(i++);
                    gunTypeTable.gun6Char6 = ibytes.get(i++);
                    gunTypeTable.gun6Char7 = ibytes.get(i++);
                    gunTypeTable.gun6Char8 = ibytes.get(i++);
                    gunTypeTable.gun6SelectTimeout = ibytes.get(i++);
                    gunTypeTable.gun6SelectSound = ibytes.get(i++);
                    gunTypeTable.gun6ShotTimeout = ibytes.get(i++);
                    gunTypeTable.gun6ShotSound = ibytes.get(i++);
                    gunTypeTable.gun6HitSound = ibytes.get(i++);
                    gunTypeTable.gun6HitAnnounceSound = ibytes.get(i++);
                    gunTypeTable.gun6ReloadTime = ibytes.get(i++);
                    gunTypeTable.gun6ReloadSound = ibytes.get(i++);
                    gunTypeTable.gun6AmmoEmptySound = ibytes.get(i++);
                    gunTypeTable.gun6GeneralSwitch = ibytes.get(i++);
                    gunTypeTable.gun6Range = ibytes.get(i++);
                    gunTypeTable.gun6Damage = ibytes.get(i++);
                    gunTypeTable.gun6ShieldDamage = ibytes.get(i++);
                    gunTypeTable.gun6StartAmmoHighByte = ibytes.get(i++);
                    gunTypeTable.gun6StartAmmoLowByte = ibytes.get(i++);
                    gunTypeTable.gun6StartAmmoClipSize = ibytes.get(i++);
                    gunTypeTable.gun6StartAmmoInClip = ibytes.get(i++);
                    gunTypeTable.gun7Char1 = ibytes.get(i++);
                    gunTypeTable.gun7Char2 = ibytes.get(i++);
                    gunTypeTable.gun7Char3 = ibytes.get(i++);
                    gunTypeTable.gun7Char4 = ibytes.get(i++);
                    gunTypeTable.gun7Char5 = ibytes.get(i++);
                    gunTypeTable.gun7Char6 = ibytes.get(i++);
                    gunTypeTable.gun7Char7 = ibytes.get(i++);
                    gunTypeTable.gun7Char8 = ibytes.get(i++);
                    gunTypeTable.gun7SelectTimeout = ibytes.get(i++);
                    gunTypeTable.gun7SelectSound = ibytes.get(i++);
                    gunTypeTable.gun7ShotTimeout = ibytes.get(i++);
                    gunTypeTable.gun7ShotSound = ibytes.get(i++);
                    gunTypeTable.gun7HitSound = ibytes.get(i++);
                    gunTypeTable.gun7HitAnnounceSound = ibytes.get(i++);
                    gunTypeTable.gun7ReloadTime = ibytes.get(i++);
                    gunTypeTable.gun7ReloadSound = ibytes.get(i++);
                    gunTypeTable.gun7AmmoEmptySound = ibytes.get(i++);
                    gunTypeTable.gun7GeneralSwitch = ibytes.get(i++);
                    gunTypeTable.gun7Range = ibytes.get(i++);
                    gunTypeTable.gun7Damage = ibytes.get(i++);
                    gunTypeTable.gun7ShieldDamage = ibytes.get(i++);
                    gunTypeTable.gun7StartAmmoHighByte = ibytes.get(i++);
                    gunTypeTable.gun7StartAmmoLowByte = ibytes.get(i++);
                    gunTypeTable.gun7StartAmmoClipSize = ibytes.get(i++);
                    gunTypeTable.gun7StartAmmoInClip = ibytes.get(i++);
                    // One scratch array is reused for all eight names; new String copies the bytes
                    // on each call, so refilling temp does not change names already built.
                    // Decoding uses the platform default charset.
                    byte[] temp = {gunTypeTable.gun0Char1, gunTypeTable.gun0Char2, gunTypeTable.gun0Char3,
                            gunTypeTable.gun0Char4, gunTypeTable.gun0Char5, gunTypeTable.gun0Char6,
                            gunTypeTable.gun0Char7, gunTypeTable.gun0Char8};
                    gunTypeTable.gun0Name = new String(temp);
                    temp[0] = gunTypeTable.gun1Char1;
                    temp[1] = gunTypeTable.gun1Char2;
                    temp[2] = gunTypeTable.gun1Char3;
                    temp[3] = gunTypeTable.gun1Char4;
                    temp[4] = gunTypeTable.gun1Char5;
                    temp[5] = gunTypeTable.gun1Char6;
                    temp[6] = gunTypeTable.gun1Char7;
                    temp[7] = gunTypeTable.gun1Char8;
                    gunTypeTable.gun1Name = new String(temp);
                    temp[0] = gunTypeTable.gun2Char1;
                    temp[1] = gunTypeTable.gun2Char2;
                    temp[2] = gunTypeTable.gun2Char3;
                    temp[3] = gunTypeTable.gun2Char4;
                    temp[4] = gunTypeTable.gun2Char5;
                    temp[5] = gunTypeTable.gun2Char6;
                    temp[6] = gunTypeTable.gun2Char7;
                    temp[7] = gunTypeTable.gun2Char8;
                    gunTypeTable.gun2Name = new String(temp);
                    temp[0] = gunTypeTable.gun3Char1;
                    temp[1] = gunTypeTable.gun3Char2;
                    temp[2] = gunTypeTable.gun3Char3;
                    temp[3] = gunTypeTable.gun3Char4;
                    temp[4] = gunTypeTable.gun3Char5;
                    temp[5] = gunTypeTable.gun3Char6;
                    temp[6] = gunTypeTable.gun3Char7;
                    temp[7] = gunTypeTable.gun3Char8;
                    gunTypeTable.gun3Name = new String(temp);
                    temp[0] = gunTypeTable.gun4Char1;
                    temp[1] = gunTypeTable.gun4Char2;
                    temp[2] = gunTypeTable.gun4Char3;
                    temp[3] = gunTypeTable.gun4Char4;
                    temp[4] = gunTypeTable.gun4Char5;
                    temp[5] = gunTypeTable.gun4Char6;
                    temp[6] = gunTypeTable.gun4Char7;
                    temp[7] = gunTypeTable.gun4Char8;
                    gunTypeTable.gun4Name = new String(temp);
                    temp[0] = gunTypeTable.gun5Char1;
                    temp[1] = gunTypeTable.gun5Char2;
                    temp[2] = gunTypeTable.gun5Char3;
                    temp[3] = gunTypeTable.gun5Char4;
                    temp[4] = gunTypeTable.gun5Char5;
                    temp[5] = gunTypeTable.gun5Char6;
                    temp[6] = gunTypeTable.gun5Char7;
                    temp[7] = gunTypeTable.gun5Char8;
                    gunTypeTable.gun5Name = new String(temp);
                    temp[0] = gunTypeTable.gun6Char1;
                    temp[1] = gunTypeTable.gun6Char2;
                    temp[2] = gunTypeTable.gun6Char3;
                    temp[3] = gunTypeTable.gun6Char4;
                    temp[4] = gunTypeTable.gun6Char5;
                    temp[5] = gunTypeTable.gun6Char6;
                    temp[6] = gunTypeTable.gun6Char7;
                    temp[7] = gunTypeTable.gun6Char8;
                    gunTypeTable.gun6Name = new String(temp);
                    temp[0] = gunTypeTable.gun7Char1;
                    temp[1] = gunTypeTable.gun7Char2;
                    temp[2] = gunTypeTable.gun7Char3;
                    temp[3] = gunTypeTable.gun7Char4;
                    temp[4] = gunTypeTable.gun7Char5;
                    temp[5] = gunTypeTable.gun7Char6;
                    temp[6] = gunTypeTable.gun7Char7;
                    temp[7] = gunTypeTable.gun7Char8;
                    gunTypeTable.gun7Name = new String(temp);
                    gunTypeTable.success = true;
                } else gunTypeTable.success = false;
            } else gunTypeTable.success = false;
        } catch (Exception e) {
            gunTypeTable.success = false;
        }
        return gunTypeTable;
    }

    /**
     * Synchronized like every other access to response, because the listener thread appends to it
     * concurrently.
     */
    private synchronized void clearResponse() {
        response.clear();
    }

    /**
     * Sends a four-byte command with the two given values and then waits up to 500 ms without
     * checking any reply; workBtTodos treats the sound as done either way.
     */
    private synchronized void playGunSound(byte receiverA, byte receiverB) {
        // Spiele Sound
        clearResponse();
        msgBuffer.clear();
        msgBuffer.add((byte) 0xff);
        msgBuffer.add((byte) 0xdd);
        msgBuffer.add(receiverA);
        msgBuffer.add(receiverB);
        sendBuffer = LgCom.formatSendData(msgBuffer);
        sendData();
        try {
            wait(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new worker thread that polls available() in a tight loop without sleeping and
     * passes each chunk to addResponse. The worker ends when stopListener becomes true, connected
     * becomes false, the thread is interrupted or a read throws. Each connect starts a new worker,
     * so stopListener must be set before the next call.
     */
    void beginListenForData() {
        // stopListener is cleared before the worker starts, so the worker's first check unboxes
        // false rather than null or a stale true.
        stopListener = false;
        Thread workerThread = new Thread(new Runnable() {
            public void run() {
                while (!Thread.currentThread().isInterrupted() && !stopListener && connected) {
                    try {
                        int bytesAvailable = inputStream.available();
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            // read may return fewer bytes than were available, but all
                            // bytesAvailable slots are copied anyway; a shorter read leaves zero
                            // bytes at the end of the array.
                            inputStream.read(packetBytes);
                            List<Byte> list = new ArrayList<Byte>();
                            for (int i = 0; i < bytesAvailable; i++) {
                                list.add(packetBytes[i]);
                            }
                            addResponse(list);

                        }
                    } catch (IOException ex) {
                        stopListener = true;
                        Log.e("beginListenForData()", "IOException im Listener. Listener wird abgebrochen.");
                    }
                }
            }
        });
        workerThread.start();

    }

    /**
     * Runs on the listener thread. It appends the chunk and, once the buffer holds an end byte,
     * logs its contents and wakes the one request waiting in wait(500). Replies that arrive in
     * several chunks are joined here because the buffer is cleared only by the next request.
     */
    private synchronized void addResponse(List<Byte> list) {
        response.addAll(list);
        // ENDBYTE is autoboxed to Byte, and contains compares by equals, so the signed value
        // matches the Byte objects stored in the list.
        if (response.contains(ENDBYTE)) {
            String s = "[";
            for (Byte item : response)
                s = s + item + ",";
            Log.e("receivedData", s);
            notify();
        }
    }

    /**
     * Returns an unescaped copy and leaves the raw buffer unchanged, so every parser can call it
     * again. An escape byte 0xca means the next byte is 0x0a too high: the pair 0xca 0xd2 becomes
     * (byte)(0xd2 - 0x0a) = 0xc8, so a start byte value can appear inside the payload.
     */
    private synchronized List<Byte> getResponse() {
        List<Byte> ret = new ArrayList<Byte>();
        for (int i = 0; i < response.size(); i++) {
            if (response.get(i) == (byte) 0xca) {
                i++;
                ret.add((byte) (response.get(i) - 0xa));
            } else
                ret.add(response.get(i));
        }
        return ret;
    }

    /**
     * Writes the current sendBuffer. When no stream is open it returns false and changes no state;
     * a write error returns false and resets the connection state through setStatusDisconnected,
     * so the main loop reconnects on its next pass.
     */
    public Boolean sendData() {
        Boolean success = false;
        if (outputStream != null) {
            try {
                outputStream.write(sendBuffer);
                String s = Arrays.toString(sendBuffer);
                Log.d(TAG, "sendData:" + s);
                success = true;
            } catch (IOException e) {
                Log.e(TAG, "Fehler beim Daten senden:" + e.getLocalizedMessage());
                success = false;
                setStatusDisconnected();
            }
        }
        return success;
    }

    /**
     * Stops the listener and clears the game flag in the given GameData; it leaves the socket
     * open, so the abort paths in run call disconnectBT next.
     */
    public void stopGame(GameData gameData) {
        stopListener = true;
        gameData.setGameRunning(false);
    }

    /**
     * Pauses one second, then marks the link disconnected and closes the output stream, the input
     * stream and the socket in that order. connected is already false after setStatusDisconnected,
     * so a close error caught below still leaves the thread in the not-connected state.
     */
    public void disconnectBT() throws IOException {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        setStatusDisconnected();
        try {
            stopListener = true;
            if (outputStream != null)
                outputStream.close();
            if (inputStream != null)
                inputStream.close();
            if (bluetoothSocket != null)
                bluetoothSocket.close();
            connected = false;
            EventBus.getDefault().post(new BtStatusMessage(false, "BT getrennt"));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "Fehler in disconnectBT");
        }
    }

    /**
     * Clears connected and four of the five collected flags so that the next connect refetches
     * those tables; playerTableCollected keeps its value, so the player table and the name lookup
     * are not repeated after a reconnect.
     */
    public synchronized void setStatusDisconnected() {
        // Kommunikation ist unterbrochen: Setze die Initialisierungs-Flags auf false
        this.connected = false;
        startParameterCollected = false;
        gunInfoCollected = false;
        gunTypeTableCollected = false;
        missionCollected = false;
    }

    /**
     * Returns true only when an adapter exists, is enabled and the socket connects; any exception,
     * for example an invalid address or a failed connect, is logged and returns false. It is
     * called from the main loop on every pass until a connection succeeds.
     */
    public boolean connectBT(String btAddress) {
        Log.d(TAG, "connectBT zu " + btAddress);
        EventBus.getDefault().post(new BtStatusMessage(false, "Verbinde BT"));
        try {
            // Looper.prepare throws if the thread already has a Looper, hence the check; the
            // prepared Looper is never started with loop.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            // connect here
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                bluetoothDevice = bluetoothAdapter.getRemoteDevice(btAddress);
                // A fixed service UUID that createInsecureRfcommSocketToServiceRecord uses to find
                // the RFCOMM channel on the remote device.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

                // Verbindung aufbauen
                bluetoothSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                // connect blocks this thread until the link is up or fails with an IOException, so
                // a pass can take much longer than 500 ms when the device is out of reach.
                bluetoothSocket.connect();
                // zu Ein- & Ausgabestream verbinden
                outputStream = bluetoothSocket.getOutputStream();
                inputStream = bluetoothSocket.getInputStream();
                try {
                    // Waits 400 ms after opening the streams before reporting success; run starts
                    // the listener and sends the first request only after this returns.
                    Thread.sleep(400);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                Log.d(TAG, "connect erfolgreich");
                EventBus.getDefault().post(new BtStatusMessage(true, "BT Verbindung hergestellt."));
                return true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "Fehler in connectBT: " + ex.getLocalizedMessage());
        }

        return false;
    }
}
