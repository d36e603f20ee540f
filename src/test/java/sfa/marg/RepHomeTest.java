/*
 * Drives the rep's path end to end under Robolectric: sign-in, the home screen, sync and logout.
 * Each test signs in through LoginActivity's fields and button, then waits for the intent the app
 * starts next. It checks the result on both sides: the app's local tables through column, and the
 * backend's rows through server. Tests share the backend database and edit it with server.update
 * before acting, to set up live tracking, another bound device, a newer app version or new
 * doctors. deviceId runs before every test so the login has a device id to bind, and home() chains
 * signIn with the launch of the HomeActivity it starts.
 */
package sfa.marg;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;

/** The rep's login, home screen, sync and logout. */
public class RepHomeTest extends AppTestBase {

    /** A device has an ANDROID_ID (the login binds to it); Robolectric's is unset. */
    @Before
    public void deviceId() {
        // Runs before every test. The refused-login test later binds the backend user to a
        // different id, so the login depends on this value to match or mismatch.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Types the user's name and password on LoginActivity (as SplashActivity opens it) and signs in. */
    private LoginActivity signIn(String user, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // text is typed into them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click only starts the sign-in; its outcome (a started activity, a dialog or a toast)
        // comes later, so every caller waits for one of these.
        login.findViewById(R.id.btn_signin).performClick();
        return login;
    }

    /** Signs mr1 in and opens the HomeActivity the login started. */
    private HomeActivity home() {
        signIn("mr1", "pass1");
        // A one-element array lets the lambda keep the intent it polls for, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // nextStarted hands out each started intent once, so the loop keeps asking until the login
        // has started something.
        waitFor(() -> (next[0] = nextStarted()) != null);
        // Fails here if the login went elsewhere, for instance to the manager menu.
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // Launching with the login's own intent carries whatever extras the login put on it.
        return launch(HomeActivity.class, next[0]);
    }

    /**
     * Joins the first column of every row with commas and returns "" when there are no rows; rows
     * "1" and "2" give "1,2".
     */
    private static String column(String sql) {
        StringBuilder out = new StringBuilder();
        Cursor c = MargApp.getInstance().getDataBase().getAll(sql);
        while (c.moveToNext()) out.append(out.length() == 0 ? "" : ",").append(c.getString(0));
        // Closed here so no cursor stays open into later queries.
        c.close();
        return out.toString();
    }

    /**
     * Clicks confirm on the newest dialog, which must be a SweetAlertDialog or the cast fails.
     */
    private static void confirmSweet() {
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /**
     * Checks what one successful rep login writes locally and on the backend.
     */
    @Test
    public void loginFillsTablesAndOpensHome() {
        // gps_live='1' turns on live tracking for user 101, which is what makes the login record
        // attendance, checked at the end.
        server.update("UPDATE users SET gps_live='1' WHERE id=101");
        home();
        // DoctorID is read back as text; the CAST orders it numerically, so "10" would follow "7"
        // rather than "1".
        assertEquals("1,2,3,4,7", column("SELECT DoctorID FROM tbl_DoctorList ORDER BY CAST(DoctorID AS INTEGER)"));
        assertEquals("101", column("SELECT UserID FROM tbl_UserDtl"));
        assertFalse(column("SELECT ProductID FROM tbl_GiftIssue").isEmpty());
        assertFalse(column("SELECT productId FROM tbl_ProductScheme").isEmpty());
        assertEquals("Welcome", column("SELECT heading FROM tbl_Admin_Message"));
        // The logout preference reads "0" while a session is held; the failed-logout test expects
        // the same value afterwards.
        assertEquals("0", MargApp.getInstance().getPreferencesLogout("logout", ""));
        // the device is bound to the user on the backend
        assertTrue(server.query("SELECT mobile_track_id FROM users WHERE id=101").get(0).get("mobile_track_id")
                .toString().endsWith("101"));
        // with live tracking the sign-in is recorded
        assertEquals("0", server.query("SELECT status FROM attendance WHERE user_id=101").get(0).get("status"));
    }

    /**
     * A manager account takes a different route than a rep.
     */
    @Test
    public void managerLoginOpensManagerMenu() {
        signIn("mgr1", "pass1");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(Manager_Menu.class.getName(), next[0].getComponent().getClassName());
        // The manager's details land in tbl_userdetail_manager, not in the rep's tbl_UserDtl.
        assertEquals("201", column("SELECT UserID FROM tbl_userdetail_manager"));
    }

    /**
     * Three refusals in a row: wrong password, another bound device, and GPS off under live
     * tracking. After each one, no activity may have started.
     */
    @Test
    public void wrongPasswordOtherDeviceAndGpsOffAreRefused() {
        signIn("mr1", "wrong");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("User not matched. Please contact to Admin.", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(nextStarted());

        // Cleared so the wait below sees the second refusal's dialog, not the first one still
        // recorded.
        ShadowAlertDialog.reset();
        // Binding the user to another device id produces the same message as a wrong password.
        server.update("UPDATE users SET mobile_track_id='otherphone101' WHERE id=101");
        signIn("mr1", "pass1");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("User not matched. Please contact to Admin.", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(nextStarted());

        // live tracking needs GPS on
        server.update("UPDATE users SET mobile_track_id='0', gps_live='1' WHERE id=101");
        // Turns the GPS provider off through Robolectric's location shadow. With gps_live now '1',
        // the login stops with a toast instead of a dialog.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        signIn("mr1", "pass1");
        waitFor(() -> "Please turn on GPS".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }

    private static String message(AlertDialog dialog) {
        // Reads the platform's standard message view of an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void homeTilesAdminMessageVersionCheckAndLastSync() {
        HomeActivity home = home();
        // The admin message dialog is picked out by its heading view, since other dialogs can be
        // shown around it.
        Dialog admin = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tv_heading) != null).findFirst().orElse(null);
        assertEquals("Welcome", ((TextView) admin.findViewById(R.id.tv_heading)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tvLastSync)).getText().toString().startsWith("Last Sync: "));

        // ids and screens run in parallel: tile i must start screen i, and the match is on "."
        // plus the simple class name.
        int[] ids = {R.id.lv_doctordcr, R.id.lv_chemistdcr, R.id.lv_stockistdcr, R.id.lv_extra, R.id.lv_expense,
                R.id.lv_report, R.id.lv_gift, R.id.lv_tourprogram, R.id.ll_edetailing, R.id.ll_reports};
        String[] screens = {"DoctorDCRActivity", "ChemistDCRActivity", "StockistDCRActivity", "ExtraActivity",
                "ExpenseActivity", "UtilityActivity", "Gift_Sample_Issue_Report", "TourProgramActivity",
                "EDetailingActivity", "ReportActivityNew"};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            // The screen name is the assertion message, so a failure names the tile.
            assertTrue(screens[i], nextStarted().getComponent().getClassName().endsWith("." + screens[i]));
        }

        // shown once: a second home screen shows no admin message; an outdated app must update
        int shown = ShadowDialog.getShownDialogs().size();
        // Raising the backend's minimum and latest versions makes the next HomeActivity demand an
        // update.
        server.update("UPDATE app_version SET minimum=200, latest=200");
        launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please update the app from playstore", message(ShadowAlertDialog.getLatestAlertDialog()));
        // Only dialogs shown after the count taken above are checked, so the first home screen's
        // admin message does not count against the "shown once" rule.
        assertTrue(ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size()).stream()
                .noneMatch(d -> d.findViewById(R.id.tv_heading) != null));
    }

