package com.google.android.gms.location;

/**
 * Stand-in for play-services-location's LocationCallback: receives the fixes
 * FusedLocationProviderClient.requestLocationUpdates delivers.
 */
public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
