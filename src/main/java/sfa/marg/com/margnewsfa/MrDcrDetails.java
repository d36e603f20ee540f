/*
 * Shows a day-by-day summary of the current or the previous month, built from local SQLite tables
 * that a server download fills. onCreate reads the user id and works out the month and year
 * choices. If the device is online, loadDCRDetails replaces the local tables from the server. If
 * it is offline and an earlier sync time is stored, the cached tables are used. Either path ends
 * in initializeAll, which fills the year and month spinners. Picking a month runs
 * MonthWiseDCRDetails, which calls showSelectedYearMonthDetails off the main thread to build one
 * ListModel per day and then shows them through a new DCRDetailsAdapter.
 */
package sfa.marg.com.margnewsfa;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.Adapters.DCRDetailsAdapter;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.ListModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.SpinnerGlobalLayoutUtils;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * The activity is the listener for both spinners, and onItemSelected tells them apart by comparing
 * view ids.
 */
public class MrDcrDetails extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    ImageView imgBack;
    Spinner sp_year, sp_month;
    RecyclerView lv_dcr_details;
    DCRDetailsAdapter dcrDetailsAdapter;

    /**
     * Holds one entry per day of the month on screen. MonthWiseDCRDetails replaces it with a new
     * list at the start of each load, and the finished list is handed to the adapter in that
     * task's onPostExecute.
     */
    ArrayList<ListModel> listModels = new ArrayList<>();
    /**
     * Scratch lists that the day builder reuses for every day. They are cleared before each day's
     * query, so they only ever hold that day's rows.
     */
    ArrayList<String> areaIds = new ArrayList<String>();
    ArrayList<String> authIds = new ArrayList<String>();
    /**
     * Index 0 holds the current month and index 1 the previous month, formatted with the pattern
     * "MMMM" in the default locale. months_ids holds the matching zero-based Calendar month
     * numbers at the same indexes.
     */
    ArrayList<String> month_names = new ArrayList<String>();
    ArrayList<String> months_ids = new ArrayList<String>();
    /**
     * The part of month_names that sp_month offers. selected_months_ids stays aligned with it
     * index by index, so a spinner position maps straight to a month number in
     * MonthWiseDCRDetails.
     */
    ArrayList<String> selected_month_names = new ArrayList<String>();
    ArrayList<String> selected_months_ids = new ArrayList<String>();
    /**
     * mUserId stays empty when tbl_UserDtl has no row. mMonthDate holds the yyyy-MM-dd date of the
     * day being built and is overwritten for every day.
     */
    String mUserId = "", mMonthDate = "";
    /**
     * Every yyyy-MM-dd date inside any leave range from tbl_Leave_Detail, with both ends included.
     * A day whose date is in this list gets the leave mark "L".
     */
    ArrayList<String> leave_dates = new ArrayList<String>();

    /**
     * Holds either the current year alone, or in January the current year followed by the previous
     * year, in the same order as month_names.
     */
    String[] year_array;
    /**
     * Becomes true when tbl_DCRSyncTime returns a row. This is what lets the offline path show
     * cached data instead of closing.
     */
    boolean mDownloadStatus = false;
    /**
     * Counts month loads started from sp_month. The year spinner rebuilds the month list only
     * after at least one load has started.
     */
    int mLoad = 0;
    /**
     * A progress dialog shared by both background tasks. Each task's onPreExecute replaces it, and
     * its onPostExecute dismisses whichever dialog is current at that moment.
     */
    SweetAlertDialog mSweetAlertDialog;


    /**
     * Order matters here: the views must exist before either path calls initializeAll, and the
     * year and month lists must be filled before any spinner is given an adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mr_dcr_details_new);
        initViews();

        // Starts with an empty leave list, so leave ranges expanded later in this run are the only
        // ones counted.
        leave_dates.clear();
        try {
            // Takes the UserID from the first row only. A missing table or an empty result leaves
            // mUserId as an empty string, and the download still goes ahead with that value.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT UserID FROM tbl_UserDtl");
            if (cursor.moveToFirst()) {
                mUserId = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();

        Date date = cal.getTime();
        // The same "MMMM" formatter names both months, so the names in the spinner follow the
        // device locale.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMMM", Locale.getDefault());
        String currentMonth = simpleDateformat.format(date);
        month_names.add(currentMonth);

        // Calendar.MONTH is zero-based, so this value can be passed straight back to Calendar.set
        // when a month is loaded.
        int currentMonthId = cal.get(Calendar.MONTH);
        months_ids.add(String.valueOf(currentMonthId));

        // Moving back one month rolls the year as well. In January (month 0) this gives 11, and
        // the Calendar now sits in the previous year.
        cal.add(Calendar.MONTH, -1);
        int previouMonthsId = cal.get(Calendar.MONTH);
        months_ids.add(String.valueOf(previouMonthsId));

        // The name is read from the moved Calendar, so index 1 of month_names always belongs to
        // the month whose number was just stored at index 1 of months_ids.
        Date previouMonth = cal.getTime();
        String previousMonth = simpleDateformat.format(previouMonth);
        month_names.add(previousMonth);

        // Both year strings come from separate Calendars, so the month shift above does not affect
        // them.
        Date date1 = Calendar.getInstance().getTime();
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy", Locale.getDefault());
        Calendar calendarYear = Calendar.getInstance();
        calendarYear.add(Calendar.YEAR, -1);
        String currentYear = formatYear.format(date1);
        String previousYear = formatYear.format(calendarYear.getTime());

        // Only in January does the previous month fall in a different year, so only then are two
        // years offered.
        if (currentMonthId == Calendar.JANUARY) {
            // Putting the current year at index 0 and the previous year at index 1 matches the
            // order of month_names. onItemSelected relies on this when it uses the year position
            // as a month index.
            year_array = new String[2];
            year_array[0] = currentYear;
            year_array[1] = previousYear;
        } else {
            year_array = new String[1];
            year_array[0] = currentYear;
        }

        try {
            // Any row at all counts as proof of an earlier successful sync. The stored value
            // itself is not read here.
            Cursor cursor = MargApp.getInstance().getDataBase().getSingle("SELECT lastSyncDate FROM tbl_DCRSyncTime");
            if (cursor.moveToFirst()) {
                mDownloadStatus = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When online, the spinners are set up only in loadDCRDetails' onPostExecute, and only
        // after the server reports success.
        if (Utils.haveInternet(MrDcrDetails.this)) {
            new loadDCRDetails().execute();
        } else {
            // Offline, cached data is shown only if an earlier sync was recorded. The leave ranges
            // must be expanded here, because in this path the download task that would normally do
            // it never runs.
            if (mDownloadStatus) {
                try {
                    // Each stored range becomes one date per day, ends included. For example, a
                    // range whose end is three days after its start adds four dates, and a range
                    // whose end comes before its start adds none.
                    Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT fromDate,toDate FROM tbl_Leave_Detail");
                    try {
                    if (cursor.moveToFirst()) {
                        do {
                            String startDate = cursor.getString(0);
                            // The dates must parse as yyyy-MM-dd. If a row fails to parse, the
                            // exception leaves the loop and is caught outside it, so the rows
                            // after it are skipped while the dates already added stay.
                            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Date temptDate = formatDate.parse(startDate);
                            Calendar startCalendar = Calendar.getInstance();
                            startCalendar.setTime(temptDate);
                            Date endingDate = formatDate.parse(cursor.getString(1));
                            Calendar endCalendar = Calendar.getInstance();
                            endCalendar.setTime(endingDate);
                            // The test is before-or-equal rather than just before, so that the
                            // last day of the range is included.
                            while (startCalendar.before(endCalendar) || startCalendar.equals(endCalendar)) {
                                String strDate2 = formatDate.format(startCalendar.getTime());
                                leave_dates.add(strDate2);
                                startCalendar.add(Calendar.DATE, 1);
                            }
                        } while (cursor.moveToNext());
                    }
                    } finally {
                        // The cursor is closed even when a parse failure breaks out of the loop.
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fills the spinners from the cached tables. Setting the month adapter is what
                // leads to the first month load.
                initializeAll();
            } else {
                // With no connection and no earlier sync there is nothing to show, so confirming
                // the warning closes the activity.
                new SweetAlertDialog(MrDcrDetails.this, SweetAlertDialog.WARNING_TYPE)
                        .setContentText("Internet Not available!")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    finish();
                        }).show();
            }
        }
    }

    /**
     * Returns the year number of a Calendar moved back one year from now.
     */
    private static int getPreviousYear() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        return cal.get(Calendar.YEAR);
    }

    /**
     * Looks up the views and wires up the static listeners. sp_month gets its listener only in
     * initializeAll, once its adapter has been set.
     */
    private void initViews() {
        imgBack = findViewById(R.id.imgBack);
        // The back image simply closes the activity and leaves any running task to finish on its
        // own.
        imgBack.setOnClickListener(v -> finish());

        // The shared header's count text is hidden on this screen.
        findViewById(R.id.txtCount).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.headerName)).setText(R.string.dcr_details);

        SpinnerGlobalLayoutUtils spinnerGlobalLayoutUtils = new SpinnerGlobalLayoutUtils();
        sp_year = findViewById(R.id.sp_year);
        // Each spinner is registered with SpinnerGlobalLayoutUtils before it gets an adapter.
        spinnerGlobalLayoutUtils.setOnGlobalLayoutListener(sp_year);
        // The year listener is attached before any adapter is set. onItemSelected uses the mLoad
        // check to ignore reports that arrive before the first month load.
        sp_year.setOnItemSelectedListener(this);

        sp_month = findViewById(R.id.sp_month);
        spinnerGlobalLayoutUtils.setOnGlobalLayoutListener(sp_month);
        lv_dcr_details = findViewById(R.id.lv_dcr_details);
        // The list uses MyLinearLayoutManager, and its adapter is replaced on every month load.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        lv_dcr_details.setLayoutManager(layoutManager);
    }

    /**
     * Gives both spinners their adapters from year_array and month_names. A Spinner reports its
     * initial selection to its listener after layout, which is how the first month load starts
     * without the user tapping anything. Both the online and the offline path call this once.
     */
    public void initializeAll() {
        ArrayAdapter year_adapter = new ArrayAdapter(MrDcrDetails.this, R.layout.my_simple_spinner_item, year_array);
        year_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_year.setAdapter(year_adapter);

        // The two-year case happens only in January. At first only the current month is offered,
        // to match year position 0, the current year.
        if (year_array.length == 2) {
            selected_month_names.add(month_names.get(0));
            selected_months_ids.add(months_ids.get(0));
            ArrayAdapter month_adapter = new ArrayAdapter(MrDcrDetails.this, R.layout.my_simple_spinner_item, selected_month_names);
            month_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_month.setAdapter(month_adapter);
            sp_month.setOnItemSelectedListener(this);
        } else if (year_array.length == 1) {
            // In any other month both months lie in the same year, so both are offered together:
            // the current month first, then the previous one.
            selected_month_names.addAll(month_names);
            selected_months_ids.addAll(months_ids);
            ArrayAdapter month_adapter = new ArrayAdapter(MrDcrDetails.this, R.layout.my_simple_spinner_item, selected_month_names);
            month_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_month.setAdapter(month_adapter);
            sp_month.setOnItemSelectedListener(this);
        }
    }

    /**
     * Receives selection reports from both spinners and branches on which one sent them. Year
     * changes rebuild the month list, and month changes start a background load.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == sp_year.getId()) {
            // With one year there is nothing to rebuild, because both months already belong to it.
            if (year_array.length == 2) {
                // Skips reports that come before the first month load, such as the year spinner's
                // initial selection, so the month list set up by initializeAll is left as it is.
                if (mLoad > 0) {
                    selected_month_names.clear();
                    selected_months_ids.clear();
                    // The year position doubles as the month index. In January, picking position 1
                    // (the previous year) offers month_names.get(1), the previous month, whose id
                    // from months_ids is 11.
                    selected_month_names.add(month_names.get(i));
                    selected_months_ids.add(months_ids.get(i));
                    // The month spinner gets a fresh adapter over the rebuilt one-entry list, and
                    // its listener is attached again.
                    ArrayAdapter month_adapter = new ArrayAdapter(MrDcrDetails.this, android.R.layout.simple_spinner_item, selected_month_names);
                    month_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_month.setAdapter(month_adapter);
                    sp_month.setOnItemSelectedListener(this);
                }
            }
        } else if (adapterView.getId() == sp_month.getId()) {
            // Passes the spinner position, not a month number. The background task turns the
            // position into a month through selected_months_ids and reads the year from sp_year.
            new MonthWiseDCRDetails().execute(i);
            // The counter goes up when a load starts, not when it finishes, which is enough to
            // unlock the year handler.
            mLoad++;
        }
    }

    /**
     * Nothing changes here, so the list keeps showing the last month that was loaded.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Appends one ListModel to listModels for each day of the given month. The month is
     * zero-based, as in Calendar. The caller starts a fresh list first, and the method runs on the
     * background thread.
     */
    public void showSelectedYearMonthDetails(int year, int month) {
        // The date text has to match the dates loadDCRDetails stores, a year followed by a
        // two-digit month and a two-digit day, because every query below compares dates with plain
        // text equality.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar mycal = Calendar.getInstance();
        // Starting on day 1 lets getActualMaximum give the month's real length. For example, month
        // 1 gives 28 or 29 depending on the year, and month 0 gives 31.
        mycal.set(year, month, 1);
        int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= daysInMonth; i++) {
            ListModel listModel = new ListModel();
            // mycal moves forward one day at the end of each pass, so it always matches the loop's
            // day number.
            mMonthDate = simpleDateFormat.format(mycal.getTime());
            listModel.setDate(mMonthDate);
            String tp_area = "";
            try {
                // Collects the day's plan rows as pairs of AreaID and AuthID. DISTINCT keeps a
                // repeated pair from adding its text twice.
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT AreaID,AuthID FROM tbl_TPDetails WHERE Date ='"
                        + mMonthDate + "'");
                areaIds.clear();
                authIds.clear();
                if (cursor.moveToFirst()) {
                    do {
                        areaIds.add(cursor.getString(0));
                        authIds.add(cursor.getString(1));
                    } while (cursor.moveToNext());
                }
                cursor.close();

                // isWorking stays true unless some row has AreaID "0". For each such row, the text
                // that UtilsManager.getTPType1 returns for its AuthID is added before any area
                // name.
                boolean isWorking = true;
                for (int l = 0; l < areaIds.size(); l++) {
                    if (areaIds.get(l).equals("0")) {
                        tp_area = tp_area + UtilsManager.getTPType1(authIds.get(l)) + ",";
                        isWorking = false;
                    }
                }

                // Looks up every non-empty AreaID in tbl_Arealist, "0" included, and appends each
                // name found. An id with no matching area adds nothing, and a failed lookup is
                // printed and skipped without stopping the other ids.
                for (int k = 0; k < areaIds.size(); k++) {
                    if (!areaIds.get(k).isEmpty()) {
                        try {
                            Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT  AreaName FROM tbl_Arealist where AreaID='"
                                    + areaIds.get(k) + "'");
                            if (cursor1.moveToFirst()) {
                                do {
                                    tp_area = tp_area + cursor1.getString(0) + ",";
                                } while (cursor1.moveToNext());
                            }
                            cursor1.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Runs only when no row had AreaID "0". The day's distinct AuthIDs are read again,
                // and each one other than "5" and "0" adds its getTPType1 text after the area
                // names.
                if (isWorking) {
                    Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT AuthID FROM tbl_TPDetails WHERE Date ='"
                            + mMonthDate + "'");
                    authIds.clear();
                    if (cursor1.moveToFirst()) {
                        do {
                            authIds.add(cursor1.getString(0));
                        } while (cursor1.moveToNext());
                    }
                    cursor1.close();

                    for (int m = 0; m < authIds.size(); m++) {
                        if (!authIds.get(m).equals("5") && !authIds.get(m).equals("0")) {
                            tp_area = tp_area + UtilsManager.getTPType1(authIds.get(m)) + ",";
                        }
                    }
                }

                // Every part is added with a trailing comma, so the last character is dropped. For
                // example, "A,B," becomes "A,B", and a day with no plan rows gets an empty string.
                if (tp_area.length() > 0) {
                    tp_area = tp_area.substring(0, tp_area.length() - 1);
                    listModel.setTp_area(tp_area);
                } else {
                    listModel.setTp_area("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Area names are collected from doctor rows first, then from chemist-stockist rows
            // with authId '0', then from those with authId '1'. This order decides which copy of a
            // repeated name is kept.
            String area = "";
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT areaName FROM tbl_Doctor_Detail WHERE date ='" +
                        mMonthDate + "'");
                if (cursor.moveToFirst()) {
                    do {
                        area = area + cursor.getString(0) + ",";
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT areaName FROM tbl_Chemist_Stockist_Detail WHERE date ='"
                        + mMonthDate + "' AND authId='0'");
                if (cursor.moveToFirst()) {
                    do {
                        area = area + cursor.getString(0) + ",";
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT areaName FROM tbl_Chemist_Stockist_Detail WHERE date ='"
                        + mMonthDate + "' AND authId='1'");
                if (cursor.moveToFirst()) {
                    do {
                        area = area + cursor.getString(0) + ",";
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Removes repeated names while keeping the first copy. For example, "X,Y,X," splits
            // into X, Y, X (split drops the trailing empty piece), the later X becomes null, and
            // the result is "X,Y,".
            String[] words = area.split(",");

            for (int l = 0; l < words.length; l++) {
                if (words[l] != null) {
                    for (int k = l + 1; k < words.length; k++) {
                        if (words[l].equals(words[k])) {
                            words[k] = null;
                        }
                    }
                }
            }

            // Rebuilds the text from the surviving entries. An empty area string splits into a
            // single empty piece, which the isEmpty check skips, so area_name stays empty.
            String area_name = "";
            for (int l = 0; l < words.length; l++) {
                if (words[l] != null && !words[l].isEmpty()) {
                    area_name = area_name + words[l] + ",";
                }
            }

            // Each extra activity adds its first character to switched_activity and its full text
            // to area_name. Activities are appended after the duplicate removal above, so they are
            // never removed as repeats.
            String switched_activity = "";
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT activity FROM tbl_Extra_Activity_Details WHERE date ='" +
                        mMonthDate + "'");
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            // An empty or null activity throws here and is caught for that row
                            // alone. The area_name line after it is then skipped too, so such a
                            // row adds nothing.
                            switched_activity = switched_activity + cursor.getString(0).substring(0, 1) + ",";
                            area_name = area_name + cursor.getString(0) + ",";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A COUNT query always returns exactly one row, so the loop runs once. drCount stays 0
            // only if the query itself fails.
            int drCount = 0;
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT COUNT(DISTINCT doctorId) FROM tbl_Doctor_Detail  WHERE date ='"
                        + mMonthDate + "'");
                if (cursor.moveToFirst()) {
                    do {
                        drCount = cursor.getInt(0);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Counts distinct chemistId values in rows with authId '1' into chemiCount. The next
            // block counts rows with authId '0' into stoCount.
            int chemiCount = 0;
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT COUNT(DISTINCT chemistId) FROM tbl_Chemist_Stockist_Detail  WHERE " +
                        "date ='" + mMonthDate + "' AND authId='1'");
                if (cursor.moveToFirst()) {
                    do {
                        chemiCount = cursor.getInt(0);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            int stoCount = 0;
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT COUNT(DISTINCT chemistId) FROM tbl_Chemist_Stockist_Detail  WHERE " +
                        "date ='" + mMonthDate + "' AND authId='0'");
                if (cursor.moveToFirst()) {
                    do {
                        stoCount = cursor.getInt(0);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // UNION combines the dsd values of all four tables and drops duplicates across them,
            // so each distinct value appears once in the comma-joined text.
            String dsd = "";
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("Select distinct dsd from tbl_Doctor_Detail where date='" + mMonthDate + "' union Select distinct dsd from tbl_Chemist_Stockist_Detail where date='" + mMonthDate + "' union Select distinct dsd from tbl_Extra_Activity_Details where date='" + mMonthDate + "' union Select distinct dsd from tbl_Expense_Detail where date='" + mMonthDate + "' ");
                if (cursor.moveToFirst()) {
                    do {
                        dsd = dsd + cursor.getString(0) + ",";
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Collects the distinct names of people visited with on that day.
            String vista_person = "";
            try {
                Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT distinct name FROM tbl_Visit_With_Details WHERE date ='"
                        + mMonthDate + "'");
                if (cursor.moveToFirst()) {
                    do {
                        vista_person = vista_person + cursor.getString(0) + ",";
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Drops the trailing comma left by the rebuild loop or by the activity step.
            if (area_name.length() > 0) {
                area_name = area_name.substring(0, area_name.length() - 1);
            }
            listModel.setArea(area_name);

            if (vista_person.length() > 0) {
                vista_person = vista_person.substring(0, vista_person.length() - 1);
            }
            listModel.setVs(vista_person);

            // The three counts are stored as text: the doctor count, then the authId '1' count,
            // then the authId '0' count.
            listModel.setDv(String.valueOf(drCount));
            listModel.setCv(String.valueOf(chemiCount));
            listModel.setSv(String.valueOf(stoCount));

            if (switched_activity.length() > 0) {
                switched_activity = switched_activity.substring(0, switched_activity.length() - 1);
            } else {
                switched_activity = "";
            }

            listModel.setEa(switched_activity);

            // Marks the day as leave when its date appears in any expanded leave range. The check
            // is a linear scan through leave_dates.
            if (leave_dates.contains(mMonthDate)) {
                listModel.setLeave("L");
            } else {
                listModel.setLeave("");
            }

            if (dsd.length() > 0) {
                dsd = dsd.substring(0, dsd.length() - 1);
            }
            listModel.setDsd(dsd);

            // Adds the finished day to the list that onPostExecute will hand to the adapter.
            listModels.add(listModel);

            // Moves to the next day. After the last day the Calendar rolls into the next month,
            // but by then the loop has ended.
            mycal.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * Rebuilds the daily list for one month away from the main thread and then shows it. The
     * task's result is always null and is never read.
     */
    class MonthWiseDCRDetails extends AsyncTask<Integer, Integer, CombineDataSet> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(MrDcrDetails.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(Integer... params) {
            int currentMonth = params[0];
            // A fresh list is made here rather than in the day builder, so each load starts from
            // empty and the list still shown is left untouched.
            listModels = new ArrayList<>();
            // The year comes from the spinner's current item parsed as an integer, so every entry
            // in year_array must be numeric.
            int mYear = Integer.parseInt(sp_year.getSelectedItem().toString());
            // Maps the spinner position to a zero-based month through selected_months_ids, which
            // initializeAll and onItemSelected keep aligned with the month spinner.
            int mMonth = Integer.parseInt(selected_months_ids.get(currentMonth));
            // Fills the new listModels with one entry per day of that month.
            showSelectedYearMonthDetails(mYear, mMonth);
            return null;
        }

        @Override
        protected void onPostExecute(CombineDataSet o) {
            super.onPostExecute(o);
            // If the activity has already been destroyed, the method stops before touching the
            // dialog or the list.
            if (isDestroyed()) return;
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A new adapter is created on every load, over the list built by that load.
            dcrDetailsAdapter = new DCRDetailsAdapter(MrDcrDetails.this, R.layout.dcr_detail_item1, listModels);
            lv_dcr_details.setAdapter(dcrDetailsAdapter);
        }
    }

    /**
     * Downloads the user's records and replaces each local table with the server's rows. It then
     * expands the leave ranges and removes the rows named in the deleted log. onPostExecute sets
     * up the spinners and records the sync time.
     */
    class loadDCRDetails extends AsyncTask<String, Integer, CombineDataSet> {

        /**
         * Stays "No" unless the web service returns a result. onPostExecute reads it to choose
         * between the error dialog and the normal path.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(MrDcrDetails.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... aVoid) {
            // Runs the web service call on the background thread. A null result means no usable
            // response came back.
            CombineDataSet combineDataSet = WebServices.loadDCRDetails(mUserId, "", "1");
            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
                // Local tables are changed only when the status equals "Sucess", ignoring case.
                // Any other status leaves all cached data as it was.
                if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                    JSONObject jsonObject = combineDataSet.getJosnObj();

                    try {

                        // Every section follows the same pattern. A missing key throws before
                        // deleteAll, so that table keeps its old rows. A bad entry is caught by
                        // its own try and skips only that entry.
                        JSONArray deletedLogArray = jsonObject.getJSONArray("deletedlog");
                        MargApp.getInstance().getDataBase().deleteAll("tbl_Deleted_Log");
                        for (int i = 0; i < deletedLogArray.length(); i++) {
                            JSONObject jsonObject1 = deletedLogArray.getJSONObject(i);
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("rowId", jsonObject1.getString("RowID"));
                                cv.put("userId", jsonObject1.getString("UserID"));
                                cv.put("type", jsonObject1.getString("Type"));
                                MargApp.getInstance().getDataBase().insert("tbl_Deleted_Log", cv);
                            } catch (Exception ne) {
                                ne.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray doctorDetailArray = jsonObject.getJSONArray("DoctorDetail");
                        MargApp.getInstance().getDataBase().deleteAll("tbl_Doctor_Detail");

                        for (int i = 0; i < doctorDetailArray.length(); i++) {
                            JSONObject jsonObject1 = doctorDetailArray.getJSONObject(i);

                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("rowId", jsonObject1.getString("RowID"));
                                cv.put("mrId", jsonObject1.getString("Mrid"));
                                cv.put("month", jsonObject1.getString("month"));
                                cv.put("year", jsonObject1.getString("year"));

                                // The month text goes through
                                // UtilClassForValidations.convertToDate, and the number it returns
                                // is zero-padded to two digits. For example, 3 becomes "03", while
                                // 11 stays "11".
                                int month = UtilClassForValidations.convertToDate(jsonObject1.getString("month"));

                                String month_str = "";
                                if (month < 10) {
                                    month_str = "0" + Integer.toString(month);
                                } else {
                                    month_str = Integer.toString(month);
                                }

                                // The day must be numeric. Otherwise parseInt throws, and the
                                // per-entry catch skips the whole row.
                                int date = Integer.parseInt(jsonObject1.getString("date"));

                                String date_str = "";
                                if (date < 10) {
                                    date_str = "0" + Integer.toString(date);
                                } else {
                                    date_str = Integer.toString(date);
                                }
                                // Builds the text date that the day builder compares against, in
                                // the form year-month-day. The year is used exactly as the server
                                // sent it.
                                cv.put("date", jsonObject1.getString("year") + "-" + month_str + "-" + date_str);
                                cv.put("doctorId", jsonObject1.getString("DoctorID"));
                                cv.put("divertStatus", jsonObject1.getString("DivertStatus"));
                                cv.put("vstatus", jsonObject1.getString("VStatus"));
                                cv.put("bstatus", jsonObject1.getString("Bstatus"));
                                cv.put("detail", jsonObject1.getString("Detail"));
                                cv.put("lastVisit", jsonObject1.getString("LastVisit"));
                                cv.put("dsd", jsonObject1.getString("DSD"));
                                cv.put("dcrStatus", jsonObject1.getString("Dcr_Status"));
                                cv.put("dName", jsonObject1.getString("DName"));
                                cv.put("areaName", jsonObject1.getString("AreaName"));
                                MargApp.getInstance().getDataBase().insert("tbl_Doctor_Detail", cv);
                            } catch (Exception ne) {
                                ne.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The JSON key spelling differs from section to section, for example
                        // "Month" and "Date" here against "month" and "date" in the doctor
                        // section. Each key must be kept as it is written here.
                        JSONArray venderArray = jsonObject.getJSONArray("VisitWith");
                        MargApp.getInstance().getDataBase().deleteAll("tbl_Visit_With_Details");

                        for (int i = 0; i < venderArray.length(); i++) {
                            JSONObject jsonObject1 = venderArray.getJSONObject(i);
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("rowId", jsonObject1.getString("RowID"));
                                cv.put("visitWith", jsonObject1.getString("VisitWith"));
                                cv.put("name", jsonObject1.getString("Name"));
                                cv.put("month", jsonObject1.getString("Month"));
                                cv.put("year", jsonObject1.getString("Year"));

                                int month = UtilClassForValidations.convertToDate(jsonObject1.getString("Month"));

                                String month_str = "";
                                if (month < 10) {
                                    month_str = "0" + Integer.toString(month);
                                } else {
                                    month_str = Integer.toString(month);
                                }

                                int date = Integer.parseInt(jsonObject1.getString("Date"));

                                String date_str = "";
                                if (date < 10) {
                                    date_str = "0" + Integer.toString(date);
                                } else {
                                    date_str = Integer.toString(date);
                                }
                                // Visit rows are stored with this composed date, and the day
                                // builder reads their names by matching that date.
                                cv.put("date", jsonObject1.getString("Year") + "-" + month_str + "-" + date_str);
                                MargApp.getInstance().getDataBase().insert("tbl_Visit_With_Details", cv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Product rows use "Mr_id" and "Doc_id" as keys and are stored under the
                        // same text date format.
                        JSONArray productArray = jsonObject.getJSONArray("ProductDetail");
                        MargApp.getInstance().getDataBase().deleteAll("tbl_Product_Detail");

                        for (int i = 0; i < productArray.length(); i++) {
                            JSONObject jsonObject1 = productArray.getJSONObject(i);
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("rowId", jsonObject1.getString("RowID"));
                                cv.put("mrId", jsonObject1.getString("Mr_id"));
                                cv.put("month", jsonObject1.getString("month"));
                                cv.put("year", jsonObject1.getString("year"));

                                int month = UtilClassForValidations.convertToDate(jsonObject1.getString("month"));

                                String month_str = "";
                                if (month < 10) {
                                    month_str = "0" + Integer.toString(month);
                                } else {
                                    month_str = Integer.toString(month);
                                }

                                int date = Integer.parseInt(jsonObject1.getString("date"));

                                String date_str = "";
                                if (date < 10) {
                                    date_str = "0" + Integer.toString(date);
                                } else {
                                    date_str = Integer.toString(date);
                                }
                                cv.put("date", jsonObject1.getString("year") + "-" + month_str + "-" + date_str);
                                cv.put("docId", jsonObject1.getString("Doc_id"));
                                cv.put("prodId", jsonObject1.getString("Prod_id"));
                                cv.put("product", jsonObject1.getString("Product"));
                                MargApp.getInstance().getDataBase().insert("tbl_Product_Detail", cv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Replaces tbl_Chemist_Stockist_Detail. Its authId column is what the day
                        // builder splits on '0' and '1' for area names and counts.
                        JSONArray chemistStockistArray = jsonObject.getJSONArray("ChemistStockistDetail");
                        MargApp.getInstance().getDataBase().deleteAll("tbl_Chemist_Stockist_Detail");

                        for (int i = 0; i < chemistStockistArray.length(); i++) {
                            JSONObject jsonObject1 = chemistStockistArray.getJSONObject(i);
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("rowId", jsonObject1.getString("RowID"));
                                cv.put("mrId", jsonObject1.getString("MRID"));
                                cv.put("month", jsonObject1.getString("Month"));
                                cv.put("year", jsonObject1.getString("year"));

                                int month = UtilClassForValidations.convertToDate(jsonObject1.getString("Month"));

                                String month_str = "";
                                if (month < 10) {
                                    month_str = "0" + Integer.toString(month);
                                } else {
                                    month_str = Integer.toString(month);
                                }

                                int date = Integer.parseInt(jsonObject1.getString("Date"));

                                String date_str = "";
                                if (date < 10) {
                                    date_str = "0" + Integer.toString(date);
                                } else {
                                    date_str = Integer.toString(date);
                                }
                                cv.put("date", jsonObject1.getString("year") + "-" + month_str + "-" + date_str);
                                cv.put("chemistId", jsonObject1.getString("chemistid"));
                                cv.put("authId", jsonObject1.getString("Auth_id"));
                                cv.put("orderNo", jsonObject1.getString("Orderno"));
                                cv.put("orderValue", jsonObject1.getString("OrderValue"));
                                cv.put("detail", jsonObject1.getString("Detail"));
                                cv.put("dsd", jsonObject1.getString("DSD"));
                                cv.put("chemistName", jsonObject1.getString("ChemistName"));
                                cv.put("areaName", jsonObject1.getString("AreaName"));
                                // This column name is written "VStatus", unlike "vstatus" in the
                                // doctor table, so each table must be queried with its own
                                // spelling.
                                cv.put("VStatus", jsonObject1.getString("VStatus"));

                                MargApp.getInstance().getDataBase().insert("tbl_Chemist_Stockist_Detail", cv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Sample and gift rows are stored with the same date composition as the
                        // other sections.
                        JSONArray sampleGiftArray = jsonObject.getJSONArray("SampleGiftDetail");
                        MargApp.getInstance().getDataBase().deleteAll("tbl_SampleGiftDetail");

                        for (int i = 0; i < sampleGiftArray.length(); i++) {
                            JSONObject jsonObject1 = sampleGiftArray.getJSONObject(i);

                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("rowId", jsonObject1.getString("RowID"));
                                cv.put("userId", jsonObject1.getString("UserID"));
                                cv.put("month", jsonObject1.getString("Month"));
                                cv.put("year", jsonObject1.getString("Year"));

                                int month = UtilClassForValidations.convertToDate(jsonObject1.getString("Month"));

                                String month_str = "";
                                if (month < 10) {
                                    month_str = "0" + Integer.toString(month);
                                } else {
                                    month_str = Integer.toString(month);
                                }

                                int date = Integer.parseInt(jsonObject1.getString("Date"));

                                String date_str = "";
                                if (date < 10) {
                                    date_str = "0" + Integer.toString(date);
                                } else {
                                    date_str = Integer.toString(date);
                                }
                                cv.put("date", jsonObject1.getString("Year") + "-" + month_str + "-" + date_str);
                                cv.put("doctorId", jsonObject1.getString("DoctorID"));
                                cv.put("productId", jsonObject1.getString("ProductID"));
                                cv.put("debit", jsonObject1.getString("Debit"));
                                cv.put("categoryId", jsonObject1.getString("CategoryID"));
                                cv.put("authId", jsonObject1.getString("Auth_id"));
                                MargApp.getInstance().getDataBase().insert("tbl_SampleGiftDetail", cv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Expense rows take part in the day builder's dsd union, so their dsd
                        // values show up in each day's dsd text.
                        JSONArray expenseArray = jsonObject.getJSONArray("ExpenseDetail");
                        MargApp.getInstance().getDataBase().deleteAll("tbl_Expense_Detail");

                        for (int i = 0; i < expenseArray.length(); i++) {
                            JSONObject jsonObject1 = expenseArray.getJSONObject(i);

                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("rowId", jsonObject1.getString("RowID"));
                                cv.put("mrId", jsonObject1.getString("mr_id"));
                                cv.put("month", jsonObject1.getString("month"));
                                cv.put("year", jsonObject1.getString("year"));

                                int month = UtilClassForValidations.convertToDate(jsonObject1.getString("month"));

                                String month_str = "";
                                if (month < 10) {
                                    month_str = "0" + Integer.toString(month);
                                } else {
                                    month_str = Integer.toString(month);
                                }

                                int date = Integer.parseInt(jsonObject1.getString("date"));

                                String date_str = "";
                                if (date < 10) {
                                    date_str = "0" + Integer.toString(date);
                                } else {
                                    date_str = Integer.toString(date);
                                }
                                cv.put("date", jsonObject1.getString("year") + "-" + month_str + "-" + date_str);
                                cv.put("docId", jsonObject1.getString("Doc_id"));
                                cv.put("amount", jsonObject1.getString("Amount"));
                                cv.put("details", jsonObject1.getString("Details"));
                                cv.put("dsd", jsonObject1.getString("DSD"));
                                MargApp.getInstance().getDataBase().insert("tbl_Expense_Detail", cv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The Activity text stored here is what the day builder shortens to its
                        // first character and also appends to the area names.
                        JSONArray extraActivityArray = jsonObject.getJSONArray("ExtraactivityDetail");
                        MargApp.getInstance().getDataBase().deleteAll("tbl_Extra_Activity_Details");

                        for (int i = 0; i < extraActivityArray.length(); i++) {
                            JSONObject jsonObject1 = extraActivityArray.getJSONObject(i);
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("rowId", jsonObject1.getString("RowID"));
                                cv.put("mrId", jsonObject1.getString("mr_id"));
                                cv.put("month", jsonObject1.getString("month"));
                                cv.put("year", jsonObject1.getString("year"));

                                int month = UtilClassForValidations.convertToDate(jsonObject1.getString("month"));

                                String month_str = "";
                                if (month < 10) {
                                    month_str = "0" + Integer.toString(month);
                                } else {
                                    month_str = Integer.toString(month);
                                }

                                int date = Integer.parseInt(jsonObject1.getString("date"));

                                String date_str = "";
                                if (date < 10) {
                                    date_str = "0" + Integer.toString(date);
                                } else {
                                    date_str = Integer.toString(date);
                                }
                                cv.put("date", jsonObject1.getString("year") + "-" + month_str + "-" + date_str);
                                cv.put("activity", jsonObject1.getString("Activity"));
                                cv.put("daCat", jsonObject1.getString("da_cat"));
                                cv.put("detailArea", jsonObject1.getString("DetailArea"));
                                cv.put("dsd", jsonObject1.getString("DSD"));
                                MargApp.getInstance().getDataBase().insert("tbl_Extra_Activity_Details", cv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Leave dates are stored exactly as received, from keys that contain a
                        // space. They are not rebuilt like the other dates, so the server must
                        // already send them as yyyy-MM-dd for the expansion below to parse them.
                        JSONArray leaveDetailArray = jsonObject.getJSONArray("Leavedetail");
                        MargApp.getInstance().getDataBase().deleteAll("tbl_Leave_Detail");

                        for (int i = 0; i < leaveDetailArray.length(); i++) {
                            JSONObject jsonObject1 = leaveDetailArray.getJSONObject(i);
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("fromDate", jsonObject1.getString("From Date"));
                                cv.put("toDate", jsonObject1.getString("To Date"));
                                cv.put("lId", jsonObject1.getString("L_id"));
                                cv.put("details", jsonObject1.getString("Details"));
                                MargApp.getInstance().getDataBase().insert("tbl_Leave_Detail", cv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Expands the leave ranges into leave_dates after the table has been
                        // replaced. It reads whatever the table holds now, even if the Leavedetail
                        // section was missing and the old rows were kept.
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT fromDate,toDate FROM tbl_Leave_Detail");
                        try {
                        if (cursor.moveToFirst()) {
                            do {
                                String startDate = cursor.getString(0);
                                SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                Date temptDate = formatDate.parse(startDate);
                                Calendar startCalendar = Calendar.getInstance();
                                startCalendar.setTime(temptDate);
                                Date endingDate = formatDate.parse(cursor.getString(1));
                                Calendar endCalendar = Calendar.getInstance();
                                endCalendar.setTime(endingDate);
                                while (startCalendar.before(endCalendar) || startCalendar.equals(endCalendar)) {
                                    String strDate2 = formatDate.format(startCalendar.getTime());
                                    leave_dates.add(strDate2);
                                    startCalendar.add(Calendar.DATE, 1);
                                }
                            } while (cursor.moveToNext());
                        }
                        } finally {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Divert reasons replace tbl_Divert_Details, using the same date
                        // composition as the other sections.
                        JSONArray divertDetailArray = jsonObject.getJSONArray("Divertreason");
                        MargApp.getInstance().getDataBase().deleteAll("tbl_Divert_Details");

                        for (int i = 0; i < divertDetailArray.length(); i++) {
                            JSONObject jsonObject1 = divertDetailArray.getJSONObject(i);
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("mr_id", jsonObject1.getString("mr_id"));
                                cv.put("month", jsonObject1.getString("month"));
                                cv.put("year", jsonObject1.getString("year"));

                                int month = UtilClassForValidations.convertToDate(jsonObject1.getString("month"));

                                String month_str = "";
                                if (month < 10) {
                                    month_str = "0" + Integer.toString(month);
                                } else {
                                    month_str = Integer.toString(month);
                                }

                                int date = Integer.parseInt(jsonObject1.getString("date"));

                                String date_str = "";
                                if (date < 10) {
                                    date_str = "0" + Integer.toString(date);
                                } else {
                                    date_str = Integer.toString(date);
                                }
                                cv.put("date", jsonObject1.getString("year") + "-" + month_str + "-" + date_str);
                                cv.put("details", jsonObject1.getString("details"));
                                MargApp.getInstance().getDataBase().insert("tbl_Divert_Details", cv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs after every table has been refilled, so the rows named in the deleted
                    // log are removed from the fresh data. If it ran before the refill, the
                    // deleted rows would come back.
                    try {
                        String Row_Id0 = "", Type0 = "";
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT rowId,type FROM tbl_Deleted_Log");
                        if (cursor.moveToFirst()) {
                            do {
                                Row_Id0 = cursor.getString(0);
                                Type0 = cursor.getString(1);
                                // Maps each type code to the table its RowID refers to. The
                                // comparison ignores case, and rows with any other type are left
                                // untouched.
                                if (Type0.equalsIgnoreCase("Doc")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord1(Row_Id0, "tbl_Doctor_Detail");
                                } else if (Type0.equalsIgnoreCase("SG")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord1(Row_Id0, "tbl_SampleGiftDetail");
                                } else if (Type0.equalsIgnoreCase("Exp")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord1(Row_Id0, "tbl_Expense_Detail");
                                } else if (Type0.equalsIgnoreCase("Pro")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord1(Row_Id0, "tbl_Product_Detail");
                                } else if (Type0.equalsIgnoreCase("ViW")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord1(Row_Id0, "tbl_Visit_With_Details");
                                } else if (Type0.equalsIgnoreCase("Est")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord1(Row_Id0, "tbl_Extra_Activity_Details");
                                } else if (Type0.equalsIgnoreCase("Che")) {
                                    MargApp.getInstance().getDataBase().deleteDCRDetailsRecord1(Row_Id0, "tbl_Chemist_Stockist_Detail");
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returns null when no response came back. onPostExecute checks mServerResponse before
            // reading the status.
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet1) {
            super.onPostExecute(combineDataSet1);
            // If the activity has already been destroyed, the method stops before showing any
            // dialog.
            if (isDestroyed()) return;
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // A missing response only shows the error dialog. initializeAll is not called, so the
            // spinners stay empty.
            if (mServerResponse.equalsIgnoreCase("No")) {

                new SweetAlertDialog(MrDcrDetails.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else {
                // When the response is "Yes", the result is not null, so reading its status here
                // is safe.
                if (combineDataSet1.getStatus().equalsIgnoreCase("Sucess")) {
                    // The spinners are filled only after the tables and leave_dates have been
                    // refreshed, so the first month load sees the new data.
                    initializeAll();
                    try {
                        // Stamps every existing sync row with the current time, or inserts one row
                        // if there is none. The presence of a row is what lets a later offline
                        // start show cached data.
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT _id FROM tbl_DCRSyncTime");
                        if (cursor.moveToFirst()) {
                            do {
                                try {
                                    String mRowId = cursor.getString(0);
                                    // Uses the default date and time format for the locale.
                                    // onCreate only checks that a row exists and never parses this
                                    // text.
                                    String currentDate = DateFormat.getDateTimeInstance().format(new Date());
                                    ContentValues values = new ContentValues();
                                    values.put("lastSyncDate", currentDate);
                                    MargApp.getInstance().getDataBase().update("tbl_DCRSyncTime", values, "_id", "'" + mRowId + "'", "sd", true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } while (cursor.moveToNext());
                        } else {
                            try {
                                String currentDate = DateFormat.getDateTimeInstance().format(new Date());
                                ContentValues values = new ContentValues();
                                values.put("lastSyncDate", currentDate);
                                MargApp.getInstance().getDataBase().insert("tbl_DCRSyncTime", values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        // sync time is not essential; failures are ignored
                    }
                } else {
                    // Any status other than "Sucess" shows the server's message and leaves the
                    // spinners empty.
                    Toast.makeText(MrDcrDetails.this, combineDataSet1.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
