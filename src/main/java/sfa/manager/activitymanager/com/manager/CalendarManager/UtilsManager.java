/*
 * Static helpers used by the calendar and activity screens. Date strings are parsed and
 * reformatted between fixed patterns: dd/MM/yyyy, dd-MM-yyyy, yyyy-MM-dd, MM/dd/yyyy and the
 * Date.toString() form. User settings are read from the app database through MargApp, and a few
 * small UI and device checks are offered. The class keeps no fields, and each date method builds
 * its own formatter or Calendar, so calls can come in any order. Most methods catch their own
 * exceptions and return a fallback ("", null, false or a fixed message), so callers must check for
 * those values.
 */
package sfa.manager.activitymanager.com.manager.CalendarManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.ScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sfa.marg.com.margnewsfa.MargApp;

/*
	Common helper methods for dates, dialogs and stored user details
 */
public class UtilsManager {

    /**
     * Masks out the screen-size bits of the configuration and counts LARGE and anything above it
     * as a tablet. NORMAL and SMALL screens give false.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    // Checking Network Connection; assumes connected if the check fails
    public static boolean haveInternet(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, and the null
            // check turns that into false. A network that exists but is still connecting also
            // gives false.
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }
    // For Showing Custom Dialog Box
    public static void customDialog(Context context, String message) {
        // Shows the message with a single Ok button that only dismisses the dialog. The method
        // returns at once and reports nothing back, so any follow-up work has to happen elsewhere.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNeutralButton("Ok",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
    // Getting Current Date ....
    public static String getCurrentDate()
    {
        try {
            long date = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            // The month comes first here (MM/dd/yyyy), so the fifth of March gives 03/05/ followed
            // by the year. CurrentDate and findCurrentDate put the day first instead.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            String currentDate = dateFormat.format(calendar.getTime());
            return currentDate;
        }catch(Exception e)
        {
            return null;
        }
    }
    //Date Format Conversion
    public static String convertDate(String date)
    {
        String convertedDate  = "";
        try
        {
            // Reorders a full timestamp from year-first to day-first and keeps the time:
            // yyyy-MM-dd 14:30:00 becomes dd-MM-yyyy 14:30:00 with the same fields. Unparseable or
            // null input leaves the empty string as the result.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date newDate  = dateFormat.parse(date);
            SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            convertedDate = newFormat.format(newDate);
        }catch(Exception e)
        {
        }
        return convertedDate;
    }
    // Null Value Checking...
    public static String ConvertNull(String value)
    {
        String val = "";
        try
        {
            // A null argument throws inside the try and is caught, so null and the text "null" in
            // any letter case both return the empty string. Every other value is returned
            // unchanged.
            if(value.equalsIgnoreCase("null"))
            {
                val = "";
            }
            else
            {
                val = value;
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return val;
    }
    public static String ConvertNull1(String value)
    {
        String val = " ";
        try
        {
            // Same rule as ConvertNull, but null and "null" become a single space instead of an
            // empty string.
            if(value.equalsIgnoreCase("null"))
            {
                val = " ";
            }
            else
            {
                val = value;
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return val;
    }
    public static String ConvertNull2(String value)
    {
        String val = "  ";
        try
        {
            // Same rule again, with a two-space fallback.
            if(value.equalsIgnoreCase("null"))
            {
                val = "  ";
            }
            else
            {
                val = value;
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return val;
    }
    // Getting Activity Code From Activity Name
    public static String getActivity(String value)
    {
        String val = "";
        // Names that differ by more than letter case return the empty string. A null name is not
        // caught here and throws NullPointerException to the caller.
        if(value.equalsIgnoreCase("Meeting"))
        {
            val = "1";
        }
        else  if(value.equalsIgnoreCase("Other"))
        {
            val = "2";
        }
        else  if(value.equalsIgnoreCase("Holiday"))
        {
            val = "3";
        }
        else  if(value.equalsIgnoreCase("Leave"))
        {
            val = "4";
        }
        else  if(value.equalsIgnoreCase("Camp"))
        {
            val = "5";
        }
        return val;
    }

    /*
         For Getting Correct Address From GPS Using Longitude and Latitude
     */
    public static String getAddress(Double latitude, Double longitude,Activity activity)
    {
        String strReturnedAddress = null;
        try
        {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());

            // Asks the platform Geocoder for at most one match, and this call can do network work
            // and block. An empty result list makes get(0) throw, and the catch turns that into
            // the fixed not-found message.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // Joins the address line, locality, admin area, country and postal code with spaces.
            // Any part the geocoder left null appears as the text null in the result.
            strReturnedAddress =  addresses.get(0).getAddressLine(0)+" "+
                    addresses.get(0).getLocality()+" "+
                    addresses.get(0).getAdminArea()+" "+
                    addresses.get(0).getCountryName()+" "+
                    addresses.get(0).getPostalCode();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            strReturnedAddress = "Address not found !!!";
        }
        return strReturnedAddress;
    }
    //Calling Auto Scroll Method
    public static void calltoScroll(final ScrollView mScroll)
    {
        mScroll.post(new Runnable()
        {
            @Override
            public void run()
            {
                // 130 is the value of View.FOCUS_DOWN, so this scrolls to the bottom. Posting the
                // Runnable delays the scroll until queued layout work has run, so newly added
                // content is measured first.
                mScroll.fullScroll(130);
            }
        });
    }
    // Getting Current Date
    public static String CurrentDate()
    {
        try {
            long date = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            // Gives the same day-first string as findCurrentDate, but returns null on failure.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String currentDate = dateFormat.format(calendar.getTime());
            return currentDate;
        }catch(Exception e)
        {
            return null;
        }
    }
    //Getting Number of Days Between two Dates
    public static int getDifferenceDays1(Date d1, Date d2)
    {
        // Counts days inclusively: the millisecond gap is divided by 86,400,000 with the fraction
        // dropped, then 1 is added. Midnight of the 1st to midnight of the 3rd gives 2 + 1 = 3.
        // Identical dates give 1, and a d2 earlier than d1 gives zero or a negative count.
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24)+1);
    }
    //Function to Change Date Format
    public static String getCorrectFormat(String date)
    {
        String validFormat = "";
        try
        {
            // Turns a yyyy-MM-dd date into day-first dd/MM/yyyy. Unparseable input prints the
            // stack trace and returns the empty string.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date dateFormat = format.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            validFormat = formatter.format(dateFormat);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return validFormat;
    }
    //Function to Change Date Format
    public static String changeDateFormate(String date)
    {
        String validFormat = "";
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("dd/mm/yyyy");
            Date dateFormat = format.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/mm/dd");
            validFormat = formatter.format(dateFormat);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return validFormat;
    }
    public static String changeDateFormatForCopare(String date)
    {
        String validFormat = "";
        try
        {
            // Only the separators change, from dashes to slashes, so the result can be compared
            // with the dd/MM/yyyy strings built elsewhere in this class. Unparseable input returns
            // the empty string.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            Date dateFormat = format.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            validFormat = formatter.format(dateFormat);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return validFormat;
    }
    // Getting First Date of the Month
    public static String findFirstDate()
    {
        Calendar c = Calendar.getInstance();
        // Moving to day 1 keeps the current month, year and time of day, but only the date reaches
        // the output. Any day in March gives 01/03/ plus the year.
        c.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
        String date = formater.format(c.getTime());
        return date;
    }
    // Getting Current Date
    public static String findCurrentDate()
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
        String date = formater.format(c.getTime());
        return date;
    }
    /*
         Adds the given number of days to a dd/MM/yyyy date
      */
    public static String addingLateTPDaysToDate(String date,int days)
    {
        String Enddate = "";
        try
        {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            Calendar c = Calendar.getInstance();
            // Calendar.add carries overflow into the month and year, so 30/01 plus 5 days gives
            // 04/02, and a negative count moves backwards. The formatter is lenient, so an
            // out-of-range day such as 32/01 rolls forward instead of being rejected. Only
            // unparseable text or a null date gives the empty string.
            c.setTime(formatter.parse(date));
            c.add(Calendar.DATE, days);
            Enddate = formatter.format(c.getTime());
        }catch(Exception e)
        {
        }
        return Enddate;
    }
    //Comparing Two Dates: true only if start is after end
    public static boolean compareTowDates(String start, String end) {
        boolean isCompare = false;
        try
        {
            // Only ParseException is caught, so a null start or end throws out of this method
            // instead of returning false.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date startTime = dateFormat.parse(start);
            Date endTime = dateFormat.parse(end);
            // Start 05/03 against end 04/03 gives true. 04/03 against 04/03, or against 05/03,
            // gives false, and so does an unparseable string.
            isCompare = startTime.after(endTime);
            if (startTime.before(endTime)) {
                isCompare = false;
            }
            if (startTime.equals(endTime)) {
                isCompare = false;
            }
        }catch(ParseException e)
        {
        }
        return isCompare;
    }
    //Getting Current Date
    public static String findcurrentdatefordcrfill()
    {
        Calendar c = Calendar.getInstance();
        // Builds the dash-separated day-first form, the same layout that changeDateFormatForCopare
        // accepts.
        SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy");
        String date = formater.format(c.getTime());
        return date;
    }
    // Getting Correct Date Format
    public static String changeFormat(String date)
    {
        Date d = null;
        String dd = null;
        try
        {
            // Expects the text produced by Date.toString(), which uses English day and month
            // names, so Locale.US is fixed. The result is day-first dd/MM/yyyy. On failure it
            // returns null, not the empty string the other converters use.
            SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy",Locale.US);
            d = format.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            dd = formatter.format(d);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return dd;
    }
    //Converting a dd/MM/yyyy date to yyyy-MM-dd
    public static String changeformatforCalendar(String date)
    {
        String action = "";
        try
        {

            // Reverses getCorrectFormat: dd/MM/yyyy becomes yyyy-MM-dd, so 07/03 of a year becomes
            // that year followed by -03-07. Failure gives the empty string.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Date d = format.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            action = formatter.format(d);
        }catch(Exception e)
        {
        }
        return action;
    }
    // Getting the String  Value From DB
    public static String calltogetCompanyId(Context context)
    {
        String value = null;
        try
        {
            // Walks every row and keeps the last CompanyID read, so with several user rows the
            // final one wins. No rows or a failed query leave null.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID from tbl_userdetail_manager");
            if(c.moveToFirst())
            {
                do
                {
                    value = c.getString(0);
                }while(c.moveToNext());
            }
            c.close();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return value;
    }

    // Getting the String  Value From DB
    public static String calltoGetUserId(Context context)
    {
        String value = null;
        try
        {
            // Follows the same single-column pattern as calltogetCompanyId. It returns the last
            // row's UserID, or null when there are no rows or the query fails.
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT UserID from tbl_userdetail_manager");

            if(c.moveToFirst())
            {
                do
                {
                    value = c.getString(0);
                }while(c.moveToNext());
            }
            c.close();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return value;
    }

    //Getting the Gps Value To Get the Address

    public static String getGPSValMR(Context context)
    {
        String gpsVal="";
        try
        {
            // Reads GpsTracking from tbl_UserDtl, while getGPSVal reads the same column from
            // tbl_userdetail_manager. Each value read is logged and the last row's value is
            // returned. The result is the empty string when there are no rows or the query fails.
            String query = "SELECT GpsTracking FROM tbl_UserDtl";
            Cursor c = MargApp.getInstance().getDataBase().getAll(query);
            if(c.moveToFirst())
            {
                do
                {
                    gpsVal = c.getString(0);
                    Log.d("Location = ",String.valueOf(gpsVal));
                }while(c.moveToNext());
            }
            c.close();
        }catch(Exception e)
        {

        }

        return gpsVal;
    }


    //Getting the Gps Value To Get the Address

    public static String getGPSVal(Context context)
    {
        String gpsVal="";
        try
        {
            // The last row wins here too, and an empty table or any failure leaves the empty
            // string.
            String query = "SELECT GpsTracking FROM tbl_userdetail_manager";
            Cursor c = MargApp.getInstance().getDataBase().getAll(query);
            if(c.moveToFirst())
            {
                do
                {
                    gpsVal = c.getString(0);
                }while(c.moveToNext());
            }
            c.close();
        }catch(Exception e)
        {

        }

        return gpsVal;
    }
    //Getting Number of Days In Current Month
    public static int numberOfDaysinCurrentMonth()
    {
        int days = 0;
        try
        {
            Calendar calendar = Calendar.getInstance();
            // getActualMaximum follows the current month and leap years, so the value lies between
            // 28 and 31. The zero default is returned only if this throws.
            days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }catch(Exception e)
        {

        }
        return days;
    }
    //Getting Last Date of the Month
    public static String findLastDateofTheMonth()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date lastDateOfTheMonth = null;
        try
        {
            Date now = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);

            // user calendar to go to the first day of next month,
            // then substract 1 day to roll back to the last day of the current Month
            cal.add(Calendar.MONTH, 1);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.DATE, -1);

            lastDateOfTheMonth = cal.getTime();

        }catch(Exception e)
        {

        }
        return sdf.format(lastDateOfTheMonth);
    }
    // Checking Date Between First And Last Date
    public static boolean dateExistOrNot(String date)
    {
        boolean isExist = false;
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Strict parsing rejects impossible dates such as 31/02 with a ParseException, which
            // the catch turns into false.
            sdf.setLenient(false);
            String firstDate = findFirstDate();
            String lastDate = findLastDateofTheMonth();
            Date d = sdf.parse(date);
            // The month bounds come back as dd/MM/yyyy text and are parsed again, so all three
            // values sit at midnight. The test is strict on both sides: the first and last day of
            // the month give false, and only days between them give true.
            Date first = sdf.parse(firstDate);
            Date last = sdf.parse(lastDate);
            // Comparing with First and Last Date of the Month
            if((d.after(first) && d.before(last)))
            {
                isExist = true;
            }
        }catch(ParseException pe)
        {
            pe.printStackTrace();
        }
        return isExist;
    }

    public static String getTPType(String value)
    {

        String tpType = "";
        try
        {
            // Codes 1 to 5 map to names, with 5 meaning Working, and any other code gives the
            // empty string. A null code throws inside the try and also ends as the empty string.
            if(value.equalsIgnoreCase("1"))
            {
                tpType = "Meeting";
            }
            else if(value.equalsIgnoreCase("2"))
            {
                tpType = "Holiday";
            }
            else if(value.equalsIgnoreCase("3"))
            {
                tpType = "Leave";
            }
            else if(value.equalsIgnoreCase("4"))
            {
                tpType = "Camp";
            }
            else if(value.equalsIgnoreCase("5"))
            {
                tpType = "Working";
            }
        }catch(Exception e)
        {}
        return tpType;


    }
    public static String getTPType1(String value)
    {
        String tpType = "";
        try
        {
            // Uses the same mapping as getTPType without the fifth code, so "5" returns the empty
            // string here.
            if(value.equalsIgnoreCase("1"))
            {
                tpType = "Meeting";
            }
            else if(value.equalsIgnoreCase("2"))
            {
                tpType = "Holiday";
            }
            else if(value.equalsIgnoreCase("3"))
            {
                tpType = "Leave";
            }
            else if(value.equalsIgnoreCase("4"))
            {
                tpType = "Camp";
            }
        }catch(Exception e)
        {}
        return tpType;

    }

    /* Utility Method to Avoid Null Value */
    public static String replaceNull(String value)
    {
        String val = null;
        // Only a real null becomes the empty string. The text "null" passes through unchanged,
        // unlike in ConvertNull.
        if(value == null)
        {
            val ="";
        }
        else
        {
            val = value;
        }
        return val;
    }
}
