// Stand-in for the Google Maps API (a map renderer, not available here): a marker image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "icon " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
