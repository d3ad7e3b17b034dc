/*
 * One player's record: eight character bytes beside separate name and team strings, damage and
 * hits as high and low byte pairs, and three single bytes, the last named
 * teamNumberOfPlayer_Hitability.
 */
package de.meltetec.gps.GunData;

public class LgPlayerTableItem {
    public byte playerChar1;
    public byte playerChar2;
    public byte playerChar3;
    public byte playerChar4;
    public byte playerChar5;
    public byte playerChar6;
    public byte playerChar7;
    public byte playerChar8;
    public String playerName;
    public String teamName;
    public byte damageDoneByPlayerHigh;
    public byte damageDoneByPlayerLow;
    public byte hitsDoneByPlayerHigh;
    public byte hitsDoneByPlayerLow;
    public byte health;
    public byte gunIdPlayer;
    public byte teamNumberOfPlayer_Hitability;
}
