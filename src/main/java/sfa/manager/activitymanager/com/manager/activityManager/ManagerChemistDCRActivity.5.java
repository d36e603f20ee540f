package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.database.DataBase;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

public class ManagerChemistDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {
    /**
     * Static, so these lists are shared by every instance and outlive the activity. The refresh
     * methods reset their quantities.
     */
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    DataBase db;
    String managerID;
    Spinner sp_mrname;
    boolean mEditSelected;
    List<String> ids = new ArrayList<>();
    SweetAlertDialog mSweetAlertDialog;
    String mrID = "";
    List<String> sls = new ArrayList<>();
    private CheckBox rbgiftSample, rbProduct, selectall_MR;
    int count = 0, dpcount = 0;
    TextView GSGiftSampleCount, GSDistributeProductCount;
    Dialog stay_dialog, non_stay_dialog;
    ArrayList<String> lebel_ids = new ArrayList<>();
    ArrayList<Data> dataArrayList = new ArrayList<>();
    List<String> selected_chemist = new ArrayList<>();
    String toAreaID;

    /**
     * Resets the distribute-product selection. The count, the shared selected list and every
     * quantity in arrayListrbprod are cleared together, so the UI count and the data stay in
     * agreement.
     */
    public void refreshDistributeProductEntry() {
        dpcount = 0;
        DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
        GSDistributeProductCount.setText("0");
        // The zero count stays underlined after the reset.
        GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbProduct.setChecked(false);
        for (int i = 0; i < arrayListrbprod.size(); i++) {
            arrayListrbprod.get(i).setQty("");
        }
    }

    /**
     * Resets the gift/sample selection the same way. Count, shared selected list and each quantity
     * in GiftIssueArray are reset together.
     */
    public void refreshGiftSampleEntry() {
        count = 0;
        DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
        GSGiftSampleCount.setText("0");
        GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbgiftSample.setChecked(false);
        for (int j = 0; j < GiftIssueArray.size(); j++) {
            GiftIssueArray.get(j).setQty("");
        }
    }

