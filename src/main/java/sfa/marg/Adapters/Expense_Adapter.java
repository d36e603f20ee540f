/*
 * Lists Expense_Getset entries by input date and MR name. A pending or done icon is chosen from
 * the status field, and rows get alternating backgrounds. Tapping a row casts the Context to
 * IViewHolderClicks and passes the row's adapter position.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.Expense_Getset;

public class Expense_Adapter extends RecyclerView.Adapter<Expense_Adapter.MyViewHolder> {

    private int[] colors = {Color.WHITE, 0xf6f6f6f6};
    private int layoutResourceId;
    private Context context;
    IViewHolderClicks iViewHolderClicks;
    private List<Expense_Getset> listItems;


    public interface IViewHolderClicks {
        public void onItemCLick(int position);
    }

    public Expense_Adapter(Context context, int layoutResourceId, List<Expense_Getset> list_getset) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        listItems = list_getset;


    }

    @Override
    public Expense_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new Expense_Adapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final Expense_Adapter.MyViewHolder holder, int position) {

        try {

            holder.textViewTPDate.setText(listItems.get(position).get_InputDate().toString());
            holder.textViewMR.setText(listItems.get(position).getMrName().toString());

            // Status "0" shows pending and "1" shows done. Any other value changes neither icon,
            // so a recycled row keeps the icons from the item it last showed.
            if (listItems.get(position).get_status().toString().equalsIgnoreCase("0")) {


                holder.pending.setVisibility(View.VISIBLE);
                holder.done.setVisibility(View.GONE);

            }
            if (listItems.get(position).get_status().toString().equalsIgnoreCase("1")) {


                holder.pending.setVisibility(View.GONE);
                holder.done.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The background alternates with position: even rows take colors[0], which is white, and
        // odd rows take colors[1]. For example, position 5 gives index 1. This runs outside the
        // try so the stripe is set even when a field access throws.
        int index = position % colors.length;
        holder.ll_doctor_dcr.setBackgroundColor(colors[index]);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewTPDate, textViewMR;
        ImageView pending, done;
        LinearLayout ll_doctor_dcr;

        public MyViewHolder(View itemView) {
            super(itemView);

            textViewTPDate = itemView.findViewById(R.id.textViewTPDate);
            textViewMR = itemView.findViewById(R.id.textViewMR);
            pending = itemView.findViewById(R.id.imagePending);
            done = itemView.findViewById(R.id.imageDone);
            ll_doctor_dcr = itemView.findViewById(R.id.ll_doctor_dcr);
            ll_doctor_dcr.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The cast runs on every tap, so the Context must implement
            // Expense_Adapter.IViewHolderClicks.
            iViewHolderClicks = (Expense_Adapter.IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }
}
