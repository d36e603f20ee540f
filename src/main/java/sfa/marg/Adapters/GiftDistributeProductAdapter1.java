/*
 * Shows GiftDistributeProductModel rows in a RecyclerView, each with the item name and its
 * quantity. When the public query string is non-empty, onBindViewHolder colours the first
 * case-insensitive match of each space-separated query word in the name. Rows come from the layout
 * id given to the constructor, and a tap on a row's ll_gift_sample view passes the adapter
 * position to the Context, which must implement IViewHolderClicks.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import sfa.marg.com.margnewsfa.IViewHolderClicks;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.utility.Utils;

public class GiftDistributeProductAdapter1 extends RecyclerView.Adapter<GiftDistributeProductAdapter1.MyViewHolder> {

    private Context context;
    IViewHolderClicks iViewHolderClicks;
    private int layoutResourceId;
    /**
     * Kept by reference, not copied; caller edits to this list show up after RecyclerView is
     * notified.
     */
    private List<GiftDistributeProductModel> listItems;
    private int[] colors = new int[]{
            Color.WHITE,
            0xF5F5F5F5
    };
    /**
     * Read on every bind, so a new value affects only rows bound afterwards; null and empty both
     * mean no highlighting.
     */
    public String query = "";

    public GiftDistributeProductAdapter1(Context context, int resource, List<GiftDistributeProductModel> listItems, String query) {
        this.context = context;
        this.layoutResourceId = resource;
        this.listItems = listItems;
        this.query = query;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String words = listItems.get(position).getName().toString();
        if (query != null && !query.isEmpty()) {

            SpannableString ss = new SpannableString(words);
            String[] qry = query.split(" ");
            for (String qry1 : qry) {
                // Both sides are lowercased with Locale.US, and only the first hit per word is
                // marked. Example: name "Pen Drive", query "dr pe" marks 4..6 and 0..2.
                int startPos = words.toLowerCase(Locale.US).indexOf(qry1.toLowerCase(Locale.US));
                int endPos = startPos + qry1.length();
                if (startPos != -1) {
                    int color = Color.parseColor("#f4872c");
                    ColorStateList blueColorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{color});
                    // Null family, size -1 and null link colour leave those attributes unchanged;
                    // the single empty state set makes the colour apply in every state.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.NORMAL, -1, blueColorStateList, null);
                    ss.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.name.setText(ss);
        } else {
            try {
                holder.name.setText(listItems.get(position).getName().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The quantity is bound on both branches, after Utils.ConvertNull.
        String qty = Utils.ConvertNull(listItems.get(position).getQty());
        holder.count.setText(qty);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name, count;
        LinearLayout ll_gift_sample;
        EditText etQty, etAmt;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.prod_Name);
            count = itemView.findViewById(R.id.id_count);
            ll_gift_sample = itemView.findViewById(R.id.ll_gift_sample);
            ll_gift_sample.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The Context is cast on each tap, so one that lacks IViewHolderClicks throws
            // ClassCastException then; getAdapterPosition may return RecyclerView.NO_POSITION
            // during removal.
            iViewHolderClicks = (IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }
}
