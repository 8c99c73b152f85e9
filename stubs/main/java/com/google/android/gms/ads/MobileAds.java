// Stand-in for Google Mobile Ads' MobileAds (not served by any registry): a plain stand-in with the member
// this app calls. There is no Google ad service in this build (the app's ads come from the Facebook SDK).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context) {
        Log.i("MobileAds", "no Google ad service in this build; nothing to start for " + context.getPackageName());
    }
}
