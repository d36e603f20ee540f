package sfa.marg;

import android.content.Context;

import sfa.marg.utility.GPSTracker;

/**
 * The same finder under the name the manager location dialog uses; everything is in GPSTracker.
 */
public class LocationFinderCA extends GPSTracker {

    public LocationFinderCA(Context context) {
        super(context);
    }
}
