/*
 * Backs a multi-select drop-down of strings whose checked flags are kept in
 * ManagerDoctorDCRActivity.checkSelected2 by row position. getView draws each checkbox from that
 * array, and a click calls setText. setText flips the flag, moves selectedCount2 by one, and
 * rewrites the shared TextView together with the static selected2, firstSelected2 and
 * selectedArrayList2. Those statics let other screens read the current selection through
 * getselected2 and the public fields. checkSelected2 must be at least as long as the list, and
 * selectedCount2 must start equal to its number of true entries.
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
import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerDoctorDCRActivity;
import sfa.marg.com.margnewsfa.R;

public class DropDownListAdapterForManager2 extends BaseAdapter {
    private ArrayList<String> mListItems = new ArrayList<>();
    private LayoutInflater mInflater;
    private ViewHolder holder;
    /**
     * Public static, so the most recent constructor sets the view that setText in any instance
     * writes to.
     */
    public static TextView mSelectedItems;
    public static String selected2 = "";
    public static String firstSelected2 = "";
    /**
     * Not recomputed from checkSelected2; each click adds or subtracts one, so it drifts if the
     * array is changed elsewhere.
     */
    public static int selectedCount2 = 0;
    /**
     * Rebuilt on each click with the names of every checked row in list order.
     */
    public static ArrayList<String> selectedArrayList2 = new ArrayList<>();

    public DropDownListAdapterForManager2(Context context, List<String> mListItems,
                                          TextView mSelectedItems) {
        // Copied into this adapter's own list, so later changes to the caller's list don't change
        // the rows.
        this.mListItems.addAll(mListItems);
        mInflater = LayoutInflater.from(context);
        this.mSelectedItems = mSelectedItems;
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rebinds the listener on every call so a recycled row acts on the position it now shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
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
        holder.chkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setText(position);
            }
        });

        // Set in both branches so a recycled row does not keep the previous position's checkmark.
        if (ManagerDoctorDCRActivity.checkSelected2[position]) {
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

    public static String getselected2() {
        return selected2;
    }

    /**
     * Writes the static selected2, so the value is shared by every instance and read by
     * getselected2.
     */
    public void setSelected(String selected) {
        this.selected2 = selected;
    }

    /**
     * Toggles the flag for the clicked position, then rebuilds all shared results from
     * checkSelected2 in index order.
     */
    private void setText(int position) {
        if (ManagerDoctorDCRActivity.checkSelected2[position] == false) {
            ManagerDoctorDCRActivity.checkSelected2[position] = true;
            selectedCount2++;
        } else {
            ManagerDoctorDCRActivity.checkSelected2[position] = false;
            selectedCount2--;
        }
        selectedArrayList2.clear();
        // The view text and firstSelected2 are cleared before branching, so every branch starts
        // from an empty result.
        mSelectedItems.setText("");
        firstSelected2 = "";

        if (selectedCount2 == 0) {
            mSelectedItems.setText(R.string.select_string);
            // With no row checked, the view shows select_string and the stored summary becomes
            // empty.
            setSelected("");
        } else if (selectedCount2 == 1) {
            // Only one flag is true in this branch, so the loop stops at it.
            for (int i = 0; i < ManagerDoctorDCRActivity.checkSelected2.length; i++) {
                if (ManagerDoctorDCRActivity.checkSelected2[i]) {
                    firstSelected2 = mListItems.get(i);
                    selectedArrayList2.add(firstSelected2);
                    break;
                }
            }
            mSelectedItems.setText(firstSelected2);
            setSelected(firstSelected2);
        } else if (selectedCount2 > 1) {
            selectedArrayList2.clear();
            // firstSelected2 keeps the first checked item in list order. For example, with rows 1
            // and 4 checked the text reads "<row 1 name> & 1 more".
            for (int i = 0; i < ManagerDoctorDCRActivity.checkSelected2.length; i++) {

                if (ManagerDoctorDCRActivity.checkSelected2[i]) {
                    if (selectedArrayList2.isEmpty()) {
                        firstSelected2 = mListItems.get(i);
                    }
                    selectedArrayList2.add(mListItems.get(i));
                }
            }
            mSelectedItems
                    .setText(firstSelected2 + " & " + (selectedCount2 - 1) + " more");
            setSelected(firstSelected2 + " & " + (selectedCount2 - 1) + " more");
        }
    }
}
