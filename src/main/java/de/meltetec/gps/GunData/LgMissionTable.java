/*
 * Mission options as thirteen independent public bytes, all zero until set. The class adds no
 * checks or grouping.
 */
package de.meltetec.gps.GunData;

public class LgMissionTable {
    public byte bombDefuse;
    public byte trapDeactivate;
    public byte revive;
    public byte trapActivate;

    public byte medKit;
    public byte medKitRatio;
    public byte medKitCount;
    public byte medKitCoolDown;

    public byte ammoKit;
    public byte upgrade;

    public byte shield;
    public byte silencer;

    public byte permission;
}
