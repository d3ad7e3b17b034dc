/*
 * Enumerates two event types, SKIP_SECTION and RADIATION_DEMO, carrying no data.
 */
package de.meltetec.gps.Enums;

public enum PttEventType {
    SKIP_SECTION,
    RADIATION_DEMO
}
