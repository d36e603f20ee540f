package sfa.marg.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Registered by AlarmReceiver for ACTION_BATTERY_CHANGED on every alarm. Keeps the battery level
 * in percent for LocationService to send with the location, then unregisters itself, so each
 * alarm's receiver reads the level once.
 */
public class PowerMonitor extends BroadcastReceiver {

    public static String mBatteryPercentage = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level >= 0 && scale > 0) {
            mBatteryPercentage = String.valueOf(level * 100 / scale);
        }
        try {
            context.getApplicationContext().unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
