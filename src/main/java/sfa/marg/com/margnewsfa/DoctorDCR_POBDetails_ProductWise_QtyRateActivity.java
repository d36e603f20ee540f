/*
 * Lets the user enter an order quantity per product in a list drawn from the static
 * DoctorDCRActivity.qtyrateArray, and writes quantity and amount back into that shared list. A
 * search box builds a static filtered copy plus a parallel list of positions, so any filtered row
 * can be mapped back to its index in the full list. Tapping a row opens a dialog whose quantity
 * watcher looks up a price column chosen by the QtyRateDecision extra, plus any scheme row for the
 * product. From these it computes free quantity and amount, and OK saves them to the row and
 * installs a fresh adapter. Every branch reads an empty filtered list as "no filter", so onCreate
 * must clear the static filter state before onStart builds the first adapter.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.marg.Adapters.POBProdWiseQtyRateAdapter;
import sfa.marg.database.DataBase;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

/**
 * Receives row taps through the adapter's IViewHolderClicks interface. The position given to
 * onItemCLick is read against the filtered list when it has entries, else against the full list,
 * and every branch repeats that choice wherever it touches a row.
 */
public class DoctorDCR_POBDetails_ProductWise_QtyRateActivity extends Activity implements POBProdWiseQtyRateAdapter.IViewHolderClicks {
    /**
     * Current search text, handed to each new adapter. It is static, so it outlives the activity
     * instance; it is reset in onCreate, when the search box is emptied, and in onBackPressed.
     */
    static String query = "";
    DataBase db;
    /**
     * Replaced by a new adapter instance on every list change rather than updated in place, so any
     * reference to an earlier adapter goes stale after a search or a save.
     */
    POBProdWiseQtyRateAdapter pd;
    RecyclerView pobProd;
    Button btn_done;
    EditText et_search;
    /**
     * Rows of the full list whose names match the search, stored as the same objects held by
     * DoctorDCRActivity.qtyrateArray, so a setter called through either list changes one row.
     * Being empty is read everywhere in this class as no filter being in effect.
     */
    public static ArrayList<POBProductWiseQtyRateModel> filteredqtyrateArray = new ArrayList<>();
    /**
     * Full-list index of each filtered row, kept in the same length and order as
     * filteredqtyrateArray. For example, if only names 0 and 3 match, this holds [0, 3], and
     * filtered position 1 maps to full index 3 when OK saves.
     */
    public static ArrayList<Integer> filteredqtyrateArrayPositions = new ArrayList<>();

