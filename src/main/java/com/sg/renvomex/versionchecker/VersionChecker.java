/*
 * Runs a version check and turns its outcome into a call to VersionListener.onVersionChecked.
 * startCheck launches a VersionCheckTask with this object as its UpdateCallback. When the result
 * arrives on the main thread, compareVersion uses VersionComparer to choose between new and same
 * version, and the ResultCallback methods report to the listener. Failures report an empty
 * version, false, and a label naming the failure in the storeUpdated slot. A skipped result
 * reaches no listener.
 */
package com.sg.renvomex.versionchecker;

import android.content.Context;
import android.content.pm.PackageInfo;

public class VersionChecker implements UpdateCallback, ResultCallback {

    private Context context;
    /**
     * Both callback fields point at this object, so each hop between stages goes through the
     * interfaces.
     */
    private UpdateCallback updateCallback;
    private ResultCallback resultCallback;


    public VersionChecker(Context context) {
        this.context = context;
        this.updateCallback = this;
        this.resultCallback = this;
    }

    public void startCheck(PackageInfo packageInfo, VersionListener versionListener) {
        // Each check needs a new task because an AsyncTask runs only once; the task does not read
        // the empty parameter array.
        new VersionCheckTask(updateCallback, packageInfo, versionListener).execute(new String[0]);
    }

    @Override
    public void compareVersion(PackageInfo packageInfo, String storeVersion, String storeUpdated, VersionListener versionListener) {
        boolean isUpdateAvailable = VersionComparer.isUpdateAvailable(context, packageInfo, storeVersion, storeUpdated);
        if (isUpdateAvailable) resultCallback.onNewVersion(packageInfo, storeVersion, storeUpdated, versionListener);
        else resultCallback.onSameVersion(packageInfo, storeVersion, storeUpdated, versionListener);
    }

    @Override
    public void notifySkipped(PackageInfo packageInfo, VersionListener versionListener) {
        resultCallback.onSkipped(packageInfo,versionListener);
    }

    @Override
    public void notifyNetworkError(PackageInfo packageInfo, VersionListener versionListener) {
        resultCallback.onNetworkError(packageInfo,versionListener);
    }

    @Override
    public void notifyUnpublished(PackageInfo packageInfo, VersionListener versionListener) {
        resultCallback.onUnpublished(packageInfo,versionListener);
    }

    @Override
    public void notifyStoreError(PackageInfo packageInfo, VersionListener versionListener) {
        resultCallback.onStoreError(packageInfo,versionListener);
    }

    /**
     * A skipped check ends here without calling the listener.
     */
    @Override
    public void onSkipped(PackageInfo packageInfo, VersionListener versionListener) {
    }

    @Override
    public void onNewVersion(PackageInfo packageInfo, String storeVersion, String storeUpdated, VersionListener versionListener) {
        versionListener.onVersionChecked(packageInfo,storeVersion,storeUpdated,true);
    }

    @Override
    public void onSameVersion(PackageInfo packageInfo, String storeVersion, String storeUpdated, VersionListener versionListener) {
        versionListener.onVersionChecked(packageInfo,storeVersion,storeUpdated,false);
    }

    @Override
    public void onNetworkError(PackageInfo packageInfo, VersionListener versionListener) {
        // The failure label travels in the storeUpdated argument, so listeners must check it
        // before treating that argument as a date.
        versionListener.onVersionChecked(packageInfo,"","NetworkError",false);
    }

    @Override
    public void onUnpublished(PackageInfo packageInfo, VersionListener versionListener) {
        versionListener.onVersionChecked(packageInfo,"","Unpublished",false);
    }

    @Override
    public void onStoreError(PackageInfo packageInfo, VersionListener versionListener) {
        versionListener.onVersionChecked(packageInfo,"","StoreError",false);
    }

}
