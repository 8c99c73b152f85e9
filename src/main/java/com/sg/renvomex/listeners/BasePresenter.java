package com.sg.renvomex.listeners;

public interface BasePresenter {
    void trackActivityStart();
}
