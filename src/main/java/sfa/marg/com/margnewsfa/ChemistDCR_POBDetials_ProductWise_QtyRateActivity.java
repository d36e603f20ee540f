/*
 * Shows the product list held by ChemistDCRActivity in a resized window, lets the user filter it
 * by name, and on a row tap opens a dialog where a quantity is entered for that product. The
 * dialog reads a price column chosen by the QtyRateDecision extra and the product's rows in
 * tbl_ProductScheme. As the quantity is typed it fills in free scheme units and the amount. On OK
 * it writes quantity plus free units, and the amount, back into the shared model objects. The
 * static filtered list and its position map hold the current search result, and their emptiness
 * decides, in onStart and in the dialog code, whether a row position refers to the full list or to
 * the filtered one. Because static state outlives one activity instance, onCreate clears it before
 * anything is shown.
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.marg.Adapters.POBProdWiseQtyRateAdapter;
import sfa.marg.database.DataBase;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

/**
 * onItemCLick receives a row position that the code reads as an index into the list the current
 * adapter was built on, so the list handed to each new adapter and the list chosen in onItemCLick
 * have to agree.
 */
public class ChemistDCR_POBDetials_ProductWise_QtyRateActivity extends Activity implements POBProdWiseQtyRateAdapter.IViewHolderClicks {
    /**
     * Search box; each change replaces the adapter through the watcher set up in initializeAll.
     */
    EditText et_search;

    /**
     * Closes the screen; quantity and amount edits are already written into the shared models when
     * OK is pressed, so nothing is handed back on finish.
     */
    Button btn_done;
    /**
     * Price mode read from the QtyRateDecision extra in onStart; onItemCLick compares it
     * case-insensitively with MRP, PTS, PTR and PTSS to pick the tbl_Product price column.
     */
    String decision;
    /**
     * Current adapter; a new instance replaces it on every search change, in onStart and after
     * each confirmed dialog, instead of the old one being updated.
     */
    POBProdWiseQtyRateAdapter pd;
    RecyclerView pobProd;
    /**
     * Trimmed search text passed to every adapter built here; being static it outlives the
     * activity, so onCreate and onBackPressed reset it to empty.
     */
    static String query = "";

    /**
     * Search result holding the same model objects as ChemistDCRActivity.qtyrateArray1, not
     * copies, in full-list order; an empty list is read as no search active by onStart and
     * onItemCLick.
     */
    public static ArrayList<POBProductWiseQtyRateModel> filteredqtyrateArray1 = new ArrayList<POBProductWiseQtyRateModel>();
    /**
     * Parallel to the filtered list: entry k is the full-list index of filtered item k. With names
     * Alpha, Beta, Alphabet and the search alp it holds 0 and 2.
     */
    public static ArrayList<Integer> filteredqtyrateArray1Positions = new ArrayList<Integer>();
    /**
     * Handed to UtilClassForValidations.getId for the price lookups, while the scheme queries go
     * through MargApp's database.
     */
    DataBase db;

    // doubles single quotes so a value can be embedded in an SQL string literal
    private static String escapeSql(String value) {
        // A null value passes through as null, and string concatenation then puts the four letters
        // null between the quotes of the query.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed before setContentView, since window features must be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chemist_dcrquantity_rate_product_selection);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Shrinks the window to the display size less 70 pixels across and 150 down, so on a 1080
        // by 1920 display the window is 1010 by 1770 and the screen behind stays partly visible.
        getWindow().setLayout(width - 70, height - 150);
        // Static lists kept from an earlier opening would make onStart show an old search result
        // and make onItemCLick index the wrong list, so they are emptied before the first adapter
        // is built.
        filteredqtyrateArray1.clear();
        filteredqtyrateArray1Positions.clear();
        query = "";

        // Views and listeners must exist before onStart, which attaches the first adapter to
        // pobProd.
        initializeAll();
    }

