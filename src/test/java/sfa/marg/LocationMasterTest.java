/*
 * Covers location updates by the rep and the manager, and the manager's add-doctor, add-chemist
 * and add-stockist forms, end to end. Before each test, a fixed ANDROID_ID is set, and both
 * location providers report a fix at 19.12, 72.85; that latitude is what later shows up in backend
 * rows. Tests log in with login and reach each screen with open, which clicks a tile and launches
 * the activity whose intent next finds. They answer dialogs with answer. Manager tests first go
 * through managerHub, whose multi-sync fills the local lists the forms read. Results are checked
 * on both sides: backend rows through backend and device rows through count.
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import com.google.android.gms.maps.model.LatLng;
import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.Map;

import sfa.manager.activitymanager.com.manager.activityManager.AddManagerChemistActivity;
import sfa.manager.activitymanager.com.manager.activityManager.AddManagerDoctorActivity;
import sfa.manager.activitymanager.com.manager.activityManager.AddManagerStokistActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerReportActivity;
import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.manager.activitymanager.com.manager.activityManager.UpdateManagerLocationDialogActivity;
import sfa.manager.activitymanager.com.manager.activityManager.UpdateManagerStockistLocationActivity;
import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.UpdateDoctorLocationActivity;
import sfa.marg.com.margnewsfa.UpdateLocationDialogActivity;
import sfa.marg.com.margnewsfa.UpdateLocationDialogActivity1;
import sfa.marg.com.margnewsfa.UtilityActivity;

/** Location updates, rep and manager, and the manager's new doctors and chemists. */
public class LocationMasterTest extends AppTestBase {

    /**
     * Set by managerHub and reused by multiSync, so multiSync needs managerHub to have run first.
     */
    private Manager_Menu menu;

    @Before
    public void deviceAndLocation() {
        // Both providers are enabled before the fix is simulated, so screens that ask either
        // provider find it on and get the same location.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e6f7a8b9c0d1e2f");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.12);
        here.setLongitude(72.85);
        // The fix is stamped with the current time so it reads as fresh.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
    }

