/*
 * Thread that stores the given GameData; its run body is empty.
 */
package de.meltetec.gps.Threads;

import de.meltetec.gps.Games.GameData;

public class BEUploadThread extends Thread {

	public GameData gameData;

	public BEUploadThread(GameData gd) {
		gameData = gd;
	}

	@Override
	public void run() {
	}
}
