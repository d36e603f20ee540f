/*
 * Binds area records to RecyclerView rows, each showing a row number counted from 1, the area name
 * and, when present, a city taken from the bracketed part of the name. The list is kept by
 * reference, so the caller's later changes appear once the adapter is notified.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.AreaListModel;

public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.MyViewHolder> {
    private Context context;
    private List<AreaListModel> listItems;
    private int[] colors = new int[]{0xFFFFFFFF, 0xF5F5F5F5};

    public AreaListAdapter(Context context, int resource, List<AreaListModel> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the RecyclerView so the row gets its layout parameters, but not
        // attached, because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.area_list_inflate_new, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The name is everything before the first "[", or the whole string if there is none;
        // "Sector 5 [Pune]" gives "Sector 5 " with its trailing space.
        holder.name.setText(listItems.get(position).getName().substring(0, listItems.get(position).getName().contains("[") ? listItems.get(position).getName().indexOf("[") : listItems.get(position).getName().length()));

        // Position plus one, so rows are numbered from 1, formatted in the device's default
        // locale.
        holder.area_count.setText(String.format(Locale.getDefault(), "%d", (position + 1)));

        if (listItems.get(position).getName().contains("[")) {
            // Takes the text between the first "[" and the first "]", so "Sector 5 [Pune]" gives
            // "Pune"; a name with "[" needs a "]" after it, otherwise substring throws
            // StringIndexOutOfBoundsException.
            holder.cityName.setText(listItems.get(position).getName().substring(listItems.get(position).getName().indexOf("[") + 1, listItems.get(position).getName().indexOf("]")));
        } else {
            // Recycled holders may still show a previous item's city
            holder.cityName.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return listItems.size();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, area_count, cityName;

        public MyViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.areaName);
            area_count = (TextView) itemView.findViewById(R.id.area_count);
            cityName = (TextView) itemView.findViewById(R.id.cityName);
        }
    }
}
