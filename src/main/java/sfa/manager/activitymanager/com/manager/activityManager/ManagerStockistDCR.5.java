package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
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

    Spinner sp_mrname, sp_fromarea, sp_toarea, sp_chemist;
    TextView ch_et_date;
    ImageView image;
    Dialog non_stay_dialog;
    Button btn_adddcr, btn_viewdcr;
    Button btn_submit_chemist;
    DataBase db;

    List<String> ids = new ArrayList<String>();
    String strCalDate = "";

    List<String> sls = new ArrayList<String>();
    ArrayList<DoctorField> chemistArray = new ArrayList<DoctorField>();

    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<ManagerSubmitChemistModel>();


    ArrayList<String> lebel_ids = new ArrayList<String>();

    ArrayList<Data> dataArrayList = new ArrayList<>();


    String to_area_id = "";
    String mLocalId = "";
    String chemist_stcokistId = "";
    String mEditSelectedDate = "";


    List<String> selected_chemist = null;
    String mStayAreaToId = "";
    String mUserReason = "";


    SweetAlertDialog mSweetAlertDialog;
    private CheckBox selectall_MR;
    boolean mEditSelected;
    Dialog stay_dialog;
    String cmpID, managerID;
    RecyclerView lvDoctorStatus;

    String toAreaID;

    ScrollView scrollView;
    RelativeLayout rlCal;

    public void showNonStayAlertDialog() {

        non_stay_dialog = new Dialog(this);
        non_stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        non_stay_dialog.setCancelable(false);
        non_stay_dialog.setContentView(R.layout.non_stay_dialog);

        Spinner spinner_from_area = non_stay_dialog.findViewById(R.id.non_stay_from_area);
        final Spinner non_stay_to_area = non_stay_dialog.findViewById(R.id.non_stay_to_area);


        // The from-area is fixed to the area named by toAreaID and shown disabled, so only the
        // to-area can be chosen.
        String query = "SELECT AreaName FROM tbl_areaalist where AreaID =" + sqlLiteral(toAreaID);
        String area = UtilClassForValidations.getId(db, query);


        List<String> listArea = new ArrayList<>();
        listArea.add(area);

        ArrayAdapter areaAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listArea);
        spinner_from_area.setAdapter(areaAdapter);
        spinner_from_area.setEnabled(false);


        List<String> mAreas = getAllFromArea();
        ArrayAdapter areaAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mAreas);
        non_stay_to_area.setAdapter(areaAdapter1);

        non_stay_to_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select" placeholder. Its lookup does not count as a choice,
                // because submit checks the position, not mStayAreaToId.
                String query = "SELECT AreaID FROM tbl_areaalist where AreaName =" + sqlLiteral(adapterView.getItemAtPosition(i));
                mStayAreaToId = UtilClassForValidations.getId(db, query);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Button btn_submit = non_stay_dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utils.haveInternet(ManagerStockistDCR.this)) {
                    // Index 0 is "Select", so a real area must be picked before submitting.
                    if (non_stay_to_area.getSelectedItemPosition() > 0) {
                        non_stay_dialog.setCancelable(true);
                        non_stay_dialog.dismiss();
                        // Both the non-stay dialog and the stay dialog are closed before
                        // NonStaySubmit starts.
                        stay_dialog.dismiss();

                        new NonStaySubmit().execute();

                    } else {
                        Toast.makeText(ManagerStockistDCR.this, "Please select area", Toast.LENGTH_LONG).show();
                    }

                } else {
                    mSweetAlertDialog.dismiss();
                    new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Internet Not available!")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }


            }
        });

        Button btn_cancel = non_stay_dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                non_stay_dialog.dismiss();
            }
        });
        non_stay_dialog.show();
    }

    /**
     * Wraps String.valueOf(value) as a quoted SQL literal, doubling embedded quotes, so O'Neil
     * becomes 'O''Neil'. A null argument becomes the text 'null', not SQL NULL, so it matches only
     * a row whose value is that word.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns the position in selected_chemist of the stockist's name, ignoring case. The search
     * starts at 1, so index 0 is never matched, and 0 is returned when nothing matches. If the
     * query yields several rows, the last name read is used. selected_chemist must be non-null
     * here.
     */
    private int calltosetEditClickChemistStockist(String chemistID) {
        int select_pos = 0;
        String chemist_name = "";
        String query = "SELECT StockistName FROM tbl_MgrStockList WHERE StockistID=" + sqlLiteral(chemistID);
        Cursor areacursor = MargApp.getInstance().getDataBase().getAll(query);
        if (areacursor.moveToFirst()) {
            do {
                chemist_name = areacursor.getString(0);
            } while (areacursor.moveToNext());
        }
        areacursor.close();

        for (int i = 1; i < selected_chemist.size(); i++) {
            if (selected_chemist.get(i).equalsIgnoreCase(chemist_name)) {
                select_pos = i;
                break;
            }
        }
        return select_pos;
    }

    /**
     * Appends to ids without clearing it first, so repeated calls accumulate ids. The preference
     * "areaID" stores List.toString() form, e.g. "[4, 9]". When no approved TP row exists for the
     * date, only a toast is shown and the preference keeps its old value.
     */
    private void CalltoLoadAreaIds(String date) {
        try {
            String areaQuery = "SELECT DISTINCT Date,AreaID FROM tbl_ManagerTPList where Status='1' AND Date =" + sqlLiteral(date) + " AND ASMID=" + sqlLiteral(managerID);
            Cursor areacursor = MargApp.getInstance().getDataBase().getAll(areaQuery);
            if (areacursor.moveToFirst()) {
                do {
                    ids.add(areacursor.getString(1));
                } while (areacursor.moveToNext());
            }
            areacursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (ids.size() > 0) {
                MargApp.getInstance().savePreferences("areaID", ids.toString());

            } else {
                Toast.makeText(getApplicationContext(), "TP is not available for this date !!!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds area names for a spinner, with "Select" always at index 0. Position 0 of sp_mrname
     * means no MR is chosen, so every hierarchy row's areas are used.
     */
    public List<String> getAllFromArea() {
        List<String> list = new ArrayList<String>();
        list.add("Select");

        String name = sp_mrname.getSelectedItem().toString();
        String query = "";
        String area_id = "";
        Cursor cursor_area;

        if (sp_mrname.getSelectedItemPosition() != 0) {
            query = "Select  AreaID from tbl_hirarchy Where Name= " + sqlLiteral(name);
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);
        } else {
            query = "Select  AreaID from tbl_hirarchy";
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);
        }
        if (cursor_area.moveToFirst()) {
            do {
                if (area_id.equalsIgnoreCase("")) {
                    area_id = cursor_area.getString(0);
                } else {
                    area_id = area_id + "," + cursor_area.getString(0);
                }
            } while (cursor_area.moveToNext());
        }
        cursor_area.close();

        // Each hierarchy AreaID may itself be a comma list, so the joined string is split again.
        // For example, rows "1,2" and "3" give "1,2,3" and then IN('1','2','3'). With no rows, the
        // split yields one empty element, so the IN list is never empty and the statement stays
        // valid SQL.
        String ids[] = area_id.split(",");

        // Quote each area id for use in an IN (...) clause
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String str : ids) {
            if (first)
                first = false;
            else
                sb.append(",");

            sb.append(sqlLiteral(str));
        }

        String ddd = sb.toString();

        if (sp_mrname.getSelectedItemPosition() != 0) {
            query = "SELECT distinct AreaID,AreaName FROM tbl_areaalist Where AreaID IN(" + ddd + ") ";
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);
        } else {
            // Merges manager areas and general areas. GROUP BY AreaID keeps one row per id when
            // both tables hold it.
            query = " select  t.AreaID,t.AreaName" +
                    "    from (" +
                    "SELECT distinct AreaID,AreaName FROM tbl_managerArealist Where AreaID IN(" + ddd + ") " +
                    "union " +
                    "SELECT distinct AreaID,AreaName FROM tbl_areaalist where AreaID IN(" + ddd + ")" +
                    ")  t group by t.AreaID";
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);

        }
        if (cursor_area.moveToFirst() && cursor_area.getCount() != 0) {
            do {
                list.add(cursor_area.getString(1));
            } while (cursor_area.moveToNext());
        }
        cursor_area.close();

        return list;

    }

    /**
     * Rebuilds the to-area names and the parallel lebel_ids list, and also clears ids. Which areas
     * are listed depends on selectall_MR and mEditSelected: the sls entries, every area in edit
     * mode, or the selected MR's areas.
     */
    public List<String> getToAreaValue() {
        List<String> list = new ArrayList<String>();
        list.clear();
        lebel_ids.clear();
        ids.clear();
        if (!selectall_MR.isChecked() && !mEditSelected) {
            try {
                for (int i = 0; i < sls.size(); i++) {
                    String areaQuery = "SELECT AreaID,AreaName FROM tbl_areaalist where AreaID =" + sqlLiteral(sls.get(i)) + " ORDER BY AreaName COLLATE NOCASE ASC ";
                    Cursor areacursor = MargApp.getInstance().getDataBase().getAll(areaQuery);
                    if (areacursor.moveToFirst()) {
                        do {
                            list.add(areacursor.getString(1));
                            lebel_ids.add(areacursor.getString(0));

                        } while (areacursor.moveToNext());
                    }
                    areacursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!selectall_MR.isChecked() && mEditSelected) {
            Cursor areacursor;
            areacursor = MargApp.getInstance().getDataBase().getAll("SELECT AreaID,AreaName FROM tbl_areaalist ORDER BY AreaName COLLATE NOCASE ASC");
            if (areacursor.moveToFirst()) {
                do {
                    lebel_ids.add(areacursor.getString(0));
                    list.add(areacursor.getString(1));

                } while (areacursor.moveToNext());
            }
            areacursor.close();

        } else {
            Cursor areacursor;
            String query = "SELECT UserID,AreaId FROM tbl_hirarchy where Name =" + sqlLiteral(sp_mrname.getSelectedItem().toString());
            areacursor = MargApp.getInstance().getDataBase().getAll(query);
            String toAreaIds = "";
            if (areacursor.moveToFirst()) {
                toAreaIds = areacursor.getString(1);
            }
            areacursor.close();


            // Without area ids for the selected MR, every area is listed
            areacursor = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName,AreaID FROM tbl_areaalist");
            if (areacursor.moveToFirst()) {
                do {
                    if (toAreaIds.isEmpty()) {
                        list.add(areacursor.getString(0));
                        lebel_ids.add(areacursor.getString(1));
                    } else if (toAreaIds.contains(areacursor.getString(1))) {
                        list.add(areacursor.getString(0));
                        lebel_ids.add(areacursor.getString(1));
                    }


                } while (areacursor.moveToNext());
            }
            areacursor.close();
        }


        dataArrayList.clear();
        for (int i = 0; i < list.size(); i++) {
            Data data = new Data(list.get(i), lebel_ids.get(i));
            dataArrayList.add(data);
        }
        // Sorts the label/id pairs together so list and lebel_ids stay index-aligned.
        // String.compareTo is case-sensitive, so uppercase names come before lowercase ones, which
        // replaces the NOCASE order from the SQL.
        Collections.sort(dataArrayList, new Comparator<Data>() {
            @Override
            public int compare(Data data, Data t1) {
                return data.getLebel().compareTo(t1.getLebel());
            }
        });
        list.clear();
        lebel_ids.clear();
        for (int i = 0; i < dataArrayList.size(); i++) {
            list.add(dataArrayList.get(i).getLebel());
            lebel_ids.add(dataArrayList.get(i).getLebel_id());
        }

        // The placeholder is inserted only after sorting so it always sits at index 0, with an
        // empty id at the same index in lebel_ids.
        list.add(0, "Select");
        lebel_ids.add(0, "");


        return list;
    }


    @Override
    public void onItemCLick(final int position) {
        try {
            if (submitArrayChemist.get(position).get_status().toString().equalsIgnoreCase("0")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("Please select your option.");
                builder1.setCancelable(false);

                builder1.setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                builder1.setNeutralButton("Edit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // This must be set before getAllFromArea and the later area
                                // lookups, because getToAreaValue picks its edit branch from this
                                // flag.
                                mEditSelected = true;

                                Drawable img1 = getApplicationContext().getResources().getDrawable(R.drawable.activetabbottom);
                                Drawable img2 = getApplicationContext().getResources().getDrawable(R.drawable.deactivebottom);
                                btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img1);
                                btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, img2);
                                image.setBackgroundResource(0);
                                image.setBackgroundResource(R.drawable.divider);
                                scrollView.setVisibility(View.VISIBLE);

                                btn_submit_chemist.setVisibility(View.VISIBLE);
                                lvDoctorStatus.setVisibility(View.GONE);


                                String date = submitArrayChemist.get(position).get_DCRDate();
                                strCalDate = date;
                                mEditSelectedDate = strCalDate;

                                String _fromAreaId = submitArrayChemist.get(position).get_fromAreaID();

                                try {
                                    mUserReason = submitArrayChemist.get(position).get_GeofencingRemark();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                to_area_id = submitArrayChemist.get(position).get_toAreaID();
                                String mCheckDoctor_id = submitArrayChemist.get(position).get_mrId();
                                chemist_stcokistId = submitArrayChemist.get(position).get_chemistId();
                                mLocalId = submitArrayChemist.get(position).get_id();


                                ch_et_date.setText(date);

                                // The MR spinner is filled and positioned before the area lists
                                // are built, since getAllFromArea reads the selected MR.
                                if (!mCheckDoctor_id.equalsIgnoreCase("")) {
                                    selectall_MR.setChecked(true);
                                    getAllMRs();
                                    calltosetEditMR(mCheckDoctor_id);
                                } else {
                                    selectall_MR.setChecked(false);
                                    sp_mrname.setSelection(0);
                                }

                                List<String> from_area_field_values = getAllFromArea();
                                ArrayAdapter<String> from_Area_data_adapter = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, from_area_field_values);
                                sp_fromarea.setAdapter(from_Area_data_adapter);
                                calltosetEditFromArea(from_area_field_values, _fromAreaId);


                                // The to-area spinner is filled from the same source as the
                                // from-area spinner.
                                List<String> from_area_field_values1 = getAllFromArea();
                                ArrayAdapter<String> from_Area_data_adapter1 = new ArrayAdapter<String>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, from_area_field_values1);
                                sp_toarea.setAdapter(from_Area_data_adapter1);
                                sp_toarea.setSelection(calltosetEditToArea(from_area_field_values1, to_area_id));

                                // Date, areas, stockist and MR are locked while editing, so the
                                // record keeps the values it was saved with.
                                rlCal.setEnabled(false);
                                sp_fromarea.setEnabled(false);
                                sp_toarea.setEnabled(false);
                                sp_chemist.setEnabled(false);
                                sp_mrname.setEnabled(false);
                                selectall_MR.setEnabled(false);

                            }
                        });
                builder1.setNegativeButton(
                        "Submit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Utils.haveInternet(ManagerStockistDCR.this)) {
                                    mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                    mSweetAlertDialog.setTitleText("Submitting wait..");
                                    mSweetAlertDialog.setCancelable(true);
                                    mSweetAlertDialog.show();
                                    // The row position is passed as text to getServerDateTime.
                                    new getServerDateTime(Integer.toString(position)).execute();

                                } else {
                                    new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("Internet is not available")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                }
                                            })
                                            .show();
                                }

                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            } else if (submitArrayChemist.get(position).get_IsPOBEntryDetails().equalsIgnoreCase("1")) {
                new getPobDetailsList().execute(position);
            } else {
                Toast.makeText(this, "Already submitted !!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects in sp_fromarea the entry whose name matches the area id, ignoring case. It falls
     * back to 0, the "Select" slot, when no name matches.
     */
    private void calltosetEditFromArea(List<String> area_list, String find_value) {
        int select_pos = 0;
        String area_name = "";
        String query = "SELECT  AreaName FROM tbl_areaalist WHERE AreaID=" + sqlLiteral(find_value);
        Cursor areacursor = MargApp.getInstance().getDataBase().getAll(query);
        if (areacursor.moveToFirst()) {
            do {
                area_name = areacursor.getString(0);
            } while (areacursor.moveToNext());
        }
        areacursor.close();

        for (int i = 0; i < area_list.size(); i++) {
            if (area_list.get(i).equalsIgnoreCase(area_name)) {
                select_pos = i;
                break;
            }
        }
        sp_fromarea.setSelection(select_pos);
    }


    /**
     * Same lookup as calltosetEditFromArea, but returns the position instead of applying it.
     */
    private int calltosetEditToArea(List<String> area_list, String find_value) {
        int select_pos = 0;
        String area_name = "";
        String query = "SELECT  AreaName FROM tbl_areaalist WHERE AreaID=" + sqlLiteral(find_value);
        Cursor areacursor = MargApp.getInstance().getDataBase().getAll(query);
        if (areacursor.moveToFirst()) {
            do {
                area_name = areacursor.getString(0);
            } while (areacursor.moveToNext());
        }
        areacursor.close();

        for (int i = 0; i < area_list.size(); i++) {
            if (area_list.get(i).equalsIgnoreCase(area_name)) {
                select_pos = i;
                break;
            }
        }
        return select_pos;
    }

    /**
     * Fills chemistArray and returns stockist names from a web service for toAreaID. The user id
     * sent is the chosen MR's id when that MR covers toAreaID, and managerID otherwise.
     */
    public List<String> getChemist() throws JSONException {
        List<String> list = new ArrayList<String>();
        list.add("Select");

        chemistArray.clear();
        DoctorField f = new DoctorField();
        f.setDName("Select");
        chemistArray.add(f);

        String managersId = "";
        Cursor cursor_area;
        if (sp_mrname.getSelectedItemPosition() > 0) {
            // Without wildcards, SQLite LIKE acts as an ASCII case-insensitive equality on Name.
            String query = "Select UserID, AreaId from tbl_hirarchy WHERE Name LIKE " + sqlLiteral(sp_mrname.getSelectedItem());
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);
        } else {
            // The % wrapping makes this a substring match on the raw AreaId text.
            String query = "Select UserID, AreaId from tbl_hirarchy WHERE AreaId LIKE " + sqlLiteral("%" + toAreaID + "%");
            cursor_area = MargApp.getInstance().getDataBase().getAll(query);
        }

        managersId = managerID;

        // The loop runs only when an MR is chosen. It takes the first hierarchy row whose
        // comma-separated AreaId list contains toAreaID as a whole element. With no match, or with
        // no MR chosen, managersId stays managerID.
        if (cursor_area.moveToFirst() && sp_mrname.getSelectedItemPosition() > 0) {
            do {
                if (Arrays.asList(cursor_area.getString(1).split(",")).contains(toAreaID)) {
                    managersId = cursor_area.getString(0);
                    break;
                }
            } while (cursor_area.moveToNext());
        }
        cursor_area.close();


        CombineDataSet combinedata = WebServices.getDoctorChemistStockistBasedUserId(managersId, toAreaID, cmpID, "3");

        // The list is filled only for a "Success" status in any case. Otherwise only the "Select"
        // placeholder is returned.
        if (combinedata.getStatus() != null && combinedata
                .getStatus().equalsIgnoreCase("Success")) {

            for (int i = 0; i < combinedata.getJsonArray().length(); i++) {
                JSONObject obj = combinedata.getJsonArray().getJSONObject(i);
                DoctorField f1 = new DoctorField();
                f1.setDName(obj.optString("StockistName"));
                f1.setDAddress(obj.optString("Address"));
                // getString throws JSONException when StockistID, AreaID, Lat or Lng is missing,
                // which aborts the whole list. Name and address fall back to empty text through
                // optString.
                f1.setDoctorID(obj.getString("StockistID"));
                f1.setAreaID(obj.getString("AreaID"));
                f1.setLatitude(obj.getString("Lat"));
                f1.setLongitude(obj.getString("Lng"));

                // list and chemistArray grow in step, both with "Select" at index 0, so a spinner
                // position indexes chemistArray directly.
                list.add(f1.getDName());
                chemistArray.add(f1);
            }
        }

        return list;
    }

    /**
     * Pairs an area name with its id, so sorting by name keeps each id with its name.
     */
    private class Data {
        private String lebel, lebel_id;

        public Data(String lebel, String lebel_id) {
            this.lebel = lebel;
            this.lebel_id = lebel_id;
        }

        public String getLebel() {
            return lebel;
        }

        public void setLebel(String lebel) {
            this.lebel = lebel;
        }

        public String getLebel_id() {
            return lebel_id;
        }

        public void setLebel_id(String lebel_id) {
            this.lebel_id = lebel_id;
        }

    }


}
