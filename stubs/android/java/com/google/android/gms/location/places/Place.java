package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the old Places API's Place (com.google.android.gms.location.places, from
 * play-services-places, which no registry here serves in that version): the members the app reads.
 */
public interface Place {

    CharSequence getName();

    LatLng getLatLng();
}
