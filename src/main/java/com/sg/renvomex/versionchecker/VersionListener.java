package com.sg.renvomex.versionchecker;

import android.content.pm.PackageInfo;

public interface VersionListener {
    void versionCall(PackageInfo packageInfo, String storeVersion, String storeUpdated, boolean isUpdateAvailable);
}
