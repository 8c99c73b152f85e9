package com.sg.renvomex.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.android.vending.billing.IInAppBillingService;
import com.bumptech.glide.Glide;
import com.sg.renvomex.*;
import com.sg.renvomex.activities.*;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.utils.AppConstants;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** The start, home and its side screens, driven from the launcher on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String STORE = "market://details?id=com.sg.renvomex";
    private View root;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    // Idling after a tap re-arms ButterKnife's click guard.
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Dialog dialog, int id) {
        tap(dialog.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static boolean pref(String key) {
        return AppPref.getInstance(app()).getValue(key, false);
    }

    /** Installed by the Play Store, with consent to ads given. */
    private static void fromPlayStoreWithAds() {
        app().getPackageManager().setInstallerPackageName(app().getPackageName(), "com.android.vending");
        AppPref.getInstance(app()).setValue("ADS_CONSENT_SET_KEY", true);
    }

    @After
    public void after() {
        IInAppBillingService.service = new IInAppBillingService();
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    private void settings() throws Exception {
        AppConstants.consent = null;
        tap(root(Flow.home()), R.id.ivSetting);
        root = root(Flow.next(SettingsActivity.class));
    }

    // The splash records the Play Store install and opens home, which finds a newer store version.
    @Test
    public void startOpensHomeWhichOffersTheStoreUpdate() throws Exception {
        fromPlayStoreWithAds();
        Activity splash = Flow.launch();
        Flow.settle(2500);
        assertTrue(splash.isFinishing());
        assertTrue(pref("IS_FROM_PLAY_STORE"));
        Flow.next(MainActivity.class);
        Flow.settle(1000);
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.tvAppVersion).endsWith("2.0.0"));
    }

    // A store page without the version rows ends the check with a store error, not a crash.
    @Test
    public void storePageWithoutVersionRowsReportsAStoreError() throws Exception {
        Flow.server().use("/store/apps/details", "privacy-policy.html");
        try {
            Flow.home();
            assertEquals("StoreError", ShadowLog.getLogsForTag("playStoreDate").get(0).msg);
        } finally {
            Flow.server().use("/store/apps/details", "store.html");
        }
    }

    // Each gated button asks for storage first; the permission result finishes the navigation.
    @Test
    public void buttonsAskForStorageThenOpenTheirScreens() throws Exception {
        MainActivity home = Flow.home();
        for (int[] c : new int[][]{{R.id.ivCollage, 40}, {R.id.ivCreate, 39}, {R.id.ivMyWork, 34}}) {
            shadowOf(app()).denyPermissions(STORAGE);
            tap(root(home), c[0]);
            assertEquals(c[1], shadowOf(home).getLastRequestedPermission().requestCode);
            shadowOf(app()).clearNextStartedActivities();
            shadowOf(app()).grantPermissions(STORAGE);
            home.onRequestPermissionsResult(c[1], STORAGE, new int[]{0, 0});
            Intent intent = started();
            assertEquals((c[1] == 34 ? SavedVideosActivity.class : GalleryActivity.class).getName(), intent.getComponent().getClassName());
            assertEquals(c[1] == 40, intent.getBooleanExtra(AppConstants.isCollageKey, false));
        }
        tap(root(home), R.id.ivSetting);
        Flow.next(SettingsActivity.class);
    }

    // Online the in-app button offers the purchase; offline it and the app centre say so.
    @Test
    public void inAppAndAppCentreNeedTheNetwork() throws Exception {
        View root = root(Flow.home());
        tap(root, R.id.ivInApp);
        assertNotNull(dialog().findViewById(R.id.tvBuy));
        Flow.network(false);
        for (int id : new int[]{R.id.ivInApp, R.id.ivAppCenter}) {
            tap(root, id);
            assertNotNull(dialog().findViewById(R.id.ivClose));
            dialog().dismiss();
        }
        assertNull(started());
    }

    @Test
    public void appCentreListsServerAdsAndATapAsksThenOpensItsLink() throws Exception {
        View home = root(Flow.home());
        assertTrue(home.findViewById(R.id.ivAppCenter).isShown());
        tap(home, R.id.ivAppCenter);
        AdvertisementActivity centre = Flow.next(AdvertisementActivity.class);
        Flow.settle(1000);
        RecyclerView list = centre.findViewById(R.id.rvAdvertise);
        assertEquals(5, list.getAdapter().getItemCount());
        tap(list.findViewHolderForAdapterPosition(0).itemView, R.id.rlAppAdv);
        tap(dialog(), R.id.tvYes);
        assertTrue(started().getDataString().endsWith("details?id=com.example.red"));
    }

    // Ads that can't be kept on the device (here a folder holds the file's place) show the store error.
    @Test
    public void appCentreShowsTheStoreErrorWhenTheAdsCannotBeKept() throws Exception {
        new File(app().getApplicationInfo().dataDir, "adDataFile").mkdirs();
        tap(root(Flow.home()), R.id.ivAppCenter);
        AdvertisementActivity centre = Flow.next(AdvertisementActivity.class);
        Flow.settle(1000);
        TextView message = (TextView) ((ViewGroup) centre.findViewById(R.id.llEmptyViewMain)).getChildAt(1);
        assertEquals("Store Error", message.getText().toString());
    }

    // The server says the app has moved: home gives way to the moved-app screen.
    @Test
    public void movedAppReplacesHome() throws Exception {
        Flow.server().use("/app/getAds", "ads-moved.json");
        try {
            assertTrue(Flow.home().isFinishing());
            View demo = root(Flow.next(DemoActivity.class));
            assertEquals("Photo Video Maker", text(demo, R.id.tvName));
            assertEquals("Install", text(demo, R.id.tvNavigate));
            assertTrue(text(demo, R.id.tvDescription).startsWith("This app has moved"));
            tap(demo, R.id.tvNavigate);
            assertTrue(started().getDataString().endsWith("details?id=com.example.moved"));
        } finally {
            Flow.server().use("/app/getAds", "ads.json");
        }
    }

    // Back opens the exit screen: four different cached server ads, a server ad in place of the
    // failing Facebook native ad, a tap asks then opens the ad's link, the policy link, No.
    @Test
    public void exitScreenShowsServerAdsAndOpensTheirLinks() throws Exception {
        fromPlayStoreWithAds();
        Flow.home().onBackPressed();
        ExitActivity exit = Flow.next(ExitActivity.class);
        View root = root(exit);
        Flow.settle(500);
        Set<String> names = new HashSet<>();
        for (int id : new int[]{R.id.tvAds1, R.id.tvAds2, R.id.tvAds3, R.id.tvAds4}) names.add(text(root, id));
        assertEquals(4, names.size());
        assertFalse(text(root.findViewById(R.id.flNativeAd), R.id.tvAdvAppName).isEmpty());
        tap(root, R.id.llAds1);
        tap(dialog(), R.id.tvYes);
        assertTrue(started().getDataString().contains("details?id=com.example."));
        tap(root, R.id.rlPolicy);
        assertTrue(Flow.next(PrivacyPolicyActivity.class).getIntent().getStringExtra("url").endsWith("/privacy-policy.html"));
        tap(root, R.id.btnNo);
        assertTrue(exit.isFinishing());
    }

    // Three server ads: the first row shows two different ones.
    @Test
    public void exitScreenShowsARowOfThreeServerAds() throws Exception {
        Flow.server().use("/app/getAds", "ads-three.json");
        try {
            Flow.home().onBackPressed();
            View root = root(Flow.next(ExitActivity.class));
            assertTrue(root.findViewById(R.id.llHorizontal1).isShown());
            assertNotEquals(text(root, R.id.tvAds1), text(root, R.id.tvAds2));
            assertFalse(root.findViewById(R.id.llHorizontal2).isShown());
        } finally {
            Flow.server().use("/app/getAds", "ads.json");
        }
    }

    // An ad-free user's exit screen has no ad data: its policy row opens nothing.
    @Test
    public void adFreeExitScreenPolicyRowOpensNothing() throws Exception {
        AppPref.getInstance(app()).setValue("REMOVE_ADS_KEY", true);
        Flow.home().onBackPressed();
        tap(root(Flow.next(ExitActivity.class)), R.id.rlPolicy);
        assertNull(started());
    }

    // Share sends the store link; rate and update-check dialogs lead to the store; licences show
    // the first licence file.
    @Test
    public void shareRateUpdateAndLicenceRows() throws Exception {
        settings();
        tap(root, R.id.rlShareApp);
        Intent shared = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.sg.renvomex"));
        tap(root, R.id.rlRateApp);
        tap(dialog(), R.id.tvRateApp);
        assertEquals(STORE, started().getDataString());
        tap(root, R.id.rlCheckUpdate);
        tap(dialog(), R.id.tvUpdateNow);
        assertEquals(STORE, started().getDataString());
        tap(root, R.id.rlLicence);
        WebView web = Flow.next(LicenseDetailActivity.class).findViewById(R.id.wvAll);
        assertEquals("file:///android_asset/license/open_source_licenses.html", shadowOf(web).getLastLoadedUrl());
    }

    // Without cached consent data the privacy row fetches it, then opens its policy page; the
    // consent row then shows the cached data in the dialog, which posts the choice.
    @Test
    public void privacyPolicyAndConsentRows() throws Exception {
        settings();
        tap(root, R.id.rlPrivacy);
        Flow.settle(1000);
        WebView web = Flow.next(PrivacyPolicyActivity.class).findViewById(R.id.wvAll);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/privacy-policy.html"));
        assertTrue(pref("EEA_USER"));
        tap(root, R.id.rlConsent);
        tap(dialog(), R.id.tvAgree);
        Flow.settle(1000);
        assertTrue(Flow.server().lastPost().contains("\"isAgree\":true"));
        assertTrue(pref("ADS_CONSENT_SET_KEY"));
    }

    // The billing stand-in answers unpaid; only a test gives a paid answer, which is kept and
    // drops the screen's ads.
    @Test
    public void removeAdsPurchase() throws Exception {
        fromPlayStoreWithAds();
        settings();
        tap(root, R.id.rlInApp);
        tap(dialog(), R.id.tvBuy);
        assertEquals("Purchase failed: Billing unavailable", ShadowToast.getTextOfLatestToast());
        assertFalse(pref("REMOVE_ADS_KEY"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rlAds).getVisibility());
        IInAppBillingService.service = new IInAppBillingService() {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle paid = new Bundle();
                paid.putInt("RESPONSE_CODE", 0);
                return paid;
            }
        };
        tap(root, R.id.rlInApp);
        tap(dialog(), R.id.tvBuy);
        assertTrue(pref("REMOVE_ADS_KEY"));
        assertEquals(View.GONE, root.findViewById(R.id.rlAds).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rlInApp).getVisibility());
    }
}
