/*
 * Drives the e-detailing flow under Robolectric: sign in, open the e-detailing screen from
 * HomeActivity or from Manager_Menu after a sync, pick a doctor or chemist, and tap a product to
 * start its image or PDF viewer. A view is first kept in the local tbl_ProductImageDetails, typed
 * by list and customer kind: "all|0" and "focus|0" for doctors from the all and focus lists,
 * "all|1" for a chemist. When the user backs out of the viewer, back() hands its result to the
 * e-detailing screen; the view then reaches the backend's edetail_view table and the local row is
 * deleted, or stays while there is no network until HomeActivity resumes. openFor keeps the
 * HomeActivity controller in the home field for that resume.
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.marg.com.margnewsfa.EDetailingActivity;
import sfa.marg.com.margnewsfa.EDetailingFocusProductDetailActivity;
import sfa.marg.com.margnewsfa.EDetailingFocusProductDetailsPDFActivity;
import sfa.marg.com.margnewsfa.EDetailingProductDetailActivity;
import sfa.marg.com.margnewsfa.EDetailingProductDetailsPDFActivity;
import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.PdfFragment;
import sfa.marg.com.margnewsfa.R;

/** E-detailing (MR home and manager menu): images and PDFs shown, views logged and uploaded, files downloaded. */
public class EDetailingTest extends AppTestBase {

    @Test
    public void imageShownToADoctorIsLoggedAndUploaded() {
        EDetailingActivity screen = openFor("Dr Anil Mehta");
        Intent viewer = openProduct(screen, "Paracip 500", EDetailingProductDetailActivity.class);
        ActivityController<EDetailingProductDetailActivity> c =
                Robolectric.buildActivity(EDetailingProductDetailActivity.class, viewer).setup();
        // The viewer writes its local row in the background, so the test polls count() until it
        // appears.
        waitFor(() -> count("SELECT * FROM tbl_ProductImageDetails WHERE imageId='1' AND type='all|0'") == 1);

        // Backing out sends the view to the backend; the row carries user 101, this doctor as
        // customer 1 of kind 0, asset 1 and focus 0.
        back(screen, viewer, c.get());
        waitFor(() -> !server.query("SELECT * FROM edetail_view").isEmpty());
        Map<String, Object> row = server.query("SELECT user_id, customer_id, customer_kind, asset_id, focus FROM edetail_view").get(0);
        assertEquals("101", row.get("user_id"));
        assertEquals("1", row.get("customer_id"));
        assertEquals("0", row.get("customer_kind"));
        assertEquals("1", row.get("asset_id"));
        assertEquals("0", row.get("focus"));
        // After the upload the local table is emptied.
        waitFor(() -> count("SELECT * FROM tbl_ProductImageDetails") == 0);
    }

