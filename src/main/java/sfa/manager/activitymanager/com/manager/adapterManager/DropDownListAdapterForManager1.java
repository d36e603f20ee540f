/*
 * Backs a multi-select drop-down of plain strings whose checked flags live in
 * ManagerDoctorDCRActivity.checkSelected1, indexed by row position. getView sets each row's
 * checkbox from that array and wires a click to setText. setText flips the flag, updates
 * selectedCount1, and rebuilds the summary in the shared TextView along with the static selected1,
 * firstSelected1 and selectedArrayList1. Those static fields let other code read the selection
 * without a reference to the adapter, and each click overwrites them. checkSelected1 needs at
 * least as many entries as the list.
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

public class DropDownListAdapterForManager1 extends BaseAdapter {
    private ArrayList<String> mListItems = new ArrayList<>();
    private LayoutInflater mInflater;
    private ViewHolder holder;
    /**
     * Public static, so the latest constructor call sets the TextView that every instance writes
     * its summary to.
     */
    public static TextView mSelectedItems;
    public static String selected1 = "";
    public static String firstSelected1 = "";
    /**
     * Kept apart from checkSelected1 and moved only by one per click, so it must start equal to
     * the number of true flags.
     */
    public static int selectedCount1 = 0;
    /**
     * Rebuilt on every click: holds the names of all checked rows in list order, or is empty when
     * none are checked.
     */
    public static ArrayList<String> selectedArrayList1 = new ArrayList<>();

    public DropDownListAdapterForManager1(Context context, List<String> mListItems,
                                          TextView mSelectedItems) {
        // Copied into this adapter's own list, so later changes to the caller's list don't alter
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
     * Reuses the tagged holder for recycled rows and rebinds the listener each time, so a click
     * always toggles the position now shown.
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

        // Set in both branches because a reused row view keeps the checkbox state of its previous
        // position.
        if (ManagerDoctorDCRActivity.checkSelected1[position]) {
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

    public static String getSelected1() {
        return selected1;
    }

    /**
     * An instance method, but it writes the static selected1 that every instance and reader
     * shares.
     */
    public void setSelected(String selected) {
        this.selected1 = selected;
    }

    /**
     * Toggles the clicked flag, clears the shared results, then rebuilds them by scanning
     * checkSelected1 in index order.
     */
    private void setText(int position) {
        if (ManagerDoctorDCRActivity.checkSelected1[position] == false) {
            ManagerDoctorDCRActivity.checkSelected1[position] = true;
            selectedCount1++;
        } else {
            ManagerDoctorDCRActivity.checkSelected1[position] = false;
            selectedCount1--;
        }
        selectedArrayList1.clear();
        // Cleared before the branches, so with nothing checked selected1 and firstSelected1 stay
        // empty while the view shows select_string.
        selected1 = "";
        firstSelected1 = "";

        if (selectedCount1 == 0) {
            mSelectedItems.setText(R.string.select_string);
        } else if (selectedCount1 == 1) {
            // Exactly one flag is true in this branch, so the scan stops at it.
            for (int i = 0; i < ManagerDoctorDCRActivity.checkSelected1.length; i++) {
                if (ManagerDoctorDCRActivity.checkSelected1[i]) {
                    firstSelected1 = mListItems.get(i);
                    selectedArrayList1.add(firstSelected1);
                    break;
                }
            }
            mSelectedItems.setText(firstSelected1);
            setSelected(firstSelected1);
        } else if (selectedCount1 > 1) {
            selectedArrayList1.clear();
            // The loop has no break, so every checked item is listed; firstSelected1 keeps the
            // first one. For example, with [A,B,C,D] and rows 0, 1 and 3 checked, the text is
            // "A & 2 more" and the list is [A, B, D].
            for (int i = 0; i < ManagerDoctorDCRActivity.checkSelected1.length; i++) {

                if (ManagerDoctorDCRActivity.checkSelected1[i]) {
                    if (selectedArrayList1.isEmpty()) {
                        firstSelected1 = mListItems.get(i);
                    }
                    selectedArrayList1.add(mListItems.get(i));
                }
            }
            mSelectedItems
                    .setText(firstSelected1 + " & " + (selectedCount1 - 1) + " more");
            setSelected(firstSelected1 + " & " + (selectedCount1 - 1) + " more");
        }
    }
}
