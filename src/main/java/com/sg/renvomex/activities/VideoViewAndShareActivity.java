/*
 * Plays one saved video file whose path comes from the launching intent, with a seek bar and
 * elapsed and total time labels, and lets the user share or delete that file. initVideo attaches
 * prepared, completion and play/pause listeners; once the player is prepared, the seek bar maximum
 * becomes the duration in milliseconds and playback starts through togglePlayPause. While the
 * video plays, ProgressUpdater reposts itself every 10 ms to refresh the labels and seek bar. That
 * loop is started by startProgressUpdates and stopped by onPlaybackPaused, onStartTrackingTouch and
 * CompletionListener. The completed flag is shared state: CompletionListener sets it to end the
 * loop, and togglePlayPause clears it on restart.
 */
package com.sg.renvomex.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.renvomex.R;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.utils.AdDisplayUtils;
import com.sg.renvomex.utils.AdUtils;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.DialogHelper;
import com.sg.renvomex.utils.view.VideoPlayView;

import java.io.File;

public class VideoViewAndShareActivity extends ConsentAdActivity implements SeekBar.OnSeekBarChangeListener, AdStateListener, VideoPlayView.PlayPauseListener {

    @BindView(R.id.savedVideo)
    VideoPlayView savedVideo;
    @BindView(R.id.ivPlayPause)
    AppCompatImageView ivPlayPause;
    @BindView(R.id.tvStartTime)
    AppCompatTextView tvStartTime;
    @BindView(R.id.sbVideo)
    SeekBar sbVideo;
    @BindView(R.id.tvEndTime)
    AppCompatTextView tvEndTime;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvNext)
    AppCompatTextView tvNext;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.ivDropDown)
    AppCompatImageView ivDropDown;
    /**
     * Created with the looper of the thread that constructs the activity, which is the main
     * thread, so progressRunnable runs where it may touch views.
     */
    private Handler progressHandler = new Handler();
    private Runnable progressRunnable = new ProgressUpdater();
    /**
     * Last known playback position in milliseconds, written by ProgressUpdater and by
     * onStopTrackingTouch.
     */
    private int currentPosition;
    String videoPath;
    /**
     * True once playback reaches the end. It keeps ProgressUpdater from rescheduling itself until
     * togglePlayPause starts the video again.
     */
    boolean completed;
    /**
     * False unless the intent carries isPreviewKey set to true.
     */
    boolean isPreview;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_video_view_and_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound view fields are used right after super.onCreate, so they must already be bound
        // by then. The toolbar is styled before initVideo starts loading the video.
        setupStatusBar();
        setupToolbar();

        initVideo();
    }

    /**
     * Styles the toolbar for a dark playback screen: the next button and drop-down are hidden, and
     * the title and back icon are white on a black bar.
     */
    private void setupToolbar() {
        AdDisplayUtils.loadInterstitialAd(this);
        tvNext.setVisibility(View.GONE);
        tbMain.setBackgroundColor(getResources().getColor(R.color.black));
        tvToolbarTitle.setTextColor(getResources().getColor(R.color.white));
        ivBack.setColorFilter(getResources().getColor(R.color.white));
        tvToolbarTitle.setText(getString(R.string.play_video));
        ivDropDown.setVisibility(View.INVISIBLE);
    }

    private void initVideo() {
        // Without a video path extra, no listeners are attached and videoPath stays null. The
        // player and seek bar then never become active.
        if (getIntent().hasExtra(AppConstants.videoViewPathKey)) {
            videoPath = getIntent().getStringExtra(AppConstants.videoViewPathKey);
            savedVideo.setVideoPath(videoPath);
            savedVideo.setOnPreparedListener(new PreparedListener());
            savedVideo.setOnPlayPauseListener(this);
            savedVideo.setOnCompletionListener(new CompletionListener());
            sbVideo.setOnSeekBarChangeListener(this);
        }

        if (getIntent().hasExtra(AppConstants.isPreviewKey))
            isPreview = getIntent().getBooleanExtra(AppConstants.isPreviewKey, false);
    }

    /**
     * Pauses playback and offers the file to other apps through a chooser. The file is exposed as
     * a content URI from the FileProvider whose authority is the package name plus
     * ".fileprovider", which must match a provider declared for this app.
     */
    public void shareVideo() {
        savedVideo.pause();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        File newFile = new File(videoPath);
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", newFile);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        startActivity(Intent.createChooser(intent, getString(R.string.share_video)));
    }

    private void togglePlayPause() {
        if (savedVideo.isPlaying()) {
            savedVideo.pause();
        } else {
            // When the position equals the duration the video has played to its end. Seeking to 1
            // ms first makes start play from the beginning again.
            if (savedVideo.getDuration() == savedVideo.getCurrentPosition())
                savedVideo.seekTo(1);

            savedVideo.start();
            // Clearing completed lets ProgressUpdater keep rescheduling once it is posted.
            completed = false;
        }
    }

    @Override
    public void onPlaybackPaused() {
        if (progressHandler != null && progressRunnable != null)
            progressHandler.removeCallbacks(progressRunnable);

        ivPlayPause.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlaybackStarted() {
        // Hides the play icon and starts the progress loop. onPlaybackPaused does the reverse.
        ivPlayPause.setVisibility(View.INVISIBLE);

        startProgressUpdates();
    }

    public void startProgressUpdates() {
        // Any pending run is removed before posting, so repeated calls still leave only one
        // progress loop running.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 10);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Updates made by ProgressUpdater's own setProgress return here, so only user drags seek
        // the video. A drag to 0 is ignored.
        if (!fromUser)
            return;

        if (progress < 1)
            return;

        // The progress is used directly as a seek target in milliseconds, because onPrepared set
        // the seek bar maximum to the duration.
        savedVideo.seekTo(seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the progress loop during the drag so it does not move the thumb away from the
        // user's finger.
        progressHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        progressHandler.removeCallbacks(progressRunnable);
        currentPosition = progressToPosition(seekBar.getProgress(), savedVideo.getDuration());

        // The loop restarts only if the video is playing; a paused video leaves the thumb where it
        // was dropped.
        if (savedVideo.isPlaying())
            startProgressUpdates();
    }

    /**
     * Treats progress as a percentage of the duration truncated to whole seconds. For example,
     * progress 50 with duration 7500: 7500 / 1000 gives 7, 50 / 100.0 * 7 is 3.5, the int cast
     * gives 3, and the result is 3000.
     */
    public int progressToPosition(int progress, int duration) {
        return ((int) (progress / 100.0 * (duration / 1000))) * 1000;
    }

    /**
     * One handler serves all four bound clicks and dispatches on the clicked view's id.
     */
    @OnClick({R.id.ivBack, R.id.llDelete, R.id.llShare, R.id.viewClicker})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llDelete:
                confirmDelete();
                break;
            case R.id.llShare:
                shareVideo();
                break;
            case R.id.viewClicker:
                togglePlayPause();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }

    }

    /**
     * Pauses first so the video is not playing behind the dialog; deletion happens only if the
     * dialog's callback runs.
     */
    private void confirmDelete() {
        savedVideo.pause();
        DialogHelper.showDeleteDialog(VideoViewAndShareActivity.this, getString(R.string.delete_single), view -> {
            deleteVideo(view);
        });
    }

    private void deleteVideo(View view) {
        File file = new File(videoPath);
        // If the file is already gone or cannot be removed, no result is set, but the screen
        // still closes below.
        if (file.exists() && file.delete()) {
            // The media scanner broadcast lets the media store notice the removed file. RESULT_OK
            // is returned together with the original intent, so the caller gets the path back.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            setResult(RESULT_OK, getIntent());
        }
        onBackPressed();
    }


    @Override
    public void onAdStateChanged() {
        AdDisplayUtils.loadInterstitialAd(this);
    }

    private void setupStatusBar() {
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clearing the light-status-bar flag on Android M and later gives light status icons,
            // which match the black status bar set on Lollipop and later.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback whenever the screen leaves the foreground.
        savedVideo.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdDisplayUtils.showInterstitialAd(this);
    }

    @Override
    protected AdStateListener getConsentListener() {
        return this;
    }

    /**
     * Each run reads the player's position, shows the position and duration as text, and sets the
     * seek bar progress in milliseconds. It then reposts itself after 10 ms. The chain ends once
     * the activity is finishing or completed is true.
     */
    class ProgressUpdater implements Runnable {

        @Override
        public void run() {
            if (!VideoViewAndShareActivity.this.isFinishing() && !completed) {
                currentPosition = savedVideo.getCurrentPosition();
                tvStartTime.setText(AdUtils.formatDuration(savedVideo.getCurrentPosition()));
                tvEndTime.setText(AdUtils.formatDuration(savedVideo.getDuration()));
                sbVideo.setProgress(currentPosition);
                progressHandler.postDelayed(this, 10);
            }
        }
    }

    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            try {
                // The video is paused first, so the togglePlayPause call at the end always takes
                // its start branch and begins playback.
                savedVideo.pause();
                ivPlayPause.setVisibility(View.GONE);
                sbVideo.setMax(mediaPlayer.getDuration());
                progressToPosition(mediaPlayer.getDuration(), mediaPlayer.getDuration());
                tvStartTime.setText(AdUtils.formatDuration(mediaPlayer.getCurrentPosition()));
                tvEndTime.setText(AdUtils.formatDuration(mediaPlayer.getDuration()));
                togglePlayPause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // completed is set before anything else, so a ProgressUpdater run that is already
            // queued will not post itself again. Both labels then show the full duration and the
            // thumb sits at the maximum.
            completed = true;
            progressHandler.removeCallbacks(progressRunnable);
            tvStartTime.setText(AdUtils.formatDuration(mediaPlayer.getDuration()));
            tvEndTime.setText(AdUtils.formatDuration(mediaPlayer.getDuration()));
            sbVideo.setProgress(sbVideo.getMax());

            if (progressHandler != null && progressRunnable != null)
                progressHandler.removeCallbacks(progressRunnable);

            ivPlayPause.setVisibility(View.VISIBLE);
        }
    }
}
