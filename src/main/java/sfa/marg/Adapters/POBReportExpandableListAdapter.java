/*
 * Feeds an ExpandableListView from a title list and a map from each title to its rows. A group
 * position indexes expandableListTitle, and that title is then looked up in expandableListDetail
 * to reach the group's children. Group views show the title text. Child views show one
 * POBReportModel and nest a RecyclerView over its detail lines. Every title must have an entry in
 * the map, or the count and child lookups call methods on a null list.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.POBReportModel;

/**
 * POB report grouped by date: each group title is a date, each child one order with its party
 * name, order number and its lines in a POBDetailsAdapter table.
 */
public class POBReportExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Sets the group order; each entry is also the key into expandableListDetail.
     */
    private List<String> expandableListTitle;
    private HashMap<String, List<POBReportModel>> expandableListDetail;

    public POBReportExpandableListAdapter(Context context, List<String> expandableListTitle,
                                          HashMap<String, List<POBReportModel>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Two-step lookup: the position gives the title, and the title gives its list. A title
        // missing from the map makes HashMap.get return null and this call throw.
        return expandableListDetail.get(expandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return expandableListTitle.get(listPosition);
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return expandableListDetail.get(expandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getGroupId(int listPosition) {
        // Ids are bare positions, so child ids repeat across groups; hasStableIds returning false
        // keeps the list from relying on them.
        return listPosition;
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when the list hands in no recycled view; a recycled one is rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pob_report_group_item, parent, false);
        }
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        tv_title.setText((String) getGroup(listPosition));
        return convertView;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pob_report_child_item, parent, false);
        }
        POBReportModel pobReport = (POBReportModel) getChild(listPosition, expandedListPosition);

        TextView tv_name = convertView.findViewById(R.id.tv_name);
        TextView tv_order_no = convertView.findViewById(R.id.tv_order_no);
        RecyclerView rv_pob_details = convertView.findViewById(R.id.rv_pob_details);

        tv_name.setText(pobReport.getName());
        // The order number goes into a format string resource, so the label text lives in
        // resources and only the number comes from the model.
        tv_order_no.setText(context.getString(R.string.order_no_placeholder, pobReport.getOrder_no()));
        // A fresh layout manager and adapter are set on every bind because the row may be recycled
        // from another order. The nested list then shows only this order's details.
        rv_pob_details.setLayoutManager(new LinearLayoutManager(context));
        rv_pob_details.setAdapter(new POBDetailsAdapter(context, R.layout.pob_details_item, pobReport.getPobDetails()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Children are not selectable, so taps on an order row start nothing in the expandable
        // list.
        return false;
    }
}
