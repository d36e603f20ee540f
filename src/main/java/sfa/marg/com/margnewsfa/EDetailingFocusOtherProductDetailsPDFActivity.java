/*
 * Shows one PDF from the focus-other list inside a PdfFragment. It lets the user step backward and
 * forward through the parallel URL, name and id lists held statically by EDetailingActivity.
 * onCreate reads the starting item from the intent, sets which of the previous and next views are
 * visible, and takes a network location. It then hands the item to the fragment as arguments
 * before committing it. Each previous or next tap moves mPosition, reloads name, id and URL from
 * the same index of the three lists, refreshes the arguments and asks the hosted fragment to load
 * again.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import sfa.marg.utility.Utils;

public class EDetailingFocusOtherProductDetailsPDFActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String SAMPLE_FILE = "sample.pdf";
    /**
     * Identity of the item on screen; it is reset from the static lists on each navigation step
     * and copied into the fragment's arguments by setDetails.
     */
    String mImageUrl = "", mImageId = "", mImageName;
    TextView tv_image_name;
    LinearLayout ll_back, ll_next_view, ll_previous_view;

    /**
     * Static, so the last end time written by saveImageDetails is shared by every instance of this
     * activity and is readable from outside it.
     */
    public static String mEndTime = "";
    String mStartTime = "";
    int mPosition;
    PdfFragment pdfFragment;

    double mLatitude, mLongitude;
    String mAddress = "", mType = "";
    AppLocationService appLocationService;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        mImageName = getIntent().getStringExtra("image_name");
        mStartTime = Utils.getCurrentDate2();
        mImageUrl = getIntent().getStringExtra("image_url");
        mImageId = getIntent().getStringExtra("image_id");
        mImageName = getIntent().getStringExtra("image_name");
        mType = getIntent().getStringExtra("type");
        // The position must be set before initializeAll, which compares it with the list size to
        // decide which navigation views to show; a missing extra means the first item.
        mPosition = getIntent().getIntExtra("position", 0);
        initializeAll();

        appLocationService = new AppLocationService(EDetailingFocusOtherProductDetailsPDFActivity.this);

        Location gpsLocation = appLocationService
                .getLocation(LocationManager.NETWORK_PROVIDER);

        // Without a network fix the coordinates keep their default 0.0 and the address stays
        // empty, and those are the values a saved record would carry.
        if (gpsLocation != null) {
            mLatitude = gpsLocation.getLatitude();
            mLongitude = gpsLocation.getLongitude();
            mAddress = Utils.getAddress(mLatitude, mLongitude, this);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        pdfFragment = new PdfFragment();
        // Arguments are attached before the add transaction is committed, so the fragment holds
        // the first item's name, URL and id from the start.
        setDetails();
        fragmentTransaction.add(R.id.pdf_fragment, pdfFragment);
        fragmentTransaction.commit();
    }

    public void initializeAll() {
        tv_image_name = (TextView) findViewById(R.id.tv_image_name);
        ll_previous_view = (LinearLayout) findViewById(R.id.ll_previous_view);
        ll_previous_view.setOnClickListener(this);
        ll_next_view = (LinearLayout) findViewById(R.id.ll_next_view);
        ll_next_view.setOnClickListener(this);

        // Worked cases for a list of 3: position 0 shows only next, 1 shows both, and 2 shows only
        // previous. A list of 1 hides both because position 0 is also the last index.
        if ((mPosition == 0) && (mPosition == (EDetailingActivity.focusOtherPdfUrlArray.size() - 1))) {
            ll_next_view.setVisibility(View.GONE);
            ll_previous_view.setVisibility(View.GONE);
        } else {

            if (mPosition == 0) {
                ll_next_view.setVisibility(View.VISIBLE);
                ll_previous_view.setVisibility(View.GONE);
            } else if ((mPosition > 0) && (mPosition < (EDetailingActivity.focusOtherPdfUrlArray.size() - 1))) {
                ll_next_view.setVisibility(View.VISIBLE);
                ll_previous_view.setVisibility(View.VISIBLE);
            } else if ((mPosition > 0) && (mPosition == (EDetailingActivity.focusOtherPdfUrlArray.size() - 1))) {
                ll_next_view.setVisibility(View.GONE);
                ll_previous_view.setVisibility(View.VISIBLE);
            }
        }

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // The back view and the system back key both finish with RESULT_OK and an empty
                // intent.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        tv_image_name.setText(mImageName);
    }

    @Override
    public void onClick(View view) {

        if (view == ll_previous_view) {
            // The guard stops at index 0. After stepping, reaching 0 hides previous, while next is
            // shown again because a later item now exists.
            if (mPosition > 0) {
                mPosition = mPosition - 1;
                mImageUrl = EDetailingActivity.focusOtherPdfUrlArray.get(mPosition);
                if (mPosition == 0) {
                    ll_previous_view.setVisibility(View.GONE);
                    ll_next_view.setVisibility(View.VISIBLE);
                } else {
                    ll_next_view.setVisibility(View.VISIBLE);
                    ll_previous_view.setVisibility(View.VISIBLE);
                }
                // The start time restarts for the newly shown PDF.
                mStartTime = Utils.getCurrentDate2();

                mImageName = EDetailingActivity.focusOtherPdfNameArray.get(mPosition);
                mImageId = EDetailingActivity.focusOtherPdfIdArray.get(mPosition);
                tv_image_name.setText(mImageName);
                // setDetails replaces the arguments on the instance kept in pdfFragment, and
                // loadPdf is then called on whatever fragment currently sits in the pdf_fragment
                // container.
                setDetails();
                PdfFragment f = (PdfFragment) getSupportFragmentManager().findFragmentById(R.id.pdf_fragment);
                f.loadPdf();
            }
        } else if (view == ll_next_view) {

            // Mirrors the previous branch: with 3 items at position 1, next moves to 2, which
            // equals size - 1, so next is hidden and previous is shown.
            if (mPosition < (EDetailingActivity.focusOtherPdfUrlArray.size() - 1)) {
                mPosition = mPosition + 1;

                if (mPosition == (EDetailingActivity.focusOtherPdfUrlArray.size() - 1)) {
                    ll_next_view.setVisibility(View.GONE);
                    ll_previous_view.setVisibility(View.VISIBLE);
                } else {
                    ll_previous_view.setVisibility(View.VISIBLE);
                    ll_next_view.setVisibility(View.VISIBLE);
                }
                mImageUrl = EDetailingActivity.focusOtherPdfUrlArray.get(mPosition);
                mStartTime = Utils.getCurrentDate2();

                mImageName = EDetailingActivity.focusOtherPdfNameArray.get(mPosition);
                mImageId = EDetailingActivity.focusOtherPdfIdArray.get(mPosition);
                tv_image_name.setText(mImageName);
                setDetails();
                PdfFragment f = (PdfFragment) getSupportFragmentManager().findFragmentById(R.id.pdf_fragment);
                f.loadPdf();
            }
        }
    }

    /**
     * Returns the provider's display name for a content URI, taken from the first row of its
     * query. For other schemes, or when that lookup yields null, it falls back to the last path
     * segment, e.g. a path ending in /docs/a.pdf gives a.pdf.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // Closing in finally releases the cursor even if reading the column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    @Override
    public void onBackPressed() {

        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Builds one viewing record and upserts it. If a row with the same imageId and type exists it
     * is updated in place, otherwise a new row is inserted, so each image and type pair keeps a
     * single row whose times reflect the latest save.
     */
    public void saveImageDetails() {
        try {
            ContentValues cntVal = new ContentValues();
            cntVal.put("mrId", EDetailingActivity.mUserId);
            // The row id is the millisecond clock followed by the user id, e.g. 1234567 and user
            // 15 give 123456715; an update replaces the stored uId as well.
            cntVal.put("uId", String.valueOf(System.currentTimeMillis()).concat(EDetailingActivity.mUserId));
            cntVal.put("doctorId", EDetailingActivity.mDoctorOrChemistId);
            cntVal.put("imageId", mImageId);
            cntVal.put("beginDateTime", mStartTime);
            // The end time is taken at save time and is also kept in the static mEndTime.
            mEndTime = Utils.getCurrentDate2();
            cntVal.put("endDateTime", mEndTime);
            cntVal.put("lat", mLatitude);
            cntVal.put("lng", mLongitude);
            cntVal.put("address", mAddress);
            cntVal.put("type", mType);

            // Values go through escapeSqlValue before being spliced into the query text, and a
            // null id becomes the literal text null there. The update call receives the raw
            // values.
            Cursor cursorToCheckExistance = MargApp.getInstance().getDataBase().getAll("SELECT imageId,type FROM tbl_ProductImageDetails WHERE imageId='" + escapeSqlValue(mImageId) + "'and type='" + escapeSqlValue(mType) + "'");
            if (cursorToCheckExistance.moveToFirst()) {
                MargApp.getInstance().getDataBase().updateWithMultipleConditions("tbl_ProductImageDetails", cntVal, "imageId", "type", mImageId, mType);
            } else {
                MargApp.getInstance().getDataBase().insert("tbl_ProductImageDetails", cntVal);
            }
            cursorToCheckExistance.close();

        } catch (Exception e) {
            // Any failure is only printed, so the screen keeps working but nothing is written for
            // that save.
            e.printStackTrace();
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSqlValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Puts the current name, URL and id under the keys mImageName, mImageUrl and mImageId and sets
     * them as the fragment's arguments, replacing any earlier bundle.
     */
    private void setDetails() {
        Bundle bundle = new Bundle();
        bundle.putString("mImageName", mImageName);
        bundle.putString("mImageUrl", mImageUrl);
        bundle.putString("mImageId", mImageId);
        pdfFragment.setArguments(bundle);
    }
}
