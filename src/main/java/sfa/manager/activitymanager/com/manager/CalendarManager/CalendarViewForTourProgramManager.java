/*
 * Lets a manager pick a tour-program date from a month grid. onCreate builds the grid from
 * CalendarAdapter over the shared month calendar and queues calendarUpdater to mark the
 * UtilityManager.startDates events. onStart runs after it, reloads the server date and limits, and
 * may lock the view one month ahead. The arrows move month and call refreshCalendar, which
 * rebuilds the day cells and queues the event reload again. A tap must pass the event check and
 * the valid-days window before the screen finishes.
 */
package sfa.manager.activitymanager.com.manager.CalendarManager;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import sfa.marg.Calendar.CalendarAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;

/**
 * The manager's twin of CalendarViewForTourProgram, on the manager tables. Tapping an allowed
 * day stores it as the "CalDate" preference in dd/MM/yyyy form and closes the screen.
 */
public class CalendarViewForTourProgramManager extends Activity {

    /**
     * The adapter keeps this same object, so the changes made by setNextMonth and setPreviousMonth
     * are what refreshDays reads.
     */
    public GregorianCalendar month;
    public CalendarAdapter adapter;
    public Handler handler;
    String LateTPCrDate;
    /**
     * Both are filled in onStart. currentDate is parsed with the dd/MM/yyyy pattern at each tap.
     */
    String tpValidDays = "", currentDate = "";
    /**
     * Kept as fields so that onStart and the two click handlers can hide or show them.
     */
    RelativeLayout previous, next;

    // Position of the shown month; navigation is limited to the range 0..3.
    int TPMonth = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar);
        // Sets the process-wide default; the SimpleDateFormat built at each tap has no locale of
        // its own and takes it from here.
        Locale.setDefault(Locale.US);
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        adapter = new CalendarAdapter(this, month);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        handler = new Handler();
        // Queued rather than run at once, so the event marks load after onCreate returns.
        handler.post(calendarUpdater);
        TextView title = (TextView) findViewById(androidx.media.R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        // TPMonth starts at 2, so the user can go back two months (previous is hidden at 0) and
        // forward one month (next is hidden at 3).
        previous = (RelativeLayout) findViewById(R.id.previous);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month moves before refreshCalendar so the rebuilt cells and title show the
                // new month; TPMonth only drives the arrow visibility.
                setPreviousMonth();
                refreshCalendar();
                TPMonth--;
                next.setVisibility(View.VISIBLE);
                previous.setVisibility(TPMonth == 0 ? View.GONE : View.VISIBLE);
            }
        });

        next = (RelativeLayout) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
                TPMonth++;
                next.setVisibility(TPMonth == 3 ? View.GONE : View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                // dayString is static and holds yyyy-MM-dd strings from the most recently built
                // adapter, the same form as the event dates compared next.
                String selectedGridDate = CalendarAdapter.dayString.get(position);

                // Any day found among the event dates is rejected before any date arithmetic.
                for (int i = 0; i < UtilityManager.startDates.size(); i++) {
                    if (selectedGridDate.equalsIgnoreCase(UtilityManager.startDates.get(i).getDate())) {
                        showToast("Adding TP is not allowed for this date !!");
                        return;
                    }
                }

                // From here the date is in the dd/MM/yyyy form that currentDate and the parser
                // below use.
                String correctDate = UtilityManager.getCorrectFormat(selectedGridDate);
                // Picking the server date itself skips the window check and is always accepted.
                if (!currentDate.equalsIgnoreCase(correctDate)) {
                    int days;
                    try {
                        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        days = UtilityManager.getDifferenceDays1(df.parse(correctDate), df.parse(currentDate));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Beyond any window, so only the late-TP date check can allow the date.
                        days = Integer.MAX_VALUE;
                    }
                    try {
                        // parseInt runs first, so a tpValidDays of "" or null throws and the tap
                        // ends quietly in the catch, with no toast and nothing stored. With
                        // tpValidDays "7", a days value of 6 passes, while 7 or more passes only
                        // when compareTowDates returns true.
                        if (!((days < Integer.parseInt(tpValidDays))
                                || UtilsManager.compareTowDates(LateTPCrDate, currentDate))) {
                            showToast("This TP date has been blocked !!");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Nothing is handed back through setResult; this preference is the only output of
                // the pick.
                MargApp.getInstance().savePreferences("CalDate", correctDate);
                finish();
            }
        });
    }

    /**
     * Moves month to the 1st of the next month, rolling December into January of the next year.
     */
    protected void setNextMonth() {
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(
                    GregorianCalendar.MONTH), 1);
        } else {
            // Setting the day to 1 first stops an overflow: from January 31, setting the month
            // alone would give February 31, which the lenient calendar turns into early March.
            // onStart needs this because it resets month to today.
            month.set(GregorianCalendar.DAY_OF_MONTH, 1);
            month.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) + 1);
        }
    }

    /**
     * Mirror of setNextMonth, rolling January back to December of the previous year.
     */
    protected void setPreviousMonth() {
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(
                    GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.DAY_OF_MONTH, 1);
            month.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) - 1);
        }
    }

    protected void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * dayString is rebuilt and the grid redrawn at once, while the event reload is queued and
     * redraws the grid again when it runs.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(androidx.media.R.id.title);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    /**
     * Reloads the limits every time the activity becomes visible: the server date, the manager's
     * TP valid days and late-TP date.
     */
    @Override
    protected void onStart() {
        // Resetting both first means a failed or empty query leaves them empty rather than holding
        // values from an earlier start.
        super.onStart();
        tpValidDays = "";
        LateTPCrDate = "";
        currentDate = MargApp.getInstance().getPreferences("currentServerDate", "");
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT TPValiddays,LateTPCrDate FROM tbl_userdetail_manager");
            // If several rows exist, the last row's values are kept.
            if (cursor.moveToFirst()) {
                do {
                    tpValidDays = cursor.getString(0);
                    LateTPCrDate = cursor.getString(1);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While the late-TP date is after the server date both arrows are shown. Otherwise the
        // view moves one month ahead and both arrows are hidden, which keeps the user on that
        // month.
        if (UtilsManager.compareTowDates(LateTPCrDate, currentDate)) {
            next.setVisibility(View.VISIBLE);
            previous.setVisibility(View.VISIBLE);
        } else {
            // Starts from today, not the shown month, so the locked view is always the month after
            // the current one.
            month.setTimeInMillis(System.currentTimeMillis());
            setNextMonth();
            refreshCalendar();
            next.setVisibility(View.GONE);
            previous.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the event marks from the manager tables each time it is posted.
     */
    public Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            // The tap handler checks the same UtilityManager.startDates list, so the dots and the
            // event block come from one source.
            UtilityManager.readCalendarEvent(CalendarViewForTourProgramManager.this);
            adapter.setItems(UtilityManager.startDates);
            adapter.notifyDataSetChanged();
        }
    };
}
