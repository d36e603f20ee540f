/*
 * Covers the rep's utility menu and the screens it opens, from the home tile through to the
 * backend. utility() logs in, keeps the HomeActivity in home for later sync clicks, and returns
 * the UtilityActivity. open() clicks a row, launches the screen from the matching started intent
 * and idles the main looper. Forms are filled with type, pickFirst and the location picker,
 * submitted, and answered through AlertDialog buttons. Outcomes are checked in the local tables
 * through column and on the backend through backend(). Media stands in for the document and media
 * providers that the image picker queries.
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import sfa.manager.activitymanager.com.manager.activity.StockListProductGroup;
import sfa.manager.activitymanager.com.manager.activity.StockListProductGroupDetails;
import sfa.marg.com.margnewsfa.AddAreaActivity;
import sfa.marg.com.margnewsfa.AddChemistActivity;
import sfa.marg.com.margnewsfa.AddDoctorActivity;
import sfa.marg.com.margnewsfa.AddStockistActivity;
import sfa.marg.com.margnewsfa.ChangePassword;
import sfa.marg.com.margnewsfa.FileViewActivity;
import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.SplashActivity;
import sfa.marg.com.margnewsfa.UpdateLocationDialogActivity1;
import sfa.marg.com.margnewsfa.UtilityActivity;
import sfa.marg.utility.FCHttpUtil;

/** The utility menu and the screens it opens, from the home tile to the backend. */
public class RepMasterDataTest extends AppTestBase {

    /**
     * Set by utility(); tests use it to press the home screen's sync tile after a form is done.
     */
    private HomeActivity home;

