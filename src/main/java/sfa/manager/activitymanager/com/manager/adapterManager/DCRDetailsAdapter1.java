/*
 * A ListView adapter that shows one card per ListModel, with each line a grey HTML label followed
 * by its value: date, TP area, area, visit status, doctor, chemist and stockist visits, extra
 * activity, leave, DSD and reminder. The wording of the area and visit labels comes from MargApp
 * preferences "Area", "Doctor", "Chemist" and "Stokist". These are read in field initialisers,
 * once per adapter instance, so later preference changes only reach a newly built adapter. Tapping
 * a card opens DCRDateWiseDetails1 with the row's date. The context must be an Activity.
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

import sfa.manager.activitymanager.com.manager.activityManager.DCRDateWiseDetails1;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;

public class DCRDetailsAdapter1 extends ArrayAdapter<ListModel> {
    int mSelectionId;
    /**
     * Each label closes its font tag before the value, so only the label is grey (#666666) and the
     * value keeps the default text colour.
     */
    String mDate="<font color=\"#666666\">DATE : </font>";
    /**
     * For example, an "Area" preference of "Route" gives the label "TP Route : ", and an empty
     * preference gives "TP  : ".
     */
    String mTpArea="<font color=\"#666666\">TP "+ MargApp.getInstance().getPreferences("Area","")+" : </font>";
    String mArea="<font color=\"#666666\">"+ MargApp.getInstance().getPreferences("Area","")+" : </font>";
    String mVs="<font color=\"#666666\">VISITED STATUS : </font>";
    String mDv="<font color=\"#666666\">"+ MargApp.getInstance().getPreferences("Doctor","")+" Visit : </font>";
    String mCv="<font color=\"#666666\">"+ MargApp.getInstance().getPreferences("Chemist","")+" Visit : </font>";
    String mSv="<font color=\"#666666\">"+ MargApp.getInstance().getPreferences("Stokist","")+" Visit : </font>";
    String mEA="<font color=\"#666666\">EXTRA ACTIVITY :</font>";
    String mLeave="<font color=\"#666666\">LEAVE : </font>";
    String mDSD="<font color=\"#666666\">DSD : </font>";
    String mReminder="<font color=\"#666666\">REMINDER : </font>";
    /**
     * Reassigned at the start of every getView call and used only within that call.
     */
    ViewHolder holder = null;
    private Context context;
    private int layoutResourceId;
    private List<ListModel> listItems;


    public DCRDetailsAdapter1(Context context, int resource, List<ListModel> objects) {
        super(context, resource, objects);
        this.context = context;
        this.layoutResourceId = resource;
        this.listItems = objects;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means a new row: inflate it, find all twelve views and store the holder as
        // the tag; otherwise take the holder from the tag.
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.tv_date = view.findViewById(R.id.tv_date);
            holder.tv_tp_area = view.findViewById(R.id.tv_tp_area);
            holder.tv_area = view.findViewById(R.id.tv_area);
            holder.tv_vs = view.findViewById(R.id.tv_vs);
            holder.tv_dv = view.findViewById(R.id.tv_dv);
            holder.tv_cv = view.findViewById(R.id.tv_cv);
            holder.tv_sv = view.findViewById(R.id.tv_sv);
            holder.tv_ea = view.findViewById(R.id.tv_ea);
            holder.tv_leave = view.findViewById(R.id.tv_leave);
            holder.tv_dsd = view.findViewById(R.id.tv_dsd);
            holder.tv_reminder = view.findViewById(R.id.tv_reminder);
            holder.cardview = view.findViewById(R.id.card_view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each value is appended to its grey label and parsed as HTML, so markup in the data is
        // rendered rather than shown as text. Any exception is printed and the rest of the row
        // stays unbound.
        try {
            holder.tv_date.setText(Html.fromHtml(mDate+listItems.get(position).getDate()));
            holder.tv_tp_area.setText(Html.fromHtml(mTpArea+listItems.get(position).getTp_area()));
            holder.tv_area.setText(Html.fromHtml(mArea+listItems.get(position).getArea()));
            holder.tv_vs.setText(Html.fromHtml(mVs+listItems.get(position).getVs()));
            holder.tv_dv.setText(Html.fromHtml(mDv+listItems.get(position).getDv()));
            // Only the chemist visit maps a null or empty value to "-"; the other lines
            // concatenate directly, so a null value shows as the text "null".
            if(listItems.get(position).getCv() == null || listItems.get(position).getCv().isEmpty()){
                holder.tv_cv.setText(Html.fromHtml(mCv+"-"));
            }else{
                holder.tv_cv.setText(Html.fromHtml(mCv+listItems.get(position).getCv()));
            }
            holder.tv_reminder.setText(Html.fromHtml(mReminder+listItems.get(position).getReminder()));
            holder.tv_sv.setText(Html.fromHtml(mSv+listItems.get(position).getSv()));
            holder.tv_ea.setText(Html.fromHtml(mEA+listItems.get(position).getEa()));
            holder.tv_leave.setText(Html.fromHtml(mLeave+listItems.get(position).getLeave()));
            holder.tv_dsd.setText(Html.fromHtml(mDSD+listItems.get(position).getDsd()));
            // The listener is replaced on each bind and captures this call's position, so a
            // recycled card opens the row it now shows.
            holder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DCRDateWiseDetails1.class);
                    // The raw date from the model is passed, without the HTML label.
                    intent.putExtra("date",listItems.get(position).getDate());
                    context.startActivity(intent);
                }
            });

        } catch (Exception i) {
            i.printStackTrace();
        }
        return view;


    }

    /**
     * Caches a card's views; looked up once per inflated row and reused through the view tag.
     */
    public static class ViewHolder {
        TextView tv_date;
        TextView tv_tp_area;
        TextView tv_area;
        TextView tv_vs;
        TextView  tv_dv;
        TextView tv_cv;
        TextView tv_reminder;
        TextView tv_sv;
        TextView tv_ea;
        TextView tv_leave;
        TextView tv_dsd;
        CardView cardview;
    }
}
