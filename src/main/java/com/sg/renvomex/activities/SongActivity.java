/*
 * Loads every audio entry from the device's external MediaStore into a SongAdapter, previews the
 * tapped song with a MediaPlayer and, on "set", converts it with FFmpeg. The one mediaPlayer field
 * is shared by preview, conversion and teardown. stopSong releases it before each new preview,
 * before conversion and in onDestroy, so at most one preview plays at a time. A successful
 * conversion stores the source path as SONG_PATH and closes the screen.
 */
package com.sg.renvomex.activities;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatTextView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.sg.renvomex.R;
import com.sg.renvomex.adapter.SongAdapter;
import com.sg.renvomex.datalayers.model.SongDetail;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.listeners.SongSelectListener;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.view.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's songs. A tap previews a song; "set" writes it as MP3 to
 * AppConstants.audioTempPath, records it as SONG_PATH and returns to the video.
 */
public class SongActivity extends BaseActivity implements SongSelectListener {

    /**
     * Null whenever no preview is playing; stopSong resets it.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_song;
    }

    @Override
    protected AdStateListener getConsentListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate sets the layout, so the findViewById calls below need it to run
        // first.
        super.onCreate(savedInstanceState);
        ((AppCompatTextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.select_music);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        CustomRecyclerView rvSongs = findViewById(R.id.rvSongs);
        rvSongs.setEmptyView(findViewById(R.id.llEmptyViewMain));
        rvSongs.setEmptyMessage(getString(R.string.no_song_found), false);
        SongAdapter adapter = new SongAdapter(this, this);
        rvSongs.setAdapter(adapter);
        // The MediaStore query runs synchronously on the main thread while the screen is created.
        adapter.setSongs(loadSongs());
    }

    private ArrayList<SongDetail> loadSongs() {
        ArrayList<SongDetail> songs = new ArrayList<>();
        // The column order here fixes the indexes 0, 1 and 2 read in the loop below.
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // try-with-resources closes the cursor. A null cursor is skipped both by the close and by
        // the loop test, which gives an empty list.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                // DURATION is in milliseconds and long division drops the remainder, e.g. 215999
                // ms becomes "215".
                songs.add(new SongDetail(cursor.getString(0), cursor.getString(1), String.valueOf(cursor.getLong(2) / 1000)));
            }
        }
        return songs;
    }

    @Override
    public void onSongSelected(String path, String duration) {
        stopSong();
        // MediaPlayer.create returns null when the file can't be played, and then nothing plays.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(path)));
        if (mediaPlayer != null) mediaPlayer.start();
    }

    @Override
    public void onSongSet(final String path) {
        stopSong();
        // -y overwrites any earlier temp file and -vn drops any video stream. The output is 44100
        // Hz stereo at 192 kbit/s.
        String[] cmd = {"-y", "-i", path, "-vn", "-ar", "44100", "-ac", "2", "-b:a", "192k", AppConstants.audioTempPath};
        try {
            FFmpeg.getInstance(this).execute(cmd, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    // The original path is stored, not the converted file at audioTempPath.
                    AppPref.getInstance(SongActivity.this).setValue("SONG_PATH", path);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    // On failure the screen stays open and SONG_PATH keeps its old value.
                    showCenteredToast(getString(R.string.song_failed), true);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Thrown when the shared FFmpeg instance is still running another command; nothing is
            // converted.
            showCenteredToast(getString(R.string.please_wait), true);
        }
    }

    private void stopSong() {
        // Releasing and clearing the field makes repeat calls harmless, as when onSongSet is
        // followed by onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopSong();
        super.onDestroy();
    }
}
