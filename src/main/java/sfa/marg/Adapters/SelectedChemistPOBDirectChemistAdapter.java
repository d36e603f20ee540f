/*
 * Lists the chemist's direct POB products as rows of product name and amount, each with a delete
 * icon. getView builds a row once, caches its views in a ViewHolder kept in the view's tag, and
 * rebinds text on reuse. Delete takes the product id from
 * ChemistDCR_SelectedDirectListActivity.arrayDirectPOB at the row position and resets the amount
 * of each matching ChemistDCRActivity.ChemistarrayList entry. It then empties arrayDirectPOB and
 * calls loadListOfPOBDetailsDirect to refill it.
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

import sfa.marg.com.margnewsfa.ChemistDCRActivity;
import sfa.marg.com.margnewsfa.ChemistDCR_SelectedDirectListActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.SelectedPOBdetailsDirect;

public class SelectedChemistPOBDirectChemistAdapter extends ArrayAdapter<SelectedPOBdetailsDirect> {

    private Context context;
    private int layoutResourceId;
    private List<SelectedPOBdetailsDirect> listItems;

    /**
     * The context has to be an Activity; getView casts it to obtain the inflater.
     */
    public SelectedChemistPOBDirectChemistAdapter(Context context, int layoutResourceId,
                                                   List<SelectedPOBdetailsDirect> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        if (v == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            v = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) v.findViewById(R.id.selectedProdName);
            holder.count = (TextView) v.findViewById(R.id.seletedProdCount);
            holder.delete_icon = (ImageView) v.findViewById(R.id.delete_icon);

            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();
        // A failure while setting the name or amount is printed and leaves the row's earlier text
        // in place.
        try {
            holder.name.setText(listItems.get(position).getProdName().toString());
            // The amount column shows getProdAmt, converted to text by appending to "", so null
            // appears as "null".
            holder.count.setText(listItems.get(position).getProdAmt() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // position is effectively final, so the anonymous listener can capture it; setting the
        // listener on each bind keeps it tied to the current row.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String prodID = ChemistDCR_SelectedDirectListActivity.arrayDirectPOB.get(position).getProdID();
                for(int i=0; i<ChemistDCRActivity.ChemistarrayList.size();i++){
                    // The match ignores case and checks all entries, so duplicates of the id all
                    // lose their amount.
                    if(ChemistDCRActivity.ChemistarrayList.get(i).getProd_id().equalsIgnoreCase(prodID)){
                        // Only the amount is reset here; no quantity is touched in this flow.
                        ChemistDCRActivity.ChemistarrayList.get(i).setAmt(" ");
                    }
                }
                // The list is emptied before the static reload so the rebuild does not duplicate
                // rows.
                ChemistDCR_SelectedDirectListActivity.arrayDirectPOB.clear();
                ChemistDCR_SelectedDirectListActivity.loadListOfPOBDetailsDirect();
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
