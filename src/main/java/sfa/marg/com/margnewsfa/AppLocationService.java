/*
 * Obtains a device location for the Activity handed in and passes it to that Activity's
 * fetchedAddress method. getLocation first asks the fused provider for the last known location; if
 * there is none, it starts high-accuracy updates. MyLocationListener stops those updates at the
 * first real reading and calls getLocation again, so the location goes through the same dispatch.
 * Although the class extends Service, the shown code runs everything through the given Activity,
 * and a lifecycle callback removes pending updates when that Activity is destroyed.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnSuccessListener;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerChemistDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerDoctorDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerStockistDCR;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerTourProgramActivity;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_ExtraactivityDcr;

public class AppLocationService extends Service implements LocationListener {

    private static final long MIN_DISTANCE_FOR_UPDATE = 10;
    private static final long MIN_TIME_FOR_UPDATE = 1000 * 60 * 2;
    protected LocationManager locationManager;
    /**
     * The last location stored by the success listener. getLocation returns it, so it stays null
     * until a first location arrives.
     */
    Location location;
    /**
     * Only whether GPS is enabled is checked before any request is made.
     */
    private String provider = LocationManager.GPS_PROVIDER;

    private FusedLocationProviderClient fusedLocationProviderClient;

    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private Activity activity;

    public AppLocationService(Activity activity) {
        this.activity = activity;
        locationManager = (LocationManager) activity
                .getSystemService(LOCATION_SERVICE);
        fusedLocationProviderClient = new FusedLocationProviderClient(this.activity);

        // These settings apply only to the fallback updates started when no last location exists,
        // and those updates stop at the first non-null reading.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);//10 sec
        locationRequest.setFastestInterval(5000);//5 sec
        locationCallback = new MyLocationListener();
        // Pending updates are removed once the activity is destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Compared by identity, because the application reports the destruction of every
                // activity. Unregistering drops the application's hold on this callback, which
                // otherwise keeps this object and its Activity reachable.
                if (a == AppLocationService.this.activity) {
                    fusedLocationProviderClient.removeLocationUpdates(locationCallback);
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * Returns at once with whatever location holds, because the lookup started here finishes later
     * on the main thread. The first call therefore returns null, and a new location reaches the
     * Activity only through fetchedAddress. With GPS off, nothing is requested.
     */
    public Location getLocation(String provider) {
        if (locationManager.isProviderEnabled(this.provider)) {
            // Passing the Activity scopes the listener to it, so the listener is removed when the
            // Activity stops.
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location loc) {
                    if (loc != null) {
                        location = loc;
                        // The Activity is matched against the known screens in order, and the
                        // first match receives the location. An Activity of any other type gets
                        // the location stored but is not told.
                        if (activity instanceof DoctorDCRActivity) {
                            ((DoctorDCRActivity) activity).fetchedAddress(loc);
                        } else if (activity instanceof ChemistDCRActivity) {
                            ((ChemistDCRActivity) activity).fetchedAddress(loc);

                        } else if (activity instanceof StockistDCRActivity) {
                            ((StockistDCRActivity) activity).fetchedAddress(loc);

                        } else if (activity instanceof ManagerDoctorDCRActivity) {
                            ((ManagerDoctorDCRActivity) activity).fetchedAddress(loc);

                        } else if (activity instanceof ManagerChemistDCRActivity) {
                            ((ManagerChemistDCRActivity) activity).fetchedAddress(loc);

                        } else if (activity instanceof ManagerStockistDCR) {
                            ((ManagerStockistDCR) activity).fetchedAddress(loc);

                        } else if (activity instanceof TourProgramActivity) {
                            ((TourProgramActivity) activity).fetchedAddress(loc);

                        } else if (activity instanceof ManagerTourProgramActivity) {
                            ((ManagerTourProgramActivity) activity).fetchedAddress(loc);

                        } else if (activity instanceof ExpenseActivity) {
                            ((ExpenseActivity) activity).fetchedAddress(loc);

                        } else if (activity instanceof ExtraActivity) {
                            ((ExtraActivity) activity).fetchedAddress(loc);

                        } else if (activity instanceof Manager_ExtraactivityDcr) {
                            ((Manager_ExtraactivityDcr) activity).fetchedAddress(loc);

                        } else if (activity instanceof EDetailingActivity) {
                            ((EDetailingActivity) activity).fetchedAddress(loc);

                        } else if (activity instanceof LoginActivity) {
                            ((LoginActivity) activity).fetchedAddress(loc);

                        }
                    } else {
                        // With no cached location, live updates are requested. The null looper
                        // means the calling thread's looper, which is the main thread where this
                        // listener runs.
                        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null
                        );
                    }
                }
            });
        }
        return location;
    }


    @Override
    public void onLocationChanged(Location arg0) {

    }

    @Override
    public void onProviderDisabled(String arg0) {

    }

    @Override
    public void onProviderEnabled(String arg0) {

    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returns null, so the service cannot be bound.
        return null;
    }

    /**
     * Turns the first live reading into a delivered one: updates are removed, then getLocation
     * repeats the last-location lookup and dispatch.
     */
    class MyLocationListener extends LocationCallback {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            // Every non-null entry in a batch repeats the removal and the lookup, so a batch of
            // several readings starts several lookups.
            for (Location location : locationResult.getLocations()) {
                if (location != null) {
                    fusedLocationProviderClient.removeLocationUpdates(locationCallback);
                    getLocation(provider);
                }

            }
        }
    }
}
