/*
 * Immutable record of one device song, built by SongActivity from MediaStore: title, file path and
 * duration as a string.
 */
package com.sg.renvomex.datalayers.model;

public class SongDetail {

    private String title;
    private String path;
    // length in seconds
    private String duration;

    public SongDetail(String title, String path, String duration) {
        this.title = title;
        this.path = path;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }
}
