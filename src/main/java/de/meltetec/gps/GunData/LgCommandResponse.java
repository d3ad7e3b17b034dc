/*
 * Holds a gun's reply to a command as its id, error status and checksum; each non-zero error code
 * is one bit.
 */
package de.meltetec.gps.GunData;

public class LgCommandResponse {
	
	static public int ERR_NOERROR    = 0x00;
	static public int ERR_BUSY       = 0x08;
	static public int ERR_FORBIDDEN  = 0x10;
	static public int ERR_INVALID    = 0x20;
	static public int ERR_UNKNOWN    = 0x40;
	static public int ERR_CHECKSUM   = 0x80;
	
	public byte gunId;
	public byte errorStatus;
	public byte checkSum;

}
