package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterForManager2;
import sfa.manager.activitymanager.com.manager.model.ManagerDoctorDCRSubmitModel;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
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

// Screen for entering and listing a manager's doctor DCR.
public class ManagerDoctorDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        SubmitManagerDoctorDCR.IViewHolderClicks, OnFetchedAddressListener {

    /**
     * Holds one flag per item of the list last passed to calltoLoadValuesInSpinner. It is static,
     * so it is shared by every instance of this screen.
     */
    public static boolean[] checkSelected;
    TextView GSGiftSampleCount, GSDistributeProductCount;
    /**
     * These static lists persist across activity instances until they are cleared explicitly.
     */
    public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<GiftIssueField>();
    public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<POBProductWiseQtyRateModel>();
    public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<POBProdWiseChemistrModel>();
    TextView ptrCount, ptsCount, directCount, mrpCount, ptssCount;

    private CheckBox rbProduct, rbgiftSample;

    /**
     * A single toggle shared by every text view wired through calltoLoadValuesInSpinner.
     */
    private boolean expanded  ;
    String fromAreaId = "",managerID="";
    ArrayList<ManagerDoctorDCRSubmitModel> submitArray = new ArrayList<ManagerDoctorDCRSubmitModel>();
    Spinner sp_mr,sp_fromarea,sp_toAreaa;
    RadioButton rbdiv,rgadditional;
    SubmitManagerDoctorDCR adapter;
    int count = 0, dpcount = 0;
    ArrayList<String> label_ids = new ArrayList<>();
    ArrayList<String> allMrIds = new ArrayList<>();
    private PopupWindow pw;
    /**
     * Direct amounts become a single space, while calltoclearQtyRate sets empty strings. A check
     * for an unset value has to accept both.
     */
    private void calltoClearDirect() {
        for (int i = 0; i < ChemistarrayList.size(); i++) {
            ChemistarrayList.get(i).setAmt(" ");
        }
    }

    private void calltoclearQtyRate() {
        for (int i = 0; i < qtyrateArray1.size(); i++) {
            qtyrateArray1.get(i).setAmt("");
            qtyrateArray1.get(i).setQty("");
        }
    }

    /**
     * The lists and counters it touches are static and outlive this activity. Without this reset,
     * a later entry would start with the previous quantities and selection.
     */
    public void refreshDistributeProductEntry(){
        dpcount=0;

        DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
        GSDistributeProductCount.setText("0");
        // OR-ing the flag keeps the existing paint flags while keeping the count underlined.
        GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbProduct.setChecked(false);

        for (int i = 0; i < arrayListrbprod.size(); i++) {
            arrayListrbprod.get(i).setQty("");
        }

    }
    /**
     * Mirrors refreshDistributeProductEntry for gift samples: zeroes the count, clears the shared
     * selection list and blanks every quantity.
     */
    public void refreshGiftSampleEntry(){
        count=0;

        DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
        GSGiftSampleCount.setText("0");
        GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rbgiftSample.setChecked(false);

        for (int i = 0; i < GiftIssueArray.size(); i++) {
            GiftIssueArray.get(i).setQty("");
        }
    }

