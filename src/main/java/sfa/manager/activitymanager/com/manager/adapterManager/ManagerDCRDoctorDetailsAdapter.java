/*
 * Shows one RecyclerView row per doctor visit from ListModel, with the doctor name, area and
 * remark. Each line is a grey HTML label followed by the value and rendered through Html.fromHtml.
 * The wording of the doctor and area labels comes from MargApp preferences when the adapter is
 * built.
 */
package sfa.manager.activitymanager.com.manager.adapterManager;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;

public class ManagerDCRDoctorDetailsAdapter  extends RecyclerView.Adapter<ManagerDCRDoctorDetailsAdapter.MyViewHolder> {
    private Context context;
    private int layoutResourceId;
    private List<ListModel> listItems;

    /**
     * The label text is the value stored under the preference key "Doctor" or " Area", followed by
     * " Name : ". The font tag greys only the label.
     */
    String mDoctor = "<font color=\"#666666\">" + MargApp.getInstance().getPreferences("Doctor", "")+ " Name : " + "</font>";
    String mArea = "<font color=\"#666666\">" + MargApp.getInstance().getPreferences(" Area", "")+ " Name : " + "</font>";
    String mRemark = "<font color=\"#666666\">" + "REMARK" + " :" + "</font>";

    ManagerDCRDoctorDetailsAdapter.MyViewHolder holder = null;

    public ManagerDCRDoctorDetailsAdapter(Context context, int layoutResourceId, List<ListModel> listItems) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
    }
    @Override
    public ManagerDCRDoctorDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutResourceId, viewGroup, false);
        return new ManagerDCRDoctorDetailsAdapter.MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {
            // The value is appended by concatenation, so null shows as the word null and any HTML
            // in the value is parsed.
            holder.tv_doctor.setText(Html.fromHtml(mDoctor + listItems.get(position).getDoctor()));
            holder.tv_area.setText(Html.fromHtml(mArea + listItems.get(position).getArea()));
            holder.tv_remark.setText(Html.fromHtml(mRemark + listItems.get(position).getRemark()));



        } catch (Exception e) {
            // An exception leaves the remaining text views of this row as they were from the
            // earlier bind.
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        return listItems.size();
    }


    /**
     * Finds the views once per created row and reuses them on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_doctor,tv_remark,tv_area;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_doctor =  itemView.findViewById(R.id.tv_doctor);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            tv_area=itemView.findViewById(R.id.tv_area);

        }




    }


}
