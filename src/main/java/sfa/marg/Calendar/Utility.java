/*
 * Keeps static calendar state shared across the app: event days built from leaves, holidays and
 * approved TP rows, together with the TP, DCR and allowed-day lists used to validate a chosen
 * date. readCalendarEvent fills startDates and nameOfEvent, and the grid activity calls it as the
 * first step of every refresh. setDefaultCalendarDate loads DCR dates, TP dates, the day limit and
 * the window of allowed days, and then calls validateDefaultCalendarDate. That method reads
 * startDates without reloading it, so readCalendarEvent must have run first. It reports its result
 * as a code in isNotAllowed, with the offending day in mNonAllowedDate.
 */
package sfa.marg.Calendar;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.getset.CalendarModel;
import sfa.marg.getset.DateData;

public class Utility {

    /**
     * One name per leave row, holiday row or TP row; a multi-day leave adds several days to
     * startDates but only one name here, so the two lists are not index-aligned.
     */
    public static ArrayList<String> nameOfEvent = new ArrayList<String>();
    /**
     * Event days with their type ("Leave", "Holiday", "Meeting", "Camp" or ""). Leave and holiday
     * dates are converted to yyyy-MM-dd, while TP dates are stored as read.
     */
    public static ArrayList<CalendarModel> startDates = new ArrayList<CalendarModel>();
    public static ArrayList<String> endDates = new ArrayList<String>();
    /**
     * isNotAllowed is set by validateDefaultCalendarDate to "0" through "6"; mNonAllowedDate holds
     * the earlier day that caused a "2", "3" or "4".
     */
    public static String isNotAllowed = "", mNonAllowedDate = "";

    /**
     * Approved TP dates, first as read and then rebuilt in chronological order without duplicates.
     */
    public static List<String> tpDatesSortedArray = new ArrayList<String>();
    public static List<String> dcrlistArray = new ArrayList<String>();
    /**
     * The server date at index 0 followed by the preceding days, so a higher index means an older
     * day.
     */
    public static ArrayList<String> allowedDays = new ArrayList<String>();

    public static ArrayList<DateData> dateArray = new ArrayList<DateData>();
    /**
     * Unlike the activity's field of the same name, currentDate here is the chosen "CalDate"
     * value, and dcrValidDays holds DCRValiddays.
     */
    public static String dcrValidDays = "", currentDate = "";

    /**
     * Parsed TP dates, used only to sort tpDatesSortedArray chronologically.
     */
    public static List<Date> Datess = new ArrayList<Date>();

    public static Boolean booleanFlag = false;


    public static List<String> unApprovedDatesArray = new ArrayList<>();