    @Test
    public void pdfProductOpensAndItsFileIsFetched() throws Exception {
        EDetailingActivity screen = openFor("Dr Anil Mehta");
        Intent viewer = openProduct(screen, "Coldex Syrup", EDetailingProductDetailsPDFActivity.class);
        EDetailingProductDetailsPDFActivity pdf = launch(EDetailingProductDetailsPDFActivity.class, viewer);
        // The PDF viewer hosts a PdfFragment and writes its local row at once, with no wait
        // needed.
        assertTrue(pdf.getSupportFragmentManager().findFragmentById(R.id.pdf_fragment) instanceof PdfFragment);
        assertEquals(1, count("SELECT * FROM tbl_ProductImageDetails WHERE imageId='2' AND type='all|0'"));

        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download is requested, and its URL is the saved "ImageURL" preference
        // followed by "edetail/coldex.pdf".
        assertEquals(1, dm.getRequestCount());
        String url = shadowOf(dm.getRequest(0)).getUri().toString();
        assertEquals(MargApp.getInstance().getPreferences("ImageURL", "") + "edetail/coldex.pdf", url);
        try (InputStream in = new URL(url).openStream()) {
            // Fetching that URL from the local backend returns a body that starts with "%PDF", the
            // PDF file signature.
            assertEquals("%PDF", new String(in.readNBytes(4)));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // a PDF decodes to no bitmap, as on a device
    public void productImageAndPdfAreDownloadedFromTheirRows() throws Exception {
        EDetailingActivity screen = openFor("Dr Anil Mehta");
        // The folder the row download buttons write into, under the app's external files
        // directory.
        File folder = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES + " SFAXpert");
        row(screen, "Paracip 500").findViewById(R.id.imgDownload).performClick();
        // The image row's download ends in this toast and a non-empty PNG named after the product.
        waitFor(() -> "Image downloaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(folder, "Paracip 500.png").length() > 0);

        // Clears the earlier toast so the next wait cannot end on the first download's message.
        ShadowToast.reset();
        row(screen, "Coldex Syrup").findViewById(R.id.imgDownload).performClick();
        waitFor(() -> "Image downloaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The PDF product is saved with a .pdf name and its content starts with the PDF signature.
        try (InputStream in = new java.io.FileInputStream(new File(folder, "Coldex Syrup.pdf"))) {
            assertEquals("%PDF", new String(in.readNBytes(4)));
        }
    }

    @Test
    public void focusPdfOfTheDoctorGoesUpAsAFocusView() {
        EDetailingActivity screen = openFor("Dr Sanjay Gupta");
        // The focus button fills the second list; waiting for its adapter makes sure focus
        // products are loaded before the tap.
        screen.findViewById(R.id.rb_focus_products).performClick();
        RecyclerView other = screen.findViewById(R.id.rv_edetailing_other);
        waitFor(() -> other.getAdapter() != null);
        Intent viewer = openProduct(screen, "Coldex Syrup", EDetailingFocusProductDetailsPDFActivity.class);
        EDetailingFocusProductDetailsPDFActivity pdf = launch(EDetailingFocusProductDetailsPDFActivity.class, viewer);
        // The focus PDF is kept locally as asset 4 of type "focus|0".
        assertEquals(1, count("SELECT * FROM tbl_ProductImageDetails WHERE imageId='4' AND type='focus|0'"));

        back(screen, viewer, pdf);
        waitFor(() -> !server.query("SELECT * FROM edetail_view").isEmpty());
        Map<String, Object> row = server.query("SELECT customer_id, asset_id, focus FROM edetail_view").get(0);
        assertEquals("3", row.get("customer_id"));
        assertEquals("4", row.get("asset_id"));
        // This doctor is customer 3, and focus "1" marks a view from the focus list.
        assertEquals("1", row.get("focus"));
    }

    @Test
    public void focusImageOfTheDoctorGoesUpAsAFocusView() {
        EDetailingActivity screen = openFor("Dr Anil Mehta");
        screen.findViewById(R.id.rb_focus_products).performClick();
        RecyclerView other = screen.findViewById(R.id.rv_edetailing_other);
        waitFor(() -> other.getAdapter() != null);
        Intent viewer = openProduct(screen, "Paracip 500", EDetailingFocusProductDetailActivity.class);
        EDetailingFocusProductDetailActivity image = launch(EDetailingFocusProductDetailActivity.class, viewer);
        // The focus image is kept locally as asset 3 of type "focus|0".
        assertEquals(1, count("SELECT * FROM tbl_ProductImageDetails WHERE imageId='3' AND type='focus|0'"));

        back(screen, viewer, image);
        waitFor(() -> !server.query("SELECT * FROM edetail_view").isEmpty());
        Map<String, Object> row = server.query("SELECT customer_id, asset_id, focus FROM edetail_view").get(0);
        assertEquals("1", row.get("customer_id"));
        assertEquals("3", row.get("asset_id"));
        assertEquals("1", row.get("focus"));
    }

    @Test
    public void viewKeptOfflineIsUploadedWhenHomeResumes() {
        EDetailingActivity screen = openFor("Dr Anil Mehta");
        Intent viewer = openProduct(screen, "Coldex Syrup", EDetailingProductDetailsPDFActivity.class);
        EDetailingProductDetailsPDFActivity pdf = launch(EDetailingProductDetailsPDFActivity.class, viewer);
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The active network is kept so it can be restored after the offline step.
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, so the view cannot be sent when the viewer closes.
        net.setActiveNetworkInfo(null);
        back(screen, viewer, pdf);
        // The view stays in the local table and nothing reaches the backend.
        assertEquals(1, count("SELECT * FROM tbl_ProductImageDetails"));
        assertTrue(server.query("SELECT * FROM edetail_view").isEmpty());

        net.setActiveNetworkInfo(online);
        screen.finish();
        // With the network back, pausing and resuming HomeActivity sends the kept view; asset 2 is
        // the PDF product opened above.
        home.pause().resume();
        waitFor(() -> count("SELECT * FROM tbl_ProductImageDetails") == 0);
        assertEquals("2", server.query("SELECT asset_id FROM edetail_view").get(0).get("asset_id"));
    }

    @Test
    public void managerShowsAnImageToAChemistFromHisMenu() {
        // The manager test uses its own device id before signing in.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "e1d2e3a4b5c6d7e9");
        signIn("mgr1");
        Manager_Menu menu = launch(Manager_Menu.class, next(Manager_Menu.class));
        menu.findViewById(R.id.rl_sync).performClick();
        // Confirming the sync dialog starts the multi-sync; the saved sync time appearing marks
        // its end, after which the chemist list has entries.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !MargApp.getInstance().getPreferences("last_date_time_multi_sync", "").isEmpty());
        menu.findViewById(R.id.lv_eDetaling).performClick();
        EDetailingActivity screen = launch(EDetailingActivity.class, next(EDetailingActivity.class));
        screen.findViewById(R.id.rb_chemist).performClick();
        Spinner chemists = screen.findViewById(R.id.sp_doctor_or_chemist);
        // More than one entry is needed because position 0 is never chosen, here or in openFor.
        assertTrue(chemists.getCount() > 1);
        chemists.setSelection(1);
        RecyclerView list = screen.findViewById(R.id.rv_edetailing);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Intent viewer = openProduct(screen, "Paracip 500", EDetailingProductDetailActivity.class);
        ActivityController<EDetailingProductDetailActivity> c =
                Robolectric.buildActivity(EDetailingProductDetailActivity.class, viewer).setup();
        // A chemist view is kept locally as type "all|1".
        waitFor(() -> count("SELECT * FROM tbl_ProductImageDetails WHERE type='all|1'") == 1);

        back(screen, viewer, c.get());
        waitFor(() -> !server.query("SELECT * FROM edetail_view").isEmpty());
        Map<String, Object> row = server.query("SELECT user_id, customer_id, customer_kind FROM edetail_view").get(0);
        assertEquals("201", row.get("user_id"));
        // Looks the chosen chemist's id up in the local chemist list by name, so the uploaded
        // customer_id can be checked against it.
        Cursor chemist = MargApp.getInstance().getDataBase().getAll("SELECT ChemistID FROM tbl_MgrChemistList WHERE ChemistName='"
                + chemists.getItemAtPosition(1) + "'");
        assertTrue(chemist.moveToFirst());
        assertEquals(chemist.getString(0), row.get("customer_id"));
        chemist.close();
        // Kind "1" marks a chemist, against "0" for a doctor.
        assertEquals("1", row.get("customer_kind"));
    }

    // ------------------------------------------------------------------ helpers

    private ActivityController<HomeActivity> home;

    /**
     * Only types the credentials and clicks; the caller waits with next() for the screen the
     * sign-in starts.
     */
    private void signIn(String user) {
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1");
        login.findViewById(R.id.btn_signin).performClick();
    }

    /** Logs mr1 in, opens the e-detailing tile of HomeActivity and picks the doctor; waits for the product list. */
    private EDetailingActivity openFor(String doctor) {
        // mr1's tests all run with this device id, set before signing in.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "e1d2e3a4b5c6d7e8");
        signIn("mr1");
        // The controller is kept in home so that a test can later pause and resume HomeActivity.
        home = Robolectric.buildActivity(HomeActivity.class, next(HomeActivity.class)).setup();
        home.get().findViewById(R.id.ll_edetailing).performClick();
        EDetailingActivity screen = launch(EDetailingActivity.class, next(EDetailingActivity.class));
        Spinner doctors = screen.findViewById(R.id.sp_doctor_or_chemist);
        // Keeps the last position whose item equals the doctor's name; pos stays 0 when none
        // matches, so the assert fails and item 0 is never chosen.
        int pos = 0;
        for (int i = 0; i < doctors.getCount(); i++) {
            if (doctor.equals(doctors.getItemAtPosition(i))) {
                pos = i;
            }
        }
        assertTrue(pos > 0);
        doctors.setSelection(pos);
        RecyclerView list = screen.findViewById(R.id.rv_edetailing);
        // Each doctor is expected to have exactly two products listed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return screen;
    }

    /** Taps the product's name in the list; returns the viewer it started. */
    private Intent openProduct(EDetailingActivity screen, String product, Class<?> viewer) {
        row(screen, product).findViewById(R.id.tv_productname).performClick();
        return next(viewer);
    }

    private static View row(EDetailingActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rv_edetailing);
        // Lays the list out at 480 by 1600 px so view holders exist; any position before the match
        // without a holder fails the assert.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertNotNull(holder);
            if (name.contentEquals(((TextView) holder.itemView.findViewById(R.id.tv_productname)).getText())) {
                return holder.itemView;
            }
        }
        // Reached when no row has this product name.
        throw new AssertionError(name + " not listed");
    }

    /** The user leaves the viewer with back; its result reaches the e-detailing screen. */
    private static void back(EDetailingActivity screen, Intent started, android.app.Activity viewer) {
        // The viewer sets its result as it closes; Robolectric does not pass that result back on
        // its own, so receiveResult delivers the code and data to the screen, matched to the
        // started intent.
        viewer.onBackPressed();
        shadowOf(screen).receiveResult(started, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
    }

    private Intent next(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Unlike the helper in the jobs test, this stops at the first intent of the type and
            // leaves any later intents queued; every intent is expected to name a component.
            for (Intent i = nextStarted(); i != null && found[0] == null; i = found[0] == null ? nextStarted() : null) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static int count(String sql) {
        // Idles the main looper first so writes posted to it have run before the local table is
        // read; returns the row count and closes the cursor.
        shadowOf(Looper.getMainLooper()).idle();
        Cursor c = MargApp.getInstance().getDataBase().getAll(sql);
        int n = c.getCount();
        c.close();
        return n;
    }
}
