/*
 * RecyclerView adapter that shows stockists as numbered rows with name, mobile, area and address
 * on alternating backgrounds. onCreateViewHolder inflates a row, MyViewHolder finds its views
 * once, and onBindViewHolder fills them from the constructor's list. Unlike the delete adapters,
 * these rows have no click handling and share no static state.
 */
package sfa.marg.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.StockistModel;

public class StockistAdapter extends RecyclerView.Adapter<StockistAdapter.MyViewHolder> {

    private Context context;
    private int layoutResourceId;
    private List<StockistModel> listItems;
    /**
     * Two background colours used in turn by row position.
     */
    private int[] colors = new int[]{0xFFFFFFFF, 0xF5F5F5F5};

    public StockistAdapter(Context context, int layoutResourceId, List<StockistModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The area label comes from the "Area" preference with ":" appended; if the preference is
        // missing, the default "" makes the label just ":".
        holder.textView9.setText(MargApp.getInstance().getPreferences("Area","").concat(":"));
        // There is no try block here, so a null name, mobile, area or address throws
        // NullPointerException from toString during binding.
        holder.name.setText(listItems.get(position).getName().toString());
        holder.mob.setText(listItems.get(position).getMobile().toString());
        holder.areaname.setText(listItems.get(position).getArea_name().toString());
        holder.add.setText(listItems.get(position).getAddress().toString());
        // The position is shown one-based: the first row, position 0, shows "1".
        holder.stock_list_count.setText("" +(position + 1));
        // The modulo alternates the backgrounds: position 0 uses colors[0], 1 uses colors[1], and
        // 2 wraps back to colors[0].
        int colorPos=position%colors.length;
        holder.stockist_list.setBackgroundColor(colors[colorPos]);
    }
    @Override
    public int getItemCount() {
        return listItems.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, mob, areaname,email,dob, add, textView9, stock_list_count;
        LinearLayout stockist_list ;
        /**
         * Looks up each displayed view once per inflated row so that binding only sets values.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            name=  itemView.findViewById(R.id.stName);
            mob=  itemView.findViewById(R.id.stMob);
            areaname=  itemView.findViewById(R.id.stArea);
            add=  itemView.findViewById(R.id.stAdd);
            textView9=  itemView.findViewById(R.id.textView9);
            stock_list_count=  itemView.findViewById(R.id.stock_list_count);
            stockist_list=  itemView.findViewById(R.id.stockist_list);
        }
    }
}
