/*
 * Shows name and mobile rows from either a ListModel list or a StockistModel list, and opens a
 * detail dialog when a row's info icon is tapped. Every method decides which list is live by
 * testing whether stockistList is null: the ListModel constructor leaves it null and the
 * StockistModel constructor sets it. The dialog uses the same test to fill the address, the
 * birthday row and an email or area line.
 */
package sfa.marg.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.ListModel;
import sfa.marg.getset.StockistModel;

/**
 * Doctor list, also used for chemist/stockist lists.
 */
public class DoctorListAdapterNew extends RecyclerView.Adapter<DoctorListAdapterNew.MyViewHolder> {

    private Context context;
    /**
     * Set only by the first constructor; null in stockist mode.
     */
    private List<ListModel> listItems;
    /**
     * Non-null only when built with the second constructor.
     */
    private List<StockistModel> stockistList;

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtName, txtMobile;
        AppCompatImageView imgInfo;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtName);
            txtMobile = itemView.findViewById(R.id.txtMobile);
            imgInfo = itemView.findViewById(R.id.imgInfo);


        }
    }

    public DoctorListAdapterNew(Context context, List<ListModel> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    /**
     * The swapped argument order is what lets both overloads compile, since List<ListModel> and
     * List<StockistModel> erase to the same type.
     */
    public DoctorListAdapterNew(List<StockistModel> stockistList, Context context) {
        this.context = context;
        this.stockistList = stockistList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.doctor_list_inflate_new, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        // Attached once per holder and reads getAdapterPosition at tap time, so a recycled holder
        // opens the dialog for the item it currently shows.
        myViewHolder.imgInfo.setOnClickListener(v -> showDialog(myViewHolder.getAdapterPosition()));

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtName.setText(stockistList == null ? listItems.get(position).getName() : stockistList.get(position).getName());
        holder.txtMobile.setText(stockistList == null ? listItems.get(position).getMob() : stockistList.get(position).getMobile());
    }

    @Override
    public int getItemCount() {
        return stockistList == null ? listItems.size() : stockistList.size();
    }

    /**
     * Builds a new dialog on each tap from doctor_detail_dialog and fills it from the same list
     * the row came from.
     */
    private void showDialog(int position){
        AlertDialog.Builder builder;
        // From Lollipop on, the platform Material light dialog theme is applied; older versions
        // use the builder's default theme.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog);
        else
            builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.doctor_detail_dialog, null);

        builder.setView(view);

        TextView txtName = view.findViewById(R.id.txtName);
        txtName.setText(stockistList == null ? listItems.get(position).getName() : stockistList.get(position).getName());
        TextView txtMobile = view.findViewById(R.id.txtMobile);
        txtMobile.setText(stockistList == null ? listItems.get(position).getMob() : stockistList.get(position).getMobile());
        TextView txtLocation = view.findViewById(R.id.txtLocation);
        txtLocation.setText(stockistList == null ? listItems.get(position).getAdd() : stockistList.get(position).getAddress());
        ImageView imgBirthday = view.findViewById(R.id.imgBirthday);
        TextView txtBirthday = view.findViewById(R.id.txtBirthday);
        TextView txtEmail = view.findViewById(R.id.txtArea);
        // The birthday icon and text are shown only in ListModel mode and hidden for stockists.
        imgBirthday.setVisibility(stockistList == null ? View.VISIBLE : View.GONE);
        txtBirthday.setVisibility(stockistList == null ? View.VISIBLE : View.GONE);

        // Get date of birth (DOB from doctor list)
        txtBirthday.setText(listItems != null ? listItems.get(position).getDob() : "");
        // The txtArea view serves as an email line for ListModel entries and an area line for
        // stockists, formatted as "Email: %s" or "Area: %s".
        txtEmail.setText(stockistList == null ? String.format("Email: %s", listItems.get(position).getEmail()) : String.format("Area: %s", stockistList.get(position).getArea_name()));

        final AlertDialog dialog = builder.create();

        // The cross icon inside the inflated layout is the dialog's only close control wired here.
        view.findViewById(R.id.imgCross).setOnClickListener(v -> dialog.dismiss());

        // A transparent window background lets the inflated layout's own background set the
        // dialog's look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
