package sfa.manager.activitymanager.com.manager.activityManager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.List;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterManagerStockist4;
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.marg.Adapters.POBDetailsAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.DoctorField;
import sfa.marg.getset.POBDetailsModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

public class ManagerStockistDCR extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {


    EditText lumsumamount, etRemark;
    EditText et_value;
    Spinner sp_mrname;
    public static boolean[] checkSelected;
    private boolean expanded;
    private CheckBox selectall_MR;
    private PopupWindow pw;
    RadioButton ch_direct, ch_qty_rate;
    SweetAlertDialog mSweetAlertDialog;
    String fromAreaID, toAreaID, cmpID, chemistId;
    String chemistName;
    Spinner sp_fromarea, sp_toarea, sp_chemist;
    ArrayList<DoctorField> chemistArray = new ArrayList<>();

    String managerID;
    EditText et_orderno;
    ArrayList<String> _giftProdIdArray = new ArrayList<>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<>();
    ArrayList<String> _distributeProdIdArray = new ArrayList<>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<>();
    String GiftIssueSample = "0", POBEntryDetails = "0";

    ArrayList<String> ProdWise_product_ids = new ArrayList<>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<>();
    ArrayList<String> LumpsumWise_product_ids = new ArrayList<>();

    ArrayList<String> QtyRateTyeIdArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<>();

    String strCalDate = "", TrackAddress = "", rbtnPOB = "";

    String radQtnRate = "";

    String mrID, getGPSid = "";
    ArrayList<Data> dataArrayList = new ArrayList<>();

    // Stockist latitude and longitude
    String mStockistLatitude = "", mStockistLongitude = "";

    private EditText et_credit_days;
    private EditText et_cod_amount;

    List<String> allMR = new ArrayList<>();
    String mUserReason = "";

    /**
     * Rebuilds the MR list with "Select" at index 0 and the current user excluded. Single quotes
     * in the user ID are doubled so the value stays inside the SQL string literal.
     */
    public void getAllMRs() {
        allMR.clear();
        allMR.add("Select");

        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy "
                + "" + "WHERE " + " not UserID='" + String.valueOf(MargApp.getInstance().getPreferences("UserID", "")).replace("'", "''") + "'  ORDER BY Name COLLATE NOCASE ASC");

