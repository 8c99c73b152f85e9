package com.sg.renvomex.listeners;

public interface AdjustImageActionListener {
    void onItemClicked(int position);

    void onItemSwapped(int i, int j);

    void onItemDismissed(int position);
}
