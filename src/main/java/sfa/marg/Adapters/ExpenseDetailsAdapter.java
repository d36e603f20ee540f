/*
 * Renders ListModel entries as doctor, detail and amount lines. It can work inside a RecyclerView
 * or, through setData, add plain child views to a LinearLayout. The doctor label prefix is built
 * from the stored "Doctor" preference, passed through Utils.convertCamelCase and followed by "
 * Name: ". Entries without a doctor have all three lines hidden.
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

public class ExpenseDetailsAdapter extends RecyclerView.Adapter<ExpenseDetailsAdapter.MyViewHolder> {
    private Context context;
    private int layoutResourceId;
    private List<ListModel> listItems;
    /**
     * Computed once, when the adapter is constructed, so a later change to the preference does not
     * reach an existing adapter.
     */
    String mDoctor = Utils.convertCamelCase(MargApp.getInstance().getPreferences("Doctor", "")) + " Name: ";

    public ExpenseDetailsAdapter(Context context, int layoutResourceId, List<ListModel> list_getset) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        listItems = list_getset;
    }

    /**
     * Inflates and binds every item directly, without RecyclerView recycling. Each call appends
     * views, so calling it twice on the same layout shows every item twice. The loop index is
     * passed as viewType, which onCreateViewHolder ignores.
     */
    public void setData(LinearLayout linearLayout) {
        for (int i = 0; i < listItems.size(); i++) {
            MyViewHolder holder = onCreateViewHolder(linearLayout, i);
            onBindViewHolder(holder, i);
            linearLayout.addView(holder.itemView);
        }
    }

    @Override
    public ExpenseDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new ExpenseDetailsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExpenseDetailsAdapter.MyViewHolder holder, final int pos) {

        try {

            // Only a null doctor hides the lines; an empty string still shows all three.
            // Visibility is set in both branches so a recycled row that was hidden for one item is
            // shown again for the next.
            if (listItems.get(pos).getDoctor() != null) {
                holder.tv_doctor.setText(Utils.getSpannable(mDoctor + listItems.get(pos).getDoctor(),
                        mDoctor.length()));
                holder.tv_details.setText(Utils.getSpannable(context.getString(R.string.details_placeholder,
                        listItems.get(pos).getDetail()), 8));
                holder.tv_amount.setText(Utils.getSpannable(context.getString(R.string.amount_placeholder,
                        listItems.get(pos).getAmount()), 7));

                holder.tv_doctor.setVisibility(View.VISIBLE);
                holder.tv_details.setVisibility(View.VISIBLE);
                holder.tv_amount.setVisibility(View.VISIBLE);
            } else {
                holder.tv_doctor.setVisibility(View.GONE);
                holder.tv_details.setVisibility(View.GONE);
                holder.tv_amount.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // An exception part-way through leaves the row with whatever text and visibility were
            // set before the failing line.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_doctor, tv_details, tv_amount;

        public MyViewHolder(View view) {
            super(view);
            tv_doctor = view.findViewById(R.id.tv_doctor);
            tv_details = view.findViewById(R.id.tv_details);
            tv_amount = view.findViewById(R.id.tv_amount);
        }
    }
}
