/*
 * Shows a list of stockist products as rows holding a name and an amount, and reports row taps
 * back to the hosting Context. onBindViewHolder fills each row from listItems and paints in orange
 * the first match of each space-separated word of query within the name, ignoring case. The query
 * field is public, so callers can change it, and rows show the new highlight on their next bind. A
 * tap on the row layout casts context to IViewHolderClicks and passes the row's adapter position,
 * so the Context must implement that interface.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.StockistDirectModel;
import sfa.marg.utility.Utils;

public class StockistProductSelectionAdapter extends RecyclerView.Adapter<StockistProductSelectionAdapter.MyViewHolder> {

    IViewHolderClicks iViewHolderClicks;
    private Context context;
    private int layoutResourceId;
    private List<StockistDirectModel> listItems;

    private int[] colors = new int[]{0xFFFFFFFF, 0xF5F5F5F5};
    /**
     * A null or empty query turns highlighting off and the plain name is shown.
     */
    public String query = "";

    public StockistProductSelectionAdapter(Context context,
                                           int layoutResourceId,
                                           List<StockistDirectModel> listItems,
                                           String query) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
        this.query = query;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String item = listItems.get(position).getPname().toString();

        if (query != null && !query.isEmpty()) {
            Spannable spannable = new SpannableString(item);

            // highlight every word of the search query found in the product name
            for (String searchPart : query.split(" ")) {
                // Both sides are lower-cased in Locale.US so matching ignores case, and only the
                // first match of each word is found. For example, query "ab c" on name "Cabin"
                // gives "ab" at 1..3 and "c" at 0..1, and both are painted. Two spaces in a row
                // yield an empty part, which matches at 0 with end 0.
                int start = item.toLowerCase(Locale.US).indexOf(searchPart.toLowerCase(Locale.US));
                int end = start + searchPart.length();

                // A word not found in the name gives -1 from indexOf, and no span is set for it.
                if (start != -1)
                    spannable.setSpan(new TextAppearanceSpan(null, 0, -1, new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#f4872c")}), null), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            holder.name.setText(spannable);
        } else {
            try {
                holder.name.setText(listItems.get(position).getPname().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try{
            // The amount is shown unless Utils.ConvertNull1 of it equals a single space. In that
            // case the count is cleared, so a recycled row keeps no old amount.
            if (!Utils.ConvertNull1(listItems.get(position).getPamt()).equalsIgnoreCase(" ")) {
                holder.count.setText(listItems.get(position).getPamt());
            } else {
                holder.count.setText("");
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public interface IViewHolderClicks {
        void onItemCLick(int pos);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        EditText etQty, etAmt;
        TextView count,name;
        LinearLayout ll_stockist_inflate;

        public MyViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.pNamee);
            count = (TextView) itemView.findViewById(R.id.id_cc);
            ll_stockist_inflate = (LinearLayout) itemView.findViewById(R.id.ll_stockist_inflate);
            ll_stockist_inflate.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The cast runs on each tap and throws ClassCastException if the Context does not
            // implement IViewHolderClicks. getAdapterPosition gives the row's current place, or
            // NO_POSITION (-1) if the holder is no longer bound.
            iViewHolderClicks = (IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }
}
