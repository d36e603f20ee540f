package sfa.marg.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CalendarModel;

/**
 * Month grid of six weeks, Sunday first, shared by the rep and manager calendars. The cells
 * before the 1st and after the last day belong to the neighbouring months. dayString holds the
 * cell dates as yyyy-MM-dd, indexed by grid position, and is rebuilt by refreshDays.
 */
public class CalendarAdapter extends BaseAdapter {

    private Context mContext;
    private GregorianCalendar month;// the month on screen, owned by the calendar screen
    private ArrayList<CalendarModel> items;// event dates, marked with a dot
    public static List<String> dayString;
    private View previousView;
    private DateFormat df;

    public CalendarAdapter(Context c, GregorianCalendar monthCalendar) {
        CalendarAdapter.dayString = new ArrayList<String>();
        month = monthCalendar;
        mContext = c;
        // The screens move the month with set(MONTH, ...), which keeps this day of the month.
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        items = new ArrayList<CalendarModel>();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        refreshDays();
    }

    /**
     * The list is kept, not copied, so the screens hand in the shared startDates lists.
     */
    public void setItems(ArrayList<CalendarModel> items) {
        this.items = items;
    }

    public int getCount() {
        return dayString.size();
    }

    public Object getItem(int position) {
        return dayString.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.calendar_item, null);
        }
        TextView dayView = (TextView) v.findViewById(R.id.date);
        String cellDate = dayString.get(position);
        String[] separatedTime = cellDate.split("-");
        dayView.setText(separatedTime[2].replaceFirst("^0*", ""));

        // Days of the neighbouring months are greyed.
        if (Integer.parseInt(separatedTime[1]) == month.get(GregorianCalendar.MONTH) + 1) {
            dayView.setTextColor(Color.BLACK);
        } else {
            dayView.setTextColor(Color.LTGRAY);
        }
        v.setBackgroundColor(Color.WHITE);

        View dateIcon = v.findViewById(R.id.date_icon);
        dateIcon.setVisibility(View.INVISIBLE);
        for (int i = 0; i < items.size(); i++) {
            if (cellDate.equals(items.get(i).getDate())) {
                dateIcon.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }

    public void setSelected(View view) {
        if (previousView != null) {
            previousView.setBackgroundColor(Color.WHITE);
        }
        previousView = view;
        view.setBackgroundColor(Color.parseColor("#A5DC86"));
    }

    /**
     * Refills dayString for the month now in the calendar: 42 days from the Sunday on or before
     * the 1st.
     */
    public void refreshDays() {
        dayString.clear();
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(GregorianCalendar.DAY_OF_MONTH, 1);
        day.add(GregorianCalendar.DATE, GregorianCalendar.SUNDAY - day.get(GregorianCalendar.DAY_OF_WEEK));
        for (int n = 0; n < 42; n++) {
            dayString.add(df.format(day.getTime()));
            day.add(GregorianCalendar.DATE, 1);
        }
    }
}