    @Test
    public void syncButtonPicksUpBackendChanges() {
        HomeActivity home = home();
        // A doctor owned by user 101 is added after login, so it is absent locally until a sync
        // fetches it.
        server.update("INSERT INTO doctor(id,area_id,owner_id,name) VALUES(900,11,101,'Dr New Joiner')");
        // Reset so getLatestAlertDialog returns the sync confirmation below.
        ShadowAlertDialog.reset();
        home.findViewById(R.id.rl_sync).performClick();
        // The positive button confirms the sync.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Sync Successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Dr New Joiner", column("SELECT DName FROM tbl_DoctorList WHERE DoctorID='900'"));
    }

    @Test
    public void dailyAutoSyncRunsOnTheFirstVisitOfADay() {
        home();
        server.update("INSERT INTO doctor(id,area_id,owner_id,name) VALUES(901,12,101,'Dr Next Day')");
        ContentValues cv = new ContentValues();
        // Backdating the last sync date (dd/MM/yyyy) makes the next HomeActivity treat the visit
        // as a new day's first and sync by itself.
        cv.put("lastSyncDate", "01/01/2000");
        MargApp.getInstance().getDataBase().update("tbl_AppSyncTime", cv, "1", "1", "", true);
        launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        waitFor(() -> "Sync Successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Dr Next Day", column("SELECT DName FROM tbl_DoctorList WHERE DoctorID='901'"));
    }

