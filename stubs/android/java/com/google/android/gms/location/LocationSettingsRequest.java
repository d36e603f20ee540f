package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for play-services-location's LocationSettingsRequest: the requests a settings check is
 * made for, built with Builder as the app does.
 */
public final class LocationSettingsRequest {

    private final List<LocationRequest> requests;
    private final boolean alwaysShow;

    private LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
    }

    /**
     * This keeps only requests and the always-show flag, while the library's Builder also has
     * addAllLocationRequests and setNeedBle.
     */
    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<LocationRequest>();
        private boolean alwaysShow;

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            alwaysShow = show;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(requests, alwaysShow);
        }
    }
}
