/*
 * A ListView adapter that shows the area name of each PendingTPForEditAndApprovalModel in a single
 * TextView per row. A new row is inflated once and its holder is stored in the view tag; recycled
 * rows get the holder back from that tag. The context must be an Activity, because the inflater is
 * taken from it by a cast.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.model.PendingTPForEditAndApprovalModel;
import sfa.marg.com.margnewsfa.R;

public class AreaUpdateAdapter extends ArrayAdapter<PendingTPForEditAndApprovalModel> {
    private Context context;
    private int layoutResourceId;
    private List<PendingTPForEditAndApprovalModel> listItems;
    private int[] colors = new int[]{0xffffffff, 0xf5f5f5f5};

    public AreaUpdateAdapter(Context context, int layoutResourceId, List<PendingTPForEditAndApprovalModel> listItems) {
        // The same list goes to ArrayAdapter and to listItems, so both refer to one list.
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder = null;
        // A null convertView means a fresh row: inflate it and tag the holder; otherwise reuse the
        // tagged holder and avoid findViewById.
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.tvAreaApprove = (TextView) view.findViewById(R.id.tvAreaApprove);
            
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {

            // A null area name clears the text, so a recycled row does not keep its old text.
            holder.tvAreaApprove.setText(listItems.get(position).getAreaName().toString());
        } catch (Exception i) {
            holder.tvAreaApprove.setText("");

        }
        return view;
    }

    @Override
    public int getCount() {
        // Counts listItems, the same list handed to the superclass.
        return listItems.size();
    }

    /**
     * Holds the single TextView of a row between reuses.
     */
    public static class ViewHolder {
        TextView tvAreaApprove;
    }

}
