/*
 * Builds the manager calendar's shared state from the local database and decides whether the
 * selected calendar date may be worked on. readCalendarEvent fills startDates and nameOfEvent with
 * leave, holiday and TP entries. setDefaultCalendarDateManager fills the DCR, TP and allowed-day
 * lists, then calls validateDefaultCalendarDateManager. That method reads startDates, dateArray,
 * currentDate and dcrValidDays, and either sets isNotAllowed or saves the chosen date and areas to
 * preferences. All state lives in public static fields, so readCalendarEvent must run before the
 * validation for leave and holiday entries to count, and each call replaces earlier contents;
 * database and parse failures are printed and swallowed.
 */
package sfa.manager.activitymanager.com.manager.CalendarManager;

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

import sfa.marg.Calendar.Utils;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.getset.CalendarModel;
import sfa.marg.getset.DateData;

public class UtilityManager {

    /**
     * Holiday names and TP type labels in the order read; approved leaves add nothing here, so its
     * indexes do not line up with startDates.
     */
    public static ArrayList<String> nameOfEvent = new ArrayList<>();
    /**
     * Every calendar marker as a date plus a type label (Leave, Holiday, Meeting, Camp, Other or
     * blank); validation scans it for the selected date.
     */
    public static ArrayList<CalendarModel> startDates = new ArrayList<>();
    /**
     * Dates of TP rows with Status 1 and AprovedStatus 2, in their stored form, rebuilt on each
     * readCalendarEvent call.
     */
    public static ArrayList<String> holidayInTpList = new ArrayList<>();
    /**
     * Only cleared in this class; nothing shown adds to it.
     */
    public static ArrayList<String> endDates = new ArrayList<>();
    /**
     * Outcome code of validateDefaultCalendarDateManager: "1" when the selected date has a
     * calendar marker, "2" when no approved TP row matches it, "5" when the TP date lies outside
     * the valid DCR window. It is never reset here, so a passing check leaves the earlier code in
     * place.
     */
    public static String isNotAllowed = "";
    /**
     * Set to true once validation finds an approved TP row for the selected date.
     */
    public static Boolean booleanFlag = false;
    /**
     * Date and area pairs of TP rows whose Status is 1, used to match the selected date and
     * collect its areas.
     */
    public static ArrayList<DateData> dateArray = new ArrayList<>();
    /**
     * Approved TP dates, finally held once each and in ascending order.
     */
    public static List<String> dateForSorting = new ArrayList<>();
    /**
     * Parsed approved TP dates, sorted ascending to rebuild dateForSorting.
     */
    public static List<Date> Datess = new ArrayList<Date>();
    /**
     * Number of days back from the server date for which DCR entry is allowed, kept as text from
     * the manager user table.
     */
    public static String dcrValidDays = "";
    /**
     * Selected calendar date taken from the CalDate preference before validation.
     */
    public static String currentDate = "";
    public static List<String> dcrlistArray = new ArrayList<>();
    public static List<String> dcrlistExtraArray = new ArrayList<>();
    /**
     * The server date followed by earlier days, one entry per valid DCR day.
     */
    public static ArrayList<String> allowedDays = new ArrayList<>();
    public static ArrayList<String> allowedDaysForTp = new ArrayList<>();
    /**
     * TP dates whose ASMID equals the stored user id.
     */
    public static ArrayList<String> NotallowedDaysForTp = new ArrayList<>();
    /**
     * TP dates from rows whose Status is not 1.
     */
    public static List<String> unApprovedDates = new ArrayList<>();

