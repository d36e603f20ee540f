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
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.List;
import sfa.marg.Adapters.POBDetailsAdapter;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.DoctorField;
import sfa.marg.getset.POBDetailsModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

/**
 * Screen where a manager records a doctor visit (DCR). It validates the form once a location fix
 * arrives, applies an optional geofence check against the doctor's stored coordinates, and can
 * hand the whole form to the doctor-location update screen.
 */
public class ManagerDoctorDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SubmitManagerDoctorDCR.IViewHolderClicks, OnFetchedAddressListener {

    Spinner sp_selectdoctor, sp_jointVisit,sp_fromarea,sp_toAreaa;
    CheckBox ckh_reminder;
    EditText lumsumamount,etRemark,et_reminder_reason;
    RadioButton rbJoint, ch_qty_rate,ch_direct,rbdiv,rgadditional;


    String mSelectedDoctorId;
    String strCalDate = "", toAreaId = "", fromAreaId = "";

    String jointID = "", vStatus = "0", vDivertReason = "", cmpID = "", managerID = "", rbtnPOB = "";

    double mLatitude;
    double mLongitude;
    String mrID;
    String IndJointValue;
    String Adddress = "";
    private EditText et_cod_amount;
    private EditText et_credit_days;
    SweetAlertDialog mSweetAlertDialog;
    EditText et_divertReason;

    ArrayList<DoctorField> doctorArray = new ArrayList<>();
    ArrayList<String> doctorIDArray = new ArrayList<>();
    ArrayList<String> selectedAreaDoctorNameArray = new ArrayList<>();
    ArrayList<String> workWithArray = new ArrayList<>();

    String GiftIssueSample = "0";

    ArrayList<String> _giftProdIdArray = new ArrayList<>();
    ArrayList<String> _giftProdQtyArray = new ArrayList<>();
    ArrayList<String> _distributeProdIdArray = new ArrayList<>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<>();

    ArrayList<String> label_ids = new ArrayList<>();

    String mDoctorLatitude="", mDoctorLongitude="", mGeofencing="", mGeofencingDistance="";

    String mReminderStatus="0";

    String radQtnRate="";
    String POBEntryDetails="0";

    ArrayList<String> ProdWise_product_ids=new ArrayList<>();
    ArrayList<String> ProductWise_product_amt=new ArrayList<>();
    ArrayList<String> QtyRateTyeIdArray=new ArrayList<>();
    ArrayList<String> QtyRateTyeQtyArray=new ArrayList<>();
    ArrayList<String> QtyRateTyeAmtArray=new ArrayList<>();
    ArrayList<String> LumpsumWise_product_ids=new ArrayList<>();
    String mDivertChecked="0";

    String mUserReason="";
    String dcrtype="1";


