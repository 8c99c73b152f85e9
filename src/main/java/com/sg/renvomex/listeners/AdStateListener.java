/*
 * One-method callback with no arguments or result, for ad state changes.
 */
package com.sg.renvomex.listeners;

public interface AdStateListener {
    void onAdStateChanged();
}
