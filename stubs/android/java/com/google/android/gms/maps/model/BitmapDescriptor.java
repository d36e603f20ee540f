package com.google.android.gms.maps.model;

/**
 * Stand-in for play-services-maps' BitmapDescriptor: a marker icon, here only the hue of a default
 * marker (made by BitmapDescriptorFactory).
 */
public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
