/*
 * Gathers hit results in an initially empty list, with success starting at false. getLastHit
 * returns "noHit" until setLastHit stores a name.
 */
package de.meltetec.gps.GunData;

import java.util.ArrayList;
import java.util.List;

public class LgHitTable {
    public byte gunIdLastHit;
    public List<LgHitTableItem> HitTable = new ArrayList<LgHitTableItem>();
    public Boolean success=false;
    private String playerNameLastHit="noHit";
    // Getter
    public String getLastHit()
    {
        return playerNameLastHit;
    }
    // Setter
    public void setLastHit(String lastHit)
    {
        playerNameLastHit=lastHit;
    }
}
