package com.sg.renvomex.listeners;

public interface ImageEditView {
    void onLayoutSelected(int currentItem);
}
