/*
 * Builds command frames for a gun over a byte protocol and holds the app's shared gun state in
 * static fields. Constructing an LgCom creates all six public table objects and resets player
 * name, team, gun id and mission table, so it has to run before those static table fields are
 * read, since they are null until then. setCurrentParameters turns an LgCurrentParameter into an
 * unframed payload list. formatSendData wraps such a list with a 0xC8 start marker, byte escaping,
 * a checksum from calcCheckSum and a 0xC9 end marker.
 */
package de.meltetec.gps.GunData;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LgCom {
	
	private static String myPlayerName;
	private static String myTeamName;
	private static String missionTable;
   
	private static int myGunId;
	private static int myTeamNr;
	
	/**
	 * Static and public, so every LgCom instance shares one set; each new LgCom replaces all six
	 * objects, and references taken earlier keep pointing at the old ones.
	 */
	public static LgCurrentParameter curParam;
    public static LgStartParameter gunStartParam;
    public static LgGunInfo gunInfo;
    public static LgPlayerTable playerTable;
    public static LgHitTable hitTable;
    public static LgGunTypeTable gunTypeTable;
    
    
    /**
     * Sets the defaults every static getter reports until a setter runs: gun id 0, team number 9,
     * both names "unbekannt", and no mission table.
     */
    public LgCom() {
    	curParam = new LgCurrentParameter();
    	gunStartParam  = new LgStartParameter();
        gunInfo = new LgGunInfo();
    	playerTable = new LgPlayerTable();
    	hitTable = new LgHitTable();
    	gunTypeTable = new LgGunTypeTable();
    	
        missionTable = null;
    	myGunId = 0;
    	myPlayerName = "unbekannt";
   	 	myTeamNr = 9;
   	 	myTeamName = "unbekannt";
    }
    
    public static void setMissionTable( String newTable ) { 
    	missionTable = newTable;
    }
    public static String getMissionTable() {
    	return missionTable;
    }
    
    public static int getMyGunId() { return myGunId; }
    public static void setMyGunId( int newId ) { myGunId = newId; }
    public static String getMyPlayerName() { return myPlayerName; }
    public static void setMyPlayerName( String newName ) { myPlayerName = newName; }
    public static int getMyTeamNr() { return myTeamNr; }
    public static void setMyTeamNr( int newNr ) { myTeamNr = newNr; }
    /**
     * Uses the argument, not myTeamNr: 1 gives "Blau", 2 gives "Rot", and any other value, such as
     * the default 9, falls back to myTeamName.
     */
    public static String getMyTeamName( int nr ) {   
    	if (nr == 1) return "Blau";
    	if (nr == 2) return "Rot";
    	return myTeamName;    	
    }
    
	/**
	 * Adds all bytes as unsigned values, removes 200, then folds the total into 0..255 with
	 * end-around carry and returns 255 minus the result. Example: bytes 0xC8, 0x01, 0x02 sum to
	 * 203, leave 3 and give 252 (0xFC).
	 */
	public static byte calcCheckSum( List<Byte> inputArr ) {
		
	    byte checkSum = 0;
	    int cSumTemp01 = 0;
	    int counter01 = 0;
	    
	    // Masking with 0xFF reads each byte as 0..255, so 0xC8 counts as 200 rather than -56.
	    for (byte item : inputArr) cSumTemp01 += 0xFF & item;
	    cSumTemp01 -= 200;
	    // Each 256 removed is counted and added back afterwards, e.g. 510 becomes 254 with count 1
	    // and then 255.
	    while (cSumTemp01 > 255) {
	        cSumTemp01 -= 256;
	        counter01++;
	    }
	    cSumTemp01 += counter01;
	    // Adding the carries can reach 256, which removes 255 once more: 511 folds to 255 with
	    // count 1, rises to 256, drops to 1 and yields 254. A total below 200, as for an empty
	    // list, stays negative here, so 255 minus it exceeds a byte and the cast keeps the low 8
	    // bits; an empty list gives 455, stored as 0xC7.
	    if (cSumTemp01 < 256)
	    	checkSum = (byte)(255 - cSumTemp01);
	    else {
	    	cSumTemp01 -= 255;
	    	checkSum = (byte)(255 - cSumTemp01);
	    }	
	    return checkSum;
	}

	
	public static Boolean verifyCheckSum() {
		
		return false;
		
	}
	
	/**
	 * Frames a payload as start marker, escaped payload, checksum, end marker. Example: 0xFF, 0xC9
	 * becomes C8 FF CA D3, the checksum of those four bytes (868, minus 200 is 668, folded to 156
	 * plus 2 carries is 158, so 255 minus 158 is 97, 0x61), then C9.
	 */
	public static byte[] formatSendData( List<Byte> sendData ) {
		
		List<Byte> tempArr = new ArrayList<Byte>();
		byte[] res = null;
		
		try {
			tempArr.add((byte)0xC8);
			for (byte item : sendData) {
				// The three marker values cannot appear raw inside the payload; each is sent as
				// 0xCA followed by the value plus 10 (0xD2, 0xD3 or 0xD4).
				if ((item == (byte)0xC8) || (item == (byte)0xC9) || (item == (byte)0xCA)) {
					tempArr.add((byte)0xCA);
					tempArr.add((byte)(item + 10));
				} else {
					tempArr.add(item);
				}
			}
			// The two extra slots hold the checksum and the end marker. The checksum covers the
			// start marker and the escaped bytes, not the raw input list.
			res = new byte[tempArr.size() + 2];
			int ct = 0;
			for (byte item : tempArr) { res[ct] = item; ct++; }
			res[ct] = LgCom.calcCheckSum(tempArr);
			res[ct + 1] = (byte)0xC9;
		}	
		catch (Exception ex) {
			// A failure before res is allocated, such as a null list or a null element failing to
			// unbox, leaves null as the result.
			Log.e( "LgCom.formatSendData", "Fehler: " + ex.getLocalizedMessage() );
		} 		
		return res;
		
	}
	
	
	public Boolean setStartParameters( LgStartParameter sParam ) {
		
		Boolean res = false;
		
		try {
        	
        	List<Byte> sendData = new ArrayList<Byte>();
			
			sendData.add(sParam.gunId);
			sendData.add(sParam.health);
			sendData.add(sParam.startGunType);
			sendData.add(sParam.gunsAvailable);
			sendData.add(sParam.gameOptions);
			sendData.add(sParam.gameDurationMinutes);
			sendData.add(sParam.gameDurationSeconds);
			sendData.add(sParam.respawnTimeMinutes);
			sendData.add(sParam.respawnTimeSeconds);
			sendData.add(sParam.maxRespawns);
			sendData.add(sParam.runHideTimeMinutes);
			sendData.add(sParam.runHideTimeSeconds);
			sendData.add(sParam.bleedingRate);
			sendData.add(sParam.startShieldTimer);
			sendData.add(sParam.generalSoundVolume);
			sendData.add(sParam.headBandLEDBrightness);
			
		}	
		catch (Exception ex) {
			Log.e( "LgCom.setStartPar", "Fehler: " + ex.getLocalizedMessage() );
		} 
		return res;
	}
	
	
	public static void getStartParameters( Byte gunId ) {
		
		try {
        	
        	List<Byte> sendData = new ArrayList<Byte>();
			
			sendData.add((byte)0xFF);
			sendData.add((byte)0xCD);
			
		}	
		catch (Exception ex) {
			Log.e( "LgCom.getStartPar", "Fehler: " + ex.getLocalizedMessage() );
		} 
		
	}
	
	
	/**
	 * Returns the payload for the current parameters, led by 0xFF and 0xCE and not yet framed or
	 * escaped; formatSendData adds that.
	 */
	public static List<Byte> setCurrentParameters( LgCurrentParameter curPar ) {
		
		List<Byte> sendData = null;
		
		try {
        	
        	sendData = new ArrayList<Byte>();
			
			sendData.add((byte)0xFF);
			sendData.add((byte)0xCE);
			// 64 ammunition bytes come first, eight for each gun type from 0 to 7, followed by 18
			// game and health bytes, giving 84 bytes in all.
			sendData.add(curPar.gT0AStockHighByte);
			sendData.add(curPar.gT0AStockLowByte);
			sendData.add(curPar.gT0AClipSize);
			sendData.add(curPar.gT0AInClip);
			sendData.add(curPar.gT0ASupGivenHighByte);
			sendData.add(curPar.gT0ASupGivenLowByte);
			sendData.add(curPar.gT0ASupReceivedHighByte);
			sendData.add(curPar.gT0ASupReceivedLowByte);
			sendData.add(curPar.gT1AStockHighByte);
			sendData.add(curPar.gT1AStockLowByte);
			sendData.add(curPar.gT1AClipSize);
			sendData.add(curPar.gT1AInClip);
			sendData.add(curPar.gT1ASupGivenHighByte);
			sendData.add(curPar.gT1ASupGivenLowByte);
			sendData.add(curPar.gT1ASupReceivedHighByte);
			sendData.add(curPar.gT1ASupReceivedLowByte);
			sendData.add(curPar.gT2AStockHighByte);
			sendData.add(curPar.gT2AStockLowByte);
			sendData.add(curPar.gT2AClipSize);
			sendData.add(curPar.gT2AInClip);
			sendData.add(curPar.gT2ASupGivenHighByte);
			sendData.add(curPar.gT2ASupGivenLowByte);
			sendData.add(curPar.gT2ASupReceivedHighByte);
			sendData.add(curPar.gT2ASupReceivedLowByte);
			sendData.add(curPar.gT3AStockHighByte);
			sendData.add(curPar.gT3AStockLowByte);
			sendData.add(curPar.gT3AClipSize);
			sendData.add(curPar.gT3AInClip);
			sendData.add(curPar.gT3ASupGivenHighByte);
			sendData.add(curPar.gT3ASupGivenLowByte);
			sendData.add(curPar.gT3ASupReceivedHighByte);
			sendData.add(curPar.gT3ASupReceivedLowByte);
			sendData.add(curPar.gT4AStockHighByte);
			sendData.add(curPar.gT4AStockLowByte);
			sendData.add(curPar.gT4AClipSize);
			sendData.add(curPar.gT4AInClip);
			sendData.add(curPar.gT4ASupGivenHighByte);
			sendData.add(curPar.gT4ASupGivenLowByte);
			sendData.add(curPar.gT4ASupReceivedHighByte);
			sendData.add(curPar.gT4ASupReceivedLowByte);
			sendData.add(curPar.gT5AStockHighByte);
			sendData.add(curPar.gT5AStockLowByte);
			sendData.add(curPar.gT5AClipSize);
			sendData.add(curPar.gT5AInClip);
			sendData.add(curPar.gT5ASupGivenHighByte);
			sendData.add(curPar.gT5ASupGivenLowByte);
			sendData.add(curPar.gT5ASupReceivedHighByte);
			sendData.add(curPar.gT5ASupReceivedLowByte);
			sendData.add(curPar.gT6AStockHighByte);
			sendData.add(curPar.gT6AStockLowByte);
			sendData.add(curPar.gT6AClipSize);
			sendData.add(curPar.gT6AInClip);
			sendData.add(curPar.gT6ASupGivenHighByte);
			sendData.add(curPar.gT6ASupGivenLowByte);
			sendData.add(curPar.gT6ASupReceivedHighByte);
			sendData.add(curPar.gT6ASupReceivedLowByte);
			sendData.add(curPar.gT7AStockHighByte);
			sendData.add(curPar.gT7AStockLowByte);
			sendData.add(curPar.gT7AClipSize);
			sendData.add(curPar.gT7AInClip);
			sendData.add(curPar.gT7ASupGivenHighByte);
			sendData.add(curPar.gT7ASupGivenLowByte);
			sendData.add(curPar.gT7ASupReceivedHighByte);
			sendData.add(curPar.gT7ASupReceivedLowByte);
			sendData.add(curPar.health);
			sendData.add(curPar.RespawnCounter);
			sendData.add(curPar.gT);
			sendData.add(curPar.GunsAvailable);
			sendData.add(curPar.GameOptions);
			sendData.add(curPar.GameDurationMinutes);
			sendData.add(curPar.GameDurationSeconds);
			sendData.add(curPar.RespawnTimeMinutes);
			sendData.add(curPar.RespawnTimeSeconds);
			sendData.add(curPar.MaxRespawns);
			sendData.add(curPar.BleedingRate);
			sendData.add(curPar.ShieldTimer);
			sendData.add(curPar.HealthSupGivenHighByte);
			sendData.add(curPar.HealthSupGivenLowByte);
			sendData.add(curPar.HealthSupReceivedHighByte);
			sendData.add(curPar.HealthSupReceivedLowByte);
			sendData.add(curPar.runHideMinutes);
			sendData.add(curPar.runHideSeconds);
			
		}	
		catch (Exception ex) {
			// A null curPar fails on the first field read; the partly filled list is discarded and
			// null is returned.
			Log.e( "LgCom.setCurPar", "Fehler: " + ex.getLocalizedMessage() );
			sendData = null;
		} 
		return sendData;
		
	}
    
	
}