    // Updates the stored from/to area of this manager's doctor DCR, or inserts it when missing
    public void updateInsertDCRInformation() {
        Cursor cursor = null;
        String fromAreaID = selectedFromAreaId(); // from
        String toareaID = selectedToAreaId(); // to

        try {
            cursor = MargApp.getInstance().getDataBase().getAll("SELECT _id,fromAreaID,toAreaID FROM tbl_DcrInformation WHERE userID='" + managerID + "" + "' AND type='Manager' AND formType='ManagerDoctorDCR'");
            // Every row matching this manager and form type gets the same from/to areas. A failure
            // on one row is printed and the loop moves to the next row.
            if (cursor.moveToFirst()) {
                do {
                    try {


                        String id = cursor.getString(0);

                        ContentValues values = new ContentValues();
                        values.put("fromAreaID", fromAreaID);
                        values.put("toAreaID", toareaID);
                        MargApp.getInstance().getDataBase().update("tbl_DcrInformation", values, "_id", "'" + id + "'", "sd", true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            } else {
                // No existing row, so a single row is created keyed by manager, type "Manager" and
                // form "ManagerDoctorDCR". An insert failure is ignored.
                try {
                    ContentValues values = new ContentValues();
                    values.put("userID", managerID);
                    values.put("type", "Manager");
                    values.put("fromAreaID", fromAreaID);
                    values.put("toAreaID", toareaID);
                    values.put("formType", "ManagerDoctorDCR");
                    MargApp.getInstance().getDataBase().insert("tbl_DcrInformation", values);
                } catch (Exception e) {
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
    }
    /**
     * Inserts one row per doctor ID, all with the same date. Duplicates are not checked, and an
     * empty list inserts nothing.
     */
    private void calltoInsertRecordForTrack(ArrayList doctoridarray, String date)
    {
        for( int i=0;i<doctoridarray.size();i++)
        {
            ContentValues cv = new ContentValues();
            cv.put("_date",date);
            cv.put("_doctorID",doctoridarray.get(i).toString());
            MargApp.getInstance().getDataBase().insert("tbl_MgrDoctorDCRSubmit",cv);

        }
    }

    private void calltoLoadAlert(String remark)
    {

        // Showing a dialog on a destroyed activity throws a window token error, so the alert is
        // skipped once the screen is gone.
        if(isDestroyed())
            return;

        new AlertDialog.Builder(this)
                .setMessage(remark)
                .setNeutralButton("Ok",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Reopens this same screen with its own intent after finishing it. The
                        // "Submit" extra marks the reload, and NO_ANIMATION hides the swap.
                        Intent startNewActivityOpen = getIntent();
                        finish();
                        startNewActivityOpen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startNewActivityOpen.putExtra("fromWhere","Submit");
                        startActivity(startNewActivityOpen);

                    }
                }).create().show();



    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one used for the storage permission request. If permission is
        // still missing it asks again, otherwise it shares the POB pdf.
        if(requestCode == 1){
            // share the POB pdf once storage permission is granted
            if(ContextCompat.checkSelfPermission(ManagerDoctorDCRActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ManagerDoctorDCRActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }else{
                new SharePdf().execute();
            }
        }
    }

    private void showPobPopUp(List<POBDetailsModel> mPOBDetailsArray) {
        View view = LayoutInflater.from(this).inflate(R.layout.pob_details_list, null);

        RecyclerView rvPobDetails = view.findViewById(R.id.rv_pob_details);
        TextView tvTotalAmount = view.findViewById(R.id.tv_total_amount);
        TextView tvCod = view.findViewById(R.id.tv_cod);
        TextView tvCredit = view.findViewById(R.id.tv_credit);

        // Totals, cash-on-delivery and credit days come from the last element only, so the list
        // must not be empty. A null or empty value leaves its label blank.
        if (mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getTotal_amount() != null && !mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getTotal_amount().equalsIgnoreCase(""))
            tvTotalAmount.setText(getString(R.string.total_amount) + mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getTotal_amount());
        else
            tvTotalAmount.setText("");

        if (mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCod_amount() != null && !mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCod_amount().equalsIgnoreCase(""))
            tvCod.setText(getString(R.string.cash_on_delivery_amount) + mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCod_amount());
        else
            tvCod.setText("");

        if (mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCredit_days() != null && !mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCredit_days().equalsIgnoreCase(""))
            tvCredit.setText(getString(R.string.credit_days) + mPOBDetailsArray.get(mPOBDetailsArray.size() - 1).getCredit_days());
        else
            tvCredit.setText("");

        rvPobDetails.setLayoutManager(new MyLinearLayoutManager(this));
        rvPobDetails.setAdapter(new POBDetailsAdapter(this, R.layout.pob_details_item, mPOBDetailsArray));


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("POB Details");
        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(ContextCompat.checkSelfPermission(ManagerDoctorDCRActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ManagerDoctorDCRActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }else{
                    try {
                        new SharePdf().execute();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        AlertDialog dialog = builder.create();
        // The inflated list view becomes the dialog's content, and the Share button needs the same
        // storage permission as above.
        dialog.setView(view);
        dialog.show();
    }








    private void showPopUpUpdateAddress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Kindly update the location of the Doctor");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {

                    Intent intent = new Intent(ManagerDoctorDCRActivity.this, UpdateManagerDoctorLocationActivity.class);
                    int selected_doctor_Id = sp_selectdoctor.getSelectedItemPosition();
                    // Doctor spinner position 0 is the "Select" entry, so doctorArray is offset by
                    // one. For example, position 3 maps to doctorArray[2].
                    String selectedDoctor = doctorArray.get(selected_doctor_Id - 1).getDoctorID();
                    String selectedDoctorName = doctorArray.get(selected_doctor_Id - 1).getDName();
                    sp_toAreaa.getSelectedItemPosition();
                    String select_area_name = (String) sp_toAreaa.getSelectedItem();
                    // label_ids is indexed by the to-area spinner position with no offset, so it
                    // must hold one entry per spinner row, placeholder included.
                    String curr_sl_area_id = label_ids.get(sp_toAreaa.getSelectedItemPosition());
                    intent.putExtra("area_name", select_area_name);
                    intent.putExtra("area_id", curr_sl_area_id);
                    intent.putExtra("from", "ManagerDoctorDCR");
                    intent.putExtra("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
                    intent.putExtra("toAreaPosition", String.valueOf(sp_toAreaa.getSelectedItemPosition()));
                    // Carries the reason entered for being outside the geofence, so the location
                    // screen can submit with it.
                    intent.putExtra("geofencing_remark", mUserReason);


                    intent.putExtra("doctor_id", selectedDoctor);
                    intent.putExtra("doctor_name", selectedDoctorName);
                    intent.putExtra("CompanyID", cmpID);

                    intent.putExtra("DCRDate", strCalDate);
                    intent.putExtra("Remark", etRemark.getText().toString());
                    intent.putExtra("MRID", mrID);
                    intent.putExtra("IndJoint", IndJointValue);
                    intent.putExtra("ToAreaID", toAreaId);
                    intent.putExtra("FromAreaID", fromAreaId);
                    intent.putExtra("reminder", mReminderStatus);
                    intent.putExtra("reminderRemark", et_reminder_reason.getText().toString());



                    intent.putExtra("vStatus", vStatus);
                    intent.putExtra("vDivertReason", vDivertReason);
                    intent.putExtra("isDivertChecked", mDivertChecked);

                    // Lists travel as their toString form, for example "[12, 15]", so the receiver
                    // must parse that bracketed, comma-separated text.
                    intent.putExtra("DoctorIDArray", doctorIDArray.toString());

                    intent.putExtra("DId", mSelectedDoctorId);
                    intent.putExtra("JointID", jointID);
                    intent.putExtra("VisitwithArray", workWithArray.toString());
                    intent.putExtra("DoctorNameArray", selectedAreaDoctorNameArray.toString());
                    intent.putExtra("isGiftIssueSampleChecked", GiftIssueSample);
                    intent.putExtra("DistributeProductIDArray", _distributeProdIdArray.toString());
                    intent.putExtra("DistributeProductQuantityArray", _distributeProdQtyArray.toString());

                    intent.putExtra("GiftProductIDArray",_giftProdIdArray.toString());
                    intent.putExtra("GiftQuantityArray", _giftProdQtyArray.toString());

                    intent.putExtra("IsPOBEntryDetails", POBEntryDetails);
                    intent.putExtra("rbtnPOB",rbtnPOB);
                    intent.putExtra("rbtnProduct","0");
                    intent.putExtra("DCRType", dcrtype);

                    // rbtnProduct was put as "0" above and is replaced by "1" only in the qty/rate
                    // branch. Direct entry sends a fixed quantity of "0". If neither option is
                    // checked, no rptDirect extras are sent.
                    if (ch_direct.isChecked()) {
                        intent.putExtra("rptDirectProductArray", Utils.ConvertNull(ProdWise_product_ids.toString()));
                        intent.putExtra("rptDirectQtyArray", "0");
                        intent.putExtra("rptDirectAmountArray", Utils.ConvertNull(ProductWise_product_amt.toString()));
                    }
                    else if(ch_qty_rate.isChecked()){
                        intent.putExtra("rptDirectProductArray", Utils.ConvertNull(QtyRateTyeIdArray.toString()));
                        intent.putExtra("rptDirectQtyArray", Utils.ConvertNull(QtyRateTyeQtyArray.toString()));
                        intent.putExtra("rptDirectAmountArray", Utils.ConvertNull(QtyRateTyeAmtArray.toString()));
                        intent.putExtra("rbtnProduct","1");

                    }

                    intent.putExtra("LumsumProductIDArray",LumpsumWise_product_ids.toString());

                    intent.putExtra("LumsumAmount",lumsumamount.getText().toString());

                    intent.putExtra("radQtnRate", radQtnRate);
                    // rbdiv and rgadditional are sent as booleans while every other flag here is a
                    // string, so the receiver must read these two with the boolean getter.
                    intent.putExtra("rbdiv", rbdiv.isChecked());

                    intent.putExtra("rgadditional", rgadditional.isChecked());

                    intent.putExtra("managerID", managerID);
                    intent.putExtra("POBCod",et_cod_amount.getText().toString());
                    intent.putExtra("POBCredit",et_credit_days.getText().toString());

                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining the location update submits the DCR as it is.
                submitDcr();
            }
        });
        builder.create().show();
    }

    @Override
    public void fetchedAddress(Location location) {
        // Closes the progress dialog shown while the location was being fetched before any
        // validation runs.
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing())
            mSweetAlertDialog.dismiss();

        // A null location leaves mLatitude and mLongitude at their previous values, which are 0.0
        // if never set, and records the address as "NA". The distance check below still uses those
        // coordinates.
        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            Adddress = Utils.getAddress(mLatitude, mLongitude, this);
        } else {
            Adddress = "NA";
        }
        // "dd/mm/yyyy" is the unselected date text. Without a real date, nothing is validated or
        // submitted and only a warning is shown.
        if (!strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
            try{
                // Checks run in order and only the first failing one reports, so a later problem
                // shows only after the earlier ones are resolved.
                if (sp_fromarea.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select From " + MargApp.getInstance().getPreferences("Area", ""));

                } else if (sp_toAreaa.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select To " + MargApp.getInstance().getPreferences("Area", ""));
                }
                else if (etRemark.getText().toString().length() <= 0)
                    etRemark.setError("Fill remark");

                else if (sp_selectdoctor.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    Utils.customDialog(this, "Select the Doctor");
                } else if (rbdiv.isChecked() && et_divertReason.getText().length() <= 0)
                    et_divertReason.setError("Fill divert reason ");

                else if (rbJoint.isChecked() && sp_jointVisit.getFirstVisiblePosition() == 0)
                    Utils.customDialog(this, "Select the joint with");

                else if (rbtnPOB.equalsIgnoreCase("1") && lumsumamount.getText().toString().equalsIgnoreCase("") || lumsumamount.getText().toString()=="") {
                    lumsumamount.requestFocus();
                    lumsumamount.setError("Fill amount");
                }
                else if (ckh_reminder.isChecked() && et_reminder_reason.getText().toString().isEmpty())
                    Utils.customDialog(this, "Fill the Reminder Reason");
                else {
                    // Converts the kilometre result to metres, so mGeofencingDistance is read as
                    // metres. For example, 0.25 km becomes 250 m, which exceeds a limit of "200".
                    // Double.valueOf throws on an empty or non-numeric doctor coordinate, and the
                    // catch below then ends the handler without submitting.
                    double geofencingDistance = Utils.getCircleInKilometers(mLatitude, mLongitude, Double.valueOf(mDoctorLatitude), Double.valueOf(mDoctorLongitude)) * 1000;

                    // The reason prompt appears only when geofencing is "1", a non-"0.0" limit is
                    // set, the doctor has stored coordinates and the user is farther than the
                    // limit. These are string comparisons, so "0" is not treated like "0.0". In
                    // every other case the DCR goes straight to getAllIds.
                    if (mGeofencing.equals("1") && (!mGeofencingDistance.equals("0.0") ) && (geofencingDistance > Double.valueOf(mGeofencingDistance)) && !mDoctorLatitude.equals("0.0") && !mDoctorLongitude.equals("0.0")) {
                        getUserReason();
                    } else {
                        // The progress dialog can be dismissed with back but not by touching
                        // outside. getAllIds continues the submission in the background.
                        mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Please wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                        mSweetAlertDialog.show();
                        new getAllIds().execute();
                    }
                }
            }catch (Exception ee)
            {
                ee.printStackTrace();
            }


        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setContentText("Please fill Doctor DCR first !!")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();


        }
    }

}
