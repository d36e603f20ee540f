package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import sfa.manager.activitymanager.com.manager.model.ManagerDoctorDCRSubmitModel;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.DoctorField;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class ManagerDoctorDCRActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, SubmitManagerDoctorDCR.IViewHolderClicks, OnFetchedAddressListener {

    RecyclerView lvDoctorStatus;
    Dialog reasonDialog;
    Spinner sp_fromarea, sp_toAreaa, sp_jointVisit,
            sp_selectdoctor;

    RadioButton rgadditional, rbdiv, rbJoint;
    RadioGroup rbIndivisualJoint;

    TextView GSGiftSampleCount, GSDistributeProductCount;
    boolean mEditSelected, mStayFlag;
    private CheckBox rbgiftSample, rbProduct;


    String toAreaId = "", fromAreaId = "";
    ArrayList<DoctorField> doctorArray = new ArrayList<>();
    List<String> dataJoint = new ArrayList<>();
    ArrayList<String> selectedAreaDoctorIdArray = new ArrayList<>();
    /**
     * These static lists outlive this instance and are shared with other activities, so each reset
     * here affects them too.
     */
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    DataBase db;
    ArrayList<ManagerDoctorDCRSubmitModel> submitArray = new ArrayList<>();
    SubmitManagerDoctorDCR adapter;
    int count = 0;
    int dpcount = 0;
    ArrayList<String> selectedTPAreas = new ArrayList<>();
    ArrayList<String> label_ids = new ArrayList<>();
    String mSelectedDoctorId;
    String mSelectedDoctor = "";
    String mDoctorLatitude = "";
    String mDoctorLongitude = "";
    String mDoctorAddress = "";
    String chemist_stcokistId = "";
    SweetAlertDialog mSweetAlertDialog;
    List<String> allDoctors = new ArrayList<>();


    /**
     * Asks for a mandatory reason before fetching ids. Empty input keeps the dialog open with an
     * error.
     */
    public void getUserReason() {
        reasonDialog = new Dialog(this);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons can close the dialog. Each one re-enables
        // cancelling before dismissing.
        reasonDialog.setCancelable(false);
        reasonDialog.setContentView(R.layout.reason_dialog);

        final EditText edit_reason = (EditText) reasonDialog.findViewById(R.id.et_reason);
        Button btn_submit = (Button) reasonDialog.findViewById(R.id.btn_reason_submit);
        Button btn_cancel = (Button) reasonDialog.findViewById(R.id.btn_reason_cancel);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only spaces are removed, so a reason made only of tabs or line breaks is still
                // accepted.
                if (edit_reason.getText().toString().replaceAll(" ", "").isEmpty()) {
                    edit_reason.setError("Please Enter the Reason");
                } else {

                    reasonDialog.setCancelable(true);
                    reasonDialog.dismiss();
                    mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Please wait");
                    mSweetAlertDialog.setCancelable(true);
                    mSweetAlertDialog.setCanceledOnTouchOutside(false);
                    mSweetAlertDialog.show();
                    // Starts only after a non-empty reason, and the progress dialog is shown
                    // first.
                    new getAllIds().execute();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.setCancelable(true);
                reasonDialog.dismiss();
            }
        });


        reasonDialog.show();
    }

    //show key board.
    public void showKeyboard(EditText edit_reason) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(edit_reason, InputMethodManager.SHOW_IMPLICIT);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches the server date and time, stores them in preferences and then submits. The saved
     * date is what the submit tasks run after.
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
            CombineDataSet combineDataSet = WebServices.getCurrentDateTime();
            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {

            // A null server reply sets "No" and stops here, so nothing is saved or resubmitted.
            if (mServerResponse.equalsIgnoreCase("No")) {
                return;
            } else {

                JSONObject jObj;
                jObj = (JSONObject) combineDataSet.getJosnObj();

                try {
                    // A JSON failure is only logged. The submission below still starts without the
                    // server date being saved.
                    String serverDate = Utils.getCurrentServerDate1(jObj.getString("Dt_time"));
                    MargApp.getInstance().savePreferences("currentServerDate", serverDate);
                    MargApp.getInstance().savePreferences("currentServerTime", jObj.getString("Dt_time"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A null position means a new DCR is saved with "1"; a position resubmits that
                // existing entry instead.
                if (position != null) {
                    new submitAgainDoctroDCR().execute(position);
                } else {
                    new saveManagerDoctorDCR().execute("1");
                }
            }
        }
    }

    private class ShowManagerDoctorDCR extends AsyncTask<Void, Void, Void> {

        /**
         * This dialog shadows the activity field, so this task dismisses only its own progress
         * dialog, never the one from getUserReason.
         */
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {

            mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

        }

        @Override
        protected Void doInBackground(Void... param) {
            showManagerDoctorDCR();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // The adapter is built here because views may only be changed on the UI thread;
            // doInBackground only fills submitArray.
            adapter = new SubmitManagerDoctorDCR(ManagerDoctorDCRActivity.this, R.layout.manager_expense_viewdcr_inflate, submitArray);
            lvDoctorStatus.setAdapter(adapter);

        }
    }

    // Loads data for a spinner selection: params[0] is the spinner id, params[1] the selected position.
    public class LoadOnItemSelected extends AsyncTask<Integer, Void, Void> {

        SweetAlertDialog mSweetAlertDialog;
        /**
         * Keeps the spinner id so onPostExecute applies the results of the branch that actually
         * ran.
         */
        int selected_spin;
        int setEditClickDoctor_pos;
        List<String> tpArea;
        List<String> visitWith;
        /**
         * Starts as "" so the "2" checks in onPostExecute are false when no non-stay dialog was
         * shown.
         */
        String da_type = "";

        @Override
        protected void onPreExecute() {

            mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

        }

        @Override
        protected Void doInBackground(Integer... params) {
            int spinnerId = params[0];
            selected_spin = spinnerId;
            if (spinnerId == R.id.sp_toAreaa) {
                try {
                    MargApp.getInstance().savePreferences("toAreaPosition", String.valueOf(params[1]));
                    // Reset first so a failed lookup leaves "" rather than the previous area's id.
                    toAreaId = "";
                    toAreaId = label_ids.get(params[1]);
                    Log.d("To Area ID .", toAreaId);
                    calltoCalculateDoctorBasedOnAreaId(toAreaId);
                    if (mEditSelected) {
                        setEditClickDoctor_pos = calltosetEditClickDoctor(
                                chemist_stcokistId.substring(1, chemist_stcokistId.length() - 1));
                    }
                    if (rbJoint.isChecked()) {
                        calltoLoadJointMRName();
                    }
                    // The non-stay check runs only when not editing, the stay flag is set and the
                    // from area is past the "Select" slot at position 0. The from-area branch
                    // mirrors this.
                    if (!mEditSelected && mStayFlag && sp_fromarea.getSelectedItemPosition() > 0) {
                        da_type = calltoShowNonStayDialog();
                    }
                    visitWith = calltoLoadVisitWithData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (spinnerId == R.id.sp_fromarea) {
                try {
                    MargApp.getInstance().savePreferences("fromAreaPosition", String.valueOf(params[1]));
                    fromAreaId = "";
                    // Single quotes are doubled so the name fits inside the SQL string literal,
                    // e.g. O'Neil becomes O''Neil.
                    String areaName = sp_fromarea.getItemAtPosition(params[1]).toString().replace("'", "''");
                    String areaQuery = "SELECT AreaID FROM tbl_areaalist where AreaName ='" + areaName + "'";
                    String managerAreaQuery = "SELECT AreaID FROM tbl_managerArealist where AreaName ='" + areaName + "'";
                    fromAreaId = UtilClassForValidations.getId(db, areaQuery);
                    // The name is looked up in tbl_managerArealist only when tbl_areaalist gives
                    // no id.
                    if (fromAreaId.isEmpty()) {
                        fromAreaId = UtilClassForValidations.getId(db, managerAreaQuery);
                    }
                    if (!mEditSelected) {
                        tpArea = getTPArea();
                    }
                    if (!mEditSelected && mStayFlag && sp_toAreaa.getSelectedItemPosition() > 0) {
                        da_type = calltoShowNonStayDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (spinnerId == R.id.sp_selectdoctor) {
                try {
                    mSelectedDoctor = "";
                    mSelectedDoctorId = "";
                    mDoctorLatitude = "";
                    mDoctorLongitude = "";
                    mSelectedDoctor = (String) sp_selectdoctor.getSelectedItem();
                    // selectedAreaDoctorIdArray is indexed by the raw spinner position, unlike
                    // doctorArray below. So both lists must stay aligned with allDoctors as they
                    // are built.
                    mSelectedDoctorId = selectedAreaDoctorIdArray.get(params[1]);
                    // doctorArray has no "Select" entry, so it is one behind the spinner position
                    mDoctorLatitude = doctorArray.get(params[1] - 1).getLatitude();
                    // At position 0 the index is -1, so get throws and the catch runs. The name
                    // and id are already set, but the coordinates stay "" and the address keeps
                    // its previous value.
                    mDoctorLongitude = doctorArray.get(params[1] - 1).getLongitude();
                    mDoctorAddress = doctorArray.get(params[1] - 1).getDAddress();
                    // An empty or "0" coordinate becomes "0.0", so later use always gets a decimal
                    // string.
                    if (mDoctorLatitude.isEmpty() || mDoctorLatitude.equals("0")) {
                        mDoctorLatitude = "0.0";
                    }
                    if (mDoctorLongitude.isEmpty() || mDoctorLongitude.equals("0")) {
                        mDoctorLongitude = "0.0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
                // Cleared so a later dismiss check cannot act on a dialog already closed.
                mSweetAlertDialog = null;
            }

            if (selected_spin == R.id.sp_toAreaa) {
                try {
                    // allDoctors carries a leading entry, so one item or fewer means the area has
                    // no doctors.
                    if (allDoctors.size() <= 1) {
                        Toast.makeText(getApplicationContext(),
                                "No " + MargApp.getInstance().getPreferences("Doctor", "")
                                        + " available for this " + MargApp.getInstance().getPreferences("Area", ""),
                                Toast.LENGTH_LONG).show();
                    }
                    ArrayAdapter<String> doctorAdapter = new ArrayAdapter<>(ManagerDoctorDCRActivity.this,
                            android.R.layout.simple_spinner_dropdown_item, allDoctors);
                    sp_selectdoctor.setAdapter(doctorAdapter);
                    // setEditClickDoctor_pos stays 0 unless editing, so a fresh pick starts at the
                    // first entry.
                    sp_selectdoctor.setSelection(setEditClickDoctor_pos);
                    if (rbJoint.isChecked()) {
                        if (dataJoint.size() > 0) {
                            ArrayAdapter<String> jointAdapter = new ArrayAdapter<>(ManagerDoctorDCRActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, dataJoint);
                            sp_jointVisit.setAdapter(jointAdapter);
                        } else {
                            Toast.makeText(getApplicationContext(), "No Joint data is available", Toast.LENGTH_LONG).show();
                            // With no joint data, the individual/joint choice is cleared rather
                            // than left on joint with an empty spinner.
                            rbIndivisualJoint.clearCheck();
                        }
                    }
                    // A new to area discards any product and gift-sample choices. It clears the
                    // static lists shared with DoctorDCR_SelectedGiftSampleListActivity, zeroes
                    // the counters and labels, and blanks every quantity.
                    dpcount = 0;
                    DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
                    GSDistributeProductCount.setText("0");
                    // setText keeps the paint flags, so the underline is OR-ed on again here
                    // without removing other flags.
                    GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    rbProduct.setChecked(false);
                    for (int i = 0; i < arrayListrbprod.size(); i++) {
                        arrayListrbprod.get(i).setQty("");
                    }
                    count = 0;
                    DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
                    GSGiftSampleCount.setText("0");
                    GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    rbgiftSample.setChecked(false);
                    for (int i = 0; i < GiftIssueArray.size(); i++) {
                        GiftIssueArray.get(i).setQty("");
                    }
                    // Only the "2" answer from calltoShowNonStayDialog leads to the stay alert.
                    // The "" default means no alert.
                    if (da_type.equals("2")) {
                        showStayAlertDialog();
                    }
                    if (!mEditSelected) {
                        refreshDistributeProductEntry();
                        refreshGiftSampleEntry();
                        refreshWorkingWith();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Kept in its own try so the visit-with spinner still loads if the reset above
                // throws.
                try {
                    TextView selectBox = (TextView) findViewById(R.id.selectBox2);
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl2);
                    calltoLoadValuesInSpinnerOfVisitWith(visitWith, selectBox, layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selected_spin == R.id.sp_fromarea) {
                try {
                    if (!mEditSelected) {
                        // tpArea is filled only when not editing, and the same guard protects this
                        // read.
                        if (tpArea.size() <= 1) {
                            Toast.makeText(getApplicationContext(), "Tp Area is not available", Toast.LENGTH_LONG).show();
                        } else {
                            // "Select" is inserted only if absent, so repeated selections do not
                            // stack placeholders.
                            if (!tpArea.get(0).equals("Select")) {
                                tpArea.add(0, "Select");
                            }
                            new ArrayAdapter<>(ManagerDoctorDCRActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, tpArea);
                            ArrayAdapter<String> areaAdapter;
                            // With rbdiv or rgadditional checked, areas already in selectedTPAreas
                            // are left out. "Select" stays unless that list holds it.
                            if (!rbdiv.isChecked() && !rgadditional.isChecked()) {
                                areaAdapter = new ArrayAdapter<>(ManagerDoctorDCRActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, tpArea);
                            } else {
                                // leave out areas that are already selected
                                ArrayList<String> list = new ArrayList<>();
                                for (int i = 0; i < tpArea.size(); i++) {
                                    if (!selectedTPAreas.contains(tpArea.get(i))) {
                                        list.add(tpArea.get(i));
                                    }
                                }
                                areaAdapter = new ArrayAdapter<>(ManagerDoctorDCRActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, list);
                            }
                            sp_toAreaa.setAdapter(areaAdapter);
                        }
                    }
                    if (da_type.equals("2")) {
                        showStayAlertDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
