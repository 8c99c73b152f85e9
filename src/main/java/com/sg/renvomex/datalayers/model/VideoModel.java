/*
 * Mutable record of one video: its path, its name, its date kept as a string, a thumbnail Bitmap
 * and a selection flag. Each field has a plain getter and setter. The bitmap is held by reference,
 * so the record keeps it in memory while the record lives.
 */
package com.sg.renvomex.datalayers.model;

import android.graphics.Bitmap;

public class VideoModel {

    private String videoPath;
    private String videoName;
    private String videoDate;
    private Bitmap videoBitmap;
    private boolean selected;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDate() {
        return videoDate;
    }

    public void setVideoDate(String videoDate) {
        this.videoDate = videoDate;
    }

    public Bitmap getVideoBitmap() {
        return videoBitmap;
    }

    public void setVideoBitmap(Bitmap videoBitmap) {
        this.videoBitmap = videoBitmap;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
