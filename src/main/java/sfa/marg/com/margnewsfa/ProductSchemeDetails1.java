/*
 * Shows the schemes in tbl_ProductScheme for the one product whose id arrives in the "product_id"
 * extra. onCreate calls initializeAll to find the list and give it a layout manager, then queries
 * the matching rows. An adapter is attached only when at least one row matches, so a product with
 * no schemes leaves the list empty. Both the back layout and the system back key simply finish the
 * screen.
 */
package sfa.marg.com.margnewsfa;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import sfa.marg.Adapters.ProductSchemeAdapter;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class ProductSchemeDetails1 extends AppCompatActivity implements View.OnClickListener {
    RecyclerView lv_product_scheme_details;
    ProductSchemeAdapter productSchemeAdapter;
    ArrayList<SchemeModel> schemeModels = new ArrayList<SchemeModel>();
    LinearLayout ll_back;
    SweetAlertDialog mSweetAlertDialog;
    String mType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_scheme_details1);
        String pid = getIntent().getStringExtra("product_id");
        mType = getIntent().getStringExtra("type");

        schemeModels.clear();
        initializeAll();
        try {
            // Quotes are doubled so the id stays a single SQL string literal
            String safePid = String.valueOf(pid).replace("'", "''");
            // A missing extra becomes the text "null" through String.valueOf, so the query then
            // looks for that literal id. An id such as AB'1 is sent as AB''1.
            Cursor mCursor = MargApp.getInstance().getDataBase().getAll("SELECT productId,stateName,product,quantity,scheme,crDate,expiryDate FROM tbl_ProductScheme WHERE productId='"+safePid+"'");
            // The finally block closes the cursor even if reading rows or building the adapter
            // throws.
            try {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    do {
                        String productId =  mCursor.getString(0);
                        String stateName =  mCursor.getString(1);
                        String product =  mCursor.getString(2);
                        String quantity =  mCursor.getString(3);
                        String scheme =  mCursor.getString(4);
                        String crDate =  mCursor.getString(5);
                        String expiryDate =  mCursor.getString(6);
                        SchemeModel schemeModel = new SchemeModel(stateName, product, quantity, scheme, crDate, expiryDate);
                        schemeModels.add(schemeModel);
                    } while (mCursor.moveToNext());
                }
                // Created only when rows matched; otherwise no adapter is set and nothing is
                // listed.
                productSchemeAdapter = new ProductSchemeAdapter(this, R.layout.inflate_scheme_models, schemeModels);
                lv_product_scheme_details.setAdapter(productSchemeAdapter);
            }
            } finally {
                mCursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void initializeAll(){
        lv_product_scheme_details = (RecyclerView) findViewById(R.id.lv_product_scheme_details);
        // The layout manager is set here, before any adapter is attached in onCreate.
        lv_product_scheme_details.setLayoutManager(new MyLinearLayoutManager(this));
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ll_back.getId()){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Behaves the same as tapping ll_back.
        finish();
    }
}
