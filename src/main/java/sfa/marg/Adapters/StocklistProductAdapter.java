/*
 * Lists product names and forwards a tap on a name to the Context as an InterfaceItemCategory
 * callback with the row's index. The Context is cast in the constructor, so a Context that does
 * not implement that interface fails at construction, before any row is shown. Each bind stores
 * the position in the name view's tag, and the click listener reads it back.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.ProductMaster;
import sfa.manager.activitymanager.com.manager.InterfaceItemCategory;
import sfa.marg.com.margnewsfa.R;

public class StocklistProductAdapter extends RecyclerView.Adapter<StocklistProductAdapter.CompanyHolder> {

    public ArrayList<ProductMaster> listItems = new ArrayList<>();
    Context context;
    InterfaceItemCategory interfaceItemCategory;

    public StocklistProductAdapter(Context context, ArrayList<ProductMaster> listItems) {
        this.listItems = listItems;
        this.context = context;

        // The cast happens once here and the reference is reused for every click.
        interfaceItemCategory = (InterfaceItemCategory) context;
    }

    @Override
    public CompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.layout_inflator_product, parent, false);

        return new CompanyHolder(view);
    }

    @Override
    public void onBindViewHolder(CompanyHolder holder, int position) {

        try {
            holder.textViewName.setText(listItems.get(position).getName().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tag holds the index from this bind, so a recycled view reports the row it shows now
        // rather than the one it was created for.
        holder.textViewName.setTag(position);
        holder.textViewName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                interfaceItemCategory.onItemClickCategory(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class CompanyHolder extends RecyclerView.ViewHolder {

        TextView textViewName;

        public CompanyHolder(View itemView) {
            super(itemView);

            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
        }
    }

}
