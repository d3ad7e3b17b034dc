/*
 * Builds a result dialog from the TacDroidLog singleton each time it is created, listing player,
 * team, gun id, start time, walking distance in metres and who last hit the player; the OK button
 * has no listener and only closes it.
 */
package de.meltetec.gps.Activities;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import de.meltetec.gps.Logs.TacDroidLog;

/**
 * Shows the result of the game from TacDroidLog. MainActivity opens it from btnResult.
 */
public class ResultFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TacDroidLog log = TacDroidLog.getInstance();
        // Plain string concatenation turns each value into text, so the start time appears in
        // Date.toString form.
        String result = "Spieler: " + log.getMyPlayerName()
                + "\nTeam: " + log.getMyTeamName()
                + "\nGun ID: " + log.getMyGunId()
                + "\nStart: " + log.getStartTime()
                + "\nLaufstrecke: " + log.getWalkingDistance() + "m"
                + "\nZuletzt getroffen von: " + log.getLastHitBy();
        return new AlertDialog.Builder(getActivity())
                .setTitle("Ergebnis")
                .setMessage(result)
                .setPositiveButton("OK", null)
                .create();
    }
}
