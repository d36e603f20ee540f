package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Stand-in for play-services-location's LocationSettingsStatusCodes (the code the app compares).
 */
public final class LocationSettingsStatusCodes {

    public static final int RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED;
}
