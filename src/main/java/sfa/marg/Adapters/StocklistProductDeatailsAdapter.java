package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.ProductDetailMaster;
import sfa.marg.com.margnewsfa.R;

/**
 * Read-only list of product detail rows. Each field is shown with a text label and there is no
 * click handling.
 */
public class StocklistProductDeatailsAdapter extends RecyclerView.Adapter<StocklistProductDeatailsAdapter.CompanyHolder> {


    public ArrayList<ProductDetailMaster> listItems = new ArrayList<>();
    Context context;

    public StocklistProductDeatailsAdapter(Context context, ArrayList<ProductDetailMaster> listItems) {
        // The list is kept by reference. Changes made to it by the caller show only after the
        // adapter is notified.
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public CompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.layout_inflator_product_details, parent, false);

        return new CompanyHolder(view);
    }

    @Override
    public void onBindViewHolder(CompanyHolder holder, int position) {

        // One try covers all five fields. If any getter returns null, toString throws and the
        // remaining fields of that row are not set. They keep whatever text the recycled view last
        // had.
        try {
            holder.textViewProductGroupName.setText("Product Group: " + listItems.get(position).getProductgroup().toString());
            holder.textViewProductName.setText("Product Name: " + listItems.get(position).getProduct().toString());
            holder.textViewPackingName.setText("Packing Name: " + listItems.get(position).getPacking().toString());
            holder.textViewStockistPrice.setText("Stockist Price: " + listItems.get(position).getStockprice().toString());
            holder.textViewGrossTotal.setText("Gross Total: " + listItems.get(position).getGrosstotal().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class CompanyHolder extends RecyclerView.ViewHolder {

        TextView textViewProductGroupName, textViewProductName, textViewPackingName, textViewStockistPrice, textViewGrossTotal;

        public CompanyHolder(View itemView) {
            super(itemView);

            textViewProductGroupName = (TextView) itemView.findViewById(R.id.textViewProductGroupName);
            textViewProductName = (TextView) itemView.findViewById(R.id.textViewProductName);
            textViewPackingName = (TextView) itemView.findViewById(R.id.textViewPackingName);
            textViewStockistPrice = (TextView) itemView.findViewById(R.id.textViewStockistPrice);
            textViewGrossTotal = (TextView) itemView.findViewById(R.id.textViewGrossTotal);

        }
    }

}