    /**
     * Consumes started intents until one targets the given class; intents started before it are
     * dropped.
     */
    private Intent next(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted()) {
                if (type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private <T extends Activity> T open(Activity from, int tile, Class<T> type) {
        from.findViewById(tile).performClick();
        T screen = launch(type, next(type));
        // Idling runs work the new screen posted while starting, such as its first list load.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private LoginActivity login(String user) {
        // A fresh login screen is built with no intent. The caller then finds the home screen the
        // sign-in starts through next.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1");
        login.findViewById(R.id.btn_signin).performClick();
        return login;
    }

    /** mgr1 logs in, runs the multi-sync the tiles need and opens the reports hub. */
    private ManagerReportActivity managerHub() {
        login("mgr1");
        menu = launch(Manager_Menu.class, next(Manager_Menu.class));
        multiSync();
        return open(menu, R.id.lv_reports, ManagerReportActivity.class);
    }

    private void multiSync() {
        // Clearing the preference first makes the wait below pass only when this sync writes a new
        // value; otherwise a value left by an earlier sync would end the wait at once.
        MargApp.getInstance().savePreferences("last_date_time_multi_sync", "");
        menu.findViewById(R.id.rl_sync).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !MargApp.getInstance().getPreferences("last_date_time_multi_sync", "").isEmpty());
    }

    private static void answer(int button) {
        // Clicks a button on the newest alert dialog, then idles the main looper so work posted by
        // the click runs.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickArea(Activity a, String name) {
        // a location list loads the first entry's list as it opens; the user picks once that list has shown
        RecyclerView shown = a.findViewById(R.id.lv_doctorslist);
        // The add forms have no such list, so the wait applies only to list screens.
        if (shown != null) waitFor(() -> shown.getAdapter() != null);
        Spinner s = a.findViewById(R.id.spinner_area);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            // Matches the entry by equality with the name; if nothing matches, the selection stays
            // as it was.
            if (name.equals(s.getAdapter().getItem(i))) s.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and clicks the first row. */
    private static void clickFirstRow(Activity a) {
        RecyclerView list = a.findViewById(R.id.lv_doctorslist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Exact sizes give the rows room to be laid out, so the first row has a holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_layout).performClick();
    }

    private static int count(String sql) {
        Cursor c = MargApp.getInstance().getDataBase().getAll(sql);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Queries the backend database, as opposed to count, which reads the device.
     */
    private List<Map<String, Object>> backend(String sql, Object... args) {
        return server.query(sql, args);
    }

    /** mr1 logs in and opens the location dialog for the first doctor of Andheri. */
    private UpdateLocationDialogActivity repDoctorDialog() {
        login("mr1");
        HomeActivity home = launch(HomeActivity.class, next(HomeActivity.class));
        // The utility screen is reached through the report tile, and the doctor location list is
        // reached from there.
        UtilityActivity u = open(home, R.id.lv_report, UtilityActivity.class);
        UpdateDoctorLocationActivity list = open(u, R.id.ll_update_doctor_location, UpdateDoctorLocationActivity.class);
        pickArea(list, "Andheri");
        clickFirstRow(list);
        UpdateLocationDialogActivity dialog = launch(UpdateLocationDialogActivity.class, next(UpdateLocationDialogActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Update sends the simulated fix for approval: a local row for doctor 1 appears, and the
     * backend holds a pending kind 0 entry with latitude 19.12.
     */
    @Test
    public void repSendsDoctorLocationForApproval() {
        repDoctorDialog().findViewById(R.id.btn_update).performClick();
        waitFor(() -> count("SELECT * FROM tbl_UpdatedDoctorAddress WHERE doctorID='1'") == 1);
        assertEquals("Location sent for approval", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> rows = backend("SELECT lat1, lng1 FROM location_update WHERE user_id=101 AND kind=0 AND customer_id=1 AND status=0");
        assertEquals(1, rows.size());
        assertEquals("19.12", rows.get(0).get("lat1"));
    }

    /**
     * The new doctor is stored with area 16 and owner 201, the manager. A second multi-sync brings
     * it back into the local doctor list.
     */
    @Test
    public void managerAddsDoctorSeenInNextMultiSync() {
        AddManagerDoctorActivity add = open(managerHub(), R.id.ll_add_doctor, AddManagerDoctorActivity.class);
        pickArea(add, "Colaba");
        ((TextView) add.findViewById(R.id.et_input_name)).setText("Dr Manager Added");
        ((TextView) add.findViewById(R.id.et_address)).setText("3 Cuffe Parade, Colaba");
        // Each of the three picks ticks the first entry of its drop-down list.
        pickFirst(add, R.id.ll_degree);
        pickFirst(add, R.id.ll_specialization);
        pickFirst(add, R.id.ll_focus_product);
        add.findViewById(R.id.submit_button).performClick();
        // Neutral submits online; the form finishes once the backend accepts.
        answer(DialogInterface.BUTTON_NEUTRAL);
        waitFor(add::isFinishing);
        assertEquals(1, backend("SELECT * FROM doctor WHERE name='Dr Manager Added' AND area_id=16 AND owner_id=201").size());

        multiSync();
        assertEquals(1, count("SELECT * FROM tbl_MgrDoctorList WHERE DName='Dr Manager Added'"));
    }

    /**
     * The server is stopped before Update is pressed. The form shows a Failed alert and writes no
     * local row. A new server is then started and assigned to `server`.
     */
    @Test
    public void doctorLocationNotMarkedWhenTheServerFails() {
        UpdateLocationDialogActivity dialog = repDoctorDialog();
        server.stop();
        dialog.findViewById(R.id.btn_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Failed".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(
                cn.pedant.SweetAlert.R.id.title_text)).getText().toString()));
        assertEquals(0, count("SELECT * FROM tbl_UpdatedDoctorAddress"));
        server = BackendServer.start(0);
    }

    /**
     * The negative button keeps the new doctor offline. Later, from the saved list on a reopened
     * form, the negative button sends it, and the local row changes to status '1'.
     */
    @Test
    public void managerDoctorKeptOfflineIsResent() {
        ManagerReportActivity hub = managerHub();
        AddManagerDoctorActivity add = open(hub, R.id.ll_add_doctor, AddManagerDoctorActivity.class);
        pickArea(add, "Colaba");
        ((TextView) add.findViewById(R.id.et_input_name)).setText("Dr Kept Offline");
        ((TextView) add.findViewById(R.id.et_address)).setText("5 Colaba Causeway");
        pickFirst(add, R.id.ll_degree);
        pickFirst(add, R.id.ll_specialization);
        pickFirst(add, R.id.ll_focus_product);
        add.findViewById(R.id.submit_button).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, backend("SELECT * FROM doctor WHERE name='Dr Kept Offline'").size());

        AddManagerDoctorActivity again = open(hub, R.id.ll_add_doctor, AddManagerDoctorActivity.class);
        again.findViewById(R.id.btn_viewdcr).performClick();
        RecyclerView list = again.findViewById(R.id.lvDoctorStatus);
        // Measuring with zero specs leaves both dimensions unspecified, which is enough for the
        // first row to get a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_add).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> count("SELECT * FROM tbl_AddDoctor WHERE name='Dr Kept Offline' AND status='1'") == 1);
        assertEquals(1, backend("SELECT * FROM doctor WHERE name='Dr Kept Offline' AND area_id=16 AND owner_id=201").size());
    }

    /**
     * The row opens a PopupWindow; the first entry's checkbox is ticked on a view built from the
     * list's adapter. Dismissing the popup means the next call finds its own popup as the latest.
     */
    private void pickFirst(Activity a, int row) {
        a.findViewById(row).performClick();
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        ListView list = pw.getContentView().findViewById(R.id.dropDownList);
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkDrop).performClick();
        pw.dismiss();
    }

    /**
     * The location row starts the picker, whose Update result carries the simulated fix. The
     * backend chemist row gets latitude 19.12, and the local row is marked sent.
     */
    @Test
    public void managerAddsChemistWithPickedLocation() {
        AddManagerChemistActivity add = open(managerHub(), R.id.ll_add_chemist, AddManagerChemistActivity.class);
        pickArea(add, "Colaba");
        ((TextView) add.findViewById(R.id.et_input_name)).setText("Cuffe Parade Medicals");
        ((TextView) add.findViewById(R.id.et_phone)).setText("02222180000");
        ((TextView) add.findViewById(R.id.et_mobile_number)).setText("9830011223");
        add.findViewById(R.id.layoutLocation).performClick();
        Intent pick = next(UpdateLocationDialogActivity1.class);
        UpdateLocationDialogActivity1 picker = launch(UpdateLocationDialogActivity1.class, pick);
        picker.findViewById(R.id.btn_update).performClick();
        // Robolectric does not pass results between separately launched activities, so the
        // picker's result is handed to the form by hand.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // the picker hands back its address (none is geocoded here): the user types it again
        ((TextView) add.findViewById(R.id.et_address)).setText("Cuffe Parade, Colaba");

        add.findViewById(R.id.submit_button).performClick();
        answer(DialogInterface.BUTTON_NEUTRAL);
        // The wait on finishing ensures the submit round trip is done before the backend is
        // queried.
        waitFor(add::isFinishing);
        List<Map<String, Object>> rows = backend("SELECT lat1, lng1 FROM chemist WHERE name='Cuffe Parade Medicals' AND kind=1 AND area_id=16");
        assertEquals(1, rows.size());
        assertEquals("19.12", rows.get(0).get("lat1"));
        assertEquals(1, count("SELECT * FROM tbl_AddChemist WHERE name='Cuffe Parade Medicals' AND status='1'"));
    }

    /** mgr1 opens the location dialog for the first stockist of Dadar. */
    private UpdateManagerLocationDialogActivity managerStockistDialog() {
        UpdateManagerStockistLocationActivity list = open(managerHub(), R.id.ll_update_stockist_location,
                UpdateManagerStockistLocationActivity.class);
        pickArea(list, "Dadar");
        clickFirstRow(list);
        UpdateManagerLocationDialogActivity dialog = launch(UpdateManagerLocationDialogActivity.class,
                next(UpdateManagerLocationDialogActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * The stockist gets the simulated fix: a local row for stockist 31 and a backend kind 2 entry
     * with latitude 19.12.
     */
    @Test
    public void managerUpdatesStockistLocation() {
        UpdateManagerLocationDialogActivity dialog = managerStockistDialog();
        dialog.findViewById(R.id.btn_update).performClick();
        waitFor(() -> count("SELECT * FROM tbl_UpdatedStockistAddress WHERE stockistID='31'") == 1);
        assertEquals(1, backend("SELECT * FROM location_update WHERE user_id=201 AND kind=2 AND customer_id=31 AND lat1='19.12'").size());
    }

    /**
     * A tapped map point replaces the device fix: the backend and the local row both carry 19.02
     * and 72.84, not 19.12.
     */
    @Test
    public void stockistLocationTappedOnTheMapIsStoredAndSent() {
        UpdateManagerLocationDialogActivity dialog = managerStockistDialog();
        // the map hands a tap to its click listener, the dialog
        dialog.onMapClick(new LatLng(19.02, 72.84));
        dialog.findViewById(R.id.btn_update).performClick();
        waitFor(() -> count("SELECT * FROM tbl_UpdatedStockistAddress WHERE stockistID='31'") == 1);
        assertEquals(1, backend("SELECT * FROM location_update WHERE user_id=201 AND kind=2 AND customer_id=31 AND lat1='19.02'").size());
        assertEquals(1, count("SELECT * FROM tbl_UpdatedStockistAddress WHERE stockistID='31' AND Lat='19.02' AND Lng='72.84'"));
    }

    /**
     * The chemist is saved offline with area Colaba, and the reopened form shows its first area.
     * The resend still goes out with area 16, the area saved with the chemist.
     */
    @Test
    public void managerChemistKeptOfflineIsResentWithItsOwnArea() {
        ManagerReportActivity hub = managerHub();
        AddManagerChemistActivity add = open(hub, R.id.ll_add_chemist, AddManagerChemistActivity.class);
        pickArea(add, "Colaba");
        ((TextView) add.findViewById(R.id.et_input_name)).setText("Colaba Kept Medicals");
        ((TextView) add.findViewById(R.id.et_address)).setText("Colaba Causeway, Colaba");
        ((TextView) add.findViewById(R.id.et_phone)).setText("02222180001");
        ((TextView) add.findViewById(R.id.et_mobile_number)).setText("9830011224");
        add.findViewById(R.id.submit_button).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);

        AddManagerChemistActivity again = open(hub, R.id.ll_add_chemist, AddManagerChemistActivity.class);
        // the form shows its first area now, not the one the chemist was kept with
        assertEquals("Andheri", ((Spinner) again.findViewById(R.id.spinner_area)).getSelectedItem());
        again.findViewById(R.id.btn_viewdcr).performClick();
        RecyclerView list = again.findViewById(R.id.lvDoctorStatus);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_add).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> count("SELECT * FROM tbl_AddChemist WHERE name='Colaba Kept Medicals' AND status='1'") == 1);
        assertEquals(1, backend("SELECT * FROM chemist WHERE name='Colaba Kept Medicals' AND kind=1 AND area_id=16").size());
    }

    /**
     * Back shows a confirmation, and its cancel button keeps the form open. The stockist is then
     * submitted and lands in the chemist table with kind 0 and area 16.
     */
    @Test
    public void managerStaysOnTheStockistFormAndSubmitsIt() {
        AddManagerStokistActivity add = open(managerHub(), R.id.ll_add_stockist, AddManagerStokistActivity.class);
        add.onBackPressed();
        // "No": the manager stays on the form
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        pickArea(add, "Colaba");
        ((TextView) add.findViewById(R.id.et_input_name)).setText("Colaba Distributors");
        ((TextView) add.findViewById(R.id.et_address)).setText("Colaba Market, Colaba");
        ((TextView) add.findViewById(R.id.et_phone)).setText("02222180002");
        ((TextView) add.findViewById(R.id.et_mobile_number)).setText("9830011225");
        add.findViewById(R.id.submit_button).performClick();
        answer(DialogInterface.BUTTON_NEUTRAL);
        waitFor(add::isFinishing);
        assertEquals(1, backend("SELECT * FROM chemist WHERE name='Colaba Distributors' AND kind=0 AND area_id=16").size());
    }
}