    /**
     * Drains started intents until one targets type, discarding the others on the way. If none has
     * started yet, waitFor repeats the scan until one does.
     */
    private Intent next(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // The loop stops as soon as a match is found, so intents started after it stay queued
            // for later calls.
            for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted()) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Logs in as mr1 through LoginActivity and opens UtilityActivity from the home tile. */
    private UtilityActivity utility() {
        // a device has an ANDROID_ID (the login binds to it); Robolectric's is unset
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "7c4e1a9b20d35f86");
        // The same sign-in a user performs, so the login's own tables and preferences are in
        // place.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("mr1");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1");
        login.findViewById(R.id.btn_signin).performClick();
        // Home is launched with the intent the login started, skipping any other intents queued
        // before it.
        home = launch(HomeActivity.class, next(HomeActivity.class));
        // The lv_report tile is the one that starts UtilityActivity.
        home.findViewById(R.id.lv_report).performClick();
        return launch(UtilityActivity.class, next(UtilityActivity.class));
    }

    /**
     * Returns the screen only after idle, so work the screen posted during launch has already run.
     */
    private <T extends Activity> T open(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        T screen = launch(type, next(type));
        idle();
        return screen;
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as click handlers and posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Answers the latest AlertDialog with the given button. */
    private static void answer(int button) {
        // Expects a dialog to be showing; if there is none, d is null and the click throws.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(button).performClick();
        // Idling lets the button's handler and whatever it posts run before the test goes on.
        idle();
    }

    private static String column(String sql) {
        Cursor c = MargApp.getInstance().getDataBase().getAll(sql);
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) out.append(out.length() == 0 ? "" : ",").append(c.getString(0));
        c.close();
        return out.toString();
    }

    /**
     * Returns the first value of the first row, or null when no row matches. The queries here
     * select one column, so that value is the one asked for.
     */
    private Object backend(String sql, Object... args) {
        List<Map<String, Object>> rows = server.query(sql, args);
        return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
    }

    /** Ticks the first entry of one of AddDoctorActivity's multi-select pickers. */
    private void pickFirst(Activity a, int row) {
        // Clicking the row opens its picker as a popup window.
        a.findViewById(row).performClick();
        // The latest popup is the picker the click just opened; earlier pickers were dismissed.
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        ListView list = pw.getContentView().findViewById(R.id.dropDownList);
        // getView builds row 0 directly from the adapter, so the list needs no layout pass before
        // its checkbox is clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkDrop).performClick();
        // Dismissed so the next pickFirst finds its own popup as the latest.
        pw.dismiss();
    }

    private void fillDoctor(AddDoctorActivity a, String name) {
        // Name, address, mobile and one entry from each of the three pickers are what the doctor
        // form is filled with in every test that submits it.
        type(a, R.id.et_input_name, name);
        type(a, R.id.et_address, "7 Juhu Tara Road, Andheri West, Mumbai");
        type(a, R.id.et_mobile_number, "9820099001");
        pickFirst(a, R.id.ll_degree);
        pickFirst(a, R.id.ll_specialization);
        pickFirst(a, R.id.ll_focus_product);
    }

    private static void clickRow(RecyclerView list, int position, int view) {
        // A RecyclerView creates no view holders until measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
        idle();
    }

    @Test
    public void utilityRowsOpenTheirScreensAndOnlineHelp() throws Exception {
        UtilityActivity u = utility();
        // rows and screens run in parallel: row i must start screen i.
        int[] rows = {R.id.ll_add_area, R.id.ll_add_doctor, R.id.ll_add_chemist, R.id.ll_add_stockist,
                R.id.ll_change_password, R.id.ll_leave_application, R.id.ll_track_location,
                R.id.ll_update_doctor_location, R.id.ll_update_chemist_location, R.id.ll_update_stockist_location,
                R.id.ll_stocksalesInvlist, R.id.ll_view_files};
        String[] screens = {"AddAreaActivity", "AddDoctorActivity", "AddChemistActivity", "AddStockistActivity",
                "ChangePassword", "LeaveApplicationActivity", "TrackLocationActivity", "UpdateDoctorLocationActivity",
                "UpdateChemistLocationActivity", "UpdateStockistLocationActivity", "StockListProductGroup",
                "FileViewActivity"};
        for (int i = 0; i < rows.length; i++) {
            u.findViewById(rows[i]).performClick();
            assertTrue(screens[i], nextStarted().getComponent().getClassName().endsWith("." + screens[i]));
        }
        // Online help opens a VIEW intent on the help_link string rather than an activity of the
        // app.
        u.findViewById(R.id.ll_online_help).performClick();
        Intent help = nextStarted();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(u.getString(R.string.help_link), help.getData().toString());
        // The link is passed through FCHttpUtil.pointAtBackend, then fetched, and the page must
        // contain "SFA help".
        try (InputStream in = new URL(FCHttpUtil.pointAtBackend(help.getData().toString())).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("SFA help"));
        }
    }

    /** The device's location fix. */
    private void fixAt(double lat, double lng) {
        // Sets the device's GPS location through Robolectric's location shadow, so screens that
        // read the location get lat and lng.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf(lm).simulateLocation(here);
    }

    /** Opens the location picker from the form's location row and takes the location it shows. */
    private void pickLocation(Activity form) {
        // The form's location row starts UpdateLocationDialogActivity1 for a result.
        form.findViewById(R.id.layoutLocation).performClick();
        Intent pick = next(UpdateLocationDialogActivity1.class);
        UpdateLocationDialogActivity1 picker = launch(UpdateLocationDialogActivity1.class, pick);
        picker.findViewById(R.id.btn_update).performClick();
        // Hands the picker's result intent to the form as its activity result, the way returning
        // from the picker would.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void doctorAddedWithPickedLocationIsFoundAfterTheNextSync() {
        // The fix is set before the form opens, so the form sees it from the start.
        fixAt(19.1, 72.83);
        AddDoctorActivity add = open(utility(), R.id.ll_add_doctor, AddDoctorActivity.class);
        fillDoctor(add, "Dr Test Juhu");

        // the location picker: suggestions come from the backend's Places replacement
        add.findViewById(R.id.layoutLocation).performClick();
        Intent pick = next(UpdateLocationDialogActivity1.class);
        UpdateLocationDialogActivity1 picker = launch(UpdateLocationDialogActivity1.class, pick);
        AutoCompleteTextView search = picker.findViewById(R.id.actv_select_place);
        search.setText("Andheri");
        // Suggestions arrive asynchronously, so the test waits for the adapter to fill.
        waitFor(() -> search.getAdapter().getCount() > 0);
        assertTrue(search.getAdapter().getItem(0).toString().contains("Andheri"));
        picker.findViewById(R.id.btn_update).performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picker's result can replace the address field, so the address is typed again
        // afterwards.
        type(add, R.id.et_address, "7 Juhu Tara Road, Andheri West, Mumbai");

        add.findViewById(R.id.submit_button).performClick();
        // In this form the neutral button sends the doctor at once, and the form then finishes.
        answer(DialogInterface.BUTTON_NEUTRAL);
        waitFor(add::isFinishing);
        // lat and lng match the fix set at the start, and the area is 11.
        assertEquals("19.1|72.83|11", backend("SELECT lat1||'|'||lng1||'|'||area_id FROM doctor WHERE name=?", "Dr Test Juhu"));

        // The home screen kept in home runs the sync that fetches the new doctor into
        // tbl_DoctorList.
        home.findViewById(R.id.rl_sync).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Sync Successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("11", column("SELECT AreaID FROM tbl_DoctorList WHERE DName='Dr Test Juhu'"));
    }

    @Test
    public void doctorKeptOfflineIsResentFromTheViewTab() {
        UtilityActivity u = utility();
        AddDoctorActivity add = open(u, R.id.ll_add_doctor, AddDoctorActivity.class);
        fillDoctor(add, "Dr Kept Offline");
        add.findViewById(R.id.submit_button).performClick();
        // The negative answer keeps the doctor locally with status "0", and the backend has no row
        // for it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("0", column("SELECT status FROM tbl_AddDoctor WHERE name='Dr Kept Offline'"));
        assertEquals(null, backend("SELECT id FROM doctor WHERE name=?", "Dr Kept Offline"));

        // The add form started UtilityActivity again when it closed; next picks that intent and
        // the form is reopened from it.
        AddDoctorActivity again = open(launch(UtilityActivity.class, next(UtilityActivity.class)), R.id.ll_add_doctor,
                AddDoctorActivity.class);
        // The view tab lists the kept entries; clicking rl_add on row 0 and answering negative
        // resends it.
        again.findViewById(R.id.btn_viewdcr).performClick();
        clickRow(again.findViewById(R.id.lvDoctorStatus), 0, R.id.rl_add);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Status turns "1" once the resend is done, which happens asynchronously.
        waitFor(() -> "1".equals(column("SELECT status FROM tbl_AddDoctor WHERE name='Dr Kept Offline'")));
        assertEquals("11", String.valueOf(backend("SELECT area_id FROM doctor WHERE name=?", "Dr Kept Offline")));
    }

    @Test
    public void doctorEditedThroughTheUpdateTab() {
        AddDoctorActivity edit = open(utility(), R.id.ll_add_doctor, AddDoctorActivity.class);
        edit.findViewById(R.id.btn_updatedcr).performClick();
        EditText name = edit.findViewById(R.id.et_input_name);
        // The update tab fills the form with the first doctor asynchronously, so the test waits
        // for the name.
        waitFor(() -> "Dr Anil Mehta".equals(name.getText().toString()));
        assertEquals("9820011001", ((EditText) edit.findViewById(R.id.et_mobile_number)).getText().toString());
        type(edit, R.id.et_mobile_number, "9820077777");
        // the edit form is not given the stored address: the user types it again
        type(edit, R.id.et_address, "14 SV Road, Andheri West, Mumbai");
        pickFirst(edit, R.id.ll_degree);
        pickFirst(edit, R.id.ll_specialization);
        pickFirst(edit, R.id.ll_focus_product);
        edit.findViewById(R.id.update_button).performClick();
        waitFor(edit::isFinishing);
        // The mobile and address typed above must both reach doctor 1 on the backend.
        assertEquals("9820077777|14 SV Road, Andheri West, Mumbai", backend("SELECT mobile||'|'||address FROM doctor WHERE id=1"));
    }

    @Test
    public void chemistSubmittedAndStockistKeptOfflineThenResent() {
        UtilityActivity u = utility();
        AddChemistActivity chemist = open(u, R.id.ll_add_chemist, AddChemistActivity.class);
        type(chemist, R.id.et_input_name, "Juhu Medicals");
        type(chemist, R.id.et_address, "Juhu Market, Mumbai");
        type(chemist, R.id.et_phone, "02226123456");
        type(chemist, R.id.et_mobile_number, "9830099001");
        chemist.findViewById(R.id.submit_button).performClick();
        answer(DialogInterface.BUTTON_NEUTRAL);
        waitFor(chemist::isFinishing);
        // A chemist is stored on the backend in the chemist table with kind 1; a stockist gets
        // kind 0, as checked below.
        assertEquals("1|11", backend("SELECT kind||'|'||area_id FROM chemist WHERE name=?", "Juhu Medicals"));

        AddStockistActivity stockist = open(u, R.id.ll_add_stockist, AddStockistActivity.class);
        type(stockist, R.id.et_input_name, "Juhu Distributors");
        type(stockist, R.id.et_address, "Juhu Lane, Mumbai");
        type(stockist, R.id.et_phone, "02226123457");
        type(stockist, R.id.et_mobile_number, "9830099002");
        ((Spinner) stockist.findViewById(R.id.spinner_area)).setSelection(1);
        // Selecting position 1 fires the spinner's listener only once the looper runs.
        idle();
        fixAt(19.06, 72.84);
        // The stockist takes its lat and lng from the picker, which reads the fix set just before.
        pickLocation(stockist);
        // the picker hands back its address (none is geocoded here): the user types it again
        type(stockist, R.id.et_address, "Juhu Lane, Mumbai");
        stockist.findViewById(R.id.submit_button).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("0", column("SELECT status FROM tbl_AddStockist WHERE name='Juhu Distributors'"));

        AddStockistActivity view = open(launch(UtilityActivity.class, next(UtilityActivity.class)), R.id.ll_add_stockist,
                AddStockistActivity.class);
        view.findViewById(R.id.btn_viewdcr).performClick();
        clickRow(view.findViewById(R.id.lvDoctorStatus), 0, R.id.rl_add);
        answer(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> "1".equals(column("SELECT status FROM tbl_AddStockist WHERE name='Juhu Distributors'")));
        // sent with the area it was kept with (Bandra), not the one the form now shows
        assertEquals("0|12", backend("SELECT kind||'|'||area_id FROM chemist WHERE name=?", "Juhu Distributors"));
        assertEquals("19.06|72.84", backend("SELECT lat1||'|'||lng1 FROM chemist WHERE name=?", "Juhu Distributors"));
    }

    private AddAreaActivity submitArea(UtilityActivity u, String name) {
        // Chooses city position 1, types the name, submits and answers negative; in this form that
        // sends the area to the backend.
        AddAreaActivity area = open(u, R.id.ll_add_area, AddAreaActivity.class);
        ((Spinner) area.findViewById(R.id.spinner_city)).setSelection(1);
        idle();
        type(area, R.id.et_input_area, name);
        area.findViewById(R.id.submit_button).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        return area;
    }

    @Test
    public void areaAddedAndADuplicateRefused() {
        UtilityActivity u = utility();
        AddAreaActivity area = submitArea(u, "Juhu");
        waitFor(area::isFinishing);
        // The new area must be in city 1 and linked to user 101 through user_area.
        assertEquals("1|101", backend("SELECT a.city_id||'|'||ua.user_id FROM area a JOIN user_area ua ON ua.area_id=a.id"
                + " WHERE a.name=?", "Juhu"));

        // "andheri" in lower case is still refused as a duplicate, with a toast, and the form
        // stays open.
        AddAreaActivity duplicate = submitArea(u, "andheri");
        waitFor(() -> "Area already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!duplicate.isFinishing());
    }

    @Test
    public void passwordChangedAndTheOldOneRefusedAtTheNextLogin() {
        ChangePassword change = open(utility(), R.id.ll_change_password, ChangePassword.class);
        type(change, R.id.et_old_password, "pass1");
        type(change, R.id.et_new_password, "abcd1234");
        change.findViewById(R.id.btn_submit).performClick();
        // "abcd1234" is refused with an error on the new-password field.
        assertEquals("Invalid Password.", ((EditText) change.findViewById(R.id.et_new_password)).getError().toString());

        type(change, R.id.et_old_password, "wrong1");
        type(change, R.id.et_new_password, "Abcd@123");
        type(change, R.id.et_confirm_new_password, "Abcd@123");
        change.findViewById(R.id.btn_submit).performClick();
        // A wrong old password is rejected with a toast, and the screen stays open.
        waitFor(() -> "Old password does not match".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!change.isFinishing());

        type(change, R.id.et_old_password, "pass1");
        type(change, R.id.et_new_password, "Abcd@123");
        type(change, R.id.et_confirm_new_password, "Abcd@123");
        change.findViewById(R.id.btn_submit).performClick();
        waitFor(change::isFinishing);

        // the app keeps the signed-in user: its next start still passes the user check
        Robolectric.buildActivity(SplashActivity.class).setup();
        // SplashActivity finds the stored user and goes straight to HomeActivity without a login.
        assertNotNull(next(HomeActivity.class));

        // Reset so the wait below sees the refusal for the old password.
        ShadowAlertDialog.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_name, "mr1");
        type(login, R.id.et_password, "pass1");
        login.findViewById(R.id.btn_signin).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The same LoginActivity then accepts the new password.
        type(login, R.id.et_password, "Abcd@123");
        login.findViewById(R.id.btn_signin).performClick();
        assertNotNull(next(HomeActivity.class));
    }

    /** A documents provider and the media store, as the system picker answers. */
    public static class Media extends ContentProvider {
        /**
         * The image's file path, set by the test before the provider is registered; it is static
         * so both registered instances read the same value.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // For the "media" authority, returns an _id/_data row only when the first selection
            // argument is "42". For any other authority, returns one document_id row, "image:42".
            // a must be non-null for media queries, since a[0] is read.
            if ("media".equals(uri.getAuthority())) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
                if ("42".equals(a[0])) c.addRow(new Object[]{42, path});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"document_id"});
            c.addRow(new Object[]{"image:42"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/png, whatever it names.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void imagePickedIsShownAndShownAgainOnTheNextVisit() throws Exception {
        File png = new File(app.getFilesDir(), "visiting_card.png");
        // A real 8x8 PNG is written so the screen has a file it can decode into a drawable.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Media.path = png.getAbsolutePath();
        // The same provider class answers both the documents authority and the media authority
        // that the picker's uri leads to.
        ShadowContentResolver.registerProviderInternal("com.android.providers.media.documents", new Media());
        ShadowContentResolver.registerProviderInternal("media", new Media());

        UtilityActivity u = utility();
        FileViewActivity files = open(u, R.id.ll_view_files, FileViewActivity.class);
        files.findViewById(R.id.tv_browse_file).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(files).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A42")));
        assertEquals("visiting_card.png", ((TextView) files.findViewById(R.id.tv_browse_file)).getText().toString());
        ImageView shown = files.findViewById(R.id.iv_image);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertNotNull(shown.getDrawable());

        // A second visit shows the image again without picking, so the choice outlives the first
        // screen.
        ImageView again = open(u, R.id.ll_view_files, FileViewActivity.class).findViewById(R.id.iv_image);
        assertNotNull(again.getDrawable());
    }

    @Test
    public void stockListByGroupThenTheGroupsProducts() {
        // A stockist visit for today by user 101, with POB lines for products 1, 4 and 2, supplies
        // the stock list's data.
        server.update("INSERT INTO dcr_visit(id,user_id,dcr_date,kind,customer_id,from_area,to_area,server_ts)"
                + " VALUES(5000,101,CURRENT_DATE,'Stockist',31,13,13,CURRENT_TIMESTAMP)");
        server.update("INSERT INTO dcr_line(visit_id,kind,product_id,qty,amount) VALUES(5000,'pob',1,10,250),"
                + "(5000,'pob',4,5,210),(5000,'pob',2,2,130)");
        StockListProductGroup groups = open(utility(), R.id.ll_stocksalesInvlist, StockListProductGroup.class);
        RecyclerView list = groups.findViewById(R.id.recyclerviewProductGroup);
        // The list loads asynchronously; two groups are expected from these lines.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView tablet = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewName);
        assertEquals("Tablet", tablet.getText().toString());
        tablet.performClick();

        StockListProductGroupDetails details = launch(StockListProductGroupDetails.class, next(StockListProductGroupDetails.class));
        RecyclerView products = details.findViewById(R.id.recyclerviewProductGroupdetails);
        assertEquals(2, products.getAdapter().getItemCount());
        products.measure(0, 0);
        products.layout(0, 0, 1000, 1000);
        // Position 1 in the group's details is the product whose line amount was 210.
        RecyclerView.ViewHolder row = products.findViewHolderForAdapterPosition(1);
        assertEquals("Product Name: Gastrolin 40", ((TextView) row.itemView.findViewById(R.id.textViewProductName)).getText().toString());
        assertEquals("Packing Name: 10x10", ((TextView) row.itemView.findViewById(R.id.textViewPackingName)).getText().toString());
        assertTrue(((TextView) row.itemView.findViewById(R.id.textViewGrossTotal)).getText().toString().startsWith("Gross Total: 210"));
    }
}
