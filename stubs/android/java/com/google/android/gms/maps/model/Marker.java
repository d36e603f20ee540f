package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for play-services-maps' Marker: a marker on the stand-in GoogleMap. remove() takes it off
 * the map's list; showInfoWindow() marks it as the one whose info window is open.
 */
public final class Marker {

    private final MarkerOptions options;
    private final List<Marker> map;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }

    public void showInfoWindow() {
        for (Marker marker : map) {
            marker.infoWindowShown = false;
        }
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
