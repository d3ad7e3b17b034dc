/*
 * One hit-list entry: damage and hits, each stored as a high and low byte pair.
 */
package de.meltetec.gps.GunData;

public class LgHitTableItem {
    public byte damageDoneHighByte;
    public byte damageDoneLowByte;
    public byte hitsDoneHighByte;
    public byte hitsDoneLowByte;
}
