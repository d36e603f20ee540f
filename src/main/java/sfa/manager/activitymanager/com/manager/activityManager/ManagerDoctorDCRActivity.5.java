package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import sfa.manager.activitymanager.com.manager.CalendarManager.UtilityManager;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterForManager2;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.database.DataBase;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.utility.Constants;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

/**
 * Screen for entering a manager's doctor DCR for the date saved under the "CalDate" preference. It
 * fills the area, doctor and working-with pickers and shows counts of entered gifts, distributed
 * products and order rows.
 */
@SuppressWarnings("ALL")
public class ManagerDoctorDCRActivity
		extends
		Activity
		implements
		View.OnClickListener,AdapterView.OnItemSelectedListener ,
		SubmitManagerDoctorDCR.IViewHolderClicks,
		OnFetchedAddressListener
{
	RadioButton ch_mrp, ch_ptr, ch_pts, ch_ptss,ch_direct;
	private TextView tvTotalAmount;

	TextView GSGiftSampleCount, GSDistributeProductCount;
	TextView mrpCount, ptsCount, ptrCount,directCount , ptssCount,tvDate;
	double totalQuantityAmount;
	int totalProductAmount;
	int mrp_count;
	String strCalDate = "",dd = "";
	String areaID = "";
	DataBase db;
	/**
	 * These lists are static, so their contents outlive this activity and are shared with the
	 * screens that fill them. onResume recounts them on every visit.
	 */
	public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<GiftIssueField>();
	public static ArrayList<GiftDistributeProductModel> arrayListrbprod =	new ArrayList<GiftDistributeProductModel>();
	public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<POBProductWiseQtyRateModel>();
	public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<POBProdWiseChemistrModel>();

	CheckBox ckh_edetailing;
	String toAreaId = "", fromAreaId = "";
	SweetAlertDialog mSweetAlertDialog;

	List<String> sls = new ArrayList<String>();
	SubmitManagerDoctorDCR adapter;
	int count = 0, dpcount = 0;

	ScrollView scrollView;
	private LinearLayout lt_credit;

	ArrayList<String> selectedTPAreas = new ArrayList<String>();
	boolean mFlag = false, isDcrFilled, mEditSelected;
	String fromWhere;
	String mEditSelectedDate = "";
	List<String> allDoctors = new ArrayList<String>();

	String mAreaDistance = "", mFareCode = "" , mDA = "", mStayAreaToId = "";
	Dialog stay_dialog,non_stay_dialog;

	Spinner sp_mr, sp_fromarea,sp_toAreaa,sp_selectdoctor;

	private boolean defaultCalendar = false;

	@Override
	protected void onResume() {
		super.onResume();
		// The spinner setup and the default-date task at the end of onResume only run while
		// defaultCalendar is false.
		if (!defaultCalendar) {
			sp_mr = (Spinner) findViewById(R.id.sp_mr);
			ArrayList<String> list = new ArrayList<String>();
			list.add("Select");
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list);
			sp_mr.setAdapter(dataAdapter);

			sls.clear();
			strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
			// The date counts as filled if either the DCR details table or a submitted doctor DCR
			// row (status '1') has a row for it.
			isDcrFilled = false ;
			try {
				Cursor cc = MargApp.getInstance().getDataBase().getAll("SELECT * from tbl_MgrDCRDCRDetails WHERE _Date='" + strCalDate + "'");
				if (cc.moveToFirst()) {
					isDcrFilled = true;
				}
				cc.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				Cursor cc = MargApp.getInstance().getDataBase().getAll("SELECT * from tbl_SubmitManagerDoctorDCR WHERE _DCRDate='" + strCalDate + "' AND _Status='1'");
				if (cc.moveToFirst()) {
					isDcrFilled = true;
				}
				cc.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			tvDate.setText(strCalDate);
			//Calender Event
			UtilityManager.readCalendarEvent(ManagerDoctorDCRActivity.this);

			if (UtilityManager.startDates.size() > 0) {
				for (int i = 0; i < UtilityManager.startDates.size(); i++) {

					// The flag is reset on every pass. A date that matches a calendar event shows
					// the warning and is replaced by the "dd/mm/yyyy" placeholder, which makes the
					// area loading below skip.
					String strDate = "notfound";
					if (strCalDate.equalsIgnoreCase(UtilityManager.startDates.get(i).getDate())) {
						sfa.marg.Calendar.Utils.customDialog(ManagerDoctorDCRActivity.this, "Adding DCR is not allowed for this date !!");
						strDate = "found";
					}
					if (strDate.equalsIgnoreCase("found")) {

						strCalDate = "dd/mm/yyyy";
						tvDate.setText("dd/mm/yyyy");
					}
				}
			}


			// Setting mFlag after the block means the area spinners load at most once per
			// instance, even when the date check skipped the loading.
			if (!mFlag) {
				if (!dd.equalsIgnoreCase(strCalDate) && !strCalDate.equalsIgnoreCase("dd/mm/yyyy")) {
					try {

						List<String> lbl = getAllAreas("Select");
						ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, lbl);
						sp_fromarea.setAdapter(dataAdapter11);
						calltosetDefaultFromArea(lbl);
						// A missing or non-numeric saved position makes parseInt throw
						// NumberFormatException, so the previous selection is kept. If only the
						// to-area value is bad, the from-area selection has already been applied.
						try {
							Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null));
							sp_fromarea.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null)));
							sp_toAreaa.setSelection(Integer.parseInt(MargApp.getInstance().getPreferences("toAreaPosition", null)));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						if (getIntent().getStringExtra("fromWhere").equalsIgnoreCase("Submit")) {
							Integer.parseInt(MargApp.getInstance().getPreferences("fromAreaPosition", null));

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						if (!mEditSelected) {
							refreshData();
						}
						List<String> lbl1 = getTPArea();
						ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, lbl1);
						sp_toAreaa.setAdapter(dataAdapter1);
						calltosetDefaultToArea(lbl1);
						selectedTPAreas.clear();
						selectedTPAreas.addAll(lbl1);
						// Drops the entry at index 0, so selectedTPAreas holds every row after the
						// spinner's first one. An empty list throws here, and the catch below
						// absorbs it.
						selectedTPAreas.remove(0);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				mFlag = true;
			}
		}


		// The preference holds list text such as "[12, 15]". Stripping the brackets, splitting on
		// commas and trimming gives "12" and "15".
		String[] realList1 = (areaID = MargApp.getInstance().getPreferences("areaID", "")).replaceAll("\\[", "").replaceAll("\\]", "").split(",");
		sls.clear();
		for (int k = 0; k < realList1.length; k++) {
			sls.add(realList1[k].trim());
		}
		// Re-reading the preference overwrites the "dd/mm/yyyy" placeholder set above. Edit mode
		// overrides it again further down.
		strCalDate = MargApp.getInstance().getPreferences("CalDate", "");
		tvDate.setText(strCalDate);

		if (fromWhere.equalsIgnoreCase("Menu")) {
			fromWhere = "";
		} else if (fromWhere.equalsIgnoreCase("Submit")) {
			fromWhere = "";

		}

		//Gift Sample Count
		count = 0;
		dpcount = 0;

		try {

			for (int k = 0; k < GiftIssueArray.size(); k++) {

				// Only rows whose quantity is non-empty after ConvertNull are counted.
				String Qty = Utils.ConvertNull(GiftIssueArray.get(k).getQty());
				if (!Qty.equalsIgnoreCase(""))
					count++;
			}
			for (int k = 0; k < arrayListrbprod	.size(); k++) {
				String QtyINNER = Utils.ConvertNull(arrayListrbprod	.get(k).getQty());
				if (!QtyINNER.equalsIgnoreCase(""))
					dpcount++;
			}
			GSGiftSampleCount.setText(count + "");
			GSGiftSampleCount.setPaintFlags(GSGiftSampleCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

			GSDistributeProductCount.setText(dpcount + "");
			GSDistributeProductCount.setPaintFlags(GSDistributeProductCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		} catch (Exception e) {
			e.printStackTrace();
		}

		mrp_count = 0;
		//Confirmed Order Count
		try {
			for (int k = 0; k < qtyrateArray1.size(); k++) {

				String Qty = Utils.ConvertNull(qtyrateArray1.get(k).getQty());
				if (!Qty.equalsIgnoreCase("")){
					mrp_count++;
					// The running total is not reset at the start, so it grows across resumes
					// until it is shown and zeroed below.
					totalQuantityAmount = totalQuantityAmount + Double.parseDouble(Utils.ConvertNull(qtyrateArray1.get(k).getAmt()));
				}

			}

			// Only the first checked price type's counter is updated. The others keep their old
			// text.
			if (ch_mrp.isChecked()) {
				mrpCount.setText(mrp_count + "");
				mrpCount.setPaintFlags(mrpCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			} else if (ch_pts.isChecked()) {
				ptsCount.setText(mrp_count + "");
				ptsCount.setPaintFlags(ptsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			} else if (ch_ptr.isChecked()) {
				ptrCount.setText(mrp_count + "");
				ptrCount.setPaintFlags(ptrCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			} else  if (ch_ptss.isChecked()) {
				ptssCount.setText(mrp_count + "");
				ptssCount.setPaintFlags(ptssCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}



			// mrp_count is not reset here, so the direct count includes the order rows above. For
			// example, 2 order rows plus 3 chemist rows shows 5. A non-integer amount throws and
			// ends the loop through the catch.
			for (int k = 0; k < ChemistarrayList.size(); k++) {
				String Qty = Utils.ConvertNull1(ChemistarrayList.get(k).getAmt());
				if (!Qty.equalsIgnoreCase(  " ")){
					mrp_count++;
					totalProductAmount = totalProductAmount + Integer.parseInt(Qty);
				}

			}
			if (ch_direct.isChecked()) {
				directCount.setText(mrp_count + "");
				directCount.setPaintFlags(directCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//Edit Case added
		if (mEditSelected) {
			strCalDate = mEditSelectedDate;
			tvDate.setText(strCalDate);

		}
		// The credit section and total appear only when at least one row was counted. Only the
		// total that is shown gets zeroed.
		if (mrp_count != 0) {
			lt_credit.setVisibility(View.VISIBLE);
			Utils.calltoScroll(scrollView);

			if (ch_direct.isChecked())
			{
				tvTotalAmount.setText(getString(R.string.total_amount) + totalProductAmount);
				totalProductAmount = 0;
			}
			else {
				tvTotalAmount.setText(getString(R.string.total_amount) + totalQuantityAmount);
				totalQuantityAmount = 0;
			}



		}

		if (!defaultCalendar)
			new SetDefaultCalendarDate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {

		Spinner spinner = (Spinner) parent;
		if (spinner.getId() == R.id.sp_fromarea) {

			// Position 0 is the "Select" row, so only a real choice triggers loading.
			if (position > 0) {
				new LoadOnItemSelected().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, R.id.sp_fromarea,position);
			}

		} else if (spinner.getId() == R.id.sp_toAreaa) { // To Area

			try {
				if (position > 0 ) {
					ckh_edetailing.setEnabled(true);
					new LoadOnItemSelected().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, R.id.sp_toAreaa,position);
				}else {
					ckh_edetailing.setEnabled(false);

					if (!mEditSelected) {
						refreshDistributeProductEntry();
						refreshGiftSampleEntry();
						refreshWorkingWith();
					}

					List<String> ll = new ArrayList<String>();
					ll.add("Select");
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, ll);
					sp_selectdoctor.setAdapter(dataAdapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (spinner.getId() == R.id.sp_selectdoctor) {
			if (position > 0)
				new LoadOnItemSelected().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, R.id.sp_selectdoctor,position);

		}

	}

	public void refreshWorkingWith() {
		DropDownListAdapterForManager2.selectedCount2 = 0;
		DropDownListAdapterForManager2.firstSelected2 = "";
		DropDownListAdapterForManager2.selectedArrayList2.clear();

		if (DropDownListAdapterForManager2.mSelectedItems != null) {
			DropDownListAdapterForManager2.mSelectedItems.setText(R.string.select_string);
		}

		try {
			calltoLoadValuesInSpinnerOfVisitWith(calltoLoadVisitWithData(), (TextView) findViewById(R.id.selectBox2),
					(RelativeLayout) findViewById(R.id.rl2));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the route's daType, or "" when no route matches. As a side effect it sets
	 * mAreaDistance and mFareCode and, through getDA, mDA.
	 */
	private String calltoShowNonStayDialog() {
		String daType = "";
		try {
			Cursor c1 = MargApp.getInstance().getDataBase().getSingle("Select daType,distance,fareCode from tbl_Standard_Tour_Program where " + "fromAreaId='" + fromAreaId + "' AND " + "toAreaId='" + toAreaId + "'");
			if (c1.moveToFirst()) {
				daType = c1.getString(0);
				mAreaDistance = c1.getString(1);
				mFareCode = c1.getString(2);
			}
			c1.close();
			getDA();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return daType;
	}

	/**
	 * mDA is the highest daAmount among all daType '1' rows, not tied to the current route.
	 */
	private void getDA() {
		try {
			Cursor c1 = MargApp.getInstance().getDataBase().getSingle("select max(daAmount) from tbl_Standard_Tour_Program where daType='1'");
			if (c1.moveToFirst()) {
				mDA = c1.getString(0);
			}
			c1.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog cannot be cancelled until Yes is pressed. No opens the non-stay dialog on top of
	 * it.
	 */
	public void showStayAlertDialog() {
		stay_dialog = new Dialog(ManagerDoctorDCRActivity.this);
		stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		stay_dialog.setCancelable(false);
		stay_dialog.setContentView(R.layout.stay_dialog);

		Button btn_yes = (Button) stay_dialog.findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stay_dialog.setCancelable(true);
				stay_dialog.dismiss();
			}
		});

		Button btn_no = (Button) stay_dialog.findViewById(R.id.btn_no);
		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNonStayAlertDialog();
			}
		});
		stay_dialog.show();
	}

	/**
	 * The from area is fixed to the name of the current toAreaId and cannot be changed.
	 */
	public void showNonStayAlertDialog() {

		non_stay_dialog = new Dialog(ManagerDoctorDCRActivity.this);
		non_stay_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		non_stay_dialog.setCancelable(false);
		non_stay_dialog.setContentView(R.layout.non_stay_dialog);

		final Spinner non_stay_from_area = (Spinner) non_stay_dialog.findViewById(R.id.non_stay_from_area);
		final Spinner non_stay_to_area = (Spinner) non_stay_dialog.findViewById(R.id.non_stay_to_area);

		//Set From Area
		String sql_frm_area = "SELECT AreaName FROM tbl_areaalist where AreaID ='" + toAreaId + "'";
		String strToArea = UtilClassForValidations.getId(db, sql_frm_area);

		List<String> frm_area_list = new ArrayList<String>();
		frm_area_list.add(strToArea);

		non_stay_from_area.setAdapter(new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, frm_area_list));
		non_stay_from_area.setEnabled(false);

		List<String> to_area_list = getAllAreasDesination("Select");
		non_stay_to_area.setAdapter(new ArrayAdapter<String>(ManagerDoctorDCRActivity.this, android.R.layout.simple_spinner_dropdown_item, to_area_list));
		non_stay_to_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View itemView, int itemPosition, long itemId) {
				// Picking "Select" also runs a lookup, but submit rejects position 0.
				String text = (String) parentView.getItemAtPosition(itemPosition);
				String sql_to_area = "SELECT AreaID FROM tbl_areaalist where AreaName ='" + text + "'";
				mStayAreaToId = UtilClassForValidations.getId(db, sql_to_area);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});

		Button btn_submit = (Button) non_stay_dialog.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.haveInternet(ManagerDoctorDCRActivity.this)) {
					if (non_stay_to_area.getSelectedItemPosition() > 0) {
						non_stay_dialog.setCancelable(true);
						non_stay_dialog.dismiss();
						// Both dialogs are dismissed before submitting, so this dialog expects to
						// have been opened from the stay dialog.
						stay_dialog.dismiss();
						new NonStaySubmit().execute();
					} else {
						Toast.makeText(ManagerDoctorDCRActivity.this, "Please select area", Toast.LENGTH_LONG).show();
					}
				} else {

					mSweetAlertDialog.dismiss();
					new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
							.setContentText("Internet Not available!").setConfirmText("Ok")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismissWithAnimation();
								}
							}).show();
				}

			}
		});

		Button btn_cancel = (Button) non_stay_dialog.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				non_stay_dialog.dismiss();
			}
		});

		non_stay_dialog.show();

	}

	/**
	 * Lists hierarchy names other than the logged-in user. Collections.sort re-sorts them by
	 * case-sensitive natural order, which overrides the NOCASE order from the query.
	 */
	private List<String> calltoLoadVisitWithData() {
		List<String> list = new ArrayList<String>();
		list.clear();

		Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT Name FROM tbl_hirarchy where UserID !='" + MargApp.getInstance().getPreferences(Constants.UserID, "") + "' ORDER BY Name COLLATE NOCASE ASC ");
		if (c.moveToFirst()) {
			do {
				list.add(c.getString(0));
			} while (c.moveToNext());
		}
		c.close();
		Collections.sort(list);
		return list;
	}

	private void calltoCalculateDoctorBasedOnAreaId(String toAreaId) {
		try {
			// If the lookup throws, allDoctors stays empty.
			allDoctors.clear();
			allDoctors = getDoctorsInTheArea(toAreaId);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * When several rows match, the last name read wins. The search starts at index 1 to skip the
	 * prompt row, compares case-insensitively and returns 0 when nothing matches.
	 */
	private int calltosetEditClickDoctor(String doctorId) {
		String doctorName = "";
		Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT DName FROM tbl_MgrDoctorList WHERE DoctorID='" + doctorId + "'");
		if (c.moveToFirst()) {
			do {
				doctorName = c.getString(0);
			} while (c.moveToNext());
		}
		c.close();
		int pos = 0;
		for (int i = 1; i < allDoctors.size(); i++) {
			if (allDoctors.get(i).equalsIgnoreCase(doctorName)) {
				pos = i;
				break;
			}
		}
		return pos;
	}


}
