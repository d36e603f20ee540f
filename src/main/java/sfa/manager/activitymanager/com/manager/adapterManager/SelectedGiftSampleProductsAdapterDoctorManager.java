/*
 * Shows a doctor call report's selected gift and sample products as list rows, each with a product
 * name, a quantity and a delete icon. getView reuses recycled rows through a holder kept in the
 * view tag, then fills the two text fields from the adapter's list. Deleting works through static
 * state in two activities. It blanks the matching product quantities in
 * ManagerDoctorDCRActivity.GiftIssueArray, empties
 * ManagerDoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples, and then calls that
 * activity's reload method.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerDoctorDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerDoctorDCR_SelectedGiftSampleListActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftSampleSelectedModel;

public class SelectedGiftSampleProductsAdapterDoctorManager extends ArrayAdapter<GiftSampleSelectedModel> {
    private Context context;
    private int layoutResourceId;
    private List<GiftSampleSelectedModel> listItems;
    private int[] colors = new int[]{0xFFFFFFFF, 0xF5F5F5F5};

    public SelectedGiftSampleProductsAdapterDoctorManager(Context context, int layoutResourceId, List<GiftSampleSelectedModel> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        ViewHolder holder;
        // A row is inflated and its views looked up only when no recycled view is passed in.
        // Otherwise the holder saved with setTag gives back the same views without new lookups.
        if (view == null) {
            // The cast requires the context given to the constructor to be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            holder.name = view.findViewById(R.id.selectedProdName);
            holder.count = view.findViewById(R.id.seletedProdCount);
            holder.delete_icon = view.findViewById(R.id.delete_icon);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // If filling the row throws, for example on a null product name, the error is printed. The
        // row then keeps the text from its previous binding.
        try {
            holder.name.setText(listItems.get(position).getProductName().toString());
            // Appending "" turns the quantity into text, so a null quantity shows as "null".
            holder.count.setText(listItems.get(position).getQty()+"");


        } catch (Exception e) {
            e.printStackTrace();

        }
        // The listener is set again on every bind so that it captures this row's position. The
        // product id is then read from the list activity's arrayofGiftsamples at that position,
        // not from this adapter's list, so the two lists need the same order.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String prod_id = ManagerDoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.get(position).getProductID();
                // Every entry whose product id matches, ignoring case, has its quantity set to an
                // empty string. This applies to all matches, not only the first.
                for(int ii = 0; ii< ManagerDoctorDCRActivity.GiftIssueArray.size(); ii++)
                {
                    if(ManagerDoctorDCRActivity.GiftIssueArray.get(ii).getProductID().equalsIgnoreCase(prod_id))
                    {
                        ManagerDoctorDCRActivity.GiftIssueArray.get(ii).setQty("");

                    }
                }

                // This adapter's own list is not edited here. Emptying the shared list and calling
                // the list activity's reload is the only step taken toward redrawing the rows.
                ManagerDoctorDCR_SelectedGiftSampleListActivity.arrayofGiftsamples.clear();
                ManagerDoctorDCR_SelectedGiftSampleListActivity.loadListofGiftSamplesAgainAfterDeleteClick();

            }
        });


        return view;
    }

    @Override
    public int getCount() {
        // The row count comes from the list given to the constructor.
        return listItems.size();
    }

    public static class ViewHolder {
        TextView name,count;
        EditText etQty;
        ImageView delete_icon;
    }
}
