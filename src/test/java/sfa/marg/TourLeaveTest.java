/*
 * Drives rep and manager screens end to end for tour programs, leaves and doctor-location
 * approvals, and checks the results both in the server's tables through server.query and in the
 * app's local database. A rep logs in through LoginActivity with a faked location, device id and
 * geocoder and acts on his own screens. otherPhone then wipes the local tables and preferences, so
 * the manager logs in as if on a second device and syncs. Helpers hand state on through fields:
 * managerSynced sets menu, managerApprovals uses it and stores approvalsScreen, and
 * pendingTpOfFirstUser reads that; repSubmitsTp keeps repTp for repDeletesSubmittedTp. Some tests
 * seed the server directly through WebServices calls instead of the rep's screens.
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarForEditLeave;
import sfa.manager.activitymanager.com.manager.activityManager.AllArea;
import sfa.manager.activitymanager.com.manager.activityManager.Approval_Fragmeent_Activity;
import sfa.manager.activitymanager.com.manager.activityManager.ApprovedLeavesListActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ApprovedTPListActivity;
import sfa.manager.activitymanager.com.manager.activityManager.LeaveForApprovalActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerReportActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerTourProgramActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerTpReport;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.manager.activitymanager.com.manager.activityManager.RequestedTPListAndApproval;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.Calendar.CalendarAdapter;
import sfa.marg.Calendar.CalendarViewForTourProgram;
import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.LeaveApplicationActivity;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.ReportActivityNew;
import sfa.marg.com.margnewsfa.TourProgramActivity;
import sfa.marg.com.margnewsfa.TpReportsActivityNew;
import sfa.marg.com.margnewsfa.UtilityActivity;
import sfa.marg.webservice.WebServices;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/** Tour programs, leaves and location approvals, rep and manager. */
public class TourLeaveTest extends AppTestBase {

    /** The first day of next month: the rep's calendar offers only next month. */
    private static Calendar nextMonthDay() {
        // Keeps the current time of day. Calendar.add rolls the year too, so when run in December
        // this gives the first of January of the next year.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        return c;
    }