    public void initializeAll() {
        pobProd = (RecyclerView) findViewById(R.id.pobProd);
        // The divider below takes its orientation from this layout manager, so both are created
        // together.
        LinearLayoutManager mLayoutManager = new MyLinearLayoutManager(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this);
        pobProd.setLayoutManager(mLayoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(pobProd.getContext(), mLayoutManager.getOrientation());
        pobProd.addItemDecoration(mDividerItemDecoration);
        btn_done = (Button) findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the caller, which reads the edited quantities from
                // ChemistDCRActivity.qtyrateArray1.
                ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this.finish();
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        // Only onTextChanged does work; the list is rebuilt on every keystroke, not when typing
        // stops.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                          int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2,
                                      int i3) {
                // Any non-empty text filters. The text is trimmed, so a box holding only spaces
                // gives an empty filter that every name contains, and every row lands in the
                // filtered list.
                if (charSequence.length() >= 1) {
                    CharSequence filterName = charSequence.toString().trim();
                    // Both lists are cleared together so that index k of one always matches index
                    // k of the other.
                    filteredqtyrateArray1.clear();
                    filteredqtyrateArray1Positions.clear();

                    // Relies on qtyrateArray1Names being parallel to qtyrateArray1, with entry i1
                    // of the name list naming model i1.
                    for (int i1 = 0; i1 < ChemistDCRActivity.qtyrateArray1Names.size(); i1++) {
                        // Case-insensitive substring match, so the search para finds a name such
                        // as Paracetamol Tabs anywhere in it, not only at its start.
                        if (ChemistDCRActivity.qtyrateArray1Names.get(i1).toLowerCase().contains(filterName.toString().toLowerCase())) {
                            filteredqtyrateArray1.add(ChemistDCRActivity.qtyrateArray1.get(i1));
                            filteredqtyrateArray1Positions.add(i1);
                        }
                    }
                    // Stored so that the adapters built later in onStart and after OK get the same
                    // search text.
                    query = filterName.toString();
                    pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1, query);
                    pobProd.setAdapter(pd);

                } else if (charSequence.length() == 0) {
                    // Clearing the box empties both lists, which switches onItemCLick back to
                    // full-list indexes, and the full list is shown again.
                    query = "";
                    filteredqtyrateArray1.clear();
                    filteredqtyrateArray1Positions.clear();
                    // The full list is passed here, because the filtered list has just been
                    // emptied.
                    pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, ChemistDCRActivity.qtyrateArray1, query);
                    pobProd.setAdapter(pd);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

    }


    @Override
    protected void onRestart() {

        super.onRestart();
        // Reapplies the onCreate margins when the activity comes back to the front, for example
        // after ProductSchemeDetails1 closes.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        getWindow().setLayout(width - 70, height - 150);

    }

