package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.manager.activitymanager.com.manager.model.ManagerSubmitChemistModel;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.DoctorField;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class ManagerChemistDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {

    RadioButton ch_mrp;
    RadioButton ch_pts;
    RadioButton ch_ptr;
    RadioButton ch_ptss;
    CheckBox check_pob;
    Spinner sp_fromarea, sp_toarea, sp_chemist, sp_mrname;
    String strCalDate = "";
    RecyclerView lvDoctorStatus;
    DataBase db;
    private LocationManager locationManager;
    boolean mStayFlag, mEditSelected;
    String mrID = "";
    String chemistAddress, chemistName;
    String fromAreaID, toAreaID;
    AppLocationService appLocationService;
    RadioButton ch_direct;
    String TrackAddress = "";
    List<String> sls = new ArrayList<>();
    ArrayList<DoctorField> chemistArray = new ArrayList<DoctorField>();
    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<ManagerSubmitChemistModel>();
    RadioButton rb2;
    private CheckBox selectall_MR;
    int mrp_count;
    ArrayList<String> lebel_ids = new ArrayList<>();
    SweetAlertDialog mSweetAlertDialog;
    String mChemistLatitude = "", mChemistLongitude = "", to_area_id = "", chemist_stcokistId = "";
    String chemistId;
    EditText etRemark;
    List<String> toAreaValues = null;
    List<String> selected_chemist = new ArrayList<>();
    String getGPSid = "";

    /**
     * Checks run in a fixed order, and the first failure shows a dialog and stops. The order is
     * the date block codes, then the POB quantity checks, then the GPS setting. The form fields
     * (areas, chemist, MR, remark) are checked only when the GPS setting is not "1". When it is
     * "1", this method only starts a network location fetch, and if isGpsOn returns false it does
     * nothing further.
     */
    private void skipDCRConditions() {
        if (UtilityManager.isNotAllowed.equalsIgnoreCase("1")) {
            sfa.marg.Calendar.Utils.customDialog(ManagerChemistDCRActivity.this, "DCR can not be submited of this date." );
            return;
        }else if (UtilityManager.isNotAllowed.equalsIgnoreCase("2")) {
            sfa.marg.Calendar.Utils.customDialog(ManagerChemistDCRActivity.this, "TP is not available for this date !!" );
        return;
        }else if(UtilityManager.isNotAllowed.equalsIgnoreCase("5")) {
            sfa.marg.Calendar.Utils.customDialog(ManagerChemistDCRActivity.this, "This DCR date has been blocked !!" );
            return;
        }
                // Any price-based POB option with mrp_count of 0 blocks submission until a
                // quantity is entered or POB is unchecked.
                if (ch_mrp.isChecked() || ch_pts.isChecked() || ch_ptr.isChecked() || ch_ptss.isChecked()) {
                    if (mrp_count == 0) {
                        new AlertDialog.Builder(ManagerChemistDCRActivity.this)
                                .setMessage("Please enter qty or uncheck POB entry details")
                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        refreshPOB();
                                    }
                                }).create().show();
                        return;
                    }
                } else if (ch_direct.isChecked()) {
                    if (mrp_count == 0) {
                        new AlertDialog.Builder(ManagerChemistDCRActivity.this)
                                .setMessage("Please enter amount or uncheck POB entry details")
                                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        refreshPOB();
                                    }
                                }).create().show();
                        return;
                    }
                } else if (check_pob.isChecked() && mrp_count == 0 && !rb2.isChecked()) {
                    new AlertDialog.Builder(ManagerChemistDCRActivity.this)
                            .setMessage("Please enter qty or uncheck POB entry details")
                            .setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    refreshPOB();
                                }
                            }).create().show();
                    return;
                }
                getGPSid = UtilsManager.getGPSVal(ManagerChemistDCRActivity.this);
                if (getGPSid.equalsIgnoreCase("1")) {

                    if (UtilClassForValidations.isGpsOn(ManagerChemistDCRActivity.this, locationManager, true)) {
                        mSweetAlertDialog = new SweetAlertDialog(
                                ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(
                                Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Please wait fetching location");
                        // The progress dialog can be dismissed with Back but not by touching
                        // outside it.
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                        mSweetAlertDialog.show();
                        appLocationService.getLocation("network");
                    }
                } else {
                    TrackAddress = "";
                    // "dd/mm/yyyy" is the unset date value, and submission is refused while it
                    // remains.
                    if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
                        try {

                            // A spinner counts as unchosen while its first visible position is 0.
                            if (sp_fromarea.getFirstVisiblePosition() == 0) {
                                Utils.customDialog(ManagerChemistDCRActivity.this, "Select From " + MargApp.getInstance().getPreferences("Area", ""));
                            } else if (sp_toarea.getFirstVisiblePosition() == 0) {
                                Utils.customDialog(ManagerChemistDCRActivity.this, "Select To " + MargApp.getInstance().getPreferences("Area", ""));
                            } else if (sp_chemist.getFirstVisiblePosition() == 0) {
                                Utils.customDialog(ManagerChemistDCRActivity.this, "Select Chemist ");
                            } else if (selectall_MR.isChecked() && sp_mrname.getFirstVisiblePosition() == 0) {
                                Utils.customDialog(ManagerChemistDCRActivity.this, "Select the MR or Uncheck the View All Option!!");
                            } else if (etRemark.getText().toString().isEmpty()) {
                                Utils.customDialog(ManagerChemistDCRActivity.this, "Please fill remark !!");

                            } else {

                                mSweetAlertDialog = new SweetAlertDialog(
                                        ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                mSweetAlertDialog.getProgressHelper().setBarColor(
                                        Color.parseColor("#A5DC86"));
                                mSweetAlertDialog.setTitleText("Please wait..");
                                mSweetAlertDialog.setCancelable(true);
                                mSweetAlertDialog.setCanceledOnTouchOutside(false);
                                mSweetAlertDialog.show();

                                new getAllIds().execute();
                            }

                        } catch (Exception e) {

                        }
                    } else {
                        new SweetAlertDialog(
                                ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Please fill the details first !!")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                    }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * position is null for a first save. Any value is passed on to submitAgainChemistDCR.
     */
    public class getServerDateTime extends AsyncTask<String, String, CombineDataSet> {
        String position;
        String mServerResponse = "No";

        getServerDateTime(String position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CombineDataSet doInBackground(String... strCalDates) {


            CombineDataSet result = WebServices.getCurrentDateTime();
            if (result == null)
                mServerResponse = "No";
            else mServerResponse = "Yes";


            return result;
        }

        @Override
        protected void onPostExecute(CombineDataSet result) {

            // A null server result ends the task here, so neither submit task runs.
            if (mServerResponse.equalsIgnoreCase("No")) {

                return;
            }

            // A JSONException still falls through to the submit below, so the stored server date
            // and time keep their previous values.
            JSONObject josnObj = result.getJosnObj();
            try {
                String date = josnObj.getString("Dt_time");
                String ServerDate = Utils.getCurrentServerDate1(date);
                // The server date and time are saved to preferences before either submit task is
                // started.
                MargApp.getInstance().savePreferences("currentServerDate", ServerDate);
                MargApp.getInstance().savePreferences("currentServerTime", josnObj.getString("Dt_time"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // A position means a resubmission of an existing entry
            if (position != null)
                new submitAgainChemistDCR().execute(position);
            else new saveChemistDCR().execute("1");

        }
    }

    private class ShowManagerChemistDCR extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(
                    ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(
                    Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // showChemistDCR runs off the UI thread. The adapter is built only in onPostExecute,
            // on the UI thread, from submitArrayChemist.
            showChemistDCR();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null)
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            ManagerChemistDCRSubmissionViewModeAdapter adapter = new ManagerChemistDCRSubmissionViewModeAdapter(ManagerChemistDCRActivity.this, R.layout.manager_expense_viewdcr_inflate, submitArrayChemist);
            lvDoctorStatus.setAdapter(adapter);
        }
    }

    private class LoadOnItemSelected extends AsyncTask<Integer, Void, Void> {
        SweetAlertDialog mSweetAlertDialog;
        String da_type = "";
        int selected_spin;
        int setDefaultToArea_pos, setEditToArea_pos, setEditClickChemistStockist_pos;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(
                    ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(
                    Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... values) {
            // values[0] is the spinner's view ID and values[1] is the selected position. Only
            // IndexOutOfBoundsException is caught, so other failures reach the AsyncTask.
            selected_spin = values[0];
            try {

                if (values[0] == R.id.sp_fromarea) {

                    String item = sp_fromarea.getItemAtPosition(values[1]).toString();

                    // Single quotes are doubled to keep the name inside the SQL string literal, so
                    // A'B becomes A''B.
                    String query = "SELECT" +
                            " AreaID FROM tbl_areaalist" +
                            " where AreaName ='" + item.replace("'", "''") + "'";

                    String query1 = "SELECT" +
                            " AreaID FROM tbl_managerArealist" +
                            " where AreaName ='" + item.replace("'", "''") + "'";

                    fromAreaID = UtilClassForValidations.getId(db, query);

                    // An area name is looked up in tbl_areaalist first and then in
                    // tbl_managerArealist, so a name found in both resolves to the tbl_areaalist
                    // ID.
                    if (fromAreaID.isEmpty())
                        fromAreaID = UtilClassForValidations.getId(db, query1);
                    toAreaValues = getToAreaValue();
                    // In edit mode the to-area position comes from to_area_id. Otherwise it is the
                    // default position.
                    if (!mEditSelected)
                        setDefaultToArea_pos = calltosetDefaultToArea(toAreaValues);
                    else setEditToArea_pos = calltosetEditToArea(toAreaValues, to_area_id);


                } else if (values[0] == R.id.sp_toarea) {

                    // lebel_ids must stay parallel to the to-area spinner entries, because the
                    // selected spinner position is used directly as an index into it. A mismatch
                    // either picks the wrong area ID or throws IndexOutOfBoundsException, which
                    // the outer catch swallows.
                    toAreaID = lebel_ids.get(values[1]);
                    try {
                        // If getChemist throws, selected_chemist keeps the list from the previous
                        // selection.
                        selected_chemist = getChemist();
                    } catch (Exception e) {

                    }
                    if (mEditSelected)
                        setEditClickChemistStockist_pos = calltosetEditClickChemistStockist(chemist_stcokistId);
                    // The non-stay dialog is checked only for a new entry. A da_type of "2" makes
                    // onPostExecute show the stay dialog.
                    if (!mEditSelected && mStayFlag) {
                        da_type = calltoShowNonStayDialog();
                    }
                } else if (values[0] == R.id.sp_chemist) {
                    chemistId = "";
                    chemistName = "";
                    mChemistLatitude = "";
                    mChemistLongitude = "";
                    chemistName = sp_chemist.getItemAtPosition(
                            values[1]).toString();

                    // chemistArray must be indexed in the same order as the sp_chemist entries,
                    // because the spinner position selects the address, ID and coordinates from
                    // it.
                    chemistAddress = chemistArray.get(values[1]).getDAddress();
                    chemistId = chemistArray.get(values[1]).getDoctorID();
                    mChemistLatitude = chemistArray.get(values[1]).getLatitude();
                    // An empty latitude or longitude is stored as "0.0" instead of an empty
                    // string.
                    if (mChemistLatitude.isEmpty())
                        mChemistLatitude = "0.0";
                    mChemistLongitude = chemistArray.get(values[1]).getLongitude();
                    if (mChemistLongitude.isEmpty())
                        mChemistLongitude = "0.0";


                } else if (values[0] == R.id.sp_mrname) {
                    String item = sp_mrname.getItemAtPosition(values[1]).toString();


                    // mrID is cleared first, so it stays empty if the name lookup finds nothing.
                    mrID = "";

                    String query = "SELECT" +
                            " UserID FROM tbl_hirarchy" +
                            " where Name ='" + item.replace("'", "''") + "'";

                    mrID = UtilClassForValidations.getId(db, query);
                    toAreaValues = getToAreaValue();
                    if (!mEditSelected)
                        setDefaultToArea_pos = calltosetDefaultToArea(toAreaValues);
                    else setEditToArea_pos = calltosetEditToArea(toAreaValues, to_area_id);


                }

            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mSweetAlertDialog != null)
                if (mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }

                if (selected_spin == R.id.sp_fromarea) {
                    // A to-area list of one entry or fewer is reported as having no areas, but the
                    // adapter is still set.
                    if (toAreaValues.size() <= 1) {
                        Toast.makeText(getApplicationContext(), "No " + MargApp.getInstance().getPreferences("Area", "") + " available for this ".concat(MargApp.getInstance().getPreferences("Area", "")), Toast.LENGTH_LONG).show();
                    }
                    ArrayAdapter<String> toarealist = new ArrayAdapter<String>(
                            ManagerChemistDCRActivity.this,
                            android.R.layout.simple_spinner_dropdown_item,
                            toAreaValues);
                    ArrayAdapter<String> toarealist_new = toarealist;
                    if (selectall_MR.isChecked()) {

                        // Leave out areas whose IDs are already in sls
                        List<String> tmpsls = new ArrayList<>();
                        List<String> tmpsls_arealist = new ArrayList<>();
                        List<String> toAreaValues_from = new ArrayList<>();

                        toAreaValues_from = getAllFromArea();

                        for (int i = 0; i < sls.size(); i++) {

                            // Each ID in sls runs its own query, and every matching AreaName is
                            // added to the exclusion list.
                            Cursor checkArealist = MargApp.getInstance()
                                    .getDataBase()
                                    .getAll("SELECT AreaID,AreaName FROM tbl_areaalist where AreaID ='"
                                            + sls.get(i) + "' ORDER BY AreaName COLLATE NOCASE ASC ");

                            if (checkArealist.moveToFirst()) {
                                do {
                                    tmpsls.add(checkArealist.getString(1));

                                } while (checkArealist.moveToNext());
                            }

                        }

                        for (int i = 0; i < toAreaValues_from.size(); i++) {

                            if (!tmpsls.contains(toAreaValues_from.get(i))) {
                                tmpsls_arealist.add(toAreaValues_from.get(i));
                            }

                        }

                        toarealist_new = new ArrayAdapter<String>(
                                ManagerChemistDCRActivity.this,
                                android.R.layout.simple_spinner_dropdown_item,
                                tmpsls_arealist);
                    }
                    toarealist_new.notifyDataSetChanged();

                    sp_toarea.setAdapter(toarealist_new);
                    if (!mEditSelected)
                        sp_toarea.setSelection(0);
                    else sp_toarea.setSelection(setEditToArea_pos);
                } else if (selected_spin == R.id.sp_toarea) {
                    // A null or single-entry chemist list only shows a toast. The adapter is still
                    // built from it.
                    if (selected_chemist == null || selected_chemist.size() <= 1) {
                        Toast.makeText(getApplicationContext(), "No " + MargApp.getInstance().getPreferences("Chemist", "") + " available for this ".concat(MargApp.getInstance().getPreferences("Area", "")), Toast.LENGTH_LONG).show();
                    }
                    ArrayAdapter<String> chemistlist = new ArrayAdapter<String>(ManagerChemistDCRActivity.this,
                            android.R.layout.simple_spinner_dropdown_item,
                            selected_chemist);
                    chemistlist.notifyDataSetChanged();
                    sp_chemist.setAdapter(chemistlist);
                    // setEditClickChemistStockist_pos is set only in edit mode. Each execute()
                    // uses a fresh task whose int field starts at 0, so a non-edit selection
                    // always lands on the first chemist entry.
                    sp_chemist.setSelection(setEditClickChemistStockist_pos);

                    // Product and gift entries are cleared only for a new entry, so an edit keeps
                    // its loaded values.
                    if (!mEditSelected) {
                        refreshDistributeProductEntry();
                        refreshGiftSampleEntry();
                    }
                    if (da_type.equals("2")) {
                        showStayAlertDialog();
                    }
                } else if (selected_spin == R.id.sp_mrname) {
                    // After an MR change, the to-area selection is reset, and the from-area
                    // spinner is rebuilt from getAllFromArea.
                    if (!mEditSelected)
                        sp_toarea.setSelection(0);
                    else sp_toarea.setSelection(setEditToArea_pos);

                    List<String> toAreaValues_from = getAllFromArea();


                    ArrayAdapter<String> fromarealist = new ArrayAdapter<String>(
                            ManagerChemistDCRActivity.this,
                            android.R.layout.simple_spinner_dropdown_item,
                            toAreaValues_from);
                    sp_fromarea.setAdapter(fromarealist);


                }

        }
    }
}
