/*
 * Shows the gift samples or distributed products entered for a manager's chemist visit, chosen by
 * the "GiftSampleChoice" extra. onStart clears both static result lists and calls one of two
 * static loaders. Each loader copies items with a non-empty quantity from
 * ManagerChemistDCRActivity's static arrays and binds a new adapter. The loaders use the static
 * cnx and pobProd set in onCreate, so they work only while an instance of this screen exists. "Add
 * more" closes this screen and opens the product-wise entry screen with an extra naming which list
 * to extend.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.adapterManager.SelectedGiftSampleDistributeProductsAdapterChemistManager;
import sfa.marg.com.margnewsfa.DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftSampleDistributeProductSelectedModel;
import sfa.marg.getset.GiftSampleSelectedModel;
import sfa.marg.utility.Utils;

public class ManagerChemistDCR_SelectedGiftSampleListActivity extends Activity {

    /**
     * Public static and filled by the loaders; it is cleared on every onStart because the loaders
     * only append.
     */
    public static ArrayList<GiftSampleSelectedModel> arrayofGiftsamples = new ArrayList<GiftSampleSelectedModel>();//for adding list
    static SelectedGiftSampleProductsAdapterChemistManager adp;
    static SelectedGiftSampleDistributeProductsAdapterChemistManager adp1;
    public static ArrayList<GiftSampleDistributeProductSelectedModel> arrayDistributeProducts = new ArrayList<GiftSampleDistributeProductSelectedModel>();
    static ListView pobProd;
    TextView add_more, done;

    /**
     * Records which list is shown, so the "add more" handler opens the matching entry mode.
     */
    static String dec;
    /**
     * Context and list view kept static so the static loaders can build and attach adapters
     * without an instance.
     */
    static Context cnx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selection_report_doctor_dcr);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pobProd = (ListView) findViewById(R.id.listofSelectedProduct);
        cnx = ManagerChemistDCR_SelectedGiftSampleListActivity.this;
        add_more = (TextView) findViewById(R.id.add_more);
        done = (TextView) findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the recorded context is this instance, so a newer instance that already
        // replaced these references keeps them.
        if (cnx == this) {
            cnx = null;
            pobProd = null;
            adp = null;
            adp1 = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        arrayDistributeProducts.clear();
        arrayofGiftsamples.clear();
        // A choice other than the two values compared here leaves the list empty and keeps dec at
        // its previous value.
        if ((getIntent().getStringExtra("GiftSampleChoice")).equalsIgnoreCase("ManagerChemistGiftSample")) {
            dec = "ManagerChemistGiftSample";
            loadListofGiftSamplesAgainAfterDeleteClick();
        } else if ((getIntent().getStringExtra("GiftSampleChoice")).equalsIgnoreCase("ManagerChemistDistributeProducts")) {
            dec = "ManagerChemistDistributeProducts";
            loadListofDistributeProdAgainAfterDeleteClick();
        }
        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dec.equalsIgnoreCase("ManagerChemistGiftSample")) {
                    finish();
                    final Intent intent2;
                    intent2 = new Intent(ManagerChemistDCR_SelectedGiftSampleListActivity.this,
                            DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                    // The extra tells the entry screen to add chemist samples;
                    // "managerChemistProduct" below selects products instead.
                    intent2.putExtra("valuefromDoctorDCR", "managerChemistSample");
                    startActivity(intent2);

                } else if (dec.equalsIgnoreCase("ManagerChemistDistributeProducts")) {
                    finish();
                    final Intent intent2;
                    intent2 = new Intent(ManagerChemistDCR_SelectedGiftSampleListActivity.this,
                            DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                    intent2.putExtra("valuefromDoctorDCR", "managerChemistProduct");
                    startActivity(intent2);
                }
            }
        });
    }


    /**
     * Appends without clearing, so callers other than onStart must clear arrayDistributeProducts
     * first. Example: if three products exist and only the second has quantity "5", the list shows
     * one row.
     */
    public static void loadListofDistributeProdAgainAfterDeleteClick() {
        for (int k = 0; k < ManagerChemistDCRActivity.arrayListrbprod.size(); k++) {
            String value = Utils.ConvertNull(ManagerChemistDCRActivity.arrayListrbprod.get(k).getQty());
            if (!value.equalsIgnoreCase("")) {
                GiftSampleDistributeProductSelectedModel model = new GiftSampleDistributeProductSelectedModel();
                model.setProductID(ManagerChemistDCRActivity.arrayListrbprod.get(k).getProd_id());
                model.setProductName(ManagerChemistDCRActivity.arrayListrbprod.get(k).getName());
                model.setQty(ManagerChemistDCRActivity.arrayListrbprod.get(k).getQty());
                arrayDistributeProducts.add(model);
            }
        }
        // A new adapter is created and set on each call, so the list always reflects the freshly
        // built array.
        adp1 = new SelectedGiftSampleDistributeProductsAdapterChemistManager(cnx, R.layout.product_selection_inflate, arrayDistributeProducts);
        pobProd.setAdapter(adp1);
    }

    public static void loadListofGiftSamplesAgainAfterDeleteClick() {

        // Uses the same filter as the product loader: entries whose quantity converts to an empty
        // string through ConvertNull are skipped.
        for (int j = 0; j < ManagerChemistDCRActivity.GiftIssueArray.size(); j++) {
            String value = Utils.ConvertNull(ManagerChemistDCRActivity.GiftIssueArray.get(j).getQty());
            if (!value.equalsIgnoreCase("")) {
                GiftSampleSelectedModel model = new GiftSampleSelectedModel();
                model.setProductID(ManagerChemistDCRActivity.GiftIssueArray.get(j).getProductID());
                model.setProductName(ManagerChemistDCRActivity.GiftIssueArray.get(j).getProductName());
                model.setQty(ManagerChemistDCRActivity.GiftIssueArray.get(j).getQty());
                arrayofGiftsamples.add(model);
            }
        }
        adp = new SelectedGiftSampleProductsAdapterChemistManager(cnx, R.layout.product_selection_inflate, arrayofGiftsamples);
        pobProd.setAdapter(adp);
    }
}