    @Override
    protected void onStart() {
        super.onStart();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Set again on every start, so the window keeps its margins each time the activity becomes
        // visible.
        getWindow().setLayout(width - 70, height - 150);
        Intent i = getIntent();
        // The caller must supply QtyRateDecision, since it is compared with equalsIgnoreCase here
        // and again in onItemCLick without a null check.
        decision = i.getStringExtra("QtyRateDecision");
        // All four branches build the same adapter, over the filtered list while a search is
        // active (the list onItemCLick indexes), else over the full list. The decision value only
        // changes the price column read in onItemCLick. onStart also runs on return from
        // ProductSchemeDetails1, so the search result stays shown then.
        if (decision.equalsIgnoreCase("MRP")) {
            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1.size() == 0 ? ChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1, query);
            pobProd.setAdapter(pd);

        } else if (decision.equalsIgnoreCase("PTS")) {
            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1.size() == 0 ? ChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTR")) {
            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1.size() == 0 ? ChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTSS")) {
            // A decision outside these four names matches no branch, and no adapter is attached to
            // pobProd here.
            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1.size() == 0 ? ChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1, query);
            pobProd.setAdapter(pd);
        }
    }


    /**
     * Builds the quantity dialog for the tapped row. The four branches follow the same steps: show
     * the name, decide whether the scheme views are visible, add a quantity watcher that works out
     * free units and amount, then wire OK and Cancel. They differ in the tbl_Product price column
     * the watcher reads and in how the scheme rows are read. position is taken from the filtered
     * list while it is non-empty, else from the full list.
     */
    @Override
    public void onItemCLick(final int position) {
        final android.app.Dialog dialog = new android.app.Dialog(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dillog_inflate);
        // Asks for the keyboard to appear, since the quantity field is the only input the user
        // fills in.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The dialog is shown before its views are filled; with a decision outside the four names
        // it stays on screen with none of the handlers below attached.
        dialog.show();
        if (decision.equalsIgnoreCase("MRP")) {
            TextView tv_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            // The name comes from the same list the adapter shows: the filtered list during a
            // search, else the full list.
            tv_name.setText((filteredqtyrateArray1.size() == 0 ? ChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1).get(position).getName());

            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);
            // Tapping this area opens the scheme details; it is shown only when the product has a
            // current scheme.
            RelativeLayout rl_dialog_info = dialog.findViewById(R.id.rl_dialog_info);
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product id is taken from the list that matches the tapped row; on
                    // return, onRestart and onStart rebuild the list with the search result kept.
                    Intent intent = new Intent(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray1.size() == 0) {
                        intent.putExtra("product_id", ChemistDCRActivity.qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    }

                }
            });

            // Resolved once when the dialog opens and captured by the watcher below, so every
            // scheme query in this dialog uses the same product id.
            String prod_Id;
            if (filteredqtyrateArray1.size() == 0) {

                prod_Id = ChemistDCRActivity.qtyrateArray1.get(position).getProd_id();
            } else {
                prod_Id = filteredqtyrateArray1.get(position).getProd_id();

            }

            try {
                // Only the row count of this query is used, to tell whether the product has any
                // scheme at all; the query below then reads just the expiry dates.
                String query1 = "SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";
                Cursor c1 = MargApp.getInstance().getDataBase().getAll(query1);
                if (c1.getCount() > 0) {


                    String query = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";

                    Cursor c = MargApp.getInstance().getDataBase().getAll(query);
                    ArrayList<String> list = new ArrayList<>();
                    if (c.getCount() > 0) {

                        // Collects the expiry date of every scheme row of the product, so that
                        // each row can be tested on its own.
                        if (c.moveToFirst()) {
                            do {
                                String expiryDate = c.getString(0);
                                list.add(expiryDate);
                            }
                            while (c.moveToNext());
                        }


                    }
                    c.close();

                    // the scheme info is shown only if some scheme of the product has not expired yet
                    int count = 0;
                    for (int j = 0; j < list.size(); j++) {

                        String date = list.get(j);
                        String DB_date = Utils.getCurrentDatechange1();

                        // A row is counted when compareDates gives 0 or more for its expiry date
                        // against the current date from Utils.
                        int DateVal = Utils.compareDates(date, DB_date);
                        if (DateVal >= 0) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        rl_dialog_info.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        rl_dialog_info.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }


                } else {
                    // No scheme rows: both the info area and the free-units field are hidden.
                    rl_dialog_info.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                c1.close();

            } catch (Exception ex) {
                // A failure before the visibility calls leaves both views as the layout defines
                // them.
                ex.printStackTrace();

            }


            // Amount and free units are filled in by the watcher below, so the user can change
            // only the quantity.
            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);
            // Every change to the quantity recomputes both derived fields from scratch: the free
            // units from the scheme row, and the amount from the price.
            pd_qty.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An emptied quantity clears the free units at once; the steps below still run
                    // and their number parsing fails, which leaves both fields empty.
                    if (pd_qty.getText().toString().isEmpty()) {
                        pd_scheme.setText("");
                    }
                    String DBPrice = "";
                    try {
                        String query = "";
                        if (filteredqtyrateArray1.size() == 0) {
                            // MRP reads MaxPrice and finds the tbl_Product row by matching
                            // productrangename with the item's name, not its product id.
                            query = "SELECT MaxPrice FROM tbl_Product where productrangename ='" + escapeSql(ChemistDCRActivity.qtyrateArray1.get(position).getName()) + "'";

                        } else {
                            query = "SELECT MaxPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray1.get(position).getName()) + "'";

                        }

                        // The price comes back as text and is parsed as a float when the amount is
                        // worked out.
                        DBPrice = UtilClassForValidations.getId(db, query);
                        String Scheme = "";
                        String expiryDate = "";
                        // With no scheme rows these defaults stay: no scheme, an empty expiry
                        // date, and a lot size of 0.
                        int quantity = 0;
                        try {

                            // get all data from tbl scheme
                            query = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";
                            Cursor c = MargApp.getInstance().getDataBase().getAll(query);
                            if (c.getCount() > 0) {
                                if (c.moveToFirst()) {

                                    do {
                                        // Each pass overwrites the three values, so with several
                                        // scheme rows only the row read last drives the
                                        // calculation below.
                                        Scheme = c.getString(0);
                                        expiryDate = c.getString(1);
                                        quantity = c.getInt(2);
                                    }
                                    while (c.moveToNext());

                                }

                            } else {

                            }
                            // In this branch the field itself is not touched while rows are read;
                            // only the date step below sets it.
                            c.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String currentDate = Utils.getCurrentDatechange1();
                            // With no scheme row, expiryDate is the empty string here. If
                            // compareDates throws for any input, the catch below returns before
                            // the amount is worked out.
                            int compareDates = Utils.compareDates(expiryDate, currentDate);
                            if (compareDates >= 0) {
                                try {
                                    // free units: scheme units for every full lot of the scheme quantity
                                    pd_scheme.setText(null);
                                    int tentative_Value = Integer.parseInt(pd_qty.getText().toString());
                                    // Integer division counts only full lots: typing 25 with a lot
                                    // size of 10 gives 2, and the 5 left over earn nothing. A lot
                                    // size of 0 throws ArithmeticException, and the empty catch
                                    // leaves the field cleared.
                                    int tentative_Setime = tentative_Value / quantity;
                                    // Continuing the example with a scheme of 2 free per lot: 2
                                    // lots times 2 gives 4 free units. Typing 7 gives 0 lots, so
                                    // the field is set empty.
                                    int schemeVal = tentative_Setime * Integer.parseInt(Scheme);
                                    if (schemeVal == 0) {
                                        pd_scheme.setText("");

                                    } else {
                                        pd_scheme.setText(String.valueOf(schemeVal));
                                    }

                                } catch (Exception ex) {
                                }
                            } else {
                                // An expired scheme gives no free units, so the field is cleared.
                                pd_scheme.setText(null);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            // The amount is cleared before the parse, so a failed parse leaves it
                            // blank rather than showing the amount for the previous quantity.
                            pd_amt.setText(null);

                            // Only the typed quantity is priced, not the free units: a price of
                            // 12.5 and a quantity of 25 give 312.5, shown as 312.5 through float
                            // string conversion.
                            float val = Float.parseFloat(DBPrice) * Integer.parseInt(pd_qty.getText().toString());
                            pd_amt.setText((val) + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            Button done = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // OK needs some quantity text; without it the field shows the error Qty and
                    // the dialog stays open.
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {
                        // The keyboard is hidden before the dialog is dismissed, so it does not
                        // stay up over the list.
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // No search active: position indexes ChemistDCRActivity.qtyrateArray1
                        // directly.
                        if (filteredqtyrateArray1.size() == 0) {
                            if (!pd_scheme.getText().toString().isEmpty()) {

                                // The stored quantity is the typed amount plus the free units, so
                                // 25 typed with 4 free is saved as 29, while the saved amount
                                // still prices only the 25.
                                int a = Integer.parseInt(pd_qty.getText().toString());
                                int b = Integer.parseInt(pd_scheme.getText().toString());
                                int c = a + b;
                                ChemistDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(c));
                            } else {
                                ChemistDCRActivity.qtyrateArray1.get(position).setQty(pd_qty.getText().toString());

                            }

                            // The amount is stored as the text shown in the dialog, such as 312.5,
                            // or an empty string if it could not be worked out.
                            ChemistDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            // query here is the static search text, since the locals of the same
                            // name in the blocks above are out of scope; the rebuilt adapter shows
                            // the full list with the new values.
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, ChemistDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();

                        } else {
                            // Search active: the position map turns the filtered row into the
                            // full-list index. With map entries 0 and 2, tapping filtered row 1
                            // updates full-list item 2.
                            int actualPosition = filteredqtyrateArray1Positions.get(position);
                            if (!pd_scheme.getText().toString().isEmpty()) {

                                int a = Integer.parseInt(pd_qty.getText().toString());
                                int b = Integer.parseInt(pd_scheme.getText().toString());
                                int c = a + b;
                                filteredqtyrateArray1.get(position).setQty(String.valueOf(c));
                                // The value is written through both lists, so the filtered rows on
                                // screen and the full list that ChemistDCRActivity holds show the
                                // same quantity.
                                ChemistDCRActivity.qtyrateArray1.get(actualPosition).setQty(String.valueOf(c));

                            } else {
                                filteredqtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                                ChemistDCRActivity.qtyrateArray1.get(actualPosition).setQty(pd_qty.getText().toString());

                            }

                            filteredqtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            // Same for the amount: it is written to the filtered item and to its
                            // full-list entry.
                            ChemistDCRActivity.qtyrateArray1.get(actualPosition).setAmt(pd_amt.getText().toString());
                            // The adapter is rebuilt over the filtered list, so the search result
                            // stays on screen after OK.
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }


                    } else {
                        // Sets only the field's error text; nothing in the models changes.
                        pd_qty.setError("Qty");


                    }
                }
            });
            Button can = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            can.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel writes nothing to the models, because quantities are saved only by
                    // OK.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();

                }
            });


        } else if (decision.equalsIgnoreCase("PTS")) {
            TextView tv_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            // PTS branch: the same dialog flow as MRP, with StockistPrice as the price column.
            tv_name.setText((filteredqtyrateArray1.size() == 0 ? ChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1).get(position).getName());

            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            // The amount field is disabled here and again after the scheme check; either call
            // alone keeps it out of the user's reach.
            pd_amt.setEnabled(false);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);

            RelativeLayout rl_dialog_info = dialog.findViewById(R.id.rl_dialog_info);
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product id is resolved from the same list as the name shown above, so
                    // the details screen matches the tapped row.
                    Intent intent = new Intent(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray1.size() == 0) {
                        intent.putExtra("product_id", ChemistDCRActivity.qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    }

                }
            });

            // Captured by the watcher below, like the MRP branch, so every scheme query in this
            // dialog uses the product id fixed when it opened.
            String prod_Id;
            if (filteredqtyrateArray1.size() == 0) {

                prod_Id = ChemistDCRActivity.qtyrateArray1.get(position).getProd_id();
            } else {
                prod_Id = filteredqtyrateArray1.get(position).getProd_id();
            }

            try {
                // The scheme views are shown only when the product has a scheme row whose expiry
                // passes the date test below.
                String query1 = "SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";
                Cursor c1 = MargApp.getInstance().getDataBase().getAll(query1);
                if (c1.getCount() > 0) {


                    String query = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";

                    Cursor c = MargApp.getInstance().getDataBase().getAll(query);
                    ArrayList<String> list = new ArrayList<>();
                    if (c.getCount() > 0) {

                        if (c.moveToFirst()) {
                            do {
                                String expiryDate = c.getString(0);
                                list.add(expiryDate);
                            }
                            while (c.moveToNext());
                        }


                    }
                    c.close();

                    // the scheme info is shown only if some scheme of the product has not expired yet
                    int count = 0;
                    for (int j = 0; j < list.size(); j++) {

                        String date = list.get(j);
                        String DB_date = Utils.getCurrentDatechange1();

                        int DateVal = Utils.compareDates(date, DB_date);
                        if (DateVal >= 0) {
                            count++;
                        }
                    }
                    // Either view visible or both hidden, so the info area and the free-units
                    // field always share one state.
                    if (count > 0) {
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
                c1.close();

            } catch (Exception ex) {
                ex.printStackTrace();

            }


            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);
            // The watcher keeps no state between edits; it reads the scheme rows and the price
            // again on every change.
            pd_qty.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (pd_qty.getText().toString().isEmpty()) {
                        pd_scheme.setText("");
                    }
                    String DBPrice = "";
                    try {
                        String query = "";
                        if (filteredqtyrateArray1.size() == 0) {
                            // PTS reads StockistPrice, matched by productrangename against the
                            // item's name.
                            query = "SELECT StockistPrice FROM tbl_Product where productrangename ='" + escapeSql(ChemistDCRActivity.qtyrateArray1.get(position).getName()) + "'";

                        } else {
                            query = "SELECT StockistPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray1.get(position).getName()) + "'";

                        }

                        DBPrice = UtilClassForValidations.getId(db, query);
                        String Scheme = "";
                        String expiryDate = "";
                        int quantity = 0;
                        try {

                            // get all data from tbl scheme
                            query = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";
                            Cursor c = MargApp.getInstance().getDataBase().getAll(query);
                            if (c.getCount() > 0) {
                                if (c.moveToFirst()) {

                                    do {
                                        Scheme = c.getString(0);
                                        expiryDate = c.getString(1);
                                        quantity = c.getInt(2);
                                        // Unlike MRP, each row's raw scheme text is also put into
                                        // the field. The date step below then replaces it with the
                                        // computed free units or clears it, so the raw text stays
                                        // only if that step throws and the handler returns early.
                                        pd_scheme.setText(null);
                                        pd_scheme.setText(Scheme);
                                    }
                                    while (c.moveToNext());

                                }

                            } else {

                            }
                            c.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String currentDate = Utils.getCurrentDatechange1();
                            // As in MRP, only the last scheme row's expiry date is tested here.
                            int compareDates = Utils.compareDates(expiryDate, currentDate);
                            if (compareDates >= 0) {
                                try {
                                    // free units: scheme units for every full lot of the scheme quantity
                                    pd_scheme.setText(null);
                                    int tentative_Value = Integer.parseInt(pd_qty.getText().toString());
                                    // With a typed 30, a lot size of 12 and a scheme of 3: 30
                                    // divided by 12 gives 2 full lots, and 2 times 3 gives 6 free
                                    // units.
                                    int tentative_Setime = tentative_Value / quantity;
                                    int schemeVal = tentative_Setime * Integer.parseInt(Scheme);
                                    if (schemeVal == 0) {
                                        pd_scheme.setText("");

                                    } else {
                                        pd_scheme.setText(String.valueOf(schemeVal));
                                    }

                                } catch (Exception ex) {
                                }
                            } else {
                                // An expired scheme clears the field, including any raw scheme
                                // text written while the rows were read.
                                pd_scheme.setText(null);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            pd_amt.setText(null);

                            // StockistPrice 8 with a quantity of 3 gives 24.0, the float text that
                            // is stored as the amount on OK.
                            float val = Float.parseFloat(DBPrice) * Integer.parseInt(pd_qty.getText().toString());
                            pd_amt.setText((val) + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            Button done = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // No search active: both the name shown and the update use the full-list
                        // index.
                        if (filteredqtyrateArray1.size() == 0) {
                            if (!pd_scheme.getText().toString().isEmpty()) {

                                int a = Integer.parseInt(pd_qty.getText().toString());
                                int b = Integer.parseInt(pd_scheme.getText().toString());
                                // Paid quantity plus free units; 30 with 6 free is saved as 36.
                                int c = a + b;
                                ChemistDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(c));
                            } else {
                                ChemistDCRActivity.qtyrateArray1.get(position).setQty(pd_qty.getText().toString());

                            }

                            ChemistDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, ChemistDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();

                        } else {
                            // Search active: the filtered row is mapped back to the full list
                            // before anything is written.
                            int actualPosition = filteredqtyrateArray1Positions.get(position);
                            if (!pd_scheme.getText().toString().isEmpty()) {

                                int a = Integer.parseInt(pd_qty.getText().toString());
                                int b = Integer.parseInt(pd_scheme.getText().toString());
                                int c = a + b;
                                filteredqtyrateArray1.get(position).setQty(String.valueOf(c));
                                ChemistDCRActivity.qtyrateArray1.get(actualPosition).setQty(String.valueOf(c));

                            } else {
                                filteredqtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                                ChemistDCRActivity.qtyrateArray1.get(actualPosition).setQty(pd_qty.getText().toString());

                            }

                            filteredqtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            ChemistDCRActivity.qtyrateArray1.get(actualPosition).setAmt(pd_amt.getText().toString());
                            // The adapter is rebuilt over the filtered list with the current
                            // search text, so the result stays on screen.
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }


                    } else {
                        // An empty quantity keeps the dialog open with the Qty error on the field.
                        pd_qty.setError("Qty");


                    }
                }
            });
            Button can = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            can.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    // Dismissing without OK leaves the models as they were.
                    dialog.dismiss();

                }
            });

        } else if (decision.equalsIgnoreCase("PTR")) {
            TextView tv_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            // PTR branch: the same dialog flow, with RetailerPrice as the price column.
            tv_name.setText((filteredqtyrateArray1.size() == 0 ? ChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1).get(position).getName());

            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            pd_amt.setEnabled(false);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);

            RelativeLayout rl_dialog_info = dialog.findViewById(R.id.rl_dialog_info);
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray1.size() == 0) {
                        // The product id passed to ProductSchemeDetails1 comes from the filtered
                        // list during a search, else from the full list.
                        intent.putExtra("product_id", ChemistDCRActivity.qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    }

                }
            });

            String prod_Id;
            if (filteredqtyrateArray1.size() == 0) {

                prod_Id = ChemistDCRActivity.qtyrateArray1.get(position).getProd_id();
            } else {
                prod_Id = filteredqtyrateArray1.get(position).getProd_id();
            }

            try {
                String query1 = "SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";
                Cursor c1 = MargApp.getInstance().getDataBase().getAll(query1);
                // With no scheme rows at all, the else branch below hides both scheme views.
                if (c1.getCount() > 0) {


                    String query = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";

                    Cursor c = MargApp.getInstance().getDataBase().getAll(query);
                    ArrayList<String> list = new ArrayList<>();
                    if (c.getCount() > 0) {

                        if (c.moveToFirst()) {
                            do {
                                String expiryDate = c.getString(0);
                                list.add(expiryDate);
                            }
                            while (c.moveToNext());
                        }


                    }
                    c.close();

                    // the scheme info is shown only if some scheme of the product has not expired yet
                    int count = 0;
                    for (int j = 0; j < list.size(); j++) {

                        String date = list.get(j);
                        String DB_date = Utils.getCurrentDatechange1();

                        int DateVal = Utils.compareDates(date, DB_date);
                        // Counts the scheme rows whose expiry date passes the test against the
                        // current date, fetched again for each row.
                        if (DateVal >= 0) {
                            count++;
                        }
                    }
                    if (count > 0) {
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
                c1.close();

            } catch (Exception ex) {
                ex.printStackTrace();

            }


            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);
            // Recomputes free units and amount from scratch after every change to the quantity.
            pd_qty.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (pd_qty.getText().toString().isEmpty()) {
                        pd_scheme.setText("");
                    }
                    String DBPrice = "";
                    try {
                        String query = "";
                        if (filteredqtyrateArray1.size() == 0) {
                            // PTR reads RetailerPrice, found by productrangename against the
                            // item's name.
                            query = "SELECT RetailerPrice FROM tbl_Product where productrangename ='" + escapeSql(ChemistDCRActivity.qtyrateArray1.get(position).getName()) + "'";

                        } else {
                            query = "SELECT RetailerPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray1.get(position).getName()) + "'";

                        }

                        DBPrice = UtilClassForValidations.getId(db, query);
                        String Scheme = "";
                        String expiryDate = "";
                        int quantity = 0;
                        try {

                            // get all data from tbl scheme
                            query = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";
                            Cursor c = MargApp.getInstance().getDataBase().getAll(query);
                            if (c.getCount() > 0) {
                                if (c.moveToFirst()) {

                                    do {
                                        Scheme = c.getString(0);
                                        expiryDate = c.getString(1);
                                        quantity = c.getInt(2);
                                        // As in PTS, the raw scheme text is written per row and
                                        // then replaced or cleared by the date step.
                                        pd_scheme.setText(null);
                                        pd_scheme.setText(Scheme);
                                    }
                                    while (c.moveToNext());

                                }

                            } else {

                            }
                            c.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String currentDate = Utils.getCurrentDatechange1();
                            int compareDates = Utils.compareDates(expiryDate, currentDate);
                            if (compareDates >= 0) {
                                try {
                                    // free units: scheme units for every full lot of the scheme quantity
                                    pd_scheme.setText(null);
                                    int tentative_Value = Integer.parseInt(pd_qty.getText().toString());
                                    // Integer division again: a typed 9 with a lot size of 4 gives
                                    // 2 full lots, and with a scheme of 1 that is 2 free units.
                                    int tentative_Setime = tentative_Value / quantity;
                                    int schemeVal = tentative_Setime * Integer.parseInt(Scheme);
                                    if (schemeVal == 0) {
                                        pd_scheme.setText("");

                                    } else {
                                        pd_scheme.setText(String.valueOf(schemeVal));
                                    }

                                } catch (Exception ex) {
                                }
                            } else {
                                // Expired scheme: no free units.
                                pd_scheme.setText(null);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            pd_amt.setText(null);

                            // The amount covers the typed quantity only; an unparsable price or
                            // quantity leaves it empty.
                            float val = Float.parseFloat(DBPrice) * Integer.parseInt(pd_qty.getText().toString());
                            pd_amt.setText((val) + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            Button done = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // No search active: the write goes straight to the full-list model at
                        // position.
                        if (filteredqtyrateArray1.size() == 0) {
                            if (!pd_scheme.getText().toString().isEmpty()) {

                                int a = Integer.parseInt(pd_qty.getText().toString());
                                int b = Integer.parseInt(pd_scheme.getText().toString());
                                int c = a + b;
                                ChemistDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(c));
                            } else {
                                ChemistDCRActivity.qtyrateArray1.get(position).setQty(pd_qty.getText().toString());

                            }

                            ChemistDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, ChemistDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();

                        } else {
                            // Search active: the position map gives the full-list index for the
                            // write-back.
                            int actualPosition = filteredqtyrateArray1Positions.get(position);
                            if (!pd_scheme.getText().toString().isEmpty()) {

                                int a = Integer.parseInt(pd_qty.getText().toString());
                                int b = Integer.parseInt(pd_scheme.getText().toString());
                                int c = a + b;
                                filteredqtyrateArray1.get(position).setQty(String.valueOf(c));
                                ChemistDCRActivity.qtyrateArray1.get(actualPosition).setQty(String.valueOf(c));

                            } else {
                                filteredqtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                                ChemistDCRActivity.qtyrateArray1.get(actualPosition).setQty(pd_qty.getText().toString());

                            }

                            filteredqtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            ChemistDCRActivity.qtyrateArray1.get(actualPosition).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            // The new adapter shows the filtered list with the saved values.
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }

                    } else {
                        // An empty quantity only sets the error; the dialog stays open for
                        // correction.
                        pd_qty.setError("Qty");


                    }
                }
            });
            Button can = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            can.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    // Closes without saving anything.
                    dialog.dismiss();

                }
            });

        } else if (decision.equalsIgnoreCase("PTSS")) {
            TextView tv_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            // PTSS branch: the same dialog flow, with the price read from RetailerPrice.
            tv_name.setText((filteredqtyrateArray1.size() == 0 ? ChemistDCRActivity.qtyrateArray1 : filteredqtyrateArray1).get(position).getName());

            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            pd_amt.setEnabled(false);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);
            RelativeLayout rl_dialog_info = dialog.findViewById(R.id.rl_dialog_info);
            rl_dialog_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray1.size() == 0) {
                        // Opens the scheme details for the tapped product, resolved against the
                        // list currently shown.
                        intent.putExtra("product_id", ChemistDCRActivity.qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    }

                }
            });

            String prod_Id;
            if (filteredqtyrateArray1.size() == 0) {

                prod_Id = ChemistDCRActivity.qtyrateArray1.get(position).getProd_id();
            } else {
                prod_Id = filteredqtyrateArray1.get(position).getProd_id();
            }

            try {
                String query1 = "SELECT * FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";
                Cursor c1 = MargApp.getInstance().getDataBase().getAll(query1);
                // The visibility of the scheme views follows the same row-count and expiry test as
                // in the other branches.
                if (c1.getCount() > 0) {


                    String query = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";

                    Cursor c = MargApp.getInstance().getDataBase().getAll(query);
                    ArrayList<String> list = new ArrayList<>();
                    if (c.getCount() > 0) {

                        if (c.moveToFirst()) {
                            do {
                                String expiryDate = c.getString(0);
                                list.add(expiryDate);
                            }
                            while (c.moveToNext());
                        }


                    }
                    c.close();

                    // the scheme info is shown only if some scheme of the product has not expired yet
                    int count = 0;
                    for (int j = 0; j < list.size(); j++) {

                        String date = list.get(j);
                        String DB_date = Utils.getCurrentDatechange1();

                        int DateVal = Utils.compareDates(date, DB_date);
                        if (DateVal >= 0) {
                            count++;
                        }
                    }
                    if (count > 0) {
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
                c1.close();

            } catch (Exception ex) {
                ex.printStackTrace();

            }


            pd_amt.setEnabled(false);
            pd_scheme.setEnabled(false);
            // Recomputes the derived fields on every change to the quantity.
            pd_qty.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (pd_qty.getText().toString().isEmpty()) {
                        pd_scheme.setText("");
                    }
                    String DBPrice = "";
                    try {
                        String query = "";
                        if (filteredqtyrateArray1.size() == 0) {
                            // PTSS reads RetailerPrice, the same column as PTR, so for the same
                            // quantity the two modes give the same amount.
                            query = "SELECT RetailerPrice FROM tbl_Product where productrangename ='" + escapeSql(ChemistDCRActivity.qtyrateArray1.get(position).getName()) + "'";

                        } else {
                            query = "SELECT RetailerPrice FROM tbl_Product where productrangename ='" + escapeSql(filteredqtyrateArray1.get(position).getName()) + "'";

                        }

                        DBPrice = UtilClassForValidations.getId(db, query);
                        String Scheme = "";
                        String expiryDate = "";
                        int quantity = 0;
                        try {

                            // get all data from tbl scheme
                            query = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + escapeSql(prod_Id) + "'";
                            Cursor c = MargApp.getInstance().getDataBase().getAll(query);
                            if (c.getCount() > 0) {
                                if (c.moveToFirst()) {

                                    do {
                                        Scheme = c.getString(0);
                                        expiryDate = c.getString(1);
                                        quantity = c.getInt(2);
                                        // The raw scheme text is written per row and then replaced
                                        // or cleared by the date step below.
                                        pd_scheme.setText(null);
                                        pd_scheme.setText(Scheme);
                                    }
                                    while (c.moveToNext());

                                }

                            } else {

                            }
                            c.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String currentDate = Utils.getCurrentDatechange1();
                            int compareDates = Utils.compareDates(expiryDate, currentDate);
                            if (compareDates >= 0) {
                                try {
                                    // free units: scheme units for every full lot of the scheme quantity
                                    pd_scheme.setText(null);
                                    int tentative_Value = Integer.parseInt(pd_qty.getText().toString());
                                    // A typed 12 with a lot size of 5 gives 2 full lots; the 2
                                    // left over earn nothing.
                                    int tentative_Setime = tentative_Value / quantity;
                                    int schemeVal = tentative_Setime * Integer.parseInt(Scheme);
                                    if (schemeVal == 0) {
                                        pd_scheme.setText("");

                                    } else {
                                        pd_scheme.setText(String.valueOf(schemeVal));
                                    }

                                } catch (Exception ex) {
                                }
                            } else {
                                // Expired scheme: the free-units field is cleared.
                                pd_scheme.setText(null);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            pd_amt.setText(null);

                            // Price text parsed as a float times the typed quantity parsed as an
                            // integer; a failure in either parse leaves the amount empty.
                            float val = Float.parseFloat(DBPrice) * Integer.parseInt(pd_qty.getText().toString());
                            pd_amt.setText((val) + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            Button done = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // No search active: position indexes the full list.
                        if (filteredqtyrateArray1.size() == 0) {
                            if (!pd_scheme.getText().toString().isEmpty()) {

                                int a = Integer.parseInt(pd_qty.getText().toString());
                                int b = Integer.parseInt(pd_scheme.getText().toString());
                                // Stores paid plus free units, so 12 typed with 2 free is saved as
                                // 14.
                                int c = a + b;
                                ChemistDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(c));
                            } else {
                                ChemistDCRActivity.qtyrateArray1.get(position).setQty(pd_qty.getText().toString());

                            }

                            ChemistDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, ChemistDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();

                        } else {
                            // Search active: the filtered row maps back to its full-list index
                            // through the position list.
                            int actualPosition = filteredqtyrateArray1Positions.get(position);
                            if (!pd_scheme.getText().toString().isEmpty()) {

                                int a = Integer.parseInt(pd_qty.getText().toString());
                                int b = Integer.parseInt(pd_scheme.getText().toString());
                                int c = a + b;
                                filteredqtyrateArray1.get(position).setQty(String.valueOf(c));
                                ChemistDCRActivity.qtyrateArray1.get(actualPosition).setQty(String.valueOf(c));

                            } else {
                                filteredqtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                                ChemistDCRActivity.qtyrateArray1.get(actualPosition).setQty(pd_qty.getText().toString());

                            }

                            filteredqtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            ChemistDCRActivity.qtyrateArray1.get(actualPosition).setAmt(pd_amt.getText().toString());
                            // Rebuilt over the filtered list so the search result remains on
                            // screen.
                            pd = new POBProdWiseQtyRateAdapter(ChemistDCR_POBDetials_ProductWise_QtyRateActivity.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);

                            dialog.dismiss();
                        }


                    } else {
                        // An empty quantity only flags the field.
                        pd_qty.setError("Qty");


                    }
                }
            });
            Button can = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            can.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    // Cancel hides the keyboard and closes without writing to any model.
                    dialog.dismiss();

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the static search text as the screen closes by back; onCreate also resets it on
        // the next opening.
        query = "";
    }
}
