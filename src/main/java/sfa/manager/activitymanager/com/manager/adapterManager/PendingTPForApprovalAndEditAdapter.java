/*
 * Turns a list of pending entries into rows that show a date, a name and an area name, plus either
 * a selection checkbox or an edit link. Which of the two shows depends on the static mode string
 * in RequestedTPListAndApproval. Checkbox state lives in the boolean array passed in by the caller
 * and is indexed by row position, so anyone holding the same array sees which rows are ticked. The
 * edit link sets RequestedTPListAndApproval.edtStatus to "Yes" and opens AllArea with the row's
 * identifiers as extras.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.AllArea;
import sfa.manager.activitymanager.com.manager.activityManager.RequestedTPListAndApproval;
import sfa.manager.activitymanager.com.manager.model.PendingTPForEditAndApprovalModel;
import sfa.marg.com.margnewsfa.R;

public class PendingTPForApprovalAndEditAdapter extends ArrayAdapter<PendingTPForEditAndApprovalModel> {

    private Context context;
    private int layoutResourceId;
    private List<PendingTPForEditAndApprovalModel> listItems;
    private int[] colors = new int[]{0xffffffff, 0xf5f5f5f5};
    /**
     * Held by reference, not copied, so a toggle here changes the caller's array. It needs at
     * least one entry per list item, since both binding and clicks index it by position.
     */
    public boolean[] thumbnailsselection;
    /**
     * mUserType is compared case-sensitively with "Manager". mUserDesignation is only forwarded to
     * AllArea, under the "userType" extra.
     */
    String mUserType="",mUserDesignation="";

    public PendingTPForApprovalAndEditAdapter(Context context, int layoutResourceId,
                                              List<PendingTPForEditAndApprovalModel> listItems, boolean[] thumbnailsselectios, String mUserType, String mUserDesignation) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
        this.thumbnailsselection = thumbnailsselectios;
        this.mUserType=mUserType;
        this.mUserDesignation=mUserDesignation;
    }

    /**
     * Caches a row's child views once, when the row is inflated, and is kept on the row's tag so
     * recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView tp_date, tp_mrName, tp_remark;
        CheckBox tp_approveChekbox;
        TextView editTxtView;
        LinearLayout llEditText;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ViewHolder holder = null;
        if (row == null) {
            // The cast needs the adapter's Context to be an Activity. Any other Context throws
            // ClassCastException here, outside the try.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.tp_date = (TextView) row.findViewById(R.id.tp_date);
            holder.tp_mrName = (TextView) row.findViewById(R.id.tp_mrName);
            holder.tp_remark = (TextView) row.findViewById(R.id.tp_remark);
            holder.tp_approveChekbox = (CheckBox) row.findViewById(R.id.tp_approveChekbox);
            holder.editTxtView = (TextView) row.findViewById(R.id.editTxtView);
            holder.llEditText = (LinearLayout) row.findViewById(R.id.llEditText);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Any exception while binding is caught silently, for example from a null mode string or a
        // selection array shorter than the list. The row is then returned with only the fields set
        // before the failure.
        try {
            // If the mode is neither "approve" nor "edit" (ignoring case), both visibilities stay
            // as they were. On a recycled row that means the previous row's state.
            if (RequestedTPListAndApproval.editOrApprove.equalsIgnoreCase("approve")) {
                holder.tp_approveChekbox.setVisibility(View.VISIBLE);
                holder.editTxtView.setVisibility(View.GONE);
            } else if (RequestedTPListAndApproval.editOrApprove.equalsIgnoreCase("edit")) {
                holder.tp_approveChekbox.setVisibility(View.GONE);
                holder.editTxtView.setVisibility(View.VISIBLE);
            }
            // The checkbox id carries the row position for the click handler
            holder.tp_approveChekbox.setId(position);
            // The ticked state comes from the array rather than from the recycled view, so a
            // reused row does not show the previous item's tick.
            holder.tp_approveChekbox.setChecked(thumbnailsselection[position]);

            holder.tp_date.setText(listItems.get(position).getDate());
            holder.tp_mrName.setText(listItems.get(position).getMrName());
            holder.tp_remark.setText(listItems.get(position).getAreaName().toString());
            holder.tp_approveChekbox.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    // The array entry, not the view, decides the new state. An entry of false
                    // makes the box checked and the entry true; an entry of true does the reverse.
                    if (thumbnailsselection[id]) {
                        cb.setChecked(false);
                        thumbnailsselection[id] = false;
                    } else {
                        cb.setChecked(true);
                        thumbnailsselection[id] = true;
                    }
                }
            });


            holder.editTxtView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    RequestedTPListAndApproval.edtStatus = "Yes";
                    // Extras are read from listItems at the position captured when this row was
                    // last bound, because the listener is replaced on each bind.
                    Intent in1 = new Intent(context, AllArea.class);
                    in1.putExtra("mrID", listItems.get(position).getMrId());
                    in1.putExtra("mrName", listItems.get(position).getMrName());
                    in1.putExtra("id", listItems.get(position).getForeignKey());
                    in1.putExtra("date", listItems.get(position).getDate());
                    in1.putExtra("userType", mUserDesignation);
                    context.startActivity(in1);
                }
            });

            // Edit option is hidden for managers
            if (mUserType.equals("Manager")) {
                holder.llEditText.setVisibility(View.GONE);
            }else {
                holder.llEditText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }
        return row;
    }

    @Override
    public int getCount() {
        // The row count follows listItems alone, so the selection array must grow whenever the
        // list does.
        return listItems.size();
    }
}
