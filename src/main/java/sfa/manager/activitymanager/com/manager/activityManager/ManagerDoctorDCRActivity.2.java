package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import sfa.manager.activitymanager.com.manager.adapterManager.DropDownListAdapterForManager2;
import sfa.marg.Adapters.SubmitManagerDoctorDCR;
import sfa.marg.com.margnewsfa.AppLocationService;
import sfa.marg.com.margnewsfa.DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity;
import sfa.marg.com.margnewsfa.DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager;
import sfa.marg.com.margnewsfa.DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.EDetailingActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.utility.Constants;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.Utils;

public class ManagerDoctorDCRActivity extends Activity implements
		View.OnClickListener, android.widget.AdapterView.OnItemSelectedListener,
		SubmitManagerDoctorDCR.IViewHolderClicks,
		OnFetchedAddressListener {

	String cmpID = "", managerID = "";
	/**
	 * These lists are static, so they outlive this activity and are shared with the entry screens
	 * it starts. Their item quantities are reset to "" whenever the matching entry is discarded.
	 */
	public static ArrayList<GiftIssueField> GiftIssueArray = new ArrayList<GiftIssueField>();
	public static ArrayList<GiftDistributeProductModel> arrayListrbprod = new ArrayList<GiftDistributeProductModel>();
	/**
	 * count and dpcount are the number of gift samples and distributed products entered. A
	 * non-zero value is what makes unchecking ask for confirmation.
	 */
	int count = 0, dpcount = 0;
	RadioButton rbIndivisual, rbJoint;
	RelativeLayout rlJointWork, ActiveDeactiveLayout;
	RadioGroup ch_direct_qty_rate, ch_mrp_pts_ptr,
			myRadioGroup13, rbActiveDeactive;
	RadioButton ch_qty_rate, ch_direct, ch_mrp, ch_pts, ch_ptss, ch_ptr;
	EditText et_reminder_reason;
	CheckBox ckh_edetailing, ckh_reminder, check_pob;
	RadioButton rb1, rb2, rbActive, rbDeactive;
	RelativeLayout LumpsumWiseLayout, productWiseLayout, rv_pob, rltype;
	Spinner sp_selectdoctor, sp_mr, sp_selecttype;
	EditText lumsumamount;
	Spinner sp_jointVisit;
	EditText et_divertReason;
	private LinearLayout lt_credit;
	private EditText et_credit_days, et_cod_amount;
	private TextView tvTotalAmount;
	ImageView imageDoctorDCRM;
	ScrollView scrollView;
	Button btn_submit_Doctor, btn_adddcr, btn_viewdcr;
	RadioGroup rbIndivisualJoint, rgdivert;
	RadioButton rgadditional, rbdiv;
	Spinner sp_toAreaa;
	String toAreaId = "";
	/**
	 * "0" is product-wise POB and "1" is lump-sum POB.
	 */
	String rbtnPOB = "";
	List<String> dataJoint = new ArrayList<String>();
	/**
	 * Holds "1" while the gift/sample box is checked and "0" otherwise.
	 */
	String GiftIssueSample = "0";
	TextView directCount, ptsCount, ptssCount, ptrCount, mrpCount;
	private CheckBox ckh_giftsample, rbProduct, rbgiftSample, selectall_MR;
	boolean mEditSelected, mStayFlag;
	ArrayList<String> selectedTPAreas = new ArrayList<String>();
	ArrayList<String> label_ids = new ArrayList<String>();
	TextView GSGiftSampleCount, GSDistributeProductCount;
	boolean isDcrFilled, fromProductSample;
	RecyclerView lvDoctorStatus;
	AppLocationService appLocationService;
	private LocationManager locationManager;
	String fromWhere;
	String mGeofencing = "", mGeofencingDistance = "";
	String mDcrValidDays = "";
	/**
	 * Holds "1" while the reminder box is checked and "0" otherwise.
	 */
	String mReminderStatus = "0";
	String gpsTracking = "";
	/**
	 * Price basis for POB: "0" is direct or lump sum, "1" MRP, "2" PTS, "3" PTR, "4" PTSS.
	 */
	String radQtnRate = "";
	/**
	 * Holds "1" while the POB box is checked and "0" otherwise.
	 */
	String POBEntryDetails = "0";
	/**
	 * "0" none, "1" divert, "2" additional area; when editing it is copied from isDivertChecked.
	 */
	String mDivertChecked = "0";
	String isDivertChecked = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_doctordcr);
		mEditSelected = false;

		// Clears gifts left by an earlier visit to this screen. arrayListrbprod is not cleared
		// here, only its quantities are blanked when product entry is discarded.
		GiftIssueArray.clear();
		myRadioGroup13 = (RadioGroup) findViewById(R.id.myRadioGroup13);
		rb1 = (RadioButton) findViewById(R.id.pdwisee);
		rb2 = (RadioButton) findViewById(R.id.lumpsumm);
		rltype = (RelativeLayout) findViewById(R.id.rltype);
		// The type row is shown only when the Formate preference equals "A", ignoring case. A
		// missing preference reads as "" and hides it.
		if (!MargApp.getInstance().getPreferences(Constants.Formate, "")
				.equalsIgnoreCase("A")) {
			rltype.setVisibility(View.GONE);
		}

		LumpsumWiseLayout = (RelativeLayout) findViewById(R.id.lumpsumwiseL);
		lumsumamount = (EditText) findViewById(R.id.lumsumamount);

		productWiseLayout = (RelativeLayout) findViewById(R.id.productWiseLayout);
		directCount = (TextView) findViewById(R.id.directCount);
		ptsCount = (TextView) findViewById(R.id.ptsCount);
		ptssCount = (TextView) findViewById(R.id.ptssCount);
		ptrCount = (TextView) findViewById(R.id.ptrCount);
		mrpCount = (TextView) findViewById(R.id.mrpCount);

		ch_direct_qty_rate = (RadioGroup) findViewById(R.id.ch_direct_qtyRate);
		ch_mrp_pts_ptr = (RadioGroup) findViewById(R.id.ch_mrp_pts_ptr);

		check_pob = (CheckBox) findViewById(R.id.check_pob);
		rv_pob = (RelativeLayout) findViewById(R.id.rv_pob);
		ch_qty_rate = (RadioButton) findViewById(R.id.ch_qty_rate);
		ch_direct = (RadioButton) findViewById(R.id.ch_direct);
		ch_mrp = (RadioButton) findViewById(R.id.ch_mrp);
		ch_pts = (RadioButton) findViewById(R.id.ch_pts);
		ch_ptss = (RadioButton) findViewById(R.id.ch_ptss);
		ch_ptr = (RadioButton) findViewById(R.id.ch_ptr);


		ckh_edetailing = (CheckBox) findViewById(R.id.ckh_edetailing);

		sp_mr = (Spinner) findViewById(R.id.sp_mr);
		sp_selecttype = (Spinner) findViewById(R.id.sp_selecttype);
		List<String> vSelectType = new ArrayList<>();
		vSelectType.add("Select");
		ArrayAdapter<String> selectTypeAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_dropdown_item,
				new String[]{"Planned", "Unplanned"});
		sp_selecttype.setAdapter(selectTypeAdapter);
		// Any change of type reloads the doctor list for the current toAreaId; the chosen position
		// is not used in the query.
		sp_selecttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				List<String> getDoctorsList = getDoctorsInTheArea(toAreaId);
				ArrayAdapter<String> doctorsAdapter = new ArrayAdapter<String>(
						ManagerDoctorDCRActivity.this,
						android.R.layout.simple_spinner_dropdown_item,
						getDoctorsList);
				sp_selectdoctor.setAdapter(doctorsAdapter);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		List<String> MR = new ArrayList<String>();
		MR.add("Select");
		ArrayAdapter<String> ProductAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, MR);
		sp_mr.setAdapter(ProductAdapter);

		// The listeners below use views such as rbProduct, rbgiftSample, ckh_giftsample,
		// btn_adddcr and rgdivert, which this method does not look up itself. So this call must
		// stay before they are registered.
		setupView();

		ckh_reminder = (CheckBox) findViewById(R.id.ckh_reminder);
		et_reminder_reason = (EditText) findViewById(R.id.et_reminder_reason);
		et_reminder_reason.setVisibility(View.GONE);
		// A reminder visit excludes gift/sample and POB entry, so both boxes are disabled while it
		// is checked. Disabling does not uncheck a box that is already checked.
		ckh_reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					et_reminder_reason.setVisibility(View.VISIBLE);
					ckh_giftsample.setEnabled(false);
					check_pob.setEnabled(false);
					mReminderStatus = "1";
				} else {
					et_reminder_reason.setVisibility(View.GONE);
					ckh_giftsample.setEnabled(true);
					check_pob.setEnabled(true);
					mReminderStatus = "0";
				}
			}

		});

		// Every row overwrites the four fields, so the last row wins. With no rows, or if the
		// query throws, the fields keep their "" defaults.
		try {
			String selCmp = "SELECT CompanyID,UserID,DCRValiddays,GpsTracking FROM tbl_userdetail_manager";
			Cursor curCmp = MargApp.getInstance().getDataBase().getAll(selCmp);
			if (curCmp.moveToFirst()) {
				do {
					cmpID = curCmp.getString(0);
					managerID = curCmp.getString(1);
					mDcrValidDays = curCmp.getString(2);
					gpsTracking = curCmp.getString(3);
				} while (curCmp.moveToNext());
			}
			curCmp.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Geofencing is read as "0" and its distance as "0.0" when the preferences were never set.
		mGeofencing = MargApp.getInstance().getPreferences(
				"Geofencing", "0");
		mGeofencingDistance = MargApp.getInstance().getPreferences(
				"GeofencingDistance", "0.0");
		/** clear selectedArrayList2 **/
		DropDownListAdapterForManager2.selectedArrayList2.clear();

		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		appLocationService = new AppLocationService(this);

		// Checking opens product entry only when products exist. Unchecking with entries present
		// asks first: Yes discards them and No checks the box again. With dpcount 0, unchecking
		// does nothing more.
		rbProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rbProduct.isChecked()) {
					if (arrayListrbprod.size() > 0) {
						Intent mIntent = new Intent(ManagerDoctorDCRActivity.this,
								DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
						mIntent.putExtra("valuefromDoctorDCR", "managerProduct");
						startActivity(mIntent);
						// Marks that an entry screen was opened from here.
						fromProductSample = true;


					} else {

						Toast.makeText(getApplicationContext(), "Products are not available !",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					if (!rbProduct.isChecked() && dpcount > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ManagerDoctorDCRActivity.this);
						builder.setMessage("Are you sure ?");
						builder.setTitle("Delete Distribute Product Entry");
						builder.setCancelable(true);
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dpcount = 0;
								DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts
										.clear();
								GSDistributeProductCount
										.setText("0");
								// OR-ing the underline flag is harmless when it is already set, so
								// repeating it on each reset is fine.
								GSDistributeProductCount
										.setPaintFlags(GSDistributeProductCount
												.getPaintFlags()
												| Paint.UNDERLINE_TEXT_FLAG);
								rbProduct.setChecked(false);
								for (int k = 0; k < arrayListrbprod
										.size(); k++) {
									arrayListrbprod.get(k)
											.setQty("");
								}
								dialog.cancel();
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								rbProduct.setChecked(true);
								dialog.cancel();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}

				}

			}
		});

		// Gift counterpart of product entry: gifts must exist for the month before the entry
		// screen opens, and unchecking with entries present asks before discarding them.
		rbgiftSample.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rbgiftSample.isChecked()) {
					if (GiftIssueArray.size() > 0) {
						Intent mIntent = new Intent(ManagerDoctorDCRActivity.this,
								DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
						mIntent.putExtra("valuefromDoctorDCR", "managerSample");
						startActivity(mIntent);
						fromProductSample = true;

					} else {

						Toast.makeText(
								getApplicationContext(),
								"Gifts are not available for this month !",
								Toast.LENGTH_SHORT).show();
					}
				} else {

					if (!rbgiftSample.isChecked() && count > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ManagerDoctorDCRActivity.this);
						builder.setMessage("Are you sure ? ");
						builder.setTitle("Delete Gift Samples Entry");
						builder.setCancelable(true);
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								count = 0;
								DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples
										.clear();
								GSGiftSampleCount.setText("0");
								GSGiftSampleCount
										.setPaintFlags(GSGiftSampleCount
												.getPaintFlags()
												| Paint.UNDERLINE_TEXT_FLAG);
								rbgiftSample.setChecked(false);

								for (int j = 0; j < GiftIssueArray.size(); j++) {
									GiftIssueArray.get(j).setQty("");
								}

								dialog.cancel();
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								rbgiftSample.setChecked(true);
								dialog.cancel();
							}
						});

						AlertDialog alert = builder.create();
						alert.show();
					}

				}
			}
		});

		ckh_giftsample.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A "CalDate" preference still equal to the "dd/mm/yyyy" placeholder means no DCR
				// date has been picked. Gift/sample entry is blocked and the box is unchecked
				// again.
				String type = MargApp.getInstance().getPreferences("CalDate", "");
				if (type.equalsIgnoreCase("dd/mm/yyyy")) {
					ckh_giftsample.setChecked(false);
					Toast.makeText(ManagerDoctorDCRActivity.this,
							"Please select DCR date first !!",
							Toast.LENGTH_SHORT).show();
				} else {
					if (((CheckBox) v).isChecked()) {

						RelativeLayout GSHorizontalLayout = (RelativeLayout) findViewById(R.id.include1k);
						GSHorizontalLayout.setVisibility(View.VISIBLE);

						// The scroll is posted so it runs after the newly visible section has been
						// laid out. Scrolling at once would use the old content height and stop
						// short.
						final ScrollView scrollview = (ScrollView) findViewById(R.id.lv_view);
						scrollview.post(new Runnable() {
							@Override
							public void run() {
								scrollview.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
						GiftIssueSample = "1";

					} else {

						// Unchecking gift/sample discards both kinds of entry: the selected lists,
						// both counters and every quantity in both static lists. A later re-check
						// starts from empty.
						GiftIssueSample = "0";

						RelativeLayout GSHorizontalLayout = (RelativeLayout) findViewById(R.id.include1k);
						rbProduct.setChecked(false);
						rbgiftSample.setChecked(false);
						DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts
								.clear();
						DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples
								.clear();
						count = 0;
						dpcount = 0;
						GSDistributeProductCount
								.setText("" + dpcount);
						GSDistributeProductCount
								.setPaintFlags(GSDistributeProductCount
										.getPaintFlags()
										| Paint.UNDERLINE_TEXT_FLAG);
						GSGiftSampleCount.setText("" + count);
						GSGiftSampleCount
								.setPaintFlags(GSGiftSampleCount
										.getPaintFlags()
										| Paint.UNDERLINE_TEXT_FLAG);
						GSHorizontalLayout.setVisibility(View.GONE);

						try {
							for (int z = 0; z < GiftIssueArray
									.size(); z++) {
								GiftIssueArray.get(
										z).setQty("");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						try {
							for (int z = 0; z < arrayListrbprod
									.size(); z++) {
								arrayListrbprod.get(
										z).setQty("");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				}

			}
		});

		// Shows the entry form and submit button again and hides the status list.
		btn_adddcr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable iconLeft = ContextCompat.getDrawable(
						ManagerDoctorDCRActivity.this, R.drawable.activetabbottom);
				Drawable iconRight = ContextCompat.getDrawable(
						ManagerDoctorDCRActivity.this, R.drawable.deactivebottom);
				btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, iconLeft);
				btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, iconRight);
				imageDoctorDCRM.setBackgroundResource(0);
				imageDoctorDCRM
						.setBackgroundResource(R.drawable.divider);
				scrollView.setVisibility(View.VISIBLE);
				btn_submit_Doctor.setVisibility(View.VISIBLE);
				lvDoctorStatus.setVisibility(View.GONE);
			}
		});
		// The form is made INVISIBLE rather than GONE, so it keeps its layout space while the
		// status list shows. The list is fetched again on every tap.
		btn_viewdcr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Drawable iconLeft = ContextCompat.getDrawable(
						ManagerDoctorDCRActivity.this, R.drawable.activetabbottom);
				Drawable iconRight = ContextCompat.getDrawable(
						ManagerDoctorDCRActivity.this,
						R.drawable.deactivebottom);
				btn_viewdcr.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, iconLeft);
				btn_adddcr.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, iconRight);
				imageDoctorDCRM.setBackgroundResource(0);
				imageDoctorDCRM
						.setBackgroundResource(R.drawable.dividerline_two);
				scrollView.setVisibility(View.INVISIBLE);
				btn_submit_Doctor.setVisibility(View.INVISIBLE);
				lvDoctorStatus.setVisibility(View.VISIBLE);
				new ShowManagerDoctorDCR().execute();
			}
		});

		ckh_edetailing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(ManagerDoctorDCRActivity.this,
						EDetailingActivity.class);
				mIntent.putExtra("from", "manager");
				mIntent.putExtra("fromActivity","dcr");
				startActivity(mIntent);
			}
		});

		// Joint work needs at least one joint MR. When calltoLoadJointMRName leaves dataJoint
		// empty, the row stays hidden and the group is cleared so neither option stays selected.
		rbIndivisualJoint
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						switch (checkedId) {
							case R.id.rbIndivisual:
								rlJointWork.setVisibility(View.GONE);
								break;
							case R.id.rbJoint:
								calltoLoadJointMRName();
								if (dataJoint.size() <= 0) {
									rlJointWork.setVisibility(View.GONE);
								} else {
									rlJointWork.setVisibility(View.VISIBLE);
								}

								if (dataJoint.size() > 0) {
									ArrayAdapter<String> joinMRAdapter = new ArrayAdapter<String>(
											ManagerDoctorDCRActivity.this,
											android.R.layout.simple_spinner_dropdown_item,
											dataJoint);
									sp_jointVisit.setAdapter(joinMRAdapter);
								} else {
									Toast.makeText(getApplicationContext(),
											"No Joint data is available",
											Toast.LENGTH_LONG).show();
									rbIndivisualJoint.clearCheck();
								}
								break;
						}
					}
				});

		// While mEditSelected is true, the divert choice is not rebuilt; mDivertChecked takes the
		// stored isDivertChecked value. Otherwise "1" means divert, "2" means additional area and
		// "0" means neither.
		rgdivert.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rbdiv:
						if (!mEditSelected) {
							mDivertChecked = "1";
							ArrayList<String> areaValue = (ArrayList<String>) getAllAreas("Select");
							// Each TP area already in selectedTPAreas is removed from both
							// areaValue and label_ids at the same index, so the two lists stay
							// aligned only if they were aligned on entry. Example: areaValue
							// [Select, A, B, C] with selectedTPAreas [B] removes index 2 from
							// both, leaving [Select, A, C].
							for (int i = 0; i < selectedTPAreas.size(); i++) {
								if (areaValue.contains(selectedTPAreas.get(i))) {
									int index = areaValue.indexOf(selectedTPAreas
											.get(i));
									label_ids.remove(index);
									areaValue.remove(selectedTPAreas.get(i));
								}
							}

							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									ManagerDoctorDCRActivity.this,
									android.R.layout.simple_spinner_dropdown_item,
									areaValue);
							sp_toAreaa.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							calltosetDefaultToArea(areaValue);
							et_divertReason.setVisibility(View.VISIBLE);
							// MRs load with "0" when Active is checked and "1" when Deactive is
							// checked. If neither is checked, the MR list is not reloaded.
							if (rbActive.isChecked()) {
								calltoLoadAllMrs("0");
							} else if (rbDeactive.isChecked()) {
								calltoLoadAllMrs("1");
							}
							ActiveDeactiveLayout.setVisibility(View.VISIBLE);
						} else {
							mDivertChecked = isDivertChecked;
						}

						break;
					case R.id.rgadditional:
						if (!mEditSelected) {
							// An additional area is allowed only once isDcrFilled is set.
							// Otherwise both buttons are cleared so the group returns to no
							// selection.
							if (isDcrFilled) {
								List<String> areaValue = getAllAreas("Select");
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										ManagerDoctorDCRActivity.this,
										android.R.layout.simple_spinner_dropdown_item,
										areaValue);
								sp_toAreaa.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								calltosetDefaultToArea(areaValue);
								if (rbActive.isChecked()) {
									calltoLoadAllMrs("0");
								} else if (rbDeactive.isChecked()) {
									calltoLoadAllMrs("1");
								}

								et_divertReason.setVisibility(View.GONE);
								ActiveDeactiveLayout.setVisibility(View.VISIBLE);
								mDivertChecked = "2";
							} else {
								Toast.makeText(ManagerDoctorDCRActivity.this,
										"Please fill DCR atleast one Tp area.",
										Toast.LENGTH_SHORT).show();
								rbdiv.setChecked(false);
								rgadditional.setChecked(false);
								// clearCheck fires this listener again with checkedId -1. That
								// matches no case, so mDivertChecked stays "0" as set below.
								rgdivert.clearCheck();
								mDivertChecked = "0";
							}

						} else {
							mDivertChecked = isDivertChecked;
						}
						break;
				}
			}
		});

		rbActiveDeactive
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
												 int checkedId) {
						switch (checkedId) {
							case R.id.rbActive:
								calltoLoadAllMrs("0");
								break;
							case R.id.rbDeactive:
								calltoLoadAllMrs("1");
								break;
						}
					}
				});
		fromWhere = getIntent().getStringExtra("fromWhere");
		if (fromWhere.equals("Menu") || fromWhere.equals("Submit")) {
			mStayFlag = false;
		}

		selectall_MR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (selectall_MR.isChecked()) {

					List<String> getDoctorsList = getDoctorsInTheArea(toAreaId);
					ArrayAdapter<String> doctorsAdapter = new ArrayAdapter<String>(
							ManagerDoctorDCRActivity.this,
							android.R.layout.simple_spinner_dropdown_item,
							getDoctorsList);
					sp_selectdoctor.setAdapter(doctorsAdapter);

				} else {

					List<String> getDoctorsList = getDoctorsInTheArea(toAreaId);
					ArrayAdapter<String> doctorsAdapter = new ArrayAdapter<String>(
							ManagerDoctorDCRActivity.this,
							android.R.layout.simple_spinner_dropdown_item,
							getDoctorsList);
					sp_selectdoctor.setAdapter(doctorsAdapter);
				}
			}
		});

		// Any change here, including clearCheck, first hides the credit row and blanks the COD
		// amount and credit days.
		myRadioGroup13.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group,
										 int checkedId) {
				lt_credit.setVisibility(View.GONE);
				et_cod_amount.setText("");
				et_credit_days.setText("");

				if (rb1.isChecked()) {


					// Product-wise POB starts with no previously selected ranges and with the
					// direct/qty-rate choice cleared.
					DropDownListAdapterManager5.selectedArrayList4.clear();
					rbtnPOB = "0";
					LumpsumWiseLayout.setVisibility(View.GONE);
					ch_direct_qty_rate.setVisibility(View.VISIBLE);
					ch_direct_qty_rate.clearCheck();
					lumsumamount.setVisibility(View.GONE);
					Utils.calltoScroll(scrollView);
				} else if (rb2.isChecked()) {
					// Lump sum replaces any product-wise entry, so qty/rate and direct entries and
					// their counters are cleared first.
					calltoclearQtyRate();
					calltoClearDirect();
					calltosetAllzero();
					rbtnPOB = "1";
					radQtnRate = "0";
					ch_direct_qty_rate.setVisibility(View.GONE);
					ch_direct_qty_rate.clearCheck();
					ch_mrp_pts_ptr.setVisibility(View.GONE);
					ch_mrp_pts_ptr.clearCheck();
					lumsumamount.setVisibility(View.VISIBLE);
					List<String> val = new ArrayList<>();
					String qryeDropDown = "SELECT Productrangeid,productrangename FROM tbl_managerproduct ORDER BY productrangename COLLATE NOCASE ASC ";
					Cursor curProduct = MargApp.getInstance().getDataBase()
							.getAll(qryeDropDown);

					if (curProduct.moveToFirst()) {
						do {
							// Blank range names are skipped and spaces are stripped from the rest,
							// so "Cardio Care" is listed as "CardioCare".
							if (!curProduct.getString(1).equalsIgnoreCase(""))
								val.add(curProduct.getString(1).replaceAll(" ",
										""));
						} while (curProduct.moveToNext());
					}
					curProduct.close();
					productWiseLayout.setVisibility(View.GONE);
					LumpsumWiseLayout.setVisibility(View.VISIBLE);
					Utils.calltoScroll(scrollView);

					TextView src01 = (TextView) ManagerDoctorDCRActivity.this
							.findViewById(R.id.selectBox01);
					RelativeLayout rlsr01 = (RelativeLayout) ManagerDoctorDCRActivity.this
							.findViewById(R.id.relativeLayout01);

					calltoLoadValuesInSpinner(val, src01, rlsr01);

				}
			}
		});

		// Any change first blanks the credit fields. A clearCheck from elsewhere arrives with
		// neither button checked and only does that.
		ch_direct_qty_rate
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
												 int checkedId) {
						lt_credit.setVisibility(View.GONE);
						et_cod_amount.setText("");
						et_credit_days.setText("");
						Utils.calltoScroll(scrollView);
						// Qty/rate shows the price-basis group. The direct count is zeroed and any
						// direct entries are dropped.
						if (ch_qty_rate.isChecked()) {
							ch_mrp_pts_ptr.setVisibility(View.VISIBLE);
							directCount.setText("0");
							directCount
									.setPaintFlags(directCount
											.getPaintFlags()
											| Paint.UNDERLINE_TEXT_FLAG);
							calltoClearDirect();
						} else if (ch_direct.isChecked()) {
							radQtnRate = "";
							radQtnRate = "0";
							ch_mrp_pts_ptr.setVisibility(View.GONE);
							ch_mrp_pts_ptr.clearCheck();
							calltoclearQtyRate();
							mrpCount.setText("0");
							ptsCount.setText("0");
							ptrCount.setText("0");
							ptssCount.setText("0");
							mrpCount.setPaintFlags(mrpCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptsCount.setPaintFlags(ptsCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptrCount.setPaintFlags(ptrCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptssCount.setPaintFlags(ptssCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);

							Intent intent = new Intent(
									ManagerDoctorDCRActivity.this,
									DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager.class);

							intent.putExtra("activityname", "Doctor");
							startActivity(intent);
							fromProductSample = true;
						}
					}
				});

		// Each price basis sets its radQtnRate code, zeroes the other three counters and clears
		// earlier qty/rate entries before opening the qty/rate screen. QtyRateDecision tells that
		// screen which basis to use.
		ch_mrp_pts_ptr
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
												 int checkedId) {
						// Switching basis resets the total label and the COD and credit fields so
						// no amount from the previous basis remains.
						tvTotalAmount.setText(getString(R.string.total_amount));
						et_cod_amount.setText("");
						et_credit_days.setText("");

						if (ch_mrp.isChecked()) {
							radQtnRate = "";
							radQtnRate = "1";
							ch_ptr.setChecked(false);
							ch_pts.setChecked(false);
							ch_ptss.setChecked(false);
							ptsCount.setText("0");
							ptrCount.setText("0");
							ptssCount.setText("0");
							ptsCount.setPaintFlags(ptsCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptrCount.setPaintFlags(ptrCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptssCount.setPaintFlags(ptssCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							calltoclearQtyRate();
							Intent intent = new Intent(
									ManagerDoctorDCRActivity.this,
									DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
							intent.putExtra("QtyRateDecision", "MRP");

							intent.putExtra("activityname", "Doctor");

							startActivity(intent);
							fromProductSample = true;
						} else if (ch_pts.isChecked()) {
							radQtnRate = "";
							radQtnRate = "2";
							ch_mrp.setChecked(false);
							ch_ptr.setChecked(false);
							ch_ptss.setChecked(false);
							mrpCount.setText("0");
							ptrCount.setText("0");
							ptssCount.setText("0");
							mrpCount.setPaintFlags(mrpCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptrCount.setPaintFlags(ptrCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptssCount.setPaintFlags(ptssCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							calltoclearQtyRate();
							Intent intent = new Intent(
									ManagerDoctorDCRActivity.this,
									DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
							intent.putExtra("activityname", "Doctor");
							intent.putExtra("QtyRateDecision", "PTS");
							startActivity(intent);
							fromProductSample = true;
						} else if (ch_ptr.isChecked()) {
							radQtnRate = "";
							radQtnRate = "3";
							ch_mrp.setChecked(false);
							ch_pts.setChecked(false);
							ch_ptss.setChecked(false);
							mrpCount.setText("0");
							ptsCount.setText("0");
							ptssCount.setText("0");
							mrpCount.setPaintFlags(mrpCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptsCount.setPaintFlags(ptsCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptssCount.setPaintFlags(ptssCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							calltoclearQtyRate();

							Intent intent = new Intent(
									ManagerDoctorDCRActivity.this,
									DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
							intent.putExtra("activityname", "Doctor");
							intent.putExtra("QtyRateDecision", "PTR");
							startActivity(intent);
							fromProductSample = true;
						} else if (ch_ptss.isChecked()) {
							radQtnRate = "";
							radQtnRate = "4";
							ch_mrp.setChecked(false);
							ch_pts.setChecked(false);
							ch_ptr.setChecked(false);
							mrpCount.setText("0");
							ptsCount.setText("0");
							ptrCount.setText("0");
							mrpCount.setPaintFlags(mrpCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptsCount.setPaintFlags(ptsCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							ptrCount.setPaintFlags(ptrCount.getPaintFlags()
									| Paint.UNDERLINE_TEXT_FLAG);
							calltoclearQtyRate();
							Intent intent = new Intent(
									ManagerDoctorDCRActivity.this,
									DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
							intent.putExtra("activityname", "Doctor");
							intent.putExtra("QtyRateDecision", "PTSS");
							startActivity(intent);
						}
					}
				});

		// POB entry has the same DCR date guard as gift/sample entry.
		check_pob.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = MargApp.getInstance().getPreferences("CalDate", "");
				if (type.equalsIgnoreCase("dd/mm/yyyy")) {
					check_pob.setChecked(false);
					Toast.makeText(ManagerDoctorDCRActivity.this,
							"Please select DCR date first !!",
							Toast.LENGTH_SHORT).show();
				} else {
					if (check_pob.isChecked()) {
						POBEntryDetails = "1";
						rv_pob.setVisibility(View.VISIBLE);
						myRadioGroup13.setVisibility(View.VISIBLE);
						Utils.calltoScroll(scrollView);

					} else {
						// Unchecking POB discards qty/rate entries and collapses every POB
						// section, clearing each choice so a re-check starts from the top.
						calltoclearQtyRate();
						POBEntryDetails = "0";
						rv_pob.setVisibility(View.GONE);
						LumpsumWiseLayout.setVisibility(View.GONE);
						lumsumamount.setVisibility(View.GONE);
						ch_direct_qty_rate.clearCheck();
						ch_direct_qty_rate.setVisibility(View.GONE);
						myRadioGroup13.clearCheck();
						ch_mrp_pts_ptr.setVisibility(View.GONE);
						ch_mrp_pts_ptr.clearCheck();

					}
				}

			}
		});
		rbProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rbProduct.isChecked()) {
					if (arrayListrbprod.size() > 0) {
						Intent mIntent = new Intent(ManagerDoctorDCRActivity.this,
								DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
						mIntent.putExtra("valuefromDoctorDCR", "managerProduct");
						startActivity(mIntent);
						fromProductSample = true;


					} else {

						Toast.makeText(getApplicationContext(), "Products are not available !",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					if (!rbProduct.isChecked() && dpcount > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ManagerDoctorDCRActivity.this);
						builder.setMessage("Are you sure ?");
						builder.setTitle("Delete Distribute Product Entry");
						builder.setCancelable(true);
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dpcount = 0;
								DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts
										.clear();
								GSDistributeProductCount
										.setText("" + dpcount);
								GSDistributeProductCount
										.setPaintFlags(GSDistributeProductCount
												.getPaintFlags()
												| Paint.UNDERLINE_TEXT_FLAG);
								rbProduct.setChecked(false);
								for (int k = 0; k < arrayListrbprod
										.size(); k++) {
									arrayListrbprod.get(k)
											.setQty("");
								}
								dialog.cancel();
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								rbProduct.setChecked(true);
								dialog.cancel();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}

				}

			}
		});
	}
}
