/*
 * Stand-in for the Play Store's in-app billing service, which is not rebuilt here. It answers
 * every purchase request as unpaid: response code 3, billing unavailable.
 */
package com.android.vending.billing;

import android.os.Bundle;

public class IInAppBillingService {

    public static IInAppBillingService service = new IInAppBillingService();

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 3);
        return bundle;
    }
}
