/*
 * Robolectric tests that drive the rep's and the manager's report screens from login to detail
 * views against the test server that AppTestBase provides. Each test first seeds server-side data
 * through post and visit, then logs in, waits for the sync, and moves between screens. It does
 * this by clicking a view, taking the started intent from next and handing it to launch. List
 * contents are read by binding adapter positions directly (bind, rows, texts), so checks do not
 * depend on layout or scrolling. Failure cases point FCHttpUtil.BACKEND_PROPERTY at an unreachable
 * server and, where a test goes on, set it back to server.baseUrl().
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;
import sfa.manager.activitymanager.com.manager.activity.WebViewActivity;
import sfa.manager.activitymanager.com.manager.activityManager.DCRDateWiseDetails1;
import sfa.manager.activitymanager.com.manager.activityManager.DCRDateWiseDetails2;
import sfa.manager.activitymanager.com.manager.activityManager.JointWorkReportActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerDCRDetails;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerReportActivity;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.manager.activitymanager.com.manager.activityManager.MapReportActivity;
import sfa.manager.activitymanager.com.manager.activityManager.POBReportActivity;
import sfa.manager.activitymanager.com.manager.activityManager.SelectedMRDCRDetails;
import sfa.manager.activitymanager.com.manager.activityManager.SelectedOthersDCRDetails;
import sfa.manager.activitymanager.com.manager.activityManager.TargetVsAchievementEmployeeReport;
import sfa.marg.com.margnewsfa.DCRDateWiseDetails;
import sfa.marg.com.margnewsfa.Gift_Sample_Issue_Report;
import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.MissCallReportActivity;
import sfa.marg.com.margnewsfa.MrDcrDetails;
import sfa.marg.com.margnewsfa.ProductSchemeDetails;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.ReportActivityNew;
import sfa.marg.com.margnewsfa.ReportDetailActivityNew;
import sfa.marg.com.margnewsfa.TargetVsAchievement;
import sfa.marg.com.margnewsfa.TargetVsAchievementManager;
import sfa.marg.com.margnewsfa.UserTargetActivity;
import sfa.marg.utility.FCHttpUtil;
import sfa.marg.webservice.WebServices;

/** The rep's reports hub and its screens, the web portal and the manager's reports. */
public class ReportsTest extends AppTestBase {

    /**
     * Uses the default locale. It serves as the TP and DCR date sent to the server, and its first
     * two characters give the day of month that selects a row in day lists, e.g. "07/…" selects
     * index 6.
     */
    private final String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    // ------------------------------------------------------------------ rep

    @Test
    public void hubCountsListsSchemesAndPortal() {
        // Seeds mr1's plan and visit, logs in and returns once the report sync has stored its
        // time.
        ReportActivityNew hub = repHub();
        RecyclerView tiles = hub.findViewById(R.id.recycleView);
        // Position 0 of the tile list is the header row carrying the user's name; tiles start at
        // position 1.
        assertTrue(rows(tiles).get(0).contains("Ravi Kumar"));
        // doctor, chemist | stockist, area | city
        assertEquals("05|02", counts(tiles, 1));
        // Row 2 holds the stockist and area counts, each formatted as two digits.
        assertEquals("01|03", counts(tiles, 2));
        // Only the city half of row 3 is checked.
        assertTrue(counts(tiles, 3).startsWith("03|"));

        // Slot 0 maps to row 1, left half, through open's slot/2+1 arithmetic.
        ReportDetailActivityNew doctors = open(tiles, 0, ReportDetailActivityNew.class);
        assertEquals("05", ((TextView) doctors.findViewById(R.id.txtCount)).getText().toString());
        RecyclerView list = doctors.findViewById(R.id.lvDoctor);
        assertEquals(5, list.getAdapter().getItemCount());
        ((EditText) doctors.findViewById(R.id.edtSearch)).setText("priya");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rows(list).get(0).contains("Dr Priya Nair"));

        // Slot 4 maps to row 3, left half.
        ReportDetailActivityNew cities = open(tiles, 4, ReportDetailActivityNew.class);
        assertTrue(rows(cities.findViewById(R.id.lvDoctor)).toString().contains("Navi Mumbai"));

