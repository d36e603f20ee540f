/*
 * Shows TargetAchievementDetail entries as list rows of name, target and achievement. Each value
 * is prefixed with a label in a fixed grey font and rendered through Html.fromHtml. getView reuses
 * recycled rows through a holder stored in the view tag.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.TargetAchievementDetail;

public class TargetVsAchievementEmployeeDetailsAdapter extends ArrayAdapter<TargetAchievementDetail> {
    /**
     * The labels are HTML fragments. The value is appended after the closing font tag, so it
     * renders in the default text color, while the label stays grey.
     */
    String mName = "<font color=\"#666666\">Name : </font>";
    String mTarget = "<font color=\"#666666\">Target : </font>";
    String mAchievement = "<font color=\"#666666\">Achievement : </font>";
    /**
     * The holder is kept in a field rather than a local, so it is overwritten by every getView
     * call and refers only to the last row bound.
     */
    ViewHolder holder = null;
    private Context context;
    private int layoutResourceId;
    private List<TargetAchievementDetail> listItems;

    public TargetVsAchievementEmployeeDetailsAdapter(Context context, int layoutResourceId, List<TargetAchievementDetail> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            // The context given to the constructor must be an Activity for this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_target = (TextView) view.findViewById(R.id.tv_target);
            holder.tv_achievement = (TextView) view.findViewById(R.id.tv_achievement);
            holder.cardview = (CardView) view.findViewById(R.id.card_view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // String concatenation turns a null value into the text "null". For example, a null name
        // shows as "Name : null". Other exceptions are printed, and the row keeps its previous
        // text.
        try {
            holder.tv_name.setText(Html.fromHtml(mName + listItems.get(position).getName()));
            holder.tv_target.setText(Html.fromHtml(mTarget + listItems.get(position).getTarget()));
            holder.tv_achievement.setText(Html.fromHtml(mAchievement + listItems.get(position).getAchievement()));


        } catch (Exception e) {
            e.printStackTrace();

        }
        return view;
    }

    public static class ViewHolder {

        TextView tv_name, tv_target, tv_achievement;
        CardView cardview;
    }
}
