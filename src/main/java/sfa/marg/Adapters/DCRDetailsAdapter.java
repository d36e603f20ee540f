/*
 * Lists daily visit summaries, one card per date. Each card shows the area, the doctor, chemist
 * and stockist visit counts, extra activity, leave and a DSD value. onBindViewHolder formats each
 * item and wires the card's "view more" text to open DCRDateWiseDetails for that date. The
 * context, layout and item list are final fields set once in the constructor.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.DCRDateWiseDetails;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;
import sfa.marg.utility.Utils;

public class DCRDetailsAdapter extends RecyclerView.Adapter<DCRDetailsAdapter.MyViewHolder> {

    private final Context context;
    private final int layoutResourceId;
    private final List<ListModel> listItems;

    public DCRDetailsAdapter(Context context, int layoutResourceId, List<ListModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The date shown is reformatted through Utils.newFormat2, while the raw getDate value is
        // what gets passed to the detail screen.
        String date = Utils.newFormat2(listItems.get(position).getDate());
        // Labels are fixed English text joined to the value; the number passed to
        // Utils.getSpannable is written by hand for each label.
        holder.tv_date.setText(Utils.getSpannable("Date: " + date, 5));
        holder.tv_tp_area.setText(Utils.getSpannable("TP Area: " + listItems.get(position).getTp_area(), 8));
        holder.tv_area.setText(Utils.getSpannable("Area: " + listItems.get(position).getArea(), 5));
        holder.tv_vs.setText(Utils.getSpannable("Visited Status: " + listItems.get(position).getVs(), 15));
        holder.tv_dv.setText(Utils.getSpannable("Doctor Visit: " + listItems.get(position).getDv(), 13));
        // Empty values for chemist visits, extra activity and leave show as "0", and an empty DSD
        // shows as "-". The other fields print whatever string the item holds, empty included.
        // These four getters are called with isEmpty directly, so they must not return null.
        holder.tv_cv.setText(Utils.getSpannable("Chemist Visit: " + (listItems.get(position).getCv().isEmpty()?"0":listItems.get(position).getCv()), 14));
        holder.tv_sv.setText(Utils.getSpannable("Stockist Visit: " + listItems.get(position).getSv(), 15));
        holder.tv_ea.setText(Utils.getSpannable("Extra Activity: " + (listItems.get(position).getEa().isEmpty()?"0":listItems.get(position).getEa()), 15));
        holder.tv_leave.setText(Utils.getSpannable("Leave: " + (listItems.get(position).getLeave().isEmpty()?"0":listItems.get(position).getLeave()), 6));
        holder.tv_dsd.setText(Utils.getSpannable("DSD: " + (listItems.get(position).getDsd().isEmpty()?"-":listItems.get(position).getDsd()), 4));
        // A new listener replaces the old one on each bind, so a recycled card opens its current
        // item's date. The lambda reads the position the row was bound with.
        holder.txtViewMore.setOnClickListener(view -> {
            Intent intent = new Intent(context, DCRDateWiseDetails.class);
            // The detail screen receives the unformatted date under the "date" key.
            intent.putExtra("date",listItems.get(position).getDate());
            context.startActivity(intent);
        });


    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }


    /**
     * Static, so holders keep no reference to the adapter instance.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_tp_area, tv_area, tv_vs, tv_dv, tv_cv, tv_sv, tv_ea, tv_leave, tv_dsd, txtViewMore;
        CardView cardview;

        public MyViewHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_tp_area = (TextView) view.findViewById(R.id.tv_tp_area);
            tv_area = (TextView) view.findViewById(R.id.tv_area);
            tv_vs = (TextView) view.findViewById(R.id.tv_vs);
            tv_dv = (TextView) view.findViewById(R.id.tv_dv);
            tv_cv = (TextView) view.findViewById(R.id.tv_cv);
            tv_sv = (TextView) view.findViewById(R.id.tv_sv);
            tv_ea = (TextView) view.findViewById(R.id.tv_ea);
            tv_leave = (TextView) view.findViewById(R.id.tv_leave);
            tv_dsd = (TextView) view.findViewById(R.id.tv_dsd);
            txtViewMore = (TextView) view.findViewById(R.id.txtViewMore);
            cardview = (CardView) view.findViewById(R.id.card_view);

        }
    }
}
