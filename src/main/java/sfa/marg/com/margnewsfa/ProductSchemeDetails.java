/*
 * Lists product schemes stored in tbl_ProductScheme, filters them by product name as the user
 * types, and can replace them from the server. schemeModels holds every loaded row, while
 * filteredModels is the list instance the adapter displays; afterTextChanged rebuilds
 * filteredModels from schemeModels. Tapping txtSync starts ShowSchemeDetails when the device is
 * online. That task reads company and user ids from the table chosen by the "type" extra, calls
 * the scheme web service and rewrites the local table off the UI thread. It then swaps the new
 * rows into both lists on the UI thread.
 */
package sfa.marg.com.margnewsfa;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.marg.Adapters.ProductSchemeAdapter;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

public class ProductSchemeDetails extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    RecyclerView lv_product_scheme_details;
    ProductSchemeAdapter productSchemeAdapter;
    /**
     * Master copy of every scheme; filtering reads from it and never changes it.
     */
    ArrayList<SchemeModel> schemeModels = new ArrayList<>();
    /**
     * The adapter keeps this exact list instance, so it is always cleared and refilled in place
     * rather than reassigned.
     */
    ArrayList<SchemeModel> filteredModels = new ArrayList<>();
    ImageView imgBack;
    TextView txtSync;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * "mr" or "manager" (matched without regard to case) chooses which user table the sync reads
     * ids from.
     */
    String mType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list_new);
        mType = getIntent().getStringExtra("type");

        schemeModels.clear();
        // Must run before the query so the RecyclerView is found before an adapter is attached to
        // it.
        initializeAll();
        try {
            Cursor mCursor = MargApp.getInstance().getDataBase().getAll("SELECT productId,stateName,product,quantity,scheme,crDate,expiryDate FROM tbl_ProductScheme");
            // The layout manager and adapter are set up only when rows exist. With an empty table,
            // productSchemeAdapter stays null, which afterTextChanged and onPostExecute both check
            // for.
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    do {
                        String stateName = mCursor.getString(1);
                        String product = mCursor.getString(2);
                        String quantity = mCursor.getString(3);
                        String scheme = mCursor.getString(4);
                        String crDate = mCursor.getString(5);
                        String expiryDate = mCursor.getString(6);
                        SchemeModel schemeModel = new SchemeModel(stateName, product, quantity, scheme, crDate, expiryDate);
                        schemeModels.add(schemeModel);
                        // The same object goes into both lists, so filtering shares instances
                        // rather than copies.
                        filteredModels.add(schemeModel);
                    } while (mCursor.moveToNext());
                }
                mCursor.close();
                MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(this);
                lv_product_scheme_details.setLayoutManager(mLayoutManager);
                productSchemeAdapter = new ProductSchemeAdapter(this, R.layout.inflate_scheme_models_new, filteredModels);
                lv_product_scheme_details.setAdapter(productSchemeAdapter);
            } else {
                mCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initializeAll() {
        lv_product_scheme_details = findViewById(R.id.lvDoctor);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        txtSync = findViewById(R.id.txtSync);
        // The sync label is cleared and forced visible because it is reused from a shared layout
        // and acts as the sync trigger here.
        txtSync.setText("");
        txtSync.setVisibility(View.VISIBLE);
        txtSync.setOnClickListener(this);
        ((TextView) findViewById(R.id.headerName)).setText(R.string.product_scheme_details);
        findViewById(R.id.txtCount).setVisibility(View.GONE);

        EditText edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(R.string.search_product);
        edtSearch.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == imgBack.getId()) {
            finish();
        } else if (v.getId() == txtSync.getId()) {
            // The task starts only when Utils reports a connection; otherwise only a warning
            // dialog appears.
            if (Utils.haveInternet(this)) {
                new ShowSchemeDetails().execute();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Internet is not available")
                        .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                        .show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rebuilt from scratch on every edit, so removing characters widens the result again.
        filteredModels.clear();

        if (s.toString().length() > 0) {
            for (SchemeModel model : schemeModels) {
                // A case-sensitive substring test: "para" matches "paracetamol 500" but not
                // "Paracetamol".
                if (model.getProduct().contains(s.toString())) {
                    filteredModels.add(model);
                }
            }
        } else {
            // Empty search text restores the full list.
            filteredModels.addAll(schemeModels);
        }
        // The adapter only exists once scheme rows have been loaded
        if (productSchemeAdapter != null) {
            productSchemeAdapter.notifyDataSetChanged();
        }
    }

    public class ShowSchemeDetails extends AsyncTask<String, String, CombineDataSet> {
        /**
         * Set in doInBackground and read in onPostExecute; "Yes" means the service returned a
         * non-null result.
         */
        String mServerResponse = "No";
        /**
         * If no user row exists, or the type matches neither branch, both ids stay empty and are
         * still sent to the service.
         */
        String cmpID = "";
        String mrID = "";
        /**
         * Built on the background thread and copied into the displayed lists only in
         * onPostExecute, so the adapter's list never changes off the UI thread.
         */
        ArrayList<SchemeModel> mNewModels = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the activity field so onPostExecute can close it. Being cancelable lets the
            // user hide it, but that does not stop the task.
            mSweetAlertDialog = new SweetAlertDialog(ProductSchemeDetails.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Syncing..");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... params) {
            if (mType.equalsIgnoreCase("mr")) {
                try {
                    Cursor mCur = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
                    // Every row is visited, so with several rows the ids from the last one are
                    // used.
                    if (mCur.moveToFirst()) {
                        do {
                            cmpID = mCur.getString(0);
                            mrID = mCur.getString(1);
                        } while (mCur.moveToNext());
                    }
                    mCur.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mType.equalsIgnoreCase("manager")) {
                try {
                    Cursor mCur = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_userdetail_manager");
                    if (mCur.moveToFirst()) {
                        do {
                            cmpID = mCur.getString(0);
                            mrID = mCur.getString(1);
                        } while (mCur.moveToNext());
                    }
                    mCur.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A null result is taken as a failed call; in that case the table is left untouched.
            CombineDataSet combineDataSet = WebServices.showSchemeDetails(mrID, cmpID);
            if (combineDataSet == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
                JSONArray jsonArray = combineDataSet.getJsonArray();
                // The old rows are deleted and the new rows are collected into mNewModels, which
                // replaces both lists on the UI thread, so a successful sync fully replaces local schemes.
                mNewModels.clear();
                MargApp.getInstance().getDataBase().deleteAll("tbl_ProductScheme");
                // getString throws when a key is missing. That item alone is skipped, and it is
                // neither stored nor shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String productId = jsonObject.getString("ProductID");
                        String stateName = jsonObject.getString("StateName");
                        String product = jsonObject.getString("product");
                        String quantity = jsonObject.getString("Qty");
                        String scheme = jsonObject.getString("Scheme");
                        String crDate = jsonObject.getString("Cr_Date");
                        String expiryDate = jsonObject.getString("Expiry_Date");

                        SchemeModel schemeModel = new SchemeModel(stateName, product, quantity, scheme, crDate, expiryDate);
                        ContentValues initialValues = new ContentValues();
                        // If an insert fails, the model is still added below, so the screen can
                        // show rows the table lacks.
                        try {
                            initialValues.put("productId", productId);
                            initialValues.put("stateName", stateName);
                            initialValues.put("product", product);
                            initialValues.put("quantity", quantity);
                            initialValues.put("scheme", scheme);
                            initialValues.put("crDate", crDate);
                            initialValues.put("expiryDate", expiryDate);
                            MargApp.getInstance().getDataBase().insert("tbl_ProductScheme", initialValues);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNewModels.add(schemeModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return combineDataSet;
        }

        @Override
        protected void onPostExecute(CombineDataSet combineDataSet) {
            // Checked first because the user may already have dismissed the cancelable progress
            // dialog.
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }

            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(ProductSchemeDetails.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText(getString(R.string.server_not_responding))
                        .show();
            } else {
                // The current search text is not applied here, so the full new list shows until
                // the search text next changes.
                if (combineDataSet != null) {
                    schemeModels.clear();
                    schemeModels.addAll(mNewModels);
                    filteredModels.clear();
                    filteredModels.addAll(mNewModels);
                    // No adapter yet when the local table was empty at start
                    if (productSchemeAdapter == null) {
                        // A layout manager is needed here because onCreate sets one only when rows
                        // were found.
                        lv_product_scheme_details.setLayoutManager(new MyLinearLayoutManager(ProductSchemeDetails.this));
                        productSchemeAdapter = new ProductSchemeAdapter(ProductSchemeDetails.this, R.layout.inflate_scheme_models_new, filteredModels);
                        lv_product_scheme_details.setAdapter(productSchemeAdapter);
                    } else {
                        productSchemeAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(ProductSchemeDetails.this, "Sync Successful", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
