/*
 * Serves a multi-select checkbox drop-down for product names whose checked flags sit in
 * AddManagerDoctorActivity's static checkSelected3 array. Construction empties
 * mFocusProductsSelectedPositions and replays each preset flag so the count, names and label start
 * in line with it. setText is the single path for a toggle: it flips the flag, adds or removes the
 * mProductPositionList entry for that position, and rebuilds the static selectedArrayList1,
 * firstSelected1 and selected1 and the summary TextView. getView draws rows from the flags and
 * sends checkbox clicks to setText, so the flags and that list must cover every item before the
 * adapter is made.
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

public class AddManagerDoctorActivitySelectedAdapter2 extends BaseAdapter {
    /**
     * Count of checked products, raised or lowered by one in setText; zero, one and above one
     * select different label forms.
     */
    private int selectedCount1 = 0;
    /**
     * Stores, for each position toggled through setText, the count after that toggle. getView
     * reads only whether the key exists.
     */
    private HashMap<Integer, Integer> checkSelectedCount = new HashMap<>();
    private ArrayList<String> mListItems = new ArrayList<String>();
    private LayoutInflater mInflater;
    private TextView mSelectedItems;
    /**
     * Static, shared by all instances of this class: the first checked product name from the last
     * rebuild that found a check.
     */
    public static  String firstSelected1 = "";
    public static  String selected1 = "";

    /**
     * Returns the summary text: empty, a single name, or "first & n more".
     */
    public static  String getSelected1() {
        return selected1;
    }

    /**
     * Instance setter on a static field, so the text it stores is visible through getSelected1
     * from anywhere.
     */
    public  void setSelected(String selected) {
        this.selected1 = selected;
    }
    /**
     * Static list of checked product names in position order; cleared and refilled after each
     * toggle.
     */
    public static  ArrayList<String> selectedArrayList1 = new ArrayList<String>();

    /**
     * Empties the activity's selected product list. checkSelected3 keeps its flags, which are
     * replayed here for every position.
     */
    public AddManagerDoctorActivitySelectedAdapter2(Context context, List<String> items,
                                                   TextView textView) {

        // Items are copied here, so the adapter keeps its own fixed list even if the caller's list
        // changes.
        mListItems.addAll(items);
        mInflater = LayoutInflater.from(context);
        this.mSelectedItems = textView;
        //product adapter initialize
        AddManagerDoctorActivity.mFocusProductsSelectedPositions.clear();
        // Replay preset flags for every position, drawn or not, so the selected list and label include them.
        for (int i = 0; i < mListItems.size(); i++) {
            // Clearing before setText makes its flip land on true, which also counts the item and
            // records its position entry.
            if (AddManagerDoctorActivity.checkSelected3[i]) {
                AddManagerDoctorActivity.checkSelected3[i] = false;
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
        // Inflation happens only without a recycled view; the holder kept in the tag saves the
        // child lookups on reuse.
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
        // Set again on each bind because the row may be recycled from another position; clicking
        // toggles this position's flag via setText.
        holder.chkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setText(position);
            }
        });
        // A flag found true at a position with no key yet is counted once here, by clearing it and
        // toggling it back.
        if (!checkSelectedCount.containsKey(position)) {
            if (AddManagerDoctorActivity.checkSelected3[position]) {
                AddManagerDoctorActivity.checkSelected3[position] = false;
                setText(position);
            }
        }
        // The tick is taken from the flag on each bind, so a reused row never shows another row's
        // state.
        if (AddManagerDoctorActivity.checkSelected3[position] == true) {
            holder.chkbox.setChecked(true);
        } else {
            holder.chkbox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Applies one toggle and recomputes the count, the activity's product position list, the
     * checked names and the label.
     */
    private void setText(int position) {
        if (!AddManagerDoctorActivity.checkSelected3[position]) {
            AddManagerDoctorActivity.checkSelected3[position] = true;
            selectedCount1++;
            // product adapter
            AddManagerDoctorActivity.mFocusProductsSelectedPositions.add(AddManagerDoctorActivity.mProductPositionList
                    .get(position));
        } else {
            AddManagerDoctorActivity.checkSelected3[position] = false;
            selectedCount1--;
            // product adapter
            AddManagerDoctorActivity.mFocusProductsSelectedPositions.remove(AddManagerDoctorActivity.mProductPositionList
                    .get(position));
        }

        checkSelectedCount.put(position, selectedCount1);
        // No products checked: the label goes back to the string resource and the name list and
        // selected text are emptied.
        if (selectedCount1 == 0) {
            mSelectedItems.setText(R.string.select_string);
            selectedArrayList1.clear();
            setSelected("");

        } else if (selectedCount1 == 1) {
            // One product checked: the scan breaks at the first true flag. If only position 0 is
            // checked, the label shows item 0's name.
            selectedArrayList1.clear();
            for (int i = 0; i < AddManagerDoctorActivity.checkSelected3.length; i++) {
                if (AddManagerDoctorActivity.checkSelected3[i]) {
                    // product adapter
                    firstSelected1 = mListItems.get(i);
                    selectedArrayList1.add(firstSelected1);
                    break;
                }
            }
            mSelectedItems.setText(firstSelected1);
            setSelected(firstSelected1);

        } else if (selectedCount1 > 1) {
            selectedArrayList1.clear();
            // The loop runs to the end to list every checked name; firstSelected1 keeps the first.
            // With products P and Q checked, the label reads "P & 1 more".
            for (int i = 0; i < AddManagerDoctorActivity.checkSelected3.length; i++) {
                if (AddManagerDoctorActivity.checkSelected3[i]) {
                    // product adapter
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
