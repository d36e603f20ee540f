/*
 * Drives the rep and manager screens under Robolectric against the local backend to check the
 * location-tracking alarm and its job, re-arming on boot, push notifications, star ratings and
 * support tickets. Results are read back from the backend's tables with server.query, or from
 * Robolectric's shadows of the alarm, job, notification and toast services. Each screen test signs
 * in through login(), which waits with next() for the home activity the sign-in starts; open()
 * then moves from screen to screen by clicking a view and launching whatever activity of the asked
 * type it started. Background sends are awaited with waitFor, which idles the main looper between
 * polls.
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import sfa.manager.activitymanager.com.manager.activity.EditTMSActivity;
import sfa.manager.activitymanager.com.manager.activity.TMSListMrActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerReportActivity;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.manager.activitymanager.com.manager.activityManager.TMSListManagerActivity;
import sfa.manager.activitymanager.com.manager.token.TokenSubmitActivity;
import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.PushNotificationShowActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.TrackLocationActivity;
import sfa.marg.com.margnewsfa.UtilityActivity;
import sfa.marg.notification.MyFirebaseMessagingService;
import sfa.marg.receivers.AlarmReceiver;
import sfa.marg.receivers.BootReceiver;
import sfa.marg.services.LocationService;

/** Location tracking, push notifications, rating and support tickets, rep and manager. */
public class BackgroundJobsTest extends AppTestBase {

    /**
     * 58 characters, enough to pass the ticket form's 40-character minimum that the rep test
     * checks with a shorter text.
     */
    private static final String PROBLEM = "The daily sync stops halfway on a slow network connection.";

