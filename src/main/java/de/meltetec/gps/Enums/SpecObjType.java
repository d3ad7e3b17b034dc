/*
 * Nine kinds of special object, listed as plain constants without fields.
 */
package de.meltetec.gps.Enums;

public enum SpecObjType {
    MED_KIT,
    AMMO_SUPPORT,
    AMMO_EMPTY,
    RADIOACTIVE,
    SENSOR,
    UPGRADE,
    MOTION_TRACKER,
    SPAWN_POINT,
    SENTRY_GUN
}
