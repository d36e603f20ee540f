/*
 * Binds SchemeModel rows into RecyclerView rows, one text view per model field, through a layout
 * id chosen by the caller. That layout must contain all six view ids the holder looks up, or the
 * setText calls fail on null views.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.SchemeModel;

/**
 * Lists product schemes: state, product, the quantity that earns the scheme, the scheme itself
 * and its dates. The list is kept by reference, so callers filter it in place and call
 * notifyDataSetChanged.
 */
public class ProductSchemeAdapter extends RecyclerView.Adapter<ProductSchemeAdapter.MyViewHolder> {
    private Context context;
    private int layoutResourceId;
    /**
     * Held as given and read at every count and bind, so changes by the caller show after a notify
     * call.
     */
    private List<SchemeModel> listItems;

    public ProductSchemeAdapter(Context context, int layoutResourceId, List<SchemeModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attach is false because RecyclerView adds the row to the parent itself; the parent is
        // passed only for layout params.
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every field is set on every bind, so a recycled row keeps nothing of the item it showed
        // before.
        holder.tv_state.setText(listItems.get(position).getStateName());
        holder.tv_product.setText(listItems.get(position).getProduct());
        holder.tv_quantity.setText(listItems.get(position).getQuantity());
        holder.tv_scheme.setText(listItems.get(position).getScheme());
        holder.tv_cr_date.setText(listItems.get(position).getCrDate());
        holder.tv_expiry_date.setText(listItems.get(position).getExpiryDate());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Looks up the six views once per inflated row, so binding does no findViewById work.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_state, tv_product, tv_quantity, tv_scheme, tv_cr_date, tv_expiry_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_quantity = itemView.findViewById(R.id.tv_quantity);
            tv_scheme = itemView.findViewById(R.id.tv_scheme);
            tv_cr_date = itemView.findViewById(R.id.tv_cr_date);
            tv_expiry_date = itemView.findViewById(R.id.tv_expiry_date);
        }
    }
}
