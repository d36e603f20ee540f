/*
 * Screen where a user picks a city, types a new area name and submits both to the server. onCreate
 * reads the intent's type, "mr" or "manager", to choose which user and city tables to read, and
 * fills two parallel lists of city names and city IDs headed by a "Select" placeholder.
 * initializeAll binds the views, feeds the names to the spinner and sets the labels for that type.
 * Picking a city stores its ID; addArea validates the form and asks for confirmation, and the
 * submitArea task sends company, user, city ID and area text off the main thread, then reports the
 * outcome. Leaving returns to UtilityActivity for "mr" and simply finishes for "manager".
 */
package sfa.marg.com.margnewsfa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerReportActivity;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class AddAreaActivity extends AppCompatActivity implements View.OnClickListener {
    Spinner spinner_city;
    TextView userFullName, cmpName, add_doctor_strip,tvFrom;
    EditText et_input_area;
    LinearLayout ll_back;
    /**
     * Filled from the first row of the user table for the chosen type. They stay empty if no row
     * is found or the query fails, and are then sent as they are.
     */
    String mUserId = "";
    String mCompanyId = "";
    /**
     * Array copy of mCityNameList handed to the spinner adapter; built once at the end of
     * onCreate.
     */
    String[] mCity;
    /**
     * City names in spinner order; index 0 is the "Select" placeholder.
     */
    private ArrayList<String> mCityNameList = new ArrayList<>();
    /**
     * CityIDs kept index-aligned with mCityNameList, so a spinner position looks up its ID
     * directly; index 0 holds an empty ID.
     */
    private ArrayList<String> mCityPositionList = new ArrayList<>();
    /**
     * CityID of the last real city picked; it stays null until the user picks an entry past the
     * placeholder.
     */
    String mCityPosition;
    /**
     * Decides which tables, labels and exit route the screen uses.
     */
    String mType="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area);

        // getStringExtra returns null when the extra is missing, and the comparisons below would
        // then throw, so the caller must always pass type.
        mType = getIntent().getStringExtra("type");

        if (mType.equalsIgnoreCase("mr")) {
            try {
                // Only the first row is read; any further rows are ignored.
                String mQuery = "SELECT UserID,CompanyID FROM tbl_UserDtl";
                Cursor mMCursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                if (mMCursor.moveToFirst()) {
                    mUserId = mMCursor.getString(0);
                    mCompanyId = mMCursor.getString(1);
                }
                mMCursor.close();
            } catch (Exception e) {
            }
        }else if (mType.equalsIgnoreCase("manager")) {
            try {
                String mQuery = "SELECT UserID,CompanyID FROM tbl_userdetail_manager";
                Cursor mMCursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                if (mMCursor.moveToFirst()) {
                    mUserId = mMCursor.getString(0);
                    mCompanyId = mMCursor.getString(1);
                }
                mMCursor.close();
            } catch (Exception e) {
            }
        }

        if (mType.equalsIgnoreCase("mr")) {
            try {
                mCityNameList.clear();
                mCityPositionList.clear();

                // Sorting by name while ignoring case sets the spinner order.
                String mQuery = "SELECT CityID,CityName FROM tbl_CityList ORDER BY CityName COLLATE NOCASE ASC";
                Cursor mCursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                if (mCursor.moveToFirst()) {

                    // Each pass adds one name and one ID, which keeps the two lists index-aligned.
                    do {
                        mCityNameList.add(mCursor.getString(1));
                        mCityPositionList.add(mCursor.getString(0));

                    } while (mCursor.moveToNext());

                }

                mCursor.close();
                // The placeholder goes in at index 0 of both lists after the loop. This shifts
                // every city by one, so spinner position p maps to row p-1 of the query, and
                // position 3 is the third row.
                mCityNameList.add(0, "Select");
                mCityPositionList.add(0, "");

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (mType.equalsIgnoreCase("manager")) {
            try {
                mCityNameList.clear();
                mCityPositionList.clear();

                // The manager path reads the same columns from its own city table, then adds the
                // same placeholder.
                String mQuery = "SELECT CityID,CityName FROM tbl_cityylist ORDER BY CityName COLLATE NOCASE ASC";
                Cursor mCursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                if (mCursor.moveToFirst()) {

                    do {
                        mCityNameList.add(mCursor.getString(1));
                        mCityPositionList.add(mCursor.getString(0));

                    } while (mCursor.moveToNext());

                }

                mCursor.close();
                mCityNameList.add(0, "Select");
                mCityPositionList.add(0, "");

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        et_input_area = (EditText) findViewById(R.id.et_input_area);

        // Tints the input's background drawable with the theme color while it has focus and with
        // gray otherwise. SRC_ATOP keeps the drawable's shape and replaces only its color.
        et_input_area.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            et_input_area.getBackground().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_ATOP);
                        } else {
                            et_input_area.getBackground().setColorFilter(getResources().getColor(R.color.fb_gray), PorterDuff.Mode.SRC_ATOP);

                        }
                    }
                });

        // The copy is made after the lists are complete, so the adapter sees the placeholder at
        // index 0. For a type other than the two handled, the lists stay empty and the spinner has
        // no items.
        mCity = new String[mCityNameList.size()];
        for (int i = 0; i < mCity.length; i++) {
            mCity[i] = mCityNameList.get(i);
        }

        // initializeAll needs mCity to be built already, so it runs last.
        initializeAll();

    }

    public void initializeAll() {

        spinner_city = (Spinner) findViewById(R.id.spinner_city);
        userFullName = (TextView) findViewById(R.id.userFullName);
        cmpName = (TextView) findViewById(R.id.cmpName);
        et_input_area = (EditText) findViewById(R.id.et_input_area);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tvFrom = (TextView) findViewById(R.id.tvFrom);
        add_doctor_strip = (TextView) findViewById(R.id.add_doctor_strip);

        ll_back.setOnClickListener(this);

        userFullName.setText(MargApp.getInstance().getPreferences("UserName", null));
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", null));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mCity);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_city.setAdapter(adapter);

        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is the placeholder, so it never overwrites mCityPosition. Picking it
                // again after a real city keeps the old ID, and addArea guards against that by
                // checking the visible text instead.
                if (pos > 0) {
                    mCityPosition = mCityPositionList.get(pos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Area and city labels come from static fields on UtilityActivity or
        // ManagerReportActivity. The one exception is the manager's city label, which is read from
        // preferences.
        if(mType.equals("mr")){
            et_input_area.setHint("Enter "+UtilityActivity.mAreaLabel);
            add_doctor_strip.setText("Add "+ UtilityActivity.mAreaLabel);
            tvFrom.setText(UtilityActivity.mCityLabel);
        }else if(mType.equals("manager")){
            et_input_area.setHint("Enter "+ManagerReportActivity.mAreaLabel);
            add_doctor_strip.setText("Add "+ ManagerReportActivity.mAreaLabel);
            tvFrom.setText(MargApp.getInstance().getPreferences("City",""));
        }

    }

    /**
     * Validation runs in order: the placeholder city first, then an empty area, and the
     * confirmation appears only when both checks pass. The area check matches only exactly empty
     * text, so a name of spaces alone passes.
     */
    public void addArea(View view) {

        if (spinner_city.getSelectedItem().toString().equals("Select")) {
            Toast.makeText(AddAreaActivity.this, "Please Select the city.", Toast.LENGTH_LONG).show();
        } else if (et_input_area.getText().toString().equalsIgnoreCase("")) {
            et_input_area.setError("Fill area !");
            et_input_area.requestFocus(View.FOCUS_BACKWARD);
        } else {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AddAreaActivity.this);

            // Not cancelable, so the dialog closes only through its two buttons.
            alertDialogBuilder
                    .setMessage("Please select your option.")
                    .setCancelable(false)
                    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();

                        }
                    })
                    .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // The task starts only when Utils.haveInternet reports true. Otherwise
                            // a warning dialog is shown and nothing is sent.
                            if (Utils.haveInternet(AddAreaActivity.this)) {
                                new submitArea().execute();
                            } else {
                                new SweetAlertDialog(AddAreaActivity.this, SweetAlertDialog.WARNING_TYPE).setContentText("Internet Not available!").setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                                        sweetAlertDialog.dismissWithAnimation();

                                    }
                                }).show();
                            }

                        }
                    });
            AlertDialog alertDlg = alertDialogBuilder.create();
            alertDlg.show();
        }


    }


    @Override
    public void onClick(View view) {
        // Only the back strip is wired to this listener, in initializeAll.
        switch (view.getId()) {
            case R.id.ll_back:

                mCityNameList.clear();
                mCityPositionList.clear();
                if(mType.equalsIgnoreCase("mr")) {
                    Intent mInt = new Intent(AddAreaActivity.this, UtilityActivity.class);
                    // NEW_TASK together with CLEAR_TASK discards the task's current activities, so
                    // UtilityActivity starts as the new root; finish then ends this screen.
                    mInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mInt);
                    finish();
                }else if(mType.equalsIgnoreCase("manager")) {
                    // The manager path just finishes, returning to whichever screen lies below in
                    // the task.
                    finish();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {

        mCityNameList.clear();
        mCityPositionList.clear();
        if(mType.equalsIgnoreCase("mr")) {
            new AlertDialog.Builder(AddAreaActivity.this);
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("You want to leave this form ?")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            Intent mInt = new Intent(AddAreaActivity.this, UtilityActivity.class);
                            mInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mInt);
                            finish();
                        }
                    })
                    .show();
        }else if(mType.equalsIgnoreCase("manager")) {
            new AlertDialog.Builder(AddAreaActivity.this);
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("You want to leave this form ?")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }

    }

    /**
     * Sends the area in the background and reports on the main thread; a new instance is created
     * for each submit.
     */
    class submitArea extends AsyncTask<String, Integer, CombineDataSet> {
        /**
         * Set in doInBackground and read in onPostExecute. "No" marks a null response, so
         * onPostExecute never dereferences a null result.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {

            // addArea submits only when the spinner shows a real city, and mCityPosition has been
            // set by then.
            CombineDataSet object = WebServices.submitArea(mCompanyId, mUserId, mCityPosition, et_input_area.getText().toString());


            if (object == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }

            return object;

        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            super.onPostExecute(result);
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(AddAreaActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();

            } else {
                // The if's body is the whole try/catch, and the else pairs with this if. A status
                // equal to the literal here, ignoring case, shows the server message and closes
                // the screen. Any other status shows the message and leaves the form open to try
                // again.
                if (result.getStatus().equalsIgnoreCase("Sucess"))

                    try {
                        Toast.makeText(AddAreaActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        finish();
                    } catch (Exception ex) {
                        Toast.makeText(AddAreaActivity.this, "", Toast.LENGTH_LONG).show();
                    }

                else {
                    Toast.makeText(AddAreaActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }

    }
}
