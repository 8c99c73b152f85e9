package com.sg.renvomex.home;

import static com.sg.renvomex.home.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sg.renvomex.Flow;
import com.sg.renvomex.R;
import com.sg.renvomex.activities.*;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.utils.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void after() {
        tearDown();
    }

    @Test
    public void splashRecordsPlayStoreInstallAndOpensHome() throws Exception {
        fromPlayStore();
        Activity splash = Flow.launch();
        Flow.settle(2500);
        assertTrue(splash.isFinishing());
        assertTrue(AppPref.getInstance(app()).getValue("IS_FROM_PLAY_STORE", false));
        Flow.next(MainActivity.class);
    }

    // Each gated button asks for storage first; the permission result finishes the navigation.
    @Test
    public void buttonsAskForStorageThenOpenTheirScreens() throws Exception {
        MainActivity home = Flow.home();
        int[] codes = {40, 39, 34};
        int[] buttons = {R.id.ivCollage, R.id.ivCreate, R.id.ivMyWork};
        Class<?>[] screens = {GalleryActivity.class, GalleryActivity.class, SavedVideosActivity.class};
        for (int i = 0; i < 3; i++) {
            shadowOf(app()).denyPermissions(STORAGE);
            tap(home.getWindow().getDecorView(), buttons[i]);
            assertEquals(codes[i], shadowOf(home).getLastRequestedPermission().requestCode);
            shadowOf(app()).clearNextStartedActivities();
            shadowOf(app()).grantPermissions(STORAGE);
            home.onRequestPermissionsResult(codes[i], STORAGE, new int[]{0, 0});
            Intent intent = started();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(i == 0, intent.getBooleanExtra(AppConstants.isCollageKey, false));
        }
        tap(home.getWindow().getDecorView(), R.id.ivSetting);
        Flow.next(SettingsActivity.class);
        home.onBackPressed();
        Flow.next(ExitActivity.class);
    }

    @Test
    public void storeVersionNewerThanInstalledShowsUpdateDialog() throws Exception {
        Flow.home();
        TextView version = dialog().findViewById(R.id.tvAppVersion);
        assertTrue(version.getText().toString().endsWith("2.0.0"));
    }

    @Test
    public void inAppAndAppCentreNeedTheNetwork() throws Exception {
        MainActivity home = Flow.home();
        tap(home.getWindow().getDecorView(), R.id.ivInApp);
        assertNotNull(dialog().findViewById(R.id.tvBuy));
        Flow.network(false);
        tap(home.getWindow().getDecorView(), R.id.ivInApp);
        assertNotNull(dialog().findViewById(R.id.ivClose));
        dialog().dismiss();
        tap(home.getWindow().getDecorView(), R.id.ivAppCenter);
        assertNotNull(dialog().findViewById(R.id.ivClose));
        assertNull(started());
        Flow.network(true);
        tap(home.getWindow().getDecorView(), R.id.ivAppCenter);
        assertEquals(AdvertisementActivity.class.getName(), started().getComponent().getClassName());
    }

    // The server says the app has moved: home gives way to the moved-app screen.
    @Test
    public void movedAppReplacesHome() throws Exception {
        Flow.server().use("/app/getAds", "ads-moved.json");
        try {
            MainActivity home = Flow.home();
            assertTrue(home.isFinishing());
            DemoActivity demo = Flow.next(DemoActivity.class);
            assertEquals("Photo Video Maker", ((TextView) demo.findViewById(R.id.tvName)).getText().toString());
            assertEquals("Install", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());
            assertTrue(((TextView) demo.findViewById(R.id.tvDescription)).getText().toString().startsWith("This app has moved"));
            tap(demo.getWindow().getDecorView(), R.id.tvNavigate);
            assertTrue(started().getDataString().endsWith("details?id=com.example.moved"));
        } finally {
            Flow.server().use("/app/getAds", "ads.json");
        }
    }
}
