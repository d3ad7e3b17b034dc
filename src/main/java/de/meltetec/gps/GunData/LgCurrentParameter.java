/*
 * Mutable record of one gun's current game state, with every value in a single byte.
 * LgCom.setCurrentParameters reads most of these fields and sends them in a fixed order that
 * differs from the order declared here. Values wider than one byte are split into HighByte and
 * LowByte pairs. Eight gun types, numbered 0 to 7, each get the same block of eight ammunition
 * bytes.
 */
package de.meltetec.gps.GunData;

public class LgCurrentParameter {
   
  	/**
  	 * Start as an empty log and false.
  	 */
  	public String log = "";
    public Boolean success = false;

    /**
     * Java bytes are signed, so 0x80 to 0xFF read as negative and need masking with 0xFF before
     * arithmetic; a health byte 0xC8 reads as -56, but 0xFF & health gives 200.
     */
    public byte           gunId;
    public byte           health;
    public byte           RespawnCounter;
    public byte           gT;               // GunType
    public byte           GunsAvailable;
    public byte           GameOptions;
    public byte           GameDurationMinutes;
    public byte           GameDurationSeconds;
    public byte           RespawnTimeMinutes;
    public byte           RespawnTimeSeconds;
    public byte           MaxRespawns;
    public byte           BleedingRate;
    public byte           ShieldTimer;
    public byte           PttButtonStatus;
    /**
     * Each gTnA block holds stock, clip size, rounds in the clip, and supply given and received.
     * Each pair joins as ((high & 0xFF) << 8) | (low & 0xFF), so 0x01 and 0x2C give 300.
     */
    public byte           gT0AStockHighByte;
    public byte           gT0AStockLowByte;
    public byte           gT0AClipSize;
    public byte           gT0AInClip;
    public byte           gT0ASupGivenHighByte;
    public byte           gT0ASupGivenLowByte;
    public byte           gT0ASupReceivedHighByte;
    public byte           gT0ASupReceivedLowByte;
    public byte           gT1AStockHighByte;
    public byte           gT1AStockLowByte;
    public byte           gT1AClipSize;
    public byte           gT1AInClip;
    public byte           gT1ASupGivenHighByte;
    public byte           gT1ASupGivenLowByte;
    public byte           gT1ASupReceivedHighByte;
    public byte           gT1ASupReceivedLowByte;
    public byte           gT2AStockHighByte;
    public byte           gT2AStockLowByte;
    public byte           gT2AClipSize;
    public byte           gT2AInClip;
    public byte           gT2ASupGivenHighByte;
    public byte           gT2ASupGivenLowByte;
    public byte           gT2ASupReceivedHighByte;
    public byte           gT2ASupReceivedLowByte;
    public byte           gT3AStockHighByte;
    public byte           gT3AStockLowByte;
    public byte           gT3AClipSize;
    public byte           gT3AInClip;
    public byte           gT3ASupGivenHighByte;
    public byte           gT3ASupGivenLowByte;
    public byte           gT3ASupReceivedHighByte;
    public byte           gT3ASupReceivedLowByte;
    public byte           gT4AStockHighByte;
    public byte           gT4AStockLowByte;
    public byte           gT4AClipSize;
    public byte           gT4AInClip;
    public byte           gT4ASupGivenHighByte;
    public byte           gT4ASupGivenLowByte;
    public byte           gT4ASupReceivedHighByte;
    public byte           gT4ASupReceivedLowByte;
    public byte           gT5AStockHighByte;
    public byte           gT5AStockLowByte;
    public byte           gT5AClipSize;
    public byte           gT5AInClip;
    public byte           gT5ASupGivenHighByte;
    public byte           gT5ASupGivenLowByte;
    public byte           gT5ASupReceivedHighByte;
    public byte           gT5ASupReceivedLowByte;
    public byte           gT6AStockHighByte;
    public byte           gT6AStockLowByte;
    public byte           gT6AClipSize;
    public byte           gT6AInClip;
    public byte           gT6ASupGivenHighByte;
    public byte           gT6ASupGivenLowByte;
    public byte           gT6ASupReceivedHighByte;
    public byte           gT6ASupReceivedLowByte;
    public byte           gT7AStockHighByte;
    public byte           gT7AStockLowByte;
    public byte           gT7AClipSize;
    public byte           gT7AInClip;
    public byte           gT7ASupGivenHighByte;
    public byte           gT7ASupGivenLowByte;
    public byte           gT7ASupReceivedHighByte;
    public byte           gT7ASupReceivedLowByte;
    /**
     * These two pairs join high and low bytes the same way as the ammunition pairs.
     */
    public byte           HealthSupGivenHighByte;
    public byte           HealthSupGivenLowByte;
    public byte           HealthSupReceivedHighByte;
    public byte           HealthSupReceivedLowByte;
    /**
     * These two bytes are the last ones in the payload setCurrentParameters builds.
     */
    public byte           runHideMinutes;
    public byte           runHideSeconds;
    /**
     * This field, HealthBefore, GameState, gunId and PttButtonStatus are never copied into the
     * payload setCurrentParameters builds, so changing them alters no outgoing data.
     */
    public byte           ErrorStatus;
    
    public byte           HealthBefore;
    
    public byte           GameState;    
}
