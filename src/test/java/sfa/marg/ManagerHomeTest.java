/*
 * Tests the manager home screen under Robolectric against a backend test server. It covers login
 * into Manager_Menu, the multi-sync that fills local tables and unlocks the tiles, and the gift
 * and sample stock screen. It also covers logout uploading DCRs left pending locally, the
 * forced-update prompt, e-detailing log upload and failed syncs. Pending DCR rows are written
 * straight into the app database in the shape the DCR screens store them; confirmLogout then
 * drives the logout dialog and the server tables are inspected. The @Before gives every test an
 * ANDROID_ID before any screen starts.
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import sfa.manager.activitymanager.com.manager.activityManager.Approval_Fragmeent_Activity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerChemistDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerDoctorDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerExpenseDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerReportActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerStockistDCR;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerTourProgramActivity;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_ExtraactivityDcr;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.ManagerGiftSampleActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;

/** Manager home, multi-sync, logout with pending DCR upload, gift and sample stock. */
public class ManagerHomeTest extends AppTestBase {

    /** A device has an ANDROID_ID; Robolectric's settings start without one. */
    @Before
    public void deviceId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Logs in as mgr1 through LoginActivity and opens the Manager_Menu it starts. */
    private Manager_Menu loginAsManager() {
        // The login screen is built directly. Started screens are opened through launch with their
        // captured intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("mgr1");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1");
        login.findViewById(R.id.btn_signin).performClick();
        Intent[] next = new Intent[1];
        // The first intent started after sign-in must be Manager_Menu.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(Manager_Menu.class.getName(), next[0].getComponent().getClassName());
        return launch(Manager_Menu.class, next[0]);
    }

