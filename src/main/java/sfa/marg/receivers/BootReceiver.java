/*
 * Runs when its broadcast arrives and restarts location tracking based on the stored logout
 * preference. It schedules a repeating wake-up alarm that fires AlarmReceiver with the
 * "LocationTrackAction" action. The context stored in onReceive is used by startLocationTrack, so
 * onReceive must set it before the call.
 */
package sfa.marg.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.database.DataBase;

public class BootReceiver extends BroadcastReceiver {

    DataBase db;
    Context context;
    SharedPreferences sharedPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        // the Alarm will be rescheduled here
        this.context=context;
        // A logout value of "0" tracks as "mr" and "2" tracks as "manager". Any other value,
        // including the empty default, schedules nothing.
        if(MargApp.getInstance().getPreferencesLogout("logout","").equals("0")){
            startLocationTrack("mr");
        }else if(MargApp.getInstance().getPreferencesLogout("logout","").equals("2")){
            startLocationTrack("manager");
        }
    }

    public void startLocationTrack(String userType) {
        Intent myAlarm = new Intent(context, AlarmReceiver.class);
        myAlarm.setAction("LocationTrackAction");
        myAlarm.putExtra("user_type",userType);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time.
        // Rescheduling therefore replaces the existing alarm and updates its user_type instead of
        // adding a second one.
        PendingIntent recurringAlarm = PendingIntent.getBroadcast(context, 0, myAlarm,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // repeats every 5 minutes
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                300000L, recurringAlarm);
    }

}
