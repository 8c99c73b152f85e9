/*
 * Shows a list of promoted apps fetched from a server, with a "please wait" message until data
 * arrives. onCreate binds the views, builds an empty adapter, then starts loadServerAds with this
 * activity as the OnAdLoaded callback. When adLoad reports success, the response is read back as
 * JSON, parsed with Gson, and the first data entry's ads fill the adapter; on failure an error
 * message replaces the wait text. Tapping an ad opens a confirmation dialog that leads to the ad's
 * store link, and tapping rlAdsbyAdtorque opens the privacy page once a response exists.
 */
package com.sg.renvomex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sg.renvomex.R;
import com.sg.renvomex.adapter.AdvertiseAdapter;
import com.sg.renvomex.datalayers.model.AdDataResponse;
import com.sg.renvomex.datalayers.model.AdsOfThisCategory;
import com.sg.renvomex.datalayers.serverad.OnAdLoaded;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.utils.AdUtils;
import com.sg.renvomex.utils.DialogHelper;
import com.sg.renvomex.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementActivity extends ConsentAdActivity implements OnAdLoaded {

    @BindView(R.id.rvAdvertise)
    CustomRecyclerView rvAdvertise;
    @BindView(R.id.rlAdsbyAdtorque)
    RelativeLayout rlAdsbyAdtorque;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    AdvertiseAdapter adapter;
    /**
     * Stays null until a successful adLoad, and openPrivacyPolicy relies on that to ignore taps
     * that come before the data.
     */
    AdDataResponse adResponse;
    List<AdsOfThisCategory> ads = new ArrayList<>();


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupAdList, which dereferences rvAdvertise and
        // llEmptyViewMain.
        ButterKnife.bind(this);
        setupAdList();
        // The order matters because the adapter must exist before loading starts: the success path
        // of adLoad calls adapter.setAds through showAds.
        loadAds();
    }

    private void loadAds() {
        // Passes this activity as the OnAdLoaded listener, so the result comes back through
        // adLoad.
        loadServerAds(this);
    }

    private void setupAdList() {
        // The adapter starts with an empty list, and rows appear only after adLoad supplies ads.
        adapter = new AdvertiseAdapter(this, new ArrayList<>()) {
            @Override
            public void onAdClick(int pos, AdsOfThisCategory ad) {
                DialogHelper.showNavigatePlayStoreDialog(AdvertisementActivity.this, ad, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrl(ad.getPlayStoreUrl());
                    }
                });
            }
        };
        rvAdvertise.setAdapter(adapter);
        rvAdvertise.setEmptyView(llEmptyViewMain);
        rvAdvertise.setEmptyMessage(getString(R.string.please_wait), true);

    }

    private void openUrl(String url) {
        // Null or empty URLs are skipped, and an exception from startActivity, such as when no app
        // handles the link, is caught so the screen stays open.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }


    @Override
    protected AdStateListener getConsentListener() {
        // Returns null, so this screen gives no consent presenter, while BackgroundCropActivity
        // returns itself.
        return null;
    }


    @Override
    public void adLoad(boolean success) {
        if (success) {
            // The null checks skip the UI work when the bound views have been cleared.
            if (rvAdvertise != null) {
                // The callback carries no data, so the JSON is read back through AdUtils and only
                // the first element of getData is used.
                adResponse = new Gson().fromJson(AdUtils.readAdData(AdvertisementActivity.this), AdDataResponse.class);
                // A response that could not be stored, or holds no category, shows the store error.
                if (adResponse == null || adResponse.getData().isEmpty()) {
                    adLoad(false);
                    return;
                }
                ads = adResponse.getData().get(0).getAdsOfThisCategory();
                // With zero ads the adapter stays empty and the empty view says so.
                if (ads.size() > 0) {
                    showAds();
                } else {
                    rvAdvertise.setEmptyMessage(getString(R.string.no_apps_found), false);
                }
            }
        } else {
            if (rvAdvertise != null) {
                rvAdvertise.setEmptyView(llEmptyViewMain);
                rvAdvertise.setEmptyMessage("Store Error", false);
            }
        }
    }

    private void showAds() {
        adapter.setAds(ads);
    }

    @OnClick(R.id.rlAdsbyAdtorque)
    public void onViewClicked() {
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy() {
        // Before any successful load there is no privacy URL, so the tap does nothing.
        if (adResponse == null) {
            return;
        }
        Intent intent = new Intent(AdvertisementActivity.this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adResponse.getPrivacyUrl());
        launchIntent(intent);
    }
}
