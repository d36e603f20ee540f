package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.List;
import sfa.manager.activitymanager.com.manager.model.ManagerDoctorDCRSubmitModel;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

/**
 * This class is use for Doctor DCR
 */

public class ManagerDoctorDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SubmitManagerDoctorDCR.IViewHolderClicks, OnFetchedAddressListener {
    Button btn_submit_Doctor, btn_adddcr, btn_viewdcr;
    ScrollView scrollView;
    RadioGroup rgdivert;
    RadioButton rbIndivisual;
    RelativeLayout rlCal;
    TextView tvDate;

    String vDivertReason = "";
    RadioButton rgadditional;
    EditText etRemark;
    List<String> areaIds = new ArrayList<String>();
    RadioGroup rbActiveDeactive;
    Spinner sp_selectdoctor, sp_fromarea, sp_toAreaa, sp_mr, sp_jointVisit;
    RadioGroup rbIndivisualJoint;
    SubmitManagerDoctorDCR adapter;
    RecyclerView lvDoctorStatus;
    List<String> dataJoint = new ArrayList<String>();
    /**
     * Indexed by the adapter position passed to onItemCLick.
     */
    ArrayList<ManagerDoctorDCRSubmitModel> submitArray = new ArrayList<>();
    /**
     * These are the AreaIDs parallel to the labels from getAllAreas, with "" at index 0.
     */
    ArrayList<String> label_ids = new ArrayList<String>();
    String joint_id = "";
    String mEditSelectedDate = "";
    String mLocalId = "";
    RadioButton rbActive, rbDeactive;
    RadioButton rbJoint, rbdiv;
    String strCalDate = "";
    /**
     * Starts as "0", the unsubmitted status.
     */
    String vStatus = "0";
    EditText et_divertReason;
    ImageView cross_icon;
    RelativeLayout rlJointWork;
    String chemist_stcokistId = "";
    ImageView imageDoctorDCRM;
    String mrID;
    ArrayList<String> allMrIds = new ArrayList<String>();
    String joint_status = "";
    SweetAlertDialog mSweetAlertDialog;
    boolean mEditSelected;
    String isDivertChecked = "";
    String selectedMRId = "";
    String mUserReason = "";

