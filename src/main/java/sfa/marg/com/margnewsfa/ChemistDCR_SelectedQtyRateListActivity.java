/*
 * Shows the products that have a quantity entered for the current chemist DCR order and lets the
 * user go back to add more. onCreate reads the "type" and "activityname" extras and binds the
 * views into static fields. onStart then clears arQtyRate and calls
 * ChemistDCRQtyRateSelectedProducts, which copies the filled rows into arQtyRate and attaches a
 * fresh adapter. Those rows come from the manager or the standard chemist DCR screen, depending on
 * mType. Because the static method reads cnx, lv and mType, it works only after onCreate has set
 * them.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerChemistDCRActivity;
import sfa.manager.activitymanager.com.manager.adapterManager.SelectQtyRateChemistDCRAdapterManager;
import sfa.marg.Adapters.SelectQtyRateChemistDCRAdapter;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.utility.Utils;

public class ChemistDCR_SelectedQtyRateListActivity extends Activity  {

    /**
     * Rows shown in the list; static, so it outlives this activity instance, and rebuilt from
     * scratch on every onStart.
     */
    public static ArrayList<POBProductWiseQtyRateModel> arQtyRate = new ArrayList<>();

    /**
     * Context and list view are held statically so the static ChemistDCRQtyRateSelectedProducts
     * can reach them; both are set in onCreate.
     */
    static Context cnx;
    static ListView lv;
    TextView add_more,done;
    static SelectQtyRateChemistDCRAdapter adp2;
    static SelectQtyRateChemistDCRAdapterManager adp1;
    /**
     * mType picks the data source: "manager" (ignoring case) uses ManagerChemistDCRActivity, and
     * any other value uses ChemistDCRActivity. mActivityType is only forwarded to the manager
     * entry screen.
     */
    static String mType = "", mActivityType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.activity_selected_qty_rate_from_chemist_dcr);

        mType = getIntent().getStringExtra("type");
        mActivityType = getIntent().getStringExtra("activityname");

        lv = findViewById(R.id.listofSelectedProduct);
        add_more = findViewById(R.id.add_more);
        done = findViewById(R.id.done);
        cnx = ChemistDCR_SelectedQtyRateListActivity.this;

        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reopens the matching qty/rate entry screen (manager or standard) with the
                    // same rate basis this screen was started with; a QtyRateDecision other than
                    // MRP, PTS or PTR starts nothing.
                    if (mType.equalsIgnoreCase("manager")) {

                        if (getIntent().getStringExtra("QtyRateDecision").equalsIgnoreCase("MRP")) {
                            Intent i = new Intent(ChemistDCR_SelectedQtyRateListActivity.this, ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
                            i.putExtra("QtyRateDecision", "MRP");
                            i.putExtra("activityname", mActivityType);
                            startActivity(i);
                        } else if (getIntent().getStringExtra("QtyRateDecision").equalsIgnoreCase("PTS")) {
                            Intent i = new Intent(ChemistDCR_SelectedQtyRateListActivity.this, ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
                            i.putExtra("QtyRateDecision", "PTS");
                            i.putExtra("activityname", mActivityType);
                            startActivity(i);
                        } else if (getIntent().getStringExtra("QtyRateDecision").equalsIgnoreCase("PTR")) {
                            Intent i = new Intent(ChemistDCR_SelectedQtyRateListActivity.this, ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.class);
                            i.putExtra("QtyRateDecision", "PTR");
                            i.putExtra("activityname", mActivityType);
                            startActivity(i);
                        }

                    } else {

                        if (getIntent().getStringExtra("QtyRateDecision").equalsIgnoreCase("MRP")) {
                            Intent i = new Intent(ChemistDCR_SelectedQtyRateListActivity.this, ChemistDCR_POBDetials_ProductWise_QtyRateActivity.class);
                            i.putExtra("QtyRateDecision", "MRP");
                            startActivity(i);
                        } else if (getIntent().getStringExtra("QtyRateDecision").equalsIgnoreCase("PTS")) {
                            Intent i = new Intent(ChemistDCR_SelectedQtyRateListActivity.this, ChemistDCR_POBDetials_ProductWise_QtyRateActivity.class);
                            i.putExtra("QtyRateDecision", "PTS");
                            startActivity(i);
                        } else if (getIntent().getStringExtra("QtyRateDecision").equalsIgnoreCase("PTR")) {
                            Intent i = new Intent(ChemistDCR_SelectedQtyRateListActivity.this, ChemistDCR_POBDetials_ProductWise_QtyRateActivity.class);
                            i.putExtra("QtyRateDecision", "PTR");
                            startActivity(i);
                        }
                    }
                }catch (Exception e){}

                // This screen finishes whether or not a new screen was started, and also when the
                // block above threw, since the exception is caught and dropped.
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Appends rather than replaces: it adds to arQtyRate without clearing, so the caller must
     * clear first, as onStart does. The loop bound is the source ChemistarrayList, but rows are
     * read from qtyrateArray1 at the same index, so qtyrateArray1 must hold at least that many
     * entries. A row is kept only when its qty is non-empty after Utils.ConvertNull, and it
     * becomes a new POBProductWiseQtyRateModel with prod_id, name, amt and qty copied. Example:
     * qtys "2", "", "5" give two rows, from indexes 0 and 2.
     */
    public static void ChemistDCRQtyRateSelectedProducts() {
        if (mType.equalsIgnoreCase("manager")) {
            for (int i = 0; i < ManagerChemistDCRActivity.ChemistarrayList.size(); i++) {
                if (!Utils.ConvertNull(ManagerChemistDCRActivity.qtyrateArray1.get(i).getQty()).equalsIgnoreCase("")) {
                    POBProductWiseQtyRateModel pobProductWiseQtyRateModel = new POBProductWiseQtyRateModel();
                    pobProductWiseQtyRateModel.setProd_id(ManagerChemistDCRActivity.qtyrateArray1.get(i).getProd_id());
                    pobProductWiseQtyRateModel.setName(ManagerChemistDCRActivity.qtyrateArray1.get(i).getName());
                    pobProductWiseQtyRateModel.setAmt(ManagerChemistDCRActivity.qtyrateArray1.get(i).getAmt());
                    pobProductWiseQtyRateModel.setQty(ManagerChemistDCRActivity.qtyrateArray1.get(i).getQty());
                    arQtyRate.add(pobProductWiseQtyRateModel);
                }
            }
            // A new manager adapter is built on each call and set on the list view, so the view
            // shows the freshly rebuilt arQtyRate.
            adp1 = new SelectQtyRateChemistDCRAdapterManager(cnx, R.layout.selected_pob_direct_inflate, arQtyRate);
            adp1.notifyDataSetChanged();
            lv.setAdapter(adp1);
        } else {
            for (int i = 0; i < ChemistDCRActivity.ChemistarrayList.size(); i++) {
                if (!Utils.ConvertNull(ChemistDCRActivity.qtyrateArray1.get(i).getQty()).equalsIgnoreCase("")) {
                    POBProductWiseQtyRateModel pobProductWiseQtyRateModel = new POBProductWiseQtyRateModel();
                    pobProductWiseQtyRateModel.setProd_id(ChemistDCRActivity.qtyrateArray1.get(i).getProd_id());
                    pobProductWiseQtyRateModel.setName(ChemistDCRActivity.qtyrateArray1.get(i).getName());
                    pobProductWiseQtyRateModel.setAmt(ChemistDCRActivity.qtyrateArray1.get(i).getAmt());
                    pobProductWiseQtyRateModel.setQty(ChemistDCRActivity.qtyrateArray1.get(i).getQty());
                    arQtyRate.add(pobProductWiseQtyRateModel);
                }
            }
            // Same as the manager branch, but using the standard adapter class.
            adp2 = new SelectQtyRateChemistDCRAdapter(cnx, R.layout.selected_pob_direct_inflate, arQtyRate);
            adp2.notifyDataSetChanged();
            lv.setAdapter(adp2);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing before the rebuild matters: without it, every return to this screen would
        // append the same products again.
        arQtyRate.clear();
        ChemistDCRQtyRateSelectedProducts();
    }

}
