/*
 * Callbacks for toggling a VideoModel's selection, clicking an item by position, and removing a
 * VideoModel.
 */
package com.sg.renvomex.listeners;

import com.sg.renvomex.datalayers.model.VideoModel;

public interface VideoSelectionListener {
    void onVideoSelectionToggled(VideoModel videoModel);

    void onVideoClicked(int position);

    void onVideoRemoved(VideoModel videoModel);
}
