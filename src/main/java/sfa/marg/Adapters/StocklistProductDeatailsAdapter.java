/*
 * Shows product detail rows, each with five labelled text lines: product group, product name,
 * packing, stockist price and gross total. onBindViewHolder reads the five values from the
 * ProductDetailMaster at that position and puts its label in front of each one. textOf turns null
 * into empty text. The rows have no click handling.
 */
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

public class StocklistProductDeatailsAdapter extends RecyclerView.Adapter<StocklistProductDeatailsAdapter.CompanyHolder> {


    /**
     * The constructor replaces this default empty list with the caller's list object. Changes the
     * caller makes to that list show up here only after the adapter is notified.
     */
    public ArrayList<ProductDetailMaster> listItems = new ArrayList<>();
    Context context;

    public StocklistProductDeatailsAdapter(Context context, ArrayList<ProductDetailMaster> listItems) {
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

        // One try covers all five fields. A null field is shown as empty text, so every field of
        // the row is set and none keeps text from a recycled view.
        try {
            holder.textViewProductGroupName.setText("Product Group: " + textOf(listItems.get(position).getProductgroup()));
            holder.textViewProductName.setText("Product Name: " + textOf(listItems.get(position).getProduct()));
            holder.textViewPackingName.setText("Packing Name: " + textOf(listItems.get(position).getPacking()));
            holder.textViewStockistPrice.setText("Stockist Price: " + textOf(listItems.get(position).getStockprice()));
            holder.textViewGrossTotal.setText("Gross Total: " + textOf(listItems.get(position).getGrosstotal()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a value into display text: null becomes "" and anything else becomes its toString().
     * For example, a null packing shows as "Packing Name: ".
     */
    private static String textOf(Object value) {
        return value == null ? "" : value.toString();
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Holds the five TextViews, found once per inflated layout_inflator_product_details view, so
     * binding does not search the view tree again.
     */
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
