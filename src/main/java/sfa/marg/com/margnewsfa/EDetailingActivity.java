/*
 * Runs the e-detailing screen, where the user picks doctor or chemist, picks one person from a
 * spinner filled from local tables, and chooses between all product items and focus items. When
 * online, LoadProductsInformation or LoadFocusProductsInformation first rewrites the local product
 * table from a web service. LoadLocalProducts then reads that table back, splits rows into
 * parallel image and PDF lists, and binds them to two RecyclerViews. Tapping an item opens a
 * detail screen, and when it returns OK, pending rows in tbl_ProductImageDetails are uploaded one
 * uId at a time by chaining UploadDataAllProduct. The location is fetched at start and passed to
 * detail screens, and a download button saves the listed images as PNG files.
 */
package sfa.marg.com.margnewsfa;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfa.marg.Adapters.EDetailingAdapter;
import sfa.marg.getset.CombineDataSet;
import sfa.marg.getset.DoctorField;
import sfa.marg.getset.Product;
import sfa.marg.getset.ProductImageDetailsModel;
import sfa.marg.layoutmanager.MyLinearLayoutManager;
import sfa.marg.utility.DownloadImageUtils;
import sfa.marg.utility.OnFetchedAddressListener;
import sfa.marg.utility.UtilClassForValidations;
import sfa.marg.utility.Utils;
import sfa.marg.webservice.WebServices;

/**
 * Acts as its own click, spinner, radio-group, adapter-item and location listener, so every user
 * action and every async result arrives back here and is routed by view or request id.
 */
public class EDetailingActivity extends AppCompatActivity implements View.OnClickListener, EDetailingAdapter.IViewHolderClicks, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, OnFetchedAddressListener {

    /**
     * Request code that onActivityResult treats as the return from a location-settings screen: OK
     * starts a location fetch and cancel closes the activity; it is also passed to one of the
     * permission requests.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Request code for the detail screens started from item taps; an OK result triggers the upload
     * of pending detail rows.
     */
    private static final int REQUEST_CHECK_EDETAILING = 2;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 3;
    private String chemist, doctor, company_name;
    RecyclerView rv_edetailing, rv_edetailing_other;

    /**
     * Parallel lists for the all-items mode: index i of the URL, id and name lists always
     * describes the same row, because calltoLoadData appends to all three together. They are
     * public static, so they outlive this instance and can be read from outside the class; the
     * position extra sent to detail screens is an index into them.
     */
    public static ArrayList<String> imageUrlArray = new ArrayList<>();
    public static ArrayList<String> imageIdArray = new ArrayList<>();
    public static ArrayList<String> imageNameArray = new ArrayList<>();
    public static ArrayList<String> pdfUrlArray = new ArrayList<>();
    public static ArrayList<String> pdfIdArray = new ArrayList<>();
    public static ArrayList<String> pdfNameArray = new ArrayList<>();
    /**
     * Focus-mode lists, filled by calltoLoadFocusData with rows matching the company name or the
     * selected person's focus ranges; company-name rows are inserted at index 0 of every list in
     * the group, so the lists stay parallel.
     */
    public static ArrayList<String> focusImageUrlArray = new ArrayList<>();
    public static ArrayList<String> focusImageIdArray = new ArrayList<>();
    public static ArrayList<String> focusImageNameArray = new ArrayList<>();
    public static ArrayList<String> focusPdfUrlArray = new ArrayList<>();
    public static ArrayList<String> focusPdfIdArray = new ArrayList<>();
    public static ArrayList<String> focusPdfNameArray = new ArrayList<>();
    /**
     * Focus rows that matched neither the company name nor a focus range; they feed the second
     * RecyclerView and onItemCLick1.
     */
    public static ArrayList<String> focusOtherImageUrlArray = new ArrayList<>();
    public static ArrayList<String> focusOtherImageIdArray = new ArrayList<>();
    public static ArrayList<String> focusOtherImageNameArray = new ArrayList<>();
    public static ArrayList<String> focusOtherPdfUrlArray = new ArrayList<>();
    public static ArrayList<String> focusOtherPdfIdArray = new ArrayList<>();
    public static ArrayList<String> focusOtherPdfNameArray = new ArrayList<>();

    /**
     * Row objects the adapters display; each holds the same rows as the matching URL/id/name
     * lists, but with images and PDFs mixed in table order.
     */
    ArrayList<Product> productArrayList = new ArrayList<>();
    ArrayList<Product> focusProductArrayList = new ArrayList<>();
    ArrayList<Product> focusOtherProductArrayList = new ArrayList<>();

    EDetailingAdapter eDetailingAdapter;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Written by calltoLoadData on a background thread; mImageName is also overwritten by
     * LoadProductsInformation while it parses the server response.
     */
    String mImageName, cmpID = "", mImageId = "", mImage = "", mCreatedDate = "";
    AppLocationService appLocationService;
    /**
     * Stay 0.0 until fetchedAddress receives a non-null location.
     */
    double mLatitude, mLongitude;
    TextView headerName, tvOther, txtSync;
    ImageView imgBack;
    /**
     * True only for a load started by the sync button; LoadLocalProducts uses it to force
     * all-items mode and to show the sync toast.
     */
    boolean mSyncStatus = false;
    RadioButton rb_doctor, rb_chemist, rb_all_images, rb_focus_products;
    RadioGroup rg_product_type, rg_type;

    Spinner sp_doctor_or_chemist;
    ArrayList<String> labels = new ArrayList<>();
    /**
     * Spinner backing data: doctorOrChemistIdArray has an extra empty id at index 0, so it lines
     * up with the labels list after "Select" is inserted there.
     */
    ArrayList<DoctorField> doctorOrChemistArray = new ArrayList<>();
    ArrayList<String> doctorOrChemistIdArray = new ArrayList<>();
    /**
     * Id of the selected doctor or chemist, or "" when nothing is selected; static, so it can be
     * read from outside the class.
     */
    public static String mDoctorOrChemistId = "";
    public static String mUserId = "";
    /**
     * Focus product range names for the selected person, loaded by
     * getDoctorOrChemistFocusProductName and matched in calltoLoadFocusData.
     */
    public ArrayList<String> doctorOrChemistFocusProductArray = new ArrayList<>();

