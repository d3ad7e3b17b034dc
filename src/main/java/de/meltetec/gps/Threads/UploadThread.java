/*
 * Sends the device's current position as a URL-encoded form POST and turns the server's
 * semicolon-separated reply into a list of OtherPlayer objects. run reads the location from the
 * shared GameData, builds the form, executes it with a fresh DefaultHttpClient and shuts that
 * client down once the body is read. Only a reply whose first field is "OK" is parsed, and the
 * resulting list is posted on the EventBus through a Runnable handed to zzir.runOnUiThread. Every
 * exception is caught in run, so a failed upload ends the thread without notice.
 */
package de.meltetec.gps.Threads;

import android.util.Log;

import com.google.android.gms.internal.zzir;

import de.greenrobot.event.EventBus;
import de.meltetec.gps.Games.GameData;
import de.meltetec.gps.POJO.OtherPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class UploadThread extends Thread {

	/**
	 * Die Spieldaten
	 */
	public GameData gameData;

	/**
	 * Konstruktor des Threads
	 * 
	 * @param gd
	 *            ist ein 'GameData' - Objekt
	 */
	public UploadThread(GameData gd) {
		gameData = gd;
	}

	/**
	 * Standardfunktion auf Klassenebene zum Ausfuehren des Threads
	 */
	@Override
	public void run() {
		try {

			HttpParams httpParameters = new BasicHttpParams();

			// Pool wait, connect and socket read are each capped at 2000 ms, so a stalled server
			// ends an attempt within a few seconds while UploadHandler keeps starting new threads
			// every 5000 ms.
			ConnManagerParams.setTimeout(httpParameters, 2000);
			
			HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);
			HttpConnectionParams.setSoTimeout(httpParameters, 2000);
			
			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			// The server's address is a setting: the system property "tacdroid.server".
			HttpPost httppost = new HttpPost(System.getProperty("tacdroid.server",
                    "http://tacdroid.example/insertTacDroid5Position.php"));

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("session", "TacDroid5Session"));
			nameValuePairs.add(new BasicNameValuePair("name", "unbekannt"));
			nameValuePairs.add(new BasicNameValuePair("team", "0"));
			// If GameData returns a null location, this throws, the catch below swallows it and no
			// request is sent.
			nameValuePairs.add(new BasicNameValuePair("lon", String.valueOf(gameData.getCurrentLocation().getLongitude())));
			nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(gameData.getCurrentLocation().getLatitude())));
			nameValuePairs.add(new BasicNameValuePair("acc", String.valueOf(gameData.getCurrentLocation().getAccuracy())));
			nameValuePairs.add(new BasicNameValuePair("time", String.valueOf(new Date().getTime())));
			nameValuePairs.add(new BasicNameValuePair("hp", "0"));


			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Execute HTTP Post Request
			HttpResponse	response = httpclient.execute(httppost);

			Log.d("UploadThread", " Sende Post...");
			
			HttpEntity resEntity = response.getEntity();
			
			// Without a response entity the reply stays "ERROR", so the "OK" check below fails and
			// no player list is posted.
			String result = "ERROR";
			
			if (resEntity != null) {    
				result =EntityUtils.toString(resEntity); // Result
			}
			
			httpclient.getConnectionManager().shutdown();
			
			// pruefe Antwort auf Server-Daten
			final String[] data = result.split(";");

			// The reply "OK;52.1;13.4;P1;2;1000;5.0;100" splits into 8 fields: the loop reads
			// indices 1 to 7 as lat, lon, name, team, time, accuracy and health, then i reaches 8
			// and the loop stops, giving one player. A bare "OK" posts an empty list.
			if (data[0].equals("OK")) {
				Log.d("UploadThread", "Antwort von Post OK.");
				final List<OtherPlayer> players = new ArrayList<OtherPlayer>();
				// nach "OK" folgen je Spieler sieben Felder
				int i = 1;
				while (data.length > i) {
					OtherPlayer player = new OtherPlayer();
					player.setLat(data[i]);
					i++;
					player.setLon(data[i]);
					i++;
					player.setName(data[i]);
					i++;
					player.setTeam(data[i]);
					i++;
					player.setTimeInMs(data[i]);
					i++;
					player.setAcc(data[i]);
					i++;
					player.setHealth(data[i]);
					i++;
					players.add(player);
				}

				zzir.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(players);
					}
				});
			}
		} catch (Exception e) {
			e.getLocalizedMessage();
		}
	}

}
