package com.sg.renvomex.listeners;

public interface FilterSelectListener {
    void onItemChecked(int i);
    void onItemUnchecked(int i);
}
