/*
 * Fills a ListView with manager expense entries, showing a date, the manager ID and a Pending or
 * Done status on alternating background colors. Recycled rows keep their looked-up TextViews in a
 * ViewHolder stored as the view's tag, so findViewById runs only when a row is first inflated.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.model.Manager_ExpenseModel;
import sfa.marg.com.margnewsfa.R;

public class Manager_Expense_Adapter extends ArrayAdapter<Manager_ExpenseModel> {
    private Context context;
    private int layoutResourceId;
    private List<Manager_ExpenseModel> listItems;
    private int[] colors = new int[]{Color.WHITE, 0xF6F6F6F6};

    public Manager_Expense_Adapter(Context context, int layoutResourceId, List<Manager_ExpenseModel> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem = convertView;
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; the context must be an
        // Activity because of the cast.
        if (listItem == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            listItem = inflater.inflate(layoutResourceId,parent,false);
            holder = new ViewHolder();
            holder.tvTPDate = (TextView) listItem.findViewById(R.id.tvTPDate);
            holder.tvDate =(TextView) listItem.findViewById(R.id.tvDate);
            holder.tvListStatus =(TextView) listItem.findViewById(R.id.tvListStatus);
            listItem.setTag(holder);
        } else {
            holder = (ViewHolder) listItem.getTag();
        }

        holder.tvTPDate.setText(listItems.get(position).getDate().toString());
        // The view called tvDate shows the manager ID, not a date.
        holder.tvDate.setText(listItems.get(position).getManagerID().toString());

        // Status "0" gives green Pending and "1" gives red Done; other values keep the recycled
        // row's previous text and color.
        if (listItems.get(position).getStatus().toString().equalsIgnoreCase("0")) {
            holder.tvListStatus.setText("Pending");
            holder.tvListStatus.setTextColor(Color.GREEN);
        }
        if (listItems.get(position).getStatus().toString().equalsIgnoreCase("1")) {
            holder.tvListStatus.setText("Done");
            holder.tvListStatus.setTextColor(Color.RED);
        }

        // The two colors alternate by position; for example, position 5 gives 5 % 2 = 1, the
        // second color.
        int colorPos = position % colors.length;
        listItem.setBackgroundColor(colors[colorPos]);
        return listItem;
    }

    @Override
    public int getCount() {
        // Reads the list held here, which is the same list handed to the ArrayAdapter constructor.
        return listItems.size();
    }

    public static class ViewHolder {
        TextView tvTPDate,tvDate,tvListStatus;
    }
}
