/*
 * Lets the user pick an image with the system content picker, resolves it to a file path through
 * MediaStore, shows it in a zoomable view and labels it with the file name. The chosen MIME type
 * and path are written to the default SharedPreferences, so the next onCreate shows the last image
 * again without a new pick. browseForFile starts the picker with request code 42. onActivityResult
 * acts only on that code with RESULT_OK. The back control closes the screen at once, while the
 * back key first asks for confirmation.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;

import sfa.marg.utility.TouchImageView;

public class FileViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Sent with the picker request and checked in onActivityResult to recognise the reply.
     */
    private static final int READ_REQUEST_CODE = 42;

    WebView webView;
    String TAG = "PdfActivity";
    int pageNumber;

    private boolean filePathProvided;
    private File fileToSend;
    TouchImageView iv_image;
    LinearLayout ll_back;
    /**
     * Static and set in onCreate; the static save and get helpers dereference it, so they work
     * only after an instance has been created.
     */
    static SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_view_activity);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        initializeAll();

        // The empty default means nothing is shown until an image has been picked at least once.
        String mime_type = getPreferences("mime_type","");

        if(!mime_type.isEmpty() && mime_type.contains("image")){
            iv_image.setVisibility(View.VISIBLE);
            final String path = getPreferences("path","");
            iv_image.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            iv_image.setImageBitmap(bitmap);
        }

        // Only the image display is restored from preferences; the file to send and the provided
        // flag start empty on every create.
        fileToSend = null;
        filePathProvided = false;
    }

    public void initializeAll(){
        iv_image = (TouchImageView) findViewById(R.id.iv_image);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

    }

    /**
     * Takes a View so it can serve as a click handler; it only starts the picker.
     */
    public void browseForFile(View view) {
        performFileSearch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == READ_REQUEST_CODE) {
                Uri uri = null;
                try {
                    if (resultData != null) {
                        uri = resultData.getData();
                        String path = uri.toString();
                    }
                    // Any failure while resolving the path, such as no matching MediaStore row,
                    // ends in the catch below, and the preferences and display are left as before.
                    String imagePath = getImagePath(uri);
                    File pdfPath = new File(imagePath);
                    String mime_type = getMimeType(uri);
                    // Saved before the display is updated, so a later onCreate can restore this
                    // image.
                    savePreferences("mime_type",mime_type);
                    savePreferences("path",pdfPath.getAbsolutePath());

                    if(mime_type != null && mime_type.contains("image")){
                        iv_image.setVisibility(View.VISIBLE);
                        Bitmap bitmap = BitmapFactory.decodeFile(pdfPath.getAbsolutePath());
                        iv_image.setImageBitmap(bitmap);

                    }
                    // Only a readable regular file becomes the file to send and has its name
                    // shown; when the path is not a file, the status text is left unchanged.
                    if (pdfPath.isFile()) {
                        if (pdfPath.canRead()) {
                            fileToSend = pdfPath;
                            filePathProvided = true;
                            setTargetFileStatus(pdfPath.getName());

                        } else {
                            // Cannot read file
                            filePathProvided = false;
                            setTargetFileStatus("You do not have permission to " + "read the file " + pdfPath.getName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the first column of the picked URI's row and keeps the text after the last colon, so
     * "image:1234" gives "1234". It then looks up that _ID in the external images table and
     * returns its DATA column.
     */
    public String getImagePath(Uri uri){
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String document_id;
        try {
            cursor.moveToFirst();
            document_id = cursor.getString(0);
        } finally {
            cursor.close();
        }
        document_id = document_id.substring(document_id.lastIndexOf(":")+1);

        cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        String path;
        try {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }

        return path;
    }

    public void performFileSearch() {

        if (Build.VERSION.SDK_INT >= 19) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(i, READ_REQUEST_CODE);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), READ_REQUEST_CODE);
        }

    }

    public void setTargetFileStatus(String status) {
        TextView targetFileStatus = (TextView) findViewById(R.id.tv_browse_file);
        targetFileStatus.setText(status);
    }

    public String getMimeType(Uri uri) {
        String mimeType;
        // Content URIs get their type from the resolver; other URIs are matched by lowercased
        // extension, so ".../photo.JPG" maps through "jpg" to image/jpeg.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }

    public static void savePreferences(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored before the method returns.
        editor.commit();
    }

    public static String getPreferences(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    @Override
    public void onClick(View v) {

        // Compared by id, so only the back control closes the screen, and it does so without the
        // confirmation dialog.
        if (v.getId() == ll_back.getId()) {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // The back key finishes only when the user confirms; "No" closes the dialog and keeps the
        // screen open.
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);

            sweetAlertDialog.setTitleText("Do you leave this screen ?");
            sweetAlertDialog.setCancelText("No");
            sweetAlertDialog.setConfirmText("Yes");
            sweetAlertDialog.showCancelButton(true);
            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                }
            });
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {

                    finish();
                }
            });
            sweetAlertDialog.show();
    }
}
