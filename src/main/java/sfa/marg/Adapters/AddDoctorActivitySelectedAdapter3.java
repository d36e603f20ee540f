/*
 * Backs a drop-down list of checkable day names and keeps the checked state in the
 * AddDoctorActivity that must be passed as the context. A checkbox click calls setText. setText
 * flips checkSelected4 for that position, adds or removes the day_list name at the same index in
 * mDaysSelectedNames, and rewrites the summary TextView. The constructor empties
 * mDaysSelectedNames and replays every flag already true through setText, so the count, the lists
 * and the label start consistent with the flags. checkSelected4 and the static day_list must be
 * indexed in step with the list items.
 */
package sfa.marg.Adapters;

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

import sfa.marg.com.margnewsfa.AddDoctorActivity;
import sfa.marg.com.margnewsfa.R;

public class AddDoctorActivitySelectedAdapter3 extends BaseAdapter {

    /**
     * Cast to AddDoctorActivity at each use, so the constructor throws ClassCastException for any
     * other Context.
     */
    Context ctx;
    private LayoutInflater mInflater;
    private ArrayList<String> mListItems;
    private TextView mSelectedItems;
    /**
     * Number of checked days, changed only in setText; it selects the placeholder, single-name or
     * "& n more" label.
     */
    private int selectedCount1 = 0;
    /**
     * Summary text set by setText when at least one day is checked and returned by getSelected1;
     * it is left as it was when the count reaches zero.
     */
    public String selected1 = "";
    public String firstSelected1 = "";
    /**
     * Names of the checked days in list order, rebuilt by setText whenever the count is at least
     * one.
     */
    public ArrayList<String> selectedArrayList1 = new ArrayList<>();
    private ViewHolder holder;
    /**
     * Keys mark positions already passed through setText, which getView checks before replaying a
     * preset flag; the counts stored as values are not read.
     */
    private HashMap<Integer, Integer> checkSelectedCount = new HashMap<>();



    /**
     * Clears the activity's selected day names but leaves checkSelected4 as it is; flags
     * already true are replayed here for every position.
     */
    public AddDoctorActivitySelectedAdapter3(Context context, List<String> listItems, TextView selectedItems) {
        this.ctx = context;
        // Copies the items, so later edits to the caller's list do not change the rows or the
        // names setText reads.
        this.mListItems = new ArrayList<String>();
        this.mListItems.addAll(listItems);
        this.mInflater = LayoutInflater.from(context);
        this.mSelectedItems = selectedItems;

        ((AddDoctorActivity) ctx).mDaysSelectedNames.clear();
        // Replay preset flags for every position, drawn or not, so the day names and label include them.
        for (int i = 0; i < mListItems.size(); i++) {
            // Cleared before setText because setText toggles; otherwise the day would be unchecked
            // and the count would drop to -1.
            if (((AddDoctorActivity) ctx).checkSelected4[i]) {
                ((AddDoctorActivity) ctx).checkSelected4[i] = false;
                setText(i);
            }
        }
    }


    public String getSelected1() {
        return selected1;
    }

    public void setSelected(String selected) {
        this.selected1 = selected;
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
        // The ViewHolder rides in the row's tag, so views are found only when a row is first
        // inflated.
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
        // Set again on every bind, so a recycled row toggles the day it currently shows.
        holder.chkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setText(position);
            }
        });
        // On the first bind of a preset position, clear the flag and toggle it back through
        // setText so it is counted and listed exactly once. The constructor replays every preset
        // position too, so rows never shown are counted as well.
        if ((!checkSelectedCount.containsKey(position))) {
            if (((AddDoctorActivity) ctx).checkSelected4[position]) {
                ((AddDoctorActivity) ctx).checkSelected4[position] = false;
                setText(position);
            }
        }
        // Set from the flag on every bind, since a recycled row keeps the checked state of its
        // previous day.
        if (((AddDoctorActivity) ctx).checkSelected4[position]) {
            holder.chkbox.setChecked(true);
        } else {
            holder.chkbox.setChecked(false);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv;
        CheckBox chkbox;
    }

    /**
     * Toggles one day and rebuilds the summary. With items A, B and C and only A checked, clicking
     * C sets its flag, raises the count to 2, adds day_list's third name to mDaysSelectedNames,
     * and the label becomes "A & 1 more".
     */
    private void setText(int position) {

        if (!((AddDoctorActivity) ctx).checkSelected4[position]) {
            ((AddDoctorActivity) ctx).checkSelected4[position] = true;
            selectedCount1++;

            ((AddDoctorActivity) ctx).mDaysSelectedNames.add(AddDoctorActivity.day_list.get(position));

        } else {
            ((AddDoctorActivity) ctx).checkSelected4[position] = false;
            selectedCount1--;

            ((AddDoctorActivity) ctx).mDaysSelectedNames.remove(AddDoctorActivity.day_list.get(position));
        }

        // Marks this day as handled, which stops getView from replaying its flag again.
        checkSelectedCount.put(position, selectedCount1);

        if (selectedCount1 == 0) {
            mSelectedItems.setText(R.string.select_string);
        } else if (selectedCount1 == 1) {
            // The loop breaks at the first true flag, the only one when the count is one: with
            // only B checked, the label reads "B".
            selectedArrayList1.clear();
            for (int i = 0; i < ((AddDoctorActivity) ctx).checkSelected4.length; i++) {
                if (((AddDoctorActivity) ctx).checkSelected4[i]) {
                    firstSelected1 = mListItems.get(i);
                    selectedArrayList1.add(firstSelected1);
                    break;
                }
            }
            mSelectedItems.setText(firstSelected1);
            setSelected(firstSelected1);

        } else if (selectedCount1 > 1) {
            // The loop lists every checked item and firstSelected1 keeps the first one: with A, B
            // and C checked the summary reads "A & 2 more".
            selectedArrayList1.clear();
            for (int i = 0; i < ((AddDoctorActivity) ctx).checkSelected4.length; i++) {
                if (((AddDoctorActivity) ctx).checkSelected4[i]) {
                    if (selectedArrayList1.isEmpty()) {
                        firstSelected1 = mListItems.get(i);
                    }
                    selectedArrayList1.add(mListItems.get(i));
                }
            }

            // The label and selected1 get the same text, so getSelected1 returns what the user
            // sees.
            mSelectedItems.setText(firstSelected1 + " & " + (selectedCount1 - 1) + " more");
            setSelected(firstSelected1 + " & " + (selectedCount1 - 1) + " more");

        }

    }
}
