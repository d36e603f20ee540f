/*
 * onBindViewHolder builds the name text: with a non-empty query it wraps the name in a
 * SpannableString and adds an orange TextAppearanceSpan for each query word it finds, otherwise it
 * sets the plain name; quantity and amount pass through Utils.ConvertNull either way. A tap on a
 * row's ll_gift_sample reaches the holder's onClick, which forwards the adapter position to the
 * host. query is public, so the host can change it and the change takes effect on the next bind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.utility.Utils;

/**
 * Lists POB products for quantity-and-rate entry, with the words of the search query highlighted
 * in the name, and the quantity and amount entered so far. Taps go to the hosting Context, which
 * must implement IViewHolderClicks.
 */
public class POBProdWiseQtyRateAdapter extends RecyclerView.Adapter<POBProdWiseQtyRateAdapter.MyViewHolder> {
    /**
     * Assigned on a tap rather than in the constructor, so it stays null until a row is first
     * clicked.
     */
    IViewHolderClicks iViewHolderClicks;
    private Context context;
    private int layoutResourceId;
    private ArrayList<POBProductWiseQtyRateModel> listItems;
    public String query = "";

    public POBProdWiseQtyRateAdapter(Context context, int layoutResourceId, ArrayList<POBProductWiseQtyRateModel> listItems, String query) {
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
        // getName must not return null here: toString on it would throw before either branch runs.
        String name = listItems.get(position).getName().toString();

        if (query != null && !query.isEmpty()) {
            Spannable wordtoSpan = new SpannableString(name);
            // Each space-separated word is tinted at its first case-insensitive match only.
            for (String s1 : query.split(" ")) {
                // Lower-casing both sides with Locale.US keeps the match index valid in the
                // original name for ASCII text, e.g. name "Paracetamol 500" and word "cet" match
                // at index 4, so end is 7 and characters 4 to 6 are tinted.
                int index = name.toLowerCase(Locale.US).indexOf(s1.toLowerCase(Locale.US));
                int end = index + s1.length();
                if (index != -1) {
                    // A ColorStateList whose only state set is empty matches every view state, so
                    // the one color applies whether the row is pressed, focused or idle.
                    ColorStateList myList = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#f4872c")});
                    // A null family, size -1 and null link color leave those attributes as they
                    // are, so the span's effect is the text color.
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, 0, -1, myList, null);
                    // Spans from different words may overlap when their matches share characters;
                    // each is added independently.
                    wordtoSpan.setSpan(highlightSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.name.setText(wordtoSpan);
        } else {
            try {
                holder.name.setText(listItems.get(position).getName().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set on every bind, so a recycled row never keeps another item's quantity or amount.
        holder.count.setText(Utils.ConvertNull(listItems.get(position).getQty()));
        holder.amt.setText(Utils.ConvertNull(listItems.get(position).getAmt()));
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
        TextView amt;
        LinearLayout ll_gift_sample;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.prod_Name);
            count = (TextView) view.findViewById(R.id.id_count);
            amt = (TextView) view.findViewById(R.id.id_amt);
            ll_gift_sample = (LinearLayout) view.findViewById(R.id.ll_gift_sample);
            // The listener is attached once per holder; the position is looked up at click time,
            // so rebinding the holder to another item needs no new listener.
            ll_gift_sample.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The Context is cast on each tap; it must implement IViewHolderClicks.
            iViewHolderClicks = (IViewHolderClicks) context;
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is being
            // updated, and that value is passed on unchanged.
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }
}
