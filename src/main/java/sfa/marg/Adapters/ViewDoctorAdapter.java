/*
 * Lists doctor entries with a date, a name and a status label, and lets the hosting screen react
 * to taps on a row and on its edit link. A status of "0" shows a green "Pending"; any other value,
 * including null, shows a red "Done". When the host is AddManagerDoctorActivity or
 * AddDoctorActivity, the edit link is shown only for pending rows, and tapping it runs that
 * activity's add-entry steps for the row. A tap on the row area is passed to the host through
 * IViewHolderClicks.
 */
package sfa.marg.Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.AddManagerDoctorActivity;
import sfa.marg.com.margnewsfa.AddDoctorActivity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ShowTP;

public class ViewDoctorAdapter extends RecyclerView.Adapter<ViewDoctorAdapter.MyViewHolder> {
    private List<ShowTP> listItems;
    private int layoutResourceId;
    /**
     * This is set from the activity on each row tap, not in the constructor.
     */
    IViewHolderClicks iViewHolderClicks;
    private Activity activity;

    /**
     * The hosting activity implements this to receive the adapter position of a tapped row.
     */
    public interface IViewHolderClicks {
        void onItemCLick(int position);
    }

    public ViewDoctorAdapter(Activity activity, int layoutResourceId, List<ShowTP> listItems) {
        this.activity = activity;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so a row can be left partly filled
        // with the values of the row it last showed.
        try {
            holder.tvTPDate.setText(textOf(listItems.get(position).get_DoctorDate()));
            holder.tpAreass.setText(textOf(listItems.get(position).get_DoctorName()));
            // textOf turns null into "", which does not match "0", so a missing status counts as
            // done.
            if ("0".equalsIgnoreCase(textOf(listItems.get(position).get_Status()))) {
                holder.tvListStatus.setText("Pending");
                holder.tvListStatus.setTextColor(Color.GREEN);
            } else {
                holder.tvListStatus.setText("Done");
                holder.tvListStatus.setTextColor(Color.RED);
            }

            // For any other host, the edit link keeps whatever visibility the layout or a recycled
            // row left it with.
            if (activity instanceof AddManagerDoctorActivity || activity instanceof AddDoctorActivity) {
                if ("0".equalsIgnoreCase(textOf(listItems.get(position).get_Status()))) {
                    holder.tv_tp_edit.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_tp_edit.setVisibility(View.GONE);
                }
            }
            holder.tv_tp_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches run the same four steps in the same order: initAddDcr, set
                    // mPosition, initializeData, then addDcr. Each uses the one-based index
                    // position + 1, so row 0 passes 1.
                    if (activity instanceof AddManagerDoctorActivity) {
                        ((AddManagerDoctorActivity) activity).initAddDcr();
                        ((AddManagerDoctorActivity) activity).mPosition = position + 1;
                        ((AddManagerDoctorActivity) activity).initializeData(position + 1);
                        ((AddManagerDoctorActivity) activity).addDcr();
                    } else if (activity instanceof AddDoctorActivity) {
                        ((AddDoctorActivity) activity).initAddDcr();
                        ((AddDoctorActivity) activity).mPosition = position + 1;
                        ((AddDoctorActivity) activity).initializeData(position + 1);
                        ((AddDoctorActivity) activity).addDcr();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    private static String textOf(Object value) {
        // Null becomes "" so that both setText and the status comparison never see null.
        return value == null ? "" : value.toString();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTPDate, tvListStatus, tpAreass, tv_tp_edit;
        RelativeLayout rl_add;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvTPDate = (TextView) itemView.findViewById(R.id.tpDatee);
            tpAreass = (TextView) itemView.findViewById(R.id.tpAreass);
            tvListStatus = (TextView) itemView.findViewById(R.id.tpStatuss);
            rl_add = (RelativeLayout) itemView.findViewById(R.id.rl_add);
            tv_tp_edit = (TextView) itemView.findViewById(R.id.tv_tp_edit);
            rl_add.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This cast throws ClassCastException unless the hosting activity implements
            // IViewHolderClicks.
            iViewHolderClicks = (IViewHolderClicks) activity;
            // getAdapterPosition gives the row's current position, not the position it had when
            // bound.
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }
}
