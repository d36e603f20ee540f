/*
 * Shows the products given a quantity and rate in a stockist call as rows of name and quantity,
 * each with a delete icon. getView inflates a row only when none is recycled and keeps its views
 * in a ViewHolder stored as the tag. Delete reads the product id from
 * StockistDCR_SelectedQtyRateListActivity.arQtyRate at the row position and blanks amount and
 * quantity on matching StockistDCRActivity.qtyrateArray1 entries. It then clears arQtyRate and
 * rebuilds it through loadListofQtyRate, so the delete hits the shown product only while arQtyRate
 * matches this adapter's list order.
 */
package sfa.marg.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.StockistDCRActivity;
import sfa.marg.com.margnewsfa.StockistDCR_SelectedQtyRateListActivity;
import sfa.marg.getset.POBProductWiseQtyRateModel;

public class StockistDCRSelectedQtyRateAdapter extends ArrayAdapter<POBProductWiseQtyRateModel> {

    private Context context;
    private int layoutResourceId;
    private List<POBProductWiseQtyRateModel> listItems;
    private int[] colors = new int[]{0xFFFFFFFF, 0xF5F5F5F5};


    /**
     * The context has to be an Activity because getView casts it to reach the layout inflater.
     */
    public StockistDCRSelectedQtyRateAdapter(Context context, int layoutResourceId,
                                             List<POBProductWiseQtyRateModel> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder = null;
        if (v == null) {
            // Throws ClassCastException if the adapter was built with a non-Activity context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            v = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            holder.name= (TextView) v.findViewById(R.id.selectedProdName);
            holder.count = (TextView) v.findViewById(R.id.seletedProdCount);
            holder.delete_icon=(ImageView)v.findViewById(R.id.delete_icon);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // If binding throws, the error is printed and the row keeps its previous text, which may
        // belong to another item after recycling.
        try {
            holder.name.setText(listItems.get(position).getName().toString());
            holder.count.setText(listItems.get(position).getQty() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset on every getView call so a recycled icon deletes the product at its current
        // position.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String prod_id = StockistDCR_SelectedQtyRateListActivity.arQtyRate.get(position).getProd_id();  // Primary Id of product to be deleted
                for(int i =0 ; i<StockistDCRActivity.qtyrateArray1.size(); i++)
                {
                    // The match ignores case and runs over the whole array, so every entry with
                    // the id is cleared.
                    if(StockistDCRActivity.qtyrateArray1.get(i).getProd_id().equalsIgnoreCase(prod_id))
                    {
                        StockistDCRActivity.qtyrateArray1.get(i).setAmt("");
                        StockistDCRActivity.qtyrateArray1.get(i).setQty("");
                    }
                }

                // Cleared before the reload so the rebuilt list holds only products that still
                // have values.
                StockistDCR_SelectedQtyRateListActivity.arQtyRate.clear();
                StockistDCR_SelectedQtyRateListActivity.loadListofQtyRate();

            }
        });
        return v;

    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    public static class ViewHolder {
        TextView name;
        EditText etQty;
        TextView count;
        ImageView delete_icon;

    }

}
