package com.sg.renvomex.listeners;

public interface ImageEditView {
    void onPositionSelected(int currentItem);
}
