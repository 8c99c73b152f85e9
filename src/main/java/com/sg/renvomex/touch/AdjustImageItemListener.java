package com.sg.renvomex.touch;

public interface AdjustImageItemListener {
    public void moveItem(final int i, final int j);

    public void removeItem(final int i);
}
