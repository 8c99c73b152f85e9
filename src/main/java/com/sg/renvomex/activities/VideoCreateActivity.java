/*
 * Builds a slideshow video from a list of image paths. A background task renders transition frames
 * to JPEG files and writes an ffmpeg concat list; a handler-driven loop previews those frames with
 * looping audio; an export task first joins the audio and then runs ffmpeg to produce the final
 * MP4. The chosen transition, overlay frame, per-frame duration, song and mute flag feed both the
 * preview and the export. The song and mute choices are shared through the AppPref keys SONG_PATH
 * and IS_SILENT. Frame files are cached per effect under the hidden images directory and removed
 * on start, after the images are reordered, and after a successful export.
 */
package com.sg.renvomex.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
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
import com.sg.renvomex.adapter.SelectedImagePathAdapter;
import com.sg.renvomex.blur.TransitionRenderer;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.listeners.FrameSelectListener;
import com.sg.renvomex.utils.AdDisplayUtils;
import com.sg.renvomex.utils.AdHelper;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.AppUtils;
import com.sg.renvomex.utils.DialogHelper;
import com.sg.renvomex.utils.log.Logger;
import com.sg.renvomex.utils.view.CustomRecyclerView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Screen that previews and exports the slideshow. It gets overlay taps through FrameSelectListener
 * and ad-state changes through AdStateListener, and it returns itself as the consent listener.
 */
public class VideoCreateActivity extends ConsentAdActivity implements FrameSelectListener, AdStateListener
{


