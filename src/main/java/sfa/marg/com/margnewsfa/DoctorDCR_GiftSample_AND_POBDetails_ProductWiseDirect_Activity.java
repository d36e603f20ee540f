/*
 * Shows a dialog-sized, searchable list of items and lets the user enter a quantity, or an amount
 * in the "pob" mode, for one row at a time. onStart reads the "valuefromDoctorDCR" extra into the
 * static decision, which picks the mode and which public static item list and parallel names list,
 * held on DoctorDCRActivity, ManagerDoctorDCRActivity, ManagerChemistDCRActivity or
 * ManagerStockistDCR, back the screen. Typing in the search box builds a filtered copy of the
 * items together with each match's source index. A row tap opens a dialog whose OK handler writes
 * the value into the shown item and, through that index, into the source item. The filtered lists
 * and query are static and outlive any one instance, so onCreate empties them before the first
 * onStart uses them.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerChemistDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerDoctorDCRActivity;
import sfa.manager.activitymanager.com.manager.activityManager.ManagerStockistDCR;
import sfa.marg.Adapters.GiftDistributeProductAdapter;
import sfa.marg.Adapters.GiftDistributeProductAdapter1;
import sfa.marg.Adapters.GiftDistributeProductAdapter2;
import sfa.marg.Adapters.GiftDistributeProductAdapter3;
import sfa.marg.Adapters.GiftSelectionAdapter;
import sfa.marg.Adapters.ProductSelectionAdapter;
import sfa.marg.getset.GiftDistributeProductModel;
import sfa.marg.getset.GiftIssueField;
import sfa.marg.getset.POBProdWiseModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

/**
 * Implementing IViewHolderClicks supplies onItemCLick, the handler for row taps. Every adapter is
 * built with this activity as its first argument, so the adapter in use can reach that handler.
 * Each mode is a branch inside the watcher, onStart and onItemCLick, so a new mode needs a branch
 * in all three and a filtered list pair of its own.
 */
public class DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity extends Activity implements IViewHolderClicks {
    public static  List<POBProdWiseModel> ls=new ArrayList<POBProdWiseModel>();
    /**
     * The one RecyclerView used by every mode. Each search keystroke, each onStart and each saved
     * dialog swaps in a freshly built adapter, so the list always reflects the latest filter and
     * values.
     */
    RecyclerView pobProd;
    /**
     * Mode key that decides which lists, adapter type and dialog layout are used. It is written
     * only in onStart and always holds the exact literal of the matched branch. The text watcher
     * compares it with equals and onItemCLick with equalsIgnoreCase. Being static, it keeps the
     * last mode after the activity finishes, until the next onStart overwrites it.
     */
    static String decision;
    Button btn_done;

    /**
     * Each adapter field only remembers the adapter most recently placed on pobProd for its mode;
     * none is reused. The search and onStart paths assign pdGiftDistributeProd, pd1 and pd for the
     * three DoctorDCRActivity modes. The dialog OK paths assign the same three for those modes,
     * plus pdGiftDistributeProd1, 2 and 3 for the manager product modes.
     */
    GiftDistributeProductAdapter pdGiftDistributeProd;
    GiftSelectionAdapter pd1;
    ProductSelectionAdapter pd;
    GiftDistributeProductAdapter1 pdGiftDistributeProd1;
    GiftDistributeProductAdapter2 pdGiftDistributeProd2;
    GiftDistributeProductAdapter3 pdGiftDistributeProd3;

    /**
     * For the manager modes, the search and onStart paths store adapters in pd2, pd3, pd4, pd6,
     * pd8 and pd9. The dialog paths store them in pd5, pd7 and pd10 and in the
     * pdGiftDistributeProd1 to 3 fields. So two fields of the same type can hold adapters for one
     * mode at different times. Adapter types 1, 2 and 3 pair with ManagerDoctorDCRActivity,
     * ManagerChemistDCRActivity and ManagerStockistDCR product lists respectively.
     */
    GiftDistributeProductAdapter1 pd2;
    GiftSelectionAdapter pd3;
    GiftDistributeProductAdapter2 pd4;
    GiftSelectionAdapter pd5;
    GiftSelectionAdapter pd6;
    GiftSelectionAdapter pd7;
    GiftDistributeProductAdapter3 pd8;
    GiftSelectionAdapter pd9;
    GiftSelectionAdapter pd10;

    /*-----To Filter Data--------*/
    private static List<GiftDistributeProductModel> filteredArrayListrbprod=new ArrayList<GiftDistributeProductModel>();
    /**
     * Every filtered list is paired with a positions list filled in the same loop. Entry k of the
     * filtered list is the source item at the index stored in entry k of the positions list. For
     * example, names [Alpha, Beta, Alfa] filtered by "al" give positions [0, 2], so a tap on
     * filtered row 1 writes into source item 2. An empty filtered list is read everywhere as "no
     * search active".
     */
    private static List<Integer> filteredArrayListRbProdPosition=new ArrayList<Integer>();

    /**
     * Gift or sample matches for the DoctorDCRActivity "gift" mode. Unlike the two product lists
     * above it is public, but it is filled and emptied here in the same way and kept paired with
     * filteredGiftIssueArrayPosition.
     */
    public static List<GiftIssueField> filteredGiftIssueArray=new ArrayList<>();
    private static List<Integer> filteredGiftIssueArrayPosition=new ArrayList<Integer>();

    //POB
    public static ArrayList<POBProdWiseModel> filteredArrayList=new ArrayList<POBProdWiseModel>();
    /**
     * Order line matches for the "pob" mode, taken from DoctorDCRActivity.arrayList by matching
     * against DoctorDCRActivity.arrayListNames. onItemCLick uses them to write an amount rather
     * than a quantity.
     */
    public static ArrayList<Integer> filteredArrayListPosition=new ArrayList<Integer>();

    //Manager
    public static ArrayList<GiftDistributeProductModel> filteredArrayListrbprodManager=new ArrayList<GiftDistributeProductModel>();
    /**
     * Product matches for the "managerProduct" mode, drawn from
     * ManagerDoctorDCRActivity.arrayListrbprod and shown through GiftDistributeProductAdapter1.
     * The positions list maps each match back to its index in that source list.
     */
    public static ArrayList<Integer> filteredArrayListrbprodManagerPositions=new ArrayList<Integer>();

    /**
     * Sample matches for "managerSample", drawn from ManagerDoctorDCRActivity.GiftIssueArray, with
     * source indexes in the positions list beside it.
     */
    public static ArrayList<GiftIssueField> filteredGiftIssueArrayManager=new ArrayList<GiftIssueField>();
    public static ArrayList<Integer> filteredGiftIssueArrayManagerPositions=new ArrayList<Integer>();