        if (cursor.moveToFirst()) {
            do {
                allMR.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (selectall_MR.isChecked()) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, allMR);
            sp_mrname.setAdapter(arrayAdapter);


            try {
                // Opens the dropdown one second after the new adapter is set, on the thread that
                // created this Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sp_mrname.performClick();
                    }
                }, 1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // With select-all off, the spinner gets an empty list and the placeholder is removed
            // as well.
            allMR.clear();
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, allMR);
            sp_mrname.setAdapter(arrayAdapter);
            sp_mrname.performClick();
        }


    }

    private void submitDcr() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ManagerStockistDCR.this);
        // The labels do not follow the button roles: the positive button is "Cancel", the negative
        // is "Save to local" and the neutral is "Submit".
        builder.setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Save to local", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Submitting wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.show();
                        saveChemistDCR saveStockistDCR = new saveChemistDCR();
                        // The "0" argument goes to saveChemistDCR for the local save path.
                        saveStockistDCR.execute("0");

                    }
                })
                .setNeutralButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        if (Utils.haveInternet(ManagerStockistDCR.this)) {

                            // Online submission is blocked only when GPS tracking is on ("1") and
                            // no address was resolved ("NA"). Saving to local skips this check.
                            if (getGPSid.equals("1") && TrackAddress.equals("NA")) {
                                Utils.customDialog(ManagerStockistDCR.this, "Address is not found.");

                            } else {

                                mSweetAlertDialog = new SweetAlertDialog(ManagerStockistDCR.this, SweetAlertDialog.PROGRESS_TYPE);
                                mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                mSweetAlertDialog.setTitleText("Submitting wait..");
                                mSweetAlertDialog.setCancelable(true);
                                mSweetAlertDialog.show();
                                new getServerDateTime(null).execute();
                            }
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


        // Both coordinates must be exactly "0.0" to get the generic prompt. Otherwise the message
        // shows the stockist name and the address looked up from the coordinates.
        if (mStockistLatitude.equals("0.0") && mStockistLongitude.equals("0.0")) {
            builder.setMessage("Please select your option.");
        } else {
            builder.setMessage("Name: " + chemistName + "\n\n" + "Addr: " + Utils.getAddress(Double.valueOf(mStockistLatitude), Double.valueOf(mStockistLongitude), ManagerStockistDCR.this));
        }



        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    /**
     * When several rows share the ID, the last row's name wins. The name is matched against allMR
     * ignoring case.
     */
    private void calltosetEditMR(String MrID) {

        String str = "SELECT Name FROM tbl_hirarchy where UserID='" + String.valueOf(MrID).replace("'", "''") + "'";

        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll(str);
        String selectMrName = "";
        if (cursor1.moveToFirst()) {
            do {
                selectMrName = cursor1.getString(0);
            } while (cursor1.moveToNext());
        }
        cursor1.close();

        int pos = 0;
        // Starts at 1 to skip the "Select" placeholder at index 0. If no name matches, pos stays 0
        // and the spinner falls back to the placeholder.
        for (int i = 1; i < allMR.size(); i++) {
            if (allMR.get(i).equalsIgnoreCase(selectMrName)) {
                pos = i;
                break;
            }

        }
        sp_mrname.setSelection(pos);

    }

    /**
     * Returns the AreaID of the selected from-area name, taking the last row if names repeat, or
     * "" when nothing matches. With no selection, String.valueOf gives the text "null", which is
     * then looked up as a name.
     */
    public String selectedFromAreaId() {
        String fromAreaID1 = "";
        String FromArea1 = (String) sp_fromarea.getSelectedItem();
        String str = "SELECT  AreaID FROM tbl_areaalist where AreaName ='" + String.valueOf(FromArea1).replace("'", "''") + "'";

        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll(str);
        if (cursor1.moveToFirst()) {
            do {
                fromAreaID1 = cursor1.getString(0);

            } while (cursor1.moveToNext());
        }
        cursor1.close();
        return fromAreaID1;
    }

    /**
     * Same lookup as selectedFromAreaId, for the to-area spinner.
     */
    public String selectedToAreaId() {
        String toAreaID1 = "";
        String ToArea1 = (String) sp_toarea.getSelectedItem();
        String str = "SELECT  AreaID FROM tbl_areaalist where AreaName ='" + String.valueOf(ToArea1).replace("'", "''") + "'";

        Cursor cursor1 = MargApp.getInstance().getDataBase().getAll(str);
        if (cursor1.moveToFirst()) {
            do {
                toAreaID1 = cursor1.getString(0);

            } while (cursor1.moveToNext());
        }
        cursor1.close();
        return toAreaID1;
    }

    /**
     * Upsert keyed on userID, type 'Manager' and formType 'ManagerStockistDCR'. Every matching row
     * gets the current area IDs, and one row is inserted only when none match.
     */
    public void updateInsertDCRInformation() {

        String fromAreaId = selectedFromAreaId();
        String toAreaId = selectedToAreaId();
        Cursor rs = null;
        try {
            rs = MargApp.getInstance().getDataBase().getAll("SELECT _id,fromAreaID,toAreaID FROM tbl_DcrInformation WHERE userID='" + String.valueOf(managerID).replace("'", "''") + "' AND type='Manager' AND formType='ManagerStockistDCR'");

            if (rs.moveToFirst()) {
                do {
                    // Each row update has its own try so that one failure does not stop the
                    // remaining rows.
                    try {
                        String RID = rs.getString(0);
                        ContentValues cv = new ContentValues();
                        cv.put("fromAreaID", fromAreaId);
                        cv.put("toAreaID", toAreaId);

                        MargApp.getInstance().getDataBase().update("tbl_DcrInformation", cv, "_id", "'" + RID + "'", "sd", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (rs.moveToNext());


            } else {
                try {
                    ContentValues contentVal = new ContentValues();
                    contentVal.put("userID", managerID);
                    contentVal.put("type", "Manager");
                    contentVal.put("fromAreaID", fromAreaId);
                    contentVal.put("toAreaID", toAreaId);
                    contentVal.put("formType", "ManagerStockistDCR");
                    MargApp.getInstance().getDataBase().insert("tbl_DcrInformation", contentVal);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the shared selection state before showing new values. checkSelected is sized to
     * psValue so the indexes line up, and the adapter's static count goes back to 0.
     */
    private void calltoLoadValuesInSpinner(final List<String> psValue, final TextView pTv, final RelativeLayout pLayout) {
        checkSelected = new boolean[psValue.size()];
        for (int i = 0; i < checkSelected.length; i++) {
            checkSelected[i] = false;
        }
        DropDownListAdapterManagerStockist4.selectedCount4 = 0;
        // initiate text view
        pTv.setText(R.string.select_string);
        pTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pArg0) {

                // The first tap shows the checked values joined with a trailing separator, e.g.
                // "A, B, ". If nothing is checked the text is left as is. The next tap shows the
                // adapter's own summary.
                if (!expanded) {
                    String selectedText = "";
                    Boolean dataAvailable = false;
                    for (int i = 0; i < psValue.size(); i++) {
                        if (checkSelected[i]) {
                            selectedText = selectedText + psValue.get(i);
                            selectedText = selectedText + ", ";
                            dataAvailable = true;
                        }
                    }
                    if (dataAvailable == true) {
                        pTv.setText(selectedText);
                    }
                    expanded = true;
                } else {
                    pTv.setText(DropDownListAdapterManagerStockist4.getSelected4());
                    expanded = false;
                }

            }
        });
        pLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pArg0) {
                initiatePopUp(psValue, pTv, pLayout);
            }
        });
    }

    private void initiatePopUp(List<String> psValue, TextView pTv, RelativeLayout pLayout) {
        // initiate the popup.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        // The last argument makes the popup focusable. Together with the background drawable, this
        // lets outside touches reach the interceptor below.
        pw = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pw.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and consumes the event. All other touches
                // pass on to the list.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });
        pw.setContentView(layout);

        pw.showAsDropDown(pLayout);

        ListView listView = (ListView) layout.findViewById(R.id.dropDownList);

        DropDownListAdapterManagerStockist4 adapterManagerStockist = new DropDownListAdapterManagerStockist4(this, psValue, pTv);
        listView.setAdapter(adapterManagerStockist);
        DropDownListAdapterManagerStockist4.getSelected4();
        DropDownListAdapterManagerStockist4.getSelected4();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the same code used when asking for storage permission before sharing.
        // If permission is still missing it asks again, otherwise the PDF is shared.
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(ManagerStockistDCR.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //requesting permission
                ActivityCompat.requestPermissions(ManagerStockistDCR.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {

                new SharePdf().execute();
            }
        }
    }

    private void showPobPopUp(List<POBDetailsModel> pobDetailsModels) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pob_details_list, null);
        RecyclerView pobDetailsRv = view.findViewById(R.id.rv_pob_details);
        TextView total_amount = view.findViewById(R.id.tv_total_amount);
        TextView cod_amount = view.findViewById(R.id.tv_cod);
        TextView credit_days = view.findViewById(R.id.tv_credit);
        // The totals come from the last element only, so the list must not be empty; get(size() -
        // 1) on an empty list throws IndexOutOfBoundsException. A null or empty field leaves its
        // label blank.
        if (pobDetailsModels.get(pobDetailsModels.size() - 1).getTotal_amount() != null &&
                !pobDetailsModels.get(pobDetailsModels.size() - 1).getTotal_amount().equalsIgnoreCase("")) {
            total_amount.setText(getString(R.string.total_amount) + pobDetailsModels.get(pobDetailsModels.size() - 1).getTotal_amount());
        } else {
            total_amount.setText("");
        }
        if (pobDetailsModels.get(pobDetailsModels.size() - 1).getCod_amount() != null &&
                !pobDetailsModels.get(pobDetailsModels.size() - 1).getCod_amount().equalsIgnoreCase("")) {
            cod_amount.setText(getString(R.string.cash_on_delivery_amount) + pobDetailsModels.get(pobDetailsModels.size() - 1).getCod_amount());
        } else {
            cod_amount.setText("");
        }
        if (pobDetailsModels.get(pobDetailsModels.size() - 1).getCredit_days() != null &&
                !pobDetailsModels.get(pobDetailsModels.size() - 1).getCredit_days().equalsIgnoreCase("")) {
            credit_days.setText(getString(R.string.credit_days) + pobDetailsModels.get(pobDetailsModels.size() - 1).getCredit_days());
        } else {
            credit_days.setText("");
        }

        pobDetailsRv.setLayoutManager(new MyLinearLayoutManager(this));
        pobDetailsRv.setAdapter(new POBDetailsAdapter(this, R.layout.pob_details_item, pobDetailsModels));

        builder.setTitle("POB Details");
        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Sharing writes a PDF, so storage permission is checked first. When permission is
                // granted later, onActivityResult starts the share under request code 1.
                if (ContextCompat.checkSelfPermission(ManagerStockistDCR.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //requesting permission
                    ActivityCompat.requestPermissions(ManagerStockistDCR.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {

                    try {
                        new SharePdf().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setView(view);
        alertDialog.show();

    }

    /**
     * "Yes" opens the location update screen and passes the whole DCR along as extras. "No"
     * continues with the normal submit dialog.
     */
    private void showPopUpUpdateAddress() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ManagerStockistDCR.this);
        builder.setMessage("Kindly update the location of the Stockist");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(ManagerStockistDCR.this, UpdateManagerStockistLocationActivity.class);

                int chemistPosition = sp_chemist.getSelectedItemPosition();
                // chemistArray is indexed by the spinner position directly, so the stockist
                // spinner and chemistArray must hold the same items in the same order.
                String stockistName = chemistArray.get(chemistPosition).getDName();


                int toAreaPos = sp_toarea.getSelectedItemPosition();
                // The to-area spinner has one leading entry that dataArrayList does not hold, so
                // spinner position p maps to list index p - 1. Position 0 would give index -1 and
                // throw, so this needs a real area to be selected.
                String areaName = dataArrayList.get(toAreaPos - 1).getLebel();


                i.putExtra("geofencing_remark", mUserReason);
                i.putExtra("area_name", areaName);
                i.putExtra("stockist_id", chemistId);
                i.putExtra("stockist_name", stockistName);
                i.putExtra("CompanyID", cmpID);

                i.putExtra("DCRDate", strCalDate);
                i.putExtra("IsPOBEntryDetails", POBEntryDetails);

                i.putExtra("rbtnPOB", rbtnPOB);
                i.putExtra("rbtnProduct", "0");//0=ProductWise,1=QtyRate

                i.putExtra("from", "ManagerStockistDCR");

                // If neither option is checked, no product, quantity or amount arrays are sent,
                // and rbtnProduct stays "0".
                if (ch_direct.isChecked()) {
                    // The list extras are sent in List.toString form, e.g. "[12, 15]", not as
                    // separate values.
                    i.putExtra("rptDirectProductArray", Utils.ConvertNull(ProdWise_product_ids.toString()));
                    i.putExtra("rptDirectQtyArray", Utils.ConvertNull(ProductWise_product_qty.toString()));
                    i.putExtra("rptDirectAmountArray", Utils.ConvertNull(ProductWise_product_amt.toString()));

                } else if (ch_qty_rate.isChecked()) {
                    i.putExtra("rptDirectProductArray", Utils.ConvertNull(QtyRateTyeIdArray.toString()));
                    i.putExtra("rptDirectQtyArray", Utils.ConvertNull(QtyRateTyeQtyArray.toString()));
                    i.putExtra("rptDirectAmountArray", Utils.ConvertNull(QtyRateTyeAmtArray.toString()));
                    i.putExtra("rbtnProduct", "1");

                }

                i.putExtra("LumsumProductIDArray", LumpsumWise_product_ids.toString());
                i.putExtra("LumsumAmount", lumsumamount.getText().toString());

                i.putExtra("fromAreaID", fromAreaID);
                i.putExtra("toAreaID", toAreaID);
                i.putExtra("MRId", mrID);
                i.putExtra("order", et_orderno.getText().toString());
                i.putExtra("value", et_value.getText().toString());
                i.putExtra("radQtnRate", radQtnRate);
                i.putExtra("status", "0");
                i.putExtra("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
                i.putExtra("toAreaPosition", String.valueOf(sp_toarea.getSelectedItemPosition()));

                i.putExtra("managerID", managerID);

                // This is sent as a boolean, while the other flags in this intent are strings.
                i.putExtra("selectall_MR", selectall_MR.isChecked());

                i.putExtra("GiftIssueSample", GiftIssueSample);

                i.putExtra("distributeProdIdArray", _distributeProdIdArray.toString());
                i.putExtra("distributeProdQtyArray", _distributeProdQtyArray.toString());
                i.putExtra("giftProdIdArray", _giftProdIdArray.toString());
                i.putExtra("giftProdQtyArray", _giftProdQtyArray.toString());
                i.putExtra("Remark", etRemark.getText().toString());
                i.putExtra("POBCod", et_cod_amount.getText().toString());
                i.putExtra("POBCredit", et_credit_days.getText().toString());

                startActivity(i);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                submitDcr();
            }
        });


        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
}
