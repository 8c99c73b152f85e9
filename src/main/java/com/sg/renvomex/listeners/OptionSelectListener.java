package com.sg.renvomex.listeners;

public interface OptionSelectListener {
    void onItemShown(int position);

    void onItemHidden(int position);
}