    /**
     * Price key read from the QtyRateDecision extra in onStart; MRP, PTS, PTR and PTSS each select
     * a branch. Any other value builds no adapter in onStart and leaves the dialog in onItemCLick
     * shown but unfilled, without listeners.
     */
    String decision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quantity_rate_product_selection);
        // Sizes the window to the screen less 70 px of width and 150 px of height; for example, a
        // 1080x1920 display gives a 1010x1770 window. The same sizing is repeated in onRestart and
        // onStart.
        Display display = getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        this.getWindow().setLayout(w - 70, h - 150);
        // setContentView must already have run, because initializeAll looks its views up in that
        // layout.
        initializeAll();
        // The filter lists and query are static and may still hold an earlier instance's search.
        // Clearing them here lets onStart, which runs next, build the adapter over the full list.
        filteredqtyrateArray.clear();
        filteredqtyrateArrayPositions.clear();
        query = "";
    }

    /**
     * Binds the product list, the Done button and the search box. The search watcher is the only
     * code in this class that fills the filtered list and its position map.
     */
    public void initializeAll() {
        pobProd = findViewById(R.id.pobProd);
        MyLinearLayoutManager llm = new MyLinearLayoutManager(this);
        pobProd.setLayoutManager(llm);

        btn_done = this.findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes without a separate save step, because each dialog's OK has already
                // written its quantity and amount into the shared full list.
                finish();

            }
        });

        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text rebuilds both filter lists from scratch, matching the trimmed
                // key as a case-insensitive substring of each name. Whitespace-only input trims to
                // an empty key, which every name contains, so every row is copied in with
                // positions 0..n-1.
                if (s.length() >= 1) {
                    String key = s.toString().trim();
                    filteredqtyrateArray.clear();
                    filteredqtyrateArrayPositions.clear();
                    // qtyrateArrayNames is read index by index alongside qtyrateArray, so the two
                    // lists must have the same length and order. The recorded index i is what OK
                    // later uses to reach the full-list row.
                    for (int i = 0; i < DoctorDCRActivity.qtyrateArrayNames.size(); i++) {
                        if (DoctorDCRActivity.qtyrateArrayNames.get(i).toLowerCase().contains(key.toString().toLowerCase())) {
                            // Adds the full-list object itself, which is why edits made through
                            // the filtered list also show in the full list.
                            filteredqtyrateArray.add(DoctorDCRActivity.qtyrateArray.get(i));
                            filteredqtyrateArrayPositions.add(i);
                        }
                    }
                    query = key.toString();
                    // If nothing matches, this adapter shows an empty list. onStart and
                    // onItemCLick, however, treat an empty filtered list as no filter and resolve
                    // positions against the full list.
                    pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this,
                            R.layout.prod_wise_layout_inflate1, filteredqtyrateArray, query);
                    pobProd.setAdapter(pd);

                } else if (s.length() == 0) {
                    // Emptying the box drops the filter and the stored key, then shows the full
                    // list again with a fresh adapter.
                    query = "";
                    filteredqtyrateArray.clear();
                    filteredqtyrateArrayPositions.clear();
                    pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this,
                            R.layout.prod_wise_layout_inflate1, DoctorDCRActivity.qtyrateArray, query);
                    pobProd.setAdapter(pd);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void onRestart() {
        // Reapplies the window size when the activity returns from the stopped state. onStart
        // follows and sizes it again before rebuilding the list.
        super.onRestart();
        Display display = getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        this.getWindow().setLayout(w - 70, h - 150);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Display display = getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        this.getWindow().setLayout(w - 70, h - 150);
        Intent showProdWiseQty = getIntent();
        // Reading the extra here rather than in onCreate means it is re-read, and the adapter
        // rebuilt, on every start, including restarts.
        decision = showProdWiseQty.getStringExtra("QtyRateDecision");
        // All four branches build the same adapter; the key matters only for which price column
        // onItemCLick reads. A search made before a restart stays applied, because the filtered
        // list is static and non-empty.
        if (decision.equalsIgnoreCase("MRP")) {
            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                    , R.layout.prod_wise_layout_inflate1, filteredqtyrateArray.size() == 0 ? DoctorDCRActivity.qtyrateArray : filteredqtyrateArray, query);
            pobProd.setAdapter(pd);

        } else if (decision.equalsIgnoreCase("PTS")) {
            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                    , R.layout.prod_wise_layout_inflate1, filteredqtyrateArray.size() == 0 ? DoctorDCRActivity.qtyrateArray : filteredqtyrateArray, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTR")) {
            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                    , R.layout.prod_wise_layout_inflate1, filteredqtyrateArray.size() == 0 ? DoctorDCRActivity.qtyrateArray : filteredqtyrateArray, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTSS")) {
            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                    , R.layout.prod_wise_layout_inflate1, filteredqtyrateArray.size() == 0 ? DoctorDCRActivity.qtyrateArray : filteredqtyrateArray, query);
            pobProd.setAdapter(pd);
        }
    }

    @Override
    public void onItemCLick(final int position) {
        final Dialog dialog = new Dialog(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dillog_inflate);
        // Opens the soft keyboard together with the dialog so the quantity can be typed at once.
        // Both OK and Cancel hide it again before dismissing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        // Branch reading MaxPrice. It differs from the other three only in its price column and in
        // not copying scheme text inside the scheme loop.
        if (decision.equalsIgnoreCase("MRP")) {
            TextView tv_prd_name = dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText((filteredqtyrateArray.size() == 0 ? DoctorDCRActivity.qtyrateArray : filteredqtyrateArray).get(position).getName());

            final EditText pd_qty = dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = dialog.findViewById(R.id.pd_scheme);

            RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            // The info row opens the scheme details screen for this row's product. The list is
            // chosen at tap time, so it follows the filter state then, not when the dialog opened.
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray.size() == 0) {
                        intent.putExtra("product_id", DoctorDCRActivity.qtyrateArray.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray.get(position).getProd_id());
                        startActivity(intent);
                    }
                }
            });

            // Resolved once here so the quantity watcher below can query schemes without resolving
            // the row again on each keystroke.
            final String product_id;
            if (filteredqtyrateArray.size() == 0) {
                product_id = DoctorDCRActivity.qtyrateArray.get(position).getProd_id();
            } else {
                product_id = filteredqtyrateArray.get(position).getProd_id();
            }
            try {
                // Having any scheme rows for the product is checked first. The info row and scheme
                // field are then shown only if at least one of those rows has an expiry that
                // compareDates does not place before today; no rows, or only expired rows, hide
                // both.
                Cursor checkid = MargApp.getInstance().getDataBase().getAll("SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");
                if (checkid.getCount() > 0) {

                    Cursor nameFetchCursor = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");

                    ArrayList<String> arrayList = new ArrayList<>();
                    if (nameFetchCursor.getCount() > 0 && nameFetchCursor.moveToFirst()) {

                        do {

                            arrayList.add(nameFetchCursor.getString(0));

                        } while (nameFetchCursor.moveToNext());
                    }
                    nameFetchCursor.close();

                    boolean keyAvailable = false;
                    for (int i = 0; i < arrayList.size(); i++) {
                        String cDate = Utils.getCurrentDatechange1();
                        // keyAvailable stays true once set. For example, expiries of one past date
                        // and one future date still show the scheme views.
                        if (Utils.compareDates(arrayList.get(i), cDate) >= 0) {
                            keyAvailable = true;
                        }
                    }

                    if (keyAvailable == true) {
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

                checkid.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Focus goes to the quantity box. Amount and free quantity are disabled, so they
            // change only through the watcher below.
            pd_qty.requestFocus();
            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);

            // Runs the whole price and scheme calculation after every edit of the quantity,
            // including deletions.
            pd_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {

                        // An emptied quantity clears the scheme field. The quantity parses below
                        // then throw and are caught, which leaves the amount blank as well.
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }

                        String priceQuery;
                        if (filteredqtyrateArray.size() == 0) {
                            // The price is looked up by product name in the MaxPrice column and
                            // kept as text until it is parsed for the amount.
                            priceQuery = "SELECT MaxPrice FROM tbl_Product where productrangename ='" + escapeSql(DoctorDCRActivity.qtyrateArray.get(position).getName()) + "'";
                        } else {
                            priceQuery = "SELECT MaxPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray.get(position).getName()) + "'";
                        }
                        String pts = UtilClassForValidations.getId(db, priceQuery);

                        Cursor c = null;
                        String expiryDate = "";
                        String scheme = "";
                        boolean f = false;
                        int fixQty = 0;
                        try {
                            // With several scheme rows for a product, the loop keeps the scheme,
                            // expiry and quantity of the last row read. With none, the defaults
                            // declared above remain.
                            c = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");
                            if (c != null && c.moveToFirst()) {
                                do {
                                    scheme = c.getString(0);
                                    expiryDate = c.getString(1);
                                    fixQty = c.getInt(2);
                                } while (c.moveToNext());
                            }
                            c.close();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        try {
                            String currentDate = Utils.getCurrentDatechange1();
                            // A negative compareDates result counts as expired and leaves the
                            // scheme field empty. Zero or a positive result goes on to compute the
                            // free quantity.
                            if (Utils.compareDates(expiryDate, currentDate) < 0) {
                                f = false;
                            } else {
                                f = true;
                            }

                            if (f == false) {
                                pd_scheme.setText(null);
                            } else {
                                pd_scheme.setText(null);
                                try {
                                    // One scheme lot is given per full fixQty units ordered, using
                                    // integer division. For example, qty 25, fixQty 10 and scheme
                                    // 2 give 25/10 = 2 lots and 2*2 = 4 free. A smaller quantity
                                    // gives 0 and an empty field, as does a fixQty of 0 or
                                    // non-numeric text, through the swallowed exception.
                                    int txtFNum = Integer.parseInt(pd_qty.getText().toString());
                                    int m = txtFNum / fixQty;
                                    int s = Integer.parseInt(scheme);
                                    int answer = m * s;
                                    if (answer == 0) {
                                        pd_scheme.setText("");
                                    } else {
                                        pd_scheme.setText(String.valueOf(answer));
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the date check itself throws, the method returns before the
                            // amount step, so the amount field keeps whatever it showed before
                            // this edit.
                            return;
                        }


                        try {
                            // Cleared before parsing so that a failed parse leaves the field blank
                            // rather than showing an amount for an older quantity.
                            pd_amt.setText(null);
                            // The amount is price times entered quantity only, so free units are
                            // not charged. For example, price 12.5 and qty 25 give 312.5, shown as
                            // "312.5" through string concatenation of the float.
                            float amount = Float.parseFloat(pts) * Integer.parseInt(pd_qty.getText().toString());
                            pd_amt.setText("" + amount);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Looks the quantity view up again from the dialog; it resolves to the same
                    // view as pd_qty above, typed as a TextView.
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);

                    // An empty quantity only marks the field with an error and keeps the dialog
                    // open, so nothing is saved.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // With no filter, position is already a full-list index, and only that row
                        // is written.
                        if (filteredqtyrateArray.size() == 0) {

                            // When a free quantity is shown, the saved quantity is ordered plus
                            // free. For example, 25 entered with 4 free stores "29", while the
                            // amount stays priced on 25.
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int qty1 = Integer.parseInt(pd_qty.getText().toString());
                                int qty2 = Integer.parseInt(pd_scheme.getText().toString());
                                int qt = qty1 + qty2;
                                DoctorDCRActivity.qtyrateArray.get(position).setQty(String.valueOf(qt));
                            } else {
                                DoctorDCRActivity.qtyrateArray.get(position).setQty(pd_qty.getText().toString());
                            }
                            DoctorDCRActivity.qtyrateArray.get(position).setAmt(pd_amt.getText().toString());
                            // A new adapter over the full list replaces the old one so the saved
                            // values are redrawn.
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                                    , R.layout.prod_wise_layout_inflate1, DoctorDCRActivity.qtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {
                            // Map the position in the filtered list back to the full list
                            int pos = filteredqtyrateArrayPositions.get(position);
                            // Both lists are updated, the full one at the mapped index pos. They
                            // reach one shared object, so the values match whichever list is shown
                            // later.
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int qty1 = Integer.parseInt(pd_qty.getText().toString());
                                int qty2 = Integer.parseInt(pd_scheme.getText().toString());
                                int qt = qty1 + qty2;
                                filteredqtyrateArray.get(position).setQty(String.valueOf(qt));
                                DoctorDCRActivity.qtyrateArray.get(pos).setQty(String.valueOf(qt));
                            } else {
                                filteredqtyrateArray.get(position).setQty(pd_qty.getText().toString());
                                DoctorDCRActivity.qtyrateArray.get(pos).setQty(pd_qty.getText().toString());
                            }

                            filteredqtyrateArray.get(position).setAmt(pd_amt.getText().toString());
                            DoctorDCRActivity.qtyrateArray.get(pos).setAmt(pd_amt.getText().toString());
                            // The filtered list stays on screen after saving, so the user keeps
                            // the search results while entering further rows.
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                                    , R.layout.prod_wise_layout_inflate1, filteredqtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        }

                    }
                }
            });

            Button alert_dialog_btncancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            alert_dialog_btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Discards the typed quantity; the row keeps whatever OK saved for it earlier,
                    // if anything.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });


        } else if (decision.equalsIgnoreCase("PTS")) {
            // Same flow as the MRP branch, with two differences: the rate comes from
            // StockistPrice, and the scheme loop copies raw scheme text into the field as it
            // reads.
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText((filteredqtyrateArray.size() == 0 ? DoctorDCRActivity.qtyrateArray : filteredqtyrateArray).get(position).getName());

            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);

            RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray.size() == 0) {
                        intent.putExtra("product_id", DoctorDCRActivity.qtyrateArray.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray.get(position).getProd_id());
                        startActivity(intent);
                    }
                }
            });

            final String product_id;
            if (filteredqtyrateArray.size() == 0) {
                product_id = DoctorDCRActivity.qtyrateArray.get(position).getProd_id();
            } else {
                product_id = filteredqtyrateArray.get(position).getProd_id();
            }
            try {
                // Same visibility rule as the MRP branch. At least one scheme row whose expiry is
                // not before today shows the info row and scheme field.
                Cursor checkid = MargApp.getInstance().getDataBase().getAll("SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");
                if (checkid.getCount() > 0) {

                    Cursor nameFetchCursor = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");

                    ArrayList<String> arrayList = new ArrayList<>();
                    if (nameFetchCursor.getCount() > 0 && nameFetchCursor.moveToFirst()) {

                        do {

                            arrayList.add(nameFetchCursor.getString(0));

                        } while (nameFetchCursor.moveToNext());
                    }
                    nameFetchCursor.close();

                    boolean keyAvailable = false;
                    for (int i = 0; i < arrayList.size(); i++) {
                        String cDate = Utils.getCurrentDatechange1();
                        if (Utils.compareDates(arrayList.get(i), cDate) >= 0) {
                            keyAvailable = true;
                        }
                    }

                    if (keyAvailable == true) {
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

                checkid.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // As in the MRP branch, amount and free quantity are disabled and filled only by the
            // watcher.
            pd_qty.requestFocus();
            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);

            pd_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // Clearing the quantity clears the scheme field, and the failed parses
                        // below then blank the amount too.
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }

                        String priceQuery;
                        if (filteredqtyrateArray.size() == 0) {
                            // This branch prices the row from the StockistPrice column, again
                            // matched on product name.
                            priceQuery = "SELECT StockistPrice FROM tbl_Product where productrangename ='" + escapeSql(DoctorDCRActivity.qtyrateArray.get(position).getName()) + "'";
                        } else {
                            priceQuery = "SELECT StockistPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray.get(position).getName()) + "'";
                        }
                        String pts = UtilClassForValidations.getId(db, priceQuery);

                        Cursor c = null;
                        String expiryDate = "";
                        String scheme = "";
                        boolean f = false;
                        int fixQty = 0;
                        try {
                            c = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");
                            if (c != null && c.moveToFirst()) {
                                do {
                                    scheme = c.getString(0);
                                    expiryDate = c.getString(1);
                                    fixQty = c.getInt(2);
                                    // Each scheme row's raw text is written as it is read, but the
                                    // date check below resets the field on every path that does
                                    // not throw. The raw text therefore stays only when that check
                                    // throws and the method returns.
                                    pd_scheme.setText(null);
                                    pd_scheme.setText(scheme);
                                } while (c.moveToNext());
                            }
                            c.close();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        try {
                            String currentDate = Utils.getCurrentDatechange1();
                            // Expired by a negative compareDates result, as in the MRP branch;
                            // otherwise the free quantity is computed below.
                            if (Utils.compareDates(expiryDate, currentDate) < 0) {
                                f = false;
                            } else {
                                f = true;
                            }

                            if (f == false) {
                                pd_scheme.setText(null);
                            } else {
                                pd_scheme.setText(null);
                                try {
                                    // Same free-goods rule: whole lots of fixQty times the scheme
                                    // amount, with integer division and any parse or divide
                                    // failure leaving the field empty.
                                    int txtFNum = Integer.parseInt(pd_qty.getText().toString());
                                    int m = txtFNum / fixQty;
                                    int s = Integer.parseInt(scheme);
                                    int answer = m * s;
                                    if (answer == 0) {
                                        pd_scheme.setText("");
                                    } else {
                                        pd_scheme.setText(String.valueOf(answer));
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            // Amount is StockistPrice times the entered quantity, cleared first so
                            // that a bad parse leaves it blank.
                            pd_amt.setText(null);
                            float amount = Float.parseFloat(pts) * Integer.parseInt(pd_qty.getText().toString());
                            pd_amt.setText("" + amount);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);

                    // An empty quantity only sets an error and keeps the dialog open.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        if (filteredqtyrateArray.size() == 0) {
                            // A shown free quantity is added to the entered one before saving, as
                            // in the MRP branch.
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int qty1 = Integer.parseInt(pd_qty.getText().toString());
                                int qty2 = Integer.parseInt(pd_scheme.getText().toString());
                                int qt = qty1 + qty2;
                                DoctorDCRActivity.qtyrateArray.get(position).setQty(String.valueOf(qt));
                            } else {
                                DoctorDCRActivity.qtyrateArray.get(position).setQty(pd_qty.getText().toString());
                            }
                            DoctorDCRActivity.qtyrateArray.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                                    , R.layout.prod_wise_layout_inflate1, DoctorDCRActivity.qtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {
                            // Maps the filtered row back to its full-list index before writing, as
                            // in the MRP branch.
                            int pos = filteredqtyrateArrayPositions.get(position);
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int qty1 = Integer.parseInt(pd_qty.getText().toString());
                                int qty2 = Integer.parseInt(pd_scheme.getText().toString());
                                int qt = qty1 + qty2;
                                filteredqtyrateArray.get(position).setQty(String.valueOf(qt));
                                DoctorDCRActivity.qtyrateArray.get(pos).setQty(String.valueOf(qt));
                            } else {
                                filteredqtyrateArray.get(position).setQty(pd_qty.getText().toString());
                                DoctorDCRActivity.qtyrateArray.get(pos).setQty(pd_qty.getText().toString());
                            }

                            filteredqtyrateArray.get(position).setAmt(pd_amt.getText().toString());
                            DoctorDCRActivity.qtyrateArray.get(pos).setAmt(pd_amt.getText().toString());
                            // Keeps the filtered view after saving by building the new adapter
                            // over the filtered list.
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                                    , R.layout.prod_wise_layout_inflate1, filteredqtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        }
                    }
                }
            });

            Button alert_dialog_btncancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            alert_dialog_btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Cancel hides the keyboard and closes without writing to either list.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        } else if (decision.equalsIgnoreCase("PTR")) {
            // Same flow as the PTS branch, including copying raw scheme text inside the loop, but
            // the rate comes from RetailerPrice.
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText((filteredqtyrateArray.size() == 0 ? DoctorDCRActivity.qtyrateArray : filteredqtyrateArray).get(position).getName());

            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);

            RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray.size() == 0) {
                        intent.putExtra("product_id", DoctorDCRActivity.qtyrateArray.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray.get(position).getProd_id());
                        startActivity(intent);
                    }
                }
            });

            final String product_id;
            if (filteredqtyrateArray.size() == 0) {
                product_id = DoctorDCRActivity.qtyrateArray.get(position).getProd_id();
            } else {
                product_id = filteredqtyrateArray.get(position).getProd_id();
            }
            try {
                // Same scheme visibility rule: show the scheme views only if a scheme row for this
                // product has an expiry that is not before today.
                Cursor checkid = MargApp.getInstance().getDataBase().getAll("SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");
                if (checkid.getCount() > 0) {

                    Cursor nameFetchCursor = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");

                    ArrayList<String> arrayList = new ArrayList<>();
                    if (nameFetchCursor.getCount() > 0 && nameFetchCursor.moveToFirst()) {

                        do {

                            arrayList.add(nameFetchCursor.getString(0));

                        } while (nameFetchCursor.moveToNext());
                    }
                    nameFetchCursor.close();

                    boolean keyAvailable = false;
                    for (int i = 0; i < arrayList.size(); i++) {
                        String cDate = Utils.getCurrentDatechange1();
                        if (Utils.compareDates(arrayList.get(i), cDate) >= 0) {
                            keyAvailable = true;
                        }
                    }

                    if (keyAvailable == true) {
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

                checkid.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Focus goes to quantity, and the amount and scheme fields stay disabled.
            pd_qty.requestFocus();
            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);

            pd_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }

                        String priceQuery;
                        if (filteredqtyrateArray.size() == 0) {
                            // This branch prices the row from the RetailerPrice column, matched on
                            // product name.
                            priceQuery = "SELECT RetailerPrice FROM tbl_Product where productrangename ='" + escapeSql(DoctorDCRActivity.qtyrateArray.get(position).getName()) + "'";
                        } else {
                            priceQuery = "SELECT RetailerPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray.get(position).getName()) + "'";
                        }
                        String pts = UtilClassForValidations.getId(db, priceQuery);

                        Cursor c = null;
                        String expiryDate = "";
                        String scheme = "";
                        boolean f = false;
                        int fixQty = 0;
                        try {
                            c = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");
                            if (c != null && c.moveToFirst()) {
                                do {
                                    scheme = c.getString(0);
                                    expiryDate = c.getString(1);
                                    fixQty = c.getInt(2);
                                    // Raw scheme text is written per row, then reset by the date
                                    // check unless that check throws.
                                    pd_scheme.setText(null);
                                    pd_scheme.setText(scheme);
                                } while (c.moveToNext());
                            }
                            c.close();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        try {
                            String currentDate = Utils.getCurrentDatechange1();
                            // A negative compareDates result is treated as expired; otherwise the
                            // lot calculation runs.
                            if (Utils.compareDates(expiryDate, currentDate) < 0) {
                                f = false;
                            } else {
                                f = true;
                            }

                            if (f == false) {
                                pd_scheme.setText(null);
                            } else {
                                pd_scheme.setText(null);
                                try {
                                    // Free quantity is (qty / fixQty) * scheme with integer
                                    // division; for example, qty 9 with fixQty 10 gives 0 lots and
                                    // an empty field.
                                    int txtFNum = Integer.parseInt(pd_qty.getText().toString());
                                    int m = txtFNum / fixQty;
                                    int s = Integer.parseInt(scheme);
                                    int answer = m * s;
                                    if (answer == 0) {
                                        pd_scheme.setText("");
                                    } else {
                                        pd_scheme.setText(String.valueOf(answer));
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
                            // Amount is RetailerPrice times entered quantity, excluding any free
                            // units.
                            float amount = Float.parseFloat(pts) * Integer.parseInt(pd_qty.getText().toString());
                            pd_amt.setText("" + amount);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);

                    // An empty quantity only flags an error; nothing is saved.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        if (filteredqtyrateArray.size() == 0) {
                            // The saved quantity includes the free units when the scheme field
                            // shows any.
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int qty1 = Integer.parseInt(pd_qty.getText().toString());
                                int qty2 = Integer.parseInt(pd_scheme.getText().toString());
                                int qt = qty1 + qty2;
                                DoctorDCRActivity.qtyrateArray.get(position).setQty(String.valueOf(qt));
                            } else {
                                DoctorDCRActivity.qtyrateArray.get(position).setQty(pd_qty.getText().toString());
                            }
                            DoctorDCRActivity.qtyrateArray.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                                    , R.layout.prod_wise_layout_inflate1, DoctorDCRActivity.qtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {
                            // Maps the filtered position to the full-list index so the full list
                            // is updated too.
                            int pos = filteredqtyrateArrayPositions.get(position);
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int qty1 = Integer.parseInt(pd_qty.getText().toString());
                                int qty2 = Integer.parseInt(pd_scheme.getText().toString());
                                int qt = qty1 + qty2;
                                filteredqtyrateArray.get(position).setQty(String.valueOf(qt));
                                DoctorDCRActivity.qtyrateArray.get(pos).setQty(String.valueOf(qt));
                            } else {
                                filteredqtyrateArray.get(position).setQty(pd_qty.getText().toString());
                                DoctorDCRActivity.qtyrateArray.get(pos).setQty(pd_qty.getText().toString());
                            }
                            filteredqtyrateArray.get(position).setAmt(pd_amt.getText().toString());
                            DoctorDCRActivity.qtyrateArray.get(pos).setAmt(pd_amt.getText().toString());
                            // The adapter is rebuilt over the filtered list so the search results
                            // stay visible.
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                                    , R.layout.prod_wise_layout_inflate1, filteredqtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        }
                    }
                }
            });

            Button alert_dialog_btncancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            alert_dialog_btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Cancel closes without saving.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        } else if (decision.equalsIgnoreCase("PTSS")) {
            // Same flow as the PTS branch, including copying raw scheme text inside the loop, with
            // the rate taken from StockistSubPrice.
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText((filteredqtyrateArray.size() == 0 ? DoctorDCRActivity.qtyrateArray : filteredqtyrateArray).get(position).getName());

            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);

            RelativeLayout rl_dialog_info = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray.size() == 0) {
                        intent.putExtra("product_id", DoctorDCRActivity.qtyrateArray.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray.get(position).getProd_id());
                        startActivity(intent);
                    }
                }
            });

            final String product_id;
            if (filteredqtyrateArray.size() == 0) {
                product_id = DoctorDCRActivity.qtyrateArray.get(position).getProd_id();
            } else {
                product_id = filteredqtyrateArray.get(position).getProd_id();
            }
            try {
                // Same scheme visibility rule as the other branches, based on whether any scheme
                // row has an unexpired date.
                Cursor checkid = MargApp.getInstance().getDataBase().getAll("SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");
                if (checkid.getCount() > 0) {

                    Cursor nameFetchCursor = MargApp.getInstance().getDataBase().getAll("SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");

                    ArrayList<String> arrayList = new ArrayList<>();
                    if (nameFetchCursor.getCount() > 0 && nameFetchCursor.moveToFirst()) {

                        do {

                            arrayList.add(nameFetchCursor.getString(0));

                        } while (nameFetchCursor.moveToNext());
                    }
                    nameFetchCursor.close();

                    boolean keyAvailable = false;
                    for (int i = 0; i < arrayList.size(); i++) {
                        String cDate = Utils.getCurrentDatechange1();
                        if (Utils.compareDates(arrayList.get(i), cDate) >= 0) {
                            keyAvailable = true;
                        }
                    }

                    if (keyAvailable == true) {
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

                checkid.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Quantity gets focus; amount and scheme are disabled and filled by the watcher.
            pd_qty.requestFocus();
            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);

            pd_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }

                        String priceQuery;
                        if (filteredqtyrateArray.size() == 0) {
                            // This branch prices the row from the StockistSubPrice column, matched
                            // on product name.
                            priceQuery = "SELECT StockistSubPrice FROM tbl_Product where productrangename ='" + escapeSql(DoctorDCRActivity.qtyrateArray.get(position).getName()) + "'";
                        } else {
                            priceQuery = "SELECT StockistSubPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray.get(position).getName()) + "'";
                        }
                        String pts = UtilClassForValidations.getId(db, priceQuery);

                        Cursor c = null;
                        String expiryDate = "";
                        String scheme = "";
                        boolean f = false;
                        int fixQty = 0;
                        try {
                            c = MargApp.getInstance().getDataBase().getAll("SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(product_id) + "'");
                            if (c != null && c.moveToFirst()) {
                                do {
                                    scheme = c.getString(0);
                                    expiryDate = c.getString(1);
                                    fixQty = c.getInt(2);
                                    // Raw scheme text is written per row here too, and is
                                    // overwritten by the date check below unless that check
                                    // throws.
                                    pd_scheme.setText(null);
                                    pd_scheme.setText(scheme);
                                } while (c.moveToNext());
                            }
                            c.close();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        try {
                            String currentDate = Utils.getCurrentDatechange1();
                            // A negative compareDates result clears the scheme; otherwise free
                            // goods are computed from the last scheme row read.
                            if (Utils.compareDates(expiryDate, currentDate) < 0) {
                                f = false;
                            } else {
                                f = true;
                            }

                            if (f == false) {
                                pd_scheme.setText(null);
                            } else {
                                pd_scheme.setText(null);
                                try {
                                    // Free quantity is whole fixQty lots times the scheme amount;
                                    // for example, qty 30, fixQty 10 and scheme 1 give 3 free.
                                    int txtFNum = Integer.parseInt(pd_qty.getText().toString());
                                    int m = txtFNum / fixQty;
                                    int s = Integer.parseInt(scheme);
                                    int answer = m * s;
                                    if (answer == 0) {
                                        pd_scheme.setText("");
                                    } else {
                                        pd_scheme.setText(String.valueOf(answer));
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
                            // Amount is StockistSubPrice times the entered quantity, blank if
                            // either value fails to parse.
                            float amount = Float.parseFloat(pts) * Integer.parseInt(pd_qty.getText().toString());
                            pd_amt.setText("" + amount);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);

                    // An empty quantity only marks an error and keeps the dialog open.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        if (filteredqtyrateArray.size() == 0) {
                            // A non-empty scheme field is added to the entered quantity before the
                            // row is saved.
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int qty1 = Integer.parseInt(pd_qty.getText().toString());
                                int qty2 = Integer.parseInt(pd_scheme.getText().toString());
                                int qt = qty1 + qty2;
                                DoctorDCRActivity.qtyrateArray.get(position).setQty(String.valueOf(qt));
                            } else {
                                DoctorDCRActivity.qtyrateArray.get(position).setQty(pd_qty.getText().toString());
                            }
                            DoctorDCRActivity.qtyrateArray.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                                    , R.layout.prod_wise_layout_inflate1, DoctorDCRActivity.qtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {
                            // The full-list index for this filtered row comes from the parallel
                            // position list built by the search watcher.
                            int pos = filteredqtyrateArrayPositions.get(position);
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int qty1 = Integer.parseInt(pd_qty.getText().toString());
                                int qty2 = Integer.parseInt(pd_scheme.getText().toString());
                                int qt = qty1 + qty2;
                                filteredqtyrateArray.get(position).setQty(String.valueOf(qt));
                                DoctorDCRActivity.qtyrateArray.get(pos).setQty(String.valueOf(qt));
                            } else {
                                filteredqtyrateArray.get(position).setQty(pd_qty.getText().toString());
                                DoctorDCRActivity.qtyrateArray.get(pos).setQty(pd_qty.getText().toString());
                            }
                            filteredqtyrateArray.get(position).setAmt(pd_amt.getText().toString());
                            DoctorDCRActivity.qtyrateArray.get(pos).setAmt(pd_amt.getText().toString());
                            // The adapter is rebuilt over the filtered list, so the saved values
                            // show in the current search results.
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetails_ProductWise_QtyRateActivity.this
                                    , R.layout.prod_wise_layout_inflate1, filteredqtyrateArray, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        }
                    }
                }
            });

            Button alert_dialog_btncancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            alert_dialog_btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Cancel hides the keyboard and dismisses without touching either list.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        }


    }

    // Escapes single quotes for use inside a quoted SQL literal; null becomes "null" as with plain concatenation
    private static String escapeSql(String value) {
        // For example, the name O'Neil becomes O''Neil, so the quote stays inside the literal
        // instead of ending it.
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the static search text as the activity closes. The static filter lists are left
        // as they are and are cleared by the next instance's onCreate.
        query = "";
    }
}
