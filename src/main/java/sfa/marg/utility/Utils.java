/*
 * Static helpers used across the app: network checks, current-time strings in many patterns,
 * conversions between date patterns, great-circle distance, reverse geocoding, PDF creation and
 * sharing for a list of order lines, cursor scans, and text styling. No state is shared between
 * calls except the constant degree-to-radian factor, and each date helper builds its own
 * SimpleDateFormat. Most failures are swallowed and turned into a default such as "", null, "NA",
 * 0 or true, so callers must check for these values rather than catch exceptions. createPdf is
 * meant to be followed by sharePdf with the file it returns, after a null check. Toasts, colours
 * and the user-table lookup go through the MargApp singleton instead of a passed Context.
 */
package sfa.marg.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.POBDetailsModel;

/**
 * Every member is static, so callers use Utils directly and no instance is ever needed.
 */
public class Utils {

    /**
     * Multiplying degrees by this factor gives radians, the unit that Math.sin, Math.cos and
     * Math.acos expect. The field is static but not final.
     */
    static double PI_RAD = Math.PI / 180.0;

    // Check the device is tablet.
    public static boolean isTablet(Context context) {
        // screenLayout packs several flags into one value, and the mask keeps only the size bits.
        // The size constants rise from small to xlarge, so the >= test treats both large and
        // xlarge screens as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // check the internet connection is available or not.
    public static boolean haveInternet(Context ctx) {
        // Any exception thrown while querying the connectivity service skips straight to the final
        // return, so the method then reports true.
        try {
            ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when there is no default network, and that case is
            // reported as offline.
            NetworkInfo info = manager.getActiveNetworkInfo();

            boolean isAvailable = false;
            if (info != null) {
                if (info.isConnected()) {
                    isAvailable = true;
                }
            }
            return isAvailable;
        } catch (Exception e) {
        }
        return true;
    }

    // check the internet connection is available or connecting.
    public static boolean connectingToInternet(Context ctx) {
        // Unlike haveInternet, a network that is still connecting also counts as available. An
        // exception here likewise ends in true.
        try {
            ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = manager.getActiveNetworkInfo();

            boolean isAvailable = false;
            if (info != null) {
                if (info.isConnectedOrConnecting()) {
                    isAvailable = true;
                }
            }
            return isAvailable;
        } catch (Exception e) {
        }
        return true;
    }

    /*
     * Show Common Message
     */
    public static void customDialog(Context ctx, String msg) {
        // A dialog needs an activity window. With an application context or a destroyed activity
        // the call does nothing, so no window error is raised.
        if (ctx instanceof Activity && !((Activity) ctx).isDestroyed())
            new AlertDialog.Builder(ctx).setMessage(msg).setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
    }

    /*
     * MM-DD-YYYY HH:MM:SS
     */
    public static String getCurrentDate1() {
        try {
            // Each call builds a new SimpleDateFormat because that class is not thread-safe. The
            // output uses the default locale and time zone.
            long date = System.currentTimeMillis();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);

            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

            return dateFormat.format(cal.getTime());

        } catch (Exception e) {
        }
        return null;
    }

    //calculate the distance value in km(kilometer)
    public static double getCircleInKilometers(double lat1, double lon1, double lat2, double lon2) {
        // Uses the spherical law of cosines with the Earth's mean radius in km.
        double Radius = 6371.01;//Radius of earth is 3956 miles and 6371.0 kilometer
        // Rounding can push the cosine sum slightly above 1 for identical points, and acos would
        // then return NaN; Math.min clamps it to 1 so the result is 0. Example: two points on the
        // equator, one degree of longitude apart, give acos(cos 1°) = 0.017453 rad, times 6371.01
        // ≈ 111.2 km.
        return ((Radius * Math.acos(Math.min(1.0, Math.sin(lat1 * PI_RAD) * Math.sin(lat2 * PI_RAD) + Math.cos(lat1 * PI_RAD) *
                Math.cos(lat2 * PI_RAD) *
                Math.cos(lon2 * PI_RAD - lon1 * PI_RAD)))));

    }

