/*
 * Shows a list of tickets fetched from a server for the current user. On creation it binds the
 * views, reads the user and company IDs from the local tbl_UserDtl table, then posts them with a
 * fixed type to the getTickets request through serviceModel. The result comes back through update,
 * which receives data from the observable that getModel returns. A successful, non-empty
 * MgrTmsListResponse is copied into tmsLists and handed to a new TMSListMrAdapter; any other
 * response hides the progress bar and shows a toast.
 */
package sfa.manager.activitymanager.com.manager.activity;

import android.database.Cursor;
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

import sfa.manager.activitymanager.com.manager.model.MgrTmsListResponse;
import sfa.manager.activitymanager.com.manager.model.TMSList;
import sfa.marg.Adapters.TMSListMrAdapter;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.rxchanges.models.ServiceModel;
import sfa.marg.rxchanges.views.BaseActivityRX;
import sfa.marg.utility.Utils;

public class TMSListMrActivity extends BaseActivityRX {

    ProgressBar pb_tms;
    RecyclerView rv_tms_list;
    TMSListMrAdapter adapter;
    String comp_id, user_id, user_type;
    public ServiceModel serviceModel = new ServiceModel();
    private ArrayList<TMSList> tmsLists = null;
    private LinearLayout ll_back;
    private TextView tms_comp_name,tms_user_full_name,tms_txt_subtitle;


    /**
     * The order matters: intentData writes into the header views, so initView must run first, and
     * setData posts user_id and comp_id, so intentData must run before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tms_mr_list);
        initView();
        intentData();
        setData();
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Takes the IDs from the first row only; if the table is empty or the query throws, user_id
     * and comp_id stay null and are posted that way. user_type is set to "1" in every case, and
     * the header texts come from preferences with null as the default.
     */
    private void intentData() {
        try {
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT UserID,CompanyID FROM tbl_UserDtl");
            if (cursor.moveToFirst()) {
                user_id = cursor.getString(0);
                comp_id = cursor.getString(1);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        user_type = "1";

        tms_user_full_name.setText(MargApp.getInstance().getPreferences("UserName", null));
        tms_comp_name.setText(MargApp.getInstance().getPreferences("CompanyName",null));
    }

    /**
     * Besides binding the views, gives the list its layout manager and a divider that follows that
     * manager's orientation.
     */
    private void initView() {
        tms_comp_name=findViewById(R.id.tms_comp_name);
        tms_user_full_name=findViewById(R.id.tms_user_full_name);
        tms_txt_subtitle=findViewById(R.id.tms_txt_subtitle);
        rv_tms_list = (RecyclerView) findViewById(R.id.rv_tms_list);
        pb_tms = (ProgressBar) findViewById(R.id.pb_tms);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        LinearLayoutManager mLayoutManager = new MyLinearLayoutManager(this);
        rv_tms_list.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv_tms_list.getContext(),
                mLayoutManager.getOrientation());
        rv_tms_list.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public Observable getModel() {
        return serviceModel;
    }

    /**
     * Handles only data whose class is exactly MgrTmsListResponse; subclasses and other types are
     * ignored and leave the progress bar as it is. Status is compared to "Success" ignoring case.
     * A success with an empty list and a non-success both end in the same toast. Each successful
     * response replaces tmsLists with a fresh copy, so earlier results are not kept.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data != null) {
            if (data != null) {
                if (data.getClass() == MgrTmsListResponse.class) {
                    MgrTmsListResponse response = (MgrTmsListResponse) data;
                    if ((response.getDetails().getStatus()).equalsIgnoreCase("Success")) {
                        if (response.getDetails().getTMSList().size() > 0) {
                            tmsLists = new ArrayList<>();
                            tmsLists.clear();
                            tmsLists.addAll(response.getDetails().getTMSList());
                            if (tmsLists.size() > 0) {
                                setDataAdapter();
                            } else {
                                pb_tms.setVisibility(View.GONE);
                                Toast.makeText(TMSListMrActivity.this, "No tickets available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            pb_tms.setVisibility(View.GONE);
                            Toast.makeText(TMSListMrActivity.this, "No tickets available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        pb_tms.setVisibility(View.GONE);
                        Toast.makeText(TMSListMrActivity.this, "No tickets available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    /**
     * Sends nothing when Utils reports no connection; the toast is then the only feedback, and no
     * response reaches update.
     */
    private void setData() {
        if (Utils.haveInternet(TMSListMrActivity.this)) {
            HashMap<String, String> postDataParams = new HashMap<String, String>();
            postDataParams.put("UserID", user_id);
            postDataParams.put("CompanyID", comp_id);
            postDataParams.put("Types", user_type);
            serviceModel.doPostRequest(postDataParams, "getTickets");
        } else
            Toast.makeText(TMSListMrActivity.this, "Please check your internet conncetion", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call builds a new adapter over tmsLists and swaps it into the list, passing along the
     * same IDs and type that were sent with the request.
     */
    private void setDataAdapter() {
        pb_tms.setVisibility(View.GONE);
        adapter = new TMSListMrAdapter(TMSListMrActivity.this, tmsLists, this, user_id, comp_id, user_type);
        rv_tms_list.setAdapter(adapter);
    }


}
