package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.manager.activitymanager.com.manager.model.ManagerSubmitChemistModel;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.DoctorField;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * The manager's chemist DCR screen: list item handling, the edit and submit dialogs,
 * spinner population from the local database, and saving the DCR information.
 */
public class ManagerChemistDCRActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {

    Spinner sp_mrname, sp_fromarea, sp_toarea, sp_chemist;
    TextView ch_et_date;
    String strCalDate = "";
    ArrayList<DoctorField> chemistArray = new ArrayList<DoctorField>();
    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<>();
    String mChemistLatitude ="", mChemistLongitude ="", to_area_id = "", mLocalId ="", chemist_stcokistId = "";
    boolean mEditSelected;
    String toAreaID, cmpID, managerID;
    RelativeLayout rlCal;
    String mEditSelectedDate ="";
    ImageView image;
    private CheckBox selectall_MR;
    Button btn_adddcr, btn_viewdcr, btn_submit_chemist;
    RecyclerView lvDoctorStatus;
    ScrollView scrollView;
    SweetAlertDialog mSweetAlertDialog;
    String getGPSid = "";
    String TrackAddress = "";
    String mUserReason = "";

    @Override
    public void onItemCLick(final int position) {
        try {
            // Only entries with status "0" offer edit or submit. Other entries open their POB
            // details when IsPOBEntryDetails is "1", and otherwise only show a toast.
            if (submitArrayChemist.get(position).get_status().toString().equalsIgnoreCase("0")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ManagerChemistDCRActivity.this);
                // Button roles do not follow their labels: positive is "Cancel", neutral is "Edit"
                // and negative is "Submit".
                builder.setMessage("Please select your option.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        })
                        .setNeutralButton("Edit", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                mEditSelected = true;
                                // The active drawable goes under the add tab and the inactive one
                                // under the view tab, switching the screen to the form.
                                Drawable top2 = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                                Drawable top3 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, top2);
                                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, top3);
                                image.setBackgroundResource(0);
                                image.setBackgroundResource(R.drawable.divider);
                                scrollView.setVisibility(View.VISIBLE);
                                btn_submit_chemist.setVisibility(View.VISIBLE);
                                lvDoctorStatus.setVisibility(View.GONE);
                                String strDate = submitArrayChemist.get(position).get_DCRDate();
                                // The entry's date is kept both as the working date and as the
                                // date of the entry under edit.
                                strCalDate = strDate;
                                mEditSelectedDate = strCalDate;
                                String fromAreaId = submitArrayChemist.get(position).get_fromAreaID();

                                try {
                                    // If the remark cannot be read, the previous mUserReason is
                                    // kept.
                                    mUserReason = submitArrayChemist.get(position).get_GeofencingRemark();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                to_area_id = submitArrayChemist.get(position).get_toAreaID();
                                String mrId = submitArrayChemist.get(position).get_mrId();
                                chemist_stcokistId = submitArrayChemist.get(position).get_chemistId();
                                mLocalId = submitArrayChemist.get(position).get_id();

                                ch_et_date.setText(strDate);

                                // An entry with no MR id leaves the checkbox unchecked and the MR
                                // spinner on "Select".
                                if(!mrId.equalsIgnoreCase("")){
                                    selectall_MR.setChecked(true);
                                    // Order matters: the checkbox must be checked before
                                    // getAllMRs, or that method empties allMR. allMR must be
                                    // filled before calltosetEditMR searches it.
                                    getAllMRs();
                                    calltosetEditMR(mrId);
                                }else{
                                    selectall_MR.setChecked(false);
                                    sp_mrname.setSelection(0);
                                }

                                //------------调用From Area Adapter--------------------------------
                                List<String> list = getAllFromArea();
                                // From and to spinners are both filled from getAllFromArea, each
                                // from its own call, so the two adapters hold separate lists.
                                ArrayAdapter fromAreaAdapter = new ArrayAdapter(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, list);
                                sp_fromarea.setAdapter(fromAreaAdapter);
                                calltosetEditFromArea(list, fromAreaId);

                                //------------调用To Area Adapter----------------------------
                                List<String> lisAreaList = getAllFromArea();
                                ArrayAdapter toAreaAdapter = new ArrayAdapter(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, lisAreaList);
                                sp_toarea.setAdapter(toAreaAdapter);
                                // Unlike calltosetEditFromArea, this helper returns the position
                                // and the caller applies it.
                                int toAreaWorkPlaceID = calltosetEditToArea(lisAreaList, to_area_id);
                                sp_toarea.setSelection(toAreaWorkPlaceID);

                                // An entry being edited keeps its date, areas, chemist and MR
                                rlCal.setEnabled(false);
                                sp_fromarea.setEnabled(false);
                                sp_toarea.setEnabled(false);
                                sp_chemist.setEnabled(false);
                                sp_mrname.setEnabled(false);
                                selectall_MR.setEnabled(false);
                            }
                        })
                        .setNegativeButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Online submission needs a connection. Without one, only a
                                // warning is shown and nothing is sent.
                                if (Utils.haveInternet(ManagerChemistDCRActivity.this)) {
                                    mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();

                                    // The list position is passed as a string, while the submit
                                    // form passes null.
                                    new getServerDateTime(Integer.toString(position)).execute();
                                } else {
                                    new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                // The dialog is built with setCancelable(false), so it can only be closed through
                // one of its three buttons.
                AlertDialog alert = builder.create();
                alert.show();

            }else if(submitArrayChemist.get(position).get_IsPOBEntryDetails().equalsIgnoreCase("1")){
                new getPobDetailsList().execute(position);
            }
                else {
                    Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
                }

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Selects the list entry whose name matches the area id. When several rows match, the last
     * name wins. When no name matches, position 0 is selected.
     */
    private void calltosetEditFromArea(List<String> fromArea, String fromAreaId){
        String mAreaName ="";
        Cursor cFrom = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + fromAreaId + "'");
        if (cFrom.moveToFirst()) {
            do {
                mAreaName = cFrom.getString(0);
            } while (cFrom.moveToNext());
        }
        cFrom.close();
        int pos =0;
        for(int i=0; i< fromArea.size(); i++){
            if(fromArea.get(i).equalsIgnoreCase(mAreaName)){
                pos = i;
                break;
            }
        }
        sp_fromarea.setSelection(pos);
    }

    private int calltosetEditToArea(List<String> toArea, String toAreaId){
        String mAreaName ="";
        Cursor cFrom = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + toAreaId + "'");
        if (cFrom.moveToFirst()) {
            do {
                mAreaName = cFrom.getString(0);
            } while (cFrom.moveToNext());
        }
        cFrom.close();
        int pos =0;
        for(int i=0; i< toArea.size(); i++){
            if(toArea.get(i).equalsIgnoreCase(mAreaName)){
                pos = i;
                break;
            }
        }
        return pos;
    }

    String chemistName;
    /**
     * Builds the chemist names for the spinner. Index 0 is "Select" in both the returned list and
     * chemistArray, so spinner position i always maps to chemistArray.get(i). The array is cleared
     * first, so repeated calls do not pile up rows.
     */
    public List<String> getChemist() throws JSONException {
        final List<String> Fno = new ArrayList<String>();
        Fno.add("Select");

        chemistArray.clear();
        DoctorField item = new DoctorField();
        item.setDName("Select");
        chemistArray.add(item);

        String mManagerId = managerID;
        boolean isMrSelected = false;
        Cursor c;
        if (sp_mrname.getSelectedItemPosition() > 0) {
            c = MargApp.getInstance().getDataBase().getAll("Select UserID, AreaId from tbl_hirarchy WHERE Name LIKE '" + sp_mrname.getSelectedItem() + "'");
            isMrSelected = true;
        }else{
            c = MargApp.getInstance().getDataBase().getAll("Select UserID, AreaId from tbl_hirarchy WHERE AreaId LIKE '%" + toAreaID + "%'");
        }

        if (c.moveToFirst()) {
            do {
                if(isMrSelected){
                    // With an MR chosen, AreaId holds a comma-separated list and only an exact
                    // element match counts. For example "12,15,7" contains toAreaID "15" but not
                    // "5". The first matching row supplies the user id. If nothing matches, the
                    // manager's own id is kept.
                    String array[] = c.getString(1).split(",");
                    List<String> list = Arrays.asList(array);
                    if(list.contains(toAreaID)){
                        mManagerId = c.getString(0);
                        break;
                    }
                }
            } while (c.moveToNext());
        }
        c.close();

        CombineDataSet pResponse = WebServices.getDoctorChemistStockistBasedUserId(mManagerId, toAreaID, cmpID, "2");

        // Only a "Success" status adds rows; any other result leaves just "Select". Name and
        // address fall back to an empty string when missing. A row missing ChemistID, AreaID, Lat
        // or Lng makes getString throw JSONException, which aborts the whole list for the caller.
        if(pResponse.getStatus() != null && pResponse.getStatus().equalsIgnoreCase("Success")) {
            for (int i = 0; i < pResponse.getJsonArray().length(); i++) {
                JSONObject jsonobject = pResponse.getJsonArray().getJSONObject(i);
                DoctorField s = new DoctorField();
                s.setDName(jsonobject.optString("ChemistName"));
                s.setDAddress(jsonobject.optString("Address"));
                s.setDoctorID(jsonobject.getString("ChemistID"));
                s.setAreaID(jsonobject.getString("AreaID"));
                s.setLatitude(jsonobject.getString("Lat"));
                s.setLongitude(jsonobject.getString("Lng"));

                Fno.add(s.getDName());
                chemistArray.add(s);
            }
        }
        return Fno;
    }

    List<String> allMR = new ArrayList<String>();
    /**
     * Fills allMR with "Select" plus every hierarchy name except the logged-in user, sorted
     * case-insensitively. allMR is shared with calltosetEditMR, which reads it after this call.
     */
    public void getAllMRs(){
        //------------调用MR Spinner-----------------------------------
        allMR.clear();
        allMR.add("Select");

        String myId = MargApp.getInstance().getPreferences("UserID", "");

        String sql = "SELECT Name FROM tbl_hirarchy WHERE not UserID='"+ myId + "' ORDER BY Name COLLATE NOCASE ASC";
        Cursor c2 = MargApp.getInstance().getDataBase().getAll(sql);
        if (c2.moveToFirst()) {
            do {
                allMR.add(c2.getString(0));
            } while (c2.moveToNext());
        }
        c2.close();

        if(selectall_MR.isChecked()){
            ArrayAdapter dataAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, allMR);
            sp_mrname.setAdapter(dataAdapter1);

        }else {
            // With the checkbox unchecked, the spinner gets an empty list, not even "Select", and
            // the dropdown is opened.
            allMR.clear();
            ArrayAdapter dataAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, allMR);
            sp_mrname.setAdapter(dataAdapter1);
            sp_mrname.performClick();
        }
    }

    /**
     * Asks whether to save locally or submit online. With no network, submit only shows a warning.
     */
    private void submitDcr() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ManagerChemistDCRActivity.this);
        builder.setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Submitting wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.show();
                        // "0" is passed when saving locally without the network.
                        new saveChemistDCR().execute("0");
                    }
                })
                .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        if (Utils.haveInternet(ManagerChemistDCRActivity.this)) {
                            // When getGPSid is "1", an address of "NA" stops the submit before any
                            // progress dialog is shown.
                            if(getGPSid.equals("1")){
                                if(TrackAddress.equals("NA")){
                                    Utils.customDialog(ManagerChemistDCRActivity.this, "Address is not found.");
                                }else{
                                    mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();

                                    // null marks a submit from the form rather than from a list
                                    // entry, which passes its position.
                                    new getServerDateTime(null).execute();
                                }

                            }else{
                                mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                mSweetAlertDialog.setTitleText("Submitting wait..");
                                mSweetAlertDialog.setCancelable(true);
                                mSweetAlertDialog.show();

                                new getServerDateTime(null).execute();
                            }
                        } else {
                            new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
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

        // Both coordinates must be parseable decimal strings here. The prompt shows the chemist's
        // name and address unless both are exactly "0.0".
        if (!(mChemistLatitude.equals("0.0") && mChemistLongitude.equals("0.0"))) {
            builder.setMessage("Name: " + chemistName + "\n\n" + "Addr: " + Utils.getAddress(Double.valueOf(mChemistLatitude), Double.valueOf(mChemistLongitude), ManagerChemistDCRActivity.this));
        }else {
            builder.setMessage("Please select your option.");
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Resolves the MR's name from their UserID and selects it in the MR spinner. If several rows
     * share the id, the last name is used.
     */
    private void calltosetEditMR(String mrId) {
        String mName ="";
        Cursor cFrom = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy where UserID='"+ mrId + "'");
        if (cFrom.moveToFirst()) {
            do {
                mName = cFrom.getString(0);
            } while (cFrom.moveToNext());
        }
        cFrom.close();
        int pos =0;
        // Starts at 1 to skip "Select". When no name matches, position 0 ("Select") stays
        // selected.
        for(int i=1; i< allMR.size(); i++){
            if(allMR.get(i).equalsIgnoreCase(mName)){
                pos = i;
                break;
            }
        }
        sp_mrname.setSelection(pos);
    }

    /**
     * Maps the shown area name back to its id. This returns an empty string when no row matches,
     * and the last row's id when names repeat.
     */
    public String selectedFromAreaId() {
        String fromAreaId = "";
        String fromAreaName = (String) sp_fromarea.getSelectedItem();
        Cursor c2 = MargApp.getInstance().getDataBase().getAll("SELECT AreaID FROM tbl_areaalist where AreaName ='" + fromAreaName + "'");
        if (c2.moveToFirst()) {
            do {
                fromAreaId = c2.getString(0);
            } while (c2.moveToNext());
        }
        c2.close();
        return fromAreaId;
    }

    /**
     * Same lookup as selectedFromAreaId, for the to-area spinner.
     */
    public String selectedToAreaId() {
        String toAreaId = "";
        String toAreaName = (String) sp_toarea.getSelectedItem();
        Cursor c3 = MargApp.getInstance().getDataBase().getAll("SELECT  AreaID FROM tbl_areaalist where AreaName ='" + toAreaName + "'");
        if (c3.moveToFirst()) {
            do {
                toAreaId = c3.getString(0);
            } while (c3.moveToNext());
        }
        c3.close();
        return toAreaId;
    }

    /**
     * Keeps the manager's last chosen areas for this form type. Every existing matching row is
     * updated; a row is inserted only when none exists.
     */
    public void updateInsertDCRInformation(){
        String fAreaId = selectedFromAreaId();
        String tAreaId = selectedToAreaId();

        Cursor c = null;
        try{
            c = MargApp.getInstance().getDataBase().getAll("SELECT _id,fromAreaID,toAreaID FROM tbl_DcrInformation WHERE userID='" + managerID + "' AND type='Manager' AND formType='ManagerChemistDCR'");
            if(c.moveToFirst()){
                do{
                    // Each row's update is caught separately, so one failure does not stop the
                    // remaining rows.
                    try{
                        String _id = c.getString(0);
                        ContentValues values = new ContentValues();
                        values.put("fromAreaID", fAreaId);
                        values.put("toAreaID", tAreaId);
                        MargApp.getInstance().getDataBase().update("tbl_DcrInformation", values, "_id", "'" + _id + "'", "sd", true);
                    } catch (Exception e) { e.printStackTrace(); }
                }while(c.moveToNext());

            }else{
                try{
                    ContentValues values = new ContentValues();
                    values.put("userID", managerID);
                    values.put("type", "Manager");
                    values.put("fromAreaID", fAreaId);
                    values.put("toAreaID", tAreaId);
                    values.put("formType", "ManagerChemistDCR");
                    MargApp.getInstance().getDataBase().insert("tbl_DcrInformation", values);
                } catch (Exception e){}
            }

        } catch(Exception e) { e.printStackTrace(); return; }
        try{ c.close(); } catch (Exception e) { e.printStackTrace(); }
    }
}
