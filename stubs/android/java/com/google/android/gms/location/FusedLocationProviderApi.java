package com.google.android.gms.location;

/**
 * Stand-in for play-services-location's FusedLocationProviderApi (LocationServices.FusedLocationApi).
 * The app only keeps a reference to it and calls none of its methods.
 */
public interface FusedLocationProviderApi {
}
