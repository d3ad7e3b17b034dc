/*
 * Mission identifiers. misHelper names throwaway Mission instances that exist only to call lookup
 * and factory methods.
 */
package de.meltetec.gps.Enums;

public enum MisName {
    misHelper,
    HS_SHORT1_MIS1,
    HS_SHORT1_MIS2,
    HS_SHORT2_MIS1,
    HS_SHORT2_MIS2,
    HS_SHORT3_MIS1,
    HS_SHORT3_MIS2,
    HS_TEST1_MIS1,
    HS_TEST1_MIS2,
    WINZERER_MIS1,
    WINZERER_MIS2,
    TRAINING1_MIS1,
    TRAINING1_MIS2
}
