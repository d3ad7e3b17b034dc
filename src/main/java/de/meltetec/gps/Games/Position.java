/*
 * Holds a named map point whose coordinates live in an Android Location, and supplies the point
 * list and lookup used to find points by name. createDemoPositions builds a fresh list of 42
 * preset points, and getPosition searches any such list for the first entry whose name matches.
 * Because Location cannot be serialized by default, the private writeObject and readObject hooks
 * carry only latitude and longitude through the stream and rebuild the Location on read. The name
 * must be set before either hook runs, since readObject uses it to label the rebuilt Location.
 */
package de.meltetec.gps.Games;

import android.location.Location;

import de.meltetec.gps.Enums.PosName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Position implements Serializable {
    /**
     * Serves both as the lookup key compared in getPosition and as the provider label of the
     * Location, so it must be non-null: the constructor and readObject both call toString on it.
     */
    public PosName name;
    // Location is not Serializable, so writeObject puts its coordinates into the stream instead.
    public transient Location location;

    /**
     * Java serialization calls this hook reflectively; it writes the non-transient fields first
     * and then appends the two coordinates by hand.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Latitude then longitude; readObject reads the two doubles in this same order, so the two
        // hooks must change together. Only these two values are kept, so altitude, accuracy, time
        // and other Location data are lost. A null location throws NullPointerException here.
        out.writeDouble(location.getLatitude());
        out.writeDouble(location.getLongitude());
    }

    /**
     * Mirrors writeObject: the default read restores name, then a new Location is built and filled
     * from the two doubles that follow.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The transient field is null after defaultReadObject, so it has to be recreated before
        // its coordinates can be set.
        location = new Location(name.toString());
        location.setLatitude(in.readDouble());
        location.setLongitude(in.readDouble());
    }

    /**
     * The new Location starts at latitude and longitude 0.0 until the caller sets real
     * coordinates, as createDemoPositions does right after each construction.
     */
    public Position(PosName name){
        this.name = name;
        this.location = new Location(name.toString());
    }

    /**
     * returns the position with the given PosName
     * @param posName : PosName object of the position
     * @return the matching position, or null if none is found
     */
    public Position getPosition(PosName posName, List<Position> database){
        // Linear scan in list order that ignores the instance it is called on, so any Position can
        // serve as the receiver. A null list throws NullPointerException, and an empty list or an
        // unmatched name yields null.
        Position result = null;

        for(Position p : database){
            // search PosName below all PosNames
            if( p.name.equals(posName) ){
                // The break keeps the first match, so if a list held two entries with the same
                // name the earlier one would win; the demo list gives each name only once.
                result = p;
                break;
            }
        }
        return result;
    }




    /**
     * Returns a new list on every call, so callers can edit their copy freely; entries appear in
     * insertion order and each gets its own Location object.
     */
    public List<Position> createDemoPositions(){
        // The list ends up with 42 entries, from WinzererEckeHess first to HS_03_m last.
        List<Position> posList = new ArrayList<>();

        // GPS-W_Eck_Hess
        Position p0 = new Position(PosName.WinzererEckeHess);
        // Coordinates are decimal degrees as Location expects; the first four points lie near
        // latitude 48.154, the HS_ points near 48.266 to 48.269.
        p0.location.setLatitude(48.153949);
        p0.location.setLongitude(11.559074);
        posList.add(p0);


        // GPS-W_Eck_Schelling
        Position p1 = new Position(PosName.WinzererEckeSchelling);
        p1.location.setLatitude(48.154837);
        p1.location.setLongitude(11.559482);
        posList.add(p1);


        // GPS-Hess_Container
        Position p2 = new Position(PosName.HessContainer);
        p2.location.setLatitude(48.154067);
        p2.location.setLongitude(11.558309);
        posList.add(p2);

        Position p2a = new Position(PosName.WinzHome);
        p2a.location.setLatitude(48.154622);
        p2a.location.setLongitude(11.559355);
        posList.add(p2a);


        // altes HS-Gelaende
        // Kirche
        Position p3 = new Position(PosName.HS_Kirche);
        // All points from here to the end of the method carry HS_ names and sit in a second group,
        // about 0.11 degrees of latitude north of the first four.
        p3.location.setLatitude(48.267610);
        p3.location.setLongitude(11.601527);
        posList.add(p3);


        // Kreuzung
        Position p4 = new Position(PosName.HS_CROSSING);
        p4.location.setLatitude(48.267833);
        p4.location.setLongitude(11.602110);
        posList.add(p4);


        // Denkmal Waldrand
        Position p5 = new Position(PosName.HS_U0_Wald);
        p5.location.setLatitude(48.265798);
        p5.location.setLongitude(11.603627);
        posList.add(p5);


        // Denkmal
        Position p6 = new Position(PosName.HS_U0);
        p6.location.setLatitude(48.265766);
        p6.location.setLongitude(11.6029787);
        posList.add(p6);


        // HU 2
        Position p7 = new Position(PosName.HS_HU2);
        p7.location.setLatitude(48.266273);
        p7.location.setLongitude(11.6020614);
        posList.add(p7);


        // HU 4
        Position p8 = new Position(PosName.HS_HU4);
        p8.location.setLatitude(48.266594);
        p8.location.setLongitude(11.600538);
        posList.add(p8);


        // 0L<
        Position p9 = new Position(PosName.HS_0Li);
        p9.location.setLatitude(48.266983);
        p9.location.setLongitude(11.597637);
        posList.add(p9);

        // 0L>
        Position p10 = new Position(PosName.HS_0Lo);
        p10.location.setLatitude(48.267695);
        p10.location.setLongitude(11.597631);
        posList.add(p10);

        // 0Lu
        Position p11 = new Position(PosName.HS_0Lu);
        p11.location.setLatitude(48.266807);
        p11.location.setLongitude(11.598236);
        posList.add(p11);

        // 0Lm2
        Position p12 = new Position(PosName.HS_0Lm2);
        p12.location.setLatitude(48.267627);
        p12.location.setLongitude(11.597953);
        posList.add(p12);

        // 0Lm
        Position p13 = new Position(PosName.HS_0Lm);
        p13.location.setLatitude(48.267429);
        p13.location.setLongitude(11.597699);
        posList.add(p13);

        // Huegel
        Position p14 = new Position(PosName.HS_Huegel);
        p14.location.setLatitude(48.267557);
        p14.location.setLongitude(11.598852);
        posList.add(p14);

        // Entry
        Position p15 = new Position(PosName.HS_Entry);
        p15.location.setLatitude(48.26905688);
        p15.location.setLongitude(11.598808);
        posList.add(p15);


        // aa
        Position p15b = new Position(PosName.HS_00aa);
        p15b.location.setLatitude(48.268663);
        p15b.location.setLongitude(11.598414);
        posList.add(p15b);


        // bb
        Position p15c = new Position(PosName.HS_00bb);
        p15c.location.setLatitude(48.269108);
        p15c.location.setLongitude(11.5997026);
        posList.add(p15c);



        // 01aa
        Position p16 = new Position(PosName.HS_01aa);
        p16.location.setLatitude(48.269262136);
        p16.location.setLongitude(11.6005066);
        posList.add(p16);

        // 01ab
        Position p17 = new Position(PosName.HS_01ab);
        p17.location.setLatitude(48.268805);
        p17.location.setLongitude(11.599793);
        posList.add(p17);

        // 01r
        Position p18 = new Position(PosName.HS_01r);
        // HS_01r and HS_01u below are given identical coordinates, so any distance check treats
        // them as the same spot.
        p18.location.setLatitude(48.268968);
        p18.location.setLongitude(11.600316);
        posList.add(p18);

        // 01u
        Position p24 = new Position(PosName.HS_01u);
        p24.location.setLatitude(48.268968);
        p24.location.setLongitude(11.600316);
        posList.add(p24);

        // 01_03
        Position p19 = new Position(PosName.HS_01_03);
        p19.location.setLatitude(48.2685440676);
        p19.location.setLongitude(11.59927922);
        posList.add(p19);

        // 01_04
        Position p20 = new Position(PosName.HS_01_04);
        p20.location.setLatitude(48.268436);
        p20.location.setLongitude(11.599952);
        posList.add(p20);

        // 01_05
        Position p21 = new Position(PosName.HS_01_05);
        p21.location.setLatitude(48.268197);
        p21.location.setLongitude(11.598713);
        posList.add(p21);


        // 02_01
        Position p22 = new Position(PosName.HS_02_01);
        p22.location.setLatitude(48.267267);
        p22.location.setLongitude(11.599521);
        posList.add(p22);

        // 02_ab
        Position p22b = new Position(PosName.HS_02_ab);
        p22b.location.setLatitude(48.268015);
        p22b.location.setLongitude(11.599797);
        posList.add(p22b);


        // 02_m
        Position p25 = new Position(PosName.HS_02_m);
        p25.location.setLatitude(48.267987);
        p25.location.setLongitude(11.599204);
        posList.add(p25);


        // 02_02
        Position p23 = new Position(PosName.HS_02_02);
        p23.location.setLatitude(48.267671);
        p23.location.setLongitude(11.599640);
        posList.add(p23);


        // 02_03
        Position p26 = new Position(PosName.HS_02_03);
        p26.location.setLatitude(48.267757);
        p26.location.setLongitude(11.600451);
        posList.add(p26);


        // 02_04
        Position p27 = new Position(PosName.HS_02_04);
        p27.location.setLatitude(48.268364);
        p27.location.setLongitude(11.601226);
        posList.add(p27);


        // 02_05
        Position p28 = new Position(PosName.HS_02_05);
        p28.location.setLatitude(48.26848786);
        p28.location.setLongitude(11.60183449);
        posList.add(p28);


        // 03_01
        Position p29 = new Position(PosName.HS_03_01);
        p29.location.setLatitude(48.267452);
        p29.location.setLongitude(11.600939);
        posList.add(p29);


        // 03_02
        Position p30 = new Position(PosName.HS_03_02);
        p30.location.setLatitude(48.267086);
        p30.location.setLongitude(11.599893);
        posList.add(p30);

        // base0
        Position p31 = new Position(PosName.HS_BASE_00);
        p31.location.setLatitude(48.267977);
        p31.location.setLongitude(11.598458);
        posList.add(p31);

        // base1
        Position p32 = new Position(PosName.HS_SPAWN_WEST);
        p32.location.setLatitude(48.267419);
        p32.location.setLongitude(11.598170);
        posList.add(p32);


        // base2
        Position p33 = new Position(PosName.HS_SPAWN_EAST);
        p33.location.setLatitude(48.268276);
        p33.location.setLongitude(11.599160);
        posList.add(p33);


        // median1
        Position p34 = new Position(PosName.HS_0M1);
        p34.location.setLatitude(48.268081);
        p34.location.setLongitude(11.598150);
        posList.add(p34);

        // median2
        Position p35 = new Position(PosName.HS_0M2);
        p35.location.setLatitude(48.268329);
        p35.location.setLongitude(11.598361);
        posList.add(p35);


        // Bomb
        Position p36 = new Position(PosName.HS_Bomb);
        p36.location.setLatitude(48.267737);
        p36.location.setLongitude(11.598535);
        posList.add(p36);

        // 03m
        Position p37 = new Position(PosName.HS_03_m);
        p37.location.setLatitude(48.267408);
        p37.location.setLongitude(11.599188);
        posList.add(p37);



        // Only the list is returned; the lookup for a single point goes through getPosition with
        // this list as its database argument.
        return posList;
    }

}
