/*
 * Loads image data off the main thread and shows a progress bar before it starts. The first
 * execute argument must be an ImageFetcher. The type decides whether the task loads the images in
 * one bucket or the list of buckets.
 */
package com.sg.renvomex.asynctask;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.sg.renvomex.datalayers.model.AllImageModel;
import com.sg.renvomex.utils.ImageFetcher;

import java.util.ArrayList;

public class ImageLoadTask extends AsyncTask {

    @SuppressLint("StaticFieldLeak")
    private ProgressBar progressBar;
    private String type;
    private int bucketId;
    private AsyncTask task;

    @Override
    protected Object doInBackground(Object[] params) {
        return loadImages((ImageFetcher) params[0]);
    }

    /**
     * The constructor is protected, so instances come from subclasses.
     */
    protected ImageLoadTask(ProgressBar progressBar, String type, int bucketId){
        this.progressBar = progressBar;
        this.type = type;
        this.bucketId = bucketId;
        // Keeps a reference to itself so it can pass itself to the fetcher calls.
        this.task = this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    protected ArrayList<AllImageModel> loadImages(ImageFetcher... fetchers){
        // Only the exact string "data" loads a bucket's contents; any other type loads the bucket
        // list.
        if (type.equals("data"))
            return fetchers[0].getImagesInBucket(task, bucketId);
        else
            return fetchers[0].getImageBuckets(task);
    }
}