    @Override
    public void onItemCLick(int position) {
        try {
            // Status "0" marks an entry that is still local and can be edited or submitted. Any
            // other status is treated as already sent.
            if (submitArray.get(position).get_Status().toString().equalsIgnoreCase("0")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ManagerDoctorDCRActivity.this);
                builder.setMessage("Please select your option.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        })
                        .setNeutralButton("Edit", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                /*
                                 * Loads the saved DCR into the form in read-only edit mode
                                 * */
                                mEditSelected = true;
                                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);

                                Drawable img1 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img);
                                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
                                // The background is cleared before the divider is set again.
                                imageDoctorDCRM.setBackgroundResource(0);
                                imageDoctorDCRM.setBackgroundResource(R.drawable.divider);
                                scrollView.setVisibility(View.VISIBLE);
                                btn_submit_Doctor.setVisibility(View.VISIBLE);
                                lvDoctorStatus.setVisibility(View.GONE);
                                strCalDate = submitArray.get(position).get_DCRDate();
                                // mEditSelectedDate keeps the saved DCR date apart from
                                // strCalDate.
                                mEditSelectedDate = strCalDate;
                                String mFromAreaId = submitArray.get(position).get_FromAreaID();
                                // This read has its own guard, so a failure here keeps the
                                // previous mUserReason and the rest of the form still loads.
                                try {

                                    mUserReason = submitArray.get(position).get_GeofencingRemark();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String mToAreaId = submitArray.get(position).get_ToAreaID();
                                isDivertChecked = submitArray.get(position).getIsDivertChecked();
                                String mDivertReason = submitArray.get(position).get_vDivertReason();
                                vDivertReason = mDivertReason;
                                String mRemark = submitArray.get(position).get_Remark();
                                selectedMRId = submitArray.get(position).get_MRID();
                                // mrID and selectedMRId hold the same saved MR for the rest of the
                                // screen.
                                mrID = selectedMRId;
                                mLocalId = submitArray.get(position).get_id();
                                vStatus = submitArray.get(position).get_Status();
                                chemist_stcokistId = submitArray.get(position).get_DoctorIDArray();
                                joint_status = submitArray.get(position).get_IndJoint();
                                joint_id = submitArray.get(position).get_JointID();
                                tvDate.setText(strCalDate);

                                // Both area lists are built from whatever sp_mr shows at this
                                // moment. The saved MR is only selected further down, for diverted
                                // entries.
                                List<String> list = getAllAreas("Select");
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, list);
                                sp_fromarea.setAdapter(adapter);
                                calltosetEditFromArea(list, mFromAreaId);


                                List<String> list1 = getAllAreas("Select");
                                adapter = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, list1);
                                adapter.notifyDataSetChanged();
                                sp_toAreaa.setAdapter(adapter);
                                calltosetEditToArea(list1, mToAreaId);
                                rlCal.setEnabled(false);
                                rbActive.setEnabled(false);
                                rbDeactive.setEnabled(false);
                                sp_fromarea.setEnabled(false);
                                sp_toAreaa.setEnabled(false);
                                sp_selectdoctor.setEnabled(false);
                                rbdiv.setEnabled(false);
                                rgadditional.setEnabled(false);
                                cross_icon.setEnabled(false);
                                etRemark.setText(mRemark);
                                etRemark.setEnabled(false);

                                if (isDivertChecked.equals("1") || isDivertChecked.equals("2")) {
                                    rbActiveDeactive.clearCheck();
                                    rbActiveDeactive.setVisibility(View.VISIBLE);
                                    loadAllMrs();
                                    // calltosetEditClickMR matches against allMrIds, so it must
                                    // run after loadAllMrs.
                                    calltosetEditClickMR(selectedMRId);
                                } else {
                                    rgdivert.clearCheck();
                                    rbActiveDeactive.setVisibility(View.GONE);

                                }

                                rbIndivisualJoint.setVisibility(View.VISIBLE);
                                rbIndivisualJoint.clearCheck();
                                rbIndivisualJoint.setEnabled(false);
                                sp_mr.setEnabled(false);
                                rbIndivisual.setEnabled(false);
                                rbJoint.setEnabled(false);

                                // Only "1" shows the divert reason. "2" still shows the MR group
                                // but hides the reason field.
                                if (isDivertChecked.equalsIgnoreCase("1")) {
                                    et_divertReason.setVisibility(View.VISIBLE);
                                    et_divertReason.setText(mDivertReason);
                                    et_divertReason.setEnabled(false);
                                } else {
                                    et_divertReason.setVisibility(View.GONE);
                                    // The field is re-enabled when hidden so a later new entry can
                                    // type into it.
                                    et_divertReason.setEnabled(true);
                                }
                                /**
                                 * calling method for set Joint work data on screen
                                 * */
                                if (joint_status.equals("1"))
                                    calltoLoadJointMRNameEdit(mToAreaId);

                                // dataJoint is not cleared here. When joint_status is not "1",
                                // visibility depends on whatever it held before.
                                if (dataJoint.size() <= 0) {
                                    rlJointWork.setVisibility(View.GONE);
                                } else {
                                    rlJointWork.setVisibility(View.VISIBLE);

                                }
                            }
                        })
                        .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Submitting needs internet. The row position is passed on as text
                                // to getServerDateTime.
                                if (Utils.haveInternet(ManagerDoctorDCRActivity.this)) {
                                    //1-Getting TimeStamp
                                    mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    // The progress dialog can be cancelled by the user.
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();
                                    new getServerDateTime(Integer.toString(position)).execute();
                                } else {

                                    new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        });
                final AlertDialog alert = builder.create();
                alert.show();


            } else {

                // A null POB flag throws here and is only logged by the outer catch.
                if (submitArray.get(position).get_IsPOBEntryDetails().equalsIgnoreCase("1")) {
                    new getPobDetailsList().execute(position);
                } else
                    Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure, including a position outside submitArray, is only logged and the tap is
            // ignored.
            e.printStackTrace();
        }
    }


    /**
     * This method is used to set Selected From Destination which is Already saved
     */
    private void calltosetEditFromArea(List<String> list, String mFromAreaId) {
        String value = "";
        String mSQL = "SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + mFromAreaId + "'";
        Cursor crs = MargApp.getInstance().getDataBase().getAll(mSQL);
        // If several rows match, the last one read wins.
        if (crs.moveToFirst()) {
            do {
                value = crs.getString(0);
            } while (crs.moveToNext());
        }
        crs.close();

        // The match is by name, case-insensitively, and the first match wins. An unknown ID leaves
        // value "", which matches no entry, so the placeholder at 0 stays selected.
        int currentPos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(value)) {
                currentPos = i;
                break;
            }
        }
        sp_fromarea.setSelection(currentPos);
    }

    /**
     * This method is used to set Selected To Destination which is Already saved
     */
    private void calltosetEditToArea(List<String> list, String mToAreaId) {
        String value = "";
        String mSQL = "SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + mToAreaId + "'";
        Cursor crs = MargApp.getInstance().getDataBase().getAll(mSQL);
        if (crs.moveToFirst()) {
            do {
                value = crs.getString(0);
            } while (crs.moveToNext());
        }
        crs.close();

        int currentPos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(value)) {
                currentPos = i;
                break;
            }
        }
        sp_toAreaa.setSelection(currentPos);
    }

    /**
     * This method is used to set selected MR Name Which is already saved
     */
    private void calltosetEditClickMR(String mrID) {
        String mSQL = "SELECT Name FROM tbl_hirarchy WHERE  GroupID='1' AND UserID='" + mrID + "'";
        Cursor cr = MargApp.getInstance().getDataBase().getAll(mSQL);
        String mrNAme = "";
        if (cr.moveToFirst()) {
            do {
                mrNAme = cr.getString(0);
            } while (cr.moveToNext());
        }
        cr.close();
        int selectedMRPosition = 0;
        // The search starts at 1 to skip the placeholder. If no name matches, position 0 is
        // selected.
        for (int i = 1; i < allMrIds.size(); i++) {
            if (allMrIds.get(i).equalsIgnoreCase(mrNAme)) {
                selectedMRPosition = i;
                break;
            }
        }
        sp_mr.setSelection(selectedMRPosition);
    }


    /**
     * Selects the joint work user's name in the joint visit spinner and locks it
     */
    private void calltoseJointClickMR(String mrId) {
        String mSQL = "SELECT Name FROM tbl_hirarchy WHERE UserID='" + mrId + "'";
        Cursor cr = MargApp.getInstance().getDataBase().getAll(mSQL);
        String jointNAme = "";
        if (cr.moveToFirst()) {
            do {
                jointNAme = cr.getString(0);
            } while (cr.moveToNext());
        }
        cr.close();
        int selectedMRPosition = 0;
        // Unlike the MR lookup, there is no GroupID filter here. Index 0 is skipped, a miss
        // selects 0, and the spinner is locked either way.
        for (int i = 1; i < dataJoint.size(); i++) {
            if (dataJoint.get(i).equalsIgnoreCase(jointNAme)) {
                selectedMRPosition = i;
                break;
            }
        }
        sp_jointVisit.setSelection(selectedMRPosition);
        sp_jointVisit.setEnabled(false);
    }


    /**
     * This method is use for getting Areas
     */
    private List<String> getAllAreas(String label) {
        List<String> labels = new ArrayList<String>();
        // label_ids is rebuilt on every call and stays index-aligned with the returned labels,
        // with "" paired to the placeholder at index 0. After two calls in a row, it only mirrors
        // the second list.
        label_ids.clear();
        labels.add(label);
        label_ids.add("");
        try {

            // With no selection, getSelectedItem returns null and this throws. The method then
            // returns only the placeholder.
            String empCode = sp_mr.getSelectedItem().toString();

            String selectQuery = "";
            Cursor cursor = null;
            // Position 0 is the placeholder, so any real MR narrows the areas to that MR's name.
            if (sp_mr.getSelectedItemPosition() != 0) {

                selectQuery = "Select  AreaID from tbl_hirarchy Where Name= '" + empCode + "'";
                cursor = MargApp.getInstance().getDataBase().getAll(selectQuery);
            } else {
                selectQuery = "Select  AreaID from tbl_hirarchy";
                cursor = MargApp.getInstance().getDataBase().getAll(selectQuery);
            }
            String areaIDs = "";
            if (cursor.moveToFirst()) {
                do {
                    String aID = cursor.getString(0);
                    if (areaIDs.equalsIgnoreCase("")) {
                        areaIDs = aID;
                    } else {
                        areaIDs = areaIDs + "," + aID;
                    }

                } while (cursor.moveToNext());
            }

            cursor.close();
            // AreaID values are joined with commas and split again, so a row may itself hold
            // several comma-separated IDs; rows "A1" and "A2,A3" give the term 'A1','A2','A3'.
            // With no rows the split yields one empty element, so the IN clause still parses.
            String[] commaSeparatedCateIds = areaIDs.split(",");
            StringBuilder strBuilderA = new StringBuilder();
            boolean appendSingleQuote = false;
            for (String cId : commaSeparatedCateIds) {

                if (appendSingleQuote) {
                    strBuilderA.append(",");
                } else {
                    appendSingleQuote = true;
                }

                strBuilderA.append("'" + cId + "'");
            }
            String term = strBuilderA.toString();
            cursor = null;
            if (sp_mr.getSelectedItemPosition() != 0) {
                String sql = "SELECT distinct AreaID,AreaName FROM tbl_areaalist Where AreaID IN(" + term + ") ";
                cursor = MargApp.getInstance().getDataBase().getAll(sql);
            } else {
                // With no MR chosen, areas come from both area tables, and grouping by AreaID
                // keeps each ID only once.
                String sql = " select  t.AreaID,t.AreaName    from (SELECT distinct AreaID,AreaName FROM tbl_managerArealist Where AreaID IN(" + term + ") union SELECT distinct AreaID,AreaName FROM tbl_areaalist where AreaID IN(" + term + "))  t group by t.AreaID";
                cursor = MargApp.getInstance().getDataBase().getAll(sql);
            }

            if (cursor.moveToFirst()) {
                if (cursor != null && cursor.getCount() != 0) {
                    do {
                        labels.add(cursor.getString(1));
                        label_ids.add(cursor.getString(0));
                    } while (cursor.moveToNext());

                }
            }
            // On an exception mid-way, the lists collected so far are returned and label_ids may
            // be partly filled.
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return labels;
    }


    /**
     * This returns area names only, without IDs, sorted case-insensitively after the placeholder.
     */
    private List<String> getAllAreasDesination(String label) {
        List<String> labels = new ArrayList<String>();
        labels.add(label);
        try {
            String sql = "SELECT AreaName,AreaID FROM tbl_areaalist ORDER BY AreaName COLLATE NOCASE ASC";
            Cursor cursor = MargApp.getInstance().getDataBase().getAll(sql);
            if (cursor.moveToFirst()) {
                do {
                    labels.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return labels;
    }


    /**
     * Collects the approved TP area IDs for one date into areaIds, clearing the previous result
     * first.
     */
    private void CalltoLoadAreaIds(String date) {


        try {
            areaIds.clear();
            // Only approved (Status='1') TP rows count, and the date must equal the stored text
            // exactly.
            Cursor crs = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT Date,AreaID FROM tbl_ManagerTPList where Status='1' AND Date ='" + date + "'");
            if (crs.moveToFirst()) {
                do {
                    String areaID = crs.getString(1);
                    areaIds.add(areaID);
                } while (crs.moveToNext());
            }
            crs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (areaIds.size() > 0) {
                // The preference holds the list's toString form, e.g. ["A1","A2"] becomes "[A1,
                // A2]". When no TP exists, the preference keeps its old value.
                MargApp.getInstance().savePreferences("areaID", areaIds.toString());
            } else {
                Toast.makeText(getApplicationContext(), "TP is not available for this date !!!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
