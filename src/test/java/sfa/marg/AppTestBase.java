package sfa.marg;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;
import sfa.marg.utility.FCHttpUtil;

/**
 * Starts the backend replacement on 127.0.0.1 for each test and points the app at it. AsyncTasks run on
 * real background threads: waitFor() idles the main looper until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        System.setProperty(FCHttpUtil.BACKEND_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        finishBackgroundTasks();
        server.stop();
    }

    /**
     * Lets the AsyncTasks a test started, and those their results start, finish against this test's backend, so
     * that none is still queued or running when the next test begins. AsyncTask's serial queue hands each task
     * to the pool from the one before it, so an idle pool means an empty queue too.
     */
    protected static void finishBackgroundTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * The user cancels the progress dialog and leaves the screen while its request runs; once the request is done,
     * no dialog has come up over the closed screen.
     */
    protected static void leaveWhileLoading(Activity screen) {
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.cancel();
        screen.finish();
        finishBackgroundTasks();
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    /** Idles the main looper until the condition holds, for at most 20 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; " + state());
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What the user sees and what runs in the background, for a wait that timed out. */
    private static String state() {
        StringBuilder shown = new StringBuilder("toast: " + ShadowToast.getTextOfLatestToast());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            shown.append("; dialog: ").append(d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage()
                    : d instanceof SweetAlertDialog ? ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText()
                    : d.getClass().getSimpleName());
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return shown.append("; tasks running: ").append(pool.getActiveCount()).append(", queued: ")
                .append(pool.getQueue().size()).toString();
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
