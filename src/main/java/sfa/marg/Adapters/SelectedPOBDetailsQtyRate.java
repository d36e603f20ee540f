/*
 * RecyclerView adapter that lists a doctor's POB products with quantity and rate as rows of name
 * and quantity, each with a delete icon. onCreateViewHolder inflates a row and MyViewHolder caches
 * its views. onBindViewHolder fills the text and attaches delete. Delete takes the product id from
 * DoctorDCR_SelectedQtyRateListActivity.arQtyRate at the bound position and blanks amount and
 * quantity on matching DoctorDCRActivity.qtyrateArray entries. It then clears arQtyRate and calls
 * loadListOfPOBDetailsDirect to refill it.
 */
package sfa.marg.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.DoctorDCRActivity;
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedQtyRateListActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.POBProductWiseQtyRateModel;

public class SelectedPOBDetailsQtyRate extends RecyclerView.Adapter<SelectedPOBDetailsQtyRate.MyViewHolder> {

    private Context context;
    private int layoutResourceId;
    private List<POBProductWiseQtyRateModel> listItems;
    private int[] colors = new int[]{0xFFFFFFFF, 0xF5F5F5F5};

    public SelectedPOBDetailsQtyRate(Context context, int layoutResourceId,
                                     List<POBProductWiseQtyRateModel> listItems
    ) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // LayoutInflater.from works with any Context; the row is not attached because RecyclerView
        // attaches it.
        View itemView = LayoutInflater.from(context).inflate(layoutResourceId, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(SelectedPOBDetailsQtyRate.MyViewHolder holder, final int position) {
        // Any exception while setting the name or quantity is printed, and the holder keeps its
        // previous text.
        try {
            holder.name.setText(listItems.get(position).getName().toString());
            holder.count.setText(listItems.get(position).getQty() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The captured position is the one from this bind; a holder that is bound again gets a new
        // listener.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String prod_id = DoctorDCR_SelectedQtyRateListActivity.arQtyRate.get(position).getProd_id();  // Primary Id of product to be deleted
                for(int i =0 ; i<DoctorDCRActivity.qtyrateArray.size(); i++)
                {
                    // Case-insensitive id match over all entries, so each duplicate loses both
                    // amount and quantity.
                    if(DoctorDCRActivity.qtyrateArray.get(i).getProd_id().equalsIgnoreCase(prod_id))
                    {
                        DoctorDCRActivity.qtyrateArray.get(i).setAmt("");
                        DoctorDCRActivity.qtyrateArray.get(i).setQty("");
                    }
                }

                // Emptying arQtyRate before the static reload keeps the rebuilt list free of stale
                // rows.
                DoctorDCR_SelectedQtyRateListActivity.arQtyRate.clear();
                DoctorDCR_SelectedQtyRateListActivity.loadListOfPOBDetailsDirect();

            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView name;
        EditText etQty;
        TextView count;
        ImageView delete_icon;

        public MyViewHolder(View itemView) {
            super(itemView);

            name=  (TextView) itemView.findViewById(R.id.selectedProdName);
            count=   (TextView) itemView.findViewById(R.id.seletedProdCount);
            delete_icon=  (ImageView) itemView.findViewById(R.id.delete_icon);
        }
    }
    /**
     * Callback contract that receives the adapter position of a clicked row.
     */
    public interface IViewHolderClicks {

        public void onItemCLick(int position);
    }

}