        // Slot 6 maps to row 4, left half. The scheme list arrives from a background request, so
        // the test polls until it holds two entries.
        ProductSchemeDetails schemes = open(tiles, 6, ProductSchemeDetails.class);
        RecyclerView schemeList = schemes.findViewById(R.id.lvDoctor);
        waitFor(() -> schemeList.getAdapter() != null && schemeList.getAdapter().getItemCount() == 2);
        assertTrue(rows(schemeList).toString().contains("10+1 free"));

        // Slot 5 maps to row 3, right half. The activity puts its WebView directly under the
        // content frame, so child 0 is the browser.
        WebViewActivity portal = open(tiles, 5, WebViewActivity.class);
        WebView web = (WebView) ((ViewGroup) portal.findViewById(android.R.id.content)).getChildAt(0);
        // The portal URL carries the login name and password typed in repHome as query parameters.
        assertEquals(server.baseUrl() + "/Authorizewp.aspx?log=mr1&pwd=pass1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void daysVisitInDcrDetailsAndSampleBalance() {
        ReportActivityNew hub = repHub();
        RecyclerView tiles = hub.findViewById(R.id.recycleView);

        MrDcrDetails details = openHeader(tiles, R.id.rlDcrDetails, MrDcrDetails.class);
        RecyclerView days = details.findViewById(R.id.lv_dcr_details);
        // One row per day of the month. Waiting for more than 27 rows means the list is complete,
        // since every month has at least 28 days.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 27);
        // The day of month minus one is the zero-based row for today.
        int day = Integer.parseInt(today.substring(0, 2)) - 1;
        RecyclerView.ViewHolder row = bind(days, day);
        // The single doctor visit is the one repHome records for doctor 2.
        assertEquals("Doctor Visit: 1", ((TextView) row.itemView.findViewById(R.id.tv_dv)).getText().toString());
        // The click starts an intent rather than a screen, so next picks it up and launch builds
        // the activity.
        row.itemView.findViewById(R.id.txtViewMore).performClick();
        DCRDateWiseDetails dayView = launch(DCRDateWiseDetails.class, next(DCRDateWiseDetails.class));
        assertTrue(texts(dayView.findViewById(R.id.lv_doctor_details)).contains("Dr Priya Nair"));

        // The gift and sample report opens from the header row, not from a tile slot.
        Gift_Sample_Issue_Report stock = openHeader(tiles, R.id.rlGift, Gift_Sample_Issue_Report.class);
        // Switches the report to the sample view.
        stock.findViewById(R.id.lnrSample).performClick();
        String paracip = rows(stock.findViewById(R.id.lv_giftsample)).stream()
                .filter(r -> r.contains("Paracip")).findFirst().orElse("");
        // The assert message is the matched row itself, so a failure shows what was bound. An
        // empty string from orElse fails the same way.
        assertTrue(paracip, paracip.endsWith("|48"));
    }

    @Test
    public void achievementAfterPobAndMissCallList() {
        ReportActivityNew hub = repHub();
        RecyclerView tiles = hub.findViewById(R.id.recycleView);

        // Slot 8 maps to row 5, left half.
        TargetVsAchievement target = open(tiles, 8, TargetVsAchievement.class);
        RecyclerView lines = target.findViewById(R.id.rv_achievement_target_details);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() > 1);
        String paracip = rows(lines).stream().filter(r -> r.contains("Paracip")).findFirst().orElse("");
        // The achievement of 3 matches the POB quantity "[3]" sent by visit for mr1.
        assertTrue(paracip, paracip.contains("1200") && paracip.contains("Achievement: 3"));
        // the user leaves while a reload runs: no failure dialog comes up over the closed screen
        System.setProperty(FCHttpUtil.BACKEND_PROPERTY, "http://127.0.0.1:9");
        // Switching to monthly starts the reload that will fail.
        target.findViewById(R.id.rb_monthly).performClick();
        leaveWhileLoading(target);
        // Restores the real server so the remaining screens in this test load normally.
        System.setProperty(FCHttpUtil.BACKEND_PROPERTY, server.baseUrl());

