/*
 * Shows a pushed notification's title and message, taken from the "Title" and "Message" extras, in
 * a dialog that cannot be cancelled, over a transparent window. "Open App" starts SplashActivity
 * with the new-task and clear-top flags and finishes this screen. "Close" cancels the dialog and
 * finishes, so the activity lives only as long as the dialog.
 */
package sfa.marg.com.margnewsfa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PushNotificationShowActivity extends Activity {
    String title = "", message = "";
    SweetAlertDialog swt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_push_notification_show);
        // With a transparent window background, only the dialog is visible over whatever lies
        // beneath.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        try {
            title = "";
            message = "";
            // A missing extra yields null rather than the empty defaults set just above.
            title = getIntent().getStringExtra("Title");
            message = getIntent().getStringExtra("Message");
        } catch (Exception ex) {
            // Used only if reading the intent throws; the exception text then becomes the message.
            title = "eOrder";
            message = ex.getMessage();
        }
        try {
            swt = new SweetAlertDialog(PushNotificationShowActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            swt.setTitleText(title);
            swt.setContentText(message);
            swt.setCustomImage(R.drawable.margsfa_logo);
            swt.setConfirmText("Open App");
            swt.setCancelText("Close");

            swt.showCancelButton(true);
            // Neither back nor an outside touch closes the dialog, so the two buttons are the only
            // ways out.
            swt.setCancelable(false);
            swt.setCanceledOnTouchOutside(false);

            swt.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    Intent intentSplashScreen = new Intent(PushNotificationShowActivity.this, SplashActivity.class);
                    // NEW_TASK and CLEAR_TOP let SplashActivity start from this standalone screen
                    // and remove activities stacked above an existing instance.
                    intentSplashScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentSplashScreen);
                    finish();
                }
            });
            swt.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.cancel();
                    // Finishing right after cancel leaves nothing on screen once the dialog is
                    // gone.
                    finish();
                }
            });
            swt.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