    /**
     * Product matches for "managerChemistProduct", drawn from
     * ManagerChemistDCRActivity.arrayListrbprod and shown through GiftDistributeProductAdapter2.
     */
    public static ArrayList<GiftDistributeProductModel> filteredarrayListrbprodChemistManager=new ArrayList<GiftDistributeProductModel>();
    public static ArrayList<Integer> filteredarrayListrbprodChemistManagerPositions=new ArrayList<Integer>();

    /**
     * Sample matches for "managerChemistSample", drawn from
     * ManagerChemistDCRActivity.GiftIssueArray and shown through GiftSelectionAdapter.
     */
    public static ArrayList<GiftIssueField> filteredGiftIssueArrayChemistManager=new ArrayList<GiftIssueField>();
    public static ArrayList<Integer> filteredGiftIssueArrayChemistManagerPositions=new ArrayList<Integer>();

    /**
     * Product matches for "managerStockistProduct", drawn from ManagerStockistDCR.arrayListrbprod
     * and shown through GiftDistributeProductAdapter3.
     */
    public static ArrayList<GiftDistributeProductModel> filteredarrayListrbprodStockistManager=new ArrayList<GiftDistributeProductModel>();
    public static ArrayList<Integer> filteredarrayListrbprodStockistManagerPositions=new ArrayList<Integer>();

    /**
     * Sample matches for "managerStockistSample", drawn from ManagerStockistDCR.GiftIssueArray,
     * with their source indexes beside them.
     */
    public static ArrayList<GiftIssueField> filteredGiftIssueArrayStockistManager=new ArrayList<GiftIssueField>();
    public static ArrayList<Integer> filteredGiftIssueArrayStockistManagerPositions=new ArrayList<Integer>();

    String value;
    /**
     * Last trimmed search text, handed to every adapter this class builds. It is static, so it
     * outlives the instance. It is reset to empty after initialisation in onCreate, by the Done
     * button, by Back, and whenever the search box becomes empty.
     */
    static String query="";

    EditText et_search;

    /**
     * Order matters here. requestWindowFeature has to precede setContentView, which the platform
     * requires before content is added. clearAll runs before the views are wired, so the first
     * onStart sees empty filtered lists and shows full source lists. MATCH_PARENT is only a first
     * size, because onStart shrinks the window straight after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pobproduct_wise);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        clearAll();
        initailizeAll();
        query="";
    }

    /**
     * Empties all nine pairs of filtered lists and position lists. These lists are static and
     * still hold the last search from a previous visit. Left as they were, onStart would show
     * stale matches and onItemCLick would translate taps through old positions. Both lists of a
     * pair are always cleared together so the index mapping stays aligned.
     */
    public void clearAll() {
        filteredArrayListrbprod.clear();
        filteredArrayListRbProdPosition.clear();
        filteredGiftIssueArray.clear();
        filteredGiftIssueArrayPosition.clear();

        filteredArrayList.clear();
        filteredArrayListPosition.clear();
        filteredArrayListrbprodManager.clear();
        filteredArrayListrbprodManagerPositions.clear();
        filteredGiftIssueArrayManager.clear();
        filteredGiftIssueArrayManagerPositions.clear();
        filteredarrayListrbprodChemistManager.clear();
        filteredarrayListrbprodChemistManagerPositions.clear();
        filteredGiftIssueArrayChemistManager.clear();
        filteredGiftIssueArrayChemistManagerPositions.clear();
        filteredarrayListrbprodStockistManager.clear();
        filteredarrayListrbprodStockistManagerPositions.clear();
        filteredGiftIssueArrayStockistManager.clear();
        filteredGiftIssueArrayStockistManagerPositions.clear();
    }

