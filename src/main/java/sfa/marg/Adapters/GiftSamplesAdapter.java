/*
 * Lists GiftSamplesModel names in a RecyclerView with no search highlighting and no quantity;
 * onBindViewHolder fills only prod_Name. Rows come from the constructor's layout id, and a tap on
 * a row's ll_gift_sample view sends the adapter position to the Context through the nested
 * IViewHolderClicks interface.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftSamplesModel;

public class GiftSamplesAdapter  extends RecyclerView.Adapter<GiftSamplesAdapter.MyViewHolder>{

    private Context context;
    IViewHolderClicks iViewHolderClicks;
    private int layoutResourceId;
    private List<GiftSamplesModel> listItems;
    /**
     * Held on the adapter, not the holder, so each new holder overwrites it; each row's own view
     * keeps its listener.
     */
    LinearLayout ll_gift_sample;
    private int[] colors = new int[]{
            Color.WHITE,
            0xF5F5F5F5
    };

    public GiftSamplesAdapter(Context context, int resource, List<GiftSamplesModel> listItems) {
        this.context = context;
        this.layoutResourceId = resource;
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.name.setText(listItems.get(position).getName().toString());
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name, count;
        EditText etQty, etAmt;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.prod_Name);

            ll_gift_sample = itemView.findViewById(R.id.ll_gift_sample);
            ll_gift_sample.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The Context must implement the nested IViewHolderClicks of this class, not the one
            // in sfa.marg.com.margnewsfa, or this cast throws on tap.
            iViewHolderClicks = (IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }

    /**
     * Row-tap callback; p is the adapter position, which can be RecyclerView.NO_POSITION while a
     * row is being removed.
     */
    public interface IViewHolderClicks {
        public void onItemCLick(int p);
    }
}
