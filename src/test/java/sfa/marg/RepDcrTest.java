/*
 * Drives the rep's DCR screens end to end under Robolectric. Each test logs in as mr1 through
 * LoginActivity, opens a HomeActivity tile, fills spinners and entry dialogs, and submits. It then
 * checks the local table's _status and what the backend reports over HTTP. Screens are chained by
 * catching the Intent each click starts with next() and building the target activity from it, so a
 * click that opens a screen must be followed by next for that type. answer and waitForNewAlert
 * share the shown field: answer records the option dialog it pressed, and waitForNewAlert waits
 * until a different alert appears, which catches the result of the asynchronous submit. openTile
 * also stores the calendar Intent that only the calendar test uses.
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import backend.BackendServer;
import sfa.marg.Calendar.CalendarAdapter;
import sfa.marg.Calendar.CalendarView;
import sfa.marg.com.margnewsfa.ChemistDCRActivity;
import sfa.marg.com.margnewsfa.ChemistDCR_POBDetails_ProductWise_DirectActivity;
import sfa.marg.com.margnewsfa.ChemistDCR_POBDetials_ProductWise_QtyRateActivity;
import sfa.marg.com.margnewsfa.DoctorDCRActivity;
import sfa.marg.com.margnewsfa.DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity;
import sfa.marg.com.margnewsfa.DoctorDCR_POBDetails_ProductWise_QtyRateActivity;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedDirectListActivity;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.StockistDCRActivity;
import sfa.marg.com.margnewsfa.ProductSchemeDetails1;
import sfa.marg.com.margnewsfa.StockistDCR_POBDetails_ProductWise_DirectActivity;
import sfa.marg.com.margnewsfa.StockistDCR_POBDetails_ProductWise_QtyRateActivity;
import sfa.marg.utility.FCHttpUtil;

/** The rep's doctor, chemist and stockist DCRs, from HomeActivity's tiles to the backend. */
public class RepDcrTest extends AppTestBase {

    /**
     * Each test instance takes one instant, so today, the TP date and the POB report's month and
     * year all come from the same moment.
     */
    private final Date now = new Date();
    /**
     * This is the format tvDate shows and the TP requests send; pickDoctor compares the screen's
     * date with this string.
     */
    private final String today = new SimpleDateFormat("dd/MM/yyyy").format(now);

    @Test
    public void doctorVisitWithSampleAndPobIsSubmitted() throws Exception {
        // loginAsMr1(true) approves a TP for today first, so the to-area spinner has entries to
        // pick.
        ActivityController<DoctorDCRActivity> screen = openTile(loginAsMr1(true), R.id.lv_doctordcr, DoctorDCRActivity.class);
        // entered[0] is the sample's product id and entered[1] the direct POB product's name,
        // compared below with the backend's lines.
        String[] entered = fillDoctorVisit(screen);
        DoctorDCRActivity dcr = screen.get();
        // The counts open the lists of what was entered.
        dcr.findViewById(R.id.GSDistributeProductCount).performClick();
        // The sample list holds exactly the one sample entered in fillDoctorVisit.
        Activity samples = Robolectric.buildActivity(DoctorDCR_SelectedGiftSampleListActivity.class,
                next(DoctorDCR_SelectedGiftSampleListActivity.class)).setup().get();
        assertEquals(1, ((ListView) samples.findViewById(R.id.listofSelectedProduct)).getAdapter().getCount());
        dcr.findViewById(R.id.directCount).performClick();
        Activity direct = Robolectric.buildActivity(DoctorDCR_SelectedDirectListActivity.class,
                next(DoctorDCR_SelectedDirectListActivity.class)).setup().get();
        assertEquals(1, ((RecyclerView) direct.findViewById(R.id.listofSelectedProduct)).getAdapter().getItemCount());
        // Worked with: the first name of the pick list.
        dcr.findViewById(R.id.rl2).performClick();
        // The worked-with selector opens a popup window, not an activity, so its list is taken
        // from Robolectric's latest popup. Clicking the first row's checkbox writes the chosen
        // name into selectBox2, which is read back to compare with the report.
        ListView names = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dropDownList);
        names.getAdapter().getView(0, null, names).findViewById(R.id.checkDrop).performClick();
        String workedWith = ((TextView) dcr.findViewById(R.id.selectBox2)).getText().toString();

