/*
 * Runs the exit-confirmation screen. On each resume it shows or hides a native ad according to a
 * stored consent flag and, unless ads were removed, fills up to four promo slots with distinct
 * random entries from the stored ad data. showAdSlots writes the shared ads list and index1 to
 * index4, and onViewClicked reads them to choose which ad's dialog to open. When no ad data is
 * stored, loadServerAds is started with this activity as the callback, and adLoad refills the
 * slots once that load succeeds. The no button closes only this screen, while yes ends the task
 * and the process.
 */
package com.sg.renvomex.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.AdDataResponse;
import com.sg.renvomex.datalayers.model.AdsOfThisCategory;
import com.sg.renvomex.datalayers.serverad.OnAdLoaded;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.utils.AdDisplayUtils;
import com.sg.renvomex.utils.AdUtils;
import com.sg.renvomex.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExitActivity extends BaseActivity implements OnAdLoaded, AdStateListener {

    @BindView(R.id.btnYes)
    AppCompatTextView btnYes;
    @BindView(R.id.btnNo)
    AppCompatTextView btnNo;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.rlServerAdvertise)
    RelativeLayout rlServerAdvertise;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    /**
     * Starts empty so the size checks in onViewClicked and showAdSlots hold before any data
     * arrives. It is replaced as a whole when stored data is parsed.
     */
    List<AdsOfThisCategory> ads = new ArrayList<>();
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.ivAds1)
    ImageView ivAds1;

    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.tvAds2)
    TextView tvAds2;

    AdDataResponse adResponse;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    @BindView(R.id.llExitButtonLayout)
    LinearLayout llExitButtonLayout;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlpolicy;
    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;

    Animation ivAds1Animation;
    Animation ivAds2Animation;
    Animation ivAds3Animation;
    Animation ivAds4Animation;

    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;

    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.tvAds4)
    TextView tvAds4;

    /**
     * Positions in ads of the entries shown in slots 1 to 4. They stay 0 until showAdSlots picks
     * them, and tapping a slot opens the ad at that slot's index.
     */
    int index1, index2, index3, index4;

    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    /**
     * Both values are above 0xFFFF, so codePointToString turns each into a two-char surrogate pair
     * before it is added to the button text.
     */
    int yesEmojiCodePoint = 0x1F61E;
    int noEmojiCodePoint = 0x1F60A;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before a content view is set, so it comes
        // before super.onCreate. The views are bound by the time super returns, since they are
        // used right after.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Animates size changes of the root's children, for example when ad rows are shown or
        // hidden.
        rlExitActivityRoot.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        ivAds1Animation = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        ivAds2Animation = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        ivAds3Animation = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        ivAds4Animation = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);

        btnYes.setText(" Yes " + codePointToString(yesEmojiCodePoint));
        btnNo.setText(" No " + codePointToString(noEmojiCodePoint));
    }

    public String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    private void loadExitAds() {
        String adData = AdUtils.readAdData(this);

        // With no stored data the server load is only started here and ads keeps its earlier
        // content. showAdSlots below may therefore run on an empty list and hide the ad area until
        // adLoad calls back.
        if (TextUtils.isEmpty(adData)) {
            loadServerAds(this);
        } else {
            adResponse = new Gson().fromJson(adData, AdDataResponse.class);
            ads = adResponse.getData().get(0).getAdsOfThisCategory();
        }

        showAdSlots();
    }

    @OnClick({R.id.rlPolicy, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4,R.id.btnNo,R.id.btnYes})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llAds1:
                // The size check stops get from running on an empty list. When data is present, an
                // index still at 0 points at a valid entry.
                if (ads.size() > 0) {
                    showAdDialog(ads.get(index1));
                }
                break;
            case R.id.llAds2:
                if (ads.size() > 0) {
                    showAdDialog(ads.get(index2));
                }
                break;
            case R.id.llAds3:
                if (ads.size() > 0) {
                    showAdDialog(ads.get(index3));
                }
                break;
            case R.id.llAds4:
                if (ads.size() > 0) {
                    showAdDialog(ads.get(index4));
                }
                break;
            case R.id.btnNo:
                finish();
                break;
            case R.id.btnYes:
                // finishAffinity closes this activity and the ones below it in the task, and
                // System.exit then ends the process.
                finishAffinity();
                System.exit(0);
                break;
        }
    }

    @Override
    protected void onResume() {
        // The native ad is refreshed on every resume, before the ad-free check, so its visibility
        // depends only on the consent flag.
        showNativeAdIfConsented();

        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            loadExitAds();
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            llExitButtonLayout.setLayoutParams(params);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void adLoad(boolean isLoad) {
        // The null check skips the reload while views are unbound, and only a successful load
        // triggers it.
        if (isLoad && rlAdLayout != null) {
            loadExitAds();
        }
    }

    private void showAdDialog(AdsOfThisCategory ad) {
        DialogHelper.showNavigatePlayStoreDialog(this, ad, (view) -> {
            openPlayStore(ad, view);
        });
    }

    private void openPlayStore(AdsOfThisCategory ad, View view) {
        // A null or empty URL is skipped, and an exception from startActivity, such as no app for
        // the link, is swallowed.
        if (!TextUtils.isEmpty(ad.getPlayStoreUrl())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ad.getPlayStoreUrl()));
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    private void openPrivacyPolicy() {
        // Without parsed ad data (ad-free users) there is no privacy URL, so the tap does nothing.
        if (adResponse == null) {
            return;
        }
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adResponse.getPrivacyUrl());
        launchIntent(intent);
    }

    public void showAdSlots() {
        rlAdLayout.setVisibility(View.VISIBLE);

        // Each slot gets a random ad that differs from the ones already shown
        if (ads.size() >= 2) {
            // Example with five ads: randomAdIndex draws from 0 to 4. If slot 1 gets 2 and slot 2
            // also draws 2, it keeps drawing until it gets a different value, so the two slots
            // never show the same ad.
            index1 = randomAdIndex();
            AdUtils.loadAppLogoAndName(ivAds1, ads.get(index1).getAppLogo(), ads.get(index1).getAppName(), tvAds1, this);

            index2 = randomAdIndex();
            while (index1 == index2) {
                index2 = randomAdIndex();
            }
            AdUtils.loadAppLogoAndName(ivAds2, ads.get(index2).getAppLogo(), ads.get(index2).getAppName(), tvAds2, this);
        }

        // Slots 3 and 4 need four distinct indices, so they are filled only when there are at
        // least four ads, which also lets the redraw loops finish. With exactly three ads, only
        // the first row is shown.
        if (ads.size() > 3) {

            index3 = randomAdIndex();
            while (index1 == index3 || index2 == index3) {
                index3 = randomAdIndex();
            }
            AdUtils.loadAppLogoAndName(ivAds3, ads.get(index3).getAppLogo(), ads.get(index3).getAppName(), tvAds3, this);

            index4 = randomAdIndex();
            while (index1 == index4 || index2 == index4 || index3 == index4) {
                index4 = randomAdIndex();
            }
            AdUtils.loadAppLogoAndName(ivAds4, ads.get(index4).getAppLogo(), ads.get(index4).getAppName(), tvAds4, this);
        }

        if (ads.size() > 3) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        } else if (ads.size() >= 2) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        } else {
            // Fewer than two ads hide the whole ad area. The row visibility set next matters only
            // once rlAdLayout is shown again.
            rlAdLayout.setVisibility(View.GONE);
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        }
        ivAds1.startAnimation(ivAds1Animation);
        ivAds4.startAnimation(ivAds4Animation);
        ivAds2.startAnimation(ivAds2Animation);
        ivAds3.startAnimation(ivAds3Animation);

    }

    public int randomAdIndex() {
        // Returns nextInt(size), a value from 0 to size-1. An empty list would give a bound of 0,
        // which nextInt rejects, so callers draw only when size is at least 2.
        int max = ads.size() - 1;
        int min = 0;
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }

    private void showNativeAdIfConsented() {
        // The consent flag defaults to false, so the native ad frame stays hidden until consent is
        // stored. onAdStateChanged runs this check again.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdDisplayUtils.showNativeAd(flNativeAd, true, this);
        } else {
            flNativeAd.setVisibility(View.GONE);
        }
    }

    @Override
    protected AdStateListener getConsentListener() {
        return this;
    }

    @Override
    public void onAdStateChanged() {
        showNativeAdIfConsented();
    }
}
