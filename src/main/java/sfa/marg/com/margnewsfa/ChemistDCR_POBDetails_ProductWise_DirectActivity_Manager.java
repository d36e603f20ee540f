/*
 * Shows a window sized slightly smaller than the screen, listing products from a static list owned
 * by either the manager chemist screen or the manager stockist screen. The "activityname" extra
 * picks which one. Typing in the search box rebuilds the adapter over a name-filtered subset. It
 * also records, in a parallel list, where each match sits in the source list. Tapping a row opens
 * a dialog for an amount, which is saved with quantity "0" on the product model. The static filter
 * state is cleared in onCreate, act is read in onStart, and both are relied on by the watcher and
 * the click dialog.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerChemistDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerStockistDCR;
import sfa.marg.Adapters.ChemistProductSelectionAdapter;
import sfa.marg.Adapters.StockistProductSelectionAdapter;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager extends Activity implements ChemistProductSelectionAdapter.IViewHolderClicks, StockistProductSelectionAdapter.IViewHolderClicks {

    /**
     * Shows either the full source list or the current filtered subset; the adapter is replaced
     * rather than updated whenever the data or search changes.
     */
    RecyclerView ChemistpobProd;
    ChemistProductSelectionAdapter pd;
    StockistProductSelectionAdapter pd1;
    Button chemistbtn_done;
    EditText et_search;
    /**
     * Static, so it outlives this instance; it is handed to every new adapter and reset to empty
     * on create, on an empty search and on back press.
     */
    static String query = "";
    /**
     * Set from the "activityname" extra in onStart; the search watcher reads it, so typing depends
     * on onStart having run, and any value other than "Chemist" takes the stockist branch there.
     */
    String act;

    /**
     * Holds the same model objects as ManagerChemistDCRActivity.ChemistarrayList, not copies, so
     * setters called through it change the source items; its emptiness is what onStart and
     * onItemCLick read as no search active.
     */
    public static ArrayList<POBProdWiseChemistrModel> filteredChemistarrayList = new ArrayList<>();
    /**
     * Parallel to the filtered list: entry k is the source index of filtered item k. For example,
     * source names [A, Bx, Cx] searched with "x" give filtered [Bx, Cx] and positions [1, 2].
     */
    public static ArrayList<Integer> filteredChemistarrayListPositions = new ArrayList<>();

    /**
     * Stockist counterparts of the two lists above, drawn from ManagerStockistDCR in the same way.
     */
    public static ArrayList<POBProdWiseChemistrModel> filteredStockistarrayList = new ArrayList<>();
    public static ArrayList<Integer> filteredStockistarrayListPositions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chemist_dcrpob);

        // Only API level 26 leaves orientation unspecified; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initializeAll();
        // query and the filtered lists are static, so a search from an earlier instance would
        // otherwise reach the adapter built in onStart and the click handler.
        query = "";
        filteredChemistarrayList.clear();
        filteredChemistarrayListPositions.clear();
        filteredStockistarrayList.clear();
        filteredStockistarrayListPositions.clear();
    }

    public void initializeAll() {
        ChemistpobProd = (RecyclerView) findViewById(R.id.ChemistpobProd);

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        ChemistpobProd.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ChemistpobProd.getContext(), linearLayoutManager.getOrientation());
        ChemistpobProd.addItemDecoration(dividerItemDecoration);

        chemistbtn_done = (Button) findViewById(R.id.chemistbtn_done);
        chemistbtn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_search = (EditText) findViewById(R.id.et_search);
        // Each text change rebuilds the filter lists from scratch and sets a brand-new adapter,
        // instead of filtering the existing one.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (act.equalsIgnoreCase("Chemist")) {
                    // The text is trimmed before matching, so input of only spaces becomes an
                    // empty search; every name contains the empty string, so every item lands in
                    // the filtered list with positions 0 to n-1.
                    if (s.length() >= 1) {
                        String search = s.toString().trim();
                        filteredChemistarrayList.clear();
                        filteredChemistarrayListPositions.clear();
                        for (int i = 0; i < ManagerChemistDCRActivity.ChemistarrayListNames.size(); i++) {
                            // Case-insensitive substring match on the names list, whose index i is
                            // treated as the same product as index i of ChemistarrayList, so the
                            // two lists must stay the same length and order.
                            if (ManagerChemistDCRActivity.ChemistarrayListNames.get(i).toLowerCase().contains(search.toString().toLowerCase())) {
                                filteredChemistarrayList.add(ManagerChemistDCRActivity.ChemistarrayList.get(i));
                                filteredChemistarrayListPositions.add(i);
                            }
                        }
                        query = search.toString();
                        pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, filteredChemistarrayList, query);
                        ChemistpobProd.setAdapter(pd);
                    } else if (s.length() == 0) {
                        query = "";
                        filteredChemistarrayList.clear();
                        filteredChemistarrayListPositions.clear();
                        pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, ManagerChemistDCRActivity.ChemistarrayList, query);
                        ChemistpobProd.setAdapter(pd);
                    }
                } else {
                    // Mirrors the chemist branch using ManagerStockistDCR's names and items, with
                    // the adapter built over the stockist list.
                    if (s.length() >= 1) {
                        String search = s.toString().trim();
                        filteredStockistarrayList.clear();
                        filteredStockistarrayListPositions.clear();
                        for (int i = 0; i < ManagerStockistDCR.ChemistarrayListNames.size(); i++) {
                            if (ManagerStockistDCR.ChemistarrayListNames.get(i).toLowerCase().contains(search.toString().toLowerCase())) {
                                filteredStockistarrayList.add(ManagerStockistDCR.ChemistarrayList.get(i));
                                filteredStockistarrayListPositions.add(i);
                            }
                        }
                        query = search.toString();
                        pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, filteredStockistarrayList, query);
                        ChemistpobProd.setAdapter(pd);
                    } else if (s.length() == 0) {
                        query = "";
                        filteredStockistarrayList.clear();
                        filteredStockistarrayListPositions.clear();
                        pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, ManagerStockistDCR.ChemistarrayList, query);
                        ChemistpobProd.setAdapter(pd);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sizes the window to the display minus 70 px of width and 150 px of height, so a
        // 1080x1920 display gives a 1010x1770 window.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth(); // deprecated
        int height = display.getHeight(); // deprecated
        getWindow().setLayout(width - 70, height - 150);

        // The caller must put the "activityname" extra, which is compared against "Chemist" here
        // and against "Chemist" or "Stockist" in onItemCLick.
        act = getIntent().getStringExtra("activityname");
        if (act.equalsIgnoreCase("Chemist")) {
            // A filter still held by this instance, for example after the activity was stopped and
            // started again, is kept; otherwise the full source list is shown.
            if (filteredChemistarrayList.size() == 0) {
                pd = new ChemistProductSelectionAdapter(this, R.layout.prod_wise_layout_inflate, ManagerChemistDCRActivity.ChemistarrayList, query);
            } else {
                pd = new ChemistProductSelectionAdapter(this, R.layout.prod_wise_layout_inflate, filteredChemistarrayList, query);
            }
            ChemistpobProd.setAdapter(pd);
        } else {
            if (filteredStockistarrayList.size() == 0) {
                pd = new ChemistProductSelectionAdapter(this, R.layout.prod_wise_layout_inflate, ManagerStockistDCR.ChemistarrayList, query);
            } else {
                pd = new ChemistProductSelectionAdapter(this, R.layout.prod_wise_layout_inflate, filteredStockistarrayList, query);
            }
            ChemistpobProd.setAdapter(pd);
        }

    }

    @Override
    public void onItemCLick(final int position) {
        // Builds an amount-entry dialog for the tapped row, with the keyboard shown on open;
        // position is in terms of whichever list the adapter currently shows.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dillog_inflate);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth(); // deprecated
        int height = display.getHeight(); // deprecated
        getWindow().setLayout(width - 70, height - 150);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        final TextView product_name = (TextView) dialog.findViewById(R.id.tv_prd_name);

        act = getIntent().getStringExtra("activityname");

        // While a search is active, the position refers to the filtered list
        if (act.equalsIgnoreCase("Stockist")) {
            if (filteredStockistarrayList.size() == 0) {
                product_name.setText(ManagerStockistDCR.ChemistarrayList.get(position).getName());
            } else {
                product_name.setText(filteredStockistarrayList.get(position).getName());
            }
        } else if (act.equalsIgnoreCase("Chemist")) {
            if (filteredChemistarrayList.size() == 0) {
                product_name.setText(ManagerChemistDCRActivity.ChemistarrayList.get(position).getName());
            } else {
                product_name.setText(filteredChemistarrayList.get(position).getName());
            }
        }
        // Only the amount field is shown; quantity is hidden because the OK handler forces it to
        // "0".
        final TextView pd_amt = (TextView) dialog.findViewById(R.id.pd_amt);
        TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);

        product_name.setVisibility(View.VISIBLE);
        pd_amt.setVisibility(View.VISIBLE);
        pd_qty.setVisibility(View.GONE);

        Button btn_ok = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount marks the field with an error and leaves the dialog open; any
                // other text is stored as typed, with no numeric check here.
                if (pd_amt.getText().toString().equals("")) {
                    pd_amt.setError("Amt");
                } else {
                    // With act neither "Chemist" nor "Stockist", nothing is saved and the dialog
                    // just closes.
                    if (act.equalsIgnoreCase("Chemist")) {
                        if (filteredChemistarrayList.size() == 0) {
                            // No filter active, so position is a direct index into the source
                            // list; the adapter is then rebuilt over the full list to show the new
                            // amount.
                            ManagerChemistDCRActivity.ChemistarrayList.get(position).setAmt(pd_amt.getText().toString());
                            ManagerChemistDCRActivity.ChemistarrayList.get(position).setQty("0");
                            pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, ManagerChemistDCRActivity.ChemistarrayList, query);
                            pd.notifyDataSetChanged();
                            ChemistpobProd.setAdapter(pd);
                            Log.d("abc", "");
                        } else {
                            // With a filter, position indexes the filtered list and tempPosition
                            // maps it back, e.g. filtered row 1 with positions [1, 2] updates
                            // source index 2. Both entries are the same model object, so the
                            // writes agree.
                            filteredChemistarrayList.get(position).setQty("0");
                            int tempPosition = filteredChemistarrayListPositions.get(position);
                            ManagerChemistDCRActivity.ChemistarrayList.get(tempPosition).setQty("0");

                            filteredChemistarrayList.get(position).setAmt(pd_amt.getText().toString());
                            ManagerChemistDCRActivity.ChemistarrayList.get(tempPosition).setAmt(pd_amt.getText().toString());

                            // Rebuilding over the filtered list keeps the search results on screen
                            // after saving.
                            pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, filteredChemistarrayList, query);
                            pd.notifyDataSetChanged();
                            ChemistpobProd.setAdapter(pd);
                        }
                    } else if (act.equalsIgnoreCase("Stockist")) {
                        // Same two cases as the chemist branch, against ManagerStockistDCR's list
                        // and the stockist filter lists.
                        if (filteredStockistarrayList.size() == 0) {
                            ManagerStockistDCR.ChemistarrayList.get(position).setAmt(pd_amt.getText().toString());
                            ManagerStockistDCR.ChemistarrayList.get(position).setQty("0");
                            pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, ManagerStockistDCR.ChemistarrayList, query);
                            pd.notifyDataSetChanged();
                            ChemistpobProd.setAdapter(pd);
                            Log.d("abc", "");
                        } else {
                            filteredStockistarrayList.get(position).setQty("0");
                            int tempPosition = filteredStockistarrayListPositions.get(position);
                            ManagerStockistDCR.ChemistarrayList.get(tempPosition).setQty("0");

                            filteredStockistarrayList.get(position).setAmt(pd_amt.getText().toString());
                            ManagerStockistDCR.ChemistarrayList.get(tempPosition).setAmt(pd_amt.getText().toString());

                            pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, filteredStockistarrayList, query);
                            pd.notifyDataSetChanged();
                            ChemistpobProd.setAdapter(pd);
                        }
                    }
                    // The keyboard is hidden before dismissing, since the dialog forced it visible
                    // when it opened.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            }
        });
        // Cancel closes without touching any product model.
        Button btn_cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only query is reset here; the static filter lists are left as they are until the next
        // onCreate clears them.
        query = "";
    }
}
