/*
 * Activity that shows a month calendar grid, marks days that have events loaded through
 * UtilityManager, and decides whether a tapped day may be chosen as the DCR date. The previous and
 * next buttons change the month field, then refreshCalendar rebuilds the adapter's days and posts
 * calendarUpdater to a private HandlerThread, which reloads events and hands them back to the UI
 * thread. A tap first passes checkSelectedMonth on the UI thread. GetClickedData then checks
 * events, the server date, the valid-days window and stored DCR preferences in the background,
 * delegating most cases to ignoreDCRConditions. If the day is accepted, it and its area IDs are
 * saved as CalDate and areaID and the activity finishes; otherwise a toast or dialog explains why,
 * with the click handler, the task and ignoreDCRConditions all sharing selectedGridDate, desc and
 * static UtilityManager lists.
 */
package sfa.manager.activitymanager.com.manager.CalendarManager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import sfa.marg.Calendar.CalendarAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.utility.Utils;

public class CalendarViewManager extends Activity {
    /**
     * month is the month currently on screen; setNextMonth and setPreviousMonth mutate it in place
     * and refreshCalendar formats it into the title.
     */
    public GregorianCalendar month, itemmonth;
    public CalendarAdapter adapter;
    public Handler handler;
    public ArrayList<String> items;
    ArrayList<String> event;
    LinearLayout rLayout;
    ArrayList<String> date;
    ArrayList<String> desc;
    List<String> dcrlistArray = new ArrayList<String>();
    /**
     * Set on each tap to the adapter's yyyy-MM-dd day string; GetClickedData later overwrites it
     * with the UtilityManager.getCorrectFormat form that is parsed as dd/MM/yyyy, and
     * ignoreDCRConditions reads that form.
     */
    String selectedGridDate = "";
    /**
     * Shared by the progress dialogs, so each task's onPostExecute dismisses whichever dialog was
     * created last.
     */
    SweetAlertDialog mSweetAlertDialog;
    boolean booleanFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the framework throws when
        // the content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar);
        setFinishOnTouchOutside(false);
        // Only API 26 exactly gets an unspecified orientation; every other version is locked to
        // portrait.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Changes the process-wide default locale, so every SimpleDateFormat and DateFormat
        // created later without an explicit locale uses US month names and digits.
        Locale.setDefault(Locale.US);
        rLayout = (LinearLayout) findViewById(androidx.media.R.id.text);
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();
        items = new ArrayList<String>();
        adapter = new CalendarAdapter(this, month);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        // calendarUpdater runs on this background looper instead of the UI thread; the same
        // handler is reused by refreshCalendar, and onDestroy quits its looper to stop the thread.
        HandlerThread thread = new HandlerThread("MyHandlerThread");
        thread.start();
        Looper look = thread.getLooper();
        handler = new Handler(look);
        // The first event load is posted here; until it finishes the adapter shows the grid
        // without event markers.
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
                // Clears any views added for the previously tapped day before the new selection is
                // handled.
                if (rLayout.getChildCount() > 0) {
                    rLayout.removeAllViews();
                }
                // Fresh lists for each tap; GetClickedData fills desc and resets it to null when
                // it finishes.
                desc = new ArrayList<String>();
                date = new ArrayList<String>();
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                // The position indexes the adapter's static dayString list, which holds one
                // yyyy-MM-dd string per grid cell, including the padding days of neighbouring
                // months.
                selectedGridDate = CalendarAdapter.dayString.get(position);
                // checkSelectedMonth shows its own dialog when it refuses, so the handler just
                // stops here.
                if (!checkSelectedMonth(selectedGridDate)) {
                    return;
                }

                // Element 2 of a yyyy-MM-dd split is the day of month; leading zeros are stripped
                // before parsing, so "07" becomes 7.
                String[] separatedTime = selectedGridDate.split("-");
                String gridvalueString = separatedTime[2];
                int gridvalue = Integer.parseInt(gridvalueString.replaceFirst("^0*", ""));

