/*
 * Shows the user's sales targets from the local tbl_Target table, filtered by a year picked in a
 * spinner and by one of three period modes: monthly, quarterly (from month to month) or yearly.
 * The year spinner is filled in onStart. A radio button only takes effect once yearValue holds a
 * real year; it then either fills the month spinners or loads yearly rows at once. All four
 * spinners report to the single onItemSelected callback, which dispatches by view id and ignores
 * position 0, the "Select" placeholder. Each loader builds FocusProductField rows, toggles the
 * no-record text and the list, and installs a new userTargetAdapter.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sfa.marg.Adapters.userTargetAdapter;
import sfa.marg.database.DataBase;
import sfa.marg.getset.FocusProductField;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.SpinnerGlobalLayoutUtils;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

public class UserTargetActivity extends Activity implements AdapterView.OnItemSelectedListener {
    Spinner monthSelection, yearSelection, toMonthSelection, fromMothSelection;
    TextView mr_Name, mrState, noRecordFound;
    RecyclerView listOfTarget;
    /**
     * yearValue stays empty until a real year is picked, and the radio listener checks it to
     * refuse a period choice. monthValue holds either the monthly choice or the quarterly "from"
     * month. passValue takes the mode letters M, Q and Y, the same letters the queries compare
     * with TargetType.
     */
    String yearValue = "", monthValue = "", passValue = "M";
    RadioGroup radioGroup;
    RadioButton monthlyCheckBox, quarterlyCheckBox, yearlyCheckBox;
    userTargetAdapter adapter;
    DataBase db;
    LinearLayout targetStrip;

    RelativeLayout monthLayout, fromL, toL;
    SpinnerGlobalLayoutUtils spinnerGlobalLayoutUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_target);

        initViews();

        // No mode is preselected. The listener is attached only after this call, so clearing here
        // triggers nothing.
        radioGroup.clearCheck();
        callToLoadUserState();
        yearSelection.setOnItemSelectedListener(this);
        monthSelection.setOnItemSelectedListener(this);
        fromMothSelection.setOnItemSelectedListener(this);
        toMonthSelection.setOnItemSelectedListener(this);
        // The list is hidden first so rows from the previous mode stay hidden until the new mode
        // loads them. When no year is set, clearCheck fires this listener again with no button
        // checked, so none of the branches runs on that second call.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            listOfTarget.setVisibility(View.GONE);
            Log.d("chk","id"+checkedId);
            if (monthlyCheckBox.isChecked()) {
                // A year counts as chosen only when yearValue is non-empty, and onItemSelected
                // sets it only for positions above 0.
                if (yearValue != null && !yearValue.equalsIgnoreCase("") && !yearValue.equals("")) {
                    // The quarterly spinners are reset to the placeholder so a later switch back
                    // to quarterly starts fresh. Position 0 is ignored by onItemSelected, so no
                    // query runs.
                    toMonthSelection.setSelection(0);
                    fromMothSelection.setSelection(0);
                    passValue = "M";
                    monthLayout.setVisibility(View.VISIBLE);
                    fromL.setVisibility(View.GONE);
                    toL.setVisibility(View.GONE);
                    monthSelection.requestLayout();
                    // The month spinner gets a new adapter showing the placeholder, so nothing
                    // loads until the user picks a month.
                    callToLoadMonthAdapter();
                } else {
                    radioGroup.clearCheck();
                    Toast.makeText(getApplicationContext(), "Select the year first!", Toast.LENGTH_SHORT).show();
                }
            } else if (quarterlyCheckBox.isChecked()) {
                if (yearValue != null && !yearValue.equalsIgnoreCase("") && !yearValue.equals("")) {
                    monthSelection.setSelection(0);
                    passValue = "Q";
                    monthLayout.setVisibility(View.GONE);
                    fromL.setVisibility(View.VISIBLE);
                    toL.setVisibility(View.VISIBLE);
                    listOfTarget.setVisibility(View.GONE);
                    if (!yearValue.equalsIgnoreCase("")) {
                        // Only the "from" spinner is filled here. The "to" spinner gets its
                        // adapter once a from month is chosen.
                        callToLoadFromAdapter();
                    }

                } else {
                    radioGroup.clearCheck();
                    Toast.makeText(getApplicationContext(), "Select the year first!", Toast.LENGTH_SHORT).show();
                }

            } else if (yearlyCheckBox.isChecked()) {
                if (yearValue != null && !yearValue.equalsIgnoreCase("") && !yearValue.equals("")) {
                    monthSelection.setSelection(0);
                    toMonthSelection.setSelection(0);
                    fromMothSelection.setSelection(0);
                    passValue = "Y";
                    monthLayout.setVisibility(View.GONE);
                    fromL.setVisibility(View.GONE);
                    toL.setVisibility(View.GONE);
                    // Yearly mode needs no further spinner, so targets for the chosen year load
                    // right away.
                    callToLoadYearlyTarget(yearValue);

                } else {
                    radioGroup.clearCheck();
                    Toast.makeText(getApplicationContext(), "Select the year first!", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Binds the views. Only the year and month spinners are registered with
     * SpinnerGlobalLayoutUtils. The list uses MyLinearLayoutManager, the count text is hidden, and
     * the back image finishes the activity.
     */
    private void initViews() {
        spinnerGlobalLayoutUtils = new SpinnerGlobalLayoutUtils();
        yearSelection = findViewById(R.id.yearSelection);
        spinnerGlobalLayoutUtils.setOnGlobalLayoutListener(yearSelection);
        monthSelection = findViewById(R.id.monthSelection);
        spinnerGlobalLayoutUtils.setOnGlobalLayoutListener(monthSelection);
        fromMothSelection = findViewById(R.id.frommonthSelection);
        toMonthSelection = findViewById(R.id.tomonthSelection);
        mr_Name = findViewById(R.id.mr_Name);
        mrState = findViewById(R.id.mr_State);
        radioGroup = findViewById(R.id.radioGroup);
        monthlyCheckBox = findViewById(R.id.monthlyCheckBox);
        quarterlyCheckBox = findViewById(R.id.quarterlyCheckBox);
        yearlyCheckBox = findViewById(R.id.yearlyCheckBox);
        monthLayout = findViewById(R.id.monthLayout);
        fromL = findViewById(R.id.fromL);
        toL = findViewById(R.id.toL);
        listOfTarget = findViewById(R.id.listofTarget);
        listOfTarget.setLayoutManager(new MyLinearLayoutManager(this));
        targetStrip = findViewById(R.id.targetStrip);

        noRecordFound = findViewById(R.id.noRecordFound);
        TextView headerName = findViewById(R.id.headerName);
        View txtCount = findViewById(R.id.txtCount);
        txtCount.setVisibility(View.GONE);

        headerName.setText(R.string.title_activity_user_target);
        View imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart rather than onCreate, so the year list is read again from the table each
        // time the activity becomes visible.
        callToLoadYearAdapter();
    }

    private void callToLoadYearAdapter() {

        try {


            // getYear always returns at least the "Select" entry, so the spinner keeps its
            // placeholder even when the table is empty or the query fails.
            List<String> year = getYear();
            ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, year);
            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yearSelection.setAdapter(dataAdapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {


        Spinner spinner = (Spinner) arg0;
        if (spinner.getId() == R.id.yearSelection) {
            if (pos > 0) {
                yearValue = "";
                // A new year reloads whichever mode is checked. Monthly and quarterly refill their
                // spinners and wait for a month, while yearly queries immediately. With no mode
                // checked, only yearValue is stored.
                yearValue = arg0.getItemAtPosition(pos).toString();
                if (monthlyCheckBox.isChecked()) {
                    callToLoadMonthAdapter();
                } else if (quarterlyCheckBox.isChecked()) {
                    callToLoadFromAdapter();
                } else if (yearlyCheckBox.isChecked()) {
                    callToLoadYearlyTarget(yearValue);
                }
            }
        } else if (spinner.getId() == R.id.monthSelection) {
            if (pos > 0) {
                try {
                    monthValue = "";
                    monthValue = arg0.getItemAtPosition(pos).toString();
                    listOfTarget.setVisibility(View.VISIBLE);
                    callToLoadAllProductIds(monthValue);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (spinner.getId() == R.id.frommonthSelection) {
            if (pos > 0) {
                try {
                    // The from month goes into monthValue, the field monthly mode also uses, and
                    // callToLoadTargetQuarterly reads it when the to month is picked. For example,
                    // from "January" and to "March" selects rows with Month='January' and
                    // ToMonth='March'.
                    monthValue = arg0.getItemAtPosition(pos).toString();
                    // Replacing the to-month adapter resets that spinner to its placeholder, so
                    // every new from month needs a fresh to-month choice before anything loads.
                    callToLoadToMonthAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (spinner.getId() == R.id.tomonthSelection) {
            if (pos > 0) {
                try {
                    String toValue = arg0.getItemAtPosition(pos).toString();
                    callToLoadTargetQuarterly(monthValue, toValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Reads ProductID, Qty and Amount for the year's rows with TargetType 'Y'. For each row it
     * runs a second query, through UtilClassForValidations.getId with the db field, to fetch the
     * product range name. On an exception, the rows collected so far are still shown.
     */
    private void callToLoadYearlyTarget(String year) {


        List<FocusProductField> totalInfo = new ArrayList<>();
        totalInfo.clear();
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT  ProductID,Qty,Amount FROM tbl_Target where Year='" + year
                    + "'AND TargetType='Y'");
            if (cursor.moveToFirst()) {
                do {
                    FocusProductField focusProductField = new FocusProductField();
                    String query = "SELECT productrangename FROM tbl_Product where Productrangeid ='" + cursor.getString(0) + "'";
                    String prodName = UtilClassForValidations.getId(db, query);
                    focusProductField.setProd_id(cursor.getString(0));
                    focusProductField.setProd_name(prodName);
                    focusProductField.setProd_qty(cursor.getString(1));
                    focusProductField.setProd_amt(cursor.getString(2));
                    totalInfo.add(focusProductField);


                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the result is empty, only the no-record text is shown. The new empty adapter below
        // still replaces any rows from an earlier load.
        if (totalInfo.size() <= 0) {
            noRecordFound.setVisibility(View.VISIBLE);
        } else {
            noRecordFound.setVisibility(View.GONE);
            targetStrip.setVisibility(View.VISIBLE);
            listOfTarget.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every load instead of updating the old one.
        adapter = new userTargetAdapter(this, R.layout.report_user_tragett_inflate, totalInfo);
        listOfTarget.setAdapter(adapter);

    }


    /**
     * Fills the monthly spinner from getMonth: the placeholder followed by the twelve month names.
     */
    private void callToLoadMonthAdapter() {
        try {

            List<String> month = getMonth();
            ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, month);
            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            monthSelection.setAdapter(dataAdapter);
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }

    /**
     * Fills the quarterly "from" spinner with the same thirteen entries as getMonth and sets
     * passValue to "Q".
     */
    private void callToLoadFromAdapter() {
        try {
            passValue = "Q";
            List<String> month = new ArrayList<>();
            month.add("Select");
            month.add("January");
            month.add("February");
            month.add("March");
            month.add("April");
            month.add("May");
            month.add("June");
            month.add("July");
            month.add("August");
            month.add("September");
            month.add("October");
            month.add("November");
            month.add("December");
            ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, month);
            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fromMothSelection.setAdapter(dataAdapter);
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }


    }

    /**
     * Fills the quarterly "to" spinner with the same thirteen entries. Any exception here is
     * swallowed without logging.
     */
    private void callToLoadToMonthAdapter() {
        try {
            List<String> month = new ArrayList<>();
            month.add("Select");
            month.add("January");
            month.add("February");
            month.add("March");
            month.add("April");
            month.add("May");
            month.add("June");
            month.add("July");
            month.add("August");
            month.add("September");
            month.add("October");
            month.add("November");
            month.add("December");
            ArrayAdapter dataAdapter = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, month);
            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            toMonthSelection.setAdapter(dataAdapter);
        } catch (Exception Ex) {

        }
    }

    /**
     * Gets names and targets in one query by joining tbl_Target with tbl_Product on
     * Productrangeid. Because it is an inner join, targets whose product id has no tbl_Product row
     * are left out. The filters are the from month, the to month, the yearValue field and
     * TargetType 'Q'. Months are compared as stored text, so the spinner spellings must match the
     * table values.
     */
    private void callToLoadTargetQuarterly(String monthSelected, String toMonthSelected) {
        List<FocusProductField> totalInfo = new ArrayList<>();

        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT  tg.ProductID,tg.Qty,tg.Amount," +
                    "pd.productrangename FROM tbl_Target tg INNER JOIN tbl_Product pd " +
                    " ON pd.Productrangeid = tg.ProductID where tg.Month='" + monthSelected + "'AND tg.ToMonth='" + toMonthSelected + "'AND tg.Year='" + yearValue + "'AND tg.TargetType='Q'");
            if (c.moveToFirst()) {
                do {
                    FocusProductField focusProductField = new FocusProductField();
                    focusProductField.setProd_id(c.getString(0));
                    focusProductField.setProd_qty(c.getString(1));
                    focusProductField.setProd_amt(c.getString(2));

                    focusProductField.setProd_name(c.getString(3));
                    totalInfo.add(focusProductField);
                } while (c.moveToNext());

            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (totalInfo.size() <= 0) {
            noRecordFound.setVisibility(View.VISIBLE);
        } else {
            noRecordFound.setVisibility(View.GONE);
            targetStrip.setVisibility(View.VISIBLE);
            listOfTarget.setVisibility(View.VISIBLE);
        }
        adapter = new userTargetAdapter(this, R.layout.report_user_tragett_inflate, totalInfo);
        adapter.notifyDataSetChanged();
        listOfTarget.setAdapter(adapter);

    }


    /**
     * Uses the same join as the quarterly loader. The year is bound as a parameter through
     * getAll's extra argument, while the month is placed in the SQL text. IFNULL turns a null
     * TargetType into '', so null rows and any type other than Q or Y count as monthly targets.
     */
    private void callToLoadAllProductIds(String MonthName) {
        try {

            List<FocusProductField> totalInfo = new ArrayList<>();
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT  tg.ProductID,tg.Qty,tg.Amount," +
                        "pd.productrangename FROM tbl_Target tg INNER JOIN tbl_Product pd " +
                        " ON pd.Productrangeid = tg.ProductID where tg.Month ='" + MonthName + "' AND tg.Year=?" +
                        " AND IFNULL(tg.TargetType,'') NOT IN ('Q','Y') ORDER BY tg.Month COLLATE NOCASE ASC ", yearValue);
                if (cursor.moveToFirst()) {
                    do {
                        FocusProductField focusProductField = new FocusProductField();
                        focusProductField.setProd_id(cursor.getString(0));
                        focusProductField.setProd_qty(cursor.getString(1));
                        focusProductField.setProd_amt(cursor.getString(2));

                        focusProductField.setProd_name(cursor.getString(3));
                        totalInfo.add(focusProductField);


                    } while (cursor.moveToNext());

                }
                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Shows the no-record text for an empty result. Either way, a new adapter replaces the
            // list contents below.
            if (totalInfo.size() <= 0) {
                noRecordFound.setVisibility(View.VISIBLE);
            } else {
                noRecordFound.setVisibility(View.GONE);
                targetStrip.setVisibility(View.VISIBLE);
                listOfTarget.setVisibility(View.VISIBLE);
            }
            adapter = new userTargetAdapter(this, R.layout.report_user_tragett_inflate, totalInfo);
            adapter.notifyDataSetChanged();
            listOfTarget.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Returns the placeholder at index 0 followed by the months in calendar order, so index n is
     * the nth month.
     */
    private List<String> getMonth() {
        List<String> month = new ArrayList<>();
        month.add("Select");
        month.add("January");
        month.add("February");
        month.add("March");
        month.add("April");
        month.add("May");
        month.add("June");
        month.add("July");
        month.add("August");
        month.add("September");
        month.add("October");
        month.add("November");
        month.add("December");
        return month;
    }


    /**
     * Collects each distinct Year value after the "Select" placeholder. NOCASE sorts the years as
     * text, not as numbers.
     */
    private List<String> getYear() {
        List<String> year = new ArrayList<>();
        year.add("Select");
        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT Year FROM tbl_Target ORDER BY Year COLLATE NOCASE ASC ");
            if (c.moveToFirst()) {
                do {
                    String Year = c.getString(0);
                    year.add(Year);
                } while (c.moveToNext());

            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return year;
    }


    /**
     * Walks every row of tbl_userdetails and keeps the username of the last one. Returns null when
     * there are no rows or the query fails.
     */
    private String callToLoadUserName() {
        String userName = null;
        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT username from tbl_userdetails ");
            if (c.moveToFirst()) {
                do {
                    userName = c.getString(0);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userName;

    }

    /**
     * Reads UserFullName and HeadQuaterName from tbl_UserDtl, and the last row wins. With no rows,
     * both stay empty strings and the labels still get set. Each value is formatted into its
     * placeholder string and passed to Utils.getSpannable before being shown in the header.
     */
    private void callToLoadUserState() {
        String userFullname = "", userHqname = "";
        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT UserFullName,HeadQuaterName from tbl_UserDtl");
            if (c.moveToFirst()) {
                do {
                    userFullname = c.getString(0);
                    userHqname = c.getString(1);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mr_Name.setText(Utils.getSpannable(getString(R.string.mr_name_placeholder, userFullname), 8));
        mrState.setText(Utils.getSpannable(getString(R.string.state_placeholder, userHqname), 6));

    }


}
