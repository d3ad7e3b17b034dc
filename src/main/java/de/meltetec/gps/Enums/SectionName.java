/*
 * Section identifiers that Mission.createDemoMissions looks up by name to assemble missions.
 * secHelper only names the helper Section that Game.createDemoGames creates to call
 * createDemoSections. HS_SHRT3_TS1 and HS_TEST1_TS2 are each requested by both missions of their
 * pair.
 */
package de.meltetec.gps.Enums;

public enum SectionName {
    secHelper,
    HS_SHORT_01_T1_S0,
    HS_SHORT_01_T1_S1,
    HS_SHORT_01_T1_S2,
    HS_SHORT_01_T2_S0,
    HS_SHORT_01_T2_S1,
    HS_SHORT_01_T2_S2,
    HS_SHORT_02_T1_S0,
    HS_SHORT_02_T1_S1,
    HS_SHORT_02_T1_S2,
    HS_SHORT_02_T1_S3,
    HS_SHORT_02_T2_S0,
    HS_SHORT_02_T2_S1,
    HS_SHORT_02_T2_S2,
    HS_SHORT_02_T2_S3,
    HS_SHRT3_T1S0,
    HS_SHRT3_T2S0,
    HS_SHRT3_TS1,
    HS_TEST1_T1S0,
    HS_TEST1_T1S1,
    HS_TEST1_TS2,
    HS_TEST1_T2S0,
    HS_TEST1_T2S1,
    WINZ0,
    WINZ1,
    WINZ2,
    WINZ3,
    WINZ4,
    TRAINING0,
    TRAINING1,
    TRAINING2,
    TRAINING3,
    TRAINING4,
    TRAINING5_1,
    TRAINING5_2,
    TRAINING6_1,
    TRAINING6_2

}
