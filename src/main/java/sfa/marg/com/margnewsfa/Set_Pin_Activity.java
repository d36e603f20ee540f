/*
 * Saves a PIN of at least four characters into tbl_Pin, then shows a success dialog whose confirm
 * button opens HomeActivity. If a PIN row already exists, its pin number is updated and its status
 * is kept. Otherwise the table is cleared and one new row is written with status "1". Shorter
 * input only raises a warning dialog and writes nothing.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Set_Pin_Activity extends Activity implements
		View.OnClickListener {
	private EditText edtPinChange;
	private Button btnLogoutChangePin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_pin_activity);
		edtPinChange = (EditText) findViewById(R.id.edtPinChange);
		btnLogoutChangePin = (Button) findViewById(R.id.btnLogoutChangePin);
		btnLogoutChangePin.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public void onClick(View v) {
		if (v == btnLogoutChangePin) {

			// Checks only the length, so longer input and characters other than digits are stored
			// as typed.
			if (edtPinChange.getText().toString().length() >= 4) {
				try {
					String pin = "";
					String status = "";
					ContentValues values = new ContentValues();
					Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT pinno,status FROM tbl_Pin");

					// Every row is read but only the last row's pin and status are kept; with no
					// rows, pin stays "" and the insert branch runs.
					if (cur.moveToFirst()) {
						do {
							pin = cur.getString(0);
							status = cur.getString(1);
						} while (cur.moveToNext());
					}
					if (!pin.equalsIgnoreCase("")) {
						values.put("pinno", edtPinChange.getText().toString());
						values.put("status", status);
						// Updates the row matched by the existing status and writes that same
						// status back.
						MargApp.getInstance().getDataBase().update("tbl_Pin",values, "status", "'"+status+"'", "jdoe", true);
					} else {
						// Clearing the table first leaves exactly one PIN row after the insert.
						MargApp.getInstance().getDataBase().deleteAll("tbl_Pin");
						values.put("pinno",edtPinChange.getText().toString());
						values.put("status", "1");
						MargApp.getInstance().getDataBase().insert("tbl_Pin", values);
					}
					cur.close();

					final Intent Home = new Intent(this, HomeActivity.class);

                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this,SweetAlertDialog.SUCCESS_TYPE);
                    sweetAlertDialog.setTitleText("Your pin has set successfully.");
                    sweetAlertDialog.setContentText("Success");
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            startActivity(Home);
                            // Finishing here means pressing back from HomeActivity does not return
                            // to this screen.
                            finish();
                        }
                    });
                    sweetAlertDialog.show();
				} catch (Exception ex) {

					// Any database failure is only logged, and no dialog appears.
					ex.printStackTrace();
				}
			} else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(Set_Pin_Activity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setContentText("Please enter 4 digits pin.");
                sweetAlertDialog.setConfirmText(getString(R.string.ok));
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
                sweetAlertDialog.show();
			}
		}

	}
}
