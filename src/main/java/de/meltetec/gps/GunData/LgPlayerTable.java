/*
 * Wraps a player list, initially empty, and a success flag starting at false.
 */
package de.meltetec.gps.GunData;

import java.util.ArrayList;
import java.util.List;

public class LgPlayerTable {
    public List<LgPlayerTableItem> PlayerTable = new ArrayList<LgPlayerTableItem>();
    public Boolean success=false;
}
