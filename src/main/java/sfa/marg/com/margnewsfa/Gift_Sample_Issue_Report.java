/*
 * Report screen with two tabs, gifts and samples, each listing received, distributed and balance
 * quantities from local tables. Both tabs route through onClick, which colours the chosen tab,
 * sets the caption and reloads the shared list. The header shows the current month's short name
 * and the year. At start the gift tab is chosen by a simulated click.
 */
package sfa.marg.com.margnewsfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import sfa.marg.Adapters.GiftAdapter;
import sfa.marg.getset.Giftsamplegetset;
import sfa.marg.layoutmanager.MyLinearLayoutManager;

public class Gift_Sample_Issue_Report extends Activity implements View.OnClickListener{
RecyclerView lv_giftsample;
    /**
     * Shared by both tabs: each load clears it, refills it and wraps it in a new GiftAdapter.
     */
    ArrayList<Giftsamplegetset> Gift_Sample = new ArrayList<>();
    TextView txtGift,txtSample,tvpName;
    LinearLayout lnrGift,lnrSample;
    ImageView imgGift,imgSample;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_sample_issue_report_new);
        initViews();
        findViewById(R.id.imgBack).setOnClickListener(v->finish());
        lnrGift.setOnClickListener(this);
        lnrSample.setOnClickListener(this);
        // Must come after both listeners are registered: it runs onClick with lnrGift, so the gift
        // tab starts highlighted and loaded.
        lnrGift.performClick();
    }

    private void initViews() {
        lv_giftsample = findViewById(R.id.lv_giftsample);
        lv_giftsample.setLayoutManager(new MyLinearLayoutManager(this));
        Calendar cal = Calendar.getInstance();
        // "MMM" gives the abbreviated month name in the device locale; it and the year fill the
        // gift_sample_report string.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat month_date = new SimpleDateFormat("MMM",Locale.getDefault());
        String month_name = month_date.format(cal.getTime());

        ((TextView) findViewById(R.id.headerName)).setText(getString(R.string.gift_sample_report,month_name,cal.get(Calendar.YEAR)));
        lnrGift = findViewById(R.id.lnrGift);
        lnrSample = findViewById(R.id.lnrSample);
        txtGift = findViewById(R.id.txtGift);
        txtSample = findViewById(R.id.txtSample);
        imgGift = findViewById(R.id.imgGift);
        imgSample = findViewById(R.id.imgSample);
        tvpName = findViewById(R.id.tvpName);
        // The count view in this layout is hidden for this report.
        findViewById(R.id.txtCount).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only lnrGift and lnrSample use this listener, so any id other than lnrGift means the
        // sample tab; the two backgrounds are always set opposite to each other.
        lnrGift.setBackgroundResource(v.getId()==R.id.lnrGift?R.color.selected_approve:R.color.unselected_approve);

        lnrSample.setBackgroundResource(v.getId()==R.id.lnrGift?R.color.unselected_approve:R.color.selected_approve);

        tvpName.setText(v.getId()==R.id.lnrGift?R.string.gift:R.string.sample);
        if(v.getId()==R.id.lnrGift){
            showGift();
        }else{
            showSample();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    private void showGift() {
        try {
            Gift_Sample.clear();
            // Columns 0 to 4 map in order to id, name, receiving, distribute and balance, and are
            // all read as strings.
            Cursor mCur = MargApp.getInstance().getDataBase().getAll("select ProductID,ProductName,Receiving,Distribute,Balance from tbl_giftsamplewithstock");
            if(mCur.moveToFirst()){
                do{
                    Giftsamplegetset data = new Giftsamplegetset();
                    data.setProduct_id(mCur.getString(0));
                    data.setProduct_name(mCur.getString(1));
                    data.setReciving(mCur.getString(2));
                    data.setDistribute(mCur.getString(3));
                    data.setBalnce(mCur.getString(4));
                    Gift_Sample.add(data);
                }while (mCur.moveToNext());
            }
            // The cursor is closed before the adapter is built because every row has already been
            // copied into Gift_Sample.
            mCur.close();
            GiftAdapter adapter = new GiftAdapter(this,R.layout.giftissueadapter,Gift_Sample);
            lv_giftsample.setAdapter(adapter);
        }catch (Exception e){


        }

    }

    private void showSample() {
        try {
            Gift_Sample.clear();
            // Sample rows have no product id: ProductRangeName fills the name, and the id in the
            // model is left unset.
            Cursor mCur = MargApp.getInstance().getDataBase().getAll("select ProductRangeName,Receiving,Distribute,Balance from tbl_sampleissue");
            if(mCur.moveToFirst()){
                do{
                    Giftsamplegetset data = new Giftsamplegetset();
                    data.setProduct_name(mCur.getString(0));
                    data.setReciving(mCur.getString(1));
                    data.setDistribute(mCur.getString(2));
                    data.setBalnce(mCur.getString(3));
                    Gift_Sample.add(data);
                }while (mCur.moveToNext());
            }
            mCur.close();
            GiftAdapter adapter = new GiftAdapter(this,R.layout.giftissueadapter,Gift_Sample);
            lv_giftsample.setAdapter(adapter);
        }catch (Exception e){

        }
    }
}
