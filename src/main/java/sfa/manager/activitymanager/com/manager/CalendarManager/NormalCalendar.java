package sfa.manager.activitymanager.com.manager.CalendarManager;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.GregorianCalendar;
import java.util.Locale;

import sfa.marg.Calendar.CalendarAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.utility.Utils;

/**
 * Month grid for picking the manager's expense date. Event days and dates after the server date
 * cannot be picked. Any other day is stored as "CalDate" in dd/MM/yyyy form and checked by
 * UtilityManager.setDefaultCalendarDateManager, whose code in UtilityManager.isNotAllowed the
 * expense screen reads on submit; then the screen closes.
 */
public class NormalCalendar extends Activity {
    public GregorianCalendar month;
    public CalendarAdapter adapter;
    public Handler handler;
    String selectedGridDate = "";
    SweetAlertDialog mSweetAlertDialog;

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

                for (int i = 0; i < UtilityManager.startDates.size(); i++) {
                    if (UtilityManager.startDates.get(i).getDate().equals(selectedGridDate)) {
                        showToast("DCR can not be submitted of this date.");
                        return;
                    }
                }
                // Both sides are zero-padded yyyy-MM-dd, so the string compare is chronological.
                if (selectedGridDate.compareTo(Utils.newFormat(MargApp.getInstance().getPreferences("currentServerDate", ""))) > 0) {
                    showToast("Advance DCR Can't Be Submitted");
                    return;
                }
                new GetClickedData().execute();
            }
        });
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

    public Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            UtilityManager.readCalendarEvent(NormalCalendar.this);
            adapter.setItems(UtilityManager.startDates);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Stores the picked date, then lets setDefaultCalendarDateManager set the holiday, TP and
     * valid-days code for it ("1", "2", "5"; "0" when it passes).
     */
    private class GetClickedData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(NormalCalendar.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            MargApp.getInstance().savePreferences("CalDate", UtilityManager.getCorrectFormat(selectedGridDate));
            UtilityManager.isNotAllowed = "0";
            UtilityManager.setDefaultCalendarDateManager();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            finish();
        }
    }
}
