/*
 * Shows one PDF named by the fragment arguments in a PDFView, reading a copy from a MyFolder
 * directory in external storage and downloading it through DownloadManager when the device is
 * online and the copy is missing. loadPdf reads the arguments, shows a progress dialog and
 * registers a completion receiver, then picks a path: offline it opens the local file directly,
 * and with read permission and a connection it opens an existing file or enqueues a download. The
 * receiver matches the id stored in mDownloadId, checks the download status, then opens the same
 * file. On API 29 and above the folder sits in the public Downloads directory, otherwise at the
 * external storage root.
 */
package sfa.marg.com.margnewsfa;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

import sfa.marg.utility.Utils;

public class PdfFragment extends Fragment implements OnPageChangeListener {


    /**
     * Request code sent with the storage permission request.
     */
    public static final int PERMISSION_CODE = 42042;
    PDFView pdfView;
    /**
     * Start page passed to the viewer on every load; onPageChanged overwrites it.
     */
    Integer pageNumber = 0;
    String mImageUrl = "";
    String mImageId;
    String mImageName;
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Id of the download enqueued by file_download; while it is -1, the receiver ignores every
     * broadcast.
     */
    long mDownloadId = -1;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    /**
     * The dialog can be cancelled by the user; otherwise it is dismissed once a file is handed to
     * the viewer, once a download is enqueued, or when the device is offline with permission
     * granted.
     */
    public void startProgressBar() {

        mSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mSweetAlertDialog.setTitleText("Loading");
        mSweetAlertDialog.setCancelable(true);
        mSweetAlertDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_pdf, container, false);
        pdfView=(PDFView)view.findViewById(R.id.pdfView);
        pdfView.setBackgroundColor(Color.WHITE);
        // Arguments are read here so that mImageId is already set when onActivityCreated checks
        // it.
        getDetails();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Without an id argument nothing is loaded.
            if (mImageId != null) {
                loadPdf();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadPdf() {
        startProgressBar();
        getDetails();
        // Registered on every call. It receives every finished download; onReceive ignores all but
        // the one enqueued here.
        getActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Offline, the local file is shown without checking that it exists; the permission check
        // below still runs afterwards.
        if (!(Utils.haveInternet(getActivity()))) {
            if (Build.VERSION.SDK_INT >= 29) {
                String mainStoragePath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+"MyFolder" +"/";
                File file = new File(mainStoragePath,mImageName + ".pdf");
                displayFromUri(Uri.fromFile(file));
            } else {
                String mainStoragePath= Environment.getExternalStorageDirectory() +"/"+"MyFolder" +"/";
                File file = new File(mainStoragePath,mImageName + ".pdf");
                displayFromUri(Uri.fromFile(file));

            }
        }

        // Without read permission only the request is made, and nothing is loaded from this
        // branch.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_CODE);
        } else {

            if (Utils.haveInternet(getActivity())) {

                if (Build.VERSION.SDK_INT >= 29) {
                    String mainStoragePath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+"MyFolder" +"/";
                    File file = new File(mainStoragePath,mImageName + ".pdf");
                    if (file.exists()) {
                        displayFromUri(Uri.fromFile(file));
                    } else {
                        // Spaces in the URL are encoded as %20 before parsing; other characters
                        // pass through unchanged.
                        downloadPdfContent(mImageUrl.replaceAll(" ", "%20"));
                    }
                } else {
                    String mainStoragePath= Environment.getExternalStorageDirectory() +"/"+"MyFolder" +"/";
                    File file = new File(mainStoragePath,mImageName + ".pdf");
                    if (file.exists()) {
                        displayFromUri(Uri.fromFile(file));
                    } else {
                        downloadPdfContent(mImageUrl.replaceAll(" ", "%20"));
                    }
                }

            } else {
                // Offline with permission granted, only the dialog is closed, because any display
                // already happened above.
                if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.dismiss();
                }
            }


        }

    }

    //broadcast receiver to get notification about finished downloads
    BroadcastReceiver onComplete=new BroadcastReceiver() {


        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Only the successful completion of the download enqueued here loads the file.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Broadcasts for other downloads, or any that arrive before a download is enqueued,
            // are ignored.
            if (id == -1 || id != mDownloadId) {
                return;
            }
            boolean success = false;
            DownloadManager dm = (DownloadManager) ctxt.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id));
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A download that finishes with any status other than successful leaves the
                    // view without a document.
                    success = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                }
                cursor.close();
            }
            if (!success) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 29) {
                String mainStoragePath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+"MyFolder" +"/";
                File file1 = new File(mainStoragePath,mImageName + ".pdf");
                Uri uri = Uri.fromFile(file1);
                displayFromUri(uri);


            }else{
                String mainStoragePath= Environment.getExternalStorageDirectory() +"/"+"MyFolder" +"/";
                File file1 = new File(mainStoragePath,mImageName + ".pdf");
                Uri uri = Uri.fromFile(file1);

                displayFromUri(uri);

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        try {
            if (getActivity() != null) {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered, and that case is swallowed below.
                getActivity().unregisterReceiver(onComplete);
            }
        } catch (IllegalArgumentException e) {
            // not registered
        }
        super.onDestroy();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
    }

    //Display or Load Pdf
    private void displayFromUri(Uri uri) {
        pdfView.fromUri(uri)
                .defaultPage(pageNumber)
                .enableAnnotationRendering(false)
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .spacing(10) // in dp

                .load();
        // Closed as soon as loading starts, not when rendering finishes.
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }
    }

    //Download the pdf from the server
    public void downloadPdfContent(String pdf_image_url) {

        file_download(pdf_image_url);
        // Closes the dialog once the download is enqueued, before the file exists; the receiver
        // opens the file later.
        if (mSweetAlertDialog != null && mSweetAlertDialog.isShowing()) {
            mSweetAlertDialog.dismiss();
        }


    }


    //Method to download the pdf file
    public void file_download(String uRl) {

        // Both branches build the same request and differ only in the base folder: Wi-Fi and
        // mobile are allowed, roaming is not.
        DownloadManager downloadManager = ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE));
        if (Build.VERSION.SDK_INT >= 29) {
            String mainStoragePath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +"/"+"MyFolder" +"/";
            Uri uri = Uri.parse(uRl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle(mImageName)
                    .setDestinationUri(Uri.fromFile(new File(mainStoragePath,mImageName + ".pdf")));
            // Stored so onReceive can match the completion broadcast for this request.
            mDownloadId = downloadManager.enqueue(request);
        } else {
            String mainStoragePath= Environment.getExternalStorageDirectory() +"/"+"MyFolder" +"/";
            Uri uri = Uri.parse(uRl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle(mImageName)
                    .setDestinationUri(Uri.fromFile(new File(mainStoragePath,mImageName + ".pdf")));
            mDownloadId = downloadManager.enqueue(request);

        }
    }

    /**
     * Without arguments the fields keep their current values: mImageUrl stays at its initial
     * value, and the id and name stay null.
     */
    private void getDetails() {
        if (getArguments() != null) {
            mImageId = getArguments().getString("mImageId");
            mImageName = getArguments().getString("mImageName");
            mImageUrl = getArguments().getString("mImageUrl");
        }
    }



}
