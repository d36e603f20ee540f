/*
 * Gates entry to HomeActivity behind a PIN kept in tbl_Pin. onStart reads the stored PIN into
 * strpin each time the screen becomes visible. The keyboard action listener and the OK button run
 * the same check: the input must have at least four characters and must equal strpin. On a match,
 * HomeActivity opens and this screen finishes; otherwise a warning dialog explains why. Logout
 * writes a preference and closes the screen, and the help button shows an info dialog that is
 * built once in onCreate and closed by its own button.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Pin_No_Activity extends Activity implements View.OnClickListener {
    private Button btnok, btnLogout;
    private EditText edtPin;
    /**
     * Expected PIN, filled by onStart. If tbl_Pin has no row or the read fails, it stays empty,
     * and no input of four or more characters can equal it.
     */
    private String strpin = "";
    private Button btninfo;
    Dialog mDialog;
    private ImageButton btnHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_no_activity);
        edtPin = (EditText) findViewById(R.id.edtPin);
        btnok = (Button) findViewById(R.id.btnok);
        btnok.setOnClickListener(this);

        btnLogout = (Button) findViewById(R.id.btnLogout);
        btnHelp = (ImageButton) findViewById(R.id.btnHelp);
        btnHelp.setOnClickListener(this);
        btnLogout.setOnClickListener(this);

        // Built once and reused by the help and info buttons. Its button is found inside the
        // dialog's own content view, not the activity's.
        mDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_dialog_alert_info);
        btninfo = (Button) mDialog.findViewById(R.id.btninfo);
        btninfo.setOnClickListener(this);

        edtPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // && binds tighter than ||, so this reads as (event present and key is Enter) or
                // action is DONE. The DONE action therefore triggers even when event is null.
                if (event != null&&(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||actionId== EditorInfo.IME_ACTION_DONE)
                {
                    // Only length is checked here, not digits. A three-character entry gets the "4
                    // digits" warning, while a five-character entry goes on to the comparison.
                    if(edtPin.getText().toString().length() >=4)
                    {
                        if (edtPin.getText().toString().equals(strpin)) {
                            Intent intent = new Intent(Pin_No_Activity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            new SweetAlertDialog(Pin_No_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setContentText("Please enter valid pin.")
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    }
                    else {
                        new SweetAlertDialog(Pin_No_Activity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Please enter 4 digits pin")
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }


                    // Both branches return false, so the editor action is never reported as
                    // consumed.
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, not else-ifs, but each compares against a different view
        // instance, so at most one branch runs per click.
        if (v == btnLogout) {
            // Records the value "2" under the key "logout" before this screen closes; it does not
            // navigate anywhere itself.
            MargApp.getInstance().savePreferences("logout", "2");
            finish();
        }
        if(v == btnHelp) {
            mDialog.show();
        }
        if(v == btninfo)
        {
            // Cancelling hides the shared dialog without discarding it, so the help button can
            // show it again.
            mDialog.cancel();
        }
        // Mirrors the editor listener's check and its two warnings, so a change to one path has to
        // be copied to the other.
        if (v == btnok) {
            if(edtPin.getText().toString().length() >=4) {
                if (edtPin.getText().toString().equals(strpin)) {
                    Intent intent = new Intent(Pin_No_Activity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    new SweetAlertDialog(Pin_No_Activity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Please enter valid pin.")
                            .setConfirmText(getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }
            else {
                new SweetAlertDialog(Pin_No_Activity.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("Please enter 4 digits pin")
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The query runs in onStart rather than onCreate, so a PIN changed elsewhere is picked
            // up when the user returns. Column 0 is read without moving the cursor, so getSingle
            // must hand back a cursor already on its row.
            Cursor mCur = MargApp.getInstance().getDataBase().getSingle("SELECT pinno FROM tbl_Pin");
            if (mCur.getCount() > 0) {
                strpin = mCur.getString(0);
            }

            mCur.close();

        } catch (Exception e){
            // On any failure, strpin keeps whatever value it held before.
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
