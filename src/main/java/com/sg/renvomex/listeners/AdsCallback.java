package com.sg.renvomex.listeners;

public interface AdsCallback {
    void registerConnectivityReceiver();
}
