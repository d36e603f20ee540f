/*
 * Shows the manager's chemist product list in an inset, title-less window and lets the user enter
 * an order quantity for one product at a time. Rows come from
 * ManagerChemistDCRActivity.qtyrateArray1. While a search matches, they come instead from a static
 * filtered copy, and a parallel index list maps each filtered row back to the full list. Tapping a
 * row opens a dialog whose quantity watcher does three things: it looks up one price column chosen
 * by the QtyRateDecision extra, works out free scheme units from tbl_ProductScheme, and fills in
 * the amount. OK writes the quantity and amount into the row models, into both lists on the
 * filtered path, and then rebuilds the adapter. The static filter state and query outlive the
 * activity, so onCreate clears them before anything is shown.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerChemistDCRActivity;
import sfa.marg.Adapters.POBProdWiseQtyRateAdapter;
import sfa.marg.database.DataBase;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

/**
 * Implements the adapter's IViewHolderClicks, so onItemCLick is the row-tap callback. Every
 * adapter built here gets this activity, the row layout prod_wise_layout_inflate1, the list to
 * show and the current query.
 */
public class ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager extends Activity implements POBProdWiseQtyRateAdapter.IViewHolderClicks {

    /**
     * The adapter behind this list is never updated in place. A new adapter replaces it on each
     * search edit, each onStart and each confirmed dialog.
     */
    RecyclerView pobProd;


