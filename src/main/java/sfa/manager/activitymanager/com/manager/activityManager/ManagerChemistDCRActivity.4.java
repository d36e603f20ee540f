package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
 * This screen enters a chemist DCR and lists pending local entries together with server entries.
 * The static lists outlive the activity instance and are read back on every onResume.
 */
public class ManagerChemistDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {

    Spinner sp_mrname, sp_fromarea, sp_toarea, sp_chemist;
    ScrollView scrollView;
    EditText et_value;
    RadioButton ch_mrp, ch_ptr, ch_pts, ch_ptss, ch_direct;
    CheckBox ckh_edetailing;
    String managerID, fromWhere;
    TextView ch_et_date, GSGiftSampleCount, GSDistributeProductCount;

    boolean mEditSelected;
    int mrp_count,totalProductAmount;
    double totalQuantityAmount;
    String strCalDate = "", areaID = "", fromAreaID;
    String toAreaID;
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<>();
    List<String> sls = new ArrayList<>();
    TextView mrpCount, ptsCount, ptrCount, ptssCount, directCount;
    private CheckBox selectall_MR;
    private boolean flag = false;
    String dd = "";
    private LinearLayout lt_credit;
    ArrayList<ManagerSubmitChemistModel> submitArrayChemist = new ArrayList<>();
    private TextView tvTotalAmount;
    int count = 0;int dpcount = 0;String mEditSelectedDate="";String mAreaDistance="";String mFareCode="";
    private boolean defaultCalendar = false;