                // a leading/trailing cell of the neighbouring month switches the displayed month
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }

                ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                // The thread-pool executor lets this task run in parallel with other AsyncTasks
                // rather than queuing behind them on the serial executor.
                new GetClickedData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * At December, the highest MONTH value, this jumps to January of the next year on day 1;
     * otherwise it only adds one to MONTH and keeps the current day field.
     */
    protected void setNextMonth() {
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(
                    GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    /**
     * Mirror of setNextMonth: from January it moves to December of the previous year on day 1,
     * otherwise it subtracts one from MONTH.
     */
    protected void setPreviousMonth() {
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

    /**
     * The order matters: the adapter recomputes its days for the new month and redraws first, then
     * events are reloaded in the background, and the title is updated last from the same month
     * value.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(androidx.media.R.id.title);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    /**
     * Runs on the HandlerThread, so the event read in readCalendarEvent stays off the UI thread.
     * Only the adapter update is sent back to the UI thread, because views may only be touched
     * there.
     */
    public Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            items.clear();
            event = UtilityManager.readCalendarEvent(CalendarViewManager.this);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setItems(UtilityManager.startDates);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };


    private class GetData extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(CalendarViewManager.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");

            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
        }
    }

    /**
     * Validates the tapped day in the background while a progress dialog is shown; any decision is
     * shown through runOnUiThread, and acceptance ends in finish().
     */
    private class GetClickedData extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(CalendarViewManager.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");

            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // Each event on the selected date adds its own type, so leave days (which have no
            // entry in nameOfEvent) and the events after them count too.
            for (int i = 0; i < UtilityManager.startDates.size(); i++) {
                if (UtilityManager.startDates.get(i).getDate().equals(selectedGridDate)) {
                    try {
                        desc.add(UtilityManager.startDates.get(i).getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                // A day with events is rejected with one toast per event, so two events on the day
                // give two identical toasts.
                if (desc.size() > 0) {
                    for (int i = 0; i < desc.size(); i++) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("DCR can not be submitted of this date.");
                            }
                        });
                    }

                } else {


                    booleanFlag = false;

                    // The server date comes from the stored "currentServerDate" preference,
                    // normalised by Utils.newFormat.
                    String dateString = Utils.newFormat(MargApp.getInstance().getPreferences("currentServerDate", ""));

                    java.text.DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    String selectedDate = sfa.marg.Calendar.Utils.getCorrectFormat(selectedGridDate);

                    boolean isBefore = false;
                    // This is a string comparison, so it follows date order only when both strings
                    // share a year-first layout such as yyyy-MM-dd. A result of zero counts as
                    // allowed, so the server's own day passes and only later days fall to "Advance
                    // DCR".
                    if (selectedGridDate.compareTo(dateString) <= 0)
                        isBefore = true;

                    if (isBefore == true) {
                        // Collects the area IDs of every dateArray entry whose date matches the
                        // selected day; the list is saved as the areaID preference when the day is
                        // accepted.
                        List<String> area = new ArrayList<>();
                        for (int i = 0; i < UtilityManager.dateArray.size(); i++) {
                            if (UtilityManager.dateArray.get(i).getdDate().equalsIgnoreCase(selectedDate)) {
                                area.add(UtilityManager.dateArray.get(i).getAreaId());
                            }
                        }

                        // From here selectedGridDate holds the UtilityManager.getCorrectFormat
                        // form, which is what df parses below and what the allowedDays,
                        // dateForSorting and sendValue lookups compare against.
                        selectedGridDate = UtilityManager.getCorrectFormat(selectedGridDate);
                        System.out.print(selectedGridDate);
                        ArrayList<String> str = new ArrayList<>();
                        for (int i = 0; i < UtilityManager.startDates.size(); i++) {
                            str.add(UtilityManager.startDates.get(i).getDate());
                        }

                        // Iterating over a copy lets dates be removed from the shared
                        // dateForSorting list without shifting the indices of the loop. Every date
                        // that already carries an event, after changeFormat1 converts it, is
                        // dropped.
                        ArrayList<String> Duplicatelist = new ArrayList<String>(UtilityManager.dateForSorting.size());
                        Duplicatelist.addAll(UtilityManager.dateForSorting);

                        for (int i = 0; i < Duplicatelist.size(); i++) {
                            if (str.contains(changeFormat1(Duplicatelist.get(i))))
                                UtilityManager.dateForSorting.remove(Duplicatelist.get(i));
                        }

                        int differanceDays = 0;
                        int validDays = 0;
                        try {
                            // A failure in either parse or in parsing dcrValidDays is caught and
                            // only printed, leaving validDays at 0, so the blocking check below
                            // passes.
                            Date date1 = df.parse(UtilityManager.currentDate);
                            Log.d("Calendar date1  = ", "" + date1);

                            Date date2 = df.parse(selectedGridDate);
                            Log.d("Calendar date2 = ", "" + date2);
                            differanceDays = UtilityManager.getDifferenceDays1(date2, date1);
                            Log.d("Calendar days = ", "" + differanceDays);
                            String dcrDays = UtilityManager.dcrValidDays;
                            Log.d("Calendar dcrDays = ", "" + UtilityManager.dcrValidDays);

                            int days = 0;
                            // An empty dcrValidDays setting counts as 0 allowed days.
                            if (!dcrDays.isEmpty())
                                days = Integer.parseInt(dcrDays);

                            // The window left for the day is dcrValidDays minus getDifferenceDays1
                            // between the current and selected dates. For example, 3 valid days
                            // and a difference of 5 give -2, so the day is blocked; a difference
                            // of 3 gives 0 and is still allowed.
                            validDays = days - differanceDays;
                            Log.d("Calendar validD = ", "" + validDays);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (validDays < 0) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showToast("This DCR date has been blocked !!");
                                }
                            });
                            // desc is also cleared on this early return, matching the end of the
                            // method.
                            desc = null;
                            return null;
                        }

                        // DStatus and preDStatus below read the same preference and differ only in
                        // their defaults.
                        String DStatus = MargApp.getInstance().getPreferences("DStatus", "1");
                        String gridMonth = Utils.convertDateToMonth1(selectedGridDate);
                        String currentMont = Utils.getCurrentMonthNumber();
                        // True only when the selected day lies in the current month number.
                        boolean isFillTPDcr = gridMonth.equals(currentMont);

                        String dstatusNot_A_D_M_Y = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                        String fillDate = MargApp.getInstance().getPreferences("FillDate", "");
                        String preDStatus = MargApp.getInstance().getPreferences("DStatus", "");
                        String DCRValidateMonth = MargApp.getInstance().getPreferences("DCRValidateMonth", "");
                        String DCRValidateYear = MargApp.getInstance().getPreferences("DCRValidateYear", "");

                        // Three preference states lead to ignoreDCRConditions: neither
                        // DCRValidateDate nor FillDate is stored; both are stored with DStatus
                        // "1"; or any other combination, through the final else. Only both stored
                        // with DStatus "0" goes into the restricted-date path.
                        if (dstatusNot_A_D_M_Y.equalsIgnoreCase("") && fillDate.equalsIgnoreCase("")) {
                            ignoreDCRConditions(area);
                        } else if (!dstatusNot_A_D_M_Y.equalsIgnoreCase("")
                                && !fillDate.equalsIgnoreCase("") && preDStatus.equalsIgnoreCase("1")) {
                            ignoreDCRConditions(area);
                        } else if (!dstatusNot_A_D_M_Y.equalsIgnoreCase("")
                                && !fillDate.equalsIgnoreCase("") && preDStatus.equalsIgnoreCase("0")) {
                            // Within this branch DStatus is already "0", because it reads the same
                            // key as preDStatus, so in effect only isFillTPDcr decides whether the
                            // restricted dates apply.
                            if (DStatus.equalsIgnoreCase("0") && isFillTPDcr) {
                                String datesList = MargApp.getInstance().getPreferences("DCRValidateDate", "");
                                // DCRValidateDate holds comma-separated day numbers. Each one is
                                // trimmed, single digits get a leading zero, and the stored month
                                // and year are appended, so "5, 12" becomes "05/" and "12/", each
                                // followed by DCRValidateMonth and DCRValidateYear.
                                List<String> splitDatesList = Arrays.asList(datesList.split(","));
                                List<String> sendValue = new ArrayList<>();
                                sendValue.clear();
                                for (int i = 0; i < splitDatesList.size(); i++) {
                                    String singleDate = splitDatesList.get(i).trim();
                                    if (singleDate.length() == 1) {
                                        singleDate = "0".concat(singleDate);
                                    }
                                    singleDate = singleDate + "/" + DCRValidateMonth + "/" + DCRValidateYear;
                                    sendValue.add(singleDate);
                                }

                                // Walking backwards keeps remove(j) from skipping the element that
                                // slides into position j. Dates that already have events are
                                // dropped from the permitted list.
                                for (int j = sendValue.size() - 1; j >= 0; j--) {
                                    if (str.contains(changeFormat1(sendValue.get(j)))) {
                                        sendValue.remove(j);
                                    }
                                }
                                // The day must still be in dateForSorting, which lost every event
                                // date above, before the permitted-date check is made.
                                if (!UtilityManager.dateForSorting.contains(selectedGridDate)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.customDialog(CalendarViewManager.this, "TP is not filled for the date");
                                        }
                                    });
                                    return null;
                                }

                                if (!sendValue.contains(selectedGridDate)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.customDialog(CalendarViewManager.this, "You cannot submit DCR for this date is blocked.Please contact to Admin.");
                                        }
                                    });
                                    return null;
                                } else {
                                    // Accepting a day stores the selected date and the bracketed
                                    // area list (List.toString, e.g. "[12, 15]"), sets
                                    // isNotAllowed to "0" and closes the activity.
                                    MargApp.getInstance().savePreferences("CalDate", selectedGridDate);
                                    MargApp.getInstance().savePreferences("areaID", area.toString());
                                    UtilityManager.isNotAllowed = "0";
                                    finish();
                                }

                            } else {
                                ignoreDCRConditions(area);
                            }
                        } else
                            ignoreDCRConditions(area);

                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showToast("Advance DCR Can't Be Submitted");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Resetting desc after every run means each tap depends on the new list the click
            // handler creates.
            desc = null;
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // One of the finish() calls above may have destroyed the activity by now, in which
            // case the dialog is not touched.
            if (isDestroyed()) {
                return;
            }
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
        }
    }

    /**
     * Both branches scan allowedDays from its last entry down to just after the selected day's
     * index; with no match, indexOf returns -1 and the whole list is scanned. Entries found in
     * dcrlistArray or dcrlistExtraArray count as filled and are skipped. The first other entry
     * that meets the branch's condition produces a dialog and stops the method.
     */
    private void ignoreDCRConditions(final List<String> area) {
        // This branch handles a selected day that is still in dateForSorting after the event dates
        // were removed.
        if (UtilityManager.dateForSorting.contains(selectedGridDate)) {
            int index = UtilityManager.allowedDays.indexOf(selectedGridDate);
            Log.e("selectedGridDate >>> ", " " + selectedGridDate + " ");
            Log.e("dateForSorting >>> ", " " + UtilityManager.dateForSorting + " ");
            Log.e("allowedDays >>> ", " " + UtilityManager.allowedDays + " ");
            Log.e("dcrlistArray >>> ", " " + UtilityManager.dcrlistArray + " ");
            Log.e("dcrlistExtraArray >>> ", " " + UtilityManager.dcrlistExtraArray + " ");
            Log.e("startDates >>> ", " " + UtilityManager.startDates + " ");
            Log.e("holidayInTpList >>> ", " " + UtilityManager.holidayInTpList + " ");
            Log.e("NotallowedDaysForTp >> ", " " + UtilityManager.NotallowedDaysForTp + " ");
            for (int k = UtilityManager.allowedDays.size() - 1; k > index; k--) {
                if (!UtilityManager.dcrlistArray.contains(UtilityManager.allowedDays.get(k))
                        && !UtilityManager.dcrlistExtraArray.contains(UtilityManager.allowedDays.get(k))) {
                    // A later day that has a plan, is not the selected day, is not a TP holiday
                    // and is listed in NotallowedDaysForTp must be filled first; the dialog names
                    // that day.
                    if (UtilityManager.dateForSorting.contains(UtilityManager.allowedDays.get(k))) {
                        if (!UtilityManager.allowedDays.get(k).equalsIgnoreCase(selectedGridDate)) {
                            if (!UtilityManager.holidayInTpList.contains(UtilityManager.allowedDays.get(k))) {
                                if (UtilityManager.NotallowedDaysForTp.contains(UtilityManager.allowedDays.get(k))) {
                                    final int finalK1 = k;
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Utils.customDialog(CalendarViewManager.this, "Please fill the DCR for date " + UtilityManager.allowedDays.get(finalK1));
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    } else {
                        if (UtilityManager.allowedDays.get(k).equalsIgnoreCase(selectedGridDate)) {
                            final int finalK = k;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.customDialog(CalendarViewManager.this, "TP is not filled for the date " + UtilityManager.allowedDays.get(finalK));
                                }
                            });
                            return;
                        } else {
                            Log.d("a", "a");
                        }
                    }
                } else {
                    System.out.print("DCR is already FILLED");
                }
            }
            // Reached only when the scan finds no blocking day: the date and areas are saved,
            // isNotAllowed is set to "0" and the activity closes, just as in the restricted-date
            // path.
            MargApp.getInstance().savePreferences("CalDate", selectedGridDate);
            MargApp.getInstance().savePreferences("areaID", area.toString());
            UtilityManager.isNotAllowed = "0";
            finish();
        } else {
            // This branch handles a selected day that is no longer in dateForSorting; it never
            // accepts the day and only chooses which dialog to show.
            int index = UtilityManager.allowedDays.indexOf(selectedGridDate);
            for (int k = UtilityManager.allowedDays.size() - 1; k > index; k--) {
                if (!UtilityManager.dcrlistArray.contains(UtilityManager.allowedDays.get(k))
                        && !UtilityManager.dcrlistExtraArray.contains(UtilityManager.allowedDays.get(k))) {
                    // Any later unfilled day that still has a plan is reported first, with its
                    // date in the dialog.
                    if (UtilityManager.dateForSorting.contains(UtilityManager.allowedDays.get(k))) {
                        if (!UtilityManager.allowedDays.get(k).equalsIgnoreCase(selectedGridDate)) {
                            final int finalK = k;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Utils.customDialog(CalendarViewManager.this, "TP is not filled for the date " + "\n" + "Please fill the DCR for date " + UtilityManager.allowedDays.get(finalK));
                                }
                            });
                            return;
                        }
                    }
                } else {
                    System.out.print("DCR is already FILLED");
                }
            }
            runOnUiThread(new Runnable() {
                public void run() {

                    String msg = "TP is not filled for the date";
                    // With no earlier day to report, the message depends on whether the day is
                    // listed as unapproved; selectedGridDate is read on the UI thread when the
                    // runnable runs.
                    if (UtilityManager.unApprovedDates.contains(selectedGridDate)) {
                        msg = getString(R.string.tp_not_approved_for_this_date);
                    }

                    Utils.customDialog(CalendarViewManager.this, msg);
                }
            });
        }
    }

    /**
     * Parses a date in a dd/../yyyy layout and reformats it year first for comparison with event
     * dates; a parse failure prints the trace and returns null, which the contains checks treat as
     * no match.
     */
    public String changeFormat1(String inputDate) {
        SimpleDateFormat objSDF = new SimpleDateFormat("dd/mm/yyyy");
        Date date = null;
        try {
            date = objSDF.parse(inputDate);
            return new SimpleDateFormat("yyyy-mm-dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Runs on the UI thread before the background task. It returns true for the server's day and
     * any later day. Earlier days pass only within a limited month distance; otherwise a "DCR
     * cannot be filled." dialog is shown and false is returned.
     */
    public boolean checkSelectedMonth(String selectedDate) {
        java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String ServerDate = MargApp.getInstance().getPreferences("currentServerDate", "");
        String newServerDate = Utils.newFormat(ServerDate);
        Date currentServerDate = null;
        try {
            currentServerDate = dateFormat.parse(newServerDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The server date is formatted back to yyyy-MM-dd so the string comparison below lines up
        // with the tapped day's string.
        String formattedDate = dateFormat.format(currentServerDate);
        Date calendarDate = null;
        try {
            calendarDate = dateFormat.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (formattedDate.compareTo(selectedDate) > 0) {

            System.out.println("Current is greater than from date");

            Calendar calendar = new GregorianCalendar();
            calendar.setTime(calendarDate);

            Calendar calendar1 = new GregorianCalendar();
            calendar1.setTime(currentServerDate);

            int diffYear = calendar1.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);


            // Across a year boundary the distance is 11 minus the selected month plus the server
            // month plus 12 for each extra year. For example, a selected December with a January
            // server date gives 0 and is allowed, while a selected November gives 1 and is
            // refused.
            if (diffYear > 0) {
                int diffMonth = 11 - calendar.get(Calendar.MONTH) + calendar1.get(Calendar.MONTH) + 12 * (diffYear - 1);
                if (diffMonth >=1) {
                    System.out.print("DCR cannot be filled.");
                    sfa.marg.Calendar.Utils.customDialog(this, "DCR cannot be filled.");
                    return false;
                } else {
                    System.out.print("DCR can be filled.");
                    return true;
                }
            } else {
                // Within one year up to two months back is allowed; for example, a selected month
                // 2 with server month 4 gives 2 and passes, while a selected month 1 gives 3 and
                // is refused.
                int diffMonth = calendar1.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);

                if (diffMonth > 2) {
                    System.out.println("DCR cannnot be  filled.");
                    sfa.marg.Calendar.Utils.customDialog(this, "DCR cannot be filled.");
                    return false;
                } else {
                    System.out.println("DCR can be filled.");
                    return true;
                }
            }

        } else {
            return true;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper ends the HandlerThread started in onCreate; calendarUpdater runs
        // already queued are discarded.
        handler.getLooper().quit();
        super.onDestroy();
    }
}
