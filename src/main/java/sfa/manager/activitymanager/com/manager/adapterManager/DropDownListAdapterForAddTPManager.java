/*
 * Backs a drop-down of areas where each row has a checkbox and an area name, and the checked state
 * lives in ManagerTourProgramActivity.checkSelected6, indexed by row position. getView draws each
 * row's checkbox from that array. A checkbox click calls setText, which flips the flag, moves
 * selectedCount6 by one, and rebuilds the summary in the shared TextView along with the static
 * selected6, firstSelected6 and selectedArrayList6. The list and the TextView are static, so the
 * most recently constructed adapter supplies them to setText. checkSelected6 must have at least as
 * many entries as the list, and selectedCount6 must equal the number of true entries for the
 * summary to come out right.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerTourProgramActivity;
import sfa.manager.activitymanager.com.manager.model.AreaList;
import sfa.marg.com.margnewsfa.R;

public class DropDownListAdapterForAddTPManager extends BaseAdapter {
    /**
     * Static, so constructing another adapter replaces the list that setText reads for every
     * instance and every existing click listener.
     */
    private static ArrayList<AreaList> mListItems;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    /**
     * Static summary view, set by the constructor; the static setText writes to whichever view was
     * passed in last.
     */
    private static TextView mSelectedItems;
    public static String selected6 = "";
    public static String firstSelected6 = "";
    /**
     * Running count of checked rows, changed only by one per click in setText and never recounted
     * from checkSelected6, so it must start at a value matching that array.
     */
    public static int selectedCount6 = 0;
    public static ArrayList<String> selectedArrayList6 = new ArrayList<>();
    Context context;

    public DropDownListAdapterForAddTPManager(Context context, List<AreaList> mListItems,
            TextView mSelectedItems) {
        // The items are copied into a new ArrayList, so adding to or removing from the caller's
        // list later does not change the rows shown.
        this.mListItems = new ArrayList<>();
        this.mListItems.addAll(mListItems);
        mInflater = LayoutInflater.from(context);
        this.mSelectedItems = mSelectedItems;
        this.context = context;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.drop_down_list_row, null);

            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.selectOption);
            holder.chkbox = (CheckBox) convertView.findViewById(R.id.checkDrop);
            holder.linearLayout111 = convertView.findViewById(R.id.linearLayout111);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv.setText(mListItems.get(position).getAreaName());
        holder.chkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setText(position);
            }
        });

        // Both branches are needed because a reused row view still shows the checked state of the
        // position it showed before.
        if (ManagerTourProgramActivity.checkSelected6[position]) {
            holder.chkbox.setChecked(true);
        } else {
            holder.chkbox.setChecked(false);
        }
        // Every row is tinted: green when the area is flagged by isMRTP, white
        // otherwise.
        if (mListItems.get(position).isMRTP()) {

            holder.linearLayout111.setBackgroundColor(context.getResources()
                    .getColor(cn.pedant.SweetAlert.R.color.main_green_stroke_color));

        }else {
            holder.linearLayout111.setBackgroundColor(context.getResources()
                    .getColor(R.color.white));
        }

        return convertView;
    }

    public static String getSelected6() {
        return selected6;
    }

    public static void setSelected(String selected) {
        selected6 = selected;
    }

    private class ViewHolder {
        TextView tv;
        CheckBox chkbox;
        RelativeLayout linearLayout111;

    }

    /**
     * Static so it can be called with only a position; it toggles that flag, adjusts the count,
     * then rebuilds selectedArrayList6 and the summary from scratch by scanning checkSelected6 in
     * index order.
     */
    public static void setText(int position) {
        if (ManagerTourProgramActivity.checkSelected6[position] == false) {
            ManagerTourProgramActivity.checkSelected6[position] = true;
            selectedCount6++;
        } else {
            ManagerTourProgramActivity.checkSelected6[position] = false;
            selectedCount6--;
        }
        selectedArrayList6.clear();



        // With nothing checked, the view shows the select_string resource and both stored strings
        // become empty.
        if (selectedCount6 == 0) {
            mSelectedItems.setText(R.string.select_string);
            firstSelected6 = "";
            setSelected("");
        } else if (selectedCount6 == 1) {
            // Only one flag is true in this branch, so the scan stops at the first true entry.
            for (int i = 0; i < ManagerTourProgramActivity.checkSelected6.length; i++) {
                if (ManagerTourProgramActivity.checkSelected6[i]) {
                    firstSelected6 = mListItems.get(i).getAreaName();
                    selectedArrayList6.add(firstSelected6);
                    break;
                }
            }
            mSelectedItems.setText(firstSelected6);
            setSelected(firstSelected6);
        } else if (selectedCount6 > 1) {
            selectedArrayList6.clear();
            // firstSelected6 keeps the first checked name in list order. For example, with rows 0,
            // 2 and 5 checked it shows "<name of row 0> & 2 more".
            for (int i = 0; i < ManagerTourProgramActivity.checkSelected6.length; i++) {

                if (ManagerTourProgramActivity.checkSelected6[i]) {
                    if (selectedArrayList6.isEmpty()) {
                        firstSelected6 = mListItems.get(i).getAreaName();
                    }
                    selectedArrayList6.add(mListItems.get(i).getAreaName());
                }
            }
            // The number shown is selectedCount6 - 1, so with 3 rows checked the summary ends in
            // "& 2 more".
            mSelectedItems
                    .setText(firstSelected6 + " & " + (selectedCount6 - 1) + " more");
            setSelected(firstSelected6 + " & " + (selectedCount6 - 1) + " more");
        }
    }
}
