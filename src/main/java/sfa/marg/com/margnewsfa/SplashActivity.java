/*
 * Opens the app: it reads the saved logout status, asks for location, phone-state and storage
 * permissions where the platform needs it, and then starts up only once. For status "0" or "2", a
 * background HandlerThread runs CheckActive. CheckActive sends the stored username and password to
 * the web service, trying up to three times, to learn whether the user is still active. Any other
 * status goes straight to the login screen. Each result is sent back to the UI thread, where it
 * opens the home screen, the manager menu, a deactivation dialog or a no-internet warning. The
 * splashStarted flag is shared by onCreate and onRequestPermissionsResult, so whichever reaches
 * calltoRunSplash first is the one that starts the app.
 */
package sfa.marg.com.margnewsfa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StrictMode;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sfa.manager.activitymanager.com.manager.activityManager.Manager_Menu;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class SplashActivity extends Activity
{
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to pick out
     * this activity's own request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Created only in calltoRunSplash when the status needs the active check; it stays null
     * otherwise, which is why onDestroy checks for null.
     */
    HandlerThread handlerThread;
    /**
     * Read in onCreate. "0" leads to HomeActivity and "2" to Manager_Menu; any other value,
     * including the default "", leads to LoginActivity.
     */
    String logoutStatus ="";
    /**
     * Set by the first calltoRunSplash, so a later permission answer doesn't start it again.
     */
    boolean splashStarted = false;


    /**
     * Runs on the handler thread, not the UI thread, so every UI step is posted through
     * runOnUiThread. Only the first row of tbl_userdetails is used. A null result from all tries
     * counts as no network, status "0" counts as active, and any other status counts as
     * deactivated.
     */
    Runnable CheckActive = () ->
    {
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT username, password FROM tbl_userdetails");

        CombineDataSet combineDataSet = null;

        // With an empty table no call is made and combineDataSet stays null, so the user sees the
        // no-internet warning.
        if (cursor.moveToFirst())
        {
            // The pause also runs after the third failed try, so three null results add 3 × 500 =
            // 1500 ms of sleep before the warning appears.
            for (int i = 0; i < 3; i++)
            {
                combineDataSet = WebServices.uploadData(cursor.getString(0), cursor.getString(1), "", "2");

                if (combineDataSet != null)
                    break;

                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                    // An interrupt is only logged; the loop still goes on to the next try.
                    e.printStackTrace();
                }
            }
        }
        cursor.close();
        if (combineDataSet==null)
        {
            runOnUiThread(() -> {
                showNetNotAvailable();
            });
        }
        else
        {
            if("0".equalsIgnoreCase(combineDataSet.getStatus()))
            {
                runOnUiThread(() -> {
                    moveNextScreen();
                });
            }
            else
            {
                runOnUiThread(() -> {
                    // The network calls can outlast the activity, and building a dialog on a
                    // destroyed activity would fail.
                    if (isDestroyed())
                        return;
                    new AlertDialog.Builder(this).setMessage("The user has been deactivated. please contact your admin.").setPositiveButton("OK", (di, i) -> finish()).create().show();
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate so that it applies when the window is built.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // This must be read before any path that reaches calltoRunSplash or moveNextScreen,
        // because both branch on it.
        logoutStatus = MargApp.getInstance().getPreferencesLogout("logout", "");
        setContentView(R.layout.activity_main);

         ((TextView)findViewById(R.id.txtVersionSplash)).setText(getString(R.string.version, "2022.05.27"));

        // With permitAll, disk and network access on the main thread are no longer flagged by
        // StrictMode for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Runtime permissions exist only from API 23 (M). Below that, startup goes ahead at once.
        // Otherwise it waits for onRequestPermissionsResult whenever something still has to be
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (checkAndRequestPermissions())
            {
                calltoRunSplash();
            }
        } else
        {
            calltoRunSplash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // Each entry defaults to 0, which is PERMISSION_GRANTED. A permission that was
                // granted earlier, and so was left out of this request, therefore counts as
                // granted.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, 0);
                perms.put(Manifest.permission.READ_PHONE_STATE, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);

                // An empty result array comes back when the request is interrupted; in that case
                // nothing happens and startup does not begin.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    // Location is the only permission whose grant starts the app. Denials of phone
                    // state or storage below only lead to a dialog or a toast.
                    if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        calltoRunSplash();
                    } else {
                        // A rationale can be shown only while the user has not chosen to stop
                        // being asked. If they have, a toast pointing to settings is all they get,
                        // and the app does not start.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            showDialogOK("Phone State and Location Services Permission required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // This requests again every permission that is still
                                            // missing. The answer comes back to this method, and
                                            // splashStarted stops a second startup.
                                            checkAndRequestPermissions();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            SplashActivity.this.finish();
                                            break;
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(this, "Go to settings and enable location and Telephony manager / Phone permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Startup goes on once, from the location branch above.
                    if (perms.get(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // Handled like location, with its own rationale dialog or toast, but the
                        // grant does not start the app.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            showDialogOK("Phone Read State Permission required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkAndRequestPermissions();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            SplashActivity.this.finish();
                                            break;
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(this, "Go to settings and enable location and Telephony manager / Phone permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Startup goes on once, from the location branch above.
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The write and read storage checks are separate, so both of their dialogs
                        // can appear from a single answer.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showDialogOK("Storage Permissions required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkAndRequestPermissions();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            SplashActivity.this.finish();
                                            break;
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(this, "Go to settings and enable storage permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Startup goes on once, from the location branch above.
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showDialogOK("Storage Permissions required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkAndRequestPermissions();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            SplashActivity.this.finish();
                                            break;
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(this, "Go to settings and enable storage permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }

    }

    /**
     * One listener serves both buttons; callers tell them apart by the which argument,
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    private void calltoRunSplash()
    {
        // A permission answer can arrive after startup has already run, for example after a retry
        // from a rationale dialog, so a second call returns here.
        if (splashStarted)
            return;
        splashStarted = true;
        // Only logged-in statuses need the active check; all others go to the next screen without
        // any network use.
        if (logoutStatus.equalsIgnoreCase("0") || logoutStatus.equalsIgnoreCase("2"))
        {
            handlerThread = new HandlerThread("BackGround");
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());

            // Without a connection the warning is shown at once, even though the thread has
            // already been started; onDestroy still quits it.
            if (Utils.haveInternet(MargApp.getInstance()))
            {
                handler.post(CheckActive);
            }
            else
            {
                showNetNotAvailable();
            }
        } else {
            moveNextScreen();
        }
    }

    private void showNetNotAvailable()
    {
        // This is also reached through runOnUiThread from CheckActive, when the activity may
        // already be gone.
        if (isDestroyed())
            return;
        // Confirming closes the splash screen; there is no retry from this dialog.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setContentText(getString(R.string.internet_not_available))
                .setConfirmText("Ok").setConfirmClickListener(sDialog -> {
            sDialog.dismissWithAnimation();
            finish();
        }).show();
    }

    private void moveNextScreen()
    {
        if (logoutStatus.equalsIgnoreCase("0"))
        {
            Intent intent=new Intent(this, HomeActivity.class);
            // The admin_message preference is set only on the two logged-in routes, never on the
            // way to login.
            MargApp.getInstance().savePreferences("admin_message", "showMessage");
            startActivity(intent);
            // finish removes the splash screen from the back stack, so pressing Back on the next
            // screen does not return here.
            finish();
        }
        else if(logoutStatus.equalsIgnoreCase("2"))
        {
            Intent intent=new Intent(this, Manager_Menu.class);
            MargApp.getInstance().savePreferences("admin_message", "showMessage");
            startActivity(intent);
            finish();
        }
        else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

    }

    /**
     * Returns true only when all four permissions are already granted. Otherwise it opens the
     * system request for just the missing ones and returns false, and startup then waits for the
     * callback.
     */
    private  boolean checkAndRequestPermissions()
    {
        int loction_fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int telephone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int read_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int write_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (loction_fine != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);

        if (telephone != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);

        if (read_storage != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (write_storage != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (!listPermissionsNeeded.isEmpty())
        {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // quit stops the looper so a pending CheckActive post is dropped; a check that is already
        // running still finishes its calls.
        if (handlerThread!=null)
            handlerThread.quit();
        super.onDestroy();
    }
}