    Button btn_done;
    /**
     * Holds the most recently built adapter. Each rebuild assigns a new instance here and then
     * sets it on pobProd.
     */
    POBProdWiseQtyRateAdapter pd;
    /**
     * Static, so its contents outlive this activity instance. It holds the same model objects as
     * qtyrateArray1 for the rows whose names match the search. Empty means the full list is on
     * screen, and that size test is how onStart and every branch of onItemCLick choose which list
     * a position refers to.
     */
    public static ArrayList<POBProductWiseQtyRateModel> filteredqtyrateArray1Chemist = new ArrayList<>();
    /**
     * Runs parallel to filteredqtyrateArray1Chemist: entry k is the qtyrateArray1 index of
     * filtered row k. Both lists are always cleared and filled together, so their sizes stay
     * equal.
     */
    public static ArrayList<Integer> filteredqtyrateArray1ChemistPosition = new ArrayList<>();
    DataBase db;
     /**
      * act receives the activityname extra in onCreate. decision receives the QtyRateDecision
      * extra in onStart, and onItemCLick reads it to pick the price column and dialog behaviour.
      */
     static String act="",act1="",decision;
    /**
     * Holds the last search text and is static like the lists. Every adapter rebuild passes it
     * along, so a redrawn list keeps the same query. It is reset to empty in onCreate, when the
     * search box is cleared, and on back press.
     */
    static String query = "";
    /**
     * The search box. Its watcher in initializeAll refilters the product names on every change.
     */
    EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chemist_dcrquantity_rate_product_selection);
        // Only at API level 26 exactly is the orientation left unspecified. Every other level is
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }  else  {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Stored in the static act field; nothing else in this class reads it.
        act=getIntent().getStringExtra("activityname");
            // The window is made 70 px narrower and 150 px shorter than the display. For example,
            // 1080 by 1920 becomes 1010 by 1770, which leaves a margin around the panel.
            Display display = getWindowManager().getDefaultDisplay();
          int width = display.getWidth();
          int height = display.getHeight();
          getWindow().setLayout(width - 70, height - 150);
        // Clearing the static lists and query here makes each launch start on the full list,
        // whatever an earlier instance left behind. onStart, which runs next, relies on the empty
        // filter to show qtyrateArray1.
        filteredqtyrateArray1Chemist.clear();
        filteredqtyrateArray1ChemistPosition.clear();
        query = "";
        // Builds views and listeners only. The first adapter is attached later, in onStart.
        initializeAll();
    }

    /**
     * Wires up the list, the Done button and the search box. It attaches no adapter; onStart does
     * that, and the search watcher replaces the adapter on each edit.
     */
    public void initializeAll() {

        pobProd = findViewById(R.id.pobProd);

        // The manager's orientation is handed to the divider decoration so the divider lines
        // follow the list direction.
        LinearLayoutManager layoutManager1 = new MyLinearLayoutManager(this);
        pobProd.setLayoutManager(layoutManager1);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(pobProd.getContext(), layoutManager1.getOrientation());
        pobProd.addItemDecoration(dividerItemDecoration);


        btn_done = (Button) findViewById(R.id.btn_done);
        // Done only closes the screen. Each dialog's OK has already written its values into the
        // shared row models, so nothing needs saving here.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        et_search=findViewById(R.id.et_search);
        // Filters on every text change by case-insensitive substring match against
        // qtyrateArray1Names. The rows shown and the index mapping are rebuilt from scratch each
        // time, not narrowed from the previous result.
        et_search.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                             }

                                             @Override
                                             public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                                 // Any non-empty text takes the filter branch,
                                                 // including spaces only. Those trim to an empty
                                                 // string, which every name contains, so all rows
                                                 // match but edits still go through the index list.
                                                 if (charSequence.length() >= 1) {

                                                     // Example: names Alpha, Beta, Alphex and text "alp"
                                                     // put rows 0 and 2 in the filtered list and 0, 2 in
                                                     // the index list. Tapping screen row 1 later edits
                                                     // qtyrateArray1 index 2.
                                                     String newText = charSequence.toString().trim();
                                                     // Both lists are cleared before refilling so that
                                                     // entry k of one still lines up with entry k of the
                                                     // other.
                                                     filteredqtyrateArray1Chemist.clear();
                                                     filteredqtyrateArray1ChemistPosition.clear();
                                                     // Remember each match's index in the full list so edits can be written back
                                                     for (int i3 = 0; i3 < ManagerChemistDCRActivity.qtyrateArray1Names.size(); i3++) {
                                                         // Relies on qtyrateArray1Names and qtyrateArray1
                                                         // having the same order and length, because i3
                                                         // indexes both.
                                                         if (ManagerChemistDCRActivity.qtyrateArray1Names.get(i3).toLowerCase().contains(newText.toString().toLowerCase())) {
                                                            filteredqtyrateArray1Chemist.add(ManagerChemistDCRActivity.qtyrateArray1.get(i3));
                                                             filteredqtyrateArray1ChemistPosition.add(i3);
                                                         }
                                                     }

                                                            // Stores the trimmed text, so later adapters and
                                                            // onStart see the query without surrounding spaces.
                                                            query = newText.toString();
                                                     // With no match the adapter gets an empty list and
                                                     // the screen is blank. The filtered list is then
                                                     // empty too, so onStart would fall back to the full
                                                     // list with this query.
                                                     pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1,
                                                             filteredqtyrateArray1Chemist, query);
                                                     pobProd.setAdapter(pd);

                                                 }

                                                 else if (charSequence.length() == 0) {

                                                     // Clearing the box restores the full list and drops
                                                     // the index mapping, so taps again index
                                                     // qtyrateArray1 directly.
                                                     query = "";
                                                     filteredqtyrateArray1Chemist.clear();
                                                     filteredqtyrateArray1ChemistPosition.clear();
                                                     pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1,ManagerChemistDCRActivity.qtyrateArray1,query);
                                                     pobProd.setAdapter(pd);
                                                 }
                                             }

                                             @Override
                                             public void afterTextChanged(Editable editable) {

                                             }
                                         }
        );

    }

    /**
     * Reapplies the inset window size when the activity comes back from a stopped state. onStart,
     * which follows, applies it once more.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
         Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        getWindow().setLayout(width - 70, height - 150);
    }

    /**
     * Runs after onCreate and on every return to the activity. It sets the first adapter and also
     * redisplays the list after another screen closes. The window size is set again first.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        getWindow().setLayout(width - 70, height - 150);
        // The intent must carry this extra, because equalsIgnoreCase is called on it directly.
        // Only MRP, PTS, PTR and PTSS set an adapter. All four build the same adapter over the
        // list onItemCLick indexes; the rate only matters in onItemCLick.
        decision = getIntent().getStringExtra("QtyRateDecision");
        if (decision.equalsIgnoreCase("MRP")) {
            // This runs on every return to the activity, for example back from
            // ProductSchemeDetails1, so the current search result is shown again with its query.
            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist.size() == 0 ? ManagerChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1Chemist,query);
            pobProd.setAdapter(pd);
        }
        else if (decision.equalsIgnoreCase("PTS")) {
            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist.size() == 0 ? ManagerChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1Chemist,query);
            pobProd.setAdapter(pd);
        }
        else if (decision.equalsIgnoreCase("PTR")) {
            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist.size() == 0 ? ManagerChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1Chemist,query);
            pobProd.setAdapter(pd);
        }
        else if (decision.equalsIgnoreCase("PTSS")) {
            // A QtyRateDecision other than these four sets no adapter here, so the list stays
            // empty until a search edit attaches one.
            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist.size() == 0 ? ManagerChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1Chemist,query);
            pobProd.setAdapter(pd);
        }
    }

    /**
     * Opens the entry dialog for one row. position comes from the list on screen, which is the
     * filtered list whenever that list is non-empty. The four branches mainly differ in the rate
     * column read on each keystroke.
     */
    @Override
    public void onItemCLick(final int position) {

        // The dialog is shown before its views are filled. The branch chosen below then binds the
        // name, fields and listeners on the dialog already on screen.
        final Dialog dialog = new Dialog(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dillog_inflate);
        // Asks for the soft keyboard as the dialog opens so quantity entry can start at once. OK
        // and Cancel switch the keyboard back to hidden before dismissing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        // MRP mode: the quantity watcher prices the entry with the MaxPrice column of
        // tbl_managerproduct.
        if (decision.equalsIgnoreCase("MRP")) {

            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText(filteredqtyrateArray1Chemist.size() == 0
                    ? ManagerChemistDCRActivity.qtyrateArray1.get(position).getName()
                    : filteredqtyrateArray1Chemist.get(position).getName());


            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);
            final RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            // The info row opens ProductSchemeDetails1 for this product. The product id is read
            // again at tap time from whichever list is active then.
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);

                    if (filteredqtyrateArray1Chemist.size() == 0) {
                        String product_id = ManagerChemistDCRActivity.qtyrateArray1.get(position).getProd_id();;
                        i.putExtra("product_id", product_id);
                        startActivity(i);
                    }
                    else {
                        String product_id = filteredqtyrateArray1Chemist.get(position).getProd_id();
                        i.putExtra("product_id", product_id);
                        startActivity(i);
                    }
                }
            });
                    /*PRODUCT ID*/
            String product_id = "";
            // Product id for the scheme lookups below. The watcher captures a copy of it, so it
            // stays fixed for the life of this dialog.
            if (filteredqtyrateArray1Chemist.size() == 0) {
                product_id = ManagerChemistDCRActivity.qtyrateArray1.get(position).getProd_id();
            }
            else {
                product_id = filteredqtyrateArray1Chemist.get(position).getProd_id();
            }
            try {
                // The first query only counts the product's scheme rows. Zero rows hides both the
                // info row and the free-units field.
                String mQuery = "SELECT * FROM tbl_ProductScheme WHERE productId='" + product_id + "'";
                Cursor cursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                int schemeCount = cursor.getCount();
                cursor.close();
                if (schemeCount > 0) {
                    mQuery = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + product_id + "'";
                    Cursor expiryCursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                    // Collects every expiry date for the product. A single current one is enough
                    // to show the scheme controls.
                    ArrayList<String> expireDateArray = new ArrayList<>();
                    if (expiryCursor.getCount() > 0 && expiryCursor.moveToFirst()) {
                        do {
                            expireDateArray.add(expiryCursor.getString(0));
                        } while (expiryCursor.moveToNext());
                    }
                    expiryCursor.close();
                    boolean isCurrentScheme = false;
                    for (int index = 0; index < expireDateArray.size(); index++) {
                        // A compareDates result of zero or more marks the scheme as current. The
                        // flag never goes back to false, so later rows cannot hide a scheme an
                        // earlier row showed.
                        String currentDate = Utils.getCurrentDatechange1();
                        if (Utils.compareDates(expireDateArray.get(index), currentDate) >= 0) {
                            isCurrentScheme = true;
                        }
                    }
                    if (isCurrentScheme) {
                        rl_dialog_info.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        rl_dialog_info.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }
                } else {
                    rl_dialog_info.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {
                // If any lookup throws, the visibility of the info row and scheme field is left as
                // last set, and the dialog still opens for entry.
                e.printStackTrace();
            }



            // Amount and free units are computed, not typed, so the quantity field is the only
            // input the user can edit.
            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);
            // The anonymous watcher can only capture an effectively final local, and product_id is
            // reassigned above, so this copy is taken.
            String finalProduct_id1 = product_id;
            // Recomputes free units and amount after every edit of the quantity, running the price
            // lookup and the scheme query each time.
            pd_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied quantity clears the free units at once. The steps below would
                    // also leave the field empty, since parsing an empty string throws.
                    if (pd_qty.getText().toString().isEmpty()) {
                        pd_scheme.setText("");
                    }
                    // Starts at 0.00, but whatever getId returns for the MaxPrice query replaces
                    // it before use.
                    String MRP = "0.00";
                    String productScheme = "";
                    String currentDate = "";
                    int quantity = 0;
                    try {
                        String mQueryMrp = "";
                        if (filteredqtyrateArray1Chemist.size() == 0) {
                            // The price is looked up by product name, not by id. Doubling each
                            // apostrophe keeps such a name a valid SQL literal: ab'c becomes
                            // ab''c.
                            String mrpComputed = ManagerChemistDCRActivity.qtyrateArray1.get(position).getName();
                            mQueryMrp = "SELECT MaxPrice FROM tbl_managerproduct where productrangename ='" + mrpComputed.replace("'", "''") + "'";
                        } else {
                            String mrpComputed = filteredqtyrateArray1Chemist.get(position).getName();
                            mQueryMrp = "SELECT MaxPrice FROM tbl_managerproduct where productrangename ='" + mrpComputed.replace("'", "''") + "'";
                        }
                        // A throw from the price lookup ends this keystroke's update early, so the
                        // amount and free units keep their previous text.
                        MRP= UtilClassForValidations.getId(db,mQueryMrp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // Walks all scheme rows but keeps only the last row's scheme, expiry and
                        // threshold. With no rows these stay "", "" and 0.
                        String qry = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + finalProduct_id1 + "'";
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll(qry);
                        if (cursor.moveToFirst()) {
                            do {
                                productScheme = cursor.getString(0);
                                currentDate = cursor.getString(1);
                                quantity = cursor.getInt(2);

                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Only the last row's expiry decides here. The visibility check above, by
                        // contrast, accepted any current row.
                        boolean isSchemeCurrent = true;
                        String currentD = Utils.getCurrentDatechange1();
                        // If compareDates throws, the outer catch returns and the amount keeps its
                        // previous value.
                        if (Utils.compareDates(currentDate, currentD) >= 0) {
                            isSchemeCurrent = true;
                        } else {
                            isSchemeCurrent = false;
                        }
                        if (isSchemeCurrent) {
                            try {
                                pd_scheme.setText(null);
                                int quantityObtained = 0;
                                quantityObtained = Integer.parseInt(pd_qty.getText().toString());
                                int schQty = 0;
                                // Free units are earned per completed threshold, in whole steps.
                                // Threshold 10, scheme 2 and quantity 25 give 25 / 10 = 2, times 2
                                // = 4. A quantity below the threshold gives 0, which is shown as
                                // empty. A threshold of 0 throws ArithmeticException, and the
                                // catch leaves the field cleared.
                                schQty = quantityObtained / quantity * Integer.parseInt(productScheme);
                                if (schQty == 0) {
                                    pd_scheme.setText("");
                                } else
                                    pd_scheme.setText(String.valueOf(schQty));
                            } catch (Exception e) {
                                // leave the scheme empty when it cannot be computed
                            }
                        } else {
                            // An expired scheme clears the field, so OK then stores the plain
                            // quantity.
                            pd_scheme.setText(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // Cleared first so that a failed parse, for example on an empty quantity,
                        // leaves the amount empty rather than stale.
                        pd_amt.setText(null);
                        // The amount covers the paid quantity only, as a float product turned into
                        // text. Rate 12.5 and quantity 4 give "50.0".
                        pd_amt.setText("" + Float.parseFloat(MRP) * Integer.parseInt(pd_qty.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // OK needs a quantity. Without one it only flags the field and keeps the dialog open.
            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // Full-list path: position is the index in qtyrateArray1 itself.
                        if (filteredqtyrateArray1Chemist.size() == 0){


                            // The stored quantity includes free units. Quantity 25 with 4 free
                            // units saves 29, while the amount still covers 25.
                            if (!pd_scheme.getText().toString().isEmpty()){

                                int total = Integer.parseInt(pd_qty.getText().toString())+Integer.parseInt(pd_scheme.getText().toString());
                                ManagerChemistDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(total));
                            }
                            else{
                                ManagerChemistDCRActivity.qtyrateArray1.get(position).setQty( pd_qty.getText().toString());
                            }

                            // The amount text is copied exactly as shown, so an amount left empty
                            // by a failed price parse is saved as empty.
                            ManagerChemistDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());

                            // A new adapter over the full list, with the current query, redisplays
                            // the edited row.
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, ManagerChemistDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                        else {
                            // Filtered path: pos maps the tapped filtered row back to its index in
                            // qtyrateArray1.
                            final int pos = filteredqtyrateArray1ChemistPosition.get(position);

                            if (!pd_scheme.getText().toString().isEmpty()){

                                int total = Integer.parseInt(pd_qty.getText().toString())+Integer.parseInt(pd_scheme.getText().toString());
                                // The value is set through both lists. Because the filtered list
                                // holds the same model objects that the search copied from
                                // qtyrateArray1, both writes land on the row the user tapped.
                                filteredqtyrateArray1Chemist.get(position).setQty( String.valueOf(total));
                                ManagerChemistDCRActivity.qtyrateArray1.get(pos).setQty(String.valueOf(total));
                            }
                            else{
                                filteredqtyrateArray1Chemist.get(position).setQty( pd_qty.getText().toString());
                                ManagerChemistDCRActivity.qtyrateArray1.get(pos).setQty( pd_qty.getText().toString());
                            }

                            filteredqtyrateArray1Chemist.get(position).setAmt(pd_amt.getText().toString());
                            ManagerChemistDCRActivity.qtyrateArray1.get(pos).setAmt(pd_amt.getText().toString());

                            // The rebuilt adapter keeps showing only the filtered rows under the
                            // same query.
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                    }
                }
            });

            Button alert_dialog_btnCANCEL = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            alert_dialog_btnCANCEL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel discards the typed values; row models change only in the OK handler.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });

        }

        else if (decision.equalsIgnoreCase("PTS")) {

            // PTS mode: the same dialog as MRP, except that the watcher prices with StockistPrice
            // and briefly echoes the raw scheme text while it reads scheme rows.
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText(filteredqtyrateArray1Chemist.size() == 0
                    ? ManagerChemistDCRActivity.qtyrateArray1.get(position).getName()
                    : filteredqtyrateArray1Chemist.get(position).getName());


            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);


            final RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            // As in MRP mode, the info row looks up the product id when tapped, from whichever
            // list is active then.
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray1Chemist.size() == 0) {
                        String product_id = ManagerChemistDCRActivity.qtyrateArray1.get(position).getProd_id();;
                        i.putExtra("product_id", product_id);
                        startActivity(i);

                    }
                    else {
                        String product_id = filteredqtyrateArray1Chemist.get(position).getProd_id();;
                        i.putExtra("product_id", product_id);
                        startActivity(i);
                    }
                }
            });
                    /*PRODUCT ID*/


            String product_id = "";
            if (filteredqtyrateArray1Chemist.size() == 0) {
                product_id = ManagerChemistDCRActivity.qtyrateArray1.get(position).getProd_id();
            }
            else {
                product_id = filteredqtyrateArray1Chemist.get(position).getProd_id();
            }
            try {
                // The counting query and the expiry query that follows decide whether the info row
                // and free-units field are visible when the dialog opens.
                String mQuery = "SELECT * FROM tbl_ProductScheme WHERE productId='" + product_id + "'";
                Cursor cursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                int schemeCount = cursor.getCount();
                cursor.close();
                if (schemeCount > 0) {
                    mQuery = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + product_id + "'";
                    Cursor expiryCursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                    ArrayList<String> expireDateArray = new ArrayList<>();
                    if (expiryCursor.getCount() > 0 && expiryCursor.moveToFirst()) {
                        do {
                            expireDateArray.add(expiryCursor.getString(0));
                        } while (expiryCursor.moveToNext());
                    }
                    expiryCursor.close();
                    boolean isCurrentScheme = false;
                    for (int index = 0; index < expireDateArray.size(); index++) {
                        String currentDate = Utils.getCurrentDatechange1();
                        if (Utils.compareDates(expireDateArray.get(index), currentDate) >= 0) {
                            isCurrentScheme = true;
                        }
                    }
                    if (isCurrentScheme) {
                        rl_dialog_info.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        rl_dialog_info.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }
                } else {
                    rl_dialog_info.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);
            // Captured copy of the product id for the watcher below, which reads scheme rows by
            // this id on every edit.
            String finalProduct_id = product_id;

            // This watcher follows the MRP steps in order: price lookup, scheme rows, expiry
            // check, free units, then amount.
            pd_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Unlike the MRP default, the price starts empty. If getId's result does not
                    // parse as a float, the amount stays cleared.
                    String mrpComputed ="";
                    String stockist_p_price = "";
                    String productScheme = "";
                    String currentDate = "";
                    int quantity = 0;
                    try {
                        String mQueryMrp = "";
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }

                        if (filteredqtyrateArray1Chemist.size() == 0) {
                            mrpComputed = ManagerChemistDCRActivity.qtyrateArray1.get(position).getName();
                            mQueryMrp = "SELECT StockistPrice FROM tbl_managerproduct where productrangename ='" + mrpComputed.replace("'", "''") + "'";
                        } else {
                            mrpComputed = filteredqtyrateArray1Chemist.get(position).getName();
                            mQueryMrp = "SELECT StockistPrice FROM tbl_managerproduct where productrangename ='" + mrpComputed.replace("'", "''") + "'";
                        }
                        // A throw here returns before the scheme or amount fields are touched on
                        // this keystroke.
                        stockist_p_price= UtilClassForValidations.getId(db,mQueryMrp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        String qry = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + finalProduct_id + "'";
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll(qry);
                        if (cursor.moveToFirst()) {
                            do {
                                productScheme = cursor.getString(0);
                                currentDate = cursor.getString(1);
                                quantity = cursor.getInt(2);

                                // Inside the loop the field shows the raw scheme text of each row
                                // in turn. The block below replaces it, unless compareDates
                                // throws, in which case the raw text stays in place.
                                pd_scheme.setText(null);
                                pd_scheme.setText(productScheme);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        boolean isSchemeCurrent = true;
                        String currentD = Utils.getCurrentDatechange1();
                        // Only the expiry of the last row read decides whether free units are
                        // computed on this keystroke.
                        if (Utils.compareDates(currentDate, currentD) >= 0) {
                            isSchemeCurrent = true;
                        } else {
                            isSchemeCurrent = false;
                        }
                        if (isSchemeCurrent) {
                            try {
                                pd_scheme.setText(null);
                                int quantityObtained = 0;
                                quantityObtained = Integer.parseInt(pd_qty.getText().toString());
                                int schQty = 0;
                                // Example with threshold 5, scheme 1 and quantity 12: 12 / 5 = 2,
                                // times 1 gives 2 free units. Quantity 4 gives 0, which shows as
                                // empty.
                                schQty = quantityObtained / quantity * Integer.parseInt(productScheme);
                                if (schQty == 0) {
                                    pd_scheme.setText("");
                                } else
                                    pd_scheme.setText(String.valueOf(schQty));
                            } catch (Exception e) {
                                // leave the scheme empty when it cannot be computed
                            }
                        } else {
                            pd_scheme.setText(null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {
                        pd_amt.setText(null);
                        // Example: a StockistPrice of 8.0 and quantity 3 give "24.0" in the amount
                        // field.
                        pd_amt.setText("" + Float.parseFloat(stockist_p_price) * Integer.parseInt(pd_qty.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same check as in MRP mode: an empty quantity only sets the field error and
                    // the dialog stays open.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        if (filteredqtyrateArray1Chemist.size() == 0){


                            if (!pd_scheme.getText().toString().isEmpty()){

                                // Quantity plus free units is what is stored. For example, 12 paid
                                // plus 2 free saves 14, while the amount is still priced on 12.
                                int total = Integer.parseInt(pd_qty.getText().toString())+Integer.parseInt(pd_scheme.getText().toString());
                                ManagerChemistDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(total));
                            }
                            else{
                                ManagerChemistDCRActivity.qtyrateArray1.get(position).setQty( pd_qty.getText().toString());
                            }

                            ManagerChemistDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());



                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, ManagerChemistDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                        else {
                            // pos comes from the index list filled by the search, so it is valid
                            // only while that list lines up with the filtered rows.
                            final int pos = filteredqtyrateArray1ChemistPosition.get(position);

                            if (!pd_scheme.getText().toString().isEmpty()){

                                int total = Integer.parseInt(pd_qty.getText().toString())+Integer.parseInt(pd_scheme.getText().toString());
                                // The value is set through both lists, which hold the same row
                                // objects, keeping the filtered view and the full list in
                                // agreement.
                                filteredqtyrateArray1Chemist.get(position).setQty( String.valueOf(total));
                                ManagerChemistDCRActivity.qtyrateArray1.get(pos).setQty( String.valueOf(total));
                            }
                            else{
                                filteredqtyrateArray1Chemist.get(position).setQty( pd_qty.getText().toString());
                                ManagerChemistDCRActivity.qtyrateArray1.get(pos).setQty( pd_qty.getText().toString());
                            }

                            filteredqtyrateArray1Chemist.get(position).setAmt(pd_amt.getText().toString());
                            ManagerChemistDCRActivity.qtyrateArray1.get(pos).setAmt(pd_amt.getText().toString());

                            // The filtered view is rebuilt with the current query so the edited
                            // row shows its new values.
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                    }
                }
            });

            Button alert_dialog_btnCANCEL = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            alert_dialog_btnCANCEL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the keyboard before dismissing so it does not stay open over the list.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });


        }
        else if (decision.equalsIgnoreCase("PTR")) {

            // PTR mode: prices with RetailerPrice. Otherwise it follows the PTS steps, including
            // the raw scheme echo in the loop.
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText(filteredqtyrateArray1Chemist.size() == 0
                    ? ManagerChemistDCRActivity.qtyrateArray1.get(position).getName()
                    : filteredqtyrateArray1Chemist.get(position).getName());


            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);

            final RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            // Opens the scheme details screen for the product under the tapped row, read from the
            // list active at tap time.
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray1Chemist.size() == 0) {
                        String product_id = ManagerChemistDCRActivity.qtyrateArray1.get(position).getProd_id();
                        i.putExtra("product_id", product_id);
                        startActivity(i);
                    }
                    else {
                        String product_id = filteredqtyrateArray1Chemist.get(position).getProd_id();
                        i.putExtra("product_id", product_id);
                        startActivity(i);
                    }
                }
            });
            /*PRODUCT ID*/
            String product_id = "";
            if (filteredqtyrateArray1Chemist.size() == 0) {
                product_id = ManagerChemistDCRActivity.qtyrateArray1.get(position).getProd_id();
            }
            else {
                product_id = filteredqtyrateArray1Chemist.get(position).getProd_id();
            }
            try {
                // The scheme controls are shown only when at least one of the product's rows has
                // an expiry the date check treats as current.
                String mQuery = "SELECT * FROM tbl_ProductScheme WHERE productId='" + product_id + "'";
                Cursor cursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                int schemeCount = cursor.getCount();
                cursor.close();
                if (schemeCount > 0) {
                    mQuery = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + product_id + "'";
                    Cursor expiryCursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                    ArrayList<String> expireDateArray = new ArrayList<>();
                    if (expiryCursor.getCount() > 0 && expiryCursor.moveToFirst()) {
                        do {
                            expireDateArray.add(expiryCursor.getString(0));
                        } while (expiryCursor.moveToNext());
                    }
                    expiryCursor.close();
                    boolean isCurrentScheme = false;
                    for (int index = 0; index < expireDateArray.size(); index++) {
                        String currentDate = Utils.getCurrentDatechange1();
                        if (Utils.compareDates(expireDateArray.get(index), currentDate) >= 0) {
                            isCurrentScheme = true;
                        }
                    }
                    if (isCurrentScheme) {
                        rl_dialog_info.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        rl_dialog_info.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }
                } else {
                    rl_dialog_info.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);
            // Copy of the product id that the watcher reads on each edit, fixed for this dialog.
            String finalProduct_id = product_id;
            pd_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String mrpComputed = "";
                    // Starts at 0.00 as in MRP mode, though getId's result replaces it before the
                    // amount is computed.
                    String retailer_p_price = "0.00";
                    String productScheme = "";
                    String currentDate = "";
                    int quantity = 0;
                    try {
                        String mQueryMrp = "";
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }

                        if (filteredqtyrateArray1Chemist.size() == 0) {
                            mrpComputed = ManagerChemistDCRActivity.qtyrateArray1.get(position).getName();
                            mQueryMrp = "SELECT RetailerPrice FROM tbl_managerproduct where productrangename ='" + mrpComputed.replace("'", "''") + "'";
                        } else {
                            mrpComputed = filteredqtyrateArray1Chemist.get(position).getName();
                            mQueryMrp = "SELECT RetailerPrice FROM tbl_managerproduct where productrangename ='" + mrpComputed.replace("'", "''") + "'";
                        }
                        // RetailerPrice is read by product name with apostrophes doubled, the same
                        // lookup shape as the other modes.
                        retailer_p_price=UtilClassForValidations.getId(db,mQueryMrp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        String qry = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + finalProduct_id + "'";
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll(qry);
                        if (cursor.moveToFirst()) {
                            do {
                                productScheme = cursor.getString(0);
                                currentDate = cursor.getString(1);
                                quantity = cursor.getInt(2);

                                // Each row overwrites the field with its raw scheme text. Only the
                                // last row's values survive the loop and feed the calculation
                                // below.
                                pd_scheme.setText(null);
                                pd_scheme.setText(productScheme);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        boolean isSchemeCurrent = true;
                        String currentD = Utils.getCurrentDatechange1();
                        // A throw here returns before the amount update, leaving the amount as it
                        // was from the previous keystroke.
                        if (Utils.compareDates(currentDate, currentD) >= 0) {
                            isSchemeCurrent = true;
                        } else {
                            isSchemeCurrent = false;
                        }
                        if (isSchemeCurrent) {
                            try {
                                pd_scheme.setText(null);
                                int quantityObtained = 0;
                                quantityObtained = Integer.parseInt(pd_qty.getText().toString());
                                int schQty = 0;
                                // Example with threshold 6, scheme 1 and quantity 5: 5 / 6 = 0, so
                                // no free units and the field is emptied. Quantity 18 gives 3.
                                schQty = quantityObtained / quantity * Integer.parseInt(productScheme);
                                if (schQty == 0) {
                                    pd_scheme.setText("");
                                } else
                                    pd_scheme.setText(String.valueOf(schQty));
                            } catch (Exception e) {
                                // leave the scheme empty when it cannot be computed
                            }
                        } else {
                            pd_scheme.setText(null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {
                        pd_amt.setText(null);
                        // Example: a RetailerPrice of 2.5 and quantity 10 give "25.0". Free units
                        // are not priced.
                        pd_amt.setText("" + Float.parseFloat(retailer_p_price) * Integer.parseInt(pd_qty.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming needs a quantity; the rest of the handler runs only when the
                    // field holds text.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        if (filteredqtyrateArray1Chemist.size() == 0){

                            if (!pd_scheme.getText().toString().isEmpty()){

                                // Example on the full-list path: 18 typed plus 3 free units stores
                                // 18 + 3 = 21 as the row quantity.
                                int total = Integer.parseInt(pd_qty.getText().toString())+Integer.parseInt(pd_scheme.getText().toString());
                                ManagerChemistDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(total));
                            }
                            else{
                                ManagerChemistDCRActivity.qtyrateArray1.get(position).setQty( pd_qty.getText().toString());
                            }

                            ManagerChemistDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());

                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, ManagerChemistDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                        else {

                            // Turns the filtered row number into the qtyrateArray1 index recorded
                            // when the search ran.
                            final int pos = filteredqtyrateArray1ChemistPosition.get(position);


                            // On the filtered path in this rate mode, the stored quantity includes
                            // the free units, as on the full-list path.
                            if (!pd_scheme.getText().toString().isEmpty()){

                                int total = Integer.parseInt(pd_qty.getText().toString())+Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray1Chemist.get(position).setQty( String.valueOf(total));
                                ManagerChemistDCRActivity.qtyrateArray1.get(pos).setQty( String.valueOf(total));
                            }
                            else{
                                filteredqtyrateArray1Chemist.get(position).setQty(pd_qty.getText().toString());
                                ManagerChemistDCRActivity.qtyrateArray1.get(pos).setQty(pd_qty.getText().toString());
                            }

                            filteredqtyrateArray1Chemist.get(position).setAmt(pd_amt.getText().toString());
                            ManagerChemistDCRActivity.qtyrateArray1.get(pos).setAmt(pd_amt.getText().toString());

                            // A new adapter over the filtered rows, with the same query, shows the
                            // saved values.
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                    }
                }
            });

            Button alert_dialog_btnCANCEL = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            alert_dialog_btnCANCEL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves both lists untouched; only the keyboard is hidden and the dialog
                    // closed.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });

        }
        else if (decision.equalsIgnoreCase("PTSS")) {

            // PTSS mode: prices with StockistSubPrice. Otherwise it follows the PTS and PTR steps.
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText(filteredqtyrateArray1Chemist.size() == 0
                    ? ManagerChemistDCRActivity.qtyrateArray1.get(position).getName()
                    : filteredqtyrateArray1Chemist.get(position).getName());


            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);

            final RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            // The details screen gets the product id of the tapped row from the list active when
            // the info row is pressed.
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);

                    if (filteredqtyrateArray1Chemist.size() == 0) {
                        String product_id = ManagerChemistDCRActivity.qtyrateArray1.get(position).getProd_id();;
                        i.putExtra("product_id", product_id);
                        startActivity(i);
                    }
                    else {
                        String product_id = filteredqtyrateArray1Chemist.get(position).getProd_id();;
                        i.putExtra("product_id", product_id);
                        startActivity(i);
                    }
                }
            });
            /*PRODUCT ID*/
            String product_id = "";
            if (filteredqtyrateArray1Chemist.size() == 0) {
                product_id = ManagerChemistDCRActivity.qtyrateArray1.get(position).getProd_id();
            }
            else {
                product_id = filteredqtyrateArray1Chemist.get(position).getProd_id();
            }
            try {
                // Counts the product's scheme rows first, then reads their expiry dates only if
                // there is at least one.
                String mQuery = "SELECT * FROM tbl_ProductScheme WHERE productId='" + product_id + "'";
                Cursor cursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                int schemeCount = cursor.getCount();
                cursor.close();
                if (schemeCount > 0) {
                    mQuery = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + product_id + "'";
                    Cursor expiryCursor = MargApp.getInstance().getDataBase().getAll(mQuery);
                    ArrayList<String> expireDateArray = new ArrayList<>();
                    if (expiryCursor.getCount() > 0 && expiryCursor.moveToFirst()) {
                        do {
                            expireDateArray.add(expiryCursor.getString(0));
                        } while (expiryCursor.moveToNext());
                    }
                    expiryCursor.close();
                    boolean isCurrentScheme = false;
                    for (int index = 0; index < expireDateArray.size(); index++) {
                        String currentDate = Utils.getCurrentDatechange1();
                        if (Utils.compareDates(expireDateArray.get(index), currentDate) >= 0) {
                            isCurrentScheme = true;
                        }
                    }
                    if (isCurrentScheme) {
                        rl_dialog_info.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        rl_dialog_info.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }
                } else {
                    rl_dialog_info.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);
            // Captured for the watcher because product_id is not effectively final.
            String finalProduct_id = product_id;
            pd_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String mrpComputed="";
                    // Starts empty like the PTS price. If getId's result will not parse, the
                    // amount stays cleared.
                    String stockist_sup_p_price = "";
                    String productScheme = "";
                    String currentDate = "";
                    int quantity = 0;
                    try {
                        String mQueryMrp = "";
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }

                        if (filteredqtyrateArray1Chemist.size() == 0) {
                           mrpComputed = ManagerChemistDCRActivity.qtyrateArray1.get(position).getName();
                            mQueryMrp = "SELECT StockistSubPrice FROM tbl_managerproduct where productrangename ='" + mrpComputed.replace("'", "''") + "'";
                        } else {
                            mrpComputed = filteredqtyrateArray1Chemist.get(position).getName();
                            mQueryMrp = "SELECT StockistSubPrice FROM tbl_managerproduct where productrangename ='" + mrpComputed.replace("'", "''") + "'";
                        }
                        // Any failure in the StockistSubPrice lookup returns at once, skipping
                        // both the scheme and amount updates.
                        stockist_sup_p_price=UtilClassForValidations.getId(db,mQueryMrp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        String qry = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + finalProduct_id + "'";
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll(qry);
                        if (cursor.moveToFirst()) {
                            do {
                                productScheme = cursor.getString(0);
                                currentDate = cursor.getString(1);
                                quantity = cursor.getInt(2);

                                // Shows the raw scheme text per row. The expiry check below
                                // normally replaces it with the computed free units or clears it.
                                pd_scheme.setText(null);
                                pd_scheme.setText(productScheme);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        boolean isSchemeCurrent = true;
                        String currentD = Utils.getCurrentDatechange1();
                        // Only the last row's expiry is compared here, with the same zero-or-more
                        // rule as the visibility check.
                        if (Utils.compareDates(currentDate, currentD) >= 0) {
                            isSchemeCurrent = true;
                        } else {
                            isSchemeCurrent = false;
                        }
                        if (isSchemeCurrent) {
                            try {
                                pd_scheme.setText(null);
                                int quantityObtained = 0;
                                quantityObtained = Integer.parseInt(pd_qty.getText().toString());
                                int schQty = 0;
                                // Example with threshold 3, scheme 1 and quantity 10: 10 / 3 = 3,
                                // times 1 gives 3 free units.
                                schQty = quantityObtained / quantity * Integer.parseInt(productScheme);
                                if (schQty == 0) {
                                    pd_scheme.setText("");
                                } else
                                    pd_scheme.setText(String.valueOf(schQty));
                            } catch (Exception e) {
                                // leave the scheme empty when it cannot be computed
                            }
                        } else {
                            pd_scheme.setText(null);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }



                    try {
                        pd_amt.setText(null);
                        // Example: a StockistSubPrice of 4.5 and quantity 10 give "45.0". Free
                        // units are not priced.
                        pd_amt.setText("" + Float.parseFloat(stockist_sup_p_price) * Integer.parseInt(pd_qty.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty quantity stops here with a field error; nothing is written to
                    // either list.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        if (filteredqtyrateArray1Chemist.size() == 0){


                            if (!pd_scheme.getText().toString().isEmpty()){

                                // The stored quantity adds the free units. With 10 typed and 3
                                // free units, 13 is saved while the amount stays on 10.
                                int total = Integer.parseInt(pd_qty.getText().toString())+Integer.parseInt(pd_scheme.getText().toString());
                                ManagerChemistDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(total));
                            }
                            else{
                                ManagerChemistDCRActivity.qtyrateArray1.get(position).setQty( pd_qty.getText().toString());
                            }

                            ManagerChemistDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());

                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, ManagerChemistDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                        else {

                            // Looks up the full-list index for the tapped filtered row through the
                            // index list filled by the search watcher.
                            final int pos = filteredqtyrateArray1ChemistPosition.get(position);



                            // On the filtered path in this rate mode, the stored quantity includes
                            // the free units, as on the full-list path.
                            if (!pd_scheme.getText().toString().isEmpty()){

                                int total = Integer.parseInt(pd_qty.getText().toString())+Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray1Chemist.get(position).setQty( String.valueOf(total));
                                ManagerChemistDCRActivity.qtyrateArray1.get(pos).setQty( String.valueOf(total));
                            }
                            else{
                                filteredqtyrateArray1Chemist.get(position).setQty(pd_qty.getText().toString());
                                ManagerChemistDCRActivity.qtyrateArray1.get(pos).setQty(pd_qty.getText().toString());
                            }

                            filteredqtyrateArray1Chemist.get(position).setAmt(pd_amt.getText().toString());
                            ManagerChemistDCRActivity.qtyrateArray1.get(pos).setAmt(pd_amt.getText().toString());

                            // Redraws the filtered rows with the current query after the save.
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                    }
                }
            });

            Button alert_dialog_btnCANCEL = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            alert_dialog_btnCANCEL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses without saving; the row keeps its earlier quantity and amount.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Resets only the static query. Leaving through Done keeps the query until the next onCreate
     * clears it, and the filtered lists are also left for onCreate to clear.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has begun finishing the activity, so the cleared query
        // affects only later adapters and screens.
        query = "";
    }

}
