package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterForManager2;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.database.DataBase;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class ManagerDoctorDCRActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, SubmitManagerDoctorDCR.IViewHolderClicks,
		OnFetchedAddressListener {

	DataBase db;
	String mSelectedDoctorId;
	Spinner sp_jointVisit;
	Spinner sp_mr;
	RadioButton rbIndivisual, rbJoint;
	RadioButton rbActive, rbDeactive;
	RadioButton rgadditional, rbdiv;
	EditText et_divertReason;
	SweetAlertDialog mSweetAlertDialog;


	boolean mEditSelected;
	String strCalDate = "";
	String toAreaId = "";

	String jointID = "";
	String IndJointValue;
	String vStatus = "0";
	String vDivertReason = "";
	String cmpID = "";
	String managerID = "";
	ArrayList<String> doctorIDArray = new ArrayList<String>();
	ArrayList<String> selectedAreaDoctorNameArray = new ArrayList<String>();

	ArrayList<String> workWithArray = new ArrayList<String>();

	public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<GiftIssueField>();
	public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<GiftDistributeProductModel>();
	public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<POBProductWiseQtyRateModel>();
	public static ArrayList<POBProdWiseChemistrModel> ChemistarrayList = new ArrayList<POBProdWiseChemistrModel>();
	
	ArrayList<String> _giftProdIdArray = new ArrayList<String>();
	ArrayList<String> _giftProdQtyArray = new ArrayList<String>();

	ArrayList<String> _distributeProdIdArray = new ArrayList<String>();
	ArrayList<String> _distributeProdQtyArray = new ArrayList<String>();

	String mSelectedDoctor = "";
	String mDoctorLatitude = "";
	String mDoctorLongitude = "";
	String gpsTracking = "";

	ArrayList<String> ProdWise_product_ids = new ArrayList<String>();
	ArrayList<String> ProductWise_product_qty = new ArrayList<String>();
	ArrayList<String> ProductWise_product_amt = new ArrayList<String>();
	ArrayList<String> QtyRateTyeIdArray = new ArrayList<String>();
	ArrayList<String> QtyRateTyeQtyArray = new ArrayList<String>();
	ArrayList<String> QtyRateTyeAmtArray = new ArrayList<String>();
	ArrayList<String> LumpsumWise_product_ids = new ArrayList<String>();

	String mAreaDistance = "";
	String mFareCode = "";
	String mDA = "";
	String mStayAreaToId = "";

	/**
	 * Runs off the UI thread and rebuilds every id, quantity and amount list from the static row
	 * arrays and the dropdown selections. onPostExecute then either asks for the doctor's address
	 * or submits the DCR.
	 */
	private class getAllIds extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected String doInBackground(String... params) {

			// --------------to get all workwith id---------------//
			workWithArray.clear();

			// ---------------------To get Gift product ID--------------------//
			_giftProdIdArray.clear();
			_giftProdQtyArray.clear();

			try {
				// Only rows with a non-empty quantity are kept, and the id and quantity are added
				// together so both lists stay index-aligned. For example, gift rows with
				// quantities "2", "" and "5" give two ids and the quantities ["2", "5"].
				for (int i = 0; i < GiftIssueArray.size(); i++) {
					String str = Utils.ConvertNull(GiftIssueArray.get(i)
							.getQty());
					if (!str.equalsIgnoreCase("")) {
						_giftProdIdArray.add(GiftIssueArray.get(i)
								.getProductID().toString());
						_giftProdQtyArray.add(GiftIssueArray.get(i).getQty());
					}
				}
			} catch (Exception ex) {
				// Each section has its own try block, so a failure here leaves these lists partly
				// filled but the later sections still run.
				ex.printStackTrace();
			}
			// ------------------------To Get Distribute product ID
			try {
				_distributeProdIdArray.clear();
				_distributeProdQtyArray.clear();
				for (int i = 0; i < arrayListrbprod.size(); i++) {
					String str = Utils.ConvertNull(arrayListrbprod.get(i)
							.getQty());
					if (!str.equalsIgnoreCase("")) {
						_distributeProdIdArray.add(arrayListrbprod.get(i)
								.getProd_id().toString());
						_distributeProdQtyArray.add(arrayListrbprod.get(i)
								.getQty().toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// --------------------------To get Product Wise-------------------//
			try {
				ProdWise_product_ids.clear();
				ProductWise_product_qty.clear();
				ProductWise_product_amt.clear();
				for (int i = 0; i < ChemistarrayList.size(); i++) {
					String str = Utils.ConvertNull(ChemistarrayList.get(i)
							.getQty());
					if (!str.equalsIgnoreCase("")) {
						ProdWise_product_ids.add(ChemistarrayList.get(i)
								.getProd_id());
						ProductWise_product_qty.add(ChemistarrayList.get(i)
								.getQty());
						ProductWise_product_amt.add(ChemistarrayList.get(i)
								.getAmt());
					}

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// -----------------------Quantity wise-------------------------//
			try {
				QtyRateTyeIdArray.clear();
				QtyRateTyeQtyArray.clear();
				QtyRateTyeAmtArray.clear();
				for (int i = 0; i < qtyrateArray1.size(); i++) {
					String Qty = Utils.ConvertNull(qtyrateArray1.get(i)
							.getQty());
					String amt = Utils
							.ConvertNull(qtyrateArray1.get(i).getAmt());
					// A quantity-rate row is kept only when both quantity and amount are present.
					// The three lists grow together, one entry per kept row.
					if (!Qty.equalsIgnoreCase("")  && !amt.equalsIgnoreCase("") ) {
						QtyRateTyeIdArray.add(qtyrateArray1.get(i)
								.getProd_id().toString());
						QtyRateTyeQtyArray
								.add(qtyrateArray1.get(i).getQty().toString());
						QtyRateTyeAmtArray.add(qtyrateArray1.get(i)
								.getAmt().toString());
						System.out.print("dfgfdg");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}

			// ------------------------Lumpsum WISE------------------------//
			try {
				LumpsumWise_product_ids.clear();
				// The loop is bounded by selectedCount4, not by the list size, so that count must
				// not exceed the entries in selectedArrayList4. Every space is removed from the
				// name before the lookup, so it matches only range names stored without spaces.
				for (int i = 0; i < DropDownListAdapterManager5.selectedCount4; i++) {

					// Single quotes are doubled so that names containing them stay inside the SQL literal
					String activityName = "SELECT Productrangeid FROM tbl_managerproduct where productrangename" + " ='"
							+ DropDownListAdapterManager5.selectedArrayList4.get(i).replaceAll(" ", "").trim()
									.replace("'", "''") + "'";
					String Activity_id = UtilClassForValidations.getId(db,
							activityName);

					LumpsumWise_product_ids.add(Activity_id);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {

				String sql = "SELECT CompanyID,UserID FROM tbl_userdetail_manager";

				Cursor cur = MargApp.getInstance().getDataBase().getAll(sql);
				// If the table holds several rows, the last row's values are the ones kept. With
				// no rows, cmpID and managerID keep their earlier values.
				if (cur.moveToFirst()) {
					do {
						cmpID = cur.getString(0);
						managerID = cur.getString(1);

					} while (cur.moveToNext());

				}
				cur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}



			// While editing, mrID, jointID, IndJointValue and vStatus keep the values already
			// loaded. Only a new entry reads them from the views.
			if (mEditSelected == false) {

				// An MR id is looked up only for divert or additional visits. Otherwise it is
				// cleared.
				if (rbdiv.isChecked() || rgadditional.isChecked()) {

					try {

						vDivertReason = et_divertReason.getText().toString();

						String query = "SELECT UserID FROM tbl_hirarchy where Name ='"
								+ sp_mr.getSelectedItem().toString().replace("'", "''") + "'";
						mrID = UtilClassForValidations.getId(db, query);

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					mrID = "";
				}
			}

			if (rbJoint.isChecked()) {

				if (mEditSelected == false) {

					try {

						String query = "SELECT UserID FROM tbl_hirarchy where Name ='"
								+ sp_jointVisit.getSelectedItem().toString().replace("'", "''")
								+ "'";
						jointID = UtilClassForValidations.getId(db, query);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else {
				if (mEditSelected == false) {
					jointID = "";
				}

			}

			// If neither radio button is checked, IndJointValue keeps its previous value.
			if (rbIndivisual.isChecked()) {
				if (mEditSelected == false) {
					IndJointValue = "0";

				}
			} else if (rbJoint.isChecked()) {
				if (mEditSelected == false) {
					IndJointValue = "1";

				}
			}
			

			if (rbActive.isChecked()) {
				if (mEditSelected == false) {
					vStatus = "0";

				}
			} else if (rbDeactive.isChecked()) {
				if (mEditSelected == false) {
					vStatus = "1";

				}
			}
			
			
			// Each submission carries exactly one doctor, so both lists always hold a single
			// entry.
			doctorIDArray.clear();
			selectedAreaDoctorNameArray.clear();

			doctorIDArray.add(mSelectedDoctorId);

			selectedAreaDoctorNameArray.add(mSelectedDoctor);

			String SelectedWorkWith = "";
			try {
				workWithArray.clear();

				for (int i = 0; i < DropDownListAdapterForManager2.selectedArrayList2.size(); i++) {

					String workWith = "SELECT UserID FROM tbl_hirarchy where Name ='"
							+ String.valueOf(DropDownListAdapterForManager2.selectedArrayList2.get(i)).replace("'", "''")
							+ "'";
					SelectedWorkWith = UtilClassForValidations.getId(db,
							workWith);

					workWithArray.add(SelectedWorkWith);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return resp;
		}

		@Override
		protected void onPostExecute(final String result) {

			if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
				mSweetAlertDialog.dismiss();
			}

			// The coordinates are compared as strings. The address prompt appears only when
			// tracking is "1" and both values are exactly "0.0".
			if (gpsTracking.equals("1") && mDoctorLatitude.equals("0.0")
					&& mDoctorLongitude.equals("0.0")) {
				showPopUpUpdateAddress();
			} else {
				submitDcr();
			}
		}
	}
	String mrID;

	/**
	 * Holds a label together with its id.
	 */
	private class Data {
		private String lebel;
		private String lebel_id;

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

	// ------------------------------saving DCR------------------------//

	private class saveManagerDoctorDCR extends
			AsyncTask<String, String, CombineDataSet> {

		String mServerResponse = "No";
		String strCat = "";

		@Override
		protected void onPostExecute(final CombineDataSet response) {

			if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
				mSweetAlertDialog.dismiss();
			}

			// This CompanyID check runs before the response is examined. It shows the not-allowed
			// alert and skips both the local update and the selectedCount2 reset.
			if(cmpID.equalsIgnoreCase("400")){
				new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.WARNING_TYPE)
				.setContentText("You are not allowed to upload DCR")
				.setConfirmText("Ok")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();
					}
				})
				.show();
				return;
			}

			if(mServerResponse.equalsIgnoreCase("Date cannot be changed from the settings.")){
				new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("Failed")
						.setContentText(mServerResponse)
						.show();
				return;
			}
		
			 // selectedCount2 is reset on every path from here on, so the next work-with selection
			 // starts from zero. Only a success status also updates the local DCR data, after the
			 // alert is shown.
			 if (response != null) {
				if (response != null
						&& response.getStatus().equalsIgnoreCase("Sucess")) {

					calltoLoadAlert(response.getMessage().toString());
					
					updateInsertDCRInformation();

					DropDownListAdapterForManager2.selectedCount2 = 0;

				} else {
					calltoLoadAlert(response.getMessage().toString());
					
					DropDownListAdapterForManager2.selectedCount2 = 0;
				}
			} else {
				if(strCat.equals("1")){
					
					Utils.customDialog(ManagerDoctorDCRActivity.this, " try again !");
					
				}

				DropDownListAdapterForManager2.selectedCount2 = 0;
			}
		}
	}
	/**
	 * Submits the non-stay record using the manager, area, date, distance, DA and fare values,
	 * with a fixed final argument of "2".
	 */
	public class NonStaySubmit extends AsyncTask<String, String, CombineDataSet> {
		String mServerResponse = "No";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			mSweetAlertDialog = new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.PROGRESS_TYPE);
	        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
	        mSweetAlertDialog.setTitleText("Please wait...");
	        // The back key can cancel the wait dialog, but a touch outside it cannot.
	        mSweetAlertDialog.setCancelable(true);
	        mSweetAlertDialog.setCanceledOnTouchOutside(false);
	        mSweetAlertDialog.show();
		}

		@Override
		protected CombineDataSet doInBackground(String... arg0) {
			
			CombineDataSet mCombineDataSet = WebServices.submitNonStay(managerID, toAreaId, mStayAreaToId, strCalDate, mAreaDistance, mDA, mFareCode, "2");
			
			// A null result is recorded as "No", so onPostExecute returns before response is used.
			if(mCombineDataSet==null){
				mServerResponse = "No";
			}else{
				mServerResponse = "Yes";
			}

			return mCombineDataSet;
		}
		
		@Override
		protected void onPostExecute(CombineDataSet response) {
			
			if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
				mSweetAlertDialog.dismiss();
			}
			
			if(mServerResponse.equalsIgnoreCase("No")){
				new SweetAlertDialog(ManagerDoctorDCRActivity.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("Failed")
						.setContentText(getString(R.string.server_not_responding))
						.show();
				return;
			}
			
			// Both branches show the server's message. The status only decides which branch runs.
			if(response.getStatus().equalsIgnoreCase("Success")){
				Toast.makeText(ManagerDoctorDCRActivity.this, response.getMessage(),Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(ManagerDoctorDCRActivity.this, response.getMessage(),Toast.LENGTH_LONG).show();
			}
		}
	}
}
