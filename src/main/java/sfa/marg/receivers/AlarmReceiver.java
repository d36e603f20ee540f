/*
 * Handles the repeating "LocationTrackAction" alarm. For each one it registers a PowerMonitor for
 * battery-change broadcasts and enqueues LocationService work, passing on the user_type extra it
 * received from the alarm.
 */
package sfa.marg.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.app.JobIntentService;

import sfa.marg.services.LocationService;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if ("LocationTrackAction".equals(intent.getAction())) {
            Log.d("Working","Yes");
            String userType = intent.getStringExtra("user_type");
            IntentFilter ifilter = new IntentFilter();
            ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            PowerMonitor mPowerMonitor = new PowerMonitor();
            // The monitor is registered on the application context so that it stays registered
            // after this onReceive returns. A new instance is added on every alarm.
            context.getApplicationContext().registerReceiver(mPowerMonitor, ifilter);
            Intent locationIntent = new Intent(context, LocationService.class);
            locationIntent.putExtra("user_type",userType);
            // Every enqueue uses job id 0, so all location work shares one JobIntentService queue.
            JobIntentService.enqueueWork(context, LocationService.class, 0, locationIntent);
        }
    }
}