    //calculate the distance value in meters
    public static double getCircleInMeters(LatLng latLng1, LatLng latLng2) {
        // The kilometre result is scaled by 1000, so 0.25 km becomes 250.0 m.
        return getCircleInKilometers(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude) * 1000;
    }

    /*
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDate2() {
        try {
            long date = System.currentTimeMillis();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);

            // Year-first fields with zero padding make string order match time order, so these
            // strings can be compared or sorted as text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            return dateFormat.format(cal.getTime());

        } catch (Exception e) {
        }
        return null;
    }

    /*
     * yyyy-MM-dd
     */
    public static String getCurrentDate3() {
        try {
            long date = System.currentTimeMillis();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            return dateFormat.format(cal.getTime());

        } catch (Exception e) {
        }
        return null;
    }

    /*
     * yyyy/MM/dd
     */
    public static String getCurrentDate4() {
        try {
            long date = System.currentTimeMillis();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);

            // Slash-separated year-first output; compareDates1 parses this same pattern.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

            return dateFormat.format(cal.getTime());

        } catch (Exception e) {
        }
        return null;
    }

    /*
     *  format the number with at most two decimals
     */
    public static String getFormatedNumber(double value) {
        try {
            // "#.##" keeps at most two fraction digits, drops trailing zeros and uses
            // DecimalFormat's default half-even rounding. For example, 3.14159 gives "3.14", 2.50
            // gives "2.5" and 2.0 gives "2". Because "#" sets no minimum integer digit, 0.5 prints
            // as ".5".
            DecimalFormat formatter = new DecimalFormat("#.##");
            return formatter.format(value);

        } catch (Exception e) {
        }
        return null;
    }

    /*
     * yyyy-MM-dd kk:mm:ss
     */
    public static String getCurrentDate24HourFormat() {
        try {
            long date = System.currentTimeMillis();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);

            // kk counts hours from 1 to 24, so a time 15 minutes after midnight prints as "24:15"
            // on the same date, where HH would print "00:15".
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

            return dateFormat.format(cal.getTime());

        } catch (Exception e) {
        }
        return null;
    }

    // check the current time is between 23:53 and 23:59.
    public static boolean currentTimeCheck() {
        // Both the current time and the two bounds are reduced to hour and minute and parsed with
        // the same pattern, so they all fall on the same base day and only the time of day is
        // compared.
        Date dt = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("kk:mm");

        Date startDate = null;
        Date endDate = null;
        try {
            // compare only the time of day
            dt = formatter.parse(formatter.format(dt));
            startDate = formatter.parse("23:53");
            endDate = formatter.parse("23:59");

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // after and before are strict and seconds are dropped, so only 23:54 through 23:58 return
        // true; 23:53 and 23:59 themselves return false.
        if (dt.after(startDate) && dt.before(endDate)) {
            return true;
        } else {
            return false;
        }

    }

    //Compare the two date between the difference.
    public static boolean serverDeviceDateCheck(String serverDate, String deviceDate) {

        // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls over
        // into the next month instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date serverdate = null, deviceddate = null;

        try {
            serverdate = sdf.parse(serverDate);
            deviceddate = sdf.parse(deviceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The result is false only when both strings name the same day; any difference, in either
        // direction, gives true.
        if (serverdate.equals(deviceddate)) {
            return false;
        } else if (serverdate.before(deviceddate)) {
            return true;

        } else if (serverdate.after(deviceddate)) {
            return true;
        }
        return false;
    }

    /*
     *  dd-MM-yyyy kk:mm:ss
     */
    public static String getCurrentDate24HourFormat1() {
        try {
            long date = System.currentTimeMillis();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);

            // Same kk 1–24 hour rule as getCurrentDate24HourFormat, in day-first order.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy kk:mm:ss");

            return dateFormat.format(cal.getTime());

        } catch (Exception e) {
        }
        return null;
    }

    /*
     * dd-MM-yyyy HH:mm:ss
     */
    public static String getCurrentTime() {
        try {
            long date = System.currentTimeMillis();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);

            // HH gives hours 0–23, unlike the kk variants above.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

            return dateFormat.format(cal.getTime());

        } catch (Exception e) {
        }
        return null;
    }

    /*
     * MM/DD/YYYY
     */
    public static String getCurrentDate() {
        try {
            long date = System.currentTimeMillis();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);

            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

            return dateFormat.format(cal.getTime());

        } catch (Exception e) {
        }
        return null;
    }

    public static String getCurrentDatechange1() {
        try {
            // dd/MM/yyyy is the pattern parsed by compareDates, serverDeviceDateCheck, newFormat
            // and isCurrentPreviousMonthDate, so this output can be passed straight back to them.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            return dateFormat.format(new Date());

        } catch (Exception e) {
        }
        return null;

    }

    public static String getCurrentDatechange2() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            return dateFormat.format(new Date());

        } catch (Exception e) {
        }
        return null;

    }

    /*
     * dd-MM-yyyy
     */
    public static String getCurrentDatechange() {
        try {
            long date = System.currentTimeMillis();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

            return dateFormat.format(cal.getTime());

        } catch (Exception e) {
        }
        return null;
    }

    //Convert String into Date (yyyy-MM-dd HH:mm:ss) to (dd-MM-yyyy HH:mm:ss).
    public static String convertDate(String oldDateFormat) {
        // Stays "" when parsing fails, so a bad input comes back as an empty string rather than
        // null.
        String newFormat = "";
        try {
            String NEW_FORMAT = "dd-MM-yyyy HH:mm:ss";

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = sdf.parse(oldDateFormat);
            // The same formatter is reused: it parses with the old pattern first and only then
            // switches to the new one. Changing the pattern before parsing would make the parse
            // fail.
            sdf.applyPattern(NEW_FORMAT);
            newFormat = sdf.format(d);

        } catch (Exception e) {
        }
        return newFormat;
    }

    //Convert String into Date (yyyy-MM-dd) to get month in between.
    public static String convertDateToMonth(String oldDateFormat) {
        String newFormat = "";
        try {
            String NEW_FORMAT = "MM";

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // "MM" yields a zero-padded two-digit month, so the third month gives "03", the same
            // form as getCurrentMonthNumber; the two can be compared with equals.
            Date d = sdf.parse(oldDateFormat);
            sdf.applyPattern(NEW_FORMAT);
            newFormat = sdf.format(d);

        } catch (Exception e) {
        }
        return newFormat;
    }

    //Convert String into Date (dd/MM/yyyy) to get month in between.
    public static String convertDateToMonth1(String oldDateFormat) {
        String newFormat = "";
        try {
            String NEW_FORMAT = "MM";

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Same as convertDateToMonth, but for day-first dd/MM/yyyy input.
            Date d = sdf.parse(oldDateFormat);
            sdf.applyPattern(NEW_FORMAT);
            newFormat = sdf.format(d);

        } catch (Exception e) {
        }
        return newFormat;
    }

    //Get the current month number.
    public static String getCurrentMonthNumber() {
        String currentMonth = "";
        // Zero-padded like the convertDateToMonth results.
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        Date d = new Date();
        currentMonth = sdf.format(d);

        return currentMonth;

    }

    //Convert String into Date (yyyy-MM-dd) to get year in between.
    public static String convertDateToYear(String oldDateFormat) {
        String newFormat = "";
        try {
            String NEW_FORMAT = "yyyy";

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Returns the four-digit year, or "" if the input does not parse as yyyy-MM-dd.
            Date d = sdf.parse(oldDateFormat);
            sdf.applyPattern(NEW_FORMAT);
            newFormat = sdf.format(d);

        } catch (Exception e) {
        }
        return newFormat;
    }

    //Convert String into Date (dd/MM/yyyy HH:mm:ss) to (dd-MM-yyyy HH:mm:ss).
    public static String convertDateServer(String oldDateFormat) {
        String newFormat = "";
        try {
            String NEW_FORMAT = "dd-MM-yyyy HH:mm:ss";

            // Server-style day-first input with slashes; the output uses dashes and keeps the
            // time.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date d = sdf.parse(oldDateFormat);
            sdf.applyPattern(NEW_FORMAT);
            newFormat = sdf.format(d);

        } catch (Exception e) {
        }
        return newFormat;
    }

    //Get the difference namely dd::hh::mm.
    public static String diffreceTwoDateTime(String serverDate, String deviceDate) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String differencesInhour = "";
        try {
            Date d1 = format.parse(serverDate);
            Date d2 = format.parse(deviceDate);

            // A positive value means deviceDate is later than serverDate. When deviceDate is
            // earlier, Java's remainder keeps the sign, so every part below comes out negative or
            // zero.
            long diff = d2.getTime() - d1.getTime();

            // Each unit is the total divided by its size, then reduced modulo the next larger
            // unit. For example, 90,061,000 ms gives 1 s, 1 min, 1 h and 1 day.
            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);
            // Seconds are left out, so the example above reads "1: Days, 1: Hours, 1: Minutes".
            differencesInhour = diffDays + ": Days, " + diffHours + ": Hours, " + diffMinutes + ": Minutes";

        } catch (Exception e) {
        }
        return differencesInhour;
    }

    //Get the difference in whole hours.
    public static int getDifferenceTwoDateTime(String serverDate, String deviceDate) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        int differencesInhour = 0;
        try {
            Date d1 = format.parse(serverDate);
            Date d2 = format.parse(deviceDate);

            long diff = d2.getTime() - d1.getTime();

            // Integer division truncates toward zero, so 150 minutes gives 2 and minus 90 minutes
            // gives -1. A parse failure leaves 0.
            differencesInhour = (int) (diff / (60 * 60 * 1000));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return differencesInhour;
    }

    /**
     * Unboxes safely: null becomes 0.
     */
    public static int ConvertNullInt(Integer valueMain) {
        int convertValueMain = 0;
        try {
            if (valueMain != null) {

                convertValueMain = valueMain;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertValueMain;
    }

    //Convert Null To String
    public static String ConvertNull(String value) {
        String convertValue = "";
        try {
            // Also treats the literal text "null" in any case, such as "NULL", as missing and
            // returns "".
            if (value == null || value.equalsIgnoreCase("null")) {
                value = "";
            }
            convertValue = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertValue;

    }

    //Convert Null To empty String with Space.
    public static String ConvertNull1(String value) {
        // Missing values become a single space instead of "", so the result is never empty.
        String convertValue = " ";
        try {
            if (value == null || value.equalsIgnoreCase("null")) {
                value = " ";
            }
            convertValue = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertValue;

    }

    //Convert Null To empty String with Two Space.
    public static String ConvertNull2(String value) {
        // Same rule as ConvertNull1, but missing values become two spaces.
        String convertValue = "  ";
        try {
            if (value == null || value.equalsIgnoreCase("null")) {
                value = "  ";
            }
            convertValue = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertValue;

    }

    //Get leave type to convert
    public static String getActivity(String activityName) {
        // Case-insensitive mapping of the six names to codes "1" to "6"; any other name gives "".
        // activityName must not be null, because equalsIgnoreCase is called on it.
        String strActivity = "";
        if (activityName.equalsIgnoreCase("Meeting")) {
            strActivity = "1";
        } else if (activityName.equalsIgnoreCase("Other")) {
            strActivity = "2";
        } else if (activityName.equalsIgnoreCase("Holiday")) {
            strActivity = "3";
        } else if (activityName.equalsIgnoreCase("Leave")) {
            strActivity = "4";
        } else if (activityName.equalsIgnoreCase("Camp")) {
            strActivity = "5";
        } else if (activityName.equalsIgnoreCase("Leave Without Pay")) {
            strActivity = "6";
        }
        return strActivity;
    }

    //Format latlang to fullAddress.

    public static String getAddress(Double latitude, Double longitude, Activity mActivity) {
        String localAddress = "NA";
        // A destroyed activity returns "NA" without calling the geocoder.
        if (mActivity.isDestroyed()) {
            return localAddress;
        }
        try {
            Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());

            // getFromLocation runs synchronously and may need a network lookup. An empty result
            // list makes get(0) throw, and the catch block then returns "NA".
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();

            // Only the first address line is returned. replaceAll removes every lowercase "null"
            // substring from it; the city, state, country and postal code are read but not used in
            // the result.
            localAddress = address.replaceAll("null", "");
            return localAddress;
        } catch (Exception e) {
            e.printStackTrace();
            return localAddress;
        }

    }

    //Format latlang to fullAddress.
    public static String getAddress1(Double latitude, Double longitude, Context mActivity) {
        String localAddress;
        try {
            // Same lookup as getAddress, but it takes any Context, has no lifecycle check, and
            // falls back to the text below instead of "NA".
            Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());

            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();

            localAddress = address.replaceAll("null", "");
            return localAddress;
        } catch (Exception e) {
            e.printStackTrace();
            localAddress = "Address not found !!!";
            return localAddress;
        }

    }

    //Insert the date to change the format.
    public static String getinsertformat(String date) {
        String formatdate = "";
        try {
            // Parses day-first input with slashes and writes it with dashes; returns "" if parsing
            // fails.
            DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date1 = originalFormat.parse(date);
            formatdate = targetFormat.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatdate;
    }

    //Compare two date
    public static int compareDates(String date1, String date2) {
        // Follows Date.compareTo: negative when date1 is earlier, positive when it is later. A
        // parse failure leaves 0, which callers cannot tell apart from equal dates.
        int value = 0;

        SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy");

        try {
            Date lvStartDate = dt.parse(date1);
            Date lvEndDate = dt.parse(date2);

            value = lvStartDate.compareTo(lvEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    //Compare two date
    public static int compareDates1(String date1, String date2) {
        int value = 0;

        // Same comparison for the yyyy/MM/dd form produced by getCurrentDate4.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy/MM/dd");

        try {
            Date lvStartDate = dt.parse(date1);
            Date lvEndDate = dt.parse(date2);

            value = lvStartDate.compareTo(lvEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }

    //Change Format dd/MM/yyyy to yyyy-MM-dd
    public static String newFormat(String date) {
        String formatdate = "";
        try {
            // Produces the sortable yyyy-MM-dd form; returns "" on failure.
            DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = originalFormat.parse(date);
            formatdate = targetFormat.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatdate;

    }

    //Check month Current previous.
    public static boolean isCurrentPreviousMonthDate(String date) {
        // Compares month and year. Only dates in the current month or the previous month pass,
        // including December of the previous year when it is January.
        SimpleDateFormat sdf;

        int m1;
        try {

            sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date dateTime1 = sdf.parse(date);
            SimpleDateFormat sdf1 = new SimpleDateFormat("M");
            m1 = Integer.parseInt(sdf1.format(dateTime1));
            int y1 = Integer.parseInt(new SimpleDateFormat("yyyy").format(dateTime1));

            Calendar mDate = Calendar.getInstance();
            mDate.getTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("M");
            int nowNumber = mDate.get(Calendar.MONTH) + 1;
            int nowYear = mDate.get(Calendar.YEAR);
            int nextMonthNumber = 0;

            // Stepping the calendar back one month also moves the year when needed. In January,
            // nowNumber is 1, nextMonthNumber becomes 12 and prevYear is the year before.
            mDate.add(Calendar.MONTH, -1);
            nextMonthNumber = mDate.get(Calendar.MONTH) + 1;
            int prevYear = mDate.get(Calendar.YEAR);

            // Both month and year must match, so a date in the same month of an earlier year is
            // rejected.
            if (m1 == nowNumber && y1 == nowYear) {
                return true;
            } else if (m1 == nextMonthNumber && y1 == prevYear) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An unparseable date is accepted, returning true.
            return true;
        }
        return false;
    }

    //Change Format yyyy-MM-dd to dd/MM/yyyy
    public static String newFormat1(String date) {
        String formatdate = "";
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = originalFormat.parse(date);
            formatdate = targetFormat.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatdate;

    }

    //Change Format yyyy-MM-dd hh:mm:ss to dd/MM/yyyy
    public static String getCurrentServerDate(String date) {
        String formatdate = "";
        try {
            // Keeps only the date part of a year-first timestamp and rewrites it day-first with
            // slashes; returns "" if parsing fails.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = originalFormat.parse(date);
            formatdate = targetFormat.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatdate;

    }

    //Change Format yyyy-MM-dd hh:mm:ss to yyyy-MM-dd
    public static String getDateForSync(String date) {
        String formatdate = "";
        try {
            // Same source pattern as getCurrentServerDate, but the output stays year-first for
            // sync use.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = originalFormat.parse(date);
            formatdate = targetFormat.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatdate;

    }

    //Change Format dd/MM/yyyy hh:mm:ss to dd/MM/yyyy
    public static String getCurrentServerDate1(String date) {
        String formatdate = "";
        try {
            // Day-first timestamp with slashes, trimmed to its date part.
            DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
            DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = originalFormat.parse(date);
            formatdate = targetFormat.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatdate;

    }

    //Change Format yyyy-MM-dd to dd MMMM yyyy
    public static String newFormat2(String date) {
        String formatdate = "";
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            // MMMM writes the full month name in the default locale, for example "March" in
            // English.
            DateFormat targetFormat = new SimpleDateFormat("dd MMMM yyyy");
            Date date1 = originalFormat.parse(date);
            formatdate = targetFormat.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatdate;

    }

    //Change Format yyyy-MM-dd to dd-MM-yyyy
    public static String newFormat3(String date) {
        String formatdate = "";
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = originalFormat.parse(date);
            formatdate = targetFormat.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatdate;

    }

    //Change Format dd-MM-yyyy kk:mm:ss to dd-MM-yyyy
    public static String newFormat4(String date) {
        String formatdate = "";
        try {
            // Drops the time part from the kk-style strings produced by
            // getCurrentDate24HourFormat1.
            DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy kk:mm:ss");
            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = originalFormat.parse(date);
            formatdate = targetFormat.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatdate;

    }

    //Change Format dd-MM-yyyy to dd/MM/yyyy
    public static String newFormat5(String date) {
        String formatdate = "";
        try {
            DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
            // Converts day-first dates from dashes to slashes; returns "" on failure.
            DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = originalFormat.parse(date);
            formatdate = targetFormat.format(date1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatdate;

    }

    //Change Format dd/MM/yyyy to d/MMM
    public static String newFormat6(String date) {
        String formatdate = "";
        try {
            DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
            // d drops the leading zero of the day and MMM gives the short month name, so day 05 of
            // month 03 becomes "5/Mar" in an English locale.
            DateFormat targetFormat = new SimpleDateFormat("d/MMM");
            Date date1 = originalFormat.parse(date);
            formatdate = targetFormat.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatdate;

    }

    /**
     * Builds a PDF with a header (name and date), a four-column table with one row per list
     * element, and optional total, cash-on-delivery and credit-days lines. Returns the file, or
     * null if anything fails.
     */
    public static File createPdf(Context context, List<POBDetailsModel> details) {
        Document document = new Document();
        FileOutputStream fOut;
        File file;
        try {
            // Uses the app-specific external files directory when external storage is mounted,
            // otherwise internal app storage. Neither location needs a storage permission.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // The current time in milliseconds serves as the file name, so each call creates a
                // new file.
                file = new File(context.getExternalFilesDir(null), System.currentTimeMillis() + ".pdf");
            } else
                file = new File(context.getFilesDir(), System.currentTimeMillis() + ".pdf");
            // The writer must be bound to the document before open() so that content added
            // afterwards is written to the stream.
            PdfWriter.getInstance(document, fOut = new FileOutputStream(file));
            document.open();
            // The table has four columns and each loop pass adds exactly four cells, so every list
            // element fills one row.
            PdfPTable table = new PdfPTable(4);
            Paragraph paragraph = new Paragraph();
            Font fontpara = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLDITALIC, CMYKColor.BLACK);
            paragraph.setAlignment(Paragraph.ALIGN_LEFT);
            paragraph.setFont(fontpara);
            // The header and the summary fields are all read from the last element. An empty list
            // makes this index -1, which throws, and the method then returns null.
            paragraph.add(details.get(details.size() - 1).getName());
            document.add(paragraph);
            Paragraph paragraph1 = new Paragraph();
            Font fontpara1 = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLDITALIC, CMYKColor.BLACK);
            paragraph1.setAlignment(Paragraph.ALIGN_RIGHT);
            paragraph1.setSpacingAfter(10);
            paragraph1.setFont(fontpara1);
            paragraph1.add(details.get(details.size() - 1).getDate());
            document.add(paragraph1);
            for (int i = 0; i < details.size(); i++) {

                Paragraph paragraph2 = new Paragraph();
                PdfPCell cell1 = new PdfPCell(paragraph2);
                Font fontpara2 = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.NORMAL, CMYKColor.BLACK);
                paragraph2.setAlignment(Paragraph.ALIGN_LEFT);
                paragraph2.setFont(fontpara2);
                paragraph2.add(details.get(i).getProduct());
                table.addCell(cell1);

                Paragraph paragraph3 = new Paragraph();
                PdfPCell cell2 = new PdfPCell(paragraph3);
                paragraph3.setAlignment(Paragraph.ALIGN_LEFT);
                paragraph3.setFont(fontpara2);
                paragraph3.add(details.get(i).getQty());
                table.addCell(cell2);

                Paragraph paragraph4 = new Paragraph();
                PdfPCell cell3 = new PdfPCell(paragraph4);
                paragraph4.setAlignment(Paragraph.ALIGN_LEFT);
                paragraph4.setFont(fontpara2);
                paragraph4.add(details.get(i).getAmt());
                table.addCell(cell3);

                Paragraph paragraph5 = new Paragraph();
                PdfPCell cell4 = new PdfPCell(paragraph5);
                paragraph5.setAlignment(Paragraph.ALIGN_LEFT);
                paragraph5.setFont(fontpara2);
                paragraph5.add(details.get(i).getPrice_type());
                table.addCell(cell4);
            }
            document.add(table);

            // Each summary line is added only when its value is non-null and non-empty; the label
            // from resources is prefixed directly to the value.
            if (details.get(details.size() - 1).getTotal_amount() != null && !details.get(details.size() - 1).getTotal_amount().equalsIgnoreCase("")) {
                Paragraph paragraph6 = new Paragraph();
                Font fontpara6 = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLDITALIC, CMYKColor.BLACK);
                paragraph6.setAlignment(Paragraph.ALIGN_RIGHT);
                paragraph6.setSpacingBefore(20.0f);
                paragraph6.setSpacingAfter(10);
                paragraph6.setFont(fontpara6);
                paragraph6.add(context.getString(R.string.total_amount) + details.get(details.size() - 1).getTotal_amount());
                document.add(paragraph6);

            }
            if (details.get(details.size() - 1).getCod_amount() != null && !details.get(details.size() - 1).getCod_amount().equalsIgnoreCase("")) {
                Paragraph paragraph7 = new Paragraph();
                Font fontpara7 = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLDITALIC, CMYKColor.BLACK);
                paragraph7.setAlignment(Paragraph.ALIGN_RIGHT);
                paragraph7.setSpacingAfter(10);
                paragraph7.setFont(fontpara7);
                paragraph7.add(context.getString(R.string.cash_on_delivery_amount) + details.get(details.size() - 1).getCod_amount());
                document.add(paragraph7);

            }

            if (details.get(details.size() - 1).getCredit_days() != null && !details.get(details.size() - 1).getCredit_days().equalsIgnoreCase("")) {
                Paragraph paragraph8 = new Paragraph();
                Font fontpara8 = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLDITALIC, CMYKColor.BLACK);
                paragraph8.setAlignment(Paragraph.ALIGN_RIGHT);
                paragraph8.setSpacingAfter(10);
                paragraph8.setFont(fontpara8);
                paragraph8.add(context.getString(R.string.credit_days) + details.get(details.size() - 1).getCredit_days());
                document.add(paragraph8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure returns null, so callers must check the result before passing it to
            // sharePdf.
            return null;
        } finally {
            // close() runs on both the success and the failure path; it finishes the PDF so the
            // returned file is complete.
            document.close();
        }
        return file;
    }

    /**
     * Sends the PDF through the system share chooser; a file that does not exist is silently
     * skipped.
     */
    public static void sharePdf(File file, Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        if (file.exists()) {
            share.setType("application/pdf");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                share.putExtra(
                        Intent.EXTRA_STREAM,
                        Uri.fromFile(file));

            } else {
                share.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
                                file));

            }

            share.putExtra(Intent.EXTRA_SUBJECT, "Sharing POB Details");
            // The chooser lets the user pick the target app each time.
            activity.startActivity(Intent.createChooser(share, "Share pdf"));
        }

    }

    public static void calltoScroll(final ScrollView scrollView) {
        // post queues the scroll on the view's UI thread, so it runs after pending layout and
        // fullScroll sees the final content height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });
    }

    public static String getDeviceId(Context context) {
        // Returns Settings.Secure.ANDROID_ID, which can change after a factory reset and, since
        // Android 8, differs per app signing key.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns true at once when correctData is set. Otherwise it returns false if any row of
     * localPOBData has column 2 equal to date and column 1 equal to column 0 of cur_profile,
     * ignoring case. cur_profile must already sit on a row, and localPOBData's position is left
     * moved by the scan.
     */
    public static boolean getFilteredUniqueNameDoctor(Cursor localPOBData, Cursor cur_profile, boolean correctData, String date) {
        if (correctData) {
            return true;
        }

        if (localPOBData.moveToFirst()) {
            do {
                if (localPOBData.getString(2).equalsIgnoreCase(date) &&
                        localPOBData.getString(1).equalsIgnoreCase(cur_profile.getString(0))) {
                    return false;
                }
            } while (localPOBData.moveToNext());
        }
        return true;
    }

    /**
     * Same scan as getFilteredUniqueNameDoctor, but it matches against column 1 of cur_profile
     * instead of column 0.
     */
    public static boolean getFilteredUniqueName(Cursor localPOBData, Cursor cur_profile, boolean correctData, String date) {
        if (correctData) {
            return true;
        }

        if (localPOBData.moveToFirst()) {
            do {
                if (localPOBData.getString(2).equalsIgnoreCase(date) &&
                        localPOBData.getString(1).equalsIgnoreCase(cur_profile.getString(1))) {
                    return false;
                }
            } while (localPOBData.moveToNext());
        }
        return true;
    }

    public static boolean isLogout(Context context) {
        String mobileNumber = "";
        try {
            // Reads every username row and keeps the last value. The query runs on the MargApp
            // database and does not use the context parameter.
            Cursor cur = MargApp.getInstance().getDataBase().getAll("SELECT username from tbl_userdetails");
            if (cur.moveToFirst()) {
                do {
                    mobileNumber = cur.getString(0);
                } while (cur.moveToNext());
            }
            cur.close();
            // The user counts as logged in only when a non-empty username was found. No rows, an
            // empty value or any exception returns true.
            if (!TextUtils.isEmpty(mobileNumber))
                return false;
            else
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /*Convert To
     * @dd/mm/yyyy To yyyy-mm-dd Format
     * */
    public static String changeFormat1(String date) {
        // Returns null if the input cannot be parsed.
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/mm/yyyy");
        try {
            Date date1 = myFormat.parse(date);
            myFormat = new SimpleDateFormat("yyyy-mm-dd");
            return myFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void showToast(String message) {
      // Uses the application context, so it can be called without an activity, but it must run on
      // a thread with a Looper, such as the main thread.
      Toast.makeText(MargApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The first boldLen characters become bold in the selected_approve colour, and the rest take
     * the mobile_no_color colour. boldLen must lie between 0 and the string length, or setSpan
     * throws. For example, "Qty: 12" with boldLen 4 styles "Qty:" bold.
     */
    public static Spannable getSpannable(String manage_details, int boldLen) {
        Spannable spannable = new SpannableString(manage_details);
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                boldLen,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(MargApp.getInstance(), R.color.selected_approve)),
                0,
                boldLen,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(MargApp.getInstance(), R.color.mobile_no_color)),
                boldLen,
                manage_details.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Only the bold span on the first boldLen characters is applied; the text colour is left
     * unchanged.
     */
    public static Spannable getSpannableBold(String manage_details, int boldLen) {
        Spannable spannable = new SpannableString(manage_details);
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                boldLen,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static String convertCamelCase(String str) {
        if (str == null||str.isEmpty())
            return str;
        // Only the first character of the whole string is upper-cased and everything else is
        // lower-cased, so "hELLO wORLD" becomes "Hello world". A null or empty input is returned
        // unchanged.
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    public static String replaceNull(String value) {
        // Unlike ConvertNull, only a real null is replaced; the text "null" is returned as it is.
        return value == null ? "" : value;
    }

}
