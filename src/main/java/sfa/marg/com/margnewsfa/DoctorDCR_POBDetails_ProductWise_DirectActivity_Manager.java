/*
 * Lets a manager enter an amount per product for a doctor's direct order, with a search box that
 * narrows the list. The full list is ManagerDoctorDCRActivity.ChemistarrayList. Typing fills
 * filteredChemistarrayList with the matching items and filteredChemistarrayListPositions with
 * their indices in the full list, and the adapter is swapped between the two lists. Tapping a row
 * opens a dialog whose amount is written back into the full list, through the stored index when a
 * filter is active. List handling runs only when the "activityname" extra, read in onStart, equals
 * "Doctor" ignoring case.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerDoctorDCRActivity;
import sfa.marg.Adapters.ChemistProductSelectionAdapter;
import sfa.marg.Adapters.StockistProductSelectionAdapter;
import sfa.marg.getset.POBProdWiseChemistrModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager extends Activity implements ChemistProductSelectionAdapter.IViewHolderClicks, StockistProductSelectionAdapter.IViewHolderClicks {


    RecyclerView ChemistpobProd;
    ChemistProductSelectionAdapter pd;
    StockistProductSelectionAdapter pd1;
    String act;

    /**
     * Current search text, passed to each new adapter. It is static, so it carries into the next
     * instance of this screen; it is reset only on back press or when the search box is emptied.
     */
    static String query = "";
    EditText et_search;
    /**
     * Matching items, paired by index with their positions in
     * ManagerDoctorDCRActivity.ChemistarrayList, so the two lists must stay parallel. Throughout
     * this class an empty filtered list is read as "no filter active".
     */
    public static ArrayList<POBProdWiseChemistrModel> filteredChemistarrayList = new ArrayList<>();
    public static ArrayList<Integer> filteredChemistarrayListPositions = new ArrayList<>();
    Button chemistbtn_done;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.activity_chemist_dcrpob);

        // Orientation is left unspecified on API level 26 only; every other level is locked to
        // portrait.
        if(Build.VERSION.SDK_INT==26){
                setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else {
                setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initializeAll();
        // The static filter lists are emptied for each new instance, so a fresh screen starts
        // unfiltered even though query may still hold earlier text.
        filteredChemistarrayList.clear();
        filteredChemistarrayListPositions.clear();
    }

    /**
     * Used to initialize all the Variable
     * */
    public void initializeAll()
    {
        ChemistpobProd =  findViewById(R.id.ChemistpobProd);
        RecyclerView.LayoutManager layoutManager = new MyLinearLayoutManager(this);
        ChemistpobProd.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ChemistpobProd.getContext(), ((LinearLayoutManager) layoutManager).getOrientation());
        ChemistpobProd.addItemDecoration(dividerItemDecoration);


        chemistbtn_done =  findViewById(R.id.chemistbtn_done);

        chemistbtn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        et_search= findViewById(R.id.et_search);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // act is assigned in onStart, so the watcher relies on onStart having run before
                // any typing. Any other activity name leaves the list untouched.
                if (act.equalsIgnoreCase("Doctor")) {
                    // Any non-empty text rebuilds the filter from scratch, matching names by
                    // case-insensitive substring against the trimmed text. Example: "para " keeps
                    // a "Paracetamol 500" at index 3 and records 3 as its position.
                    if (s.length() >= 1) {

                        String giveSring = s.toString().trim();

                        filteredChemistarrayList.clear();
                        filteredChemistarrayListPositions.clear();

                        // ChemistarrayListNames and ChemistarrayList are read at the same index,
                        // so the names list must line up entry for entry with the item list.
                        for (int i = 0; i < ManagerDoctorDCRActivity.ChemistarrayListNames.size(); i++) {
                            if (ManagerDoctorDCRActivity.ChemistarrayListNames.get(i).toLowerCase().contains(giveSring.toString().toLowerCase())) {

                                // The filtered list holds the same item objects as the full list,
                                // not copies.
                                filteredChemistarrayList.add(ManagerDoctorDCRActivity.ChemistarrayList.get(i));
                                filteredChemistarrayListPositions.add(i);
                            }
                        }

                        query = giveSring.toString();
                        pd = new ChemistProductSelectionAdapter(DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, filteredChemistarrayList, query);
                        ChemistpobProd.setAdapter(pd);
                    } else if (s.length() == 0) {
                        query = "";
                        filteredChemistarrayList.clear();
                        filteredChemistarrayListPositions.clear();
                        pd = new ChemistProductSelectionAdapter(DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, ManagerDoctorDCRActivity.ChemistarrayList, query);
                        ChemistpobProd.setAdapter(pd);
                    }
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
    protected void onStart() {
        super.onStart();


        //get the Display Object
        Display mDisplay = getWindowManager().getDefaultDisplay();

        //to get the height and width of the window
        int temp_width = mDisplay.getWidth();
        int temp_height = mDisplay.getHeight();

        //set the layout slightly smaller than the screen
        getWindow().setLayout((temp_width - 70), (temp_height - 150));

        act = getIntent().getStringExtra("activityname");
        if (act.equalsIgnoreCase("Doctor")) {
            // Returning to the screen keeps an earlier search: the filtered list is shown if it
            // has any entries, otherwise the full list.
            pd = new ChemistProductSelectionAdapter(DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, filteredChemistarrayList.size() == 0 ? ManagerDoctorDCRActivity.ChemistarrayList : filteredChemistarrayList, query);
            ChemistpobProd.setAdapter(pd);
        }

    }

    /**
     * Used to show the Product name in the Alert Dialog
     * @position - the clicked item position
     */
    @Override
    public void onItemCLick(final int position) {
        // The adapter passes the tapped row's position. That position indexes whichever list the
        // adapter was given: the filtered list while it is non-empty, otherwise the full list.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.alert_dillog_inflate);


//get the Display Object
        Display mDisplay = getWindowManager().getDefaultDisplay();

//to get the height and width of the window
        int temp_width = mDisplay.getWidth();
        int temp_height = mDisplay.getHeight();

//set the layout slightly smaller than the screen
        getWindow().setLayout((temp_width -70), (temp_height -150));

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();
        final TextView tv_nm = dialog.findViewById(R.id.tv_prd_name);

        act = getIntent().getStringExtra("activityname");
        if (act.equalsIgnoreCase("Doctor")) {
            // the clicked position refers to the filtered list while a search is active
            if (filteredChemistarrayList.size() == 0) {
                tv_nm.setText(ManagerDoctorDCRActivity.ChemistarrayList.get(position).getName());
            } else {
                tv_nm.setText(filteredChemistarrayList.get(position).getName());
            }
        }
        final TextView pd_amt =  dialog.findViewById(R.id.pd_amt);
        final TextView pd_qty =    dialog.findViewById(R.id.pd_qty);

        tv_nm.setVisibility(View.VISIBLE);
        pd_amt.setVisibility(View.VISIBLE);
        // Only an amount is entered here; the quantity field is hidden and qty is set to "0" on
        // save.
        pd_qty.setVisibility(View.GONE);


        Button btnOk = dialog.findViewById(R.id.alert_dialog_btnOK);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty amount shows an error on the field and keeps the dialog open. Any
                // non-empty text is stored as typed, with no numeric check.
                if (pd_amt.getText().toString().equals("")) {

                    pd_amt.setError("Amt");

                } else {



                    if (act.equalsIgnoreCase("Doctor")) {
                        if(filteredChemistarrayList.size()==0){
                            ManagerDoctorDCRActivity.ChemistarrayList.get(position).setAmt(pd_amt.getText().toString());
                            ManagerDoctorDCRActivity.ChemistarrayList.get(position).setQty("0");

                            // A new adapter is set so the list redraws with the saved amount,
                            // still using the current search text.
                            pd = new ChemistProductSelectionAdapter(DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, ManagerDoctorDCRActivity.ChemistarrayList, query);
                            pd.notifyDataSetChanged();
                            ChemistpobProd.setAdapter(pd);
                            Log.d("abc","");
                        }else {

                            filteredChemistarrayList.get(position).setQty("0");
                            // Maps the filtered position back to the full list, so the full list
                            // also carries the amount. Example: filtered row 0 with stored
                            // position 3 updates ChemistarrayList item 3.
                            int a = filteredChemistarrayListPositions.get(position);
                            ManagerDoctorDCRActivity.ChemistarrayList.get(a).setQty("0");

                            filteredChemistarrayList.get(position).setAmt(pd_amt.getText().toString());
                            ManagerDoctorDCRActivity.ChemistarrayList.get(a).setAmt(pd_amt.getText().toString());

                            pd = new ChemistProductSelectionAdapter(DoctorDCR_POBDetails_ProductWise_DirectActivity_Manager.this, R.layout.prod_wise_layout_inflate, filteredChemistarrayList, query);
                            pd.notifyDataSetChanged();
                            ChemistpobProd.setAdapter(pd);
                        }
                    }

                    // Hides the keyboard before closing, undoing the visible soft-input state set
                    // when the dialog opened.
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();

                }

            }
        });

        Button btncancel = dialog.findViewById(R.id.alert_dialog_btnCANCEL);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dialog.dismiss();

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the static search text so the next instance starts without it; the filter lists
        // themselves are cleared in the next onCreate.
        query = "";
    }


}
