/*
 * Lists the videos in AppConstants.videosDir, newest first, each with a thumbnail and a date, and
 * lets the user open, multi-select and delete them. loadVideos rebuilds the shared videos
 * list from disk, and updateAddButton then shows the add button only while that list is empty.
 * setupVideoList builds the VideoAdapter, giving it this activity as its
 * VideoSelectionListener. Through that listener, onVideoClicked opens a video, onVideoSelectionToggled
 * toggles its selection and onVideoRemoved deletes its file. selectedCount and allSelected hold
 * the selection state used by back, select-all and delete, and a RESULT_OK from the viewer
 * triggers a rescan.
 */
package com.sg.renvomex.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.sg.renvomex.R;
import com.sg.renvomex.adapter.VideoAdapter;
import com.sg.renvomex.datalayers.model.VideoModel;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.listeners.VideoSelectionListener;
import com.sg.renvomex.utils.AdDisplayUtils;
import com.sg.renvomex.utils.AdHelper;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.DateUtils;
import com.sg.renvomex.utils.DialogHelper;
import com.sg.renvomex.utils.view.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SavedVideosActivity extends ConsentAdActivity implements
        VideoSelectionListener, AdStateListener {
    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;

    @BindView(R.id.rvVideos)
    CustomRecyclerView rvVideos;
    @BindView(R.id.ivAdd)
    AppCompatImageView ivAdd;

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlNext)
    RelativeLayout rlNext;

    VideoAdapter adapter;
    /**
     * Owned here and handed to the adapter; loadVideos clears and refills this same list
     * instance.
     */
    ArrayList<VideoModel> videos = new ArrayList<>();
    /**
     * Count of selected videos, changed in onVideoSelectionToggled, onBackPressed and after a delete. Zero means back leaves
     * the screen.
     */
    private int selectedCount;
    /**
     * True when every video is selected; it decides which branch toggleSelectAll takes.
     */
    private boolean allSelected;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_saved_videos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * The list is loaded from disk before setupVideoList creates the adapter and passes it the
     * list.
     */
    private void initViews() {
        // load native ad
        AdHelper.loadNativeAd(fb_native_ad_container, this);
        AdDisplayUtils.loadInterstitialAd(this);
        tvToolbarTitle.setText(getString(R.string.my_work));
        rlNext.setVisibility(View.INVISIBLE);

        loadVideos();
        setupVideoList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupVideoList() {
        rvVideos.setEmptyView(llEmptyViewMain);
        rvVideos.setEmptyMessage(getString(R.string.no_video_created), false);
        adapter = new VideoAdapter(this, this);
        rvVideos.setAdapter(adapter);
        adapter.setVideos(videos);
    }

    private void loadVideos() {
        // clear list
        videos.clear();
        // videos saved directory
        File saveDir = new File(AppConstants.videosDir);
        // When the folder is absent or cannot be listed, the list stays empty and the add button
        // is shown.
        if (saveDir.exists() && saveDir.listFiles() != null) {
            // get videos
            File[] files = saveDir.listFiles();
            // sort file by date
            sortFilesByDate(files);
            for (File file : files) {
                // intiailze video model
                VideoModel videoModel = new VideoModel();
                videoModel.setVideoPath(file.getPath());
                videoModel.setSelected(false);
                videoModel.setVideoDate(DateUtils.formatDateSlash(file.lastModified()));
                videoModel.setVideoName(file.getName());
                // intialize video thumbnail
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(this, Uri.parse(file.toString()));
                // getFrameAtTime takes microseconds, so 100 asks for the sync frame at or before
                // that very early time, in practice the first key frame.
                videoModel.setVideoBitmap(retriever.getFrameAtTime(100, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC));
                try { retriever.release(); } catch (java.io.IOException ignored) { } // release declares IOException from API 29
                // add in list
                videos.add(videoModel);
            }
        }
        updateAddButton();
    }

    /**
     * Sorts in place, newest first. A file modified at 2000 ms compared with one at 1000 ms gives
     * -1, so the 2000 file comes first. Equal times give 0, and the stable object sort keeps their
     * listing order.
     */
    private void sortFilesByDate(File[] files) {
        Arrays.sort(files, (o1, o2) ->
        {
            if (o1.lastModified() > o2.lastModified()) {
                return -1;
            } else if (o1.lastModified() < o2.lastModified()) {
                return +1;
            } else {
                return 0;
            }
        });
    }

    private void updateAddButton() {
        if (videos.isEmpty()) {
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Set when a video is opened and never cleared in this class. After any video has been viewed,
     * leaving the screen skips AdDisplayUtils.showInterstitialAd.
     */
    boolean openingVideo = false;

    /**
     * Passes the chosen video's path to the viewer. AppConstants.viewVideoRequestCode serves as the
     * request code that onActivityResult matches.
     */
    public void openVideo(int position) {
        openingVideo = true;
        startActivityForResult(new Intent(this, VideoViewAndShareActivity.class)
                        .putExtra(AppConstants.videoViewPathKey, videos.get(position).getVideoPath())
                , AppConstants.viewVideoRequestCode);
    }

    @OnClick({R.id.ivAdd, R.id.ivBack, R.id.ivDelete, R.id.ivSelectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivAdd:
                // finish runs before the gallery starts, so the gallery replaces this screen
                // instead of stacking on it.
                finish();
                startActivity(new Intent(this, GalleryActivity.class));
                break;
            case R.id.ivSelectAll:
                toggleSelectAll();
                break;
            case R.id.ivDelete:
                confirmDeleteSelected();
                break;
        }
    }

    private void confirmDeleteSelected() {
        // show remove selected videos dialog
        DialogHelper.showDeleteDialog(this, getString(R.string.delete_msg), this::deleteSelectedVideos);
    }

    /**
     * Any exception from the adapter shows a long error toast. The add button's visibility is
     * refreshed in either case.
     */
    private void deleteSelectedVideos(View view) {
        try {
            // remove videos
            adapter.deleteSelected();
            // hide select all and delete buttons
            hideSelectionButtons();
            // leave selection mode
            adapter.selectionMode = false;
            selectedCount = 0;
        } catch (Exception e) {
            showCenteredToast(getString(R.string.delete_video_error_msg), true);
        }
        updateAddButton();
    }

    /**
     * Opens the video at position in the viewer.
     */
    @Override
    public void onVideoClicked(int position) {
        // open video
        openVideo(position);
    }

    /**
     * Toggles one video's selection. With 3 videos and a count of 2, selecting the third makes the
     * count 3, which equals the list size, so the select-all icon shows and allSelected becomes
     * true. Deselecting the only selected video brings the count to 0, which leaves selection mode
     * and hides the buttons. A negative count is clamped to 0.
     */
    @Override
    public void onVideoSelectionToggled(VideoModel videoModel) {
        // check for selection
        if (videoModel.isSelected()) {
            // deselect
            videoModel.setSelected(false);
            selectedCount--;
            ivSelectAll.setImageResource(R.drawable.ic_selection_start);
            allSelected = false;
            if (selectedCount == 0 || selectedCount < 0) {
                // set zero
                selectedCount = 0;
                // leave selection mode
                adapter.selectionMode = false;
                // clear selection of all items
                adapter.unselectAll();
                // hide selection buttons
                hideSelectionButtons();
            }
        } else {
            // select and show delete buttons
            videoModel.setSelected(true);
            selectedCount++;
            if (selectedCount == videos.size()) {
                ivSelectAll.setImageResource(R.drawable.ic_select_all);
                allSelected = true;
            }
            showSelectionButtons();
        }
        // Redraws the whole list so the changed selection state is visible.
        adapter.notifyDataSetChanged();

    }

    /**
     * The media-scanner broadcast is sent only after a successful delete, so the system media
     * index can drop the file.
     */
    @Override
    public void onVideoRemoved(VideoModel videoModel) {
        // delete the video file and notify the media scanner
        String path = videoModel.getVideoPath();
        File file = new File(path);
        if (file.exists()) {
            if (file.delete()) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            }
        }
    }

    private void hideSelectionButtons() {
        ivDelete.setVisibility(View.GONE);
        ivSelectAll.setVisibility(View.GONE);
    }

    private void showSelectionButtons() {
        ivDelete.setVisibility(View.VISIBLE);
        ivSelectAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // With nothing selected, back leaves the screen and shows the ad unless a video was
        // opened. With a selection, back forces the clearing branch of toggleSelectAll and zeroes
        // the count, so the screen stays open.
        if (selectedCount == 0) {
            // finish activity
            if (!openingVideo) {
                AdDisplayUtils.showInterstitialAd(this);
            }
            super.onBackPressed();
        } else {
            //  call toggle function
            allSelected = true;
            toggleSelectAll();
            selectedCount = 0;
        }
    }

    /**
     * Flips between selecting every video and clearing every selection through the adapter,
     * swapping the icon and the button visibility; selectedCount is not changed here.
     */
    private void toggleSelectAll() {
        if (allSelected) {
            // remove selection from all items
            adapter.unselectAll();
            // hide selection buttons
            hideSelectionButtons();
            // change select all icon
            ivSelectAll.setImageResource(R.drawable.ic_selection_start);
            //invert select all check
            allSelected = false;
        } else {
            adapter.selectAll();
            // change back to select all
            ivSelectAll.setImageResource(R.drawable.ic_select_all);
            //show selection buttons
            showSelectionButtons();
            //invert select all check
            allSelected = true;
        }
    }

    /**
     * AdStateListener callback that loads the ad again through AdDisplayUtils.
     */
    @Override
    public void onAdStateChanged() {
        AdDisplayUtils.loadInterstitialAd(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the viewer started by openVideo rescans the folder; the adapter is
        // then given the refilled list.
        if (requestCode == AppConstants.viewVideoRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                loadVideos();
                adapter.setVideos(videos);
            }
        }
    }

    /**
     * Hands this activity to the base class as its AdStateListener.
     */
    @Override
    protected AdStateListener getConsentListener() {
        return this;
    }
}
