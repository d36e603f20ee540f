/*
 * Lists the products that have an amount entered on the doctor DCR screen for a direct order.
 * onCreate sets up the RecyclerView and stores the context and view in static fields. onStart
 * clears arrayDirectPOB and calls loadListOfPOBDetailsDirect, which copies every
 * DoctorDCRActivity.arrayList row with a non-empty amount and attaches a new adapter. The add-more
 * button closes this list and opens the product entry screen in "pob" mode.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.marg.Adapters.SelectedDirectPOBDetailsAdapter;
import sfa.marg.getset.SelectedPOBdetailsDirect;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;

public class DoctorDCR_SelectedDirectListActivity  extends Activity {


    /**
     * Static, so it persists beyond this instance; rebuilt on every onStart.
     */
    public static ArrayList<SelectedPOBdetailsDirect> arrayDirectPOB = new ArrayList<SelectedPOBdetailsDirect>();

    /**
     * Set in onCreate and read by the static loader, which therefore must not run before onCreate.
     */
    static Context cnx;
    static RecyclerView pobProd;
    TextView add_more,done;
    static SelectedDirectPOBDetailsAdapter adp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.activity_pobdetails_product_wise_direct_selected_list);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        cnx = DoctorDCR_SelectedDirectListActivity.this;
        pobProd = (RecyclerView) findViewById(R.id.listofSelectedProduct);
        RecyclerView.LayoutManager layoutManager = new MyLinearLayoutManager(this);
        pobProd.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(pobProd.getContext(), ((LinearLayoutManager) layoutManager).getOrientation());
        pobProd.addItemDecoration(dividerItemDecoration);

        add_more = (TextView) findViewById(R.id.add_more);
        done = (TextView) findViewById(R.id.done);
        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This list closes before the entry screen opens, so the entry screen replaces it.
                finish();
                Intent i = new Intent(DoctorDCR_SelectedDirectListActivity.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                i.putExtra("valuefromDoctorDCR", "pob");
                startActivity(i);

            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clear first: the loader only appends, so skipping this would duplicate every row on each
        // return.
        arrayDirectPOB.clear();
        loadListOfPOBDetailsDirect();
    }

    public static void loadListOfPOBDetailsDirect() {

        // Keeps rows whose amount is non-empty after Utils.ConvertNull, copying id, name and
        // amount into a new SelectedPOBdetailsDirect. Example: amounts "120", "", "45" give two
        // rows.
        for(int i=0;i<DoctorDCRActivity.arrayList.size();i++) {
            if (!Utils.ConvertNull(DoctorDCRActivity.arrayList.get(i).getAmt()).equalsIgnoreCase("")) {

                SelectedPOBdetailsDirect pObdetails = new SelectedPOBdetailsDirect();
                pObdetails.setProdID(DoctorDCRActivity.arrayList.get(i).getProd_id());
                pObdetails.setProdName(DoctorDCRActivity.arrayList.get(i).getName());
                pObdetails.setProdAmt(DoctorDCRActivity.arrayList.get(i).getAmt());
                arrayDirectPOB.add(pObdetails);
            }
        }

        // A new adapter is created on every load and set on the RecyclerView, so it shows the
        // rebuilt list.
        adp = new SelectedDirectPOBDetailsAdapter(cnx, R.layout.selected_pob_direct_inflate, arrayDirectPOB);
        adp.notifyDataSetChanged();
        pobProd.setAdapter(adp);

    }
}
