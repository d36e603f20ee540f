package sfa.marg.services;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.receivers.PowerMonitor;
import sfa.marg.utility.GPSTracker;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Work enqueued by AlarmReceiver every 5 minutes with job id 0. The extra user_type is "mr" or
 * "manager" and picks the table holding the user's ids. Every run sends the last known location
 * with the battery level and the GPS state to the GPS history (MrMobileHistory); the first run
 * after login also sends it as the user's location (UserLocationTracker).
 */
public class LocationService extends JobIntentService {

    /**
     * True once the first location after login has been sent. Logout sets it back to false.
     */
    public static boolean mInitialTrack = false;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String userType = intent.getStringExtra("user_type");
        String companyId = "", userId = "";
        try {
            Cursor cr = MargApp.getInstance().getDataBase().getAll("manager".equals(userType)
                    ? "SELECT CompanyID,UserID FROM tbl_userdetail_manager"
                    : "SELECT CompanyID,UserID FROM tbl_UserDtl");
            if (cr.moveToFirst()) {
                companyId = cr.getString(0);
                userId = cr.getString(1);
            }
            cr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? "1" : "0";

        GPSTracker gpsTracker = new GPSTracker(this);
        String lat = String.valueOf(gpsTracker.getLatitude());
        String lng = String.valueOf(gpsTracker.getLongitude());
        String address = Utils.getAddress1(gpsTracker.getLatitude(), gpsTracker.getLongitude(), this);

        WebServices.uploadLocationData(userId, companyId, lat, lng, PowerMonitor.mBatteryPercentage, gpsStatus, address);

        if (!mInitialTrack && WebServices.uploadUserLocation(companyId, userId, lat, lng, address) != null) {
            mInitialTrack = true;
        }
    }
}
