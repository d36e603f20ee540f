package sfa.marg.com.margnewsfa;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sfa.marg.Adapters.DropDownListAdapter5;
import sfa.marg.getset.POBProductWiseQtyRateModel;
import sfa.marg.getset.StockistDirectModel;

/**
 * The medical rep's stockist DCR screen, the rep side of ManagerStockistDCR: ChemistDCRActivity
 * (same layout and steps) over stockists. POB is either a lump sum over picked products or
 * product-wise, direct (StockistDCR_POBDetails_ProductWise_DirectActivity, over StockistarrayList)
 * or by quantity and rate (StockistDCR_POBDetails_ProductWise_QtyRateActivity). "Submit" uploads
 * through WebServices.uploadChemist with IsCheStok "0"; "Save to local" keeps the row in
 * tbl_stockistDcrLocalSync with _status '0', which HomeActivity uploads at logout.
 */
public class StockistDCRActivity extends ChemistDCRActivity {

    /**
     * Shared with the POB sub-screens and their adapters. Both model lists and their Names lists
     * are filled in one loop from tbl_Product, so index i is the same product in all four; a
     * StockistDirectModel has no id, so its product id is qtyrateArray1's at the same index.
     * Direct amounts are blank as a single space, qty-rate rows as "".
     */
    public static ArrayList<StockistDirectModel> StockistarrayList = new ArrayList<StockistDirectModel>();
    public static ArrayList<String> StockistarrayListNames = new ArrayList<String>();
    public static ArrayList<POBProductWiseQtyRateModel> qtyrateArray1 = new ArrayList<POBProductWiseQtyRateModel>();
    public static ArrayList<String> qtyrateArray1Names = new ArrayList<String>();
    /**
     * Ticks of the lump-sum product drop-down (DropDownListAdapter5), indexed like
     * StockistarrayListNames. Recreated on each lump-sum choice.
     */
    public static boolean[] checkSelected;

    public StockistDCRActivity() {
        type = "Stockist";
        labelKey = "Stokist";
        localTable = "tbl_stockistDcrLocalSync";
        nameColumn = "_stockistName";
        isCheStok = "0";
    }

    /**
     * Only the qty-rate counts open a list here; the direct count is no link.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.directCount) {
            super.onClick(v);
        }
    }

    @Override
    List<?> directList() {
        return StockistarrayList;
    }

    @Override
    ArrayList<String> directNames() {
        return StockistarrayListNames;
    }

    @Override
    ArrayList<POBProductWiseQtyRateModel> qtyRates() {
        return qtyrateArray1;
    }

    @Override
    ArrayList<String> qtyRateNames() {
        return qtyrateArray1Names;
    }

    @Override
    void addDirect(String id, String name) {
        StockistDirectModel stockistDirectModel = new StockistDirectModel();
        stockistDirectModel.setPname(name);
        stockistDirectModel.setPamt(" ");
        StockistarrayList.add(stockistDirectModel);
    }

    @Override
    String directAmt(int i) {
        return StockistarrayList.get(i).getPamt();
    }

    @Override
    String directQty(int i) {
        return StockistarrayList.get(i).getPqty();
    }

    @Override
    void clearDirect(int i) {
        StockistarrayList.get(i).setPamt(" ");
        StockistarrayList.get(i).setPqty("");
    }

    @Override
    boolean[] newDropDown(int size) {
        checkSelected = new boolean[size];
        DropDownListAdapter5.selectedCount5 = 0;
        return checkSelected;
    }

    @Override
    ArrayList<String> dropDownSelected() {
        return DropDownListAdapter5.selectedArrayList5;
    }

    @Override
    String dropDownText() {
        return DropDownListAdapter5.getSelected5();
    }

    @Override
    ListAdapter dropDownAdapter(List<String> value, TextView selectedItems) {
        return new DropDownListAdapter5(this, value, selectedItems);
    }

    @Override
    Intent directScreen() {
        return new Intent(this, StockistDCR_POBDetails_ProductWise_DirectActivity.class);
    }

    @Override
    Intent qtyRateScreen() {
        return new Intent(this, StockistDCR_POBDetails_ProductWise_QtyRateActivity.class);
    }

    @Override
    Intent qtyRateListScreen() {
        return new Intent(this, StockistDCR_SelectedQtyRateListActivity.class);
    }

    @Override
    Class<?> locationScreen() {
        return UpdateStockistLocationActivity.class;
    }

    /**
     * tbl_stockistDcrLocalSync has no _radQtnRate column.
     */
    @Override
    void putRadQtnRate(ContentValues cv) {
    }
}
