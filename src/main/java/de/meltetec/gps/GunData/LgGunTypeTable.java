/*
 * Holds a flat, mutable record of settings for eight guns, numbered 0 to 7, each made of one
 * String name and 25 public byte fields in the same order. There are no methods, so any code that
 * fills or reads a table must use each field by name; there is no array or index to loop over.
 * Fields start at Java defaults: bytes at 0, names and success at null.
 */
package de.meltetec.gps.GunData;

public class LgGunTypeTable {
    /**
     * This is a boxed Boolean with no initializer, so it is null until assigned. Testing it with a
     * plain if unboxes it and throws NullPointerException while it is null. The other tables in
     * this package start theirs at false.
     */
    public Boolean success;

    /**
     * Each gun block repeats this layout: a name, eight character bytes, then 17 setting bytes, 25
     * bytes in all. The name and the character bytes are separate fields, so assigning one does
     * not change the other.
     */
    public String gun0Name;
    public byte gun0Char1;
    public byte gun0Char2;
    public byte gun0Char3;
    public byte gun0Char4;
    public byte gun0Char5;
    public byte gun0Char6;
    public byte gun0Char7;
    public byte gun0Char8;
    /**
     * Java bytes are signed, so any setting above 127 is held as a negative number. Read it with
     * value & 0xFF to get 0 to 255; for example, a stored -56 reads as 200.
     */
    public byte gun0Damage;
    public byte gun0ShieldDamage;
    public byte gun0Range;
    public byte gun0GeneralSwitch;
    /**
     * Clip size and ammo in clip are single bytes, unlike the start ammo split below. Each is
     * therefore limited to 0 to 255 when read unsigned.
     */
    public byte gun0StartAmmoClipSize;
    public byte gun0StartAmmoInClip;
    /**
     * The value named start ammo is split over this field and the next. As one unsigned 16-bit
     * number it is ((high & 0xFF) << 8) | (low & 0xFF), so high 0x01 and low 0x2C give 300.
     * Splitting a number back uses (byte)(n >> 8) and (byte)n.
     */
    public byte gun0StartAmmoHighByte;
    public byte gun0StartAmmoLowByte;
    public byte gun0ShotTimeout;
    public byte gun0SelectTimeout;
    public byte gun0ReloadTime;
    public byte gun0ShotSound;
    public byte gun0AmmoEmptySound;
    public byte gun0SelectSound;
    public byte gun0ReloadSound;
    public byte gun0HitSound;
    public byte gun0HitAnnounceSound;

    /**
     * Gun 1 mirrors gun 0 field for field. A change to the layout has to be made in all eight
     * blocks to keep them the same.
     */
    public String gun1Name;
    public byte gun1Char1;
    public byte gun1Char2;
    public byte gun1Char3;
    public byte gun1Char4;
    public byte gun1Char5;
    public byte gun1Char6;
    public byte gun1Char7;
    public byte gun1Char8;
    public byte gun1Damage;
    public byte gun1ShieldDamage;
    public byte gun1Range;
    public byte gun1GeneralSwitch;
    public byte gun1StartAmmoClipSize;
    public byte gun1StartAmmoInClip;
    public byte gun1StartAmmoHighByte;
    public byte gun1StartAmmoLowByte;
    public byte gun1ShotTimeout;
    public byte gun1SelectTimeout;
    public byte gun1ReloadTime;
    public byte gun1ShotSound;
    public byte gun1AmmoEmptySound;
    public byte gun1SelectSound;
    public byte gun1ReloadSound;
    public byte gun1HitSound;
    public byte gun1HitAnnounceSound;

    public String gun2Name;
    public byte gun2Char1;
    public byte gun2Char2;
    public byte gun2Char3;
    public byte gun2Char4;
    public byte gun2Char5;
    public byte gun2Char6;
    public byte gun2Char7;
    public byte gun2Char8;
    public byte gun2Damage;
    public byte gun2ShieldDamage;
    public byte gun2Range;
    public byte gun2GeneralSwitch;
    public byte gun2StartAmmoClipSize;
    public byte gun2StartAmmoInClip;
    public byte gun2StartAmmoHighByte;
    public byte gun2StartAmmoLowByte;
    public byte gun2ShotTimeout;
    public byte gun2SelectTimeout;
    public byte gun2ReloadTime;
    public byte gun2ShotSound;
    public byte gun2AmmoEmptySound;
    public byte gun2SelectSound;
    public byte gun2ReloadSound;
    public byte gun2HitSound;
    public byte gun2HitAnnounceSound;

