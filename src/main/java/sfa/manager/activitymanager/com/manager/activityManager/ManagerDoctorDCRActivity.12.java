package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import java.util.ArrayList;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

public class ManagerDoctorDCRActivity extends Activity
		implements View.OnClickListener, AdapterView.OnItemSelectedListener, SubmitManagerDoctorDCR.IViewHolderClicks, OnFetchedAddressListener {

	String IndJointValue;
	EditText etRemark;
	EditText  et_reminder_reason;
	EditText lumsumamount;

	private EditText et_cod_amount, et_credit_days;
	RadioButton ch_direct;
	RadioButton ch_qty_rate;
	RadioButton rbdiv;
	RadioButton rgadditional;

	String mrID;
	String strCalDate = "";
	String areaID = "";
	String toAreaId = "";
	String fromAreaId = "";
	String jointID = "";
	String vStatus = "0";
	String vDivertReason = "";
	String cmpID = "";
	String managerID = "";
	String Adddress = "";

	ArrayList<String> doctorIDArray = new ArrayList<>();
	ArrayList<String> selectedAreaDoctorNameArray = new ArrayList<>();
	ArrayList<String> workWithArray = new ArrayList<>();
	String GiftIssueSample = "0";
	ArrayList<String> _giftProdIdArray = new ArrayList<>();
	ArrayList<String> _giftProdQtyArray = new ArrayList<>();
	ArrayList<String> _distributeProdIdArray = new ArrayList<>();
	ArrayList<String> _distributeProdQtyArray = new ArrayList<>();
	String mReminderStatus = "0";

	String radQtnRate = "";
	String POBEntryDetails = "0", rbtnPOB = "";

	ArrayList<String> ProdWise_product_ids = new ArrayList<>();
	ArrayList<String> ProductWise_product_qty = new ArrayList<>();
	ArrayList<String> ProductWise_product_amt = new ArrayList<>();
	ArrayList<String> QtyRateTyeIdArray = new ArrayList<>();
	ArrayList<String> QtyRateTyeQtyArray = new ArrayList<>();
	ArrayList<String> QtyRateTyeAmtArray = new ArrayList<>();
	ArrayList<String> LumpsumWise_product_ids = new ArrayList<>();
	String rbtnProduct = "";
	String mDivertChecked = "0";
	boolean mEditSelected;
	String mLocalId = "";
	String mSelectedDoctorId, mUserReason = "";
	String dcrtype = "1";

	double mLatitude, mLongitude;

	// Saves a manager's doctor DCR: uploads it to the server ("1") or stores it locally ("0").
	private class saveManagerDoctorDCR extends AsyncTask<String, String, CombineDataSet> {

		String mServerResponse = "No";
		String pID = "";
		String pQTY = "";
		String pAMT = "";
		String strCat = "";

		@Override
		protected CombineDataSet doInBackground(String... params) {

			CombineDataSet mData = null;
			// Only "1" and "0" are acted on; any other value skips both branches and returns null.
			strCat = params[0];

			ContentValues values = new ContentValues();

			String mLat = "";
			String mLong = "";

			try {
				values.put("_CompanyID", cmpID);
				values.put("_DCRDate", strCalDate);
				values.put("_Remark", etRemark.getText().toString());
				values.put("_MRID", mrID);
				values.put("_IndJoint", IndJointValue);
				values.put("_ToAreaID", toAreaId);
				values.put("_FromAreaID", fromAreaId);
				values.put("_reminder", mReminderStatus);
				values.put("_reminderRemark", et_reminder_reason.getText().toString());
				// This placeholder text is replaced by "NA" before it is packed into _vStatus and
				// the upload status.
				if (Adddress.equals("Address not found !!!"))
				{
					Adddress="NA";
				}
				// A coordinate of exactly 0 is treated as "no fix" and sent as an empty string.
				if (mLatitude != 0) {
					mLat = String.valueOf(mLatitude);
				}

				if (mLongitude != 0) {
					mLong = String.valueOf(mLongitude);
				}
				// Pipe-joined as status|address|lat|long, e.g. "1|NA|28.61|" when the longitude is
				// 0.
				values.put("_vStatus",vStatus+"|"+Adddress+"|"+mLat+"|"+mLong);
				values.put("_vDivertReason", vDivertReason);
				values.put("_isDivertChecked", mDivertChecked);
				values.put("_DoctorIDArray", mSelectedDoctorId);
				values.put("_JointID", jointID);

				values.put("_VisitwithArray", workWithArray.toString());
				values.put("_DoctorNameArray", selectedAreaDoctorNameArray.toString());
				values.put("_isGiftIssueSampleChecked", GiftIssueSample);
				values.put("_DistributeProductIDArray", _distributeProdIdArray.toString());
				values.put("_DistributeProductQuantityArray", _distributeProdQtyArray.toString());
				values.put("_GiftProductIDArray", _giftProdIdArray.toString());
				values.put("_GiftQuantityArray", _giftProdQtyArray.toString());
				values.put("_IsPOBEntryDetails", POBEntryDetails.toString());
				values.put("_rbtnPOB", rbtnPOB.toString());
				values.put("_POBCod", et_cod_amount.getText().toString());
				values.put("_POBCredit", et_credit_days.getText().toString());
				values.put("DCRType", dcrtype);

				// "0" is product-wise POB and "1" is lumpsum; each branch clears the other mode's
				// lists, so only one set of arrays is ever sent.
				if (rbtnPOB.equalsIgnoreCase("0")) {
					// Clearing this keeps the lumpsum-size check before the upload from forcing
					// rbtnProduct to "0".
					LumpsumWise_product_ids.clear();
					if (ch_direct.isChecked()) {
						rbtnProduct="";
						rbtnProduct = "0";
						// pID, pQTY and pAMT are task fields that the upload call reuses; with
						// neither radio checked they keep their "" defaults.
						pID = Utils.ConvertNull(ProdWise_product_ids.toString());
						pQTY = Utils.ConvertNull(ProductWise_product_qty.toString());
						pAMT = Utils.ConvertNull(ProductWise_product_amt.toString());
						values.put("_rptDirectProductArray", pID);
						// In direct mode the quantity is always sent as "0", both locally and to
						// the server.
						pQTY = "0";
						values.put("_rptDirectQtyArray", pQTY);
						values.put("_rptDirectAmountArray", pAMT);
						values.put("_rbtnProduct", "0");
					} else if (ch_qty_rate.isChecked()) {
						rbtnProduct="";
						rbtnProduct = "1";
						pID = Utils.ConvertNull(QtyRateTyeIdArray.toString());
						pQTY = Utils.ConvertNull(QtyRateTyeQtyArray.toString());
						pAMT = Utils.ConvertNull(QtyRateTyeAmtArray.toString());
						values.put("_rptDirectProductArray", pID);
						values.put("_rptDirectQtyArray", pQTY);
						values.put("_rptDirectAmountArray", pAMT);
						values.put("_rbtnProduct", "1");
					}
				} else if (rbtnPOB.equalsIgnoreCase("1")) {
					ProdWise_product_ids.clear();
					ProductWise_product_qty.clear();
					ProductWise_product_amt.clear();
					QtyRateTyeIdArray.clear();
					QtyRateTyeQtyArray.clear();
					QtyRateTyeAmtArray.clear();
					values.put("_rbtnProduct", "0");
					values.put("_LumsumProductIDArray", Utils.ConvertNull(LumpsumWise_product_ids.toString()));
					values.put("_LumsumAmount", lumsumamount.getText().toString());
				}
				values.put("_radQtnRate",radQtnRate);

			}catch (Exception e)
			{
			}

			try {
				String calDate = strCalDate;
				// Fails (and skips the insert) when the date has no month part
				String month = calDate.split("/")[1];

				ContentValues	values1 = new ContentValues();
				values1.put("_DCSID", mSelectedDoctorId);
				values1.put("_Date", strCalDate);
				values1.put("_Status", "0");
				values1.put("_Type", "1");
				// Written before and regardless of the upload or local save, with _Status "0" and
				// _Type "1".
				MargApp.getInstance().getDataBase().insert("tbl_MgrDCRDCRDetails", values1);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			try {
				if (strCat.equalsIgnoreCase("1")) {
					String vStatus1 = "";
					// For company "400" nothing is uploaded; mData stays null and the task returns
					// null with mServerResponse "No".
					if (!cmpID.equalsIgnoreCase("400")) {
						vStatus1 = vStatus + "|" + Adddress + "|" + mLat + "|" + mLong;
						// The uploaded ManagerID is pipe-separated with marker 1 and server time;
						// the local path uses commas, marker 2 and device time.
						String addResp = managerID + "|" + "1" + "|" + Utils.convertDateServer(MargApp.getInstance().getPreferences("currentServerTime", ""));
						// Any lumpsum product forces the product mode to "0" for the server.
						if (LumpsumWise_product_ids.size() > 0) {
							rbtnProduct = "0";
						}
						mData = WebServicesManager.uploadDoctorDCR(cmpID, strCalDate, etRemark.getText().toString(), addResp, mrID,
								IndJointValue, toAreaId, fromAreaId, vStatus1, vDivertReason, mSelectedDoctorId, jointID, workWithArray.toString(),
								GiftIssueSample, _distributeProdIdArray.toString(), _distributeProdQtyArray.toString(),
								_giftProdIdArray.toString(), _giftProdQtyArray.toString(), POBEntryDetails, rbtnPOB, rbtnProduct, radQtnRate, pID.toString(), pQTY.toString(), pAMT.toString(),
								LumpsumWise_product_ids.toString(), lumsumamount.getText().toString(), mReminderStatus,
								et_reminder_reason.getText().toString(), et_cod_amount.getText().toString(), et_credit_days.getText().toString(),
								mUserReason, mLat, mLong, dcrtype);
						if (mData == null) {
							mServerResponse = "No";
							return mData;
						} else {
							mServerResponse = "Yes";
						}
					}
				} else if (strCat.equalsIgnoreCase("0")) {
					String companyID = "";
					String dcrDate = "";
					String dbManagerID = "";
					String frmAreaID = "";
					String toAreaID = "";
					Cursor cr = null;

					try {
						// Only pending rows (_Status '0') for this date are read; single quotes in
						// the date are doubled for the SQL literal.
						cr = MargApp.getInstance().getDataBase().getAll("SELECT _CompanyID,_DCRDate,_ManagerID,_MRID,_FromAreaID,_ToAreaID "
								+ "FROM tbl_SubmitManagerDoctorDCR where _DCRDate= '" + strCalDate.replace("'", "''") + "' and _Status='0'");
						if (cr.moveToFirst()) {
							// Each row overwrites the previous one, so only the last matching row
							// is compared below.
							do {
								companyID = cr.getString(0);
								dcrDate = cr.getString(1);
								dbManagerID = cr.getString(2);
								cr.getString(3);
								frmAreaID = cr.getString(4);
								toAreaID = cr.getString(5);
							} while (cr.moveToNext());
						}
						cr.close();
					} catch (Exception e) {

					}

					try {
						// A pending row with the same company, date, manager and areas already
						// exists, so nothing is inserted and status "local" is returned.
						if (companyID.equalsIgnoreCase(cmpID) && dcrDate.equalsIgnoreCase(strCalDate)
								&&  dbManagerID.equalsIgnoreCase(managerID) &&  frmAreaID.equalsIgnoreCase(fromAreaId)
								&&  toAreaID.equalsIgnoreCase(toAreaId)){

							mData=new CombineDataSet();mData.setStatus("local");

							return mData;

						} else

						{
							String addResp = managerID + "," + 2 + "," + Utils.getCurrentDate24HourFormat1();
							String serverTime = MargApp.getInstance().getPreferences("currentServerDate", "");
							// A device date that fails the check against the stored server date
							// blocks the local save.
							if (Utils.serverDeviceDateCheck(serverTime, Utils.getCurrentDatechange1())) {
								mServerResponse = "Date cannot be changed from the settings.";
								return null;
							}
							values.put("_geofencingRemark", mUserReason);
							// Local rows stay at _Status "0" so the duplicate query above can find
							// them.
							values.put("_Status", "0");
							values.put("_ManagerID", addResp);
							MargApp.getInstance().getDataBase().insert("tbl_SubmitManagerDoctorDCR", values);
							updateInsertDCRInformation();
							// The new row is inserted before the edited one is deleted; if the
							// insert throws, the old row remains.
							if (mEditSelected) {
								MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_SubmitManagerDoctorDCR");
							}
							MargApp.getInstance().savePreferences("SelectedCalDateDoctor", strCalDate);
							MargApp.getInstance().savePreferences("SelectedAreaIdDoctor", areaID);
							if (rbdiv.isChecked())
							{
								MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","Divert");
							}
							else if (rgadditional.isChecked())
							{
								MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","Additional");
							}
							else
							{
								MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","");
							}
							// Track Record
							calltoInsertRecordForTrack(doctorIDArray, strCalDate);
							// Restarts this screen with the same intent, marked
							// "fromWhere"="Submit".
							Intent mIntent = getIntent();
							finish();
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							mIntent.putExtra("fromWhere", "Submit");
							startActivity(mIntent);
							// mData is still null here, so the caller receives null even after a
							// local save.
							return mData;

						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				if (mData != null) {

					// Compared case-insensitively against "Sucess" exactly as spelled here.
					if (mData.getStatus().equalsIgnoreCase("Sucess")) {

						values.put("_geofencingRemark", mUserReason);
						// Uploaded rows are stored with _Status "1", which keeps them out of the
						// pending-row query.
						values.put("_Status", "1");
						values.put("_ManagerID", managerID + "|" + "1" + "|" + Utils.convertDateServer(MargApp.getInstance().getPreferences("currentServerTime", "")));
						MargApp.getInstance().getDataBase().insert("tbl_SubmitManagerDoctorDCR", values);
						calltoInsertRecordForTrack(doctorIDArray, strCalDate);

						if (mEditSelected) {
							MargApp.getInstance().getDataBase().deleteRecord(mLocalId, "tbl_SubmitManagerDoctorDCR");
						}

						MargApp.getInstance().savePreferences("SelectedCalDateDoctor", strCalDate);
						MargApp.getInstance().savePreferences("SelectedAreaIdDoctor", areaID);

						if (rbdiv.isChecked())
						{
							MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","Divert");
						}
						else if (rgadditional.isChecked())
						{
							MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","Additional");
						}
						else
						{
							MargApp.getInstance().savePreferences("SelectedDivertOrAdditionalDoctor","");
						}

					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return mData;
		}
	}

}