        // Opens the user target screen from a header item.
        UserTargetActivity own = openHeader(tiles, R.id.rlUserTarget, UserTargetActivity.class);
        ((Spinner) own.findViewById(R.id.yearSelection)).setSelection(1);
        // Idling the main looper delivers the spinner's item-selected callback before the checkbox
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        own.findViewById(R.id.yearlyCheckBox).performClick();
        String yearly = rows(own.findViewById(R.id.listofTarget)).toString();
        assertTrue(yearly, yearly.contains("Paracip 500") && yearly.contains("1200"));
        // The yearly targets start in January, but they are not monthly targets for January.
        own.findViewById(R.id.monthlyCheckBox).performClick();
        ((Spinner) own.findViewById(R.id.monthSelection)).setSelection(1);
        // Delivers the month selection before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> january = rows(own.findViewById(R.id.listofTarget));
        // January must show no rows even though the yearly targets start in that month.
        assertTrue(january.toString(), january.isEmpty());

        // Slot 7 maps to row 4, right half. Doctor 2 was visited and must be absent; the other
        // planned doctor must be listed as missed.
        MissCallReportActivity missed = open(tiles, 7, MissCallReportActivity.class);
        String list = rows(missed.findViewById(R.id.listtt)).toString();
        assertTrue(list, list.contains("Dr Anil Mehta"));
        assertFalse(list, list.contains("Dr Priya Nair"));
    }

    @Test
    public void hubSyncFailureIsShownAndNotRecorded() {
        // Reaches the home screen while the server is still reachable, so only the report sync
        // meets the outage.
        HomeActivity home = repHome();
        System.setProperty(FCHttpUtil.BACKEND_PROPERTY, "http://127.0.0.1:9");   // the server is out of reach
        // Opening the reports hub triggers its sync against the unreachable backend.
        home.findViewById(R.id.ll_reports).performClick();
        launch(ReportActivityNew.class, next(ReportActivityNew.class));
        // Waits for the failure dialog by its title text, since other dialogs may be shown first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && "Failed".contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText()));
        // An empty preference proves a failed sync stores no sync time.
        assertEquals("", MargApp.getInstance().getPreferences("LastSyncOfReport", ""));
    }

    // ------------------------------------------------------------------ manager

    @Test
    public void managerJointWorkAndMissCalls() {
        // Seeds visits, logs mgr1 in, runs the multi-sync and returns the manager's report hub.
        ManagerReportActivity hub = managerHub();
        // The hub loads the manager's name asynchronously; waiting here keeps later clicks from
        // racing that load.
        waitFor(() -> "Meera Iyer".contentEquals(((TextView) hub.findViewById(R.id.userNameValue)).getText()));
        // Same portal check as the rep's, now with mgr1's credentials.
        WebViewActivity portal = openManager(hub, R.id.ll_web_link, WebViewActivity.class);
        WebView web = (WebView) ((ViewGroup) portal.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.baseUrl() + "/Authorizewp.aspx?log=mgr1&pwd=pass1", shadowOf(web).getLastLoadedUrl());

        JointWorkReportActivity joint = openManager(hub, R.id.jointWorkLayout, JointWorkReportActivity.class);
        // The joint work screen loads nothing until its sync icon is pressed.
        joint.findViewById(R.id.sync).performClick();
        TextView month = joint.findViewById(R.id.radioButtonFirstMonth);
        // The first month button is relabelled with the current month in English once the sync
        // finishes; that label is the completion signal.
        waitFor(() -> month.getText().toString().equals(new SimpleDateFormat("MMMM,yyyy", Locale.ENGLISH).format(new Date())));
        joint.findViewById(R.id.radioButtonFirstMonth).performClick();
        String summary = rows(joint.findViewById(R.id.currentList)).toString();
        assertTrue(summary, summary.contains("Ravi Kumar") && summary.contains("Andheri"));

        // The manager's miss-call screen shares its simple name with the rep's imported class, so
        // it is written fully qualified.
        sfa.manager.activitymanager.com.manager.activityManager.MissCallReportActivity missed = openManager(hub,
                R.id.missCallLayout, sfa.manager.activitymanager.com.manager.activityManager.MissCallReportActivity.class);
        Spinner mrs = missed.findViewById(R.id.sp_mrName);
        mrs.setSelection(position(mrs, "Ravi Kumar"));
        // Delivers the spinner selection so the sync below applies to the chosen MR.
        shadowOf(Looper.getMainLooper()).idle();
        // a sync that gets no answer records no sync time
        System.setProperty(FCHttpUtil.BACKEND_PROPERTY, "http://127.0.0.1:9");
        missed.findViewById(R.id.syncIcon).performClick();
        // Runs the queued background work so the failed sync has fully finished before the label
        // is read.
        finishBackgroundTasks();
        // The placeholder text remains, showing that no sync time was written.
        assertEquals("Sync it First !!", ((TextView) missed.findViewById(R.id.syncDetails)).getText().toString());
        System.setProperty(FCHttpUtil.BACKEND_PROPERTY, server.baseUrl());
        missed.findViewById(R.id.syncIcon).performClick();
        // The month radio group only becomes visible after a successful sync.
        waitFor(() -> missed.findViewById(R.id.radioGroup).getVisibility() == View.VISIBLE);
        missed.findViewById(R.id.radioButtonFirst).performClick();
        String list = rows(missed.findViewById(R.id.listData)).toString();
        assertTrue(list, list.contains("Dr Farhan Qureshi"));
        assertFalse(list, list.contains("Dr Priya Nair"));
        // Both of mr1's planned doctors count as visited. Doctor 2 was visited by mr1 and doctor 1
        // by mgr1's joint visit with 101, so neither is missed.
        assertFalse(list, list.contains("Dr Anil Mehta"));
        // an MR who called all doctors this month has last month's report alone
        visit("102", "5", "14", "[1]", "[2]", "[1]", "[3]", "[300]");
        visit("102", "6", "15", "[1]", "[2]", "[1]", "[3]", "[300]");
        mrs.setSelection(position(mrs, "Sneha Patil"));
        shadowOf(Looper.getMainLooper()).idle();
        missed.findViewById(R.id.syncIcon).performClick();
        waitFor(() -> missed.findViewById(R.id.radioGroup).getVisibility() == View.VISIBLE);
        // Only one month option remains for this MR, so the second button is hidden.
        assertEquals(View.GONE, missed.findViewById(R.id.radioButtonSecond).getVisibility());
        missed.findViewById(R.id.radioButtonFirst).performClick();
        assertTrue(rows(missed.findViewById(R.id.listData)).toString().contains("Dr Rahul Joshi"));
    }

    @Test
    public void teamDcrDetailsMapAndPob() {
        ManagerReportActivity hub = managerHub();

        ManagerDCRDetails team = openManager(hub, R.id.ll_dcr_details, ManagerDCRDetails.class);
        ListView members = team.findViewById(R.id.lv_dcr_details);
        // The team list loads asynchronously; more than one row means members beyond the first
        // have arrived.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() > 1);
        int mr1 = -1;
        // Passing null as convertView builds a fresh row for each position. The last matching
        // index wins.
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            if (texts(members.getAdapter().getView(i, null, members)).contains("Ravi Kumar")) mr1 = i;
        }
        String counts = texts(members.getAdapter().getView(mr1, null, members));
        // The count row for mr1 shows one doctor visit.
        assertTrue(counts, counts.contains("Doctor VISIT : 1"));
        // Only the position and id matter to the click listener here, so a null view is passed.
        members.performItemClick(null, mr1, mr1);
        SelectedMRDCRDetails days = launch(SelectedMRDCRDetails.class, next(SelectedMRDCRDetails.class));
        ListView dayList = days.findViewById(R.id.lv_dcr_details);
        // One row per calendar day, as in the rep's day list.
        waitFor(() -> dayList.getAdapter() != null && dayList.getAdapter().getCount() > 27);
        int day = Integer.parseInt(today.substring(0, 2)) - 1;
        // The card inside the row, not the row itself, carries the click that opens the day view.
        dayList.getAdapter().getView(day, null, dayList).findViewById(R.id.card_view).performClick();
        DCRDateWiseDetails1 dayView = launch(DCRDateWiseDetails1.class, next(DCRDateWiseDetails1.class));
        assertTrue(texts(dayView.findViewById(R.id.lv_doctor_details)).contains("Dr Priya Nair"));

        MapReportActivity map = openManager(hub, R.id.ll_map_report, MapReportActivity.class);
        Spinner who = map.findViewById(R.id.sp_employee_wise_locations);
        // Waits until mr1 appears at an index past 0 in the employee spinner; a match at index 0
        // would not end the wait.
        waitFor(() -> who.getAdapter() != null && position(who, "Ravi Kumar") > 0);
        // One-slot array so the map callback lambda can hand the GoogleMap out.
        GoogleMap[] g = new GoogleMap[1];
        // the team's current positions are drawn first; a member is picked once they are
        waitFor(() -> {
            ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> g[0] = m);
            shadowOf(Looper.getMainLooper()).idle();
            return g[0] != null && !g[0].getMarkers().isEmpty();
        });
        who.setSelection(position(who, "Ravi Kumar"));
        // Selecting a member replaces the team view with that member's route, so the wait is for a
        // polyline.
        waitFor(() -> {
            ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> g[0] = m);
            shadowOf(Looper.getMainLooper()).idle();
            return g[0] != null && !g[0].getPolylines().isEmpty();
        });
        // Markers for visited doctors are titled with the doctor's name followed by "(D)".
        assertTrue(g[0].getMarkers().stream().anyMatch(m -> m.getTitle().startsWith("Dr Priya Nair(D)")));
        // The route starts at the latitude sent by visit, to within 1e-6.
        assertEquals(19.1307, g[0].getPolylines().get(0).getPoints().get(0).latitude, 1e-6);

        POBReportActivity pob = openManager(hub, R.id.pobReportLayout, POBReportActivity.class);
        Spinner employee = pob.findViewById(R.id.sp_employee_wise_pob);
        // The touch-down reaches the spinner before setSelection, as a user's tap would.
        employee.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        employee.setSelection(position(employee, "Ravi Kumar"));
        ExpandableListView orders = pob.findViewById(R.id.exp_list_view_pob);
        // One group is expected: mr1's single order.
        waitFor(() -> orders.getExpandableListAdapter() != null && orders.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter a = orders.getExpandableListAdapter();
        // The order details are the first child of group 0, built expanded.
        View order = a.getChildView(0, 0, true, null, orders);
        // The child view's own texts and its nested product list are joined so one string can be
        // searched.
        String lines = texts(order) + rows(order.findViewById(R.id.rv_pob_details));
        // 300 is the POB amount that visit sends.
        assertTrue(lines, lines.contains("Dr Priya Nair") && lines.contains("Paracip 500") && lines.contains("300"));
    }

    @Test
    public void subManagersDayInTeamDcrDetails() {
        String ts = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
        // A non-joint visit by manager 202 to doctor 8 in area 16, with a divert reason. It is
        // posted before managerHub so mgr1's sync picks it up.
        post("/sfamgr.asmx/ManagerDCRRequest2020V2?ManagerID=202|2|" + ts + "&DoctorID=8&DCRDate=" + today
                + "&FromAreaID=16&ToAreaID=16&IndJoint=0&JointID=&vDivertReason=Road closed");
        ManagerDCRDetails team = openManager(managerHub(), R.id.ll_dcr_details, ManagerDCRDetails.class);
        ListView members = team.findViewById(R.id.lv_dcr_details);
        // More than three rows means the sub-manager's entry has loaded alongside the MRs.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() > 3);
        int mgr2 = -1;
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            if (texts(members.getAdapter().getView(i, null, members)).contains("Kiran Bose")) mgr2 = i;
        }
        members.performItemClick(null, mgr2, mgr2);
        SelectedOthersDCRDetails days = launch(SelectedOthersDCRDetails.class, next(SelectedOthersDCRDetails.class));
        ListView dayList = days.findViewById(R.id.lv_dcr_details);
        waitFor(() -> dayList.getAdapter() != null && dayList.getAdapter().getCount() > 27);
        // Today's row of the sub-manager's month, chosen by the same day-of-month arithmetic as
        // above.
        View row = dayList.getAdapter().getView(Integer.parseInt(today.substring(0, 2)) - 1, null, dayList);
        assertTrue(texts(row), texts(row).contains("Colaba"));
        row.findViewById(R.id.card_view).performClick();
        DCRDateWiseDetails2 dayView = launch(DCRDateWiseDetails2.class, next(DCRDateWiseDetails2.class));
        String doctors = rows(dayView.findViewById(R.id.lv_doctor_details)).toString();
        assertTrue(doctors, doctors.contains("Dr Suresh Menon"));
        // The divert reason from the posted request is shown unchanged on the day view.
        assertEquals("Road closed", ((TextView) dayView.findViewById(R.id.tv_d_reason)).getText().toString());
    }

    @Test
    public void targetAgainstAchievementByEmployeeAndSchemes() {
        ManagerReportActivity hub = managerHub();
        // The manager's scheme screen loads two schemes, as the rep's does.
        ProductSchemeDetails schemes = openManager(hub, R.id.ll_scheme_details, ProductSchemeDetails.class);
        RecyclerView schemeList = schemes.findViewById(R.id.lvDoctor);
        waitFor(() -> schemeList.getAdapter() != null && schemeList.getAdapter().getItemCount() == 2);

        TargetVsAchievementEmployeeReport report = openManager(hub, R.id.ll_target_achievement_report,
                TargetVsAchievementEmployeeReport.class);
        ListView people = report.findViewById(R.id.lv_employee_details);
        // The employee list loads asynchronously; any row means the data has arrived.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        int mr1 = -1;
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            if (texts(people.getAdapter().getView(i, null, people)).contains("Ravi Kumar")) mr1 = i;
        }
        String row = texts(people.getAdapter().getView(mr1, null, people));
        // mr1's summary row must contain both 1800 and 3.
        assertTrue(row, row.contains("1800") && row.contains("3"));
        people.performItemClick(null, mr1, mr1);
        // The click opens the per-product detail for the chosen employee.
        TargetVsAchievementManager detail = launch(TargetVsAchievementManager.class, next(TargetVsAchievementManager.class));
        RecyclerView lines = detail.findViewById(R.id.rv_achievement_target_details);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() > 1);
        String paracip = rows(lines).stream().filter(r -> r.contains("Paracip")).findFirst().orElse("");
        // The product line carries the same target and achievement the rep sees for himself.
        assertTrue(paracip, paracip.contains("1200") && paracip.contains("Achievement: 3"));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * mr1 has an approved TP for today with doctors 1 and 2, has visited doctor 2 (2 samples and a POB of 3 Paracip),
     * logs in and opens the reports tile, which syncs the report data.
     */
    private ReportActivityNew repHub() {
        // repHome has already seeded the server and logged in; this click opens the reports hub.
        repHome().findViewById(R.id.ll_reports).performClick();
        ReportActivityNew hub = launch(ReportActivityNew.class, next(ReportActivityNew.class));
        // Both conditions are needed: the stored sync time proves the sync succeeded, and the
        // adapter must be attached before tiles can be bound.
        waitFor(() -> !MargApp.getInstance().getPreferences("LastSyncOfReport", "").isEmpty()
                && ((RecyclerView) hub.findViewById(R.id.recycleView)).getAdapter() != null);
        return hub;
    }

    private HomeActivity repHome() {
        // Order matters. The TP request must exist before the manager's approval call names it.
        post("/sfa.asmx/MRTPDoctorWiseRequest?MRID=101&TPDate=" + today + "&ActivityType=5&AreaArray=[11]&DoctorArray=[1,2]"
                + "&Remarks=&TrackAddress=NA", "/sfamgr.asmx/TPApproval?ManagerID=201&DateArray=[" + today + "]&MRIDArray=[101]");
        // mr1's visit to doctor 2 in area 11, with one sample item of quantity 2 and a POB of 3
        // worth 300.
        visit("101", "2", "11", "[1]", "[2]", "[1]", "[3]", "[300]");
        // Sets the device id the login screen reads; managerHub sets a different one for mgr1.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e81b04d67");
        // setup drives the login activity to the resumed state so its views accept input.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("mr1");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1");
        login.findViewById(R.id.btn_signin).performClick();
        // A successful sign-in starts HomeActivity.
        return launch(HomeActivity.class, next(HomeActivity.class));
    }

    /**
     * mr1 has visited doctor 2 (as in repHub) and mgr1 has visited doctor 1 jointly with mr1; mgr1 logs in, runs the
     * multi-sync and opens the reports tile of Manager_Menu.
     */
    private ManagerReportActivity managerHub() {
        // Same visit as repHome, so the manager's reports see mr1's day.
        visit("101", "2", "11", "[1]", "[2]", "[1]", "[3]", "[300]");
        String ts = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
        // ManagerID combines user, a fixed 2 and a timestamp in the same form as visit. IndJoint=1
        // with JointID=101 makes the visit joint with mr1.
        post("/sfamgr.asmx/ManagerDCRRequest2020V2?ManagerID=201|2|" + ts + "&DoctorID=1&DCRDate=" + today
                + "&FromAreaID=11&ToAreaID=11&IndJoint=1&JointID=101");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("mgr1");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1");
        login.findViewById(R.id.btn_signin).performClick();
        Manager_Menu menu = launch(Manager_Menu.class, next(Manager_Menu.class));
        // The sync button asks for confirmation first, so the dialog's positive button is pressed
        // once it appears.
        menu.findViewById(R.id.rl_sync).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored multi-sync time signals that the sync has completed.
        waitFor(() -> !MargApp.getInstance().getPreferences("last_date_time_multi_sync", "").isEmpty());
        menu.findViewById(R.id.lv_reports).performClick();
        return launch(ManagerReportActivity.class, next(ManagerReportActivity.class));
    }

    /**
     * Clicks a manager hub item by view id and returns the activity its intent starts.
     */
    private <T extends Activity> T openManager(ManagerReportActivity hub, int tile, Class<T> type) {
        hub.findViewById(tile).performClick();
        return launch(type, next(type));
    }

    /**
     * Matches by the String.valueOf of each adapter item, so items must print as the shown name.
     * Returns -1 when no item matches.
     */
    private static int position(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /**
     * Each call is posted in the given order. A null response fails the test, with the call path
     * as the message.
     */
    private void post(String... calls) {
        for (String call : calls) {
            assertNotNull(call, FCHttpUtil.httpPost1(server.baseUrl() + call));
        }
    }

    /** A doctor visit as DoctorDCRActivity sends it. */
    private void visit(String user, String doctor, String area, String samples, String sampleQty, String pob,
                       String pobQty, String pobAmount) {
        // The timestamp makes the user|2|timestamp key built below.
        String ts = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
        // Arguments are positional. The area goes in as both from and to, and the status must
        // equal the server's "Sucess" spelling exactly.
        assertEquals("Sucess", WebServices.uploadDCR("10", user + "|2|" + ts, today, doctor, "0", "", "1", pob, pobQty,
                pobAmount, "", "", "", "", "0", area, area, samples, sampleQty, "", "", "1", "1", "", "", "5 Link Road|19.1307|72.8347",
                "0", "", "0", "0", "", "19.1307", "72.8347", "1").getStatus());
    }

    /** Clicks tile slot (0 = doctors … 8 = target) of the hub's list, as ReportsAdapter binds it. */
    private <T extends Activity> T open(RecyclerView tiles, int slot, Class<T> type) {
        // Row 0 is the header, so pairs of slots share a row starting at 1. Even slots are the
        // left half and odd ones the right, e.g. slot 5 gives row 3, right.
        View row = bind(tiles, slot / 2 + 1).itemView;
        row.findViewById(slot % 2 == 0 ? R.id.rlLeft : R.id.rlRight).performClick();
        return launch(type, next(type));
    }

    /**
     * Header items all live in row 0 and are found by id.
     */
    private <T extends Activity> T openHeader(RecyclerView tiles, int id, Class<T> type) {
        bind(tiles, 0).itemView.findViewById(id).performClick();
        return launch(type, next(type));
    }

    /**
     * Returns the left and right counts of one tile row joined by "|", e.g. "05|02".
     */
    private static String counts(RecyclerView tiles, int position) {
        View row = bind(tiles, position).itemView;
        return ((TextView) row.findViewById(R.id.txtCount1)).getText() + "|" + ((TextView) row.findViewById(R.id.txtCount2)).getText();
    }

    /**
     * Drains the started-intent queue, discarding intents for other classes. It keeps polling
     * until one for the requested class appears, then returns that intent.
     */
    private Intent next(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        // The unchecked cast lets a holder of any type be created and bound through the raw
        // adapter.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A fresh holder is created and bound for the position, so any row can be read without
        // layout or scrolling.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h;
    }

    /** Each row's texts joined by "|". */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Binds every position in turn, so large lists are read whole, not just the visible part.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(texts(bind(list, i).itemView));
        }
        return out;
    }

    private static String texts(View v) {
        // TextView subclasses such as EditText and Button also count as leaves and return their
        // text.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        // Depth-first walk. Empty texts are skipped so no separators double up, e.g. children "A",
        // "" and a group of "B","C" give "A|B|C". A view that is neither kind yields "".
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) out.append(out.length() == 0 ? "" : "|").append(t);
            }
        }
        return out.toString();
    }
}