    /**
     * Clears the shared lists and rebuilds them in three passes: leaves, then holidays, then
     * approved TP rows. An exception stops the load partway and keeps the entries added so far;
     * the method then returns nameOfEvent.
     */
    public static ArrayList<String> readCalendarEvent(Context context) {
        Cursor cursor = null;

        try {
            ArrayList<String> array_sort = new ArrayList<String>();
            array_sort.clear();
            nameOfEvent.clear();
            startDates.clear();
            endDates.clear();


            cursor = MargApp.getInstance().getDataBase().getAll("Select frm_date,to_date,Details from tbl_leaves");

            if (cursor.moveToFirst()) {
                do {


                    String FDate = cursor.getString(0);
                    // Leave dates are stored as dd/MM/yyyy and converted to yyyy-MM-dd so they
                    // match the grid's dayString format.
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(FDate);
                    String outFDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

                    String TDate = cursor.getString(1);
                    Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(TDate);
                    String outTDate = new SimpleDateFormat("yyyy-MM-dd").format(date1);


                    if (outFDate.equalsIgnoreCase(outTDate)) {

                        CalendarModel calendarModel = new CalendarModel();

                        calendarModel.setDate(outFDate);
                        calendarModel.setType("Leave");

                        startDates.add(calendarModel);


                    } else {

                        // getDaysBetweenDates excludes the end date, which is why outTDate is
                        // added separately afterwards. For a leave from the 10th to the 12th, the
                        // list holds the 10th and 11th, and the 12th is added below.
                        List<String> daysList = getDaysBetweenDates(date, date1);

                        for (int i = 0; i < daysList.size(); i++) {

                            CalendarModel calendarModel = new CalendarModel();

                            calendarModel.setDate(Utils.changeformatforCalendar(daysList.get(i).toString()));
                            calendarModel.setType("Leave");

                            startDates.add(calendarModel);
                        }

                        CalendarModel calendarModel = new CalendarModel();

                        calendarModel.setDate(outTDate);
                        calendarModel.setType("Leave");

                        startDates.add(calendarModel);

                    }


                    // Added once per leave row, after all of that row's days.
                    nameOfEvent.add(cursor.getString(2));
                } while (cursor.moveToNext());

            }

            cursor.close();

            Cursor cursor2 = MargApp.getInstance().getDataBase().getAll("Select Date,HolidayName from tbl_holiday ");

            if (cursor2.moveToFirst()) {
                do {

                    CalendarModel calendarModel = new CalendarModel();

                    String fdate = cursor2.getString(0);
                    Date cdate = new SimpleDateFormat("dd/MM/yyyy").parse(fdate);
                    String OutFDate = new SimpleDateFormat("yyyy-MM-dd").format(cdate);

                    calendarModel.setDate(OutFDate);
                    calendarModel.setType("Holiday");

                    startDates.add(calendarModel);
                    nameOfEvent.add(cursor2.getString(1));


                } while (cursor2.moveToNext());

            }

            cursor2.close();

            // Only approved TP rows in area '01' whose AuthID is not '5' become event days.
            Cursor cursor3 = MargApp.getInstance().getDataBase().getAll("Select DISTINCT Date,AreaID,AuthID from tbl_TPDetails where Status='1' and AuthID!='5' and AreaID='01'");

            if (cursor3.moveToFirst()) {
                do {

                    CalendarModel calendarModel = new CalendarModel();

                    String date = cursor3.getString(0);
                    String authid = cursor3.getString(2);

                    calendarModel.setDate(date);

                    // AuthID 1, 2 and 4 map to Meeting, Holiday and Camp; any other value gives an
                    // empty type, but the date is still an event day.
                    if (authid.equalsIgnoreCase("1")) {
                        calendarModel.setType("Meeting");
                    } else if (authid.equalsIgnoreCase("2")) {
                        calendarModel.setType("Holiday");
                    } else if (authid.equalsIgnoreCase("4")) {
                        calendarModel.setType("Camp");
                    } else {
                        calendarModel.setType("");
                    }

                    startDates.add(calendarModel);
                    nameOfEvent.add(calendarModel.getType());


                } while (cursor3.moveToNext());

            }

            cursor3.close();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return nameOfEvent;
    }

    /**
     * Converts epoch milliseconds to a yyyy-MM-dd string in the device's default time zone.
     */
    public static String getDate(long milliSeconds) {
        // Create a DateFormatter object for displaying date in specified
        // format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Returns each day from startdate up to but not including enddate. The result is empty when
     * the two are equal or startdate is later. Each Date is formatted through its toString output
     * and Utils.changeFormat.
     */
    public static List<String> getDaysBetweenDates(Date startdate, Date enddate) {
        List<Date> dates = new ArrayList<Date>();
        List<String> date = new ArrayList<String>();
        dates.clear();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);

        while (calendar.getTime().before(enddate)) {
            Date result = calendar.getTime();
            dates.add(result);
            calendar.add(Calendar.DATE, 1);
        }


        for (int i = 0; i < dates.size(); i++) {
            String finalDate = Utils.changeFormat(dates.get(i).toString());

            date.add(finalDate);
        }

        return date;
    }

    /**
     * Returns the UserID from the last row, or null when the table is empty or the query fails.
     */
    public static String calltoGetUserId(Context context) {
        String item = null;
        try {

            Cursor cursorKey1 = MargApp.getInstance().getDataBase().
                    getAll("SELECT UserID from tbl_userdetail_manager");

            if (cursorKey1.moveToFirst()) {

                do {
                    item = cursorKey1.getString(0);

                } while (cursorKey1.moveToNext());
            }
            cursorKey1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }


    /**
     * Loads the data for date validation in three independent try blocks, so a failure in one does
     * not stop the others, and then always calls validateDefaultCalendarDate.
     */
    public static void setDefaultCalendarDate() {

        try {
            dcrlistArray.clear();

            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT Date FROM tbl_DCRList ");

            if (cursor.moveToFirst()) {
                do {

                    String dateStr = cursor.getString(0);
                    // DCR dates are normalised with Utils.changeDateFormatForCopare so they can be
                    // matched against allowedDays entries.
                    dcrlistArray.add(Utils.changeDateFormatForCopare(dateStr));

                } while (cursor.moveToNext());

            }

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            dateArray.clear();
            tpDatesSortedArray.clear();
            unApprovedDatesArray.clear();
            Datess.clear();

            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT Date,AreaID,AuthID,Status FROM tbl_TPDetails where AreaID!='2'");

            if (cursor.moveToFirst()) {
                do {

                    try {
                        String AuthID = Utils.replaceNull(cursor.getString(2));

                        // Rows with AuthID "2" are skipped entirely. Of the rest, Status "1"
                        // counts as approved and any other status goes to unApprovedDatesArray.
                        if (!AuthID.equalsIgnoreCase("2")) {

                            String Status = cursor.getString(3);

                            if (Status.equalsIgnoreCase("1")) {

                                DateData dateData = new DateData();
                                dateData.setdDate(cursor.getString(0));

                                dateData.setAreaId(cursor.getString(1));

                                dateArray.add(dateData);

                                tpDatesSortedArray.add(Utils.getCorrectFormat(cursor.getString(0).toString()));

                            } else {

                                unApprovedDatesArray.add(Utils.getCorrectFormat(cursor.getString(0)));
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (cursor.moveToNext());

            }

            // The dates are sorted as Date objects because dd/MM/yyyy strings do not sort
            // chronologically; for example, 02/01 would sort before 15/12 of the previous year.
            DateFormat sourceFormat = new SimpleDateFormat("dd/MM/yyyy");

            for (int i = 0; i < tpDatesSortedArray.size(); i++) {

                Date date = null;

                date = sourceFormat.parse(tpDatesSortedArray.get(i));

                Datess.add(date);
            }

            Collections.sort(Datess);

            tpDatesSortedArray.clear();

            // Rebuilding from the sorted dates removes duplicate TP dates while keeping
            // chronological order.
            for (int i = 0; i < Datess.size(); i++) {

                if (!tpDatesSortedArray.contains(Utils.changeFormat(Datess.get(i).toString()))) {
                    tpDatesSortedArray.add(Utils.changeFormat(Datess.get(i).toString()));
                }
            }

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            dcrValidDays = "";
            currentDate = "";

            // The chosen date comes from the "CalDate" preference written by the calendar screen.
            currentDate = MargApp.getInstance().getPreferences("CalDate", "");

            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT DCRValiddays FROM tbl_UserDtl");

            if (cursor.moveToFirst()) {
                do {

                    dcrValidDays = cursor.getString(0);

                } while (cursor.moveToNext());
            }
            cursor.close();

            allowedDays.clear();

            SimpleDateFormat dateFormatOut = new SimpleDateFormat("dd/MM/yyyy");
            String currentDateTime = MargApp.getInstance().getPreferences("currentServerDate", "");

            Date output = dateFormatOut.parse(currentDateTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(output);

            // Added before the loop, so the server date is present even when the loop fails or
            // does not run.
            allowedDays.add(0, dateFormatOut.format(output));

            // Builds dcrValidDays entries in total. With a value of 3 the list is today, yesterday
            // and the day before; with 0 or 1 it holds only today. An empty value throws here, and
            // the catch leaves only today.
            for (int i = 1; i < Integer.valueOf(dcrValidDays); i++) {
                cal.add(Calendar.DATE, -1);

                Date cal1 = cal.getTime();

                allowedDays.add(i, dateFormatOut.format(cal1));
            }

            for (int i = allowedDays.size() - 1; i >= 0; i--) {
                System.out.println(allowedDays.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        validateDefaultCalendarDate();
    }

    /**
     * Sets isNotAllowed: "1" when the chosen date is an event day, "5" when it is outside the DCR
     * window, "2" or "4" when an older day in the window has a TP but no DCR, "3" for the case
     * checked below, and "0" or "6" when the scan passes. A date later than the server date sets
     * no code, so isNotAllowed keeps its previous value.
     */
    public static void validateDefaultCalendarDate() {

        // Converted so that it can be compared with startDates entries and dateArray dates.
        String mCurrentDate = Utils.changeformatforCalendar(currentDate);
        String cdate = mCurrentDate;

        List<String> DCRDataExist = new ArrayList<>();

        for (int i = 0; i < startDates.size(); i++) {

            if (startDates.get(i).getDate().equalsIgnoreCase(cdate)) {

                try {

                    DCRDataExist.add(startDates.get(i).getType());

                    break;

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only the first matching event is recorded, because the loop breaks after it.
        if (DCRDataExist.size() > 0) {

            isNotAllowed = "1";
            return;

        } else {

            String todayDate = sfa.marg.utility.Utils.newFormat(MargApp.getInstance().getPreferences("currentServerDate", ""));

            DateFormat dff = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat sourceFormat = new SimpleDateFormat("dd/MM/yyyy");

            // A string comparison, so it orders dates correctly only if both strings use a
            // year-first format.
            if (mCurrentDate.compareTo(todayDate) <= 0) {

                List<String> areaId1 = new ArrayList<>();

                // Collects the area IDs of approved TP rows on the chosen date; these are saved
                // with the date when validation returns "0".
                for (int i = 0; i < dateArray.size(); i++) {

                    if (dateArray.get(i).getdDate().equalsIgnoreCase(mCurrentDate)) {
                        areaId1.add(dateArray.get(i).getAreaId());
                    }
                }

                List<String> startDateValues = new ArrayList<>();

                for (int i = 0; i < startDates.size(); i++) {
                    startDateValues.add(startDates.get(i).getDate());
                }

                // Drop TP dates that fall on leave, holiday or other event days.
                for (int i = 0; i < tpDatesSortedArray.size(); i++) {

                    if (startDateValues.contains(Utils.changeformatforCalendar(tpDatesSortedArray.get(i)))) {
                        tpDatesSortedArray.remove(i);
                        // Steps back after removing an entry, because the next entry shifts into
                        // index i.
                        i--;
                    }
                }

                int days = 0, validD = 0;

                Date date1 = null, date2 = null;

                // If parsing fails, validD stays 0, and the date is treated as inside the window.
                try {
                    date1 = sourceFormat.parse(MargApp.getInstance().getPreferences("currentServerDate", ""));
                    Log.d("Calendar date1  = ", "" + date1);

                    date2 = sourceFormat.parse(currentDate);
                    Log.d("Calendar date2 = ", "" + date2);

                    days = Utils.getDifferenceDays1(date2, date1);
                    Log.d("Calendar days = ", "" + days);

                    Log.d("Calendar dcrDays = ", "" + dcrValidDays);

                    // For example, with a limit of 5 and a chosen date 7 days before the server
                    // date, validD is -2 and the result is "5".
                    validD = Integer.parseInt(dcrValidDays) - days;
                    Log.d("Calendar validD = ", "" + validD);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (validD < 0) {

                    isNotAllowed = "5";
                    return;

                } else {

                    if (tpDatesSortedArray.contains(currentDate)) {

                        // pos is -1 when the chosen date is not in allowedDays, and the scan then
                        // covers the whole window.
                        int pos = allowedDays.indexOf(currentDate);

                        // Walks from the oldest allowed day towards the chosen date, skipping days
                        // that already have a DCR.
                        for (int i = allowedDays.size() - 1; i > pos; i--) {

                            if (dcrlistArray.contains(allowedDays.get(i))) {

                                System.out.print("DCR is already FILLED");

                            } else {

                                if (tpDatesSortedArray.contains(allowedDays.get(i))) {

                                    if (!allowedDays.get(i).equalsIgnoreCase(currentDate)) {

                                        // An older day in the window has a TP but no DCR, so that
                                        // day must be handled first.
                                        isNotAllowed = "2";
                                        mNonAllowedDate = allowedDays.get(i);
                                        return;
                                    }

                                } else {

                                    // Only a day equal to the chosen date produces "3", and the
                                    // scan covers indexes above pos, so this applies only when the
                                    // chosen date appears in allowedDays more than once.
                                    if (allowedDays.get(i).equalsIgnoreCase(currentDate)) {
                                        mNonAllowedDate = allowedDays.get(i);
                                        isNotAllowed = "3";
                                        return;
                                    }

                                    Log.d("a", "a");
                                }
                            }
                        }

                        // Every older pending day has passed the scan, so the date and its area
                        // IDs are stored and the code is "0". The area IDs are saved in
                        // List.toString form, such as "[01]".
                        MargApp.getInstance().savePreferences("CalDate", currentDate);
                        MargApp.getInstance().savePreferences("areaID", areaId1.toString());
                        isNotAllowed = "0";

                    } else {

                        // The chosen date has no approved TP; the same scan runs, and only a
                        // pending older TP day blocks it.
                        int pos = allowedDays.indexOf(currentDate);

                        for (int i = allowedDays.size() - 1; i > pos; i--) {

                            if (dcrlistArray.contains(allowedDays.get(i))) {

                                System.out.print("DCR is already FILLED");

                            } else {

                                if (tpDatesSortedArray.contains(allowedDays.get(i))) {

                                    if (!allowedDays.get(i).equalsIgnoreCase(currentDate)) {

                                        mNonAllowedDate = allowedDays.get(i);
                                        isNotAllowed = "4";
                                        return;
                                    }

                                }
                            }
                        }

                        // "6" means the chosen date has no approved TP and no older day in the
                        // window is pending.
                        isNotAllowed = "6";
                    }
                }

            }
        }
    }


}
