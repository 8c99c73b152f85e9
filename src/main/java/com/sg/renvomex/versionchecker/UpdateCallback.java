/*
 * Receives the raw outcome of the store page fetch: compareVersion when a store version was read,
 * and one notify method for each failure or skipped case.
 */
package com.sg.renvomex.versionchecker;

import android.content.pm.PackageInfo;

public interface UpdateCallback {
    void compareVersion(PackageInfo packageInfo, String storeVersion, String storeUpdated, VersionListener versionListener);
    void notifySkipped(PackageInfo packageInfo, VersionListener versionListener);
    void notifyNetworkError(PackageInfo packageInfo, VersionListener versionListener);
    void notifyUnpublished(PackageInfo packageInfo, VersionListener versionListener);
    void notifyStoreError(PackageInfo packageInfo, VersionListener versionListener);
}
