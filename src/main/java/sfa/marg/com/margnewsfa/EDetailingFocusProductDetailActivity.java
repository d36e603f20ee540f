/*
 * Shows the focus image list in a swipeable ViewPager, starting at the position passed in the
 * intent, and writes a viewing record for each image the user lands on. The URL, name and id lists
 * are read statically from EDetailingActivity and are indexed by the same page position. onCreate
 * records the opening image directly, and the page-change listener records every later page. Each
 * record uses the location and address handed over in the intent and goes into
 * tbl_ProductImageDetails as one row per image id and type.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import sfa.marg.Adapters.ImageAdapter;
import sfa.marg.utility.TouchImageView;
import sfa.marg.utility.Utils;

public class EDetailingFocusProductDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public RelativeLayout header;
    TouchImageView iv_image;
    LinearLayout ll_back, ll_next_view, ll_previous_view;
    ImageAdapter imageAdapter;
    String mImageUrl = "", mImageId = "", mImageName = "";
    TextView tv_image_name;
    ViewPager viewPager;
    SweetAlertDialog mSweetAlertDialog;

    /**
     * Set only in onCreate, so every record written from this screen carries the moment the screen
     * opened as its begin time.
     */
    String mStartTime = "";
    int mPosition;

    public static String mEndTime = "";
    double mLatitude, mLongitude;
    String mAddress = "", mType = "";
    /**
     * Rotation value given to the ImageAdapter constructor; onConfigurationChanged switches the
     * field between 0 for portrait and 2 for landscape.
     */
    int angle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        mStartTime = Utils.getCurrentDate2();
        mImageName = getIntent().getStringExtra("image_name");
        mImageUrl = getIntent().getStringExtra("image_url");
        mImageId = getIntent().getStringExtra("image_id");
        mPosition = getIntent().getIntExtra("position", 0);
        mType = getIntent().getStringExtra("type");
        // Location comes from the caller rather than a fresh fix; missing extras leave 0.0
        // coordinates and a null address.
        mLatitude = getIntent().getDoubleExtra("lat", 0);
        mLongitude = getIntent().getDoubleExtra("long", 0);
        mAddress = getIntent().getStringExtra("addr");

        initializeAll();
        // The page listener is attached after setCurrentItem, so the opening page raises no
        // selection callback; this direct call is what records it.
        saveImageDetails();

    }

    public void initializeAll() {
        tv_image_name = (TextView) findViewById(R.id.tv_image_name);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        tv_image_name.setText(mImageName);
        header = (RelativeLayout) findViewById(R.id.header);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        imageAdapter = new ImageAdapter(this, EDetailingActivity.focusImageUrlArray, angle);
        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(mPosition);
        // The limit equals the list size, so every page stays alive on both sides of the current
        // one; with 6 images no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(EDetailingActivity.focusImageUrlArray.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index is used to read name and id from the parallel lists, so those
                // lists must be at least as long as the URL list given to the adapter.
                mPosition = position;
                mImageName = EDetailingActivity.focusImageNameArray.get(mPosition);
                mImageId = EDetailingActivity.focusImageIdArray.get(mPosition);
                tv_image_name.setText(mImageName);

                saveImageDetails();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            angle = 2;
            // Both branches ask the adapter to rebuild its pages; any other orientation value
            // changes nothing.
            imageAdapter.notifyDataSetChanged();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            angle = 0;
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onClick(View view) {

        LinearLayout ll_previous_view = this.ll_previous_view;
    }

    /**
     * Upserts a viewing record keyed by imageId and type: an existing row is updated in place,
     * otherwise one is inserted. Any exception is only printed, leaving that view unrecorded.
     */
    public void saveImageDetails() {
        try {
            ContentValues cntVal = new ContentValues();
            cntVal.put("mrId", EDetailingActivity.mUserId);
            // uId is the millisecond clock followed by the user id, e.g. 1234567 and user 15 give
            // 123456715.
            cntVal.put("uId", String.valueOf(System.currentTimeMillis()).concat(EDetailingActivity.mUserId));
            cntVal.put("doctorId", EDetailingActivity.mDoctorOrChemistId);
            cntVal.put("imageId", mImageId);
            cntVal.put("beginDateTime", mStartTime);
            mEndTime = Utils.getCurrentDate2();
            cntVal.put("endDateTime", mEndTime);
            cntVal.put("lat", mLatitude);
            cntVal.put("lng", mLongitude);
            cntVal.put("address", mAddress);
            cntVal.put("type", mType);

            // A null id or type becomes the literal text null inside the quoted condition.
            Cursor cursorToCheckExistance = MargApp.getInstance().getDataBase().getAll("SELECT imageId,type FROM tbl_ProductImageDetails WHERE imageId='" + escapeSqlValue(mImageId) + "'and type='"+escapeSqlValue(mType)+"'");
            if (cursorToCheckExistance.moveToFirst()) {
                MargApp.getInstance().getDataBase().updateWithMultipleConditions("tbl_ProductImageDetails", cntVal, "imageId","type", mImageId, mType);
            } else {
                MargApp.getInstance().getDataBase().insert("tbl_ProductImageDetails", cntVal);
            }
            cursorToCheckExistance.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSqlValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
