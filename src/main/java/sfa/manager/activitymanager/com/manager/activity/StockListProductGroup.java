/*
 * Shows one stockist's stock and sales for the current month, grouped by product group. onCreate
 * reads the user id and the stockist list from local tables into two parallel lists behind the
 * spinner. Each selection starts getStockSalesInvList with the chosen stockist id. That task
 * builds one detail row per product and a list of groups without repeats off the UI thread, then
 * swaps both into the activity and sets a fresh adapter in onPostExecute. A tapped group comes
 * back through onItemClickCategory, which opens the details screen with that group's id and every
 * detail row.
 */
package sfa.manager.activitymanager.com.manager.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import sfa.ProductDetailMaster;
import sfa.ProductMaster;
import sfa.manager.activitymanager.com.manager.InterfaceItemCategory;
import sfa.marg.Adapters.StocklistProductAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.webservice.WebServices;

/**
 * Stock and sales of the picked stockist in the current month (MRStockSalesInvList), listed by
 * product group. A group opens StockListProductGroupDetails with the whole product list and the
 * group's id.
 */
public class StockListProductGroup extends AppCompatActivity implements View.OnClickListener, InterfaceItemCategory {
    private ImageView iv_back;
    private Spinner spStockist;
    private RecyclerView recyclerviewProductGroup;

    /**
     * Replaced, not appended to, on each load, so row positions from the current adapter index
     * this list.
     */
    private ArrayList<ProductMaster> productMasterArrayList = new ArrayList<ProductMaster>();
    private ArrayList<ProductDetailMaster> productDetailMasterArrayList = new ArrayList<ProductDetailMaster>();
    /**
     * Parallel to stockistNames: spinner position i maps to stockistIds.get(i).
     */
    private ArrayList<String> stockistIds = new ArrayList<>();
    private ArrayList<String> stockistNames = new ArrayList<>();
    /**
     * Sent with every request; stays empty if tbl_UserDtl has no row or the query fails.
     */
    String mrID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_list_product_group);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        recyclerviewProductGroup = (RecyclerView) findViewById(R.id.recyclerviewProductGroup);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(StockListProductGroup.this);
        recyclerviewProductGroup.addItemDecoration(new DividerItemDecoration(StockListProductGroup.this, DividerItemDecoration.VERTICAL));
        recyclerviewProductGroup.setLayoutManager(layoutManager);

        // One try covers both queries, so a failure reading the user id also leaves the spinner
        // empty.
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT UserID FROM tbl_UserDtl");
            if (cursor.moveToFirst()) {
                mrID = cursor.getString(0);
            }
            cursor.close();
            // Sorted by name ignoring case, and ids and names are added in the same pass, so both
            // lists follow spinner order.
            Cursor stCursor = MargApp.getInstance().getDataBase().getAll("SELECT StockistID,StockistName FROM tbl_StockistList ORDER BY StockistName COLLATE NOCASE ASC");
            if (stCursor.moveToFirst()) {
                do {
                    stockistIds.add(stCursor.getString(0));
                    stockistNames.add(stCursor.getString(1));
                } while (stCursor.moveToNext());
            }
            stCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        spStockist = (Spinner) findViewById(R.id.spStockist);
        ArrayAdapter<String> stockistAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stockistNames);
        stockistAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStockist.setAdapter(stockistAdapter);
        // The first stockist is selected when the spinner is laid out, which loads its list.
        spStockist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection starts its own task; the progress dialog cannot be cancelled,
                // which keeps the spinner out of reach until the task ends.
                new getStockSalesInvList().execute(stockistIds.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compares by reference; any other view passed here is ignored.
        if (v == iv_back) {
            finish();
        }
    }

    @Override
    public void onItemClickCategory(int position) {
        Intent intent = new Intent(StockListProductGroup.this, StockListProductGroupDetails.class);
        intent.putExtra("product_id", productMasterArrayList.get(position).getId());
        // Holds every product of the stockist, not only this group's; the list must be
        // Serializable to travel in the extra.
        intent.putExtra("productDetails", productDetailMasterArrayList);
        startActivity(intent);
    }

    /**
     * Reads Details.StockSalesList: one row per product, with its group. Groups are listed in the
     * order they first appear.
     */
    private class getStockSalesInvList extends AsyncTask<String, String, CombineDataSet> {
        SweetAlertDialog mSweetAlertDialog;
        /**
         * Filled in the background and published only in onPostExecute on the UI thread, so the
         * activity's lists are never read half-built.
         */
        ArrayList<ProductMaster> groups = new ArrayList<>();
        ArrayList<ProductDetailMaster> details = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog = new SweetAlertDialog(StockListProductGroup.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait");
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so adding 1 sends 1 to 12; the first month goes as
            // "1", without padding.
            CombineDataSet combineDataSet = WebServices.getStockist(params[0], String.valueOf(calendar.get(Calendar.MONTH) + 1),
                    String.valueOf(calendar.get(Calendar.YEAR)), mrID);
            try {
                // A null reply makes this line throw. The catch then leaves both lists empty, and
                // the null return reaches the failure dialog.
                JSONArray jsonArray = combineDataSet.getJosnObj().getJSONArray("StockSalesList");
                ArrayList<String> groupIds = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mObj = jsonArray.getJSONObject(i);
                    ProductDetailMaster detail = new ProductDetailMaster();
                    detail.setProductgroupid(mObj.getString("ProductTypeID"));
                    detail.setProductgroup(mObj.getString("ProductTypeName"));
                    detail.setProduct(mObj.getString("ProductName"));
                    detail.setStockprice(mObj.getString("StockistPrice"));
                    detail.setPacking(mObj.getString("PackingType"));
                    detail.setGrosstotal(mObj.getString("SalesAmount"));
                    details.add(detail);
                    // A group's first appearance decides its position and name. Rows of groups A,
                    // B, A give groups A then B, plus three detail rows. contains scans the ids
                    // seen so far.
                    if (!groupIds.contains(detail.getProductgroupid())) {
                        groupIds.add(detail.getProductgroupid());
                        ProductMaster group = new ProductMaster();
                        group.setId(detail.getProductgroupid());
                        group.setName(detail.getProductgroup());
                        groups.add(group);
                    }
                }
            } catch (Exception e) {
                // A malformed row stops parsing, but the rows read before it are still shown.
                e.printStackTrace();
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            // On failure, the previous stockist's lists and adapter stay as they were.
            if (combineDataSet == null) {
                new SweetAlertDialog(StockListProductGroup.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Server is not reponding / Internet connectivity Issue")
                        .show();
                return;
            }
            productMasterArrayList = groups;
            productDetailMasterArrayList = details;
            // An empty result still gets an empty adapter below, which clears the previous
            // stockist's rows.
            if (groups.isEmpty()) {
                Toast.makeText(StockListProductGroup.this, "No data available", Toast.LENGTH_SHORT).show();
            }
            // The activity is handed in as the InterfaceItemCategory that the adapter calls back
            // with a tapped row's position.
            recyclerviewProductGroup.setAdapter(new StocklistProductAdapter(StockListProductGroup.this, productMasterArrayList));
        }
    }
}
