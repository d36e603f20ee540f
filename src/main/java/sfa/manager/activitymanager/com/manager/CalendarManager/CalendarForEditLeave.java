/*
 * Lets a manager move the end of an approved leave by tapping a day on a month grid. One
 * GregorianCalendar drives the grid: the arrow handlers change it in place, and refreshCalendar
 * makes the adapter rebuild its days from it. A tapped day is turned into dd/MM/yyyy, checked
 * against the from date and handed to saveEditedLeave. That task uploads it, updates the local
 * leave row on success and closes the screen. The task's mServerResponse, not the returned object,
 * tells a missing reply apart from a refused one.
 */
package sfa.manager.activitymanager.com.manager.CalendarManager;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.GregorianCalendar;
import java.util.Locale;

import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.Calendar.CalendarAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;

/**
 * Month grid for moving the to date of an approved leave. The leave is the one whose L_ID the
 * list saved as "rowIDofApprovedLeave"; "req_date" is its "from to to" text, shown above the
 * grid, and "req_from_date" its from date (dd/MM/yyyy). A day on or after the from date is sent
 * to the server and, once accepted, written to the leave's row in tbl_managerleaves.
 */
public class CalendarForEditLeave extends Activity {
    public GregorianCalendar month;
    public CalendarAdapter adapter;
    SweetAlertDialog mSweetAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar);
        // Changes the default locale for the whole process, so the "MMMM yyyy" title and later
        // default-locale formatting elsewhere follow US conventions.
        Locale.setDefault(Locale.US);
        LinearLayout rLayout = (LinearLayout) findViewById(androidx.media.R.id.text);
        TextView leaveDates = new TextView(this);
        leaveDates.setText(getIntent().getStringExtra("req_date"));
        rLayout.addView(leaveDates);
        // Final so the grid listener can compare each tapped day with it.
        final String fromDate = getIntent().getStringExtra("req_from_date");

        // The same object goes to the adapter; setNextMonth and setPreviousMonth change it in
        // place before refreshDays, so no new calendar is ever handed over.
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        adapter = new CalendarAdapter(this, month);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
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
                // dayString holds the grid's dates by cell, so position indexes it directly.
                // getCorrectFormat gives the dd/MM/yyyy form that fromDate uses and the server
                // receives. The cell is already marked selected even if the date is refused below.
                String toDate = UtilityManager.getCorrectFormat(CalendarAdapter.dayString.get(position));
                // A leave cannot end before it starts.
                if (UtilsManager.compareTowDates(fromDate, toDate)) {
                    Toast.makeText(CalendarForEditLeave.this, "To date can not be before from date !", Toast.LENGTH_SHORT).show();
                    return;
                }
                new saveEditedLeave().execute(toDate);
            }
        });
    }

    protected void setNextMonth() {
        // December wraps to January of the next year, with the day reset to 1.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(
                    GregorianCalendar.MONTH), 1);
        } else {
            // Day 1 is set together with the month, so a 31st never rolls on: moving from a 31st
            // into a 30-day month would otherwise land on the 1st of the month after.
            month.set(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH) + 1, 1);
        }
    }

    protected void setPreviousMonth() {
        // January wraps to December of the previous year, with the day reset to 1.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(
                    GregorianCalendar.MONTH), 1);
        } else {
            // The same day-1 rule: going back from a 31st into a 30-day month stays in that month.
            month.set(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH) - 1, 1);
        }
    }

    /**
     * refreshDays must rebuild the day list from the changed month before notifyDataSetChanged
     * redraws; the title is then read from the same month.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(androidx.media.R.id.title);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    /**
     * Sends the leave id and the new to date (dd/MM/yyyy). Only on a "Sucess" status is the
     * local row changed, so the approved list shows the new dates when it resumes.
     */
    private class saveEditedLeave extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Stays "No" only when no reply object came back or the call threw first; onPostExecute
         * shows the connectivity error for that case.
         */
        String mServerResponse = "No";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(CalendarForEditLeave.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            // Read on the background thread; if the preference was never saved, the empty default
            // is what gets uploaded.
            String leaveId = MargApp.getInstance().getPreferences("rowIDofApprovedLeave", "");
            CombineDataSet combineDataSet = null;
            try {
                combineDataSet = WebServicesManager.uploadEditedLeave(leaveId, params[0]);
                if (combineDataSet != null) {
                    mServerResponse = "Yes";
                    // Any other status leaves the local to date unchanged, and onPostExecute then
                    // shows the retry toast.
                    if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                        ContentValues values = new ContentValues();
                        values.put("to_date", params[0]);
                        // Runs before onPostExecute, so the local row already holds the new to
                        // date when finish() returns to the list.
                        MargApp.getInstance().getDataBase().update("tbl_managerleaves", values, "L_ID", null, leaveId, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            // The progress dialog is cancelable, so the user may already have closed it; only a
            // visible one is dismissed.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(CalendarForEditLeave.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed").setContentText("Server is not reponding / Internet connectivity Issue").show();
            } else if (combineDataSet.getStatus().equalsIgnoreCase("Sucess")) {
                // Uses the application context because finish() follows at once.
                Toast.makeText(getApplicationContext(), combineDataSet.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Refused by the server: the screen stays open so another day can be picked.
                Toast.makeText(CalendarForEditLeave.this, "Pease try again !", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
