/*
 * Runs a second, independent multi-select checkbox list. It reads and writes
 * DoctorDCRActivity.checkSelected1 and keeps its own static count, summary and checked-item list,
 * so its selection never mixes with DropDownListAdapter's. Each tap flips a flag, rebuilds
 * selectedArrayList1 and writes select_string, the single item, or "first & n more" to the
 * supplied TextView.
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
import java.util.List;

import sfa.marg.com.margnewsfa.DoctorDCRActivity;
import sfa.marg.com.margnewsfa.R;

public class DropDownListAdapter1 extends BaseAdapter {
    /**
     * Summary last written to this dropdown's label, exposed through getSelected1.
     */
    public static String selected1 = "";

    public static String firstSelected1 = "";

    /**
     * Number of true flags in checkSelected1, updated only by toggles, so it must be reset
     * together with that array.
     */
    public static int selectedCount1 = 0;

    public static String getSelected1() {
        return selected1;
    }

    public void setSelected(String selected1) {
        DropDownListAdapter1.selected1 = selected1;
    }

    /**
     * Checked items in list order, rebuilt from checkSelected1 on every tap.
     */
    public static ArrayList<String> selectedArrayList1 = new ArrayList<>();
    private ArrayList<String> mListItems = new ArrayList<>();
    private LayoutInflater mInflater;
    private TextView mSelectedItems;
    private ViewHolder holder;

    /**
     * Items are copied, and checkSelected1 must be at least as long as this list.
     */
    public DropDownListAdapter1(Context context, List<String> listItems, TextView selectedOptions){
        mListItems.addAll(listItems);
        mInflater = LayoutInflater.from(context);
        mSelectedItems = selectedOptions;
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

            holder.tv = convertView.findViewById(R.id.selectOption);
            holder.chkbox =  convertView.findViewById(R.id.checkDrop);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(mListItems.get(position));
        // Rebound on each getView so a recycled row's checkbox toggles its current position.
        holder.chkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setText(position);
            }
        });

        // Rows are recycled, so the tick is always restored from the shared array.
        if (DoctorDCRActivity.checkSelected1[position]) {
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

    // This function enables items multiple selecting option, shows first selected item and number of items more than one
    private void setText(int position){

        // Toggling the flag and adjusting the count in the same branch keeps them in step.
        if (!DoctorDCRActivity.checkSelected1[position]) {
            DoctorDCRActivity.checkSelected1[position] = true;
            selectedCount1++;
        } else {
            DoctorDCRActivity.checkSelected1[position] = false;
            selectedCount1--;
        }

        selectedArrayList1.clear();
        if (selectedCount1 == 0) {
            // When the count reaches zero, the label resets and selected1 is cleared.
            mSelectedItems.setText(R.string.select_string);
            setSelected("");
        } else if(selectedCount1 == 1){
            // A single checked item is found by stopping at the first true flag.
            int i = 0;
            while(i < DoctorDCRActivity.checkSelected1.length){

                if(DoctorDCRActivity.checkSelected1[i]==true){
                    firstSelected1 = mListItems.get(i);
                    selectedArrayList1.add(firstSelected1);
                    break;
                }
                i++;
            }
            mSelectedItems.setText(firstSelected1);
            setSelected(firstSelected1);
        }else if(selectedCount1>1){
            int i=0;
            selectedArrayList1.clear();
            // Collects every checked item and keeps the first as firstSelected1. For example, with
            // items X, Y, Z all checked, the list is [X, Y, Z] and the label reads "X & 2 more".
            while(i < DoctorDCRActivity.checkSelected1.length){

                if(DoctorDCRActivity.checkSelected1[i]==true){
                    if(selectedArrayList1.isEmpty()){
                        firstSelected1 = mListItems.get(i);
                    }
                    selectedArrayList1.add(mListItems.get(i));
                }
                i++;
            }
            mSelectedItems.setText(firstSelected1+" & "+(selectedCount1-1)+" more");
            setSelected(firstSelected1+" & "+(selectedCount1-1)+" more");
        }
    }
}
