/*
 * Keeps the app's server informed of this device's Firebase Cloud Messaging token. When Firebase
 * reports a new token, onTokenRefresh reads it, marks it as not yet delivered in the private
 * "setup" preferences and hands it to sendRegistrationToServer. That method sends an asynchronous
 * GET request carrying the token. Only a JSON reply whose "result" field equals "ok", in any
 * letter case, sets the "sentTokenToServer" flag back to true.
 */
package sk.lanrenor.dnistastia;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        SharedPreferences preferences = getSharedPreferences("setup", Context.MODE_PRIVATE);
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Cleared before the send so the guard in sendRegistrationToServer lets this new token
        // through even if an older one was delivered.
        preferences.edit().putBoolean("sentTokenToServer", false).apply();
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        SharedPreferences preferences = getSharedPreferences("setup", Context.MODE_PRIVATE);

        if (!preferences.getBoolean("sentTokenToServer", false)) {

            AsyncHttpClient client = new AsyncHttpClient();
            // The token is appended to the query string, and the request runs asynchronously, so
            // the callbacks below run after this method has returned.
            client.get("http://api.example/api-fcm/?="+token, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    SharedPreferences preferences = getSharedPreferences("setup", Context.MODE_PRIVATE);
                    try {
                        String strResponse = new String(response, "UTF-8");
                        Log.d(TAG, "Server response: " + strResponse);
                        JSONObject jsonObject = new JSONObject(strResponse);
                        // getString throws if "result" is absent, and a body that is not JSON
                        // fails in the JSONObject constructor; both land in the catch and leave
                        // the flag false.
                        String result = jsonObject.getString("result");
                        if (result != null && result.equalsIgnoreCase("ok")) {
                            preferences.edit().putBoolean("sentTokenToServer", true).apply();
                        }
                    } catch (Exception exc) {
                    }
                }

                // A failed request leaves the flag false, so the token still counts as
                // undelivered.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                }
            });
        }
    }


}