    private static int count(String sql) {
        Cursor c = MargApp.getInstance().getDataBase().getAll(sql);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static String today(String pattern) {
        // Locale.US keeps digits and separators fixed whatever the default locale, so the strings
        // match the ones the backend and the app store.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Starts a sync and waits for its "Failed" dialog. */
    private static void syncFails(Manager_Menu menu) {
        // Keeps the previous latest dialog, so the wait only accepts a newly shown SweetAlert
        // error dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.rl_sync).performClick();
        // Confirms the sync prompt; a failed sync then ends in the error dialog titled Failed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.ERROR_TYPE);
        assertEquals("Failed", ((TextView) ShadowDialog.getLatestDialog().findViewById(
                cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
    }

    private void drainStarted() {
        while (nextStarted() != null) { }
    }

    @Test
    public void managerLogsInSyncsTeamDataAndOpensTiles() {
        // Seeds today's status-1 program rows for MR 101 and the manager, a status-0 row a month
        // ahead, a joint doctor visit, an extra activity and a stay entry. These give the sync
        // rows for its lists.
        server.update("INSERT INTO tp_entry(owner_id,created_by,tp_date,activity,area_id,status) VALUES(101,101,CURRENT_DATE,0,11,1)");
        server.update("INSERT INTO tp_entry(owner_id,created_by,tp_date,activity,area_id,status) VALUES(201,201,CURRENT_DATE,0,16,1)");
        server.update("INSERT INTO tp_entry(owner_id,created_by,tp_date,activity,area_id,status) VALUES(201,201,DATEADD(MONTH,1,CURRENT_DATE),0,16,0)");
        server.update("INSERT INTO dcr_visit(user_id,mode,dcr_date,kind,customer_id,from_area,to_area,mr_id,ind_joint,joint_user_id) VALUES(201,'1',CURRENT_DATE,'Doctor',1,11,11,101,1,101)");
        server.update("INSERT INTO extra_activity(user_id,act_date,activity,distance,detail_area,details,da_type,address) VALUES(201,CURRENT_DATE,'Meeting','0','','HQ','HQ','')");
        server.update("INSERT INTO stay_area(user_id,st_date,from_area,to_area,distance,da,fare_code,source) VALUES(201,CURRENT_DATE,16,16,'0','HQ','','1')");
        Manager_Menu menu = loginAsManager();

        // tile labels from the company's dynamic labels, admin message from login, server date from GetServerDateTime
        assertEquals("Stockist DCR", ((TextView) menu.findViewById(R.id.sDCR)).getText().toString());
        // The admin message from login is the newest dialog right after login.
        Dialog admin = ShadowDialog.getLatestDialog();
        assertEquals("Monthly review meeting on the first Monday at the HQ.",
                ((TextView) admin.findViewById(R.id.tv_message)).getText().toString());
        waitFor(() -> MargApp.getInstance().getPreferences("currentServerDate", "").equals(today("dd/MM/yyyy")));

        // tiles stay shut before a multi-sync
        drainStarted();
        // Before any multi-sync, a tile starts nothing and shows the sync-data toast.
        menu.findViewById(R.id.lv_doctordcr).performClick();
        assertNull(nextStarted());
        assertEquals(menu.getString(R.string.sync_data), ShadowToast.getTextOfLatestToast());

        // Raising the DCR valid days on the server makes the login data fetched again during the
        // sync detectable in tbl_userdetail_manager.
        server.update("UPDATE users SET dcr_valid_days=5 WHERE id=201");
        menu.findViewById(R.id.rl_sync).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !MargApp.getInstance().getPreferences("last_date_time_multi_sync", "").isEmpty());
        // the login data is fetched again and saved (UpdateLoginData)
        waitFor(() -> count("SELECT * FROM tbl_userdetail_manager WHERE UserID='201' AND DCRValiddays='5'") == 1);
        assertEquals("Sync Successful", ShadowToast.getTextOfLatestToast());

        // team doctors (MRs 101, 102 and the manager's own), MR TPs and the manager's TP array from ManagerMRTPArrayList
        assertEquals(1, count("SELECT * FROM tbl_MgrDoctorList WHERE MRID='101' AND DoctorID='1'"));
        assertEquals(1, count("SELECT * FROM tbl_MgrDoctorList WHERE MRID='102' AND DoctorID='5'"));
        assertEquals(1, count("SELECT * FROM tbl_MgrDoctorList WHERE DoctorID='8'"));
        assertEquals(1, count("SELECT * FROM tbl_ManagerMRTPList WHERE MRID='101' AND AreaID='11'"));
        // The manager's own program for today lands as AreaArray '[16]', matching the seeded area
        // 16.
        assertEquals(1, count("SELECT * FROM tbl_managertpsubmit WHERE TPDate='" + today("dd/MM/yyyy") + "' AND AreaArray='[16]'"));

        // every page list lands in its table
        for (String t : new String[]{"tbl_MgrChemistList", "tbl_MgrStockList", "tbl_NextMonthTPDetails", "tbl_MgrDCRDCRDetails",
                "tbl_MgrExtraActivity", "tbl_MgrExpense", "tbl_ManagerJointList", "tbl_ProductScheme"}) {
            assertTrue(t, count("SELECT * FROM " + t) > 0);
        }
        // tbl_ManagerTPList must hold exactly two rows.
        assertEquals(2, count("SELECT * FROM tbl_ManagerTPList"));
        assertTrue(((TextView) menu.findViewById(R.id.tvLastSync)).getText().toString().startsWith("Last Sync: "));

        // now every tile opens its screen
        int[] tiles = {R.id.lv_doctordcr, R.id.lv_chemistdcr, R.id.lv_stockist, R.id.lv_extraactivity, R.id.lv_expense,
                R.id.lv_reports, R.id.lv_approval, R.id.lv_tourprogram};
        Class<?>[] screens = {ManagerDoctorDCRActivity.class, ManagerChemistDCRActivity.class, ManagerStockistDCR.class,
                Manager_ExtraactivityDcr.class, ManagerExpenseDCRActivity.class, ManagerReportActivity.class,
                Approval_Fragmeent_Activity.class, ManagerTourProgramActivity.class};
        // tiles[i] is paired with screens[i]. The queue was drained before, and each click's
        // intent is read right away, so every intent belongs to its own tile.
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void giftAndSampleStockShown() {
        Manager_Menu menu = loginAsManager();
        drainStarted();
        menu.findViewById(R.id.lv_gift).performClick();
        ManagerGiftSampleActivity stock = launch(ManagerGiftSampleActivity.class, nextStarted());
        assertEquals("Meera Iyer", ((TextView) stock.findViewById(R.id.userFullName)).getText().toString());
        ListView list = stock.findViewById(R.id.lv_giftsample);
        // The gift view lists a single row. Switching to samples lists two rows, with a different
        // balance on the first.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Coffee Mug", row(list, 0, R.id.tvGift));
        assertEquals("10", row(list, 0, R.id.tvBalance));

        ((RadioButton) stock.findViewById(R.id.rbSample)).setChecked(true);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("20", row(list, 0, R.id.tvBalance));
    }

    private static String row(ListView list, int position, int id) {
        // Builds the row view fresh from the adapter with no convertView and reads one TextView
        // from it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** A pending chemist (or stockist) DCR as the DCR screen stores it for later sync with the user's GPS setting off; unset columns read as "". */
    private static void pendingChemistDcr(String table, String id, String dcrDate, String localIdTime) {
        ContentValues cv = new ContentValues();
        cv.put("_CompanyID", "10");
        cv.put("_DCRDate", dcrDate);
        cv.put("_IsPOBEntryDetails", "0");
        cv.put("_TrackAddress", "||");
        cv.put("_fromAreaID", "11");
        cv.put("_toAreaID", "11");
        cv.put("_chemistId", id);
        cv.put("_MRId", "101");
        cv.put("_chemistName", "Customer " + id);
        cv.put("_Remark", "joint call");
        cv.put("_isGiftIssueSampleChecked", "0");
        cv.put("_DistributeProductIDArray", "[]");
        cv.put("_DistributeProductQuantityArray", "[]");
        cv.put("_GiftProductIDArray", "[]");
        cv.put("_GiftQuantityArray", "[]");
        // Packs 201, 2 and the local time, comma-separated, into _MgrID. The time uses the
        // dd-MM-yyyy HH:mm:ss pattern passed by the tests.
        cv.put("_MgrID", "201,2," + localIdTime);
        cv.put("_status", "0");
        MargApp.getInstance().getDataBase().insert(table, cv);
    }

    /** A pending doctor DCR as ManagerDoctorDCRActivity stores it for later sync. */
    private static void pendingDoctorDcr(String dcrDate, String localIdTime) {
        ContentValues cv = new ContentValues();
        cv.put("_CompanyID", "10");
        cv.put("_DCRDate", dcrDate);
        cv.put("_Remark", "joint call");
        cv.put("_MRID", "101");
        cv.put("_IndJoint", "1");
        cv.put("_ToAreaID", "11");
        cv.put("_FromAreaID", "11");
        cv.put("_reminder", "0");
        // A pipe-separated status: a flag, a place name, then latitude and longitude.
        cv.put("_vStatus", "0|Andheri West|19.11|72.84");
        cv.put("_isDivertChecked", "0");
        cv.put("_DoctorIDArray", "1");
        cv.put("_JointID", "101");
        cv.put("_VisitwithArray", "[101]");
        cv.put("_DoctorNameArray", "[Doctor 1]");
        cv.put("_isGiftIssueSampleChecked", "0");
        cv.put("_DistributeProductIDArray", "[]");
        cv.put("_DistributeProductQuantityArray", "[]");
        cv.put("_GiftProductIDArray", "[]");
        cv.put("_GiftQuantityArray", "[]");
        cv.put("_IsPOBEntryDetails", "0");
        cv.put("_Status", "0");
        // Uses the same comma-separated layout as _MgrID in the chemist rows, under the doctor
        // table's _ManagerID column.
        cv.put("_ManagerID", "201,2," + localIdTime);
        MargApp.getInstance().getDataBase().insert("tbl_SubmitManagerDoctorDCR", cv);
    }

    private void confirmLogout(Manager_Menu menu) {
        drainStarted();
        menu.findViewById(R.id.rl_logout).performClick();
        // Presses the confirm button of the SweetAlert logout dialog. Logout then uploads pending
        // rows before LoginActivity is started.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void logoutUploadsPendingDcrsAndClearsData() {
        Manager_Menu menu = loginAsManager();
        // The DCR date and the time in the local id use two different patterns, matching what the
        // DCR screens store.
        String date = today("dd/MM/yyyy"), time = today("dd-MM-yyyy HH:mm:ss");
        pendingChemistDcr("tbl_MgrchemistDcrLocalSync", "21", date, time);
        pendingChemistDcr("tbl_MgrstockistDcrLocalSync1", "31", date, time);
        pendingDoctorDcr(date, time);
        // Gives the user a device id on the server, so the logout's clearing of it can be checked.
        server.update("UPDATE users SET device_id='fcm-token-201' WHERE id=201");
        confirmLogout(menu);

        assertEquals("", server.query("SELECT device_id FROM users WHERE id=201").get(0).get("device_id"));

        // Each of the three pending rows must arrive exactly once: chemist 21 with today's date
        // and the remark, stockist 31, and the joint doctor visit with partner 101.
        assertEquals(1, server.query("SELECT * FROM dcr_visit WHERE user_id=201 AND kind='Chemist' AND customer_id=21"
                + " AND dcr_date=CURRENT_DATE AND remark='joint call'").size());
        assertEquals(1, server.query("SELECT * FROM dcr_visit WHERE user_id=201 AND kind='Stockist' AND customer_id=31").size());
        assertEquals(1, server.query("SELECT * FROM dcr_visit WHERE user_id=201 AND kind='Doctor' AND customer_id=1"
                + " AND ind_joint=1 AND joint_user_id=101").size());
        // After logout the flag is "1", the multi-sync timestamp is empty and the local user table
        // is empty.
        assertEquals("1", MargApp.getInstance().getPreferences("logout", ""));
        assertEquals("", MargApp.getInstance().getPreferences("last_date_time_multi_sync", ""));
        assertEquals(0, count("SELECT * FROM tbl_userdetail_manager"));
    }

    @Test
    public void blockedOldDcrIsNotSentButLogoutGoesOn() {
        Manager_Menu menu = loginAsManager();
        // A chemist DCR dated 40 days back, paired with a doctor DCR of company 400. Neither may
        // be sent.
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DAY_OF_MONTH, -40);
        Date d = old.getTime();
        pendingChemistDcr("tbl_MgrchemistDcrLocalSync", "21", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(d),
                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(d));
        // a doctor row of the read-only company 400 is never sent, and is no failure either
        pendingDoctorDcr(today("dd/MM/yyyy"), today("dd-MM-yyyy HH:mm:ss"));
        ContentValues readOnly = new ContentValues();
        readOnly.put("_CompanyID", "400");
        // Rewrites _CompanyID on the stored doctor row to 400 through the app's database helper.
        MargApp.getInstance().getDataBase().update("tbl_SubmitManagerDoctorDCR", readOnly, "1", "1", null, true);
        confirmLogout(menu);
        // No visit for user 201 reaches the server, yet confirmLogout still reached LoginActivity.
        assertEquals(0, server.query("SELECT * FROM dcr_visit WHERE user_id=201").size());
    }

    @Test
    public void outdatedAppIsForcedToUpdate() {
        // Sets the backend's minimum and latest app version to 200, which the login's version
        // check must treat as a required update.
        server.update("UPDATE app_version SET minimum=200, latest=200");
        loginAsManager();
        // Waits until the newest alert dialog is actually showing before its message is read.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please update the app from playstore.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void eDetailingViewLogUploadedOnResume() {
        loginAsManager();
        ContentValues cv = new ContentValues();
        cv.put("mrId", "201");
        cv.put("uId", "1700000000000201");
        cv.put("doctorId", "8");
        cv.put("imageId", "1");
        cv.put("beginDateTime", "01/01/2025 10:00:00");
        cv.put("endDateTime", "01/01/2025 10:02:00");
        cv.put("lat", "18.91");
        cv.put("lng", "72.81");
        cv.put("address", "Colaba");
        cv.put("type", "all|1");
        // Stores one e-detailing view entry for doctor 8 and asset 1 in the local table.
        MargApp.getInstance().getDataBase().insert("tbl_ProductImageDetails", cv);

        // A freshly built Manager_Menu uploads the stored log when it starts. Success empties the
        // local table and adds exactly one edetail_view row.
        Robolectric.buildActivity(Manager_Menu.class).setup();
        waitFor(() -> count("SELECT * FROM tbl_ProductImageDetails") == 0);
        assertEquals(1, server.query("SELECT * FROM edetail_view WHERE user_id=201 AND customer_id='8' AND asset_id='1'").size());
    }

    @Test
    public void failedSyncKeepsTilesShut() {
        Manager_Menu menu = loginAsManager();
        // a page the server refuses (a manager it doesn't know) fails as no answer does
        ContentValues user = new ContentValues();
        user.put("UserID", "999");
        MargApp.getInstance().getDataBase().update("tbl_userdetail_manager", user, "1", "1", null, true);
        syncFails(menu);
        // Restores user 201, then stops the server, so the second failure comes from no answer at
        // all.
        user.put("UserID", "201");
        MargApp.getInstance().getDataBase().update("tbl_userdetail_manager", user, "1", "1", null, true);
        server.stop();
        syncFails(menu);
        drainStarted();
        // After two failed syncs the approval tile still starts nothing, and no last-sync
        // timestamp was written.
        menu.findViewById(R.id.lv_approval).performClick();
        assertNull(nextStarted());
        assertTrue(MargApp.getInstance().getPreferences("last_date_time_multi_sync", "").isEmpty());
        // A new backend is started and assigned back to server, so the field points at a running
        // server again after this test.
        server = BackendServer.start(0);
    }
}
