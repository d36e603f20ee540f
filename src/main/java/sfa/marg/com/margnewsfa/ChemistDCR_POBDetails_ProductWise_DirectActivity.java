/*
 * Dialog-sized screen for entering an order amount for each product of a chemist visit. It lists
 * ChemistDCRActivity.ChemistarrayList, filters it by name as the user types, and on an item click
 * opens a dialog whose OK button writes the amount, and a quantity of "0", back into the list. The
 * static filterChemistarrayList and filterChemistarrayListPositions hold the current matches and
 * their indices in the full list. They are cleared and filled together, so entry k of one belongs
 * with entry k of the other. The static query carries the search text to each adapter. The
 * "activityname" extra, read in onStart, picks the branch.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.marg.Adapters.ChemistProductSelectionAdapter;
import sfa.marg.Adapters.StockistProductSelectionAdapter;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class ChemistDCR_POBDetails_ProductWise_DirectActivity extends Activity implements ChemistProductSelectionAdapter.IViewHolderClicks
        , StockistProductSelectionAdapter.IViewHolderClicks {

    RecyclerView ChemistpobProd;
    EditText et_search;
    Button chemistbtn_done;
    String act;
    ChemistProductSelectionAdapter pd;
    StockistProductSelectionAdapter pd1;
    /**
     * Static, so it outlives the activity; onCreate and onBackPressed reset it.
     */
    static String query = "";
    /**
     * onStart and onItemCLick treat an empty list as "no search active" and use the full list, so
     * a search with zero matches is handled there like no search.
     */
    public static ArrayList<POBProdWiseChemistrModel> filterChemistarrayList = new ArrayList<POBProdWiseChemistrModel>();
    /**
     * Each entry is the index in ChemistarrayList of the item at the same index in
     * filterChemistarrayList; OK uses it to update the full list.
     */
    public static ArrayList<Integer> filterChemistarrayListPositions = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chemist_dcrpob);
        // The statics keep the matches from any earlier use of this screen, so they are cleared
        // before the list is first bound.
        filterChemistarrayList.clear();
        filterChemistarrayListPositions.clear();
        initializeAll();

        query = "";
    }

    public void initializeAll() {

        ChemistpobProd = findViewById(R.id.ChemistpobProd);
        LinearLayoutManager layout = new MyLinearLayoutManager(this);
        ChemistpobProd.setLayoutManager(layout);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ChemistpobProd.getContext(),
                layout.getOrientation());
        ChemistpobProd.addItemDecoration(dividerItemDecoration);
        chemistbtn_done = (Button) findViewById(R.id.chemistbtn_done);
        chemistbtn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });


        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                if (cs.length() >= 1) {

                    // Matching is case-insensitive substring search on the trimmed text, but the
                    // length check above uses the untrimmed text. So a lone space trims to "",
                    // matches every name, and copies all items into the filter.
                    cs = cs.toString().trim();
                    filterChemistarrayList.clear();
                    filterChemistarrayListPositions.clear();
                    // Keep the matching items together with their positions in the full list
                    for (int i = 0; i < ChemistDCRActivity.ChemistarrayListNames.size(); i++) {
                        if (ChemistDCRActivity.ChemistarrayListNames.get(i).toLowerCase().contains(cs.toString().toLowerCase())) {
                            filterChemistarrayList.add(ChemistDCRActivity.ChemistarrayList.get(i));
                            filterChemistarrayListPositions.add(i);
                        }
                    }
                    query = cs.toString();
                    // A new adapter is built on every keystroke and is given the query text.
                    pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity.this, R.layout.prod_wise_layout_inflate, filterChemistarrayList, query);
                    ChemistpobProd.setAdapter(pd);

                } else if (cs.length() == 0) {
                    query = "";
                    filterChemistarrayList.clear();
                    filterChemistarrayListPositions.clear();
                    pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity.this, R.layout.prod_wise_layout_inflate, ChemistDCRActivity.ChemistarrayList, query);
                    ChemistpobProd.setAdapter(pd);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Shrink the window so the activity is shown as a dialog with a margin
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Example: a 1080x1920 display gives a 1010x1770 window.
        getWindow().setLayout(width - 70, height - 150);

        // Read on every onStart; only "Chemist" binds a list here.
        act = getIntent().getStringExtra("activityname");


        if (act.equalsIgnoreCase("Chemist")) {
            pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity.this, R.layout.prod_wise_layout_inflate, filterChemistarrayList.size() == 0 ? ChemistDCRActivity.ChemistarrayList : filterChemistarrayList, query);
            ChemistpobProd.setAdapter(pd);
        }
    }

    @Override
    public void onItemCLick(final int p) {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dillog_inflate);

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // This resizes the activity's own window again, not the dialog.
        getWindow().setLayout(width - 70, height - 150);

        // Opens with the keyboard shown for typing the amount.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();

        final TextView tvPrdName = (TextView) dialog.findViewById(R.id.tv_prd_name);

        if (act.equalsIgnoreCase("Chemist")) {
            // p is a position in the filtered list while a search is active
            if (filterChemistarrayList.size() == 0) {
                tvPrdName.setText(ChemistDCRActivity.ChemistarrayList.get(p).getName());
            } else {
                tvPrdName.setText(filterChemistarrayList.get(p).getName());
            }
        }
        final TextView pd_amt = (TextView) dialog.findViewById(R.id.pd_amt);

        tvPrdName.setVisibility(View.VISIBLE);
        pd_amt.setVisibility(View.VISIBLE);
        final TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);
        // Only an amount is entered; the quantity is hidden and set to "0" on OK.
        pd_qty.setVisibility(View.GONE);

        Button alert_dialog_btnOK = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);

        alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // An empty amount shows an error and keeps the dialog open; any other text is
                // stored as it is.
                if (pd_amt.getText().toString().equals("")) {
                    pd_amt.setError("Amt");
                    return;
                }


                if (act.equalsIgnoreCase("Chemist")) {

                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                    if (filterChemistarrayList.size() == 0) {

                        ChemistDCRActivity.ChemistarrayList.get(p).setAmt(pd_amt.getText().toString());
                        ChemistDCRActivity.ChemistarrayList.get(p).setQty("0");

                        pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity.this, R.layout.prod_wise_layout_inflate, ChemistDCRActivity.ChemistarrayList, query);
                        pd.notifyDataSetChanged();

                        ChemistpobProd.setAdapter(pd);
                    } else {
                        // Update both the filtered item and its entry in the full list
                        filterChemistarrayList.get(p).setQty("0");
                        // Example: if a search matched full-list items 2 and 5, the positions are
                        // [2, 5], and clicking p=1 updates filtered item 1 and full-list item 5.
                        int originalPos = filterChemistarrayListPositions.get(p);
                        ChemistDCRActivity.ChemistarrayList.get(originalPos).setQty("0");

                        filterChemistarrayList.get(p).setAmt(pd_amt.getText().toString());
                        ChemistDCRActivity.ChemistarrayList.get(originalPos).setAmt(pd_amt.getText().toString());

                        // Rebinding the filtered list keeps the search view while showing the new
                        // amount.
                        pd = new ChemistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity.this, R.layout.prod_wise_layout_inflate, filterChemistarrayList, query);
                        pd.notifyDataSetChanged();
                        ChemistpobProd.setAdapter(pd);
                    }
                } else if (act.equalsIgnoreCase("Stockist")) {

                    // This branch stores no amount; it only rebinds
                    // StockistDCRActivity.StockistarrayList.
                    pd1 = new StockistProductSelectionAdapter(ChemistDCR_POBDetails_ProductWise_DirectActivity.this, R.layout.prod_wise_layout_inflate, StockistDCRActivity.StockistarrayList, query);
                    ChemistpobProd.setAdapter(pd1);
                }
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dialog.dismiss();

            }
        });

        Button alert_dialog_btnCANCEL = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);

        alert_dialog_btnCANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the activity is finishing, so the next open starts without a search; the
        // filter lists are cleared again in onCreate.
        query = "";
    }

}
