package de.meltetec.gps.Threads;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Games.Game;
import de.meltetec.gps.Games.GameData;
import de.meltetec.gps.GunData.LgCom;
import de.meltetec.gps.Logs.GameDataLog;
import de.meltetec.gps.Logs.TacDroidLog;
import de.meltetec.gps.Messages.ServiceControlMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * Fuehrt die Spiellogik ueber einen Handler periodisch aus
 *
 */
public class RepeatingThread implements Runnable {

    /**
     * Handler fuer den Thread
     */
    private Handler handler = new Handler();

	/**
	 * Repräsentiert die Spieldaten
	 */
	private GameData gameData;

	/**
	 * Hilfsklasse zum Navigieren
	 */
	private NavThread navWorker;

	/**
	 * Im Simulationsmodus wird hier das geladene Log aus der EXternal Storage
	 * gespeichert
	 */
	private TacDroidLog tacDroidMock;

	/**
	 * Hier befindet sich immer das aktuelle Log
	 */
	private TacDroidLog log;

	/**
	 * Dient im Simulationsmodus als Zählvariable um die komplette LIste
	 * GameDataLog aus dem tacDroidMock auszuwerten
	 */
	private int mockCount;

	public RepeatingThread(Context con) {
		gameData = GameData.getInstance();
		navWorker = new NavThread(con);
		tacDroidMock = TacDroidLog.getInstance();
		log = TacDroidLog.getInstance();
		mockCount = 0;

		// wenn simulation aktivier und ein TacDroidLog-File gesetz ist -> Gib
		// das Log zurueck
		if (gameData.isSimulation() && gameData.getTacDroidLogFile() != null) {
			tacDroidMock = loadTacDroidLogFromFile(gameData.getTacDroidLogFile());
			// ein Log, das nicht gelesen werden kann, beendet die Simulation sofort
			if (tacDroidMock == null) {
				gameData.setGameRunning(false);
			}
		}
	}
	/**
	 * Wird alle 5000 ms erneut ausgefuehrt, solange das Spiel laeuft
	 */
	@Override
    public void run() {
        // Variable 'handler' wird 5000MS wiederholt (ACHTUNG
        // WERT
        // BEACHTEN!!)
        handler.postDelayed(this, 5000);
        // Log-Ausgabe ob Thread aktiv
        Log.d("RepeatingThread", "run() aufgerufen");
        // wenn das Spiel laeuft -> Daten verarbeiten

        if (gameData.isGameRunning()) {

            // Um im Simulationsmodus die gespeicherten
            // Daten
            // auszulesen und weiterzuverarbeiten
            if (gameData.isSimulation()) {

                setGameDataLog();
                mockCount = mockCount + 1;

            } else {
                // die Daten werden geloggt
                logGameData();
            }
            // Arbeite mit den Daten und Berechne Routen
            navWorker.navigate();
        } else {
            // andernfalls wird die Wiederholung beendet
            Log.d("RepeatingThread", "removeCallbacks(this) aufgerufen");
            // geplante Ausfuehrungen werden entfernt
            handler.removeCallbacks(this);

            if (!gameData.isSimulation()) {
                // nachdem die GPS Uebetragung beendet wurde wird ein Log gefertigt
                writeGameDataLog();
            }
        }
	}

	/**
	 * Holt sich das gespiechert TacDroidLog und verarbeitet alle Daten aus und
	 * wertet sie aus
	 */
	private void setGameDataLog() {

		for (Game game : gameData.games) {
			if (tacDroidMock.getMissionTable() != null
					&& tacDroidMock.getMissionTable().contains(game.getName())) {
				gameData.setCurrentGame(game);
			}
		}
		LgCom.setMyTeamNr(tacDroidMock.getMyTeamNr());
		LgCom.setMyPlayerName(tacDroidMock.getMyPlayerName());
		gameData.setRunHideAtStartInMs(tacDroidMock.getRunHideAtStartInMs());

		if (tacDroidMock.getGameDataLogs().size() > mockCount) {
			GameDataLog data = tacDroidMock.getGameDataLogs().get(mockCount);

			gameData.setCurrentLocation(data.getCurrentLocation());
			gameData.setGameDurationInMs(data.getGameDurationInMs());
			LgCom.curParam = data.getCurPar();
		} else {
			// Spieldaten Log fertig ausgewertet, Spiel beenden
			EventBus.getDefault().post(new ServiceControlMessage("stopGame"));
            gameData.setGameRunning(false);
		}
	}

	/**
	 * Uebernimmt die aktuellen Daten aus "LgCom" und den Spieldaten ins Log
	 */
	private void logGameData() {
		if (LgCom.curParam != null) {
			log.setMissionTable(LgCom.getMissionTable());
			log.setMyTeamNr(LgCom.getMyTeamNr());
			log.setMyPlayerName(LgCom.getMyPlayerName());
			log.setMyGunId(LgCom.getMyGunId());
			if (LgCom.hitTable != null) {
				log.setLastHitBy(LgCom.hitTable.getLastHit());
			}
		}
		log.setRunHideAtStartInMs(gameData.getRunHideAtStartInMs());
		GameDataLog gameDataLog = new GameDataLog();
		gameDataLog.setCurrentLocation(gameData.getCurrentLocation());
		gameDataLog.setGameDurationInMs(gameData.getGameDurationInMs());
		gameDataLog.setTimeStamp(new Date());
		if (LgCom.curParam != null) {
			gameDataLog.setCurPar(LgCom.curParam);
		}
		log.getGameDataLogs().add(gameDataLog);
	}

	/**
	 * Nachdem die GPS Uebertragung beendet wurde wird hier das Log geschrieben
	 */
	private void writeGameDataLog() {
		Gson gson = new Gson();
		Type type = new TypeToken<TacDroidLog>() {
		}.getType();
		String jsonData = gson.toJson(log, type);
		try {
			File root = new File(Environment.getExternalStorageDirectory()
					+ "/tacdroid");
			root.mkdir();

			try (FileOutputStream out = new FileOutputStream(new File(root, new Date().toString()
					+ "_tacdroidlog.txt"))) {
				out.write(jsonData.getBytes());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 *
	 * Holt sich die gespeicherte TacDroidLog datei vom Externen Speicher
	 *
	 * @param file
	 *            ist ein 'File'
	 * @return gespeicherte TacDroidLog datei
	 */
	private TacDroidLog loadTacDroidLogFromFile(File file) {
		Gson gson = new Gson();
		TacDroidLog tacDroidMock = null;
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			tacDroidMock = gson.fromJson(br, TacDroidLog.class);

		} catch (IOException | JsonParseException e) {
			e.printStackTrace();
		}
		return tacDroidMock;
	}

}
