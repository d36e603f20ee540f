package sfa.manager.activitymanager.com.manager.CalendarManager;

import android.graphics.Color;
import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import sfa.marg.Calendar.CalendarView;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.utility.Utils;

/**
 * Month grid for picking the manager's expense date: CalendarView's grid over UtilityManager's
 * lists. Event days and dates after the server date cannot be picked. Any other day is stored as
 * "CalDate" in dd/MM/yyyy form and checked by UtilityManager.setDefaultCalendarDateManager, whose
 * code in UtilityManager.isNotAllowed the expense screen reads on submit; then the screen closes.
 */
public class NormalCalendar extends CalendarView {
    SweetAlertDialog mSweetAlertDialog;

    @Override
    protected void checkSelectedDate() {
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

    @Override
    protected void readCalendarEvents() {
        UtilityManager.readCalendarEvent(NormalCalendar.this);
        adapter.setItems(UtilityManager.startDates);
    }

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
