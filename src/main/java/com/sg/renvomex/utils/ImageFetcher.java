/*
 * Queries the MediaStore external images table through a ContentResolver taken at construction.
 * getImagesInBucket returns one bucket's images as AllImageModel items, newest modified first.
 * getImageBuckets lists the distinct buckets, each with a cover file found by a second query on
 * that bucket. Both loops check the passed AsyncTask and stop early when it is cancelled,
 * returning what was collected so far, and the cursors are closed after use.
 */
package com.sg.renvomex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.sg.renvomex.datalayers.model.AllImageModel;

import java.io.File;
import java.util.ArrayList;

public class ImageFetcher {
    private ContentResolver contentResolver;

    public ImageFetcher(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * Returns an empty list when the query yields a null cursor or no rows.
     */
    public ArrayList<AllImageModel> getImagesInBucket(AsyncTask task, int bucketId) {

        ArrayList<AllImageModel> allImageList = new ArrayList<>();

        final String[] projection = new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DISPLAY_NAME
        };

        // The bucket id is quoted into the selection string, for example bucket_id='42', and no
        // selection args are used.
        final String selection = MediaStore.Images.Media.BUCKET_ID + "='" + bucketId + "'";
        // Sorted ascending by modification date; readers walk from the last row, so the newest
        // comes first.
        final String order = MediaStore.Images.Media.DATE_MODIFIED;

        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, order);

        addImagesFromCursor(cursor, task, allImageList);

        return allImageList;
    }

    private void addImagesFromCursor(Cursor cursor, AsyncTask task, ArrayList<AllImageModel> allImageList) {
        if (cursor != null && cursor.moveToLast()) {
            do {
                // Cancellation is checked once per row, so a cancelled task leaves a partial list.
                if (task.isCancelled()) {
                    break;
                } else {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    final String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    Long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
                    Long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED));
                    Long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    String imageName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));


                    // File.length() returns 0 both for a missing file and an empty one, so rows
                    // whose file is gone or empty are skipped.
                    if (new File(imagePath).length() != 0) {
                        allImageList.add(new AllImageModel(id, imagePath, dateAdded, DateUtils.toEpochSeconds(dateModified), dateTaken, imageName, DateUtils.formatDate(dateTaken), true, false));
                    }
                }
            } while (cursor.moveToPrevious());
        }
        // The cursor is closed here, so callers must not reuse it.
        if (cursor != null) cursor.close();
    }

    /**
     * Walks rows from newest modified to oldest and returns the first whose path exists on disk,
     * or null. It closes the cursor on every path.
     */
    private File findExistingImageFile(Cursor cursor) {
        if (cursor != null && cursor.moveToLast()) {
            do {
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                File imgFile = new File(imagePath);
                if (imgFile.exists() && imagePath.length() > 0) {
                    cursor.close();
                    return imgFile;
                }
            } while (cursor.moveToPrevious());
        }
        if (cursor != null) cursor.close();

        return null;
    }

    /**
     * Makes one pass over bucket rows sorted by display name; buckets whose cover lookup finds no
     * existing file are left out.
     */
    public ArrayList<AllImageModel> getImageBuckets(AsyncTask task) {
        ArrayList<AllImageModel> buckets = new ArrayList<>();
        Uri uri;
        String bucketIdColumn;
        String bucketNameColumn;

        final String sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        bucketIdColumn = MediaStore.Images.ImageColumns.BUCKET_ID;
        bucketNameColumn = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME;

        // Prefixing the first column with "DISTINCT " places the keyword in the provider's SELECT,
        // so repeated name and id pairs come back once.
        final String[] projection = new String[]{
                "DISTINCT " + bucketNameColumn,
                bucketIdColumn
        };

        final Cursor cursor = contentResolver.query(uri, projection, null, null, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            do {

                if (task.isCancelled()) {
                    break;
                } else {
                    int bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    // Runs one extra query per bucket, so cost grows with the number of buckets.
                    File coverFile = getBucketCoverFile(bucketId, "image");

                    if (coverFile != null) {
                        buckets.add(new AllImageModel(bucketDisplayName, bucketId, bucketDisplayName, false, true, coverFile));
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();

        return buckets;
    }

    /**
     * Only the "image" type, in any letter case, is handled; other types return null without
     * querying.
     */
    private File getBucketCoverFile(int bucketId, String mediaType) {
        if (mediaType.equalsIgnoreCase("image")) {
            final String[] projection = new String[]{
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DISPLAY_NAME
            };

            final String selection = MediaStore.Images.Media.BUCKET_ID + "='" + bucketId + "'";
            final String order = MediaStore.Images.Media.DATE_MODIFIED;
            final Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, order);
            return findExistingImageFile(cursor);
        }

        return null;
    }

}
