/*
 * Callback that receives one boolean flag after an ad load attempt.
 */
package com.sg.renvomex.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean adsLoaded);
}
