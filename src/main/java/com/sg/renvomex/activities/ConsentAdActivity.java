/*
 * Drives the ad-consent flow against a consent server through Retrofit and sells the ad-free
 * product through IabHelper. fetchConsentInfo stores the server's answer in the static
 * AppConstants.consent and the EEA_USER preference. fetchConsentAndShowDialog chains that fetch to
 * showConsentDialog, whose buttons call saveConsent to post the user's choice. Each success path
 * that changes ADS_CONSENT_SET_KEY or REMOVE_ADS_KEY then calls notifyConsentListener, so a
 * subclass returning a listener from getConsentListener can redraw its ads. Failures only show a
 * toast.
 */
package com.sg.renvomex.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.Consent;
import com.sg.renvomex.datalayers.model.ConsentResponse;
import com.sg.renvomex.datalayers.retrofit.ApiInterface;
import com.sg.renvomex.datalayers.retrofit.RetrofitProvider;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.inapp.IabException;
import com.sg.renvomex.inapp.IabHelper;
import com.sg.renvomex.listeners.ConsentFetchCallback;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.utils.AppConstants;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the screens that show ads: it fetches the ad consent data, asks the user for consent
 * and sells the ad-free purchase. Each change of that state reaches getConsentListener.
 */
public abstract class ConsentAdActivity extends BaseActivity {

    /**
     * Product id handed to IabHelper.purchase for the ad-free purchase.
     */
    private static final String AD_FREE_SKU = "remove_ads";

    /**
     * Fetches the consent data into AppConstants.consent and records whether the user is in the
     * EEA; outside it consent is not needed, so ads are enabled at once.
     */
    protected void fetchConsentInfo(final ConsentFetchCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("packageName", getPackageName());
        // enqueue returns at once; the result arrives later in one of the two callbacks below.
        RetrofitProvider.createConsentService(ApiInterface.class).getConsent(params).enqueue(new Callback<Consent>() {
            @Override
            public void onResponse(Call<Consent> call, Response<Consent> response) {
                Consent consent = response.body();
                // A missing body or data ends here with no toast and no callback, so
                // fetchConsentAndShowDialog then shows no dialog.
                if (consent == null || consent.getData() == null) return;
                // Stored before the callback runs, because fetchConsentAndShowDialog reads this
                // static field inside its callback instead of getting the value passed in.
                AppConstants.consent = consent;
                AppPref appPref = AppPref.getInstance(ConsentAdActivity.this);
                appPref.setValue("EEA_USER", consent.getData().getIsEea());
                // Outside the EEA, consent is recorded as given at once and the listener is told.
                // Inside it, ADS_CONSENT_SET_KEY stays as it was until a choice from the dialog is
                // saved.
                if (!consent.getData().getIsEea()) {
                    appPref.setValue("ADS_CONSENT_SET_KEY", true);
                    notifyConsentListener();
                }
                // Reached for EEA and non-EEA users alike, so a caller that shows the dialog here
                // shows it to both.
                callback.onConsentFetched();
            }

            @Override
            public void onFailure(Call<Consent> call, Throwable t) {
                // On a network failure the callback never runs and no preference changes.
                showCenteredToast(t.getMessage(), true);
            }
        });
    }

    protected void fetchConsentAndShowDialog(final Context context) {
        // The dialog opens as cancelable, so the user may close it without choosing; nothing is
        // then stored.
        fetchConsentInfo(() -> showConsentDialog(true, context, AppConstants.consent));
    }

    /**
     * Asks for consent to ads, posts the choice and stores it: agreeing enables the ads.
     */
    protected void showConsentDialog(boolean cancelable, final Context context, final Consent consent) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_consent);
        dialog.setCancelable(cancelable);
        // The URL is read only when the link is tapped, so consent must carry data and account by
        // then.
        dialog.findViewById(R.id.tvPrivacyPolicy).setOnClickListener(view ->
                launchIntent(new Intent(context, PrivacyPolicyActivity.class)
                        .putExtra("url", consent.getData().getAccount().getUrlPp())));
        // saveConsent is asynchronous: the dialog closes at once, and the preference changes only
        // when the server answers.
        dialog.findViewById(R.id.tvAgree).setOnClickListener(view -> {
            saveConsent(true);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tvDisagree).setOnClickListener(view -> {
            saveConsent(false);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void saveConsent(final boolean agreed) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("packageName", getPackageName());
        params.put("isAgree", agreed);
        RetrofitProvider.createConsentService(ApiInterface.class).postSelection(params).enqueue(new Callback<ConsentResponse>() {
            @Override
            public void onResponse(Call<ConsentResponse> call, Response<ConsentResponse> response) {
                // Runs for any HTTP answer, since Retrofit calls onResponse for error statuses
                // too. The body is not read, so the stored value is always the user's choice.
                AppPref.getInstance(ConsentAdActivity.this).setValue("ADS_CONSENT_SET_KEY", agreed);
                notifyConsentListener();
            }

            @Override
            public void onFailure(Call<ConsentResponse> call, Throwable t) {
                // A failed post leaves ADS_CONSENT_SET_KEY as it was and tells no listener.
                showCenteredToast(t.getMessage(), true);
            }
        });
    }

    /**
     * Buys the ad-free version from the billing service; a refusal is shown to the user.
     */
    protected void startAdFreePurchase() {
        try {
            // purchase returns normally only when the billing service's RESPONSE_CODE is 0, and
            // only then do the next two lines run. Any other code throws instead; e.g. code 1
            // builds the exception with the text "Purchase failed: User canceled".
            IabHelper.purchase(this, AD_FREE_SKU);
            AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
            notifyConsentListener();
        } catch (IabException e) {
            showCenteredToast(e.getMessage(), true);
        }
    }

    private void notifyConsentListener() {
        AdStateListener listener = getConsentListener();
        // A null listener is allowed, as BaseActivity documents; the change is then only stored.
        if (listener != null) listener.onAdStateChanged();
    }
}
