/*
 * Shows a month grid for choosing a tour-program date, stores the chosen date in the "CalDate"
 * preference and then closes the activity. onStart reads the day limit, the server date and the
 * late-TP date from the local database and preferences. calendarUpdater fills Utility.startDates
 * with leave, holiday and approved TP event days and hands that list to the adapter.
 * refreshCalendar posts calendarUpdater again after every month change, so the marked days are
 * reloaded for each month. A tapped day is refused when it matches one of those event days, or
 * when it falls outside the allowed window and the late-TP check also fails.
 */
package sfa.marg.Calendar;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import sfa.manager.activitymanager.com.manager.CalendarManager.UtilsManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CalendarModel;
import sfa.marg.getset.DateData;

public class CalendarViewForTourProgram extends Activity {

    /**
     * month is the month shown in the grid and is moved by setNextMonth and setPreviousMonth;
     * itemmonth is a separate copy that calendarUpdater advances one day per event.
     */
    public GregorianCalendar month, itemmonth;// calendar instances.

    public CalendarAdapter adapter;// adapter instance
    public Handler handler;// for grabbing some event values for showing the dot
    // marker.
    public ArrayList<String> items; // container to store calendar items
    /**
     * Read in onStart from the last row of tbl_userdetails; LateTPCrDate is compared with
     * currentDate to decide whether dates outside the window are still allowed.
     */
    String LateTPCrDate, LateTPDays;

    LinearLayout rLayout;
    /**
     * dcrValidDays holds the TPValiddays value and currentDate holds the "currentServerDate"
     * preference; the click handler parses currentDate as dd/MM/yyyy.
     */
    String dcrValidDays = "", currentDate = "";

    /**
     * Set once onStart has moved the view one month ahead, so later onStart calls on the same
     * instance do not move it again.
     */
    Boolean booleanFlag = false;
    ArrayList<String> date, event, desc;

    ArrayList<DateData> dateArray = new ArrayList<>();

    RelativeLayout previous, next;


