/*
 * Shows a swipeable pager over the focus-other images held in static arrays of EDetailingActivity,
 * opened at the position passed in the intent, and keeps the current image's name and id in step
 * with the visible page. On creation it records a start time. When the network provider gives a
 * location, it also records the coordinates and an address. saveImageDetails turns these into a
 * viewing record in tbl_ProductImageDetails, updating the row for the same image id and type or
 * inserting a new one. Leaving by the back key or the back view returns RESULT_OK to the caller.
 */
package sfa.marg.com.margnewsfa;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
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

public class EDetailingFocusOtherProductDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public RelativeLayout header;
    String mImageUrl = "", mImageId = "", mImageName = "";
    LinearLayout ll_previous_view, ll_next_view, ll_back;
    TextView tv_image_name;
    TouchImageView iv_image;
    AppLocationService appLocationService;
    int mPosition;
    ViewPager viewPager;
    ImageAdapter imageAdapter;
    /**
     * Static, so the end time of the latest save can still be read after this screen is gone.
     */
    public static String mEndTime = "";
    String mStartTime = "", mAddress = "";
    /**
     * These stay 0.0, and the address stays empty, when no network location is available.
     */
    double mLatitude, mLongitude;
    String mType = "";
    SweetAlertDialog mSweetAlertDialog;
    int angle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        appLocationService = new AppLocationService(this);
        mStartTime = Utils.getCurrentDate2();
        mImageName = getIntent().getStringExtra("image_name");
        mImageUrl = getIntent().getStringExtra("image_url");
        mImageId = getIntent().getStringExtra("image_id");
        // Defaults to the first page when no position is passed.
        mPosition = getIntent().getIntExtra("position", 0);
        mType = getIntent().getStringExtra("type");

        initializeAll();
        Location gpsLocation = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        if (gpsLocation != null) {
            mLatitude = gpsLocation.getLatitude();
            mLongitude = gpsLocation.getLongitude();
            mAddress = Utils.getAddress(mLatitude, mLongitude, EDetailingFocusOtherProductDetailActivity.this);
        }
    }

    public void initializeAll() {
        tv_image_name = (TextView) findViewById(R.id.tv_image_name);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        tv_image_name.setText(mImageName);
        header = (RelativeLayout) findViewById(R.id.header);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The url, name and id arrays are parallel: the page index picks the url here and the name
        // and id in onPageSelected, so all three must stay the same length.
        imageAdapter = new ImageAdapter(this, EDetailingActivity.focusOtherImageUrlArray, angle);
        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(mPosition);
        // A limit equal to the image count keeps every page loaded, so swiping back does not
        // reload images.
        viewPager.setOffscreenPageLimit(EDetailingActivity.focusOtherImageUrlArray.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // mImageName and mImageId follow the visible page, so a later save records the
                // image on screen rather than the one the screen opened with.
                mPosition = i;
                mImageName = EDetailingActivity.focusOtherImageNameArray.get(mPosition);
                mImageId = EDetailingActivity.focusOtherImageIdArray.get(mPosition);
                tv_image_name.setText(mImageName);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_previous_view:
                break;
        }
    }

    public void saveImageDetails() {
        try {
            ContentValues cValues = new ContentValues();
            cValues.put("mrId", EDetailingActivity.mUserId);
            // The unique id is the current millis followed by the user id; for example, 123456 and
            // 7 give 1234567.
            cValues.put("uId", String.valueOf(System.currentTimeMillis()).concat(EDetailingActivity.mUserId));
            cValues.put("doctorId", EDetailingActivity.mDoctorOrChemistId);
            cValues.put("imageId", mImageId);
            cValues.put("beginDateTime", mStartTime);
            // The end time is taken at save time, and the same value is also stored in the static
            // mEndTime.
            mEndTime = Utils.getCurrentDate2();
            cValues.put("endDateTime", mEndTime);
            cValues.put("lat", mLatitude);
            cValues.put("lng", mLongitude);
            cValues.put("address", mAddress);
            cValues.put("type", mType);
            // Looks for an existing record for this image and type; a null id or type is
            // concatenated as the text null.
            Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT imageId,type FROM tbl_ProductImageDetails WHERE imageId='" + escapeSql(mImageId) + "'" +
                    "and type='" + escapeSql(mType) + "'");
            // Only whether a first row exists is kept, and the cursor is closed before any write.
            boolean exists = cursor.moveToFirst();
            cursor.close();
            if (exists) {
                // An existing record is overwritten, including its start time and uId, so this
                // method never adds a second row for the same image and type.
                MargApp.getInstance().getDataBase().updateWithMultipleConditions("tbl_ProductImageDetails", cValues, "imageId",
                        "type", mImageId, mType);
            } else {
                MargApp.getInstance().getDataBase().insert("tbl_ProductImageDetails", cValues);
            }
        } catch (Exception ex) {
            // Any database error is printed and the save is dropped.
            ex.printStackTrace();
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
