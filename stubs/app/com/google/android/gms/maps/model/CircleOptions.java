// Stand-in for the Google Maps API (a map renderer, not available here): a circle to draw.
package com.google.android.gms.maps.model;

/**
 * Only center, fill and radius; the Maps class also takes stroke and z-index.
 */
public class CircleOptions {
    private LatLng center;
    private int fillColor;
    private double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public int getFillColor() {
        return fillColor;
    }

    public double getRadius() {
        return radius;
    }

    @Override
    public String toString() {
        return String.format("circle %s r=%sm fill=#%08X", center, radius, fillColor);
    }
}
