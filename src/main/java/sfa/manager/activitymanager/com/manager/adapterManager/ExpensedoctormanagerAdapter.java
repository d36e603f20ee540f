/*
 * Binds a list of doctor expense entries into RecyclerView rows that show each doctor's name and
 * area. Rows whose expense details are already filled get a highlight background and an "Edit"
 * label. Names come from the list given to the constructor, but the filled check reads
 * ManagerExpenseDCRActivity's static expenseBydoctorList at the same position, so the two lists
 * must line up by index. A tap on a row is passed to the hosting context, which must implement
 * IViewHolderClicks.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerExpenseDCRActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ExpenseByDoctorModel;
import sfa.marg.utility.Utils;

public class ExpensedoctormanagerAdapter extends RecyclerView.Adapter<ExpensedoctormanagerAdapter.MyViewHolder> {
    private Context context;
    private int layoutResourceId;
    private List<ExpenseByDoctorModel> listItems;
    /**
     * Assigned on every click by casting the context, so it holds nothing before the first tap.
     */
    ExpensedoctormanagerAdapter.IViewHolderClicks iViewHolderClicks;
    private int[] colors = new int[] {0xffffffff, 0xf6f6f6f6};

    public ExpensedoctormanagerAdapter(Context context, int layoutResourceId, List<ExpenseByDoctorModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = inflater.inflate(layoutResourceId, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A null name or area throws on toString(), and the catch stops it; both text views are
        // cleared first, so none keeps its earlier text.
        holder.dr_name.setText("");
        holder.dr_area.setText("");
        try {
            holder.dr_name.setText(listItems.get(position).getDrname().toString());
            holder.dr_area.setText(listItems.get(position).getAreaname().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Doctors whose expense details are already filled are highlighted and offered for editing
        Resources res = context.getResources();
        // Any detail that is not blank after Utils.ConvertNull counts as filled. The position must
        // also be a valid index in the static list, or get throws.
        if (!Utils.ConvertNull(ManagerExpenseDCRActivity.expenseBydoctorList.get(position).getDr_detail()).equalsIgnoreCase("")) {
            holder.ll_doctors.setBackgroundColor(res.getColor(R.color.viewline));
            holder.dr_fill.setText("Edit");
        } else {
            // Restoring the background and label captured when the holder was built stops a
            // recycled row that showed "Edit" from passing it on to an unfilled doctor.
            holder.ll_doctors.setBackground(holder.defaultBackground);
            holder.dr_fill.setText(holder.defaultFillText);
        }

    }

    @Override
    public int getItemCount() { return listItems.size(); }

    /**
     * Implemented by the context passed to the adapter; onItemCLick1 receives the adapter position
     * of the tapped row.
     */
    public interface IViewHolderClicks {
        void onItemCLick1(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dr_name,dr_area,dr_fill;
        LinearLayout ll_doctors;
        private Drawable defaultBackground;
        private CharSequence defaultFillText;

        public MyViewHolder(View itemView) {
            super(itemView);
            dr_name =  itemView.findViewById(R.id.expense_drName);
            dr_area =  itemView.findViewById(R.id.expense_drArea);
            dr_fill = itemView.findViewById(R.id.dr_fill);
            ll_doctors = itemView.findViewById(R.id.ll_doctors);
            ll_doctors = itemView.findViewById(R.id.ll_doctors);
            ll_doctors.setOnClickListener(this);
            // Captured once, right after the lookups and before any bind changes them, so they
            // keep the layout's own look for the unfilled branch of onBindViewHolder.
            defaultBackground = ll_doctors.getBackground();
            defaultFillText = dr_fill.getText();
        }

        @Override
        public void onClick(View view) {
            iViewHolderClicks = (IViewHolderClicks) context;
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before a pending layout, and the receiver gets that value unchanged.
            iViewHolderClicks.onItemCLick1(getAdapterPosition());
        }
    }

}
