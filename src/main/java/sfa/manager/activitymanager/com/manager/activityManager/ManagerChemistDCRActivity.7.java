package sfa.manager.activitymanager.com.manager.activityManager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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
import sfa.manager.activitymanager.com.manager.adapterManager.ManagerChemistDCRSubmissionViewModeAdapter;
import sfa.marg.Adapters.POBDetailsAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.DoctorField;
import sfa.marg.getset.POBDetailsModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

public class ManagerChemistDCRActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, ManagerChemistDCRSubmissionViewModeAdapter.IViewHolderClicks, OnFetchedAddressListener {
    private PopupWindow pw;

    EditText etRemark,et_orderno,et_value;

    EditText lumsumamount;
    private CheckBox selectall_MR;
    private EditText et_cod_amount, et_credit_days;
    /**
     * This array is static, so it is shared by every instance. It is recreated on each call to
     * calltoLoadValuesInSpinner and indexed by position in that call's value list.
     */
    public static boolean[] checkSelected;
    private boolean expanded;

    String strCalDate = "";
    String mrID = "";
    String TrackAddress = "";
    String rbtnPOB = "";
    String radQtnRate = "";
    Spinner sp_fromarea, sp_toarea, sp_chemist, sp_mrname;
    RadioButton ch_qty_rate, ch_direct;

    String chemistId, cmpID, fromAreaID, toAreaID, managerID;

    ArrayList<DoctorField> chemistArray = new ArrayList<>();

    ArrayList<String> _giftProdIdArray = new ArrayList<String>(), _giftProdQtyArray = new ArrayList<String>(), _distributeProdIdArray = new ArrayList<String>();
    ArrayList<String> _distributeProdQtyArray = new ArrayList<String>();

    String GiftIssueSample = "0";
    String POBEntryDetails = "0";

    ArrayList<String> ProdWise_product_ids = new ArrayList<String>();
    ArrayList<String> ProductWise_product_qty = new ArrayList<String>();
    ArrayList<String> ProductWise_product_amt = new ArrayList<String>();

    ArrayList<String> LumpsumWise_product_ids = new ArrayList<String>();

    ArrayList<String> QtyRateTyeIdArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeQtyArray = new ArrayList<>();
    ArrayList<String> QtyRateTyeAmtArray = new ArrayList<>();

    ArrayList<Data> dataArrayList = new ArrayList<>();

