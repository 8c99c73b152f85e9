// Stand-in for Firebase's FirebaseInstanceIdService (not served by any registry): a plain Service with the
// hook this app overrides. No push service is rebuilt, so nothing refreshes the token by itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