    private void showChemistDCR() {
        try {
            submitArrayChemist.clear();
            // The getString indices below follow this column order, from 0 to 31. Adding or
            // reordering columns means renumbering every read. The LEFT JOIN keeps rows with no
            // matching area, and ConvertNull handles their null AreaName.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _CompanyID,_MgrID,_DCRDate,_TrackAddress,_toAreaID,_chemistId,_order,_value,_status,tbl_MgrchemistDcrLocalSync._id,_fromAreaID,_chemistName,_isGiftIssueSampleChecked,_DistributeProductIDArray,_DistributeProductQuantityArray,_GiftProductIDArray,_GiftQuantityArray,_Remark,_IsPOBEntryDetails,_rbtnPOB,_rbtnProduct,_radQtnRate,_rptDirectProductArray, _rptDirectQtyArray, _rptDirectAmountArray,_LumsumProductIDArray,_LumsumAmount,_MRId,_POBCod,_POBCredit,_geofencingRemark, AreaName FROM tbl_MgrchemistDcrLocalSync LEFT JOIN tbl_areaalist ON tbl_MgrchemistDcrLocalSync._ToAreaID=tbl_areaalist.AreaID");

            // An empty result skips the loop, and the list then holds only server rows.
            if (cursor.moveToFirst()) {

                do {

                    String get_Status = Utils.ConvertNull(cursor.getString(8));
                    // Only local rows with status "0" are listed. Server rows added below are
                    // tagged with status "1" and IsPOBEntryDetails "2".
                    if (get_Status.equals("0")) {
                        ManagerSubmitChemistModel mdl = new ManagerSubmitChemistModel();
                        mdl.set_CompanyID(Utils.ConvertNull(cursor.getString(0)));
                        mdl.set_MgrID(Utils.ConvertNull(cursor.getString(1)));
                        mdl.set_DCRDate(Utils.ConvertNull(cursor.getString(2)));
                        mdl.set_TrackAddress(Utils.ConvertNull(cursor.getString(3)));
                        mdl.set_toAreaID(Utils.ConvertNull(cursor.getString(4)));
                        mdl.set_chemistId(Utils.ConvertNull(cursor.getString(5)));
                        mdl.set_order(Utils.ConvertNull(cursor.getString(6)));
                        mdl.set_value(Utils.ConvertNull(cursor.getString(7)));
                        mdl.set_status(Utils.ConvertNull(cursor.getString(8)));
                        mdl.set_id(Utils.ConvertNull(cursor.getString(9)));
                        mdl.set_fromAreaID(Utils.ConvertNull(cursor.getString(10)));
                        mdl.setChemistStockistName(Utils.ConvertNull(cursor.getString(11)));
                        mdl.set_isGiftIssueSampleChecked(Utils.ConvertNull(cursor.getString(12)));
                        mdl.set_DistributeProductIDArray(Utils.ConvertNull(cursor.getString(13)));
                        mdl.set_DistributeProductQuantityArray(Utils.ConvertNull(cursor.getString(14)));
                        mdl.set_GiftProductIDArray(Utils.ConvertNull(cursor.getString(15)));
                        mdl.set_GiftQuantityArray(Utils.ConvertNull(cursor.getString(16)));
                        mdl.setRemark(Utils.ConvertNull(cursor.getString(17)));
                        mdl.set_IsPOBEntryDetails(Utils.ConvertNull(cursor.getString(18)));
                        mdl.set_rbtnPOB(Utils.ConvertNull(cursor.getString(19)));
                        mdl.set_rbtnProduct(Utils.ConvertNull(cursor.getString(20)));
                        mdl.set_radQtnRate(Utils.ConvertNull(cursor.getString(21)));
                        mdl.set_rptDirectProductArray(Utils.ConvertNull(cursor.getString(22)));
                        mdl.set_rptDirectQtyArray(Utils.ConvertNull(cursor.getString(23)));
                        mdl.set_rptDirectAmountArray(Utils.ConvertNull(cursor.getString(24)));
                        mdl.set_LumsumProductIDArray(Utils.ConvertNull(cursor.getString(25)));
                        mdl.set_LumsumAmount(Utils.ConvertNull(cursor.getString(26)));
                        mdl.set_mrId(Utils.ConvertNull(cursor.getString(27)));
                        mdl.set_POBCod(Utils.ConvertNull(cursor.getString(28)));
                        mdl.set_POBCredit(Utils.ConvertNull(cursor.getString(29)));
                        mdl.set_GeofencingRemark(Utils.ConvertNull(cursor.getString(30)));
                        mdl.setToArea(Utils.ConvertNull(cursor.getString(31)));


                        submitArrayChemist.add(mdl);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            CombineDataSet combo = WebServices.loadDCRDetails(managerID, "", "2");
            if (combo != null) {
                if (combo.getStatus().equalsIgnoreCase("Sucess")) {
                    JSONObject joSuccess = combo.getJosnObj();
                    JSONArray jaS = joSuccess.getJSONArray("ChemistStockistDetail");
                    for (int i = 0; i < jaS.length(); i++) {
                        JSONObject c = jaS.getJSONObject(i);
                        // The row filter reads "V_Status" as an int. The sort value is read from
                        // the separate "VStatus" string key.
                        int vStatus = c.optInt("V_Status");
                        if (vStatus == 1) {
                            ManagerSubmitChemistModel mdl1 = new ManagerSubmitChemistModel();

                            int time = UtilClassForValidations.convertToDate(c.optString("Month"));
                            // Day and month are zero-padded to give dd/MM/yyyy. For example, Date
                            // 5 and month number 3 produce "05/03/" followed by the year.
                            String dt = (c.optInt("Date") < 10 ? "0" + c.optInt("Date") : c.optInt("Date")) + "/" + (time < 10 ? "0" + time : time) + "/" + c.optInt("Year");

                            mdl1.set_DCRDate(dt);
                            mdl1.setRemark(c.optString("Remark"));
                            mdl1.set_MgrID(c.optString("Asm_id"));
                            mdl1.setToArea(c.optString("AreaName"));
                            mdl1.setChemistStockistName(c.optString("ChemistName"));
                            mdl1.set_IsPOBEntryDetails("2");
                            mdl1.set_status("1");
                            mdl1.set_vStatus(c.optString("VStatus"));
                            submitArrayChemist.add(mdl1);
                        }
                    }
                }
            }

            // Latest entries first
            if (submitArrayChemist.size() > 1) {
                // The comparator takes o2 before o1, so later timestamps sort first. A value that
                // doesn't parse as "dd-MM-yyyy HH:mm" makes the pair compare as equal. Only the
                // server rows get this value, from VStatus. The formatter is used only inside this
                // one sort call.
                final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
                Collections.sort(submitArrayChemist, (o1, o2) -> {
                    try {
                        return sdf.parse(o2.get_vStatus()).compareTo(sdf.parse(o1.get_vStatus()));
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
        // The MR spinner holds only "Select" until SetDefaultCalendarDate runs at the end of this
        // method.
        if(!defaultCalendar) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("Select");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
            sp_mrname.setAdapter(dataAdapter);
        }
        int sum = 0;
        for (int i = 0; i < ChemistarrayList.size(); i++) {
            try {
                // Blank amounts are stored as a single space. Any other non-numeric value is
                // logged and left out of the sum.
                if (!ChemistarrayList.get(i).getAmt().equals(" ")){
                    sum += Integer.parseInt(ChemistarrayList.get(i).getAmt());
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        if (sum > 0) {
            et_value.setText(String.valueOf(sum));
        }

        double qtySum = 0.0;
        for (int i = 0; i < qtyrateArray1.size(); i++) {
            try {
                if (!qtyrateArray1.get(i).getAmt().equals(" ")){
                    qtySum += Double.parseDouble(qtyrateArray1.get(i).getAmt());
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // When both lists have amounts, this quantity-rate total overwrites the product total set
        // just above.
        if (qtySum > 0.0) {
            et_value.setText(String.valueOf(qtySum));
        }

        if(!mEditSelected) {
            sls.clear();

            strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
            areaID = MargApp.getInstance().getPreferences("areaID", "");
            String check_status = MargApp.getInstance().getPreferences("isAllCheck", "f");
            if (check_status.equalsIgnoreCase("t")) {
                selectall_MR.setChecked(true);
            }

            // The preference is stored in list form, such as "[a, b]". Brackets are stripped, then
            // the items are split on commas and trimmed. An empty areaID still gives one empty
            // item, so sls then holds a single empty string.
            String[] listItems = areaID.replaceAll("\\[", "").replaceAll("\\]", "").split(",");

            Set<String> set = new HashSet<>();

            for (int i = 0; i < listItems.length; i++) {
                set.add(listItems[i].trim());
            }

            // The HashSet removes duplicates but does not keep the stored order, so sls.get(0) is
            // not necessarily the first stored area.
            for (String e : set) {
                sls.add(e);
            }

            ch_et_date.setText(strCalDate);

            String changeCalendarDate = UtilsManager.changeformatforCalendar(strCalDate);
            UtilityManager.readCalendarEvent(ManagerChemistDCRActivity.this);

            // If a calendar event falls on the chosen date, a DCR can't be added. The date is
            // replaced with the "dd/mm/yyyy" placeholder.
            if (UtilityManager.startDates.size() > 0) {

                for (int i = 0; i < UtilityManager.startDates.size(); i++) {

                    if (changeCalendarDate.equalsIgnoreCase(UtilityManager.startDates.get(i).getDate())) {
                        UtilsManager.customDialog(ManagerChemistDCRActivity.this, "Adding DCR is not allowed for this date !!");
                        strCalDate = "dd/mm/yyyy";

                        ch_et_date.setText(strCalDate);
                    }
                }
            }

            // The area spinners are rebuilt only on the first pass or when the date differs from
            // the one loaded last time. flag and dd record that load.
            if ((!flag || !dd.equalsIgnoreCase(strCalDate)) && listItems.length != 0) {
                try {

                    List<String> fromarea = getAllFromArea();
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, fromarea);
                    sp_fromarea.setAdapter(dataAdapter1);
                    calltosetDefaultFromArea(fromarea);

                    if (fromWhere.equalsIgnoreCase("Submit")) {
                        // This needs the "fromAreaPosition" preference to be present. Without it,
                        // parseInt throws and the outer catch skips loading the to-area and
                        // chemist spinners.
                        int fromAreaPosition = Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null));
                        sp_fromarea.setSelection(fromAreaPosition);
                    } else if (sls.size() > 0) {

                        if (!sls.get(0).equalsIgnoreCase("")) {
                            try {
                                new Handler().postDelayed(() -> {
                                }, 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No TP available for this date", Toast.LENGTH_SHORT).show();
                    }
                    try {

                        List<String> toArea = getToAreaValue();
                        if (toArea.size() > 0) {
                            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, toArea);
                            sp_toarea.setAdapter(dataAdapter3);
                            int defaltToArea = calltosetDefaultToArea(toArea);
                            sp_toarea.setSelection(defaltToArea);
                        }

                        List<String> chemist = getChemist();
                        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, chemist);
                        sp_chemist.setAdapter(dataAdapter2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                flag = true;
                dd = strCalDate;
            }
        }

        // These counts are recomputed on every resume and drive onClick. Entries with an empty
        // quantity are not counted.
        count = 0;
        dpcount = 0;
        try {
            for (int i = 0; i < GiftIssueArray.size(); i++) {

                if (!Utils.ConvertNull(GiftIssueArray.get(i).getQty()).equalsIgnoreCase("")) {
                    count++;
                }
            }
            for (int i = 0; i < arrayListrbprod.size(); i++) {

                if (!Utils.ConvertNull(arrayListrbprod.get(i).getQty()).equalsIgnoreCase("")) {
                    dpcount++;
                }
            }
            GSGiftSampleCount.setText(count + "");
            GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            GSDistributeProductCount.setText(dpcount + "");
            GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // The running totals are not zeroed here. Each is cleared only after it is displayed
            // further down, so a total that is not shown carries over into the next resume.
            mrp_count = 0;
            for (int i = 0; i < qtyrateArray1.size(); i++) {
                if (Utils.ConvertNull( qtyrateArray1.get(i).getQty()).equalsIgnoreCase("") == false) {
                    mrp_count++;
                    totalQuantityAmount += Double.parseDouble(Utils.ConvertNull(qtyrateArray1.get(i).getAmt()));
                }
            }
            // Only the first checked rate button shows the count.
            if(ch_mrp.isChecked()) {
                mrpCount.setText(mrp_count+ "");
                mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else if (ch_pts.isChecked()) {
                ptsCount.setText(mrp_count+ "");
                ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else if (ch_ptr.isChecked()) {
                ptrCount.setText(mrp_count+ "");
                ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else if (ch_ptss.isChecked()) {
                ptssCount.setText(mrp_count+ "");
                ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            // mrp_count keeps counting on top of the quantity-rate rows. The direct count
            // therefore includes both lists. Any blank amount must be exactly " " to be skipped.
            for(int i = 0;i< ChemistarrayList.size();i++) {
                String amt = Utils.ConvertNull1(ChemistarrayList.get(i).getAmt());
                if(!amt.equalsIgnoreCase(" ")) {
                    mrp_count++;
                    totalProductAmount += Integer.parseInt(amt);
                }
            }
            if (ch_direct.isChecked()) {
                directCount.setText(mrp_count + "");
                directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // In edit mode the edited date takes over after all the loading above.
        if(mEditSelected){
            strCalDate=mEditSelectedDate;
            ch_et_date.setText(strCalDate);
        }

        // The credit section appears once any priced line exists. Direct mode shows the product
        // total, and the other modes show the quantity total.
        if(mrp_count != 0){
            lt_credit.setVisibility(View.VISIBLE);
            Utils.calltoScroll(scrollView);

            if(ch_direct.isChecked()){
                tvTotalAmount.setText(getString(R.string.total_amount)+totalProductAmount);
                totalProductAmount=0;
            }else {
                tvTotalAmount.setText(getString(R.string.total_amount)+ totalQuantityAmount);
                totalQuantityAmount=0;
            }

        }

        if (!defaultCalendar) {
            SetDefaultCalendarDate defaultCalendarDate = new SetDefaultCalendarDate();
            defaultCalendarDate.execute();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
        final Spinner spinner = (Spinner) parent;
        // Position 0 in each spinner is the "Select" placeholder, so loading runs only for a real
        // choice.
        if (spinner.getId() == R.id.sp_fromarea) {
            if (position > 0) {
                LoadOnItemSelected onItemSelected1 = new LoadOnItemSelected();
                onItemSelected1.execute(R.id.sp_fromarea, position);
            }
        } else if (spinner.getId() == R.id.sp_toarea) {
            if (position > 0) {
                ckh_edetailing.setEnabled(true);
                LoadOnItemSelected onItemSelected2 = new LoadOnItemSelected();
                onItemSelected2.execute(R.id.sp_toarea, position);
            } else {
                ckh_edetailing.setEnabled(false);
                if(!mEditSelected) {
                    refreshDistributeProductEntry();
                    refreshGiftSampleEntry();
                }
                List<String> arr = new ArrayList<String>();
                arr.add("Select");
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ManagerChemistDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, arr);
                dataAdapter.notifyDataSetChanged();
                sp_chemist.setAdapter(dataAdapter);
            }
        } else if (spinner.getId() == R.id.sp_chemist) {
            if (position > 0) {
                LoadOnItemSelected onItemSelected3 = new LoadOnItemSelected();
                onItemSelected3.execute(R.id.sp_chemist, position);
            }
        }else if(spinner.getId() ==  R.id.sp_mrname){
            if (position > 0) {
                LoadOnItemSelected onItemSelected4 = new LoadOnItemSelected();
                onItemSelected4.execute(R.id.sp_mrname, position);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // count and dpcount come from the last onResume. When a count is zero, a toast is shown
        // instead of the list screen.
        if (v.getId() == GSGiftSampleCount.getId()) {
            if(count>0){
                Intent intent = new Intent(this, ManagerChemistDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice","ManagerChemistGiftSample");
                startActivity(intent);
            }else if(count<=0){
                Toast.makeText(getApplicationContext(),"No Gift added !",Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == GSDistributeProductCount.getId()) {
            if(dpcount>0){
                Intent intent = new Intent(this, ManagerChemistDCR_SelectedGiftSampleListActivity.class);
                intent.putExtra("GiftSampleChoice","ManagerChemistDistributeProducts");
                startActivity(intent);
            }else if(dpcount<=0){
                Toast.makeText(getApplicationContext(),"No product added !",Toast.LENGTH_SHORT).show();
            }
        }

    }

    private String calltoShowNonStayDialog(){
        String daType = "";
        try {
            // The IDs are quoted through sqlEscapeString. mAreaDistance and mFareCode are set as
            // side effects before getDA() runs. The method returns "" when no tour row matches.
            Cursor tp = MargApp.getInstance().getDataBase().getSingle("Select daType,distance,fareCode from tbl_Standard_Tour_Program where fromAreaId=" + DatabaseUtils.sqlEscapeString(String.valueOf(fromAreaID)) + " AND toAreaId=" + DatabaseUtils.sqlEscapeString(String.valueOf(toAreaID)));
            if (tp.moveToFirst()) {
                daType = tp.getString(0);
                mAreaDistance = tp.getString(1);
                mFareCode = tp.getString(2);
            }
            tp.close();
            getDA();
        }catch (Exception e){
            e.printStackTrace();
        }
        return daType;
    }


}
