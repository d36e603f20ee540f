/*
 * Displays one PDF from the focus list in a PdfFragment, lets the user step through the parallel
 * URL, name and id lists held statically by EDetailingActivity, and records each PDF shown.
 * onCreate takes the item, position and caller-supplied location from the intent and sets which
 * navigation views are visible. It then saves a record for the opening PDF and passes the item to
 * the fragment as arguments before committing it. Each previous or next tap moves mPosition,
 * reloads name, id and URL from that index, saves a record, refreshes the arguments and calls
 * loadPdf on the hosted fragment.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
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

public class EDetailingFocusProductDetailsPDFActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String SAMPLE_FILE = "sample.pdf";
    String mImageUrl = "", mImageId = "", mImageName;
    TextView tv_image_name;
    LinearLayout ll_back, ll_next_view, ll_previous_view;

    /**
     * Static, so the end time of the latest save is shared across instances of this activity and
     * readable from outside it.
     */
    public static String mEndTime = "";
    String mStartTime = "";
    int mPosition;
    PdfFragment pdfFragment;

    double mLatitude, mLongitude;
    String mAddress = "", mType = "";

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
        mPosition = getIntent().getIntExtra("position", 0);
        // Coordinates and address come from the caller; without the extras they default to 0.0 and
        // null and are stored that way.
        mLatitude = getIntent().getDoubleExtra("lat", 0);
        mLongitude = getIntent().getDoubleExtra("long", 0);
        mAddress = getIntent().getStringExtra("addr");
        // mPosition is already read here, which initializeAll needs for its visibility checks.
        initializeAll();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        pdfFragment = new PdfFragment();
        setDetails();
        // The opening PDF is recorded before the fragment transaction commits, with the begin time
        // taken at the start of onCreate.
        saveImageDetails();
        fragmentTransaction.add(R.id.pdf_fragment, pdfFragment);
        fragmentTransaction.commit();
    }

    public void initializeAll() {
        tv_image_name = (TextView) findViewById(R.id.tv_image_name);
        ll_previous_view = (LinearLayout) findViewById(R.id.ll_previous_view);
        ll_previous_view.setOnClickListener(this);
        ll_next_view = (LinearLayout) findViewById(R.id.ll_next_view);
        ll_next_view.setOnClickListener(this);

        // Worked cases for a list of 4: position 0 shows only next, 1 and 2 show both, and 3 shows
        // only previous. A list of 1 hides both because index 0 is also the last.
        if ((mPosition == 0) && (mPosition == (EDetailingActivity.focusPdfUrlArray.size() - 1))) {
            ll_next_view.setVisibility(View.GONE);
            ll_previous_view.setVisibility(View.GONE);
        } else {

            if (mPosition == 0) {
                ll_next_view.setVisibility(View.VISIBLE);
                ll_previous_view.setVisibility(View.GONE);
            } else if ((mPosition > 0) && (mPosition < (EDetailingActivity.focusPdfUrlArray.size() - 1))) {
                ll_next_view.setVisibility(View.VISIBLE);
                ll_previous_view.setVisibility(View.VISIBLE);
            } else if ((mPosition > 0) && (mPosition == (EDetailingActivity.focusPdfUrlArray.size() - 1))) {
                ll_next_view.setVisibility(View.GONE);
                ll_previous_view.setVisibility(View.VISIBLE);
            }
        }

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
    }

    @Override
    public void onClick(View view) {

        if (view == ll_previous_view) {
            // Stepping back stops at index 0; landing on 0 hides previous while next returns.
            if (mPosition > 0) {
                mPosition = mPosition - 1;
                mImageUrl = EDetailingActivity.focusPdfUrlArray.get(mPosition);
                if (mPosition == 0) {
                    ll_previous_view.setVisibility(View.GONE);
                    ll_next_view.setVisibility(View.VISIBLE);
                } else {
                    ll_next_view.setVisibility(View.VISIBLE);
                    ll_previous_view.setVisibility(View.VISIBLE);
                }
                mStartTime = Utils.getCurrentDate2();

                mImageName = EDetailingActivity.focusPdfNameArray.get(mPosition);
                mImageId = EDetailingActivity.focusPdfIdArray.get(mPosition);
                tv_image_name.setText(mImageName);
                // mStartTime was just reset, so the row for the newly shown PDF is written with
                // begin and end times a moment apart.
                saveImageDetails();
                setDetails();
                // The arguments are replaced on the pdfFragment instance, then loadPdf runs on the
                // fragment currently in the pdf_fragment container.
                PdfFragment f = (PdfFragment) getSupportFragmentManager().findFragmentById(R.id.pdf_fragment);
                f.loadPdf();
            }
        } else if (view == ll_next_view) {

            // With 4 items at position 2, next moves to 3, which equals size - 1, so next is
            // hidden and previous is shown.
            if (mPosition < (EDetailingActivity.focusPdfUrlArray.size() - 1)) {
                mPosition = mPosition + 1;

                if (mPosition == (EDetailingActivity.focusPdfUrlArray.size() - 1)) {
                    ll_next_view.setVisibility(View.GONE);
                    ll_previous_view.setVisibility(View.VISIBLE);
                } else {
                    ll_previous_view.setVisibility(View.VISIBLE);
                    ll_next_view.setVisibility(View.VISIBLE);
                }
                mImageUrl = EDetailingActivity.focusPdfUrlArray.get(mPosition);
                mStartTime = Utils.getCurrentDate2();

                mImageName = EDetailingActivity.focusPdfNameArray.get(mPosition);
                mImageId = EDetailingActivity.focusPdfIdArray.get(mPosition);
                tv_image_name.setText(mImageName);
                saveImageDetails();
                setDetails();
                PdfFragment f = (PdfFragment) getSupportFragmentManager().findFragmentById(R.id.pdf_fragment);
                f.loadPdf();
            }
        }
    }

    /**
     * For a content URI this returns the DISPLAY_NAME of the query's first row. Otherwise, or if
     * that yields null, it returns the last path segment, so a path ending in /files/b.pdf gives
     * b.pdf.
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
                // Closing in finally frees the cursor even when the column read fails.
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
     * Keeps one row per imageId and type: when the lookup finds a match every column, uId and both
     * times included, is overwritten; otherwise a new row is inserted.
     */
    public void saveImageDetails() {
        try {
            ContentValues cntVal = new ContentValues();
            cntVal.put("mrId", EDetailingActivity.mUserId);
            // uId joins the millisecond clock and the user id as text, e.g. 1234567 and 15 give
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

            // Both values are quote-escaped before being spliced into the query; the update call
            // gets them unescaped.
            Cursor cursorToCheckExistance = MargApp.getInstance().getDataBase().getAll("SELECT imageId,type FROM tbl_ProductImageDetails WHERE imageId='" + escapeSqlValue(mImageId) + "'and type='" + escapeSqlValue(mType) + "'");
            if (cursorToCheckExistance.moveToFirst()) {
                MargApp.getInstance().getDataBase().updateWithMultipleConditions("tbl_ProductImageDetails", cntVal, "imageId", "type", mImageId, mType);
            } else {
                MargApp.getInstance().getDataBase().insert("tbl_ProductImageDetails", cntVal);
            }
            cursorToCheckExistance.close();

        } catch (Exception e) {
            // Failures are only printed, so navigation continues but that view is not stored.
            e.printStackTrace();
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSqlValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Replaces the fragment's arguments with the current name, URL and id under the keys
     * mImageName, mImageUrl and mImageId.
     */
    private void setDetails() {
        Bundle bundle = new Bundle();
        bundle.putString("mImageName", mImageName);
        bundle.putString("mImageUrl", mImageUrl);
        bundle.putString("mImageId", mImageId);
        pdfFragment.setArguments(bundle);
    }
}
