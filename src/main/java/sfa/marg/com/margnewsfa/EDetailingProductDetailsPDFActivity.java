/*
 * Shows one PDF from the e-detailing lists in a PdfFragment, with previous and next controls that
 * step through EDetailingActivity's parallel pdfUrlArray, pdfNameArray and pdfIdArray. onCreate
 * reads the launch extras and sets the controls' visibility from the starting position. It then
 * puts the current name, url and id into the fragment's arguments, saves a viewing record and adds
 * the fragment. Each step changes the position and the current fields and title, saves a record,
 * rewrites the arguments and asks the fragment to load again. Viewing records are inserted into or
 * updated in tbl_ProductImageDetails, keyed by image id and type.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import sfa.marg.utility.Utils;

public class EDetailingProductDetailsPDFActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String SAMPLE_FILE = "sample.pdf";
    LinearLayout ll_back, ll_next_view, ll_previous_view;
    TextView tv_image_name;
    /**
     * Static and public, so the end time of the most recent save is shared by every instance of
     * this screen.
     */
    public static String mEndTime ="";
    String mImageName;
    String mImageUrl="", mImageId="", mStartTime="", mAddress="", mType="";
    double mLatitude, mLongitude;
    int mPosition;
    /**
     * Created in onCreate; setDetails always writes its arguments to this instance.
     */
    PdfFragment pdfFragment;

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
        mPosition = getIntent().getIntExtra("position",0);
        mLatitude = getIntent().getDoubleExtra("lat",0);
        mLongitude = getIntent().getDoubleExtra("long",0);
        mAddress = getIntent().getStringExtra("addr");

        // Must run after mPosition is read, because the visibility of the previous and next
        // controls depends on it.
        initializeAll();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        pdfFragment = new PdfFragment();
        int id = R.id.pdf_fragment;
        // Arguments are set before the fragment is added, so they are in place when the fragment
        // is first created.
        setDetails();
        saveImageDetails();
        fragmentTransaction.add(id, pdfFragment);
        fragmentTransaction.commit();
    }

    public void initializeAll(){
        tv_image_name = findViewById(R.id.tv_image_name);

        ll_previous_view = (LinearLayout) findViewById(R.id.ll_previous_view);
        ll_previous_view.setOnClickListener(this);
        ll_next_view = (LinearLayout) findViewById(R.id.ll_next_view);
        ll_next_view.setOnClickListener(this);

        // With three PDFs, position 0 shows only next, 1 shows both, and 2 shows only previous;
        // with a single PDF, position 0 hides both. A position outside the list matches no case
        // and leaves the layout's own visibility.
        if(mPosition == 0 && mPosition == EDetailingActivity.pdfUrlArray.size()-1){
            ll_next_view.setVisibility(View.GONE);
            ll_previous_view.setVisibility(View.GONE);
        }else if(mPosition == 0){
            ll_next_view.setVisibility(View.VISIBLE);
            ll_previous_view.setVisibility(View.GONE);
        }else if(mPosition > 0 && mPosition < EDetailingActivity.pdfUrlArray.size()-1){
            ll_next_view.setVisibility(View.VISIBLE);
            ll_previous_view.setVisibility(View.VISIBLE);
        }else if(mPosition > 0 && mPosition == EDetailingActivity.pdfUrlArray.size()-1){
            ll_next_view.setVisibility(View.GONE);
            ll_previous_view.setVisibility(View.VISIBLE);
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
    public void onClick(View v) {
        if (v == ll_previous_view) {
            // The guard keeps the index from going below 0, so pressing previous on the first PDF
            // does nothing.
            if (mPosition > 0) {
                mPosition = mPosition- 1;
                mImageUrl = EDetailingActivity.pdfUrlArray.get(mPosition);

                if(mPosition ==0) {
                    ll_previous_view.setVisibility(View.GONE);
                    ll_next_view.setVisibility(View.VISIBLE);

                } else {
                    ll_next_view.setVisibility(View.VISIBLE);
                    ll_previous_view.setVisibility(View.VISIBLE);
                }
                // The start time is reset for each PDF, so the record saved next has begin and end
                // both taken at this moment, for the newly shown document.
                mStartTime = Utils.getCurrentDate2();
                mImageName = EDetailingActivity.pdfNameArray.get(mPosition);
                mImageId = EDetailingActivity.pdfIdArray.get(mPosition);
                tv_image_name.setText(mImageName);
                // The save runs after the id, name and url are updated, so the record belongs to
                // the PDF being opened, not the one being left.
                saveImageDetails();
                setDetails();
                // The fragment is found by its container id, and loadPdf is called after
                // setDetails has replaced its arguments.
                PdfFragment fragment = (PdfFragment) getSupportFragmentManager().findFragmentById(R.id.pdf_fragment);
                fragment.loadPdf();
            }

        } else if (v == ll_next_view) {
            // The guard keeps the index within the last PDF, so pressing next on the last one does
            // nothing.
            if (mPosition < EDetailingActivity.pdfUrlArray.size() - 1) {
                mPosition = mPosition + 1;

                // Reaching the last index hides next; for three PDFs, moving from 1 to 2 leaves
                // only previous visible.
                if(mPosition ==EDetailingActivity.pdfUrlArray.size()-1) {
                    ll_next_view.setVisibility(View.GONE);
                    ll_previous_view.setVisibility(View.VISIBLE);
                } else{
                    ll_previous_view.setVisibility(View.VISIBLE);
                    ll_next_view.setVisibility(View.VISIBLE);
                }

                mImageUrl = EDetailingActivity.pdfUrlArray.get(mPosition);
                mStartTime = Utils.getCurrentDate2();
                mImageName = EDetailingActivity.pdfNameArray.get(mPosition);
                mImageId = EDetailingActivity.pdfIdArray.get(mPosition);
                tv_image_name.setText(mImageName);
                saveImageDetails();
                setDetails();
                PdfFragment fragment = (PdfFragment) getSupportFragmentManager().findFragmentById(R.id.pdf_fragment);
                fragment.loadPdf();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this method only when the activity declares that it handles configuration
        // changes; here it only shows a toast naming the new orientation.
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(this, "landscape", Toast.LENGTH_LONG).show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(this, "portrait", Toast.LENGTH_LONG).show();
        }
    }

    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                // A null cursor or an empty result leaves result null, which triggers the
                // path-segment fallback.
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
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
     * Saves or updates the viewing record of the current PDF.
     */
    public void saveImageDetails() {

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("mrId", EDetailingActivity.mUserId);
            // The current milliseconds are joined with the user id, so 12345 and "U7" give
            // "12345U7"; on update this value replaces the stored one.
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

            // Quotes in the id and type are doubled to keep them inside the SQL literals; a null
            // id or type becomes the text "null".
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT imageId,type FROM tbl_ProductImageDetails WHERE imageId='" + String.valueOf(mImageId).replace("'", "''") + "'and type='" + String.valueOf(mType).replace("'", "''") + "'");

            // One lookup decides the path: an existing row for this image and type is updated,
            // otherwise a new row is inserted.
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

    /**
     * Replaces the fragment's whole argument bundle with the current name, url and id under the
     * keys mImageName, mImageUrl and mImageId.
     */
    private void setDetails(){
        Bundle bundle = new Bundle();
        bundle.putString("mImageName",mImageName);
        bundle.putString("mImageUrl",mImageUrl);
        bundle.putString("mImageId",mImageId);
        pdfFragment.setArguments(bundle);
    }

}
