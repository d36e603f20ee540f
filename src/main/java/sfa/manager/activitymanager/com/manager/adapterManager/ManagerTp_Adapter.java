/*
 * Shows a manager's tour program entries in a RecyclerView, one row each with the date, either the
 * area name or a label for the extra activity, and a Pending or Done status. Tapping a pending row
 * asks for confirmation and calls submitTp on the hosting ManagerTourProgramActivity. Tapping
 * delete on a pending row removes its record from the local table tbl_managertpsubmit and from the
 * list. On a submitted row it passes the record's fields to the activity's DeleteMr. Submit and
 * both deletes first check Utils.haveInternet and show a warning dialog when it fails. The context
 * must be that activity and must implement IViewHolderClicks, because the click handlers cast it
 * to both.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerTourProgramActivity;
import sfa.manager.activitymanager.com.manager.model.Managertpgetset;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.utility.Utils;

public class ManagerTp_Adapter extends RecyclerView.Adapter<ManagerTp_Adapter.MyViewHolder> {
    private Context context;
    private int layoutResourceId;
    /**
     * The same List object the caller passed in, not a copy, so the removal after a local delete
     * also changes the caller's list.
     */
    private List<Managertpgetset> listItems;
    private int[] colors = new int[]{Color.WHITE, 0xF6F6F6F6};


    public ManagerTp_Adapter(Context context, int layoutResourceId, List<Managertpgetset> listItems) {
       super();
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    /**
     * A single adapter field that each new holder overwrites in its constructor; each holder
     * registers itself as the click listener on its own layout before the field is overwritten
     * again.
     */
    LinearLayout ll_manager_expense;
    /**
     * Filled lazily on each expense-layout click by casting the context, so it stays null until
     * the first click.
     */
    IViewHolderClicks iViewHolderClicks;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        View v = LayoutInflater.from(context).inflate(layoutResourceId,parent,false);

        final MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvTPDate;
        TextView tpAreass;
        TextView tvListStatus;
        TextView activity_type;
        ImageView iv_delete;
        RelativeLayout rl_delete, rl_row;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvTPDate = itemView.findViewById(R.id.tpDatee);
            tpAreass =itemView.findViewById(R.id.tpAreass);
            tvListStatus =itemView.findViewById(R.id.tpStatuss);
            activity_type =itemView.findViewById(R.id.activity_type);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            rl_delete = itemView.findViewById(R.id.rl_delete);
            rl_row =itemView.findViewById(R.id.rl_row);

            ll_manager_expense = itemView.findViewById(R.id.ll_manager_expense);
            ll_manager_expense.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Throws ClassCastException if the context does not implement IViewHolderClicks;
            // getAdapterPosition gives the holder's current position, not the one it was bound
            // with.
            iViewHolderClicks = (IViewHolderClicks) context;
            iViewHolderClicks.onItemCLick(getAdapterPosition());
        }
    }

    /**
     * Callback through which the hosting context learns which row's expense layout was tapped.
     */
    public interface IViewHolderClicks {
        public void onItemCLick(int p);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvTPDate.setText((listItems.get(position).getTPDate().toString()));

        // Without areas, the row shows the extra activity type instead
        if (listItems.get(position).getAreaArray().toString().equalsIgnoreCase("[]")||
                listItems.get(position).getAreaArray().toString().equalsIgnoreCase(""))
        {
            // Extra-activity codes map as follows: "1" Meeting, "2" Holiday, "3" Leave, "4" Camp,
            // "6" Other. No other code, "5" included, changes the text, so the view keeps whatever
            // it last showed.
            String activity_type = listItems.get(position).getExtraactivity().toString();

            if (activity_type.equalsIgnoreCase("1"))
            {
                holder.tpAreass.setText("Meeting");
            }
            else if (activity_type.equalsIgnoreCase("2"))
            {
                holder.tpAreass.setText("Holiday");
            }
            else if (activity_type.equalsIgnoreCase("3"))
            {
                holder.tpAreass.setText("Leave");
            }
            else if (activity_type.equalsIgnoreCase("4"))
            {
                holder.tpAreass.setText("Camp");
            }
            else if (activity_type.equalsIgnoreCase("6"))
            {
                holder.tpAreass.setText("Other");
            }
        }
        else {
            // The area array counts as empty when its string form is "[]" or blank; otherwise the
            // area name is shown.
            holder.tpAreass.setText(listItems.get(position).getAreaName().toString());
        }

        // The raw extra-activity code is shown as well, whether or not it was turned into a label
        // above.
        holder.activity_type.setText(listItems.get(position).getExtraactivity().toString());

        // Status "0" gives green Pending and "1" gives red Done; any other value leaves both the
        // text and the color unchanged.
        if (listItems.get(position).get_status().toString().equalsIgnoreCase("0")) {
            holder.tvListStatus.setText("Pending");
            holder.tvListStatus.setTextColor(Color.GREEN);
        }
        if (listItems.get(position).get_status().toString().equalsIgnoreCase("1")) {
            holder.tvListStatus.setText("Done   ");
            holder.tvListStatus.setTextColor(Color.RED);
        }
        // The listener is rebuilt on each bind and captures that bind's position, so it reads the
        // entry that was at that index when the row was last bound.
        holder.rl_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only pending entries (status "0") can be submitted; a submitted one only gets a
                // toast.
                if (listItems.get(position).get_status().toString().equalsIgnoreCase("0"))
                {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    // Cancel sits in the positive slot and Submit in the negative slot, and the
                    // dialog's button order on screen follows those slots.
                    alert.setMessage("Please select your option.").setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).setNegativeButton("Submit",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity receives the position as a decimal string, for example
                            // position 3 becomes "3", and finds the entry from that index.
                            if (Utils.haveInternet(context)) {
                                ((ManagerTourProgramActivity)context).submitTp(Integer.toString(position));
                            }else {
                                // The same warning dialog appears in each branch; its Ok button
                                // only dismisses it.
                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText("Internet Not available!").setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                            }
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }else {
                    Toast.makeText(context, "TP Already Submitted !", Toast.LENGTH_LONG).show();
                }

            }
        });


        // The branch depends on status: pending records are deleted locally here, and submitted
        // ones are handed to the activity.
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listItems.get(position).get_status().toString().equalsIgnoreCase("0")) {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Do you want to delete?")
                            .setCancelable(false)
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Even the local-only delete requires a connection to continue.
                            if (Utils.haveInternet(context)) {
                                try {
                                    // A failed delete is only logged, and the row is then kept
                                    // in the list.
                                    MargApp.getInstance().getDataBase().deleteRecord((listItems.get(position).getPrimaryKey()), "tbl_managertpsubmit");
                                }catch (Exception e)
                                {e.printStackTrace();
                                    return;}
                                // Runs only if deleteRecord returned normally;
                                // notifyDataSetChanged rebinds every row, so each listener
                                // captures its new shifted position.
                                listItems.remove(position);
                                notifyDataSetChanged();
                                Toast.makeText(context, "Record Deleted", Toast.LENGTH_LONG).show();
                            }else {
                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText("Internet Not available!").setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                            }
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }else {

                    // Submitted branch: the list is not touched here, and any removal or refresh
                    // is left to DeleteMr.
                    final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Do you want to delete?")
                            .setCancelable(false)
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // DeleteMr gets the primary key, the trimmed area array, the date, the
                            // extra-activity code and the area name, in that order.
                            if (Utils.haveInternet(context)) {
                                ((ManagerTourProgramActivity)context).DeleteMr((listItems.get(position).getPrimaryKey()), listItems.get(position).getAreaArray().trim()
                                        , listItems.get(position).getTPDate(), listItems.get(position).getExtraactivity(), listItems.get(position).getAreaName());

                            }else {
                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText("Internet Not available!").setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                            }
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }



            }
        });
    }


    @Override
    public int getItemCount() {
        // Tracks the live list, so it drops by one right after a local delete.
        return listItems.size();
    }

}
