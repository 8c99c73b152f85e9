/*
 * Runs the home screen. On creation it makes sure NotificationService is running, asks
 * VersionChecker for the store version, loads server ads, starts the shake animation on
 * ivAppCenter and, if storage access is already granted, creates the app folders. Every tap goes
 * through onViewClicked. The collage, create and my-work buttons need storage permission, so each
 * one either opens its screen at once or requests permission, and onRequestPermissionsResult
 * finishes that navigation by request code 34 or 39. The shared isNavigating flag blocks repeated
 * taps until onResume or a permission result clears it, and onResume and onAdStateChanged read
 * AppPref flags to decide whether the native ad, the rate icon and the purchase button appear.
 */
package com.sg.renvomex.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.serverad.OnAdLoaded;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.notification.service.NotificationService;
import com.sg.renvomex.utils.AdDisplayUtils;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.AppUtils;
import com.sg.renvomex.utils.DialogHelper;
import com.sg.renvomex.utils.PermissionHelper;
import com.sg.renvomex.utils.log.Logger;
import com.sg.renvomex.versionchecker.VersionChecker;

import java.io.File;

/**
 * The activity serves as its own AdStateListener through getConsentListener, and as the OnAdLoaded
 * listener passed to loadServerAds.
 */
public class MainActivity extends ConsentAdActivity implements OnAdLoaded,AdStateListener {
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;

    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;

