/*
 * Shows the products picked for distribution, with their quantities, and removes one when its
 * delete icon is tapped. Deletion takes the product id from
 * ManagerChemistDCR_SelectedGiftSampleListActivity.arrayDistributeProducts at the row's position.
 * It clears the quantity on every matching entry in ManagerChemistDCRActivity.arrayListrbprod,
 * then empties arrayDistributeProducts and calls loadListofDistributeProdAgainAfterDeleteClick.
 * The static list must line up with listItems by position, or the wrong product's id is used.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerChemistDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerChemistDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftSampleDistributeProductSelectedModel;

public class SelectedGiftSampleDistributeProductsAdapterChemistManager extends ArrayAdapter<GiftSampleDistributeProductSelectedModel> {

    private Context context;
    private int layoutResourceId;
    private List<GiftSampleDistributeProductSelectedModel> listItems;
    private int[] colors = new int[]{0xffffffff, 0xf5f5f5f5};

    public SelectedGiftSampleDistributeProductsAdapterChemistManager(Context context, int layoutResourceId,
                                                                     List<GiftSampleDistributeProductSelectedModel> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    /**
     * Stored as the row's tag so a recycled row reuses its looked-up views.
     */
    public static class ViewHolder {
        TextView name, count, sn;
        EditText etQty;
        ImageView delete_icon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final ViewHolder holder;
        if (row == null) {
            // The Context must be an Activity; otherwise this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) row.findViewById(R.id.selectedProdName);
            holder.count = (TextView) row.findViewById(R.id.seletedProdCount);
            holder.delete_icon = (ImageView) row.findViewById(R.id.delete_icon);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // A failure, for example a null product name, is logged and skipped. Fields not yet set
        // keep the recycled row's old values, and a null quantity shows as "null".
        try {
            holder.name.setText(listItems.get(position).getProductName().toString());
            holder.count.setText("" + listItems.get(position).getQty());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set again on every bind, so the position in the handler is the row's current one.
        holder.delete_icon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The id has to be taken before arrayDistributeProducts is cleared a few lines
                // down.
                String prodId = ManagerChemistDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.get(position).getProductID();

                for (int i = 0; i < ManagerChemistDCRActivity.arrayListrbprod.size(); i++) {
                    // Every entry whose id matches, ignoring case, gets its quantity set to an
                    // empty string, not only the first.
                    if (ManagerChemistDCRActivity.arrayListrbprod.get(i).getProd_id().equalsIgnoreCase(prodId)) {
                        ManagerChemistDCRActivity.arrayListrbprod.get(i).setQty("");
                    }
                }
                // Clearing before the reload means the reload call works on an empty list rather
                // than adding to the old one.
                ManagerChemistDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
                ManagerChemistDCR_SelectedGiftSampleListActivity.loadListofDistributeProdAgainAfterDeleteClick();
            }
        });


        return row;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }
}
