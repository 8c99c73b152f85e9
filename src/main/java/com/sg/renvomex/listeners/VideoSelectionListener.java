package com.sg.renvomex.listeners;

import com.sg.renvomex.datalayers.model.VideoModel;

public interface VideoSelectionListener {
    void onVideoAdded(VideoModel videoModel);

    void onVideoRemovedAt(int i);

    void onVideoRemoved(VideoModel videoModel);
}
