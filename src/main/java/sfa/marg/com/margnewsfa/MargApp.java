/*
 * Application subclass that keeps one process-wide instance reachable through a static getter,
 * wraps the default SharedPreferences in string save and read helpers, and owns a database handle
 * that can be reopened lazily. onCreate stores the instance, loads the preferences and opens the
 * database, and later callers reach both through getInstance(). The preference helpers reload the
 * preferences through getInstance() if the field is null, so they depend on onCreate having run
 * first. setDataBaseNullOnLogout only drops the reference, and the next getDataBase call creates
 * and opens a new handle.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import sfa.marg.database.DataBase;

public class MargApp extends Application {

	public static final String TAG = MargApp.class.getSimpleName();

	/**
	 * Set in onCreate; getInstance returns null until then.
	 */
	private static MargApp mInstance;

	SharedPreferences sharedPreferences;

	private DataBase db;

	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(this);
		mInstance = this; // to get context in Model

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		db = new DataBase(this);
		db.open();
	}

	/**
	 * Adds the translucent status flag on API 19 and above, then asks the decor view to lay
	 * content out full screen behind the status bar while keeping the layout stable.
	 */
	public static void hideNotificationBar(Activity activity) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		window.setAttributes(attrs);
		activity.getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}


	/**
	 * Errors while loading or writing are printed and swallowed, so a failed save is silent; apply
	 * writes asynchronously.
	 */
	public void savePreferences(String key, String value) {
		try {
			if (sharedPreferences == null) {
				sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(getInstance());
			}
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putString(key, value);
			edit.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every key in the default preferences, and unlike the other helpers it does not
	 * reload a null field.
	 */
	public void clearSharePref() {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.clear();
		edit.apply();
	}

	/**
	 * Returns defValue when the key is absent, and the initial value only if reading throws.
	 */
	public String getPreferences(String key, String defValue) {
		String value = "";
		try {
			if (sharedPreferences == null) {
				sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(getInstance());
			}
			value = sharedPreferences.getString(key, defValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Same as savePreferences but without the catch, so any failure reaches the caller.
	 */
	public void savePreferencesLogout(String key, String value) {
			if (sharedPreferences == null) {
				sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(getInstance());
			}
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putString(key, value);
			edit.apply();
	}

	/**
	 * Same lookup as getPreferences but without the catch, so exceptions propagate.
	 */
	public String getPreferencesLogout(String key, String defValue) {
		String value = "";
			if (sharedPreferences == null) {
				sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(getInstance());
			}
			value = sharedPreferences.getString(key, defValue);
		return value;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		try {
			MultiDex.install(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized static MargApp getInstance() {
		return mInstance;
	}

	/**
	 * After setDataBaseNullOnLogout, the next caller here gets a freshly created and opened
	 * DataBase.
	 */
	public DataBase getDataBase() {
		if (db == null) {
			db = new DataBase(this);
			db.open();
		}
		return db;
	}

	/**
	 * The current handle is not closed here; only the reference is dropped.
	 */
	public void setDataBaseNullOnLogout(){
		db = null;
	}

}
