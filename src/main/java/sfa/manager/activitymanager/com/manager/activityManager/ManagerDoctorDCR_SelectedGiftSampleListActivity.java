/*
 * Lists either the gift samples or the distributed products that carry a quantity in
 * ManagerDoctorDCRActivity's static lists, chosen by the GiftSampleChoice extra. onStart clears
 * both result lists and refills one of them through a static loader, which copies the qualifying
 * items and binds a new adapter to the list view. The list view, context and adapters are static
 * so these loaders can run without an instance, and onDestroy clears them only when they still
 * belong to the closing instance. "Add more" closes the list and reopens the product-wise entry
 * screen with a flag saying which kind to add.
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

import sfa.manager.activitymanager.com.manager.adapterManager.SelectedGiftSampleDistributeProductsAdapterDoctorManager;
import sfa.manager.activitymanager.com.manager.adapterManager.SelectedGiftSampleProductsAdapterDoctorManager;
import sfa.marg.com.margnewsfa.DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.GiftSampleDistributeProductSelectedModel;
import sfa.marg.getset.GiftSampleSelectedModel;
import sfa.marg.utility.Utils;

public class ManagerDoctorDCR_SelectedGiftSampleListActivity extends Activity {
    /**
     * Each load replaces one of these adapters; only the one last set on pobProd is shown.
     */
    static SelectedGiftSampleProductsAdapterDoctorManager adp;
    static SelectedGiftSampleDistributeProductsAdapterDoctorManager adp1;
    TextView done,add_more;
    static ListView pobProd;
    /**
     * Identifies the instance that owns the static views; it serves as the adapter context and as
     * the ownership check in onDestroy.
     */
    static Context cnx;
    /**
     * Filled only by the loaders below from ManagerDoctorDCRActivity's lists; because they are
     * static, their contents outlive this screen.
     */
    public static ArrayList<GiftSampleSelectedModel> arrayofGiftsamples = new ArrayList<>();
    public static ArrayList<GiftSampleDistributeProductSelectedModel> arrayDistributeProducts = new ArrayList<>();
    /**
     * Remembers which kind of list is shown, so the add-more handler can pass the matching flag.
     */
    static String dec;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selection_report_doctor_dcr);
        // Makes the window fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pobProd=(ListView) findViewById(R.id.listofSelectedProduct);
        cnx=this;
        add_more=(TextView) findViewById(R.id.add_more);
        done=(TextView) findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();


            }
        });

    }
    @Override
    protected void onDestroy() {
        // A newer instance may already have taken over the static fields; clearing them only when
        // cnx is this instance leaves that newer instance's views in place.
        if (cnx == this) {
            cnx = null;
            pobProd = null;
            adp = null;
            adp1 = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The loaders append without clearing, and onStart runs again each time the screen
        // returns, so both lists are emptied here to avoid duplicate items.
        arrayDistributeProducts.clear();
        arrayofGiftsamples.clear();
        // "ManagerDoctorGiftSample" loads gift samples and "ManagerDoctorDistributeProducts" loads
        // distributed products; any other value leaves the list empty.
        if(getIntent().getStringExtra("GiftSampleChoice").equalsIgnoreCase("ManagerDoctorGiftSample")){
            dec="ManagerDoctorGiftSample";
            loadListofGiftSamplesAgainAfterDeleteClick();
        }else if(getIntent().getStringExtra("GiftSampleChoice").equalsIgnoreCase("ManagerDoctorDistributeProducts")){
            dec="ManagerDoctorDistributeProducts";
            loadListofDistributeProdAgainAfterDeleteClick();
        }


        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first removes this list from the back stack, so leaving the entry
                // screen does not come back here.
                if(dec.equalsIgnoreCase("ManagerDoctorGiftSample")){
                    finish();
                    Intent in=new Intent(ManagerDoctorDCR_SelectedGiftSampleListActivity.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                    in.putExtra("valuefromDoctorDCR","managerSample");
                    startActivity(in);

                }else if(dec.equalsIgnoreCase("ManagerDoctorDistributeProducts")){
                    finish();
                    Intent in=new Intent(ManagerDoctorDCR_SelectedGiftSampleListActivity.this, DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.class);
                    in.putExtra("valuefromDoctorDCR","managerProduct");
                    startActivity(in);

                }
            }
        });

    }

    /**
     * Copies each product in arrayListrbprod whose quantity, after Utils.ConvertNull, is
     * non-empty, keeping its id, name and quantity. Callers must clear arrayDistributeProducts
     * first. When pobProd is null, the data is still collected but no adapter is bound.
     */
    public static void loadListofDistributeProdAgainAfterDeleteClick() {

        GiftSampleDistributeProductSelectedModel giftSampleProdSelectedModel;
        for (int i = 0; i < ManagerDoctorDCRActivity.arrayListrbprod.size(); i++) {
            if (!Utils.ConvertNull(ManagerDoctorDCRActivity.arrayListrbprod.get(i).getQty()).equalsIgnoreCase("")){
                giftSampleProdSelectedModel = new GiftSampleDistributeProductSelectedModel();
                giftSampleProdSelectedModel.setProductID(ManagerDoctorDCRActivity.arrayListrbprod.get(i).getProd_id());
                giftSampleProdSelectedModel.setProductName(ManagerDoctorDCRActivity.arrayListrbprod.get(i).getName());
                giftSampleProdSelectedModel.setQty(ManagerDoctorDCRActivity.arrayListrbprod.get(i).getQty());
                arrayDistributeProducts.add(giftSampleProdSelectedModel);
            }
        }

        if (pobProd != null) {
            adp1 = new SelectedGiftSampleDistributeProductsAdapterDoctorManager(cnx,
                    R.layout.product_selection_inflate, arrayDistributeProducts);
            pobProd.setAdapter(adp1);
        }
    }


    /** Function for Load Product List Again After Delete Click. */
    public static void loadListofGiftSamplesAgainAfterDeleteClick() {

        GiftSampleSelectedModel giftSampleProdSelectedModel;
        // Uses the same filter as the product loader, but reads GiftIssueArray; items with an
        // empty quantity are skipped, so only samples actually given are listed.
        for (int i = 0; i < ManagerDoctorDCRActivity.GiftIssueArray.size(); i++) {
            if (!Utils.ConvertNull(ManagerDoctorDCRActivity.GiftIssueArray.get(i).getQty()).equalsIgnoreCase("")) {
                giftSampleProdSelectedModel = new GiftSampleSelectedModel();
                giftSampleProdSelectedModel.setProductID(ManagerDoctorDCRActivity.GiftIssueArray.get(i).getProductID());
                giftSampleProdSelectedModel.setProductName(ManagerDoctorDCRActivity.GiftIssueArray.get(i).getProductName());
                giftSampleProdSelectedModel.setQty(ManagerDoctorDCRActivity.GiftIssueArray.get(i).getQty());
                arrayofGiftsamples.add(giftSampleProdSelectedModel);
            }
        }

        // The adapter is bound only while this screen's list view exists; after onDestroy the list
        // is filled but not shown.
        if (pobProd != null) {
            adp = new SelectedGiftSampleProductsAdapterDoctorManager(cnx,
                    R.layout.product_selection_inflate, arrayofGiftsamples);
            pobProd.setAdapter(adp);
        }
    }
}
