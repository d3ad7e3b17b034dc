/*
 * Eight team slots, 0 to 7, each stored as eight byte fields, 64 public bytes in all, every one 0
 * until set. Unlike the gun table, there is no String per team and no success flag, so any text
 * form must be built from the bytes by calling code.
 */
package de.meltetec.gps.GunData;

public class  LgTeamNameTable {
    /**
     * Within a team, Char1 comes first and Char8 last. Code that reads a slot in a loop has to
     * list the eight field names itself, since there is no array.
     */
    public byte Team0Char1;
    public byte Team0Char2;
    public byte Team0Char3;
    public byte Team0Char4;
    public byte Team0Char5;
    public byte Team0Char6;
    public byte Team0Char7;
    public byte Team0Char8;
    public byte Team1Char1;
    public byte Team1Char2;
    public byte Team1Char3;
    public byte Team1Char4;
    public byte Team1Char5;
    public byte Team1Char6;
    public byte Team1Char7;
    public byte Team1Char8;
    public byte Team2Char1;
    public byte Team2Char2;
    public byte Team2Char3;
    public byte Team2Char4;
    public byte Team2Char5;
    public byte Team2Char6;
    public byte Team2Char7;
    public byte Team2Char8;
    public byte Team3Char1;
    public byte Team3Char2;
    public byte Team3Char3;
    public byte Team3Char4;
    public byte Team3Char5;
    public byte Team3Char6;
    public byte Team3Char7;
    public byte Team3Char8;
    public byte Team4Char1;
    public byte Team4Char2;
    public byte Team4Char3;
    public byte Team4Char4;
    public byte Team4Char5;
    public byte Team4Char6;
    public byte Team4Char7;
    public byte Team4Char8;
    public byte Team5Char1;
    public byte Team5Char2;
    public byte Team5Char3;
    public byte Team5Char4;
    public byte Team5Char5;
    public byte Team5Char6;
    public byte Team5Char7;
    public byte Team5Char8;
    public byte Team6Char1;
    public byte Team6Char2;
    public byte Team6Char3;
    public byte Team6Char4;
    public byte Team6Char5;
    public byte Team6Char6;
    public byte Team6Char7;
    public byte Team6Char8;
    public byte Team7Char1;
    public byte Team7Char2;
    public byte Team7Char3;
    public byte Team7Char4;
    public byte Team7Char5;
    public byte Team7Char6;
    public byte Team7Char7;
    public byte Team7Char8;
}
