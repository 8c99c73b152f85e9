/*
 * One-method callback with no arguments, for when consent has been fetched.
 */
package com.sg.renvomex.listeners;

public interface ConsentFetchCallback {
    void onConsentFetched();
}
