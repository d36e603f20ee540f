/*
 * Lists approved leave entries in rows built from a layout id chosen by the caller, showing the
 * name, dates and HTML-formatted details. Tapping a row's edit view saves the entry's L_ID under
 * the "rowIDofApprovedLeave" preference, then opens CalendarForEditLeave with the dates and
 * from-date as extras. Tapping the row's ll_already_approved layout is forwarded instead to the
 * hosting Context, cast to IViewHolderClicks, with the adapter position. The context must
 * implement that interface, or the cast throws ClassCastException.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.List;

import sfa.manager.activitymanager.com.manager.CalendarManager.CalendarForEditLeave;
import sfa.manager.activitymanager.com.manager.model.PendingLeaveForApprovalModel;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;

public class ApprovedLeaveAdapter extends RecyclerView.Adapter<ApprovedLeaveAdapter.MyViewHolder> {
    private int[] colors = new int[]{0xffffffff, 0xf5f5f5f5};
    public boolean[] thumbnailsselection;
    private List<PendingLeaveForApprovalModel> listItems;
    private Context context;
    private int layoutResourceId;
    /**
     * Filled in from the context on each row tap rather than through the constructor.
     */
    ApprovedLeaveAdapter.IViewHolderClicks iViewHolderClicks;
    private RecyclerView listView;

    /**
     * The layout must contain every id MyViewHolder looks up, since the holder uses
     * ll_already_approved and lleditview straight after lookup.
     */
    public ApprovedLeaveAdapter(Context context, int layoutResourceId, List<PendingLeaveForApprovalModel> listItems, RecyclerView listView) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
        this.listView = listView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception while binding, such as a null name, dates or details, is printed, and the
        // fields after it are left empty.
        holder.name.setText("");
        holder.dates.setText("");
        holder.details.setText("");
        // Clearing the listener as well means a row whose data fails to bind cannot open the
        // editor for the entry the holder showed before.
        holder.edit.setOnClickListener(null);
        try {
            holder.name.setText(listItems.get(position).getName().toString());
            holder.dates.setText(listItems.get(position).getDates().toString());
            Calendar.getInstance();

            // The details string is parsed as HTML, so for example "<b>Sick</b>" is shown in bold
            // rather than with its tags.
            holder.details.setText(Html.fromHtml(listItems.get(position).getDetails().toString()));
            holder.edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row id is saved to preferences before the activity starts, while only
                    // the dates travel as intent extras.
                    MargApp.getInstance().savePreferences("rowIDofApprovedLeave", listItems.get(position).getL_ID());
                    Intent i = new Intent(context, CalendarForEditLeave.class);
                    i.putExtra(
                            "req_date",
                            listItems.get(position).getDates());
                    i.putExtra(
                            "req_from_date",
                            listItems.get(position).getFromDate());
                    context.startActivity(i);
                    // Marks the tapped row with a teal background once the editor has been
                    // launched.
                    holder.itemView.setBackgroundColor(Color.parseColor("#1abc9c"));
                }
            });
        } catch (Exception i) {
            i.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name, dates, details, edit;
        LinearLayout ll_already_approved, lleditview;
        TextView u_id;

        public MyViewHolder(View v) {
            super(v);

            name = v.findViewById(R.id.ALmr_name);
            dates = v.findViewById(R.id.AL_dates);
            details = v.findViewById(R.id.Al_details);
            edit = v.findViewById(R.id.editApprovedLeave);
            ll_already_approved =  v.findViewById(R.id.ll_already_approved);
            // The holder itself is the click listener for that layout; see onClick below.
            ll_already_approved.setOnClickListener(this);
            lleditview = v.findViewById(R.id.lleditview);
            // The edit container is hidden when the row is created, and binding here leaves it
            // hidden.
            lleditview.setVisibility(View.GONE);
            u_id = v.findViewById(R.id.u_id);

        }

        @Override
        public void onClick(View v) {
            // The cast is done on each tap; getAdapterPosition returns RecyclerView.NO_POSITION
            // (-1) if the row is no longer bound to an item.
            iViewHolderClicks = (ApprovedLeaveAdapter.IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick(getAdapterPosition());

        }
    }

    /**
     * Implemented by the hosting context to receive the position of a tapped row.
     */
    public interface IViewHolderClicks {
        void onItemCLick(int position);

    }



}
