/*
 * Receives Firebase instance-id token refreshes and fetches the current token. It logs only
 * whether a token was available, never the token itself. Any exception is printed rather than
 * rethrown.
 */
package com.sg.renvomex.notification.push.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override

    public void onTokenRefresh() {
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            // The token itself is not written to the log.
            Log.e("FCM Token", refreshedToken != null ? "refreshed" : "unavailable");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
