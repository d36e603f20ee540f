/*
 * Lets the user enter order quantities for a list of products, shown in a window slightly smaller
 * than the screen, with live search and an entry dialog for each product. Products come from the
 * static lists in ManagerDoctorDCRActivity. A search copies the matching product objects, and
 * their original indices, into this class's static parallel lists. Whether the filtered list is
 * empty decides both what the RecyclerView shows and which list a tapped position indexes. In the
 * dialog, each change to the quantity reads a unit price from tbl_managerproduct, in the column
 * chosen by the QtyRateDecision extra, and reads any free quantity from tbl_ProductScheme. OK
 * writes the quantity, plus any free units, and the amount onto the product objects held in
 * ManagerDoctorDCRActivity.qtyrateArray1.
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
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerDoctorDCRActivity;
import sfa.marg.Adapters.POBProdWiseQtyRateAdapter;
import sfa.marg.database.DataBase;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;

/**
 * Implements the adapter's click callback, so a row tap reaches onItemCLick with the position in
 * whichever list is bound at that moment.
 */
public class DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager extends Activity implements POBProdWiseQtyRateAdapter.IViewHolderClicks {
    RecyclerView pobProd;
    Button btn_done;
    /**
     * Price mode read from the QtyRateDecision extra in onStart, and read again by onItemCLick to
     * pick its branch. It is matched ignoring case against MRP, PTS, PTR and PTSS. Any other value
     * makes onStart set no adapter, and a tap then shows the dialog with none of its controls
     * wired.
     */
    static String decision;
    /**
     * Replaced by a new instance on every search keystroke, every onStart and every OK; no
     * instance is reused.
     */
    POBProdWiseQtyRateAdapter pd;
    DataBase db;
    /**
     * Products matching the current search. These are the same objects held in
     * ManagerDoctorDCRActivity.qtyrateArray1, not copies. An empty list means the full list is in
     * use, which every branch tests with size() == 0. It is static, so it outlives an instance of
     * this screen.
     */
    public static ArrayList<POBProductWiseQtyRateModel> filteredqtyrateArray1Chemist = new ArrayList<POBProductWiseQtyRateModel>();
    /**
     * Index in qtyrateArray1 of each entry in the filtered list, at the same position. The two
     * lists stay parallel because they are always cleared together and appended together. The OK
     * handler uses this list to map a filtered position back to the master list.
     */
    public static ArrayList<Integer> filteredqtyrateArray1ChemistPosition = new ArrayList<Integer>();
    /**
     * Trimmed search text handed to each adapter built here. It is reset in onCreate, when the
     * search box is emptied, and on back press.
     */
    static String query = "";
    EditText et_search;
    static String act = "";
    static String act1 = "";

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String sqlEscape(String value) {
        // String.valueOf turns a null id or name into the text null, so the query then looks for
        // that literal text instead of throwing. Example: O'Neil becomes O''Neil, which SQLite
        // reads back as the single-quoted name.
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, which is
        // why this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chemist_dcrquantity_rate_product_selection);
        // The orientation is left unspecified only on API level 26; every other level is locked to
        // portrait.
        if ((Build.VERSION.SDK_INT == 26)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        // Stored in act; nothing else in the shown class reads it.
        act = intent.getStringExtra("activityname");

        Display display = getWindowManager().getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();
        // setLayout takes pixels, so the window is 70 px narrower and 150 px shorter than the
        // display. For example, 1080 × 1920 gives 1010 × 1770, leaving a margin around the window.
        getWindow().setLayout(width - 70, height - 150);
        // Both static lists and the query survive from any earlier instance, so they are reset
        // here. Without this, onStart would show a stale filter and onItemCLick would index into
        // it.
        filteredqtyrateArray1Chemist.clear();
        filteredqtyrateArray1ChemistPosition.clear();
        query = "";

        // onCreate runs before onStart, so pobProd already has its layout manager when onStart
        // binds an adapter to it.
        initializeAll();
    }


    /**
     * Binds the list, the Done button and the search box. It is called once from onCreate and must
     * run before onStart, which sets the adapter on pobProd.
     */
    public void initializeAll() {
        pobProd = (RecyclerView) findViewById(R.id.pobProd);
        MyLinearLayoutManager lm = new MyLinearLayoutManager(this);
        pobProd.setLayoutManager(lm);
        // The divider follows the layout manager's orientation, so the lines lie between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(pobProd.getContext(), lm.getOrientation());
        pobProd.addItemDecoration(dividerItemDecoration);
        btn_done = (Button) findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done only closes the screen. The dialog's OK button has already written the
                // quantities onto the product objects, so nothing is saved here.
                finish();
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text takes this branch, even text made only of spaces. That text
                // trims to an empty query, which every name contains, so the filtered list then
                // holds every product.
                if (s.length() >= 1) {
                    query = s.toString().trim();
                    filteredqtyrateArray1Chemist.clear();
                    filteredqtyrateArray1ChemistPosition.clear();
                    // qtyrateArray1Names must be index-aligned with qtyrateArray1, because a name
                    // match at i adds the product at i. Matching is a case-insensitive substring
                    // test. Example: the query par matches Paracetamol at index 3, giving a
                    // filtered list of [product 3] and positions [3].
                    for (int i = 0; i < ManagerDoctorDCRActivity.qtyrateArray1Names.size(); i++) {
                        if (ManagerDoctorDCRActivity.qtyrateArray1Names.get(i).toLowerCase().contains(query.toString().toLowerCase())) {
                            filteredqtyrateArray1Chemist.add(ManagerDoctorDCRActivity.qtyrateArray1.get(i));
                            filteredqtyrateArray1ChemistPosition.add(i);
                        }
                    }
                    query = s.toString().trim();
                    // A new adapter is bound on every keystroke, so positions reported by taps
                    // always refer to the filtered list just built.
                    pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist, query);
                    pobProd.setAdapter(pd);
                } else if (s.length() == 0) {
                    query = "";
                    filteredqtyrateArray1Chemist.clear();
                    filteredqtyrateArray1ChemistPosition.clear();
                    pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, ManagerDoctorDCRActivity.qtyrateArray1, query);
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
        // Reapplies the same reduced window size as onCreate when the activity comes back from the
        // stopped state.
        super.onRestart();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        getWindow().setLayout(width - 70, height - 150);
    }

