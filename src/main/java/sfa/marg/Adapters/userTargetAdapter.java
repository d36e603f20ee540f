/*
 * Shows product rows with a name, a quantity and an amount, and alternates the row background
 * colors by position. The list is held by reference and read directly, so whoever owns it must
 * notify the adapter after changing it.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.FocusProductField;

public class userTargetAdapter extends RecyclerView.Adapter<userTargetAdapter.MyViewHolder> {
    private final List<FocusProductField> listItems;
    private final Context context;
    private final int layoutResourceId;
    /**
     * These are the two row background colors, picked in turn by position.
     */
    private final int[] colors = new int[]{Color.WHITE, 0x80F5F5F5};

    public userTargetAdapter(Context context, int layoutResourceId, List<FocusProductField> rowsItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = rowsItems;
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder row, final int position) {
        row.pdName.setText(listItems.get(position).getProd_name());
        row.pdQty.setText(listItems.get(position).getProd_qty());
        row.pdAmt.setText(listItems.get(position).getProd_amt());
        // Example: position 0 takes white, position 1 takes the second color, and position 2 takes
        // white again, since 2 % 2 = 0.
        int colorPos = position % colors.length;
        // The color is set on itemView, so it fills the whole row and not just one text field.
        row.itemView.setBackgroundColor(colors[colorPos]);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView pdName;
        TextView pdQty;
        TextView pdAmt;

        public MyViewHolder(View rowView) {
            super(rowView);
            pdName = rowView.findViewById(R.id.productName);
            pdQty = rowView.findViewById(R.id.qty);
            pdAmt = rowView.findViewById(R.id.amt);
        }
    }
}
