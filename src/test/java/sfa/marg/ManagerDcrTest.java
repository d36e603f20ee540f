/*
 * Drives the manager's DCR screens end to end under Robolectric against a backend test server.
 * Each test logs in, approves today's tour program and runs the multi-sync. It then opens a
 * Manager_Menu tile, picks a day on the calendar screen the DCR screen starts, and fills spinners
 * and fields. Finally it submits straight away, or saves locally and resubmits from the screen's
 * list. Results are checked in the app's local tables and through backend report calls or direct
 * server queries. The helpers share one pattern: they read started intents with nextStarted and
 * launch them, while settle and choose wait out the screens' background loading so selections
 * stick.
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarViewManager;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerChemistDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerDoctorDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerStockistDCR;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_ExtraactivityDcr;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.manager.activitymanager.com.manager.activityManager.UpdateManagerDoctorLocationActivity;
import sfa.manager.activitymanager.com.manager.activityManager.UpdateManagerLocationDialogActivity;
import sfa.marg.com.margnewsfa.ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager;
import sfa.marg.com.margnewsfa.DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity;
import sfa.marg.com.margnewsfa.DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.utility.FCHttpUtil;

/** The manager's doctor, chemist, stockist and extra-activity DCRs, from Manager_Menu's tiles. */
public class ManagerDcrTest extends AppTestBase {

    /**
     * Formatted once per test instance in dd/MM/yyyy, the layout the calendar stores in CalDate
     * and the backend calls take. pobRows and the chemist test rely on this layout: characters 3–4
     * give MM and characters from 6 give yyyy.
     */
    private final String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @Test
    public void extraActivityKeptOfflineThenResubmitted() {
        // Every test here begins from a synced manager with today's tour program approved; without
        // the sync the tiles start no screen.
        Manager_Menu menu = managerAfterSync();
        ActivityController<Manager_ExtraactivityDcr> c = openTile(menu, R.id.lv_extraactivity, Manager_ExtraactivityDcr.class);
        Manager_ExtraactivityDcr screen = c.get();
        // The DCR screen opens the calendar by itself. The day must be picked before the
        // pause/resume cycle, so the screen's onPause and onResume run after the calendar has
        // finished.
        pickToday();
        c.pause().resume();
        ((EditText) screen.findViewById(R.id.et_distancearea)).setText("12");
        ((EditText) screen.findViewById(R.id.et_detailsarea)).setText("Colaba");
        ((EditText) screen.findViewById(R.id.et_details)).setText("Cycle meeting");
        // The local DA choice is checked twice later: locally as _DAType '0' with _DAName 'Local',
        // and on the backend as da_type 0.
        screen.findViewById(R.id.rb_local).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        AlertDialog choice = latestDialog("Please select your option.");
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // Save to local
        // Saving locally leaves one row pending (_Status '0'), and the backend report for manager
        // 201 must still have no extra-activity rows.
        waitFor(() -> count("SELECT * FROM tbl_MgrExtraActDCR WHERE _Status='0' AND _DAType='0' AND _DAName='Local'") == 1);
        assertEquals(0, backendRows("ManagerDCRReport", "MANAGERID=201", "ExtrActivaty"));

        // the screen restarts itself; the kept entry is resubmitted from its list tab
        Intent[] restarted = new Intent[1];
        // The one-element array lets the lambda hand the intent out. Intents for other screens are
        // read and dropped until the extra-activity screen itself is started again.
        waitFor(() -> (restarted[0] = nextStarted()) != null
                && restarted[0].getComponent().getClassName().equals(Manager_ExtraactivityDcr.class.getName()));
        Manager_ExtraactivityDcr again = launch(Manager_ExtraactivityDcr.class, restarted[0]);
        // a resend the server refuses (here: no date) keeps the entry to be sent again
        android.database.Cursor kept = MargApp.getInstance().getDataBase().getAll("SELECT _Date FROM tbl_MgrExtraActDCR");
        kept.moveToFirst();
        String date = kept.getString(0);
        kept.close();
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("_Date", "");
        // Blanks _Date on the stored entry through the app's database helper, so the next resend
        // is refused by the server.
        MargApp.getInstance().getDataBase().update("tbl_MgrExtraActDCR", cv, "1", "1", null, true);
        resendTheOnlyExtraActivity(again);
        // The refusal shows this exact message. After settle the entry must still be pending, not
        // marked sent or deleted.
        latestDialog("User and date are required");
        // Lets the main looper and any progress dialog finish before the local count is taken.
        settle();
        assertEquals(1, count("SELECT * FROM tbl_MgrExtraActDCR WHERE _Status='0'"));
        // The original date goes back in. The second resend then succeeds: the row turns to
        // _Status '1' and the backend report gains exactly one row.
        cv.put("_Date", date);
        MargApp.getInstance().getDataBase().update("tbl_MgrExtraActDCR", cv, "1", "1", null, true);
        resendTheOnlyExtraActivity(again);
        waitFor(() -> count("SELECT * FROM tbl_MgrExtraActDCR WHERE _Status='1'") == 1);
        assertEquals(1, backendRows("ManagerDCRReport", "MANAGERID=201", "ExtrActivaty"));
        // The DA type and the detail area typed on the form are read straight from the server's
        // extra_activity table for user 201.
        assertEquals("0", server.query("SELECT da_type FROM extra_activity WHERE user_id=201").get(0).get("da_type"));
        assertEquals("Colaba", server.query("SELECT detail_area FROM extra_activity WHERE user_id=201").get(0).get("detail_area"));
    }

