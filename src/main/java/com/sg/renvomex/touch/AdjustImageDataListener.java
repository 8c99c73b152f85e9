/*
 * Callback that receives a whole list of AdjustImageModel items at once.
 */
package com.sg.renvomex.touch;

import com.sg.renvomex.datalayers.model.AdjustImageModel;

import java.util.ArrayList;

public interface AdjustImageDataListener {
    void setImages(ArrayList<AdjustImageModel> images);
}
