// Stand-in for the Google Maps API (a map renderer, not available here): it renders nothing and
// keeps what the app draws (circles, markers, lines, camera), so that it can be shown.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_SATELLITE = 2;

    private final List<CircleOptions> circles = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private CameraUpdate camera;
    private int mapType = 1;
    private boolean myLocationEnabled;

    /**
     * Returns nothing, while the real map returns the drawn Circle; addPolyline likewise gives no
     * Polyline here.
     */
    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void clear() {
        circles.clear();
        markers.clear();
        polylines.clear();
    }

    /**
     * The camera is set at once, while the real map moves it in an animation.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public List<CircleOptions> getCircles() {
        return circles;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    @Override
    public String toString() {
        List<Object> drawn = new ArrayList<Object>(circles);
        drawn.addAll(markers);
        drawn.addAll(polylines);
        return (mapType == MAP_TYPE_SATELLITE ? "satellite" : "normal") + (myLocationEnabled ? ", my location" : "")
                + ", " + camera + ", " + drawn;
    }
}
