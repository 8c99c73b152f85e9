/*
 * Holds the properties of one media entry and is Serializable, so instances can be passed as
 * serialized objects. Its two field-setting constructors fill separate groups of fields. One sets
 * the folder name, folder id, album name, type flags and File. The other sets the id, path, three
 * timestamps, name, title and type flags. Fields a constructor skips keep their Java defaults (0,
 * false or null) until a setter runs, and selection state, counts and positions are set only
 * through setters.
 */
package com.sg.renvomex.datalayers.model;

import android.os.Parcel;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import java.io.File;
import java.io.Serializable;

public class AllImageModel implements Serializable {
    private int id;
    private String imagePath;
    private long addedDate;
    private long modifiedDate;
    private long dateTaken;
    private String name, title, folderName, albumName;
    private boolean isPhoto, isVideo;
    private boolean isSelected;
    private int folderId;
    private int selectionCount;
    private int position;

    private boolean isSameSelection;
    /**
     * Serialized along with the object, since java.io.File is itself Serializable.
     */
    private File file;
    private int globalImageCount, globalVideoCount;

    /**
     * Marked transient, so view and childView are skipped by Java serialization and come back null
     * after deserializing; they must be set again before use.
     */
    private transient ConstraintLayout view;
    private transient View childView;
    /**
     * Not transient, so unlike the view references it survives serialization.
     */
    private int viewPosition;


    /**
     * Leaves id, imagePath, the timestamps, name and title unset, so getImagePath returns null for
     * an entry built this way.
     */
    public AllImageModel(String folderName, int folderId, String albumName, boolean isVideo, boolean isPhoto, File file) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.albumName = albumName;
        this.isVideo = isVideo;
        this.isPhoto = isPhoto;
        this.file = file;
    }

    /**
     * Leaves folderName, folderId, albumName and file unset, so getFolderName and getFile return
     * null for such an entry.
     */
    public AllImageModel(int id, String imagePath, long addedDate, long modifiedDate, long dateTaken, String name, String title, boolean isPhoto, boolean isVideo) {
        this.id = id;
        this.imagePath = imagePath;
        this.addedDate = addedDate;
        this.modifiedDate = modifiedDate;
        this.dateTaken = dateTaken;
        this.name = name;
        this.title = title;
        this.isPhoto = isPhoto;
        this.isVideo = isVideo;
    }


    /**
     * Reads, in order, imagePath, addedDate, modifiedDate, dateTaken, name, title and a selection
     * int in which only 1 means selected. Whatever writes the Parcel must use that same order, and
     * all other fields keep their defaults.
     */
    protected AllImageModel(Parcel in) {
        imagePath = in.readString();
        addedDate = in.readLong();
        modifiedDate = in.readLong();
        dateTaken = in.readLong();
        name = in.readString();
        title = in.readString();
        isSelected = in.readInt() == 1;
    }


    /**
     * Creates an entry with every field at its default, to be filled through setters.
     */
    public AllImageModel() {

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(long addedDate) {
        this.addedDate = addedDate;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }


    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }

    /**
     * folderName, folderId and albumName have no setters, so only the first constructor gives them
     * values.
     */
    public String getFolderName() {
        return folderName;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSelectionCount() {
        return selectionCount;
    }

    public void setSelectionCount(int selectionCount) {
        this.selectionCount = selectionCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getGlobalImageCount() {
        return globalImageCount;
    }

    public void setGlobalImageCount(int globalImageCount) {
        this.globalImageCount = globalImageCount;
    }

    public int getGlobalVideoCount() {
        return globalVideoCount;
    }

    public void setGlobalVideoCount(int globalVideoCount) {
        this.globalVideoCount = globalVideoCount;
    }

    public ConstraintLayout getView() {
        return view;
    }

    public void setView(ConstraintLayout view) {
        this.view = view;
    }

    public int getViewPosition() {
        return viewPosition;
    }

    public void setViewPosition(int viewPosition) {
        this.viewPosition = viewPosition;
    }

    public View getChildView() {
        return childView;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    /**
     * Only setSameSelection changes this flag, and it defaults to false.
     */
    public boolean isSameSelection() {
        return isSameSelection;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setSameSelection(boolean sameSelection) {
        isSameSelection = sameSelection;
    }
}
