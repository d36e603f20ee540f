/*
 * Shows the chemist products that have a quantity and rate entered as rows of name and quantity,
 * each with a delete icon. getView inflates a row once, keeps its views in a ViewHolder stored as
 * the view's tag, and on reuse only refills the text. Tapping delete reads the product id from
 * ChemistDCR_SelectedQtyRateListActivity.arQtyRate at the row's position and blanks amount and
 * quantity on matching entries of ChemistDCRActivity.qtyrateArray1. It then clears arQtyRate and
 * calls ChemistDCRQtyRateSelectedProducts to rebuild it, so the deleted row matches the shown row
 * only while arQtyRate has the same order as this adapter's list.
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
import sfa.marg.com.margnewsfa.ChemistDCR_SelectedQtyRateListActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.POBProductWiseQtyRateModel;

public class SelectQtyRateChemistDCRAdapter extends ArrayAdapter<POBProductWiseQtyRateModel> {

    private Context context;
    private int layoutResourceId;
    private List<POBProductWiseQtyRateModel> listItems;
    private int[] colors = new int[]{0xFFFFFFFF, 0xF5F5F5F5};


    /**
     * The context must be an Activity, because getView casts it to get the layout inflater.
     */
    public SelectQtyRateChemistDCRAdapter(Context context, int layoutResourceId,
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
            // A context that is not an Activity throws ClassCastException here.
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
        // If filling the text throws, for example on a null name, the error is printed and the row
        // keeps its previous text, which for a recycled row is an earlier item's.
        try {
            holder.name.setText(listItems.get(position).getName().toString());
            // Appending to "" turns any quantity type into text; a null String quantity shows as
            // "null".
            holder.count.setText(listItems.get(position).getQty() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is replaced on every call, so a recycled icon always acts on the position
        // it is now showing.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String prod_id = ChemistDCR_SelectedQtyRateListActivity.arQtyRate.get(position).getProd_id();  // Primary Id of product to be deleted
                for (int i = 0; i < ChemistDCRActivity.qtyrateArray1.size(); i++) {
                    // Ids are compared ignoring case, and the loop goes on past the first hit, so
                    // every matching entry is blanked.
                    if (ChemistDCRActivity.qtyrateArray1.get(i).getProd_id().equalsIgnoreCase(prod_id)) {
                        ChemistDCRActivity.qtyrateArray1.get(i).setAmt("");
                        ChemistDCRActivity.qtyrateArray1.get(i).setQty("");
                    }
                }
                // Clearing first makes the reload start from an empty list instead of appending to
                // the old entries.
                ChemistDCR_SelectedQtyRateListActivity.arQtyRate.clear();
                ChemistDCR_SelectedQtyRateListActivity.ChemistDCRQtyRateSelectedProducts();
            }
        });
        return v;

    }

    @Override
    public int getCount() {
        // Counts the constructor's list, not the static arQtyRate list used by the delete handler.
        return listItems.size();
    }

    public static class ViewHolder {
        TextView name;
        EditText etQty;
        TextView count;
        ImageView delete_icon;

    }

}
