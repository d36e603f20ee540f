/*
 * Lets a user enter order quantities per product in a window-sized activity working on lists held
 * statically by ManagerStockistDCR. qtyrateArray1 supplies the rows, arrayListrbprodNames the
 * searchable names, and arrayListrbprod receives amounts on the filtered path. onCreate resets the
 * static filter state and wires the search box. onStart reads the "QtyRateDecision" extra and
 * lists the full or filtered products. A row tap reaches onItemCLick, whose dialog prices each
 * quantity from tbl_managerproduct, adds a bonus from tbl_ProductScheme, and on OK writes quantity
 * and amount back into the shared model objects.
 */
package sfa.marg.com.margnewsfa;

import static sfa.manager.activitymanager.com.manager.activityManager.ManagerStockistDCR.arrayListrbprod;
import static sfa.manager.activitymanager.com.manager.activityManager.ManagerStockistDCR.arrayListrbprodNames;
import static sfa.manager.activitymanager.com.manager.activityManager.ManagerStockistDCR.qtyrateArray1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.marg.Adapters.POBProdWiseQtyRateAdapter;
import sfa.marg.database.DataBase;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

/**
 * Implements the adapter's click interface, so a tapped row arrives in onItemCLick as a position
 * in whichever list the current adapter was built from: qtyrateArray1 or the filtered list.
 */
