/*
 * Binds a list of ListModel entries into rows showing name, mobile and address, and colours the
 * words of the current search query inside each name. The query is read from a static field of
 * UpdateDoctorLocationActivity on every bind, so rows bound after that field changes pick up the
 * new highlighting. For the "Doctor", "Chemist" and "Stockist" types it looks up the entry's id in
 * a matching updated-address table, and when a record exists it shades the row and shows the map
 * icon. Row taps are passed to the context, which must implement IViewHolderClicks.
 */
package sfa.marg.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.com.margnewsfa.UpdateDoctorLocationActivity;
import sfa.marg.getset.ListModel;

public class DoctorListAdapter1 extends RecyclerView.Adapter<DoctorListAdapter1.MyViewHolder> {

    private Context context;
    /**
     * Assigned from the context on each tap, not in the constructor.
     */
    IViewHolderClicks iViewHolderClicks;
    private int layoutResourceId;
    private List<ListModel> listItems;
    /**
     * Copy of the query read at the start of onBindViewHolder; the highlight loop splits this
     * field.
     */
    String query;
    /**
     * Overwritten with the looked-up address whenever a lookup row exists, but the row text still
     * shows the list item's own address.
     */
    String address = "";
    /**
     * Chooses which updated-address table is checked, compared by exact, case-sensitive match.
     */
    String type = "";

    /**
     * Callback the hosting context must implement to receive the tapped row's model.
     */
    public interface IViewHolderClicks {
        void onItemCLick(ListModel listModel);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_map_history;
        LinearLayout row_layout;
        TextView tv_address;
        TextView tv_mobile;
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_mobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            this.tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            this.row_layout = (LinearLayout) itemView.findViewById(R.id.row_layout);
            this.iv_map_history = (ImageView) itemView.findViewById(R.id.iv_map_history);
            // Only the row layout is clickable, and the holder itself is the listener.
            this.row_layout.setOnClickListener(this);
        }

        /**
         * Casts the context to IViewHolderClicks on every tap, so a context that does not
         * implement it throws ClassCastException here. The model passed is the one at the holder's
         * current adapter position.
         */
        public void onClick(View v) {
            DoctorListAdapter1 doctorListAdapter1 = DoctorListAdapter1.this;
            doctorListAdapter1.iViewHolderClicks = (IViewHolderClicks) doctorListAdapter1.context;
            DoctorListAdapter1.this.iViewHolderClicks.onItemCLick(DoctorListAdapter1.this.listItems.get(getAdapterPosition()));
        }
    }

    public DoctorListAdapter1(Context context, int layoutResourceId, List<ListModel> listItems, String type) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.listItems = listItems;
        this.type = type;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.context).inflate(this.layoutResourceId, parent, false));
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        String doctorName = "";
        String currentQuery = UpdateDoctorLocationActivity.query;
        this.query = currentQuery;
        String name = this.listItems.get(position).getName().toString();
        // An empty name leaves doctorName as "", so the highlight loop then works on an empty
        // string.
        if (!name.equals("")) {
            doctorName = this.listItems.get(position).getName().toString();
        }
        // An absent or empty query shows the plain name with no spans.
        if (currentQuery == null || currentQuery.isEmpty()) {
            myViewHolder.tv_name.setText(this.listItems.get(position).getName().toString());
        } else {
            // Highlight every word of the search query inside the name
            SpannableString myText = new SpannableString(doctorName);
            // Each space-separated word is matched case-insensitively, and only its first
            // occurrence is coloured. For example, the query "ra sh" on "Rakesh Sharma" colours
            // 0–2 ("Ra") and 4–6 ("sh"), leaving the "Sh" of Sharma plain. Two spaces in a row
            // give an empty word, which matches at 0 with length 0.
            for (String item : this.query.split(" ")) {
                int myStartPosition = doctorName.toLowerCase(Locale.US).indexOf(item.toLowerCase(Locale.US));
                int myEndPosition = item.length() + myStartPosition;
                // A word missing from the name gives -1 and is skipped, so the end value computed
                // for it is never used.
                if (myStartPosition != -1) {
                    int myHighlightColor = Color.parseColor("#f4872c");
                    // The span sets only a text colour, through a ColorStateList with one
                    // catch-all state; the family, style and size arguments are left unset.
                    myText.setSpan(new TextAppearanceSpan((String) null, 0, -1, new ColorStateList(new int[][]{new int[0]}, new int[]{myHighlightColor}), (ColorStateList) null), myStartPosition, myEndPosition, 33);
                }
            }
            myViewHolder.tv_name.setText(myText);
        }
        myViewHolder.tv_mobile.setText(this.listItems.get(position).getMob().toString());
        // Each type queries its own table by the item's getDoctor_id value, with single quotes
        // doubled so the id stays inside the SQL string literal. A match shades the row with
        // divider_color1 and shows the map-history icon. No match sets white and hides the icon.
        // Any other type sets neither.
        if (this.type.equals("Doctor")) {
            Cursor cursor = MargApp.getInstance().getDataBase().getSingle("Select _id,Address FROM tbl_UpdatedDoctorAddress WHERE doctorID='" + this.listItems.get(position).getDoctor_id().toString().replace("'", "''") + "';");
            if (cursor.getCount() > 0) {
                this.address = cursor.getString(1);
                myViewHolder.row_layout.setBackgroundColor(this.context.getResources().getColor(R.color.divider_color1));
                myViewHolder.iv_map_history.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.row_layout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
                myViewHolder.iv_map_history.setVisibility(View.GONE);
            }
            cursor.close();
        } else if (this.type.equals("Chemist")) {
            Cursor chemistCursor = MargApp.getInstance().getDataBase().getSingle("Select _id,Address FROM tbl_UpdatedChemistAddress WHERE chemistID='" + this.listItems.get(position).getDoctor_id().toString().replace("'", "''") + "';");
            if (chemistCursor.getCount() > 0) {
                this.address = chemistCursor.getString(1);
                myViewHolder.row_layout.setBackgroundColor(this.context.getResources().getColor(R.color.divider_color1));
                myViewHolder.iv_map_history.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.row_layout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
                myViewHolder.iv_map_history.setVisibility(View.GONE);
            }
            chemistCursor.close();
        } else if (this.type.equals("Stockist")) {
            Cursor stockistCursor = MargApp.getInstance().getDataBase().getSingle("Select _id,Address FROM tbl_UpdatedStockistAddress WHERE stockistID='" + this.listItems.get(position).getDoctor_id().toString().replace("'", "''") + "';");
            if (stockistCursor.getCount() > 0) {
                this.address = stockistCursor.getString(1);
                myViewHolder.row_layout.setBackgroundColor(this.context.getResources().getColor(R.color.divider_color1));
                myViewHolder.iv_map_history.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.row_layout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
                myViewHolder.iv_map_history.setVisibility(View.GONE);
            }
            stockistCursor.close();
        }
        // The displayed address always comes from the list item, never from the lookup table.
        myViewHolder.tv_address.setText(this.listItems.get(position).getAddress().toString());
    }

    public int getItemCount() {
        return this.listItems.size();
    }
}
