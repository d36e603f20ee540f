/*
 * Shows, in a full-screen list with no title bar, the gift samples or distributed products that
 * already have a quantity, copied from the shared lists held by DoctorDCRActivity. onStart reads
 * the GiftSampleChoice extra, empties both result lists and calls the matching static loader. That
 * loader filters and copies the rows, then binds a new adapter to pobProd. The list view,
 * adapters, context and choice live in static fields so the loaders can run without an instance,
 * which means onCreate must have set cnx and pobProd before any loader is called. Add more closes
 * this screen and reopens the product-wise entry screen for the same choice; Done just closes it.
 */
package sfa.marg.com.margnewsfa;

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

import sfa.marg.Adapters.SelectedGiftSampleDistributeProductsAdapter;
import sfa.marg.Adapters.SelectedGiftSampleProductsAdapter;
import sfa.marg.getset.GiftSampleDistributeProductSelectedModel;
import sfa.marg.getset.GiftSampleSelectedModel;
import sfa.marg.utility.Utils;

public class DoctorDCR_SelectedGiftSampleListActivity extends Activity {

    /**
     * Public static and shared by every instance; emptied in onStart before it is reloaded.
     */
    public static ArrayList<GiftSampleSelectedModel> arrayofGiftsamples = new ArrayList<>();
    public static ArrayList<GiftSampleDistributeProductSelectedModel> arrayDistributeProducts = new ArrayList<>();

    static ListView pobProd;
    static SelectedGiftSampleProductsAdapter adp;
    static SelectedGiftSampleDistributeProductsAdapter adp1;
    static Context cnx;
    /**
     * Remembers the choice from the intent so the Add more handler knows which entry screen to
     * reopen; it stays unset if the extra matches neither value.
     */
    static String dec;
    TextView add_more, done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selection_report_doctor_dcr);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pobProd = (ListView) findViewById(R.id.listofSelectedProduct);
        cnx = this;
        add_more = (TextView) findViewById(R.id.add_more);
        done = (TextView) findViewById(R.id.done);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that last set cnx clears the statics, so destroying an older instance
        // cannot wipe the views of a newer one; clearing them keeps the static fields from holding
        // a finished activity.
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
        // Both lists are emptied first because the loaders only append; without this, coming back
        // to the screen would show each row twice.
        arrayDistributeProducts.clear();
        arrayofGiftsamples.clear();

        if (getIntent().getStringExtra("GiftSampleChoice").equalsIgnoreCase("GiftSample")) {

            dec = "GiftSample";
            loadListofGiftSamplesAgainAfterDeleteClick();

        } else if (getIntent().getStringExtra("GiftSampleChoice").equalsIgnoreCase("DistributeProducts")) {
            dec = "DistributeProducts";
            loadListofDistributeProdAgainAfterDeleteClick();
        }


        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch finishes before starting the entry screen, so this list is not left
                // on the back stack; the extra sent is gift for samples and rbProduct for
                // distributed products.
                if (dec.equalsIgnoreCase("GiftSample")) {
                    //Go to Gift_and_POB Product wise Drect Activity
                    finish();
                    Intent i2 = new Intent(DoctorDCR_SelectedGiftSampleListActivity.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                    i2.putExtra("valuefromDoctorDCR", "gift");
                    startActivity(i2);

                } else if (dec.equalsIgnoreCase("DistributeProducts")) {
                    //Go to Gift_and_POB Product wise Drect Activity
                    finish();
                    Intent i2 = new Intent(DoctorDCR_SelectedGiftSampleListActivity.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                    i2.putExtra("valuefromDoctorDCR", "rbProduct");
                    startActivity(i2);

                }

            }
        });
    }

    public static void loadListofDistributeProdAgainAfterDeleteClick() {

        // Entries whose quantity converts to an empty string are skipped, so only products given a
        // quantity appear; for example, three products with quantities 2, blank and 5 give two
        // rows.
        for (int i = 0; i < DoctorDCRActivity.arrayListrbprod.size(); i++) {

            if (!Utils.ConvertNull(DoctorDCRActivity.arrayListrbprod.get(i).getQty()).equalsIgnoreCase("")) {

                GiftSampleDistributeProductSelectedModel gtsm = new GiftSampleDistributeProductSelectedModel();
                gtsm.setProductID(DoctorDCRActivity.arrayListrbprod.get(i).getProd_id());
                gtsm.setProductName(DoctorDCRActivity.arrayListrbprod.get(i).getName());
                gtsm.setQty(DoctorDCRActivity.arrayListrbprod.get(i).getQty());
                arrayDistributeProducts.add(gtsm);

            }

        }

        // A new adapter is built on each call from the static context, so the list is replaced
        // rather than refreshed in place.
        adp1 = new SelectedGiftSampleDistributeProductsAdapter(cnx, R.layout.product_selection_inflate, arrayDistributeProducts);
        pobProd.setAdapter(adp1);

    }

    public static void loadListofGiftSamplesAgainAfterDeleteClick() {


        // Same filtering as the distributed-products loader, but it reads GiftIssueArray and fills
        // arrayofGiftsamples.
        for (int i = 0; i < DoctorDCRActivity.GiftIssueArray.size(); i++) {

            if (!Utils.ConvertNull(DoctorDCRActivity.GiftIssueArray.get(i).getQty()).equalsIgnoreCase("")) {

                GiftSampleSelectedModel gtsm = new GiftSampleSelectedModel();
                gtsm.setProductID(DoctorDCRActivity.GiftIssueArray.get(i).getProductID());
                gtsm.setProductName(DoctorDCRActivity.GiftIssueArray.get(i).getProductName());
                gtsm.setQty(DoctorDCRActivity.GiftIssueArray.get(i).getQty());
                arrayofGiftsamples.add(gtsm);
            }


        }

        adp = new SelectedGiftSampleProductsAdapter(cnx, R.layout.product_selection_inflate, arrayofGiftsamples);
        pobProd.setAdapter(adp);

    }
}
