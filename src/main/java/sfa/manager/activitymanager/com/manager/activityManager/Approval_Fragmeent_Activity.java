/*
 * Shows a five-tab pager of approval screens and, on a dedicated background thread, replaces the
 * local tbl_locationApproved table with rows fetched from
 * WebServicesManager.LocationAddressApprove. The manager and company IDs come from the launching
 * intent's extras and feed both the fragment argument bundles and the web call. onCreate builds
 * the pager first, then posts the activity itself as a Runnable to a new HandlerThread. run hands
 * off to doInBackground, which stores the rows and finally asks the UI thread to quit that thread,
 * so each activity instance makes exactly one fetch. Nothing here notifies the fragments when the
 * table has been refreshed.
 */
package sfa.manager.activitymanager.com.manager.activityManager;

import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sfa.manager.activitymanager.com.manager.fragments.ChemistApprovalFragment;
import sfa.manager.activitymanager.com.manager.fragments.DoctorApprovalFragment;
import sfa.manager.activitymanager.com.manager.fragments.ManagerTPReport;
import sfa.manager.activitymanager.com.manager.fragments.Manager_LeaveReport;
import sfa.manager.activitymanager.com.manager.fragments.StockistApprovalFragment;
import sfa.manager.activitymanager.com.manager.model.CombineDataSetManager;
import sfa.manager.activitymanager.com.manager.webserviceManager.WebServicesManager;
import sfa.marg.com.margnewsfa.MargApp;
import sfa.marg.com.margnewsfa.R;
import sfa.marg.utility.Utils;

