/*
 * Lists expense entries in a RecyclerView: each row shows a date and a doctor name, a pending or
 * done icon chosen from the status, and an alternating background. Rows are inflated from the
 * layout id given to the constructor, which must contain every view id the holder looks up. A tap
 * on a row's container is passed, with the adapter position, to the hosting Context cast to
 * IViewHolderClicks. The list is held by reference, so the caller's changes show once the adapter
 * is notified.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.model.Manager_ExpenseModel;
import sfa.marg.com.margnewsfa.R;

public class ExpenseManagerAdapter extends RecyclerView.Adapter<ExpenseManagerAdapter.MyViewHolder> {

    private int layoutResourceId;
    private List<Manager_ExpenseModel> listItems;
    IViewHolderClicks iViewHolderClicks;
    private Context context;
    /**
     * The two backgrounds alternate by row position.
     */
    private int[] colors = new int[]{0xFFFFFFFF, 0xF6F6F6F6};

    public ExpenseManagerAdapter(Context context, int layoutResourceId, List<Manager_ExpenseModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        // Stored by reference, not copied, so getItemCount and binding always see the caller's
        // current list.
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public ExpenseManagerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With attachToRoot false, viewGroup only supplies layout params and RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(context).inflate(layoutResourceId, viewGroup, false);
        return new ExpenseManagerAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
        // Any exception while filling a row, such as a null field, is only printed. The texts are
        // cleared first and the icons hidden on failure, and the background is still set below.
        viewHolder.tvTPDate.setText("");
        viewHolder.tvDate.setText("");
        try {

            viewHolder.tvTPDate.setText(listItems.get(i).getDate().toString());
            viewHolder.tvDate.setText(listItems.get(i).getDoctorName().toString());

            // A status of "0" shows only the pending icon and "1" only the done icon; for any
            // other status neither branch runs, so the icons keep the visibility the reused holder
            // last had.
            if (listItems.get(i).getStatus().toString().equalsIgnoreCase("0")) {
                viewHolder.pending.setVisibility(View.VISIBLE);
                viewHolder.done.setVisibility(View.GONE);
            }

            if (listItems.get(i).getStatus().toString().equalsIgnoreCase("1")) {
                viewHolder.done.setVisibility(View.VISIBLE);
                viewHolder.pending.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.pending.setVisibility(View.GONE);
            viewHolder.done.setVisibility(View.GONE);
        }

        // Index is position modulo 2, so rows 0 and 2 get the first color and row 1 the second; it
        // is set on every bind so a reused holder doesn't keep its old color.
        int colorPos = i % colors.length;
        viewHolder.ll_extra_activity.setBackgroundColor(colors[colorPos]);


    }


    @Override
    public int getItemCount() {
        return listItems.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTPDate, tvDate, tvListStatus;
        public ImageView pending, done;
        LinearLayout ll_extra_activity;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTPDate = itemView.findViewById(R.id.tvTPDate);
            tvDate = itemView.findViewById(R.id.tvDate);

            pending = itemView.findViewById(R.id.imagePending);
            done = itemView.findViewById(R.id.imageDone);

            ll_extra_activity = itemView.findViewById(R.id.ll_extra_activity);
            // The holder is the listener, and only taps on the ll_extra_activity container are
            // reported.
            ll_extra_activity.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The hosting context is expected to handle row clicks
            iViewHolderClicks = (IViewHolderClicks) context;
            // The cast runs on each click and throws ClassCastException if the context doesn't
            // implement IViewHolderClicks; getAdapterPosition gives the row's current position in
            // the adapter.
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }

    /**
     * Implemented by the hosting context to receive the tapped row's position.
     */
    public interface IViewHolderClicks {
        void onItemCLick(int position);
    }
}