    /**
     * Rebuilds the list on every start, so quantities saved on the product objects are shown
     * again. While a search is active the filtered list is shown, as onItemCLick indexes it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        getWindow().setLayout(width - 70, height - 150);
        Intent intent = getIntent();
        // The extra is required: decision is dereferenced without a null check here and again in
        // onItemCLick.
        decision = intent.getStringExtra("QtyRateDecision");
        if (decision.equalsIgnoreCase("MRP")) {
            // All four price modes bind the same list; the mode changes only which price column
            // the dialog reads. An empty filtered list shows the full list, whether no search was
            // made or the search matched nothing.
            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist.size() == 0 ? ManagerDoctorDCRActivity.qtyrateArray1 : filteredqtyrateArray1Chemist, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTS")) {
            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist.size() == 0 ? ManagerDoctorDCRActivity.qtyrateArray1 : filteredqtyrateArray1Chemist, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTR")) {
            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist.size() == 0 ? ManagerDoctorDCRActivity.qtyrateArray1 : filteredqtyrateArray1Chemist, query);
            pobProd.setAdapter(pd);
        } else if (decision.equalsIgnoreCase("PTSS")) {
            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist.size() == 0 ? ManagerDoctorDCRActivity.qtyrateArray1 : filteredqtyrateArray1Chemist, query);
            pobProd.setAdapter(pd);
        }
    }

    @Override
    public void onItemCLick(final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dillog_inflate);
        // Asks for the soft keyboard as soon as the dialog appears, so the user can type a
        // quantity at once; OK and Cancel switch it back to hidden.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The dialog is shown before its views are found and wired; this works because the content
        // view was already set on the line above.
        dialog.show();
        if (decision.equalsIgnoreCase("MRP")) {
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText(filteredqtyrateArray1Chemist.size() == 0 ? ManagerDoctorDCRActivity.qtyrateArray1.get(position).getName() : filteredqtyrateArray1Chemist.get(position).getName());
            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);
            final RelativeLayout layout_scheme = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            // Tapping the scheme area opens ProductSchemeDetails1 with the unescaped product id as
            // product_id. The area can only be tapped when the check below leaves it visible.
            layout_scheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray1Chemist.size() == 0) {
                        intent.putExtra("product_id", ManagerDoctorDCRActivity.qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1Chemist.get(position).getProd_id());
                        startActivity(intent);
                    }
                }
            });
            // Escaped once and reused by both scheme queries, including the one run on every
            // keystroke. This holds because position is final inside the listeners.
            String schemeProductId;
            if (filteredqtyrateArray1Chemist.size() == 0) {
                schemeProductId = sqlEscape(ManagerDoctorDCRActivity.qtyrateArray1.get(position).getProd_id());
            } else {
                schemeProductId = sqlEscape(filteredqtyrateArray1Chemist.get(position).getProd_id());
            }

            try {
                DataBase sqLiteDatabase = MargApp.getInstance().getDataBase();
                // The expiry dates are examined only if the product has at least one scheme row;
                // with no rows, the scheme area and the free-quantity field are hidden.
                String sql = "SELECT * FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                Cursor cursor = sqLiteDatabase.getAll(sql);
                if (cursor.getCount() > 0) {
                    String sql2 = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                    Cursor cursor2 = sqLiteDatabase.getAll(sql2);
                    ArrayList<String> expiryDateArray = new ArrayList<>();
                    if (cursor2.getCount() > 0) {
                        if (cursor2.moveToFirst()) {
                            do {
                                expiryDateArray.add(cursor2.getString(0));
                            } while (cursor2.moveToNext());
                        }
                    }
                    cursor2.close();
                    boolean hasValidScheme = false;
                    // The scheme counts as live if any one expiry date compares as zero or more
                    // against the current date from Utils. The loop keeps going after a match but
                    // never unsets the flag.
                    for (int expIndex = 0; expIndex < expiryDateArray.size(); expIndex++) {
                        String currentDate = Utils.getCurrentDatechange1();
                        if (Utils.compareDates(expiryDateArray.get(expIndex), currentDate) >= 0) {
                            hasValidScheme = true;
                        }
                    }

                    if (hasValidScheme) {
                        layout_scheme.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        layout_scheme.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }
                } else {
                    layout_scheme.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The amount and the free quantity are computed, not typed, so both fields are
            // disabled and only pd_qty takes input.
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
                public void afterTextChanged(Editable s) {
                    // Clearing the quantity blanks the free quantity at once. The amount is
                    // blanked further down, when parsing the empty text fails, unless the date
                    // step returns first.
                    if (pd_qty.getText().toString().isEmpty()) {
                        pd_scheme.setText("");
                    }
                    try {
                        String query2;
                        if (filteredqtyrateArray1Chemist.size() == 0) {
                            // The unit price comes from the MaxPrice column of the row whose
                            // productrangename equals the product's name, so the match is by name
                            // rather than by id.
                            query2 = "SELECT MaxPrice FROM tbl_managerproduct where productrangename ='" + sqlEscape(ManagerDoctorDCRActivity.qtyrateArray1.get(position).getName()) + "'";
                        } else {
                            query2 = "SELECT MaxPrice FROM tbl_managerproduct where productrangename ='" + sqlEscape(filteredqtyrateArray1Chemist.get(position).getName()) + "'";
                        }
                        // The price stays text here and is parsed only in the amount step, so a
                        // missing or non-numeric price affects only pd_amt.
                        String price = UtilClassForValidations.getId(db, query2);
                        String expDate = "";
                        String schemeVal = "";
                        int result1 = 1;
                        int eligibleQty = 0;

                        try {
                            String schemeQuery = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                            Cursor schemeCursor = MargApp.getInstance().getDataBase().getAll(schemeQuery);
                            // With several scheme rows, each pass overwrites all three values, so
                            // the last row returned wins. With no rows they stay as empty text and
                            // zero.
                            if (schemeCursor.moveToFirst()) {
                                do {
                                    schemeVal = schemeCursor.getString(0);
                                    expDate = schemeCursor.getString(1);
                                    eligibleQty = schemeCursor.getInt(2);
                                } while (schemeCursor.moveToNext());
                            }
                            schemeCursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Only the last row's expiry date decides the free quantity, whereas
                            // the visibility check above accepts any row. If compareDates throws,
                            // the outer catch returns before the amount step, so pd_amt keeps its
                            // previous text.
                            result1 = Utils.compareDates(expDate, Utils.getCurrentDatechange1()) >= 0 ? 1 : 0;
                            if (result1 == 0) {
                                pd_scheme.setText(null);
                            } else {
                                try {
                                    // Free quantity: one scheme unit for every full eligible quantity ordered
                                    pd_scheme.setText(null);
                                    int enteredQty = Integer.parseInt(pd_qty.getText().toString());
                                    // Example: with an eligible quantity of 10, a scheme value of
                                    // 2 and 25 entered, 25 / 10 = 2 full blocks and 2 × 2 = 4
                                    // free. Integer division drops the remainder. A zero eligible
                                    // quantity or non-numeric text throws, and the empty catch
                                    // leaves pd_scheme blank.
                                    int eligibleSchemeCount = enteredQty / eligibleQty;
                                    int billAhead = Integer.parseInt(schemeVal);
                                    int finalAhead = eligibleSchemeCount * billAhead;
                                    // Zero free units, for example 7 entered against 10, leave the
                                    // field empty, so OK then stores the entered quantity alone.
                                    if (finalAhead == 0) {
                                        pd_scheme.setText("");
                                    } else {
                                        pd_scheme.setText(String.valueOf(finalAhead));
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            pd_amt.setText(null);
                            // The amount is unit price × entered quantity, so free units are not
                            // charged. Example: a price of 12.5 and a quantity of 25 give 312.5.
                            // Float text keeps a decimal part, so a price of 30 and a quantity of
                            // 3 show 90.0.
                            int qty = Integer.parseInt(pd_qty.getText().toString());
                            float mrp = Float.parseFloat(price);
                            float amt = mrp * qty;
                            pd_amt.setText("" + amt);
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
                public void onClick(final View v) {
                    // An empty quantity marks the field with an error and keeps the dialog open;
                    // nothing is written.
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // The free units go into the stored quantity: 25 entered plus 4 free
                        // stores 29, while the amount stays at the price of 25.
                        if (filteredqtyrateArray1Chemist.size() == 0) {
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int doubleVal3 = Integer.parseInt(pd_qty.getText().toString()) + Integer.parseInt(pd_scheme.getText().toString());
                                ManagerDoctorDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(doubleVal3));
                            } else {
                                ManagerDoctorDCRActivity.qtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                            }
                            ManagerDoctorDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            // A fresh adapter over the full list is bound, since no search is
                            // active on this path, so the edited row shows its new values.
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, ManagerDoctorDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {
                            // position refers to the filtered list, and realPosition1 maps it back
                            // to qtyrateArray1. Both entries are the same object, added by
                            // reference during the search, so the master list carries the new
                            // values either way.
                            int realPosition1 = filteredqtyrateArray1ChemistPosition.get(position);
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int doubleVal3 = Integer.parseInt(pd_qty.getText().toString()) + Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray1Chemist.get(position).setQty(String.valueOf(doubleVal3));
                                ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setQty(String.valueOf(doubleVal3));
                            } else {
                                filteredqtyrateArray1Chemist.get(position).setQty(pd_qty.getText().toString());
                                ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setQty(pd_qty.getText().toString());
                            }
                            filteredqtyrateArray1Chemist.get(position).setAmt(pd_amt.getText().toString());
                            ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setAmt(pd_amt.getText().toString());
                            // Binding the filtered list again keeps the user's search results on
                            // screen after the edit.
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        }
                    }
                }
            });
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel drops whatever was typed; no product is changed.
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        } else if (decision.equalsIgnoreCase("PTS")) {
            // The PTS branch runs the same flow as the MRP branch, with only the price column
            // changed.
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText(filteredqtyrateArray1Chemist.size() == 0 ? ManagerDoctorDCRActivity.qtyrateArray1.get(position).getName() : filteredqtyrateArray1Chemist.get(position).getName());
            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);
            final RelativeLayout layout_scheme = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            layout_scheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray1Chemist.size() == 0) {
                        intent.putExtra("product_id", ManagerDoctorDCRActivity.qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1Chemist.get(position).getProd_id());
                        startActivity(intent);
                    }
                }
            });
            String schemeProductId;
            if (filteredqtyrateArray1Chemist.size() == 0) {
                // As in the MRP branch, the escaped id is fixed for the life of the dialog and
                // shared by the visibility check and every keystroke.
                schemeProductId = sqlEscape(ManagerDoctorDCRActivity.qtyrateArray1.get(position).getProd_id());
            } else {
                schemeProductId = sqlEscape(filteredqtyrateArray1Chemist.get(position).getProd_id());
            }

            try {
                DataBase sqLiteDatabase = MargApp.getInstance().getDataBase();
                String sql = "SELECT * FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                Cursor cursor = sqLiteDatabase.getAll(sql);
                if (cursor.getCount() > 0) {
                    String sql2 = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                    Cursor cursor2 = sqLiteDatabase.getAll(sql2);
                    ArrayList<String> expiryDateArray = new ArrayList<>();
                    if (cursor2.getCount() > 0) {
                        if (cursor2.moveToFirst()) {
                            do {
                                expiryDateArray.add(cursor2.getString(0));
                            } while (cursor2.moveToNext());
                        }
                    }
                    cursor2.close();
                    boolean hasValidScheme = false;
                    for (int expIndex = 0; expIndex < expiryDateArray.size(); expIndex++) {
                        String currentDate = Utils.getCurrentDatechange1();
                        // Any expiry date at zero or more against today makes the scheme area and
                        // field visible; otherwise both are hidden.
                        if (Utils.compareDates(expiryDateArray.get(expIndex), currentDate) >= 0) {
                            hasValidScheme = true;
                        }
                    }

                    if (hasValidScheme) {
                        layout_scheme.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        layout_scheme.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }
                } else {
                    layout_scheme.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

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
                public void afterTextChanged(Editable s) {
                    try {
                        // Inside the try in this branch, so any exception from here on is only
                        // printed and never reaches the text field listener's caller.
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }
                        String query2;
                        if (filteredqtyrateArray1Chemist.size() == 0) {
                            // PTS reads StockistPrice, again matched on productrangename equal to
                            // the product name.
                            query2 = "SELECT StockistPrice FROM tbl_managerproduct where productrangename ='" + sqlEscape(ManagerDoctorDCRActivity.qtyrateArray1.get(position).getName()) + "'";
                        } else {
                            query2 = "SELECT StockistPrice FROM tbl_managerproduct where productrangename ='" + sqlEscape(filteredqtyrateArray1Chemist.get(position).getName()) + "'";
                        }
                        String price = UtilClassForValidations.getId(db, query2);
                        String expDate = "";
                        String schemeVal = "";
                        int result1 = 1;
                        int eligibleQty = 0;

                        try {
                            String schemeQuery = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                            Cursor schemeCursor = MargApp.getInstance().getDataBase().getAll(schemeQuery);
                            if (schemeCursor.moveToFirst()) {
                                do {
                                    schemeVal = schemeCursor.getString(0);
                                    expDate = schemeCursor.getString(1);
                                    eligibleQty = schemeCursor.getInt(2);
                                    // Unlike the MRP branch, each scheme row also writes its raw
                                    // scheme value into pd_scheme. The next step replaces that
                                    // text, unless the date comparison throws, in which case the
                                    // raw value from the last row stays on screen.
                                    pd_scheme.setText(null);
                                    pd_scheme.setText(schemeVal);
                                } while (schemeCursor.moveToNext());
                            }
                            schemeCursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The decision uses the last row's expiry date; if the comparison
                            // throws, the return skips the amount update.
                            result1 = Utils.compareDates(expDate, Utils.getCurrentDatechange1()) >= 0 ? 1 : 0;
                            if (result1 == 0) {
                                pd_scheme.setText(null);
                            } else {
                                try {
                                    pd_scheme.setText(null);
                                    int enteredQty = Integer.parseInt(pd_qty.getText().toString());
                                    // Same block arithmetic as the MRP branch: 30 entered against
                                    // an eligible quantity of 12 with a scheme value of 1 gives 2
                                    // blocks and 2 free.
                                    int eligibleSchemeCount = enteredQty / eligibleQty;
                                    int billAhead = Integer.parseInt(schemeVal);
                                    int finalAhead = eligibleSchemeCount * billAhead;
                                    if (finalAhead == 0) {
                                        pd_scheme.setText("");
                                    } else {
                                        pd_scheme.setText(String.valueOf(finalAhead));
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            pd_amt.setText(null);
                            // Only the entered quantity is charged; for example, a stockist price
                            // of 8.25 and a quantity of 4 give 33.0.
                            int qty = Integer.parseInt(pd_qty.getText().toString());
                            float mrp = Float.parseFloat(price);
                            float amt = mrp * qty;
                            pd_amt.setText("" + amt);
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
                public void onClick(final View v) {
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // With no search active, position indexes qtyrateArray1 directly; 10
                        // entered with 2 free stores 12.
                        if (filteredqtyrateArray1Chemist.size() == 0) {
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int doubleVal3 = Integer.parseInt(pd_qty.getText().toString()) + Integer.parseInt(pd_scheme.getText().toString());
                                ManagerDoctorDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(doubleVal3));
                            } else {
                                ManagerDoctorDCRActivity.qtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                            }
                            ManagerDoctorDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, ManagerDoctorDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {
                            // Maps the filtered position to the master index using the parallel
                            // positions list kept by the search.
                            int realPosition1 = filteredqtyrateArray1ChemistPosition.get(position);
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int doubleVal3 = Integer.parseInt(pd_qty.getText().toString()) + Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray1Chemist.get(position).setQty(String.valueOf(doubleVal3));
                                ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setQty(String.valueOf(doubleVal3));
                            } else {
                                filteredqtyrateArray1Chemist.get(position).setQty(pd_qty.getText().toString());
                                ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setQty(pd_qty.getText().toString());
                            }
                            filteredqtyrateArray1Chemist.get(position).setAmt(pd_amt.getText().toString());
                            ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        }
                    }
                }
            });
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the keyboard before closing, as OK does.
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });

        } else if (decision.equalsIgnoreCase("PTR")) {
            // The PTR branch has the same structure, priced from RetailerPrice.
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText(filteredqtyrateArray1Chemist.size() == 0 ? ManagerDoctorDCRActivity.qtyrateArray1.get(position).getName() : filteredqtyrateArray1Chemist.get(position).getName());
            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);
            final RelativeLayout layout_scheme = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            layout_scheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray1Chemist.size() == 0) {
                        intent.putExtra("product_id", ManagerDoctorDCRActivity.qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1Chemist.get(position).getProd_id());
                        startActivity(intent);
                    }
                }
            });
            String schemeProductId;
            if (filteredqtyrateArray1Chemist.size() == 0) {
                // Escaped id of the product at the tapped position in whichever list is bound,
                // used for every scheme query in this dialog.
                schemeProductId = sqlEscape(ManagerDoctorDCRActivity.qtyrateArray1.get(position).getProd_id());
            } else {
                schemeProductId = sqlEscape(filteredqtyrateArray1Chemist.get(position).getProd_id());
            }

            try {
                DataBase sqLiteDatabase = MargApp.getInstance().getDataBase();
                String sql = "SELECT * FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                Cursor cursor = sqLiteDatabase.getAll(sql);
                if (cursor.getCount() > 0) {
                    String sql2 = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                    Cursor cursor2 = sqLiteDatabase.getAll(sql2);
                    ArrayList<String> expiryDateArray = new ArrayList<>();
                    if (cursor2.getCount() > 0) {
                        if (cursor2.moveToFirst()) {
                            do {
                                expiryDateArray.add(cursor2.getString(0));
                            } while (cursor2.moveToNext());
                        }
                    }
                    cursor2.close();
                    boolean hasValidScheme = false;
                    for (int expIndex = 0; expIndex < expiryDateArray.size(); expIndex++) {
                        String currentDate = Utils.getCurrentDatechange1();
                        // Live scheme test as in the other branches: any expiry date comparing at
                        // zero or more keeps the scheme views visible.
                        if (Utils.compareDates(expiryDateArray.get(expIndex), currentDate) >= 0) {
                            hasValidScheme = true;
                        }
                    }

                    if (hasValidScheme) {
                        layout_scheme.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        layout_scheme.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }
                } else {
                    layout_scheme.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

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
                public void afterTextChanged(Editable s) {
                    try {
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }
                        String query2;
                        if (filteredqtyrateArray1Chemist.size() == 0) {
                            // PTR reads RetailerPrice for the product whose productrangename
                            // equals its name.
                            query2 = "SELECT RetailerPrice FROM tbl_managerproduct where productrangename ='" + sqlEscape(ManagerDoctorDCRActivity.qtyrateArray1.get(position).getName()) + "'";
                        } else {
                            query2 = "SELECT RetailerPrice FROM tbl_managerproduct where productrangename ='" + sqlEscape(filteredqtyrateArray1Chemist.get(position).getName()) + "'";
                        }
                        String price = UtilClassForValidations.getId(db, query2);
                        String expDate = "";
                        String schemeVal = "";
                        int result1 = 1;
                        int eligibleQty = 0;

                        try {
                            String schemeQuery = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                            Cursor schemeCursor = MargApp.getInstance().getDataBase().getAll(schemeQuery);
                            if (schemeCursor.moveToFirst()) {
                                do {
                                    schemeVal = schemeCursor.getString(0);
                                    expDate = schemeCursor.getString(1);
                                    eligibleQty = schemeCursor.getInt(2);
                                    // The raw scheme value shown here is replaced by the computed
                                    // free quantity below, unless the date comparison throws.
                                    pd_scheme.setText(null);
                                    pd_scheme.setText(schemeVal);
                                } while (schemeCursor.moveToNext());
                            }
                            schemeCursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The last scheme row's expiry date decides; an expired scheme clears
                            // the free quantity, and the amount is still computed.
                            result1 = Utils.compareDates(expDate, Utils.getCurrentDatechange1()) >= 0 ? 1 : 0;
                            if (result1 == 0) {
                                pd_scheme.setText(null);
                            } else {
                                try {
                                    pd_scheme.setText(null);
                                    int enteredQty = Integer.parseInt(pd_qty.getText().toString());
                                    // For example, 17 entered against an eligible quantity of 5
                                    // with a scheme value of 1 gives 3 blocks and 3 free.
                                    int eligibleSchemeCount = enteredQty / eligibleQty;
                                    int billAhead = Integer.parseInt(schemeVal);
                                    int finalAhead = eligibleSchemeCount * billAhead;
                                    if (finalAhead == 0) {
                                        pd_scheme.setText("");
                                    } else {
                                        pd_scheme.setText(String.valueOf(finalAhead));
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            pd_amt.setText(null);
                            // Amount = retailer price × entered quantity; an empty quantity throws
                            // here and leaves pd_amt blank.
                            int qty = Integer.parseInt(pd_qty.getText().toString());
                            float mrp = Float.parseFloat(price);
                            float amt = mrp * qty;
                            pd_amt.setText("" + amt);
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
                public void onClick(final View v) {
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // Free units are added to the stored quantity, as in the other branches;
                        // the amount is left as computed.
                        if (filteredqtyrateArray1Chemist.size() == 0) {
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int doubleVal3 = Integer.parseInt(pd_qty.getText().toString()) + Integer.parseInt(pd_scheme.getText().toString());
                                ManagerDoctorDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(doubleVal3));
                            } else {
                                ManagerDoctorDCRActivity.qtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                            }
                            ManagerDoctorDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, ManagerDoctorDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {
                            // As in the unfiltered path above, the filtered path adds the free
                            // quantity to the entered one.
                            int realPosition1 = filteredqtyrateArray1ChemistPosition.get(position);
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                // Example: 12 entered with 2 free stores 14 on the filtered entry
                                // and on qtyrateArray1 at realPosition1.
                                int filledQty = Integer.parseInt(pd_qty.getText().toString());
                                int schemeVal = Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray1Chemist.get(position).setQty(String.valueOf(filledQty + schemeVal));
                                ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setQty(String.valueOf(filledQty + schemeVal));
                            } else {
                                filteredqtyrateArray1Chemist.get(position).setQty(pd_qty.getText().toString());
                                ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setQty(pd_qty.getText().toString());
                            }
                            filteredqtyrateArray1Chemist.get(position).setAmt(pd_amt.getText().toString());
                            ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setAmt(pd_amt.getText().toString());
                            // Binding the filtered list again keeps the search results on screen
                            // after the edit.
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        }
                    }
                }
            });
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });

        } else if (decision.equalsIgnoreCase("PTSS")) {
            // The PTSS branch follows the same flow, priced from StockistSubPrice.
            TextView tv_prd_name = (TextView) dialog.findViewById(R.id.tv_prd_name);
            tv_prd_name.setText(filteredqtyrateArray1Chemist.size() == 0 ? ManagerDoctorDCRActivity.qtyrateArray1.get(position).getName() : filteredqtyrateArray1Chemist.get(position).getName());
            final EditText pd_qty = (EditText) dialog.findViewById(R.id.pd_qty);
            final EditText pd_amt = (EditText) dialog.findViewById(R.id.pd_amt);
            final EditText pd_scheme = (EditText) dialog.findViewById(R.id.pd_scheme);
            final RelativeLayout layout_scheme = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_info);
            layout_scheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, ProductSchemeDetails1.class);
                    if (filteredqtyrateArray1Chemist.size() == 0) {
                        intent.putExtra("product_id", ManagerDoctorDCRActivity.qtyrateArray1.get(position).getProd_id());
                        startActivity(intent);
                    } else {
                        intent.putExtra("product_id", filteredqtyrateArray1Chemist.get(position).getProd_id());
                        startActivity(intent);
                    }
                }
            });
            String schemeProductId;
            if (filteredqtyrateArray1Chemist.size() == 0) {
                // Product id for the scheme lookups, escaped so a quote inside it cannot end the
                // SQL literal.
                schemeProductId = sqlEscape(ManagerDoctorDCRActivity.qtyrateArray1.get(position).getProd_id());
            } else {
                schemeProductId = sqlEscape(filteredqtyrateArray1Chemist.get(position).getProd_id());
            }

            try {
                DataBase sqLiteDatabase = MargApp.getInstance().getDataBase();
                String sql = "SELECT * FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                Cursor cursor = sqLiteDatabase.getAll(sql);
                if (cursor.getCount() > 0) {
                    String sql2 = "SELECT expiryDate FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                    Cursor cursor2 = sqLiteDatabase.getAll(sql2);
                    ArrayList<String> expiryDateArray = new ArrayList<>();
                    if (cursor2.getCount() > 0) {
                        if (cursor2.moveToFirst()) {
                            do {
                                expiryDateArray.add(cursor2.getString(0));
                            } while (cursor2.moveToNext());
                        }
                    }
                    cursor2.close();
                    boolean hasValidScheme = false;
                    for (int expIndex = 0; expIndex < expiryDateArray.size(); expIndex++) {
                        String currentDate = Utils.getCurrentDatechange1();
                        // The scheme views stay visible if at least one expiry date compares as
                        // zero or more against today.
                        if (Utils.compareDates(expiryDateArray.get(expIndex), currentDate) >= 0) {
                            hasValidScheme = true;
                        }
                    }

                    if (hasValidScheme) {
                        layout_scheme.setVisibility(View.VISIBLE);
                        pd_scheme.setVisibility(View.VISIBLE);
                    } else {
                        layout_scheme.setVisibility(View.GONE);
                        pd_scheme.setVisibility(View.GONE);
                    }
                } else {
                    layout_scheme.setVisibility(View.GONE);
                    pd_scheme.setVisibility(View.GONE);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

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
                public void afterTextChanged(Editable s) {
                    try {
                        if (pd_qty.getText().toString().isEmpty()) {
                            pd_scheme.setText("");
                        }
                        String query2;
                        if (filteredqtyrateArray1Chemist.size() == 0) {
                            // PTSS reads StockistSubPrice, matched by product name.
                            query2 = "SELECT StockistSubPrice FROM tbl_managerproduct where productrangename ='" + sqlEscape(ManagerDoctorDCRActivity.qtyrateArray1.get(position).getName()) + "'";
                        } else {
                            query2 = "SELECT StockistSubPrice FROM tbl_managerproduct where productrangename ='" + sqlEscape(filteredqtyrateArray1Chemist.get(position).getName()) + "'";
                        }
                        String price = UtilClassForValidations.getId(db, query2);
                        String expDate = "";
                        String schemeVal = "";
                        int result1 = 1;
                        int eligibleQty = 0;

                        try {
                            String schemeQuery = "SELECT scheme,expiryDate,quantity FROM tbl_ProductScheme WHERE productId='" + schemeProductId + "'";
                            Cursor schemeCursor = MargApp.getInstance().getDataBase().getAll(schemeQuery);
                            if (schemeCursor.moveToFirst()) {
                                do {
                                    schemeVal = schemeCursor.getString(0);
                                    expDate = schemeCursor.getString(1);
                                    eligibleQty = schemeCursor.getInt(2);
                                    // Each row writes its raw scheme value into pd_scheme in turn,
                                    // so the last row's value is what stays if the date step below
                                    // throws.
                                    pd_scheme.setText(null);
                                    pd_scheme.setText(schemeVal);
                                } while (schemeCursor.moveToNext());
                            }
                            schemeCursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // An expired last row clears the free quantity; a comparison that
                            // throws returns before pd_amt is updated.
                            result1 = Utils.compareDates(expDate, Utils.getCurrentDatechange1()) >= 0 ? 1 : 0;
                            if (result1 == 0) {
                                pd_scheme.setText(null);
                            } else {
                                try {
                                    pd_scheme.setText(null);
                                    int enteredQty = Integer.parseInt(pd_qty.getText().toString());
                                    // For example, 40 entered against an eligible quantity of 20
                                    // with a scheme value of 3 gives 2 blocks and 6 free.
                                    int eligibleSchemeCount = enteredQty / eligibleQty;
                                    int billAhead = Integer.parseInt(schemeVal);
                                    int finalAhead = eligibleSchemeCount * billAhead;
                                    if (finalAhead == 0) {
                                        pd_scheme.setText("");
                                    } else {
                                        pd_scheme.setText(String.valueOf(finalAhead));
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            pd_amt.setText(null);
                            // For example, a price of 5.5 and a quantity of 40 give 220.0; free
                            // units are not charged.
                            int qty = Integer.parseInt(pd_qty.getText().toString());
                            float mrp = Float.parseFloat(price);
                            float amt = mrp * qty;
                            pd_amt.setText("" + amt);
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
                public void onClick(final View v) {
                    if (pd_qty.getText().toString().equals("") || pd_qty.getText().toString().equals(null)) {
                        pd_qty.setError("Qty");
                    } else {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // With no search active, the stored quantity is the entered quantity plus
                        // any free units, written at position in qtyrateArray1.
                        if (filteredqtyrateArray1Chemist.size() == 0) {
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                int doubleVal3 = Integer.parseInt(pd_qty.getText().toString()) + Integer.parseInt(pd_scheme.getText().toString());
                                ManagerDoctorDCRActivity.qtyrateArray1.get(position).setQty(String.valueOf(doubleVal3));
                            } else {
                                ManagerDoctorDCRActivity.qtyrateArray1.get(position).setQty(pd_qty.getText().toString());
                            }
                            ManagerDoctorDCRActivity.qtyrateArray1.get(position).setAmt(pd_amt.getText().toString());
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, ManagerDoctorDCRActivity.qtyrateArray1, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {
                            // As in the PTR branch, both the filtered and the unfiltered path add
                            // the free quantity to the entered one.
                            int realPosition1 = filteredqtyrateArray1ChemistPosition.get(position);
                            if (!pd_scheme.getText().toString().isEmpty()) {
                                // Example: 40 entered with 6 free stores 46 on the same product
                                // object through both lists.
                                int filledQty = Integer.parseInt(pd_qty.getText().toString());
                                int schemeVal = Integer.parseInt(pd_scheme.getText().toString());
                                filteredqtyrateArray1Chemist.get(position).setQty(String.valueOf(filledQty + schemeVal));
                                ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setQty(String.valueOf(filledQty + schemeVal));
                            } else {
                                filteredqtyrateArray1Chemist.get(position).setQty(pd_qty.getText().toString());
                                ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setQty(pd_qty.getText().toString());
                            }
                            filteredqtyrateArray1Chemist.get(position).setAmt(pd_amt.getText().toString());
                            ManagerDoctorDCRActivity.qtyrateArray1.get(realPosition1).setAmt(pd_amt.getText().toString());
                            // A fresh adapter over the filtered list keeps the search results in
                            // view after OK.
                            pd = new POBProdWiseQtyRateAdapter(DoctorDCR_POBDetials_ProductWise_QtyRateActivity_Manager.this, R.layout.prod_wise_layout_inflate1, filteredqtyrateArray1Chemist, query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        }
                    }
                }
            });
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the search text is cleared here; the static filtered lists are reset by the next
        // onCreate.
        query = "";
    }
}
