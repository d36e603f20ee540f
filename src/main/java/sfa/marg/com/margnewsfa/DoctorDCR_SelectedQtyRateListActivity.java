/*
 * Lists the products that have a quantity entered in DoctorDCRActivity's qty-rate data, showing
 * name, amount and quantity in a RecyclerView with dividers. onCreate sets up the list, empties
 * arQtyRate and calls the static loader. The loader copies the rows that qualify and binds a new
 * adapter through the static lv and cnx fields. Add more closes this screen and reopens the
 * product-wise qty-rate screen with the rate type this screen was opened with; Done only closes
 * it.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.marg.Adapters.SelectedPOBDetailsQtyRate;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;

public class DoctorDCR_SelectedQtyRateListActivity extends Activity {

    static RecyclerView lv;
    static Context cnx;
    static SelectedPOBDetailsQtyRate adp;
    /**
     * Static and shared across instances; emptied in onCreate because the loader only appends.
     */
    public static ArrayList<POBProductWiseQtyRateModel> arQtyRate = new ArrayList<>();
    TextView done, add_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pobdetails_qty_rate_selected_list);
        lv = (RecyclerView) findViewById(R.id.listofSelectedProduct);
        // MyLinearLayoutManager is held as a LinearLayoutManager so its orientation can feed the
        // divider decoration.
        LinearLayoutManager mLayoutManager = new MyLinearLayoutManager(this);
        lv.setLayoutManager(mLayoutManager);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lv.getContext(), mLayoutManager.getOrientation());
        lv.addItemDecoration(dividerItemDecoration);

        add_more = (TextView) findViewById(R.id.add_more);
        done = (TextView) findViewById(R.id.done);
        cnx = this;
        arQtyRate.clear();
        loadListOfPOBDetailsDirect();

        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing first keeps this list off the back stack once the entry screen opens.
                finish();
                try {
                    // The decision extra is passed on unchanged as QtyRateDecision for MRP, PTS,
                    // PTR or PTSS, compared ignoring case. Any other value opens nothing. A
                    // missing extra throws inside the try, where it is swallowed, so only the
                    // finish takes effect.
                    if (getIntent().getStringExtra("decision").equalsIgnoreCase("MRP")) {
                        Intent i1 = new Intent(DoctorDCR_SelectedQtyRateListActivity.this, DoctorDCR_POBDetails_ProductWise_QtyRateActivity.class);
                        i1.putExtra("QtyRateDecision", "MRP");
                        startActivity(i1);
                    } else if (getIntent().getStringExtra("decision").equalsIgnoreCase("PTS")) {
                        Intent i2 = new Intent(DoctorDCR_SelectedQtyRateListActivity.this, DoctorDCR_POBDetails_ProductWise_QtyRateActivity.class);
                        i2.putExtra("QtyRateDecision", "PTS");
                        startActivity(i2);
                    } else if (getIntent().getStringExtra("decision").equalsIgnoreCase("PTR")) {
                        Intent i3 = new Intent(DoctorDCR_SelectedQtyRateListActivity.this, DoctorDCR_POBDetails_ProductWise_QtyRateActivity.class);
                        i3.putExtra("QtyRateDecision", "PTR");
                        startActivity(i3);
                    } else if (getIntent().getStringExtra("decision").equalsIgnoreCase("PTSS")) {
                        Intent i4 = new Intent(DoctorDCR_SelectedQtyRateListActivity.this, DoctorDCR_POBDetails_ProductWise_QtyRateActivity.class);
                        i4.putExtra("QtyRateDecision", "PTSS");
                        startActivity(i4);
                    }
                } catch (Exception e) {
                }

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

    }

    public static void loadListOfPOBDetailsDirect() {
        POBProductWiseQtyRateModel pmod;
        // Loops over the indices of DoctorDCRActivity.arrayList but reads qtyrateArray at each
        // index, so qtyrateArray must hold at least that many entries; a row is copied only when
        // its quantity converts to a non-empty string.
        for (int i = 0; i < DoctorDCRActivity.arrayList.size(); i++) {

            if (!Utils.ConvertNull(DoctorDCRActivity.qtyrateArray.get(i).getQty()).equalsIgnoreCase("")) {
                pmod = new POBProductWiseQtyRateModel();

                pmod.setProd_id(DoctorDCRActivity.qtyrateArray.get(i).getProd_id());
                pmod.setName(DoctorDCRActivity.qtyrateArray.get(i).getName());
                pmod.setAmt(DoctorDCRActivity.qtyrateArray.get(i).getAmt());
                pmod.setQty(DoctorDCRActivity.qtyrateArray.get(i).getQty());
                arQtyRate.add(pmod);
            }
        }

        // Needs onCreate to have set cnx and lv already; a fresh adapter is created on every call.
        adp = new SelectedPOBDetailsQtyRate(cnx, R.layout.selected_pob_direct_inflate, arQtyRate);
        adp.notifyDataSetChanged();
        lv.setAdapter(adp);

    }
}