    /**
     * Detail rows for one uId, filled by calltoUploadData and read by UploadDataAllProduct.
     */
    ArrayList<ProductImageDetailsModel> productImageDetailsInfo = new ArrayList<>();
    String mAddress;
    private ImageView iv_download;
    private String from, fromActivity = "";
    /**
     * Set in the background by saveImagesToGallery and read in onPostExecute of
     * SaveImagesToGallery.
     */
    private boolean mSaveFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edetailing);
        // Passed to the GPS check below; if it reports GPS off, no location fetch starts here.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Intent intent = getIntent();
        // "manager" switches both the user-detail query and the doctor/chemist list queries to the
        // manager tables.
        from = intent.getStringExtra("from");
        fromActivity = getIntent().getStringExtra("fromActivity");
        // Must run before the user query below, because it builds the spinner, and
        // getDoctorOrChemist reads the "from" value set just above.
        initializeAll();
        try {
            Cursor c;
            if (from != null && from.equalsIgnoreCase("manager"))
                c = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_userdetail_manager");
            else
                c = MargApp.getInstance().getDataBase().getAll("SELECT CompanyID,UserID FROM tbl_UserDtl");
            // Every row is visited, but only the last row's CompanyID and UserID remain in cmpID
            // and mUserId; with no rows both keep their previous values.
            if (c.moveToFirst()) {
                do {
                    cmpID = c.getString(0);
                    mUserId = c.getString(1);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // AppLocationService reports back through fetchedAddress, which also dismisses the
        // progress dialog shown here.
        appLocationService = new AppLocationService(EDetailingActivity.this);
        if (UtilClassForValidations.isGpsOn(this, locationManager, true)) {
            mSweetAlertDialog = new SweetAlertDialog(EDetailingActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait fetching location");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            // Cancelable by back press but not by touching outside, so the user can leave the wait
            // without a location.
            mSweetAlertDialog.show();
            appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    /**
     * Wires every view to this activity's listeners and fills the spinner once; runs once from
     * onCreate, while the rg_type listener rebuilds the spinner later.
     */
    public void initializeAll() {
        rv_edetailing = (RecyclerView) findViewById(R.id.rv_edetailing);

        LinearLayoutManager llm = new MyLinearLayoutManager(this);
        rv_edetailing.setLayoutManager(llm);
        // One divider instance is shared by both lists, using the vertical orientation of this
        // first layout manager.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv_edetailing.getContext(), llm.getOrientation());
        rv_edetailing.addItemDecoration(dividerItemDecoration);
        headerName = (TextView) findViewById(R.id.headerName);
        headerName.setText(R.string.e_detailing);
        findViewById(R.id.txtCount).setVisibility(View.GONE);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        // Back arrow just closes the screen; pending uploads stay in tbl_ProductImageDetails for a
        // later OK result.
        imgBack.setOnClickListener(view -> finish());
        // Focus rows whose name equals this value are treated as company-wide items in
        // calltoLoadFocusData.
        company_name = MargApp.getInstance().getPreferences("CompanyName", "");
        tvOther = (TextView) findViewById(R.id.tvOther);
        rv_edetailing_other = (RecyclerView) findViewById(R.id.rv_edetailing_other);

        LinearLayoutManager lm = new MyLinearLayoutManager(this);
        rv_edetailing_other.setLayoutManager(lm);
        rv_edetailing_other.addItemDecoration(dividerItemDecoration);
        txtSync = (TextView) findViewById(R.id.txtSync);
        txtSync.setVisibility(View.VISIBLE);
        txtSync.setOnClickListener(this);
        sp_doctor_or_chemist = findViewById(R.id.sp_doctor_or_chemist);
        sp_doctor_or_chemist.setOnItemSelectedListener(this);
        rg_product_type = findViewById(R.id.rg_product_type);
        rg_product_type.setOnCheckedChangeListener(this);
        rb_all_images = findViewById(R.id.rb_all_images);
        rb_focus_products = findViewById(R.id.rb_focus_products);
        rg_type = findViewById(R.id.rg_type);
        rb_doctor = findViewById(R.id.rb_doctor);
        rb_chemist = findViewById(R.id.rb_chemist);
        rg_type.setOnCheckedChangeListener(this);
        doctor = MargApp.getInstance().getPreferences("Doctor", "");
        rb_doctor.setText(doctor);
        chemist = Utils.convertCamelCase(MargApp.getInstance().getPreferences("Chemist", ""));
        rb_chemist.setText(chemist);
        // Returns the labels field itself, so inserting "Select" here also changes that shared
        // list; this matches the empty id that getDoctorOrChemist puts at index 0 of the id list.
        List<String> doctor_or_chemist = getDoctorOrChemist();
        doctor_or_chemist.add(0, "Select");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EDetailingActivity.this, android.R.layout.simple_spinner_dropdown_item, doctor_or_chemist);
        sp_doctor_or_chemist.setAdapter(adapter);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_download.setOnClickListener(this);
    }

    /**
     * Reloads the doctor or chemist list from the table chosen by the "from" mode and by which
     * radio button is checked. It returns names sorted case-insensitively, and leaves
     * doctorOrChemistIdArray one longer, with "" at index 0. Example: doctors A and B give ids
     * ["", idA, idB]; after the caller adds "Select", spinner position 2 maps to idB. If neither
     * button is checked, the cursor stays null and only the "" id is added.
     */
    public List<String> getDoctorOrChemist() {
        labels.clear();
        doctorOrChemistIdArray.clear();
        doctorOrChemistArray.clear();
        labels.clear();

        Cursor cursor = null;
        if (from != null && from.equalsIgnoreCase("manager")) {
            if (rb_doctor.isChecked()) {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,DName FROM tbl_MgrDoctorList ORDER BY DName COLLATE NOCASE ASC");
            } else if (rb_chemist.isChecked()) {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT ChemistID,ChemistName FROM tbl_MgrChemistList ORDER BY ChemistName COLLATE NOCASE ASC");
            }
        } else {
            if (rb_doctor.isChecked()) {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT DoctorID,DName FROM tbl_DoctorList ORDER BY DName COLLATE NOCASE ASC");
            } else if (rb_chemist.isChecked()) {
                cursor = MargApp.getInstance().getDataBase().getAll("SELECT ChemistID,ChemistName FROM tbl_ChemistList ORDER BY ChemistName COLLATE NOCASE ASC");
            }
        }
        // Chemist rows reuse DoctorField: the chemist id goes into the doctor-id slot and the
        // chemist name into DName.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                DoctorField doctorField = new DoctorField();
                doctorField.setDoctorID(cursor.getString(0));
                doctorField.setDName(cursor.getString(1));
                doctorOrChemistArray.add(doctorField);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        for (int i = 0; i < doctorOrChemistArray.size(); i++) {
            labels.add(doctorOrChemistArray.get(i).getDName());
            doctorOrChemistIdArray.add(doctorOrChemistArray.get(i).getDoctorID());
        }
        doctorOrChemistIdArray.add(0, "");
        return labels;
    }

    /**
     * Rebuilds the all-items lists from tbl_ProductList and sorts each row into the image or PDF
     * group by whether its URL contains "pdf" anywhere, so a URL such as ".../pdfimages/a.png" is
     * filed as a PDF. Runs on the LoadLocalProducts background thread after its onPreExecute has
     * detached the adapters.
     */
    public void calltoLoadData() {
        productArrayList.clear();
        imageUrlArray.clear();
        imageIdArray.clear();
        imageNameArray.clear();
        pdfIdArray.clear();
        pdfNameArray.clear();
        pdfUrlArray.clear();
        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT imageId,image,crDate,imageName FROM tbl_ProductList");
            if (c.moveToFirst()) {
                do {
                    mImageId = c.getString(0);
                    mImage = c.getString(1);
                    mCreatedDate = c.getString(2);
                    mImageName = c.getString(3);
                    Product product = new Product(mImageId, mImage, mCreatedDate, mImageName);
                    productArrayList.add(product);
                    // The adapter list keeps both kinds in table order, while the split lists hold
                    // one kind each; onItemCLick later maps between them with indexOf on the id.
                    if (!mImage.contains("pdf")) {
                        imageUrlArray.add(mImage);
                        imageIdArray.add(mImageId);
                        imageNameArray.add(mImageName);
                    } else {
                        pdfIdArray.add(mImageId);
                        pdfNameArray.add(mImageName);
                        pdfUrlArray.add(mImage);
                    }
                } while (c.moveToNext());
            }
            // Not reached when a query or read throws, so the cursor is then left open; the
            // exception is only printed, and the lists keep whatever was added before the failure.
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts tbl_focus_ProductList rows into three groups: rows whose name equals the company name
     * (ignoring case), rows whose name with spaces removed is one of the selected person's focus
     * ranges, and all others. It does not clear the lists first; every caller runs clearAll before
     * starting LoadLocalProducts in focus mode.
     */
    public void calltoLoadFocusData() {
        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT imageId,image,crDate,imageName FROM tbl_focus_ProductList");
            if (c.moveToFirst()) {
                do {
                    String mId = c.getString(0);
                    String mImage = c.getString(1);
                    String mDate = c.getString(2);
                    String mName = c.getString(3);
                    // Company-wide rows go to the front, so among themselves they end up in
                    // reverse table order (rows X then Y display as Y, X) ahead of the
                    // person-specific rows.
                    if (company_name.equalsIgnoreCase(mName)) {
                        Product product = new Product(mId, mImage, mDate, mName);
                        focusProductArrayList.add(0, product);
                        if (!mImage.contains("pdf")) {
                            focusImageUrlArray.add(0, mImage);
                            focusImageIdArray.add(0, mId);
                            focusImageNameArray.add(0, mName);
                        } else {
                            focusPdfUrlArray.add(0, mImage);
                            focusPdfIdArray.add(0, mId);
                            focusPdfNameArray.add(0, mName);
                        }
                    } else if (doctorOrChemistFocusProductArray.contains(mName.replaceAll(" ", "").trim())) {
                        Product product = new Product(mId, mImage, mDate, mName);
                        focusProductArrayList.add(product);
                        if (!mImage.contains("pdf")) {
                            focusImageUrlArray.add(mImage);
                            focusImageIdArray.add(mId);
                            focusImageNameArray.add(mName);
                        } else {
                            focusPdfUrlArray.add(mImage);
                            focusPdfIdArray.add(mId);
                            focusPdfNameArray.add(mName);
                        }
                    } else {
                        Product product = new Product(mId, mImage, mDate, mName);
                        focusOtherProductArrayList.add(product);
                        if (!mImage.contains("pdf")) {
                            focusOtherImageUrlArray.add(mImage);
                            focusOtherImageIdArray.add(mId);
                            focusOtherImageNameArray.add(mName);
                        } else {
                            focusOtherPdfUrlArray.add(mImage);
                            focusOtherPdfIdArray.add(mId);
                            focusOtherPdfNameArray.add(mName);
                        }
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the sync text and the download icon; the sync path always reloads all items, because
     * mSyncStatus makes LoadLocalProducts switch to all-items mode.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == txtSync.getId()) {
            if (sfa.marg.Calendar.Utils.haveInternet(EDetailingActivity.this)) {
                mSyncStatus = true;
                LoadProductsInformation loadProductsInformation = new LoadProductsInformation();
                loadProductsInformation.execute();
            } else {
                new SweetAlertDialog(EDetailingActivity.this, SweetAlertDialog.WARNING_TYPE).setContentText("Internet Not available!").setConfirmText("Ok").setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation()).show();
            }
        } else if (v.getId() == iv_download.getId()) {
            // On newer Android versions this permission can be reported as not granted, and then
            // only the permission callback decides whether saving starts.
            if (ContextCompat.checkSelfPermission(EDetailingActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(EDetailingActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            else
                new SaveImagesToGallery().execute();

        }
    }

    /**
     * Runs saveImagesToGallery off the main thread behind a progress dialog, then reports one
     * overall result from mSaveFailed.
     */
    private class SaveImagesToGallery extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog mSweetAlertDialog1;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog1 = new SweetAlertDialog(EDetailingActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog1.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog1.setTitleText("Please wait");
            mSweetAlertDialog1.setCancelable(true);
            mSweetAlertDialog1.setCanceledOnTouchOutside(false);
            mSweetAlertDialog1.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            saveImagesToGallery();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mSweetAlertDialog1 != null && mSweetAlertDialog1.isShowing()) {
                mSweetAlertDialog1.dismiss();
            }
            // A single failed image makes the whole run report failure, even though the other
            // images were still written.
            if (mSaveFailed) {
                Toast.makeText(EDetailingActivity.this, "Download failed", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(EDetailingActivity.this, "Download successful", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the local tables into the lists and binds the adapters. Mode and spinner position are
     * captured in onPreExecute on the main thread, so doInBackground does not touch views. Started
     * only after a server refresh succeeds or when offline.
     */
    private class LoadLocalProducts extends AsyncTask<Void, Void, Void> {
        private SweetAlertDialog mSweetAlertDialog1;
        private boolean all_images;
        private int sp_doctor_or_chemist_position;

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog1 = new SweetAlertDialog(EDetailingActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog1.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog1.setTitleText("Please wait");
            mSweetAlertDialog1.setCancelable(true);
            mSweetAlertDialog1.setCanceledOnTouchOutside(false);
            mSweetAlertDialog1.show();
            // Calling setChecked changes the rg_product_type selection, so onCheckedChanged runs
            // for that group when the button was not already checked.
            if (mSyncStatus)
                rb_all_images.setChecked(true);

            if (rb_all_images.isChecked())
                all_images = true;
            sp_doctor_or_chemist_position = sp_doctor_or_chemist.getSelectedItemPosition();
            // Adapters are detached before the background thread clears and refills the lists they
            // display, so the RecyclerViews do not read lists that are being changed.
            rv_edetailing.setAdapter(null);
            rv_edetailing_other.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (all_images)
                calltoLoadData();
            else
                calltoLoadFocusData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mSweetAlertDialog1 != null && mSweetAlertDialog1.isShowing()) {
                mSweetAlertDialog1.dismiss();
            }

            if (all_images) {
                // "No Record Found" depends on the table contents, and "Sync Successful" only
                // shows when rows exist and the load came from the sync button; the spinner reset
                // there uses the position captured earlier, not the new one.
                if (productArrayList.size() == 0) {
                    Toast.makeText(EDetailingActivity.this, "No Record Found.", Toast.LENGTH_LONG).show();
                } else if (mSyncStatus) {
                    sp_doctor_or_chemist.setSelection(0);
                    Toast.makeText(EDetailingActivity.this, "Sync Successful", Toast.LENGTH_LONG).show();
                }
                // With no person selected (position 0), the loaded rows are dropped from the
                // adapter list, so the list shows empty even after a sync; the static image and
                // PDF lists keep their rows for the download button.
                if (sp_doctor_or_chemist_position == 0) {
                    productArrayList.clear();
                }
                eDetailingAdapter = new EDetailingAdapter(EDetailingActivity.this, R.layout.product_item, productArrayList, false);
                rv_edetailing.setAdapter(eDetailingAdapter);
            } else {
                // The header for the other-items list appears only when it has rows, but the list
                // view itself is made visible either way; onItemSelected and the all-items radio
                // hide both again.
                if (focusOtherProductArrayList.size() != 0) {
                    tvOther.setVisibility(View.VISIBLE);
                } else {
                    tvOther.setVisibility(View.GONE);
                }
                rv_edetailing_other.setVisibility(View.VISIBLE);
                eDetailingAdapter = new EDetailingAdapter(EDetailingActivity.this, R.layout.product_item, focusProductArrayList, false);
                rv_edetailing.setAdapter(eDetailingAdapter);
                // The true flag marks the second list's adapter; taps from it arrive in
                // onItemCLick1 instead of onItemCLick.
                eDetailingAdapter = new EDetailingAdapter(EDetailingActivity.this, R.layout.product_item, focusOtherProductArrayList, true);
                rv_edetailing_other.setAdapter(eDetailingAdapter);
            }
        }
    }

    /**
     * Asks PackageManager for the package and treats NameNotFoundException as "not installed".
     */
    private boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Handles the three share/download icons for one item: email and messaging open that one app
     * with the item name as subject and its URL as text, so only the link is shared, not the file.
     * The download icon hands the URL and name to DownloadImageUtils.
     */
    private void threeOptionClick(View view, String mImageURL, String mImageName) {
        if (view.getId() == R.id.imgEmail || view.getId() == R.id.imgWhatsApp) {
            String appPackageName = view.getId() == R.id.imgEmail ? "com.google.android.gm" : "com.whatsapp";
            if (!isAppInstalled(appPackageName)) {
                Toast.makeText(this, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
            } else {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(appPackageName);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, mImageName);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing from SFA app\n\n" + mImageURL);
                startActivity(shareIntent);

            }
        } else if (view.getId() == R.id.imgDownload) {
            DownloadImageUtils downloadImageUtils = new DownloadImageUtils();
            downloadImageUtils.loadImage(mImageURL, mImageName);

        }
    }

    /**
     * Item taps in the main list. The mode comes from the radio button now, not from the mode that
     * loaded the list. Icon taps are shared out; other taps open a detail screen matching the mode
     * and file type, sending the row's index in the matching static list. Example: a PDF with id
     * "7" that is the second PDF gives position 1, even if it is the fifth row overall. The type
     * extra is "all|0" or "focus|0" for doctor and "…|1" for chemist, the same form
     * UploadDataAllProduct later splits on "|".
     */
    @Override
    public void onItemCLick(int position, View v) {
        if (rb_all_images.isChecked()) {
            if ((v.getId() == R.id.imgEmail || v.getId() == R.id.imgWhatsApp || v.getId() == R.id.imgDownload)) {
                threeOptionClick(v, productArrayList.get(position).getImage(), productArrayList.get(position).getProduct_name());
            } else if (productArrayList.get(position).getImage().contains("pdf")) {
                String imageId = productArrayList.get(position).getImage_id();
                // indexOf returns -1 when the id is not in the PDF list, and that -1 is sent as
                // the position extra.
                int pdfIndexPosition = pdfIdArray.indexOf(imageId);
                Intent intent = new Intent(EDetailingActivity.this, EDetailingProductDetailsPDFActivity.class);
                intent.putExtra("image_url", productArrayList.get(position).getImage());
                intent.putExtra("image_id", productArrayList.get(position).getImage_id());
                intent.putExtra("image_name", productArrayList.get(position).getProduct_name());
                intent.putExtra("position", pdfIndexPosition);
                if (rb_doctor.isChecked()) {
                    intent.putExtra("type", "all|0");
                } else {
                    intent.putExtra("type", "all|1");
                }
                // The location fields are still 0.0 and the address null if no location has
                // arrived yet.
                intent.putExtra("lat", mLatitude);
                intent.putExtra("long", mLongitude);
                intent.putExtra("addr", mAddress);
                startActivityForResult(intent, REQUEST_CHECK_EDETAILING);
            } else {
                String imageId = productArrayList.get(position).getImage_id();
                int indexPosition = imageIdArray.indexOf(imageId);

                Intent intent = new Intent(EDetailingActivity.this, EDetailingProductDetailActivity.class);
                intent.putExtra("image_url", productArrayList.get(position).getImage());
                intent.putExtra("image_id", productArrayList.get(position).getImage_id());
                intent.putExtra("image_name", productArrayList.get(position).getProduct_name());
                intent.putExtra("position", indexPosition);
                if (rb_doctor.isChecked()) {
                    intent.putExtra("type", "all|0");
                } else {
                    intent.putExtra("type", "all|1");
                }
                intent.putExtra("lat", mLatitude);
                intent.putExtra("long", mLongitude);
                intent.putExtra("addr", mAddress);
                startActivityForResult(intent, REQUEST_CHECK_EDETAILING);
            }
        } else if (rb_focus_products.isChecked()) {
            if ((v.getId() == R.id.imgEmail || v.getId() == R.id.imgWhatsApp || v.getId() == R.id.imgDownload)) {
                threeOptionClick(v, focusProductArrayList.get(position).getImage(), focusProductArrayList.get(position).getProduct_name());
            } else if (focusProductArrayList.get(position).getImage().contains("pdf")) {
                String mImageId = focusProductArrayList.get(position).getImage_id();
                int mPdfIndexPosition = focusPdfIdArray.indexOf(mImageId);
                Intent intent = new Intent(EDetailingActivity.this, EDetailingFocusProductDetailsPDFActivity.class);
                intent.putExtra("image_url", focusProductArrayList.get(position).getImage());
                intent.putExtra("image_id", focusProductArrayList.get(position).getImage_id());
                intent.putExtra("image_name", focusProductArrayList.get(position).getProduct_name());
                intent.putExtra("position", mPdfIndexPosition);
                if (rb_doctor.isChecked()) {
                    intent.putExtra("type", "focus|0");
                } else {
                    intent.putExtra("type", "focus|1");
                }
                intent.putExtra("lat", mLatitude);
                intent.putExtra("long", mLongitude);
                intent.putExtra("addr", mAddress);
                startActivityForResult(intent, REQUEST_CHECK_EDETAILING);
            } else {
                String mImageId = focusProductArrayList.get(position).getImage_id();
                int indexPosition = focusImageIdArray.indexOf(mImageId);
                Intent intent = new Intent(EDetailingActivity.this, EDetailingFocusProductDetailActivity.class);
                intent.putExtra("image_url", focusProductArrayList.get(position).getImage());
                intent.putExtra("image_id", focusProductArrayList.get(position).getImage_id());
                intent.putExtra("image_name", focusProductArrayList.get(position).getProduct_name());
                intent.putExtra("position", indexPosition);
                if (rb_doctor.isChecked()) {
                    intent.putExtra("type", "focus|0");
                } else {
                    intent.putExtra("type", "focus|1");
                }
                intent.putExtra("lat", mLatitude);
                intent.putExtra("long", mLongitude);
                intent.putExtra("addr", mAddress);
                startActivityForResult(intent, REQUEST_CHECK_EDETAILING);
            }
        }
    }

    /**
     * Item taps from the second, other-items list; it follows the same routing as the focus branch
     * of onItemCLick, but uses the other-items lists and their own detail screens.
     */
    @Override
    public void onItemCLick1(int position, View v) {
        if ((v.getId() == R.id.imgEmail || v.getId() == R.id.imgWhatsApp || v.getId() == R.id.imgDownload)) {
            threeOptionClick(v, focusOtherProductArrayList.get(position).getImage(), focusOtherProductArrayList.get(position).getProduct_name());
        } else if (focusOtherProductArrayList.get(position).getImage().contains("pdf")) {
            String imageId = focusOtherProductArrayList.get(position).getImage_id();
            int pdfIndexPosition = focusOtherPdfIdArray.indexOf(imageId);
            Intent intent = new Intent(EDetailingActivity.this, EDetailingFocusOtherProductDetailsPDFActivity.class);
            intent.putExtra("image_url", focusOtherProductArrayList.get(position).getImage());
            intent.putExtra("image_id", focusOtherProductArrayList.get(position).getImage_id());
            intent.putExtra("image_name", focusOtherProductArrayList.get(position).getProduct_name());
            intent.putExtra("position", pdfIndexPosition);
            if (rb_doctor.isChecked()) {
                intent.putExtra("type", "focus|0");
            } else {
                intent.putExtra("type", "focus|1");
            }
            startActivityForResult(intent, REQUEST_CHECK_EDETAILING);
        } else {
            String imageId = focusOtherProductArrayList.get(position).getImage_id();
            int indexPosition = focusOtherImageIdArray.indexOf(imageId);
            Intent intent = new Intent(EDetailingActivity.this, EDetailingFocusOtherProductDetailActivity.class);
            intent.putExtra("image_url", focusOtherProductArrayList.get(position).getImage());
            intent.putExtra("image_id", focusOtherProductArrayList.get(position).getImage_id());
            intent.putExtra("image_name", focusOtherProductArrayList.get(position).getProduct_name());
            intent.putExtra("position", indexPosition);
            if (rb_doctor.isChecked()) {
                intent.putExtra("type", "focus|0");
            } else {
                intent.putExtra("type", "focus|1");
            }
            startActivityForResult(intent, REQUEST_CHECK_EDETAILING);
        }
    }

    /**
     * Routes returning screens by request code: detail screens trigger uploads, the settings
     * screen restarts the location fetch or closes, and the storage code retries saving.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_EDETAILING) {
            try {
                if (resultCode == RESULT_OK) {
                    // upLoadedDataAllProduct starts an upload and returns false when pending rows
                    // exist, and only then is the "Sending" dialog shown; UploadDataAllProduct
                    // dismisses it when the upload chain ends.
                    if (sfa.marg.Calendar.Utils.haveInternet(this) && !upLoadedDataAllProduct()) {
                        mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        mSweetAlertDialog.setTitleText("Sending products...");
                        mSweetAlertDialog.setCancelable(true);
                        mSweetAlertDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case RESULT_OK:
                    mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    mSweetAlertDialog.setTitleText("Please wait fetching location");
                    mSweetAlertDialog.setCancelable(true);
                    mSweetAlertDialog.setCanceledOnTouchOutside(false);
                    mSweetAlertDialog.show();
                    appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                    break;
                // Declining the settings change closes the screen, because the detail screens are
                // then started without a location.
                case RESULT_CANCELED:
                    finish();
                    break;
            }
        } else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            if (ContextCompat.checkSelfPermission(EDetailingActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Asks again when still not granted, with the settings request code, so the
                // permission callback below does not start a save for this request.
                ActivityCompat.requestPermissions(EDetailingActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CHECK_SETTINGS);
            } else {
                new SaveImagesToGallery().execute();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, since just one permission is requested; a denial
        // does nothing.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new SaveImagesToGallery().execute();
        }
    }

    /**
     * Called whenever the spinner selection changes. In focus mode it reloads even for position 0,
     * whose id is "", so company-wide focus rows can show without a person selected. In all-items
     * mode position 0 clears the list and prompts for a selection. Offline, all-items mode reloads
     * only when tbl_ProductList has at least one row.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        if (rb_focus_products.isChecked()) {
            clearAll();
            mDoctorOrChemistId = doctorOrChemistIdArray.get(position);
            mSyncStatus = false;
            // Has to fill doctorOrChemistFocusProductArray before LoadLocalProducts runs
            // calltoLoadFocusData, which matches rows against it.
            getDoctorOrChemistFocusProductName(mDoctorOrChemistId);
            if (sfa.marg.Calendar.Utils.haveInternet(EDetailingActivity.this)) {
                LoadFocusProductsInformation loadFocusProductsInformation = new LoadFocusProductsInformation();
                loadFocusProductsInformation.execute();
            } else {
                new LoadLocalProducts().execute();
            }
        } else {
            if (position > 0 && rb_all_images.isChecked()) {
                mDoctorOrChemistId = doctorOrChemistIdArray.get(position);
                if (sfa.marg.Calendar.Utils.haveInternet(EDetailingActivity.this)) {
                    mSyncStatus = false;
                    clearAll();
                    LoadProductsInformation loadProductsInformation = new LoadProductsInformation();
                    loadProductsInformation.execute();
                } else {
                    Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT imageId,image,crDate,imageName FROM tbl_ProductList");
                    if (c.moveToFirst()) {
                        mSyncStatus = false;
                        new LoadLocalProducts().execute();
                    }
                    // With no local rows the previous lists stay as they were, because clearAll is
                    // not called on this offline path.
                    c.close();
                }
            } else {
                resetData();
                if (rb_doctor.isChecked()) {
                    Toast.makeText(this, "Please Select the " + doctor, Toast.LENGTH_LONG).show();
                } else if (rb_chemist.isChecked()) {
                    Toast.makeText(this, "Please Select the " + chemist, Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs before any load started above has finished; LoadLocalProducts shows the other-items
        // list again in focus mode when its onPostExecute runs later.
        tvOther.setVisibility(View.GONE);
        rv_edetailing_other.setVisibility(View.GONE);
    }

    /**
     * Empties every list and binds a new adapter to the now-empty all-items list, so the main
     * RecyclerView shows nothing.
     */
    private void resetData() {
        mDoctorOrChemistId = "";
        clearAll();
        eDetailingAdapter = new EDetailingAdapter(EDetailingActivity.this, R.layout.product_item, productArrayList, false);
        rv_edetailing.setAdapter(eDetailingAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * rg_product_type switches between all items and focus items and reloads data the same way
     * onItemSelected does. rg_type swaps the spinner between doctors and chemists.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (radioGroup.getId()) {
            case R.id.rg_product_type:
                if (i == R.id.rb_all_images) {
                    tvOther.setVisibility(View.GONE);
                    rv_edetailing_other.setVisibility(View.GONE);
                    // All-items mode needs a selected person, so position 0 only prompts and
                    // clears.
                    if (sp_doctor_or_chemist.getSelectedItemPosition() == 0) {
                        if (rb_doctor.isChecked()) {
                            Toast.makeText(this, "Please Select the" + doctor, Toast.LENGTH_LONG).show();
                        } else if (rb_chemist.isChecked()) {
                            Toast.makeText(this, "Please Select the " + chemist, Toast.LENGTH_LONG).show();
                        }
                        resetData();
                    } else {
                        if (sfa.marg.Calendar.Utils.haveInternet(EDetailingActivity.this)) {
                            mSyncStatus = false;
                            clearAll();
                            LoadProductsInformation loadProductsInformation = new LoadProductsInformation();
                            loadProductsInformation.execute();
                        } else {
                            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT imageId,image,crDate,imageName FROM tbl_ProductList");
                            if (c.moveToFirst()) {
                                mSyncStatus = false;
                                new LoadLocalProducts().execute();
                            }
                            c.close();
                        }
                    }
                } else if (i == R.id.rb_focus_products) {
                    clearAll();
                    mSyncStatus = false;
                    // Uses the current mDoctorOrChemistId, which is "" when no person has been
                    // chosen since the last reset, so only company-wide items match then.
                    getDoctorOrChemistFocusProductName(mDoctorOrChemistId);
                    if (sfa.marg.Calendar.Utils.haveInternet(EDetailingActivity.this)) {
                        LoadFocusProductsInformation loadFocusProductsInformation = new LoadFocusProductsInformation();
                        loadFocusProductsInformation.execute();
                    } else {
                        new LoadLocalProducts().execute();
                    }
                }
                break;

            case R.id.rg_type:
                // Rebuilds the list for the newly checked type and replaces the spinner adapter;
                // mDoctorOrChemistId keeps the old id until a new selection is made.
                List<String> doctor_or_chemist = getDoctorOrChemist();
                doctor_or_chemist.add(0, "Select");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EDetailingActivity.this, android.R.layout.simple_spinner_dropdown_item, doctor_or_chemist);
                sp_doctor_or_chemist.setAdapter(adapter);
                break;
        }
    }

    /**
     * Clears all three groups together, so each group's row list and its URL/id/name lists stay
     * empty and aligned before the next load.
     */
    public void clearAll() {
        productArrayList.clear();
        imageUrlArray.clear();
        imageIdArray.clear();
        imageNameArray.clear();
        pdfUrlArray.clear();
        pdfIdArray.clear();
        pdfNameArray.clear();

        focusProductArrayList.clear();
        focusImageUrlArray.clear();
        focusImageIdArray.clear();
        focusImageNameArray.clear();
        focusPdfUrlArray.clear();
        focusPdfIdArray.clear();
        focusPdfNameArray.clear();

        focusOtherProductArrayList.clear();
        focusOtherImageUrlArray.clear();
        focusOtherImageIdArray.clear();
        focusOtherImageNameArray.clear();
        focusOtherPdfUrlArray.clear();
        focusOtherPdfIdArray.clear();
        focusOtherPdfNameArray.clear();
    }

    /**
     * Fills doctorOrChemistFocusProductArray with the focus range names stored for one person id.
     * The id is inserted into the SQL text as is. The returned local list is never filled, so
     * callers use the field, not the return value.
     */
    public List<String> getDoctorOrChemistFocusProductName(String id) {
        List<String> labels = new ArrayList<>();
        doctorOrChemistFocusProductArray.clear();
        Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT ProductRangeName FROM tbl_focusproduct where D_id ='" + id + "' ORDER BY ProductRangeName COLLATE NOCASE ASC ");
        if (c.moveToFirst()) {
            do {
                String label = c.getString(0);
                doctorOrChemistFocusProductArray.add(label);
            } while (c.moveToNext());
        }
        c.close();
        return labels;
    }

    /**
     * Downloads all product items for the company and, on a "Success" status, replaces
     * tbl_ProductList with them before LoadLocalProducts reads it back. Any non-null response
     * counts as reached, so a non-success status still reloads the existing local rows.
     */
    public class LoadProductsInformation extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String mUserType = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(EDetailingActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait...");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            // Runs on the background thread; cmpID comes from onCreate.
            CombineDataSet prodDS = WebServices.productDetails(cmpID);
            if (prodDS == null) {
                mServerResponse = "No";
            } else {
                mServerResponse = "Yes";
                if (prodDS.getStatus() != null) {
                    String sStatus = prodDS.getStatus();
                    if (sStatus.equals("Success")) {
                        JSONArray responseArray = prodDS.getJsonArray();
                        // The table is emptied before the new rows go in, so a row whose JSON
                        // lacks a field is skipped and simply missing afterwards.
                        MargApp.getInstance().getDataBase().deleteAll("tbl_ProductList");
                        for (int i = 0; i < responseArray.length(); i++) {
                            try {
                                JSONObject jObject = responseArray.getJSONObject(i);
                                String imageId = jObject.getString("ImageID");
                                String image = jObject.getString("Image");
                                mImageName = jObject.getString("ImageName");
                                String cr_Date = jObject.getString("Cr_Date");
                                ContentValues values = new ContentValues();
                                values.put("imageId", imageId);
                                values.put("imageName", mImageName);
                                // Stored URLs are the ImageURL preference followed by the server's
                                // image path, for example base ".../img/" and "a.png" give
                                // ".../img/a.png"; calltoLoadData later tests this full string for
                                // "pdf".
                                values.put("image", MargApp.getInstance().getPreferences("ImageURL", "") + image);
                                values.put("crDate", cr_Date);
                                MargApp.getInstance().getDataBase().insert("tbl_ProductList", values);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return prodDS;
        }

        @Override
        protected void onPostExecute(CombineDataSet prodDS) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                new SweetAlertDialog(EDetailingActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Failed").setContentText(getString(R.string.server_not_responding)).show();
            } else {
                new LoadLocalProducts().execute();
            }
        }
    }

    /**
     * Same flow for focus items, but only a "Success" status counts as success; any other outcome
     * shows the server's message as a warning when it has one, otherwise a generic error.
     */
    public class LoadFocusProductsInformation extends AsyncTask<String, String, CombineDataSet> {
        String mServerResponse = "No";
        String mUserType = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog = new SweetAlertDialog(EDetailingActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            mSweetAlertDialog.setTitleText("Please wait...");
            mSweetAlertDialog.setCancelable(true);
            mSweetAlertDialog.setCanceledOnTouchOutside(false);
            mSweetAlertDialog.show();
        }

        @Override
        protected CombineDataSet doInBackground(String... strings) {
            CombineDataSet prodDS = WebServices.focusProductDetails(cmpID);
            if (prodDS != null && prodDS.getStatus() != null && prodDS.getStatus().equals("Success")) {
                mServerResponse = "Yes";
                JSONArray responseArray = prodDS.getJsonArray();

                if (prodDS.getStatus().equals("Success")) {
                    MargApp.getInstance().getDataBase().deleteAll("tbl_focus_ProductList");
                    for (int i = 0; i < responseArray.length(); i++) {
                        try {
                            JSONObject jObject = responseArray.getJSONObject(i);
                            // The Product field goes into the imageName column, and that is the
                            // name calltoLoadFocusData compares with the company name and the
                            // focus ranges.
                            String id = jObject.getString("ID");
                            String mProductName = jObject.getString("Product");
                            String mIName = jObject.getString("Image_Name");
                            String image = MargApp.getInstance().getPreferences("ImageURL", "") + mIName;
                            String mDate = jObject.getString("Date");

                            ContentValues values = new ContentValues();
                            values.put("imageId", id);
                            values.put("imageName", mProductName);
                            values.put("image", image);
                            values.put("crDate", mDate);
                            MargApp.getInstance().getDataBase().insert("tbl_focus_ProductList", values);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                mServerResponse = "No";
            }
            return prodDS;
        }

        @Override
        protected void onPostExecute(CombineDataSet prodDS) {
            if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                mSweetAlertDialog.dismiss();
            }
            if (mServerResponse.equalsIgnoreCase("No")) {
                String msg = "Server is not responding / Internet connectivity Issue";
                int type = SweetAlertDialog.ERROR_TYPE;
                if (prodDS != null && prodDS.getMessage() != null && !prodDS.getMessage().isEmpty()) {
                    msg = prodDS.getMessage();
                    type = SweetAlertDialog.WARNING_TYPE;
                }
                new SweetAlertDialog(EDetailingActivity.this, type).setContentText(msg).show();
            } else {
                new LoadLocalProducts().execute();
            }
        }
    }

    /**
     * Loads every pending detail row stored under one uId into productImageDetailsInfo, replacing
     * its earlier contents; the uId is inserted into the SQL text as is.
     */
    public void calltoUploadData(String uId) {
        productImageDetailsInfo.clear();
        try {
            Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT uId,mrId,doctorId,imageId,beginDateTime,endDateTime,lat,lng,address,type FROM tbl_ProductImageDetails WHERE uId='" + uId + "'");
            if (c.moveToFirst()) {
                do {
                    ProductImageDetailsModel model = new ProductImageDetailsModel();
                    model.setId(c.getString(0));
                    model.setMrId(c.getString(1));
                    model.setDoctorId(c.getString(2));
                    model.setImageId(c.getString(3));
                    model.setBeginDateTime(c.getString(4));
                    model.setEndDateTime(c.getString(5));
                    model.setLat(c.getString(6));
                    model.setLng(c.getString(7));
                    model.setAddress(c.getString(8));
                    model.setType(c.getString(9));
                    productImageDetailsInfo.add(model);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when no detail rows are pending. Otherwise it takes the uId of the first row
     * the query returns, starts one upload for it and returns false. Calling it again after each
     * success drains the table one uId at a time.
     */
    private boolean upLoadedDataAllProduct() {
        Cursor c = MargApp.getInstance().getDataBase().getAll("SELECT uId FROM tbl_ProductImageDetails");
        if (c.moveToFirst()) {
            String uid = c.getString(0);
            c.close();
            new UploadDataAllProduct().execute(uid);
            return false;
        } else {
            c.close();
            return true;
        }
    }

    /**
     * Sends the detail rows for one uId. The loop copies each row into the task's fields, so after
     * it ends they hold the last row's values, and a single upload call is made with them. The
     * type's part before "|" picks the all-items or focus web service, and the all-items call also
     * gets the part after it.
     */
    private class UploadDataAllProduct extends AsyncTask<String, Void, String> {
        CombineDataSet response;
        String mResponse = "No", id = "", mrId = "", doctorId = "", imageId = "", beginDateTime = "",
                endDateTime = "", lat = "", lng = "", address = "", mServerResponse = "", mType = "";

        @Override
        protected String doInBackground(String... params) {
            try {
                calltoUploadData(params[0]);
                for (int i = 0; i < productImageDetailsInfo.size(); i++) {
                    try {
                        mrId = productImageDetailsInfo.get(i).getMrId();
                        doctorId = productImageDetailsInfo.get(i).getDoctorId();
                        imageId = productImageDetailsInfo.get(i).getImageId();
                        beginDateTime = productImageDetailsInfo.get(i).getBeginDateTime();
                        endDateTime = productImageDetailsInfo.get(i).getEndDateTime();
                        lat = productImageDetailsInfo.get(i).getLat();
                        lng = productImageDetailsInfo.get(i).getLng();
                        address = productImageDetailsInfo.get(i).getAddress();
                        mType = productImageDetailsInfo.get(i).getType();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // A type without "|" makes splitStr[1] throw for "all", and that failure is
                    // caught below and counted as not sent.
                    String[] splitStr = mType.split("\\|");
                    if (splitStr[0].equals("all")) {
                        response = WebServices.uploadProductData(mrId, doctorId, imageId, beginDateTime, endDateTime, lat, lng, address, splitStr[1]);
                    } else if (splitStr[0].equals("focus")) {
                        response = WebServices.uploadFocusProductData(mrId, doctorId, imageId, beginDateTime, endDateTime, lat, lng, address);
                    }
                    if (response == null) {
                        mResponse = "No";
                    } else {
                        // Only then are the rows deleted, using the first row's uId, which every
                        // loaded row shares because the query filtered on it.
                        if (response.getStatus().equalsIgnoreCase("Success")) {
                            MargApp.getInstance().getDataBase().deleteTable("uId", productImageDetailsInfo.get(0).getId(), "tbl_ProductImageDetails");
                            mResponse = "Yes";
                        } else {
                            mResponse = "No";
                        }
                    }
                } catch (Exception e) {
                    mResponse = "No";
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mResponse;
        }

        @Override
        protected void onPostExecute(String response) {
            // On success, checks for more pending rows: if another uId exists, a new upload starts
            // and the dialog stays up; only when none remain does the success toast show and the
            // dialog close.
            if ("Yes".equalsIgnoreCase(response)) {
                if (upLoadedDataAllProduct()) {
                    Toast.makeText(EDetailingActivity.this, "Data sent Successful", Toast.LENGTH_LONG).show();
                    if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                        mSweetAlertDialog.dismiss();
                    }
                }
            } else {
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
                Toast.makeText(EDetailingActivity.this, "Data not sent", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Location callback from AppLocationService: always closes the location dialog, and for a null
     * location keeps the earlier coordinates and address.
     */
    @Override
    public void fetchedAddress(Location location) {
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }
        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            mAddress = sfa.marg.Calendar.Utils.getAddress(mLatitude, mLongitude, EDetailingActivity.this);
        }
    }

    /**
     * Builds "<name>.png" inside dir and rejects it unless its canonical path still starts with
     * dir's canonical path plus a separator. Example: name "../x" resolves outside dir, so it
     * throws and that image counts as failed.
     */
    private static File imageFileIn(File dir, String name) throws IOException {
        File file = new File(dir, name + ".png");
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid image name: " + name);
        }
        return file;
    }

    /**
     * Downloads every image URL in the three image lists (PDF lists are skipped) and writes each
     * as a full-quality PNG named after its row name. Each image has its own try, so one failure
     * sets mSaveFailed and moves on. Rows sharing a name overwrite the same file.
     */
    private void saveImagesToGallery() {
        mSaveFailed = false;
        // The folder name is the Pictures directory name with a suffix appended, so this is a
        // separate top-level folder, not a subfolder of Pictures.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + " SFAXpert");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        for (int i = 0; i < imageUrlArray.size(); i++) {
            try {
                // Only spaces are percent-encoded; other characters in the stored URL are used as
                // they are.
                URL url = new URL(imageUrlArray.get(i).replaceAll(" ", "%20"));
                URLConnection connection = url.openConnection();
                Bitmap myBitmap;
                try (InputStream input = connection.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, and compress on null
                    // then throws, which is caught below as a failure for that image.
                    myBitmap = BitmapFactory.decodeStream(input);
                }
                File imageFile = imageFileIn(dir, imageNameArray.get(i));
                try (FileOutputStream fout = new FileOutputStream(imageFile)) {
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                }
            } catch (Exception e) {
                mSaveFailed = true;
                e.printStackTrace();
            }
        }
        // Same steps for focus images; these lists are empty unless focus mode was loaded since
        // the last clearAll.
        for (int i = 0; i < focusImageUrlArray.size(); i++) {
            try {
                URL url = new URL(focusImageUrlArray.get(i).replaceAll(" ", "%20"));
                URLConnection connection = url.openConnection();
                Bitmap myBitmap;
                try (InputStream input = connection.getInputStream()) {
                    myBitmap = BitmapFactory.decodeStream(input);
                }
                File imageFile = imageFileIn(dir, focusImageNameArray.get(i));
                try (FileOutputStream fout = new FileOutputStream(imageFile)) {
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                }
            } catch (Exception e) {
                mSaveFailed = true;
                e.printStackTrace();
            }
        }
        // Same steps for the other-items focus images.
        for (int i = 0; i < focusOtherImageUrlArray.size(); i++) {
            try {
                URL url = new URL(focusOtherImageUrlArray.get(i).replaceAll(" ", "%20"));
                URLConnection connection = url.openConnection();
                Bitmap myBitmap;
                try (InputStream input = connection.getInputStream()) {
                    myBitmap = BitmapFactory.decodeStream(input);
                }
                File imageFile = imageFileIn(dir, focusOtherImageNameArray.get(i));
                try (FileOutputStream fout = new FileOutputStream(imageFile)) {
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                }
            } catch (Exception e) {
                mSaveFailed = true;
                e.printStackTrace();
            }
        }
    }
}
