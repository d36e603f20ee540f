/*
 * Backs a drop-down of doctors with a checkbox on each row, but the adapter keeps no selection of
 * its own. A checkbox click passes that row's DoctorData to the DoctorInterface callback, and the
 * caller decides what to do with it. On each draw, getView marks a row checked only if
 * ManagerTourProgramActivity.selected_dr_list holds an entry with the same name and the same id,
 * both compared ignoring case. The checkmark a row shows after a redraw therefore depends on the
 * caller having updated selected_dr_list when the callback fired.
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

import sfa.manager.activitymanager.com.manager.activityManager.ManagerTourProgramActivity;
import sfa.manager.activitymanager.com.manager.model.DoctorData;
import sfa.marg.com.margnewsfa.R;

public class DropDownListAdapterForDocTPManager extends BaseAdapter {
    /**
     * Static, so a newer adapter replaces the list that every existing click listener reads at
     * click time.
     */
    private static ArrayList<DoctorData> mListItems;
    private LayoutInflater mInflater;
    private DropDownListAdapterForDocTPManager.ViewHolder holder;
    DoctorInterface doctorInterface;
    Context context;

    public DropDownListAdapterForDocTPManager(Context context, ArrayList<DoctorData> mListItems,
            DropDownListAdapterForDocTPManager.DoctorInterface doctorInterface) {
        // Copied into a new ArrayList, so later additions or removals in the caller's list don't
        // change the rows.
        this.mListItems = new ArrayList<>();
        this.mListItems.addAll(mListItems);
        mInflater = LayoutInflater.from(context);
        this.doctorInterface = doctorInterface;
        this.context = context;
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
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.drop_down_list_row, null);
            holder = new DropDownListAdapterForDocTPManager.ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.selectOption);
            holder.chkbox = (CheckBox) convertView.findViewById(R.id.checkDrop);
            holder.linearLayout111 = convertView.findViewById(R.id.linearLayout111);
            convertView.setTag(holder);
        } else {
            holder = (DropDownListAdapterForDocTPManager.ViewHolder) convertView.getTag();
        }

        holder.tv.setText(mListItems.get(position).getDr_name());
        holder.chkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Looks the doctor up at click time by the captured position; nothing about the
                // click is stored here.
                doctorInterface.send_doc_data(mListItems.get(position));
            }
        });

        // Reset first so a reused row view does not keep a checkmark; with an empty
        // selected_dr_list the loop is skipped and the row stays unchecked.
        holder.chkbox.setChecked(false);
        for (int i = 0; i < ManagerTourProgramActivity.selected_dr_list.size(); i++) {
            // Name and id must both match; for example, two entries with the same name but
            // different ids count as different doctors.
            if (mListItems.get(position).getDr_name().equalsIgnoreCase(ManagerTourProgramActivity.selected_dr_list.get(i).getDr_name()) &&
                    mListItems.get(position).getDr_id().equalsIgnoreCase(ManagerTourProgramActivity.selected_dr_list.get(i).getDr_id())) {
                holder.chkbox.setChecked(true);
                break;
            } else {
                holder.chkbox.setChecked(false);
            }

        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv;
        CheckBox chkbox;
        RelativeLayout linearLayout111;
    }

    /**
     * Callback supplied by the creator to receive the doctor on the row whose checkbox was
     * clicked.
     */
    public interface DoctorInterface {
        public void send_doc_data(DoctorData doctorData);
    }
}
