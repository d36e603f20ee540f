/*
 * Demo screen that inflates the demo layout and sets its Toolbar as the action bar. It also
 * attaches a click listener to the simple-tabs button, but the handler's body is empty, so tapping
 * the button does nothing.
 */
package sfa.manager.activitymanager.com.manager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import sfa.marg.com.margnewsfa.R;

public class Demo_Activity extends AppCompatActivity {


    private Toolbar toolbar;
    Button btnSimpleTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btnSimpleTabs = (Button) findViewById(R.id.btnSimpleTabs);
        btnSimpleTabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