    /**
     * Binds pobProd, the Done button and the search box, and installs the text watcher. It must
     * finish before onStart, which sets adapters on pobProd. The divider follows the layout
     * manager's orientation, so rows get separators without a separate orientation argument.
     */
    public void initailizeAll() {
        pobProd = findViewById(R.id.pobProd);
        LinearLayoutManager lm = new MyLinearLayoutManager(this);
        pobProd.setLayoutManager(lm);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(pobProd.getContext(), lm.getOrientation());
        pobProd.addItemDecoration(itemDecorator);

        btn_done = (Button) findViewById(R.id.btn_done);
        // Done only clears the query and closes the activity. The edited values already live in
        // the shared source lists, and the filtered lists are left as they are until the next
        // onCreate clears them.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query="";
                finish();
            }
        });

        et_search = (EditText) findViewById(R.id.et_search);
        // The watcher filters in place on every edit, so each keystroke rebuilds the matching list
        // and a new adapter. beforeTextChanged and afterTextChanged are required by the interface
        // and do nothing.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Handles every edit of the search box for the current mode. A non-empty box filters
            // the mode's names list with a case-insensitive substring test and shows the matches.
            // An empty box clears the filter pair and shows the whole source list again. Every
            // branch follows the same steps and differs only in the lists and the adapter type
            // used.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (decision.equals("rbProduct")) {
                    // The length test uses the raw text while matching uses the trimmed text.
                    // Typing a single space gives length 1 and an empty constraint, and
                    // contains("") is true for every name. So every item is copied into the
                    // filtered list with positions 0 to n-1, and the list looks unfiltered while
                    // the filter pair is non-empty.
                    if (charSequence.length() >= 1) {
                        CharSequence constraint = charSequence.toString().trim();
                        filteredArrayListrbprod.clear();
                        filteredArrayListRbProdPosition.clear();

                        // The names list and the item list are read with the same index i, so they
                        // must be equal in length and aligned, with name i describing item i. The
                        // loop bound comes from the names list, so a longer item list only has its
                        // first names-size entries searchable.
                        for (int i = 0; i < DoctorDCRActivity.arrayListrbprodNames.size(); i++) {
                            if (DoctorDCRActivity.arrayListrbprodNames.get(i).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredArrayListrbprod.add(DoctorDCRActivity.arrayListrbprod.get(i));
                                filteredArrayListRbProdPosition.add(i);
                            }
                        }
                        // The trimmed text is kept in query so that onStart can rebuild the same
                        // view later, and so the adapter receives the text the user searched for.
                        query=constraint.toString();
                        pdGiftDistributeProd = new GiftDistributeProductAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredArrayListrbprod,query);
                        pobProd.setAdapter(pdGiftDistributeProd);
                    } else if (charSequence.length() == 0) {
                        query="";
                        filteredArrayListrbprod.clear();
                        filteredArrayListRbProdPosition.clear();
                        pdGiftDistributeProd = new GiftDistributeProductAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, DoctorDCRActivity.arrayListrbprod,query);
                        pobProd.setAdapter(pdGiftDistributeProd);
                    }
                }else if (decision.equals("gift")) {
                    if (charSequence.length() >= 1) {
                        CharSequence constraint = charSequence.toString().trim();
                        filteredGiftIssueArray.clear();
                        filteredGiftIssueArrayPosition.clear();

                        for (int i = 0; i < DoctorDCRActivity.GiftIssueArrayNames.size(); i++) {
                            if (DoctorDCRActivity.GiftIssueArrayNames.get(i).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredGiftIssueArray.add(DoctorDCRActivity.GiftIssueArray.get(i));
                                filteredGiftIssueArrayPosition.add(i);
                            }
                        }
                        query=constraint.toString();
                        pd1 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArray,query);
                        pobProd.setAdapter(pd1);
                    } else if (charSequence.length() == 0) {
                        query="";
                        filteredGiftIssueArray.clear();
                        filteredGiftIssueArrayPosition.clear();
                        pd1 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, DoctorDCRActivity.GiftIssueArray,query);
                        pobProd.setAdapter(pd1);
                    }
                }
                //POB
                else if (decision.equals("pob")) {
                    if (charSequence.length() >= 1) {
                        CharSequence constraint = charSequence.toString().trim();
                        filteredArrayList.clear();
                        filteredArrayListPosition.clear();

                        for (int i = 0; i < DoctorDCRActivity.arrayListNames.size(); i++) {
                            if (DoctorDCRActivity.arrayListNames.get(i).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredArrayList.add(DoctorDCRActivity.arrayList.get(i));
                                filteredArrayListPosition.add(i);
                            }
                        }
                        query=constraint.toString();
                        pd = new ProductSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredArrayList,query);
                        pobProd.setAdapter(pd);
                    } else if (charSequence.length() == 0) {
                        filteredArrayList.clear();
                        filteredArrayListPosition.clear();
                        query="";
                        pd = new ProductSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, DoctorDCRActivity.arrayList,query);
                        pobProd.setAdapter(pd);
                    }
                }else if (decision.equals("managerProduct")) {
                    if (charSequence.length() >= 1) {
                        CharSequence constraint = charSequence.toString().trim();
                        filteredArrayListrbprodManager.clear();
                        filteredArrayListrbprodManagerPositions.clear();

                        for (int i = 0; i < ManagerDoctorDCRActivity.arrayListrbprodNames.size(); i++) {
                            if (ManagerDoctorDCRActivity.arrayListrbprodNames.get(i).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredArrayListrbprodManager.add(ManagerDoctorDCRActivity.arrayListrbprod.get(i));
                                filteredArrayListrbprodManagerPositions.add(i);
                            }
                        }
                        query=constraint.toString();
                        pd2 = new GiftDistributeProductAdapter1(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredArrayListrbprodManager,query);
                        pobProd.setAdapter(pd2);
                    } else if (charSequence.length() == 0) {
                        filteredArrayListrbprodManager.clear();
                        filteredArrayListrbprodManagerPositions.clear();
                        query="";
                        pd2 = new GiftDistributeProductAdapter1(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerDoctorDCRActivity.arrayListrbprod,query);
                        pobProd.setAdapter(pd2);
                    }
                }
                //Manager Sample
                else if (decision.equals("managerSample")) {
                if (charSequence.length() >= 1) {
                    CharSequence constraint = charSequence.toString().trim();
                    filteredGiftIssueArrayManager.clear();
                    filteredGiftIssueArrayManagerPositions.clear();

                    for (int i = 0; i < ManagerDoctorDCRActivity.GiftIssueArrayNames.size(); i++) {
                        if (ManagerDoctorDCRActivity.GiftIssueArrayNames.get(i).toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredGiftIssueArrayManager.add(ManagerDoctorDCRActivity.GiftIssueArray.get(i));
                            filteredGiftIssueArrayManagerPositions.add(i);
                        }
                    }
                    query=constraint.toString();
                    pd3 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArrayManager,query);
                    pobProd.setAdapter(pd3);
                } else if (charSequence.length() == 0) {
                    query="";
                    filteredGiftIssueArrayManager.clear();
                    filteredGiftIssueArrayManagerPositions.clear();
                    pd3 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerDoctorDCRActivity.GiftIssueArray,query);
                    pobProd.setAdapter(pd3);
                }
            }
                //Chemist Manager
                else if (decision.equals("managerChemistProduct")) {
                    if (charSequence.length() >= 1) {
                        CharSequence constraint = charSequence.toString().trim();
                        filteredarrayListrbprodChemistManager.clear();
                        filteredarrayListrbprodChemistManagerPositions.clear();

                        for (int i = 0; i < ManagerChemistDCRActivity.arrayListrbprodNames.size(); i++) {
                            if (ManagerChemistDCRActivity.arrayListrbprodNames.get(i).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredarrayListrbprodChemistManager.add(ManagerChemistDCRActivity.arrayListrbprod.get(i));
                                filteredarrayListrbprodChemistManagerPositions.add(i);
                            }
                        }
                        query=constraint.toString();
                        pd4 = new GiftDistributeProductAdapter2(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredarrayListrbprodChemistManager,query);
                        pobProd.setAdapter(pd4);
                    } else if (charSequence.length() == 0) {
                        query="";
                        filteredarrayListrbprodChemistManager.clear();
                        filteredarrayListrbprodChemistManagerPositions.clear();
                        pd4 = new GiftDistributeProductAdapter2(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerChemistDCRActivity.arrayListrbprod,query);
                        pobProd.setAdapter(pd4);
                    }
                }else if (decision.equals("managerChemistSample")) {
                    if (charSequence.length() >= 1) {
                        CharSequence constraint = charSequence.toString().trim();
                        filteredGiftIssueArrayChemistManager.clear();
                        filteredGiftIssueArrayChemistManagerPositions.clear();

                        for (int i = 0; i < ManagerChemistDCRActivity.GiftIssueArrayNames.size(); i++) {
                            if (ManagerChemistDCRActivity.GiftIssueArrayNames.get(i).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredGiftIssueArrayChemistManager.add(ManagerChemistDCRActivity.GiftIssueArray.get(i));
                                filteredGiftIssueArrayChemistManagerPositions.add(i);
                            }
                        }
                        query=constraint.toString();
                        pd6 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArrayChemistManager,query);
                        pobProd.setAdapter(pd6);
                    } else if (charSequence.length() == 0) {
                        query="";
                        filteredGiftIssueArrayChemistManager.clear();
                        filteredGiftIssueArrayChemistManagerPositions.clear();
                        pd6 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerChemistDCRActivity.GiftIssueArray,query);
                        pobProd.setAdapter(pd6);
                    }
                }

                //Stockist Manager
                else if (decision.equals("managerStockistProduct")) {
                    if (charSequence.length() >= 1) {
                        CharSequence constraint = charSequence.toString().trim();
                        filteredarrayListrbprodStockistManager.clear();
                        filteredarrayListrbprodStockistManagerPositions.clear();

                        for (int i = 0; i < ManagerStockistDCR.arrayListrbprodNames.size(); i++) {
                            if (ManagerStockistDCR.arrayListrbprodNames.get(i).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredarrayListrbprodStockistManager.add(ManagerStockistDCR.arrayListrbprod.get(i));
                                filteredarrayListrbprodStockistManagerPositions.add(i);
                            }
                        }
                        query=constraint.toString();
                        pd8 = new GiftDistributeProductAdapter3(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredarrayListrbprodStockistManager,query);
                        pobProd.setAdapter(pd8);
                    } else if (charSequence.length() == 0) {
                        query="";
                        filteredarrayListrbprodStockistManager.clear();
                        filteredarrayListrbprodStockistManagerPositions.clear();
                        pd8 = new GiftDistributeProductAdapter3(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerStockistDCR.arrayListrbprod,query);
                        pobProd.setAdapter(pd8);
                    }
                }else if (decision.equals("managerStockistSample")) {
                    if (charSequence.length() >= 1) {
                        CharSequence constraint = charSequence.toString().trim();
                        filteredGiftIssueArrayStockistManager.clear();
                        filteredGiftIssueArrayStockistManagerPositions.clear();

                        for (int i = 0; i < ManagerStockistDCR.GiftIssueArrayNames.size(); i++) {
                            if (ManagerStockistDCR.GiftIssueArrayNames.get(i).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredGiftIssueArrayStockistManager.add(ManagerStockistDCR.GiftIssueArray.get(i));
                                filteredGiftIssueArrayStockistManagerPositions.add(i);
                            }
                        }
                        query=constraint.toString();
                        pd9 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArrayStockistManager,query);
                        pobProd.setAdapter(pd9);
                    } else if (charSequence.length() == 0) {
                        query="";
                        filteredGiftIssueArrayStockistManager.clear();
                        filteredGiftIssueArrayStockistManagerPositions.clear();
                        pd9 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerStockistDCR.GiftIssueArray,query);
                        pobProd.setAdapter(pd9);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /*----Set Alert Width and Height------*/
    @Override
    protected void onRestart() {
        // On a return from the background, the keyboard is set to start hidden and the window is
        // shrunk to the display size less fixed margins. onStart runs right after onRestart and
        // applies the same size again.
        super.onRestart();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Both dimensions are in pixels. On a 1080 by 1920 display the window becomes 1010 by
        // 1770, leaving a border so it looks like a dialog over the previous screen.
        this.getWindow().setLayout(width - 70, height - 150);
    }

    @Override
    protected void onStart() {
        // Runs on every start, including the first one after onCreate and every return from the
        // background. Each time it re-reads the mode from the intent and rebuilds the adapter, so
        // values saved in the dialog and any search that is still active reappear.
        super.onStart();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Overrides the MATCH_PARENT size set in onCreate. For example, a 720 by 1280 display
        // gives a 650 by 1130 window.
        this.getWindow().setLayout(width - 70, height - 150);

        getIntent().getStringExtra("valuefromDoctorDCR");
        // The "valuefromDoctorDCR" extra must be present. A missing extra returns null and the
        // equalsIgnoreCase call then throws. The match ignores case, but decision is always set to
        // the exact literal, which keeps the watcher's case-sensitive equals working.
        if (getIntent().getStringExtra("valuefromDoctorDCR").equalsIgnoreCase("rbProduct")) {
            decision = "rbProduct";
            // Only the first three modes replace the layout manager on each start. The manager
            // modes keep the one installed in initailizeAll.
            LinearLayoutManager lm = new MyLinearLayoutManager(this);
            pobProd.setLayoutManager(lm);
            // On the first start the filtered lists are empty, so the full source list is shown.
            // On a later start a search result is shown again, as onItemCLick indexes it.
            pdGiftDistributeProd = new GiftDistributeProductAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredArrayListrbprod.size() == 0 ? DoctorDCRActivity.arrayListrbprod : filteredArrayListrbprod,query);
            pobProd.setAdapter(pdGiftDistributeProd);
        } else if (getIntent().getStringExtra("valuefromDoctorDCR").equalsIgnoreCase("gift")) {
            decision = "gift";
            LinearLayoutManager lm = new MyLinearLayoutManager(this);
            pobProd.setLayoutManager(lm);
            // The gift mode shows the filtered gift list if a search is still active, otherwise
            // the full DoctorDCRActivity.GiftIssueArray. The saved query goes to the adapter
            // either way.
            pd1 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArray.size() == 0 ? DoctorDCRActivity.GiftIssueArray : filteredGiftIssueArray,query);
            pobProd.setAdapter(pd1);
        }
        //POB
        else if (getIntent().getStringExtra("valuefromDoctorDCR").equalsIgnoreCase("pob")) {
            decision = "pob";
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(pobProd.getContext(),
                    DividerItemDecoration.VERTICAL);
            // The divider is added only when the list has no decoration at all. initailizeAll has
            // already added one, so this check also keeps repeated starts from stacking dividers.
            if (pobProd.getItemDecorationCount() == 0) {
                pobProd.addItemDecoration(dividerItemDecoration);
            }
            LinearLayoutManager lm = new MyLinearLayoutManager(this);
            pobProd.setLayoutManager(lm);
            // If the last search matched nothing, the filtered list is empty. In that case the
            // full source list is shown even though query still holds the search text.
            pd = new ProductSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredArrayList.size() == 0 ? DoctorDCRActivity.arrayList : filteredArrayList,query);
            pobProd.setAdapter(pd);
        }
        //Manager
        else if (getIntent().getStringExtra("valuefromDoctorDCR").equalsIgnoreCase("managerProduct")) {
            decision = "managerProduct";
            // The manager modes follow the same rule: the filtered list if it has entries,
            // otherwise the source list held on the matching manager activity. Each uses its own
            // adapter type.
            pd2 = new GiftDistributeProductAdapter1(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredArrayListrbprodManager.size() == 0 ? ManagerDoctorDCRActivity.arrayListrbprod : filteredArrayListrbprodManager,query);
            pobProd.setAdapter(pd2);
        } else if (getIntent().getStringExtra("valuefromDoctorDCR").equalsIgnoreCase("managerSample")) {
            decision = "managerSample";
            pd3 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArrayManager.size() == 0 ? ManagerDoctorDCRActivity.GiftIssueArray : filteredGiftIssueArrayManager,query);
            pobProd.setAdapter(pd3);
        }
        //Chemist Manager
        else if (getIntent().getStringExtra("valuefromDoctorDCR").equalsIgnoreCase("managerChemistProduct")) {
            decision = "managerChemistProduct";
            pd4 = new GiftDistributeProductAdapter2(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredarrayListrbprodChemistManager.size() == 0 ? ManagerChemistDCRActivity.arrayListrbprod : filteredarrayListrbprodChemistManager,query);
            pobProd.setAdapter(pd4);
        } else if (getIntent().getStringExtra("valuefromDoctorDCR").equalsIgnoreCase("managerChemistSample")) {
            decision = "managerChemistSample";
            pd6 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArrayChemistManager.size() == 0 ? ManagerChemistDCRActivity.GiftIssueArray : filteredGiftIssueArrayChemistManager,query);
            pobProd.setAdapter(pd6);
        }
        //Stockist Manager
        else if (getIntent().getStringExtra("valuefromDoctorDCR").equalsIgnoreCase("managerStockistProduct")) {
            decision = "managerStockistProduct";
            pd8 = new GiftDistributeProductAdapter3(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredarrayListrbprodStockistManager.size() == 0 ? ManagerStockistDCR.arrayListrbprod : filteredarrayListrbprodStockistManager,query);
            pobProd.setAdapter(pd8);
        } else if (getIntent().getStringExtra("valuefromDoctorDCR").equalsIgnoreCase("managerStockistSample")) {
            decision = "managerStockistSample";
            pd9 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArrayStockistManager.size() == 0 ? ManagerStockistDCR.GiftIssueArray : filteredGiftIssueArrayStockistManager,query);
            pobProd.setAdapter(pd9);
        }
    }

    /**
     * Opens an input dialog for the tapped row. position is an index into whichever list the
     * current adapter was built on, the filtered list while a search is active or else the source
     * list. Each branch fills the dialog from the source item and installs OK and Cancel handlers.
     * OK validates the input, writes it and rebuilds the list. Cancel only hides the keyboard and
     * dismisses.
     */
    @Override
    public void onItemCLick(final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dillog_inflate);
        // The keyboard is requested visible so the quantity or amount can be typed at once. Every
        // dismiss path switches it back to hidden.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        if (decision.equalsIgnoreCase("rbProduct")) {
            // Turns the tapped row into a source index. With no search active the position is used
            // as is. Otherwise it goes through the positions list: filtered positions [4, 9] turn
            // a tap on row 1 into source item 9.
            final int sourcePosition = filteredArrayListrbprod.size() == 0 ? position : filteredArrayListRbProdPosition.get(position);
            ((TextView) dialog.findViewById(R.id.tv_prd_name)).setText(DoctorDCRActivity.arrayListrbprod.get(sourcePosition).getName());
            final TextView pd_amt = (TextView) dialog.findViewById(R.id.pd_amt);
            pd_amt.clearFocus();
            pd_amt.setVisibility(View.GONE);
            final TextView pd_balance=(TextView) dialog.findViewById(R.id.pd_balance);
            pd_balance.setVisibility(View.VISIBLE);
            // The balance is shown as "Balance: " plus the value. The OK handler reads the number
            // back out of this label rather than from the item.
            pd_balance.setText("Balance: "+DoctorDCRActivity.arrayListrbprod.get(sourcePosition).getBalance());

            Button ok = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {

                        // Takes the text after the first space of the label: "Balance: 25" has its
                        // space at index 8, so substring(9) gives "25". Entering 30 then fails the
                        // check, and 25 or less passes. Integer.parseInt throws
                        // NumberFormatException if either text is not a whole number, and nothing
                        // here catches it.
                        if(Integer.parseInt(pd_qty.getText().toString())>Integer.parseInt(pd_balance.getText().toString().substring(pd_balance.getText().
                                toString().indexOf(" ")+1))){
                            // On error the dialog stays open and nothing is written, so the user
                            // can correct the quantity.
                            pd_qty.setError("Qty cannot be greater than balance");
                        }else {
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                            // With no search active, position is the source index itself, so the
                            // quantity is written straight into the source item and the full list
                            // is rebuilt.
                            if (filteredArrayListrbprod.size() == 0) {
                                DoctorDCRActivity.arrayListrbprod.get(position).setQty(pd_qty.getText().toString());
                                pdGiftDistributeProd = new GiftDistributeProductAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, DoctorDCRActivity.arrayListrbprod,query);
                                pdGiftDistributeProd.notifyDataSetChanged();
                                pobProd.setAdapter(pdGiftDistributeProd);
                                dialog.dismiss();
                            } else {
                                // During a search, the quantity is written to the filtered entry
                                // and, through the stored source index, to the source item. The
                                // list shown and the list DoctorDCRActivity keeps then both carry
                                // the new value.
                                filteredArrayListrbprod.get(position).setQty(pd_qty.getText().toString());
                                int positionactual = filteredArrayListRbProdPosition.get(position);
                                DoctorDCRActivity.arrayListrbprod.get(positionactual).setQty(pd_qty.getText().toString());

                                // The adapter is rebuilt over the filtered list so the search
                                // result stays on screen with the updated value.
                                pdGiftDistributeProd = new GiftDistributeProductAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredArrayListrbprod,query);
                                pdGiftDistributeProd.notifyDataSetChanged();
                                pobProd.setAdapter(pdGiftDistributeProd);
                                dialog.dismiss();
                            }
                        }
                    } else {
                        // An empty quantity marks the field with an error and keeps the dialog
                        // open.
                        pd_qty.setError("Qty");
                    }
                }
            });

            // Cancel writes nothing. It only hides the keyboard and closes the dialog.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        } else if (decision.equalsIgnoreCase("gift")) {
            // For DoctorDCRActivity gift items, the dialog shows the product name and balance of
            // the mapped source entry, and the amount field is hidden.
            final int sourcePosition = filteredGiftIssueArray.size() == 0 ? position : filteredGiftIssueArrayPosition.get(position);
            ((TextView) dialog.findViewById(R.id.tv_prd_name)).setText(DoctorDCRActivity.GiftIssueArray.get(sourcePosition).getProductName());
            final TextView pd_amt = (TextView) dialog.findViewById(R.id.pd_amt);
            final  TextView pd_balance=(TextView) dialog.findViewById(R.id.pd_balance);
            pd_balance.setVisibility(View.VISIBLE);
            pd_balance.setText("Balance: "+DoctorDCRActivity.GiftIssueArray.get(sourcePosition).getBalance());
            pd_amt.setVisibility(View.GONE);

            Button ok = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This branch hides the keyboard before validating, so the keyboard is already
                    // hidden when a validation error is shown.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {

                        if(Integer.parseInt(pd_qty.getText().toString())>Integer.parseInt(pd_balance.getText().toString().substring(pd_balance.getText().
                                toString().indexOf(" ")+1))){
                            pd_qty.setError("Qty cannot be greater than balance");
                        }else {
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                            // The same write rule as the product branch. With no filter, position
                            // is written directly; otherwise both the filtered entry and the
                            // mapped source entry get the quantity.
                            if (filteredGiftIssueArray.size() == 0) {
                                DoctorDCRActivity.GiftIssueArray.get(position).setQty(pd_qty.getText().toString());
                                pd1 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, DoctorDCRActivity.GiftIssueArray,query);
                                pd1.notifyDataSetChanged();
                                pobProd.setAdapter(pd1);
                                dialog.dismiss();
                            } else {
                                filteredGiftIssueArray.get(position).setQty(pd_qty.getText().toString());
                                int positionactual = filteredGiftIssueArrayPosition.get(position);
                                DoctorDCRActivity.GiftIssueArray.get(positionactual).setQty(pd_qty.getText().toString());
                                pd1 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArray,query);
                                pd1.notifyDataSetChanged();
                                pobProd.setAdapter(pd1);
                                dialog.dismiss();
                            }
                        }
                    } else {
                        pd_qty.setError("Qty");
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        }else if (decision.equalsIgnoreCase("pob")) {
            // For "pob", only the item name is shown. No balance is loaded, so the amount has no
            // upper limit.
            final int sourcePosition = filteredArrayList.size() == 0 ? position : filteredArrayListPosition.get(position);
            ((TextView) dialog.findViewById(R.id.tv_prd_name)).setText(DoctorDCRActivity.arrayList.get(sourcePosition).getName());
            final TextView pd_amt = (TextView) dialog.findViewById(R.id.pd_amt);
            pd_amt.setVisibility(View.VISIBLE);
            final TextView pd_chemistSlot = (TextView) dialog.findViewById(R.id.pd_qty);
            // The quantity field is hidden, which makes the amount field the only input for this
            // mode.
            pd_chemistSlot.setVisibility(View.GONE);

            Button ok = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The only check is that the amount is not empty. Its text is stored without
                    // parsing, so any text the field accepts is saved.
                    if (!pd_amt.getText().toString().equals("") && !pd_amt.getText().toString().equals(null)) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        if (filteredArrayList.size() == 0) {
                            DoctorDCRActivity.arrayList.get(position).setAmt(pd_amt.getText().toString());
                            // Saving an amount always sets the quantity to "0", both on the direct
                            // path and on the filtered path.
                            DoctorDCRActivity.arrayList.get(position).setQty("0");
                            pd = new ProductSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, DoctorDCRActivity.arrayList,query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        } else {
                            filteredArrayList.get(position).setAmt(pd_amt.getText().toString());
                            filteredArrayList.get(position).setQty("0");
                            // The source index taken from the positions list ties the filtered
                            // order line back to DoctorDCRActivity.arrayList.
                            int positionactual = filteredArrayListPosition.get(position);
                            DoctorDCRActivity.arrayList.get(positionactual).setAmt(pd_amt.getText().toString());
                            DoctorDCRActivity.arrayList.get(positionactual).setQty("0");

                            pd = new ProductSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredArrayList,query);
                            pd.notifyDataSetChanged();
                            pobProd.setAdapter(pd);
                            dialog.dismiss();
                        }
                    } else {
                        pd_amt.setError("Amt");
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        } else if (decision.equalsIgnoreCase("managerProduct")) {
            // For ManagerDoctorDCRActivity products, the dialog is filled from that activity's
            // list. The quantity is checked against the balance shown here, in the same way as in
            // the doctor product branch.
            final int sourcePosition = filteredArrayListrbprodManager.size() == 0 ? position : filteredArrayListrbprodManagerPositions.get(position);
            ((TextView) dialog.findViewById(R.id.tv_prd_name)).setText(ManagerDoctorDCRActivity.arrayListrbprod.get(sourcePosition).getName());
            final TextView pd_amt = (TextView) dialog.findViewById(R.id.pd_amt);
            pd_amt.clearFocus();
            pd_amt.setVisibility(View.GONE);

            final TextView pd_balance=(TextView) dialog.findViewById(R.id.pd_balance);
            pd_balance.setVisibility(View.VISIBLE);
            pd_balance.setText("Balance: "+ManagerDoctorDCRActivity.arrayListrbprod.get(sourcePosition).getBalance());

            Button ok = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {

                        if(Integer.parseInt(pd_qty.getText().toString())>Integer.parseInt(pd_balance.getText().toString().substring(pd_balance.getText().
                                toString().indexOf(" ")+1))){
                            pd_qty.setError("Qty cannot be greater than balance");
                        }else {
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                            // The result adapter is stored in pdGiftDistributeProd1 and attached
                            // before notifyDataSetChanged is called. The other branches call
                            // notify first and attach after.
                            if (filteredArrayListrbprodManager.size() == 0) {
                                ManagerDoctorDCRActivity.arrayListrbprod.get(position).setQty(pd_qty.getText().toString());
                                pdGiftDistributeProd1 = new GiftDistributeProductAdapter1(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerDoctorDCRActivity.arrayListrbprod,query);
                                pobProd.setAdapter(pdGiftDistributeProd1);
                                pdGiftDistributeProd1.notifyDataSetChanged();
                                dialog.dismiss();
                            } else {
                                filteredArrayListrbprodManager.get(position).setQty(pd_qty.getText().toString());
                                int positionactual = filteredArrayListrbprodManagerPositions.get(position);
                                ManagerDoctorDCRActivity.arrayListrbprod.get(positionactual).setQty(pd_qty.getText().toString());
                                pdGiftDistributeProd1 = new GiftDistributeProductAdapter1(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredArrayListrbprodManager,query);
                                pobProd.setAdapter(pdGiftDistributeProd1);
                                pdGiftDistributeProd1.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }
                    } else {
                        pd_qty.setError("Qty");
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        } else if (decision.equalsIgnoreCase("managerSample")) {
            // For ManagerDoctorDCRActivity samples, the balance comes from the mapped
            // GiftIssueArray entry. The adapter built after saving is kept in pd5.
            final int sourcePosition = filteredGiftIssueArrayManager.size() == 0 ? position : filteredGiftIssueArrayManagerPositions.get(position);
            ((TextView) dialog.findViewById(R.id.tv_prd_name)).setText(ManagerDoctorDCRActivity.GiftIssueArray.get(sourcePosition).getProductName());
            final TextView pd_amt = (TextView) dialog.findViewById(R.id.pd_amt);
            pd_amt.setVisibility(View.GONE);

            final TextView pd_balance=(TextView) dialog.findViewById(R.id.pd_balance);
            pd_balance.setVisibility(View.VISIBLE);
            pd_balance.setText("Balance: "+ManagerDoctorDCRActivity.GiftIssueArray.get(sourcePosition).getBalance());

            Button ok = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {

                        if(Integer.parseInt(pd_qty.getText().toString())>Integer.parseInt(pd_balance.getText().toString().substring(pd_balance.getText().
                                toString().indexOf(" ")+1))){
                            pd_qty.setError("Qty cannot be greater than balance");
                        }else {
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                            if (filteredGiftIssueArrayManager.size() == 0) {
                                ManagerDoctorDCRActivity.GiftIssueArray.get(position).setQty(pd_qty.getText().toString());
                                pd5 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerDoctorDCRActivity.GiftIssueArray,query);
                                pd5.notifyDataSetChanged();
                                pobProd.setAdapter(pd5);
                                dialog.dismiss();
                            } else {
                                filteredGiftIssueArrayManager.get(position).setQty(pd_qty.getText().toString());
                                int positionactual = filteredGiftIssueArrayManagerPositions.get(position);
                                ManagerDoctorDCRActivity.GiftIssueArray.get(positionactual).setQty(pd_qty.getText().toString());
                                pd5 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArrayManager,query);
                                pd5.notifyDataSetChanged();
                                pobProd.setAdapter(pd5);
                                dialog.dismiss();
                            }
                        }
                    } else {
                        pd_qty.setError("Qty");
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        }
        //Chemist Manager
        else if (decision.equalsIgnoreCase("managerChemistSample")) {
            // For ManagerChemistDCRActivity samples, name and balance come from that activity's
            // GiftIssueArray. The adapter built after saving is kept in pd7.
            final int sourcePosition = filteredGiftIssueArrayChemistManager.size() == 0 ? position : filteredGiftIssueArrayChemistManagerPositions.get(position);
            ((TextView) dialog.findViewById(R.id.tv_prd_name)).setText(ManagerChemistDCRActivity.GiftIssueArray.get(sourcePosition).getProductName());
            final TextView pd_amt = (TextView) dialog.findViewById(R.id.pd_amt);
            pd_amt.setVisibility(View.GONE);

            final TextView pd_balance=(TextView) dialog.findViewById(R.id.pd_balance);
            pd_balance.setVisibility(View.VISIBLE);
            pd_balance.setText("Balance: "+ManagerChemistDCRActivity.GiftIssueArray.get(sourcePosition).getBalance());

            Button ok = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {

                        if(Integer.parseInt(pd_qty.getText().toString())>Integer.parseInt(pd_balance.getText().toString().substring(pd_balance.getText().
                                toString().indexOf(" ")+1))){
                            pd_qty.setError("Qty cannot be greater than balance");
                        }else {
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                            if (filteredGiftIssueArrayChemistManager.size() == 0) {
                                // The keyboard is hidden again here, a third time on this path,
                                // before the direct write.
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                ManagerChemistDCRActivity.GiftIssueArray.get(position).setQty(pd_qty.getText().toString());
                                pd7 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerChemistDCRActivity.GiftIssueArray,query);
                                pd7.notifyDataSetChanged();
                                pobProd.setAdapter(pd7);
                                dialog.dismiss();
                            } else {
                                filteredGiftIssueArrayChemistManager.get(position).setQty(pd_qty.getText().toString());
                                int positionactual = filteredGiftIssueArrayChemistManagerPositions.get(position);
                                ManagerChemistDCRActivity.GiftIssueArray.get(positionactual).setQty(pd_qty.getText().toString());
                                pd7 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArrayChemistManager,query);
                                pd7.notifyDataSetChanged();
                                pobProd.setAdapter(pd7);
                                dialog.dismiss();
                            }
                        }
                    } else {
                        pd_qty.setError("Qty");
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        } else if (decision.equalsIgnoreCase("managerChemistProduct")) {
            // For ManagerChemistDCRActivity products, the dialog is filled from arrayListrbprod.
            // The adapter built after saving is kept in pdGiftDistributeProd2.
            final int sourcePosition = filteredarrayListrbprodChemistManager.size() == 0 ? position : filteredarrayListrbprodChemistManagerPositions.get(position);
            ((TextView) dialog.findViewById(R.id.tv_prd_name)).setText(ManagerChemistDCRActivity.arrayListrbprod.get(sourcePosition).getName());
            final TextView pd_amt = (TextView) dialog.findViewById(R.id.pd_amt);
            pd_amt.clearFocus();
            pd_amt.setVisibility(View.GONE);

            final TextView pd_balance=(TextView) dialog.findViewById(R.id.pd_balance);
            pd_balance.setVisibility(View.VISIBLE);
            pd_balance.setText("Balance: "+ManagerChemistDCRActivity.arrayListrbprod.get(sourcePosition).getBalance());


            Button ok = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {

                        if(Integer.parseInt(pd_qty.getText().toString())>Integer.parseInt(pd_balance.getText().toString().substring(pd_balance.getText().
                                toString().indexOf(" ")+1))){
                            pd_qty.setError("Qty cannot be greater than balance");
                        }else {
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                            if (filteredarrayListrbprodChemistManager.size() == 0) {
                                ManagerChemistDCRActivity.arrayListrbprod.get(position).setQty(pd_qty.getText().toString());
                                pdGiftDistributeProd2 = new GiftDistributeProductAdapter2(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerChemistDCRActivity.arrayListrbprod,query);
                                pdGiftDistributeProd2.notifyDataSetChanged();
                                pobProd.setAdapter(pdGiftDistributeProd2);
                                dialog.dismiss();
                            } else {
                                filteredarrayListrbprodChemistManager.get(position).setQty(pd_qty.getText().toString());
                                int positionactual = filteredarrayListrbprodChemistManagerPositions.get(position);
                                ManagerChemistDCRActivity.arrayListrbprod.get(positionactual).setQty(pd_qty.getText().toString());
                                pdGiftDistributeProd2 = new GiftDistributeProductAdapter2(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredarrayListrbprodChemistManager,query);
                                pdGiftDistributeProd2.notifyDataSetChanged();
                                pobProd.setAdapter(pdGiftDistributeProd2);
                                dialog.dismiss();
                            }
                        }
                    } else {
                        pd_qty.setError("Qty");
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        }
        //Stockist Manager
        else if (decision.equalsIgnoreCase("managerStockistSample")) {
            // For ManagerStockistDCR samples, name and balance come from its GiftIssueArray. The
            // adapter built after saving is kept in pd10.
            final int sourcePosition = filteredGiftIssueArrayStockistManager.size() == 0 ? position : filteredGiftIssueArrayStockistManagerPositions.get(position);
            ((TextView) dialog.findViewById(R.id.tv_prd_name)).setText(ManagerStockistDCR.GiftIssueArray.get(sourcePosition).getProductName());
            final TextView pd_amt = (TextView) dialog.findViewById(R.id.pd_amt);
            pd_amt.setVisibility(View.GONE);

            final TextView pd_balance=(TextView) dialog.findViewById(R.id.pd_balance);
            pd_balance.setVisibility(View.VISIBLE);
            pd_balance.setText("Balance: "+ManagerStockistDCR.GiftIssueArray.get(sourcePosition).getBalance());


            Button ok = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {

                        if(Integer.parseInt(pd_qty.getText().toString())>Integer.parseInt(pd_balance.getText().toString().substring(pd_balance.getText().
                                toString().indexOf(" ")+1))){
                            pd_qty.setError("Qty cannot be greater than balance");
                        }else {
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                            if (filteredGiftIssueArrayStockistManager.size() == 0) {
                                // With no search active, the position indexes
                                // ManagerStockistDCR.GiftIssueArray directly.
                                ManagerStockistDCR.GiftIssueArray.get(position).setQty(pd_qty.getText().toString());
                                pd10 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerStockistDCR.GiftIssueArray,query);
                                pd10.notifyDataSetChanged();
                                pobProd.setAdapter(pd10);
                                dialog.dismiss();
                            } else {
                                filteredGiftIssueArrayStockistManager.get(position).setQty(pd_qty.getText().toString());
                                int positionactual = filteredGiftIssueArrayStockistManagerPositions.get(position);
                                ManagerStockistDCR.GiftIssueArray.get(positionactual).setQty(pd_qty.getText().toString());
                                pd10 = new GiftSelectionAdapter(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredGiftIssueArrayStockistManager,query);
                                pd10.notifyDataSetChanged();
                                pobProd.setAdapter(pd10);
                                dialog.dismiss();
                            }
                        }
                    } else {
                        pd_qty.setError("Qty");
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        }else if (decision.equalsIgnoreCase("managerStockistProduct")) {
            // For ManagerStockistDCR products, the dialog is filled from arrayListrbprod. The
            // adapter built after saving is kept in pdGiftDistributeProd3.
            final int sourcePosition = filteredarrayListrbprodStockistManager.size() == 0 ? position : filteredarrayListrbprodStockistManagerPositions.get(position);
            ((TextView) dialog.findViewById(R.id.tv_prd_name)).setText(ManagerStockistDCR.arrayListrbprod.get(sourcePosition).getName());

            final TextView pd_amt = (TextView) dialog.findViewById(R.id.pd_amt);
            pd_amt.clearFocus();
            pd_amt.setVisibility(View.GONE);

            final TextView pd_balance=(TextView) dialog.findViewById(R.id.pd_balance);
            pd_balance.setVisibility(View.VISIBLE);
            pd_balance.setText("Balance: "+ManagerStockistDCR.arrayListrbprod.get(sourcePosition).getBalance());

            Button ok = (Button) dialog.findViewById(R.id.alert_dialog_btnOK);
            Button cancel = (Button) dialog.findViewById(R.id.alert_dialog_btnCANCEL);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView pd_qty = (TextView) dialog.findViewById(R.id.pd_qty);
                    if (!pd_qty.getText().toString().equals("") && !pd_qty.getText().toString().equals(null)) {

                        if(Integer.parseInt(pd_qty.getText().toString())>Integer.parseInt(pd_balance.getText().toString().substring(pd_balance.getText().
                                toString().indexOf(" ")+1))){
                            pd_qty.setError("Qty cannot be greater than balance");
                        }else {
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                            if (filteredarrayListrbprodStockistManager.size() == 0) {
                                ManagerStockistDCR.arrayListrbprod.get(position).setQty(pd_qty.getText().toString());
                                pdGiftDistributeProd3 = new GiftDistributeProductAdapter3(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, ManagerStockistDCR.arrayListrbprod,query);
                                pdGiftDistributeProd3.notifyDataSetChanged();
                                pobProd.setAdapter(pdGiftDistributeProd3);
                                dialog.dismiss();
                            } else {
                                filteredarrayListrbprodStockistManager.get(position).setQty(pd_qty.getText().toString());
                                // The positions list maps the filtered row back to its index in
                                // ManagerStockistDCR.arrayListrbprod, so the quantity lands on the
                                // right source item.
                                int positionactual = filteredarrayListrbprodStockistManagerPositions.get(position);
                                ManagerStockistDCR.arrayListrbprod.get(positionactual).setQty(pd_qty.getText().toString());
                                pdGiftDistributeProd3 = new GiftDistributeProductAdapter3(DoctorDCR_GiftSample_AND_POBDetails_ProductWiseDirect_Activity.this, R.layout.prod_wise_layout_inflate, filteredarrayListrbprodStockistManager,query);
                                pdGiftDistributeProd3.notifyDataSetChanged();
                                pobProd.setAdapter(pdGiftDistributeProd3);
                                dialog.dismiss();
                            }
                        }
                    } else {
                        pd_qty.setError("Qty");
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus. It does nothing when no view is
     * focused, because there is no window token to pass.
     */
    public void hideKeyboard(){
        View view=getCurrentFocus();
        if(view!=null){
            InputMethodManager manager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    /**
     * Back closes the activity through the default handling and then clears query, so the next
     * launch does not inherit the search text. The filtered lists are left for the next onCreate
     * to clear.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        query="";
    }
}
