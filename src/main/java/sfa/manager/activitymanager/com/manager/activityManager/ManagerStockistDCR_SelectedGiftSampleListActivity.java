/*
 * Shows the gift-and-sample items or the distributed products picked on the manager stockist DCR
 * screen, read from the static lists ManagerStockistDCR holds and limited to rows with a non-empty
 * quantity. The "GiftSampleChoice" intent extra picks which list is built, and dec keeps that
 * choice so the Add More button can reopen the product-wise selection screen in the matching mode.
 * The list view, adapters, context and result lists are static so the two public loader methods
 * can run without an instance. onCreate must run before the loaders, because they bind to pobProd
 * and cnx.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.adapterManager.SelectedGiftSampleDistributeProductsAdapterStockistManager;
import sfa.manager.activitymanager.com.manager.adapterManager.SelectedGiftSampleProductsAdapterStockistManager;
import sfa.marg.com.margnewsfa.DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftSampleDistributeProductSelectedModel;
import sfa.marg.getset.GiftSampleSelectedModel;
import sfa.marg.utility.Utils;

public class ManagerStockistDCR_SelectedGiftSampleListActivity extends Activity {

    /**
     * Holds one of the two choice strings set in onStart; the add-more listener reads it to pick
     * the mode flag for the selection screen.
     */
    static String dec;

    static SelectedGiftSampleProductsAdapterStockistManager adp;
    static SelectedGiftSampleDistributeProductsAdapterStockistManager adp1;
    static ListView pobProd;
    TextView done, add_more;

    /**
     * Both result lists are shared statically and are rebuilt from the ManagerStockistDCR lists
     * each time a loader runs.
     */
    public static ArrayList<GiftSampleSelectedModel> arrayofGiftsamples = new ArrayList<GiftSampleSelectedModel>();
    public static ArrayList<GiftSampleDistributeProductSelectedModel> arrayDistributeProducts = new ArrayList<GiftSampleDistributeProductSelectedModel>();

    /**
     * The static loaders build their adapters with this context, so it must be set before either
     * loader is called.
     */
    static Context cnx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selection_report_doctor_dcr);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        pobProd = findViewById(R.id.listofSelectedProduct);
        cnx = this;
        add_more = findViewById(R.id.add_more);
        done = findViewById(R.id.done);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved here, since the selections stay in the ManagerStockistDCR
                // lists.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops a destroyed instance from clearing statics that a newer instance has
        // already set. Nulling them drops the static references to this activity's views and
        // context.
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

        // Both loaders append to these lists, so without clearing, every return to this screen
        // would show duplicate rows.
        arrayDistributeProducts.clear();
        arrayofGiftsamples.clear();

        // If the extra matches neither value, dec keeps its earlier value and no list is loaded.
        if (getIntent().getStringExtra("GiftSampleChoice").equalsIgnoreCase("ManagerStockistGiftSample")) {
            dec = "ManagerStockistGiftSample";
            loadListofGiftSamplesAgainAfterDeleteClick();
        } else if (getIntent().getStringExtra("GiftSampleChoice").equalsIgnoreCase("ManagerStockistDistributeProducts")) {
            dec = "ManagerStockistDistributeProducts";
            loadListofDistributeProdAgainAfterDeleteClick();
        }

        // Each branch closes this screen first, then opens the selection screen with
        // "managerStockistSample" or "managerStockistProduct" as the mode flag.
        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dec.equalsIgnoreCase("ManagerStockistGiftSample")) {
                    finish();
                    Intent i = new Intent(ManagerStockistDCR_SelectedGiftSampleListActivity.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                    i.putExtra("valuefromDoctorDCR", "managerStockistSample");
                    startActivity(i);
                } else if (dec.equalsIgnoreCase("ManagerStockistDistributeProducts")) {
                    finish();
                    Intent i = new Intent(ManagerStockistDCR_SelectedGiftSampleListActivity.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                    i.putExtra("valuefromDoctorDCR", "managerStockistProduct");
                    startActivity(i);
                }
            }
        });

    }

    /*******************************************
     * This method uses deletion functionality. This will call when listview contains any data and we want to delete specific record.
     ********************************************/
    public static void loadListofDistributeProdAgainAfterDeleteClick() {
        // Copies only rows whose quantity, after Utils.ConvertNull, is not empty. For quantities
        // "2", "" and "5", two models are added.
        for (int i = 0; i < ManagerStockistDCR.arrayListrbprod.size(); i++) {
            if (!Utils.ConvertNull(ManagerStockistDCR.arrayListrbprod.get(i).getQty()).equalsIgnoreCase("")) {
                GiftSampleDistributeProductSelectedModel model = new GiftSampleDistributeProductSelectedModel();
                model.setProductID(ManagerStockistDCR.arrayListrbprod.get(i).getProd_id());
                model.setProductName(ManagerStockistDCR.arrayListrbprod.get(i).getName());
                model.setQty(ManagerStockistDCR.arrayListrbprod.get(i).getQty());
                arrayDistributeProducts.add(model);
            }
        }

        // A new adapter is bound on every call, so the list view shows the rebuilt list.
        adp1 = new SelectedGiftSampleDistributeProductsAdapterStockistManager(cnx, R.layout.product_selection_inflate, arrayDistributeProducts);
        pobProd.setAdapter(adp1);
    }

    /**
     * Works the same way as the distribute-products loader, but reads GiftIssueArray into the
     * gift-sample list and adapter.
     */
    public static void loadListofGiftSamplesAgainAfterDeleteClick() {
        for (int i = 0; i < ManagerStockistDCR.GiftIssueArray.size(); i++) {
            if (!Utils.ConvertNull(ManagerStockistDCR.GiftIssueArray.get(i).getQty()).equalsIgnoreCase("")) {
                GiftSampleSelectedModel model = new GiftSampleSelectedModel();
                model.setProductID(ManagerStockistDCR.GiftIssueArray.get(i).getProductID());
                model.setProductName(ManagerStockistDCR.GiftIssueArray.get(i).getProductName());
                model.setQty(ManagerStockistDCR.GiftIssueArray.get(i).getQty());
                arrayofGiftsamples.add(model);
            }
        }
        adp = new SelectedGiftSampleProductsAdapterStockistManager(cnx, R.layout.product_selection_inflate, arrayofGiftsamples);
        pobProd.setAdapter(adp);
    }
}
