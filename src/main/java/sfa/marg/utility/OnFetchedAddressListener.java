package sfa.marg.utility;

import android.location.Location;

/**
 * Receives the fix AppLocationService finds for the screen that asked for it.
 */
public interface OnFetchedAddressListener {
    void fetchedAddress(Location location);
}