    /**
     * Opens the list tab and waits until exactly one kept entry is listed. It then triggers that
     * entry and answers the option dialog with the negative button, which on this list sends the
     * entry, as the counts after each call show.
     */
    private static void resendTheOnlyExtraActivity(Manager_ExtraactivityDcr screen) {
        screen.findViewById(R.id.btn_view).performClick();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.list_record);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Calls the screen's item callback directly instead of clicking a row view, so no layout
        // of the RecyclerView is needed.
        screen.onItemCLick(0);
        latestDialog("Please select your option.").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void jointDoctorVisitWithPobUploaded() {
        Manager_Menu menu = managerAfterSync();
        ActivityController<ManagerDoctorDCRActivity> c = openTile(menu, R.id.lv_doctordcr, ManagerDoctorDCRActivity.class);
        ManagerDoctorDCRActivity screen = c.get();
        pickToday();
        c.pause().resume();
        choose(screen, R.id.sp_fromarea, "Andheri");
        choose(screen, R.id.sp_toAreaa, "Andheri");
        choose(screen, R.id.sp_selectdoctor, "Dr Anil Mehta");
        // Joint mode must make the joint-work section visible once a partner is chosen; the
        // visibility assertion below checks this.
        screen.findViewById(R.id.rbJoint).performClick();
        choose(screen, R.id.sp_jointVisit, "Ravi Kumar");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlJointWork).getVisibility());
        ((EditText) screen.findViewById(R.id.etRemark)).setText("joint call & samples");

        // The POB checkbox, the product-wise option and the direct option together make the screen
        // start the direct POB screen, whose intent class is asserted next.
        screen.findViewById(R.id.check_pob).performClick();
        screen.findViewById(R.id.pdwisee).performClick();
        screen.findViewById(R.id.ch_direct).performClick();
        Intent direct = nextStarted();
        assertEquals(DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager.class.getName(),
                direct.getComponent().getClassName());
        DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager pob =
                launch(DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager.class, direct);
        // Triggers the first product and types an amount of 500 into the dialog it opens, then
        // confirms and closes the POB screen.
        pob.onItemCLick(0);
        android.app.Dialog amount = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.pd_amt)).setText("500");
        amount.findViewById(R.id.alert_dialog_btnOK).performClick();
        pob.findViewById(R.id.chemistbtn_done).performClick();
        // Cycles the DCR screen so its pause and resume code runs after the POB screen is done,
        // before submitting.
        c.pause().resume();

        screen.findViewById(R.id.btn_submit_Doctor).performClick();
        // A null message accepts whatever alert dialog is newest; its neutral button submits right
        // away.
        latestDialog(null).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();   // Submit
        // pobRows counts this month's POB report rows for user 201. Exactly one means the visit
        // and its POB line reached the backend.
        waitFor(() -> pobRows() == 1);
        // ManagerReport's joint-work summary must name the partner picked on the joint-visit
        // spinner, and dcr_visit must hold the remark as typed.
        JSONArray joint = call("ManagerReport", "vManagerID=201").optJSONObject("Details").optJSONArray("JointWorkSummary");
        assertEquals("Ravi Kumar", joint.optJSONObject(0).optString("MRName"));
        assertEquals("joint call & samples", server.query("SELECT remark FROM dcr_visit WHERE user_id=201").get(0).get("remark"));
    }

    @Test
    public void individualDoctorVisitWithGiftSavedLocallyThenSubmittedFromTheList() {
        ActivityController<ManagerDoctorDCRActivity> c = doctorVisitFilled();
        ManagerDoctorDCRActivity screen = c.get();
        ((EditText) screen.findViewById(R.id.etRemark)).setText("gift given");
        // Ticks gift/sample and opens the gift screen. Its first item gets quantity 2, the figure
        // giftsGiven must reach after sending.
        screen.findViewById(R.id.ckh_giftsample).performClick();
        screen.findViewById(R.id.sampleGift).performClick();
        DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity gifts =
                launch(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class, nextStarted());
        gifts.onItemCLick(0);
        android.app.Dialog qty = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) qty.findViewById(R.id.pd_qty)).setText("2");
        qty.findViewById(R.id.alert_dialog_btnOK).performClick();
        gifts.findViewById(R.id.btn_done).performClick();
        c.pause().resume();

        screen.findViewById(R.id.btn_submit_Doctor).performClick();
        latestDialog(null).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // Save to local
        Intent[] next = new Intent[1];
        // After the local save the screen starts a fresh copy of itself; that intent is kept to
        // open the list below.
        waitFor(() -> (next[0] = nextStarted()) != null);
        // Nothing was sent yet, so the backend's gift balance still shows no distribution.
        assertEquals(0, giftsGiven());
        // a second kept visit to the same doctors stays kept when the first is sent
        android.database.Cursor saved = MargApp.getInstance().getDataBase().getAll("SELECT * FROM tbl_SubmitManagerDoctorDCR");
        saved.moveToFirst();
        android.content.ContentValues copy = new android.content.ContentValues();
        android.database.DatabaseUtils.cursorRowToContentValues(saved, copy);
        saved.close();
        copy.remove("_id");
        MargApp.getInstance().getDataBase().insert("tbl_SubmitManagerDoctorDCR", copy);

        ManagerDoctorDCRActivity list = launch(ManagerDoctorDCRActivity.class, next[0]);
        list.findViewById(R.id.btn_viewdcr).performClick();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.list_view);
        // Both kept visits must be listed before one is triggered.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        list.onItemCLick(0);
        latestDialog("Please select your option.").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits until the sent visit has been booked (Distribute reaches 2, the quantity entered)
        // and fewer than two rows are still pending. The assertion then demands that exactly one
        // row stays pending, so the copy was not sent with it.
        waitFor(() -> giftsGiven() == 2 && count("SELECT * FROM tbl_SubmitManagerDoctorDCR WHERE _Status='0'") < 2);
        assertEquals(1, count("SELECT * FROM tbl_SubmitManagerDoctorDCR WHERE _Status='0'"));
    }

    @Test
    public void calendarRefusesADayWhoseTourProgramIsNotApproved() {
        // A point 24 hours back. Its tour program is requested but never approved, unlike today's
        // in managerAfterSync.
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        call("ManagerTPRequest2018", "ManagerID=201&TPDate=" + new SimpleDateFormat("dd/MM/yyyy").format(yesterday)
                + "&Extraactivity=0&AreaArray=11&DoctorArray=1&Remark=plan");
        Manager_Menu menu = managerAfterSync();
        openTile(menu, R.id.lv_extraactivity, Manager_ExtraactivityDcr.class);
        CalendarViewManager cal = pickDay(yesterday);
        // Waits for the calendar's refusal message for that day.
        latestDialog("TP not approved for this date");
        // The calendar stays open after the refusal, and CalDate still holds today, so the refused
        // day was not stored.
        assertTrue(!cal.isFinishing());
        assertEquals(today, MargApp.getInstance().getPreferences("CalDate", ""));
    }

    @Test
    public void nonStayFromTheStayDialogStoredOnTheBackend() {
        // Requests today's program with area 14 and doctor 5. managerAfterSync then adds and
        // approves its own request for the same day.
        call("ManagerTPRequest2018", "ManagerID=201&TPDate=" + today + "&Extraactivity=0&AreaArray=14&DoctorArray=5&Remark=plan");
        Manager_Menu menu = managerAfterSync();
        ActivityController<ManagerDoctorDCRActivity> c = openTile(menu, R.id.lv_doctordcr, ManagerDoctorDCRActivity.class);
        ManagerDoctorDCRActivity screen = c.get();
        pickToday();
        c.pause().resume();
        // Sends a touch-down to the from-area spinner just before selecting. The event's times and
        // coordinates are all zero; only ACTION_DOWN matters.
        screen.findViewById(R.id.sp_fromarea).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));   // the user's own pick
        choose(screen, R.id.sp_fromarea, "Colaba");
        choose(screen, R.id.sp_toAreaa, "Vashi");   // route 16 -> 14 is an outstation (DA type 2) route
        choose(screen, R.id.sp_selectdoctor, "Dr Rahul Joshi");
        // The outstation route brings up a stay dialog. Its no button leads to the non-stay
        // dialog, found by its to-area spinner.
        shownDialogWith(R.id.btn_no).findViewById(R.id.btn_no).performClick();
        android.app.Dialog nonStay = shownDialogWith(R.id.non_stay_to_area);
        android.widget.Spinner to = nonStay.findViewById(R.id.non_stay_to_area);
        // Selects the to-area by text; if the name were listed twice, the last match would stay
        // selected.
        for (int i = 0; i < to.getCount(); i++) if ("Colaba".equals(to.getItemAtPosition(i))) to.setSelection(i);
        settle();
        nonStay.findViewById(R.id.btn_submit).performClick();
        // Waits until the backend has a stay_area row for user 201, then reads the first one.
        waitFor(() -> !server.query("SELECT * FROM stay_area WHERE user_id=201").isEmpty());
        java.util.Map<String, Object> row = server.query("SELECT from_area, to_area, distance, source FROM stay_area WHERE user_id=201").get(0);
        // The stored leg runs from area 14 to area 16 with distance 30, the return leg picked in
        // the non-stay dialog.
        assertEquals("14", String.valueOf(row.get("from_area")));
        assertEquals("16", String.valueOf(row.get("to_area")));
        assertEquals("30", String.valueOf(row.get("distance")));
    }

    @Test
    public void doctorWithoutStoredLocationGoesThroughTheLocationScreenThenUploaded() {
        // Turns on GPS tracking for the manager and zeroes the doctor's stored coordinates.
        // Submitting then asks for the doctor's location first.
        server.update("UPDATE users SET gps_tracking=1 WHERE id=201");
        server.update("UPDATE doctor SET lat1='0', lng1='0' WHERE id=1");
        ManagerDoctorDCRActivity screen = doctorVisitFilled().get();
        screen.findViewById(R.id.btn_submit_Doctor).performClick();
        // The positive button leads to the location list screen instead of submitting.
        latestDialog("Kindly update the location of the Doctor").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] heldBox = new Intent[1];
        waitFor(() -> (heldBox[0] = nextStarted()) != null);
        Intent held = heldBox[0];
        assertEquals(UpdateManagerDoctorLocationActivity.class.getName(), held.getComponent().getClassName());
        UpdateManagerDoctorLocationActivity list = launch(UpdateManagerDoctorLocationActivity.class, held);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.lv_doctorslist);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Measures and lays out the list at 1080×1920 so the first row's view holder exists and
        // its row_layout can be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_layout).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(UpdateManagerLocationDialogActivity.class.getName(), next[0].getComponent().getClassName());
        // The location dialog screen is started from the row click. Its update button stores the
        // location and lets the held visit go on.
        UpdateManagerLocationDialogActivity dialog = launch(UpdateManagerLocationDialogActivity.class, next[0]);
        settle();
        dialog.findViewById(R.id.btn_update).performClick();
        // The visit for doctor 1 must reach dcr_visit, and exactly one location_update row must be
        // stored for the same customer.
        waitFor(() -> !server.query("SELECT * FROM dcr_visit WHERE user_id=201 AND customer_id=1").isEmpty());
        assertEquals(1, server.query("SELECT * FROM location_update WHERE user_id=201 AND customer_id=1").size());
    }

    /**
     * Waits for any shown dialog that is still showing and holds the given view id, and returns
     * the first one. This finds dialogs that may not be the latest one.
     */
    private static android.app.Dialog shownDialogWith(int id) {
        android.app.Dialog[] found = new android.app.Dialog[1];
        waitFor(() -> (found[0] = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(id) != null).findFirst().orElse(null)) != null);
        return found[0];
    }

    /** Today's individual call on Dr Anil Mehta in Andheri, filled in on the screen the tile opens. */
    private ActivityController<ManagerDoctorDCRActivity> doctorVisitFilled() {
        Manager_Menu menu = managerAfterSync();
        ActivityController<ManagerDoctorDCRActivity> c = openTile(menu, R.id.lv_doctordcr, ManagerDoctorDCRActivity.class);
        ManagerDoctorDCRActivity screen = c.get();
        pickToday();
        c.pause().resume();
        choose(screen, R.id.sp_fromarea, "Andheri");
        choose(screen, R.id.sp_toAreaa, "Andheri");
        choose(screen, R.id.sp_selectdoctor, "Dr Anil Mehta");
        // Individual mode is set explicitly, so joint fields play no part in the tests built on
        // this helper.
        screen.findViewById(R.id.rbIndivisual).performClick();
        ((EditText) screen.findViewById(R.id.etRemark)).setText("call");
        return c;
    }

    /**
     * Reads Distribute from the first row of the gift issue balance for MR 201 in company 10. The
     * tests rely on that row being the gift handed out.
     */
    private int giftsGiven() {
        JSONArray rows = call("DCRGiftIssueBalace", "MRID=201&CompanyID=10").optJSONObject("Details").optJSONArray("GiftIssueBalance");
        return rows.optJSONObject(0).optInt("Distribute");
    }

    @Test
    public void chemistAndStockistVisitsUploaded() {
        Manager_Menu menu = managerAfterSync();
        // The chemist visit runs first and the stockist visit second. The last argument is the POB
        // row count each call waits for: 1, then 2.
        customerVisit(menu, R.id.lv_chemistdcr, ManagerChemistDCRActivity.class, "Andheri", "Apollo Pharmacy Andheri", 1);
        customerVisit(menu, R.id.lv_stockist, ManagerStockistDCR.class, "Dadar", "Mumbai Pharma Distributors", 2);
        // The month comes from characters 3–4 of today and the year from character 6 on.
        JSONArray pob = call("UserDCRViewPobReport", "UserID=201&Month=" + today.substring(3, 5) + "&Year="
                + today.substring(6)).optJSONObject("Details").optJSONArray("UserDCRPobViewReport");
        assertEquals(2, pob.length());
        // Rows are expected in visit order, chemist first, each tagged by its order type.
        assertEquals("1", pob.optJSONObject(0).optString("OrderByType"));   // chemist
        assertEquals("2", pob.optJSONObject(1).optString("OrderByType"));   // stockist
    }

    /** One visit with a direct POB line through the chemist/stockist screen the tile opens, then uploaded. */
    private <T extends Activity> void customerVisit(Manager_Menu menu, int tile, Class<T> type, String area, String name, int lines) {
        ActivityController<T> c = openTile(menu, tile, type);
        T screen = c.get();
        pickToday();
        c.pause().resume();
        choose(screen, R.id.sp_fromarea, area);
        // These screens use sp_toarea, while the doctor screen uses sp_toAreaa.
        choose(screen, R.id.sp_toarea, area);
        choose(screen, R.id.sp_chemist, name);
        ((EditText) screen.findViewById(R.id.etRemark)).setText("order taken");
        screen.findViewById(R.id.check_pob).performClick();
        screen.findViewById(R.id.pdwisee).performClick();
        screen.findViewById(R.id.ch_direct).performClick();
        Intent direct = nextStarted();
        assertEquals(ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.class.getName(),
                direct.getComponent().getClassName());
        ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager pob =
                launch(ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.class, direct);
        pob.onItemCLick(0);
        android.app.Dialog amount = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.pd_amt)).setText("750");
        amount.findViewById(R.id.alert_dialog_btnOK).performClick();
        pob.findViewById(R.id.chemistbtn_done).performClick();
        c.pause().resume();
        // Keeps the current alert so the wait below accepts only the new dialog raised by submit,
        // not one left over from an earlier step.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.btn_submit_chemist).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // The chemist visit is submitted straight away; the stockist visit goes through local
        // saving first.
        if (type != ManagerStockistDCR.class) {
            latestDialog(null).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();   // Submit
        } else {
            // the stockist visit is kept on the device, then submitted from the screen's list
            latestDialog(null).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();  // Save to local
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = nextStarted()) != null);
            // Before the kept stockist visit is sent, the report still holds only the earlier
            // visits: lines - 1, which is 1 because the chemist visit came first.
            assertEquals(lines - 1, pobRows());
            ManagerStockistDCR list = launch(ManagerStockistDCR.class, next[0]);
            list.findViewById(R.id.btn_viewdcr).performClick();
            androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.ch_list_viewMGR);
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
            list.onItemCLick(0);
            latestDialog("Please select your option.").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // Both paths end once the month's POB report holds exactly lines rows.
        waitFor(() -> pobRows() == lines);
        // Destroys this screen, so the next tile's screen does not run alongside it.
        c.pause().stop().destroy();
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Selects the spinner entry with that text and lets the screen's loading finish; selects again when a late
     * load of another spinner replaced the list meanwhile.
     */
    private static void choose(Activity screen, int id, String text) {
        android.widget.Spinner spinner = screen.findViewById(id);
        // Up to three tries. settle lets loads finish before each search, and the check after
        // setSelection catches a list that was replaced in the meantime.
        for (int attempt = 0; attempt < 3; attempt++) {
            settle();
            int[] pos = new int[1];
            // Waits until the text appears among the spinner's entries; pos keeps the index of the
            // first match.
            waitFor(() -> {
                for (int i = 0; i < spinner.getCount(); i++) {
                    if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                        pos[0] = i;
                        return true;
                    }
                }
                return false;
            });
            spinner.setSelection(pos[0]);
            settle();
            // Entries are compared by String.valueOf, so items only need a toString matching the
            // shown text.
            if (text.equals(String.valueOf(spinner.getSelectedItem()))) {
                return;
            }
        }
        throw new AssertionError(text + " did not stay selected");
    }

    /** Approves a TP of today for mgr1 on the backend, logs in as mgr1 and runs Manager_Menu's multi-sync. */
    private Manager_Menu managerAfterSync() {
        // Requests today's program with areas 11 and 13 and doctor 1, then approves it as manager
        // 301 for user 201.
        call("ManagerTPRequest2018", "ManagerID=201&TPDate=" + today + "&Extraactivity=0&AreaArray=11,13&DoctorArray=1&Remark=plan");
        call("TPApproval", "ManagerID=301&DateArray=" + today + "&MRIDArray=201");
        android.location.LocationManager lm = (android.location.LocationManager)
                app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Enables GPS and feeds one fix, so location-dependent code in login and the DCR screens
        // has a position.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.9067);
        fix.setLongitude(72.8147);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // Robolectric's settings start without an ANDROID_ID; login gets a fixed one.
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.user_name)).setText("mgr1");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1");
        login.findViewById(R.id.btn_signin).performClick();
        Intent[] next = new Intent[1];
        // Started intents for other screens are dropped until Manager_Menu is started.
        waitFor(() -> (next[0] = nextStarted()) != null
                && next[0].getComponent().getClassName().equals(Manager_Menu.class.getName()));
        Manager_Menu menu = launch(Manager_Menu.class, next[0]);
        menu.findViewById(R.id.rl_sync).performClick();
        latestDialog("Are you sure you want to sync all data, It will take some time.")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The multi-sync counts as done once it has written its last-sync timestamp preference.
        waitFor(() -> !MargApp.getInstance().getPreferences("last_date_time_multi_sync", "").isEmpty());
        return menu;
    }

    private <T extends Activity> ActivityController<T> openTile(Manager_Menu menu, int tile, Class<T> type) {
        while (nextStarted() != null) ;
        menu.findViewById(tile).performClick();
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built through buildActivity().setup() rather than launch. The caller then gets the
        // controller to pause, resume or destroy the screen.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The screen opens CalendarViewManager by itself; today's cell is picked there. */
    private void pickToday() {
        CalendarViewManager cal = pickDay(new Date());
        // Picking today must close the calendar and store today in CalDate.
        waitFor(cal::isFinishing);
        assertEquals(today, MargApp.getInstance().getPreferences("CalDate", ""));
    }

    private CalendarViewManager pickDay(Date day) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null
                && next[0].getComponent().getClassName().equals(CalendarViewManager.class.getName()));
        CalendarViewManager cal = launch(CalendarViewManager.class, next[0]);
        GridView grid = cal.findViewById(R.id.gridview);
        // The position is the index of the day's yyyy-MM-dd string in the calendar adapter's
        // static dayString list. The grid cell at that index is the one clicked.
        int pos = sfa.marg.Calendar.CalendarAdapter.dayString.indexOf(new SimpleDateFormat("yyyy-MM-dd").format(day));
        // Passes that index as both position and id to the grid's item-click listener.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        return cal;
    }

    /** Runs the main looper until no progress dialog has shown for a few rounds (the screens load on AsyncTasks). */
    private static void settle() {
        // quiet counts rounds in a row without a showing progress SweetAlertDialog; a busy round
        // resets it to 0. Each round first runs the main looper for 50 ms, so four quiet rounds
        // mean at least 200 ms idle.
        int[] quiet = {0};
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            boolean busy = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && d instanceof cn.pedant.SweetAlert.SweetAlertDialog
                    && ((cn.pedant.SweetAlert.SweetAlertDialog) d).getAlertType() == cn.pedant.SweetAlert.SweetAlertDialog.PROGRESS_TYPE);
            quiet[0] = busy ? 0 : quiet[0] + 1;
            return quiet[0] >= 4;
        });
    }

    /**
     * With a message, waits until the newest alert dialog's message matches it exactly. With null,
     * any newest alert dialog will do. Either way the newest dialog is returned, which may have
     * been shown before this call.
     */
    private static AlertDialog latestDialog(String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && (message == null || message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int count(String sql) {
        android.database.Cursor c = MargApp.getInstance().getDataBase().getAll(sql);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Posts to the given sfamgr.asmx method on the test backend with the query appended as given.
     * A null reply fails the test and names the method.
     */
    private JSONObject call(String method, String query) {
        JSONObject reply = FCHttpUtil.httpPost1(server.baseUrl() + "/sfamgr.asmx/" + method + "?" + query);
        assertTrue(method + " " + reply, reply != null);
        return reply;
    }

    private int pobRows() {
        return backendRows("UserDCRViewPobReport", "UserID=201&Month=" + today.substring(3, 5) + "&Year=" + today.substring(6),
                "UserDCRPobViewReport");
    }

    /**
     * A reply without the named list counts as 0 rows, as before anything has been uploaded.
     */
    private int backendRows(String method, String query, String list) {
        JSONArray rows = call(method, query).optJSONObject("Details").optJSONArray(list);
        return rows == null ? 0 : rows.length();
    }
}
