package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarViewManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.manager.activitymanager.com.manager.model.ManagerSubmitChemistModel;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.DoctorField;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class ManagerStockistDCR extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {

    Spinner sp_fromarea, sp_toarea, sp_chemist, sp_mrname;

    String fromAreaID, toAreaID, mrID;
    String strCalDate = "";
    EditText lumsumamount;
    boolean mEditSelected, mStayFlag;

    String chemistAddress;
    String chemistId;
    String chemistName;
    RecyclerView lvDoctorStatus;
    double mLatitude;
    double mLongitude;
    SweetAlertDialog mSweetAlertDialog;
    private CheckBox selectall_MR;
    String TrackAddress = "";
    String rbtnPOB = "";
    ArrayList<DoctorField> chemistArray = new ArrayList<>();
    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<>();
    ArrayList<String> lebel_ids = new ArrayList<>();
    String mStockistLatitude = "";
    String mStockistLongitude = "";
    String mGeofencing = "";
    String mGeofencingDistance = "";
    String to_area_id = "";
    String chemist_stcokistId = "";

    List<String> sls = new ArrayList<String>();

    /**
     * Handles a spinner change off the UI thread. params[0] is the spinner's view id and params[1]
     * is the selected position. Database lookups run in doInBackground, and adapters are only
     * touched in onPostExecute.
     */
    private class LoadOnItemSelected extends AsyncTask<Integer, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;
        int selected_spin;
        String da_type = "";
        int setDefaultToArea_pos, setEditToArea_pos, setEditClickChemistStockist_pos;//provide default pos of chemist stockist spinner
        @Override
        protected void onPreExecute() {
            // The non-cancelable progress dialog blocks input until onPostExecute dismisses it.
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            selected_spin = params[0];
            if (selected_spin == R.id.sp_fromarea) {
                String selectitem = sp_fromarea.getItemAtPosition(params[1]).toString();
                // Single quotes are doubled so that names containing an apostrophe stay a valid
                // SQL literal.
                String fromAreaids = "SELECT AreaID FROM tbl_areaalist where AreaName =" + "'" + selectitem.replace("'", "''") + "'";
                String fromAreaMR = "SELECT AreaID FROM tbl_managerArealist where AreaName =" + "'" + selectitem.replace("'", "''") + "'";
                fromAreaID = UtilClassForValidations.getId(db, fromAreaids);
                // An area not found in tbl_areaalist is looked up again in tbl_managerArealist.
                if (fromAreaID.isEmpty()){
                    fromAreaID= UtilClassForValidations.getId(db, fromAreaMR);
                }

                toAreaValues = getToAreaValue();
                // A new entry uses the default to-area position. An edited entry uses the position
                // matching the stored to_area_id.
                if (!mEditSelected) {
                    setDefaultToArea_pos = calltosetDefaultToArea(toAreaValues);
                } else {
                    setEditToArea_pos = calltosetEditToArea(toAreaValues, to_area_id);
                }
            } else if (selected_spin == R.id.sp_toarea) {
                // lebel_ids is indexed by the to-area spinner position, so it must stay in the
                // same order as the to-area spinner items.
                toAreaID = lebel_ids.get(params[1]);
                try {
                    selected_chemist = getChemist();
                } catch (Exception e) {

                }
                // Only in edit mode is the stored stockist looked up. Otherwise the position stays
                // 0, and the first item is selected at 199.
                if (mEditSelected) {
                    setEditClickChemistStockist_pos=calltosetEditClickChemistStockist(chemist_stcokistId);
                }
                // The stay question is asked only for new entries with mStayFlag set. A da_type of
                // "2" opens the stay dialog in onPostExecute.
                if ((!mEditSelected) && mStayFlag) {
                    da_type = calltoShowNonStayDialog();

                }
            } else if (selected_spin == R.id.sp_chemist) {
                chemistId = "";
                chemistName = "";
                mStockistLatitude = "";
                mStockistLongitude = "";
                chemistName = sp_chemist.getItemAtPosition(params[1]).toString();
                // chemistArray is read at the spinner position, so it must stay parallel to the
                // items in sp_chemist.
                chemistAddress = chemistArray.get(params[1]).getDAddress();
                chemistId = chemistArray.get(params[1]).getDoctorID();
                mStockistLatitude = chemistArray.get(params[1]).getLatitude();
                // Empty coordinates become "0.0" so the later Double.valueOf parse does not fail,
                // and so the geofence check can treat "0.0" as "no location stored".
                if (mStockistLatitude.isEmpty()){
                    mStockistLatitude = "0.0";
                }
                mStockistLongitude = chemistArray.get(params[1]).getLongitude();
                if (mStockistLongitude.isEmpty()){
                    mStockistLongitude = "0.0";
                }
            } else if (selected_spin == R.id.sp_mrname){
                String groupName=sp_mrname.getItemAtPosition(params[1]).toString();
                mrID="";
                String sql = "SELECT UserID FROM tbl_hirarchy where Name =" + "'" + groupName.replace("'", "''") + "'";
                mrID = UtilClassForValidations.getId(db, sql);

                toAreaValues = getToAreaValue();
                if (!mEditSelected) {
                    setDefaultToArea_pos = calltosetDefaultToArea(toAreaValues);
                } else {
                    setEditToArea_pos = calltosetEditToArea(toAreaValues, to_area_id);
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }
            if (selected_spin == R.id.sp_fromarea) {
                // A list holding one entry or none has no area beyond the first item, hence the
                // toast.
                if (toAreaValues.size() <= 1) {
                    Toast.makeText(getApplicationContext(), "No "+MargApp.getInstance().getPreferences("Area", "")+" available for this ".concat(MargApp.getInstance().getPreferences("Area", "")), Toast.LENGTH_LONG).show();
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, toAreaValues);
                arrayAdapter.notifyDataSetChanged();
                List<String> areas=new ArrayList<>();
                // This collects the names of the areas whose IDs are in sls, for the "view all"
                // filter below.
                for (int i = 0; i < sls.size(); i++) {
                    Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_areaalist where AreaID ='" + sls.get(i)+ "' ORDER BY AreaName COLLATE NOCASE ASC ");
                    if(cursor.moveToFirst()){
                        do {
                            areas.add(cursor.getString(1));
                        }while (cursor.moveToNext());
                    }
                }

                // With "view all" checked, leave out the areas that are already taken
                List<String> remainingareas=new ArrayList<>();
                if(selectall_MR.isChecked()) {
                    for (int i = 0; i < toAreaValues.size(); i++) {
                        if (!areas.contains(toAreaValues.get(i))) {
                            remainingareas.add(toAreaValues.get(i));
                        }
                    }
                    arrayAdapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, remainingareas);
                }
                sp_toarea.setAdapter(arrayAdapter);
                if (!mEditSelected) {
                    sp_toarea.setSelection(0);
                } else {
                    sp_toarea.setSelection(setEditToArea_pos);
                }
            } else if (selected_spin == R.id.sp_toarea) {
                if (selected_chemist.size() < 1) {
                    Toast.makeText(getApplicationContext(), "No "+MargApp.getInstance().getPreferences("Stokist", "")+" available for this ".concat(MargApp.getInstance().getPreferences("Area", "")), Toast.LENGTH_LONG).show();
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, selected_chemist);
                arrayAdapter.notifyDataSetChanged();
                sp_chemist.setAdapter(arrayAdapter);
                sp_chemist.setSelection(setEditClickChemistStockist_pos);
                if (!mEditSelected) {
                    refreshDistributeProductEntry();
                    refreshGiftSampleEntry();
                }
                // da_type defaults to "", so this is true only when calltoShowNonStayDialog
                // returned "2".
                if (da_type.equals("2")) {
                    showStayAlertDialog();

                }
            }else if (selected_spin == R.id.sp_mrname) {

                // Changing the MR rebuilds the to-area list for that MR and reloads the from-area
                // list.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, toAreaValues);
                arrayAdapter.notifyDataSetChanged();
                sp_toarea.setAdapter(arrayAdapter);
                if (!mEditSelected) {
                    sp_toarea.setSelection(setDefaultToArea_pos);
                } else {
                    sp_toarea.setSelection(setEditToArea_pos);
                }


                List<String> allfromareas = getAllFromArea();
                ArrayAdapter<String> fromarrayAdapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, allfromareas);
                sp_fromarea.setAdapter(fromarrayAdapter);

            }
        }
    }

    /**
     * Asks for a reason when the user is outside the geofence. Submission continues only after a
     * non-blank reason is given.
     */
    public void getUserReason(){
        reasonDialog = new Dialog(ManagerStockistDCR.this);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setCancelable(false);
        reasonDialog.setContentView(R.layout.reason_dialog);
        final EditText edit_reason = (EditText) reasonDialog.findViewById(R.id.et_reason);

        Button btn_submit = (Button) reasonDialog.findViewById(R.id.btn_reason_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only spaces are stripped, so a reason made only of spaces is rejected.
                if (edit_reason.getText().toString().replaceAll(" ", "").isEmpty()) {
                    edit_reason.setError("Please Enter the Reason");
                } else {
                    // The dialog was opened non-cancelable, so this is reset before dismissing.
                    reasonDialog.setCancelable(true);
                    reasonDialog.dismiss();
                    mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Please wait");
                    mSweetAlertDialog.setCancelable(false);
                    mSweetAlertDialog.setCanceledOnTouchOutside(false);
                    mSweetAlertDialog.show();
                    new getAllIds().execute();
                }
            }
        });

        Button btn_cancel = (Button) reasonDialog.findViewById(R.id.btn_reason_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.setCancelable(true);
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show();
    }

    Dialog reasonDialog;


    private boolean defaultCalendar = false;
    /**
     * Resets the manager's calendar to its default date, then opens the calendar view.
     */
    private class SetDefaultCalendarDate extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;
        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            UtilityManager.setDefaultCalendarDateManager();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }

            }
            Intent i = new Intent(ManagerStockistDCR.this, CalendarViewManager.class);
            startActivity(i);
            // The stay flag is cleared so the stay question is not repeated for this screen.
            mStayFlag = false;
            defaultCalendar = true;
        }
    }

    List<String> selected_chemist = null;
    List<String> toAreaValues = null;


    @Override
    public void fetchedAddress(Location location) {
        if (mSweetAlertDialog != null) {
            if (mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
        }
        // Without a fix the address becomes "NA", and mLatitude/mLongitude keep whatever values
        // they held before.
        if(location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            TrackAddress = Utils.getAddress(mLatitude, mLongitude, this);
        } else {
            TrackAddress = "NA";
        }
        // "dd/mm/yyyy" is the date text while no date has been picked, so nothing can be submitted
        // until a date is set.
        if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {

            try {
                // Checks run in this order, and only the first failure is reported. Position 0 of
                // each spinner counts as nothing chosen.
                if (sp_fromarea.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select From "+MargApp.getInstance().getPreferences("Area", ""));
                } else if (sp_toarea.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select To "+MargApp.getInstance().getPreferences("Area", ""));
                } else if (sp_chemist.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select Stockist ");
                } else if (selectall_MR.isChecked() && sp_mrname.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select the MR or Uncheck the View All Option!!");
                }
                else if(rbtnPOB.equalsIgnoreCase("1") && lumsumamount.getText().toString().equalsIgnoreCase("") || lumsumamount.getText().toString()=="")
                {
                    lumsumamount.requestFocus();
                    lumsumamount.setError("Fill amount");

                } else {

                    // Distance to the stockist in metres
                    double subDoclatdGeofencecing = Utils.getCircleInKilometers(mLatitude, mLongitude, Double.valueOf(mStockistLatitude), Double.valueOf(mStockistLongitude));
                    // getCircleInKilometers returns kilometres, so this converts to metres to
                    // match mGeofencingDistance. For example, 0.35 km becomes 350 m, which exceeds
                    // a limit of "200".
                    subDoclatdGeofencecing = subDoclatdGeofencecing * 1000;

                    // A reason is demanded only when geofencing is on ("1"), the limit is not
                    // "0.0", the user is farther than the limit, and the stockist has stored
                    // coordinates (neither is "0.0"). Otherwise the entry goes straight to
                    // getAllIds.
                    if (mGeofencing.equals("1") && (!mGeofencingDistance.equals("0.0") && (subDoclatdGeofencecing > Double.valueOf(mGeofencingDistance))) && (!mStockistLatitude.equals("0.0") && !mStockistLongitude.equals("0.0"))) {
                        getUserReason();
                    } else {
                        mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Please wait..");
                        mSweetAlertDialog.setCancelable(false);
                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                        mSweetAlertDialog.show();
                        new getAllIds().execute();
                    }
                }
            } catch (Exception e) {
            }
        } else {
            new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                    .setContentText("Please fill the details first !!")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Refreshes the server date and time, then either resubmits the entry at position or saves a
     * new one.
     */
    public class getServerDateTime extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String position;

        getServerDateTime(String position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            CombineDataSet currentDateTime = WebServices.getCurrentDateTime();
            if (currentDateTime == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return currentDateTime;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {
            // mServerResponse starts as "No" and stays so when the web call returns null. In that
            // case nothing is saved or resubmitted, and result is never dereferenced.
            if (mServerResponse.equalsIgnoreCase("No")) {
                return;
            }
            JSONObject josnObj = result.getJosnObj();
            try {
                // The server's date and raw time are cached in preferences before any save. A JSON
                // error is only logged, and the save below still runs.
                String currentServerDate1 = Utils.getCurrentServerDate1(josnObj.getString("Dt_time"));
                MargApp.getInstance().savePreferences("currentServerDate", currentServerDate1);
                MargApp.getInstance().savePreferences("currentServerTime", josnObj.getString("Dt_time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Resubmit an existing entry when a position is given, otherwise save a new one
            if (position != null) {
                new submitAgainChemistDCR().execute(new String[]{position});
            } else {
                new saveChemistDCR().execute(new String[]{"1"});
            }
        }
    }

    DataBase db;
    /**
     * Loads the submitted stockist entries in the background, then shows them in lvDoctorStatus.
     */
    private class ShowManagerStockistDCR extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;
        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            showChemistDCR();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null) {
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }
            // The adapter is built only after showChemistDCR has filled submitArrayChemist.
            ManagerChemistDCRSubmissionViewModeAdapter adapter = new ManagerChemistDCRSubmissionViewModeAdapter(ManagerStockistDCR.this, R.layout.manager_expense_viewdcr_inflate, submitArrayChemist);
            lvDoctorStatus.setAdapter(adapter);
        }
    }
}
