/*
 * Lists the tickets for a user passed in the intent, in a RecyclerView with dividers. onCreate
 * binds the views, reads user, company and type from the intent extras, and posts a getTickets
 * request through serviceModel. The reply reaches update, which builds TMSListManagerAdapter or
 * shows a message. The progress bar stays visible until update has an answer.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

import sfa.manager.activitymanager.com.manager.adapterManager.TMSListManagerAdapter;
import sfa.manager.activitymanager.com.manager.model.MgrTmsListResponse;
import sfa.manager.activitymanager.com.manager.model.TMSList;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.rxchanges.models.ServiceModel;
import sfa.marg.rxchanges.views.BaseActivityRX;
import sfa.marg.utility.Utils;

public class TMSListManagerActivity extends BaseActivityRX {

    public ServiceModel serviceModel = new ServiceModel();
    RecyclerView rv_tms_list;
    ProgressBar pb_tms;
    TMSListManagerAdapter adapter;
    private ArrayList<TMSList> tmsLists = null;
    private TextView tms_comp_name, tms_user_full_name;
    private LinearLayout ll_back;
    /**
     * All three come from intent extras; they are sent to the service as UserID, CompanyID and
     * Types, then passed on to the adapter.
     */
    String user_id, comp_id, user_type;// type for show data
    private TextView tms_txt_subtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tms_manager_list);

        // initView must run first because intentData writes to the text views it finds, and
        // intentData must run before setData, which sends the ids it reads.
        initView();
        intentData();
        setData();

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });
    }

    private void intentData() {

        user_type = getIntent().getStringExtra("user_type");
        comp_id = getIntent().getStringExtra("comp_id");
        user_id = getIntent().getStringExtra("user_id");

        tms_comp_name.setText(MargApp.getInstance().getPreferences("CompanyName", ""));
        tms_user_full_name.setText(MargApp.getInstance().getPreferences("UserName", ""));
    }


    private void initView() {

        tms_comp_name = (TextView) findViewById(R.id.tms_comp_name);
        tms_user_full_name = (TextView) findViewById(R.id.tms_user_full_name);
        tms_txt_subtitle = (TextView) findViewById(R.id.tms_txt_subtitle);
        rv_tms_list = (RecyclerView) findViewById(R.id.rv_tms_list);
        pb_tms = (ProgressBar) findViewById(R.id.pb_tms);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        LinearLayoutManager mMgr = new MyLinearLayoutManager(this);
        rv_tms_list.setLayoutManager(mMgr);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv_tms_list.getContext(),
                mMgr.getOrientation());
        rv_tms_list.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public Observable getModel() {
        return serviceModel;
    }

    @Override
    public void update(Observable observable, Object data) {


        // Only an MgrTmsListResponse is handled; other data is ignored. A Success status with
        // at least one ticket replaces tmsLists and builds the adapter. Any other response hides
        // the progress bar and shows a message.
        if (data != null) {
            // The check is on the exact class, so a subclass of MgrTmsListResponse would also be
            // ignored.
            if (data != null && data.getClass() == MgrTmsListResponse.class) {
                MgrTmsListResponse response = (MgrTmsListResponse) data;
                if (response.getDetails().getStatus().equalsIgnoreCase("Success")) {
                    // A new list is made on each Success reply, so a later reply fully replaces
                    // the earlier tickets.
                    tmsLists = new ArrayList<>();
                    tmsLists.clear();
                    tmsLists.addAll(response.getDetails().getTMSList());

                    if (tmsLists.size() > 0) {
                        setDataAdapter();
                    } else {
                        pb_tms.setVisibility(View.GONE);
                        Toast.makeText(this, "No tickets available", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    pb_tms.setVisibility(View.GONE);
                    Toast.makeText(this, "No tickets available", Toast.LENGTH_SHORT).show();
                }


            }

        }
    }

    /**
     * Sends UserID, CompanyID and Types to the getTickets service; with no connection only a toast
     * appears and nothing is requested.
     */
    private void setData() {
        if (Utils.haveInternet(this)) {
                HashMap<String, String> data = new HashMap<>();
                data.put("UserID", user_id);
                data.put("CompanyID", comp_id);
                data.put("Types", user_type);
                serviceModel.doPostRequest(data, "getTickets");
        } else {
            Toast.makeText(this, "Please check your internet conncetion", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hides the progress bar and shows the current tmsLists; the adapter also receives this
     * activity and the three ids.
     */
    private void setDataAdapter() {
        pb_tms.setVisibility(View.GONE);

        adapter = new TMSListManagerAdapter(this, tmsLists, this, user_id, comp_id, user_type);
        rv_tms_list.setAdapter(adapter);

    }
}
