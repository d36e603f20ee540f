package sfa.marg.Calendar;

import android.app.Activity;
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
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;

/**
 * Month grid for picking the rep's DCR date. The screen that opens it has run
 * Utility.readCalendarEvent and Utility.setDefaultCalendarDate, so the TP, DCR and valid-days
 * lists are loaded. An allowed day is stored as "CalDate" in dd/MM/yyyy form, with the day's TP
 * areas as "areaID", and the screen closes; any other day shows why and stays open.
 * NormalCalendar is this grid with the manager's lists and checks.
 */
public class CalendarView extends Activity {

    public GregorianCalendar month;
    public CalendarAdapter adapter;
    public Handler handler;
    protected String selectedGridDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar);
        Locale.setDefault(Locale.US);
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        adapter = new CalendarAdapter(this, month);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        handler = new Handler();
        handler.post(calendarUpdater);
        TextView title = (TextView) findViewById(androidx.media.R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                selectedGridDate = CalendarAdapter.dayString.get(position);
                int gridvalue = Integer.parseInt(selectedGridDate.split("-")[2].replaceFirst("^0*", ""));
                // a leading/trailing cell of the neighbouring month switches the displayed month
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }
                checkSelectedDate();
            }
        });
    }

    /**
     * The checks of CalendarViewManager on the rep lists: calendar events, advance dates, the DCR
     * valid-days window, the admin's fill-date list, then Utility.validateDefaultCalendarDate for
     * the TP and pending-DCR rules. That last call also leaves its code in Utility.isNotAllowed
     * for the opening screen's submit.
     */
    protected void checkSelectedDate() {
        for (int i = 0; i < Utility.startDates.size(); i++) {
            if (Utility.startDates.get(i).getDate().equals(selectedGridDate)) {
                showToast("DCR can not be submitted of this date.");
                return;
            }
        }

        String currentServerDate = MargApp.getInstance().getPreferences("currentServerDate", "");
        // Both sides are zero-padded yyyy-MM-dd, so the string compare is chronological.
        if (selectedGridDate.compareTo(sfa.marg.utility.Utils.newFormat(currentServerDate)) > 0) {
            showToast("Advance DCR Can't Be Submitted");
            return;
        }
        String selectedDate = Utils.getCorrectFormat(selectedGridDate);

        // As in CalendarViewManager, an empty dcrValidDays counts as 0 and a parse failure leaves
        // validDays at 0, which does not block.
        int validDays = 0;
        try {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            int differanceDays = Utils.getDifferenceDays1(df.parse(selectedDate), df.parse(currentServerDate));
            int days = 0;
            if (!Utility.dcrValidDays.isEmpty())
                days = Integer.parseInt(Utility.dcrValidDays);
            validDays = days - differanceDays;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (validDays < 0) {
            showToast("This DCR date has been blocked !!");
            return;
        }

        List<String> area = new ArrayList<>();
        for (int i = 0; i < Utility.dateArray.size(); i++) {
            if (Utility.dateArray.get(i).getdDate().equalsIgnoreCase(selectedGridDate)) {
                area.add(Utility.dateArray.get(i).getAreaId());
            }
        }

        String datesList = MargApp.getInstance().getPreferences("DCRValidateDate", "");
        String fillDate = MargApp.getInstance().getPreferences("FillDate", "");
        String DStatus = MargApp.getInstance().getPreferences("DStatus", "");
        // With both lists set and DStatus "0", a date of the current month may be filled only on
        // the listed days of DCRValidateMonth/DCRValidateYear, and only with a TP.
        if (!datesList.equalsIgnoreCase("") && !fillDate.equalsIgnoreCase("") && DStatus.equalsIgnoreCase("0")
                && sfa.marg.utility.Utils.convertDateToMonth1(selectedDate).equals(sfa.marg.utility.Utils.getCurrentMonthNumber())) {
            String DCRValidateMonth = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
            String DCRValidateYear = MargApp.getInstance().getPreferences("DCRValidateYear", "");
            List<String> sendValue = new ArrayList<>();
            for (String singleDate : datesList.split(",")) {
                singleDate = singleDate.trim();
                if (singleDate.length() == 1) {
                    singleDate = "0".concat(singleDate);
                }
                sendValue.add(singleDate + "/" + DCRValidateMonth + "/" + DCRValidateYear);
            }
            if (!Utility.tpDatesSortedArray.contains(selectedDate)) {
                Utils.customDialog(this, "TP is not filled for the date");
            } else if (!sendValue.contains(selectedDate)) {
                Utils.customDialog(this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
            } else {
                MargApp.getInstance().savePreferences("CalDate", selectedDate);
                MargApp.getInstance().savePreferences("areaID", area.toString());
                Utility.isNotAllowed = "0";
                finish();
            }
            return;
        }

        // validateDefaultCalendarDate checks Utility.currentDate and, on "0", stores CalDate and
        // areaID itself.
        Utility.currentDate = selectedDate;
        Utility.validateDefaultCalendarDate();
        if (Utility.isNotAllowed.equalsIgnoreCase("0")) {
            finish();
        } else if (Utility.isNotAllowed.equalsIgnoreCase("1")) {
            Utils.customDialog(this, "DCR can not be submitted of this date.");
        } else if (Utility.isNotAllowed.equalsIgnoreCase("2")) {
            Utils.customDialog(this, "Please fill the DCR for date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("3")) {
            Utils.customDialog(this, "TP is not filled for the date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("4")) {
            Utils.customDialog(this, "TP is not filled for the date \n Please fill the DCR for date " + Utility.mNonAllowedDate);
        } else if (Utility.isNotAllowed.equalsIgnoreCase("5")) {
            Utils.customDialog(this, "This DCR date has been blocked !!");
        } else if (Utility.unApprovedDatesArray.contains(selectedDate)) {
            Utils.customDialog(this, getString(R.string.tp_not_approved_for_this_date));
        } else {
            Utils.customDialog(this, "TP is not filled for the date");
        }
    }

    protected void setNextMonth() {
        // December wraps to January of the next year, with the day reset to 1.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(
                    GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) + 1);
        }
    }

    protected void setPreviousMonth() {
        // January wraps to December of the previous year, with the day reset to 1.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(
                    GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) - 1);
        }
    }

    protected void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    public void refreshCalendar() {
        TextView title = (TextView) findViewById(androidx.media.R.id.title);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    /**
     * Re-reads leaves, holidays and TP events into Utility.startDates for the event marks and the
     * event check.
     */
    protected void readCalendarEvents() {
        Utility.readCalendarEvent(CalendarView.this);
        adapter.setItems(Utility.startDates);
    }

    public Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            readCalendarEvents();
            adapter.notifyDataSetChanged();
        }
    };
}
