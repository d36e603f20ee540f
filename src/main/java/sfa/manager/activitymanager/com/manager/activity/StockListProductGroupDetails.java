/*
 * Lists the products of one product group, with the product id string and the full product list
 * arriving as Intent extras. The list is filtered to entries whose group id occurs in that string,
 * and the matches appear in a RecyclerView with vertical dividers. onCreate reads the extras first
 * and builds the adapter last, because filtering needs the extras and the adapter needs the bound
 * RecyclerView. The back image finishes the screen.
 */
package sfa.manager.activitymanager.com.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.ProductDetailMaster;
import sfa.marg.Adapters.StocklistProductDeatailsAdapter;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class StockListProductGroupDetails extends AppCompatActivity implements
        View.OnClickListener {
    private ImageView iv_back;

    private RecyclerView recyclerviewProductGroupdetails;

    private ArrayList<ProductDetailMaster> productDetailMasterArrayList = new ArrayList<ProductDetailMaster>();

    /**
     * Holds only the filtered copies built in setAdapter, and the adapter shows this list, not the
     * received one.
     */
    private ArrayList<ProductDetailMaster> productDetailMasterArrayListnew = new ArrayList<ProductDetailMaster>();

    String product_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_list_product_group_details);

        getData();
        initview();
        initLis();
        setAdapter();
    }

    private void getData() {
        Intent i =getIntent();
        // Both extras are read without a null check, and a missing productDetails extra leaves the
        // list null for setAdapter to iterate.
        product_id =i.getExtras().getString("product_id");
        productDetailMasterArrayList = (ArrayList<ProductDetailMaster>) i.getExtras().getSerializable("productDetails");

    }

    private void initview() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        recyclerviewProductGroupdetails =(RecyclerView)findViewById(R.id.recyclerviewProductGroupdetails);

    }

    private void initLis() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == iv_back) {
            finish();
        }
    }

    private void setAdapter() {

        for (int i = 0; i < productDetailMasterArrayList.size(); i++) {

            // Matching is by containment, not equality, so a group is kept whenever its id text
            // occurs anywhere in product_id.
            if(product_id.contains(productDetailMasterArrayList.get(i).getProductgroupid())){

                // Copies only group, product, stock price, packing and gross total into a fresh
                // object, so other fields of the original entry never reach the adapter.
                ProductDetailMaster productDetailMasterobj = new ProductDetailMaster();
                productDetailMasterobj.setProductgroup(productDetailMasterArrayList.get(i).getProductgroup());
                productDetailMasterobj.setProduct(productDetailMasterArrayList.get(i).getProduct());
                productDetailMasterobj.setStockprice(productDetailMasterArrayList.get(i).getStockprice());
                productDetailMasterobj.setPacking(productDetailMasterArrayList.get(i).getPacking());
                productDetailMasterobj.setGrosstotal(productDetailMasterArrayList.get(i).getGrosstotal());
                productDetailMasterArrayListnew.add(productDetailMasterobj);
            }

        }


        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(StockListProductGroupDetails.this);
        recyclerviewProductGroupdetails.addItemDecoration(new DividerItemDecoration(StockListProductGroupDetails.this, DividerItemDecoration.VERTICAL));
        recyclerviewProductGroupdetails.setLayoutManager(layoutManager);

        StocklistProductDeatailsAdapter mAdapter = new StocklistProductDeatailsAdapter(StockListProductGroupDetails.this, productDetailMasterArrayListnew);
        recyclerviewProductGroupdetails.setAdapter(mAdapter);

    }
}
