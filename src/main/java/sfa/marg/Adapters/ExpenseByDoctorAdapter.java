/*
 * Shows one row per ExpenseByDoctorModel with the doctor's name and area. Rows that already have a
 * detail entered get a changed background and the label "Edit". That check reads the static
 * ExpenseActivity.expenseBydoctorList instead of the adapter's own list, so the two lists must
 * share positions. Tapping a row casts the Context to IViewHolderClicks and reports the row's
 * adapter position.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.ExpenseActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ExpenseByDoctorModel;
import sfa.marg.utility.Utils;

public class ExpenseByDoctorAdapter extends RecyclerView.Adapter<ExpenseByDoctorAdapter.MyViewHolder> {

    private int[] colors = {Color.WHITE, 0xf6f6f6f6};
    private int layoutResourceId;
    private Context context;
    ExpenseByDoctorAdapter.IViewHolderClicks iViewHolderClicks;
    private List<ExpenseByDoctorModel> listItems;

    public ExpenseByDoctorAdapter(Context context, int layoutResourceId, List<ExpenseByDoctorModel> list_getset) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        listItems = list_getset;
    }

    @Override
    public ExpenseByDoctorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new ExpenseByDoctorAdapter.MyViewHolder(view);
    }

    /**
     * Implemented by the hosting Context. It receives only the adapter position of the tapped row.
     */
    public interface IViewHolderClicks {
        public void onItemCLick1(int position);
    }

    @Override
    public void onBindViewHolder(final ExpenseByDoctorAdapter.MyViewHolder holder, int position) {

        // Both fields are blanked first so that a recycled row shows empty text, not the previous
        // item's values, when a null getter makes the toString call below throw into the catch.
        holder.dr_name.setText("");
        holder.dr_area.setText("");
        try {
            holder.dr_name.setText(listItems.get(position).getDr_name().toString());
            holder.dr_area.setText(listItems.get(position).getDr_area().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The detail is read from ExpenseActivity.expenseBydoctorList at the same position, not
        // from listItems. That list must be at least as long as listItems and in the same order. A
        // row whose detail is empty gets its original background and label back.
        if (!Utils.ConvertNull(ExpenseActivity.expenseBydoctorList.get(position).getDr_detail()).equalsIgnoreCase("")) {
            // The colour is looked up from resources on every bind. Both the background and the
            // label are set in each branch, so a recycled row never keeps the other state.
            holder.ll_doctors.setBackgroundColor(context.getResources().getColor(R.color.viewline));
            holder.dr_fill.setText("Edit");
        } else {
            holder.ll_doctors.setBackground(holder.defaultBackground);
            holder.dr_fill.setText(holder.defaultFillText);
        }

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dr_name, dr_area, dr_fill;
        LinearLayout ll_doctors;
        Drawable defaultBackground;
        CharSequence defaultFillText;

        public MyViewHolder(View itemView) {
            super(itemView);

            dr_name = itemView.findViewById(R.id.expense_drName);
            dr_area = itemView.findViewById(R.id.expense_drArea);
            dr_fill = itemView.findViewById(R.id.dr_fill);
            ll_doctors = itemView.findViewById(R.id.ll_doctors);
            ll_doctors.setOnClickListener(this);
            // The inflated background and label are captured before any bind. onBindViewHolder
            // restores them on rows without a detail; capturing them after a bind would save the
            // "Edit" state instead.
            defaultBackground = ll_doctors.getBackground();
            defaultFillText = dr_fill.getText();
        }

        @Override
        public void onClick(View view) {
            // The cast runs on every tap, and the Context must implement this adapter's own
            // IViewHolderClicks, not another adapter's interface of the same name.
            iViewHolderClicks = (ExpenseByDoctorAdapter.IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick1(getAdapterPosition());
        }
    }
}
