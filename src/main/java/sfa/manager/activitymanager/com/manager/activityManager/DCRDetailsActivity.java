/*
 * Displays the activity_dcr_details layout when created and adds no behaviour, state or event
 * handling of its own.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import sfa.marg.com.margnewsfa.R;

public class DCRDetailsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcr_details);
    }
}
