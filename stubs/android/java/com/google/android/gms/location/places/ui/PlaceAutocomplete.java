package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

/**
 * Stand-in for the old Places API's PlaceAutocomplete (play-services-places, not served here in that
 * version). Only the result side the app reads: there is no autocomplete screen on this host (the app's
 * address suggestions use the HTTP autocomplete), so no result ever carries a place and getPlace
 * returns null, as the real one does for an intent without a place. getStatus reads the "status" extra.
 */
public class PlaceAutocomplete {

    public static final int RESULT_ERROR = 2;

    public static Place getPlace(Context context, Intent intent) {
        return null;
    }

    public static Status getStatus(Context context, Intent intent) {
        return intent == null ? null : (Status) intent.getParcelableExtra("status");
    }
}
