// Stand-in for the Google Maps API (a map renderer, not available here): a drawn marker.
package com.google.android.gms.maps.model;

public class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "marker " + position + (icon == null ? "" : " " + icon);
    }
}
