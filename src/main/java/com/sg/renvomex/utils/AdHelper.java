/*
 * Loads native ads from the Facebook ads SDK into a NativeAdLayout, either as a full native ad or
 * as a native banner. Each load method does nothing unless two AppPref flags, Play Store install
 * and ad consent, are both true. It then requests an ad whose listener shows the AdDisplayUtils
 * fallback on error, or on success makes the layout visible and calls the matching private inflate
 * method. Each inflate method replaces the layout's children with a fresh template, fills the text
 * from the ad, and registers the title and call-to-action as clickable.
 */
package com.sg.renvomex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.storage.AppPref;

import java.util.ArrayList;
import java.util.List;

public class AdHelper {

    /**
     * The result arrives asynchronously through the listener, so the layout is only changed later,
     * in a callback.
     */
    public static void loadNativeAd(final NativeAdLayout layout, final Activity activity) {

        // Both flags default to false, so a missing preference suppresses the request and leaves
        // the layout untouched.
        if (AppPref.getInstance(activity).getValue("IS_FROM_PLAY_STORE", false) &&
                AppPref.getInstance(activity).getValue("ADS_CONSENT_SET_KEY", false)) {


            final NativeAd nativeAd = new NativeAd(activity, "YOUR_NATIVE_AD_PLACEMENT_ID");
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On any load error, the fallback content is shown in the same layout instead
                    // of the ad.
                    AdDisplayUtils.showFallback(layout, activity);

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad other than the one this call created.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }

                    // Only a successful load makes the layout visible here; the error path leaves
                    // visibility to the fallback.
                    layout.setVisibility(View.VISIBLE);
                    inflateNativeAd(nativeAd, layout, activity);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }


            };

// Set a listener to get notified on changes or when the user interact with the ad.
            nativeAd.setAdListener(nativeAdListener);

// Initiate a request to load an ad.
            nativeAd.loadAd();


        }
    }


    /**
     * Builds the ad UI from R.layout.fb_native_big inside nativeAdLayout. It must run after the ad
     * has loaded, because it reads the ad's text fields.
     */
    private static void inflateNativeAd(NativeAd nativeAd, NativeAdLayout nativeAdLayout, Activity activity) {

        // Detaches the ad from any views it was registered with before it is bound to the new view
        // tree below.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Add the Ad view into the ad container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_big, nativeAdLayout, false);
        // Clears old children so repeated loads into the same layout do not stack ad views.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is tied to both the ad and the layout, and goes at index 0 of the
        // cleared choices container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        if (nativeAd.getAdvertiserName() != null) {
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
        }

        if (nativeAd.getAdBodyText() != null) {
            nativeAdBody.setText(nativeAd.getAdBodyText());
        }

        if (nativeAd.getAdSocialContext() != null) {
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        }

        if (nativeAd.getAdCallToAction() != null) {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        if (nativeAd.getSponsoredTranslation() != null) {
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        }

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to taps; the media and icon views
        // are passed separately below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registers the whole ad view together with its media and icon views, with taps limited to
        // clickableViews.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }


    /**
     * Follows the same flow as loadNativeAd for the smaller native banner format, and takes any
     * Context because nothing here needs an Activity.
     */
    public static void loadNativeBannerAd(final NativeAdLayout layout, final Context context) {

        if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false) &&
                AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {

            final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
            NativeAdListener nativeAdListener = new NativeAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {

                    // On error, the layout gets a 5-pixel top margin before the fallback is shown;
                    // the cast requires the parent to supply margin layout params.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                    marginLayoutParams.setMargins(0, 5, 0, 0);
                    layout.setLayoutParams(marginLayoutParams);
                    AdDisplayUtils.showFallback(layout, context);


                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }


                    layout.setVisibility(View.VISIBLE);
                    inflateNativeBannerAd(layout, nativeBannerAd, context);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            };

            nativeBannerAd.setAdListener(nativeAdListener);
            nativeBannerAd.loadAd();

        }

    }

    /**
     * Banner counterpart of inflateNativeAd, using R.layout.fb_native_banner, with no body text or
     * media view, only an icon.
     */
    private static void inflateNativeBannerAd(NativeAdLayout adNativeView, NativeBannerAd nativeBannerAd, Context context) {
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner, adNativeView, false);
        adNativeView.removeAllViews();
        adNativeView.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adNativeView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        if (nativeBannerAd.getAdCallToAction() != null) {
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        }
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        if (nativeBannerAd.getAdvertiserName() != null) {
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        }

        if (nativeBannerAd.getAdSocialContext() != null) {
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        }

        if (nativeBannerAd.getSponsoredTranslation() != null) {
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        }

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The banner overload takes just the icon view, with no media view.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);

    }


}