    public String gun3Name;
    public byte gun3Char1;
    public byte gun3Char2;
    public byte gun3Char3;
    public byte gun3Char4;
    public byte gun3Char5;
    public byte gun3Char6;
    public byte gun3Char7;
    public byte gun3Char8;
    public byte gun3Damage;
    public byte gun3ShieldDamage;
    public byte gun3Range;
    public byte gun3GeneralSwitch;
    public byte gun3StartAmmoClipSize;
    public byte gun3StartAmmoInClip;
    public byte gun3StartAmmoHighByte;
    public byte gun3StartAmmoLowByte;
    public byte gun3ShotTimeout;
    public byte gun3SelectTimeout;
    public byte gun3ReloadTime;
    public byte gun3ShotSound;
    public byte gun3AmmoEmptySound;
    public byte gun3SelectSound;
    public byte gun3ReloadSound;
    public byte gun3HitSound;
    public byte gun3HitAnnounceSound;

    /**
     * Gun 4 starts the second half of the table. The guns share no fields, so copying a gun means
     * assigning all 26 of its fields one by one.
     */
    public String gun4Name;
    public byte gun4Char1;
    public byte gun4Char2;
    public byte gun4Char3;
    public byte gun4Char4;
    public byte gun4Char5;
    public byte gun4Char6;
    public byte gun4Char7;
    public byte gun4Char8;
    public byte gun4Damage;
    public byte gun4ShieldDamage;
    public byte gun4Range;
    public byte gun4GeneralSwitch;
    public byte gun4StartAmmoClipSize;
    public byte gun4StartAmmoInClip;
    public byte gun4StartAmmoHighByte;
    public byte gun4StartAmmoLowByte;
    public byte gun4ShotTimeout;
    public byte gun4SelectTimeout;
    public byte gun4ReloadTime;
    public byte gun4ShotSound;
    public byte gun4AmmoEmptySound;
    public byte gun4SelectSound;
    public byte gun4ReloadSound;
    public byte gun4HitSound;
    public byte gun4HitAnnounceSound;

    public String gun5Name;
    public byte gun5Char1;
    public byte gun5Char2;
    public byte gun5Char3;
    public byte gun5Char4;
    public byte gun5Char5;
    public byte gun5Char6;
    public byte gun5Char7;
    public byte gun5Char8;
    public byte gun5Damage;
    public byte gun5ShieldDamage;
    public byte gun5Range;
    public byte gun5GeneralSwitch;
    public byte gun5StartAmmoClipSize;
    public byte gun5StartAmmoInClip;
    public byte gun5StartAmmoHighByte;
    public byte gun5StartAmmoLowByte;
    public byte gun5ShotTimeout;
    public byte gun5SelectTimeout;
    public byte gun5ReloadTime;
    public byte gun5ShotSound;
    public byte gun5AmmoEmptySound;
    public byte gun5SelectSound;
    public byte gun5ReloadSound;
    public byte gun5HitSound;
    public byte gun5HitAnnounceSound;

    public String gun6Name;
    public byte gun6Char1;
    public byte gun6Char2;
    public byte gun6Char3;
    public byte gun6Char4;
    public byte gun6Char5;
    public byte gun6Char6;
    public byte gun6Char7;
    public byte gun6Char8;
    public byte gun6Damage;
    public byte gun6ShieldDamage;
    public byte gun6Range;
    public byte gun6GeneralSwitch;
    public byte gun6StartAmmoClipSize;
    public byte gun6StartAmmoInClip;
    public byte gun6StartAmmoHighByte;
    public byte gun6StartAmmoLowByte;
    public byte gun6ShotTimeout;
    public byte gun6SelectTimeout;
    public byte gun6ReloadTime;
    public byte gun6ShotSound;
    public byte gun6AmmoEmptySound;
    public byte gun6SelectSound;
    public byte gun6ReloadSound;
    public byte gun6HitSound;
    public byte gun6HitAnnounceSound;

    /**
     * Gun 7 is the last block. At 25 bytes per gun, the eight blocks carry 200 bytes besides the
     * eight name strings.
     */
    public String gun7Name;
    public byte gun7Char1;
    public byte gun7Char2;
    public byte gun7Char3;
    public byte gun7Char4;
    public byte gun7Char5;
    public byte gun7Char6;
    public byte gun7Char7;
    public byte gun7Char8;
    public byte gun7Damage;
    public byte gun7ShieldDamage;
    public byte gun7Range;
    public byte gun7GeneralSwitch;
    public byte gun7StartAmmoClipSize;
    public byte gun7StartAmmoInClip;
    public byte gun7StartAmmoHighByte;
    public byte gun7StartAmmoLowByte;
    public byte gun7ShotTimeout;
    public byte gun7SelectTimeout;
    public byte gun7ReloadTime;
    public byte gun7ShotSound;
    public byte gun7AmmoEmptySound;
    public byte gun7SelectSound;
    public byte gun7ReloadSound;
    public byte gun7HitSound;
    public byte gun7HitAnnounceSound;
}
