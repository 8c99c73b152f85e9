package com.sg.renvomex.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sg.renvomex.datalayers.model.AdDataResponse;
import com.sg.renvomex.datalayers.retrofit.ApiInterface;
import com.sg.renvomex.datalayers.retrofit.RetrofitProvider;
import com.sg.renvomex.datalayers.serverad.OnAdLoaded;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.utils.AdUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of every screen: inflates getLayoutId, binds the views with ButterKnife and offers the
 * helpers the screens share. getConsentListener names the screen's AdStateListener, told when the
 * ad, consent or purchase state changes; it may be null.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected abstract Integer getLayoutId();

    protected abstract AdStateListener getConsentListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    protected void launchIntent(Intent intent) {
        startActivity(intent);
    }

    protected void showCenteredToast(String message, boolean centered) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        if (centered) toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Fetches the server's ads for this app, keeps the answer in the ad data file and the
     * isStatusChanged preference, and reports whether ads arrived.
     */
    protected void loadServerAds(final OnAdLoaded onAdLoaded) {
        RetrofitProvider.createAdService(ApiInterface.class).getServerAdsUsingAppKey(getPackageName())
                .enqueue(new Callback<AdDataResponse>() {
                    @Override
                    public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                        AdDataResponse body = response.body();
                        if (body == null || body.getIsError() || body.getData() == null || body.getData().isEmpty()) {
                            onAdLoaded.adLoad(false);
                            return;
                        }
                        AdUtils.writeAdData(BaseActivity.this, new Gson().toJson(body));
                        AppPref.getInstance(BaseActivity.this).setValue("isStatusChanged",
                                body.getChangeStatus() != null && body.getChangeStatus().getIsSuspended());
                        onAdLoaded.adLoad(true);
                    }

                    @Override
                    public void onFailure(Call<AdDataResponse> call, Throwable t) {
                        onAdLoaded.adLoad(false);
                    }
                });
    }
}