public class Approval_Fragmeent_Activity extends AppCompatActivity implements Runnable {
    LinearLayout ll_back;
    TextView cmpName, userFullName;
    /**
     * Filled in onCreate before setupViewPager runs, because setupViewPager copies them into the
     * TP fragment's bundle; reading them later would pass nulls to that fragment.
     */
    public String managerId, companyId;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Bound to backgroundThread's looper, so anything posted here, including this activity's run,
     * executes off the UI thread.
     */
    private Handler handler;
    private HandlerThread backgroundThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praroop);
        // The launching intent must carry extras; if getExtras() returns null this line throws and
        // the screen never opens.
        managerId = getIntent().getExtras().getString("managerId");
        companyId = getIntent().getExtras().getString("companyId");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Must run after both IDs are read and before setupWithViewPager, which builds one tab per
        // adapter page from getPageTitle.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        cmpName = (TextView) findViewById(R.id.cmpName);
        cmpName.setText(MargApp.getInstance().getPreferences("CompanyName", ""));
        userFullName = (TextView) findViewById(R.id.userFullName);
        userFullName.setText(MargApp.getInstance().getPreferences("UserName", ""));
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // start() has to come before getLooper(), which returns null for a HandlerThread that has
        // not been started.
        backgroundThread = new HandlerThread("background");
        backgroundThread.start();
        handler = new Handler(backgroundThread.getLooper());
        // post returns at once, so the network call in doInBackground never blocks onCreate or the
        // UI thread.
        handler.post(this);
    }

    @Override
    public void run() {
        doInBackground();
    }


    /**
     * Tab order equals the order of addFrag calls: TP is position 0, Leave 1, Doctor 2, Chemist 3
     * and Stockist 4.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle bundle = new Bundle();
        bundle.putString("managerId", managerId);
        bundle.putString("companyId", companyId);
        ManagerTPReport mTPApprovalFragment = new ManagerTPReport();
        mTPApprovalFragment.setArguments(bundle);

        adapter.addFrag(mTPApprovalFragment, "TP");
        // Leave, Chemist and Stockist fragments are created without an arguments bundle; only TP
        // and Doctor receive the IDs.
        adapter.addFrag(new Manager_LeaveReport(), "Leave");

        DoctorApprovalFragment drChemStokFragment = new DoctorApprovalFragment();
        Bundle drChemStockBundle = new Bundle();
        // Reads the same extras again through getStringExtra rather than the fields, giving the
        // same values as managerId and companyId.
        drChemStockBundle.putString("managerId", getIntent().getStringExtra("managerId"));
        drChemStockBundle.putString("companyId", getIntent().getStringExtra("companyId"));
        drChemStokFragment.setArguments(drChemStockBundle);
        adapter.addFrag(drChemStokFragment, "Doctor");

        adapter.addFrag(new ChemistApprovalFragment(), "Chemist");
        adapter.addFrag(new StockistApprovalFragment(), "Stockist");
        viewPager.setAdapter(adapter);
    }

    /**
     * The toolbar Up action closes the screen straight away, unlike the back key, which asks
     * first.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    @Override
    public void onBackPressed() {
        // The screen closes only on Yes; No cancels the dialog and leaves the activity running.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this screen ?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        Approval_Fragmeent_Activity.this.finish();
                    }
                })
                .show();
    }


    /**
     * Holds two parallel lists that addFrag always appends to together, so index i of the fragment
     * list pairs with index i of the title list; getCount comes from the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager; FragmentPagerAdapter calls this only
            // when its FragmentManager holds no fragment for that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Runs on backgroundThread. The table is touched only when the response is non-null, its
     * status equals "Success" ignoring case, and DoctorChemistStockistList is non-empty. Any
     * exception is printed and swallowed, and the thread-quit step after both try blocks runs in
     * every case.
     */
    private void doInBackground() {
        String managerId = getIntent().getStringExtra("managerId");
        String companyId = getIntent().getStringExtra("companyId");
        try {
            CombineDataSetManager combineDataSetManager = WebServicesManager.LocationAddressApprove(managerId, companyId);
            // The null check comes first so getStatus is never called on a missing result; a
            // status such as "SUCCESS" also passes.
            if (combineDataSetManager != null && combineDataSetManager.getStatus().equalsIgnoreCase("Success")) {
                JSONObject mJsonObject = combineDataSetManager.getJosnObj();
                JSONArray jmRtoStokiest;
                try {
                    jmRtoStokiest = mJsonObject.getJSONArray("DoctorChemistStockistList");
                    // An empty array leaves the previously stored rows in place instead of
                    // clearing the table.
                    if (jmRtoStokiest.length() > 0) {
                        // The old rows go in the same transaction as the new ones, so a row that
                        // fails to parse rolls both back and the stored list stays as it was.
                        MargApp.getInstance().getDataBase().beginTransaction();
                        SQLiteStatement insertStmt2 = null;
                        // Becomes true only after every row is inserted, and it is what
                        // endTransaction receives in the finally block, so it is still false there
                        // whenever the delete, the compile or any row throws.
                        boolean stored = false;
                        try {
                        MargApp.getInstance().getDataBase().deleteAll("tbl_locationApproved");
                        // The statement has 22 placeholders, but parameter 1 is never bound, so
                        // after clearBindings it is NULL for every row.
                        insertStmt2 = MargApp.getInstance().getDataBase().compileStatement("INSERT INTO tbl_locationApproved VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                        for (int i = 0; i < jmRtoStokiest.length(); i++) {
                            JSONObject tempObject = jmRtoStokiest.getJSONObject(i);
                            // Resets the previous row's values so nothing from an earlier row
                            // carries into this one.
                            insertStmt2.clearBindings();
                            // getString throws a JSONException when a key is absent, which ends
                            // the loop with stored still false; id is trimmed but not passed
                            // through Utils.replaceNull like the other fields.
                            insertStmt2.bindString(2, tempObject.getString("id").trim());
                            insertStmt2.bindString(3, Utils.replaceNull(tempObject.getString("DoctorID").trim()));
                            insertStmt2.bindString(4, Utils.replaceNull(tempObject.getString("Doctor").trim()));
                            insertStmt2.bindString(5, Utils.replaceNull(tempObject.getString("DCS_Type").trim()));
                            insertStmt2.bindString(6, Utils.replaceNull(tempObject.getString("MRID").trim()));
                            insertStmt2.bindString(7, Utils.replaceNull(tempObject.getString("Name").trim()));
                            insertStmt2.bindString(8, Utils.replaceNull(tempObject.getString("Master_Address").trim()));
                            insertStmt2.bindString(9, Utils.replaceNull(tempObject.getString("Track_Address").trim()));
                            insertStmt2.bindString(10, Utils.replaceNull(tempObject.getString("Lat").trim()));
                            insertStmt2.bindString(11, Utils.replaceNull(tempObject.getString("Lng").trim()));
                            insertStmt2.bindString(12, Utils.replaceNull(tempObject.getString("Master_Address2").trim()));
                            insertStmt2.bindString(13, Utils.replaceNull(tempObject.getString("Track_Address2").trim()));
                            insertStmt2.bindString(14, Utils.replaceNull(tempObject.getString("Lat2").trim()));
                            insertStmt2.bindString(15, Utils.replaceNull(tempObject.getString("Lng2").trim()));
                            insertStmt2.bindString(16, Utils.replaceNull(tempObject.getString("Master_Address3").trim()));
                            insertStmt2.bindString(17, Utils.replaceNull(tempObject.getString("Track_Address3").trim()));
                            insertStmt2.bindString(18, Utils.replaceNull(tempObject.getString("Lat3").trim()));
                            insertStmt2.bindString(19, Utils.replaceNull(tempObject.getString("Lng3").trim()));
                            insertStmt2.bindString(20, Utils.replaceNull(tempObject.getString("Mobile").trim()));
                            insertStmt2.bindString(21, Utils.replaceNull(tempObject.getString("Created_On").trim()));
                            // status is read as an int and stored as text, so a status of 1
                            // becomes "1"; a non-numeric status makes getInt throw.
                            insertStmt2.bindString(22, Utils.replaceNull(String.valueOf(tempObject.getInt("status"))));
                            MargApp.getInstance().getDataBase().batchInsertion(insertStmt2);
                        }
                        stored = true;
                        } finally {
                            // The statement is closed before the transaction ends, and only if
                            // compileStatement got far enough to create it.
                            if (insertStmt2 != null) {
                                insertStmt2.close();
                            }
                            MargApp.getInstance().getDataBase().endTransaction(stored);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted to the UI thread once all database work is done; quitSafely lets messages already
        // due finish, while quit drops anything still queued.
        runOnUiThread(()->{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely is available from sdk version 18
                backgroundThread.quitSafely();
            } else {
                backgroundThread.quit();
            }
        });
    }

}
