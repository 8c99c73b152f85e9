/*
 * Settings screen that hides rows depending on stored flags, shows ads, and routes taps on its
 * rows to the sharing, rating, update check, licence, consent, privacy policy and ad-free purchase
 * flows. onCreate calls setupRows only after super.onCreate, because that method reads the
 * bound row fields. getConsentListener hands this activity to the consent base class, and the
 * AdStateListener overrides at the end of the class are what that listener exposes. Flags come from
 * AppPref, and consent data comes from the shared AppConstants.consent, which stays null until it
 * has been fetched.
 */
package com.sg.renvomex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.listeners.ConsentFetchCallback;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.utils.AdDisplayUtils;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.AppUtils;
import com.sg.renvomex.utils.DialogHelper;

public class SettingsActivity extends ConsentAdActivity implements AdStateListener, ConsentFetchCallback {
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.rlCheckUpdate)
    RelativeLayout rlCheckUpdate;
    @BindView(R.id.ivCheckUpdate)
    AppCompatImageView ivCheckUpdate;
    @BindView(R.id.tvCheckUpdate)
    AppCompatTextView tvCheckUpdate;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.tvInApp)
    AppCompatTextView tvInApp;
    @BindView(R.id.rlInApp)
    RelativeLayout rlInApp;
    @BindView(R.id.ivConsent)
    AppCompatImageView ivConsent;
    @BindView(R.id.rlConsent)
    RelativeLayout rlConsent;
    @BindView(R.id.ivLicense)
    AppCompatImageView ivLicense;
    @BindView(R.id.tvLicence)
    AppCompatTextView tvLicence;
    @BindView(R.id.rlLicence)
    RelativeLayout rlLicence;
    @BindView(R.id.rlPrivacy)
    RelativeLayout rlPrivacy;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRows();
    }

    /**
     * Sets the first visibility state: the consent row stays only for users flagged EEA_USER who
     * have not removed ads. For example, REMOVE_ADS_KEY false and EEA_USER true leave rlConsent as
     * laid out. After that, the banner is placed in rlAds and an interstitial is loaded for later
     * use.
     */
    private void setupRows() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlConsent.setVisibility(View.GONE);
        }
        if (!AppPref.getInstance(this).getValue("EEA_USER", false)) {
            rlConsent.setVisibility(View.GONE);
        }
        // In-app purchase is only offered when a billing key is configured
        if (TextUtils.isEmpty("YOUR_BASE64_PLAY_LICENSE_KEY")) {
            rlInApp.setVisibility(View.GONE);
        }

        AdDisplayUtils.showBannerAd(rlAds, this);
        AdDisplayUtils.loadInterstitialAd(this);
    }

    @Override
    protected AdStateListener getConsentListener() {
        return this;
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen: if ads are removed or IS_FROM_PLAY_STORE is false,
        // both the consent and purchase rows are hidden. Nothing in this class makes a hidden row
        // visible again.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)
                || !AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            rlConsent.setVisibility(View.GONE);
            rlInApp.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * One handler for every clickable row, chosen by view id; rlShareApp and rlRateApp have no
     * field here and are reached only through the layout and the binding.
     */
    @OnClick({R.id.ivBack, R.id.rlShareApp, R.id.rlRateApp, R.id.rlLicence, R.id.rlCheckUpdate,
            R.id.rlConsent, R.id.rlPrivacy, R.id.rlInApp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.rlShareApp:
                AppUtils.shareText(this, getString(R.string.share_app_msg));
                break;
            case R.id.rlRateApp:
                // When the dialog invokes the callback, openRatingPage opens the store listing.
                DialogHelper.showRateAppDialog(this, view1 -> openRatingPage(view1));
                break;
            case R.id.rlLicence:
                openLicenseDetails();
                break;
            case R.id.rlCheckUpdate:
                DialogHelper.showUpdateCheckDialog(this);
                break;
            case R.id.rlConsent:
                // Requires a connection, and the tap does nothing when ads are removed. Cached
                // consent data is shown directly in the dialog; otherwise it is fetched first.
                if (AppUtils.isNetworkAvailable(this)) {
                    if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                        if (AppConstants.consent == null) {
                            fetchConsentAndShowDialog(this);
                        } else showConsentDialog(true, this, AppConstants.consent);
                    }
                } else {
                    DialogHelper.showInternetConnectionDialog(this);
                }
                break;
            case R.id.rlPrivacy:
                if (AppUtils.isNetworkAvailable(this)) {
                    // Without cached consent data this tap starts a fetch, and onConsentFetched
                    // opens the page once it succeeds. When data is cached, the page opens here
                    // with code identical to onConsentFetched.
                    if (AppConstants.consent == null) {
                        fetchConsentInfo(this);
                    } else {
                        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                        intent.putExtra("url", AppConstants.consent.getData().getAccount().getUrlPp());
                        startActivity(intent);
                    }
                } else {
                    DialogHelper.showInternetConnectionDialog(this);
                }
                break;
            case R.id.rlInApp:
                checkAdFreePurchase();
                break;
        }
    }

    /**
     * The clicked view is ignored; only the store page is opened.
     */
    private void openRatingPage(View view) {
        AppUtils.openPlayStore(this);
    }

    /**
     * A purchase starts only after the connection check passes and the dialog calls back into
     * onPurchaseCallback.
     */
    private void checkAdFreePurchase() {
        if (AppUtils.isNetworkAvailable(this)) {
            DialogHelper.showBuyAdFreeDialog(this, view -> onPurchaseCallback(view));
        } else {
            DialogHelper.showInternetConnectionDialog(this);
        }
    }

    private void onPurchaseCallback(View view) {
        startAdFreePurchase();
    }

    /**
     * Opens the licence details screen through the inherited launchIntent.
     */
    private void openLicenseDetails() {
        launchIntent(new Intent(this, LicenseDetailActivity.class));
    }

    @Override
    public void onBackPressed() {
        AdDisplayUtils.showInterstitialAd(this);
        super.onBackPressed();
    }

    @Override
    public void onAdStateChanged() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
            rlConsent.setVisibility(View.GONE);
            rlInApp.setVisibility(View.GONE);
        } else {
            AdDisplayUtils.showBannerAd(rlAds, this);
            AdDisplayUtils.loadInterstitialAd(this);
        }
    }

    @Override
    public void onConsentFetched() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", AppConstants.consent.getData().getAccount().getUrlPp());
        startActivity(intent);
    }
}
