/*
 * Shows a plain list of strings, one per row, using the platform's simple_list_item_1 layout and
 * its text1 view.
 */
package sfa.marg.Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TPReportDialogAdapter extends RecyclerView.Adapter<TPReportDialogAdapter.MyViewHolder> {
    private List<String> listItems;
    private int[] colors = new int[]{Color.WHITE,0x80F5F5F5};
    private Activity activity;


    public TPReportDialogAdapter(Activity activity, List<String> listItems) {
        this.activity = activity;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout comes from the platform, so no app resource is needed, and the holder
        // must look up android.R.id.text1.
        View view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each string is shown as it is. A null entry shows as empty text.
        holder.date.setText(listItems.get(position));
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date;

        public MyViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(android.R.id.text1);
        }
    }
}
