/*
 * Shows a sized, untitled window that lists the products held in StockistDCRActivity's shared
 * qtyrateArray1, lets the user narrow the list with a name search, and records an order quantity
 * and amount for a tapped product. Each search keystroke rebuilds filteredqtyrateArray and
 * filteredqtyrateArrayPositions, so every filtered row maps back to its index in qtyrateArray1; an
 * empty filtered list means the full list is shown. A tapped row reaches onItemCLick through the
 * adapter, which opens a dialog. The dialog takes its rate column from the QtyRateDecision extra
 * read in onStart, checks tbl_ProductScheme for an unexpired scheme, and recomputes the scheme and
 * amount on every quantity edit. OK writes the quantity, including any scheme units, and the
 * amount back into the shared model objects; the static list, positions and query outlive the
 * activity, so onCreate resets them before the view is built.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.marg.Adapters.POBProdWiseQtyRateAdapter;
import sfa.marg.database.DataBase;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.UtilClassForValidations;

import static sfa.marg.com.margnewsfa.StockistDCRActivity.qtyrateArray1;
import static sfa.marg.com.margnewsfa.StockistDCRActivity.qtyrateArray1Names;
import static sfa.marg.utility.Utils.compareDates;
import static sfa.marg.utility.Utils.getCurrentDatechange1;

/**
 * Receives row taps from POBProdWiseQtyRateAdapter through IViewHolderClicks, so the adapter needs
 * this activity as its context for onItemCLick to be reached.
 */
public class StockistDCR_POBDetails_ProductWise_QtyRateActivity extends Activity implements POBProdWiseQtyRateAdapter.IViewHolderClicks {

    /**
     * Replaced with a new adapter whenever the shown list changes: on search, in onStart and after
     * OK in the dialog.
     */
    POBProdWiseQtyRateAdapter pd;

    Button btn_done;
    EditText et_search;
    /**
     * Only ever passed to UtilClassForValidations.getId when a rate is looked up; the other
     * queries go through MargApp's database instead.
     */
    DataBase db;
    /**
     * Holds references to the same model objects as qtyrateArray1, not copies, so a setter called
     * on an entry here also changes the matching entry of qtyrateArray1. Being static, it survives
     * the activity and is cleared in onCreate and by an empty search box.
     */
    public static ArrayList<POBProductWiseQtyRateModel> filteredqtyrateArray = new ArrayList<POBProductWiseQtyRateModel>();
    /**
     * Kept parallel to filteredqtyrateArray: entry i is the index in qtyrateArray1 of filtered row
     * i. For example, if a search matches rows 3 and 7, this holds [3, 7], and a tap on filtered
     * row 1 updates qtyrateArray1 index 7.
     */
    public static ArrayList<Integer> filteredqtyrateArrayPositions = new ArrayList<Integer>();
    /**
     * The trimmed search text handed to every adapter built here; it is empty when no search is
     * active and is reset in onCreate, on an empty search box and in onBackPressed.
     */
    static String query = "";

