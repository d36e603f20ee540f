/*
 * Lists rows from tbl_TPDetails with status '1', joined to doctor names, and filters them by name
 * as the user types. onCreate builds the views, attaches the layout manager and the text watcher,
 * then loads the list once from the shared database. callToLoadList fills missCallR and hands it
 * to callToDisplayList, which either shows the empty message or builds the adapter. Each edit
 * reruns filterSearch, which switches the adapter between the full list and a reused filteredList
 * buffer.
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
import java.util.Locale;

import sfa.marg.Adapters.MissCallReportAdapter;
import sfa.marg.getset.MissCallReportModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.Utils;

public class MissCallReportActivity extends Activity implements TextWatcher {
    EditText edtSearch;
    /**
     * Full query result; filtering never changes it.
     */
    ArrayList<MissCallReportModel> missCallR = new ArrayList<>();
    RecyclerView recyclerView;
    MissCallReportAdapter adapter;
    /**
     * Reused buffer for search hits, cleared before each non-empty search.
     */
    ArrayList<MissCallReportModel> filteredList = new ArrayList<>();
    LinearLayout llStrip;
    TextView tvOverDueOut, noRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miss_call_report_new);
        initViews();
        MyLinearLayoutManager layout = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);
        edtSearch.addTextChangedListener(this);
        callToLoadList();
    }

    private void initViews() {
        edtSearch = findViewById(R.id.search);
        recyclerView = findViewById(R.id.listtt);
        llStrip = findViewById(R.id.llstrip);
        noRecord = findViewById(R.id.noRecord);
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.txtCount).setVisibility(View.GONE);
        TextView header = findViewById(R.id.headerName);
        tvOverDueOut = findViewById(R.id.tvOverDueOut);
        // The column label is the value stored under the "Doctor" preference followed by " Name".
        tvOverDueOut.setText(MargApp.getInstance().getPreferences("Doctor","").concat(" Name"));
        header.setText(R.string.miss_call_report);
    }

    private void callToLoadList() {
        missCallR.clear();
        try {
            // The inner join drops TP rows whose DoctorID has no match in tbl_DoctorList. Column
            // order matters: index 0 is Date and index 1 is DName, read by position below.
            String query = "SELECT tpd.Date,dl.DName FROM tbl_TPDetails tpd " +
                    "INNER JOIN tbl_DoctorList dl " +
                    "ON tpd.DoctorID = dl.DoctorID " +
                    "where tpd.Status = '1'";
            Cursor cursor = MargApp.getInstance().getDataBase().getAll(query);
            if (cursor.moveToFirst()) {
                do {
                    MissCallReportModel model = new MissCallReportModel();
                    model.setDate(Utils.replaceNull(cursor.getString(0)));
                    model.setName(Utils.replaceNull(cursor.getString(1)));
                    missCallR.add(model);
                } while (cursor.moveToNext());
            }
            // Any exception is printed, and the rows added before it are still displayed.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        callToDisplayList();
    }

    private void callToDisplayList() {
        // The adapter is created only when rows exist; filterSearch returns early on an empty
        // list, so it never reaches the unset adapter.
        if (missCallR.size() <= 0) {
            noRecord.setVisibility(View.VISIBLE);
            llStrip.setVisibility(View.GONE);
        } else {
            adapter = new MissCallReportAdapter(this,R.layout.inflate_miss_call_report_new,missCallR);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering runs after every edit, using the whole current text.
        filterSearch(s.toString());
    }

    private void filterSearch(String fil) {
        if (missCallR.isEmpty()) {
            return;
        }
        // Clearing the search text restores the full list.
        if (fil.isEmpty()) {
            adapter.setList(missCallR);
        } else {
            filteredList.clear();
            for (MissCallReportModel name : missCallR) {
                // Case-insensitive substring match in the default locale; for example, typing "ra"
                // keeps a row named "Rahul".
                if (name.getName().toLowerCase(Locale.getDefault()).contains(fil.toLowerCase(Locale.getDefault()))) {
                    filteredList.add(name);
                }
            }
            adapter.setList(filteredList);
        }
    }
}
