/*
 * Binds ListModel entries into numbered rows showing name, mobile, birth date, email and address,
 * with the row background switching between two colour values by position.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;

public class DoctorlistAdapter extends RecyclerView.Adapter<DoctorlistAdapter.MyViewHolder> {

    private Context context;
    private int layoutResourceId;

    private List<ListModel> listItems;

    /**
     * Packed colour ints, picked by position parity in onBindViewHolder.
     */
    private int[] colors = {-1, -168430091};

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView add;
        TextView count;
        TextView dob;
        TextView email;
        LinearLayout ll_doctor_list;
        TextView mob;
        TextView name;

        public MyViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.dName);
            this.mob = (TextView) view.findViewById(R.id.dMob);
            this.dob = (TextView) view.findViewById(R.id.ddob);
            this.email = (TextView) view.findViewById(R.id.demail);
            this.add = (TextView) view.findViewById(R.id.dadd);
            this.count = (TextView) view.findViewById(R.id.doctor_list_count);
            this.ll_doctor_list = (LinearLayout) view.findViewById(R.id.ll_doctor_list);
        }
    }

    public DoctorlistAdapter(Context context, int layoutResourceId, List<ListModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from the constructor, so it must contain every id the holder looks up.
        return new MyViewHolder(LayoutInflater.from(this.context).inflate(this.layoutResourceId, parent, false));
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        myViewHolder.name.setText(this.listItems.get(position).getName().toString());
        myViewHolder.mob.setText(this.listItems.get(position).getMob().toString());
        myViewHolder.dob.setText(this.listItems.get(position).getDob().toString());
        myViewHolder.email.setText(this.listItems.get(position).getEmail().toString());
        myViewHolder.add.setText(this.listItems.get(position).getAdd().toString());
        // Row numbers are 1-based, so position 0 shows "1".
        myViewHolder.count.setText("" + (position + 1));
        // Position modulo 2 picks the colour: positions 0, 2 and 4 get colors[0], and positions 1
        // and 3 get colors[1].
        myViewHolder.ll_doctor_list.setBackgroundColor(this.colors[position % this.colors.length]);
    }

    public int getItemCount() {
        return this.listItems.size();
    }
}
