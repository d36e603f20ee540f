package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.manager.activitymanager.com.manager.model.ManagerSubmitChemistModel;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Manager screen for entering a stockist DCR. It reacts to its own spinners and clicks, to adapter
 * row clicks and to fetched addresses.
 */
public class ManagerStockistDCR extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {
    private CheckBox rbProduct, rbgiftSample;
    private CheckBox selectall_MR;
    // flag is used to access the all functionality of spinner. If it is true then traverse
    // For selection of default from area & to area.
    private boolean flag = false;
    private TextView tvTotalAmount;
    private LinearLayout lt_credit;
    /**
     * These lists are static and shared with other screens. onResume reads them for counts and
     * totals, so their contents outlive this activity instance.
     */
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<>();
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<>();
    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<>();

    RadioButton ch_direct, ch_mrp, ch_ptr, ch_pts, ch_ptss;
    CheckBox ckh_edetailing;
    TextView ch_et_date;
    EditText et_value;
    ScrollView scrollView;
    String fromWhere;
    int mrp_count;
    int count = 0;
    int dpcount = 0;

    /**
     * Calendar date the area spinners were last loaded for. It is compared with strCalDate in
     * onResume.
     */
    String dd = "";
    // this is required to check the selected calendar date

    Dialog stay_dialog;
    boolean mEditSelected;
    String mEditSelectedDate = "";

    String mAreaDistance = "";
    String mFareCode = "";
    String mDA = "";
    Spinner sp_chemist;
    String fromAreaID, toAreaID, areaID="";

    private boolean defaultCalendar = false;


