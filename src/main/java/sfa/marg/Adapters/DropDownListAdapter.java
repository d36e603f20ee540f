/*
 * Backs a multi-select checkbox list whose checked flags live in DoctorDCRActivity.checkSelected,
 * indexed by row position. The count, the summary text and the checked-item list are static here,
 * so every instance shares them. Each checkbox tap flips the flag and the count, rebuilds
 * selectedArrayList from the array, and writes a summary to the TextView passed in: the
 * select_string resource, the single item, or "first & n more". getView re-reads the array on
 * every bind so recycled rows show the right tick.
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

public class DropDownListAdapter extends BaseAdapter {
    /**
     * Summary last written to the label; other code reads it through getSelected.
     */
    public static String selected = "";

    public static String firstSelected = "";

    /**
     * Number of true flags in checkSelected, kept by increments and decrements rather than a
     * recount, so it must be reset whenever that array is reset.
     */
    public static int selectedCount = 0;

    public static String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        DropDownListAdapter.selected = selected;
    }

    /**
     * Items checked as of the last tap, in list order; cleared and rebuilt on every toggle.
     */
    public static ArrayList<String> selectedArrayList = new ArrayList<>();
    private ArrayList<String> mListItems = new ArrayList<>();
    private LayoutInflater mInflater;
    private TextView mSelectedItems;
    private ViewHolder holder;

    /**
     * The item strings are copied here, and checkSelected must be at least as long as this list
     * for the position lookups to hold.
     */
    public DropDownListAdapter(Context context, List<String> listItems, TextView selectedOptions){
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
        // The listener is replaced on every bind so a recycled checkbox toggles the position it
        // currently shows.
        holder.chkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setText(position);
            }
        });

        // The tick comes from the shared array, not from whatever the reused view last held.
        if (DoctorDCRActivity.checkSelected[position]) {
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

        // The flag and the count move together, which keeps the count equal to the number of true
        // flags.
        if (!DoctorDCRActivity.checkSelected[position]) {
            DoctorDCRActivity.checkSelected[position] = true;
            selectedCount++;
        } else {
            DoctorDCRActivity.checkSelected[position] = false;
            selectedCount--;
        }

        selectedArrayList.clear();
        if (selectedCount == 0) {
            // With nothing checked, the label resets and selected is cleared.
            mSelectedItems.setText(R.string.select_string);
            setSelected("");
        } else if(selectedCount == 1){
            // With exactly one item checked, the scan stops at the first true flag.
            int i=0;
            while(i < DoctorDCRActivity.checkSelected.length){

                if(DoctorDCRActivity.checkSelected[i]==true){
                    firstSelected = mListItems.get(i);
                    selectedArrayList.add(firstSelected);
                    break;
                }
                i++;
            }
            mSelectedItems.setText(firstSelected);
            setSelected(firstSelected);
        }else if(selectedCount>1){
            int i=0;
            selectedArrayList.clear();
            // Scans the whole array: the first true flag sets firstSelected and every true flag is
            // appended. For example, with items A, B, C, D and positions 1 and 3 checked, the list
            // becomes [B, D] and the label reads "B & 1 more".
            while(i < DoctorDCRActivity.checkSelected.length){

                if(DoctorDCRActivity.checkSelected[i]==true){
                    if (selectedArrayList.isEmpty()) {
                        firstSelected = mListItems.get(i);
                    }
                    selectedArrayList.add(mListItems.get(i));
                }
                i++;
            }
            mSelectedItems.setText(firstSelected+" & "+(selectedCount-1)+" more");
            setSelected(firstSelected+" & "+(selectedCount-1)+" more");
        }
    }
}
