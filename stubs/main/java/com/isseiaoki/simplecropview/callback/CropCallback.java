/*
 * Stand-in for com.isseiaoki.simplecropview (not served by any registry): a small working
 * replacement with the members this app calls. Gets the cropped bitmap, or the error, on the main
 * thread.
 */
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
