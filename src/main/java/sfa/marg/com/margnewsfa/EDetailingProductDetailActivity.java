/*
 * Shows a swipeable gallery of e-detailing images, opened at the position passed in the launching
 * intent, and records each viewing in tbl_ProductImageDetails. onCreate reads the image id, type,
 * location and address extras and builds the pager from the static lists held by
 * EDetailingActivity. It then posts itself to a background HandlerThread, so the first record is
 * written off the UI thread. Each page change takes the id and name for the new index from the
 * parallel lists and saves again on the UI thread. The back control and the back key both return
 * RESULT_OK with an empty intent.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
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

public class EDetailingProductDetailActivity extends AppCompatActivity implements View.OnClickListener, Runnable{

    ViewPager viewPager;
    ImageAdapter imageAdapter;
    public RelativeLayout header;
    TouchImageView iv_image;
    LinearLayout ll_next_view, ll_previous_view, ll_back, ll_footer;
    String mImageUrl="", mImageId="", mImageName="", mStartTime="", mAddress="", mType="";
    public static String mEndTime = "";
    int mPosition, angle=0;
    SweetAlertDialog mSweetAlertDialog;
    AppLocationService appLocationService ;
    double mLatitude, mLongitude;
    RelativeLayout rl_view;
    TextView tv_image_name;
    HandlerThread handlerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        appLocationService = new AppLocationService(EDetailingProductDetailActivity.this);
        // Captured once per activity, so every later save, for whichever page, reuses this moment
        // as beginDateTime while endDateTime is refreshed on each save.
        mStartTime = Utils.getCurrentDate2();

        mImageName = getIntent().getStringExtra("image_name");
        mImageUrl = getIntent().getStringExtra("image_url");
        mImageId = getIntent().getStringExtra("image_id");
        mType = getIntent().getStringExtra("type");

        mPosition = getIntent().getIntExtra("position",0);
        mLatitude = getIntent().getDoubleExtra("lat",0);
        mLongitude = getIntent().getDoubleExtra("long",0);
        mAddress = getIntent().getStringExtra("addr");

        initializeAll();

        // The handler runs run() once on this thread, and run() quits the looper after saving, so
        // the thread ends after that single save.
        handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        Handler handler = new Handler(looper);
        handler.post(this);

    }

    @Override
    public void run() {

        saveImageDetails();
        handlerThread.quit();

    }

    public void initializeAll() {

        tv_image_name = (TextView) findViewById(R.id.tv_image_name);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        rl_view = (RelativeLayout) findViewById(R.id.rl_view);

        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        tv_image_name.setText(mImageName);

        header = (RelativeLayout)findViewById(R.id.header);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Superseded by the limit set after the adapter, which keeps every page alive; with 10
        // images the limit becomes 10.
        viewPager.setOffscreenPageLimit(2);
        // The adapter reads imageUrlArray, while page changes read imageNameArray and imageIdArray
        // at the same index, so the three lists must match in length and order.
        imageAdapter = new ImageAdapter(EDetailingProductDetailActivity.this, EDetailingActivity.imageUrlArray, angle);
        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(mPosition);
        viewPager.setOffscreenPageLimit(EDetailingActivity.imageUrlArray.size());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is kept so the name, id and saved record all follow the page now on
                // screen.
                mPosition = position;
                mImageName = EDetailingActivity.imageNameArray.get(mPosition);
                mImageId = EDetailingActivity.imageIdArray.get(mPosition);
                tv_image_name.setText(mImageName);
                saveImageDetails();
            }
        });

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
    public void onClick(View v) {
    }

    public void saveImageDetails() {

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("mrId", EDetailingActivity.mUserId);
            // Appends the user id to the current milliseconds; for 12345 and "U7" this gives
            // "12345U7".
            contentValues.put("uId", String.valueOf(System.currentTimeMillis()).concat(EDetailingActivity.mUserId));
            contentValues.put("doctorId", EDetailingActivity.mDoctorOrChemistId);
            contentValues.put("imageId", mImageId);
            contentValues.put("beginDateTime", mStartTime);
            mEndTime = Utils.getCurrentDate2();
            contentValues.put("endDateTime", mEndTime);
            contentValues.put("lat", mLatitude);
            contentValues.put("lng", mLongitude);
            contentValues.put("address", mAddress);
            contentValues.put("type", mType);

            // Single quotes are doubled so a value such as O'Neil becomes O''Neil inside the
            // literal; String.valueOf turns a null id or type into the text "null".
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT imageId,type FROM tbl_ProductImageDetails WHERE imageId='" + String.valueOf(mImageId).replace("'", "''") + "'and type='" + String.valueOf(mType).replace("'", "''") + "'");

            // A matching row means this image and type were already recorded, so the row is
            // updated in place instead of a second one being added.
            if (c.moveToFirst()) {
                MargApp.getInstance().getDataBase().updateWithMultipleConditions("tbl_ProductImageDetails", contentValues, "imageId", "type", mImageId, mType);
            } else {
                MargApp.getInstance().getDataBase().insert("tbl_ProductImageDetails", contentValues);
            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
