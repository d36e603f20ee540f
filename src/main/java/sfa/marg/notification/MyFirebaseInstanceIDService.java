/*
 * Reacts to a Firebase registration token refresh by reading the new token from
 * FirebaseInstanceId, logging it and storing it in app preferences under "refreshed_token", where
 * other code can read it later.
 */
package sfa.marg.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import sfa.marg.com.margnewsfa.MargApp;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

   @Override
    public void onTokenRefresh() {
        // Any failure while fetching or saving the token is printed and dropped, so a failed
        // refresh leaves the previously saved token in place.
        try{
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        //Save token to Preferences
        MargApp.getInstance().savePreferences("refreshed_token",refreshedToken);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void sendRegistrationToServer(String token) {
    }
}
