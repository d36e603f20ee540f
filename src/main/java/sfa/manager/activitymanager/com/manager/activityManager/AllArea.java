/*
 * Lets a user pick a new area for a tour-plan entry, send the change to the server, and then
 * refresh the local tour-plan tables before closing. AllAreas loads the distinct areas for the
 * given MR from the local database into allAreaArray, and the list shows them. A tap runs
 * AreaUpdate, which sends an old-area|new-area edit and, on success, rewrites the matching local
 * workflow rows. Depending on the userType extra, getManagerMRTPList or getmanagerTPList then
 * resyncs, shows a toast and closes the activity. The tasks share mSweetAlertDialog, allAreaArray
 * and mStatus, and each later step relies on the earlier one having set them.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.manager.activitymanager.com.manager.adapterManager.AreaUpdateAdapter;
import sfa.manager.activitymanager.com.manager.model.CombineDataSetManager;
import sfa.manager.activitymanager.com.manager.model.PendingTPForEditAndApprovalModel;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

public class AllArea extends Activity implements AdapterView.OnItemClickListener{

	private TextView tvAreaUser;
	private Button btnDoneAllArea,goBackAllArea;
	private ProgressDialog pd;
	/**
	 * Filled by AllAreas and read by AreaUpdate by list position, so its order must match the
	 * adapter built from it.
	 */
	ArrayList<PendingTPForEditAndApprovalModel> allAreaArray=new ArrayList<PendingTPForEditAndApprovalModel>();
	public boolean checkBoxCondition[];
	/**
	 * Progress dialog created in AreaUpdate.onPreExecute and dismissed by whichever task ends the
	 * sync chain.
	 */
	SweetAlertDialog mSweetAlertDialog;
	/**
	 * Area id from the "id" extra; it becomes the first half of the value sent to the server and
	 * the area matched in the local update.
	 */
	String mOldAreaId="";
	/**
	 * Only "MR" and "Manager" lead to a follow-up sync; for any other value the chain stops after
	 * the area edit and the activity stays open.
	 */
	String mUserType="";
	private ListView lvAllArea;
	/**
	 * Status of the area edit, set in AreaUpdate.onPostExecute and read later to pick the success
	 * or error toast.
	 */
	String mStatus="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.allarea);

		// Build.VERSION_CODES.O is API 26, so only on that exact level is orientation left
		// unspecified; every other level is locked to portrait.
		if (Build.VERSION.SDK_INT ==Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}
		// Views must be bound before the text is set on tvAreaUser and before AllAreas sets its
		// adapter on lvAllArea.
		initializedAll();
		getAreas();
		tvAreaUser.setText(getIntent().getStringExtra("mrName"));



		// Read after getAreas starts, which is fine because these values are only used once an
		// item is tapped.
		mOldAreaId=getIntent().getStringExtra("id");
		mUserType=getIntent().getStringExtra("userType");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	//======================Initialized all views============================//
	private void initializedAll(){
		tvAreaUser=(TextView)findViewById(R.id.tvAreaUser);
		lvAllArea=(ListView)findViewById(R.id.lvAllArea);
		lvAllArea.setOnItemClickListener(this);
	}

	//===========================load all areas in asynctask========================//
	private void getAreas(){
		// The back key can cancel the dialog, but a touch outside it cannot; AllAreas dismisses it
		// when loading ends.
		pd = ProgressDialog.show(AllArea.this, "", "Please wait..", true, false);
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(false);
		new AllAreas().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean NET_AVAILABLE = Utils.haveInternet(AllArea.this);
		if (NET_AVAILABLE) {

			// The position indexes allAreaArray directly, since the adapter was built on that same
			// list.
			new AreaUpdate().execute(position);
		}else{
			new SweetAlertDialog(AllArea.this,SweetAlertDialog.WARNING_TYPE)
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


	/**
	 * Sends the area change for the tapped row, updates the local workflow table on success, and
	 * starts the follow-up sync that matches mUserType.
	 */
	private class AreaUpdate extends AsyncTask<Integer , String, CombineDataSetManager> {

		CombineDataSetManager getSetObj=null;

		/**
		 * Stays "No" when the web call returns null or throws before returning; onPostExecute uses
		 * it to tell a network failure apart from a server reply.
		 */
		String mServerResponse="No";

		protected void onPreExecute() {
			super.onPreExecute();
			mSweetAlertDialog = new SweetAlertDialog(AllArea.this, SweetAlertDialog.PROGRESS_TYPE);
			mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			mSweetAlertDialog.setTitleText("Syncing...");
			mSweetAlertDialog.setCancelable(false);
			mSweetAlertDialog.show();
		}

		@Override
		protected CombineDataSetManager doInBackground(Integer... param) {
			int pos=param[0];
			String mNewArea="";
			String companyID="";
			String mNewAreaId="";
			String mDate="";
			String valueToPass="";
			String mrId="";

			try {

				// The model's MrId slot holds the AreaID column, because AllAreas stores column 0
				// of its query there.
				mNewArea=allAreaArray.get(pos).getAreaName();
				mrId=allAreaArray.get(pos).getMrId();

				companyID = UtilsManager.calltogetCompanyId(AllArea.this);
				mNewAreaId = mrId;
				mDate=UtilsManager.changeDateFormate(getIntent().getStringExtra("date"));
				// mrId is reused here: it now holds the MR id from the intent instead of the
				// selected area id.
				mrId=getIntent().getStringExtra("mrID");
				// With old area "12" and selected area "34", the server receives "12|34".
				valueToPass=mOldAreaId+"|"+mNewAreaId;

				getSetObj= WebServicesManager.AreaEdit(companyID,mrId,valueToPass,mDate);

				if(getSetObj==null){
					mServerResponse="No";
					return getSetObj;
				}else {
					mServerResponse="Yes";
				}

				if (getSetObj != null) {

					// Local rows change only when the server status equals "Sucess", ignoring
					// case; any other status leaves the database untouched but still counts as a
					// reply.
					if (getSetObj.getStatus().equalsIgnoreCase("Sucess")) {
						String mOldAreaId1=getIntent().getStringExtra("id");
						String mDate1=getIntent().getStringExtra("date");
						ContentValues cv=new ContentValues();
						cv.put("_areaId",mNewAreaId);
						cv.put("_areaName",mNewArea);
						// Rows are matched on the old area id, the raw date extra (not the
						// reformatted mDate) and the MR id, and they get the new area id and name.
						MargApp.getInstance().getDataBase().updateWithMultipleConditions1("tbl_MgrMRTPWorkflow",cv,"_areaId","_date","_mrId",mOldAreaId1,mDate1, mrId);

					}

				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return getSetObj;
		}

		@Override
		protected void onPostExecute(CombineDataSetManager result) {

			if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
				mSweetAlertDialog.dismiss();
			}
			// "No" covers a null result; if an exception happened after a reply, the result is
			// still passed through here.
			if (mServerResponse.equalsIgnoreCase("No")) {

				new SweetAlertDialog(AllArea.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("Failed")
						.setContentText("Server is not reponding / Internet connectivity Issue")
						.show();

			} else {
				mStatus = result.getStatus();
				// For an MR, the MR tour-plan table is cleared here on the UI thread before the
				// first page is fetched, so the paged inserts that follow rebuild it from empty.
				if(mUserType.equals("MR")) {

					if (Utils.haveInternet(AllArea.this)) {
						MargApp.getInstance().getDataBase().deleteAll("tbl_ManagerMRTPList");
						new getManagerMRTPList().execute();
					} else {
						mSweetAlertDialog.dismiss();

						new SweetAlertDialog(AllArea.this, SweetAlertDialog.WARNING_TYPE)
								.setTitleText("Internet is not available")
								.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sweetAlertDialog) {

										sweetAlertDialog.dismissWithAnimation();
									}
								})
								.show();
					}

				}else if(mUserType.equals("Manager")){
					if (Utils.haveInternet(AllArea.this)) {
						new getmanagerTPList().execute();
					} else {
						mSweetAlertDialog.dismiss();

						new SweetAlertDialog(AllArea.this, SweetAlertDialog.WARNING_TYPE)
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

			}
		}
	}


	/**
	 * Walks every row and keeps the last UserID it reads; it returns null when the table is empty
	 * or the query throws.
	 */
	private String calltoGetUserId() {

		String mUserId = null;
		Cursor cur = null;

		try {
			cur = MargApp.getInstance().getDataBase().getAll("SELECT UserID from tbl_userdetail_manager");
			if (cur.moveToFirst()) {
				do {
					mUserId = cur.getString(0);

				} while (cur.moveToNext());

			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mUserId;
	}

	/**
	 * Same pattern as calltoGetUserId, but for CompanyID.
	 */
	private String calltogetCompanyId() {

		String mCompId = null;
		Cursor cur = null;

		try {
			cur = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID from tbl_userdetail_manager");
			if (cur.moveToFirst()) {
				do {
					mCompId = cur.getString(0);

				} while (cur.moveToNext());

			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCompId;
	}


	/**
	 * Fetches the MR tour-plan list one page at a time and starts itself again until the saved
	 * sync index returns to "0".
	 */
	class getManagerMRTPList extends AsyncTask<String ,Integer, CombineDataSetManager>
	{
		CombineDataSetManager getSetObj = null;
		String mServerResponse="No";
		@Override
		protected CombineDataSetManager doInBackground(String... params) {

			String mUserId =calltoGetUserId();
			String mCompId =calltogetCompanyId();
			// The index saved by the previous page tells the server where to continue; "0" asks
			// for the start.
			String mIndex =MargApp.getInstance().getPreferences("ManagerMRTPListSyncIndex", "0");


			try {
				ArrayList<String> mTPDetailsArrList = new ArrayList<String>();


				getSetObj = WebServicesManager.ManagerMRTPList(mUserId, mCompId,mIndex);

				if (getSetObj == null) {

					mServerResponse="No";
					return getSetObj;

				}else{

					mServerResponse="Yes";
				}


				// Both the wrapper status and the JSON "Status" field must equal "Sucess";
				// otherwise null is returned and onPostExecute finishes the activity.
				if (getSetObj != null && getSetObj.getStatus().equalsIgnoreCase("Sucess")) {

					if(getSetObj.getJosnObj().getString("Status").equalsIgnoreCase("Sucess")) {

						// A failure on any row ends this loop without undoing rows already
						// inserted, and the task still returns getSetObj, so paging carries on.
						try {
							JSONObject resObj = getSetObj.getJosnObj();

							// The next index is stored before the rows are parsed, so the next run
							// moves forward even if parsing fails.
							MargApp.getInstance().savePreferences("ManagerMRTPListSyncIndex", getSetObj.getIndex().toString());

							JSONArray jsonArray = resObj.getJSONArray("MRTPList");
							if (jsonArray.length() > 0) {
								for (int j = 0; j < jsonArray.length(); j++) {
									JSONObject mObj = jsonArray.getJSONObject(j);
									ContentValues cv = new ContentValues();

									String month = mObj.getString("Month");

									// The month text is turned into a number and zero-padded, so 3
									// becomes "03".
									int TpMonth = UtilClassForValidations.convertToDate(month);

									String newmonth;

									if (TpMonth < 10) {
										newmonth = "0" + Integer.toString(TpMonth);
									} else {
										newmonth = Integer.toString(TpMonth);
									}

									String date = mObj.getString("Date");
									int newday = Integer.parseInt(date);

									if (newday < 10) {

										date = "0" + Integer.toString(newday);
									} else {
										date = Integer.toString(newday);
									}


									// A Date of "5" with a month that maps to 3 gives "05/03/"
									// followed by the Year string.
									String TpDate = date + "/" + newmonth + "/" + mObj.getString("Year");
									cv.put("MRDoctorVisitFeadingChartID", mObj.getString("MRDoctorVisitFeadingChartID").trim());
									cv.put("DoctorID", mObj.getString("DoctorID").trim());
									cv.put("Status", mObj.getString("Status").trim());
									cv.put("AreaID", mObj.getString("AreaID").trim());
									cv.put("DCS_Type", mObj.getString("DCS_Type").trim());
									cv.put("authID", mObj.getString("AuthID").trim());
									cv.put("MRID", mObj.getString("MRID").trim());
									cv.put("ApprovedBy", mObj.getString("ApprovedBY").trim());
									cv.put("Date", TpDate);


									MargApp.getInstance().getDataBase().insert("tbl_ManagerMRTPList", cv);
									Log.d("Date Array = ", TpDate);


								}
							}
						} catch (Exception e) {
						}



					} else {
						return null;
					}

				} else {
					return null;
				}

			}
			catch (Exception e)
			{
				return null;
			}
			return getSetObj;
		}

		@Override
		protected void onPostExecute(CombineDataSetManager result) {
			super.onPostExecute(result);

			if(mServerResponse.equalsIgnoreCase("No")){

				if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
					mSweetAlertDialog.dismiss();
				}

				new SweetAlertDialog(AllArea.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("Failed")
						.setContentText("Server is not reponding / Internet connectivity Issue")
						.show();

			}else{

				String getSyncIndex=MargApp.getInstance().getPreferences("ManagerMRTPListSyncIndex", "0");

				// An index of "0" means no more pages, and a null result means the status check
				// failed; either case ends the chain with a toast based on the area edit's status.
				if(getSyncIndex.equals("0") || result == null){

					if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
						mSweetAlertDialog.dismiss();
					}
					try{

						if(mStatus.equalsIgnoreCase("Sucess")){
							Toast.makeText(AllArea.this, "Area updated successfully.", Toast.LENGTH_SHORT).show();
						}
						else{
							Toast.makeText(AllArea.this, "Some error, please try again !", Toast.LENGTH_SHORT).show();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					finish();
				}else{

					boolean getNetSatus= Utils.haveInternet(AllArea.this);
					if (getNetSatus) {
						// More pages remain, so a new task fetches the next one with the index
						// just saved; the progress dialog stays open.
						new getManagerMRTPList().execute();

					} else {
						if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
							mSweetAlertDialog.dismiss();
						}
						new SweetAlertDialog(AllArea.this, SweetAlertDialog.WARNING_TYPE)
								.setContentText("Internet Not available!")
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

		}

	}

	/**
	 * Single-request refresh for managers that rebuilds both the manager tour-plan table and the
	 * joint-visit table from one response.
	 */
	class getmanagerTPList extends AsyncTask<String,Integer,CombineDataSetManager> {
		CombineDataSetManager getSetObj = null;
		String mServerResponse="No";
		@Override
		protected CombineDataSetManager doInBackground(String... param) {

			String mUserId = calltoGetUserId();
			String mCompId  =calltogetCompanyId();


			try {
				getSetObj = WebServicesManager.ManagerTPList(mUserId, mCompId);

				if (getSetObj == null) {

					mServerResponse = "No";
					return getSetObj;
				} else {
					mServerResponse = "Yes";
				}

				if (getSetObj != null && getSetObj.getStatus().equalsIgnoreCase("Sucess")) {
					if (getSetObj.getJosnObj().getString("Status").equalsIgnoreCase("Sucess")) {
						try {
							JSONObject resObj = getSetObj.getJosnObj();


							JSONArray jsonArray = resObj.getJSONArray("ManagerTPList");
							// A table is cleared only when its array has rows, so an empty list
							// keeps the old local data.
							if (jsonArray.length() > 0) {
								MargApp.getInstance().getDataBase().deleteAll("tbl_ManagerTPList");
								for (int j = 0; j < jsonArray.length(); j++) {
									JSONObject mObj = jsonArray.getJSONObject(j);
									ContentValues cv = new ContentValues();
									String month = mObj.getString("Month");
									int TpMonth = UtilClassForValidations.convertToDate(month);
									String newmonth;
									if (TpMonth < 10) {
										newmonth = "0" + Integer.toString(TpMonth);
									} else {
										newmonth = Integer.toString(TpMonth);
									}
									String date = mObj.getString("Date");
									int newday = Integer.parseInt(date);

									if (newday < 10) {
										date = "0" + Integer.toString(newday);
									} else {
										date = Integer.toString(newday);
									}

									String TpDate = date + "/" + newmonth + "/" + mObj.getString("YEAR");
									cv.put("ASM_TPID", mObj.getString("ASM_TPID").trim());
									cv.put("ASMID", mObj.getString("ASMID").trim());
									cv.put("Date", TpDate);
									cv.put("AreaID", mObj.getString("AreaID").trim());
									cv.put("Cr_by", mObj.getString("Cr_by").trim());
									cv.put("Status", mObj.getString("Status").trim());
									cv.put("DCS_Type", mObj.getString("DCS_Type").trim());
									cv.put("Remarks", mObj.getString("Remarks").trim());
									cv.put("AprovedBy", mObj.getString("AprovedBy").trim());
									cv.put("AprovedStatus", mObj.getString("AprovedStatus").trim());
									cv.put("AprovedByUser", mObj.getString("AprovedByUser").trim());
									MargApp.getInstance().getDataBase().insert("tbl_ManagerTPList", cv);
								}
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
						// A separate try block lets the joint list be processed even when the
						// tour-plan list fails.
						try {
							JSONObject resObj = getSetObj.getJosnObj();


							JSONArray jsonArray = resObj.getJSONArray("JointList");
							if (jsonArray.length() > 0) {
								MargApp.getInstance().getDataBase().deleteAll("tbl_ManagerJointList");
								for (int j = 0; j < jsonArray.length(); j++) {
									JSONObject mObj = jsonArray.getJSONObject(j);
									ContentValues cv = new ContentValues();
									// This array uses lowercase "month", "date" and "year" keys,
									// unlike the tour-plan list, and its date is built in the same
									// dd/mm/year form.
									String month = mObj.getString("month");
									int TpMonth = UtilClassForValidations.convertToDate(month);
									String newmonth;
									if (TpMonth < 10) {
										newmonth = "0" + Integer.toString(TpMonth);
									} else {
										newmonth = Integer.toString(TpMonth);
									}
									String date = mObj.getString("date");
									int newday = Integer.parseInt(date);

									if (newday < 10) {
										date = "0" + Integer.toString(newday);
									} else {
										date = Integer.toString(newday);
									}

									String TpDate = date + "/" + newmonth + "/" + mObj.getString("year");
									cv.put("DID", mObj.getString("DID").trim());
									cv.put("MRID", mObj.getString("MRID").trim());
									cv.put("date", TpDate);
									MargApp.getInstance().getDataBase().insert("tbl_ManagerJointList", cv);
								}
							}
						} catch (Exception e) {

							e.printStackTrace();
						}

					} else {
						return null;
					}
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();

				return null;
			}
			return getSetObj;
		}

		@Override
		protected void onPostExecute(CombineDataSetManager result) {
			super.onPostExecute(result);

			if(mServerResponse.equalsIgnoreCase("No")){

				if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
					mSweetAlertDialog.dismiss();
				}

				new SweetAlertDialog(AllArea.this, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("Failed")
						.setContentText("Server is not reponding / Internet connectivity Issue")
						.show();
			}else {
				// Reached even when doInBackground returned null after a reply, so the toast
				// reflects only the area edit's status and the activity always closes.
				try{

					if(mStatus.equalsIgnoreCase("Sucess")){
						Toast.makeText(AllArea.this, "Area updated successfully.", Toast.LENGTH_SHORT).show();
					}
					else{
						Toast.makeText(AllArea.this, "Some error, please try again !", Toast.LENGTH_SHORT).show();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				finish();
			}
		}
	}
	//=======================load the MR's areas from the local database in asynctask============================//
	private class AllAreas extends AsyncTask<String, String, CombineDataSet>{

		@Override
		protected CombineDataSet doInBackground(String... param) {

			try{

				// Cleared first so a reload does not add duplicate rows.
				allAreaArray.clear();

				String mrId=getIntent().getStringExtra("mrID");
				// single quotes are doubled so the id stays inside the SQL literal
				String query="SELECT DISTINCT tbl_MgrDoctorList.AreaID,tbl_areaalist.AreaName FROM tbl_MgrDoctorList INNER JOIN tbl_areaalist ON tbl_MgrDoctorList.AreaID = tbl_areaalist.AreaID where tbl_MgrDoctorList.MRID='"+(mrId == null ? null : mrId.replace("'", "''"))+"'";

				Cursor cur=MargApp.getInstance().getDataBase().getAll(query);

				// DISTINCT returns each area id and name pair once, even when many doctors share
				// that area.
				if(cur.moveToFirst()){
					do{
						PendingTPForEditAndApprovalModel getModel=new PendingTPForEditAndApprovalModel();

						getModel.setMrId(cur.getString(0));
						getModel.setAreaName(cur.getString(1));
						allAreaArray.add(getModel);

					}while (cur.moveToNext());
				}

				cur.close();
			}catch(Exception e){

			}
			// The result is unused; onPostExecute reads allAreaArray directly.
			return null;
		}
		@Override
		protected void onPostExecute(CombineDataSet result) {

			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// The adapter wraps the same list that onItemClick indexes, which keeps taps aligned
			// with rows.
			AreaUpdateAdapter objAdapter =new AreaUpdateAdapter(AllArea.this,R.layout.manager_area_update_inflate,allAreaArray);
			objAdapter.notifyDataSetChanged();
			lvAllArea.setAdapter(objAdapter);
		}
	}
}
