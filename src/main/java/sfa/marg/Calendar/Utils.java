/*
 * Static helpers shared by screens: a tablet check, a connectivity check, a one-button message
 * dialog, conversions between several date text layouts, today's date in three layouts, a day
 * count between two dates, lookup of activity codes by name, reverse geocoding, and cleanup of
 * null text. The class holds no fields, and no method calls another. Most conversions build a
 * fresh SimpleDateFormat on each call, parse with one pattern and format with another in the
 * default locale. They swallow parse errors and return an empty string, except changeFormat, which
 * returns null.
 */
package sfa.marg.Calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ScrollView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
	/**
	 * Masks out the screen size bits of the configuration and compares them against the large
	 * size. Large and extra-large layouts count as tablets; normal and small layouts do not.
	 */
	public static boolean isTablet(Context c) {
		return (c.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean haveInternet(Context ctx) {

		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active, and that case is
			// treated the same as a network that is not connected.
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return false;
			}
		} catch (Exception e) {
			return true;
		}

		return true;
	}
	
	
	/**
	 * Builds the dialog and shows it at once; its only button just dismisses it. The context must
	 * be one that can show a window, such as an Activity.
	 */
	public static void customDialog(Context context,String text) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(text).setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		
		alert.show();
	}
	
	
	/**
	 * Returns today as month/day/year in the device's time zone, with zero-padded fields and a
	 * four-digit year. The exception branch returns null.
	 */
	public static String getCurrentDate() {
		String ttime = null;
		try {
			long dv = Long.valueOf(System.currentTimeMillis());// its need to be
																// in
																// milisecond
			Calendar calender = Calendar.getInstance();
			calender.setTimeInMillis(dv);
			ttime = new SimpleDateFormat("MM/dd/yyyy").format(calender
					.getTime());
			return ttime;

		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Reorders a 'yyyy-MM-dd HH:mm:ss' timestamp so the day comes first and keeps the time.
	 * outputPattern is reused to hold the result, and any parse failure yields an empty string.
	 */
	public static String convertDate(String date) {

		String outputPattern = "";

		try {

			String inputPattern = "yyyy-MM-dd HH:mm:ss";
			outputPattern = "dd-MM-yyyy HH:mm:ss";
			SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
			SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

			Date dates = inputFormat.parse(date);
			String formattedDate = outputFormat.format(dates);

			outputPattern = formattedDate;

		} catch (Exception e) {
			outputPattern = "";
		}

		return outputPattern;

	}
	/**
	 * Maps the literal text "null", in any letter case, to an empty string and returns other text
	 * unchanged. A null argument throws inside the try, is logged, and also yields the empty
	 * default.
	 */
	public static String ConvertNull(String str) {

		String value = "";
		try {
			if (str.equalsIgnoreCase("null"))
				value = "";
			else
				value = str;

		} catch (Exception e) {
			e.printStackTrace();

		}
		return value;
	}
	/**
	 * Same as ConvertNull, but the replacement is a single space, so callers get a non-empty
	 * placeholder.
	 */
	public static String ConvertNull1(String str) {

		String value = " ";
		try {
			if (str.equalsIgnoreCase("null"))
				value = " ";
			else
				value = str;

		} catch (Exception e) {
			e.printStackTrace();

		}
		return value;
	}
	/**
	 * Same again, with two spaces as the replacement.
	 */
	public static String ConvertNull2(String str) {

		String value = "  ";
		try {
			if (str.equalsIgnoreCase("null"))
				value = "  ";
			else
				value = str;

		} catch (Exception e) {
			e.printStackTrace();

		}
		return value;
	}

	
	/**
	 * Maps an activity name, ignoring case, to its numeric code as text: Meeting 1, Other 2,
	 * Holiday 3, Leave 4, Camp 5. Any other name gives an empty string, and a null name throws.
	 */
	public static String getActivity(String sActivity) {
		
		String activityId="";
		
		if (sActivity.equalsIgnoreCase("Meeting")) {
			activityId = "1";
		} else if (sActivity.equalsIgnoreCase("Other")) {
			activityId = "2";
		} else if (sActivity.equalsIgnoreCase("Holiday")) {
			activityId = "3";
		} else if (sActivity.equalsIgnoreCase("Leave")) {
			activityId = "4";
		} else if (sActivity.equalsIgnoreCase("Camp")) {
			activityId = "5";
		}
		
		return activityId;
	}
	
	
	/**
	 * Asks the geocoder for at most one result and joins its address line, locality, admin area,
	 * country and postal code with spaces. A missing part is joined as the text "null". An empty
	 * result makes get(0) throw, which lands in the catch and returns the fallback message, as
	 * does any geocoder failure.
	 */
	public static String getAddress(Double latitude, Double longitude, Activity activity) {

        String address;

        try {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);


            address = addresses.get(0).getAddressLine(0) + " " + addresses.get(0).getLocality() + " " + addresses.get(0).getAdminArea() + " " + addresses.get(0).getCountryName() + " " + addresses.get(0).getPostalCode();


        } catch (Exception e) {
            e.printStackTrace();
            address = "Address not found !!!";
        }

        return address;
}
	public static void calltoScroll(final ScrollView view) {
		// Posting defers the scroll to the view's message queue, so it runs after the current UI
		// pass and scrolls to the bottom of the content laid out by then.
		view.post(new Runnable() {
			@Override
			public void run() {
				view.fullScroll(View.FOCUS_DOWN);
			}
		});
	}
	
	
	
	/**
	 * Today as day/month/year with slashes; findCurrentDate returns the same text without the try.
	 */
	public static String CurrentDate() {
		String ttime = null;
		try {
			long dv = Long.valueOf(System.currentTimeMillis());// its need to be
																// in
																// milisecond
			Calendar calender = Calendar.getInstance();
			calender.setTimeInMillis(dv);
			ttime = new SimpleDateFormat("dd/MM/yyyy").format(calender
					.getTime());
			return ttime;

		} catch (Exception e) {
			return null;
		}

	}
	
	/**
	 * Today as day-month-year with dashes, the same layout findcurrentdatefordcrfill produces.
	 */
	public static String CurrentDate1() {
		String ttime = null;
		try {
			long dv = Long.valueOf(System.currentTimeMillis());// its need to be
			// in
			// milisecond
			Calendar calender = Calendar.getInstance();
			calender.setTimeInMillis(dv);
			ttime = new SimpleDateFormat("dd-MM-yyyy").format(calender
					.getTime());
			return ttime;

		} catch (Exception e) {
			return null;
		}

	}
	
	/**
	 * Counts days from d1 to d2, including both ends. The millisecond gap is divided by 86,400,000
	 * with truncation, then 1 is added. A gap of 172,800,000 ms gives 2 + 1 = 3, and a gap under
	 * one day gives 1. When d2 is a full day or more before d1, the result is zero or less.
	 */
	public static int getDifferenceDays1(Date d1, Date d2) {
		int daysdiff = 0;
		long diff = d2.getTime() - d1.getTime();
		long diffDays = diff / (24 * 60 * 60 * 1000)+1;
		daysdiff = (int) diffDays;
		return daysdiff;
	}


	/**
	 * Turns 'yyyy-MM-dd' into 'dd/MM/yyyy'. getCorrectFormat1 and changeformatforCalendar do the
	 * reverse, and each of the three returns an empty string on a parse failure.
	 */
	public static String getCorrectFormat(String input) {
		String output = "";
		try {
			DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
			DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
			Date date = originalFormat.parse(input);
			output = targetFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
	}
	public static String getCorrectFormat1(String input) {
		String output = "";
		try {
			DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
			DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = originalFormat.parse(input);
			output = targetFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
	}
	
	/**
	 * Swaps dashes for slashes in a day-month-year date by parsing and reformatting it, so the
	 * output matches the layout of findCurrentDate and CurrentDate.
	 */
	public static String changeDateFormatForCopare(String input) {
		String output = "";
		try {
			DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
			DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
			Date date = originalFormat.parse(input);
			output = targetFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
	}
	
	public static String findCurrentDate() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String formattedDate = df.format(c.getTime());
		return formattedDate;
	}
	public static  String findcurrentdatefordcrfill(){
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = df.format(c.getTime());
		return formattedDate;
	}
	
	/**
	 * Parses text laid out as weekday, month name, day, time, zone and year, and returns
	 * day/month/year. Locale.US lets the English day and month names parse on any device. A
	 * failure returns null.
	 */
	public static String changeFormat(String time) {
		
		String output = null;
		
		try {
			SimpleDateFormat inputFormatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
			Date formattedDate = inputFormatter.parse(time);
			
			SimpleDateFormat outputFormatter = new SimpleDateFormat("dd/MM/yyyy");
			output = outputFormatter.format(formattedDate);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
		
	}
	public static String changeformatforCalendar(String time) {

		String output = "";

		try {

			DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
			DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = originalFormat.parse(time);
			output = targetFormat.format(date);

		} catch (Exception e) {
		}

		return output;

	}
	/**
	 * Only null becomes empty; unlike ConvertNull, the text "null" is kept.
	 */
	public static String replaceNull(String value) {
		if (value == null)
			return "";
		else
			return value;

	}
}
