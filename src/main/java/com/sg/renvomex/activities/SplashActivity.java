/*
 * Stores in IS_FROM_PLAY_STORE whether the installer package is the Play Store, then opens
 * MainActivity after a fixed delay and closes itself.
 */
package com.sg.renvomex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.listeners.AdStateListener;

/**
 * Launcher screen: records whether the Play Store installed the app, then opens the home screen.
 */
public class SplashActivity extends BaseActivity {

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    private static final long SPLASH_DELAY = 2000L;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected AdStateListener getConsentListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE",
                PLAY_STORE_PACKAGE.equals(getPackageManager().getInstallerPackageName(getPackageName())));
        // The Handler posts to this thread's looper; after 2000 ms openHome starts the home
        // screen.
        new Handler().postDelayed(this::openHome, SPLASH_DELAY);
    }

    private void openHome() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash from the back stack, so Back from the home screen does not
        // return here.
        finish();
    }
}
