/*
 * Plays one video passed in by intent, lets the user frame it with a background, an animated
 * overlay and a margin, and exports the result with FFmpeg. setupVideoPlayer configures playback,
 * and a Handler-driven ProgressUpdater polls the player to move sbVideo and the time labels. The
 * edit panel records choices in shared fields (backgroundIndex, hasCustomBackground,
 * backgroundPath, filterIndex, margin). exportVideo turns those fields into image files through
 * renderOverlayImage and then calls runFFmpeg, which centres the video on the background and, when
 * an overlay is chosen, runs a second pass that lays the overlay on top. The last finished file is
 * handed to VideoViewAndShareActivity.
 */
package com.sg.renvomex.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.sg.renvomex.R;
import com.sg.renvomex.adapter.FrameAdapter;
import com.sg.renvomex.adapter.VideoFilterAdapter;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.listeners.FrameSelectListener;
import com.sg.renvomex.listeners.VideoFilterSelectListener;
import com.sg.renvomex.utils.AdHelper;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.AppUtils;
import com.sg.renvomex.utils.DialogHelper;
import com.sg.renvomex.utils.log.Logger;
import com.sg.renvomex.utils.view.CustomRecyclerView;
import com.sg.renvomex.utils.view.VideoPlayView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import static com.sg.renvomex.utils.AdUtils.formatDuration;

/**
 * Acts as the listener for sbVideo, for both selection adapters, for play and pause events from
 * VideoPlayView, and for ad state, so all of these callbacks share the fields below.
 */
