/*
 * Lists tour program entries with date, areas, activity and a status label, and lets the user
 * submit or delete an entry through confirmation dialogs. Tapping a pending entry (status "0")
 * offers Submit, which, when there is internet, starts TourProgramActivity.submitAgainDoctroDCR
 * with the position as text. Deleting a pending entry removes its tbl_submitTP record and list
 * item, then refreshes through TourProgramActivity.adapter. Deleting any other entry starts
 * TourProgramActivity.DeleteMr with that entry's details. Every network action first checks
 * Utils.haveInternet and otherwise only shows a warning.
 */
package sfa.marg.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.TourProgramActivity;
import sfa.marg.getset.ShowTP;
import sfa.marg.utility.Utils;

public class SubmitTPAdapter extends RecyclerView.Adapter<SubmitTPAdapter.MyViewHolder> {

    /**
     * Static, so every instance and any code naming SubmitTPAdapter.listItems share one list, and
     * each constructor call replaces it for all of them.
     */
    public static List<ShowTP> listItems;
    private Context context;

    public SubmitTPAdapter(Context context, List<ShowTP> listItems) {
        this.context = context;
        this.listItems = listItems;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.inflate_add_tp1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvTPDate.setText(listItems.get(position).get_TpDate().toString());
        // An area list whose text is "[]" stands for no areas, so the activity name is shown in
        // the area slot instead.
        if (listItems.get(position).get_AreaNames().toString().equalsIgnoreCase("[]")) {
            holder.tpAreass.setText(listItems.get(position).get_ActivityName().toString());
        } else {
            holder.tpAreass.setText(listItems.get(position).get_AreaNames().toString());
        }
        holder.activity_type.setText(listItems.get(position).get_ActivityName().toString());

        // Status "0" shows green "Pending" and "1" shows red "Done   ", padded with spaces. Any
        // other status leaves the label text and colour from the view's last bind.
        if (listItems.get(position).get_Status().toString().equalsIgnoreCase("0")) {
            holder.tvListStatus.setText("Pending");
            holder.tvListStatus.setTextColor(Color.GREEN);
        }
        if (listItems.get(position).get_Status().toString().equalsIgnoreCase("1")) {
            holder.tvListStatus.setText("Done   ");
            holder.tvListStatus.setTextColor(Color.RED);
        }


        // pos and position1 copy the same bound index for the inner listeners. The listeners also
        // read position directly, which its final declaration allows.
        final int pos = position;

        holder.rl_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ///====if tp is not submitted=====//
                if (listItems.get(position).get_Status().toString().equalsIgnoreCase("0")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // setCancelable(false) means the dialog closes only through its buttons. The
                    // positive button is labelled Cancel and the negative one Submit, so Submit is
                    // the negative action.
                    builder.setMessage("Please select your option.")
                            .setCancelable(false)

                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("Submit", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                    // Without internet only a warning dialog shows and the task is
                                    // not started.
                                    if (Utils.haveInternet(context)) {


                                        // The row index goes as a string; for example, position 3
                                        // is sent as "3".
                                        new TourProgramActivity.submitAgainDoctroDCR().execute(Integer.toString(pos));

                                    } else {

                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                                .setContentText("Internet Not available!")
                                                .setConfirmText("Ok")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismissWithAnimation();
                                                    }
                                                })
                                                .show();
                                    }
                                }

                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                } else {
                    // Entries whose status is not "0" cannot be submitted again from here.
                    Toast.makeText(context, "TP Already Submitted !", Toast.LENGTH_LONG).show();
                }

            }
        });
        final int position1 = position;
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //===if TP is pending status===//
                if (listItems.get(position).get_Status().toString().equalsIgnoreCase("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Do you want to delete?")
                            .setCancelable(false)

                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("Delete", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    // The internet check gates this branch too, even though it
                                    // only touches the database and the list.
                                    if (Utils.haveInternet(context)) {
                                        try {
                                            // A failed database delete is only printed. The item
                                            // is still removed from the list and the toast still
                                            // shows.
                                            MargApp.getInstance().getDataBase().deleteRecord(listItems.get(position).getId(), "tbl_submitTP");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The item is removed at the index from bind. The refresh
                                        // goes through TourProgramActivity.adapter, not this
                                        // instance; when that is this adapter, every row rebinds
                                        // and later rows pick up their shifted indices and
                                        // listeners.
                                        listItems.remove(position1);
                                        TourProgramActivity.adapter.notifyDataSetChanged();
                                        Toast.makeText(context, "Record Deleted", Toast.LENGTH_LONG).show();
                                    } else {

                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                                .setContentText("Internet Not available!")
                                                .setConfirmText("Ok")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismissWithAnimation();
                                                    }
                                                })
                                                .show();
                                    }

                                }

                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                } else {
                    // Entries with any status other than "0" get the same confirmation, but the
                    // deletion is left to DeleteMr.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Do you want to delete?")
                            .setCancelable(false)

                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("Delete", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    if (Utils.haveInternet(context)) {

                                        // Passes the id, the trimmed area array text, the TP date,
                                        // the activity type and the area names. All of them are
                                        // read from the entry at the bound index when Delete is
                                        // pressed.
                                        new TourProgramActivity.DeleteMr().execute(listItems.get(position).getId(), listItems.get(position).get_AreaArray().trim(),
                                                listItems.get(position).get_TpDate(), listItems.get(position).get_ActivityType(), listItems.get(position).get_AreaNames());
                                    } else {

                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                                .setContentText("Internet Not available!")
                                                .setConfirmText("Ok")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismissWithAnimation();
                                                    }
                                                })
                                                .show();
                                    }

                                }

                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so a removal made through any holder of it changes the
        // count.
        return listItems.size();
    }


    /**
     * rl_row takes the submit taps and rl_delete takes the delete taps; both listeners are set
     * again in onBindViewHolder on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTPDate, tpAreass, tvListStatus, activity_type;
        RelativeLayout rl_delete, rl_row;
        ImageView iv_delete;

        public MyViewHolder(View itemView) {
            super(itemView);


            tvTPDate = (TextView) itemView.findViewById(R.id.tpDatee);
            tpAreass = (TextView) itemView.findViewById(R.id.tpAreass);
            tvListStatus = (TextView) itemView.findViewById(R.id.tpStatuss);
            activity_type = (TextView) itemView.findViewById(R.id.activity_type);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            rl_delete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
            rl_row = (RelativeLayout) itemView.findViewById(R.id.rl_row);

        }
    }
}
