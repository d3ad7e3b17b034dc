/*
 * Mutable record of a gun's identity and status bytes, together with a log string and a success
 * flag; every value is a signed Java byte, and quantities wider than one byte are split across
 * fields named by byte position.
 */
package de.meltetec.gps.GunData;

public class LgGunInfo {
	
  	public String log = "";
    public Boolean success = false;
    
    public byte           gunId;
    public byte           ErrorStatus;
    public byte           Checksum;
    
    public byte           SoftwareVersion;
    public byte           SoftwareVariant;
    public byte           IRLEDAgeHighByte;
    public byte           IRLEDAgeLowerMiddleByte;
    public byte           IRLEDAgeUpperMiddleByte;
    public byte           SoundVersionDay;
    public byte           SoundVersionMonth;
    public byte           SoundVersionYear;
    /**
     * The three bytes join as ((h & 0xFF) << 16) | ((m & 0xFF) << 8) | (l & 0xFF); 0x00, 0x01,
     * 0x00 give 256.
     */
    public byte           TotalGameMinutesHighByte;
    public byte           TotalGameMinutesMiddleByte;
    public byte           TotalGameMinutesLowByte;
    /**
     * The four digit fields are declared from the 4th digit down to the 1st.
     */
    public byte           LastValidCreditCode4thDigit;
    public byte           LastValidCreditCode3rdDigit;
    public byte           LastValidCreditCode2ndDigit;
    public byte           LastValidCreditCode1stDigit;
    public byte           RemainingTrysCreditCodeInput;
    public byte           HardwareIndex;
    /**
     * Serial number and credits each join a high and a low byte, e.g. 0x00 and 0xFF give 255.
     */
    public byte           SerialNumberHighByte;
    public byte           SerialNumberLowByte;
    public byte           BatteryVoltage;
    public byte           CreditsHighByte;
    public byte           CreditsLowByte;
    public byte           BootloaderVersion;
    /**
     * Fourteen separate single-byte fields, numbered 01 to 14.
     */
    public byte           BluetoothDeviceAddressByte01;
    public byte           BluetoothDeviceAddressByte02;
    public byte           BluetoothDeviceAddressByte03;
    public byte           BluetoothDeviceAddressByte04;
    public byte           BluetoothDeviceAddressByte05;
    public byte           BluetoothDeviceAddressByte06;
    public byte           BluetoothDeviceAddressByte07;
    public byte           BluetoothDeviceAddressByte08;
    public byte           BluetoothDeviceAddressByte09;
    public byte           BluetoothDeviceAddressByte10;
    public byte           BluetoothDeviceAddressByte11;
    public byte           BluetoothDeviceAddressByte12;
    public byte           BluetoothDeviceAddressByte13;
    public byte           BluetoothDeviceAddressByte14;
    
}
