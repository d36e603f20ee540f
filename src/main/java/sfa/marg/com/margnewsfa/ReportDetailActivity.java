/*
 * Shows one of five lists, picked by the "fwdValue" intent extra: doctors, areas, stockists,
 * cities or chemists. The list is read from the local database into in-memory models and shown in
 * a single RecyclerView. onCreate compares that extra against labels read from preferences with
 * "s" appended, sets the header and calls the matching loader. Each loader fills the list field
 * that the search watcher later filters: dlistValues for doctors, stock for stockists and
 * chemists. For doctors, stockists and chemists, a text watcher rebuilds a filtered copy on every
 * keystroke and swaps in a new adapter; areas and cities hide the search box.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sfa.marg.Adapters.AreaListAdapter;
import sfa.marg.Adapters.DoctorlistAdapter;
import sfa.marg.Adapters.StockistAdapter;
import sfa.marg.getset.AreaListModel;
import sfa.marg.getset.ListModel;
import sfa.marg.getset.StockistModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class ReportDetailActivity extends Activity {
    RecyclerView lv;
    /**
     * decision holds the "fwdValue" extra and is re-checked on every keystroke to choose which
     * list to filter; from selects the manager tables when it equals "manager" ignoring case; the
     * rest are scratch values reused by every loader while reading a cursor row.
     */
    String decision,name,add,mob,dob,email,areaName,from;
    /**
     * Full doctor list loaded once by calltoLoadDoctorList; the search filter always reads from
     * here, so clearing the query restores every row.
     */
    List<ListModel>dlistValues;
    DoctorlistAdapter adapter;
    AreaListAdapter adapter1;
    StockistAdapter adapter2;
    List<AreaListModel> areaList;
    /**
     * Shared by both the stockist and chemist loaders, so the search branches for "Stokist" and
     * "Chemist" filter the same field.
     */
    List<StockistModel> stock;
    EditText edtSearch;
    /**
     * Reused filter results, cleared before each rebuild; tempModel1 serves both the stockist and
     * chemist searches.
     */
    List<ListModel> tempModel = new ArrayList<>();
    List<StockistModel> tempModel1 = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        lv = findViewById(R.id.lvDoctor);
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        lv.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(lv.getContext(),
                layoutManager.getOrientation());
        lv.addItemDecoration(dividerItemDecoration);
        TextView headerTxt=(TextView)findViewById(R.id.headerName);
        edtSearch = findViewById(R.id.edtSearch);
        // "count" is shown before the label in the header, e.g. "12-Doctors" when count is "12"
        // and the Doctor preference is "Doctor".
        String position=getIntent().getStringExtra("count");
        decision=getIntent().getStringExtra("fwdValue");
        from=getIntent().getStringExtra("from");
        // The label to match is the preference value plus "s", so the sender must pass the same
        // plural form; the comparison ignores case. These are separate ifs, not else-ifs, so every
        // label that matches runs its loader.
        if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences(
                "Doctor","")+"s")){
            headerTxt.setText(position+"-"+decision);
            calltoLoadDoctorList();
        }
        if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences(
                "Area","")+"s")){
            // Area and city lists have no filter branch in the watcher below, so the search box is
            // hidden for them.
            edtSearch.setVisibility(View.GONE);
            headerTxt.setText(position+"-"+decision);
            calltoLoadArea();
        }
        if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences(
                "Stokist","")+"s")){
            headerTxt.setText(position+"-"+decision);
            calltoLoadStockist();
        }
        if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences(
                "City","")+"s")){
            edtSearch.setVisibility(View.GONE);
            headerTxt.setText(position+"-"+decision);
            calltoLoadCityList();
        }
        if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences(
                "Chemist","")+"s")){
            headerTxt.setText(position+"-"+decision);
            calltoLoadChemist();
        }
        // Registered after loading so that dlistValues or stock is already filled when the first
        // keystroke arrives.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This length is of the untrimmed text, while the prefix test below uses the
                // trimmed text. For example, " al" has length 3 and is skipped against a
                // two-letter name, even though its trimmed form would match.
                int textLength=edtSearch.getText().length();
                if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences(
                        "Doctor","")+"s")){
                    // Each keystroke starts from the full list again rather than narrowing the
                    // previous result, so deleting characters widens the match correctly.
                    tempModel.clear();
                    for (int j=0; j<dlistValues.size(); j++){
                        if (textLength <= dlistValues.get(j).getName().length()){
                            // Case-insensitive prefix match: a query of "al" keeps "Alder" and
                            // "ALMOND" but not "Walton".
                            if(dlistValues.get(j).getName().toString().toLowerCase().startsWith(edtSearch.getText().toString().toLowerCase().trim())){
                                // Each match is copied into a new model; the fields were already
                                // replaced with "not available" during loading, so none of the
                                // getters here return null.
                                ListModel listModel = new ListModel();
                                listModel.setName((dlistValues.get(j).getName().toString()));
                                listModel.setMob((dlistValues.get(j).getMob().toString()));
                                listModel.setDob((dlistValues.get(j).getDob().toString()));
                                listModel.setEmail((dlistValues.get(j).getEmail().toString()));
                                listModel.setAdd((dlistValues.get(j).getAdd().toString()));
                                tempModel.add(listModel);
                            }
                        }

                    }
                    // A new adapter is built over tempModel and attached on each change, replacing
                    // the one from the previous keystroke.
                    adapter = new DoctorlistAdapter(ReportDetailActivity.this, R.layout.doctor_list_inflate, tempModel);
                    lv.setAdapter(adapter);

                } else if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences(
                        "Stokist","")+"s")){
                    tempModel1.clear();
                    for (int j=0; j<stock.size(); j++){
                        if (textLength <= stock.get(j).getName().length()){
                            if(stock.get(j).getName().toString().toLowerCase().startsWith(edtSearch.getText().toString().toLowerCase().trim())){
                                StockistModel stockistModel1 = new StockistModel();
                                stockistModel1.setName((stock.get(j).getName().toString()));
                                stockistModel1.setMobile((stock.get(j).getMobile().toString()));
                                stockistModel1.setArea_name((stock.get(j).getArea_name().toString()));
                                stockistModel1.setAddress((stock.get(j).getAddress().toString()));
                                tempModel1.add(stockistModel1);
                            }
                        }

                    }
                    adapter2 = new StockistAdapter(ReportDetailActivity.this, R.layout.stockist_inflate, tempModel1);
                    lv.setAdapter(adapter2);

                } else if (decision.equalsIgnoreCase(MargApp.getInstance().getPreferences(
                        "Chemist","")+"s")){
                    // The chemist search repeats the stockist logic on the same stock list, since
                    // calltoLoadChemist stores chemists as StockistModel objects.
                    tempModel1.clear();
                    for (int j=0; j<stock.size(); j++){
                        if (textLength <= stock.get(j).getName().length()){
                            if(stock.get(j).getName().toString().toLowerCase().startsWith(edtSearch.getText().toString().toLowerCase().trim())){
                                StockistModel stockistModel1 = new StockistModel();
                                stockistModel1.setName((stock.get(j).getName().toString()));
                                stockistModel1.setMobile((stock.get(j).getMobile().toString()));
                                stockistModel1.setArea_name((stock.get(j).getArea_name().toString()));
                                stockistModel1.setAddress((stock.get(j).getAddress().toString()));
                                tempModel1.add(stockistModel1);
                            }
                        }

                    }
                    adapter2 = new StockistAdapter(ReportDetailActivity.this, R.layout.stockist_inflate, tempModel1);
                    lv.setAdapter(adapter2);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void calltoLoadChemist() {
        stock = new ArrayList<>();
        Cursor cur;
        // The "manager" source reads the manager copy of the table; any other value, or no extra
        // at all, reads the regular table.
        if (from!=null && from.equalsIgnoreCase("manager")){
            cur=MargApp.getInstance().getDataBase().getAll("select ChemistName,Mobile,AreaName,Address from  tbl_MgrChemistList");
        }else {
            cur=MargApp.getInstance().getDataBase().getAll("select ChemistName,Mobile,AreaName,Address from tbl_ChemistList");
        }
        // An empty result skips the loop, so the adapter below is set with an empty list and the
        // screen shows no rows.
        if (cur.moveToFirst()){
            do {
                StockistModel stockistModel=new StockistModel();
                // Column indexes follow this query's order: name, mobile, area, address. This
                // differs from the stockist query, which returns the address second.
                name=cur.getString(0);
                mob=cur.getString(1);
                areaName=cur.getString(2);
                add=cur.getString(3);
                // A missing value, an empty string or the literal text "null" in any case all
                // display as "not available".
                if (name==null||name.equalsIgnoreCase("null")||name.equalsIgnoreCase("")){
                    name="not available";
                }
                if (mob==null||mob.equalsIgnoreCase("null")||mob.equalsIgnoreCase("")){
                    mob="not available";
                }
                if (areaName==null||areaName.equalsIgnoreCase("null")||areaName.equalsIgnoreCase("")){
                    areaName="not available";
                }
                if (add==null||add.equalsIgnoreCase("null")||add.equalsIgnoreCase("")){
                    add="not available";
                }
                stockistModel.setName(name);
                stockistModel.setMobile(mob);
                stockistModel.setArea_name(areaName);
                stockistModel.setAddress(add);
                stock.add(stockistModel);
            }while (cur.moveToNext());
        }
        // The cursor is closed only after all rows are copied into models, since the models keep
        // plain strings rather than cursor references.
        cur.close();

        adapter2 = new StockistAdapter(this, R.layout.stockist_inflate, stock);
        lv.setAdapter(adapter2);

    }

    /**
     * Loads city names into AreaListModel objects so that the same AreaListAdapter used for areas
     * can display them; no manager variant is queried.
     */
    private void calltoLoadCityList() {
        areaList = new ArrayList<>();
        Cursor cur=MargApp.getInstance().getDataBase().getAll("select CityName from tbl_CityList");
        if (cur.moveToFirst()){
            do {
                AreaListModel areaListModel=new AreaListModel();
                name=cur.getString(0);
                if (name==null||name.equalsIgnoreCase("null")||name.equalsIgnoreCase("")){
                    name="not available";
                }
                areaListModel.setName(name);
                areaList.add(areaListModel);
            }while (cur.moveToNext());
        }
        cur.close();
        adapter1 = new AreaListAdapter(this, R.layout.area_list_inflate, areaList);
        lv.setAdapter(adapter1);

    }

    private void calltoLoadStockist() {
        stock = new ArrayList<>();
        Cursor cur;
        if (from!=null && from.equalsIgnoreCase("manager")){
            // This query returns name, address, mobile, area, and the getString indexes below
            // follow that order.
            cur=MargApp.getInstance().getDataBase().getAll("select StockistName,Address,Mobile,AreaName " +
                    "from tbl_MgrStockList");
        }else {
            cur=MargApp.getInstance().getDataBase().getAll("select StockistName,Address,Mobile,AreaName "+
                    "from tbl_StockistList");
        }
        if (cur.moveToFirst()){
            do {
                StockistModel stockistModel=new StockistModel();
                name=cur.getString(0);
                add=cur.getString(1);
                mob=cur.getString(2);
                areaName=cur.getString(3);
                if (name==null||name.equalsIgnoreCase("null")||name.equalsIgnoreCase("")){
                    name="not available";
                }
                if (mob==null||mob.equalsIgnoreCase("null")||mob.equalsIgnoreCase("")){
                    mob="not available";
                }
                if (areaName==null||areaName.equalsIgnoreCase("null")||areaName.equalsIgnoreCase("")){
                    areaName="not available";
                }
                if (add==null||add.equalsIgnoreCase("null")||add.equalsIgnoreCase("")){
                    add="not available";
                }
                stockistModel.setName(name);
                stockistModel.setMobile(mob);
                stockistModel.setArea_name(areaName);
                stockistModel.setAddress(add);
                stock.add(stockistModel);
            }while (cur.moveToNext());
        }
        cur.close();

        adapter2 = new StockistAdapter(this, R.layout.stockist_inflate, stock);
        lv.setAdapter(adapter2);

    }

    /**
     * Reads area names only; like cities, there is no search branch, so areaList is never
     * filtered.
     */
    private void calltoLoadArea() {
        areaList = new ArrayList<>();
        Cursor cur=MargApp.getInstance().getDataBase().getAll("select AreaName from tbl_Arealist");
        if (cur.moveToFirst()){
            do {
                AreaListModel areaListModel=new AreaListModel();
                name=cur.getString(0);
                if (name==null||name.equalsIgnoreCase("null")||name.equalsIgnoreCase("")){
                    name="not available";
                }
                areaListModel.setName(name);
                areaList.add(areaListModel);
            }while (cur.moveToNext());
        }
        cur.close();
        adapter1 = new AreaListAdapter(this, R.layout.area_list_inflate, areaList);
        lv.setAdapter(adapter1);


    }

    /**
     * Fills dlistValues, which the search watcher treats as the unfiltered source for doctor rows.
     */
    private void calltoLoadDoctorList() {
        dlistValues=new ArrayList<>();
        Cursor cur;
        if (from!=null && from.equalsIgnoreCase("manager")){
            // Column order is name, email, address, date of birth, mobile; the indexes 0 to 4
            // below depend on it.
            cur=MargApp.getInstance().getDataBase().getAll("select DName,DEmail,DAddress,DDOB,DMob from tbl_MgrDoctorList");
        }else {
            cur=MargApp.getInstance().getDataBase().getAll("select DName,DEmail,DAddress,DDOB,DMob from tbl_DoctorList");
        }
        if(cur.moveToFirst()){
            do {
                ListModel listModel=new ListModel();
                name=cur.getString(0);
                email=cur.getString(1);
                add=cur.getString(2);
                dob=cur.getString(3);
                mob=cur.getString(4);
                if (name==null||name.equalsIgnoreCase("null")||name.equalsIgnoreCase("")){
                    name="not available";
                }
                if (mob==null||mob.equalsIgnoreCase("null")||mob.equalsIgnoreCase("")){
                    mob="not available";
                }
                if (dob==null||dob.equalsIgnoreCase("null")||dob.equalsIgnoreCase("")){
                    dob="not available";
                }
                if (email==null||email.equalsIgnoreCase("null")||email.equalsIgnoreCase("")){
                    email="not available";
                }
                if (add==null||add.equalsIgnoreCase("null")||add.equalsIgnoreCase("")){
                    add="not available";
                }


                // Each row gets a fresh ListModel, while the scratch fields are overwritten on the
                // next iteration; storing the values in the model keeps every row distinct.
                listModel.setName(name);
                listModel.setMob(mob);
                listModel.setDob(dob);
                listModel.setEmail(email);
                listModel.setAdd(add);
                dlistValues.add(listModel);
            }while (cur.moveToNext());
        }
        cur.close();
        // The adapter is given the full list, so the screen shows every doctor until the user
        // types in the search box.
        adapter = new DoctorlistAdapter(this, R.layout.doctor_list_inflate, dlistValues);
        lv.setAdapter(adapter);

    }
}