        dcr.findViewById(R.id.btn_submit_Doctor).performClick();
        // Submitting first shows an option dialog whose neutral button is Submit; answer asserts
        // that label before pressing it.
        answer(AlertDialog.BUTTON_NEUTRAL);
        // The send runs asynchronously, so its result dialog is awaited as a new alert rather than
        // read at once.
        assertEquals("DCR submitted successfully", message(waitForNewAlert()));
        // "1" marks a row sent to the backend; the offline test shows "0" for a row only saved
        // locally.
        assertEquals("1", localStatus("tbl_submitDoctorDCR"));

        JSONObject report = backend("/sfamgr.asmx/ManagerMRDCRViewReport?UserID=101&Type=1");
        assertEquals(1, report.getJSONArray("DoctorDetail").getJSONObject(0).getInt("DoctorID"));
        assertEquals(workedWith, report.getJSONArray("VisitWith").getJSONObject(0).getString("Name"));
        // The sample and the gift come back as two lines told apart by CategoryID. Category 0 is
        // the sample, with Debit 2 as typed; category 1 is the gift of 1. Matching on the category
        // keeps the check independent of the order of the lines.
        JSONArray given = report.getJSONArray("SampleGiftDetail");
        assertEquals(2, given.length());
        for (int i = 0; i < 2; i++) {
            JSONObject line = given.getJSONObject(i);
            if (line.getInt("CategoryID") == 0) {
                assertEquals(entered[0], line.getString("ProductID"));
                assertEquals(2, line.getDouble("Debit"), 0);
            } else {
                assertEquals(1, line.getInt("CategoryID"));
                assertEquals(1, line.getDouble("Debit"), 0);
            }
        }
        JSONObject pob = pobLines().getJSONObject(0);
        // The tests expect "0" for a doctor's order, "1" for a chemist's and "2" for a stockist's.
        assertEquals("0", pob.getString("OrderByType"));
        assertEquals(entered[1], pob.getString("ProductName"));
        assertEquals(500, pob.getDouble("Amount"), 0);