public class StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager extends Activity implements POBProdWiseQtyRateAdapter.IViewHolderClicks {
    /**
     * Handed to UtilClassForValidations.getId for the rate lookups in the quantity watchers. The
     * scheme queries go through MargApp's database instead.
     */
    DataBase db;
    Button btn_done;
    RecyclerView pobProd;
    /**
     * The adapter on pobProd. It is rebuilt and set again after every search change, every onStart
     * and every confirmed entry, rather than being updated in place.
     */
    POBProdWiseQtyRateAdapter pd;
    EditText et_search;
    /**
     * Search result: the qtyrateArray1 entries whose names match the search text, in their
     * original order. Because it is static it outlives the activity, so onCreate clears it.
     * Everywhere in this class, an empty list is taken to mean "show and edit the full list".
     */
    public static ArrayList<POBProductWiseQtyRateModel> filteredqtyrateArray1Stockist = new ArrayList<>();
    /**
     * Runs parallel to filteredqtyrateArray1Stockist. Entry k holds the index in qtyrateArray1 and
     * arrayListrbprod of filtered entry k, so an edit made through the filtered view can be
     * written back to the full lists.
     */
    public static ArrayList<Integer> filteredqtyrateArray1StockistPosition = new ArrayList<>();
    /**
     * Pricing basis read from the intent in onStart. Both onStart and onItemCLick compare it
     * case-insensitively against "MRP", "PTS", "PTR" and "PTSS".
     */
    static String decision;
    /**
     * act holds the "activityname" extra. query holds the current search text and is handed to
     * every adapter built here; it is reset to empty in onCreate, when the search box is cleared,
     * and on back.
     */
    static String act = "", query = "";
    static String act1 = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features requested after content has been added.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chemist_dcrquantity_rate_product_selection);
        // On API level 26 exactly the orientation is left unspecified; on every other level the
        // window is fixed to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Stored in the static act field. Nothing else in this class reads it.
        act = getIntent().getStringExtra("activityname");
        android.view.Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Shrinks the window below the display so the activity shows as a panel: on a 1080 by 1920
        // pixel display the window becomes 1010 by 1770. onStart and onRestart repeat this so the
        // size holds after returning from another screen.
        getWindow().setLayout(width - 70, height - 150);
        // Both filter lists are static and keep the previous instance's contents. Without clearing
        // them, size() != 0 would make onStart show, and taps index, a stale search result.
        filteredqtyrateArray1Stockist.clear();
        filteredqtyrateArray1StockistPosition.clear();
        query = "";
        // Must run in onCreate, because onStart follows and calls setAdapter on the pobProd found
        // here.
        initializeAll();

    }

    /**
     * Finds the list and buttons, gives the list a vertical layout with dividers, and installs the
     * search watcher. It sets no adapter; onStart does that.
     */
    public void initializeAll() {
        pobProd = findViewById(R.id.pobProd);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this);
        pobProd.setLayoutManager(layoutManager);
        // The divider follows the layout manager's orientation, so rows are separated along the
        // scroll direction.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(pobProd.getContext(),
                layoutManager.getOrientation());
        pobProd.addItemDecoration(dividerItemDecoration);

        btn_done = findViewById(R.id.btn_done);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK in the row dialog has already written the entries into the shared static
                // lists, so Done only closes the window. Whatever reads those lists sees the
                // edits.
                finish();
            }
        });
        et_search = findViewById(R.id.et_search);

        // Rebuilds the filtered list on every text change and swaps in a fresh adapter. The work
        // is done in onTextChanged; the other two callbacks are left empty.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String textlength = et_search.getText().toString();
                int textlength1 = textlength.length();
                String tName = null;
                // Uses the untrimmed length to choose a branch. A box holding only spaces
                // therefore takes the search branch, where the trimmed text is empty and
                // contains("") matches every name, so every row is copied into the filtered list.
                if (textlength1 >= 1) {
                    // Matching is a case-insensitive substring test on the trimmed text. For
                    // example, "al" matches both "Alpha" and "Albumin".
                    String str_highlights = s.toString().trim();
                    // Both lists are cleared together so they stay parallel: entry k of one always
                    // pairs with entry k of the other.
                    filteredqtyrateArray1Stockist.clear();
                    filteredqtyrateArray1StockistPosition.clear();
                    // Walks arrayListrbprodNames by index and assumes name i belongs to
                    // qtyrateArray1 entry i. That index is what gets stored in the position list.
                    for (int i = 0; i < arrayListrbprodNames.size(); i++) {
                        tName = arrayListrbprodNames.get(i);

                        // A null name or a missing qtyrateArray1 entry throws inside this try. The
                        // row is then skipped and the loop goes on to the next name.
                        try {
                            if (tName.toLowerCase().contains(str_highlights.toString().toLowerCase())) {

                                // Example: names ["Alpha", "Beta", "Albumin"] and search "al" give
                                // filtered = [qtyrateArray1[0], qtyrateArray1[2]] and positions
                                // [0, 2]. A tap on filtered row 1 is then written back to index 2.
                                // The filtered list holds references to the same model objects,
                                // not copies.
                                filteredqtyrateArray1Stockist.add(qtyrateArray1.get(i));
                                filteredqtyrateArray1StockistPosition.add(i);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Kept in the static field so that onStart and the OK handlers rebuild their
                    // adapters with the same search text.
                    query = str_highlights.toString();
                    pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Stockist, query);
                    pobProd.setAdapter(pd);
                } else if (textlength1 == 0) {
                    query = "";
                    filteredqtyrateArray1Stockist.clear();
                    filteredqtyrateArray1StockistPosition.clear();
                    pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, qtyrateArray1, query);
                    pobProd.setAdapter(pd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Re-applies the panel size after the activity comes back from being stopped, for example
     * after ProductSchemeDetails1 closes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        android.view.Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        getWindow().setLayout(width - 70, height - 150);
    }

    @Override
    protected void onStart() {
        // Runs on first start and on every return. Either way the list is rebuilt from the current
        // static state, so entries confirmed earlier show up.
        super.onStart();
        android.view.Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        getWindow().setLayout(width - 70, height - 150);
        // Read here, not in onCreate, so it is set again on each start. onItemCLick depends on
        // this value being in place before any row can be tapped.
        decision = getIntent().getStringExtra("QtyRateDecision");
        // All four bases show the same list here: the search result while one is active, else
        // the full list. The basis only matters once a row is tapped.
        if (decision.equalsIgnoreCase("MRP")) {
            // A search that matched nothing also leaves the filtered list empty, so on restart
            // this shows the full list while still passing the old search text.
            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Stockist.size() == 0 ? qtyrateArray1 : filteredqtyrateArray1Stockist, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTS")) {
            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Stockist.size() == 0 ? qtyrateArray1 : filteredqtyrateArray1Stockist, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTR")) {
            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Stockist.size() == 0 ? qtyrateArray1 : filteredqtyrateArray1Stockist, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTSS")) {
            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Stockist.size() == 0 ? qtyrateArray1 : filteredqtyrateArray1Stockist, query);
            pobProd.setAdapter(pd);
        }

    }

    /**
     * Opens the entry dialog for the tapped row. Each of the four branches below is the same flow
     * and differs only in which tbl_managerproduct price column the quantity watcher reads. The
     * row is resolved against qtyrateArray1 when no filter is active and against the filtered list
     * otherwise.
     */
    @Override
    public void onItemCLick(final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dillog_inflate);
        // Asks for the soft keyboard as soon as the dialog appears, so the quantity field can be
        // typed into at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The dialog is shown before any branch wires it. A decision matching none of the four
        // values shows the layout with no handlers attached.
        dialog.show();
        if (decision.equalsIgnoreCase("MRP")) {

            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);

            // The position comes from the adapter of the list on screen, so the name must be read
            // from the same list the adapter was built from.
            tv_prd_name.setText(filteredqtyrateArray1Stockist.size() == 0 ? qtyrateArray1.get(position).getName() : filteredqtyrateArray1Stockist.get(position).getName());

            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);
            final RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);

            // The info row opens ProductSchemeDetails1 for this product. The product id is read
            // when the row is tapped, from the list currently in use.
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);

                    if (filteredqtyrateArray1Stockist.size() == 0)
                    {
                        intent.putExtra("product_id", qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);

                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1Stockist.get(position).getProd_id());
                        startActivity(intent);
                    }

                }
            });

            // The initial string is always replaced just below, by the product id of the tapped
            // row.
            String product_id = "product_id";

            if (filteredqtyrateArray1Stockist.size() == 0) {
                product_id = qtyrateArray1.get(position).getProd_id();
            } else {
                product_id = filteredqtyrateArray1Stockist.get(position).getProd_id();
            }
            try {
                // First checks whether this product has any scheme rows at all. With none, the
                // info row and scheme field are hidden.
                Cursor res1 = MargApp.getInstance().getDataBase().getAll("SELECT * FROM tbl_ProductScheme WHERE productId='" + String.valueOf(product_id).replace("'", "''") + "'");


                if (res1.getCount() > 0) {

                    // Collects every expiry date for the product, so the visibility test can
                    // consider all of its schemes.
                    Cursor res = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + String.valueOf(product_id).replace("'", "''") + "'");

                    ArrayList<String> listitem = new ArrayList<>();

                    // Checking to see if there are any rows / results from the query.
                    if (res.getCount() > 0) {
                        // Point to the first row of the Cursor result.
                        if (res.moveToFirst()) {
                            //  'Do While' here if you want to iterate through all the rows from the query result.
                            do {
                                listitem.add(res.getString(0));
                            } while (res.moveToNext());
                        }
                    }
                    res.close();
                    boolean isexpirasy = false;
                    // The info row and scheme field are shown if Utils.compareDates(expiry, today)
                    // is zero or positive for at least one row. Today's string is fetched again on
                    // each pass.
                    for (int i = 0; i < listitem.size(); i++) {
                        String currentdate = Utils.getCurrentDatechange1();

                        String expiryDate = listitem.get(i);
                        if (Utils.compareDates(expiryDate, currentdate) >= 0) {
                            isexpirasy=true;
                        }


                    }

                    // Only the visibility of the scheme field is decided here. Its text is filled
                    // in later by the quantity watcher.
                    if (isexpirasy){
                        rl_dialog_info.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);

                    }else {
                        rl_dialog_info.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);

                    }


                }else {
                    rl_dialog_info.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);

                }


                res1.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Amount and scheme are computed by the watcher below, so the user can only type the
            // quantity.
            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);

            // Copied to a final local because the anonymous watcher captures it, and Java only
            // lets inner classes capture effectively final locals.
            final String finalProduct_id = product_id;
            // Recomputes bonus and amount on every edit of the quantity, using the MaxPrice column
            // for this basis.
            pd_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied quantity clears the scheme at once. The amount is cleared later,
                    // when parsing the empty quantity fails.
                    if (pd_qty.getText().toString().isEmpty()) {
                        pd_scheme.setText("");
                    }
                    // This local shadows the static search text, so the SQL string built here
                    // never reaches the adapters. They keep receiving the search text.
                    String query = null;
                    String rate = "";
                    try {

                        if (filteredqtyrateArray1Stockist.size() == 0) {
                            // The rate is matched on product name against productrangename, not on
                            // product id. Single quotes in the name are doubled so the SQL string
                            // literal stays closed.
                            query = "SELECT MaxPrice FROM tbl_managerproduct where productrangename ='" + String.valueOf(qtyrateArray1.get(position).getName()).replace("'", "''") + "'";
                        } else {
                            query = "SELECT MaxPrice FROM tbl_managerproduct where productrangename ='" + String.valueOf(filteredqtyrateArray1Stockist.get(position).getName()).replace("'", "''") + "'";
                        }
                        // The rate arrives as text and is parsed only when the amount is computed.
                        rate = UtilClassForValidations.getId(db, query);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the rate lookup throws, the watcher stops here, leaving the scheme
                        // and amount fields as they were.
                        return;
                    }
                    String schemefrom = "";
                    String expirydate = "";
                    int schemeqty = 0;
                    try {
                        // The loop overwrites the three values on each row, so with several scheme
                        // rows only the last one is used. With no rows they keep their defaults:
                        // empty strings and zero.
                        Cursor res = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + String.valueOf(finalProduct_id).replace("'", "''") + "'");
                        if (res.moveToFirst()) {
                            //  'Do While' here if you want to iterate through all the rows from the query result.
                            do {
                                schemefrom = res.getString(0);
                                expirydate = res.getString(1);
                                schemeqty = res.getInt(2);
                            } while (res.moveToNext());
                        }
                        res.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // In both outcomes the scheme field is cleared first. A bonus is written
                        // only when the comparison is not negative and the arithmetic succeeds.
                        if (Utils.compareDates(expirydate, Utils.getCurrentDatechange1()) < 0) {
                            pd_scheme.setText(null);
                        } else {
                            pd_scheme.setText(null);
                            try {
                                // Integer division grants the bonus per whole multiple of the
                                // scheme's quantity column. For example, qty 25, quantity 10 and
                                // scheme 2 give (25 / 10) * 2 = 2 * 2 = 4.
                                int scheme_qty = ((Integer.parseInt(pd_qty.getText().toString()) / schemeqty) * Integer.parseInt(schemefrom));

                                // A zero bonus is shown as blank, so OK then takes the
                                // plain-quantity path. For example, qty 7 with quantity 10 gives 7
                                // / 10 = 0.
                                if (scheme_qty == 0) {
                                    pd_scheme.setText("");
                                } else {
                                    pd_scheme.setText(String.valueOf(scheme_qty));
                                }

                            } catch (Exception e) {

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the date comparison throws, the watcher returns before the amount is
                        // recomputed.
                        return;
                    }
                    try {
                        // Cleared first so that an unparsable quantity, such as an empty field,
                        // leaves the amount blank rather than showing the previous value.
                        pd_amt.setText(null);

                        // The amount is the float rate times the integer quantity, written as Java
                        // formats a float. For example, rate "12.5" and qty 4 give 50.0, shown as
                        // "50.0".
                        float amount = Float.parseFloat(rate) * Integer.parseInt(pd_qty.getText().toString());
                        pd_amt.setText("" + amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);

            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty quantity flags the field and leaves the dialog open, with nothing
                    // written to the lists.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        // Hides the keyboard before dismissing, so it does not linger over the
                        // list.
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // No filter active, so the position indexes qtyrateArray1 directly.
                        if (filteredqtyrateArray1Stockist.size() == 0) {

                            // OK reads pd_scheme's text whether or not the field is visible. Any
                            // non-empty text is added to the quantity.
                            if (pd_scheme.getText().toString().isEmpty()) {
                                qtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                            } else {
                                int qty = Integer.parseInt(pd_qty.getText().toString());

                                int scheme = Integer.parseInt(pd_scheme.getText().toString());

                                // The stored quantity includes the bonus. For example, 25 typed
                                // with a bonus of 4 is stored as "29".
                                int totalby = qty + scheme;
                                qtyrateArray1.get(position).setQty(String.valueOf(totalby));
                            }

                            // The amount is stored exactly as shown in pd_amt, so it is empty when
                            // no amount could be computed.
                            qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            // A fresh adapter over the full list makes the row show its new
                            // quantity and amount.
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {

                            // Maps the filtered row back to its index in the full lists. The two
                            // filter lists must still be parallel here.
                            int arrayListPosition = filteredqtyrateArray1StockistPosition.get(position);

                            if (pd_scheme.getText().toString().isEmpty()) {
                                filteredqtyrateArray1Stockist.get(position).setQty(pd_qty.getText().toString());
                                // Written to both the filtered entry and the qtyrateArray1 entry
                                // at the mapped index. Those are the same object when the filter
                                // was built from qtyrateArray1.
                                qtyrateArray1.get(arrayListPosition).setQty(pd_qty.getText().toString());
                            } else {
                                int qty = Integer.parseInt(pd_qty.getText().toString());
                                int scheme = Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray1Stockist.get(position).setQty(String.valueOf(qty + scheme));
                                qtyrateArray1.get(arrayListPosition).setQty(String.valueOf(qty + scheme));
                            }

                            filteredqtyrateArray1Stockist.get(position).setAmt(pd_amt.getText().toString());
                            // The amount goes to arrayListrbprod at the mapped index. This relies
                            // on that list sharing qtyrateArray1's order.
                            arrayListrbprod.get(arrayListPosition).setAmt(pd_amt.getText().toString());
                            // Stays on the filtered view with the current search text, so the user
                            // keeps their place in the result.
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Stockist, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        }
                    }
                }
            });

            // Cancel discards the typed quantity. Nothing is written to the shared lists and the
            // adapter is left untouched.
            Button alert_dialog_btnCANCEL = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);

            alert_dialog_btnCANCEL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });

        } else if (decision.equalsIgnoreCase("PTS")) {

            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);

            tv_prd_name.setText(filteredqtyrateArray1Stockist.size() == 0 ? qtyrateArray1.get(position).getName() : filteredqtyrateArray1Stockist.get(position).getName());
            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);
            // This branch resolves the same four views from the shared dialog layout.
            final RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);

            // As in the MRP branch, the info row passes the id of the row tapped in whichever list
            // is in use.
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);

                    if (filteredqtyrateArray1Stockist.size() == 0)
                    {
                        intent.putExtra("product_id", qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);

                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1Stockist.get(position).getProd_id());
                        startActivity(intent);
                    }

                }
            });

            String product_id = "product_id";

            if (filteredqtyrateArray1Stockist.size() == 0) {
                product_id = qtyrateArray1.get(position).getProd_id();
            } else {
                product_id = filteredqtyrateArray1Stockist.get(position).getProd_id();
            }
            try {
                // Same scheme-visibility test as above: the info row and scheme field are shown if
                // any expiry date compares at or after today, and are hidden otherwise or with no
                // rows.
                Cursor res1 = MargApp.getInstance().getDataBase().getAll("SELECT * FROM tbl_ProductScheme WHERE productId='" + String.valueOf(product_id).replace("'", "''") + "'");


                if (res1.getCount() > 0) {
                    Cursor res = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + String.valueOf(product_id).replace("'", "''") + "'");
                    ArrayList<String> listitem = new ArrayList<>();
                    // Checking to see if there are any rows / results from the query.
                    if (res.getCount() > 0) {
                        // Point to the first row of the Cursor result.
                        if (res.moveToFirst()) {
                            //  'Do While' here if you want to iterate through all the rows from the query result.
                            do {
                                listitem.add(res.getString(0));
                            } while (res.moveToNext());
                        }
                    }
                    res.close();
                    boolean isexpirasy = false;
                    for (int i = 0; i < listitem.size(); i++) {
                        String currentdate = Utils.getCurrentDatechange1();

                        String expiryDate = listitem.get(i);
                        if (Utils.compareDates(expiryDate, currentdate) >= 0) {
                            isexpirasy=true;
                        }


                    }

                    if (isexpirasy){
                        rl_dialog_info.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);

                    }else {
                        rl_dialog_info.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);

                    }
                }else {
                    rl_dialog_info.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);

                }


                res1.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the quantity stays editable. The watcher below fills the amount and scheme.
            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);

            final String finalProduct_id = product_id;

            // In this watcher the whole body sits inside an outer try, so an unexpected failure is
            // logged and the fields keep whatever was written before it.
            pd_qty.addTextChangedListener(new TextWatcher() {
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
                        String query = null;
                        String rate = "";
                        try {

                            if (filteredqtyrateArray1Stockist.size() == 0) {
                                // Rate for this basis comes from StockistPrice, matched on the
                                // product's name.
                                query = "SELECT StockistPrice FROM tbl_managerproduct where productrangename ='" + String.valueOf(qtyrateArray1.get(position).getName()).replace("'", "''") + "'";
                            } else {
                                query = "SELECT StockistPrice FROM tbl_managerproduct where productrangename ='" + String.valueOf(filteredqtyrateArray1Stockist.get(position).getName()).replace("'", "''") + "'";
                            }
                            rate = UtilClassForValidations.getId(db, query);

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        String schemefrom = "";
                        String expirydate = "";
                        int schemeqty = 0;
                        try {
                            // Unlike the MRP branch, this loop also puts the raw scheme value into
                            // the field. The expiry step below overwrites it, unless the date
                            // comparison throws and the watcher returns first.
                            Cursor res = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + String.valueOf(finalProduct_id).replace("'", "''") + "'");
                            if (res.moveToFirst()) {
                                //  'Do While' here if you want to iterate through all the rows from the query result.
                                do {
                                    schemefrom = res.getString(0);
                                    expirydate = res.getString(1);
                                    schemeqty = res.getInt(2);
                                    pd_scheme.setText(null);
                                    pd_scheme.setText(schemefrom);
                                } while (res.moveToNext());
                            }
                            res.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            if (Utils.compareDates(expirydate, Utils.getCurrentDatechange1()) < 0) {
                                pd_scheme.setText(null);
                            } else {
                                pd_scheme.setText(null);
                                try {
                                    // Same bonus rule as in the MRP branch: qty 30, quantity 10
                                    // and scheme 1 give (30 / 10) * 1 = 3.
                                    int scheme_qty = ((Integer.parseInt(pd_qty.getText().toString()) / schemeqty) * Integer.parseInt(schemefrom));

                                    if (scheme_qty == 0) {
                                        pd_scheme.setText("");
                                    } else {
                                        pd_scheme.setText(String.valueOf(scheme_qty));
                                    }

                                } catch (Exception e) {

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            pd_amt.setText(null);

                            // Example for this basis: rate "8.0" times qty 30 gives 240.0.
                            float amount = Float.parseFloat(rate) * Integer.parseInt(pd_qty.getText().toString());
                            pd_amt.setText("" + amount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);

            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Validation matches the MRP branch: only an empty quantity is refused.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {


                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                        // The full-list and filtered write-back paths that follow mirror the MRP
                        // branch.
                        if (filteredqtyrateArray1Stockist.size() == 0) {

                            if (pd_scheme.getText().toString().isEmpty()) {
                                qtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                            } else {

                                int qty = Integer.parseInt(pd_qty.getText().toString());

                                int scheme = Integer.parseInt(pd_scheme.getText().toString());

                                int totalby = qty + scheme;
                                qtyrateArray1.get(position).setQty(String.valueOf(totalby));
                            }

                            qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {

                            // filteredqtyrateArray1StockistPosition gives the index in the full
                            // lists for this filtered row.
                            int arrayListPosition = filteredqtyrateArray1StockistPosition.get(position);

                            if (pd_scheme.getText().toString().isEmpty()) {
                                filteredqtyrateArray1Stockist.get(position).setQty(pd_qty.getText().toString());
                                qtyrateArray1.get(arrayListPosition).setQty(pd_qty.getText().toString());
                            } else {
                                int qty = Integer.parseInt(pd_qty.getText().toString());
                                int scheme = Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray1Stockist.get(position).setQty(String.valueOf(qty + scheme));
                                qtyrateArray1.get(arrayListPosition).setQty(String.valueOf(qty + scheme));
                            }

                            filteredqtyrateArray1Stockist.get(position).setAmt(pd_amt.getText().toString());
                            // The amount reaches the full data through arrayListrbprod at the
                            // mapped index, just as in the MRP branch.
                            arrayListrbprod.get(arrayListPosition).setAmt(pd_amt.getText().toString());

                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Stockist, query);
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
                public void onClick(View view) {
                    // Cancelling leaves every list unchanged.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });

        } else if (decision.equalsIgnoreCase("PTR")) {

            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);

            tv_prd_name.setText(filteredqtyrateArray1Stockist.size() == 0 ? qtyrateArray1.get(position).getName() : filteredqtyrateArray1Stockist.get(position).getName());
            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);
            final RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);

            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);

                    if (filteredqtyrateArray1Stockist.size() == 0) {
                        intent.putExtra("product_id", qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);

                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1Stockist.get(position).getProd_id());
                        startActivity(intent);
                    }

                }
            });

            String product_id = "product_id";

            if (filteredqtyrateArray1Stockist.size() == 0) {
                product_id = qtyrateArray1.get(position).getProd_id();
            } else {
                product_id = filteredqtyrateArray1Stockist.get(position).getProd_id();
            }
            try {
                // The existence check and the per-row expiry scan below match the other branches.
                Cursor res1 = MargApp.getInstance().getDataBase().getAll("SELECT * FROM tbl_ProductScheme WHERE productId='" + String.valueOf(product_id).replace("'", "''") + "'");


                if (res1.getCount() > 0) {

                    Cursor res = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + String.valueOf(product_id).replace("'", "''") + "'");

                    ArrayList<String> listitem = new ArrayList<>();

                    if (res.getCount() > 0) {
                        // Point to the first row of the Cursor result.
                        if (res.moveToFirst()) {
                            //  'Do While' here if you want to iterate through all the rows from the query result.
                            do {
                                listitem.add(res.getString(0));
                            } while (res.moveToNext());
                        }
                    }
                    res.close();
                    boolean isexpirasy = false;
                    for (int i = 0; i < listitem.size(); i++) {
                        String currentdate = Utils.getCurrentDatechange1();

                        String expiryDate = listitem.get(i);
                        if (Utils.compareDates(expiryDate, currentdate) >= 0) {
                            isexpirasy=true;
                        }


                    }

                    if (isexpirasy){
                        rl_dialog_info.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);

                    }else {
                        rl_dialog_info.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);

                    }


                }else {
                    rl_dialog_info.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);

                }

                res1.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The amount and scheme fields are output only, as in the other branches.
            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);

            final String finalProduct_id = product_id;

            // The rate is looked up again on every keystroke, so changed price data is picked up
            // while typing.
            pd_qty.addTextChangedListener(new TextWatcher() {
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
                        String query = null;
                        String rate = "";
                        try {

                            if (filteredqtyrateArray1Stockist.size() == 0) {
                                // RetailerPrice is matched on the product name with quotes
                                // doubled, as in the other branches.
                                query = "SELECT RetailerPrice FROM tbl_managerproduct where productrangename ='" + String.valueOf(qtyrateArray1.get(position).getName()).replace("'", "''") + "'";
                            } else {
                                query = "SELECT RetailerPrice FROM tbl_managerproduct where productrangename ='" + String.valueOf(filteredqtyrateArray1Stockist.get(position).getName()).replace("'", "''") + "'";
                            }
                            rate = UtilClassForValidations.getId(db, query);

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        String schemefrom = "";
                        String expirydate = "";
                        int schemeqty = 0;
                        try {
                            // The last scheme row wins, and the raw scheme text is shown until the
                            // expiry step replaces it.
                            Cursor res = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + String.valueOf(finalProduct_id).replace("'", "''") + "'");
                            if (res.moveToFirst()) {
                                //  'Do While' here if you want to iterate through all the rows from the query result.
                                do {
                                    schemefrom = res.getString(0);
                                    expirydate = res.getString(1);
                                    schemeqty = res.getInt(2);
                                    pd_scheme.setText(null);
                                    pd_scheme.setText(schemefrom);
                                } while (res.moveToNext());
                            }
                            res.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            if (Utils.compareDates(expirydate, Utils.getCurrentDatechange1()) < 0) {
                                pd_scheme.setText(null);
                            } else {
                                pd_scheme.setText(null);
                                try {
                                    // Integer arithmetic. For example, qty 15, quantity 5 and
                                    // scheme 2 give (15 / 5) * 2 = 6, which is later added on OK
                                    // to give 21.
                                    int scheme_qty = ((Integer.parseInt(pd_qty.getText().toString()) / schemeqty) * Integer.parseInt(schemefrom));

                                    if (scheme_qty == 0) {
                                        pd_scheme.setText("");
                                    } else {
                                        pd_scheme.setText(String.valueOf(scheme_qty));
                                    }

                                } catch (Exception e) {

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            pd_amt.setText(null);

                            // The amount uses the typed quantity only. The bonus is not priced.
                            float amount = Float.parseFloat(rate) * Integer.parseInt(pd_qty.getText().toString());
                            pd_amt.setText("" + amount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);

            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only an empty quantity is refused; the dialog stays open with the error
                    // shown.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {

                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                        // With no filter active, the tapped position indexes qtyrateArray1
                        // directly.
                        if (filteredqtyrateArray1Stockist.size() == 0) {

                            if (pd_scheme.getText().toString().isEmpty()) {
                                qtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                            } else {

                                int qty = Integer.parseInt(pd_qty.getText().toString());

                                int scheme = Integer.parseInt(pd_scheme.getText().toString());

                                int totalby = qty + scheme;
                                qtyrateArray1.get(position).setQty(String.valueOf(totalby));
                            }

                            qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {

                            // Filtered path: the mapped index writes the entry back into the full
                            // lists.
                            int arrayListPosition = filteredqtyrateArray1StockistPosition.get(position);

                            if (pd_scheme.getText().toString().isEmpty()) {
                                filteredqtyrateArray1Stockist.get(position).setQty(pd_qty.getText().toString());
                                qtyrateArray1.get(arrayListPosition).setQty(pd_qty.getText().toString());
                            } else {
                                int qty = Integer.parseInt(pd_qty.getText().toString());
                                int scheme = Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray1Stockist.get(position).setQty(String.valueOf(qty + scheme));
                                qtyrateArray1.get(arrayListPosition).setQty(String.valueOf(qty + scheme));
                            }

                            filteredqtyrateArray1Stockist.get(position).setAmt(pd_amt.getText().toString());
                            arrayListrbprod.get(arrayListPosition).setAmt(pd_amt.getText().toString());

                            // Rebuilt over the filtered list, so the search result stays on screen
                            // after the edit.
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Stockist, query);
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
                public void onClick(View view) {

                    // The keyboard is hidden before the dialog closes. Nothing is saved.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });

        } else if (decision.equalsIgnoreCase("PTSS")) {
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);

            tv_prd_name.setText(filteredqtyrateArray1Stockist.size() == 0 ? qtyrateArray1.get(position).getName() : filteredqtyrateArray1Stockist.get(position).getName());

            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);
            final RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);

            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);

                    if (filteredqtyrateArray1Stockist.size() == 0)
                    {
                        intent.putExtra("product_id", qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);

                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1Stockist.get(position).getProd_id());
                        startActivity(intent);
                    }

                }
            });

            String product_id = "product_id";

            if (filteredqtyrateArray1Stockist.size() == 0) {
                product_id = qtyrateArray1.get(position).getProd_id();
            } else {
                product_id = filteredqtyrateArray1Stockist.get(position).getProd_id();
            }
            try {
                // The scheme existence check and expiry scan are the same as in the branches
                // above.
                Cursor res1 = MargApp.getInstance().getDataBase().getAll("SELECT * FROM tbl_ProductScheme WHERE productId='" + String.valueOf(product_id).replace("'", "''") + "'");


                if (res1.getCount() > 0) {
                    Cursor res = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + String.valueOf(product_id).replace("'", "''") + "'");
                    ArrayList<String> listitem = new ArrayList<>();
                    // Checking to see if there are any rows / results from the query.
                    if (res.getCount() > 0) {
                        // Point to the first row of the Cursor result.
                        if (res.moveToFirst()) {
                            //  'Do While' here if you want to iterate through all the rows from the query result.
                            do {
                                listitem.add(res.getString(0));
                            } while (res.moveToNext());
                        }
                    }
                    res.close();
                    boolean isexpirasy = false;
                    for (int i = 0; i < listitem.size(); i++) {
                        String currentdate = Utils.getCurrentDatechange1();

                        String expiryDate = listitem.get(i);
                        if (Utils.compareDates(expiryDate, currentdate) >= 0) {
                            isexpirasy=true;
                        }


                    }

                    if (isexpirasy){
                        rl_dialog_info.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);

                    }else {
                        rl_dialog_info.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);

                    }
                }else {
                    rl_dialog_info.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);

                }
                res1.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The user types only the quantity; the amount and scheme are filled in by the
            // watcher.
            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);

            final String finalProduct_id = product_id;

            // Same recomputation as the PTS and PTR watchers, priced from StockistSubPrice.
            pd_qty.addTextChangedListener(new TextWatcher() {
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
                        String query = null;
                        String rate = "";
                        try {

                            if (filteredqtyrateArray1Stockist.size() == 0) {
                                // StockistSubPrice is read for the product's name.
                                query = "SELECT StockistSubPrice FROM tbl_managerproduct where productrangename ='" + String.valueOf(qtyrateArray1.get(position).getName()).replace("'", "''") + "'";
                            } else {
                                query = "SELECT StockistSubPrice FROM tbl_managerproduct where productrangename ='" + String.valueOf(filteredqtyrateArray1Stockist.get(position).getName()).replace("'", "''") + "'";
                            }
                            rate = UtilClassForValidations.getId(db, query);

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        String schemefrom = "";
                        String expirydate = "";
                        int schemeqty = 0;
                        try {
                            // The final row's scheme, expiry date and quantity are the ones used
                            // below.
                            Cursor res = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + String.valueOf(finalProduct_id).replace("'", "''") + "'");
                            if (res.moveToFirst()) {
                                //  'Do While' here if you want to iterate through all the rows from the query result.
                                do {
                                    schemefrom = res.getString(0);
                                    expirydate = res.getString(1);
                                    schemeqty = res.getInt(2);
                                    pd_scheme.setText(null);
                                    pd_scheme.setText(schemefrom);
                                } while (res.moveToNext());
                            }
                            res.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            if (Utils.compareDates(expirydate, Utils.getCurrentDatechange1()) < 0) {
                                pd_scheme.setText(null);
                            } else {
                                pd_scheme.setText(null);
                                try {
                                    // qty 9 with quantity 10 gives 0 here, so the field is left
                                    // blank and OK stores 9 unchanged.
                                    int scheme_qty = ((Integer.parseInt(pd_qty.getText().toString()) / schemeqty) * Integer.parseInt(schemefrom));

                                    if (scheme_qty == 0) {
                                        pd_scheme.setText("");
                                    } else {
                                        pd_scheme.setText(String.valueOf(scheme_qty));
                                    }

                                } catch (Exception e) {

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            pd_amt.setText(null);

                            // Example: rate "3.5" times qty 9 gives 31.5.
                            float amount = Float.parseFloat(rate) * Integer.parseInt(pd_qty.getText().toString());
                            pd_amt.setText("" + amount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);

            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Empty quantities are refused, as in the other branches.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {

                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                        // The full-list path writes the quantity and amount straight into
                        // qtyrateArray1 at the tapped position.
                        if (filteredqtyrateArray1Stockist.size() == 0) {

                            if (pd_scheme.getText().toString().isEmpty()) {
                                qtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                            } else {

                                int qty = Integer.parseInt(pd_qty.getText().toString());

                                int scheme = Integer.parseInt(pd_scheme.getText().toString());

                                int totalby = qty + scheme;
                                qtyrateArray1.get(position).setQty(String.valueOf(totalby));
                            }

                            qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {

                            // The filtered position is translated to the full-list index before
                            // the write-back.
                            int arrayListPosition = filteredqtyrateArray1StockistPosition.get(position);

                            if (pd_scheme.getText().toString().isEmpty()) {
                                filteredqtyrateArray1Stockist.get(position).setQty(pd_qty.getText().toString());
                                qtyrateArray1.get(arrayListPosition).setQty(pd_qty.getText().toString());
                            } else {
                                int qty = Integer.parseInt(pd_qty.getText().toString());
                                int scheme = Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray1Stockist.get(position).setQty(String.valueOf(qty + scheme));
                                qtyrateArray1.get(arrayListPosition).setQty(String.valueOf(qty + scheme));
                            }

                            filteredqtyrateArray1Stockist.get(position).setAmt(pd_amt.getText().toString());
                            // As in every other branch, the amount on the filtered path is copied
                            // into arrayListrbprod at the mapped index.
                            arrayListrbprod.get(arrayListPosition).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(StockistDCR_POBDetails_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Stockist, query);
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
                public void onClick(View view) {
                    // Closing without saving leaves the shared lists unchanged.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Clears the static search text on the way out, so a later adapter built before any new search
     * starts with no text.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        query = "";
    }
}
