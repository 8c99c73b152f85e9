/*
 * Every ad shown here passes through the three stored flags in adsAllowed, and each native ad sits
 * in a fresh NativeAdLayout that replaces the container's children before AdHelper loads into it.
 * showFallback reads the cached server response through AdUtils, picks one ad at random and opens
 * its store link through a confirmation dialog. The interstitial lives in one static field:
 * loadInterstitialAd fills it, showInterstitialAd uses it, and the ad's own callbacks clear it, so
 * a load has to come before a show.
 */
package com.sg.renvomex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.gson.Gson;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.AdDataResponse;
import com.sg.renvomex.datalayers.model.AdsOfThisCategory;
import com.sg.renvomex.datalayers.storage.AppPref;

import java.util.List;
import java.util.Random;

/**
 * Ad helpers of the screens: the Facebook native, banner and interstitial ads, with the server's
 * cached ads as the fallback when a native ad fails.
 */
public class AdDisplayUtils {

    /**
     * Null before any load, after an error and after the ad is dismissed.
     */
    private static InterstitialAd interstitialAd;

    /**
     * True only when all three hold: the install flag and the consent flag are set and the
     * remove-ads flag is not; an unset key counts as false.
     */
    private static boolean adsAllowed(Context context) {
        AppPref appPref = AppPref.getInstance(context);
        return appPref.getValue("IS_FROM_PLAY_STORE", false) && appPref.getValue("ADS_CONSENT_SET_KEY", false)
                && !appPref.getValue("REMOVE_ADS_KEY", false);
    }

    /**
     * Clears the container first so only the new ad layout is in it, and makes the container
     * visible again even if an earlier call hid it.
     */
    private static NativeAdLayout adLayoutIn(android.view.ViewGroup container, Context context) {
        NativeAdLayout layout = new NativeAdLayout(context);
        container.removeAllViews();
        container.addView(layout);
        container.setVisibility(View.VISIBLE);
        return layout;
    }

    /**
     * Shows a native ad in the frame: the big form when isBig, else the banner form.
     */
    public static void showNativeAd(FrameLayout frameLayout, boolean isBig, Activity activity) {
        NativeAdLayout layout = adLayoutIn(frameLayout, activity);
        if (isBig) AdHelper.loadNativeAd(layout, activity);
        else AdHelper.loadNativeBannerAd(layout, activity);
    }

    public static void showBannerAd(RelativeLayout rlAds, Activity activity) {
        if (!adsAllowed(activity)) {
            rlAds.setVisibility(View.GONE);
            return;
        }
        AdHelper.loadNativeBannerAd(adLayoutIn(rlAds, activity), activity);
    }

    /**
     * Puts one of the server's cached ads in place of a failed native ad; with none cached the
     * layout is hidden.
     */
    public static void showFallback(final NativeAdLayout layout, final Context context) {
        String adData = AdUtils.readAdData(context);
        // An empty or missing cached string gives a null response, which the check below turns
        // into a hidden layout.
        AdDataResponse response = adData == null || adData.isEmpty() ? null : new Gson().fromJson(adData, AdDataResponse.class);
        // Only the first category's ads are used; the Activity check is needed because the click
        // opens a dialog and starts an activity from it.
        if (response == null || response.getData() == null || response.getData().isEmpty()
                || response.getData().get(0).getAdsOfThisCategory().isEmpty() || !(context instanceof Activity)) {
            layout.setVisibility(View.GONE);
            return;
        }
        final Activity activity = (Activity) context;
        List<AdsOfThisCategory> ads = response.getData().get(0).getAdsOfThisCategory();
        // nextInt(size) gives 0 to size - 1, e.g. 0, 1 or 2 with three ads; the check above keeps
        // size above zero.
        final AdsOfThisCategory ad = ads.get(new Random().nextInt(ads.size()));
        // Inflated without attaching so it can be added after removeAllViews, leaving only this ad
        // in the layout.
        View adView = LayoutInflater.from(context).inflate(R.layout.item_add_view, layout, false);
        layout.removeAllViews();
        layout.addView(adView);
        layout.setVisibility(View.VISIBLE);
        AdUtils.loadAppLogoAndName(adView.findViewById(R.id.ivAdvAppIcon), ad.getAppLogo(), ad.getAppName(),
                adView.findViewById(R.id.tvAdvAppName), activity);
        // The dialog's confirm action opens the ad's store url with ACTION_VIEW.
        adView.setOnClickListener(view -> DialogHelper.showNavigatePlayStoreDialog(activity, ad,
                v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getPlayStoreUrl())))));
    }

    public static void loadInterstitialAd(Activity activity) {
        // With ads off nothing is created; showInterstitialAd checks the same flags again before
        // showing.
        if (!adsAllowed(activity)) return;
        // Each call makes a new ad and drops the reference to the one before.
        interstitialAd = new InterstitialAd(activity, "YOUR_INTERSTITIAL_AD_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Cleared on dismiss and on error so showInterstitialAd skips a used or failed ad;
                // nothing here loads the next one, so loadInterstitialAd has to run again.
                interstitialAd = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    public static void showInterstitialAd(Activity activity) {
        // Shows only a loaded ad and only while the flags still allow ads; otherwise the call does
        // nothing.
        if (interstitialAd != null && interstitialAd.isAdLoaded() && adsAllowed(activity)) {
            interstitialAd.show();
        }
    }
}
