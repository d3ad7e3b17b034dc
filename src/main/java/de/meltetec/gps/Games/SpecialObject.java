/*
 * Describes a map object, either a region or an item or event, with a name, a type, a Location and
 * per-player state flags. Objects with real coordinates come from getSpecialObject, a factory that
 * builds a new instance for five known names and returns null for every other name. The setters on
 * inside, reached, time and visibility only store values for outside code to read back; no method
 * here computes them. Radius and exposure time have no setters, so every instance keeps 20 and 10.
 */
package de.meltetec.gps.Games;

import android.location.Location;

import de.meltetec.gps.Enums.SpecObjName;
import de.meltetec.gps.Enums.SpecObjType;

public class SpecialObject {

    private SpecObjName name;
    /**
     * Stays null when the constructor is used alone; only setLocation fills it, as
     * getSpecialObject does for each name it knows.
     */
    private Location location;
    private int radius; // in meters
    private SpecObjType type;
    /**
     * Starts false; set and read only through setInside and getInside.
     */
    private boolean playerInside;
    /**
     * Starts at 0 and holds whatever millisecond value the caller passes to setTimeEntered.
     */
    private long timeEntered;
    /**
     * Starts false; set and read only through setObjectReached and getObjectReached.
     */
    private boolean objectReached;
    private int exposureTime;
    private int intensity;
    /**
     * Starts true from the constructor and changes only through setVisibility.
     */
    private boolean visible;

    /**
     * Fixes radius at 20 and exposureTime at 10; the location is left null.
     */
    public SpecialObject(SpecObjName name, SpecObjType specObjType){
        this.type = specObjType;
        this.radius = 20;
        this.exposureTime = 10;
        this.visible = true;
        this.name = name;
    }

    /*********************** Getter / Setter *******************************/



    public void setVisibility(boolean visibility){
        this.visible = visibility;
    }

    public boolean getVisibility(){
        return this.visible;
    }



    public int getExposureTime(){
        return exposureTime;
    }

    /** (Regions only)
     * @param inside : true if player is inside region
     */
    public void setInside(boolean inside){
        this.playerInside = inside;
    }


    /**
     * @return true if player is inside region
     */
    public boolean getInside(){
        return playerInside;
    }


    /** (Event / Items only)
     * @param reached : true, if player has reached Item / Event
     */
    public void setObjectReached(boolean reached){
        this.objectReached = reached;
    }


    /** (Event / Items only)
     * @return true, if player has reached Item / Event
     */
    public boolean getObjectReached(){
        return objectReached;
    }




    public void setTimeEntered(long timeMillis){
        this.timeEntered = timeMillis;
    }

    public long getTimeEntered(){
        return timeEntered;
    }




    public Location getLocation(){
        return location;
    }
    public void setLocation(Location location){
        this.location = location;
    }

    public int getRadius(){
        return radius;
    }

    public SpecObjName getName(){
        return name;
    }

    public SpecObjType getType(){
        return type;
    }






    /****************************** Mainfunctions *****************************/

    public SpecialObject getSpecialObject(SpecObjName name){
        SpecialObject result = null;

        // The parameter shadows the field of the same name, so the branch is chosen by the
        // argument, not by this object's own name. A null argument throws NullPointerException on
        // this equals call.
        if( name.equals(SpecObjName.R1)){

            result = new SpecialObject(SpecObjName.R1, SpecObjType.RADIOACTIVE);
            Location locR1 = new Location("R1");
            locR1.setLatitude(48.268312);
            locR1.setLongitude(11.599112);

            result.setLocation(locR1);

        }else if( name.equals(SpecObjName.R2) ){

            result = new SpecialObject(SpecObjName.R2, SpecObjType.RADIOACTIVE);
            Location locR2 = new Location("R2");
            locR2.setLatitude(48.268403);
            locR2.setLongitude(11.599488);
            result.setLocation(locR2);

        } else if( name.equals(SpecObjName.M1) ){

            result = new SpecialObject(SpecObjName.M1,SpecObjType.MED_KIT);
            Location locMK1 = new Location("locMK1");
            locMK1.setLatitude(48.268065);
            locMK1.setLongitude(11.600346);
            result.setLocation(locMK1);

        }else if( name.equals(SpecObjName.M2) ){

            // M2 and M3 get identical coordinates, so both items sit on the same spot.
            result = new SpecialObject(SpecObjName.M2, SpecObjType.MED_KIT);
            Location locMK2 = new Location("locMK2");
            locMK2.setLatitude(48.267700);
            locMK2.setLongitude(11.599138);
            result.setLocation(locMK2);

        }else if( name.equals(SpecObjName.M3) ){

            result = new SpecialObject(SpecObjName.M3, SpecObjType.MED_KIT);
            Location locMK3 = new Location("locMK3");
            locMK3.setLatitude(48.267700);
            locMK3.setLongitude(11.599138);
            result.setLocation(locMK3);

        }

        // Null for any name other than R1, R2, M1, M2 or M3; each call returns a fresh object, so
        // no reached or inside state carries over between calls.
        return result;
    }
}
