/*
 * Shows the dashboard layout and opens HomeActivity when the skip button is tapped. This activity
 * is not finished, so it stays beneath the home screen in the back stack.
 */
package sfa.marg.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.R;

public class DashBoard  extends Activity{
    Button btn_skip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dashboard);
		btn_skip=(Button)findViewById(R.id.btn_skip);
		
		btn_skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i= new Intent(DashBoard.this, HomeActivity.class);
				startActivity(i);
			}
		});
		
	}

}
