/*
 * Powers a multi-select checkbox drop-down of day names, keeping its checked flags in
 * AddManagerDoctorActivity's static checkSelected4 array. The constructor empties the activity's
 * mDaysSelectedNames and feeds each preset flag back through setText, so that list holds day_list
 * entries for the preset days. setText flips a flag, adds or removes day_list at that position in
 * mDaysSelectedNames, and rebuilds the static selectedArrayList1, firstSelected1 and selected1
 * along with the summary label. getView shows each row's tick from the flag and forwards clicks to
 * setText; day_list and the flag array must cover every item index.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.AddManagerDoctorActivity;
import sfa.marg.com.margnewsfa.R;

public class AddManagerDoctorActivitySelectedAdapter3 extends BaseAdapter {
    /**
     * Number of days checked; setText changes it by one per call and uses it to choose the label
     * form.
     */
    private int selectedCount1 = 0;
    /**
     * Position to count-after-toggle map. Only its keys matter, marking positions that getView
     * need not count again.
     */
    private HashMap<Integer, Integer> checkSelectedCount = new HashMap<>();
    private ArrayList<String> mListItems = new ArrayList<String>();
    private LayoutInflater mInflater;
    private TextView mSelectedItems;
    /**
     * Static, shared by every instance of this class: the first checked day name from the last
     * rebuild with a check.
     */
    public static  String firstSelected1 = "";
    public static  String selected1 = "";

    /**
     * Returns the stored summary text for the day drop-down.
     */
    public static  String getSelected1() {
        return selected1;
    }

    /**
     * Instance method writing the static selected1, so getSelected1 returns the new text for all
     * callers.
     */
    public  void setSelected(String selected) {
        this.selected1 = selected;
    }
    /**
     * Static list of checked day names in position order, rebuilt after each toggle.
     */
    public static  ArrayList<String> selectedArrayList1 = new ArrayList<String>();

    public AddManagerDoctorActivitySelectedAdapter3(Context context, List<String> items,
                                                   TextView textView) {

        // A copy of the items; later edits to the caller's list do not change what is drawn.
        mListItems.addAll(items);
        mInflater = LayoutInflater.from(context);
        this.mSelectedItems = textView;
        //Day Name adapter initialize
        AddManagerDoctorActivity.mDaysSelectedNames.clear();
        // Replay preset flags for every position, drawn or not, so the names and label include them.
        for (int i = 0; i < mListItems.size(); i++) {
            // Cleared first so setText's flip turns it back on while also counting the day and
            // adding its name.
            if (AddManagerDoctorActivity.checkSelected4[i]) {
                AddManagerDoctorActivity.checkSelected4[i] = false;
                setText(i);
            }
        }
    }

    @Override
    public int getCount() {
        return mListItems.size();

    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only without a recycled view; the holder in the tag reuses the child
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.drop_down_list_row, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.selectOption);
            holder.chkbox = (CheckBox) convertView.findViewById(R.id.checkDrop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(mListItems.get(position));
        // Reassigned on each bind because recycled rows change position; a click toggles this day
        // through setText.
        holder.chkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setText(position);
            }
        });
        // A day flagged true but not yet keyed is counted on its first draw, the same way the
        // constructor does.
        if (!checkSelectedCount.containsKey(position)) {
            if (AddManagerDoctorActivity.checkSelected4[position]) {
                AddManagerDoctorActivity.checkSelected4[position] = false;
                setText(position);
            }
        }
        // The tick mirrors the flag on each bind so a reused row drops the state of the day it
        // showed before.
        if (AddManagerDoctorActivity.checkSelected4[position] == true) {
            holder.chkbox.setChecked(true);
        } else {
            holder.chkbox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Toggles one day and brings the count, the activity's day-name list, the checked names and
     * the label back in line.
     */
    private void setText(int position) {
        if (!AddManagerDoctorActivity.checkSelected4[position]) {
            AddManagerDoctorActivity.checkSelected4[position] = true;
            selectedCount1++;
            // DayName adapter
            AddManagerDoctorActivity.mDaysSelectedNames.add(AddManagerDoctorActivity.day_list
                    .get(position));
        } else {
            AddManagerDoctorActivity.checkSelected4[position] = false;
            selectedCount1--;
            // DayName adapter
            AddManagerDoctorActivity.mDaysSelectedNames.remove(AddManagerDoctorActivity.day_list
                    .get(position));
        }

        checkSelectedCount.put(position, selectedCount1);
        // No days checked: the label reverts to the string resource and the selected text and name
        // list are emptied.
        if (selectedCount1 == 0) {
            mSelectedItems.setText(R.string.select_string);
            setSelected("");
            selectedArrayList1.clear();

        } else if (selectedCount1 == 1) {
            // One day checked: the scan stops at the only true flag. If just Fri is checked, the
            // label shows Fri.
            selectedArrayList1.clear();
            for (int i = 0; i < AddManagerDoctorActivity.checkSelected4.length; i++) {
                if (AddManagerDoctorActivity.checkSelected4[i]) {
                    // DayName adapter
                    firstSelected1 = mListItems.get(i);
                    selectedArrayList1.add(firstSelected1);
                    break;
                }
            }
            mSelectedItems.setText(firstSelected1);
            setSelected(firstSelected1);

        } else if (selectedCount1 > 1) {
            selectedArrayList1.clear();
            for (int i = 0; i < AddManagerDoctorActivity.checkSelected4.length; i++) {
                if (AddManagerDoctorActivity.checkSelected4[i]) {
                    // DayName adapter
                    if (selectedArrayList1.isEmpty()) {
                        firstSelected1 = mListItems.get(i);
                    }
                    selectedArrayList1.add(mListItems.get(i));
                }
            }
            // Here firstSelected1 is the first checked name. With Mon, Tue and Wed checked, the
            // label shows "Mon & 2 more".
            mSelectedItems.setText(firstSelected1 + " & " + (selectedCount1 - 1) + " more");
            setSelected(firstSelected1 + " & " + (selectedCount1 - 1) + " more");
        }
    }

    private class ViewHolder {
        TextView tv;
        CheckBox chkbox;
    }
}
