/*
 * Drives the rep's extra-activity and expense forms and the manager's expense form end to end,
 * then checks what reached the backend tables and the device tables. Each test seeds backend rows
 * through `server` or the HTTP helpers and logs in with loginAs. It opens a home tile with
 * openTile, then picks a day in the calendar the form opens by itself, using pickInCalendar. The
 * order matters: the tile launches the form, the form launches the calendar, and only after the
 * pick and a pause/resume does the form work with the chosen day. Dialogs are matched by their
 * message through latestDialog, and local tables are counted with count.
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import sfa.manager.activitymanager.com.manager.CalendarManager.NormalCalendar;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerExpenseDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.marg.Calendar.CalendarAdapter;
import sfa.marg.Calendar.CalendarView;
import sfa.marg.com.margnewsfa.ExpenseActivity;
import sfa.marg.com.margnewsfa.ExtraActivity;
import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.utility.FCHttpUtil;

/** Extra activity, expense (individual and per doctor), manager expense, and the DCR date window. */
public class ExpenseExtraTest extends AppTestBase {

    /**
     * Today as dd/MM/yyyy, the form used in the TP request and approval queries and in the
     * comparison with the CalDate preference.
     */
    private final String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    /**
     * The neutral button of the option dialog submits online. Spinner position 3 (Camp) comes back
     * as activity "5", the local radio button as da_type "0", and the typed distance and details
     * unchanged.
     */
    @Test
    public void extraActivityOnAnAdminOpenedDayIsSubmitted() {
        ExtraActivity screen = campFilledIn();
        latestDialog("Please select your option.").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The backend row is waited for before it is read, because it appears only once the upload
        // has gone through.
        waitFor(() -> !server.query("SELECT * FROM extra_activity WHERE user_id=101").isEmpty());
        Map<String, Object> row = server.query("SELECT activity, distance, da_type, details FROM extra_activity").get(0);
        assertEquals("5", row.get("activity"));
        assertEquals("18", row.get("distance"));
        assertEquals("0", row.get("da_type"));
        assertEquals("Medical camp", row.get("details"));
    }

