/*
 * Lists the gift samples selected in a doctor call as rows of product name and quantity, each with
 * a delete icon. getView reuses recycled rows through a ViewHolder kept in the view tag and
 * refills them from the constructor's list. Delete reads the product id from
 * DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples at the row position and blanks the
 * quantity on matching DoctorDCRActivity.GiftIssueArray entries. It then clears arrayofGiftsamples
 * and calls loadListofGiftSamplesAgainAfterDeleteClick to rebuild it, so the shown rows and that
 * static list have to stay in the same order.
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
import sfa.marg.getset.GiftSampleSelectedModel;

public class SelectedGiftSampleProductsAdapter extends ArrayAdapter<GiftSampleSelectedModel> {

    private Context context;
    private int layoutResourceId;
    private List<GiftSampleSelectedModel> listItems;
    private int[] colors = new int[]{0xFFFFFFFF, 0xF5F5F5F5};


    /**
     * Needs an Activity as context, since getView casts it to get the inflater.
     */
    public SelectedGiftSampleProductsAdapter(Context context, int layoutResourceId,
                                            List<GiftSampleSelectedModel> GiftSampleProductSelectArray) {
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
            // Inflated with parent but not attached, so the list view adds the row itself.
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
        // Binding errors are printed rather than thrown, and a recycled row then still shows the
        // earlier item's text.
        try {

            holder.name.setText(listItems.get(position).getProductName().toString());
            holder.count.setText(listItems.get(position).getQty() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh listener on each call ties the icon to the position it currently shows.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String productID = DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.get(position).getProductID();
                for(int j=0; j< DoctorDCRActivity.GiftIssueArray.size(); j++)
                {
                    // Matches on getProductID, ignoring case, across the whole array; every match
                    // gets an empty quantity.
                    if(DoctorDCRActivity.GiftIssueArray.get(j).getProductID().equalsIgnoreCase(productID))
                    {
                        DoctorDCRActivity.GiftIssueArray.get(j).setQty("");
                    }
                }
                // Cleared before the reload so only the remaining samples are listed again.
                DoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
                DoctorDCR_SelectedGiftSampleListActivity.loadListofGiftSamplesAgainAfterDeleteClick();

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
