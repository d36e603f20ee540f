/*
 * Shows a manager the order bookings (POB) of one chosen employee for a chosen month of the
 * current year, as an expandable list grouped by date. onCreate reads the company and manager ids
 * from the local database, fills the employee spinner with the other users from tbl_hirarchy, and
 * fills the month spinner starting at the current month. A touch-driven selection in either
 * spinner starts GetPOBReport, which calls the web service off the UI thread, looks up doctor,
 * chemist, stockist and product names in local tables, and builds one group per date with one
 * entry per order. Only the most recently started task may replace the shown list, which is
 * tracked through currentPOBTask.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sfa.marg.Adapters.POBReportExpandableListAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.POBDetailsModel;
import sfa.marg.getset.POBReportModel;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class POBReportActivity extends AppCompatActivity {

    private Spinner sp_employee_wise_pob, sp_month_wise_pob;
    /**
     * Kept parallel to employeeeId, so one index gives an employee's display name and id; index 0
     * is the "Select" placeholder with id "0".
     */
    private ArrayList<String> employeeeName = new ArrayList<String>();
    private ArrayList<String> employeeeId = new ArrayList<String>();

    private String mManagerId = "", mCompanyId = "";

    /**
     * Maps Calendar.MONTH values 0 to 11 to English month names; insertion order lets the later
     * loop walk the months in calendar order.
     */
    private LinkedHashMap<Integer, String> monthAndMonthIds = new LinkedHashMap<>();
    /**
     * Month names in spinner order, so the month spinner's position indexes this list and the
     * chosen name is sent to the web service unchanged.
     */
    private ArrayList<String> months = new ArrayList<>();
    private List<POBDetailsModel> listPobDetails;
    /**
     * Always the current year at creation time, so any month chosen is requested for this year.
     */
    private String year;

    private LinearLayout ll_back;

    private TextView cmpName, userFullName;

    private ExpandableListView exp_list_view_pob;
    private HashMap<String, List<POBReportModel>> expandableListDetail;
    private List<String> expandableListTitle;
    private List<POBReportModel> expandableListTail;
    /**
     * The task started last; GetPOBReport compares itself with this in onPostExecute so an older,
     * slower request cannot overwrite a newer report.
     */
    private GetPOBReport currentPOBTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pob_report);

        // Order matters: getUserId_2 must set mManagerId before getEmployeeList, which uses it to
        // leave the manager out of the employee list.
        initialzeAll();
        getUserId_2();
        getEmployeeList();


        monthAndMonthIds.put(0, "January");
        monthAndMonthIds.put(1, "February");
        monthAndMonthIds.put(2, "March");
        monthAndMonthIds.put(3, "April");
        monthAndMonthIds.put(4, "May");
        monthAndMonthIds.put(5, "June");
        monthAndMonthIds.put(6, "July");
        monthAndMonthIds.put(7, "August");
        monthAndMonthIds.put(8, "September");
        monthAndMonthIds.put(9, "October");
        monthAndMonthIds.put(10, "November");
        monthAndMonthIds.put(11, "December");

        // Date functionality ===================

        Calendar cal = Calendar.getInstance();
        year = String.valueOf(cal.get(Calendar.YEAR));

        // Current month first, then the remaining months in calendar order
        int calMonth = cal.get(Calendar.MONTH);
        // Example: in March calMonth is 2, so the list becomes March, January, February, April and
        // so on through December.
        months.add(monthAndMonthIds.get(calMonth));

        for (Map.Entry<Integer, String> entry : monthAndMonthIds.entrySet()) {
            Integer key = entry.getKey();
            String month = entry.getValue();

            if (!key.equals(calMonth)) {
                months.add(month);
            }
        }

        // Date functionality ===================

        ArrayAdapter<String> monthsAA = new ArrayAdapter<>(POBReportActivity.this, android.R.layout.simple_spinner_item, months);
        monthsAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_month_wise_pob.setAdapter(monthsAA);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // These are built before any touch can start GetPOBReport, which replaces them with its
        // own lists when its report is shown.
        expandableListDetail = new HashMap<>();
        expandableListTitle = new ArrayList<>();

    }

    /**
     * Finds the views and shows the stored company and user names. Each spinner gets one object as
     * both its touch and its selection listener, so the flag set on touch is seen by the selection
     * callback.
     */
    private void initialzeAll() {
        sp_employee_wise_pob = (Spinner) findViewById(R.id.sp_employee_wise_pob);
        sp_month_wise_pob = (Spinner) findViewById(R.id.sp_month_wise_pob);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        cmpName = (TextView) findViewById(R.id.cmpName);
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", ""));

        userFullName = (TextView) findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", ""));

        exp_list_view_pob = (ExpandableListView) findViewById(R.id.exp_list_view_pob);

        EmployeeWiseSpinnerInteractionListener employeeWiseSpinner = new EmployeeWiseSpinnerInteractionListener();
        sp_employee_wise_pob.setOnTouchListener(employeeWiseSpinner);
        sp_employee_wise_pob.setOnItemSelectedListener(employeeWiseSpinner);

        MonthWiseSpinnerInteractionListener monthWiseSpinner = new MonthWiseSpinnerInteractionListener();
        sp_month_wise_pob.setOnTouchListener(monthWiseSpinner);
        sp_month_wise_pob.setOnItemSelectedListener(monthWiseSpinner);
    }

    /**
     * Reads the company and manager ids from tbl_userdetail_manager; if several rows exist the
     * last one read wins, and on an empty table or an error both ids stay empty strings.
     */
    public void getUserId_2() {
        try {
            String User_id = "SELECT CompanyID,UserID FROM tbl_userdetail_manager";
            Cursor cur_Userid = MargApp.getInstance().getDataBase().getAll(User_id);
            if (cur_Userid.moveToFirst()) {
                do {
                    mCompanyId = cur_Userid.getString(0);
                    mManagerId = cur_Userid.getString(1);

                } while (cur_Userid.moveToNext());
            }
            cur_Userid.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both employee lists from scratch, so calling it again does not duplicate entries.
     * The adapter is set even if the query fails, leaving only the "Select" entry.
     */
    public void getEmployeeList() {
        try {
            employeeeId.clear();
            employeeeName.clear();

            employeeeId.add(0, "0");
            employeeeName.add(0, "Select");

            String query = "SELECT UserID,Name FROM tbl_hirarchy WHERE Status='0' AND GROUPID>='1'";
            Cursor employeeDetails = MargApp.getInstance().getDataBase().getAll(query);

            if (employeeDetails.moveToFirst()) {
                do {
                    // Skips the manager's own row, which is why mManagerId must already be loaded.
                    if (!employeeDetails.getString(0).equals(mManagerId)) {
                        employeeeId.add(employeeDetails.getString(0));
                        employeeeName.add(employeeDetails.getString(1));
                    }
                } while (employeeDetails.moveToNext());
            }
            employeeDetails.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> employeeListAA = new ArrayAdapter<>(POBReportActivity.this, android.R.layout.simple_spinner_item, employeeeName);
        employeeListAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_employee_wise_pob.setAdapter(employeeListAA);
    }

    /**
     * Setting an adapter or a selection in code also fires onItemSelected; the flag limits report
     * loading to selections that follow a touch.
     */
    private class EmployeeWiseSpinnerInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        boolean userSelect = false;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            userSelect = true;
            // Returning false lets the spinner still handle the touch and open its drop-down.
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            if (userSelect) {
                // Index 0 is "Select", so choosing it hides the list instead of loading a report.
                if (i != 0) {
                    if (Utils.haveInternet(POBReportActivity.this)) {
                        exp_list_view_pob.setVisibility(View.VISIBLE);
                        new GetPOBReport().execute();
                    } else {
                        Utils.customDialog(POBReportActivity.this, "Internet is not available. Please connect to the internet !");
                    }

                } else {
                    exp_list_view_pob.setVisibility(View.GONE);
                }
                // Reset so that the next selection not preceded by a touch is ignored.
                userSelect = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Uses the same touch flag as the employee listener; a month change loads a report only once a
     * real employee is chosen.
     */
    private class MonthWiseSpinnerInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        boolean userSelect = false;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            userSelect = true;
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            if (userSelect) {
                // While "Select" is still chosen there is no employee id to query, so nothing is
                // requested.
                if (sp_employee_wise_pob.getSelectedItemPosition() != 0) {
                    if (Utils.haveInternet(POBReportActivity.this)) {
                        new GetPOBReport().execute();
                    } else {
                        Utils.customDialog(POBReportActivity.this, "Internet is not available. Please connect to the internet !");
                    }
                }
                userSelect = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Each run builds its own expandableListTitle and expandableListDetail, which the adapter
     * is built from.
     */
    private class GetPOBReport extends AsyncTask<Void, Void, Void> {

        /**
         * These shadow the activity's fields of the same names, so a running task never touches
         * the lists the current adapter shows until onPostExecute hands them over.
         */
        HashMap<String, List<POBReportModel>> expandableListDetail = new HashMap<>();
        List<String> expandableListTitle = new ArrayList<>();
        List<POBReportModel> expandableListTail;
        List<POBDetailsModel> listPobDetails;
        /**
         * mServerResponse is "Yes" or "No"; it ends as "Yes" only when the service returns status
         * Success and parsing finishes without an exception.
         */
        String mServerResponse = "No", mr_id, month;
        SweetAlertDialog mSweetAlertDialog;

        @Override
        protected void onPreExecute() {

            // Read on the UI thread before the background work starts, so later spinner changes do
            // not alter this request.
            mr_id = employeeeId.get(sp_employee_wise_pob.getSelectedItemPosition());
            month = months.get(sp_month_wise_pob.getSelectedItemPosition());

            mSweetAlertDialog = new SweetAlertDialog(POBReportActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            // Cancelling the dialog only hides it; the task keeps running, and its result is still
            // shown if it is the latest task.
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();

            // Set on the UI thread when the task starts, so a later start replaces it before this
            // one finishes.
            currentPOBTask = this;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The month goes out as its English name, such as "March", together with the current
            // year.
            CombineDataSet combineDataSet = WebServices.userDCRViewPOBReport(mr_id, month, year);

            if (combineDataSet != null && combineDataSet.getStatus() != null && combineDataSet.getStatus().equalsIgnoreCase("Success")) {
                mServerResponse = "Yes";
            } else {
                mServerResponse = "No";
            }

            if (mServerResponse.equalsIgnoreCase("No")) {
                return null;
            }

            try {
                JSONObject obj = combineDataSet.getJosnObj();
                JSONArray pobArray = obj.getJSONArray("UserDCRPobViewReport");

                // Holds the order id of the previous row; rows of one order must arrive one after
                // another, because a new order is opened whenever the id differs from the row
                // before.
                String Item_OrderId = null;
                POBReportModel pobReports = null;

                for (int index = 0; index < pobArray.length(); index++) {
                    JSONObject jsonObject = pobArray.getJSONObject(index);

                    String Date = jsonObject.getString("Date");
                    String MonthYear = jsonObject.getString("Month");
                    MonthYear += " " + jsonObject.getString("Year");
                    // Group key and title: Date, Month and Year joined with spaces, so rows with
                    // equal text fall into the same group.
                    String DateMonthYear = Date + " " + MonthYear;

                    // Creating Title & Detail Header ========================

                    String OrderByType = jsonObject.getString("OrderByType");
                    String OrderByID = jsonObject.getString("OrderByID");
                    String Product_ID = jsonObject.getString("Product_ID");
                    String Quantity = jsonObject.getString("Quantity");
                    String Amount = jsonObject.getString("Amount");
                    String PriceType = jsonObject.getString("PriceType");

                    // A date seen for the first time starts a fresh list of orders, which the put
                    // at the end of the loop stores under that date.
                    if (!expandableListTitle.contains(DateMonthYear)) {
                        expandableListTitle.add(DateMonthYear);
                        expandableListTail = new ArrayList<>();
                    }

                    // Creating Parent & Child View ===================

                    if (index == 0 || !Item_OrderId.equalsIgnoreCase(jsonObject.getString("Item_OrderID"))) {

                        listPobDetails = new ArrayList<>();

                        pobReports = new POBReportModel();
                        // The first detail row of each order carries the column labels, so the
                        // adapter can show it as a header above the product rows.
                        POBDetailsModel details = new POBDetailsModel();
                        details.setProduct("Product");
                        details.setQty("Quantity");
                        details.setAmt("Amount");
                        details.setPrice_type("PriceType");

                        listPobDetails.add(details);

                        details = new POBDetailsModel();
                        Item_OrderId = jsonObject.getString("Item_OrderID");

                        // OrderByType "0" means a doctor, "1" a chemist and any other value a
                        // stockist; each lookup takes the name from the last matching row.
                        if (OrderByType.equalsIgnoreCase("0")) {
                            // Single quotes in the id are doubled so the id stays inside the SQL
                            // string literal.
                            String query = "SELECT DName FROM tbl_MgrDoctorList WHERE DoctorID='" + OrderByID.replace("'", "''") + "'";
                            Cursor orderIDFromDocList = MargApp.getInstance().getDataBase().getAll(query);

                            String docName = null;
                            if (orderIDFromDocList.moveToFirst()) {
                                do {
                                    docName = orderIDFromDocList.getString(0);
                                } while (orderIDFromDocList.moveToNext());
                            }
                            orderIDFromDocList.close();

                            pobReports.setName("Doctor: " + docName);
                        } else if (OrderByType.equalsIgnoreCase("1")) {

                            String query = "SELECT ChemistName FROM tbl_MgrChemistList WHERE ChemistID='" + OrderByID.replace("'", "''") + "'";
                            Cursor orderIDFromChemistList = MargApp.getInstance().getDataBase().getAll(query);

                            String chemName = null;
                            if (orderIDFromChemistList.moveToFirst()) {
                                do {
                                    chemName = orderIDFromChemistList.getString(0);
                                } while (orderIDFromChemistList.moveToNext());
                            }
                            orderIDFromChemistList.close();

                            pobReports.setName("Chemist: " + chemName);
                        } else {
                            String query = "SELECT StockistName FROM tbl_MgrStockList WHERE StockistID='" + OrderByID.replace("'", "''") + "'";
                            Cursor orderIDFromStockList = MargApp.getInstance().getDataBase().getAll(query);

                            String stockName = null;
                            if (orderIDFromStockList.moveToFirst()) {
                                do {
                                    stockName = orderIDFromStockList.getString(0);
                                } while (orderIDFromStockList.moveToNext());
                            }
                            orderIDFromStockList.close();

                            pobReports.setName("Stockist: " + stockName);
                        }

                        pobReports.setOrder_no(Item_OrderId);

                        details.setProduct(getProductName(Product_ID));
                        details.setAmt(Amount);
                        details.setQty(Quantity);
                        details.setPrice_type(PriceType);

                        listPobDetails.add(details);
                        pobReports.setPobDetails(listPobDetails);

                        // Adds the new order to the current date's list; later rows of the same
                        // order update it through the else branch.
                        expandableListTail.add(pobReports);

                    } else {
                        POBDetailsModel details = new POBDetailsModel();

                        details.setProduct(getProductName(Product_ID));
                        details.setAmt(Amount);
                        details.setQty(Quantity);
                        details.setPrice_type(PriceType);

                        listPobDetails.add(details);
                        // pobReports and listPobDetails still refer to the current order, so this
                        // setter and the set below store the same objects again.
                        pobReports.setPobDetails(listPobDetails);

                        expandableListTail.set((expandableListTail.size() - 1), pobReports);
                    }

                    // Put again on every row so the date's entry always points at its current
                    // list.
                    expandableListDetail.put(DateMonthYear, expandableListTail);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // A parsing failure drops the whole report, so the list is hidden rather than
                // shown partly built.
                mServerResponse = "No";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The dialog is dismissed before the staleness check so a superseded task still closes
            // its own progress dialog.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            // Another task started after this one, and its result is the one to show.
            if (currentPOBTask != this) {
                return;
            }

            if (!mServerResponse.equalsIgnoreCase("No")) {
                try {
                    // Copied back to the activity so its fields describe what the adapter now
                    // shows.
                    POBReportActivity.this.expandableListTitle = expandableListTitle;
                    POBReportActivity.this.expandableListDetail = expandableListDetail;
                    final POBReportExpandableListAdapter expandableListAdapter = new POBReportExpandableListAdapter(POBReportActivity.this, expandableListTitle, expandableListDetail);
                    exp_list_view_pob.setVisibility(View.VISIBLE);
                    exp_list_view_pob.setAdapter(expandableListAdapter);

                    int count = expandableListAdapter.getGroupCount();
                    // Every date group starts expanded.
                    for (int j = 0; j < count; j++) {
                        exp_list_view_pob.expandGroup(j);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Also reached on network failure, a non-Success status or a parse error.
                exp_list_view_pob.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up a product range name by id in tbl_managerproduct and returns the name from the last
     * matching row, or null when no row matches.
     */
    private String getProductName(String productID) {
        String NameQuery = "SELECT productrangename FROM tbl_managerproduct WHERE Productrangeid= '" + productID.replace("'", "''") + "'";
        Cursor cur_Name = MargApp.getInstance().getDataBase().getAll(NameQuery);
        String productName = null;
        if (cur_Name.moveToFirst()) {
            do {
                productName = cur_Name.getString(0);

            } while (cur_Name.moveToNext());
        }
        cur_Name.close();

        return productName;
    }
}
