/*
 * Shows a list of TMS tickets and opens an edit screen for the ticket that is tapped.
 * onBindViewHolder turns the problem-type and problem-on codes into short labels, shows the token
 * number and action, and puts a click listener on the row layout. On a click, the item's fields
 * and the user values stored at construction are packed into an Intent for EditTMSActivity, which
 * is started from the stored activity. The adapter reads the list passed to its constructor
 * directly and does not change it.
 */
package sfa.marg.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.manager.activitymanager.com.manager.activity.EditTMSActivity;
import sfa.manager.activitymanager.com.manager.model.TMSList;
import sfa.marg.com.margnewsfa.R;

public class TMSListMrAdapter extends RecyclerView.Adapter<TMSListMrAdapter.MyViewHolder> {
    private List<TMSList> listItems;
    private Context context;
    private Activity activity;
    /**
     * user_type and user_id are passed unchanged as the "user_type" and "user_id" extras of every
     * edit Intent.
     */
    String user_type;
    String comp_id;
    String user_id;


    public TMSListMrAdapter(Context context, List<TMSList> listItems,Activity activity,String user_id,String comp_id,String user_type) {
        this.context = context;
        this.listItems = listItems;
        this.activity = activity;
        this.user_type = user_type;
        this.comp_id = comp_id;
        this.user_id = user_id;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the activity, not the context field, so the activity must be
        // non-null. attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tms_list_mr, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Only codes "0" to "3" set a label. Any other code leaves the text empty.
        holder.txt_tms_problem_type.setText("");
        // The text is reset first because holders are recycled. Without the reset, a row with an
        // unknown code would keep the label of the row it last showed.
        if(listItems.get(position) .getProblemType() != null) {
            switch (listItems.get(position).getProblemType().toString()) {
                case "0":
                    holder.txt_tms_problem_type.setText("Improvement");
                    break;
                case "1":
                    holder.txt_tms_problem_type.setText("Development");
                    break;
                case "2":
                    holder.txt_tms_problem_type.setText("Bugs");
                    break;
                case "3":
                    holder.txt_tms_problem_type.setText("Other");
                    break;
            }
        }
        // Only "0" and "1" set a label here. Other codes leave the text empty, just as for the
        // problem type.
        holder.txt_tms_problem_on.setText("");
        if(listItems.get(position) .getProblemOn() != null) {
            switch (listItems.get(position).getProblemOn().toString()) {
                case "0":
                    holder.txt_tms_problem_on.setText("Web");
                    break;
                case "1":
                    holder.txt_tms_problem_on.setText("App");
                    break;
            }
        }
        // getTokenNo() and getAction() are converted with toString(), so a null token number or
        // action throws while the row is being bound.
        holder.txt_tms_token_no.setText(listItems.get(position).getTokenNo().toString());
        holder.txt_tms_status.setText(listItems.get(position).getAction().toString());
        // The bind-time position is stored on the row as its tag and is read back as listposition
        // when the row is clicked.
        holder.ll_tms_list_item.setTag(position);

        holder.ll_tms_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int listposition = (int)view.getTag();

                    // Every extra is read from the item at the bind-time position. Each field is
                    // converted with toString(), so all of them but the two codes must be non-null.
                    // "problem_type" and "problem_on" carry the raw codes, not the labels shown in
                    // the row; an unset code goes on as null, as the edit screen allows.
                    Intent in = new Intent(activity,EditTMSActivity.class);
                    in.putExtra("user_type",user_type);
                    in.putExtra("token_no",listItems.get(position).getTokenNo().toString() );
                    in.putExtra("expected_date",listItems.get(position).getExpected_Date().toString() );
                    in.putExtra("problem_type",listItems.get(position).getProblemType() == null ? null : listItems.get(position).getProblemType().toString() );
                    in.putExtra("problem_on",listItems.get(position).getProblemOn() == null ? null : listItems.get(position).getProblemOn().toString() );
                    in.putExtra("prob_desc",listItems.get(position).getProblemDiscription().toString() );
                    in.putExtra("use_file",listItems.get(position).getHoImageView().toString() );
                    in.putExtra("remarks",listItems.get(position).getRemark().toString() );
                    in.putExtra("id",listItems.get(position).getID().toString() );
                    in.putExtra("user_id",user_id );
                    in.putExtra("image_name",listItems.get(position).getImage_Name().toString() );
                    in.putExtra("image_view",listItems.get(position).getImage_View().toString() );
                    in.putExtra("selected_user_id",listItems.get(position).getUserID().toString() );
                    activity.startActivity(in);
                }
            });
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list directly, so after changing that list the caller
        // must notify the adapter.
        return listItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_tms_problem_type,txt_tms_token_no,txt_tms_problem_on,txt_tms_status;
        LinearLayout ll_tms_list_item;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_tms_problem_type = (TextView)itemView.findViewById(R.id.txt_tms_problem_type);
            txt_tms_token_no = (TextView) itemView.findViewById(R.id.txt_tms_token_no);
            txt_tms_problem_on = (TextView)itemView.findViewById(R.id.txt_tms_problem_on);
            txt_tms_status = (TextView)itemView.findViewById(R.id.txt_tms_status);
            ll_tms_list_item = (LinearLayout) itemView.findViewById(R.id.ll_tms_list_item);
        }
    }
}
