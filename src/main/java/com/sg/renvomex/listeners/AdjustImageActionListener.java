package com.sg.renvomex.listeners;

public interface AdjustImageActionListener {
    void selectImage(int position);

    void swapImages(int i, int j);

    void removeImage(int position);
}
