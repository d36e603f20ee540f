/*
 * Shows the same joint work report rows as the RecyclerView version, but through a ListView-style
 * ArrayAdapter. getView reuses a row when one is passed in and keeps that row's looked-up views in
 * a ViewHolder stored as its tag. Each field goes through asText, and the whole row's background
 * alternates between two colors by position.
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

import sfa.manager.activitymanager.com.manager.model.JointWorkReportSecondModel;
import sfa.marg.com.margnewsfa.R;

public class JointWorkReportAdapterSecondMonth extends ArrayAdapter<JointWorkReportSecondModel> {
    private Context context;
    private int layoutResourceId;
    private List<JointWorkReportSecondModel> listItems;

    private int[] colors = new int[] {0xffffffff, 0xf5f5f5f5};
    public JointWorkReportAdapterSecondMonth(Context context, int layoutResourceId, List<JointWorkReportSecondModel> listItems) {
        // The same list also goes to the superclass, but getCount and getView read the listItems
        // field directly.
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        ViewHolder holder = null;

        if (v == null) {

            // The cast assumes the context is an Activity; any other Context throws
            // ClassCastException here on the first new row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            v = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();


            holder.textDate = v.findViewById(R.id.textDate);
            holder.textDays = v.findViewById(R.id.textDays);
            holder.textNoofCalls = v.findViewById(R.id.textNoOfCalls);
            holder.textAreaWorked = v.findViewById(R.id.textAreaWorked);

            holder.textMrName = v.findViewById(R.id.textMrName);
            holder.textPriorityDoctor = v.findViewById(R.id.textPriority);


            // The tag ties the holder to this view, so a recycled convertView brings back its text
            // views without new lookups.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // A null field is shown as empty text, so every field of a recycled row is rewritten.
        try {


            holder.textDate.setText(asText(listItems.get(position).get_date()));
            holder.textDays.setText(asText(listItems.get(position).get_VisitedDay()));
            holder.textNoofCalls.setText(asText(listItems.get(position).get_CountDoctor()));
            holder.textAreaWorked.setText(asText(listItems.get(position).get_MRVisitAreaName()));


            holder.textMrName.setText(asText(listItems.get(position).get_MRName()));
            holder.textPriorityDoctor.setText(asText(listItems.get(position).get_Priority()));
        } catch (Exception e) {

        }
        // Example: position 2 maps to index 0 and position 3 to index 1. The color is set on every
        // call, so a recycled row never keeps the color of the position it showed before.
        int colorPos = position % colors.length;
        v.setBackgroundColor(colors[colorPos]);
        return v;

    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    /**
     * Returns empty text for null and the value's toString otherwise.
     */
    private static String asText(Object value) {
        return value == null ? "" : value.toString();
    }

    public static class ViewHolder {
        TextView textDate,textDays,textNoofCalls,textAreaWorked,textPriorityDoctor,textMrName;

    }
}
