/*
 * Sets up the process-wide application object. On creation it stores itself in a static field for
 * getInstance, starts the two ad SDKs and records the screen size. It also offers a connectivity
 * check and a numeric id generator.
 */
package com.sg.renvomex.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.sg.renvomex.utils.AppUtils;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends MultiDexApplication {

    public static BaseApplication instance;
    public static boolean adsEnabled = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the calls below, so anything they reach can already use getInstance.
        instance = this;

        MultiDex.install(this);
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);

        AppUtils.loadScreenSize(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports offline when the connectivity service is missing or there is no active network.
        if (connectivityManager == null) return false;

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    public int generateId() {

        int id;

        try {
            // The value is in seconds since the epoch, and the modulo keeps it within int range
            // before the cast.
            id = (int) (((new Date().getTime() / 1000L) % Integer.MAX_VALUE));
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback id lies between 10 and 9008.
            id = (new Random()).nextInt(8999) + 10;
        }

        return id;
    }
}
