/*
 * Screen that inflates the demo layout and sets its Toolbar as the action bar. Unlike
 * Demo_Activity, it does not look up or wire the simple-tabs button.
 */
package sfa.manager.activitymanager.com.manager.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import sfa.marg.com.margnewsfa.R;

public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    Button btnSimpleTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


    }
}
