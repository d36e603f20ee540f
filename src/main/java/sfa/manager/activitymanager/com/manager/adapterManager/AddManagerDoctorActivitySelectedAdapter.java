/*
 * Runs a multi-select checkbox drop-down whose checked state lives in AddManagerDoctorActivity's
 * static checkSelected1 array, not in the adapter. The constructor empties the activity's
 * mDegreeSelectedPositions and replays each preset flag in the item range through setText. setText
 * flips one flag, adds or removes the matching mDegreePositionList entry, and rebuilds the summary
 * label and the static selectedArrayList1 and selected1. getView draws each row's tick from the
 * flag and routes checkbox clicks back into setText. The activity's flag array and position list
 * must be filled for every item before this adapter is built.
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

public class AddManagerDoctorActivitySelectedAdapter extends BaseAdapter {
    /**
     * Running number of checked items. It moves by one on each setText call and picks which of the
     * three label forms is shown.
     */
    private int selectedCount1 = 0;
    /**
     * Maps each position that has passed through setText to the count after that toggle. getView
     * only asks whether a key exists, to tell rows already counted from rows not yet seen.
     */
    private HashMap<Integer, Integer> checkSelectedCount = new HashMap<>();
    private ArrayList<String> mListItems = new ArrayList<String>();
    private LayoutInflater mInflater;
    private TextView mSelectedItems;
/**
 * Static, so all instances of this class share it: the name of the first checked item as of the
 * last rebuild that found one.
 */
public static  String firstSelected1 = "";
    public static  String selected1 = "";

    /**
     * Returns the current label text: empty when nothing is checked, one name, or the "first & n
     * more" form.
     */
    public static  String getSelected1() {
        return selected1;
    }

    /**
     * An instance method that writes the static field, so the value reaches every caller of
     * getSelected1.
     */
    public  void setSelected(String selected) {
        this.selected1 = selected;
    }
    /**
     * Static list of checked names in position order. setText clears and rebuilds it after each
     * toggle.
     */
    public static  ArrayList<String> selectedArrayList1 = new ArrayList<String>();

    public AddManagerDoctorActivitySelectedAdapter(Context context, List<String> items,
                                                   TextView textView) {

        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not drawn.
        mListItems.addAll(items);
        mInflater = LayoutInflater.from(context);
        this.mSelectedItems = textView;
        //doctor adapter initialize
        AddManagerDoctorActivity.mDegreeSelectedPositions.clear();
        // Replay preset flags for every position, drawn or not, so the selected list and label include them.
        for (int i = 0; i < mListItems.size(); i++) {
            // The flag is cleared first because setText flips it; clearing and then toggling sets
            // it back to true while also counting it and adding its position entry.
            if (AddManagerDoctorActivity.checkSelected1[i]) {
                AddManagerDoctorActivity.checkSelected1[i] = false;
                setText(i);
            }
        }
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder caches the two child
        // lookups in the view's tag.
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
        // The listener is set again on each bind because a recycled row may have shown another
        // position. A click flips the flag through setText, which matches the checkbox's own
        // toggle.
        holder.chkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setText(position);
            }
        });
        // A flag that is true for a position with no key yet is counted now, once, by the same
        // clear-then-toggle step the constructor uses.
        if (!checkSelectedCount.containsKey(position)) {
            if (AddManagerDoctorActivity.checkSelected1[position]) {
                AddManagerDoctorActivity.checkSelected1[position] = false;
                setText(position);
            }
        }
        // The tick is set from the flag on every bind so a recycled row does not keep the previous
        // row's state.
        if (AddManagerDoctorActivity.checkSelected1[position] == true) {
            holder.chkbox.setChecked(true);
        } else {
            holder.chkbox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Toggles one position and keeps the count, the activity's selected-position list, the name
     * list and the label in step.
     */
    private void setText(int position) {
        if (!AddManagerDoctorActivity.checkSelected1[position]) {
            AddManagerDoctorActivity.checkSelected1[position] = true;
            selectedCount1++;
            //doctor adapter
            AddManagerDoctorActivity.mDegreeSelectedPositions.add(AddManagerDoctorActivity.mDegreePositionList
                    .get(position));
        } else {
            AddManagerDoctorActivity.checkSelected1[position] = false;
            selectedCount1--;
            // doctor adapter
            AddManagerDoctorActivity.mDegreeSelectedPositions.remove(AddManagerDoctorActivity.mDegreePositionList
                    .get(position));
        }

        checkSelectedCount.put(position, selectedCount1);
        // With nothing checked, the label falls back to the string resource and the name list and
        // selected1 are emptied.
        if (selectedCount1 == 0) {
            mSelectedItems.setText(R.string.select_string);
            selectedArrayList1.clear();
            setSelected("");

        } else if (selectedCount1 == 1) {
            // With one checked item, the scan stops at the first true flag, which is that item. If
            // only position 3 is checked, the label shows item 3's name.
            selectedArrayList1.clear();
            for (int i = 0; i < AddManagerDoctorActivity.checkSelected1.length; i++) {
                if (AddManagerDoctorActivity.checkSelected1[i]) {
                    // doctor adapter
                    firstSelected1 = mListItems.get(i);
                    selectedArrayList1.add(firstSelected1);
                    break;
                }
            }
            mSelectedItems.setText(firstSelected1);
            setSelected(firstSelected1);

        } else if (selectedCount1 > 1) {
            // The loop has no break, so every checked item is listed; firstSelected1 keeps the
            // first one. With A, B and C checked, the label reads "A & 2 more".
            selectedArrayList1.clear();
            for (int i = 0; i < AddManagerDoctorActivity.checkSelected1.length; i++) {
                if (AddManagerDoctorActivity.checkSelected1[i]) {
                    // doctor adapter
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