    /**
     * Holds an area name with its id, so both can be sorted as one unit.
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

    String mDA = "";

    /**
     * sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so O'Brien
     * becomes 'O''Brien'. String.valueOf turns a null into the text "null", so a null id is
     * matched as that literal word.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private void getDA() {
        try {
            // An aggregate without GROUP BY always returns one row. With no matching rows that row
            // holds NULL, so mDA becomes null rather than staying "".
            String query = "select max(daAmount) from tbl_Standard_Tour_Program where daType='1'";
            Cursor cursor = MargApp.getInstance().getDataBase().getSingle(query);

            if (cursor.moveToFirst()) {
                mDA = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    String mStayAreaToId = "";

    public void showStayAlertDialog() {
        stay_dialog = new Dialog(ManagerChemistDCRActivity.this);
        stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stay_dialog.setCancelable(true);
        stay_dialog.setContentView(R.layout.stay_dialog);
        final Button btn_yes = (Button) stay_dialog.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stay_dialog.setCancelable(true);
                stay_dialog.dismiss();
            }
        });
        final Button btn_no = (Button) stay_dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the non-stay dialog on top of the stay dialog without closing it.
                showNonStayAlertDialog();
            }
        });
        stay_dialog.show();
    }

    public void showNonStayAlertDialog() {
        non_stay_dialog = new Dialog(ManagerChemistDCRActivity.this);
        non_stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the Submit or Cancel buttons close this dialog.
        non_stay_dialog.setCancelable(false);
        non_stay_dialog.setContentView(R.layout.non_stay_dialog);
        final Spinner spinner_other_from_area = (Spinner) non_stay_dialog.findViewById(R.id.non_stay_from_area);
        final Spinner spinner_other_to_area = (Spinner) non_stay_dialog.findViewById(R.id.non_stay_to_area);

        // The from-area spinner shows only the name of toAreaID and is disabled, so the from area
        // is fixed.
        String AreaName = "SELECT AreaName FROM tbl_areaalist where AreaID =" + quote(toAreaID);
        String mAreaNameInt = UtilClassForValidations.getId(db, AreaName);
        List<String> a = new ArrayList<String>();
        a.add(mAreaNameInt);
        spinner_other_from_area.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, a));
        spinner_other_from_area.setEnabled(false);
        List<String> allFromArea = getAllFromArea();
        spinner_other_to_area.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, allFromArea));

        spinner_other_to_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The visible name is mapped back to its AreaID, so mStayAreaToId follows the
                // spinner selection.
                String selectedItem = (String) parent.getItemAtPosition(position);
                String AreaId_STR = "SELECT AreaID FROM tbl_areaalist where AreaName =" + quote(selectedItem);
                String mAreaId = UtilClassForValidations.getId(db, AreaId_STR);
                mStayAreaToId = mAreaId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final Button btn_submit = (Button) non_stay_dialog.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.haveInternet(ManagerChemistDCRActivity.this)) {
                    if (spinner_other_to_area.getSelectedItemPosition() > 0) {
                        non_stay_dialog.setCancelable(true);
                        // Both dialogs are closed before the background submit starts. The stay
                        // dialog stays open under this one until here.
                        non_stay_dialog.dismiss();
                        stay_dialog.dismiss();
                        new NonStaySubmit().execute();
                    } else {
                        Toast.makeText(ManagerChemistDCRActivity.this, "Please select area", Toast.LENGTH_LONG).show();
                    }
                } else {
                    mSweetAlertDialog.dismiss();
                    new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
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
        final Button btn_cancel = (Button) non_stay_dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                non_stay_dialog.dismiss();
            }
        });
        non_stay_dialog.show();
    }

    private int calltosetEditClickChemistStockist(String ChemistID) {

        String query = "SELECT ChemistName FROM tbl_MgrChemistList WHERE ChemistID=" + quote(ChemistID);
        Cursor mCursor = MargApp.getInstance().getDataBase().getAll(query);

        String names = "";
        if (mCursor.moveToFirst()) {
            do {
                // If several rows share this ChemistID, the last row's name is the one matched.
                names = mCursor.getString(0);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        int selectedNamesPosition = 0;
        // Index 0 of selected_chemist is skipped as the placeholder. Position 0 is returned when
        // the name is not found.
        for (int i = 1; i < selected_chemist.size(); i++) {

            if (selected_chemist.get(i).equalsIgnoreCase(names)) {
                selectedNamesPosition = i;
                break;
            }
        }

        return selectedNamesPosition;

    }


    private void CalltoLoadAreaIds(String date) {

        try {
            // Rows are appended to ids without clearing it first, so repeated calls accumulate
            // area ids.
            String query = "SELECT DISTINCT Date,AreaID FROM tbl_ManagerTPList where Status='1' AND Date =" + quote(date) + " AND ASMID=" + quote(managerID);
            Cursor mCursor = MargApp.getInstance().getDataBase().getAll(query);
            if (mCursor.moveToFirst()) {
                do {
                    ids.add(mCursor.getString(1));
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (ids.size() > 0) {
                // Saved in List.toString form, e.g. "[12, 15]".
                MargApp.getInstance().savePreferences("areaID", ids.toString());
            } else {
                Toast.makeText(getApplicationContext(), "TP is not available for this date !!!", Toast.LENGTH_LONG).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getAllFromArea() {
        List<String> labels = new ArrayList<String>();
        labels.add("Select");
//        Get Area id of Selected MR
        String selected = sp_mrname.getSelectedItem().toString();
        Cursor mAreaCusor = null;

        // Position 0 of sp_mrname is the placeholder, so every hierarchy area is used instead of
        // one MR's areas.
        if (sp_mrname.getSelectedItemPosition() != 0) {
            mAreaCusor = MargApp.getInstance().getDataBase().getAll("Select  AreaID from tbl_hirarchy Where Name= " + quote(selected));
        } else {
            mAreaCusor = MargApp.getInstance().getDataBase().getAll("Select  AreaID from tbl_hirarchy");
        }
        String selectedAreaID = "";
        if (mAreaCusor.moveToFirst()) {
            do {
                if (selectedAreaID.equalsIgnoreCase("")) {
                    selectedAreaID = mAreaCusor.getString(0);
                } else {
                    selectedAreaID = selectedAreaID + "," + mAreaCusor.getString(0);
                }
            } while (mAreaCusor.moveToNext());
        }
        mAreaCusor.close();
        String mContacatAreaIds = "";
        // With no hierarchy rows, selectedAreaID is "" and split yields one empty element. That
        // gives IN(''), which matches no area, so only "Select" is returned.
        String[] split = selectedAreaID.split(",");
        // Quote each area id for the IN clause
        boolean second = false;
        StringBuilder idQuoted = new StringBuilder();
        for (String s : split) {
            if (second)
                idQuoted.append(",");
            else
                second = true;
            idQuoted.append(quote(s));
        }
        mContacatAreaIds = idQuoted.toString();

        Cursor cursor = null;
        if (sp_mrname.getSelectedItemPosition() != 0) {
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT distinct AreaID,AreaName FROM tbl_areaalist Where AreaID IN(" + mContacatAreaIds + ") ");
        } else {
            // With no MR chosen, areas come from both manager and MR area tables. The union plus
            // group by AreaID keeps one row per area id.
            cursor = MargApp.getInstance().getDataBase().getAll(" select  t.AreaID,t.AreaName    from (SELECT distinct AreaID,AreaName FROM tbl_managerArealist Where AreaID IN(" + mContacatAreaIds + ") union SELECT distinct AreaID,AreaName FROM tbl_areaalist where AreaID IN(" + mContacatAreaIds + "))  t group by t.AreaID");

        }

        if (cursor.moveToFirst() && cursor.getCount() != 0) {
            do {
                String label = cursor.getString(1);
                labels.add(label);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return labels;

    }

    public List<String> getToAreaValue() {
        List<String> labels = new ArrayList<String>();
        // These lists are rebuilt from scratch on every call, so earlier ids never leak into the
        // new spinner order.
        labels.clear();
        lebel_ids.clear();
        ids.clear();
        // The branch depends on the select-all checkbox and edit mode. In edit mode or select-all,
        // every area is listed; otherwise only the ids in sls are.
        if (!selectall_MR.isChecked() && !mEditSelected) {
            try {

                for (int i = 0; i < sls.size(); i++) {
                    String select = "SELECT AreaID,AreaName FROM tbl_areaalist where AreaID =" + quote(sls.get(i)) + " ORDER BY AreaName COLLATE NOCASE ASC ";
                    Cursor category = MargApp.getInstance().getDataBase().getAll(select);
                    if (category.moveToFirst()) {
                        do {
                            String label = category.getString(1);
                            labels.add(label);
                            lebel_ids.add(category.getString(0));
                        } while (category.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (!selectall_MR.isChecked() && mEditSelected) {
            String select = "SELECT AreaID,AreaName FROM tbl_areaalist ORDER BY AreaName COLLATE NOCASE ASC";
            Cursor category = MargApp.getInstance().getDataBase().getAll(select);
            if (category.moveToFirst()) {
                do {
                    lebel_ids.add(category.getString(0));
                    String label = category.getString(1);
                    labels.add(label);
                } while (category.moveToNext());
            }
            category.close();
        } else {
            if (selectall_MR.isChecked()) {
                ArrayList<String> mArea = new ArrayList<>();

                try {
                    for (int i = 0; i < sls.size(); i++) {
                        String select_2 = "SELECT AreaID,AreaName FROM tbl_areaalist where AreaID =" + quote(sls.get(i)) + " ORDER BY AreaName COLLATE NOCASE ASC ";
                        Cursor category_2 = MargApp.getInstance().getDataBase().getAll(select_2);
                        if (category_2.moveToFirst()) {
                            do {
                                String label = category_2.getString(1);
                                mArea.add(label);
                            } while (category_2.moveToNext());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String select = "SELECT AreaID,AreaName FROM tbl_areaalist ORDER BY AreaName COLLATE NOCASE ASC";
                Cursor category = MargApp.getInstance().getDataBase().getAll(select);
                if (category.moveToFirst()) {
                    do {
                        lebel_ids.add(category.getString(0));
                        String label = category.getString(1);
                        labels.add(label);
                    } while (category.moveToNext());
                }
                category.close();
            } else {
                try {
                    // Area ids of the selected MR's doctors, chemists and stockists
                    List<String> mArea = new ArrayList<>();

                    Cursor cursor_master = MargApp.getInstance().getDataBase().getAll("SELECT AreaID FROM tbl_MgrDoctorList where MRID =" + quote(mrID));
                    if (cursor_master.moveToFirst()) {
                        do {
                            mArea.add(cursor_master.getString(0));
                        } while (cursor_master.moveToNext());
                    }
                    Cursor cursor_master1 = MargApp.getInstance().getDataBase().getAll("SELECT  AreaID FROM tbl_MgrChemistList where MRID =" + quote(mrID));
                    if (cursor_master1.moveToFirst()) {
                        do {
                            mArea.add(cursor_master1.getString(0));
                        } while (cursor_master1.moveToNext());
                    }

                    Cursor cursor_master2 = MargApp.getInstance().getDataBase().getAll("SELECT  AreaID FROM tbl_MgrStockList where MRID =" + quote(mrID));
                    if (cursor_master2.moveToFirst()) {
                        do {
                            mArea.add(cursor_master2.getString(0));
                        } while (cursor_master2.moveToNext());
                    }

                    cursor_master.close();
                    cursor_master1.close();
                    cursor_master2.close();
                    // The same area can appear for a doctor, a chemist and a stockist. The set
                    // drops those repeats, and the later sort restores a stable order.
                    HashSet<String> linkedHashSet = new HashSet<>();
                    linkedHashSet.addAll(mArea);
                    mArea.clear();
                    mArea.addAll(linkedHashSet);
                    for (int i = 0; i < mArea.size(); i++) {
                        String select = "SELECT  AreaName,AreaID FROM tbl_areaalist where AreaID =" + quote(mArea.get(i));

                        Cursor category = MargApp.getInstance().getDataBase().getAll(select);
                        if (category.moveToFirst()) {
                            do {
                                String label = category.getString(0);
                                labels.add(label);
                                lebel_ids.add(category.getString(1));
                            } while (category.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        dataArrayList.clear();

        for (int i = 0; i < labels.size(); i++) {
            // labels and lebel_ids are filled in step, so index i of one belongs to index i of the
            // other. Pairing them in Data keeps that link while sorting.
            Data data = new Data(labels.get(i), lebel_ids.get(i));
            dataArrayList.add(data);
        }
        Collections.sort(dataArrayList, new Comparator<Data>() {
            @Override
            public int compare(Data o1, Data o2) {
                // compareTo is case-sensitive, so this replaces the NOCASE order from the queries:
                // "Zeta" sorts before "alpha".
                return o1.getLebel().compareTo(o2.getLebel());
            }
        });
        labels.clear();
        lebel_ids.clear();
        for (int i = 0; i < dataArrayList.size(); i++) {
            labels.add(dataArrayList.get(i).getLebel());
            lebel_ids.add(dataArrayList.get(i).getLebel_id());
        }

        // Index 0 is always the "Select" placeholder with an empty id. Callers treat position 0 as
        // "nothing chosen", which is why the submit check uses position > 0.
        labels.add(0, "Select");

        lebel_ids.add(0, "");

        return labels;
    }

}
