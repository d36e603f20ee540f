package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;

/**
 * Stand-in for play-services-location's LocationServices (the real entry points bind to Google Play
 * services, which is not on this host). The members the app uses; answers come from Android's
 * LocationManager (see SettingsClient).
 */
public class LocationServices {

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
    };

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            return PendingResults.immediatePendingResult(new LocationSettingsResult(SettingsClient.check(client.getContext())));
        }
    };

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