    RecyclerView pobProd;
    /**
     * Set from the QtyRateDecision extra in onStart and read again in onItemCLick to choose the
     * price column, so onStart must run before any row tap.
     */
    String decision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_stockist_dcrquantity_rate_product_selection);
        Display display1 = getWindowManager().getDefaultDisplay();
        int width = display1.getWidth();
        int height = display1.getHeight();

        // Leaves a margin around the window: on a 1080 x 1920 display, the window becomes 1010 x
        // 1770 pixels.
        getWindow().setLayout(width - 70, height - 150);

        // The static filter state would otherwise carry a stale search from an earlier instance
        // into this one; clearing it here makes onStart show the full list.
        filteredqtyrateArray.clear();
        filteredqtyrateArrayPositions.clear();
        query = "";
        initializeAll();
    }

    /**
     * Wires the list, the Done button and the search box but sets no adapter; the first adapter
     * comes from onStart, which runs after onCreate.
     */
    public void initializeAll() {

        pobProd = (RecyclerView) findViewById(R.id.pobProd);
        LinearLayoutManager layoutManager=new MyLinearLayoutManager(this);
        pobProd.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(pobProd.getContext(),
                layoutManager.getOrientation());
        pobProd.addItemDecoration(dividerItemDecoration);

        btn_done = (Button) findViewById(R.id.btn_done);
        // Done only closes the window; nothing is saved here, because every quantity and amount
        // was already written into qtyrateArray1 when the dialog's OK was pressed.
        btn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                StockistDCR_POBDetails_ProductWise_QtyRateActivity.this.finish();
            }
        });

        et_search = (EditText) findViewById(R.id.et_search);
        // Filtering runs in onTextChanged, so the list is rebuilt on every character typed or
        // deleted.
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is tested on the untrimmed text while the match uses the trimmed
                // text. A single space gives k = "", and since every name contains "", all rows
                // land in the filtered list with positions 0, 1, 2 and so on.
                if (s.length() >= 1) {
                    String k = s.toString().trim();
                    filteredqtyrateArray.clear();
                    filteredqtyrateArrayPositions.clear();
                    // Assumes qtyrateArray1Names is parallel to qtyrateArray1, with the name at
                    // index i belonging to the model at index i; otherwise the filtered row and
                    // its stored position would point at different products.
                    for (int i = 0; i < qtyrateArray1Names.size(); i++) {
                        // Case-insensitive substring match: "cal" matches "Calcium Tab" and "Tab
                        // Calpol" alike.
                        if (qtyrateArray1Names.get(i).toLowerCase().contains(k.toLowerCase())) {
                            filteredqtyrateArray.add(qtyrateArray1.get(i));
                            filteredqtyrateArrayPositions.add(i);
                        }
                    }

                    // Stored so that onStart can rebuild the same filtered view after the window
                    // returns from another screen.
                    query = k;
                    // A search with no matches leaves the filtered list empty, so this adapter
                    // shows no rows; a later onStart would treat that empty list as "no filter"
                    // and show the full list.
                    pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray, query);
                    pobProd.setAdapter(pd);

                } else if (s.length() == 0) {
                    // Clearing the filter state puts onItemCLick back on the unfiltered path,
                    // where pos indexes qtyrateArray1 directly.
                    query = "";
                    filteredqtyrateArray.clear();
                    filteredqtyrateArrayPositions.clear();
                    // Shows the full list again, including any quantities and amounts saved while
                    // a filter was active, because those saves also went into qtyrateArray1.
                    pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, qtyrateArray1, query);
                    pobProd.setAdapter(pd);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Repeats the window sizing from onCreate, since onStart sets it again right after this.
        Display display1 = getWindowManager().getDefaultDisplay();

        int width = display1.getWidth();
        int height = display1.getHeight();

        getWindow().setLayout(width - 70, height - 150);

        // Looks the list up again; onStart, which follows, sets a fresh adapter on it.
        pobProd = (RecyclerView) findViewById(R.id.pobProd);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Hides the keyboard only when a view has focus, because getCurrentFocus() supplies the
        // window token the hide call needs.
        if (this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onStart() {

        super.onStart();

        // Sizing here covers both the first start and each return from ProductSchemeDetails1,
        // using the same 70 and 150 pixel margins as onCreate.
        Display display1 = getWindowManager().getDefaultDisplay();

        int width = display1.getWidth();
        int height = display1.getHeight();

        getWindow().setLayout(width - 70, height - 150);

        // The extra must be present; equalsIgnoreCase is called on it directly. A value other than
        // the four names leaves no adapter set on the first start, so the list stays empty until
        // the search box is used.
        decision = getIntent().getStringExtra("QtyRateDecision");
        // All four values build the same adapter; the value matters only later, in onItemCLick,
        // where it picks which tbl_Product price column supplies the rate.
        if (decision.equalsIgnoreCase("MRP")) {
            //Adapter
            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray.size() == 0 ? qtyrateArray1 : filteredqtyrateArray, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTS")) {
            //Adapter
            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray.size() == 0 ? qtyrateArray1 : filteredqtyrateArray, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTR")) {
            //Adapter
            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray.size() == 0 ? qtyrateArray1 : filteredqtyrateArray, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTSS")) {
            //Adapter
            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray.size() == 0 ? qtyrateArray1 : filteredqtyrateArray, query);
            pobProd.setAdapter(pd);
        }
    }

    //######## BELOW IS IMPLEMENTED METHOD FROM INTERFACE CALLED INSIDE THE ADAPTER OF CUSTOM ADAPTER CLASS ##########
    @Override
    public void onItemCLick(final int pos) {

        // Builds a fresh dialog for each tap. pos is a row index in whatever list the adapter
        // shows: filteredqtyrateArray when it is non-empty, otherwise qtyrateArray1. Every branch
        // below resolves the product the same way. The branches differ only in the rate column:
        // MaxPrice for MRP, StockistPrice for PTS, RetailerPrice for PTR and StockistSubPrice for
        // PTSS.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dillog_inflate);
        // Asks for the keyboard as soon as the dialog shows, so the quantity can be typed at once;
        // OK and Cancel switch it back to hidden.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        // MRP takes the rate from tbl_Product.MaxPrice.
        if (decision.equalsIgnoreCase("MRP")) {
            //UI references of AlertDialog
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            // An empty filter list is the sign that the adapter shows qtyrateArray1, so pos is
            // read against that list; otherwise it indexes the filtered list.
            if (filteredqtyrateArray.size() == 0) {
                tv_prd_name.setText(qtyrateArray1.get(pos).getName());
            } else {
                tv_prd_name.setText(filteredqtyrateArray.get(pos).getName());
            }
            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText)dialog.findViewById(R.id.pd_scheme);
            RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            // Tapping the scheme info row opens ProductSchemeDetails1 for this product, passing
            // its id as "product_id". That screen's return triggers onRestart and onStart, which
            // rebuild the list.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this,ProductSchemeDetails1.class);
                    if (filteredqtyrateArray.size() == 0){

                        intent.putExtra("product_id",qtyrateArray1.get(pos).getProd_id());
                        startActivity(intent);

                    }else{

                        intent.putExtra("product_id",filteredqtyrateArray.get(pos).getProd_id());
                        startActivity(intent);


                    }
                }
            });
            // Resolved once and captured by the quantity watcher, so each edit queries the scheme
            // table for this same product.
            final String prodId;
            if (filteredqtyrateArray.size() == 0) {
                prodId = qtyrateArray1.get(pos).getProd_id();
            } else {
                prodId = filteredqtyrateArray.get(pos).getProd_id();

            }

            try {

                // This first query serves only as an existence check: any row for the product
                // leads on to the expiry test, and no row hides the scheme UI.
                String task = "SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(prodId) + "'";
                Cursor cursor = MargApp.getInstance().getDataBase().getAll(task);

                if (cursor.getCount() > 0) {

                    Cursor cursor_expiryDate = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(prodId) + "'");
                    ArrayList<String> expiryDate = new ArrayList<>();

                    // The count check guards moveToFirst, so an empty result leaves expiryDate
                    // empty and isValid false.
                    if ((cursor_expiryDate.getCount() > 0) && cursor_expiryDate.moveToFirst()) {
                        do {
                            expiryDate.add(cursor_expiryDate.getString(0));
                        } while (cursor_expiryDate.moveToNext());
                    }
                    cursor_expiryDate.close();

                    boolean isValid = false;
                    // One row is enough: a non-negative compareDates result for any stored expiry
                    // date makes isValid true. Without that loop hit, both the info row and the
                    // scheme field are hidden.
                    for (int i = 0; i < expiryDate.size(); i++) {
                        String currDate = getCurrentDatechange1();
                        int dateDifference = compareDates(expiryDate.get(i), currDate);
                        if (dateDifference >= 0) {
                            isValid = true;
                        }
                    }
                    // Visibility is decided once, when the dialog opens; the watcher below still
                    // computes scheme text from the last scheme row, whatever this check showed.
                    if (isValid) {
                        layout.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }


                } else {

                    // With no scheme row, the scheme field is gone. The watcher then finds no
                    // rows, so the scheme text stays empty and OK saves the plain quantity.
                    layout.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {

                // A failure here leaves both views with whatever visibility the dialog layout
                // gives them.
                e.printStackTrace();
            }

            //Set EditText to uneditable
            pd_amt.setEnabled(false);
            // The scheme and amount fields are outputs that only the watcher writes; disabling
            // them stops the user from typing values that OK would save.
            pd_scheme.setEnabled(false);

            //Now show the Dialog
            dialog.show();

            // The watcher is attached to pd_qty only, so its own writes to pd_scheme and pd_amt do
            // not call it again.
            pd_qty.addTextChangedListener(new TextWatcher() {
                //First Edittext Text Watcher

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    try {
                        // Clearing the scheme on an empty quantity keeps OK from adding stale
                        // scheme units; the later steps also clear it, since parsing "" fails.
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                    String rate;
                    try {
                        String query1 = "";
                        // The product's name, not its id, selects the price row, matched against
                        // tbl_Product.productrangename.
                        if (filteredqtyrateArray.size() == 0) {
                            query1 = "SELECT MaxPrice FROM tbl_Product where productrangename ='" + escapeSql(qtyrateArray1.get(pos).getName()) + "'";
                        } else {
                            query1 = "SELECT MaxPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray.get(pos).getName()) + "'";
                        }

                        // The string getId returns is kept as the rate and parsed as a float only
                        // at the amount step; a query failure ends this edit with the scheme and
                        // amount left as they were.
                        rate = UtilClassForValidations.getId(db, query1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // These defaults stay in effect when the product has no scheme row:
                    // schemeValue "" makes the scheme parse fail, so the scheme text stays empty.
                    String schemeValue = "";
                    String expiryDate = "";
                    int minQty = 0;
                    boolean isValid = true;
                    try {
                        String productId = prodId;
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(productId) + "'");
                        // Each row overwrites the three values, so with several scheme rows only
                        // the last row returned decides the scheme, its expiry and its minimum
                        // quantity.
                        if (cursor.moveToFirst()) {
                            do {
                                schemeValue = cursor.getString(0);
                                expiryDate = cursor.getString(1);
                                minQty = cursor.getInt(2);
                            } while (cursor.moveToNext());
                        }

                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        String currDate = getCurrentDatechange1();
                        // Compares the chosen row's expiry with today; if this call throws, the
                        // watcher returns before the amount is recomputed.
                        int dateDifference = compareDates(expiryDate, currDate);

                        if (dateDifference < 0) {
                            isValid = false;
                        }
                        if (!isValid) {
                            // An expired scheme yields no free units, so OK will save the typed
                            // quantity alone.
                            pd_scheme.setText(null);
                        } else {
                            try {
                                pd_scheme.setText(null);
                                // Free units are granted per whole multiple of the scheme
                                // quantity, using integer division. With a quantity of 25, a
                                // scheme quantity (minQty) of 10 and a scheme value of 2, val = 2
                                // and sch = 4; a quantity of 9 gives val = 0, so no scheme text.
                                int qty = Integer.parseInt(pd_qty.getText().toString());
                                // A scheme quantity of 0 throws ArithmeticException, and an
                                // unparseable quantity or scheme value throws
                                // NumberFormatException; both land in the empty catch with the
                                // scheme text already cleared.
                                int val = qty / minQty;
                                int sch = val * Integer.parseInt(schemeValue);
                                // Zero free units show as an empty field rather than "0", and OK
                                // takes the empty field as "no scheme".
                                if (sch == 0) {
                                    pd_scheme.setText("");
                                } else {
                                    pd_scheme.setText("" + sch);
                                }


                            } catch (Exception e) {
                                // scheme stays empty when it can't be computed
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {

                        // Clearing first means a failed parse leaves the amount empty rather than
                        // showing the figure for the previous quantity.
                        pd_amt.setText(null);
                        // The amount covers the ordered units only, not the free ones. A rate of
                        // "12.5" with a quantity of 4 gives 50.0, shown as "50.0"; an empty
                        // quantity or a non-numeric rate throws and leaves the amount empty.
                        pd_amt.setText("" + (Float.parseFloat(rate) * Integer.parseInt(pd_qty.getText().toString())));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

            //OK Button event
            Button btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            // OK saves only when a quantity has been entered. The saved quantity includes any
            // scheme units, and the saved amount is whatever the watcher last showed.
            btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The second comparison is always false for a String; the empty-string test is
                    // what blocks saving and marks the field with an error.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        //now hide the the keyboard on clicking the OK BTN
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // Same rule as elsewhere: an empty filter list means pos indexes
                        // qtyrateArray1 directly.
                        if (filteredqtyrateArray.size() == 0) {
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                // In this branch the scheme field holds text only after the
                                // watcher parsed the current quantity, so both parses see numbers.
                                // An order of 25 with a scheme of 4 is stored as "29".
                                int orderQty = Integer.parseInt(pd_qty.getText().toString());
                                int schemeQty = Integer.parseInt(pd_scheme.getText().toString());
                                int totalQuantity = orderQty + schemeQty;
                                String quantityStr = String.valueOf(totalQuantity);
                                qtyrateArray1.get(pos).setQty(quantityStr);
                            } else {

                                qtyrateArray1.get(pos).setQty(pd_qty.getText().toString());
                            }
                            // The amount is stored as displayed, for example "50.0", priced on the
                            // ordered units without the free ones.
                            qtyrateArray1.get(pos).setAmt(pd_amt.getText().toString());
                            //Adapter
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, qtyrateArray1, query);
                            // The adapter is brand new, so the redraw comes from setAdapter; the
                            // saved row is shown from qtyrateArray1 with its new values.
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        } else {
                            // Translates the filtered row back to its place in the full list,
                            // using the parallel positions list built by the search watcher.
                            int order_pos = filteredqtyrateArrayPositions.get(pos);

                            // As on the unfiltered path, the stored quantity includes the scheme.
                            if (!pd_scheme.getText().toString().isEmpty()) {

                                int orderQty = Integer.parseInt(pd_qty.getText().toString());
                                int schemeQty = Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray.get(pos).setQty(String.valueOf(orderQty + schemeQty));
                                // filteredqtyrateArray holds the same model object that sits at
                                // qtyrateArray1[order_pos], so both setters reach one instance,
                                // and the full list holds the saved values once the filter is
                                // cleared.
                                qtyrateArray1.get(order_pos).setQty(String.valueOf(orderQty + schemeQty));
                            } else {
                                filteredqtyrateArray.get(pos).setQty(pd_qty.getText().toString());
                                qtyrateArray1.get(order_pos).setQty(pd_qty.getText().toString());
                            }

                            filteredqtyrateArray.get(pos).setAmt(pd_amt.getText().toString());
                            // Writing the amount through both lists keeps them in step in the same
                            // way as the quantity above.
                            qtyrateArray1.get(order_pos).setAmt(pd_amt.getText().toString());
                            //Adapter
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                    }
                }
            });

            //Cancel Button event
            Button btnCANCEL = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            // Cancel discards the dialog without touching either list, so nothing typed here is
            // kept.
            btnCANCEL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //now hide the the keyboard on clicking the CANCEL BTN
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        } else if (decision.equalsIgnoreCase("PTS")) {
            //UI references of AlertDialog
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            // PTS follows the MRP flow except for two points: the rate comes from
            // tbl_Product.StockistPrice, and the scheme loop also writes each row's raw scheme
            // value into the field.
            if (filteredqtyrateArray.size() == 0) {
                tv_prd_name.setText(qtyrateArray1.get(pos).getName());
            } else {
                tv_prd_name.setText(filteredqtyrateArray.get(pos).getName());
            }
            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText)dialog.findViewById(R.id.pd_scheme);
            RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            // Opens the same scheme details screen as the MRP branch, keyed by the product id
            // resolved for this tap.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this,ProductSchemeDetails1.class);
                    if (filteredqtyrateArray.size() == 0){

                        intent.putExtra("product_id",qtyrateArray1.get(pos).getProd_id());
                        startActivity(intent);

                    }else{

                        intent.putExtra("product_id",filteredqtyrateArray.get(pos).getProd_id());
                        startActivity(intent);


                    }
                }
            });
            // Captured by the watcher for its scheme lookup; it is resolved with the same
            // filtered-or-full rule as the name above.
            final String prodId;
            if (filteredqtyrateArray.size() == 0) {
                prodId = qtyrateArray1.get(pos).getProd_id();
            } else {
                prodId = filteredqtyrateArray.get(pos).getProd_id();

            }

            try {

                // Only the row count of this result is used, to decide whether an expiry check is
                // needed at all.
                String task = "SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(prodId) + "'";
                Cursor cursor = MargApp.getInstance().getDataBase().getAll(task);

                if (cursor.getCount() > 0) {

                    Cursor cursor_expiryDate = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(prodId) + "'");
                    ArrayList<String> expiryDate = new ArrayList<>();

                    if ((cursor_expiryDate.getCount() > 0) && cursor_expiryDate.moveToFirst()) {
                        do {
                            expiryDate.add(cursor_expiryDate.getString(0));
                        } while (cursor_expiryDate.moveToNext());
                    }
                    cursor_expiryDate.close();

                    boolean isValid = false;
                    // Any unexpired scheme row makes the info row and the scheme field visible;
                    // none leaves both hidden.
                    for (int i = 0; i < expiryDate.size(); i++) {
                        String currDate = getCurrentDatechange1();
                        int dateDifference = compareDates(expiryDate.get(i), currDate);
                        if (dateDifference >= 0) {
                            isValid = true;
                        }
                    }
                    if (isValid) {
                        layout.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }


                } else {

                    layout.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {

                e.printStackTrace();
            }

            //Set EditText to uneditable
            pd_amt.setEnabled(false);
            // Both output fields are disabled so that only the watcher fills them.
            pd_scheme.setEnabled(false);

            //Now show the Dialog
            dialog.show();

            // Recomputes the scheme and the StockistPrice-based amount each time the quantity text
            // changes.
            pd_qty.addTextChangedListener(new TextWatcher() {
                //First Edittext Text Watcher

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    try {
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                    String rate;
                    try {
                        String query1 = "";
                        if (filteredqtyrateArray.size() == 0) {
                            // The StockistPrice column of the row whose productrangename equals
                            // the product name supplies the rate.
                            query1 = "SELECT StockistPrice FROM tbl_Product where productrangename ='" + escapeSql(qtyrateArray1.get(pos).getName()) + "'";
                        } else {
                            query1 = "SELECT StockistPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray.get(pos).getName()) + "'";
                        }

                        rate = UtilClassForValidations.getId(db, query1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Without a rate there is nothing to multiply, so the edit ends here with
                        // the amount left unchanged.
                        return;
                    }

                    String schemeValue = "";
                    String expiryDate = "";
                    int minQty = 0;
                    boolean isValid = true;
                    try {
                        String productId = prodId;
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(productId) + "'");
                        if (cursor.moveToFirst()) {
                            do {
                                schemeValue = cursor.getString(0);
                                expiryDate = cursor.getString(1);
                                minQty = cursor.getInt(2);
                                // The raw scheme value shown here is replaced by the computed
                                // units or cleared below whenever the date check completes. It
                                // stays on screen only when compareDates throws and the watcher
                                // returns early.
                                pd_scheme.setText(null);
                                pd_scheme.setText(schemeValue);

                            } while (cursor.moveToNext());
                        }

                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        String currDate = getCurrentDatechange1();
                        // As in MRP, only the last scheme row's expiry is compared, and a negative
                        // result marks the scheme expired.
                        int dateDifference = compareDates(expiryDate, currDate);

                        if (dateDifference < 0) {
                            isValid = false;
                        }
                        if (!isValid) {
                            pd_scheme.setText(null);
                        } else {
                            try {
                                pd_scheme.setText(null);
                                int qty = Integer.parseInt(pd_qty.getText().toString());
                                // For example, a quantity of 30 with a scheme quantity of 10 and a
                                // scheme value of 3 gives 3 * 3 = 9 free units; a scheme quantity
                                // of 0 ends in the empty catch with no units.
                                int val = qty / minQty;
                                int sch = val * Integer.parseInt(schemeValue);
                                if (sch == 0) {
                                    pd_scheme.setText("");
                                } else {
                                    pd_scheme.setText("" + sch);
                                }


                            } catch (Exception e) {
                                // scheme stays empty when it can't be computed
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {

                        pd_amt.setText(null);
                        // StockistPrice times the ordered units: a rate of "8.0" and a quantity of
                        // 5 give "40.0".
                        pd_amt.setText("" + (Float.parseFloat(rate) * Integer.parseInt(pd_qty.getText().toString())));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

            //OK Button event
            Button btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // An empty quantity only marks the field with an error, and the dialog stays
                    // open.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        //now hide the the keyboard on clicking the OK BTN
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        if (filteredqtyrateArray.size() == 0) {
                            // A non-empty scheme field adds its units to the order: 30 ordered
                            // plus 9 free are stored as "39".
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int orderQty = Integer.parseInt(pd_qty.getText().toString());
                                int schemeQty = Integer.parseInt(pd_scheme.getText().toString());
                                int totalQuantity = orderQty + schemeQty;
                                String quantityStr = String.valueOf(totalQuantity);
                                qtyrateArray1.get(pos).setQty(quantityStr);
                            } else {

                                qtyrateArray1.get(pos).setQty(pd_qty.getText().toString());
                            }
                            // The amount saved is the last one the watcher displayed.
                            qtyrateArray1.get(pos).setAmt(pd_amt.getText().toString());
                            //Adapter
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        } else {
                            // Maps the tapped filtered row to its index in qtyrateArray1, as in
                            // the MRP branch.
                            int order_pos = filteredqtyrateArrayPositions.get(pos);

                            if (!pd_scheme.getText().toString().isEmpty()) {

                                int orderQty = Integer.parseInt(pd_qty.getText().toString());
                                int schemeQty = Integer.parseInt(pd_scheme.getText().toString());
                                // The same model instance is reached through both lists, so the
                                // full list reflects this save after the search is cleared.
                                filteredqtyrateArray.get(pos).setQty(String.valueOf(orderQty + schemeQty));
                                qtyrateArray1.get(order_pos).setQty(String.valueOf(orderQty + schemeQty));
                            } else {
                                filteredqtyrateArray.get(pos).setQty(pd_qty.getText().toString());
                                qtyrateArray1.get(order_pos).setQty(pd_qty.getText().toString());
                            }

                            filteredqtyrateArray.get(pos).setAmt(pd_amt.getText().toString());
                            qtyrateArray1.get(order_pos).setAmt(pd_amt.getText().toString());
                            //Adapter
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                    }
                }
            });

            //Cancel Button event
            Button btnCANCEL = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            // Closes without saving; earlier saves for other products remain in the shared list.
            btnCANCEL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //now hide the the keyboard on clicking the CANCEL BTN
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        } else if (decision.equalsIgnoreCase("PTR")) {
            // PTR uses tbl_Product.RetailerPrice as the rate; otherwise it follows PTS, including
            // writing the raw scheme value while reading scheme rows.
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            if (filteredqtyrateArray.size() == 0) {
                tv_prd_name.setText(qtyrateArray1.get(pos).getName());
            } else {
                tv_prd_name.setText(filteredqtyrateArray.get(pos).getName());
            }
            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText)dialog.findViewById(R.id.pd_scheme);
            RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            // Scheme details for this product open from the info row, which is shown only when an
            // unexpired scheme row exists.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this,ProductSchemeDetails1.class);
                    if (filteredqtyrateArray.size() == 0){

                        intent.putExtra("product_id",qtyrateArray1.get(pos).getProd_id());
                        startActivity(intent);

                    }else{

                        intent.putExtra("product_id",filteredqtyrateArray.get(pos).getProd_id());
                        startActivity(intent);


                    }
                }
            });
            // The captured id drives both the visibility check and every scheme lookup the watcher
            // makes.
            final String prodId;
            if (filteredqtyrateArray.size() == 0) {
                prodId = qtyrateArray1.get(pos).getProd_id();
            } else {
                prodId = filteredqtyrateArray.get(pos).getProd_id();

            }

            try {

                // Any scheme row at all leads on to the expiry scan; with none, the scheme UI is
                // hidden.
                String task = "SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(prodId) + "'";
                Cursor cursor = MargApp.getInstance().getDataBase().getAll(task);

                if (cursor.getCount() > 0) {

                    Cursor cursor_expiryDate = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(prodId) + "'");
                    ArrayList<String> expiryDate = new ArrayList<>();

                    if ((cursor_expiryDate.getCount() > 0) && cursor_expiryDate.moveToFirst()) {
                        do {
                            expiryDate.add(cursor_expiryDate.getString(0));
                        } while (cursor_expiryDate.moveToNext());
                    }
                    cursor_expiryDate.close();

                    boolean isValid = false;
                    // The scan stops at no particular row: every expiry date is compared, and a
                    // single non-negative result is enough to set isValid.
                    for (int i = 0; i < expiryDate.size(); i++) {
                        String currDate = getCurrentDatechange1();
                        int dateDifference = compareDates(expiryDate.get(i), currDate);
                        if (dateDifference >= 0) {
                            isValid = true;
                        }
                    }
                    if (isValid) {
                        layout.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }


                } else {

                    layout.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {

                e.printStackTrace();
            }

            //Set EditText to uneditable
            pd_amt.setEnabled(false);
            // Both outputs are written only by the watcher.
            pd_scheme.setEnabled(false);

            //Now show the Dialog
            dialog.show();

            // Recomputes the RetailerPrice-based amount and the scheme units on each quantity
            // edit.
            pd_qty.addTextChangedListener(new TextWatcher() {
                //First Edittext Text Watcher

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    try {
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                    String rate;
                    try {
                        String query1 = "";
                        if (filteredqtyrateArray.size() == 0) {
                            // The RetailerPrice column, looked up by product name, supplies the
                            // rate.
                            query1 = "SELECT RetailerPrice FROM tbl_Product where productrangename ='" + escapeSql(qtyrateArray1.get(pos).getName()) + "'";
                        } else {
                            query1 = "SELECT RetailerPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray.get(pos).getName()) + "'";
                        }

                        rate = UtilClassForValidations.getId(db, query1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    String schemeValue = "";
                    String expiryDate = "";
                    int minQty = 0;
                    boolean isValid = true;
                    try {
                        String productId = prodId;
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(productId) + "'");
                        if (cursor.moveToFirst()) {
                            do {
                                schemeValue = cursor.getString(0);
                                expiryDate = cursor.getString(1);
                                minQty = cursor.getInt(2);
                                // The raw value written here is overwritten below unless the date
                                // comparison throws.
                                pd_scheme.setText(null);
                                pd_scheme.setText(schemeValue);

                            } while (cursor.moveToNext());
                        }

                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        String currDate = getCurrentDatechange1();
                        // Only the last scheme row's expiry date reaches this comparison.
                        int dateDifference = compareDates(expiryDate, currDate);

                        if (dateDifference < 0) {
                            isValid = false;
                        }
                        if (!isValid) {
                            pd_scheme.setText(null);
                        } else {
                            try {
                                pd_scheme.setText(null);
                                int qty = Integer.parseInt(pd_qty.getText().toString());
                                // Whole multiples only: a quantity of 19 with a scheme quantity of
                                // 10 and a scheme value of 1 gives 1 free unit.
                                int val = qty / minQty;
                                int sch = val * Integer.parseInt(schemeValue);
                                if (sch == 0) {
                                    pd_scheme.setText("");
                                } else {
                                    pd_scheme.setText("" + sch);
                                }


                            } catch (Exception e) {
                                // scheme stays empty when it can't be computed
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {

                        pd_amt.setText(null);
                        // The rate times the ordered units; free units add nothing to the amount.
                        pd_amt.setText("" + (Float.parseFloat(rate) * Integer.parseInt(pd_qty.getText().toString())));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

            //OK Button event
            Button btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Saving requires a non-empty quantity.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        //now hide the the keyboard on clicking the OK BTN
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        if (filteredqtyrateArray.size() == 0) {
                            // Scheme units are folded into the stored quantity, while the amount
                            // stays priced on the ordered units.
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int orderQty = Integer.parseInt(pd_qty.getText().toString());
                                int schemeQty = Integer.parseInt(pd_scheme.getText().toString());
                                int totalQuantity = orderQty + schemeQty;
                                String quantityStr = String.valueOf(totalQuantity);
                                qtyrateArray1.get(pos).setQty(quantityStr);
                            } else {

                                qtyrateArray1.get(pos).setQty(pd_qty.getText().toString());
                            }
                            qtyrateArray1.get(pos).setAmt(pd_amt.getText().toString());
                            //Adapter
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        } else {
                            // The filtered row index is converted to its qtyrateArray1 index
                            // before the save.
                            int order_pos = filteredqtyrateArrayPositions.get(pos);

                            if (!pd_scheme.getText().toString().isEmpty()) {

                                int orderQty = Integer.parseInt(pd_qty.getText().toString());
                                int schemeQty = Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray.get(pos).setQty(String.valueOf(orderQty + schemeQty));
                                // This setter reaches the same object as the filtered-list setter
                                // above it, so the full list carries the new quantity.
                                qtyrateArray1.get(order_pos).setQty(String.valueOf(orderQty + schemeQty));
                            } else {
                                filteredqtyrateArray.get(pos).setQty(pd_qty.getText().toString());
                                qtyrateArray1.get(order_pos).setQty(pd_qty.getText().toString());
                            }

                            filteredqtyrateArray.get(pos).setAmt(pd_amt.getText().toString());
                            qtyrateArray1.get(order_pos).setAmt(pd_amt.getText().toString());
                            //Adapter
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                    }
                }
            });

            //Cancel Button event
            Button btnCANCEL = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            // Cancel leaves both lists untouched.
            btnCANCEL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //now hide the the keyboard on clicking the CANCEL BTN
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        } else if (decision.equalsIgnoreCase("PTSS")) {
            // PTSS uses tbl_Product.StockistSubPrice as the rate and otherwise matches the PTS and
            // PTR flow.
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            if (filteredqtyrateArray.size() == 0) {
                tv_prd_name.setText(qtyrateArray1.get(pos).getName());
            } else {
                tv_prd_name.setText(filteredqtyrateArray.get(pos).getName());
            }
            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText)dialog.findViewById(R.id.pd_scheme);
            RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            // The info row leads to ProductSchemeDetails1 with this product's id.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this,ProductSchemeDetails1.class);
                    if (filteredqtyrateArray.size() == 0){

                        intent.putExtra("product_id",qtyrateArray1.get(pos).getProd_id());
                        startActivity(intent);

                    }else{

                        intent.putExtra("product_id",filteredqtyrateArray.get(pos).getProd_id());
                        startActivity(intent);


                    }
                }
            });
            // Resolved once, when the dialog opens, so a later search does not change which
            // product this dialog edits.
            final String prodId;
            if (filteredqtyrateArray.size() == 0) {
                prodId = qtyrateArray1.get(pos).getProd_id();
            } else {
                prodId = filteredqtyrateArray.get(pos).getProd_id();

            }

            try {

                // Used only for its row count; the expiry dates are read by the second query.
                String task = "SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(prodId) + "'";
                Cursor cursor = MargApp.getInstance().getDataBase().getAll(task);

                if (cursor.getCount() > 0) {

                    Cursor cursor_expiryDate = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(prodId) + "'");
                    ArrayList<String> expiryDate = new ArrayList<>();

                    if ((cursor_expiryDate.getCount() > 0) && cursor_expiryDate.moveToFirst()) {
                        do {
                            expiryDate.add(cursor_expiryDate.getString(0));
                        } while (cursor_expiryDate.moveToNext());
                    }
                    cursor_expiryDate.close();

                    boolean isValid = false;
                    // Shows the scheme UI when at least one stored expiry date compares as
                    // non-negative against today.
                    for (int i = 0; i < expiryDate.size(); i++) {
                        String currDate = getCurrentDatechange1();
                        int dateDifference = compareDates(expiryDate.get(i), currDate);
                        if (dateDifference >= 0) {
                            isValid = true;
                        }
                    }
                    if (isValid) {
                        layout.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }


                } else {

                    layout.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {

                e.printStackTrace();
            }

            //Set EditText to uneditable
            pd_amt.setEnabled(false);
            // Disabled so that only computed values reach OK.
            pd_scheme.setEnabled(false);

            //Now show the Dialog
            dialog.show();

            // Recomputes the StockistSubPrice-based amount and the scheme units whenever the
            // quantity text changes.
            pd_qty.addTextChangedListener(new TextWatcher() {
                //First Edittext Text Watcher

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    try {
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                    String rate;
                    try {
                        String query1 = "";
                        if (filteredqtyrateArray.size() == 0) {
                            // The StockistSubPrice column, looked up by product name, supplies the
                            // rate.
                            query1 = "SELECT StockistSubPrice FROM tbl_Product where productrangename ='" + escapeSql(qtyrateArray1.get(pos).getName()) + "'";
                        } else {
                            query1 = "SELECT StockistSubPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray.get(pos).getName()) + "'";
                        }

                        rate = UtilClassForValidations.getId(db, query1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    String schemeValue = "";
                    String expiryDate = "";
                    int minQty = 0;
                    boolean isValid = true;
                    try {
                        String productId = prodId;
                        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(productId) + "'");
                        if (cursor.moveToFirst()) {
                            do {
                                schemeValue = cursor.getString(0);
                                expiryDate = cursor.getString(1);
                                minQty = cursor.getInt(2);
                                // The raw value shows only if the date comparison below throws;
                                // otherwise it is replaced by the computed units or cleared.
                                pd_scheme.setText(null);
                                pd_scheme.setText(schemeValue);

                            } while (cursor.moveToNext());
                        }

                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        String currDate = getCurrentDatechange1();
                        int dateDifference = compareDates(expiryDate, currDate);

                        if (dateDifference < 0) {
                            isValid = false;
                        }
                        if (!isValid) {
                            pd_scheme.setText(null);
                        } else {
                            try {
                                pd_scheme.setText(null);
                                int qty = Integer.parseInt(pd_qty.getText().toString());
                                // A scheme quantity of 0, or a quantity or scheme value that does
                                // not parse, ends in the empty catch with the scheme field
                                // cleared.
                                int val = qty / minQty;
                                int sch = val * Integer.parseInt(schemeValue);
                                if (sch == 0) {
                                    pd_scheme.setText("");
                                } else {
                                    pd_scheme.setText("" + sch);
                                }


                            } catch (Exception e) {
                                // scheme stays empty when it can't be computed
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {

                        pd_amt.setText(null);
                        // For example, a rate of "2.5" and a quantity of 6 give "15.0".
                        pd_amt.setText("" + (Float.parseFloat(rate) * Integer.parseInt(pd_qty.getText().toString())));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

            //OK Button event
            Button btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only a non-empty quantity gets past this check.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        //now hide the the keyboard on clicking the OK BTN
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        if (filteredqtyrateArray.size() == 0) {
                            // A non-empty scheme field is added to the typed quantity before the
                            // total is stored.
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int orderQty = Integer.parseInt(pd_qty.getText().toString());
                                int schemeQty = Integer.parseInt(pd_scheme.getText().toString());
                                int totalQuantity = orderQty + schemeQty;
                                String quantityStr = String.valueOf(totalQuantity);
                                qtyrateArray1.get(pos).setQty(quantityStr);
                            } else {

                                qtyrateArray1.get(pos).setQty(pd_qty.getText().toString());
                            }
                            qtyrateArray1.get(pos).setAmt(pd_amt.getText().toString());
                            //Adapter
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        } else {
                            // Maps the filtered row to its qtyrateArray1 index through the
                            // positions list.
                            int order_pos = filteredqtyrateArrayPositions.get(pos);

                            if (!pd_scheme.getText().toString().isEmpty()) {

                                int orderQty = Integer.parseInt(pd_qty.getText().toString());
                                int schemeQty = Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray.get(pos).setQty(String.valueOf(orderQty + schemeQty));
                                // The full list sees the same update through the shared model
                                // instance.
                                qtyrateArray1.get(order_pos).setQty(String.valueOf(orderQty + schemeQty));
                            } else {
                                filteredqtyrateArray.get(pos).setQty(pd_qty.getText().toString());
                                qtyrateArray1.get(order_pos).setQty(pd_qty.getText().toString());
                            }

                            filteredqtyrateArray.get(pos).setAmt(pd_amt.getText().toString());
                            qtyrateArray1.get(order_pos).setAmt(pd_amt.getText().toString());
                            //Adapter
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }
                    }
                }
            });

            //Cancel Button event
            Button btnCANCEL = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            // Dismisses the dialog without saving anything.
            btnCANCEL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //now hide the the keyboard on clicking the CANCEL BTN
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        }
    }

    //######## END OF THE IMPLEMENTED METHODS ######################

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Each single quote is doubled, so "Baby's Oil" becomes "Baby''s Oil" and stays inside its
        // quoted literal. A null value stays null, and string concatenation then puts the text
        // null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Only the query is reset here; the filtered lists are cleared by the next onCreate, which
        // also resets query.
        query = "";
    }
}