    @BindView(R.id.ivEdit)
    AppCompatImageView ivEdit;
    @BindView(R.id.tvEdit)
    AppCompatTextView tvEdit;
    @BindView(R.id.clTabLayout)
    Toolbar clTabLayout;
    @BindView(R.id.ivVideoView)
    AppCompatImageView ivVideoView;
    @BindView(R.id.tvTime)
    AppCompatTextView tvTime;
    @BindView(R.id.ivTime)
    AppCompatImageView ivTime;
    @BindView(R.id.ivPlayPause)
    AppCompatImageView ivPlayPause;
    @BindView(R.id.rvFrames)
    CustomRecyclerView rvFrames;
    @BindView(R.id.slideHorizontal)
    RelativeLayout slideHorizontal;
    @BindView(R.id.slideVertical)
    RelativeLayout slideVertical;
    @BindView(R.id.rolldown3d)
    RelativeLayout rolldown3d;
    @BindView(R.id.rollup3d)
    RelativeLayout rollup3d;
    @BindView(R.id.none)
    RelativeLayout none;
    @BindView(R.id.rollright3d)
    RelativeLayout rollright3d;
    @BindView(R.id.rollleft3d)
    RelativeLayout rollleft3d;
    @BindView(R.id.rolldown)
    RelativeLayout rolldown;
    @BindView(R.id.rollDown4)
    RelativeLayout rollDown4;
    @BindView(R.id.rollUp4)
    RelativeLayout rollUp4;
    @BindView(R.id.rollRight4)
    RelativeLayout rollRight4;
    @BindView(R.id.rollLeft4)
    RelativeLayout rollLeft4;
    @BindView(R.id.rollup)
    RelativeLayout rollup;
    @BindView(R.id.rollInTurnDown)
    RelativeLayout rollInTurnDown;
    @BindView(R.id.rollInTurnUp)
    RelativeLayout rollInTurnUp;
    @BindView(R.id.rollInTurnRight)
    RelativeLayout rollInTurnRight;
    @BindView(R.id.rollInTurnLeft)
    RelativeLayout rollInTurnLeft;
    @BindView(R.id.rollright)
    RelativeLayout rollright;
    @BindView(R.id.rollleft)
    RelativeLayout rollleft;
    @BindView(R.id.eraseLeftRight)
    RelativeLayout eraseLeftRight;
    @BindView(R.id.squareparts)
    RelativeLayout squareparts;
    @BindView(R.id.squareopen)
    RelativeLayout squareopen;
    @BindView(R.id.arc)
    RelativeLayout arc;
    @BindView(R.id.tvSelectMusic)
    AppCompatTextView tvSelectMusic;
    @BindView(R.id.tvReSelectMusic)
    AppCompatTextView tvReSelectMusic;
    @BindView(R.id.ivSilent)
    AppCompatImageView ivSilent;
    @BindView(R.id.llMusic)
    LinearLayout llMusic;
    @BindView(R.id.clMusic)
    ConstraintLayout clMusic;
    @BindView(R.id.tvMusic)
    AppCompatTextView tvMusic;
    @BindView(R.id.ivMusic)
    AppCompatImageView ivMusic;
    @BindView(R.id.ivEffect)
    AppCompatImageView ivEffect;
    @BindView(R.id.tvEffect)
    AppCompatTextView tvEffect;
    @BindView(R.id.rlSecond)
    RelativeLayout rlSecond;
    @BindView(R.id.rlBottomView)
    RelativeLayout rlBottomView;
    @BindView(R.id.tvOnePx)
    AppCompatTextView tvOnePx;
    @BindView(R.id.tvTwoPx)
    AppCompatTextView tvTwoPx;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvTotalTime)
    AppCompatTextView tvTotalTime;
    @BindView(R.id.tvCurrentTime)
    AppCompatTextView tvCurrentTime;
    @BindView(R.id.sbVideoProgress)
    SeekBar sbVideoProgress;
    @BindView(R.id.ivBgFrame)
    AppCompatImageView ivBgFrame;
    @BindView(R.id.tvThreePx)
    AppCompatTextView tvThreePx;
    @BindView(R.id.tvFourPx)
    AppCompatTextView tvFourPx;
    @BindView(R.id.tvFivePx)
    AppCompatTextView tvFivePx;
    @BindView(R.id.tvSixPx)
    AppCompatTextView tvSixPx;
    @BindView(R.id.tvSevenPx)
    AppCompatTextView tvSevenPx;
    @BindView(R.id.ivCloseSong)
    AppCompatImageView ivCloseSong;
    @BindView(R.id.circle)
    RelativeLayout circle;
    @BindView(R.id.crossline)
    RelativeLayout crossline;
    @BindView(R.id.triangle)
    RelativeLayout triangle;
    @BindView(R.id.line)
    RelativeLayout line;

    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;

    @BindView(R.id.rlNext)
    RelativeLayout rlNext;

    @BindView(R.id.hsvBottom)
    HorizontalScrollView hsvBottom;

    @BindView(R.id.rlLoadingView)
    RelativeLayout rlLoadingView;
    @BindView(R.id.ivFrame)
    AppCompatImageView ivFrame;
    @BindView(R.id.tvFrame)
    AppCompatTextView tvFrame;
    /**
     * Drawable ids of the overlay frames, in the same order as the FrameAdapter list, so a tapped
     * position indexes straight into it. Position 0 is the no-overlay entry.
     */
    ArrayList<Integer> frameResIds = new ArrayList<Integer>();
    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;
    /**
     * Picture a transition starts from; it is rebuilt for each source image during frame
     * generation.
     */
    Bitmap currentBitmap;
    /**
     * Folder that the current image's transition frames are written to; it is reassigned for each
     * source image.
     */
    File frameDir;
    AppPref appPref;

    /**
     * Preview audio player. playbackRunnable releases it and builds a new one whenever it is not
     * playing, so paths that stop it rely on that to get a fresh, prepared player.
     */
    MediaPlayer mediaPlayer;
    /**
     * Counts preview ticks; it is reset when playback reaches the end and when a new frame set
     * arrives.
     */
    int frameCounter;
    FrameAdapter frameAdapter;
    /**
     * Preview length in ms: frame count times frameDuration*10. updateTotalTime sets it and the
     * export uses it to size the audio loop.
     */
    long totalDuration;
    String totalTimeText;
    /**
     * Source image paths in slideshow order, taken from the launching intent or from the
     * adjust-images screen.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Absolute paths of the generated frames for the current effect, in play order. A finished
     * generation task replaces the whole list.
     */
    ArrayList<String> frameFiles = new ArrayList<>();

    /**
     * Main-thread handler that drives the preview by re-posting playbackRunnable.
     */
    Handler playbackHandler = new Handler();
    /**
     * Index into frameFiles of the next frame the preview will show; the seek bar also sets it.
     */
    int frameIndex = 0;
    /**
     * Transition target picture. As a field it outlives a single generation task, and the render
     * loop carries it from one image to the next.
     */
    Bitmap nextBitmap = null;

    /**
     * isPlaying is true while ticks are being posted. isFinished marks that the last frame was
     * reached, so the next play restarts at frame 0.
     */
    boolean isPlaying = false;
    boolean isFinished = false;
    /**
     * Tick multiplier from 1 to 7, chosen in the timer tab. Each frame shows for frameDuration*10
     * ms in the preview, and the export frame rate is derived from it.
     */
    int frameDuration = 1;
    FFmpeg ffmpeg;
    /**
     * Path of the MP4 being exported, named with the current time in ms. It is set on the export
     * task's background thread.
     */
    String outputPath;
    /**
     * Position of the chosen overlay in frameResIds; 0 means no overlay.
     */
    int selectedFrame = 0;
    /**
     * Effect index of the last generation started. Tile taps compare against it, so tapping the
     * active effect does nothing.
     */
    int selectedEffect;
    /**
     * Latest seek bar progress. It is read when a drag ends and when the preview image is restored
     * on pause or resume.
     */
    int seekIndex;

    @Override
    protected Integer getLayoutId()
    {
        return R.layout.activity_video_create;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        initViews();
    }


    //region Other Methods

    private void initViews()
    {
        // Stale frame folders from an earlier visit are removed first, because FrameGenerateTask
        // reuses any non-empty effect folder it finds instead of rendering again.
        clearFrameCache();
        AdDisplayUtils.loadInterstitialAd(this);
        AdHelper.loadNativeAd(fb_native_ad_container, this);
        appPref = AppPref.getInstance(VideoCreateActivity.this);
        mediaPlayer = new MediaPlayer();
        // Song and mute choices are reset, so each visit starts with the bundled default audio and
        // sound on.
        appPref.setValue("SONG_PATH", "");
        appPref.setValue("IS_SILENT", false);
        tvToolbarTitle.setText(getString(R.string.preview));
        setupFrameList();
        setupSeekBar();
        // The directories and the default audio copy must exist before readIntentImages starts
        // frame generation, which writes into the hidden images directory.
        createDirectories();
        loadFFmpeg();
        readIntentImages();
        setupSelectedImagePathAdapter();
    }

    private void setupStatusBar()
    {
        View decorView = getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        // On API 23+, clearing the light-status-bar flag switches the status bar icons to their
        // light form. This suits the black bar colour set on API 21+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            uiOptions = uiOptions & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(uiOptions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black_background));
        }
    }

    private void setupSelectedImagePathAdapter()
    {
        SelectedImagePathAdapter selectedImagePathAdapter = new SelectedImagePathAdapter(VideoCreateActivity.this);
        selectedImagePathAdapter.setImages(imagePaths);
    }

    private void setupFrameList()
    {
        initFrameIds();
        frameAdapter = new FrameAdapter(VideoCreateActivity.this, VideoCreateActivity.this);
        rvFrames.setAdapter(frameAdapter);
        frameAdapter.setFrames(frameResIds);
    }

    private void initFrameIds()
    {
        // Index 0 is the no-overlay entry. onFrameSelected and saveOverlayBitmap map it to the
        // transparent frame instead of loading this drawable.
        frameResIds.add(R.drawable.drawable_none);
        frameResIds.add(R.drawable.frame_1);
        frameResIds.add(R.drawable.frame_2);
        frameResIds.add(R.drawable.frame_3);
        frameResIds.add(R.drawable.frame_4);
        frameResIds.add(R.drawable.frame_5);
        frameResIds.add(R.drawable.frame_7);
        frameResIds.add(R.drawable.frame_8);
        frameResIds.add(R.drawable.frame_9);
        frameResIds.add(R.drawable.frame_10);
        frameResIds.add(R.drawable.frame_11);
        frameResIds.add(R.drawable.frame_12);
        frameResIds.add(R.drawable.frame_13);
        frameResIds.add(R.drawable.frame_14);
        frameResIds.add(R.drawable.frame_15);
    }

    private void setupSeekBar()
    {
        // Any pending preview tick is cancelled and the preview rewound before the listener is
        // installed.
        playbackHandler.removeCallbacks(playbackRunnable);
        frameIndex = 0;
        sbVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Progress is only recorded here; the frame and audio jump happen once the drag
                // ends, so dragging does not reload the image at each step. Clearing isFinished
                // keeps the next play from rewinding to 0.
                seekIndex = progress;
                isFinished = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Example: with frameDuration 2, releasing at progress 150 shows frame 150 and
                // seeks the audio to 150*2*10 = 3000 ms. Progress never exceeds the seek bar max
                // of size-1, so the index stays inside frameFiles.
                frameIndex = seekIndex;
                ivVideoView.setImageURI(Uri.parse(frameFiles.get(seekIndex)));
                updateCurrentTime();
                mediaPlayer.seekTo(seekIndex * frameDuration * 10); // each frame shows for frameDuration * 10 ms
            }


        });
    }

    private void createDirectories()
    {
        // mkdir creates only one level, so the app root is made first. Each call is skipped when
        // the folder already exists.
        File appRootDir = new File(AppConstants.appRootDir);
        if (!appRootDir.exists()) appRootDir.mkdir();

        File hiddenImage = new File(AppConstants.hiddenImagesDir);
        if (!hiddenImage.exists()) hiddenImage.mkdir();

        File frameDir = new File(AppConstants.frameDir);
        if (!frameDir.exists()) frameDir.mkdir();

        File videosDir = new File(AppConstants.videosDir);
        if (!videosDir.exists()) videosDir.mkdir();

        // The bundled audio is copied to tempAudioPath here, so the preview and the export have a
        // default track even when no song is picked.
        copyDefaultAudio();

    }

    private void loadFFmpeg()
    {
        // loadBinary prepares the ffmpeg binary for this device. Only the failure callback is
        // overridden, and both failure paths show a toast without closing the screen.
        ffmpeg = FFmpeg.getInstance(VideoCreateActivity.this);
        try
        {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler()
            {
                @Override
                public void onFailure()
                {
                    showCenteredToast("Failed FFmpeg", true);
                }
            });
        }
        catch (FFmpegNotSupportedException e)
        {
            showCenteredToast("Excepation Failed FFmpeg", true);
        }
    }

    private void readIntentImages()
    {
        // Generation starts only when the intent carries the image list, and it begins with effect
        // 0, the no-transition set. Without the list the preview stays empty.
        if (getIntent().hasExtra(AppConstants.imagesListKey))
        {
            imagePaths = getIntent().getStringArrayListExtra(AppConstants.imagesListKey);
            startFrameGeneration(0);
        }
    }

    @Override
    public void onFrameSelected(int pos)
    {
        // The choice is kept in selectedFrame for the export. Here it only sets the overlay view
        // shown with the preview, and position 0 shows the transparent frame.
        selectedFrame = pos;
        if (pos == 0)
        {
            Glide.with(VideoCreateActivity.this)
                    .load(R.drawable.ic_transparent_frame)
                    .into(ivBgFrame);
        }
        else
        {
            Glide.with(VideoCreateActivity.this)
                    .load(frameResIds.get(pos))
                    .into(ivBgFrame);
        }
    }

    @Override
    public void onAdStateChanged()
    {
        // A new interstitial is requested whenever the ad state changes, so the exit and export
        // paths have one to show.
        AdDisplayUtils.loadInterstitialAd(this);
    }

    private long getMediaDurationMs(String filePath)
    {
        // Reads the duration metadata, a decimal string of milliseconds, and parses it; the
        // retriever is released before parsing. A file with no duration entry makes parseLong
        // throw.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filePath);
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try { retriever.release(); } catch (java.io.IOException ignored) { } // release declares IOException from API 29
        return Long.parseLong(time);
    }

    private void runFFmpeg(String[] cmds)
    {
        try
        {
            // Runs the final video command. On success it removes the frame cache and temp files,
            // announces the new file to the media scanner and opens the preview screen with its
            // path. On failure it hides the loading views, shows a toast and closes the screen.
            ffmpeg.execute(cmds, new ExecuteBinaryResponseHandler()
            {
                @Override
                public void onSuccess(String s)
                {
                    if (isFinishing()) return; // left through Back while the render was ending
                    Logger.log("ffmpg", "success");
                    // The frames are no longer needed once the MP4 exists.
                    clearFrameCache();
                    File tempDir = new File(AppConstants.tempDir);
                    // listFiles returns null for a non-directory or on an I/O error, hence the
                    // check before iterating.
                    if (tempDir.exists() && tempDir.listFiles() != null)
                    {
                        for (File file : tempDir.listFiles())
                        {
                            if (file.exists()) file.delete();
                        }
                    }
                    if (!TextUtils.isEmpty(outputPath))
                    {
                        finish();
                        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the system to index the new video so
                        // media apps can find it.
                        VideoCreateActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(outputPath))));
                        startActivity(new Intent(VideoCreateActivity.this, VideoPreviewActivity.class).putExtra(AppConstants.videoViewPathKey, outputPath));
                    }
                    finish();
                    AdDisplayUtils.showInterstitialAd(VideoCreateActivity.this);

                }

                @Override
                public void onProgress(String s)
                {
                }

                @Override
                public void onFailure(String s) {
                    clTabLayout.setVisibility(View.GONE);
                    rlLoadingView.setVisibility(View.GONE);
                    rlLoading.setVisibility(View.GONE);

                    showCenteredToast(getString(R.string.failed_load_image), true);
                    finish();

                    Logger.log("ffmpg", "fail"+s);
                }

                @Override
                public void onStart()
                {
                }

                @Override
                public void onFinish()
                {

                }
            });
        }
        catch (Exception e)
        {
            // execute throws when another ffmpeg command is still running. Any exception caught
            // here only shows the failure toast.
            showCenteredToast(getString(R.string.failed_load_image), true);
        }
    }

    private void startFrameGeneration(int effectIndex)
    {
        // Each call starts a new AsyncTask. On the default serial executor tasks run one after
        // another, so a second effect tap waits for the first generation to finish.
        new FrameGenerateTask(effectIndex).execute();
    }

    // Shows the next generated frame and keeps the preview audio in step with it
    Runnable playbackRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            // The first tick after a generation also ends its loading state and enables Next.
            if (rlLoading != null) rlLoading.setVisibility(View.GONE);

            if (rlNext != null) rlNext.setVisibility(View.VISIBLE);
            if (rlNext != null) rlNext.setEnabled(true);
            // Each tick re-posts itself first, so ticks keep arriving every frameDuration*10 ms
            // until frameIndex passes the last frame. pausePlayback stops them by removing the
            // callback.
            if (frameIndex < frameFiles.size())
            {

                playbackHandler.postDelayed(this, frameDuration * 10);
                isPlaying = true;
                isFinished = false;

                ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black));
                ivVideoView.setImageURI(Uri.parse(frameFiles.get(frameIndex)));
                // The index advances after the frame is drawn, so it counts frames already shown;
                // the seek bar and the current-time label use that count.
                frameIndex++;

                sbVideoProgress.setProgress(frameIndex);
                frameCounter++;

                updateCurrentTime();

                // A stopped, finished or released player reports not playing, so it is replaced
                // here. The new player uses the default audio copy, or audioTempPath when
                // SONG_PATH is set, and it starts only when sound is on.
                if (!mediaPlayer.isPlaying())
                {
                    mediaPlayer.release(); // the player it replaces
                    if (appPref.getValue("SONG_PATH", "").equals(""))
                    {
                        mediaPlayer = MediaPlayer.create(VideoCreateActivity.this,
                                Uri.parse(AppConstants.tempAudioPath));

                    }
                    else
                    {
                        mediaPlayer = MediaPlayer.create(VideoCreateActivity.this,
                                Uri.parse(AppConstants.audioTempPath));

                    }
                    if (!appPref.getValue("IS_SILENT", false))
                    {
                        mediaPlayer.start();
                    }
                }
                else
                {
                    // A running player is paused when mute is switched on during playback.
                    // Unmuting later sends the next tick through the branch above, which builds a
                    // new player, so the audio starts from its beginning.
                    if (appPref.getValue("IS_SILENT", false))
                    {
                        mediaPlayer.pause();
                    }
                }
            }
            else
            {
                // Past the last frame: the flags mark the end so the next play starts over, the
                // audio stops and the play icon returns. No new tick is posted.
                isFinished = true;
                isPlaying = false;

                mediaPlayer.pause();
                mediaPlayer.stop();
                frameCounter = 0;
                ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
            }
        }
    };

    /**
     * Renders the transition frames for one effect off the main thread, or reuses the files cached
     * for it, and rebuilds the ffmpeg concat list to match. onPreExecute prepares the folder and
     * UI, doInBackground writes the files, and onPostExecute hands the new list to the preview.
     */
    @SuppressLint("StaticFieldLeak")
    class FrameGenerateTask extends AsyncTask<Void, Integer, Void>
    {
        private int effectIndex;
        File outputDir;
        // Filled off the main thread; the screen takes it in onPostExecute
        ArrayList<String> newFrameFiles = new ArrayList<>();

        FrameGenerateTask(int effectIndex)
        {
            this.effectIndex = effectIndex;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Frames are cached per effect in effect_<index>, so returning to an effect already
            // rendered in this session reuses its files.
            outputDir = new File(AppConstants.hiddenImagesDir, "effect_" + effectIndex);

            if (!outputDir.exists()) outputDir.mkdir();
            rlNext.setVisibility(View.INVISIBLE);
            rlNext.setEnabled(false);
            rlLoading.setVisibility(View.VISIBLE);
            // Playback is paused and the concat list deleted before rendering, because
            // doInBackground appends that list afresh for this effect.
            pausePlayback();
            File imagesList = new File(AppConstants.videoImagesListPath);
            if (imagesList.exists()) imagesList.delete();
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            // selectedEffect is updated as soon as the task starts, so the tile guard in
            // onViewClicked already sees the pending effect.
            selectedEffect = effectIndex;
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            Paint paint = new Paint();
            // The overlay PNG is rewritten for the current frame choice; the export task writes it
            // again before rendering.
            File frameImage = new File(AppConstants.frameImagePath);
            if (frameImage.exists()) frameImage.delete();
            saveOverlayBitmap();


            newFrameFiles.clear();
            // A transition pairs image i with image i+1, so it needs one pass fewer than there are
            // images. Example: 5 images give 5 passes for effect 0 and 4 for any transition, with
            // the last image appearing only as the last transition's target.
            int endIndex = effectIndex == 0 ? imagePaths.size() : (imagePaths.size() - 1);
            frameIndex = 0;
            // An empty effect folder means this effect has not been rendered since the cache was
            // last cleared; otherwise the else branch lists the cached frames.
            if (outputDir.listFiles().length == 0)
            {
                String lastFrameFile = null;
                for (int i = 0; i < endIndex; i++)
                {
                    // Each source image gets its own numbered subfolder from createImageFolder,
                    // which holds that image's frames.
                    frameDir = AppUtils.createImageFolder(outputDir.getPath(), i);

                    if (i == 0)
                    {
                        // Each picture is decoded with its orientation applied, then passed
                        // through scaleBitmapToFill and composeOnBlurredBackground at videoWidth
                        // by videoHeight, so all frames share one size.
                        Bitmap bitmap = AppUtils.decodeBitmapWithOrientation(imagePaths.get(i));
                        if (bitmap != null)
                        {
                            Bitmap resultBitmap = AppUtils.scaleBitmapToFill(bitmap,
                                    AppConstants.videoWidth, AppConstants.videoHeight);
                            currentBitmap = AppUtils.composeOnBlurredBackground(bitmap, resultBitmap,
                                    AppConstants.videoWidth, AppConstants.videoHeight);
                            // The decoded and scaled intermediates are recycled once composed, to
                            // limit the memory held during the loop.
                            resultBitmap.recycle();
                            bitmap.recycle();
                            System.gc();
                        }
                    }
                    else
                    {
                        // When the previous pass left a usable nextBitmap, only currentBitmap is
                        // rebuilt from image i. Otherwise the picture goes into both fields, so
                        // the renderer still has a target when there is no transition.
                        if (nextBitmap != null && !nextBitmap.isRecycled())
                        {
                            Bitmap bitmap = AppUtils.decodeBitmapWithOrientation(imagePaths.get(i));
                            if (bitmap != null)
                            {
                                Bitmap resultBitmap = AppUtils.scaleBitmapToFill(bitmap,
                                        AppConstants.videoWidth, AppConstants.videoHeight);
                                currentBitmap = AppUtils.composeOnBlurredBackground(bitmap, resultBitmap,
                                        AppConstants.videoWidth, AppConstants.videoHeight);
                            }
                        }
                        else
                        {
                            Bitmap bitmap = AppUtils.decodeBitmapWithOrientation(imagePaths.get(i));
                            if (bitmap != null)
                            {
                                Bitmap resultBitmap = AppUtils.scaleBitmapToFill(bitmap,
                                        AppConstants.videoWidth, AppConstants.videoHeight);
                                nextBitmap = AppUtils.composeOnBlurredBackground(bitmap, resultBitmap,
                                        AppConstants.videoWidth, AppConstants.videoHeight);
                                resultBitmap.recycle();
                                bitmap.recycle();
                                currentBitmap = nextBitmap;
                            }
                        }
                    }


                    // Transitions need the next image as the target
                    if (effectIndex != 0)
                    {
                        // For a transition, image i+1 becomes the new nextBitmap, which the next
                        // pass then finds usable.
                        Bitmap bitmap = AppUtils.decodeBitmapWithOrientation(imagePaths.get(i + 1));
                        if (bitmap != null)
                        {
                            Bitmap resultBitmap = AppUtils.scaleBitmapToFill(bitmap,
                                    AppConstants.videoWidth, AppConstants.videoHeight);
                            nextBitmap = AppUtils.composeOnBlurredBackground(bitmap, resultBitmap,
                                    AppConstants.videoWidth, AppConstants.videoHeight);
                            resultBitmap.recycle();
                            bitmap.recycle();
                            System.gc();
                        }
                    }

                    // A renderer is set up for each image with the pair it blends. It yields
                    // TransitionRenderer.framesPerTransition frames, numbered by j.
                    TransitionRenderer tr = new TransitionRenderer();
                    tr.setTransition(effectIndex, currentBitmap, nextBitmap);
                    for (int j = 0; j < TransitionRenderer.framesPerTransition; j++)
                    {
                        Bitmap canvasBitmap;

                        // The renderer draws effects 0 to 18 itself. Effect 19 and above, the
                        // erase and shape effects, are built here from a mask.
                        if (effectIndex < 19)
                        {
                            canvasBitmap = tr.createFrame(effectIndex, currentBitmap, nextBitmap, j);
                        }
                        else
                        {
                            // Shape effects: cut the mask out of the current image and lay it over the next one
                            Bitmap maskedBitmap = Bitmap.createBitmap(AppConstants.videoWidth,
                                    AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                            Paint destPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

                            // DST_OUT removes destination pixels wherever the mask is opaque, so
                            // after the mask is drawn the current picture has a hole in the mask's
                            // shape.
                            destPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                            Canvas destCanvas = new Canvas(maskedBitmap);
                            destCanvas.drawBitmap(currentBitmap, 0, 0, paint);

                            // createShapeMask is called once to test for null and again to draw;
                            // the mask depends on frame j and the effect index.
                            if (tr.createShapeMask(AppConstants.videoWidth, AppConstants.videoHeight, j, effectIndex) != null)
                            {
                                destCanvas.drawBitmap(tr.createShapeMask(AppConstants.videoWidth, AppConstants.videoHeight, j, effectIndex), 0, 0, destPaint);
                                canvasBitmap = Bitmap.createBitmap(AppConstants.videoWidth,
                                        AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                                Canvas finalCanvas = new Canvas(canvasBitmap);
                                // The next picture is drawn first and the holed current picture on
                                // top of it, so the next image shows through the shape.
                                finalCanvas.drawBitmap(nextBitmap, 0, 0, null);
                                finalCanvas.drawBitmap(maskedBitmap, 0, 0, new Paint());
                            }
                            else
                            {
                                canvasBitmap = null;
                            }
                        }


                        // Files are named img00, img01 and so on. The two-digit padding keeps up
                        // to 100 frames in order when the cache branch sorts them by name.
                        File file = new File(frameDir, String.format("img%02d.jpg", j));
                        try
                        {
                            if (file.exists()) file.delete();
                            OutputStream out = new FileOutputStream(file);
                            if (canvasBitmap != null)
                            {
                                // Quality 100 keeps JPEG loss low before ffmpeg encodes the video.
                                canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            }
                            out.close();
                            newFrameFiles.add(file.getAbsolutePath());
                            // Each written frame goes both into the preview list and, as a file
                            // line, into the concat list the export feeds to ffmpeg, so both stay
                            // in the same order.
                            appendConcatLine(String.format("file '%s'", file.getAbsolutePath()));

                            lastFrameFile = file.getAbsolutePath();
                        }
                        catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }


                }
                // The last frame path is appended once more after the loop, so the concat list
                // ends on a repeated final frame; frameFiles does not get the repeat.
                appendConcatLine(String.format("file '%s'", lastFrameFile));
            }
            else
            {
                newFrameFiles.clear();
                // Cached branch: folders and frames are sorted by path with Arrays.sort, so play
                // order follows the lexical order of the folder and frame names.
                File[] imageFolders = outputDir.listFiles();
                java.util.Arrays.sort(imageFolders);
                for (File imageFolder : imageFolders)
                {
                    File[] images = imageFolder.listFiles();
                    java.util.Arrays.sort(images);
                    for (File image : images)
                    {
                        newFrameFiles.add(image.getAbsolutePath());
                        appendConcatLine(String.format("file '%s'", image.getAbsolutePath()));
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void mVoid)
        {
            super.onPostExecute(mVoid);
            // If the screen is closing, the result is dropped. Otherwise the new frames replace
            // the preview list and playback starts after one tick's delay.
            if (!isFinishing())
            {
                frameFiles = newFrameFiles;
                playbackHandler.postDelayed(playbackRunnable, frameDuration * 10);
                rlNext.setVisibility(View.VISIBLE);
                rlNext.setEnabled(true);
                rlLoading.setVisibility(View.GONE);


                Logger.log("size", frameFiles.size() + "");
                // The max is size-1 because progress is a frame index. The runnable sets progress
                // after incrementing, so at the end it asks for size and SeekBar clamps that to
                // the max.
                sbVideoProgress.setMax(frameFiles.size() - 1);
                updateTotalTime();
                frameCounter = 0;

            }
        }
    }

    private void updateCurrentTime()
    {
        // The shown time is twice the preview time, matching the export, where each frame lasts
        // 20*frameDuration ms (see the rate in VideoExportTask). Example: frameDuration 2 and
        // frameIndex 150 give 3000 ms, doubled to 6000 and shown as 00:06.
        long millis = (long) (frameDuration * 10) * frameIndex;
        long totalMillis = millis + millis;

        // The ms count is formatted as a UTC Date with mm:ss, so it reads as elapsed time; spans
        // of an hour or more wrap around.
        Date date = new Date(totalMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        tvCurrentTime.setText(simpleDateFormat.format(date));
    }

    private void updateTotalTime()
    {

        // Example: 300 frames at frameDuration 1 give totalDuration 3000 ms, and the label shows
        // double, 00:06. totalDuration itself stays undoubled, and the export doubles it when
        // sizing the audio loop.
        long millis = (frameDuration * 10);
        totalDuration = millis * frameFiles.size();


        Date date = new Date(totalDuration + totalDuration);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        totalTimeText = simpleDateFormat.format(date);

        tvTotalTime.setText(totalTimeText);
    }

    /**
     * Deletes the frame cache three levels deep: the frames in each image folder, then the image
     * folders, then each effect folder or loose file directly under the hidden images directory.
     * File.delete removes only empty folders, hence innermost first.
     */
    private void clearFrameCache()
    {
        File hiddenImages = new File(AppConstants.hiddenImagesDir);
        if (hiddenImages.exists() && hiddenImages.listFiles() != null)
        {
            for (File hiddenDir : hiddenImages.listFiles())
            {
                if (hiddenDir.exists() && hiddenDir.listFiles() != null)
                {
                    for (File effectsDir : hiddenDir.listFiles())
                    {
                        if (effectsDir.exists() && effectsDir.listFiles() != null)
                        {
                            for (File imageDir : effectsDir.listFiles())
                            {
                                if (imageDir.exists())
                                {
                                    imageDir.delete();
                                }
                            }
                            effectsDir.delete();
                        }
                    }
                }
                hiddenDir.delete();
            }
        }
    }

    /**
     * Writes the chosen overlay, or the transparent drawable for position 0, to frameImagePath
     * through saveOverlayPng. The export uses that file as ffmpeg's second input.
     */
    private void saveOverlayBitmap()
    {
        if (selectedFrame == 0)
        {
            saveOverlayPng(BitmapFactory.decodeResource(getResources(), R.drawable.ic_transparent_frame));

        }
        else
        {
            saveOverlayPng(BitmapFactory.decodeResource(getResources(), frameResIds.get(selectedFrame)));

        }
    }

    @Override
    protected void onResume()
    {
        // Runs after returning from SongActivity, so a newly picked song shows up and the preview
        // rewinds.
        super.onResume();
        refreshSongState();
    }

    private void refreshSongState()
    {
        // A non-empty SONG_PATH means a song is chosen: its path is shown, the remove button
        // appears and the preview rewinds to the frame at seekIndex, which onPause has set to 0.
        if (!appPref.getValue("SONG_PATH", "").equals(""))
        {
            tvSelectMusic.setText(appPref.getValue("SONG_PATH", ""));
            tvReSelectMusic.setText(getString(R.string.reselect));
            ivCloseSong.setVisibility(View.VISIBLE);
            frameIndex = 0;
            sbVideoProgress.setProgress(0);
            if (!frameFiles.isEmpty()) {
                ivVideoView.setImageURI(Uri.parse(frameFiles.get(seekIndex)));
            }
        }
        else
        {
            tvSelectMusic.setText(getString(R.string.select_music));
            ivCloseSong.setVisibility(View.GONE);
            tvReSelectMusic.setText(getString(R.string.select));
        }
    }

    /**
     * Scales the bitmap to the video size, writes it as PNG to frameImagePath and recycles the
     * scaled copy. The quality argument has no effect on lossless PNG, and any exception is caught
     * and ignored.
     */
    public static void saveOverlayPng(Bitmap resultBitmap)
    {
        File file = new File(AppConstants.frameImagePath);
        try
        {
            resultBitmap = Bitmap.createScaledBitmap(resultBitmap,
                    AppConstants.videoWidth, AppConstants.videoHeight, false);
            FileOutputStream out = new FileOutputStream(file);
            resultBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            resultBitmap.recycle();
            System.gc();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Appends one line to the ffmpeg image concat list at videoImagesListPath, creating the file
     * first. The file is opened and closed on each call, so lines land in call order. Each
     * generation task deletes the list at its start.
     */
    public static void appendConcatLine(String data)
    {
        File file = new File(AppConstants.videoImagesListPath);
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // true = append file
        FileWriter fileWriter;
        try
        {
            fileWriter = new FileWriter(file, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.append(data);
            bufferedWriter.newLine();
            bufferedWriter.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same as appendConcatLine, but for the audio concat list at audioListPath, which the export
     * task deletes before writing its repeats.
     */
    private void appendAudioConcatLine(String data)
    {
        File file = new File(AppConstants.audioListPath);
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // true = append file
        FileWriter fileWriter;
        try
        {
            fileWriter = new FileWriter(file, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.append(data);
            bufferedWriter.newLine();
            bufferedWriter.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Copies the raw resource bg_audio to tempAudioPath in 1 KB chunks, overwriting any earlier
     * copy. read returns -1 at the end of the stream, which ends the loop, and the finally block
     * closes both streams even if a write fails.
     */
    private void copyDefaultAudio()
    {
        try
        {
            InputStream in = getResources().openRawResource(R.raw.bg_audio);
            FileOutputStream out = new FileOutputStream(AppConstants.tempAudioPath);
            byte[] buff = new byte[1024];
            int read = 0;

            try
            {
                while ((read = in.read(buff)) > 0)
                {
                    out.write(buff, 0, read);
                }
            }
            finally
            {
                in.close();
                out.close();
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Hides the timer, effect and frame panels, so each tab method can then show only its own.
     */
    private void hideBottomPanels() {
        rlSecond.setVisibility(View.GONE);
        hsvBottom.setVisibility(View.GONE);
        rvFrames.setVisibility(View.GONE);
    }

    /**
     * Greys all five toolbar tabs; highlightTab then colours the active one.
     */
    private void resetToolIconColors() {
        ivMusic.setColorFilter(getResources().getColor(R.color.gray));
        ivTime.setColorFilter(getResources().getColor(R.color.gray));
        ivEffect.setColorFilter(getResources().getColor(R.color.gray));
        ivFrame.setColorFilter(getResources().getColor(R.color.gray));
        ivEdit.setColorFilter(getResources().getColor(R.color.gray));
        tvMusic.setTextColor(getResources().getColor(R.color.gray));
        tvTime.setTextColor(getResources().getColor(R.color.gray));
        tvEffect.setTextColor(getResources().getColor(R.color.gray));
        tvFrame.setTextColor(getResources().getColor(R.color.gray));
        tvEdit.setTextColor(getResources().getColor(R.color.gray));
    }

    private void highlightTab(AppCompatImageView icon, AppCompatTextView label) {
        icon.setColorFilter(getResources().getColor(R.color.purple_dark));
        label.setTextColor(getResources().getColor(R.color.purple_dark));
    }

    /**
     * resetTransitionBackgrounds clears every tile, so the marking applied after it is the one
     * that stays visible. Generation for the given effect value then starts.
     */
    private void selectTransition(RelativeLayout tile, int effectValue) {
        tile.setBackground(getResources().getDrawable(R.drawable.drawable_selected_effect));
        resetTransitionBackgrounds();
        tile.setBackground(getResources().getDrawable(R.drawable.drawable_selected_effect));
        startFrameGeneration(effectValue);
    }

    /**
     * Dispatches taps by view id. Effect tiles map to fixed indices: 0 none, 1-4 roll, 5-8 3D
     * rolls, 9-12 four-way rolls, 13-16 roll in turn, 17-18 slides, 19 erase, 20-26 shapes. A tile
     * regenerates only when its index differs from selectedEffect; timer entries set frameDuration
     * from 1 to 7.
     */
    @OnClick({R.id.rollDown4, R.id.rollInTurnDown, R.id.rollInTurnLeft, R.id.rollInTurnRight,
            R.id.rollInTurnUp, R.id.rollLeft4, R.id.rollRight4, R.id.rollUp4,
            R.id.rolldown, R.id.rolldown3d, R.id.rollleft, R.id.rollleft3d,
            R.id.rollright, R.id.rollright3d, R.id.rollup, R.id.rollup3d,
            R.id.slideHorizontal, R.id.slideVertical, R.id.squareopen, R.id.squareparts,
            R.id.arc, R.id.circle, R.id.crossline, R.id.eraseLeftRight, R.id.ivBack,
            R.id.ivCloseSong, R.id.ivPlayPause, R.id.ivVideoView, R.id.ivSilent,
            R.id.line, R.id.llEdit, R.id.llEffect, R.id.llFrame,
            R.id.llMusic, R.id.llTimer, R.id.none, 2131362137, 2131362140,
            R.id.triangle, R.id.tvFivePx, R.id.tvFourPx, R.id.tvOnePx,
            R.id.tvReSelectMusic, R.id.tvSelectMusic, R.id.tvSevenPx, R.id.tvSixPx,
            R.id.tvThreePx, R.id.tvTwoPx})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.rollDown4:
                if(selectedEffect!=9)
                selectTransition(rollDown4,9);
                break;
            case R.id.rollInTurnDown:
                if(selectedEffect!=13)
                selectTransition(rollInTurnDown,13);
                break;
            case R.id.rollInTurnLeft:
                if(selectedEffect!=16)
                selectTransition(rollInTurnLeft,16);
                break;
            case R.id.rollInTurnRight:
                if(selectedEffect!=15)
                selectTransition(rollInTurnRight,15);
                break;
            case R.id.rollInTurnUp:
                if(selectedEffect!=14)
                selectTransition(rollInTurnUp,14);
                break;
            case R.id.rollLeft4:
                if(selectedEffect!=12)
                selectTransition(rollLeft4,12);
                break;
            case R.id.rollRight4:
                if(selectedEffect!=11)
                selectTransition(rollRight4,11);
                break;
            case R.id.rollUp4:
                if(selectedEffect!=10)
                selectTransition(rollUp4,10);
                break;
            case R.id.rolldown:
                if(selectedEffect!=1)
                selectTransition(rolldown, 1);
                break;
            case R.id.rolldown3d:
                if(selectedEffect!=5)
                selectTransition(rolldown3d,5);
                break;
            case R.id.rollleft:
                if(selectedEffect!=4)
                selectTransition(rollleft, 4);
                break;
            case R.id.rollleft3d:
                if(selectedEffect!=8)
                selectTransition(rollleft3d,8);
                break;
            case R.id.rollright:
                if(selectedEffect!=3)
                selectTransition(rollright,3);
                break;
            case R.id.rollright3d:
                if(selectedEffect!=7)
                selectTransition(rollright3d,7);
                break;
            case R.id.rollup:
                if(selectedEffect!=2)
                selectTransition(rollup, 2);
                break;
            case R.id.rollup3d:
                if(selectedEffect!=6)
                selectTransition(rollup3d,6);
                break;
            case R.id.squareopen:
                if(selectedEffect!=22)
                selectTransition(squareopen,22);
                break;
            case R.id.squareparts:
                if(selectedEffect!=20)
                selectTransition(squareparts,20);
                break;
            case R.id.slideHorizontal:
                if(selectedEffect!=17)
                selectTransition(slideHorizontal,17);
                break;
            case R.id.slideVertical:
                if(selectedEffect!=18)
                selectTransition(slideVertical,18);
                break;
            case R.id.none:
                if(selectedEffect!=0)
                selectTransition(none,0);
                break;

            case R.id.eraseLeftRight:
                if(selectedEffect!=19)
                selectTransition(eraseLeftRight,19);
                break;
            case R.id.arc:
                if(selectedEffect!=23)
                selectTransition(arc,23);
                break;
            case R.id.triangle:
                if(selectedEffect!=24)
                selectTransition(triangle,24);
                break;
            case R.id.line:
                if(selectedEffect!=26)
                selectTransition(line,26);
                break;
            case R.id.crossline:
                if(selectedEffect!=25)
                selectTransition(crossline,25);
                break;
            case R.id.circle:
                if(selectedEffect!=21)
                selectTransition(circle,21);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivCloseSong:
                clearSong();
                break;

            case R.id.ivPlayPause:
            case R.id.ivVideoView:
                togglePlayPause();
                break;

            case R.id.llMusic:
                showMusicTab();
                break;

            case R.id.ivSilent:
                toggleSilent();

                break;

            case R.id.llEdit:
                openAdjustImages();
                break;
            case R.id.llTimer:
                showTimerTab();
                break;
            case R.id.llEffect:
                showEffectTab();
                break;
            case R.id.llFrame:
                showFrameTab();
                break;
            case R.id.rlNext:
                new VideoExportTask().execute();
                break;
            case R.id.tvThreePx:
                selectFrameDuration(tvThreePx, 3);
                break;
            case R.id.tvFourPx:
                selectFrameDuration(tvFourPx, 4);
                break;
            case R.id.tvFivePx:
                selectFrameDuration(tvFivePx, 5);
                break;
            case R.id.tvSixPx:
                selectFrameDuration(tvSixPx, 6);
                break;
            case R.id.tvSevenPx:
                selectFrameDuration(tvSevenPx, 7);
                break;
            case R.id.tvOnePx:
                selectFrameDuration(tvOnePx, 1);
                break;
            case R.id.tvTwoPx:
                selectFrameDuration(tvTwoPx, 2);
                break;
            case R.id.tvReSelectMusic:
            case R.id.tvSelectMusic:
                // SongActivity picks the song; onResume reads the result from SONG_PATH when this
                // screen returns.
                startActivity(new Intent(this, SongActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The music panel replaces the bottom area, which is made invisible rather than gone, so it
     * keeps its space in the layout.
     */
    private void showMusicTab() {

        hideBottomPanels();
        resetToolIconColors();
        clMusic.setVisibility(View.VISIBLE);
        rlBottomView.setVisibility(View.INVISIBLE);
        highlightTab(ivMusic, tvMusic);
    }

    /**
     * Resets all seven duration chips, marks the chosen one and applies its duration. Example:
     * tvThreePx gives 30 ms preview ticks and 1.8 s per 30 frames in the export.
     */
    private void selectFrameDuration(AppCompatTextView selected, int duration) {
        tvOnePx.setBackground(getResources().getDrawable(R.drawable.item_selection_bg_transparent));
        tvTwoPx.setBackground(getResources().getDrawable(R.drawable.item_selection_bg_transparent));
        tvThreePx.setBackground(getResources().getDrawable(R.drawable.item_selection_bg_transparent));
        tvFourPx.setBackground(getResources().getDrawable(R.drawable.item_selection_bg_transparent));
        tvFivePx.setBackground(getResources().getDrawable(R.drawable.item_selection_bg_transparent));
        tvSixPx.setBackground(getResources().getDrawable(R.drawable.item_selection_bg_transparent));
        tvSevenPx.setBackground(getResources().getDrawable(R.drawable.item_selection_bg_transparent));
        selected.setBackground(getResources().getDrawable(R.drawable.drawable_save_edt));
        tvOnePx.setTextColor(getResources().getColor(R.color.white));
        tvTwoPx.setTextColor(getResources().getColor(R.color.white));
        tvThreePx.setTextColor(getResources().getColor(R.color.white));
        tvFourPx.setTextColor(getResources().getColor(R.color.white));
        tvFivePx.setTextColor(getResources().getColor(R.color.white));
        tvSixPx.setTextColor(getResources().getColor(R.color.white));
        tvSevenPx.setTextColor(getResources().getColor(R.color.white));
        selected.setTextColor(getResources().getColor(R.color.black));
        // The old tick must be removed before applyFrameDuration posts a new one, or two tick
        // chains would run side by side.
        playbackHandler.removeCallbacks(playbackRunnable);
        applyFrameDuration(duration);
    }

    /**
     * Gives every effect tile the transparent background; selectTransition marks the chosen tile
     * afterwards.
     */
    private void resetTransitionBackgrounds() {
        none.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rolldown3d.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollup3d.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollright3d.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollleft3d.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rolldown.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollDown4.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollUp4.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollRight4.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollLeft4.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollup.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollInTurnDown.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollInTurnUp.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollInTurnRight.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollInTurnLeft.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollright.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        slideHorizontal.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        slideVertical.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        rollleft.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        eraseLeftRight.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        squareparts.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        circle.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        squareopen.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        arc.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        triangle.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        crossline.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
        line.setBackground(getResources().getDrawable(R.drawable.ic_transparent_frame));
    }

    /**
     * Shows only the overlay frame list and highlights the Frame tab.
     */
    private void showFrameTab() {
        hideBottomPanels();
        resetToolIconColors();
        rlBottomView.setVisibility(View.VISIBLE);
        rvFrames.setVisibility(View.VISIBLE);
        highlightTab(ivFrame, tvFrame);
    }

    /**
     * Shows only the effect tile strip and highlights the Effect tab.
     */
    private void showEffectTab() {
        hideBottomPanels();
        resetToolIconColors();
        rlBottomView.setVisibility(View.VISIBLE);
        hsvBottom.setVisibility(View.VISIBLE);
        highlightTab(ivEffect, tvEffect);
    }

    /**
     * Shows only the duration chips and highlights the Timer tab.
     */
    private void showTimerTab() {
        hideBottomPanels();
        resetToolIconColors();
        rlBottomView.setVisibility(View.VISIBLE);
        rlSecond.setVisibility(View.VISIBLE);
        highlightTab(ivTime, tvTime);
    }

    /**
     * Opens AdjustImagesActivity with the current list and request code 32, then halts the
     * preview; onActivityResult handles the returned list.
     */
    private void openAdjustImages() {
        startActivityForResult(new Intent(VideoCreateActivity.this, AdjustImagesActivity.class)
                .putExtra(AppConstants.imagesListKey, imagePaths).putExtra(AppConstants.isVideoKey, true)
                , 32);

        if (mediaPlayer.isPlaying()) mediaPlayer.stop();

        playbackHandler.removeCallbacks(playbackRunnable);
    }

    /**
     * Flips IS_SILENT. playbackRunnable reads it on the next tick, and the export leaves out the
     * audio input when it is set.
     */
    private void toggleSilent() {
        if (appPref.getValue("IS_SILENT", false)) {
            appPref.setValue("IS_SILENT", false);
            ivSilent.setImageDrawable(getResources().getDrawable(R.drawable.ic_unmute));
        } else {
            appPref.setValue("IS_SILENT", true);
            ivSilent.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute));
        }
    }

    /**
     * Clearing SONG_PATH makes the preview and the export fall back to the bundled default audio.
     */
    private void clearSong() {
        tvSelectMusic.setText(getString(R.string.select_music));
        tvReSelectMusic.setText(getString(R.string.select));
        appPref.setValue("SONG_PATH", "");
        ivCloseSong.setVisibility(View.GONE);
    }

    /**
     * Sets the new tick length and restarts the preview from frame 0 on the next tick. The audio
     * is stopped so the runnable builds a fresh player, and the total time is recomputed; the
     * frames themselves need no regeneration.
     */
    private void applyFrameDuration(int duration) {
        frameDuration = duration;
        playbackHandler.postDelayed(playbackRunnable, frameDuration * 10);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
        frameIndex = 0;
        updateTotalTime();
    }

    /**
     * Play resumes from frameIndex, or from 0 if the end was reached, and the first tick follows
     * after one frame's delay. Pause goes through pausePlayback.
     */
    private void togglePlayPause() {
        if (!isPlaying) {
            if (isFinished) frameIndex = 0;
            updateTotalTime();
            ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_black));
            playbackHandler.postDelayed(playbackRunnable, frameDuration * 10);
            if (!appPref.getValue("IS_SILENT", false)) {
                mediaPlayer.start();
            }
        } else {
            pausePlayback();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops the preview and audio, rewinds everything to frame 0 and shows
        // the first frame again.
        super.onPause();
        pausePlayback();
        if (mediaPlayer != null) mediaPlayer.stop();
        frameIndex = 0;
        sbVideoProgress.setProgress(0);
        seekIndex = frameIndex;
        if (!frameFiles.isEmpty()) {
            ivVideoView.setImageURI(Uri.parse(frameFiles.get(seekIndex)));
        }
        updateCurrentTime();
    }

    /**
     * Stops the ticks and pauses the audio but keeps frameIndex, so play continues from the same
     * frame.
     */
    private void pausePlayback() {
        isPlaying = false;
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        playbackHandler.removeCallbacks(playbackRunnable);
        mediaPlayer.pause();
    }

    @Override
    public void onBackPressed()
    {

        // The preview is paused while the discard dialog shows. Confirming kills any running
        // ffmpeg command before finishing, so an export in progress is abandoned.
        pausePlayback();
        DialogHelper.showDiscardDialog(this, getString(R.string.discard_msg),
                (View view) ->
                {
                    if (ffmpeg.isFFmpegCommandRunning()) ffmpeg.killRunningProcesses();
                    finish();
                    AdDisplayUtils.showInterstitialAd(this);
                });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the adjust-images result (code 32, OK) is handled. The cache is cleared because
        // cached frames follow the old image order, and frames for the current effect are rendered
        // again.
        if (requestCode == 32 && resultCode == RESULT_OK)
        {
            rlLoading.setVisibility(View.VISIBLE);
            clearFrameCache();
            imagePaths = data.getStringArrayListExtra(AppConstants.imagesListKey);
            startFrameGeneration(selectedEffect);
            setupSelectedImagePathAdapter();
        }

    }

    @Override
    protected AdStateListener getConsentListener()
    {
        // Returns this screen as the listener; its onAdStateChanged reloads the interstitial.
        return this;
    }

    //endregion

    @SuppressLint("StaticFieldLeak")
    private class VideoExportTask extends AsyncTask<Void, Integer, String[]>
    {
        /**
         * doInBackground prepares the looped-audio list and both ffmpeg commands, keeping the
         * audio command here and returning the video command. onPostExecute runs the audio command
         * and starts the video command from its success callback.
         */
        String[] audioCmd;

        @Override
        protected void onPreExecute() {
            // Shows the export loading view and hides the toolbar, pausing the preview so frames
            // and audio stop during rendering.
            if (rlLoadingView != null) {
                rlLoadingView.setVisibility(View.VISIBLE);
                clTabLayout.setVisibility(View.GONE);
                rlLoading.setVisibility(View.VISIBLE);
                pausePlayback();
            }
        }

        @Override
        protected String[] doInBackground(Void... voids) {
            // Clean up old audio list and final audio
            File audioListFile = new File(AppConstants.audioListPath);
            // appendAudioConcatLine appends, so leftover lines from an earlier export would
            // lengthen the audio.
            if (audioListFile.exists()) audioListFile.delete();
            File finalAudio = new File(AppConstants.finalAudioPath);
            if (finalAudio.exists()) finalAudio.delete();
            // Determine source audio
            String audioSource = appPref.getValue("SONG_PATH", "").equals("")
                    ? AppConstants.tempAudioPath
                    : AppConstants.audioTempPath;
            // Loop audio to match total video duration
            long audioDuration = getMediaDurationMs(audioSource);
            int repeatCount = (int) (2 * totalDuration / audioDuration); // the video lasts twice totalDuration
            Logger.log("duration", audioDuration + " ttl" + totalDuration);
            // repeatCount+1 copies are listed, so the joined audio is longer than the video;
            // -shortest trims the excess. Example: a 60 s video (totalDuration 30000) with 25000
            // ms audio gives repeatCount 2, so 3 copies lasting 75 s.
            for (int i = 0; i <= repeatCount  ; i++) {
                appendAudioConcatLine("file '" + audioSource + "'");
            }
            // The concat demuxer joins the copies, and -c copy writes them to finalAudioPath
            // without re-encoding; -safe 0 lets the list hold absolute paths.
            audioCmd = new String[]{"-f", "concat", "-safe", "0", "-i", AppConstants.audioListPath,
                    "-c", "copy", "-preset", "ultrafast", "-ac", "2", AppConstants.finalAudioPath};
            // The overlay PNG is rewritten, so a frame picked after the last generation still
            // reaches the export.
            saveOverlayBitmap();
            // The output name carries System.currentTimeMillis, so successive exports do not
            // overwrite each other.
            outputPath = AppConstants.videosDir + File.separator + "photovideo_" + System.currentTimeMillis() + ".mp4";

            // Seconds each image stays on screen for the chosen duration setting
            float f1 = 0f, f2 = 0f, f3 = 0f, f4 = 0f, f5 = 0f, f6 = 0f, f7 = 0f;
            // Exactly one of these is set for frameDuration 1 to 7, giving 0.6 s times
            // frameDuration; the sum simply picks out that value.
            if (frameDuration == 1) f1 = 0.6f;
            if (frameDuration == 2) f2 = 1.2f;
            if (frameDuration == 3) f3 = 1.8f;
            if (frameDuration == 4) f4 = 2.4f;
            if (frameDuration == 5) f5 = 3f;
            if (frameDuration == 6) f6 = 3.6f;
            if (frameDuration == 7) f7 = 4.2f;

            float timePerImage = f1 + f2 + f3 + f4 + f5 + f6 + f7;
            ArrayList<String> cmdList = new ArrayList<>();
            cmdList.add("-r");
            // An input rate of 30/timePerImage makes each listed frame last timePerImage/30 s.
            // Example: frameDuration 1 gives 0.6 s and a rate of 50, so 20 ms per frame, twice the
            // 10 ms preview tick; this is why the shown times are doubled.
            cmdList.add(String.valueOf(30.0F / timePerImage));
            cmdList.add("-f");
            cmdList.add("concat");
            cmdList.add("-safe");
            cmdList.add("0");
            cmdList.add("-i");
            cmdList.add(AppConstants.videoImagesListPath);
            // Add framed overlay image
            cmdList.add("-i");
            // Input 1 is the overlay PNG; the overlay filter draws it at 0:0 over input 0, the
            // frames.
            cmdList.add(AppConstants.frameImagePath);
            // Add audio if not silent
            if (!appPref.getValue("IS_SILENT", false)) {
                // With mute on, no audio input is added and the video has no sound track.
                cmdList.add("-i");
                cmdList.add(AppConstants.finalAudioPath);
            }
            cmdList.add("-filter_complex");
            cmdList.add("overlay= 0:0");
            cmdList.add("-strict");
            cmdList.add("experimental");
            // -g 8 puts a keyframe at least every 8 frames, and the second -r sets the output rate
            // equal to the input rate.
            cmdList.add("-g");
            cmdList.add("8");
            cmdList.add("-r");
            cmdList.add(String.valueOf(30.0F / timePerImage));
            cmdList.add("-preset");
            cmdList.add("ultrafast");
            // yuv420p is the pixel format most players accept.
            cmdList.add("-pix_fmt");
            cmdList.add("yuv420p");
            cmdList.add("-ac");
            cmdList.add("2");
            // -shortest ends the output with the shortest stream, cutting the looped audio to the
            // video length.
            cmdList.add("-shortest");
            cmdList.add(outputPath);
            return cmdList.toArray(new String[cmdList.size()]);
        }

        @Override
        protected void onPostExecute(String[] cmd) {
            if (!isFinishing()) {
                // The render starts once the looped audio is written
                try {
                    // A failure in the audio step hides the loading views and closes the screen.
                    // An already-running command is only logged.
                    ffmpeg.execute(audioCmd, new ExecuteBinaryResponseHandler() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);

                            Logger.log("success", "success");
                            runFFmpeg(cmd);
                        }

                        @Override
                        public void onFailure(String s) {
                            rlLoadingView.setVisibility(View.GONE);
                            rlLoading.setVisibility(View.GONE);
                            showCenteredToast(getString(R.string.failed_load_image), true);
                            finish();
                        }
                    });
                } catch (FFmpegCommandAlreadyRunningException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