        // "Ok" reopens the form empty on the same date; the doctor just visited is not offered again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Pressing Ok starts a fresh DoctorDCRActivity, caught here through next.
        DoctorDCRActivity again = Robolectric.buildActivity(DoctorDCRActivity.class, next(DoctorDCRActivity.class)).setup().get();
        pick(again, R.id.sp_toAreaa, 1);
        Spinner doctors = again.findViewById(R.id.sp_selectdoctor);
        // The list had the visited doctor at position 1 before. Now it still counts 2, and a
        // different doctor sits at position 1.
        assertEquals(2, doctors.getCount());
        assertEquals("Dr Priya Nair", doctors.getItemAtPosition(1));
    }

    @Test
    public void doctorVisitIsKeptOfflineWhenTheBackendIsDown() throws Exception {
        ActivityController<DoctorDCRActivity> screen = openTile(loginAsMr1(true), R.id.lv_doctordcr, DoctorDCRActivity.class);
        fillDoctorVisit(screen);
        // Stopping the server before submitting makes the send fail, so the screen falls back to
        // saving the visit locally.
        server.stop();
        screen.get().findViewById(R.id.btn_submit_Doctor).performClick();
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(message(waitForNewAlert()).endsWith("DCR saved to local."));
        assertEquals("0", localStatus("tbl_submitDoctorDCR"));

        // Once the backend is back, the pending row is sent from the list tab.
        server = BackendServer.start(Integer.parseInt(server.baseUrl().replaceAll(".*:", "")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        DoctorDCRActivity again = Robolectric.buildActivity(DoctorDCRActivity.class, next(DoctorDCRActivity.class)).setup().get();
        again.findViewById(R.id.btn_viewdcr).performClick();
        // The list's adapter appears only after a load finishes. The test waits for it, then idles
        // the main looper so the first view holder is bound before it is clicked.
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.list_view)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) again.findViewById(R.id.list_view)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_doctor_dcr).performClick();
        // Resending a pending row from the list asks through the same option dialog with Submit on
        // the neutral button.
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("DCR submitted successfully", message(waitForNewAlert()));
        // The single local row flips from "0" to "1" once the resend succeeds.
        assertEquals("1", localStatus("tbl_submitDoctorDCR"));
        assertEquals(1, backend("/sfamgr.asmx/ManagerMRDCRViewReport?UserID=101&Type=1").getJSONArray("DoctorDetail")
                .getJSONObject(0).getInt("DoctorID"));
    }

    @Test
    public void withoutAnApprovedTpNoToAreaIsOffered() {
        // Without an approved TP the screen warns by toast. The to-area spinner then holds one
        // entry, so no area can be picked at position 1.
        ActivityController<DoctorDCRActivity> screen = openTile(loginAsMr1(false), R.id.lv_doctordcr, DoctorDCRActivity.class);
        assertEquals("TP is not available for this date !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Spinner) screen.get().findViewById(R.id.sp_toAreaa)).getCount());
    }

    @Test
    public void doctorPobByQuantityAtMrpIsPricedAndSubmitted() throws Exception {
        ActivityController<DoctorDCRActivity> screen = openTile(loginAsMr1(true), R.id.lv_doctordcr, DoctorDCRActivity.class);
        DoctorDCRActivity dcr = screen.get();
        // The three clicks tick POB, choose quantity-and-rate entry and then MRP pricing; the MRP
        // click starts the entry screen caught next.
        pickDoctor(dcr);
        dcr.findViewById(R.id.check_pob).performClick();
        dcr.findViewById(R.id.ch_qty_rate).performClick();
        dcr.findViewById(R.id.ch_mrp).performClick();
        Activity entry = Robolectric.buildActivity(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.class,
                next(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.class)).setup().get();
        // The product's info button lists its scheme.
        ((RecyclerView) entry.findViewById(R.id.pobProd)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_gift_sample).performClick();
        // The product dialog's info row starts ProductSchemeDetails1, which lists the product's
        // schemes.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_info).performClick();
        RecyclerView schemes = launch(ProductSchemeDetails1.class, next(ProductSchemeDetails1.class))
                .findViewById(R.id.lv_product_scheme_details);
        // A RecyclerView creates child views only after measure and layout, so without this 480 by
        // 800 pass getChildCount would be 0, not the one scheme.
        schemes.measure(0, 0);
        schemes.layout(0, 0, 480, 800);
        assertEquals(1, schemes.getChildCount());
        // Coldex Syrup at an MRP of 90: 4 make 360.
        assertEquals("Coldex Syrup", enterRow(entry, R.id.pobProd, R.id.ll_gift_sample, R.id.prod_Name, R.id.pd_qty, "4"));
        entry.findViewById(R.id.btn_done).performClick();
        // The pause and resume run the DCR screen's resume path, after which qtyRateCount shows
        // the single product entered.
        screen.pause().resume();
        assertEquals("1", ((TextView) dcr.findViewById(R.id.qtyRateCount)).getText().toString());

        dcr.findViewById(R.id.btn_submit_Doctor).performClick();
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("DCR submitted successfully", message(waitForNewAlert()));
        JSONObject pob = pobLines().getJSONObject(0);
        assertEquals("Coldex Syrup", pob.getString("ProductName"));
        // Quantity 4 is sent as typed, and Amount is 4 times the MRP of 90, giving 360.
        assertEquals(4, pob.getDouble("Quantity"), 0);
        assertEquals(360, pob.getDouble("Amount"), 0);
    }

    @Test
    public void chemistVisitSavedLocallyIsSentFromTheList() throws Exception {
        ActivityController<ChemistDCRActivity> screen = openChemist();
        ChemistDCRActivity dcr = screen.get();
        // A chemist visit with nothing extra ticked; its option dialog offers "Save to local" on
        // the negative button.
        dcr.findViewById(R.id.btn_submit_chemist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Button saveToLocal = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Save to local", saveToLocal.getText().toString());
        saveToLocal.performClick();
        // Saving locally reopens the chemist screen. Status "0" and an empty ChemistStockistDetail
        // show that nothing reached the backend.
        ChemistDCRActivity again = Robolectric.buildActivity(ChemistDCRActivity.class, next(ChemistDCRActivity.class)).setup().get();
        assertEquals("0", localStatus("tbl_chemistDcrLocalSync"));
        assertEquals(0, backend("/sfamgr.asmx/ManagerMRDCRViewReport?UserID=101&Type=1").getJSONArray("ChemistStockistDetail").length());

        again.findViewById(R.id.btn_viewdcr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = again.findViewById(R.id.ch_list_view);
        // The first row of the pending list is the visit just saved; clicking it offers to send
        // it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_doctor_dcr).performClick();
        // Here Submit sits on the negative button, unlike the doctor's neutral one; answer asserts
        // the label either way.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("DCR submitted successfully", message(waitForNewAlert()));
        assertEquals("1", localStatus("tbl_chemistDcrLocalSync"));
        JSONObject visit = backend("/sfamgr.asmx/ManagerMRDCRViewReport?UserID=101&Type=1").getJSONArray("ChemistStockistDetail").getJSONObject(0);
        // Chemist 21 is the one openChemist picks at position 1.
        assertEquals(21, visit.getInt("chemistid"));
    }

    @Test
    public void anEarlierTpDayMustBeFilledFirstAndIsPickedOnTheCalendar() {
        Calendar day = Calendar.getInstance();
        // Yesterday gets an approved TP for area 12, so today's DCR is refused until that earlier
        // day is filled.
        day.add(Calendar.DATE, -1);
        String yesterday = new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
        approvedTp(yesterday, "12");
        ActivityController<DoctorDCRActivity> screen = openTile(loginAsMr1(true), R.id.lv_doctordcr, DoctorDCRActivity.class);
        DoctorDCRActivity dcr = screen.get();
        dcr.findViewById(R.id.btn_submit_Doctor).performClick();
        assertEquals("Please fill the DCR for date " + yesterday, message(ShadowAlertDialog.getLatestAlertDialog()));

        // The calendar Intent was captured by openTile when the DCR screen opened.
        CalendarView picker = Robolectric.buildActivity(CalendarView.class, calendar).setup().get();
        GridView grid = picker.findViewById(R.id.gridview);
        String cell = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // CalendarAdapter.dayString holds the shown month's cells as yyyy-MM-dd strings. When
        // today is the 1st, yesterday is in the previous month and missing, so the previous button
        // is pressed first.
        if (!CalendarAdapter.dayString.contains(cell)) {
            picker.findViewById(R.id.previous).performClick();
        }
        int position = CalendarAdapter.dayString.indexOf(cell);
        // The item click uses yesterday's index in dayString as the grid position. Picking a day
        // finishes the picker, and the pause and resume let the DCR screen take the chosen date.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        assertTrue(picker.isFinishing());
        screen.pause().resume();
        assertEquals(yesterday, ((TextView) dcr.findViewById(R.id.tvDate)).getText().toString());
        Spinner toAreas = dcr.findViewById(R.id.sp_toAreaa);
        // The to-areas now come from yesterday's TP: area 12 alone, shown as Bandra at position 1.
        assertEquals(2, toAreas.getCount());
        assertEquals("Bandra", toAreas.getItemAtPosition(1));
    }

    @Test
    public void chemistVisitWithPobIsSubmitted() throws Exception {
        ActivityController<ChemistDCRActivity> screen = openChemist();
        ChemistDCRActivity dcr = screen.get();
        // POB, product-wise and direct are ticked in that order; the direct click starts the
        // chemist's direct entry screen.
        dcr.findViewById(R.id.check_pob).performClick();
        dcr.findViewById(R.id.pdwisee).performClick();
        dcr.findViewById(R.id.ch_direct).performClick();
        Activity entry = Robolectric.buildActivity(ChemistDCR_POBDetails_ProductWise_DirectActivity.class,
                next(ChemistDCR_POBDetails_ProductWise_DirectActivity.class)).setup().get();
        // Direct entry types an amount of 300 into pd_amt instead of a quantity, and that amount
        // is sent unchanged.
        String product = enterRow(entry, R.id.ChemistpobProd, R.id.ll_gift_sample, R.id.prod_Name, R.id.pd_amt, "300");
        entry.findViewById(R.id.chemistbtn_done).performClick();
        screen.pause().resume();

        dcr.findViewById(R.id.btn_submit_chemist).performClick();
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("DCR submitted successfully", message(waitForNewAlert()));
        assertEquals("1", localStatus("tbl_chemistDcrLocalSync"));
        JSONObject pob = pobLines().getJSONObject(0);
        assertEquals("1", pob.getString("OrderByType"));
        // OrderByID carries the chemist's id, 21, the same as chemistid in the visit report.
        assertEquals(21, pob.getInt("OrderByID"));
        assertEquals(product, pob.getString("ProductName"));
        assertEquals(300, pob.getDouble("Amount"), 0);
    }

    @Test
    public void chemistPobUntickedAfterLumpSumIsLeftOut() throws Exception {
        ActivityController<ChemistDCRActivity> screen = openChemist();
        ChemistDCRActivity dcr = screen.get();
        // POB is ticked, lump sum chosen, then POB unticked again, leaving lumsumamount empty.
        dcr.findViewById(R.id.check_pob).performClick();
        dcr.findViewById(R.id.lumpsumm).performClick();
        dcr.findViewById(R.id.check_pob).performClick();

        dcr.findViewById(R.id.btn_submit_chemist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null error shows the empty lump-sum field was not checked once POB was unticked.
        assertNull(((EditText) dcr.findViewById(R.id.lumsumamount)).getError());
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("DCR submitted successfully", message(waitForNewAlert()));
        assertEquals(21, backend("/sfamgr.asmx/ManagerMRDCRViewReport?UserID=101&Type=1").getJSONArray("ChemistStockistDetail")
                .getJSONObject(0).getInt("chemistid"));
        // No POB line is sent, although lump sum had been chosen before the untick.
        assertEquals(0, pobLines().length());
    }

    @Test
    public void sampleFoundBySearchIsNamedAndLimitedByItsOwnBalance() {
        ActivityController<DoctorDCRActivity> screen = openTile(loginAsMr1(true), R.id.lv_doctordcr, DoctorDCRActivity.class);
        DoctorDCRActivity dcr = screen.get();
        pickDoctor(dcr);
        dcr.findViewById(R.id.ckh_giftsample).performClick();
        dcr.findViewById(R.id.DistributeProduct).performClick();
        Activity samples = Robolectric.buildActivity(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class,
                next(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class)).setup().get();
        // After the search, the first row is the searched product, not the first of the full list.
        View row = search(samples, "Paracip").findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.ll_gift_sample).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must name the tapped row, which proves it reads the filtered list's entry
        // rather than position 0 of the full list.
        assertEquals(((TextView) row.findViewById(R.id.prod_Name)).getText().toString(),
                ((TextView) dialog.findViewById(R.id.tv_prd_name)).getText().toString());
        // Paracip's balance is 50; the first sample of the full list, Coldex, has 30.
        EditText qty = dialog.findViewById(R.id.pd_qty);
        // 40 is above Coldex's balance but within Paracip's. The dialog closes only if the balance
        // checked is that of the searched product.
        qty.setText("40");
        dialog.findViewById(R.id.alert_dialog_btnOK).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void chemistPobFoundBySearchKeepsItsFreeUnits() throws Exception {
        ActivityController<ChemistDCRActivity> screen = openChemist();
        ChemistDCRActivity dcr = screen.get();
        // Coldex Syrup's scheme as the count the entry computes with: 3 free for every 20.
        ContentValues scheme = new ContentValues();
        scheme.put("scheme", "3");
        // The scheme is changed before the entry screen opens, so the screen reads the new value
        // when it loads its products.
        MargApp.getInstance().getDataBase().update("tbl_ProductScheme", scheme, "productId", null, "2", false);
        dcr.findViewById(R.id.check_pob).performClick();
        dcr.findViewById(R.id.pdwisee).performClick();
        dcr.findViewById(R.id.ch_qty_rate).performClick();
        dcr.findViewById(R.id.ch_mrp).performClick();
        Activity entry = Robolectric.buildActivity(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.class,
                next(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.class)).setup().get();
        // Searching puts Coldex Syrup in the first row, where enterRow taps.
        search(entry, "Coldex");
        // 20 at an MRP of 90 make 1800, with 3 free.
        assertEquals("Coldex Syrup", enterRow(entry, R.id.pobProd, R.id.ll_gift_sample, R.id.prod_Name, R.id.pd_qty, "20"));
        entry.findViewById(R.id.btn_done).performClick();
        screen.pause().resume();

        dcr.findViewById(R.id.btn_submit_chemist).performClick();
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("DCR submitted successfully", message(waitForNewAlert()));
        JSONObject pob = pobLines().getJSONObject(0);
        assertEquals("Coldex Syrup", pob.getString("ProductName"));
        // Free units are added to the quantity but not charged: 20 + 3 = 23 sent, while the amount
        // stays 20 × 90 = 1800.
        assertEquals(23, pob.getDouble("Quantity"), 0);
        assertEquals(1800, pob.getDouble("Amount"), 0);
    }

    @Test
    public void stockistVisitWithPobIsSubmitted() throws Exception {
        ActivityController<StockistDCRActivity> screen = openStockist();
        // openStockist has already ticked POB and product-wise, so this click alone starts the
        // direct entry screen.
        screen.get().findViewById(R.id.ch_direct).performClick();
        Activity entry = Robolectric.buildActivity(StockistDCR_POBDetails_ProductWise_DirectActivity.class,
                next(StockistDCR_POBDetails_ProductWise_DirectActivity.class)).setup().get();
        // The stockist list uses its own view ids. enterRow takes every id as an argument, so the
        // same helper serves all entry screens.
        String product = enterRow(entry, R.id.sList, R.id.ll_stockist_inflate, R.id.pNamee, R.id.pd_amt, "700");
        entry.findViewById(R.id.chemistbtn_done).performClick();

        JSONObject pob = submitStockist(screen);
        assertEquals(product, pob.getString("ProductName"));
        assertEquals(700, pob.getDouble("Amount"), 0);
    }

    @Test
    public void stockistPobByQuantityAtPtsIsPricedAndSubmitted() throws Exception {
        ActivityController<StockistDCRActivity> screen = openStockist();
        screen.get().findViewById(R.id.ch_qty_rate).performClick();
        // PTS selects the stockist price, and this click starts the quantity-and-rate entry
        // screen.
        screen.get().findViewById(R.id.ch_pts).performClick();
        Activity entry = Robolectric.buildActivity(StockistDCR_POBDetails_ProductWise_QtyRateActivity.class,
                next(StockistDCR_POBDetails_ProductWise_QtyRateActivity.class)).setup().get();
        // Coldex Syrup at a stockist price of 65: 4 make 260.
        assertEquals("Coldex Syrup", enterRow(entry, R.id.pobProd, R.id.ll_gift_sample, R.id.prod_Name, R.id.pd_qty, "4"));
        entry.findViewById(R.id.btn_done).performClick();

        JSONObject pob = submitStockist(screen);
        assertEquals("Coldex Syrup", pob.getString("ProductName"));
        // With no scheme set in this test, the quantity sent stays at the 4 typed.
        assertEquals(4, pob.getDouble("Quantity"), 0);
        assertEquals(260, pob.getDouble("Amount"), 0);
    }

    /** The chemist screen with Andheri's chemist picked. */
    private ActivityController<ChemistDCRActivity> openChemist() {
        // The spinners are set in order from-area, to-area, chemist. pick idles the looper after
        // each, so a selection's listener has run before the next spinner is set.
        ActivityController<ChemistDCRActivity> screen = openTile(loginAsMr1(true), R.id.lv_chemistdcr, ChemistDCRActivity.class);
        pick(screen.get(), R.id.sp_fromarea, 1);
        pick(screen.get(), R.id.sp_toarea, 1);
        pick(screen.get(), R.id.sp_chemist, 1);
        return screen;
    }

    /** The stockist screen with Dadar's stockist picked and product-wise POB ticked. */
    private ActivityController<StockistDCRActivity> openStockist() {
        ActivityController<StockistDCRActivity> screen = openTile(loginAsMr1(true), R.id.lv_stockistdcr, StockistDCRActivity.class);
        StockistDCRActivity dcr = screen.get();
        pick(dcr, R.id.sp_fromarea, 1);
        // The to-area is position 2, Dadar, while the chemist tests use position 1; the stockist
        // picked there is the one the report shows as 31.
        pick(dcr, R.id.sp_toarea, 2);
        pick(dcr, R.id.sp_chemist, 1);
        dcr.findViewById(R.id.check_pob).performClick();
        dcr.findViewById(R.id.pdwisee).performClick();
        return screen;
    }

    /** Back from the entry screen, submits and returns the POB line the backend reports for stockist 31. */
    private JSONObject submitStockist(ActivityController<StockistDCRActivity> screen) throws Exception {
        // Pause and resume bring the entry screen's POB into the stockist screen before it is
        // submitted.
        screen.pause().resume();
        screen.get().findViewById(R.id.btn_submit_chemist).performClick();
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("DCR submitted successfully", message(waitForNewAlert()));
        assertEquals("1", localStatus("tbl_stockistDcrLocalSync"));
        // Each stockist test submits one line, so the first POB line is the one entered.
        JSONObject pob = pobLines().getJSONObject(0);
        assertEquals("2", pob.getString("OrderByType"));
        assertEquals(31, pob.getInt("OrderByID"));
        return pob;
    }

    /**
     * From and to area Andheri, its first doctor, a sample of 2 of the first sample product, a gift and a direct POB
     * of 500 on the first product, each entered on its entry screen. Returns the sample's id and the POB
     * product's name.
     */
    private String[] fillDoctorVisit(ActivityController<DoctorDCRActivity> screen) {
        DoctorDCRActivity dcr = screen.get();
        pickDoctor(dcr);

        dcr.findViewById(R.id.ckh_giftsample).performClick();
        dcr.findViewById(R.id.DistributeProduct).performClick();
        Activity samples = Robolectric.buildActivity(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class,
                next(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class)).setup().get();
        enterRow(samples, R.id.pobProd, R.id.ll_gift_sample, R.id.prod_Name, R.id.pd_qty, "2");
        samples.findViewById(R.id.btn_done).performClick();
        // arrayListrbprod is a static list on DoctorDCRActivity. It still holds the entry after
        // the sample screen's done, so the sample's id is read from it.
        String sampleId = DoctorDCRActivity.arrayListrbprod.get(0).getProd_id();

        // A gift: more than the balance is refused, then 1 is taken.
        dcr.findViewById(R.id.sampleGift).performClick();
        Activity gifts = Robolectric.buildActivity(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class,
                next(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class)).setup().get();
        ((RecyclerView) gifts.findViewById(R.id.pobProd)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_gift_sample).performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        EditText giftQty = gift.findViewById(R.id.pd_qty);
        // 999 exceeds the gift's balance, so OK sets an error and keeps the dialog open. 1 is then
        // accepted and the dialog closes.
        giftQty.setText("999");
        gift.findViewById(R.id.alert_dialog_btnOK).performClick();
        assertEquals("Qty cannot be greater than balance", giftQty.getError().toString());
        giftQty.setText("1");
        gift.findViewById(R.id.alert_dialog_btnOK).performClick();
        assertTrue(!gift.isShowing());
        gifts.findViewById(R.id.btn_done).performClick();

        dcr.findViewById(R.id.check_pob).performClick();
        // With POB ticked, direct starts the same gift/sample/POB entry activity, caught again
        // through next.
        dcr.findViewById(R.id.ch_direct).performClick();
        Activity pob = Robolectric.buildActivity(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class,
                next(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class)).setup().get();
        String product = enterRow(pob, R.id.pobProd, R.id.ll_gift_sample, R.id.prod_Name, R.id.pd_amt, "500");
        pob.findViewById(R.id.btn_done).performClick();
        // After the resume, each of the three counts shows the one line entered on its screen.
        screen.pause().resume();
        assertEquals("1", ((TextView) dcr.findViewById(R.id.GSDistributeProductCount)).getText().toString());
        assertEquals("1", ((TextView) dcr.findViewById(R.id.GSGiftSampleCount)).getText().toString());
        assertEquals("1", ((TextView) dcr.findViewById(R.id.directCount)).getText().toString());
        return new String[] {sampleId, product};
    }

    /** Today, from and to area Andheri, and its first doctor. */
    private void pickDoctor(DoctorDCRActivity dcr) {
        // The screen opens on today's date when no earlier TP day is pending.
        assertEquals(today, ((TextView) dcr.findViewById(R.id.tvDate)).getText().toString());
        pick(dcr, R.id.sp_fromarea, 1);
        pick(dcr, R.id.sp_toAreaa, 1);
        pick(dcr, R.id.sp_selectdoctor, 1);
        // Position 1 of the doctor spinner in Andheri is expected to be this doctor, as the later
        // tests rely on.
        assertEquals("Dr Anil Mehta", ((Spinner) dcr.findViewById(R.id.sp_selectdoctor)).getSelectedItem());
    }

    /** Taps the first row of an entry list, types the value into the dialog and confirms; returns the row's name. */
    private static String enterRow(Activity entry, int list, int row, int name, int field, String value) {
        View first = ((RecyclerView) entry.findViewById(list)).findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(row).performClick();
        // The row's click opens its entry dialog, found as Robolectric's latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        dialog.findViewById(R.id.alert_dialog_btnOK).performClick();
        // A closed dialog means the value was accepted; a rejected one stays open with an error,
        // as fillDoctorVisit's gift shows.
        assertTrue(!dialog.isShowing());
        // The name is read from the same row view after confirming, so it matches the product just
        // entered.
        return ((TextView) first.findViewById(name)).getText().toString();
    }

    /** Types into the entry screen's search box and lays out the product list it then shows. */
    private static RecyclerView search(Activity entry, String text) {
        ((EditText) entry.findViewById(R.id.et_search)).setText(text);
        RecyclerView list = entry.findViewById(R.id.pobProd);
        // Filtering replaces the list's rows, and they exist as views only after this measure and
        // layout, so callers can take view holders from the result.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** A working TP of mr1 for the date and areas, approved by his manager mgr1. */
    private void approvedTp(String date, String areas) {
        // Both requests must return a Details payload; the first files mr1's (101) TP request, the
        // second is manager 201 approving it.
        assertNotNull(backend("/sfa.asmx/MRTPRequest?MRID=101&TPDate=" + date + "&ActivityType=5&AreaArray=[" + areas + "]"));
        assertNotNull(backend("/sfamgr.asmx/TPApproval?ManagerID=201&DateArray=[" + date + "]&MRIDArray=[101]"));
    }

    /** Logs in as mr1 through LoginActivity, with or without an approved TP for today in Andheri and Dadar. */
    private HomeActivity loginAsMr1(boolean approvedTp) {
        if (approvedTp) {
            // Today's TP covers areas 11 and 13, and it is on the backend before the app's login
            // starts.
            approvedTp(today, "11,13");
        }
        // A device always has an ANDROID_ID; the login binds the user to it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e81b04d67");
        // The login reads user_name and et_password, and the sign-in click starts HomeActivity,
        // which next catches.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("mr1");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1");
        login.findViewById(R.id.btn_signin).performClick();
        return launch(HomeActivity.class, next(HomeActivity.class));
    }

    /**
     * Set on every openTile and read only by the calendar test, where it is the CalendarView
     * Intent started when the screen opened.
     */
    private Intent calendar;

    private <T extends Activity> ActivityController<T> openTile(HomeActivity home, int tile, Class<T> type) {
        // The tile click starts the DCR screen, built and set up from the Intent that next
        // returns.
        home.findViewById(tile).performClick();
        ActivityController<T> screen = Robolectric.buildActivity(type, next(type)).setup();
        // The screen first checks the date against the TP and DCR lists, then opens the calendar.
        calendar = next(CalendarView.class);
        return screen;
    }

    /** The next started activity of that type, skipping others. */
    private Intent next(Class<?> type) {
        // A one-element array lets the lambda store its result, since a lambda cannot assign a
        // local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // The loop drains started Intents and discards those of other types until one matches.
            // After a match, i becomes null without another nextStarted call, so later Intents
            // stay queued for the next call; waitFor retries while nothing matches.
            for (Intent i = nextStarted(); i != null && found[0] == null; i = found[0] == null ? nextStarted() : null) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void pick(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Idling runs the selection listener now, so dependent spinners are filled before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Set by answer, read by waitForNewAlert to tell the pressed option dialog apart from the
     * result dialog that follows it.
     */
    private AlertDialog shown;

    /** Presses the "Submit" button of the option dialog that is showing. */
    private void answer(int button) {
        // Idling first lets a dialog posted by the preceding click be shown before the latest one
        // is taken.
        shadowOf(Looper.getMainLooper()).idle();
        shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Submit", shown.getButton(button).getText().toString());
        shown.getButton(button).performClick();
    }

    private AlertDialog waitForNewAlert() {
        // The check compares object identity, so any alert shown after the pressed one, success or
        // local save, ends the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != shown);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the TextView in which an AlertDialog shows its message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String localStatus(String table) {
        // Each test saves or submits a single visit, so the table must hold exactly one row, whose
        // _status is returned.
        Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT _status FROM " + table);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        String status = c.getString(0);
        c.close();
        return status;
    }

    /** The payload of a backend reply. */
    private JSONObject backend(String path) {
        JSONObject reply = FCHttpUtil.httpPost1(server.baseUrl() + path);
        // A null reply or one without Details gives null, which approvedTp's assertNotNull turns
        // into a failure.
        return reply == null ? null : reply.optJSONObject("Details");
    }

    /** This month's POB lines of mr1, as the POB report shows them. */
    private JSONArray pobLines() throws Exception {
        // The "M" pattern gives the month without a leading zero, e.g. March is "3", and "yyyy"
        // gives the four-digit year.
        return backend("/sfa.asmx/UserDCRViewPobReport?UserID=101&Month=" + new SimpleDateFormat("M").format(now)
                + "&Year=" + new SimpleDateFormat("yyyy").format(now)).getJSONArray("UserDCRPobViewReport");
    }
}
