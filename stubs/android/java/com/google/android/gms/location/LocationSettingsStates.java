package com.google.android.gms.location;

import android.content.Intent;

/**
 * Stand-in for play-services-location's LocationSettingsStates. The real fromIntent reads the states
 * Play services attaches to the settings dialog's result and returns null without them; the settings
 * stand-in (SettingsClient) opens the system location settings, which attach none, so it returns null.
 */
public final class LocationSettingsStates {

    public static LocationSettingsStates fromIntent(Intent intent) {
        return null;
    }
}
