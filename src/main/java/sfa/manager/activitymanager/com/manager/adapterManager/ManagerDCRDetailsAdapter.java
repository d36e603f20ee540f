/*
 * Fills a ListView-style list with one summary card per person from ListModel. Each card shows
 * user name, mobile, headquarter, reminder, doctor, chemist and stockist visits, days worked and
 * joining month. Each line is built as HTML, a grey label followed by the value, and rendered by
 * Html.fromHtml. The labels are fixed when the adapter is created, and several take their wording
 * from MargApp preferences. getView reuses a passed-in row through the ViewHolder kept in its tag.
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

import androidx.cardview.widget.CardView;

import java.util.List;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;

public class ManagerDCRDetailsAdapter extends ArrayAdapter<ListModel> {
    private Context context;
    private int layoutResourceId;
    private List<ListModel> listItems;
    int mSelectionId;

    /**
     * Each label wraps only its own text in a font tag with color #666666, so the value appended
     * after it keeps the view's default color.
     */
    String mUserName = "<font color=\"#666666\">" + "USERNAME" + " : " + "</font>";
    String mMobile = "<font color=\"#666666\">" + "MOBILE" + " : " + "</font>";
    /**
     * Read from preferences once, when the adapter is constructed; later changes to the preference
     * do not reach these labels.
     */
    String mHeadquarter = "<font color=\"#666666\">" + MargApp.getInstance().getPreferences("Headquater","")+ " : " + "</font>";
    String mReminder = "<font color=\"#666666\">" + "REMINDER" + " : " + "</font>";
    String mDv = "<font color=\"#666666\">" +  MargApp.getInstance().getPreferences("Doctor","") + " VISIT" + " : " + "</font>";
    String mCv = "<font color=\"#666666\">" + MargApp.getInstance().getPreferences("Chemist","") + " VISIT" + " : " + "</font>";
    String mSv = "<font color=\"#666666\">" + MargApp.getInstance().getPreferences("Stokist","") + " VISIT" + " : " + "</font>";
    String mDaysWorked = "<font color=\"#666666\">" + "DAYS WORKED" + " :" + "</font>";
    String mJoiningMonth = "<font color=\"#666666\">" + "JOINING MONTH" + " : " + "</font>";

    /**
     * A field rather than a local, but getView assigns it for each row before using it, so within
     * a call it always matches the row being bound.
     */
    ViewHolder holder = null;

    public ManagerDCRDetailsAdapter(Context context, int layoutResourceId, List<ListModel> listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {

            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            v = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();


            holder.tv_userName = v.findViewById(R.id.tv_userName);
            holder.tv_mobile = v.findViewById(R.id.tv_mobile);
            holder.tv_headquarter = v.findViewById(R.id.tv_headquarter);

            holder.tv_reminder = v.findViewById(R.id.tv_reminder);
            holder.tv_dv = v.findViewById(R.id.tv_dv);
            holder.tv_cv = v.findViewById(R.id.tv_cv);

            holder.tv_sv = v.findViewById(R.id.tv_sv);
            holder.tv_days_worked = v.findViewById(R.id.tv_days_worked);
            holder.tv_joining_month = v.findViewById(R.id.tv_joining_month);

            holder.cardview = v.findViewById(R.id.card_view);

            // Storing the holder as the tag lets the else branch recover all ten views from a
            // recycled row.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        try {


            // The value is joined by plain string concatenation. A null value therefore shows as
            // the word null, and any markup inside the value is parsed as HTML too.
            holder.tv_userName.setText(Html.fromHtml(mUserName + listItems.get(position).getUser_name()));
            holder.tv_mobile.setText(Html.fromHtml(mMobile + listItems.get(position).getMobile()));
            holder.tv_headquarter.setText(Html.fromHtml(mHeadquarter + listItems.get(position).getHeadquarter()));

            holder.tv_reminder.setText(Html.fromHtml(mReminder + listItems.get(position).getReminder()));
            holder.tv_dv.setText(Html.fromHtml(mDv + listItems.get(position).getDv()));
            holder.tv_sv.setText(Html.fromHtml(mSv + listItems.get(position).getSv()));

            holder.tv_cv.setText(Html.fromHtml(mCv + listItems.get(position).getCv()));
            holder.tv_days_worked.setText(Html.fromHtml(mDaysWorked + listItems.get(position).getDays_worked()));
            holder.tv_joining_month.setText(Html.fromHtml(mJoiningMonth + listItems.get(position).getJoining_month()));
        } catch (Exception e) {
            // A failure stops binding at that field, and the views after it keep whatever the
            // recycled row showed.
            e.printStackTrace();
        }

        return v;

    }

    /**
     * Holds the nine text views and the card, found once per newly inflated row.
     */
    public static class ViewHolder {
        TextView tv_userName, tv_mobile, tv_headquarter, tv_reminder, tv_dv, tv_cv, tv_sv, tv_days_worked, tv_joining_month;
        CardView cardview;


    }
}
