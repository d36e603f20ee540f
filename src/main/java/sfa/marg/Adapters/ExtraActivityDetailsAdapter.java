/*
 * Renders ListModel entries as four labelled lines: activity, DA category, area and detail. Each
 * line is built from a string resource formatted with the entry's value and then passed through
 * Utils.getSpannable. setData inflates and binds every entry straight into a LinearLayout,
 * bypassing recycling. The same adapter also works as a normal RecyclerView adapter.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;
import sfa.marg.utility.Utils;

public class ExtraActivityDetailsAdapter extends RecyclerView.Adapter<ExtraActivityDetailsAdapter.MyViewHolder> {

    private Context context;
    private int layoutResourceId;
    private List<ListModel> listItems;

    String mActivity = "<font color=\"#666666\">ACTIVITY : </font>";
    String mDaCategory = "<font color=\"#666666\">DA CATEGORY : </font>";
    /**
     * Read from the stored "Area" preference once, when the adapter is constructed, and
     * upper-cased.
     */
    String mArea = "<font color=\"#666666\">" + MargApp.getInstance().getPreferences("Area", "").toUpperCase() + " : </font>";

    MyViewHolder holder = null;

    public ExtraActivityDetailsAdapter(Context context, int layoutResourceId, List<ListModel> list_getset) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        listItems = list_getset;
    }

    /**
     * Appends one inflated, bound view per entry on each call, so a repeated call on the same
     * layout duplicates every row.
     */
    public void setData(LinearLayout linearLayout) {
        for (int i = 0; i < listItems.size(); i++) {
            MyViewHolder holder = onCreateViewHolder(linearLayout, i);
            onBindViewHolder(holder, i);
            linearLayout.addView(holder.itemView);
        }
    }

    @Override
    public ExtraActivityDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new ExtraActivityDetailsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExtraActivityDetailsAdapter.MyViewHolder holder, final int pos) {

        try {

            holder.tv_activity.setText(Utils.getSpannable(context.getString(R.string.activity_name,
                    listItems.get(pos).getActivity()), 15));
            holder.tv_da_category.setText(Utils.getSpannable(context.getString(R.string.da_category,
                    listItems.get(pos).getDa_cat()), 11));
            holder.tv_area.setText(Utils.getSpannable(context.getString(R.string.area_placeholder,
                    listItems.get(pos).getDetail_area()), 5));
            // Only the detail is replaced with an empty string when null. The other values go
            // straight into Context.getString formatting, which follows String.format and prints a
            // null as "null".
            holder.tv_details.setText(Utils.getSpannable(context.getString(R.string.details_placeholder,
                    listItems.get(pos).getDetail() != null ? listItems.get(pos).getDetail() : ""), 8));

        } catch (Exception e) {
            // An exception stops binding at the failing line, so later lines keep the text they
            // held before.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_activity, tv_da_category, tv_area, tv_details;

        public MyViewHolder(View view) {
            super(view);
            tv_activity = view.findViewById(R.id.tv_activity);
            tv_da_category = view.findViewById(R.id.tv_da_category);
            tv_area = view.findViewById(R.id.tv_area);
            tv_details = view.findViewById(R.id.tv_details);
        }
    }
}
