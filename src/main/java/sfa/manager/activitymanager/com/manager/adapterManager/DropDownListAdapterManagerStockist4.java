/*
 * Backs a multi-select drop-down of strings whose checked flags live in
 * ManagerStockistDCR.checkSelected, indexed by row position. getView draws each row's checkbox
 * from that array and sends clicks to setText. setText flips the flag, adjusts selectedCount4, and
 * rebuilds the text of the TextView given to the constructor along with the static firstSelected4
 * and selectedArrayList4. The count and list are static, so they are shared by every instance and
 * readable from other code. checkSelected must have at least as many entries as the list.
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

import sfa.manager.activitymanager.com.manager.activityManager.ManagerStockistDCR;
import sfa.marg.com.margnewsfa.R;

public class DropDownListAdapterManagerStockist4 extends BaseAdapter {
    private ArrayList<String> mListItems = new ArrayList<>();
    private LayoutInflater mInflater;
    ViewHolder holder;
    /**
     * Instance field, so each adapter writes its summary to the view it was built with.
     */
    private TextView mSelectedItems;
    public static String selected4="";
    public static String firstSelected4="";
    /**
     * Static running count, moved by one per click and not recounted, so it must begin equal to
     * the number of true flags in checkSelected.
     */
    public static int selectedCount4=0;
    /**
     * Rebuilt on each click with the names of all checked rows, in list order.
     */
    public static ArrayList<String> selectedArrayList4=new ArrayList<>();

    public static String getSelected4() {
        return selected4;
    }

    public void setSelected(String selected) {
    }

    public DropDownListAdapterManagerStockist4(Context context, List<String> mListItems, TextView mSelectedItems) {
        // The caller's items are copied, so later changes to that list don't alter the rows.
        this.mListItems.addAll(mListItems);
        mInflater =LayoutInflater.from(context);
        this.mSelectedItems =mSelectedItems;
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
     * Recycled views reuse their tagged holder; the listener is set again each time so it carries
     * the current position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.drop_down_list_row, null);
            holder = new ViewHolder();
            holder.tv =(TextView) convertView.findViewById(R.id.selectOption);
            holder.chkbox = (CheckBox)convertView.findViewById(R.id.checkDrop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv.setText(mListItems.get(position));
        holder.chkbox.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                setText(position);
            }
        });

        // Both branches are needed because a recycled row keeps the checkbox state of the position
        // it showed before.
        if(ManagerStockistDCR.checkSelected[position]){
            holder.chkbox.setChecked(true);
        }
        else {

            holder.chkbox.setChecked(false);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv;
        CheckBox chkbox;
    }
    /**
     * Toggles the clicked flag and count, clears selectedArrayList4, then rebuilds the result by
     * scanning checkSelected in index order.
     */
    private void setText(int position){
        if(ManagerStockistDCR.checkSelected[position]==false){
            ManagerStockistDCR.checkSelected[position]=true;
            selectedCount4++;
        }else{
            ManagerStockistDCR.checkSelected[position]=false;
            selectedCount4--;
        }
        selectedArrayList4.clear();

        if(selectedCount4==0){
            // Only the view's text is reset in this case; the list was already cleared above.
            mSelectedItems.setText(R.string.select_string);
        }else if(selectedCount4==1){
            // Exactly one flag is true in this branch, so the scan stops at the first true entry.
            for(int i=0;i<ManagerStockistDCR.checkSelected.length;i++){
                if(ManagerStockistDCR.checkSelected[i]){
                    firstSelected4 = mListItems.get(i);

                    selectedArrayList4.add(firstSelected4);
                    break;
                }
            }
            mSelectedItems.setText(firstSelected4);
            setSelected(firstSelected4);
        }else if(selectedCount4>1){
            selectedArrayList4.clear();
            // There is no break, so every checked name is listed; firstSelected4 keeps the first
            // one. For example, with three checked, the text shows that first name and "& 2 more".
            for(int i=0;i<ManagerStockistDCR.checkSelected.length;i++){

                if(ManagerStockistDCR.checkSelected[i]){
                    if(selectedArrayList4.isEmpty()){
                        firstSelected4 = mListItems.get(i);
                    }
                    selectedArrayList4.add(mListItems.get(i));
                }
            }
            // Shows the first checked name plus selectedCount4 - 1, so with 2 checked it reads "&
            // 1 more".
            mSelectedItems.setText(firstSelected4+" & "+(selectedCount4-1)+" more");
            setSelected(firstSelected4+" & "+(selectedCount4-1)+" more");
        }
    }


}
