/*
 * Lists products for a chemist order with each name and its amount, colouring the parts of the
 * name that match the current search text. onBindViewHolder reads the name and amount from
 * listItems. When query is non-empty, it colours the first occurrence of each query word inside
 * the name. Taps on a row's container go to the hosting Context through IViewHolderClicks.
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
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.utility.Utils;

public class ChemistProductSelectionAdapter extends RecyclerView.Adapter<ChemistProductSelectionAdapter.MyViewHolder> {
    IViewHolderClicks iViewHolderClicks;
    private Context context;
    private int layoutResourceId;
    private List<POBProdWiseChemistrModel> listItems;
    private int[] colors = new int[]{
            0xFFFFFFFF,
            0xF5F5F5F5
    };
    /**
     * Public so callers can change the search text, but the new value only affects rows when they
     * are bound again.
     */
    public String query = "";

    public ChemistProductSelectionAdapter(Context context, int layoutResourceId, List<POBProdWiseChemistrModel> listItems, String query) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
        this.query = query;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String name = listItems.get(position).getName().toString();

        // A null or empty query skips span building and shows the plain name.
        if (query != null && !query.isEmpty()) {
            Spannable wordtoSpan = new SpannableString(name);
            // Words are split on single spaces and each is looked up case-insensitively using
            // Locale.US; only its first occurrence in the name is coloured. Example: the name
            // "Paracetamol 500" with the query "para 500" colours indices 0 to 4 and 12 to 15.
            String[] s = query.split(" ");
            for (String s1 : s) {
                int index = name.toLowerCase(Locale.US).indexOf(s1.toLowerCase(Locale.US));
                int end = index + s1.length();

                if (index != -1) {
                    // Each matched range gets its own span object, because one span instance can
                    // be attached to only one range.
                    int colour = Color.parseColor("#f4872c");
                    ColorStateList myList = new ColorStateList(new int[][]{new int[]{}}, new int[]{colour});
                    // A null family, style 0 and size -1 keep the text's own typeface and size, so
                    // only the colour list changes.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, 0, -1, myList, null);
                    wordtoSpan.setSpan(highlightSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.name.setText(wordtoSpan);


        } else {
            // Any exception while setting the plain name is printed instead of stopping the rest
            // of the bind, so the amount is still written.
            try {
                holder.name.setText(listItems.get(position).getName().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The amount is written only when it is non-empty after Utils.ConvertNull. Otherwise the
        // count text is cleared, so a recycled view does not show its previous row's amount.
        if (!Utils.ConvertNull(listItems.get(position).getAmt()).equalsIgnoreCase("")) {
            holder.count.setText(listItems.get(position).getAmt());
        } else {
            holder.count.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }


    public interface IViewHolderClicks {
        public void onItemCLick(int pos);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView count;
        LinearLayout ll_gift_sample;
        EditText etQty, etAmt;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.prod_Name);
            count = (TextView) view.findViewById(R.id.id_count);
            ll_gift_sample = (LinearLayout) view.findViewById(R.id.ll_gift_sample);
            // Only the ll_gift_sample container reacts to taps, not the whole item view.
            ll_gift_sample.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The context is cast on each tap, so it must implement IViewHolderClicks or the tap
            // ends in a ClassCastException.
            iViewHolderClicks = (IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }
}
