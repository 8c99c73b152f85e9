// Stand-in for the device's media store (a host service, not rebuilt): a content provider that the start and the
// tests register for MediaStore's authority. Each query scans the real image or audio files under external storage
// (hidden folders left out, as the media scanner does) into an in-memory SQLite table and runs the app's own
// projection, selection and sort order on it. Audio durations come from ffprobe.
package com.sg.renvomex.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {

    private static final String IMAGES = ".jpg.jpeg.png.webp.gif";
    private static final String AUDIO = ".mp3.m4a.aac.wav.ogg";

    public static void register() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean audio = uri.getPath().contains("/audio/");
        // Each query rebuilds the table from a fresh scan, so _id values follow scan order and may
        // shift between queries as files come and go, unlike the real media store, which keeps
        // each file's id.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, duration INTEGER, mime_type TEXT, is_music INTEGER)");
        scan(Environment.getExternalStorageDirectory(), audio ? AUDIO : IMAGES, audio, db);
        String last = uri.getLastPathSegment();
        if (last != null && TextUtils.isDigitsOnly(last)) {
            selection = "_id = " + last + (selection == null ? "" : " AND (" + selection + ")");
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void scan(File dir, String extensions, boolean audio, SQLiteDatabase db) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                scan(file, extensions, audio, db);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (dot < 0 || !extensions.contains(name.substring(dot).toLowerCase(Locale.US))) continue;
            File parent = file.getParentFile();
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", name);
            values.put("title", name.substring(0, dot));
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("datetaken", file.lastModified());
            values.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.US).hashCode());
            values.put("bucket_display_name", parent.getName());
            // The type is taken from the extension, so .jpg gives image/jpg and .mp3 gives
            // audio/mp3, where the real media store reports image/jpeg and audio/mpeg.
            values.put("mime_type", (audio ? "audio/" : "image/") + name.substring(dot + 1).toLowerCase(Locale.US));
            values.put("is_music", audio ? 1 : 0);
            if (audio) values.put("duration", durationMs(file));
            db.insert("files", null, values);
        }
    }

    private static long durationMs(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getAbsolutePath()).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                process.waitFor();
                return line == null ? 0 : Math.round(Double.parseDouble(line.trim()) * 1000);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
