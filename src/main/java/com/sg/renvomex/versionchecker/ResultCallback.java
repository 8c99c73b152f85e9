/*
 * Callbacks for the final outcome of a version check, one per result. Each carries the package
 * info and the listener to report to, and VersionChecker implements them by forwarding to that
 * listener.
 */
package com.sg.renvomex.versionchecker;

import android.content.pm.PackageInfo;

interface ResultCallback {
    void onSkipped(PackageInfo packageInfo, VersionListener versionListener);
    void onNewVersion(PackageInfo packageInfo, String storeVersion, String storeUpdated, VersionListener versionListener);
    void onSameVersion(PackageInfo packageInfo, String storeVersion, String storeUpdated, VersionListener versionListener);
    void onNetworkError(PackageInfo packageInfo, VersionListener versionListener);
    void onUnpublished(PackageInfo packageInfo, VersionListener versionListener);
    void onStoreError(PackageInfo packageInfo, VersionListener versionListener);
}