    // Position of the shown month; navigation is limited to the range 0..3.
    int TPMonth = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar);
        // Sets the process-wide default locale, which also governs the SimpleDateFormat instances
        // below and in Utility that are built without an explicit locale.
        Locale.setDefault(Locale.US);
        rLayout = (LinearLayout) findViewById(androidx.media.R.id.text);



        month = (GregorianCalendar) GregorianCalendar.getInstance();
        // A clone, so advancing itemmonth in calendarUpdater never moves the displayed month.
        itemmonth = (GregorianCalendar) month.clone();

        items = new ArrayList<String>();

        adapter = new CalendarAdapter(this, month);

        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);

        handler = new Handler();
        // The post queues the first event load on the main thread; it runs after onCreate returns,
        // so the grid is empty until then.
        handler.post(calendarUpdater);

        TextView title = (TextView) findViewById(androidx.media.R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        previous = (RelativeLayout) findViewById(R.id.previous);

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
                // TPMonth starts at 2, so the user can go back two months (down to 0) or forward
                // one (up to 3) from the starting month.
                TPMonth--;
                if (TPMonth == 0) {
                    next.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.GONE);
                } else {
                    next.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.VISIBLE);
                }
            }
        });

        next = (RelativeLayout) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
                TPMonth++;
                if (TPMonth == 3) {
                    next.setVisibility(View.GONE);
                    previous.setVisibility(View.VISIBLE);

                } else {
                    next.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.VISIBLE);
                }
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v,
                                    int position, long id) {
                String[] separatedTime = null;


                // removing the previous view if added
                if (rLayout.getChildCount() > 0) {
                    rLayout.removeAllViews();
                }
                desc = new ArrayList<String>();
                date = new ArrayList<String>();
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                // dayString is read by grid position and holds yyyy-MM-dd strings, which is why
                // the day is taken from index 2 after splitting on "-".
                String selectedGridDate = CalendarAdapter.dayString
                        .get(position);
                separatedTime = selectedGridDate.split("-");
                String gridvalueString = separatedTime[2].replaceFirst("^0*",
                        "");// taking last part of date. ie; 2 from
                // 2012-12-02.
                int gridvalue = Integer.parseInt(gridvalueString);
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);

                try {

                    if (Utility.startDates.size() < 0)
                        return;

                    CalendarModel calendarModel = new CalendarModel();
                    calendarModel.setDate(selectedGridDate);

                    // contains depends on how CalendarModel defines equality; a match means the
                    // day is already a leave, holiday or TP event day.
                    if (Utility.startDates.contains(calendarModel)) {
                        showToast("Adding TP is not allowed for this date !!");
                        return;
                    }

                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    Date mCurrentDate = null;

                    String correctDate = Utils.getCorrectFormat(selectedGridDate);

                    // A date other than the server date is accepted only when it lies within the
                    // TP day limit or the late-TP comparison returns true; the server date itself
                    // skips this block.
                    if (!currentDate.equalsIgnoreCase(correctDate)) {
                        int days;
                        try {
                            mCurrentDate = df.parse(currentDate);
                            Date date1 = df.parse(correctDate);
                            // If either date fails to parse, the difference is set beyond any
                            // window, so only the late-TP date check can allow the date.
                            days = Utils.getDifferenceDays1(date1, mCurrentDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                            days = Integer.MAX_VALUE;
                        }

                        // If dcrValidDays is empty, parseInt throws, the outer catch swallows it,
                        // and the tap does nothing. If the limit is 7 and the computed difference
                        // is 3, the date is accepted.
                        if ((days < Integer.parseInt(dcrValidDays))
                                || UtilsManager.compareTowDates(LateTPCrDate, currentDate)) {

                            MargApp.getInstance().savePreferences("CalDate", correctDate);
                            // finish() does not end this method, so the duplicate check and the
                            // second save below still run after it.
                            finish();
                        } else {
                            showToast("This TP date has been blocked !!");
                            return;
                        }
                    }

                    String stringResult = "";

                    // A second, string-based match against the event dates; it shows one toast per
                    // matching entry before refusing the date.
                    for (int i = 0; i < Utility.startDates.size(); i++) {

                        if (selectedGridDate.equalsIgnoreCase(Utility.startDates.get(i).getDate())) {

                            showToast("Adding TP is not allowed for this date !!");
                            stringResult = "found";
                        }
                    }

                    if (stringResult.equalsIgnoreCase("found"))
                        return;

                    try {
                        // Reached either for the server date itself or after the accepted branch
                        // above; the chosen date is stored as "CalDate" for the caller to read.
                        correctDate = Utils.getCorrectFormat(selectedGridDate);
                        MargApp.getInstance().savePreferences("CalDate", correctDate);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });



    }


    // To set next month date.
    protected void setNextMonth() {
        // In the last month of the year it moves to the first month of the next year. The day is
        // always set to 1 so that the lenient calendar cannot overflow, as a 31st carried into a
        // 30-day month would.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month
                            .getActualMinimum(GregorianCalendar.MONTH),
                    1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR),
                    month.get(GregorianCalendar.MONTH) + 1, 1);
        }

    }

    // To set previous month date.
    protected void setPreviousMonth() {
        // Mirror of setNextMonth: the first month of the year rolls back to the last month of the
        // previous year, again on day 1.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1), month
                            .getActualMaximum(GregorianCalendar.MONTH),
                    1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR),
                    month.get(GregorianCalendar.MONTH) - 1, 1);
        }

    }

    protected void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

    }

    /**
     * Rebuilds the adapter's days for the current month, then queues calendarUpdater to reload the
     * event markers and updates the title text.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(androidx.media.R.id.title);

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater); // generate some calendar items

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    @Override
    protected void onStart() {

        super.onStart();

        try {

            // Reloads approved TP dates each time the activity starts; any failure is ignored and
            // leaves dateArray with whatever was added before it.
            dateArray.clear();

            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT Date,AreaID FROM tbl_TPDetails where Status='1'");

            if (cursor.moveToFirst()) {
                do {

                    DateData dateData = new DateData();

                    dateData.setdDate(cursor.getString(0));

                    dateData.setAreaId(cursor.getString(1));

                    dateArray.add(dateData);

                } while (cursor.moveToNext());

            }

            cursor.close();

        } catch (Exception e) {

        }

        try {

            dcrValidDays = "";
            currentDate = "";
            LateTPCrDate = "";
            LateTPDays = "";

            // Fields are reset before loading, so a missing row leaves them empty instead of
            // keeping stale values.
            currentDate = MargApp.getInstance().getPreferences("currentServerDate", "");

            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT TPValiddays FROM tbl_UserDtl");

            if (cursor.moveToFirst()) {
                do {

                    // When several rows exist, the value from the last row is kept.
                    dcrValidDays = cursor.getString(0);

                } while (cursor.moveToNext());
            }
            cursor.close();

            try {

                Cursor cursor1 = MargApp.getInstance().getDataBase().getAll("SELECT LateTPCrDate,LateTPDays FROM tbl_userdetails");

                if (cursor1.moveToFirst()) {
                    do {

                        // Again the last row wins, for both the late-TP date and the day count.
                        LateTPCrDate = cursor1.getString(0);
                        LateTPDays = cursor1.getString(1);

                    } while (cursor1.moveToNext());
                }
                cursor1.close();

                // When the comparison is true, both arrows are shown. Otherwise the view moves one
                // month ahead once and both arrows are hidden, which keeps the user on that month.
                if (UtilsManager.compareTowDates(LateTPCrDate, currentDate)) {

                    next.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.VISIBLE);
                } else {

                    // Runs after onCreate has assigned next and previous. Without the flag, every
                    // return to this activity would move the view one more month ahead.
                    if (!booleanFlag) {
                        setNextMonth();
                        refreshCalendar();
                        booleanFlag = true;
                    }
                    next.setVisibility(View.GONE);
                    previous.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.fillInStackTrace();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread through handler. Utility.readCalendarEvent clears and refills
     * Utility.startDates from the database, and that same shared list is given to the adapter.
     */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            items.clear();

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String itemvalue;
            event = Utility.readCalendarEvent(CalendarViewForTourProgram.this);
            Log.d("=====Event====", event.toString());
            Log.d("=====Date ARRAY====", Utility.startDates.toString());

            // Adds one string per event to items and moves itemmonth forward one day per event;
            // the formatted itemvalue is not passed on.
            for (int i = 0; i < Utility.startDates.size(); i++) {

                itemvalue = df.format(itemmonth.getTime());
                itemmonth.add(GregorianCalendar.DATE, 1);
                items.add(Utility.startDates.get(i).toString());
            }

            // The adapter receives the shared static list itself, so any later reload of
            // Utility.startDates changes what the adapter holds.
            adapter.setItems(Utility.startDates);
            adapter.notifyDataSetChanged();

        }
    };

}
