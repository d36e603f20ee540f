/*
 * RecyclerView adapter that lists the doctor's direct POB products as rows of name and amount,
 * each with a delete icon. onCreateViewHolder inflates the row and MyViewHolder finds its views
 * once. onBindViewHolder fills the text and wires delete. Delete reads the product id from
 * DoctorDCR_SelectedDirectListActivity.arrayDirectPOB at the bound position, clears the amount on
 * matching DoctorDCRActivity.arrayList entries, then clears arrayDirectPOB and reloads it through
 * loadListOfPOBDetailsDirect.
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
import sfa.marg.com.margnewsfa.DoctorDCR_SelectedDirectListActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.SelectedPOBdetailsDirect;

public class SelectedDirectPOBDetailsAdapter extends RecyclerView.Adapter<SelectedDirectPOBDetailsAdapter.MyViewHolder> {

    private Context context;
    private int layoutResourceId;
    private List<SelectedPOBdetailsDirect> listItems;
    private int[] colors = new int[]{0xFFFFFFFF, 0xF5F5F5F5};

    public SelectedDirectPOBDetailsAdapter(Context context, int layoutResourceId,
                                           List<SelectedPOBdetailsDirect> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // LayoutInflater.from accepts any Context, so unlike the ArrayAdapter versions this does
        // not need an Activity.
        View itemView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Exceptions while binding text are printed, and the recycled holder keeps whatever text
        // it showed before.
        try {
            holder.name.setText(listItems.get(position).getProdName().toString());
            holder.count.setText(listItems.get(position).getProdAmt() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener captures the position from bind time; it is updated only when this holder
        // is bound again.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String prodID = DoctorDCR_SelectedDirectListActivity.arrayDirectPOB.get(position).getProdID();
                for(int i=0;i<DoctorDCRActivity.arrayList.size();i++){
                    // Case-insensitive match over the whole list, so every entry with this id gets
                    // an empty amount.
                    if(DoctorDCRActivity.arrayList.get(i).getProd_id().equalsIgnoreCase(prodID)){
                        DoctorDCRActivity.arrayList.get(i).setAmt("");
                    }
                }
                // Cleared before the reload so the rebuilt list holds only what remains after the
                // delete.
                DoctorDCR_SelectedDirectListActivity.arrayDirectPOB.clear();
                DoctorDCR_SelectedDirectListActivity.loadListOfPOBDetailsDirect();

            }
        });


    }
    @Override
    public int getItemCount() {
        return listItems.size();
    }
    /**
     * Looks up the three row views once per inflated row, so binding does no view searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        EditText etQty;
        TextView count;
        ImageView delete_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            name=  itemView.findViewById(R.id.selectedProdName);
            count=    itemView.findViewById(R.id.seletedProdCount);
            delete_icon=   itemView.findViewById(R.id.delete_icon);

        }
    }
    }