    @Before
    public void deviceId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e0f3a7c91b2d468");
    }

    /**
     * Types the user name and the password pass1, which both mr1 and mgr1 use here, clicks
     * sign-in, and launches the started intent of home's type through launch(), so the returned
     * activity has been created, started and resumed.
     */
    private <T extends Activity> T login(String user, Class<T> home) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1");
        // The home intent is not looked for straight after the click; next() polls for it, so it
        // may appear only after the sign-in request has run.
        login.findViewById(R.id.btn_signin).performClick();
        return launch(home, next(home));
    }

    /** The next started activity of the given type (others started meanwhile are skipped). */
    private Intent next(Class<?> type) {
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the match back out.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains every started intent on each poll: intents without a component or of another
            // type are consumed and lost, and if several of the type are queued the last one wins
            // because each match overwrites found[0].
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            // False makes waitFor idle the looper, sleep 50 ms and poll again, failing after 20 s
            // with the screen state.
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Fails through waitFor's timeout if the click starts no activity of the given type.
     */
    private <T extends Activity> T open(Activity from, int view, Class<T> type) {
        from.findViewById(view).performClick();
        return launch(type, next(type));
    }

    /**
     * Reads the next alarm scheduled on the app instance's AlarmManager, requires a repeat
     * interval of 300000 ms (five minutes), and returns the intent its PendingIntent carries.
     */
    private static Intent alarmIntent() {
        AlarmManager am = (AlarmManager) MargApp.getInstance().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(300000L, alarm.getIntervalMs());
        return shadowOf(alarm.operation).getSavedIntent();
    }

    @Test
    public void homeArmsTheAlarmWhoseRunStoresThePosition() throws Exception {
        // GPS is enabled and a fix at 19.07, 72.87 is fed before login, so a position already
        // exists when the tracking code asks for one.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.07);
        here.setLongitude(72.87);
        shadowOf(lm).simulateLocation(here);
        login("mr1", HomeActivity.class);

        Intent alarm = alarmIntent();
        assertEquals("LocationTrackAction", alarm.getAction());
        assertEquals("mr", alarm.getStringExtra("user_type"));
        // A sticky battery broadcast of level 45 on scale 100; the stored ping is then expected to
        // hold "45" as its battery value.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The receiver is called directly with the alarm's own intent, standing for AlarmManager
        // firing it.
        new AlarmReceiver().onReceive(app, alarm);

        // the receiver enqueued LocationService as job 0; run its work as the job scheduler would
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The receiver only enqueues work, so the test checks that job id 0 names LocationService
        // before running that work itself.
        assertEquals(LocationService.class.getName(), js.getPendingJob(0).getService().getClassName());
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        // onHandleWork is not public, so it is reached by reflection with setAccessible and runs
        // synchronously on the test thread with the same "mr" user type the alarm carried.
        Method work = LocationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent(app, LocationService.class).putExtra("user_type", "mr"));

        // user_id 101 is the backend's id for mr1, as the rating test also shows; every column
        // comes back as a string, hence "19.07", "45" and "1".
        List<Map<String, Object>> pings = server.query(
                "SELECT lat, lng, battery, gps_status FROM gps_ping WHERE user_id=101 AND source='mobile'");
        assertEquals(1, pings.size());
        assertEquals("19.07", pings.get(0).get("lat"));
        assertEquals("72.87", pings.get(0).get("lng"));
        assertEquals("45", pings.get(0).get("battery"));
        assertEquals("1", pings.get(0).get("gps_status"));
    }

    /** The screen's own alarm ("LogOutAction", no user type) stands apart and leaves the home's tracking alarm as it is. */
    @Test
    public void trackLocationScreenLeavesTheHomeAlarmAlone() {
        HomeActivity home = login("mr1", HomeActivity.class);
        UtilityActivity utility = open(home, R.id.lv_report, UtilityActivity.class);
        open(utility, R.id.ll_track_location, TrackLocationActivity.class).findViewById(R.id.start).performClick();
        // Collects every scheduled alarm keyed by action; if two alarms share an action, the later
        // one's user_type replaces the earlier.
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Map<String, String> byAction = new java.util.HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            byAction.put(i.getAction(), i.getStringExtra("user_type"));
        }
        // The home's tracking alarm still carries "mr" after Start was pressed, so the track
        // screen's own alarm did not replace it.
        assertEquals("mr", byAction.get("LocationTrackAction"));
        assertTrue(byAction.containsKey("LogOutAction"));
    }

    @Test
    public void bootReArmsTrackingOnlyForALoggedInUser() {
        // With nothing saved under "logout", boot schedules no alarm at all.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(am).getNextScheduledAlarm());

        // Saving "2" under "logout" makes the next boot arm tracking, and the re-armed alarm
        // carries user_type "manager".
        MargApp.getInstance().savePreferencesLogout("logout", "2");
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent alarm = alarmIntent();
        assertEquals("LocationTrackAction", alarm.getAction());
        assertEquals("manager", alarm.getStringExtra("user_type"));
    }

    /**
     * Starts the messaging service with a data-message intent holding title and body, then returns
     * the last notification the app has posted, or null when none exists; after an earlier push it
     * would return that older one if the new message were dropped.
     */
    private static Notification push(String title, String body) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", title).putExtra("body", body);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) MargApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void dataMessageIsShownOnlyToALoggedInUser() {
        // No row is in tbl_userdetails yet, so the message is dropped and nothing is posted.
        assertNull(push("Meeting", "Dropped while logged out"));

        ContentValues cv = new ContentValues();
        cv.put("username", "mr1");
        cv.put("password", "pass1");
        // The row is written straight into the local database, skipping the login screen; its
        // presence is what lets the next message through.
        MargApp.getInstance().getDataBase().insert("tbl_userdetails", cv);
        Notification shown = push("Meeting", "Review at 10 am in the HQ");
        assertEquals("Meeting", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Review at 10 am in the HQ", shown.extras.getString(Notification.EXTRA_TEXT));

        // a tap opens PushNotificationShowActivity with the message
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        launch(PushNotificationShowActivity.class, tap);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Review at 10 am in the HQ",
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());

        // a second notification opens its own message, the first one still its own
        push("Leave", "Approved for Friday");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both pushes stay posted, and each one's PendingIntent keeps its own "Message" extra
        // equal to its body, so the second push did not overwrite the first's.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            assertEquals(n.extras.getString(Notification.EXTRA_TEXT),
                    shadowOf(n.contentIntent).getSavedIntent().getStringExtra("Message"));
        }
    }

    @Test
    public void starRatingIsStoredOnTheBackend() {
        HomeActivity home = login("mr1", HomeActivity.class);
        home.findViewById(R.id.img_star).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        // The send runs in the background, so the test polls the backend table until a row
        // appears.
        waitFor(() -> !server.query("SELECT * FROM rating").isEmpty());
        // The user, company, mobile and email values come from the backend's record for mr1.
        Map<String, Object> row = server.query("SELECT user_id, rating, company_id, mobile, email FROM rating").get(0);
        assertEquals("4", row.get("rating"));
        assertEquals("101", row.get("user_id"));
        assertEquals("10", row.get("company_id"));
        assertEquals("9800000101", row.get("mobile"));
        assertEquals("ravi@sunrise.example", row.get("email"));
    }

    @Test
    public void lowRatingNeedsARemarkBeforeItIsSent() {
        HomeActivity home = login("mr1", HomeActivity.class);
        home.findViewById(R.id.img_star).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
        ((EditText) dialog.findViewById(R.id.editTextRemarks)).setText("Too slow");
        // "Too slow" is 8 characters, under the 25-character minimum the toast names, so the form
        // refuses it and nothing is sent.
        dialog.findViewById(R.id.buttonSubmit).performClick();
        assertEquals("Remark must be at least 25 character long", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.editTextRemarks)).setText("The sync takes several minutes every day.");
        dialog.findViewById(R.id.buttonSubmit).performClick();
        waitFor(() -> !server.query("SELECT * FROM rating WHERE rating='2'").isEmpty());
        assertEquals("The sync takes several minutes every day.",
                server.query("SELECT remark FROM rating").get(0).get("remark"));
    }

    /** Picks the problem type and place, types the description and submits the form. */
    private static void submitTicket(TokenSubmitActivity form, int type, int on, String text) {
        ((Spinner) form.findViewById(R.id.sp_SelectProblemType)).setSelection(type);
        ((Spinner) form.findViewById(R.id.sp_SelectProblemName)).setSelection(on);
        // Spinner selection listeners are called through the main looper, so it is idled before
        // the description and submit use the chosen values.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.etDescription)).setText(text);
        // The dialog shown before the click is kept so that the wait ends only when a newer dialog
        // appears, which is then read as the result dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Success", ((TextView) done.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // Confirming the "Success" dialog must finish the form.
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(form.isFinishing());
    }

    /** Waits for the list to fill and taps row i, which opens EditTMSActivity. */
    private EditTMSActivity openRow(Activity list, int i) {
        RecyclerView rv = list.findViewById(R.id.rv_tms_list);
        waitFor(() -> {
            // Robolectric lays out nothing by itself, so each poll measures and lays the list out
            // at 480 by 1600 px to turn adapter rows into child views; the wait ends once row i
            // exists.
            rv.measure(0, 0);
            rv.layout(0, 0, 480, 1600);
            return rv.getAdapter() != null && rv.getChildCount() > i;
        });
        // The click goes to the row's ll_tms_list_item view, which holds the row's listener.
        rv.getChildAt(i).findViewById(R.id.ll_tms_list_item).performClick();
        return launch(EditTMSActivity.class, next(EditTMSActivity.class));
    }

    @Test
    public void repSubmitsListsAndEditsATicket() {
        HomeActivity home = login("mr1", HomeActivity.class);
        // no ticket yet: the list stops loading and says so
        UtilityActivity utility = open(home, R.id.lv_report, UtilityActivity.class);
        TMSListMrActivity empty = open(utility, R.id.ll_tms_list, TMSListMrActivity.class);
        // The progress bar going GONE marks the end of loading; with no ticket stored the list
        // shows a toast instead of rows.
        waitFor(() -> empty.findViewById(R.id.pb_tms).getVisibility() == View.GONE);
        assertEquals("No tickets available", ShadowToast.getTextOfLatestToast());

        // the token icon is hidden by the code; its listener still opens the form
        TokenSubmitActivity form = open(home, R.id.ivToken, TokenSubmitActivity.class);
        ((Spinner) form.findViewById(R.id.sp_SelectProblemType)).setSelection(3);
        ((Spinner) form.findViewById(R.id.sp_SelectProblemName)).setSelection(2);
        ((EditText) form.findViewById(R.id.etDescription)).setText("Sync stops.");
        form.findViewById(R.id.btn_submit).performClick();
        // An 11-character description is refused with this toast before anything is sent.
        assertEquals("min 40 characters required", ShadowToast.getTextOfLatestToast());
        submitTicket(form, 3, 2, PROBLEM);
        List<Map<String, Object>> t = server.query("SELECT problem_type, problem_on, description FROM ticket WHERE user_id=101");
        assertEquals(1, t.size());
        // The stored values are the spinner positions minus one: type position 3 gives "2" and
        // place position 2 gives "1"; the edit below picks 1 and 1 and stores "0" and "0".
        assertEquals("2", t.get(0).get("problem_type"));
        assertEquals("1", t.get(0).get("problem_on"));

        TMSListMrActivity list = open(utility, R.id.ll_tms_list, TMSListMrActivity.class);
        EditTMSActivity shown = openRow(list, 0);
        // problem_type "2" is shown as "Bugs" on the detail screen.
        assertEquals("Bugs", ((EditText) shown.findViewById(R.id.edt_problem_type)).getText().toString());
        assertEquals(PROBLEM, ((EditText) shown.findViewById(R.id.edt_prob_desc)).getText().toString());

        TokenSubmitActivity edit = open(shown, R.id.fab_edt_ticket, TokenSubmitActivity.class);
        assertEquals(PROBLEM, ((EditText) edit.findViewById(R.id.etDescription)).getText().toString());
        submitTicket(edit, 1, 1, PROBLEM + " Also on Wi-Fi.");
        t = server.query("SELECT problem_type, problem_on, description FROM ticket WHERE user_id=101");
        // Still one row for the user: editing updates the existing ticket rather than adding a new
        // one.
        assertEquals(1, t.size());
        assertEquals("0", t.get(0).get("problem_type"));
        assertEquals("0", t.get(0).get("problem_on"));
        assertEquals(PROBLEM + " Also on Wi-Fi.", t.get(0).get("description"));
    }

    @Test
    public void managerListsTeamTicketsAndEditsOnlyHisOwn() {
        // Seeds a rep ticket for user 101 with u_type 1 straight into the backend, so the
        // manager's list holds a team ticket besides his own.
        server.update("INSERT INTO ticket(token_no,user_id,u_type,company_id,problem_type,problem_on,description)"
                + " VALUES(1001,101,1,10,3,1,'" + PROBLEM + "')");
        Manager_Menu menu = login("mgr1", Manager_Menu.class);
        submitTicket(open(menu, R.id.ivToken, TokenSubmitActivity.class), 1, 1, PROBLEM + " Manager.");
        // The manager's own ticket is stored under user 201 with u_type 2.
        assertEquals(1, server.query("SELECT * FROM ticket WHERE user_id=201 AND u_type=2").size());

        // the reports hub opens after a multi-sync; its ticket tile is hidden by the code but wired
        MargApp.getInstance().savePreferences("last_date_time_multi_sync", "01/01/2026 10:00");
        ManagerReportActivity hub = open(menu, R.id.lv_reports, ManagerReportActivity.class);
        TMSListManagerActivity list = open(hub, R.id.ll_tms_link, TMSListManagerActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_tms_list);
        // Row 1 is the rep's ticket and row 0 the manager's; the list holds both.
        EditTMSActivity mrs = openRow(list, 1);
        assertEquals(2, rv.getAdapter().getItemCount());
        mrs.findViewById(R.id.fab_edt_ticket).performClick();
        // Editing a ticket that is not the manager's own is refused with this toast.
        assertEquals("Cannot edit details", ShadowToast.getTextOfLatestToast());

        EditTMSActivity own = openRow(list, 0);
        submitTicket(open(own, R.id.fab_edt_ticket, TokenSubmitActivity.class), 4, 2, PROBLEM + " Edited.");
        assertEquals(PROBLEM + " Edited.",
                server.query("SELECT description FROM ticket WHERE user_id=201").get(0).get("description"));
    }
}
