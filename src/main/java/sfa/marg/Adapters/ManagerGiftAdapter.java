/*
 * ListView calls getView for each visible row; a row view is inflated only when convertView is
 * null and its four TextViews are cached in a ViewHolder stored as the view's tag, so recycled
 * rows skip findViewById and only get new text and a new background. getCount reports the size of
 * the list passed in, the same list handed to the ArrayAdapter constructor.
 */
package sfa.marg.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.Giftsamplegetset;

/**
 * ListView rows of the manager's gift or sample stock per product: receiving, distributed and
 * balance, with alternating row backgrounds. It has no click handling.
 */
public class ManagerGiftAdapter extends ArrayAdapter<Giftsamplegetset> {

    private Context context;
    private int layoutResourceId;
    private List<Giftsamplegetset> listItems;
    /**
     * Rows alternate through this array by position % 2: position 0 gets white, position 3 gives
     * index 1 and gets the second color.
     */
    private int[] colors = {Color.WHITE, 0x80f5f5f5};

    public ManagerGiftAdapter(Context context, int layoutResourceId, List<Giftsamplegetset> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            // Casting the context to Activity means the adapter must be built with an Activity,
            // not an application Context, or the first inflation throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            v = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.tvGift = (TextView) v.findViewById(R.id.tvGift);
            holder.tvReceiving = (TextView) v.findViewById(R.id.tvReceiving);
            holder.tvDistributed = (TextView) v.findViewById(R.id.tvDistributed);
            holder.tvBalance = (TextView) v.findViewById(R.id.tvBalance);
            // Storing the holder as the tag is what lets the else branch below recover it from a
            // recycled convertView.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Any exception while binding, such as an index past the list's end, is printed and the
        // row is returned with whatever text and color the recycled view already had.
        try {
            holder.tvGift.setText(listItems.get(position).getProduct_name());
            holder.tvReceiving.setText(listItems.get(position).getReciving());
            holder.tvDistributed.setText(listItems.get(position).getDistribute());
            holder.tvBalance.setText(listItems.get(position).getBalnce());
            v.setBackgroundColor(colors[position % colors.length]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    public static class ViewHolder {
        TextView tvGift, tvReceiving, tvDistributed, tvBalance;
    }
}
