/*
 * Lets the signed-in user change their password: the screen shows the user and company names from
 * preferences, checks the three fields on submit, then runs ChangeUserPassword to read the user ID
 * from the local database and send the old and new passwords to the server. The "type" intent
 * extra read in onCreate picks which local table supplies the user ID. onClick, the task and its
 * callbacks share the EditTexts, mUserID and mSweetAlertDialog. The activity closes only when the
 * server's status is "Success".
 */
package sfa.marg.com.margnewsfa;

import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener {

    LinearLayout ll_back;
    EditText et_old_password, et_new_password, et_confirm_new_password;
    Button btn_submit;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Stays empty if the type matches neither table or the query returns no rows, and is then sent
     * to the server as it is.
     */
    String mUserID = "";
    String mType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initializeAll();

        // "mr" reads tbl_UserDtl and "manager" reads tbl_userdetail_manager, both ignoring case;
        // any other value leaves mUserID unchanged.
        mType=getIntent().getStringExtra("type");
    }

    public void initializeAll() {
        TextView cmpName = findViewById(R.id.cmpName);
        TextView userFullName = findViewById(R.id.userFullName);
        try {
            // Both are read with a null default, and the try lets the screen still open if a
            // lookup throws.
            userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
            cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));

        } catch (Exception e) {
            e.printStackTrace();
        }
        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_confirm_new_password = findViewById(R.id.et_confirm_new_password);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View mView) {

        if (mView.getId() == ll_back.getId()) {
            finish();
        }

        if (mView.getId() == btn_submit.getId()) {

            // Connectivity is checked before any field, so without internet no validation runs and
            // only a warning dialog appears.
            if (Utils.haveInternet(ChangePassword.this)) {

                // The checks run in a fixed order and stop at the first failure: old filled, new
                // filled, new differs from old, new passes validatePassword, confirm filled,
                // confirm equals new. Example: old "Abcd@123" and new "Abcd@123" give the
                // same-password error and clear both new fields.
                if (et_old_password.getText().toString().isEmpty()) {

                    et_old_password.requestFocus();
                    et_old_password.setError("Fill Password.");
                } else if (et_new_password.getText().toString().isEmpty()) {

                    et_new_password.requestFocus();
                    et_new_password.setError("Fill Password.");
                } else if (et_old_password.getText().toString().equals(et_new_password.getText().toString())) {
                    et_new_password.requestFocus();
                    et_new_password.setError("New Password and old Password are same.");

                    et_new_password.setText("");
                    et_confirm_new_password.setText("");
                } else if (!validatePassword(et_new_password.getText().toString())) {

                    et_new_password.requestFocus();
                    et_new_password.setText("");
                    et_confirm_new_password.setText("");
                    et_new_password.setError("Invalid Password.");
                } else if (et_confirm_new_password.getText().toString().isEmpty()) {

                    et_confirm_new_password.requestFocus();
                    et_confirm_new_password.setError("Fill Password.");
                } else if (!et_new_password.getText().toString().equals(et_confirm_new_password.getText().toString())) {

                    et_confirm_new_password.requestFocus();
                    et_confirm_new_password.setError("New Password and Confirm Password must be same.");
                } else {
                    new ChangeUserPassword().execute();
                }
            } else {

                new SweetAlertDialog(ChangePassword.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Internet is not available")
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


    // Password must be exactly 8 characters, without spaces, and contain an upper-case letter,
    // a lower-case letter, a digit and a special character.
    public boolean validatePassword(String password) {

        // Example: "Ab1@efgh" has 8 characters with A, b, 1 and @, so it returns true; "Abcdefg1"
        // has no special character, so it returns false.
        if (password.length() != 8)
            return false;
        if (password.contains(" "))
            return false;

        boolean isCapital = false;
        boolean isLower = false;
        boolean isNumber = false;
        boolean isSpecialCharacter = false;

        for (int i = 0; i < password.length(); i++) {
            String ch = String.valueOf(password.charAt(i));
            if (ch.matches("[A-Z]"))
                isCapital = true;
            if (ch.matches("[a-z]"))
                isLower = true;
            if (ch.matches("[0-9]"))
                isNumber = true;
            // Any character that is not an ASCII letter or digit counts as special, including
            // non-ASCII letters; spaces never get here because they were rejected above.
            if (ch.matches("[^A-Za-z0-9]"))
                isSpecialCharacter = true;
        }

        if (!isCapital || !isLower || !isNumber || !isSpecialCharacter)
            return false;

        return true;
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground does the database
     * read and the network call, and onPostExecute dismisses the dialog and reports the outcome.
     */
    public class ChangeUserPassword extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Records whether the web service returned a result; it starts as "No" so a task that
         * never sets it is reported as a failure.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mSweetAlertDialog = new SweetAlertDialog(ChangePassword.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please Wait..");
            // Back can dismiss the progress dialog, but the task keeps running and onPostExecute
            // still reports.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {

            if (mType.equalsIgnoreCase("mr")) {
                try {
                    String query = "SELECT UserID FROM tbl_UserDtl";
                    Cursor mCursor = MargApp.getInstance().getDataBase().getAll(query);
                    // Every row overwrites mUserID, so the last row's UserID is the one sent.
                    if (mCursor.moveToFirst()) {
                        do {
                            mUserID = mCursor.getString(0);
                        }
                        while (mCursor.moveToNext());
                    }
                    mCursor.close();
                } catch (Exception e) {
                    // The exception is only printed, and mUserID keeps whatever value it had
                    // before.
                    e.printStackTrace();
                }
            } else if (mType.equalsIgnoreCase("manager")) {
                try {
                    String query = "SELECT UserID FROM tbl_userdetail_manager";
                    Cursor mCursor = MargApp.getInstance().getDataBase().getAll(query);
                    if (mCursor.moveToFirst()) {
                        do {
                            mUserID = mCursor.getString(0);
                        }
                        while (mCursor.moveToNext());
                    }
                    mCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The request is sent even if mUserID is still empty; the passwords are read from the
            // fields as they are at this moment.
            CombineDataSet mCDS = WebServices.changePassword(mUserID, et_old_password.getText().toString(),
                    et_new_password.getText().toString());
            // A null result from the web service is treated as a server or connectivity failure.
            if (mCDS == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return mCDS;
        }

        @Override
        protected void onPostExecute(CombineDataSet mCombineDataSet) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
                mSweetAlertDialog.dismiss();

            // On failure an error dialog is shown; otherwise the server message appears as a
            // toast, and the user stays on the screen to retry unless the status equals "Success",
            // ignoring case.
            if (mServerResponse.equalsIgnoreCase("No")) {

                new SweetAlertDialog(ChangePassword.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue").show();
            } else if (mCombineDataSet != null) {

                Toast.makeText(ChangePassword.this, mCombineDataSet.getMessage(), Toast.LENGTH_SHORT).show();
                if (mCombineDataSet.getStatus().equalsIgnoreCase("Success")) {
                    finish();
                }
            }
        }
    }
}
