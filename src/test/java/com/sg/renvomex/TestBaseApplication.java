package com.sg.renvomex;

import com.sg.renvomex.application.BaseApplication;
import com.sg.renvomex.utils.AppConstants;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The app as the tests run it. AppConstants fixes its folders under the external storage of the first test in the
 * JVM; each later test gets that same storage, emptied, so the app's paths and the FileProvider's root agree.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        File storage = new File(AppConstants.appRootDir).getParentFile();
        delete(storage);
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        super.onCreate();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
