package de.meltetec.gps.Enums;

/**
 * Parser Enum, Todo Liste für Text die vom BT zum Smartphone geschickt wird
 */
public enum BtTodo {
    MEDKIT,
    HIT,
    RESPAWN,
    AMMO,
    RESET,
    DEACTIVATE,
    NEARMISS,
    RADIOACTIVE_DAMAGE,
    EMPTY_AMMO,
    RUNHIDE_LEFT
}