    /**
     * Resets all five rate-type counters to "0" and keeps each one underlined.
     */
    private void calltosetAllzero() {
        directCount.setText("0");
        mrpCount.setText("0");
        ptsCount.setText("0");
        ptrCount.setText("0");
        ptssCount.setText("0");
        directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void calltoLoadValuesInSpinner(final List<String> psValue, final TextView tv, final RelativeLayout labareaid) {

        // Reallocated to match the new list, so an index from an earlier list must not be reused.
        // The selection counter is reset along with it.
        checkSelected = new boolean[psValue.size()];
        for (int i = 0; i < checkSelected.length; i++) {
            checkSelected[i] = false;
        }


        DropDownListAdapterManager5.selectedCount4 = 0;
        tv.setText(R.string.select_string);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The expanded field toggles between two views. The first click shows every item
                // flagged in checkSelected, each followed by ", " (A and B give "A, B, "). The
                // second click shows the adapter's getSelected4(). The text is replaced on the
                // first click only when at least one item is flagged.
                if (!expanded) {
                    String itemDelimiter = "";
                    String selectedlabareaid = "";

                    for (int i = 0; i < psValue.size(); i++) {

                        if (checkSelected[i]){
                            selectedlabareaid=selectedlabareaid+psValue.get(i);
                            selectedlabareaid = selectedlabareaid + ", ";
                            itemDelimiter = ", ";

                        }

                    }

                    if(itemDelimiter.equalsIgnoreCase(", ")) {
                        tv.setText(selectedlabareaid);
                    }

                    expanded = true;
                } else {
                    tv.setText(DropDownListAdapterManager5.getSelected4());
                    expanded = false;
                }
            }
        });
        labareaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                initiatePopUp(psValue, tv, labareaid);

            }
        });
    }
    private void initiatePopUp(List<String> elementsList, TextView tvMR, RelativeLayout rlMRName) {

        View layout = null;
        ListView lstViewArea = null;

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.pop_up_window,
                (ViewGroup) findViewById(R.id.PopUpView));

        // Each call creates a new window and replaces the pw field. The focusable flag lets the
        // list take touch and key input while it is shown.
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so the window can react to outside touches. The interceptor
        // then dismisses it on ACTION_OUTSIDE and consumes that event.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });
        pw.setContentView(layout);
        pw.showAsDropDown(rlMRName);

        lstViewArea = (ListView) layout.findViewById(R.id.dropDownList);
        lstViewArea.setAdapter(new DropDownListAdapterManager5(ManagerDoctorDCRActivity.this, elementsList, tvMR));

        String selectedData4 = DropDownListAdapterManager5.getSelected4();
        String selectedData5 = DropDownListAdapterManager5.getSelected4();
    }
    @Override
    public void onBackPressed() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this form ?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {


                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    // Before finishing, clears the shared flag, the saved area positions and the
                    // static selection count, so the next open starts without them.
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        UtilityManager.isNotAllowed="0";

                        MargApp.getInstance().savePreferences("fromAreaPosition", "");
                        MargApp.getInstance().savePreferences("toAreaPosition", "");

                        sDialog.dismiss();
                        DropDownListAdapterForManager2.selectedCount2 = 0;
                        finish();
                    }
                })
                .show();
    }
    private void calltosetDefaultFromArea(List<String> areaList) {

        fromAreaId = "";
        String areaName = "";

        Cursor dcrCursor = MargApp.getInstance().getDataBase().getAll("SELECT fromAreaID FROM tbl_DcrInformation WHERE userID='" + managerID + "' AND type='Manager' AND formType='ManagerDoctorDCR'");
        if (dcrCursor.moveToFirst()) {
            // Every matching row overwrites fromAreaId, so the last row returned wins. With no
            // rows, fromAreaId stays "" and the spinner is left untouched.
            do {
                try {

                    fromAreaId = dcrCursor.getString(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (dcrCursor.moveToNext());
            Cursor areaCursor = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + fromAreaId + "'");

            if (areaCursor.moveToFirst()) {
                do {
                    areaName = areaCursor.getString(0);

                } while (areaCursor.moveToNext());
            }
            dcrCursor.close();
            for (int i = 0; i < areaList.size(); i++) {
                if (areaList.get(i).equalsIgnoreCase(areaName)) {
                    break;
                }
            }
            sp_fromarea.setSelection(0);
        }
    }
    private void calltosetDefaultToArea(List<String> areaList) {
        try {
            Cursor dcrCursor = MargApp.getInstance().getDataBase().getAll("SELECT toAreaID FROM tbl_DcrInformation WHERE userID='" + managerID + "' AND type='Manager' AND formType='ManagerDoctorDCR'");
            if (dcrCursor.moveToFirst()) {
                String toAreaID = "";
                String areaName = "";
                // The last matching row's toAreaID is the one used.
                do {
                    try {
                        toAreaID = dcrCursor.getString(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (dcrCursor.moveToNext());

                Cursor areaCursor = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_areaalist WHERE AreaID='" + toAreaID + "'");
                if (areaCursor.moveToFirst()) {
                    do {
                        areaName = areaCursor.getString(0);
                    } while (areaCursor.moveToNext());
                }

                dcrCursor.close();

                // Matches the id against label_ids, ignoring case, and falls back to position 0
                // when it is not found. Passing false to setSelection skips the animation.
                int pos = 0;
                for (int i = 0; i < label_ids.size(); i++) {
                    if (label_ids.get(i).equalsIgnoreCase(toAreaID)) {
                        pos = i;
                        break;
                    }
                }
                sp_toAreaa.setSelection(pos, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showManagerDoctorDCR() {
        // One try covers both sources, so an exception partway leaves submitArray holding only the
        // rows added before it.
        try {
            submitArray.clear();

            // Column indices below follow this SELECT list. Adding or moving a column shifts every
            // getString index after it. _id is table-qualified because the joined area table is in
            // the same query.
            Cursor submitDCRCursor = MargApp.getInstance().getDataBase().getAll("SELECT Distinct _CompanyID,_DCRDate,_Remark,_ManagerID,_MRID,_IndJoint,_ToAreaID,_FromAreaID,_vStatus,_vDivertReason,_DoctorIDArray,_JointID,_VisitwithArray,_DoctorNameArray,_Status,_isGiftIssueSampleChecked,_DistributeProductIDArray,_DistributeProductQuantityArray,_GiftProductIDArray,_GiftQuantityArray,_IsPOBEntryDetails,_rbtnPOB,_rbtnProduct,_radQtnRate,_rptDirectProductArray, _rptDirectQtyArray, _rptDirectAmountArray,_LumsumProductIDArray,_LumsumAmount,_reminder,_reminderRemark,_isDivertChecked,tbl_SubmitManagerDoctorDCR._id,_POBCod,_POBCredit,_geofencingRemark, AreaName,DCRType from tbl_SubmitManagerDoctorDCR LEFT JOIN tbl_areaalist ON tbl_SubmitManagerDoctorDCR._ToAreaID=tbl_areaalist.AreaID");

            if (submitDCRCursor.moveToFirst()) {
                do {
                    // Only local rows whose _Status (column 14) is "0" are listed. Server rows
                    // added later are always marked status "1" and IsPOBEntryDetails "2", so the
                    // two sources stay distinguishable.
                    if(Utils.ConvertNull(submitDCRCursor.getString(14)).equals("0")) {
                        ManagerDoctorDCRSubmitModel obj = new ManagerDoctorDCRSubmitModel();
                        obj.set_CompanyID(Utils.ConvertNull(submitDCRCursor.getString(0)));
                        obj.set_DCRDate(Utils.ConvertNull(submitDCRCursor.getString(1)));
                        obj.set_Remark(Utils.ConvertNull(submitDCRCursor.getString(2)));
                        obj.set_ManagerID(Utils.ConvertNull(submitDCRCursor.getString(3)));
                        obj.set_MRID(Utils.ConvertNull(submitDCRCursor.getString(4)));
                        obj.set_IndJoint(Utils.ConvertNull(submitDCRCursor.getString(5)));
                        obj.set_ToAreaID(Utils.ConvertNull(submitDCRCursor.getString(6)));
                        obj.set_FromAreaID(Utils.ConvertNull(submitDCRCursor.getString(7)));
                        obj.set_vStatus(Utils.ConvertNull(submitDCRCursor.getString(8)));
                        obj.set_vDivertReason(Utils.ConvertNull(submitDCRCursor.getString(9)));
                        obj.set_DoctorIDArray(Utils.ConvertNull(submitDCRCursor.getString(10)));
                        obj.set_JointID(Utils.ConvertNull(submitDCRCursor.getString(11)));
                        obj.set_VisitwithArray(Utils.ConvertNull(submitDCRCursor.getString(12)));
                        obj.setDoctorNameArray(Utils.ConvertNull(submitDCRCursor.getString(13)));
                        obj.set_Status(Utils.ConvertNull(submitDCRCursor.getString(14)));
                        obj.set_isGiftIssueSampleChecked(Utils.ConvertNull(submitDCRCursor.getString(15)));
                        obj.set_DistributeProductIDArray(Utils.ConvertNull(submitDCRCursor.getString(16)));
                        obj.set_DistributeProductQuantityArray(Utils.ConvertNull(submitDCRCursor.getString(17)));
                        obj.set_GiftProductIDArray(Utils.ConvertNull(submitDCRCursor.getString(18)));
                        obj.set_GiftQuantityArray(Utils.ConvertNull(submitDCRCursor.getString(19)));
                        obj.set_IsPOBEntryDetails(Utils.ConvertNull(submitDCRCursor.getString(20)));
                        obj.set_rbtnPOB(Utils.ConvertNull(submitDCRCursor.getString(21)));
                        obj.set_rbtnProduct(Utils.ConvertNull(submitDCRCursor.getString(22)));
                        obj.set_radQtnRate(Utils.ConvertNull(submitDCRCursor.getString(23)));
                        obj.set_rptDirectProductArray(Utils.ConvertNull(submitDCRCursor.getString(24)));
                        obj.set_rptDirectQtyArray(Utils.ConvertNull(submitDCRCursor.getString(25)));
                        obj.set_rptDirectAmountArray(Utils.ConvertNull(submitDCRCursor.getString(26)));
                        obj.set_LumsumProductIDArray(Utils.ConvertNull(submitDCRCursor.getString(27)));
                        obj.set_LumsumAmount(Utils.ConvertNull(submitDCRCursor.getString(28)));
                        obj.set_Reminder(Utils.ConvertNull(submitDCRCursor.getString(29)));
                        obj.set_ReminderRemark(Utils.ConvertNull(submitDCRCursor.getString(30)));
                        obj.setIsDivertChecked(Utils.ConvertNull(submitDCRCursor.getString(31)));
                        obj.set_id(Utils.ConvertNull(submitDCRCursor.getString(32)));
                        obj.set_POBCod(Utils.ConvertNull(submitDCRCursor.getString(33)));
                        obj.set_POBCredit(Utils.ConvertNull(submitDCRCursor.getString(34)));
                        obj.set_GeofencingRemark(Utils.ConvertNull(submitDCRCursor.getString(35)));
                        obj.setToArea(Utils.ConvertNull(submitDCRCursor.getString(36)));
                        obj.setDcr_type(Utils.ConvertNull(submitDCRCursor.getString(37)));
                        submitArray.add(obj);
                    }
                } while (submitDCRCursor.moveToNext());
            }
            submitDCRCursor.close();
            CombineDataSet dataSet =WebServices.loadDCRDetails(managerID,"","2");
            // The status text is compared, ignoring case, against the exact spelling used here.
            // Any other reply adds no server rows.
            if(dataSet!=null&&dataSet.getStatus().equalsIgnoreCase("Sucess")) {
                JSONArray ja=dataSet.getJosnObj().getJSONArray("DoctorDetail");
                int intMonth = 0;
                for(int i=0;i<ja.length();i++) {
                    JSONObject jsonObject=ja.getJSONObject(i);
                    ManagerDoctorDCRSubmitModel obj = new ManagerDoctorDCRSubmitModel();
                    intMonth = UtilClassForValidations.convertToDate(jsonObject.optString("Month"));
                    // Builds a dd/MM/yyyy string with day and month zero-padded. For example, Date
                    // 5 and a month converting to 3 give "05/03/" followed by the Year value.
                    obj.set_DCRDate((jsonObject.optInt("Date") < 10 ? "0" + jsonObject.optInt("Date") : "" + jsonObject.optInt("Date")) + "/" +
                            (intMonth < 10 ? "0" + intMonth : intMonth) + "/" + jsonObject.optInt("Year"));
                    obj.set_Remark(jsonObject.optString("Remark"));
                    obj.set_ManagerID(jsonObject.optString("Asm_id"));
                    obj.setToArea(jsonObject.optString("AreaName"));
                    obj.set_vStatus(jsonObject.optString("VStatus"));
                    obj.setDoctorNameArray(jsonObject.optString("DName"));
                    obj.set_IsPOBEntryDetails("2");
                    obj.set_Status("1");
                    submitArray.add(obj);
                }
            }

            if(submitArray.size() > 1) {
                final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
                // Sorts newest first by parsing _vStatus as "dd-MM-yyyy HH:mm", with rhs compared
                // to lhs. A pair where either value fails to parse compares as equal, so rows with
                // a missing or differently shaped vStatus keep no defined place.
                Collections.sort(submitArray, (lhs, rhs) -> {
                    try {
                        return format.parse(rhs.get_vStatus()).compareTo(format.parse(lhs.get_vStatus()));
                    } catch (ParseException e) {
                        return 0;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void calltoLoadAllMrs(String voucherNumber) {

        ArrayList<String> itemsArea = new ArrayList<String>();
        itemsArea.clear();

        try {
            // Spinner Drop down elements
            itemsArea.add("Select");


            // Unless rbdiv or rgadditional is checked, the MR spinner gets an empty list, with no
            // "Select" entry, and no selection listener.
            if(!rbdiv.isChecked()) {
                if (!rgadditional.isChecked())
                {
                    itemsArea.clear();
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item,
                            itemsArea);
                    sp_mr.setAdapter(adapter2);
                    return;
                }
            }
            // Lists hierarchy names other than the logged-in user whose Status equals
            // voucherNumber.
            Cursor mrCursor = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy WHERE not UserID='" + MargApp.getInstance().getPreferences("UserID", "") + "' AND Status='" + voucherNumber + "'");
            if (mrCursor.moveToFirst()) {
                do {
                    itemsArea.add(mrCursor.getString(0));
                } while (mrCursor.moveToNext());
            }
            mrCursor.close();

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item,
                    itemsArea);

            // attaching data adapter to spinner
            sp_mr.setAdapter(adapter2);

            // Also runs for the spinner's initial selection. Both area spinners get the same
            // adapter, so changing its data changes both.
            sp_mr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    ArrayList<String> label = (ArrayList<String>) getAllAreas("Select");
                    ArrayAdapter<String> adapters = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item,
                            label);
                    sp_toAreaa.setAdapter(adapters);
                    sp_fromarea.setAdapter(adapters);
                    adapters.notifyDataSetChanged();


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void loadAllMrs() {


        // allMrIds is a field, so it is cleared first to stop repeated loads from piling up
        // entries.
        allMrIds.clear();
        try {
            // Spinner Drop down elements
            allMrIds.add("Select");

            // Only GroupID '1' names are loaded, with "Select" kept at index 0. No selection
            // listener is attached here.
            Cursor allMr = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy WHERE GroupID='1'");
            if (allMr.moveToFirst()) {
                do {
                    allMrIds.add(allMr.getString(0));
                } while (allMr.moveToNext());
            }
            allMr.close();

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item,
                    allMrIds);
            sp_mr.setAdapter(adapter2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
