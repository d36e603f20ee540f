/*
 * Lists selected products with their amounts and lets a row be removed with its delete icon. The
 * delete path reads the product id from ChemistDCR_SelectedDirectListActivity.arrayDirectPOB at
 * this row's position and sets the amount of each matching entry in
 * ManagerChemistDCRActivity.ChemistarrayList to a single space. It then empties arrayDirectPOB and
 * calls loadListOfPOBDetailsDirect. That static list must therefore match listItems row for row.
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
import sfa.marg.com.margnewsfa.ChemistDCR_SelectedDirectListActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.SelectedPOBdetailsDirect;

public class SelectedChemistPOBDirectChemistManagerAdapter extends ArrayAdapter<SelectedPOBdetailsDirect> {
    private Context context;
    private int layoutResourceId;
    private List<SelectedPOBdetailsDirect> listItems;

    public SelectedChemistPOBDirectChemistManagerAdapter(Context context, int layoutResourceId,
                                                         List<SelectedPOBdetailsDirect> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    /**
     * Kept on the row's tag so recycled rows skip the view lookups.
     */
    public static class ViewHolder {
        TextView name, count;
        EditText etQty;
        ImageView delete_icon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        final ViewHolder holder;
        if (row == null) {
            // Requires an Activity as Context, or the cast throws ClassCastException.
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
        // Binding errors, such as a null product name, are only logged. Any field not yet reached
        // keeps the recycled row's previous text, and a null amount prints as "null".
        try {
            holder.name.setText(listItems.get(position).getProdName().toString());
            holder.count.setText("" + listItems.get(position).getProdAmt());


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rebound on every getView, so the final position captured matches the row as last shown.
        holder.delete_icon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Read before arrayDirectPOB is cleared further down; after the clear, this lookup
                // would fail.
                String prodId = ChemistDCR_SelectedDirectListActivity.arrayDirectPOB.get(position).getProdID();

                for (int i = 0; i < ManagerChemistDCRActivity.ChemistarrayList.size(); i++) {
                    // The case-insensitive match checks the whole list, so duplicate ids all get
                    // their amount reset.
                    if (ManagerChemistDCRActivity.ChemistarrayList.get(i).getProd_id().equalsIgnoreCase(prodId)) {

                        // The amount becomes a single space rather than an empty string.
                        ManagerChemistDCRActivity.ChemistarrayList.get(i).setAmt(" ");

                    }
                }

                // Emptied first so the reload call fills a fresh list instead of adding to the
                // stale rows.
                ChemistDCR_SelectedDirectListActivity.arrayDirectPOB.clear();
                ChemistDCR_SelectedDirectListActivity.loadListOfPOBDetailsDirect();

            }
        });


        return row;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }
}
