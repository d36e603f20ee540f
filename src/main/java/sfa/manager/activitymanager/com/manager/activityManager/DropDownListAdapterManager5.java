/*
 * Backs a drop-down of checkbox rows whose checked state lives in
 * ManagerDoctorDCRActivity.checkSelected, indexed by list position. getView binds each row's text
 * and checkbox from that array and sends checkbox clicks to setText. setText flips the flag,
 * adjusts the static count, rebuilds the static list of checked names in list order and rewrites
 * the summary TextView given to the constructor. Because the selection fields are static, they
 * survive the adapter and can be read by other classes once the drop-down is closed.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sfa.marg.com.margnewsfa.R;

public class DropDownListAdapterManager5 extends BaseAdapter
{
    private ArrayList<String> mListItems;
    private TextView mSelectedItems;
    private LayoutInflater mInflater;
    /**
     * Number of checked rows. Only setText changes it, and the label shown is correct only while
     * it matches the number of true flags in checkSelected.
     */
    public static int selectedCount4;
    ViewHolder holder;

    public static String firstSelected4="";
    public  static String selected4="";
    /**
     * Names of the checked items in list order, cleared and refilled on every toggle.
     */
    public static ArrayList<String> selectedArrayList4=new ArrayList<String>();

    public static String getSelected4(){
        return selected4;
    }

    public DropDownListAdapterManager5(Context context, List<String> listItems, TextView selectedItems) {
        // get a copy of the original list
        mListItems = new ArrayList<>();
        mListItems.addAll(listItems);

        mInflater = LayoutInflater.from(context);
        mSelectedItems = selectedItems;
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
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
        // A new listener is attached on every bind because recycled rows move between positions;
        // the captured position picks the flag that setText flips.
        holder.chkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setText(position);
            }
        });

        // The checkbox state is read from the shared array each time, so a recycled view does not
        // carry over another row's tick; checkSelected must cover every position in the list.
        if(ManagerDoctorDCRActivity.checkSelected[position]){
            holder.chkbox.setChecked(true);
        }else {
            holder.chkbox.setChecked(false );
           }

        return convertView;
    }

    private class ViewHolder {
        TextView tv;
        CheckBox chkbox;
    }

    // Set selected items
    private void setText(int position)
    {
        int i;
        // The toggle and count change happen before the label branches, so those branches see the
        // new total: unchecking one of two items drops the count to 1 and the label to that single
        // remaining name.
        if (ManagerDoctorDCRActivity.checkSelected[position]==false) {

            ManagerDoctorDCRActivity.checkSelected[position]=true;
            selectedCount4++;
        } else {
            ManagerDoctorDCRActivity.checkSelected[position] =false;
            selectedCount4--;
        }

        if (selectedCount4 == 0) {
            mSelectedItems.setText(R.string.select_string);
            selectedArrayList4.clear();

        }
        else if (selectedCount4 == 1) {
            selectedArrayList4.clear();

            // For a single selection the scan breaks at the first true flag; any index flagged in
            // checkSelected must also exist in mListItems.
            for (i = 0; i < ManagerDoctorDCRActivity.checkSelected.length; i++) {
                if (ManagerDoctorDCRActivity.checkSelected[i]== true) {
                    firstSelected4 =mListItems.get(i);

                    selectedArrayList4.add(mListItems.get(i));


                    break;
                }
            }

            mSelectedItems.setText(firstSelected4);
            setSelected(firstSelected4);

        } else if (selectedCount4 > 1) {

            // firstSelected4 keeps the first checked item in list order: with A, B and C checked,
            // the label reads "A & 2 more".
            selectedArrayList4.clear();

            for ( i = 0; i < ManagerDoctorDCRActivity.checkSelected.length; i++) {

                if (ManagerDoctorDCRActivity.checkSelected[i]== true) {
                    if (selectedArrayList4.isEmpty()) {
                        firstSelected4 = mListItems.get(i);
                    }


                    selectedArrayList4.add(mListItems.get(i));
                }
            }

            mSelectedItems.setText(firstSelected4 + " & " + (selectedCount4 - 1) + " more");
            setSelected(firstSelected4 + " & " + (selectedCount4 - 1) + " more");
        }
    }
    public void setSelected(String selected) {
        // does nothing here
    }
}
