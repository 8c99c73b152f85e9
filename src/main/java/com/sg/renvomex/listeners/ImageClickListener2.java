package com.sg.renvomex.listeners;

public interface ImageClickListener2 {
    void onSelectedImageRemoved(int position);
}
