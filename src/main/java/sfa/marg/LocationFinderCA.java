package sfa.marg;

import android.content.Context;

import sfa.marg.utility.GPSTracker;

/**
 * The same finder under the name the location dialogs use; everything is in GPSTracker.
 */
public class LocationFinderCA extends GPSTracker {

    public LocationFinderCA(Context context) {
        super(context);
    }
}
