/*
 * Lists daily call report summaries in a ListView, one card per date. Each card shows lines made
 * of a grey HTML label followed by the entry's value, all parsed with Html.fromHtml. Labels for
 * area, doctor, chemist and stockist use terms read from app preferences when the adapter is
 * built. Tapping a card opens DCRDateWiseDetails2, passing the entry's date under the "date"
 * extra.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.DCRDateWiseDetails2;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;

public class OthersDCRDetailAdapter1 extends ArrayAdapter<ListModel>  {
    int mSelectionId;
    /**
     * Each label is a grey font span; the row value is appended after it and the whole string is
     * parsed as HTML.
     */
    String mDate= "<font color=\"#666666\">DATE : </font>";
    /**
     * The preference terms are read once, when the adapter is built; later changes to them show
     * only in a new adapter.
     */
    String mTpArea= "<font color=\"#666666\">TP "+MargApp.getInstance().getPreferences("Area","")+" : </font>";
    String mArea= "<font color=\"#666666\">Visited "+MargApp.getInstance().getPreferences("Area","")+" : </font>";
    String mVs="<font color=\"#666666\">VISITED STATUS : </font>";
    String mDv="<font color=\"#666666\">"+MargApp.getInstance().getPreferences("Doctor","")+" VISIT : </font>";
    String mCv="<font color=\"#666666\">"+MargApp.getInstance().getPreferences("Chemist","")+" VISIT : </font>";
    String mSv="<font color=\"#666666\">"+MargApp.getInstance().getPreferences("Stokist","")+" VISIT : </font>";
    String mEA="<font color=\"#666666\">EXTRA ACTIVITY :</font>";
    String mDSD="<font color=\"#666666\">DSD : </font>";
    /**
     * Shared across all getView calls and set at the top of each one, either freshly built or
     * taken from the recycled view's tag.
     */
    ViewHolder holder = null;

    private Context context;
    private int layoutResourceId;
    private List<ListModel> listItems;

    public OthersDCRDetailAdapter1(Context context, int layoutResourceId, List<ListModel> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View listItem = convertView;
        if (listItem == null) {
            // The context must be an Activity because of this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            listItem = inflater.inflate(layoutResourceId,parent,false);
            holder = new ViewHolder();
            // The date line is bound to the view with id tv_leave.
            holder.tv_date = (TextView) listItem.findViewById(R.id.tv_leave);
            holder.tv_tp_area = (TextView) listItem.findViewById(R.id.tv_tp_area);
            holder.tv_area = (TextView) listItem.findViewById(R.id.tv_area);
            holder.tv_vs = (TextView) listItem.findViewById(R.id.tv_vs);
            holder.tv_dv = (TextView) listItem.findViewById(R.id.tv_dv);
            holder.tv_cv = (TextView) listItem.findViewById(R.id.tv_cv);
            holder.tv_sv = (TextView) listItem.findViewById(R.id.tv_sv);
            holder.tv_ea = (TextView) listItem.findViewById(R.id.tv_ea);
            holder.tv_dsd = (TextView) listItem.findViewById(R.id.tv_dsd);
            holder.cardview = (CardView) listItem.findViewById(R.id.card_view);
            listItem.setTag(holder);
        } else {
            holder = (ViewHolder) listItem.getTag();
        }


        // Any exception while binding is only printed, and the row is returned with whatever lines
        // were already set.
        try {
            holder.tv_date.setText(Html.fromHtml(mDate+listItems.get(position).getDate()));
            holder.tv_tp_area.setText((Html.fromHtml(mTpArea+listItems.get(position).getTp_area())));
            holder.tv_area.setText(Html.fromHtml(mArea+listItems.get(position).getArea()));
            holder.tv_vs.setText(Html.fromHtml(mVs+listItems.get(position).getVs()));
            holder.tv_dv.setText(Html.fromHtml(mDv+listItems.get(position).getDv()));

            // An empty or null chemist visit is shown as "-".
            if (listItems.get(position).getCv() == null || listItems.get(position).getCv().isEmpty())
                holder.tv_cv.setText(Html.fromHtml(mCv+"-"));
            else
                holder.tv_cv.setText(Html.fromHtml(mCv+listItems.get(position).getCv()));
            // Unlike the chemist line, a null stockist value is appended as the text "null".
            holder.tv_sv.setText(Html.fromHtml(mSv+listItems.get(position).getSv()));
            holder.tv_ea.setText(Html.fromHtml(mEA+listItems.get(position).getEa()));
            holder.tv_dsd.setText(Html.fromHtml(mDSD+listItems.get(position).getDsd()));

            // The click listener is replaced on every bind, so it always uses this call's
            // position.
            holder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iDate =new Intent(context,DCRDateWiseDetails2.class);
                    // DCRDateWiseDetails2 reads the date from the "date" extra, exactly as getDate
                    // returned it.
                    iDate.putExtra("date",listItems.get(position).getDate());
                    context.startActivity(iDate);
                }
            });
        }catch (Exception e)
        {e.printStackTrace();}
        return listItem;
    }

    public static class ViewHolder {
        TextView tv_date,tv_tp_area,tv_area,tv_vs,tv_dv,tv_cv,tv_sv,tv_ea,tv_dsd;
        CardView cardview;
    }


}
