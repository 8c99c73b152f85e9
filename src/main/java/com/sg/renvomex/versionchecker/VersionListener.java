/*
 * Receives the final result of a version check, including whether an update is available.
 */
package com.sg.renvomex.versionchecker;

import android.content.pm.PackageInfo;

public interface VersionListener {
    void onVersionChecked(PackageInfo packageInfo, String storeVersion, String storeUpdated, boolean isUpdateAvailable);
}
