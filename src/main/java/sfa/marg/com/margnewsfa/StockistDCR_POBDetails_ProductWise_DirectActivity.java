/*
 * Shows, in a window smaller than the display, the stockist products held in StockistDCRActivity's
 * static lists, and lets the user search them by name and enter an amount for each one. A search
 * fills two static parallel lists: the matching products and their indexes in the full list.
 * Because of this, an amount entered while filtered can be written back to the full list. The
 * adapter is rebuilt after each change of the search text, in onStart and after each saved amount.
 * It always shows the filtered list when that list has entries, and the full list otherwise.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.app.Dialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.marg.Adapters.StockistProductSelectionAdapter;
import sfa.marg.getset.StockistDirectModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class StockistDCR_POBDetails_ProductWise_DirectActivity extends Activity  implements StockistProductSelectionAdapter.IViewHolderClicks {

    /**
     * Holds the trimmed search text that is passed to each adapter. It is static, so it keeps its
     * value across instances until onCreate or an empty search box resets it.
     */
    static String query="";

    RecyclerView sList;
    Button done;
    EditText et_search;
    /**
     * Entries are the same product objects taken from StockistDCRActivity.StockistarrayList, kept
     * in their original order.
     */
    public static ArrayList<StockistDirectModel> filteredStockistarrayList= new ArrayList<>();
    /**
     * Runs in parallel with filteredStockistarrayList: element k is the full-list index of
     * filtered element k. For example, names ["Ab", "Cd", "Xab"] searched with "ab" give the
     * positions [0, 2].
     */
    public static ArrayList<Integer> filteredStockistarrayListPositions= new ArrayList<>();
    StockistProductSelectionAdapter pd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_stockist_dcr__product_wise__direct);
        // Both lists are static, so they are cleared here to keep an earlier screen's search from
        // carrying over.
        filteredStockistarrayList.clear();
        filteredStockistarrayListPositions.clear();

        initializeAll();
        query="";

    }

    public  void initializeAll()
    {

        sList = findViewById(R.id.sList);
        sList.setLayoutManager(new MyLinearLayoutManager(this));
        DividerItemDecoration dv = new DividerItemDecoration(sList.getContext(),((LinearLayoutManager) sList.getLayoutManager()).getOrientation());
        sList.addItemDecoration(dv);
        done = findViewById(R.id.chemistbtn_done);
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The window is set to the display size less 70 px in width and 150 px in height. onStart
        // and onRestart repeat this.
        Display display = getWindowManager().getDefaultDisplay();
        int width=display.getWidth();
        int height=display.getHeight();
        getWindow().setLayout(width-70,height-150);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any non-empty text filters the list, even spaces. Spaces alone trim to "", which
                // every name contains, so all products are listed with positions 0, 1, 2 and so
                // on.
                if(s.length()>=1)
                {
                    CharSequence cs=s.toString().trim();

                    filteredStockistarrayList.clear();
                    filteredStockistarrayListPositions.clear();

                    // StockistarrayListNames is read by the same index as StockistarrayList, so
                    // the two must stay the same length and in the same order.
                    for (int i=0; i<StockistDCRActivity.StockistarrayListNames.size(); i++)
                    {
                        // The match is a case-insensitive substring test, so "AB" and "ab" both
                        // match "Xabc".
                        if(StockistDCRActivity.StockistarrayListNames.get(i).toLowerCase().contains(cs.toString().toLowerCase()))
                        {
                            filteredStockistarrayList.add(StockistDCRActivity.StockistarrayList.get(i));
                            filteredStockistarrayListPositions.add(i);

                        }
                    }
                    query=cs.toString();
                    pd1 = new StockistProductSelectionAdapter(StockistDCR_POBDetails_ProductWise_DirectActivity.this, R.layout.stockistdirect_inflate,filteredStockistarrayList,query);
                    sList.setAdapter(pd1);

                }
                else if(s.length()==0)
                {

                    // Emptying both lists is what makes onStart and onItemCLick fall back to the
                    // full list.
                    query="";
                    filteredStockistarrayList.clear();
                    filteredStockistarrayListPositions.clear();
                    pd1 = new StockistProductSelectionAdapter(StockistDCR_POBDetails_ProductWise_DirectActivity.this, R.layout.stockistdirect_inflate,StockistDCRActivity.StockistarrayList,query);
                    sList.setAdapter(pd1);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Display display = getWindowManager().getDefaultDisplay();
        int width=display.getWidth();
        int height=display.getHeight();
        getWindow().setLayout(width-70,height-150);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Display display = getWindowManager().getDefaultDisplay();
        int width=display.getWidth();
        int height=display.getHeight();
        getWindow().setLayout(width-70,height-150);

        // Only logs each product's amount together with its index; it changes nothing.
        for(int i=0 ; i<StockistDCRActivity.StockistarrayList.size(); i++)
        {
            Log.d("=====Amount Value====",i+StockistDCRActivity.StockistarrayList.get(i).getPamt());

        }


        // A search with no matches also leaves the filtered list empty, so on returning to this
        // screen the full list is shown again, while query still holds the old text.
        pd1 = new StockistProductSelectionAdapter(StockistDCR_POBDetails_ProductWise_DirectActivity.this, R.layout.stockistdirect_inflate,filteredStockistarrayList.size() == 0 ? StockistDCRActivity.StockistarrayList : filteredStockistarrayList,query);
        sList.setAdapter(pd1);
    }

    @Override
    public void onItemCLick(final int position)
    {
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dillog_inflate);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        TextView tv_prd_name=(TextView)dialog.findViewById(R.id.tv_prd_name);
        // position refers to the filtered list while a search is active
        tv_prd_name.setText((filteredStockistarrayList.size() == 0 ? StockistDCRActivity.StockistarrayList : filteredStockistarrayList).get(position).getPname());
        final TextView pd_amt=(TextView)dialog.findViewById(R.id.pd_amt);
        pd_amt.setVisibility(View.VISIBLE);
        final TextView pd_qty=(TextView)dialog.findViewById(R.id.pd_qty);
        // Only an amount is entered here; the quantity field is hidden, and the quantity is always
        // stored as "0".
        pd_qty.setVisibility(View.GONE);
        Button alert_dialog_btnOK=(Button)dialog.findViewById(R.id.alert_dialog_btnOK);
        alert_dialog_btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty amount marks the field with an error and keeps the dialog open.
                if(pd_amt.getText().toString().equals(""))
                {
                    pd_amt.setError("Amt");
                }
                else
                {

                    if (filteredStockistarrayList.size() == 0)
                    {

                        // With no filter active, position is already a full-list index.
                        StockistDCRActivity.StockistarrayList.get(position).setPamt(pd_amt.getText().toString());
                        StockistDCRActivity.StockistarrayList.get(position).setPqty("0");

                        for(int i=0 ; i<StockistDCRActivity.StockistarrayList.size(); i++)
                        {
                            Log.d("=====Amount Value====",i+StockistDCRActivity.StockistarrayList.get(i).getPamt());

                        }

                        // A new adapter is set so that the row shows the amount just saved.
                        pd1 = new StockistProductSelectionAdapter(StockistDCR_POBDetails_ProductWise_DirectActivity.this, R.layout.stockistdirect_inflate,StockistDCRActivity.StockistarrayList,query);
                        pd1.notifyDataSetChanged();
                        sList.setAdapter(pd1);

                    }
                    else
                    {
                        // The filtered entry is the same object as the one in the full list, so
                        // this already changes the full list. The write through the stored index
                        // below sets the same fields again.
                        filteredStockistarrayList.get(position).setPamt(pd_amt.getText().toString());
                        filteredStockistarrayList.get(position).setPqty("0");

                        // This maps the filtered row back to the full list: with positions [0, 2],
                        // position 1 gives index 2.
                        int index=filteredStockistarrayListPositions.get(position);
                        StockistDCRActivity.StockistarrayList.get(index).setPqty("0");
                        StockistDCRActivity.StockistarrayList.get(index).setPamt(pd_amt.getText().toString());

                        pd1 = new StockistProductSelectionAdapter(StockistDCR_POBDetails_ProductWise_DirectActivity.this, R.layout.stockistdirect_inflate,filteredStockistarrayList,query);
                        pd1.notifyDataSetChanged();
                        sList.setAdapter(pd1);

                    }
                    // The dialog asked for the keyboard to be shown, so it is hidden again before
                    // the dialog closes.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            }
        });

        Button alert_dialog_btnCANCEL=(Button)dialog.findViewById(R.id.alert_dialog_btnCANCEL);
        alert_dialog_btnCANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dialog.dismiss();
            }
        });
    }
}