    /**
     * A rep files an individual expense, the form restarts, and the rep then files a per-doctor
     * expense for the one doctor call synced at login.
     */
    @Test
    public void individualThenDoctorExpenseIsSubmitted() {
        // a doctor call of today on the backend, synced into tbl_DCRList at login
        server.update("INSERT INTO dcr_visit(user_id,mode,server_ts,dcr_date,kind,customer_id,from_area,to_area) "
                + "VALUES(101,'1',CURRENT_TIMESTAMP,CURRENT_DATE,'Doctor',1,11,11)");
        HomeActivity home = loginAs("mr1", HomeActivity.class);
        ActivityController<ExpenseActivity> c = openTile(home, R.id.lv_expense, ExpenseActivity.class);
        pickInCalendar(CalendarView.class, 0);
        // Pausing and resuming runs the form's resume step again after the calendar has closed
        // with today's date.
        c.pause().resume();
        ExpenseActivity screen = c.get();
        screen.findViewById(R.id.rb_individual).performClick();
        ((EditText) screen.findViewById(R.id.et_details)).setText("Taxi & parking");
        ((EditText) screen.findViewById(R.id.et_ammount)).setText("250");
        screen.findViewById(R.id.btn_submit).performClick();
        // Neutral submits online; the success dialog must then be dismissed before the form
        // restarts itself.
        latestDialog("Please select your option.").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        latestDialog("Expense submitted successfully").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(1, server.query("SELECT * FROM expense WHERE user_id=101 AND kind='individual' AND amount=250").size());
        assertEquals("Taxi & parking", server.query("SELECT details FROM expense WHERE user_id=101 AND kind='individual'").get(0).get("details"));

        // the screen reopens itself; per doctor this time
        ActivityController<ExpenseActivity> c2 = Robolectric.buildActivity(ExpenseActivity.class, next(ExpenseActivity.class)).setup();
        pickInCalendar(CalendarView.class, 0);
        c2.pause().resume();
        ExpenseActivity again = c2.get();
        again.findViewById(R.id.rb_doctor).performClick();
        RecyclerView doctors = again.findViewById(R.id.dr_list);
        // The adapter is filled asynchronously; exactly one row is expected, the doctor call
        // inserted above.
        waitFor(() -> doctors.getAdapter() != null && doctors.getAdapter().getItemCount() == 1);
        // Robolectric does not lay the list out by itself, so it is measured and laid out by hand;
        // without this, findViewHolderForAdapterPosition finds no holder.
        doctors.measure(0, 0);
        doctors.layout(0, 0, 480, 800);
        doctors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_doctors).performClick();
        // Tapping a doctor row opens an edit dialog; its OK button keeps the detail and amount on
        // the form until Submit.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dr_detail)).setText("Lunch");
        ((EditText) edit.findViewById(R.id.dr_amt)).setText("120");
        edit.findViewById(R.id.alert_dialog_btnOK1).performClick();
        again.findViewById(R.id.btn_submit).performClick();
        latestDialog("Please select your option.").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> !server.query("SELECT * FROM expense WHERE kind='doctor'").isEmpty());
        Map<String, Object> row = server.query("SELECT user_id, doctor_id, details, amount FROM expense WHERE kind='doctor'").get(0);
        assertEquals("101", row.get("user_id"));
        // doctor_id "1" is the customer_id of the seeded visit.
        assertEquals("1", row.get("doctor_id"));
        assertEquals("Lunch", row.get("details"));
        // the sent per-doctor entry is kept on the device as it went out
        waitFor(() -> count("SELECT * FROM tbl_expensesubmit WHERE _type='doctor' AND _status='1' AND _DrId='[1]' AND _Details='[Lunch]' AND _Amount='[120]'") == 1);
    }

    /**
     * A manager with only today open saves an expense locally, and nothing reaches the backend.
     * The manager then resends it from the saved list.
     */
    @Test
    public void managerExpenseKeptOfflineThenResubmitted() {
        openOnlyToday(201);
        // Manager 201 asks for a TP for today, and manager 301 approves it; the manager login
        // below depends on this approved plan.
        call("ManagerTPRequest2018", "ManagerID=201&TPDate=" + today + "&Extraactivity=0&AreaArray=16&DoctorArray=8&Remark=plan");
        call("TPApproval", "ManagerID=301&DateArray=" + today + "&MRIDArray=201");
        Manager_Menu menu = loginAs("mgr1", Manager_Menu.class);
        menu.findViewById(R.id.rl_sync).performClick();
        latestDialog("Are you sure you want to sync all data, It will take some time.")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The multi-sync writes this preference when it finishes, so a non-empty value marks the
        // end of the sync.
        waitFor(() -> !MargApp.getInstance().getPreferences("last_date_time_multi_sync", "").isEmpty());

        ActivityController<ManagerExpenseDCRActivity> c = openTile(menu, R.id.lv_expense, ManagerExpenseDCRActivity.class);
        pickInCalendar(NormalCalendar.class, 0);
        c.pause().resume();
        ManagerExpenseDCRActivity screen = c.get();
        screen.findViewById(R.id.rb_individual).performClick();
        ((EditText) screen.findViewById(R.id.et_details)).setText("Hotel");
        ((EditText) screen.findViewById(R.id.et_ammount)).setText("900");
        screen.findViewById(R.id.btn_submit).performClick();
        latestDialog("Please select your option.").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // Save to local
        // Waiting for this message confirms the local save before the backend is checked for the
        // absence of the row.
        latestDialog("Saved Locally !!");
        assertTrue(server.query("SELECT * FROM expense WHERE user_id=201").isEmpty());

        screen.findViewById(R.id.btn_viewexpense).performClick();
        RecyclerView list = screen.findViewById(R.id.lvexpense);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The list row's handler is called directly on the screen rather than through a view
        // click.
        screen.onItemCLick(0);
        latestDialog("Please select your option.").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // Submit
        waitFor(() -> !server.query("SELECT * FROM expense WHERE user_id=201").isEmpty());
        assertEquals("Hotel", server.query("SELECT details FROM expense WHERE user_id=201").get(0).get("details"));
        // After the resend, the local row's status changes to '1'.
        waitFor(() -> count("SELECT * FROM tbl_MgrSubmitExpense WHERE _Status='1'") == 1);
    }

    /**
     * With two valid days, a day five days back falls outside the window. The calendar shows a
     * toast, stays open, and leaves CalDate at today.
     */
    @Test
    public void dateBeforeTheValidDaysIsRefusedInTheCalendar() {
        server.update("UPDATE users SET dcr_valid_days=2 WHERE id=101");
        HomeActivity home = loginAs("mr1", HomeActivity.class);
        openTile(home, R.id.lv_extra, ExtraActivity.class);
        // A non-zero offset makes pickInCalendar idle the looper instead of waiting for the
        // calendar to finish.
        Activity cal = pickInCalendar(CalendarView.class, -5);
        assertEquals("This DCR date has been blocked !!", ShadowToast.getTextOfLatestToast());
        assertFalse(cal.isFinishing());
        assertEquals(today, MargApp.getInstance().getPreferences("CalDate", ""));
    }

    // ------------------------------------------------------------------ helpers

    /** The admin opens only today's day of this month for DCRs (DStatus 0, DCRValidateDate). */
    private void openOnlyToday(int user) {
        // The day of the month as a string; for example, on the 7th the column gets "7".
        server.update("UPDATE users SET d_status='0', dcr_validate_date=? WHERE id=?",
                String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), user);
    }

    /** An approved TP of today for mr1 (asked by mr1, approved by mgr1), then the login through LoginActivity. */
    private <T extends Activity> T loginAs(String user, Class<T> home) {
        // Only mr1 gets a TP request and approval here; the assertion checks only that a response
        // came back.
        if (user.equals("mr1")) {
            assertTrue(FCHttpUtil.httpPost1(server.baseUrl() + "/sfa.asmx/MRTPRequest?MRID=101&TPDate=" + today
                    + "&ActivityType=5&AreaArray=[11]&DoctorArray=[]&Remarks=&TrackAddress=NA") != null);
            call("TPApproval", "ManagerID=201&DateArray=[" + today + "]&MRIDArray=[101]");
        }
        // a device has an ANDROID_ID; Robolectric's is empty
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The login screen starts the requested home screen, whose intent next then finds and
        // launches.
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1");
        login.findViewById(R.id.btn_signin).performClick();
        return launch(home, next(home));
    }

    /**
     * Reads started intents until one targets the given class. Intents for other classes are
     * consumed and dropped, and the loop stops at the first match so later intents stay queued.
     * The one-element array lets the lambda store the match.
     */
    private Intent next(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted()) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * setup() runs the activity through create, start and resume using the intent the tile click
     * started.
     */
    private <T extends Activity> ActivityController<T> openTile(Activity home, int tile, Class<T> type) {
        home.findViewById(tile).performClick();
        return Robolectric.buildActivity(type, next(type)).setup();
    }

    /** The screen opens its calendar by itself; the day `offset` days from today is picked there. */
    private Activity pickInCalendar(Class<? extends Activity> type, int offset) {
        Activity cal = launch(type, next(type));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        // The key uses the yyyy-MM-dd form that CalendarAdapter.dayString holds.
        String key = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // If the key is absent, the day lies in the previous month (for example, offset -5 on the
        // 3rd), so the calendar is stepped back once; only one month back can be reached.
        if (!CalendarAdapter.dayString.contains(key)) {
            cal.findViewById(R.id.previous).performClick();
        }
        GridView grid = cal.findViewById(R.id.gridview);
        int pos = CalendarAdapter.dayString.indexOf(key);
        // The cell view comes from the adapter and is passed with the position as both position
        // and id.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        // A valid pick of today closes the calendar. A refused pick leaves it open, so only the
        // main looper is drained.
        if (offset == 0) {
            waitFor(cal::isFinishing);
        } else {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return cal;
    }

    /**
     * The negative button saves locally: one tbl_extradcr row is expected with status '0', the
     * dialog is closed, and the form is finishing.
     */
    @Test
    public void extraActivitySavedToLocalShowsNoFailure() {
        ExtraActivity screen = campFilledIn();
        latestDialog("Please select your option.").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> count("SELECT * FROM tbl_extradcr WHERE _status='0'") == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen.isFinishing());
    }

    /** The rep's extra activity form on today, filled in for a local camp, with Submit pressed. */
    private ExtraActivity campFilledIn() {
        openOnlyToday(101);
        HomeActivity home = loginAs("mr1", HomeActivity.class);
        ActivityController<ExtraActivity> c = openTile(home, R.id.lv_extra, ExtraActivity.class);
        pickInCalendar(CalendarView.class, 0);
        c.pause().resume();
        ExtraActivity screen = c.get();
        Spinner type = screen.findViewById(R.id.sp_activity);
        type.setSelection(3);   // Camp
        // Idling lets the spinner's selection handling run before the local radio button and the
        // text fields are set.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.rb_local).performClick();
        ((EditText) screen.findViewById(R.id.et_distancearea)).setText("18");
        ((EditText) screen.findViewById(R.id.et_detailsarea)).setText("Andheri");
        ((EditText) screen.findViewById(R.id.et_details)).setText("Medical camp");
        screen.findViewById(R.id.btn_submit).performClick();
        return screen;
    }

    /**
     * Waits until the latest alert dialog shows exactly this message, so a dialog still showing an
     * earlier message is not mistaken for it. String.valueOf turns the CharSequence message, even
     * a null one, into a comparable string.
     */
    private static AlertDialog latestDialog(String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Posts to the manager service, with the method name as the assertion message so a failed call
     * is named.
     */
    private void call(String method, String query) {
        assertTrue(method, FCHttpUtil.httpPost1(server.baseUrl() + "/sfamgr.asmx/" + method + "?" + query) != null);
    }

    /**
     * Counts the rows of a query on the app's local database and closes the cursor.
     */
    private static int count(String sql) {
        android.database.Cursor c = MargApp.getInstance().getDataBase().getAll(sql);
        int n = c.getCount();
        c.close();
        return n;
    }
}