    /**
     * Set before a permission-gated navigation starts and cleared in onResume and
     * onRequestPermissionsResult. A second tap while the next screen or the permission prompt is
     * opening therefore does nothing.
     */
    boolean isNavigating = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runStartup();
    }

    /**
     * Runs the start-up sequence. Folders are created here only when storage permission is already
     * held; otherwise they are created after a grant in onRequestPermissionsResult.
     */
    private void runStartup() {
        startServiceIfNotRunning(NotificationService.class);
        checkPlayStoreVersion();
        loadAds();
        startAppCenterShake();
        // check permission
        if (PermissionHelper.hasPermissions(this, storagePermissions)) {
            //create app directories
            createAppDirectories();
        }
    }

    /**
     * Shows ivAppCenter and starts the shake animation on it. When REMOVE_ADS_KEY is set, onResume
     * and onAdStateChanged clear that animation and show the rate icon instead.
     */
    private void startAppCenterShake() {
        ivAppCenter.setVisibility(View.VISIBLE);
        ivAppCenter.startAnimation(AnimationUtils.loadAnimation(this,R.anim.shake));
    }

    /**
     * Only the collage, my-work and create buttons are gated by isNavigating; settings, in-app and
     * app-center taps act on every click.
     */
    @OnClick({R.id.ivAppCenter, R.id.ivCollage, R.id.ivCreate, R.id.ivInApp, R.id.ivMyWork, R.id.ivSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ivCollage:
                if(!isNavigating){

                    isNavigating = true;
                    openCollageMaker();
                }

                break;
            case R.id.ivMyWork:
                if(!isNavigating){

                    isNavigating = true;
                    openMyWork();
                }

                break;
            case R.id.ivCreate:
                if(!isNavigating){

                    isNavigating = true;
                    openVideoMaker();
                }

                break;
            case R.id.ivSetting:
                openSettings();
                break;
            case R.id.ivInApp:
                onInAppClicked();
                break;
            case R.id.ivAppCenter:
                onAppCenterClicked();
                break;
        }
    }

    /**
     * Collage button: opens GalleryActivity with the isCollageKey extra set to true when storage
     * is granted; otherwise it requests permission with code 40.
     */
    private void openCollageMaker() {
        if (PermissionHelper.hasPermissions(this, storagePermissions)) {
            // start collage maker
            startActivity(new Intent(this, GalleryActivity.class)
                    .putExtra(AppConstants.isCollageKey, true)
            );
        } else {
            PermissionHelper.hideDialog();
            ActivityCompat.requestPermissions(this, storagePermissions, 40);
        }
    }

    /**
     * My-work button: opens SavedVideosActivity when storage is granted, otherwise requests
     * permission with code 34, whose result handler opens the same screen.
     */
    private void openMyWork() {
        if (PermissionHelper.hasPermissions(this, storagePermissions)) {
            // open saved video activity
            startActivity(new Intent(this, SavedVideosActivity.class));
        } else {
            PermissionHelper.hideDialog();
            ActivityCompat.requestPermissions(this, storagePermissions, 34);
        }
    }

    /**
     * Create button: opens GalleryActivity without the collage extra, or requests permission with
     * code 39.
     */
    private void openVideoMaker() {
        if (PermissionHelper.hasPermissions(this, storagePermissions)) {
            // open gallery activity
            startActivity(new Intent(this, GalleryActivity.class));
        } else {
            PermissionHelper.hideDialog();
            ActivityCompat.requestPermissions(this, storagePermissions, 39);
        }
    }

    /**
     * With REMOVE_ADS_KEY set, ivAppCenter shows the rate icon, so a tap offers the rate dialog.
     * Otherwise the tap opens AdvertisementActivity, which is launched only with a network
     * connection.
     */
    private void onAppCenterClicked() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            // show rate dialog that opens the store
            DialogHelper.showRateAppDialog(this, this::openPlayStore);
        } else {
            openAdvertisement();
        }
    }

    private void openPlayStore(View view) {
        AppUtils.openPlayStore(this);
    }

    private void openAdvertisement() {
        if (AppUtils.isNetworkAvailable(this)) {
            startActivity(new Intent(this, AdvertisementActivity.class));
        } else {
            DialogHelper.showInternetConnectionDialog(this);
        }
    }

    /**
     * The purchase dialog is offered only while a network is available; accepting it calls
     * startAdFreePurchase.
     */
    private void onInAppClicked() {
        if (AppUtils.isNetworkAvailable(this)) {
            DialogHelper.showBuyAdFreeDialog(this, this::onInAppDialogAccept);
        } else {
            DialogHelper.showInternetConnectionDialog(this);
        }
    }

    private void onInAppDialogAccept(View view) {
        startAdFreePurchase();
    }

    @Override
    protected void onResume() {
        // Reset first so the navigation buttons respond again when the user returns from another
        // screen. The native ad is shown only if ADS_CONSENT_SET_KEY is true.
        isNavigating = false;
        // check ads enable or not
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdDisplayUtils.showNativeAd(flNativeAd,true, this);
        } else {
            flNativeAd.setVisibility(View.GONE);
        }
        // check ad free purchase
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            // Ad-free users get the static rate icon in place of the shaking app-center icon, and
            // the purchase button is hidden.
            ivAppCenter.clearAnimation();
            ivAppCenter.setVisibility(View.VISIBLE);
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
            ivInApp.setVisibility(View.GONE);
        }
        // hide in-app purchase when not installed from play store
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            // Checked after the ad-free block, so ivInApp stays hidden when either condition
            // holds.
            ivInApp.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * loadServerAds receives this activity as its OnAdLoaded listener, so a load result reports
     * back through adLoad.
     */
    private void loadAds() {
        loadNativeAds();
    }

    private void loadNativeAds() {
        loadServerAds(this);
    }

    /**
     * Compares the fully qualified class name against every service returned by getRunningServices
     * and calls startService only when none matches. A null ActivityManager returns without
     * starting anything.
     */
    public void startServiceIfNotRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager == null) return;
        boolean serviceRunning = false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        if (!serviceRunning) {
            startService(new Intent(this, serviceClass));
        }
    }

    /**
     * If the package lookup throws NameNotFoundException, the trace is printed and startCheck
     * receives a null PackageInfo. The outcome arrives through onVersionChecked.
     */
    private void checkPlayStoreVersion() {
        VersionChecker versionChecker = new VersionChecker(this);
        PackageInfo packageInfo = null;
        try {

            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionChecker.startCheck(packageInfo, this::onVersionChecked);
    }

    /**
     * Logs the reported store version, date and publish flag. The update dialog appears only when
     * isPublish is true.
     */
    private void onVersionChecked(PackageInfo packageInfo, String playStoreVersion, String playStoreDate, boolean isPublish) {
        Logger.log("playStoreVersion", playStoreVersion);
        Logger.log("playStoreDate", playStoreDate);
        Logger.log("isPublish", isPublish + "");
        if (isPublish) {
            DialogHelper.showAppUpdateAvailableDialog(this, playStoreVersion,this::onUpdateDialogAccept);
        }
    }

    /**
     * Sends the user to the store listing and then finishes the home screen.
     */
    private void onUpdateDialogAccept(View view) {
        AppUtils.openPlayStore(this);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item calls the parent's onBackPressed directly, bypassing this class's override
        // that opens ExitActivity.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back does not close this screen directly; it launches ExitActivity instead.
     */
    @Override
    public void onBackPressed() {
        launchIntent(new Intent(this, ExitActivity.class));
    }

    private void openSettings() {
        launchIntent(new Intent(this, SettingsActivity.class));

    }

    /**
     * AdStateListener callback that repeats the ad and ad-free parts of onResume. It skips the
     * store-install check and the isNavigating reset.
     */
    @Override
    public void onAdStateChanged() {
        // check ads enable or not
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdDisplayUtils.showNativeAd(flNativeAd,true, this);
        } else {
            flNativeAd.setVisibility(View.GONE);
        }
        // check ad free purchase
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivAppCenter.clearAnimation();
            ivAppCenter.setVisibility(View.VISIBLE);
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
            ivInApp.setVisibility(View.GONE);
        }
    }

    /**
     * OnAdLoaded callback; isNativeAd is not read. When the isStatusChanged preference is true,
     * the home screen is replaced by DemoActivity and finished.
     */
    @Override
    public void adLoad(boolean isNativeAd) {
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        }
    }

    /**
     * mkdir creates only the last path element and its result is ignored, so the root is created
     * first. A folder whose parent is missing is left uncreated, and existing folders are left
     * alone.
     */
    private void createAppDirectories() {
        File appRootDir = new File(AppConstants.appRootDir);
        if (!appRootDir.exists()) appRootDir.mkdir();

        File hiddenImagesDir = new File(AppConstants.hiddenImagesDir);
        if (!hiddenImagesDir.exists()) hiddenImagesDir.mkdir();

        File frameDir = new File(AppConstants.frameDir);
        if (!frameDir.exists()) frameDir.mkdir();

        File videosDir = new File(AppConstants.videosDir);
        if (!videosDir.exists()) videosDir.mkdir();
    }

    /**
     * Permission is re-checked with PermissionHelper rather than by reading grantResults. For
     * example, a grant under code 34 creates the folders and opens SavedVideosActivity, while
     * under 39 (40 for the collage) it opens GalleryActivity. A denial goes to handlePermissionDenied with the matching
     * message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Cleared on every result, granted or not, so the buttons work again once the prompt
        // closes.
        isNavigating = false;

        switch (requestCode) {
            case 34:
                // check permission
                if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                    //create app directories
                    createAppDirectories();
                    // open my works activity
                    Intent intent = new Intent(this, SavedVideosActivity.class);
                    startActivity(intent);
                } else {
                    AppUtils.handlePermissionDenied(this, 34, storagePermissions, getString(R.string.storage_msg_view), "");
                }
                break;
            case 39:
            case 40:
                // check permission
                if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                    //create app directories
                    createAppDirectories();
                    // open gallery activity
                    Intent intent = new Intent(this, GalleryActivity.class).putExtra(AppConstants.isCollageKey, requestCode == 40);
                    startActivity(intent);
                } else {
                    AppUtils.handlePermissionDenied(this, requestCode, storagePermissions, getString(R.string.storage_msg_create), "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands this activity to the base class as its AdStateListener.
     */
    @Override
    protected AdStateListener getConsentListener() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
