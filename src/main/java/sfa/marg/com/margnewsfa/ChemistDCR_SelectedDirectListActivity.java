/*
 * Lists the chemist products that already have an amount, read from a static product list. The
 * "type" extra chooses the list: the manager screen's list when it is "manager", the regular
 * chemist screen's list otherwise. "Add more" opens the matching product-wise entry screen for
 * "Chemist" and closes this one; "done" just closes. onCreate must store the type, context and
 * list view in static fields before loadListOfPOBDetailsDirect runs, because that static method
 * reads them.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import sfa.manager.activitymanager.com.manager.activityManager.ManagerChemistDCRActivity;
import sfa.manager.activitymanager.com.manager.adapterManager.SelectedChemistPOBDirectChemistManagerAdapter;
import sfa.marg.Adapters.SelectedChemistPOBDirectChemistAdapter;
import sfa.marg.getset.SelectedPOBdetailsDirect;
import sfa.marg.utility.Utils;

public class ChemistDCR_SelectedDirectListActivity extends Activity {

    /**
     * Rebuilt on each onCreate: it is cleared first because loadListOfPOBDetailsDirect only
     * appends.
     */
    public static ArrayList<SelectedPOBdetailsDirect> arrayDirectPOB = new ArrayList<>();
    TextView add_more, done;
    /**
     * These statics are assigned in onCreate and read by the static loader; calling it before
     * onCreate has set them leaves it nothing to work with.
     */
    static ListView pobProd;
    static Context cnx;
    static SelectedChemistPOBDirectChemistManagerAdapter adp1;
    static SelectedChemistPOBDirectChemistAdapter adp2;
    /**
     * Compared case-insensitively with "manager"; any other value selects the non-manager list and
     * screens.
     */
    static String mType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selected_pobdirect_product);

        mType = getIntent().getStringExtra("type");
        cnx = ChemistDCR_SelectedDirectListActivity.this;

        pobProd = (ListView) findViewById(R.id.listofSelectedProductChemist);
        add_more = (TextView) findViewById(R.id.add_more);
        done = (TextView) findViewById(R.id.done);
        // Without this clear, a second load would add every selected product again.
        arrayDirectPOB.clear();
        loadListOfPOBDetailsDirect();
        add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager path opens the manager entry screen, whose amounts are written to
                // the list the manager branch of the loader reads.
                if (mType.equalsIgnoreCase("manager")) {
                    Intent at_chemist = new Intent(ChemistDCR_SelectedDirectListActivity.this, ChemistDCR_POBDetails_ProductWise_DirectActivity_Manager.class);
                    at_chemist.putExtra("activityname", "Chemist");
                    startActivity(at_chemist);
                    finish();
                } else {
                    Intent at_chemist = new Intent(ChemistDCR_SelectedDirectListActivity.this, ChemistDCR_POBDetails_ProductWise_DirectActivity.class);
                    at_chemist.putExtra("activityname", "Chemist");
                    startActivity(at_chemist);
                    finish();
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Walks the chosen source list in order, copies id, name and amount of each qualifying product
     * into arrayDirectPOB, then sets a fresh adapter on the list view.
     */
    public static void loadListOfPOBDetailsDirect() {
        if (mType.equalsIgnoreCase("manager")) {
            for (int i = 0; i < ManagerChemistDCRActivity.ChemistarrayList.size(); i++) {
                // A product is listed unless Utils.ConvertNull1 of its amount equals a single
                // space.
                if (!Utils.ConvertNull1(ManagerChemistDCRActivity.ChemistarrayList.get(i).getAmt()).equalsIgnoreCase(" ")) {
                    SelectedPOBdetailsDirect list_details = new SelectedPOBdetailsDirect();
                    list_details.setProdID(ManagerChemistDCRActivity.ChemistarrayList.get(i).getProd_id());
                    list_details.setProdName(ManagerChemistDCRActivity.ChemistarrayList.get(i).getName());
                    list_details.setProdAmt(ManagerChemistDCRActivity.ChemistarrayList.get(i).getAmt());
                    arrayDirectPOB.add(list_details);
                }
            }
            // A new adapter is created on every call, wrapping the shared arrayDirectPOB list.
            adp1 = new SelectedChemistPOBDirectChemistManagerAdapter(cnx, R.layout.selected_pob_direct_inflate, arrayDirectPOB);
            adp1.notifyDataSetChanged();
            pobProd.setAdapter(adp1);
        } else {
            // Same selection rule applied to ChemistDCRActivity's list, shown through the
            // non-manager adapter.
            for (int i = 0; i < ChemistDCRActivity.ChemistarrayList.size(); i++) {
                if (!Utils.ConvertNull1(ChemistDCRActivity.ChemistarrayList.get(i).getAmt()).equalsIgnoreCase(" ")) {
                    SelectedPOBdetailsDirect list_details = new SelectedPOBdetailsDirect();
                    list_details.setProdID(ChemistDCRActivity.ChemistarrayList.get(i).getProd_id());
                    list_details.setProdName(ChemistDCRActivity.ChemistarrayList.get(i).getName());
                    list_details.setProdAmt(ChemistDCRActivity.ChemistarrayList.get(i).getAmt());
                    arrayDirectPOB.add(list_details);
                }
            }
            adp2 = new SelectedChemistPOBDirectChemistAdapter(cnx, R.layout.selected_pob_direct_inflate, arrayDirectPOB);
            adp2.notifyDataSetChanged();
            pobProd.setAdapter(adp2);
        }

    }
}
