package com.sg.renvomex.inapp;

import android.content.Context;

import com.android.vending.billing.IInAppBillingService;

/**
 * Asks the Play billing service for a purchase; any answer but OK arrives as an IabException
 * whose result tells which kind of failure it was.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final String[] RESPONSE_MESSAGES = {"OK", "User canceled", "Service unavailable",
            "Billing unavailable", "Item unavailable", "Developer error", "Error",
            "Item already owned", "Item not owned"};

    public static void purchase(Context context, String sku) throws IabException {
        int response = IInAppBillingService.service
                .getBuyIntent(3, context.getPackageName(), sku, "inapp", "")
                .getInt("RESPONSE_CODE");
        if (response != BILLING_RESPONSE_RESULT_OK) {
            String kind = response >= 0 && response < RESPONSE_MESSAGES.length ? RESPONSE_MESSAGES[response] : "Unknown error";
            throw new IabException(response, "Purchase failed: " + kind);
        }
    }
}
