/*
 * Lists the gift-issue products stored in the local database in a scrolling list and asks for
 * confirmation before leaving. The rows come from the tbl_GiftIssue table, sorted by product name
 * without regard to case. Confirming the exit returns to HomeActivity on a fresh task.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import sfa.marg.Adapters.GiftSamplesAdapter;
import sfa.marg.getset.GiftSamplesModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class GiftSampleActivity extends Activity {
    RecyclerView lv;
    GiftSamplesAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared before every load and again when the user
     * confirms leaving.
     */
    ArrayList<GiftSamplesModel> GiftIssueArray = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_sample);
        lv =findViewById(R.id.giftSampleList);
        calltoLoadList();

    }

    /**
     * Fills the list first, closes the cursor, and only then sets up the layout manager, the
     * divider and the adapter. Any exception, such as a failed query, is only logged, and the list
     * is then left without an adapter.
     */
    private void calltoLoadList() {
        try {
            GiftIssueArray.clear();
            // Column 0 (ProductID) becomes the model id and column 1 (ProductName) its name.
            Cursor mCursor=MargApp.getInstance().getDataBase().getAll("SELECT ProductID,ProductName FROM tbl_GiftIssue ORDER BY ProductName COLLATE NOCASE ASC");
            // On an empty result moveToFirst returns false, so the loop is skipped and the adapter
            // receives an empty list.
            if (mCursor.moveToFirst()){
                do {
                  GiftSamplesModel mGiftSamplesModel =new GiftSamplesModel();
                    mGiftSamplesModel.setId(mCursor.getString(0));
                    mGiftSamplesModel.setName(mCursor.getString(1));
                    GiftIssueArray.add(mGiftSamplesModel);

                }while (mCursor.moveToNext());
            }
            mCursor.close();

              final LinearLayoutManager linearLayoutManager =  new MyLinearLayoutManager(this);
            lv.setLayoutManager(linearLayoutManager);
            // The divider takes the layout manager's orientation, so lines are drawn between the
            // vertically stacked rows.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(lv.getContext(), linearLayoutManager.getOrientation());
            lv.addItemDecoration(itemDecoration);
            adapter = new GiftSamplesAdapter(this, R.layout.prod_wise_layout_inflate, GiftIssueArray);
            lv.setAdapter(adapter);
        }catch (Exception e){
           e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once: "No" just closes the dialog, and only "Yes" runs the exit
        // path.
        new SweetAlertDialog(GiftSampleActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("You want to leave this form ?")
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

                        GiftIssueArray.clear();
                        Intent intent = new Intent(GiftSampleActivity.this, HomeActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the current
                        // task, so HomeActivity becomes its only screen; finish() then closes this
                        // one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }
}
