package de.meltetec.gps.Threads;

import android.os.Handler;
import android.util.Log;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Games.GameData;
import de.meltetec.gps.Messages.MapUpdateMessage;

/**
 * Startet ueber einen Handler periodisch den Upload Thread
 *
 */
public class UploadHandler implements Runnable {

    /**
     * Handler fuer den Thread
     */
    private Handler handler = new Handler();

    /**
     * Repräsentiert die Spieldaten
     */
    private GameData gameData;

    /**
     * Erzeugt den Handler fuer die gegebenen Spieldaten
     * @param gameData sind die Spieldaten
     */
    public UploadHandler (GameData gameData) {
        this.gameData = gameData;
    }

    /**
     * Wird alle 5000 ms erneut ausgefuehrt, solange der Upload aktiv ist
     */
    @Override
    public void run() {
        // Variable 'handler' wird 5000MS wiederholt (ACHTUNG
        // WERT
        // BEACHTEN!!)
        handler.postDelayed(this, 5000);
        // Log-Ausgabe ob Thread aktiv
        Log.d("OffGameThread", "run() aufgerufen");
        // solange der Upload aktiv ist
        if (gameData.getUploadRunning()) {
            // Neuer Thread wird instanziiert
            UploadThread up = new UploadThread(gameData);
            // Thread wird ausgefuehrt
            up.start();
            // aktualisiere Karte wenn kein Spiel laeuft
            if (!gameData.isGameRunning()) {
                MapUpdateMessage msg = new MapUpdateMessage();
                msg.setOtherPlayers(gameData.getOtherPlayers());
                EventBus.getDefault().post(msg);
            }
        } else {
            // andernfalls geplante Ausfuehrungen entfernen
            handler.removeCallbacks(this);
            // Log-Ausgabe des Thread - Status
            Log.d("OffGameThread", "callbacks removed, OffGameThread aus.");
        }

    }

}
