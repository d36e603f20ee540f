/*
 * Lists TMSList entries in a RecyclerView, one row each, showing the user name, the token number,
 * a Web or App label and the action text. onCreateViewHolder inflates a fixed layout, and
 * MyViewHolder looks up the row's views once. onBindViewHolder fills those views and attaches a
 * tap listener. A tap opens EditTMSActivity with the entry's fields as string extras, together
 * with the user id and user type given to the constructor.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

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

public class TMSListManagerAdapter extends RecyclerView.Adapter<TMSListManagerAdapter.MyViewHolder> {
    /**
     * user_id and user_type are forwarded unchanged to the edit screen on every tap.
     */
    String user_id,comp_id,user_type;
    private Context context;
    private List<TMSList> listItems;
    private Activity activity;

    public TMSListManagerAdapter(Context context, List<TMSList> listItems, Activity activity, String user_id, String comp_id, String user_type) {
        this.context = context;
        this.listItems = listItems;
        this.activity = activity;
        this.user_type = user_type;
        this.comp_id = comp_id;
        this.user_id = user_id;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the activity given to the constructor, always with the same item
        // layout.
        View v = LayoutInflater.from(activity).inflate(R.layout.item_tms_list_manager, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Name, token number and action have toString called on them with no null check, so a null
        // in any of these throws during binding. Only the problem-on code is guarded.
        holder.txt_tms_Username.setText(listItems.get(position).getName().toString());
        holder.txt_tms_token_no.setText(listItems.get(position).getTokenNo().toString());
        // "0" is shown as Web and "1" as App. For null or any other code the text is left empty.
        holder.txt_tms_problem_on.setText("");
        if (listItems.get(position).getProblemOn()!=null) {
            switch (listItems.get(position).getProblemOn().toString()) {
                case "0":
                    holder.txt_tms_problem_on.setText("Web");
                    break;
                case "1":
                    holder.txt_tms_problem_on.setText("App");
                    break;
            }
        }
        holder.txt_tms_status.setText(listItems.get(position).getAction().toString());

        // The row's position is stored as its tag and read back as pos when the row is tapped.
        holder.ll_tms_list_item.setTag(position);
        holder.ll_tms_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // The extras carry two different user ids. "user_id" is the adapter's id, and
                // "selected_user_id" is the tapped entry's own user id.
                Intent intent = new Intent(activity, EditTMSActivity.class);
                // Every field read here but the problem type and problem-on codes must be non-null,
                // because toString() is called on each before the activity starts.
                intent.putExtra("token_no", listItems.get(position).getTokenNo().toString());
                intent.putExtra("expected_date", listItems.get(position).getExpected_Date().toString());
                intent.putExtra("problem_type", listItems.get(position).getProblemType() == null ? null : listItems.get(position).getProblemType().toString());
                // The raw code ("0"/"1") is passed on, not the Web/App label shown in the row; an
                // unset code goes on as null, as the edit screen allows.
                intent.putExtra("problem_on", listItems.get(position).getProblemOn() == null ? null : listItems.get(position).getProblemOn().toString());
                // Description, file, remark, id, image name and image view are all converted with
                // toString. If any of them is null, the tap throws instead of opening the screen.
                intent.putExtra("prob_desc", listItems.get(position).getProblemDiscription().toString());
                intent.putExtra("use_file", listItems.get(position).getHoImageView().toString());
                intent.putExtra("remarks", listItems.get(position).getRemark().toString());
                intent.putExtra("id", listItems.get(position).getID().toString());
                intent.putExtra("user_id",user_id);
                intent.putExtra("image_name",listItems.get(position).getImage_Name().toString());
                intent.putExtra("image_view",listItems.get(position).getImage_View().toString());
                intent.putExtra("selected_user_id",listItems.get(position).getUserID().toString());
                intent.putExtra("user_type",user_type);
                // The edit screen is started from the activity given to the constructor.
                activity.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
       // The item count follows the list given to the constructor.
       return listItems.size();
    }

    /**
     * Holds the row's views, found once per created holder and reused on every later bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_tms_list_item;
        TextView txt_tms_Username, txt_tms_token_no, txt_tms_problem_on, txt_tms_status;


        public MyViewHolder(View itemView) {
            super(itemView);
            txt_tms_Username = itemView.findViewById(R.id.txt_tms_Username);
            txt_tms_token_no = itemView.findViewById(R.id.txt_tms_token_no);
            txt_tms_problem_on = itemView.findViewById(R.id.txt_tms_problem_on);
            txt_tms_status = itemView.findViewById(R.id.txt_tms_status);
            ll_tms_list_item = itemView.findViewById(R.id.ll_tms_list_item);

        }
    }

}
