/*
 * Lists the products from StockistDCRActivity.qtyrateArray1 that have a quantity, copying them
 * into the static arQtyRate list for display. "Add more" closes this screen and opens the
 * quantity/rate product picker again with the same rate type it was started with, while "Done"
 * only closes the screen. The list view, adapter, context and data are static so that
 * loadListofQtyRate can be a static method, but it needs onCreate to set lv and cnx first.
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

import sfa.marg.Adapters.StockistDCRSelectedQtyRateAdapter;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.utility.Utils;

public class StockistDCR_SelectedQtyRateListActivity extends Activity {
    static ListView lv;
    static StockistDCRSelectedQtyRateAdapter adp;
    /**
     * loadListofQtyRate only appends to this list, so onCreate clears it just before each load.
     */
    public static ArrayList<POBProductWiseQtyRateModel> arQtyRate = new ArrayList<POBProductWiseQtyRateModel>();
    static Context cnx;

    TextView add_more, done;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockist_dcrqty_rate_selected_list);

        lv = (ListView) findViewById(R.id.listofSelectedProduct);
        add_more = (TextView) findViewById(R.id.add_more);
        done = (TextView) findViewById(R.id.done);
        // cnx and lv must be set before loadListofQtyRate runs, because it builds the adapter from
        // them.
        cnx = this;
        arQtyRate.clear();
        loadListofQtyRate();

        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This instance closes, and a new picker opens carrying the same "QtyRateDecision"
                // value of "MRP", "PTS" or "PTR". Any other value opens nothing.
                finish();
                // If the extra is missing, getStringExtra returns null, and the resulting
                // exception is caught here, so the screen just closes.
                try {
                if (getIntent().getStringExtra("QtyRateDecision").equalsIgnoreCase("MRP")) {

                        Intent intent = new Intent(StockistDCR_SelectedQtyRateListActivity.this,
                                StockistDCR_POBDetails_ProductWise_QtyRateActivity.class);
                        intent.putExtra("QtyRateDecision","MRP");
                    startActivity(intent);

                } else if (getIntent().getStringExtra("QtyRateDecision").equalsIgnoreCase("PTS")) {

                        Intent intent = new Intent(StockistDCR_SelectedQtyRateListActivity.this,
                                StockistDCR_POBDetails_ProductWise_QtyRateActivity.class);
                        intent.putExtra("QtyRateDecision","PTS");
                    startActivity(intent);

                }
                else if (getIntent().getStringExtra("QtyRateDecision").equalsIgnoreCase("PTR")) {

                    Intent intent = new Intent(StockistDCR_SelectedQtyRateListActivity.this,
                            StockistDCR_POBDetails_ProductWise_QtyRateActivity.class);
                    intent.putExtra("QtyRateDecision","PTR");
                    startActivity(intent);

                } }catch (Exception e) {}
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    public static void loadListofQtyRate()
    {
        for (int j = 0; j < StockistDCRActivity.qtyrateArray1.size(); j++)
        {
            // Rows whose quantity, after Utils.ConvertNull, is empty are left out of the list.
            if(!Utils.ConvertNull(StockistDCRActivity.qtyrateArray1.get(j).getQty()).equalsIgnoreCase(""))
            {
                // Each kept row becomes a new model object holding the product id, name, amount
                // and quantity.
                POBProductWiseQtyRateModel bean = new POBProductWiseQtyRateModel();

                bean.setProd_id(StockistDCRActivity.qtyrateArray1.get(j).getProd_id());
                bean.setName(StockistDCRActivity.qtyrateArray1.get(j).getName());
                bean.setAmt(StockistDCRActivity.qtyrateArray1.get(j).getAmt());
                bean.setQty(StockistDCRActivity.qtyrateArray1.get(j).getQty());

                arQtyRate.add(bean);
            }
        }
        // The adapter is rebuilt on every load rather than refreshed, so the list always shows the
        // current arQtyRate.
        adp = new StockistDCRSelectedQtyRateAdapter(cnx,
                R.layout.selected_pob_direct_inflate, arQtyRate);
        adp.notifyDataSetChanged();
        lv.setAdapter(adp);

    }
}
