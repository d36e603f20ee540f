package sfa.marg.utility;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.provider.Settings;

import cn.pedant.SweetAlert.SweetAlertDialog;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.database.DataBase;

public class UtilClassForValidations {

    private static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "jun",
            "jul", "aug", "sep", "oct", "nov", "dec"};

    /**
     * Month name from the server ("March", "Mar", any case) to its number 1 to 12; 0 when the
     * text names no month.
     */
    public static int convertToDate(String month) {
        if (month != null && month.trim().length() >= 3) {
            String prefix = month.trim().substring(0, 3).toLowerCase();
            for (int i = 0; i < MONTHS.length; i++) {
                if (MONTHS[i].equals(prefix)) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /**
     * Runs the query and returns the first column of its first row, or "" when there is no row.
     * A null db (the screens declare one but leave it unset) means the app's open database.
     */
    public static String getId(DataBase db, String query) {
        String value = "";
        if (db == null) {
            db = MargApp.getInstance().getDataBase();
        }
        Cursor cursor = db.getAll(query);
        if (cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }

    /**
     * True when the GPS provider is on. When it is off and showAlert is true, the user is asked
     * to switch it on.
     */
    public static boolean isGpsOn(Context context, LocationManager locationManager, boolean showAlert) {
        boolean isOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isOn && showAlert) {
            switchOnGps(context);
        }
        return isOn;
    }

    /**
     * Asks the user to switch on GPS and offers the system location settings.
     */
    public static void switchOnGps(final Context context) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("GPS is off")
                .setContentText("Please turn on GPS to continue.")
                .setCancelText("Cancel")
                .setConfirmText("Settings")
                .showCancelButton(true)
                .setCancelClickListener(sDialog -> sDialog.dismiss())
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismiss();
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                })
                .show();
    }
}
