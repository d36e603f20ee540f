/*
 * Shows one list of the user's doctors, areas, stockists, cities or chemists, chosen by the
 * "fwdValue" intent extra, and filters it as the user types. onCreate compares that extra with
 * labels read from app preferences, and the matching loader reads rows from the local database
 * into model lists. Each loader swaps any empty value for "not available" and then attaches the
 * right adapter to the RecyclerView. When the search text changes, onTextChanged builds filtered
 * copies of the loaded doctor or stockist/chemist list and sets a new adapter. Only one loader
 * runs for each launch, so each branch of onTextChanged relies on the list its own loader filled.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sfa.marg.Adapters.AreaListAdapter;
import sfa.marg.Adapters.DoctorListAdapterNew;
import sfa.marg.getset.AreaListModel;
import sfa.marg.getset.ListModel;
import sfa.marg.getset.StockistModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class ReportDetailActivityNew extends Activity implements TextWatcher {

    /**
     * Full doctor list from callToLoadDoctorList; tempModel is emptied and refilled with copies of
     * the matching entries on each text change.
     */
    List<ListModel> doctorList;
    DoctorListAdapterNew adapter;
    List<ListModel> tempModel = new ArrayList<>();

    /**
     * Filled by both callToLoadStockist and callToLoadChemist, so it holds whichever kind this
     * screen loaded; tempModel1 holds its filtered copies.
     */
    List<StockistModel> stock;
    List<StockistModel> tempModel1 = new ArrayList<>();
    /**
     * Scratch values that the loaders overwrite for each cursor row; from set to "manager" (any
     * case) makes the loaders read the manager tables.
     */
    String name, mob, add, areaName, dob, email, from;
    RecyclerView lv;
    EditText edtSearch;
    List<AreaListModel> areaList;
    AreaListAdapter adapter1;
    /**
     * Label of the list shown, used both to pick the loader in onCreate and to pick the filter
     * branch in onTextChanged.
     */
    String decision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list_new);

        lv = findViewById(R.id.lvDoctor);

        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        lv.setLayoutManager(manager);

        TextView tvHeaderName = findViewById(R.id.headerName);
        TextView tvHeaderCount = findViewById(R.id.txtCount);
        View imgBack = findViewById(R.id.imgBack);
        LinearLayout lnrAreaHeaders = findViewById(R.id.lnrAreaHeaders);

        imgBack.setOnClickListener(view -> onBackPressed());
        edtSearch = findViewById(R.id.edtSearch);

        // Shown in the header exactly as passed, not recounted from the loaded rows.
        String count = getIntent().getStringExtra("count");
        decision = getIntent().getStringExtra("fwdValue");

        // Only the exact word "Citys" (any case) loses its last letter, e.g. "Citys" becomes
        // "City", because the city branch below compares with the label without an added "s". This
        // line and the next need fwdValue to be present and at least one character long.
        decision = decision.equalsIgnoreCase("Citys") ? decision.substring(0, decision.length() - 1) : decision;
        from = getIntent().getStringExtra("from");
        // Keeps the first character and lower-cases the rest, so "DOCTORS" gives the hint "Search
        // Doctors".
        edtSearch.setHint("Search " + decision.charAt(0) + decision.substring(1).toLowerCase());
        tvHeaderName.setText(decision.charAt(0) + decision.substring(1).toLowerCase());
        tvHeaderCount.setText(count);

        // Each label comes from preferences plus an "s" (except City), so it follows whatever
        // wording the app stores. If nothing matches, no adapter is set and the list stays empty.
        if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences("Doctor", "").concat("s"))) {
            callToLoadDoctorList();
        } else if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences("Area", "").concat("s"))) {
            // Area and city lists cannot be searched: the search box is hidden and onTextChanged
            // has no branch for them.
            edtSearch.setVisibility(View.GONE);
            lnrAreaHeaders.setVisibility(View.VISIBLE);
            callToLoadArea();
        } else if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences("Stokist", "").concat("s"))) {
            callToLoadStockist();
        } else if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences("City", ""))) {
            edtSearch.setVisibility(View.GONE);
            lnrAreaHeaders.setVisibility(View.VISIBLE);
            // The city list reuses the area header row: the first column is renamed to the city
            // title and the separate city column is hidden.
            TextView tvHeader = findViewById(R.id.txtAreaHeader);
            tvHeader.setText(R.string.city_name);
            findViewById(R.id.txtCityHeader).setVisibility(View.GONE);
            callToLoadCityList();
        } else if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences("Chemist", "").concat("s"))) {
            callToLoadChemist();
        }

        // Added after loading so that typing filters lists that are already filled.
        edtSearch.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence c, int start, int before, int count) {
        // Length of the untrimmed text, so a trailing space still counts toward the length check
        // below.
        int textlength = edtSearch.getText().length();

        if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences("Doctor", "").concat("s"))) {
            tempModel.clear();
            for (int i = 0; i < doctorList.size(); i++) {
                // Names shorter than the typed text are skipped. With "ab " (3 characters) typed,
                // the name "ab" is left out even though the trimmed query matches.
                if (textlength <= doctorList.get(i).getName().length()) {
                    // Doctors match on the query anywhere in the name, ignoring case; stockists
                    // and chemists below must start with it.
                    if (doctorList.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase().trim())) {
                        ListModel model = new ListModel();
                        model.setName(doctorList.get(i).getName());
                        model.setMob(doctorList.get(i).getMob());
                        model.setDob(doctorList.get(i).getDob());
                        model.setEmail(doctorList.get(i).getEmail());
                        model.setAdd(doctorList.get(i).getAdd());
                        tempModel.add(model);
                    }
                }
            }
            // A new adapter is built on every keystroke instead of notifying the old one.
            adapter = new DoctorListAdapterNew(this, tempModel);
            lv.setAdapter(adapter);

        } else if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences("Stokist", "").concat("s"))) {
            tempModel1.clear();
            for (int i = 0; i < stock.size(); i++) {
                if (textlength <= stock.get(i).getName().length()) {
                    if (stock.get(i).getName().toLowerCase().startsWith(edtSearch.getText().toString().toLowerCase().trim())) {
                        StockistModel model1 = new StockistModel();
                        model1.setName(stock.get(i).getName());
                        model1.setMobile(stock.get(i).getMobile());
                        model1.setArea_name(stock.get(i).getArea_name());
                        model1.setAddress(stock.get(i).getAddress());
                        tempModel1.add(model1);
                    }
                }
            }
            // Passing the list first selects the StockistModel constructor of
            // DoctorListAdapterNew; the doctor branch passes the context first.
            adapter = new DoctorListAdapterNew(tempModel1, this);
            lv.setAdapter(adapter);

        } else if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences("Chemist", "").concat("s"))) {
            // Chemists are filtered from the same stock list, since callToLoadChemist stores its
            // rows there.
            tempModel1.clear();
            for (int i = 0; i < stock.size(); i++) {
                if (textlength <= stock.get(i).getName().length()) {
                    if (stock.get(i).getName().toLowerCase().startsWith(edtSearch.getText().toString().toLowerCase().trim())) {
                        StockistModel model1 = new StockistModel();
                        model1.setName(stock.get(i).getName());
                        model1.setMobile(stock.get(i).getMobile());
                        model1.setArea_name(stock.get(i).getArea_name());
                        model1.setAddress(stock.get(i).getAddress());
                        tempModel1.add(model1);
                    }
                }
            }
            adapter = new DoctorListAdapterNew(tempModel1, this);
            lv.setAdapter(adapter);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Reads chemist rows into stock as StockistModel objects and shows them with the
     * stockist-style adapter.
     */
    private void callToLoadChemist() {
        stock = new ArrayList<StockistModel>();
        String selectStockist;
        Cursor cur = null;

        if (from != null && from.equalsIgnoreCase("manager")) {
            selectStockist = "select ChemistName,Mobile,AreaName,Address from  tbl_MgrChemistList";
            cur = MargApp.getInstance().getDataBase().getAll(selectStockist);
        } else {
            selectStockist = "select ChemistName,Mobile,AreaName,Address from tbl_ChemistList";
            cur = MargApp.getInstance().getDataBase().getAll(selectStockist);
        }

        // On an empty result moveToFirst is false, so the list stays empty and an adapter with no
        // rows is still set.
        if (cur.moveToFirst()) {
            do {
                StockistModel model = new StockistModel();
                // Column order follows this query (name, mobile, area, address), which is not the
                // order of the stockist query.
                name = cur.getString(0);
                mob = cur.getString(1);
                areaName = cur.getString(2);
                add = cur.getString(3);

                // Null, the literal text "null" and the empty string all become "not available",
                // so the search can also match that placeholder.
                if (name == null || name.equalsIgnoreCase("null") || name.equalsIgnoreCase("")) {
                    name = "not available";
                }
                if (mob == null || mob.equalsIgnoreCase("null") || mob.equalsIgnoreCase("")) {
                    mob = "not available";
                }
                if (areaName == null || areaName.equalsIgnoreCase("null") || areaName.equalsIgnoreCase("")) {
                    areaName = "not available";
                }
                if (add == null || add.equalsIgnoreCase("null") || add.equalsIgnoreCase("")) {
                    add = "not available";
                }

                model.setName(name);
                model.setMobile(mob);
                model.setArea_name(areaName);
                model.setAddress(add);
                stock.add(model);
            } while (cur.moveToNext());
        }
        // Closed only after all rows have been copied into models.
        cur.close();
        adapter = new DoctorListAdapterNew(stock, this);
        lv.setAdapter(adapter);


    }

    /**
     * Loads city names into areaList and shows them with the area adapter and row layout.
     */
    private void callToLoadCityList() {
        areaList = new ArrayList<AreaListModel>();

        Cursor cursor = MargApp.getInstance().getDataBase().getAll("select CityName from tbl_CityList");
        if (cursor.moveToFirst()) {
            do {
                AreaListModel model = new AreaListModel();
                name = cursor.getString(0);

                if (name == null || name.equalsIgnoreCase("null") || name.equalsIgnoreCase("")) {
                    name = "not available";
                }

                model.setName(name);
                areaList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Uses the same row layout as the area list, matching the reused header in onCreate.
        adapter1 = new AreaListAdapter(this, R.layout.area_list_inflate, areaList);
        lv.setAdapter(adapter1);
    }

    /**
     * Same as callToLoadChemist, except for the tables and the column order.
     */
    private void callToLoadStockist() {
        stock = new ArrayList<StockistModel>();
        String selectStockist;
        Cursor cur = null;
        if (from != null && from.equalsIgnoreCase("manager")) {
            selectStockist = "select StockistName,Address,Mobile,AreaName from tbl_MgrStockList";
            cur = MargApp.getInstance().getDataBase().getAll(selectStockist);
        } else {
            selectStockist = "select StockistName,Address,Mobile,AreaName from tbl_StockistList";
            cur = MargApp.getInstance().getDataBase().getAll(selectStockist);
        }


        if (cur.moveToFirst()) {
            do {
                StockistModel model = new StockistModel();
                // Here the query order is name, address, mobile, area, so the indexes differ from
                // the chemist loader.
                name = cur.getString(0);
                add = cur.getString(1);
                mob = cur.getString(2);
                areaName = cur.getString(3);

                if (name == null || name.equalsIgnoreCase("null") || name.equalsIgnoreCase("")) {
                    name = "not available";
                }
                if (mob == null || mob.equalsIgnoreCase("null") || mob.equalsIgnoreCase("")) {
                    mob = "not available";
                }
                if (areaName == null || areaName.equalsIgnoreCase("null") || areaName.equalsIgnoreCase("")) {
                    areaName = "not available";
                }
                if (add == null || add.equalsIgnoreCase("null") || add.equalsIgnoreCase("")) {
                    add = "not available";
                }

                model.setName(name);
                model.setMobile(mob);
                model.setArea_name(areaName);
                model.setAddress(add);
                stock.add(model);
            } while (cur.moveToNext());
        }
        cur.close();
        adapter = new DoctorListAdapterNew(stock, this);
        lv.setAdapter(adapter);
    }

    /**
     * Always reads tbl_Arealist, even when from is "manager".
     */
    private void callToLoadArea() {
        areaList = new ArrayList<AreaListModel>();
        String selectStockist = "select AreaName from tbl_Arealist";
        Cursor cur = MargApp.getInstance().getDataBase().getAll(selectStockist);
        if (cur.moveToFirst()) {
            do {
                AreaListModel model = new AreaListModel();
                name = cur.getString(0);

                if (name == null || name.equalsIgnoreCase("null") || name.equalsIgnoreCase("")) {
                    name = "not available";
                }

                model.setName(name);
                areaList.add(model);
            } while (cur.moveToNext());
        }
        cur.close();
        adapter1 = new AreaListAdapter(this, R.layout.area_list_inflate, areaList);
        lv.setAdapter(adapter1);
    }

    /**
     * Builds doctorList from five columns, putting "not available" in place of any empty field,
     * and shows it with the ListModel constructor of DoctorListAdapterNew.
     */
    private void callToLoadDoctorList() {
        doctorList = new ArrayList<ListModel>();
        String selectStockist;
        Cursor cur;
        if (from != null && from.equalsIgnoreCase("manager")) {
            selectStockist = "select DName,DEmail,DAddress,DDOB,DMob from tbl_MgrDoctorList";
            cur = MargApp.getInstance().getDataBase().getAll(selectStockist);
        } else {
            selectStockist = "select DName,DEmail,DAddress,DDOB,DMob from tbl_DoctorList";
            cur = MargApp.getInstance().getDataBase().getAll(selectStockist);
        }
        if (cur.moveToFirst()) {
            do {
                ListModel model = new ListModel();
                name = cur.getString(0);
                email = cur.getString(1);
                add = cur.getString(2);
                dob = cur.getString(3);
                mob = cur.getString(4);

                if (name == null || name.equalsIgnoreCase("null") || name.equalsIgnoreCase("")) {
                    name = "not available";
                }
                if (mob == null || mob.equalsIgnoreCase("null") || mob.equalsIgnoreCase("")) {
                    mob = "not available";
                }
                if (dob == null || dob.equalsIgnoreCase("null") || dob.equalsIgnoreCase("")) {
                    dob = "not available";
                }
                if (email == null || email.equalsIgnoreCase("null") || email.equalsIgnoreCase("")) {
                    email = "not available";
                }
                if (add == null || add.equalsIgnoreCase("null") || add.equalsIgnoreCase("")) {
                    add = "not available";
                }

                model.setName(name);
                model.setMob(mob);
                model.setDob(dob);
                model.setEmail(email);
                model.setAdd(add);
                doctorList.add(model);
            } while (cur.moveToNext());
        }
        cur.close();
        // Context first selects the ListModel constructor.
        adapter = new DoctorListAdapterNew(this, doctorList);
        lv.setAdapter(adapter);
    }


}