public class VideoPreviewActivity extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener, FrameSelectListener, VideoFilterSelectListener,
        AdStateListener, VideoPlayView.PlayPauseListener {

    /**
     * Created while the activity is constructed, so it posts to that thread's looper; its only job
     * is scheduling progressRunnable.
     */
    private Handler handler=new Handler();
    /**
     * Kept as a single instance so that removeCallbacks can cancel exactly the pending poll.
     */
    private Runnable progressRunnable=new ProgressUpdater();
    private int currentPosition;
    /**
     * Set on completion and cleared when playback restarts; while it is true ProgressUpdater stops
     * rescheduling itself.
     */
    private boolean playbackFinished;
    /**
     * Read from the intent extra; after a successful first FFmpeg pass the file at this path is
     * deleted.
     */
    private String videoPath;
    private FFmpeg ffmpeg;
    /**
     * Last sbRatio progress in pixels; the export canvas is the video width plus this value on
     * each side.
     */
    private int margin;
    /**
     * Output of the first FFmpeg pass; it becomes the input of the second pass when an overlay is
     * chosen.
     */
    private String outputPath;
    /**
     * Position in filterIds, where 0 means no overlay and makes the export finish after one pass.
     */
    private int filterIndex=0;
    /**
     * Set only when a cropped gallery image returns; renderOverlayImage checks it before
     * backgroundIndex.
     */
    private boolean hasCustomBackground=false;
    private String backgroundPath;
    /**
     * Position in backgroundIds, where 0 is the none entry and renders a transparent frame.
     */
    private int backgroundIndex=0;
    /**
     * Entry 0 of each list is the none icon, so a list index equals the adapter position it came
     * from.
     */
    private ArrayList<Integer> backgroundIds=new ArrayList<>();
    private ArrayList<Integer> filterIds=new ArrayList<>();
    private FrameAdapter backgroundAdapter;
    private VideoFilterAdapter filterAdapter;

    @BindView(R.id.videoPreview) VideoPlayView videoPreview;
    @BindView(R.id.fb_native_ad_container) NativeAdLayout fb_native_ad_container;
    @BindView(R.id.rlNext) RelativeLayout rlNext;
    @BindView(R.id.ivBg) AppCompatImageView ivBg;
    @BindView(R.id.ivVideoFilter) AppCompatImageView ivVideoFilter;
    @BindView(R.id.ivOverlay) AppCompatImageView ivOverlay;
    @BindView(R.id.ivBackground) AppCompatImageView ivBackground;
    @BindView(R.id.ivRatio) AppCompatImageView ivRatio;
    @BindView(R.id.tvOverlay) AppCompatTextView tvOverlay;
    @BindView(R.id.tvBackground) AppCompatTextView tvBackground;
    @BindView(R.id.tvRatio) AppCompatTextView tvRatio;
    @BindView(R.id.rlBg) RelativeLayout rlBg;
    @BindView(R.id.sbRatio) SeekBar sbRatio;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivBack)AppCompatImageView ivBack;
    @BindView(R.id.llBottom) LinearLayout llBottom;
    @BindView(R.id.ivPlayPause)
    AppCompatImageView ivPlayPause;
    @BindView(R.id.tvStartTime) AppCompatTextView tvStartTime;
    @BindView(R.id.tvEndTime) AppCompatTextView tvEndTime;
    @BindView(R.id.sbVideo) SeekBar sbVideo;
    @BindView(R.id.viewClicker) View viewClicker;
    @BindView(R.id.rvFilter)
    CustomRecyclerView rvFilter;

    @BindView(R.id.rvBackground)
    CustomRecyclerView rvBackground;

    @BindView(R.id.clTabLayout)
    Toolbar clTabLayout;

    /**
     * Its visibility is the edit-mode signal, and back navigation uses it to choose the discard
     * dialog.
     */
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;

    /**
     * Besides showing progress, its visibility tells onBackPressed that an export is running.
     */
    @BindView(R.id.rlLoadingView)
    RelativeLayout rlLoadingView;

    @BindView(R.id.llRatio) LinearLayout llRatio;
    @BindView(R.id.llOverlay) LinearLayout llOverlay;
    @BindView(R.id.llBackground) LinearLayout llBackground;
    @BindView(R.id.llEdit) LinearLayout llEdit;
    @BindView(R.id.llView) LinearLayout llView;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * populateBackgrounds and populateFilters must run before setupAdapters, because the adapters
     * receive these lists through setFrames; loadFFmpeg starts the binary load early so it can
     * finish before any export.
     */
    private void initViews() {
        setupStatusBar();
        setupToolbar();
        loadFFmpeg();
        setupVideoPlayer();
        populateBackgrounds();
        populateFilters();
        setupAdapters();
        setupRatioSeekBar();
    }

    private void setupToolbar() {
        // Next stays hidden until the edit panel is opened.
        rlNext.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setTextColor(getResources().getColor(R.color.white));
        ivBack.setColorFilter(getResources().getColor(R.color.white));
        tvToolbarTitle.setText(getString(R.string.video_player));
    }

    /**
     * ButterKnife routes clicks from the listed views here; the switch dispatches on the view id,
     * and an id without a case does nothing.
     */
    @OnClick({2131362138, 2131362010, 2131362387, 2131362140, 2131362052, 2131361976, 2131362073, 2131361972,
            2131362048, 2131362064, 2131362066})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llRatio:
                showRatioPanel();
                break;
            case R.id.ivBgGallery:
                pickImageFromGallery();
                break;
            case R.id.llOverlay:
                showOverlayPanel();
                break;
            case R.id.llBackground:
                showBackgroundPanel();
                break;
            case R.id.ivBack:
                // In edit mode, back asks before discarding the edits instead of leaving the
                // screen.
                if (rlBottom.getVisibility()==View.VISIBLE) {
                    confirmDiscard();
                } else {
                    onBackPressed();
                }
                break;
            // Both the small icon and the full-area clicker toggle playback.
            case R.id.ivPlayPause:
            case R.id.viewClicker:
                togglePlayPause();
                break;
            case R.id.llEdit:
                showEditPanel();
                break;
            case R.id.llView:
                // Shares the unedited source video, not an export.
                shareVideo(videoPath);
                break;
            case R.id.rlNext:
                exportVideo();
                break;
        }
    }

    /**
     * Request code 62 is handled in onActivityResult, which passes the picked image on to the crop
     * screen.
     */
    private void pickImageFromGallery() {
        startActivityForResult(
            new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ),
            62
        );
    }

    /**
     * Pauses first so the video does not keep playing behind the dialog; onDiscardConfirmed runs
     * only if the user confirms.
     */
    private void confirmDiscard() {
        videoPreview.pause();
        DialogHelper.showDiscardDialog(
            VideoPreviewActivity.this,
            getString(R.string.discard_msg),
            this::onDiscardConfirmed
            );
    }

    /**
     * Restores all export choices to their defaults. setProgress(0) fires the ratio listener when
     * the value actually changes, which resets margin and the preview layout.
     */
    private void onDiscardConfirmed(View view){
        hasCustomBackground = false;
        backgroundIndex = 0;
        filterIndex = 0;
        sbRatio.setProgress(0);
        showPreviewLayout();
    }

    /**
     * Opens edit mode on the background tab and moves both adapter highlights back to the none
     * entry at position 0.
     */
    private void showEditPanel() {
        tvToolbarTitle.setText(getString(R.string.video_edit));
        setBottomVisibility(View.VISIBLE);
        llEdit.setVisibility(View.GONE);
        llView.setVisibility(View.GONE);
        showBackgroundPanel();
        backgroundAdapter.selectedPosition=0;
        backgroundAdapter.notifyDataSetChanged();
        filterAdapter.selectedIndex=0;
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * rlBottom, rlNext and llBottom always change visibility together, so the Next button is shown
     * only in edit mode.
     */
    private void setBottomVisibility(int visibility){
        rlBottom.setVisibility(visibility);
        rlNext.setVisibility(visibility);
        llBottom.setVisibility(visibility);
    }

    /**
     * Each change rebuilds the preview's layout with equal margins. For example, progress 20
     * insets the preview by 20 px on every side, and renderOverlayImage later draws a canvas
     * videoWidth+40 px square.
     */
    private void setupRatioSeekBar(){
        sbRatio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                margin = progress;
                // New params replace the old ones completely, so CENTER_IN_PARENT has to be added
                // again every time.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.video));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.setMargins(margin, margin, margin, margin);
                videoPreview.setLayoutParams(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Only the views change here; margin, backgroundIndex and filterIndex keep their values, which
     * the second FFmpeg pass still reads after exportVideo calls this.
     */
    private void showPreviewLayout(){
        tvToolbarTitle.setText(getString(R.string.video_player));
        clTabLayout.setVisibility(View.VISIBLE);
        setBottomVisibility(View.GONE);
        llEdit.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(R.drawable.ic_transparent_frame)
                .into(ivBg);
        Glide.with(this)
                .load(R.drawable.ic_transparent_frame)
                .into(ivVideoFilter);
        llView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.video));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        videoPreview.setLayoutParams(layoutParams);
    }

    /**
     * Shows a native ad in the loading view, disables playback and the two action buttons, and
     * then writes the inputs and starts FFmpeg.
     */
    private void exportVideo() {
        AdHelper.loadNativeAd(fb_native_ad_container, this);
        rlLoadingView.setVisibility(View.VISIBLE);
        videoPreview.pause();
        viewClicker.setEnabled(false);
        llEdit.setEnabled(false);
        llView.setEnabled(false);
        rlLoadingView.setVisibility(View.VISIBLE);
        // The millisecond timestamp gives each export a distinct name, such as
        // photovideo_<millis>.mp4 inside videosDir.
        outputPath = AppConstants.videosDir + File.separator + "photovideo_" + System.currentTimeMillis() + ".mp4";
        // Old input files are removed first, so an export never reuses a background or overlay
        // from an earlier run.
        File file=new File(AppConstants.bgImagePath);
        if(file.exists()){
            file.delete();
        }
        file=new File(AppConstants.filterGifPath);
        if(file.exists()){
            file.delete();
        }
        // Must come before runFFmpeg, because the command reads bgImagePath and the second pass
        // reads filterGifPath.
        renderOverlayImage();
        showPreviewLayout();
        // The toolbar stays hidden during export; the first pass's onFailure shows it again.
        clTabLayout.setVisibility(View.GONE);
        // Centers the video over the rendered background image
        runFFmpeg(new String[]{"-y", "-i", AppConstants.bgImagePath, "-i", videoPath, "-g", "8", "-filter_complex", "overlay=(W-w)/2:(H-h)/2", "-strict", "experimental", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2","-shortest",outputPath});
    }

    /**
     * Without the extra nothing is configured and videoPath stays null. The keep-screen-on flag
     * keeps the display awake during playback and export.
     */
    private void setupVideoPlayer() {
        if (getIntent().hasExtra(AppConstants.videoViewPathKey)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            videoPath = getIntent().getStringExtra(AppConstants.videoViewPathKey);
            videoPreview.setVideoPath(videoPath);
            videoPreview.setOnPlayPauseListener(this);
            videoPreview.setOnPreparedListener(new PreparedListener());
            videoPreview.setOnCompletionListener(new PlaybackCompletionListener());
            sbVideo.setOnSeekBarChangeListener(this);
        }
    }

    /**
     * Two requests are chained here: 62 returns the gallery pick and starts the crop screen, and
     * 37 returns the crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==37) {
            if (resultCode == RESULT_OK) {
                // backgroundIndex is set off zero, but because hasCustomBackground is checked
                // first in renderOverlayImage, the cropped file is what gets rendered.
                backgroundIndex=1;
                hasCustomBackground=true;
                backgroundPath = data.getStringExtra(AppConstants.imagePathKey);
                ivBg.setImageBitmap(BitmapFactory.decodeFile(backgroundPath));
                // Position -1 means no list item is highlighted while a custom image is in use.
                backgroundAdapter.selectedPosition=-1;
                backgroundAdapter.notifyDataSetChanged();
            }
        } else if (requestCode==62) {
            if (resultCode == RESULT_OK) {
                // The picked photo becomes the background only once its crop comes back (37)
                String path = AppUtils.getRealPathFromUri(this, data.getData());
                startActivityForResult(new Intent(this, BackgroundCropActivity.class).putExtra(AppConstants.imagePathKey, path), 37);
            }
        }
    }

    /**
     * Closes this screen and opens the result screen with the new file, flagged as a new video.
     */
    private void openResultScreen(String resultPath) {
        finish();
        startActivity(new Intent(this, VideoViewAndShareActivity.class).putExtra(AppConstants.videoViewPathKey, resultPath)
                .putExtra(AppConstants.isNewVideoKey, true));
    }

    public void shareVideo(String path) {
        videoPreview.pause();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        File file = new File(path);
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        startActivity(Intent.createChooser(intent, this.getString(R.string.share_video)));
    }

    /**
     * Once the player is ready, it sets sbVideo's max to the duration in milliseconds, so the
     * bar's progress is a playback position in ms. It also seeks 100 ms in and fills both time
     * labels.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {

        PreparedListener() {
        }

        public void onPrepared(MediaPlayer mp) {
            try {
                mp.seekTo(100);
                sbVideo.setMax(mp.getDuration());
                progressToPosition(mp.getDuration(), mp.getDuration());
                tvStartTime.setText(formatDuration(mp.getCurrentPosition()));
                tvEndTime.setText(formatDuration(mp.getDuration()));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks playback finished so polling stops, pins the bar to its end, and shows the play icon
     * again.
     */
    class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        PlaybackCompletionListener() {
        }

        public void onCompletion(MediaPlayer mp) {
            playbackFinished = true;
            handler.removeCallbacks(progressRunnable);
            tvStartTime.setText(formatDuration(mp.getDuration()));
            tvEndTime.setText(formatDuration(mp.getDuration()));
            sbVideo.setProgress(sbVideo.getMax());
            if (handler != null && progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }
            ivPlayPause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the given command asynchronously. On success it deletes the source video and broadcasts
     * a media scan so the media store updates. With no overlay it opens the result; otherwise it
     * starts a second command whose input is the first output.
     */
    private void runFFmpeg(String[] command) {

        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String s) {
                    Logger.log("ffmpg", "success");
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    }
                    // The output is broadcast for a media scan so it becomes visible to gallery
                    // apps.
                    if (outputPath != null) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputPath))));
                    }
                    if (filterIndex == 0) {
                        openResultScreen(outputPath);
                        finish();
                    } else {
                        // Second pass: lays the selected animated overlay on top of the first result
                        String overlayOutputPath = AppConstants.videosDir + File.separator + "photovideo_" + System.currentTimeMillis() + ".mp4";
                        // Side length of the square export canvas, matching the bitmap from
                        // renderOverlayImage. For example, videoWidth 720 and margin 20 give 760.
                        int size=AppConstants.videoWidth+margin+margin;
                        String[] overlayCommand = new String[13];
                        overlayCommand[0] = "-i";
                        overlayCommand[1] = outputPath;
                        // For the GIF demuxer, -ignore_loop 0 lets the animation loop instead of
                        // playing once.
                        overlayCommand[2] = "-ignore_loop";
                        overlayCommand[3] = "0";
                        overlayCommand[4] = "-i";
                        overlayCommand[5] = AppConstants.filterGifPath;
                        overlayCommand[6] = "-g";
                        overlayCommand[7] = "8";
                        overlayCommand[8] = "-filter_complex";
                        // Scales input 1 (the overlay) to size x size, labels it j2, and places it
                        // at 0,0 on input 0. The two frames are the same size, so it covers the
                        // whole canvas, and shortest=1 ends the output with the shorter input.
                        overlayCommand[9] = "[1:v]scale=" + size + ":" + size + "[j2],[0:v]" + "[j2]" + "overlay=init:x=0:y=0:shortest=1";
                        overlayCommand[10] = "-preset";
                        overlayCommand[11] = "ultrafast";
                        overlayCommand[12] = overlayOutputPath;

                        try {
                            ffmpeg.execute(overlayCommand, new ExecuteBinaryResponseHandler() {
                                @Override
                                public void onSuccess(String s) {
                                    super.onSuccess(s);
                                    // The first-pass file was only an intermediate step, so it is
                                    // deleted and a scan is broadcast for its removal.
                                    File file = new File(outputPath);
                                    if (file.exists()) {
                                        file.delete();
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                    }
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(overlayOutputPath))));
                                    openResultScreen(overlayOutputPath);
                                    finish();
                                }

                                @Override
                                public void onFailure(String s) {
                                    super.onFailure(s);
                                    // The source is gone: the first pass is the video now kept
                                    new File(overlayOutputPath).delete();
                                    showCenteredToast(getString(R.string.failed_load_image), true);
                                    openResultScreen(outputPath);
                                }
                            });

                        } catch (FFmpegCommandAlreadyRunningException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onProgress(String s) {
                }

                // Restores the controls and hides the loading view so the user can try again from
                // the preview layout.
                @Override
                public void onFailure(String s) {
                    rlLoadingView.setVisibility(View.GONE);
                    clTabLayout.setVisibility(View.VISIBLE);
                    viewClicker.setEnabled(true);
                    llEdit.setEnabled(true);
                    llView.setEnabled(true);
                    showCenteredToast(getString(R.string.failed_load_image), true);
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {
            showCenteredToast(getString(R.string.failed_load_image), true);
        }
    }

    /**
     * Copies the bytes of the given resource (an entry of filterIds) to filterGifPath so FFmpeg
     * can read them as a file. It reads one byte at a time through a buffer into memory and writes
     * everything at once. Any exception is only printed, which can leave the file missing or
     * partial.
     */
    private void copyRawResourceToFile(int rawResId) {
        try {
            File file = new File(AppConstants.filterGifPath);
            InputStream openRawResource = getResources().openRawResource(rawResId);
            InputStream bufferedInputStream = new BufferedInputStream(openRawResource);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = bufferedInputStream.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
            openRawResource.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the adapter position selected in onFrameSelected is used directly as an index
     * into this list.
     */
    private void populateBackgrounds(){
        backgroundIds.add(R.drawable.ic_none_purple);
        backgroundIds.add(R.drawable.bg_1);
        backgroundIds.add(R.drawable.bg_2);
        backgroundIds.add(R.drawable.bg_3);
        backgroundIds.add(R.drawable.bg_4);
        backgroundIds.add(R.drawable.bg_5);
        backgroundIds.add(R.drawable.bg_6);
        backgroundIds.add(R.drawable.bg_7);
        backgroundIds.add(R.drawable.bg_8);
        backgroundIds.add(R.drawable.bg_9);
        backgroundIds.add(R.drawable.bg_10);
        backgroundIds.add(R.drawable.bg_11);
        backgroundIds.add(R.drawable.bg_12);
    }

    /**
     * Same indexing rule as the backgrounds; position 0 clears the overlay.
     */
    private void populateFilters(){
        filterIds.add(R.drawable.ic_none_purple);
        filterIds.add(R.drawable.gif_1);
        filterIds.add(R.drawable.gif_2);
        filterIds.add(R.drawable.gif_3);
        filterIds.add(R.drawable.gif_4);
        filterIds.add(R.drawable.gif_5);
        filterIds.add(R.drawable.gif_6);
        filterIds.add(R.drawable.gif_7);
        filterIds.add(R.drawable.gif_8);
    }

    /**
     * The activity is passed as the listener, so selections arrive in onFrameSelected and
     * onFilterSelected.
     */
    private void setupAdapters(){
        backgroundAdapter=new FrameAdapter(this, this);
        rvBackground.setAdapter(backgroundAdapter);
        backgroundAdapter.setFrames(backgroundIds);
        filterAdapter=new VideoFilterAdapter(this, this);
        rvFilter.setAdapter(filterAdapter);
        filterAdapter.setFrames(filterIds);
    }

    /**
     * Loading is asynchronous. A failure only shows a toast, and a later export still calls
     * execute, whose errors runFFmpeg reports.
     */
    private void loadFFmpeg() {
        ffmpeg = FFmpeg.getInstance(this);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showCenteredToast("Failed FFmpeg", true);
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showCenteredToast("Excepation Failed FFmpeg", true);
        }
    }

    /**
     * Pauses when playing; otherwise starts, first seeking to 1 ms when the position equals the
     * duration so a finished video replays from the start, and clears playbackFinished so polling
     * can resume.
     */
    private void togglePlayPause() {
        if (videoPreview.isPlaying()) {
            videoPreview.pause();
        } else {
            if (videoPreview.getDuration() == videoPreview.getCurrentPosition()) {
                videoPreview.seekTo(1);
            }
            videoPreview.start();
            playbackFinished = false;
        }
    }

    /**
     * Greys every tab icon and label so the show methods can then highlight exactly one.
     */
    private void resetPanelColors() {
        ivBackground.setColorFilter(getResources().getColor(R.color.gray));
        ivOverlay.setColorFilter(getResources().getColor(R.color.gray));
        ivRatio.setColorFilter(getResources().getColor(R.color.gray));
        tvBackground.setTextColor(getResources().getColor(R.color.gray));
        tvOverlay.setTextColor(getResources().getColor(R.color.gray));
        tvRatio.setTextColor(getResources().getColor(R.color.gray));
    }

    private void hidePanels() {
        rlBg.setVisibility(View.GONE);
        rvFilter.setVisibility(View.GONE);
        sbRatio.setVisibility(View.GONE);
    }

    /**
     * Each show method follows the same order: reset the colours, hide every panel, highlight one
     * tab, and show its panel, so only one panel is ever visible.
     */
    private void showBackgroundPanel() {
        resetPanelColors();
        hidePanels();
        ivBackground.setColorFilter(getResources().getColor(R.color.purple_dark));
        tvBackground.setTextColor(getResources().getColor(R.color.purple_dark));
        rlBg.setVisibility(View.VISIBLE);
    }

    private void showOverlayPanel() {
        resetPanelColors();
        hidePanels();
        ivOverlay.setColorFilter(getResources().getColor(R.color.purple_dark));
        tvOverlay.setTextColor(getResources().getColor(R.color.purple_dark));
        rvFilter.setVisibility(View.VISIBLE);
    }

    private void showRatioPanel() {
        resetPanelColors();
        hidePanels();
        ivRatio.setColorFilter(getResources().getColor(R.color.purple_dark));
        tvRatio.setTextColor(getResources().getColor(R.color.purple_dark));
        sbRatio.setVisibility(View.VISIBLE);
    }

    /**
     * Seeks only on user drags, in milliseconds because the bar's max is the duration. Progress
     * below 1 is ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (progress < 1) {
                return;
            }
            videoPreview.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Stops polling so the poller does not move the thumb while it is being dragged.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Polling restarts only if the video is still playing; while paused the bar stays where it was
     * dropped.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
        currentPosition = progressToPosition(seekBar.getProgress(), videoPreview.getDuration());
        if (videoPreview.isPlaying()) {
            startProgressUpdates();
        }
    }

    /**
     * Every 10 ms it copies the player position into currentPosition, sbVideo and the labels, then
     * reposts itself. The chain ends when playbackFinished is set or the callbacks are removed.
     */
    class ProgressUpdater implements Runnable {

        ProgressUpdater() {
        }

        public void run() {
            if (!playbackFinished) {
                currentPosition = videoPreview.getCurrentPosition();
                tvStartTime.setText(formatDuration(videoPreview.getCurrentPosition()));
                tvEndTime.setText(formatDuration(videoPreview.getDuration()));
                sbVideo.setProgress(currentPosition);
                handler.postDelayed(this, 10);
            }
        }
    }

    /**
     * Removing before posting keeps at most one pending copy of the runnable, so polls never stack
     * up.
     */
    public void startProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 10);
    }

    /**
     * Called by VideoPlayView on pause; it stops polling and shows the play icon.
     */
    @Override
    public void onPlaybackPaused() {
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        ivPlayPause.setVisibility(View.VISIBLE);
    }

    /**
     * Called by VideoPlayView on start; it hides the icon and begins polling.
     */
    @Override
    public void onPlaybackStarted() {
        ivPlayPause.setVisibility(View.INVISIBLE);
        startProgressUpdates();
    }

    @Override
    public void onAdStateChanged() {

    }

    /**
     * Choosing a built-in background clears the custom-image flag. For example, position 3 loads
     * bg_3 into ivBg, and position 0 loads the transparent frame.
     */
    @Override
    public void onFrameSelected(int position) {
        backgroundIndex = position;
        hasCustomBackground = false;
        if (backgroundIndex==0){
            Glide.with(this)
                    .load(R.drawable.ic_transparent_frame)
                    .into(ivBg);
        } else {
            Glide.with(this)
                    .load(backgroundIds.get(backgroundIndex))
                    .into(ivBg);
        }
    }

    /**
     * Stores the choice for the export and previews it in ivVideoFilter; position 0 shows the
     * transparent frame.
     */
    @Override
    public void onFilterSelected(int position) {
        filterIndex=position;
        if (filterIndex!=0) {
            Glide.with(this)
                    .load(filterIds.get(filterIndex))
                    .into(ivVideoFilter);
        } else {
            Glide.with(this)
                    .load(R.drawable.ic_transparent_frame)
                    .into(ivVideoFilter);
        }
    }

    // Converts a percentage of the duration into milliseconds, truncated to whole seconds
    public int progressToPosition(int progress, int duration) {
        // For example, progress 50 with duration 125400 gives 125400/1000 = 125 by integer
        // division, 0.5*125 = 62.5, truncated to 62, and then 62000.
        return ((int) (progress / 100.0d * (duration / 1000))) * 1000;
    }

    /**
     * Writes both export inputs at canvas size videoWidth+2*margin square. The background PNG
     * comes from the cropped file, the transparent frame or the chosen drawable. The overlay file
     * is a transparent PNG when filterIndex is 0, and otherwise the raw bytes of the chosen
     * overlay.
     */
    private void renderOverlayImage() {
        int doubleMargin=margin+margin;
        File currentFile = new File(AppConstants.bgImagePath);
        Bitmap scaledBitmap;
        if (hasCustomBackground){
            // Both sides are forced to the same length, so a non-square image is stretched; filter
            // false uses nearest-neighbour sampling.
            scaledBitmap=Bitmap.createScaledBitmap(BitmapFactory.decodeFile(backgroundPath), AppConstants.videoWidth +doubleMargin, AppConstants.videoWidth +doubleMargin, false);
        } else if (backgroundIndex==0){
            scaledBitmap=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_transparent_frame), AppConstants.videoWidth+doubleMargin, AppConstants.videoWidth+doubleMargin, false);
        } else {
            scaledBitmap=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), backgroundIds.get(backgroundIndex)), AppConstants.videoWidth+doubleMargin, AppConstants.videoWidth+doubleMargin, false);
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(currentFile);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Frees the pixel memory before the next bitmap is decoded.
            scaledBitmap.recycle();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(filterIndex==0){
            scaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_transparent_frame), AppConstants.videoWidth+doubleMargin, AppConstants.videoWidth+doubleMargin, false);
            File file=new File(AppConstants.filterGifPath);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                scaledBitmap.recycle();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            copyRawResourceToFile(filterIds.get(this.filterIndex));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        videoPreview.pause();
    }

    /**
     * Clears the light-status-bar flag (API 23+) and paints the bar black (API 21+), so the status
     * icons draw light on a dark bar.
     */
    private void setupStatusBar() {
        final View decorView = getWindow().getDecorView();
        int sysUIColor = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(sysUIColor & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Back in edit mode asks to discard the edits, and during an export asks whether to stop;
     * otherwise default back handling applies.
     */
    @Override
    public void onBackPressed(){
        if (rlBottom.getVisibility()==View.VISIBLE){
            confirmDiscard();
        } else if (rlLoadingView.getVisibility()==View.VISIBLE){
            DialogHelper.showDiscardDialog(
                VideoPreviewActivity.this,
                getString(R.string.discard_msg),
                this::killProcessAndExit
            );
        } else{
            super.onBackPressed();
        }
    }

    /**
     * Stops any FFmpeg process still running before closing, so the export ends together with the
     * screen.
     */
    private void killProcessAndExit(View view){
        ffmpeg.killRunningProcesses();
        finish();
    }

    /**
     * Returns this activity as the consent listener; its onAdStateChanged does nothing.
     */
    @Override
    protected AdStateListener getConsentListener(){
        return VideoPreviewActivity.this;
    }
}
