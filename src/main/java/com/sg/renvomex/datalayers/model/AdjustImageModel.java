/*
 * A mutable pair of an image path and a selection flag; select is false until setSelect changes
 * it.
 */
package com.sg.renvomex.datalayers.model;

public class AdjustImageModel {

    private String imagePath;
    private boolean select;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