    /**
     * Builds submitArrayChemist from local rows with status "0" and online rows with V_Status 0.
     * The list is cleared first so repeated calls do not duplicate entries. Any exception stops
     * the rest of the build and leaves a partial list.
     */
    private void showChemistDCR() {
        try {
            submitArrayChemist.clear();
            // local synced data
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _CompanyID,_MgrID,_DCRDate,_TrackAddress,_toAreaID,_chemistId,_order,_value,_status,tbl_MgrstockistDcrLocalSync1._id,_fromAreaID,_chemistName,_isGiftIssueSampleChecked,_DistributeProductIDArray,_DistributeProductQuantityArray,_GiftProductIDArray,_GiftQuantityArray,_Remark,_IsPOBEntryDetails,_rbtnPOB,_rbtnProduct,_radQtnRate," +
                    "_rptDirectProductArray, _rptDirectQtyArray, _rptDirectAmountArray,_LumsumProductIDArray,_LumsumAmount,_MRId,_POBCod,_POBCredit,_geofencingRemark, AreaName FROM tbl_MgrstockistDcrLocalSync1 LEFT JOIN tbl_areaalist ON tbl_MgrstockistDcrLocalSync1._ToAreaID=tbl_areaalist.AreaID");
            if(cursor.moveToFirst()) {
                do {
                    // Column indexes follow the SELECT column order. Changing that list shifts
                    // every getString index below.
                    String status = Utils.ConvertNull(cursor.getString(8));

                    // Only entries with status 0
                    if(status.equals("0")){

                        ManagerSubmitChemistModel modelSubmit = new ManagerSubmitChemistModel();
                        modelSubmit.set_CompanyID(Utils.ConvertNull(cursor.getString(0)));
                        modelSubmit.set_MgrID(Utils.ConvertNull(cursor.getString(1)));
                        modelSubmit.set_DCRDate(Utils.ConvertNull(cursor.getString(2)));
                        modelSubmit.set_TrackAddress(Utils.ConvertNull(cursor.getString(3)));
                        modelSubmit.set_toAreaID(Utils.ConvertNull(cursor.getString(4)));
                        modelSubmit.set_chemistId(Utils.ConvertNull(cursor.getString(5)));
                        modelSubmit.set_order(Utils.ConvertNull(cursor.getString(6)));
                        modelSubmit.set_value(Utils.ConvertNull(cursor.getString(7)));
                        modelSubmit.set_status(Utils.ConvertNull(cursor.getString(8)));
                        modelSubmit.set_id(Utils.ConvertNull(cursor.getString(9)));


                        modelSubmit.set_fromAreaID(Utils.ConvertNull(cursor.getString(10)));
                        modelSubmit.setChemistStockistName(Utils.ConvertNull(cursor.getString(11)));
                        // Gift & Sample
                        modelSubmit.set_isGiftIssueSampleChecked(Utils.ConvertNull(cursor.getString(12)));
                        modelSubmit.set_DistributeProductIDArray(Utils.ConvertNull(cursor.getString(13)));
                        modelSubmit.set_DistributeProductQuantityArray(Utils.ConvertNull(cursor.getString(14)));

                        modelSubmit.set_GiftProductIDArray(Utils.ConvertNull(cursor.getString(15)));
                        modelSubmit.set_GiftQuantityArray(Utils.ConvertNull(cursor.getString(16)));

                        // Remark
                        modelSubmit.setRemark(Utils.ConvertNull(cursor.getString(17)));
                        // POB
                        modelSubmit.set_IsPOBEntryDetails(Utils.ConvertNull(cursor.getString(18)));
                        modelSubmit.set_rbtnPOB(Utils.ConvertNull(cursor.getString(19)));
                        modelSubmit.set_rbtnProduct(Utils.ConvertNull(cursor.getString(20)));
                        modelSubmit.set_radQtnRate(Utils.ConvertNull(cursor.getString(21)));
                        modelSubmit.set_rptDirectProductArray(Utils.ConvertNull(cursor.getString(22)));
                        modelSubmit.set_rptDirectQtyArray(Utils.ConvertNull(cursor.getString(23)));
                        modelSubmit.set_rptDirectAmountArray(Utils.ConvertNull(cursor.getString(24)));
                        modelSubmit.set_LumsumProductIDArray(Utils.ConvertNull(cursor.getString(25)));
                        modelSubmit.set_LumsumAmount(Utils.ConvertNull(cursor.getString(26)));
                        modelSubmit.set_mrId(Utils.ConvertNull(cursor.getString(27)));
                        modelSubmit.set_POBCod(Utils.ConvertNull(cursor.getString(28)));
                        modelSubmit.set_POBCredit(Utils.ConvertNull(cursor.getString(29)));
                        modelSubmit.set_GeofencingRemark(Utils.ConvertNull(cursor.getString(30)));

                        modelSubmit.set_GeofencingRemark(Utils.ConvertNull(cursor.getString(31)));

                        submitArrayChemist.add(modelSubmit);
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();

            // Online synced data
            CombineDataSet combineDataSet = WebServices.loadDCRDetails(managerID, "", "2");
            // Online rows are added only when the data set is non-null and its status equals
            // "Sucess", ignoring case.
            if (combineDataSet != null && combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                JSONArray chemistDetailArray = combineDataSet.getJosnObj().getJSONArray("ChemistStockistDetail");
                for (int i = 0; i < chemistDetailArray.length(); i++) {
                    JSONObject obj = chemistDetailArray.getJSONObject(i);
                    // optInt gives 0 when V_Status is missing, so such rows are treated as status
                    // 0 and included.
                    int v_status=obj.optInt("V_Status");
                    if(v_status==0) {
                        ManagerSubmitChemistModel modelSubmit = new ManagerSubmitChemistModel();
                        int month = UtilClassForValidations.convertToDate(obj.optString("Month"));
                        // Day and month are zero-padded to two digits but the year is not. For
                        // example, Date 5 and month 3 give "05/03/" followed by the year.
                        modelSubmit.set_DCRDate((obj.optInt("Date") < 10 ? "0" + obj.optInt("Date") : obj.optInt("Date")) + "/" + (month < 10 ? "0" + month : month) + "/" + obj.optInt("Year"));

                        modelSubmit.setRemark(obj.optString("Remark"));
                        modelSubmit.set_MgrID(obj.optString("Asm_id"));
                        modelSubmit.setToArea(obj.optString("AreaName"));
                        modelSubmit.setChemistStockistName(obj.optString("ChemistName"));
                        // Online rows are marked status "1" and IsPOBEntryDetails "2", which sets
                        // them apart from the local rows, which carry status "0".
                        modelSubmit.set_IsPOBEntryDetails("2");
                        modelSubmit.set_status("1");
                        modelSubmit.set_vStatus(obj.optString("VStatus"));
                        submitArrayChemist.add(modelSubmit);
                    }
                }
            }
            // Sorts newest first by vStatus read as "dd-MM-yyyy HH:mm". Any pair that fails to
            // parse compares as equal. Sorting is skipped for zero or one entry.
            if(submitArrayChemist.size()>1){
                // SimpleDateFormat is created per call because the comparator reuses a single
                // instance.
                final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
                Collections.sort(submitArrayChemist, (a1, a2) -> {
                    try {
                        return format.parse(a2.get_vStatus()).compareTo(format.parse(a1.get_vStatus()));
                    } catch (ParseException e) {
                        return 0;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until defaultCalendar is set, the MR spinner is reset to a single "Select" entry and the
        // default date task runs again.
        if (!defaultCalendar) {
            sp_mrname = findViewById(R.id.sp_mrname);
            List<String> mrsList = new ArrayList<>();
            mrsList.add("Select");
            ArrayAdapter<String> mrs = new ArrayAdapter<>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, mrsList);
            sp_mrname.setAdapter(mrs);
            sp_mrname.setOnItemSelectedListener(this);
        }

        // Amounts are summed as whole numbers. A single space counts as no amount, and an amount
        // that fails to parse is skipped by the catch. For example, "120", "80" and " " give 200.
        int total = 0;
        for (int i = 0; i < ChemistarrayList.size(); i++) {
            try {
                String strprod_amount = ChemistarrayList.get(i).getAmt();

                if (!strprod_amount.equals(" ")) {
                    total = total + Integer.parseInt(ChemistarrayList.get(i).getAmt());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shown only when positive. A positive quantity-rate total below overwrites it.
        if (total > 0) {
            et_value.setText(String.valueOf(total));
        }
        // Summed as decimals. For example, "12.5" and "7.5" give 20.0, which is shown as "20.0".
        double total11 = 0;
        for (int i = 0; i < qtyrateArray1.size(); i++) {
            try {
                String strprod_amount = qtyrateArray1.get(i).getAmt();

                if (!strprod_amount.equals(" ")) {
                    total11 = total11 + Double.parseDouble(qtyrateArray1.get(i).getAmt());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (total11 > 0) {
            et_value.setText(String.valueOf(total11));
        }

        // sls is rebuilt from the saved areaID on every resume.
        sls.clear();

        strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
        areaID = MargApp.getInstance().getPreferences("areaID", "");
        String selectedMR=MargApp.getInstance().getPreferences("isAllCheck","f");
        if(selectedMR.equalsIgnoreCase("t")){
            selectall_MR.setChecked(true);
        }
        // An empty preference still splits into one empty entry, so sls then holds a single "".
        // The HashSet drops repeats but keeps no order, so sls.get(0) can be any area. For
        // example, "[a, b, a]" becomes the two entries a and b.
        String[] arr = areaID.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
        Set<String> unique = new HashSet<String>();
        for (int i = 0; i < arr.length; i++) {
            unique.add(arr[i].trim());
        }

        for (String s : unique) {
            sls.add(s);
        }

        ch_et_date.setText(strCalDate);

        // this it to verify when login or change site to check the diary for start and end date
        String date = UtilsManager.changeformatforCalendar(strCalDate);
        UtilityManager.readCalendarEvent(this);
        boolean doContinue = false;
        if (UtilityManager.startDates.size() > 0) {
            for (int i = 0; i < UtilityManager.startDates.size(); i++) {
                String yr = UtilityManager.startDates.get(i).getDate();
                // doContinue is reset for every calendar entry. The date is blanked inside the
                // loop as soon as a match is found, so a later non-matching entry does not bring
                // the date back.
                if (date.equalsIgnoreCase(yr)) {
                    UtilsManager.customDialog(ManagerStockistDCR.this, "Adding DCR is not allowed for this date !!");
                    doContinue = true;
                } else {
                    doContinue = false;
                }
                if (doContinue) {
                    strCalDate = "dd/mm/yyyy";
                    ch_et_date.setText("dd/mm/yyyy");
                }
            }
        }
        // end
        if ((!flag) || (!dd.equalsIgnoreCase(strCalDate))) {
            if (arr.length != 0) {
                try {
                    List<String> fromAreaslist = getAllFromArea();
                    ArrayAdapter<String> fromarea = new ArrayAdapter<>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, fromAreaslist);
                    sp_fromarea.setAdapter(fromarea);

                    calltosetDefaultFromArea(fromAreaslist);
                    // The saved fromAreaPosition must exist here. A missing value makes parseInt
                    // throw, and the outer catch then skips loading the to-area and chemist
                    // spinners.
                    if (fromWhere.equalsIgnoreCase("Submit")) {
                        String fromAreaPosition = MargApp.getInstance().getPreferences("fromAreaPosition", null);
                        sp_fromarea.setSelection(Integer.parseInt(fromAreaPosition));
                    } else {
                        if (sls.size() > 0) {
                            // An empty first area means no TP areas were saved, so nothing is
                            // scheduled.
                            if (!sls.get(0).equalsIgnoreCase("")) {
                                // Initialize Handler
                                try {
                                    Handler handler = new Handler();

                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "No TP available for this date", Toast.LENGTH_SHORT).show();
                        }
                    }

                    try {
                        List<String> toAreaslist = getToAreaValue();
                        // The to-area adapter is replaced only when at least one to-area exists.
                        if (toAreaslist.size() > 0) {
                            ArrayAdapter<String> toarea = new ArrayAdapter<>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, toAreaslist);
                            sp_toarea.setAdapter(toarea);

                            sp_toarea.setSelection(calltosetDefaultToArea(toAreaslist));
                        }
                        List<String> chemists = getChemist();
                        ArrayAdapter<String> Cset = new ArrayAdapter<>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, chemists);
                        sp_chemist.setAdapter(Cset);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // flag and dd are set after the attempt whether or not loading threw. A failed
                // load is not repeated until the date changes.
                flag = true;
                dd = strCalDate;
            }
        }
        // Counts are recomputed from the shared lists each resume. Only rows with a non-empty
        // quantity are counted.
        count = 0;
        dpcount = 0;
        try {
            for (int i = 0; i < GiftIssueArray.size(); i++) {
                String tempQty = GiftIssueArray.get(i).getQty();
                String qtynonnull = Utils.ConvertNull(tempQty);
                if (!qtynonnull.equalsIgnoreCase("")) {
                    count++;
                }
            }
            for (int i = 0; i < arrayListrbprod.size(); i++) {
                String tempQty = arrayListrbprod.get(i).getQty();
                String qtynonnull = Utils.ConvertNull(tempQty);
                if (!qtynonnull.equalsIgnoreCase("")) {
                    dpcount++;
                }
            }

            GSGiftSampleCount.setText("" + count);
            GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            GSDistributeProductCount.setText("" + dpcount);
            GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // mrp_count first counts rate rows that have a quantity. The chemist loop below keeps
        // adding to it, so directCount shows both kinds of rows together.
        mrp_count = 0;
        try {
            for (int i = 0; i < qtyrateArray1.size(); i++) {
                String qtyrateprice = qtyrateArray1.get(i).getQty();

                if (!Utils.ConvertNull(qtyrateprice).equalsIgnoreCase("")) {
                    mrp_count++;
                    // totalQuantityAmount and totalProductAmount are fields that are never cleared
                    // at the start. They are reset to 0 only after being shown below, so sums that
                    // are not shown carry over into the next resume.
                    totalQuantityAmount = (totalQuantityAmount + Double.parseDouble(Utils.ConvertNull(qtyrateArray1.get(i).getAmt())));
                }
            }

            // Only the first checked rate type receives the count.
            if (ch_mrp.isChecked()) {
                mrpCount.setText("" + mrp_count);
                mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else if (ch_pts.isChecked()) {
                ptsCount.setText("" + mrp_count);
                ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else if (ch_ptr.isChecked()) {
                ptrCount.setText("" + mrp_count);
                ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else if (ch_ptss.isChecked()) {
                ptssCount.setText("" + mrp_count);
                ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            for (int i = 0; i < ChemistarrayList.size(); i++) {
                String remove_null_String_from_db = Utils.ConvertNull1(ChemistarrayList.get(i).getAmt());
                if (!remove_null_String_from_db.equalsIgnoreCase(" ")) {
                    mrp_count++;
                    totalProductAmount = (totalProductAmount + Integer.parseInt(remove_null_String_from_db));
                }
            }

            if (ch_direct.isChecked()) {
                directCount.setText("" + mrp_count);
                directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Edit mode replaces the shown date after the spinners were loaded for the calendar date.
        if (mEditSelected) {
            strCalDate = mEditSelectedDate;
            ch_et_date.setText(strCalDate);
        }

        // The credit section is shown and scrolled into view only when at least one row was
        // counted.
        if (mrp_count != 0) {
            lt_credit.setVisibility(View.VISIBLE);
            Utils.calltoScroll(scrollView);

            if (ch_direct.isChecked()) {
                tvTotalAmount.setText(getString(R.string.total_amount) + totalProductAmount);
                totalProductAmount = 0;
            } else {
                tvTotalAmount.setText(getString(R.string.total_amount) + totalQuantityAmount);
                totalQuantityAmount = 0;
            }
        }
        if (!defaultCalendar) {
            new SetDefaultCalendarDate().execute();
        }
    }

    String  strCalDate = "";
    Spinner sp_mrname, sp_fromarea, sp_toarea;

    List<String> sls = new ArrayList<>();

    /**
     * Position 0 is the "Select" placeholder and triggers no load. Other positions are loaded by
     * LoadOnItemSelected using the spinner id and position.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.sp_fromarea) {
            if (position > 0) {
                new LoadOnItemSelected().execute(R.id.sp_fromarea, position);
            }
        } else if (spinner.getId() == R.id.sp_toarea) {
            if (position > 0) {
                ckh_edetailing.setEnabled(true);
                new LoadOnItemSelected().execute(R.id.sp_toarea, position);
            } else {
                ckh_edetailing.setEnabled(false);
                if (!mEditSelected) {
                    refreshDistributeProductEntry();
                    refreshGiftSampleEntry();
                }
                List<String> chemistList = new ArrayList<>();
                chemistList.add("Select");
                ArrayAdapter<String> chemistAdapter = new ArrayAdapter<>(ManagerStockistDCR.this, android.R.layout.simple_spinner_dropdown_item, chemistList);
                chemistAdapter.notifyDataSetChanged();
                sp_chemist.setAdapter(chemistAdapter);
            }
        } else if (spinner.getId() == R.id.sp_chemist) {
            if (position > 0) {
                new LoadOnItemSelected().execute(R.id.sp_chemist, position);
            }
        } else if (spinner.getId() == R.id.sp_mrname && position > 0) {
            new LoadOnItemSelected().execute(R.id.sp_mrname, position);
        }
    }

    /**
     * The list screen opens only when the matching count from onResume or a refresh is above 0.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == GSGiftSampleCount.getId()) {
            if (count > 0) {
                Intent intent = new Intent(ManagerStockistDCR.this, ManagerStockistDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice", "ManagerStockistGiftSample");
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "No Gift added !", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == GSDistributeProductCount.getId()) {
            if (dpcount > 0) {
                Intent intent = new Intent(ManagerStockistDCR.this, ManagerStockistDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice", "ManagerStockistDistributeProducts");
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "No product added !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    String managerID;
    int totalProductAmount;
    double totalQuantityAmount;



    /**
     * Reads daType, distance and fare code for the current from/to pair, taking the first matching
     * row only. When no row matches, it returns "" and leaves mAreaDistance and mFareCode
     * unchanged. mDA is refreshed whenever this query runs without throwing.
     */
    private String calltoShowNonStayDialog() {
        String daType = "";
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getSingle("Select daType,distance,fareCode from tbl_Standard_Tour_Program where fromAreaId='" + fromAreaID + "' AND toAreaId='" + toAreaID + "'");
            if (cursor.moveToFirst()) {
                daType = cursor.getString(0);
                mAreaDistance = cursor.getString(1);
                mFareCode = cursor.getString(2);
            }
            cursor.close();
            getDA();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return daType;
    }

    /**
     * mDA is the largest daAmount among rows with daType '1'. When no such row exists, max yields
     * NULL and mDA becomes null.
     */
    private void getDA() {
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getSingle("select max(daAmount) from tbl_Standard_Tour_Program where daType='1'");
            if (cursor.moveToFirst()) {
                mDA = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears shared selections and blanks every quantity, so the next onResume counts 0
     * distributed products.
     */
    public void refreshDistributeProductEntry() {
        dpcount= 0;
        DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
        GSDistributeProductCount.setText("0");
        GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbProduct.setChecked(false);
        for (int i = 0; i < arrayListrbprod.size(); i++) {
            GiftDistributeProductModel objProductDC = arrayListrbprod.get(i);
            objProductDC.setQty("");
        }
    }

    /**
     * Clears shared selections and blanks every quantity, so the next onResume counts 0 gifts.
     */
    public void refreshGiftSampleEntry() {
        count = 0;
        DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
        GSGiftSampleCount.setText("0");
        GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbgiftSample.setChecked(false);
        for (int i = 0; i < GiftIssueArray.size(); i++) {
            GiftIssueField objProductF = GiftIssueArray.get(i);
            objProductF.setQty("");
        }
    }


    /**
     * The dialog cannot be cancelled until Yes is pressed, and Yes dismisses it. No opens the
     * non-stay dialog and leaves this one showing.
     */
    public void showStayAlertDialog() {
        stay_dialog = new Dialog(this);
        stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stay_dialog.setCancelable(false);
        stay_dialog.setContentView(R.layout.stay_dialog);

        Button yes = stay_dialog.findViewById(R.id.btn_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stay_dialog.setCancelable(true);
                stay_dialog.dismiss();
            }
        });

        Button no = stay_dialog.findViewById(R.id.btn_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNonStayAlertDialog();
            }
        });
        stay_dialog.show();
    }

    TextView mrpCount, ptsCount, ptrCount, ptssCount, directCount, GSDistributeProductCount, GSGiftSampleCount;

}
