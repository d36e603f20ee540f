/*
 * Lists the products chosen for distribution in a doctor call as rows of product name and
 * quantity, each with a delete icon. getView inflates a row only when there is no recycled view
 * and keeps its views in a ViewHolder set as the tag. Delete takes the product id from
 * DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts at that position and blanks the
 * quantity of matching DoctorDCRActivity.arrayListrbprod entries. It then clears
 * arrayDistributeProducts and calls loadListofDistributeProdAgainAfterDeleteClick to rebuild it.
 * The delete acts on the intended product only while arrayDistributeProducts and this adapter's
 * list share the same order.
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

import sfa.marg.com.margnewsfa.DoctorDCRActivity;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftSampleDistributeProductSelectedModel;

public class SelectedGiftSampleDistributeProductsAdapter extends ArrayAdapter<GiftSampleDistributeProductSelectedModel> {

    private Context context;
    private int layoutResourceId;
    private List<GiftSampleDistributeProductSelectedModel> listItems;
    private int[] colors = new int[]{0xFFFFFFFF, 0xF5F5F5F5};


    /**
     * The third argument becomes both the ArrayAdapter's backing list and listItems, which getView
     * and getCount read.
     */
    public SelectedGiftSampleDistributeProductsAdapter(Context context, int layoutResourceId,
                                            List<GiftSampleDistributeProductSelectedModel> GiftSampleProductSelectArray) {
        super(context, layoutResourceId, GiftSampleProductSelectArray);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = GiftSampleProductSelectArray;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder = null;
        if (v == null) {
            // The context is cast to Activity here, so passing any other Context fails with
            // ClassCastException.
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
        // A thrown exception, such as from a null product name, is printed and the row keeps its
        // old text.
        try {
            holder.name.setText(listItems.get(position).getProductName().toString());
            // The quantity is turned into text by appending it to "".
            holder.count.setText(listItems.get(position).getQty() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String productID = DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.get(position).getProductID();
                for(int j=0; j< DoctorDCRActivity.arrayListrbprod.size(); j++)
                {
                    // The id is matched ignoring case, and all entries are checked, so each
                    // duplicate is cleared.
                    if(DoctorDCRActivity.arrayListrbprod.get(j).getProd_id().equalsIgnoreCase(productID))
                    {
                        // Only the quantity is blanked; these entries carry no amount to reset.
                        DoctorDCRActivity.arrayListrbprod.get(j).setQty("");
                    }
                }
                // Emptying the list first stops the reload from adding rows next to the old ones.
                DoctorDCR_SelectedGiftSampleListActivity.arrayDistributeProducts.clear();
                DoctorDCR_SelectedGiftSampleListActivity.loadListofDistributeProdAgainAfterDeleteClick();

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
        TextView count,sn;
        ImageView delete_icon;
    }

}