    private static String fmt(Calendar c, String pattern) {
        // Locale.US fixes the digits and the English month names that "MMMM yyyy" produces,
        // whatever the JVM default is. For example, "dd/MM/yyyy" on the 5th of the third month
        // gives "05/03/" followed by the year.
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    /** Logs in through LoginActivity and returns the intent of the screen it opens. */
    private Intent login(String user, String password) {
        // Both providers are enabled, a fixed GPS fix is simulated, and the device id and a
        // reverse-geocoded address line are set, all before LoginActivity is created, so its first
        // reads already see them.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.07);
        here.setLongitude(72.87);
        shadowOf(lm).simulateLocation(here);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Address addr = new Address(Locale.US);
        addr.setAddressLine(0, "Andheri East, Mumbai");
        shadowOf(new Geocoder(app)).setFromLocation(Collections.singletonList(addr));
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The screen the login opens is waited for through started() rather than read at once.
        login.findViewById(R.id.btn_signin).performClick();
        return started();
    }

    private Intent started() {
        // The array holds what the lambda polled. The first non-null intent ends the wait and is
        // the one returned.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Another phone: the app's tables and preferences emptied. */
    private void otherPhone() {
        // Lists the app's own tables from sqlite_master, skipping SQLite's internal ones and
        // android_metadata, and empties each one. The tables themselves stay, so the schema the
        // app expects is unchanged.
        Cursor c = MargApp.getInstance().getDataBase().getAll(
                "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name<>'android_metadata'");
        while (c.moveToNext()) {
            MargApp.getInstance().getDataBase().deleteAll(c.getString(0));
        }
        c.close();
        MargApp.getInstance().clearSharePref();
    }

    private static int count(String sql) {
        // Only the row count is used, and the cursor is closed before returning, so the helper can
        // be polled many times inside waitFor.
        Cursor c = MargApp.getInstance().getDataBase().getAll(sql);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static void clickDialog(int which) {
        // Acts on the most recent AlertDialog only. which is a DialogInterface.BUTTON_* constant,
        // and a null dialog here means none has been shown yet.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(which).performClick();
    }

    /**
     * Set by repSubmitsTp while the screen is still open, so repDeletesSubmittedTp can continue on
     * the same TourProgramActivity.
     */
    private TourProgramActivity repTp;

    /** The rep plans a working day in his first area and submits it from the TP tile. */
    private String repSubmitsTp() {
        launch(HomeActivity.class, login("mr1", "pass1")).findViewById(R.id.lv_tourprogram).performClick();
        // The controller is kept so the screen can be paused and resumed after the calendar it
        // opens at once has returned a day.
        ActivityController<TourProgramActivity> tp = Robolectric.buildActivity(TourProgramActivity.class, nextStarted()).setup();
        Intent calendar = nextStarted();
        assertEquals(CalendarViewForTourProgram.class.getName(), calendar.getComponent().getClassName());
        pickDay(calendar);
        // The pause and resume stand for coming back from the calendar.
        tp.pause().resume();

        TourProgramActivity a = repTp = tp.get();
        a.findViewById(R.id.relativeLayout1).performClick();
        // The area choice is a popup window. Its first row is built straight from the adapter, and
        // that row's checkbox is clicked to select the area.
        ListView areas = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dropDownList);
        ((CheckBox) areas.getAdapter().getView(0, null, areas).findViewById(R.id.checkDrop)).performClick();
        ((EditText) a.findViewById(R.id.edReson)).setText("Detailing");
        a.findViewById(R.id.btn_submit).performClick();
        // The wait requires the confirmation to be showing, not merely created, before its button
        // is clicked.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        clickDialog(DialogInterface.BUTTON_NEUTRAL);
        // The latest dialog is polled until its message reads the success text, which marks the
        // end of the submit.
        waitFor(() -> "Tour program submitted successfully".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Returns the date in dd/MM/yyyy, the form the manager's pending list shows, so
        // repTpApprovedByManagerShowsAfterSync compares it directly.
        return fmt(nextMonthDay(), "dd/MM/yyyy");
    }

    private Manager_Menu menu;

    /** The manager logs in on his phone and runs the multi-sync that opens the tiles. */
    private void managerSynced() {
        otherPhone();
        // The login for mgr1 opens Manager_Menu, which is launched with that same intent.
        menu = launch(Manager_Menu.class, login("mgr1", "pass1"));
        menu.findViewById(R.id.rl_sync).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // A non-empty last_date_time_multi_sync preference marks the multi-sync as done.
        // otherPhone cleared preferences first, so a value left from before cannot end the wait
        // early.
        waitFor(() -> !MargApp.getInstance().getPreferences("last_date_time_multi_sync", "").isEmpty());
        // Drops every intent the sync started, so the next started() returns the screen opened by
        // the following click.
        while (nextStarted() != null) { }
    }

    /**
     * Kept as a controller so a test can run it through stop and restart to make the TP tab load
     * again.
     */
    private ActivityController<Approval_Fragmeent_Activity> approvalsScreen;

    private Approval_Fragmeent_Activity managerApprovals() {
        managerSynced();
        menu.findViewById(R.id.lv_approval).performClick();
        approvalsScreen = Robolectric.buildActivity(Approval_Fragmeent_Activity.class, started()).setup();
        return approvalsScreen.get();
    }

    /** On the TP tab, waits for the pending total, then opens the first user's pending dates. */
    private RequestedTPListAndApproval pendingTpOfFirstUser(String total) {
        Approval_Fragmeent_Activity approvals = approvalsScreen.get();
        RecyclerView pending = approvals.findViewById(R.id.listofPending);
        TextView count = approvals.findViewById(R.id.pendingTPCount);
        // The adapter and the pending-count text fill in after setup, so both are polled. total is
        // compared as text, for example "2" before an approval and "1" after it.
        waitFor(() -> pending.getAdapter() != null && total.equals(count.getText().toString()));
        // RecyclerView has no child views until it is laid out, so getChildAt(0) would be null
        // without this.
        layout(pending);
        pending.getChildAt(0).findViewById(R.id.ll_first).performClick();
        return launch(RequestedTPListAndApproval.class, started());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first in pre-order: the root itself counts, then the children from first
        // to last. The first match is returned, and null when no view of that type exists.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> calendarClass(Intent intent) {
        try {
            // The unchecked cast does not check that the class is an Activity. A missing class
            // becomes an AssertionError, so the test fails carrying the cause.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks next month's first day on a tour-program calendar the screen opened, once left and returned to. */
    private void pickDay(Intent calendar) {
        // The full pause, stop, restart, start and resume round runs before any check, so the
        // title and grid assertions test the screen as it is after the return.
        Activity cal = Robolectric.buildActivity(calendarClass(calendar), calendar).setup()
                .pause().stop().restart().start().resume().get();
        // The title must name next month with its year in US English.
        assertEquals(fmt(nextMonthDay(), "MMMM yyyy"), ((TextView) cal.findViewById(androidx.media.R.id.title)).getText().toString());
        GridView grid = cal.findViewById(R.id.gridview);
        // The grid position is the index of next month's first day, as yyyy-MM-dd, in
        // CalendarAdapter.dayString. indexOf gives -1 if the day is absent, and the getView call
        // then fails.
        int pos = CalendarAdapter.dayString.indexOf(fmt(nextMonthDay(), "yyyy-MM-dd"));
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        // Picking a day must close the calendar.
        assertTrue(cal.isFinishing());
    }

    private static Calendar inDays(int days) {
        // Moves today by days, back when the count is negative. add rolls month and year, so
        // inDays(-1) on the 1st gives the last day of the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    private static void pickDate(Activity a, int viewId, Calendar day) {
        a.findViewById(viewId).performClick();
        // The click only schedules the picker fragment; running the pending transactions makes it
        // findable by its tag at once.
        a.getFragmentManager().executePendingTransactions();
        DatePickerDialog dpd = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Calendar.MONTH is zero-based and is passed unchanged. The day is set on the picker and
        // then delivered with notifyOnDateListener before the picker is dismissed.
        dpd.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dpd.notifyOnDateListener();
        dpd.dismiss();
    }

    private static void layout(RecyclerView list) {
        // Zero specs mean MeasureSpec.UNSPECIFIED with size 0. The fixed 1000×1000 layout then
        // creates the rows that fit, which is enough for the first row the tests use.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    @Test
    public void repTpApprovedByManagerShowsAfterSync() {
        String date = repSubmitsTp();

        managerApprovals();
        // The total is "1" because the rep's single submitted day is the only pending entry.
        RequestedTPListAndApproval list = pendingTpOfFirstUser("1");
        ListView rows = list.findViewById(R.id.listViewTP);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(date, ((TextView) row.findViewById(R.id.tp_date)).getText().toString());
        // The row is built from the adapter rather than taken from the list on screen, so find
        // locates its checkbox wherever it sits in the row layout.
        find(row, CheckBox.class).performClick();
        list.findViewById(R.id.btnApprove).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 0);
        // The approval reaches the server: tp_entry for owner 101 now has status "1".
        assertEquals("1", server.query("SELECT status FROM tp_entry WHERE owner_id=101").get(0).get("status"));

        // The rep logs in again on a wiped phone, so the approved day can arrive only through the
        // sync.
        otherPhone();
        HomeActivity home = launch(HomeActivity.class, login("mr1", "pass1"));
        home.findViewById(R.id.rl_sync).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        String day = fmt(nextMonthDay(), "yyyy-MM-dd");
        // Locally the date is stored as yyyy-MM-dd, not as the dd/MM/yyyy shown on screen. Exactly
        // one row for that day with Status '1' ends the wait.
        waitFor(() -> count("SELECT _id FROM tbl_NextMonthTPDetails WHERE Status='1' AND Date='" + day + "'") == 1);
    }

    /** An approved date must not come back as pending when the TP tab reloads (tbl_MgrMRTPWorkflow). */
    @Test
    public void approvedDateLeavesThePendingList() {
        // The first and second days of next month are uploaded straight to the server as user 101,
        // bypassing the rep's screens.
        Calendar second = nextMonthDay();
        second.add(Calendar.DAY_OF_MONTH, 1);
        for (Calendar day : new Calendar[]{nextMonthDay(), second}) {
            assertEquals("Sucess", WebServices.uploadTP("10", fmt(day, "dd/MM/yyyy"), "101", "Detailing", "5", "[11]", "NA").getStatus());
        }
        managerApprovals();
        RequestedTPListAndApproval list = pendingTpOfFirstUser("2");
        ListView rows = list.findViewById(R.id.listViewTP);
        assertEquals(2, rows.getAdapter().getCount());
        find(rows.getAdapter().getView(0, null, rows), CheckBox.class).performClick();
        list.findViewById(R.id.btnApprove).performClick();
        // The approved row leaves the open list, so 2 rows become 1.
        waitFor(() -> rows.getAdapter().getCount() == 1);

        list.finish();
        // Closing the list and taking the approvals screen through stop and restart loads the TP
        // tab again, where the approved day must no longer count as pending.
        approvalsScreen.pause().stop().restart().start().resume();
        ListView again = pendingTpOfFirstUser("1").findViewById(R.id.listViewTP);
        assertEquals(1, again.getAdapter().getCount());
        // The remaining pending entry is the second day, so the approved first day did not come
        // back.
        assertEquals(fmt(second, "dd/MM/yyyy"), ((TextView) again.getAdapter().getView(0, null, again).findViewById(R.id.tp_date)).getText().toString());

        approvalsScreen.get().findViewById(R.id.exploreApproved).performClick();
        RecyclerView approved = launch(ApprovedTPListActivity.class, started()).findViewById(R.id.approvedListView);
        waitFor(() -> approved.getAdapter() != null);
        // The approved day appears once in the approved list.
        assertEquals(1, approved.getAdapter().getItemCount());
    }

    @Test
    public void managerTpSubmittedThenDeleted() {
        managerSynced();
        menu.findViewById(R.id.lv_tourprogram).performClick();
        // The manager's own TP screen also opens its calendar at once, and started() hands that
        // calendar to pickDay.
        ActivityController<ManagerTourProgramActivity> tp = Robolectric.buildActivity(ManagerTourProgramActivity.class, started()).setup();
        pickDay(started());
        tp.pause().resume();
        waitFor(() -> true);
        ManagerTourProgramActivity a = tp.get();
        a.findViewById(R.id.relativeLayout1).performClick();
        ListView areas = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dropDownList);
        ((CheckBox) areas.getAdapter().getView(0, null, areas).findViewById(R.id.checkDrop)).performClick();
        ((EditText) a.findViewById(R.id.et_details)).setText("Review meeting");
        a.findViewById(R.id.btn_submitmanager).performClick();
        clickDialog(DialogInterface.BUTTON_NEUTRAL);
        // The manager's entry is stored on the server under owner 201.
        waitFor(() -> server.query("SELECT id FROM tp_entry WHERE owner_id=201").size() == 1);

        a.findViewById(R.id.btn_viewprogrm).performClick();
        RecyclerView list = a.findViewById(R.id.list_record);
        layout(list);
        // The saved-program list is laid out so its first row exists, and that row's delete is
        // used.
        list.getChildAt(0).findViewById(R.id.rl_delete).performClick();
        // The delete is confirmed through the negative button. The wait for an empty tp_entry
        // shows the delete went through.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> server.query("SELECT id FROM tp_entry WHERE owner_id=201").isEmpty());
    }

    @Test
    public void repLeaveApprovedThenLastDayChanged() {
        launch(HomeActivity.class, login("mr1", "pass1")).findViewById(R.id.lv_report).performClick();
        launch(UtilityActivity.class, started()).findViewById(R.id.ll_leave_application).performClick();
        LeaveApplicationActivity form = launch(LeaveApplicationActivity.class, started());
        ((Spinner) form.findViewById(R.id.sp_area)).setSelection(1);
        // Index 1 on the spinner picks a leave type. The leave runs from tomorrow to the day
        // after, so the later edit to inDays(3) moves the last day one day on.
        pickDate(form, R.id.tv_from_date, inDays(1));
        pickDate(form, R.id.tv_to_date, inDays(2));
        ((EditText) form.findViewById(R.id.et_details)).setText("Family function & travel");
        form.findViewById(R.id.submit_button).performClick();
        waitFor(form::isFinishing);
        // The new request is stored with status "0", and the remark reaches the server unchanged,
        // ampersand included.
        assertEquals("0", server.query("SELECT status FROM leave_req WHERE user_id=101").get(0).get("status"));
        assertEquals("Family function & travel", server.query("SELECT remark FROM leave_req WHERE user_id=101").get(0).get("remark"));

        // The manager works from a wiped phone after syncing, so he sees the request only through
        // the server.
        Approval_Fragmeent_Activity approvals = managerApprovals();
        approvals.findViewById(R.id.explorePending).performClick();
        LeaveForApprovalActivity pending = launch(LeaveForApprovalActivity.class, started());
        RecyclerView rows = pending.findViewById(R.id.listViewww);
        layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        find(rows.getChildAt(0), CheckBox.class).performClick();
        pending.findViewById(R.id.btnApprove).performClick();
        waitFor(pending::isFinishing);
        // Approval sets the server status to "1" and closes the pending screen.
        assertEquals("1", server.query("SELECT status FROM leave_req WHERE user_id=101").get(0).get("status"));

        approvals.findViewById(R.id.approvedLeaveView).performClick();
        Intent approvedList = null;
        // Every intent this click started is drained, and only the last one is kept for the launch
        // below.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) approvedList = i;
        ApprovedLeavesListActivity approved = launch(ApprovedLeavesListActivity.class, approvedList);
        RecyclerView list = approved.findViewById(R.id.approvedListView);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The approved row shows the from and to dates, both in dd/MM/yyyy, joined by " to ".
        assertEquals(fmt(inDays(1), "dd/MM/yyyy") + " to " + fmt(inDays(2), "dd/MM/yyyy"),
                ((TextView) list.getChildAt(0).findViewById(R.id.AL_dates)).getText().toString());

        list.getChildAt(0).findViewById(R.id.editApprovedLeave).performClick();
        CalendarForEditLeave edit = launch(CalendarForEditLeave.class, started());
        GridView grid = edit.findViewById(R.id.gridview);
        // In the edit calendar, inDays(3) is located through CalendarAdapter.dayString as in
        // pickDay, and clicking it sets the new last day.
        int pos = CalendarAdapter.dayString.indexOf(fmt(inDays(3), "yyyy-MM-dd"));
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        waitFor(edit::isFinishing);
        // Only to_date is checked, and the server stores the new last day in dd/MM/yyyy.
        assertEquals(fmt(inDays(3), "dd/MM/yyyy"), server.query("SELECT to_date FROM leave_req WHERE user_id=101").get(0).get("to_date"));
    }

    @Test
    public void repDoctorLocationApprovedIntoDoctor() {
        // Seeds a location-change request for doctor 1 directly on the server, with new
        // coordinates and an address line.
        assertEquals("Sucess", WebServices.updateDoctorLocation("10", "101|0", "1", "19.2001", "72.8502",
                "New clinic, Andheri", "", "", "NA", "", "", "NA").getStatus());

        Approval_Fragmeent_Activity approvals = managerApprovals();
        // The synced request must be in the local tbl_locationApproved before its tab can list it.
        waitFor(() -> count("SELECT id FROM tbl_locationApproved") == 1);
        ((ViewPager) approvals.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page index 2 is the third tab. Its RecyclerView exists only after that page's view is
        // created, hence the wait.
        waitFor(() -> approvals.findViewById(R.id.rc_apporaval) != null);
        RecyclerView rows = approvals.findViewById(R.id.rc_apporaval);
        layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).findViewById(R.id.iv_location_approved).performClick();
        // The confirm button sits in a plain Dialog, so it is reached through ShadowDialog rather
        // than ShadowAlertDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // Approval writes the request's coordinates and address into the doctor row, where they
        // are read back as strings.
        Map<String, Object> doctor = server.query("SELECT lat1, lng1, address FROM doctor WHERE id=1").get(0);
        assertEquals("19.2001", doctor.get("lat1"));
        assertEquals("72.8502", doctor.get("lng1"));
        assertEquals("New clinic, Andheri", doctor.get("address"));
    }

    @Test
    public void managerTpReportSplitsApprovedAndPending() {
        Calendar second = nextMonthDay();
        second.add(Calendar.DAY_OF_MONTH, 1);
        // Both days are uploaded for user 101, and only the second is then approved by 201 through
        // uploadTPToApprove, which takes bracketed lists of dates and users.
        for (Calendar day : new Calendar[]{nextMonthDay(), second}) {
            assertEquals("Sucess", WebServices.uploadTP("10", fmt(day, "dd/MM/yyyy"), "101", "Detailing", "5", "[11]", "NA").getStatus());
        }
        assertEquals("Sucess", WebServicesManager.uploadTPToApprove("201", "[" + fmt(second, "dd/MM/yyyy") + "]", "[101]").getStatus());

        managerSynced();
        menu.findViewById(R.id.lv_reports).performClick();
        launch(ManagerReportActivity.class, started()).findViewById(R.id.tp_report).performClick();
        ManagerTpReport report = launch(ManagerTpReport.class, started());
        RecyclerView list = report.findViewById(R.id.listofapproval);
        waitFor(() -> list.getAdapter() != null);
        // The report lists both days and counts one approved and one not approved.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Approved : 1", ((TextView) report.findViewById(R.id.aTextView)).getText().toString());
        assertEquals("Not Approved : 1", ((TextView) report.findViewById(R.id.naTextView)).getText().toString());
    }

    @Test
    public void repTpReportSplitsApprovedAndPending() {
        // Unlike the other seeds, these are today and yesterday, and only today is approved.
        for (Calendar day : new Calendar[]{inDays(0), inDays(-1)}) {
            assertEquals("Sucess", WebServices.uploadTP("10", fmt(day, "dd/MM/yyyy"), "101", "Detailing", "5", "[11]", "NA").getStatus());
        }
        assertEquals("Sucess", WebServicesManager.uploadTPToApprove("201", "[" + fmt(inDays(0), "dd/MM/yyyy") + "]", "[101]").getStatus());

        launch(HomeActivity.class, login("mr1", "pass1")).findViewById(R.id.ll_reports).performClick();
        RecyclerView tiles = launch(ReportActivityNew.class, started()).findViewById(R.id.recycleView);
        waitFor(() -> tiles.getAdapter() != null);
        layout(tiles);
        // The report tiles exist only after layout, and the TP report entry is in the first tile.
        tiles.getChildAt(0).findViewById(R.id.rlTpReports).performClick();
        TpReportsActivityNew report = launch(TpReportsActivityNew.class, started());
        TextView approved = report.findViewById(R.id.txtApprove);
        // The approved label fills in after loading, so it is polled before the other label and
        // the list are read.
        waitFor(() -> "Approved: 1".equals(approved.getText().toString()));
        assertEquals("Not Approved: 1", ((TextView) report.findViewById(R.id.txtNotApprove)).getText().toString());
        RecyclerView list = report.findViewById(R.id.listofapproval);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void managerMovesPendingTpToAnotherArea() {
        String date = fmt(nextMonthDay(), "dd/MM/yyyy");
        assertEquals("Sucess", WebServices.uploadTP("10", date, "101", "Detailing", "5", "[11]", "NA").getStatus());
        managerApprovals();
        RequestedTPListAndApproval list = pendingTpOfFirstUser("1");
        // In edit mode, the row's editTxtView opens AllArea to choose another area.
        list.findViewById(R.id.btnEdit).performClick();
        ListView rows = list.findViewById(R.id.listViewTP);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.editTxtView).performClick();
        AllArea areas = launch(AllArea.class, started());
        ListView all = areas.findViewById(R.id.lvAllArea);
        waitFor(() -> all.getAdapter() != null);
        int bandra = -1;
        // Scans every row for one whose first TextView reads "Bandra". A later match overwrites an
        // earlier one, and bandra stays -1 if nothing matches, which makes getView fail.
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            View item = all.getAdapter().getView(i, null, all);
            if (find(item, TextView.class).getText().toString().equals("Bandra")) bandra = i;
        }
        all.performItemClick(all.getAdapter().getView(bandra, null, all), bandra, bandra);
        // The move is done when the pending entry's area_id on the server becomes "12".
        waitFor(() -> "12".equals(server.query("SELECT area_id FROM tp_entry WHERE owner_id=101").get(0).get("area_id")));
    }

    @Test
    public void repDeletesSubmittedTp() {
        // repTp keeps the TP screen that repSubmitsTp left open, so the delete runs on that same
        // screen.
        repSubmitsTp();
        assertEquals(1, server.query("SELECT id FROM tp_entry WHERE owner_id=101").size());
        repTp.findViewById(R.id.btn_viewdcr).performClick();
        RecyclerView list = repTp.findViewById(R.id.lvDoctorStatus);
        layout(list);
        list.getChildAt(0).findViewById(R.id.rl_delete).performClick();
        // As on the manager's screen, the delete is confirmed through the negative button.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.query("SELECT id FROM tp_entry WHERE owner_id=101").isEmpty());
    }

    @Test
    public void leaveFormAsksForTypeAndDatesFirst() {
        // The screen the login opens is ignored, and the form is launched directly with type "mr".
        login("mr1", "pass1");
        Intent intent = new Intent(app, LeaveApplicationActivity.class).putExtra("type", "mr");
        LeaveApplicationActivity form = launch(LeaveApplicationActivity.class, intent);
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select the leave type", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.sp_area)).setSelection(2);
        // Index 2 sets a leave type, so the next refusal is about the missing from date.
        form.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select From date", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the server.
        assertTrue(server.query("SELECT id FROM leave_req").isEmpty());

        // the user leaves while the request runs: no failure dialog comes up over the closed screen
        pickDate(form, R.id.tv_from_date, inDays(1));
        pickDate(form, R.id.tv_to_date, inDays(2));
        ((EditText) form.findViewById(R.id.et_details)).setText("Travel");
        // The backend property changes only after the validation steps, so the refusals above ran
        // against the earlier setting.
        System.setProperty(sfa.marg.utility.FCHttpUtil.BACKEND_PROPERTY, "http://127.0.0.1:9");
        form.findViewById(R.id.submit_button).performClick();
        leaveWhileLoading(form);
    }
}
