/*
 * Backs a multi-select checkbox drop-down whose checked state is kept in
 * AddManagerDoctorActivity's static checkSelected2 array. The constructor clears the activity's
 * mSpecializationSelectedPositions and replays the preset flags, so the label and name list match
 * them before any row is drawn. Each checkbox click and each newly seen preset flag go through
 * setText. That method flips the flag, adds or removes the mSpecializationPositionList entry for
 * that position, and rebuilds the static selectedArrayList1, firstSelected1 and selected1 along
 * with the summary TextView. Items whose flag is true must lie within the item list, since setText
 * reads names by flag index.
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

public class AddManagerDoctorActivitySelectedAdapter1 extends BaseAdapter {
    /**
     * Number of items checked so far; each setText call adds or subtracts one.
     */
    private int selectedCount1 = 0;
    /**
     * Records, per position, the count reached after its last toggle. Only key presence matters:
     * getView uses it to skip positions already counted.
     */
    private HashMap<Integer, Integer> checkSelectedCount = new HashMap<>();
    private ArrayList<String> mListItems = new ArrayList<String>();
    private LayoutInflater mInflater;
    private TextView mSelectedItems;
    /**
     * Static and shared by all instances of this class; holds the first checked name, and is reset
     * to empty when the count drops to zero.
     */
    public static  String firstSelected1 = "";
    public static  String selected1 = "";

    /**
     * Gives the summary text last stored by setSelected.
     */
    public static  String getSelected1() {
        return selected1;
    }

    /**
     * Writes the static selected1 through an instance method, so every reader of getSelected1 sees
     * the change.
     */
    public  void setSelected(String selected) {
        this.selected1 = selected;
    }
    /**
     * Static list of currently checked names, ordered by position and rebuilt on each toggle.
     */
    public static  ArrayList<String> selectedArrayList1 = new ArrayList<String>();

    /**
     * Clears only the activity's selected specialization list. checkSelected2 is left as is, and
     * is replayed here for every position.
     */
    public AddManagerDoctorActivitySelectedAdapter1(Context context, List<String> items,
                                                   TextView textView) {

        // A copy of the items is kept, so edits to the caller's list after construction are not
        // reflected.
        mListItems.addAll(items);
        mInflater = LayoutInflater.from(context);
        this.mSelectedItems = textView;
        //specialization adapter initialize
        AddManagerDoctorActivity.mSpecializationSelectedPositions.clear();
        // Replay preset flags for every position, drawn or not, so the selected list and label include them.
        for (int i = 0; i < mListItems.size(); i++) {
            // Flag set to false and then toggled back to true, so setText also bumps the count and
            // records the position entry.
            if (AddManagerDoctorActivity.checkSelected2[i]) {
                AddManagerDoctorActivity.checkSelected2[i] = false;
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
        // A new row is inflated only when there is nothing to recycle; the holder is stored in the
        // view's tag for reuse.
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
        // Reattached on each bind so a recycled row's click toggles its current position, not the
        // one it showed before.
        holder.chkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setText(position);
            }
        });
        // A true flag at a position with no key is counted on first draw, using the constructor's
        // clear-then-toggle step.
        if (!checkSelectedCount.containsKey(position)) {
            if (AddManagerDoctorActivity.checkSelected2[position]) {
                AddManagerDoctorActivity.checkSelected2[position] = false;
                setText(position);
            }
        }
        // Tick state comes from the flag each time, which overwrites whatever a recycled row
        // carried.
        if (AddManagerDoctorActivity.checkSelected2[position] == true) {
            holder.chkbox.setChecked(true);
        } else {
            holder.chkbox.setChecked(false);
        }
        return convertView;

    }

    /**
     * Flips one position's flag and rebuilds the count, the activity's selected-position list, the
     * name list and the label from the flags.
     */
    private void setText(int position) {
        if (!AddManagerDoctorActivity.checkSelected2[position]) {
            AddManagerDoctorActivity.checkSelected2[position] = true;
            selectedCount1++;
            //specialization adapter
            AddManagerDoctorActivity.mSpecializationSelectedPositions.add(AddManagerDoctorActivity.mSpecializationPositionList
                    .get(position));
        } else {
            AddManagerDoctorActivity.checkSelected2[position] = false;
            selectedCount1--;
            // specialization adapter
            AddManagerDoctorActivity.mSpecializationSelectedPositions.remove(AddManagerDoctorActivity.mSpecializationPositionList
                    .get(position));
        }

        checkSelectedCount.put(position, selectedCount1);
        // At zero, the label reverts to the string resource and the static name list, first name
        // and selected text are emptied.
        if (selectedCount1 == 0) {
            mSelectedItems.setText(R.string.select_string);
            selectedArrayList1.clear();
            firstSelected1 = "";
            setSelected("");

        } else if (selectedCount1 == 1) {
            // At one, the scan stops at the lone true flag and shows that item's name alone.
            selectedArrayList1.clear();
            for (int i = 0; i < AddManagerDoctorActivity.checkSelected2.length; i++) {
                if (AddManagerDoctorActivity.checkSelected2[i]) {
                    // specialization adapter
                    firstSelected1 = mListItems.get(i);
                    selectedArrayList1.add(firstSelected1);
                    break;
                }
            }
            mSelectedItems.setText(firstSelected1);
            setSelected(firstSelected1);

        } else if (selectedCount1 > 1) {
            // Above one, the scan walks the whole array; the first true flag supplies
            // firstSelected1. With B and D checked, the count is 2 and the label reads "B & 1
            // more".
            selectedArrayList1.clear();
            for (int i = 0; i < AddManagerDoctorActivity.checkSelected2.length; i++) {
                if (AddManagerDoctorActivity.checkSelected2[i]) {
                    // specialization adapter
                    if (selectedArrayList1.isEmpty()) {
                        firstSelected1 = mListItems.get(i);
                    }
                    selectedArrayList1.add(mListItems.get(i));
                }
            }
            mSelectedItems.setText(firstSelected1 + " & " + (selectedCount1 - 1) + " more");
            setSelected(firstSelected1 + " & " + (selectedCount1 - 1) + " more");

        }
    }

    private class ViewHolder {
        TextView tv;
        CheckBox chkbox;
    }
}
