/*
 * Opens a full-screen WebView on an authorization page of the server whose address is stored in
 * the ImageURL preference. The stored username and password from tbl_userdetails are URL-encoded
 * and appended as query parameters after the base address has been cut back to scheme plus host.
 */
package sfa.manager.activitymanager.com.manager.activity;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import sfa.marg.com.margnewsfa.MargApp;

public class WebViewActivity extends Activity {
    private String username, password;
    private SweetAlertDialog mSweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = MargApp.getInstance().getPreferences("ImageURL", "");
        Cursor cursor = MargApp.getInstance().getDataBase().getAll("SELECT username,password FROM tbl_userdetails");

        // Walks every row, so the values of the last row win; with no rows both fields stay null.
        if (cursor.moveToFirst()) {
            do {
                username = cursor.getString(0);
                password = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        try {
            // Cut the URL at the first "/" after the "//" of the scheme
            int indexFirst = url.indexOf("/");
            int indexLast = url.indexOf("/");
            if (indexLast >= 0) {
                do {
                    indexLast = url.indexOf("/", indexLast + 1);
                } while (indexLast == indexFirst + 1);
                url = url.substring(0, indexLast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.loadUrl(url + "/Authorizewp.aspx?log=" + Uri.encode(username) + "&pwd=" + Uri.encode(password));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Scale 1 together with the wide viewport and overview mode makes the page open zoomed out
        // to fit the screen width.
        webView.setInitialScale(1);
    }
}
