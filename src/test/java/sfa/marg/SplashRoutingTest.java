/*
 * Checks where SplashActivity sends the user in three cases: nothing stored, a stored user whose
 * logout preference selects the rep or the manager home, and a stored user the active check
 * rejects. storedUser writes the user row and the preference, so it has to run before the splash
 * is built. Routing for a stored user comes later than setup, so those tests poll with waitFor
 * instead of reading nextStarted once.
 */
package sfa.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.marg.com.margnewsfa.HomeActivity;
import sfa.marg.com.margnewsfa.LoginActivity;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.SplashActivity;

/** SplashActivity routes by the stored logout state after the user-active check (LoginV2). */
public class SplashRoutingTest extends AppTestBase {

    /**
     * Only username and password go into the row, and the logout state is a separate preference,
     * so a test can change that state alone, as activeUsersGoHomeByGroup does with "2".
     */
    private void storedUser(String user, String password, String logoutState) {
        ContentValues cv = new ContentValues();
        cv.put("username", user);
        cv.put("password", password);
        MargApp.getInstance().getDataBase().insert("tbl_userdetails", cv);
        MargApp.getInstance().savePreferencesLogout("logout", logoutState);
    }

    @Test
    public void freshInstallGoesToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // phone state refused at first and granted on the second request: the login opens once
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // With READ_PHONE_STATE denied, setup asks for the permission first. Robolectric records
        // the request as a started intent with the REQUEST_PERMISSIONS action, not as the login
        // screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        // Answering request code 1 with a denial still opens the login, as the next assertion
        // checks.
        splash.onRequestPermissionsResult(1, phone, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A later grant for the same request starts nothing more, so the login was started only
        // once.
        splash.onRequestPermissionsResult(1, phone, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(nextStarted());
    }

    @Test
    public void activeUsersGoHomeByGroup() {
        storedUser("mr1", "pass1", "0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A one-element array lets the lambda keep the last intent it read while waitFor polls,
        // because a lambda cannot assign a local.
        String[] next = new String[1];
        waitFor(() -> (next[0] = name(nextStarted())) != null);
        assertEquals(HomeActivity.class.getName(), next[0]);

        // The user row stays the same and only the logout state becomes "2", which sends the
        // splash to Manager_Menu instead of HomeActivity.
        MargApp.getInstance().savePreferencesLogout("logout", "2");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> (next[0] = name(nextStarted())) != null);
        assertEquals(Manager_Menu.class.getName(), next[0]);
    }

    @Test
    public void deactivatedUserIsStopped() {
        storedUser("mr3", "pass3", "0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The user has been deactivated. please contact your admin.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog is the only outcome, and no screen is started behind it.
        assertNull(nextStarted());
    }

    /**
     * Gives null when nothing was started, so the waitFor lambdas can poll it without a null
     * check.
     */
    private static String name(android.content.Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