    private void calltoLoadValuesInSpinner(final List<String> value, final TextView textViewAmt1, RelativeLayout textViewAmt2) {
        // Each call discards earlier selections and resets the adapter's selected count to zero.
        checkSelected = new boolean[value.size()];

        for (int i = 0; i < checkSelected.length; i++) {
            checkSelected[i] = false;
        }
        DropDownListAdapterManager4.selectedCount4 = 0;

        textViewAmt1.setText(R.string.select_string);

        // Taps toggle the label between the joined selection and getSelected4(). Selecting "A" and
        // "C" from ["A","B","C"] shows "A, C, " with a trailing separator. With nothing selected
        // the text is left as is, but expanded still flips.
        textViewAmt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded) {
                    boolean isSeleted = false;
                    String selectedString = "";
                    for (int i = 0; i < value.size(); i++) {
                        if (checkSelected[i]) {
                            isSeleted = true;
                            selectedString += (String) value.get(i);
                            selectedString += ", ";
                        }
                    }
                    if (isSeleted == true) {
                        textViewAmt1.setText(selectedString);
                    }
                    expanded = true;
                } else {
                    textViewAmt1.setText(DropDownListAdapterManager4.getSelected4());
                    expanded = false;
                }
            }
        });

        textViewAmt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePopUp(value, textViewAmt1,textViewAmt2);
            }
        });

    }

    /**
     * A new PopupWindow replaces pw on every tap, so only the latest one is reachable for
     * dismissal.
     */
    private void initiatePopUp(List<String> value, TextView selectString, RelativeLayout relDropDown) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside-touch dismissal only takes effect when the popup has a background drawable.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Touches outside are consumed and close the popup. All other events pass through to the
        // list.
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
        pw.showAsDropDown(relDropDown);

        ListView mainListView = layout.findViewById(R.id.dropDownList);
        mainListView.setAdapter(new DropDownListAdapterManager4(ManagerChemistDCRActivity.this, value, selectString));
        DropDownListAdapterManager4.getSelected4();
        DropDownListAdapterManager4.getSelected4();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is shared with the storage permission request. On return, the permission
        // is checked again and the PDF is shared only once it is granted. resultCode is not
        // consulted.
        if (requestCode == 1) { // sharing pdf . . .
            if (ContextCompat.checkSelfPermission(ManagerChemistDCRActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ManagerChemistDCRActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                new SharePdf().execute();
            }
        }
    }

    private void showPobPopUp(List<POBDetailsModel> dcrList) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pob_details_list, null);

        RecyclerView rvPobDetails = dialogView.findViewById(R.id.rv_pob_details);
        TextView tvTotalAmount = dialogView.findViewById(R.id.tv_total_amount);
        TextView tvCod = dialogView.findViewById(R.id.tv_cod);
        TextView tv_Credit = dialogView.findViewById(R.id.tv_credit);

        // The totals, COD amount and credit days are read only from the last element, so dcrList
        // must be non-empty. A null or empty value leaves that label blank.
        if (dcrList.get(dcrList.size() - 1).getTotal_amount() != null && !dcrList.get(dcrList.size() - 1).getTotal_amount().equalsIgnoreCase("")) {
            tvTotalAmount.setText(getString(R.string.total_amount) + dcrList.get(dcrList.size() - 1).getTotal_amount());
        } else {
            tvTotalAmount.setText("");
        }
        if (dcrList.get(dcrList.size() - 1).getCod_amount() != null && !dcrList.get(dcrList.size() - 1).getCod_amount().equalsIgnoreCase("")) {
            tvCod.setText(getString(R.string.cash_on_delivery_amount) + dcrList.get(dcrList.size() - 1).getCod_amount());
        } else {
            tvCod.setText("");
        }
        if (dcrList.get(dcrList.size() - 1).getCredit_days() != null && !dcrList.get(dcrList.size() - 1).getCredit_days().equalsIgnoreCase("")) {
            tv_Credit.setText(getString(R.string.credit_days) + dcrList.get(dcrList.size() - 1).getCredit_days());
        } else {
            tv_Credit.setText("");
        }

        rvPobDetails.setLayoutManager(new MyLinearLayoutManager(this));
        rvPobDetails.setAdapter(new POBDetailsAdapter(this, R.layout.pob_details_item, dcrList));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("POB Details");
        // Without storage permission this only asks for it, with code 1. Sharing then happens on a
        // later tap or in onActivityResult. Exceptions from starting the task are printed and
        // swallowed.
        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ContextCompat.checkSelfPermission(ManagerChemistDCRActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ManagerChemistDCRActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    try {
                        new SharePdf().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        AlertDialog dialog = builder.create();
        // The custom list view is attached after create(), before the dialog is shown.
        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * "Yes" hands every entered DCR value to the location update screen instead of submitting.
     * "No" submits the DCR as it stands.
     */
    private void showPopUpUpdateAddress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Kindly update the location of the Chemist");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ManagerChemistDCRActivity.this, UpdateManagerChemistLocationActivity.class);
                // chemistArray is indexed by the spinner position directly, unlike dataArrayList
                // below.
                String chemistName = chemistArray.get(sp_chemist.getSelectedItemPosition()).getDName();
                // Spinner position 0 is a leading entry with no counterpart in dataArrayList, so
                // position 3 maps to index 2. A to-area must be selected, since position 0 would
                // index -1.
                String areaName = dataArrayList.get(sp_toarea.getSelectedItemPosition() - 1).getLebel();
                intent.putExtra("geofencing_remark",mUserReason);
                intent.putExtra("area_name", areaName);
                intent.putExtra("chemist_id", chemistId);
                intent.putExtra("chemist_name", chemistName);

                intent.putExtra("CompanyID", cmpID);
                intent.putExtra("DCRDate", strCalDate);
                intent.putExtra("IsPOBEntryDetails", POBEntryDetails);

                intent.putExtra("rbtnPOB", rbtnPOB);
                // The default is "0". It becomes "1" only for the qty-rate mode. If neither mode
                // is checked, no product arrays are added.
                intent.putExtra("rbtnProduct", "0");
                intent.putExtra("from", "ManagerChemistDCR");

                if (ch_direct.isChecked()) {
                    // Lists travel as their toString form, for example "[12, 15]", and the
                    // receiver has to parse that format.
                    intent.putExtra("rptDirectProductArray", Utils.ConvertNull(ProdWise_product_ids.toString()));
                    intent.putExtra("rptDirectQtyArray", Utils.ConvertNull(ProductWise_product_qty.toString()));
                    intent.putExtra("rptDirectAmountArray", Utils.ConvertNull(ProductWise_product_amt.toString()));
                } else if (ch_qty_rate.isChecked()) {
                    intent.putExtra("rptDirectProductArray", Utils.ConvertNull(QtyRateTyeIdArray.toString()));
                    intent.putExtra("rptDirectQtyArray", Utils.ConvertNull(QtyRateTyeQtyArray.toString()));
                    intent.putExtra("rptDirectAmountArray", Utils.ConvertNull(QtyRateTyeAmtArray.toString()));
                    intent.putExtra("rbtnProduct", "1");
                }
                intent.putExtra("LumsumProductIDArray", LumpsumWise_product_ids.toString());
                intent.putExtra("LumsumAmount", lumsumamount.getText().toString());

                intent.putExtra("fromAreaID", fromAreaID);
                intent.putExtra("toAreaID", toAreaID);
                intent.putExtra("MRId", mrID);
                intent.putExtra("order", et_orderno.getText().toString());
                intent.putExtra("value", et_value.getText().toString());
                intent.putExtra("radQtnRate", radQtnRate);
                intent.putExtra("status", "0");
                intent.putExtra("fromAreaPosition", String.valueOf(sp_fromarea.getSelectedItemPosition()));
                intent.putExtra("toAreaPosition", String.valueOf(sp_toarea.getSelectedItemPosition()));
                intent.putExtra("managerID", managerID);
                intent.putExtra("selectall_MR", selectall_MR.isChecked());
                intent.putExtra("GiftIssueSample", GiftIssueSample);
                intent.putExtra("distributeProdIdArray", _distributeProdIdArray.toString());
                intent.putExtra("distributeProdQtyArray", _distributeProdQtyArray.toString());
                intent.putExtra("giftProdIdArray", _giftProdIdArray.toString());
                intent.putExtra("giftProdQtyArray", _giftProdQtyArray.toString());
                intent.putExtra("Remark", etRemark.getText().toString());
                intent.putExtra("POBCod", et_cod_amount.getText().toString());
                intent.putExtra("POBCredit", et_credit_days.getText().toString());
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitDcr();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    SweetAlertDialog mSweetAlertDialog;

    @Override
    public void fetchedAddress(Location location) {
        // The progress dialog shown while the location was being fetched is closed before
        // validating.
        if (mSweetAlertDialog != null) {
            if (mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
        }
        // A null location leaves mLatitude and mLongitude at their previous values, which start at
        // 0.0, and records the address as "NA".
        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            TrackAddress = Utils.getAddress(mLatitude, mLongitude, ManagerChemistDCRActivity.this);
        } else
            TrackAddress = "NA";
        // The placeholder text means no DCR date was picked, so the checks below are skipped.
        if (strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
            new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setContentText("Please fill the details first !!")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .show();

        } else {
            try {
                // Each of these checks shows a message and returns before any distance or
                // submission work.
                if (sp_fromarea.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select From " + MargApp.getInstance().getPreferences("Area", ""));
                    return;
                }
                if (sp_toarea.getFirstVisiblePosition() == 0) {
                    Utils.customDialog(this, "Select To " + MargApp.getInstance().getPreferences("Area", ""));
                    return;
                }
                if (sp_chemist.getFirstVisiblePosition() == 0 && sp_chemist.getAdapter().getItem(0).toString().equalsIgnoreCase("Select")) {
                    Utils.customDialog(this, "Select Chemist ");
                    return;
                }

                // This branch shows the message without returning. Because the checks below are an
                // else-if chain, nothing else runs in that case.
                if (selectall_MR.isChecked() && sp_mrname.getFirstVisiblePosition()==0)
                {
                    Utils.customDialog(this, "Select the MR or Uncheck the View All Option!!");
                }

                else if ((rbtnPOB.equalsIgnoreCase("1") && lumsumamount.getText().toString().equalsIgnoreCase("") || lumsumamount.getText().toString() == "")) {
                    lumsumamount.requestFocus();
                    lumsumamount.setError("Fill amount");
                } else {
                    // The helper returns kilometres, so multiplying by 1000 gives metres, the unit
                    // mGeofencingDistance is compared in. For example, 0.25 km becomes 250 m,
                    // which exceeds a limit of "200" and asks for a reason. Both chemist
                    // coordinates must parse as doubles; if they don't, the exception is caught
                    // below and nothing is submitted or shown.
                    double dist = Utils.getCircleInKilometers(mLatitude, mLongitude, Double.valueOf(mChemistLatitude), Double.valueOf(mChemistLongitude));
                    dist = dist * 1000;
                    // Geofencing is enforced only when the flag is "1" and the limit is not "0.0".
                    // Chemist coordinates of "0.0" count as unknown, so no reason is asked for and
                    // submission goes ahead.
                    if (mGeofencing.equals("1") && !mGeofencingDistance.equals("0.0")) {
                        if ((dist > Double.valueOf(mGeofencingDistance)) && !mChemistLatitude.equals("0.0") && !mChemistLongitude.equals("0.0")) {
                            getUserReason();
                        } else {
                            // The progress dialog can be closed with Back but not by touching
                            // outside. getAllIds runs while it is shown.
                            mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            mSweetAlertDialog.setTitleText("Please wait..");
                            mSweetAlertDialog.setCancelable(true);
                            mSweetAlertDialog.setCanceledOnTouchOutside(false);
                            mSweetAlertDialog.show();

                            new getAllIds().execute();
                        }
                    } else {
                        mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Please wait..");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.setCanceledOnTouchOutside(false);
                        mSweetAlertDialog.show();

                        new getAllIds().execute();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    Dialog reasonDialog;
    /**
     * These stay 0.0 until fetchedAddress receives a non-null location.
     */
    double mLatitude = 0.0, mLongitude = 0.0;

    /**
     * These hold text and are compared against literal strings such as "1" and "0.0".
     */
    String mChemistLatitude = "", mChemistLongitude = "";
    String mGeofencing = "", mGeofencingDistance = "";
    String mUserReason = "";

    /**
     * The dialog cannot be cancelled until Submit or Cancel is pressed. Submit continues to
     * getAllIds, and Cancel closes it without submitting.
     */
    public void getUserReason() {
        reasonDialog = new Dialog(ManagerChemistDCRActivity.this);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setCancelable(false);
        reasonDialog.setContentView(R.layout.reason_dialog);
        final EditText edit_reason = reasonDialog.findViewById(R.id.et_reason);
        Button btn_submit = reasonDialog.findViewById(R.id.btn_reason_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only space characters are stripped, so "   " is rejected while a tab-only reason
                // passes.
                if (edit_reason.getText().toString().replaceAll(" ", "").isEmpty()) {
                    edit_reason.setError("Please Enter the Reason");
                } else {
                    // Cancelable is restored before dismissing so the dialog closes normally.
                    reasonDialog.setCancelable(true);
                    reasonDialog.dismiss();
                    mSweetAlertDialog = new SweetAlertDialog(ManagerChemistDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Please wait");
                    mSweetAlertDialog.setCancelable(true);
                    mSweetAlertDialog.setCanceledOnTouchOutside(false);
                    mSweetAlertDialog.show();

                    new getAllIds().execute();
                }
            }
        });

        Button btn_cancel = reasonDialog.findViewById(R.id.btn_reason_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.setCancelable(true);
                reasonDialog.dismiss();

            }
        });

        reasonDialog.show();
    }
}
