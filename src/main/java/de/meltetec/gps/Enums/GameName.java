/*
 * Names the ten demo games that Game.getDemoGames builds, one each.
 */
package de.meltetec.gps.Enums;

public enum GameName {
    HS_SHRT1N,
    HS_SHRT1R,
    HS_SHRT2N,
    HS_SHRT2R,
    HS_SHRT3N,
    HS_SHRT3R,
    HS_TEST1N,
    HS_TEST1R,
    WINZERER1,
    TRAINING1
}
