package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for play-services-maps' Polyline: a line on the stand-in GoogleMap.
 */
public final class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(options.getPoints());
    }

    public boolean isClickable() {
        return options.isClickable();
    }
}