    /**
     * Rebuilds startDates and nameOfEvent from four queries in turn: approved leaves of the stored
     * user, company holidays, TP rows with an empty area, and TP holidays. Leave and holiday dates
     * are converted from dd/MM/yyyy to yyyy-MM-dd, while TP dates are kept as read. An exception
     * in any step ends the method with the entries added so far.
     */
    public static ArrayList<String> readCalendarEvent(Context context) {
        try {
            ArrayList<String> parseList = new ArrayList<>();
            parseList.clear();
            nameOfEvent.clear();
            startDates.clear();
            endDates.clear();

            String userId;
            userId = MargApp.getInstance().getPreferences("UserID", "");

            // Only approved leaves of the user id saved in preferences are read; each row gives a
            // first and a last day.
            Cursor dbcur = MargApp.getInstance().getDataBase().getAll("Select frm_date,to_date from tbl_managerleaves where U_ID='" + userId + "' AND Is_Approved='1'");
            if (dbcur.moveToFirst()) {
                do {
                    String dt = dbcur.getString(0);
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(dt);
                    String result = new SimpleDateFormat("yyyy-MM-dd").format(date);

                    String dt1 = dbcur.getString(1);
                    Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(dt1);
                    String result1 = new SimpleDateFormat("yyyy-MM-dd").format(date1);

                    // A one-day leave gives a single Leave entry. A longer one gives one entry per
                    // day: getDaysBetweenDates stops before the last day, so the last day is added
                    // separately, and a leave ending two days after it starts yields entries for
                    // the start, the next day and the end.
                    if (result.equalsIgnoreCase(result1)) {
                        CalendarModel calendarModel = new CalendarModel();
                        calendarModel.setDate(result);
                        calendarModel.setType("Leave");
                        startDates.add(calendarModel);
                    } else {
                        List<String> ss = getDaysBetweenDates(date, date1);
                        for (int i = 0; i < ss.size(); i++) {
                            CalendarModel calendarModel = new CalendarModel();
                            calendarModel.setDate(UtilsManager.changeformatforCalendar(ss.get(i).toString()));
                            calendarModel.setType("Leave");
                            startDates.add(calendarModel);
                        }
                        CalendarModel calendarModel = new CalendarModel();
                        calendarModel.setDate(result1);
                        calendarModel.setType("Leave");
                        startDates.add(calendarModel);
                    }
                } while (dbcur.moveToNext());
            }
            dbcur.close();

            // Every holiday row becomes a Holiday entry, and its name is appended to nameOfEvent.
            Cursor dbcurholiday = MargApp.getInstance().getDataBase().getAll("Select Date,HolidayName from tbl_managerholiday");
            if (dbcurholiday.moveToFirst()) {
                do {

                    CalendarModel calendarModel = new CalendarModel();
                    String dt = dbcurholiday.getString(0);
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(dt);
                    String result = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    calendarModel.setDate(result);
                    calendarModel.setType("Holiday");
                    startDates.add(calendarModel);

                    nameOfEvent.add(dbcurholiday.getString(1));
                } while (dbcurholiday.moveToNext());
            }
            dbcurholiday.close();

            //to display TP's
            Cursor dbcurTp = MargApp.getInstance().getDataBase()
                    .getAll("Select DISTINCT Date,AreaID,AprovedStatus from tbl_ManagerTPList where Status='1' and AprovedStatus!='5' and AreaID=''");
            // Only approved rows (Status 1) with an empty AreaID and any code except 5 are read;
            // the type label is also appended to nameOfEvent.
            if (dbcurTp.moveToFirst()) {
                do {
                    CalendarModel calendarModel = new CalendarModel();
                    String date = dbcurTp.getString(0);
                    // Rows without an area carry their activity code in AprovedStatus.
                    String aprovedStatus = dbcurTp.getString(2);
                    String type = "";
                    calendarModel.setDate(date);
                    if(aprovedStatus.equalsIgnoreCase("1")){
                        type = "Meeting";
                    }else if(aprovedStatus.equalsIgnoreCase("2")){
                        type = "Holiday";
                    }else if(aprovedStatus.equalsIgnoreCase("4")){
                        type = "Camp";
                    }else if(aprovedStatus.equalsIgnoreCase("6")){
                        type = "Other";
                    }else{
                        // Any other code leaves the type blank.
                        type = "";
                    }
                    calendarModel.setType(type);

                    startDates.add(calendarModel);
                    nameOfEvent.add(calendarModel.getType());
                } while (dbcurTp.moveToNext());
            }
            dbcurTp.close();
            //to get holiday's in TP
            holidayInTpList.clear();
            // This query takes code-2 rows whatever their AreaID, and also records their dates in
            // holidayInTpList.
            Cursor dbtpHoliday = MargApp.getInstance().getDataBase()
                    .getAll("Select DISTINCT Date,AprovedStatus from tbl_ManagerTPList where Status='1' and AprovedStatus=='2'");
            if (dbtpHoliday.moveToFirst()) {
                do {
                    String Status = "";
                    CalendarModel calendarModel = new CalendarModel();
                    String date = dbtpHoliday.getString(0);
                    calendarModel.setDate(date);
                    Status = dbtpHoliday.getString(1);

                    // The query already limits rows to code 2, so this check passes for each row
                    // it returns.
                    if(Status.equalsIgnoreCase("2")){
                        calendarModel.setType("Holiday");
                        holidayInTpList.add(date);
                        startDates.add(calendarModel);
                        nameOfEvent.add(calendarModel.getType());
                    }
                } while (dbtpHoliday.moveToNext());
            }
            dbtpHoliday.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even after an exception, so callers get whatever names were collected.
        return nameOfEvent;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone.
     */
    public static String getDate(long milliSeconds) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Lists each day from startdate up to but not including enddate, stepping one calendar day at
     * a time; an end equal to or before the start gives an empty list. For a start three days
     * before the end the result holds three days: the start and the next two. The comparison
     * includes the time of day, as both arguments are full Date values.
     */
    public static List<String> getDaysBetweenDates(Date startdate, Date enddate) {
        List<Date> dates = new ArrayList<>();
        List<String> dat = new ArrayList<>();
        dates.clear();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);

        while (calendar.getTime().before(enddate)) {
            Date result = calendar.getTime();
            dates.add(result);
            calendar.add(Calendar.DATE, 1);
        }
        for (int i = 0; i < dates.size(); i++) {
            // Each Date is turned to text with Date.toString and then reformatted by
            // UtilsManager.changeFormat.
            dat.add(UtilsManager.changeFormat(dates.get(i).toString()));
        }
        return dat;
    }

    /**
     * Returns the CompanyID of the last row read, or null when the table is empty or the query
     * fails.
     */
    public static String calltogetCompanyId() {
        String companyID = null;
        try {
            Cursor dbcur = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID from tbl_userdetail_manager");
            if (dbcur.moveToFirst()) {
                do {
                    companyID = dbcur.getString(0);
                } while (dbcur.moveToNext());
            }
            dbcur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return companyID;
    }

    /**
     * Converts yyyy-MM-dd text to dd/MM/yyyy; unparseable input prints the error and returns an
     * empty string. SimpleDateFormat is lenient by default, so out-of-range fields roll over
     * rather than fail.
     */
    public static String getCorrectFormat(String date) {
        String newDate = "";
        try {
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate1 = spf.parse(date);
            spf = new SimpleDateFormat("dd/MM/yyyy");
            newDate = spf.format(newDate1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Loads the lists the calendar screen checks, each in its own try block so a failing step does
     * not stop the later ones, and ends by validating against the fresh values. The validation
     * also reads startDates, which only readCalendarEvent fills.
     */
    public static void setDefaultCalendarDateManager() {
        try {
            dcrlistArray.clear();
            // Dates that already have DCR detail rows.
            Cursor dcrData = MargApp.getInstance().getDataBase().getAll("SELECT _Date FROM tbl_MgrDCRDCRDetails");
            if (dcrData.moveToFirst()) {
                do {
                    String dates = dcrData.getString(0);
                    dcrlistArray.add(dates);
                } while (dcrData.moveToNext());
            }
            dcrData.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try{
            dcrlistExtraArray.clear();

            // Dates with extra-activity rows, kept apart from the DCR detail dates.
            Cursor dcrExtraData = MargApp.getInstance().getDataBase().getAll("SELECT _Date FROM tbl_MgrExtraActivity");
            if (dcrExtraData.moveToFirst()) {
                do {
                    String dates = dcrExtraData.getString(0);
                    dcrlistExtraArray.add(dates);
                } while (dcrExtraData.moveToNext());
            }

            dcrExtraData.close();

        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            allowedDaysForTp.clear();
            // Every approved TP date, with repeats when a date has several rows.
            Cursor dbcur = MargApp.getInstance().getDataBase().getAll("SELECT Date FROM tbl_ManagerTPList where Status='1'");
            if (dbcur.moveToFirst()) {
                do {
                    try {
                        allowedDaysForTp.add(dbcur.getString(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (dbcur.moveToNext());
            }
            dbcur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dateArray.clear();
            dateForSorting.clear();
            Datess.clear();
            unApprovedDates.clear();
            String status = "";
            // DISTINCT covers date, area and status together, so one date can appear once per
            // area. Rows with Status 1 go to dateArray and dateForSorting; all others go to
            // unApprovedDates.
            Cursor dbcurUserDetails = MargApp.getInstance().getDataBase().getAll("SELECT DISTINCT Date,AreaID,Status FROM tbl_ManagerTPList");
            if (dbcurUserDetails.moveToFirst()) {
                do {
                    try {
                        status = dbcurUserDetails.getString(2);
                        if(status.equals("1")){
                            DateData dateData = new DateData();
                            dateData.setdDate((dbcurUserDetails.getString(0)));
                            dateData.setAreaId(dbcurUserDetails.getString(1));
                            dateArray.add(dateData);
                            dateForSorting.add(dbcurUserDetails.getString(0));
                        }else{
                            unApprovedDates.add(dbcurUserDetails.getString(0));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (dbcurUserDetails.moveToNext());
            }
            // The approved dates are parsed as dd/MM/yyyy, sorted, and written back through
            // Utils.changeFormat with repeats dropped, so a date planned for two areas appears
            // once. A parse failure stops here, leaving dateForSorting with the raw, unsorted
            // dates.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            for (int i = 0; i < dateForSorting.size(); i++) {
                Date da = df.parse(dateForSorting.get(i));
                Datess.add(da);
            }
            Collections.sort(Datess);

            dateForSorting.clear();
            for (int i = 0; i < Datess.size(); i++) {
                if (!dateForSorting.contains(Utils.changeFormat(Datess.get(i).toString()))) {
                    dateForSorting.add(Utils.changeFormat(Datess.get(i).toString()));
                }
            }
            dbcurUserDetails.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both values are reset first so a failed read leaves them empty rather than stale.
            dcrValidDays = "";
            currentDate = "";
            currentDate = MargApp.getInstance().getPreferences("CalDate", "");
            Cursor dbcurUserDetails = MargApp.getInstance().getDataBase().getAll("SELECT DCRValiddays FROM tbl_userdetail_manager");
            if (dbcurUserDetails.moveToFirst()) {
                do {
                    // If the table has several rows, the last value read wins.
                    dcrValidDays = dbcurUserDetails.getString(0);
                } while (dbcurUserDetails.moveToNext());
            }
            dbcurUserDetails.close();
            allowedDays.clear();

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String curDt = MargApp.getInstance().getPreferences("currentServerDate", "");
            // This local Date hides the static currentDate field, which keeps the CalDate
            // preference.
            Date currentDate = dateFormat.parse(curDt);

            Calendar c1 = Calendar.getInstance();
            c1.setTime(currentDate);
            // The window starts at the server date and steps back one day per entry, for
            // dcrValidDays entries in total: with dcrValidDays of 3 it holds the server date, the
            // day before and the day before that. The server date is added before the count is
            // parsed, so 0, a negative value or non-numeric text still leaves it as the only
            // entry.
            allowedDays.add(0,dateFormat.format(c1.getTime()));
            for (int i = 1; i < Integer.valueOf(dcrValidDays); i++) {
                c1.add(Calendar.DAY_OF_MONTH, -1);
                Date newDate = c1.getTime();
                allowedDays.add(i,dateFormat.format(newDate));
            }
            // Prints the window oldest day first.
            for(int i = allowedDays.size() - 1 ; i >= 0 ; i--){
                System.out.println(allowedDays.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            NotallowedDaysForTp.clear();
            String userId;
            userId = MargApp.getInstance().getPreferences("UserID", "");
            // TP dates whose ASMID matches the stored user id, whatever their status.
            Cursor dbcur = MargApp.getInstance().getDataBase().getAll("SELECT Date FROM tbl_ManagerTPList where ASMID='" + userId + "'");
            if (dbcur.moveToFirst()) {
                do {
                    NotallowedDaysForTp.add(dbcur.getString(0));
                } while (dbcur.moveToNext());
            }
            dbcur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs last because it needs currentDate, dateArray and dcrValidDays from the steps above.
        validateDefaultCalendarDateManager();
    }

    /**
     * Counts days inclusively: the millisecond gap is divided by one day (86,400,000 ms),
     * truncated toward zero, then 1 is added. Equal dates give 1 and a one-day gap gives 2; a gap
     * one hour short of a day still gives 1.
     */
    public static int getDifferenceDays1(Date d1, Date d2) {
        int daysdiff = 0;
        long diff = d2.getTime() - d1.getTime();
        long diffDays = diff / (24 * 60 * 60 * 1000) + 1;
        daysdiff = (int) diffDays;

        return daysdiff;
    }
    /**
     * Checks the selected date in order: a calendar marker on it sets code 1; otherwise, when the
     * date is not after the server date, an approved TP row on it is looked for, and finding none
     * sets code 2. The found TP date is then measured against the server date and dcrValidDays,
     * giving code 5 when outside the window or saving CalDate and areaID when inside.
     */
    public static void validateDefaultCalendarDateManager() {
        int dcrDays = 0;
        int validD = 0;
        // The selected date is reformatted so it can be compared with startDates and with the
        // dateArray dates converted by newFormat below.
        String currentDat = Utils.changeformatforCalendar(currentDate);

        ArrayList<String> holidayDates = new ArrayList<>();
        for(int i=0;i<startDates.size();i++){
            if(startDates.get(i).getDate().equals(currentDat)){
                holidayDates.add(startDates.get(i).getType());
            }
        }

        // Any leave, holiday or TP marker on the date blocks it; the loop sets the same code once
        // per match.
        if(holidayDates.size()>0){
            for (int i = 0; i < holidayDates.size(); i++) {
                isNotAllowed = "1";//holiday date
            }

        }else{
            booleanFlag =  false;
            ArrayList<String> areaArray = null;
            String s_date;
            String serverDate = sfa.marg.utility.Utils.newFormat(MargApp.getInstance().getPreferences("currentServerDate", ""));
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = null;
            Date date2 = null;
            DateFormat formatter;
            formatter = new SimpleDateFormat("dd/MM/yyyy");
            String dateValue = "";
            // This is a text comparison, so it orders dates by time only when both strings put the
            // year first.
            if (currentDat.compareTo(serverDate) <= 0) {
                areaArray = new ArrayList<>();
                // Collects the area of every approved TP row on the selected date; the list is
                // saved as text such as [A, B] when the date passes.
                for (int i = 0; i < dateArray.size(); i++) {
                    s_date = dateArray.get(i).getdDate();
                    s_date = sfa.marg.utility.Utils.newFormat(s_date);
                    if (s_date.equalsIgnoreCase(currentDat)) {
                        areaArray.add(dateArray.get(i).getAreaId());
                    }
                }
                // A second pass confirms each matching row in the database; dateValue keeps the
                // raw date of the last confirmed row, which is parsed as dd/MM/yyyy below.
                for (int i = 0; i < dateArray.size(); i++) {
                    s_date = dateArray.get(i).getdDate();
                    s_date = sfa.marg.utility.Utils.newFormat(s_date);
                    if (s_date.equalsIgnoreCase(currentDat)) {
                        boolean flag1 = checkApprovedStatsu(dateArray.get(i).getdDate());
                        if (flag1) {
                            booleanFlag = true;
                            dateValue = dateArray.get(i).getdDate();
                        }
                    }
                }
            }
            // Also reached when the selected date is after the server date, since no row is
            // checked then.
            if (!booleanFlag) {
                isNotAllowed = "2";//TP missing
            } else {
                try {
                    date1 = formatter.parse(MargApp.getInstance().getPreferences("currentServerDate", ""));
                    Log.d("Calendar date1  = ", "" + date1);
                    date2 = formatter.parse(dateValue);
                    Log.d("Calendar date2 = ", "" + date2);
                    dcrDays = Utils.getDifferenceDays1(date2, date1);
                    Log.d("Calendar days = ", "" + dcrDays);
                    Log.d("Calendar dcrDays = ", "" + dcrValidDays);
                    // validD is what remains of the window after the day count returned by
                    // Utils.getDifferenceDays1. If parsing or the count fails, validD stays 0 and
                    // the date is accepted.
                    validD = Integer.parseInt(dcrValidDays) - dcrDays;
                    Log.d("Calendar validD = ", "" + validD);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A negative remainder means the TP date is older than the window allows.
                if (validD < 0) {
                    isNotAllowed = "5";
                } else {
                    MargApp.getInstance().savePreferences("CalDate", dateValue);
                    // areaArray is non-null here, as booleanFlag is only set inside the branch
                    // that creates it.
                    MargApp.getInstance().savePreferences("areaID", areaArray.toString());
                }
            }
        }
    }
    /**
     * Returns true when at least one TP row has exactly this date text and Status 1. Only
     * IllegalStateException is caught; any other failure reaches the caller.
     */
    public static boolean checkApprovedStatsu(String date) {
        boolean flag = false;
        try {
            Cursor dbcur = MargApp.getInstance().getDataBase().getAll("SELECT Date FROM tbl_ManagerTPList where Date = '" + date + "' and Status = '1'");
            int count = dbcur.getCount();
            if (count > 0) {
                flag = true;
            }
            dbcur.close();
        } catch (IllegalStateException e) {
            flag = false;
        }
        return flag;
    }

}
