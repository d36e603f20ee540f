package com.google.android.gms.maps.model;

/**
 * Stand-in for play-services-maps' BitmapDescriptorFactory: default marker icons by hue.
 */
public final class BitmapDescriptorFactory {

    /**
     * The library's azure, green, orange, rose and violet hues are absent.
     */
    public static final float HUE_RED = 0.0f;
    public static final float HUE_YELLOW = 60.0f;
    public static final float HUE_CYAN = 180.0f;
    public static final float HUE_BLUE = 240.0f;
    public static final float HUE_MAGENTA = 300.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
