package com.sg.renvomex.listeners;

public interface ImageClickListener {
    void onIndexChanged(int i);
}
