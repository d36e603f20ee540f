package com.google.android.gms.maps;

/**
 * Stand-in for play-services-maps' UiSettings: the map's controls; the stand-in map draws none, so the
 * settings are only kept.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled;
    private boolean compassEnabled;
    private boolean mapToolbarEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
