/*
 * Provides a screen whose start button schedules a repeating alarm that broadcasts the action
 * "LogOutAction" to AlarmReceiver, first firing immediately and then every 300000 ms, which is 5
 * minutes.
 */
package sfa.marg.com.margnewsfa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import sfa.marg.receivers.AlarmReceiver;

public class TrackLocationActivity extends AppCompatActivity {

    Button startl, stop;
    JobScheduler jobScheduler;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    static TrackLocationActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_location);
        mainActivity = this;
        startl = findViewById(R.id.start);
        startl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocationTrack();
            }
        });
        stop = findViewById(R.id.stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void startLocationTrack() {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.setAction("LogOutAction");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and AlarmManager
        // replaces an alarm with a matching PendingIntent, so pressing start again resets the
        // schedule rather than adding a second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        long startTime = System.currentTimeMillis();
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, 300000, pendingIntent);
    }
}
