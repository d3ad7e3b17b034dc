/*
 * Five identifiers for special objects, as plain constants without fields.
 */
package de.meltetec.gps.Enums;

public enum SpecObjName {
    R1,
    R2,
    M1,
    M2,
    M3
}