    @Test
    public void logoutWithoutServerKeepsOfflineDcrAndSession() {
        // With the backend stopped, the logout cannot upload. The pending doctor DCR keeps _status
        // "0", and the session preference stays "0".
        HomeActivity home = home();
        storeOfflineDoctorDcr();
        server.stop();
        home.findViewById(R.id.rl_logout).performClick();
        confirmSweet();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Failed".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        assertNull(nextStarted());
        assertEquals("0", column("SELECT _status FROM tbl_submitDoctorDCR"));
        assertEquals("0", MargApp.getInstance().getPreferencesLogout("logout", ""));
        // This test stopped the backend, so server is given a fresh running one.
        server = BackendServer.start(0);
    }

    private ContentValues storeOfflineDoctorDcr() {
        // Today's date in dd/MM/yyyy makes the row a DCR for today.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        ContentValues dcr = new ContentValues();
        dcr.put("_CompanyID", "10");
        dcr.put("_MrID", "101");
        dcr.put("_DCRDate", today);
        dcr.put("_DoctorID", "2");
        dcr.put("_vFromAreaID", "11");
        dcr.put("_vToAreaID", "11");
        dcr.put("_IsDivrt", "0");
        dcr.put("_systemDT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        dcr.put("_Address", "5 Link Road|19.1307|");
        dcr.put("_POBCod", "500");
        dcr.put("_POBCredit", "15");
        dcr.put("dcrtype", "1");
        // "0" marks the row as not yet sent; the failed logout must leave it at "0".
        dcr.put("_status", "0");
        MargApp.getInstance().getDataBase().insert("tbl_submitDoctorDCR", dcr);
        // The values are returned so a caller can reuse the same _DCRDate and _systemDT.
        return dcr;
    }

    @Test
    public void logoutUploadsOfflineDcrThenLoginWorksAgain() {
        HomeActivity home = home();
        ContentValues dcr = storeOfflineDoctorDcr();
        String today = dcr.getAsString("_DCRDate");
        ContentValues chemist = new ContentValues();
        // The chemist visit shares the doctor row's date and system time; each pair is a column
        // and its value.
        for (String[] kv : new String[][]{{"_CompanyID", "10"}, {"_MrID", "101"}, {"_DCRDate", today}, {"_CheStoID", "21"},
                {"_FromAreaID", "11"}, {"_ToAreaID", "11"}, {"_IsCheStok", "1"}, {"_SystemDate", dcr.getAsString("_systemDT")},
                {"_Address", "3 Market Lane|19.12|"}, {"_POBCod", "300"}, {"_POBCredit", "7"}, {"_status", "0"}}) {
            chemist.put(kv[0], kv[1]);
        }
        MargApp.getInstance().getDataBase().insert("tbl_chemistDcrLocalSync", chemist);
        // A push token is set so the test can check that logout clears it.
        server.update("UPDATE users SET device_id='pushtoken' WHERE id=101");

        home.findViewById(R.id.rl_logout).performClick();
        confirmSweet();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The GROUP_CONCAT, ordered by id, gives customer:cod|credit per uploaded visit.
        // "21:300|7,2:500|15" means the chemist visit was stored before the doctor's.
        assertEquals("21:300|7,2:500|15", server.query("SELECT GROUP_CONCAT(customer_id||':'||cod||'|'||credit_days ORDER BY id) c"
                + " FROM dcr_visit WHERE user_id=101").get(0).get("c"));
        assertEquals("", server.query("SELECT device_id FROM users WHERE id=101").get(0).get("device_id"));
        // A completed logout empties the local doctor list.
        assertEquals("", column("SELECT DoctorID FROM tbl_DoctorList"));

        // Signing in again must work and refill the same five doctors.
        home();
        assertEquals("1,2,3,4,7", column("SELECT DoctorID FROM tbl_DoctorList ORDER BY CAST(DoctorID AS INTEGER)"));
    }
}
