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
    private int maxCount;
    private AsyncTask task;

    @Override
    protected Object doInBackground(Object[] p) {
        return loadImages((ImageFetcher) p[0]);
    }

    protected ImageLoadTask(ProgressBar progressBar, String type, int maxCount){
        this.progressBar = progressBar;
        this.type = type;
        this.maxCount = maxCount;
        this.task = this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    protected ArrayList<AllImageModel> loadImages(ImageFetcher... p){
        if (type.equals("data"))
            return p[0].getImagesInBucket(task, maxCount);
        else
            return p[0].getImageBuckets(task);
    }
}
