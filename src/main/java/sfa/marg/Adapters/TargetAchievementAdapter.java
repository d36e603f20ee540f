/*
 * Lists per-product target and achievement figures and can add one footer row of totals at the
 * end. Item rows and the footer use different layouts and holders, chosen through getItemViewType,
 * which marks the position just past the last list item as the footer. The footer exists only
 * after setFooterValues has stored the totals and set addFooter, which makes getItemCount report
 * one extra row. Every label is built from a string resource or a literal and styled through
 * Utils.getSpannable, or getSpannableBold for the totals.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.TargetAchievementDetail;
import sfa.marg.utility.Utils;

public class TargetAchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type decides both the layout inflated and the holder class created in
     * onCreateViewHolder.
     */
    private static final int NORMAL_ITEM_TYPE = 0;
    private static final int FOOTER_ITEM_TYPE = 1;
    private final int layoutResourceId;
    private final Context context;
    /**
     * These are the totals shown in the footer. Only setFooterValues fills them, and until then
     * they stay at 0.0.
     */
    double mTotalTarget, mTotalTargetAmount, mTotalAchievement, mTotalAchievementAmount;
    /**
     * This is public, so a caller can also turn the footer off. When it is false the count equals
     * the list size.
     */
    public boolean addFooter = false;
    private List<TargetAchievementDetail> listItems;

    public TargetAchievementAdapter(Context context, int layoutResourceId, List<TargetAchievementDetail> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    /**
     * No change notification is sent here, so the footer row and its totals appear only when the
     * list is next refreshed or rebound.
     */
    public void setFooterValues(double target, double targetAmount, double achievement, double achievementAmount) {
        mTotalTarget = target;
        mTotalTargetAmount = targetAmount;
        mTotalAchievement = achievement;
        mTotalAchievementAmount = achievementAmount;
        addFooter = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This choice must match getItemViewType: type 0 gets the caller's row layout and a
        // MyViewHolder, and any other type gets the footer layout and a FooterViewHolder.
        View view = LayoutInflater.from(context).inflate(viewType == NORMAL_ITEM_TYPE ? layoutResourceId : R.layout.footer_target_vs_achieve, parent, false);
        return viewType == NORMAL_ITEM_TYPE ? new MyViewHolder(view) : new FooterViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder innerHolder, final int position) {
        // The branch is chosen by holder class. A FooterViewHolder only exists for the position
        // equal to the list size. The footer totals pass through String.valueOf, so a total of
        // 1500 shows as "1500.0".
        if (innerHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) innerHolder;
            holder.tv_product.setText(Utils.getSpannable(context.getString(R.string.product_placeholder, listItems.get(position).getProduct()), 7));
            holder.tv_target.setText(Utils.getSpannable(context.getString(R.string.target, listItems.get(position).getTarget()), 7));
            holder.tv_target_amount.setText(Utils.getSpannable(context.getString(R.string.target_amt, listItems.get(position).getAmount()), 12));
            holder.tv_achievement.setText(Utils.getSpannable(context.getString(R.string.achievement, listItems.get(position).getAchievement()), 12));
            holder.tv_achievement_amount.setText(Utils.getSpannable(context.getString(R.string.achievement_amt, listItems.get(position).getAchievement_amount()), 17));
            // Unlike the other labels, the percent label is built from a literal string, not a
            // string resource.
            holder.tv_achievement_percent.setText(Utils.getSpannable("Achievement%: " + listItems.get(position).getAchievement_percent(), 15));
        } else {
            ((FooterViewHolder) innerHolder).tv_total_target.setText(Utils.getSpannableBold(context.getString(R.string.target, String.valueOf(mTotalTarget)), 7));
            ((FooterViewHolder) innerHolder).tv_total_amount.setText(Utils.getSpannableBold(context.getString(R.string.target_amt, String.valueOf(mTotalTargetAmount)), 11));
            ((FooterViewHolder) innerHolder).tv_total_achievement.setText(Utils.getSpannableBold(context.getString(R.string.achievement, String.valueOf(mTotalAchievement)), 12));
            ((FooterViewHolder) innerHolder).tv_total_achievement_amount.setText(Utils.getSpannableBold(context.getString(R.string.achievement_amt, String.valueOf(mTotalAchievementAmount)), 15));
        }
    }

    @Override
    public int getItemCount() {
        // Example: with 4 items and addFooter true, the count is 5 and position 4 is the footer.
        // With addFooter false, the count is 4.
        return addFooter ? listItems.size() + 1 : listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is reached only when addFooter adds the extra row.
        // Otherwise the last position is size - 1, so every row is a normal item.
        return position == listItems.size() ? FOOTER_ITEM_TYPE : NORMAL_ITEM_TYPE;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_product, tv_target, tv_target_amount, tv_achievement, tv_achievement_amount, tv_achievement_percent;
        CardView cardview;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_target = itemView.findViewById(R.id.tv_target);
            tv_target_amount = itemView.findViewById(R.id.tv_target_amount);
            tv_achievement = itemView.findViewById(R.id.tv_achievement);
            tv_achievement_amount = itemView.findViewById(R.id.tv_achievement_amount);
            tv_achievement_percent = itemView.findViewById(R.id.tv_achievement_percent);
            cardview = itemView.findViewById(R.id.card_view);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_total_target, tv_total_amount, tv_total_achievement, tv_total_achievement_amount;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tv_total_target = itemView.findViewById(R.id.tv_total_target);
            tv_total_amount = itemView.findViewById(R.id.tv_total_amount);
            tv_total_achievement = itemView.findViewById(R.id.tv_total_achievement);
            tv_total_achievement_amount = itemView.findViewById(R.id.tv_total_achievement_amount);
        }
    }
}
