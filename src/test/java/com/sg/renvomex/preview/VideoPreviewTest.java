package com.sg.renvomex.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sg.renvomex.Flow;
import com.sg.renvomex.R;
import com.sg.renvomex.activities.BackgroundCropActivity;
import com.sg.renvomex.activities.VideoPreviewActivity;
import com.sg.renvomex.activities.VideoViewAndShareActivity;
import com.sg.renvomex.stub.MediaStoreStandIn;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.view.VideoPlayView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File png(File file, int w, int h, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void playsSharesAndRestylesIntoANewVideoOnAGalleryBackgroundWithOverlayAndMargin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(AppConstants.frameDir).mkdirs();
        new File(AppConstants.savedImagesDir).mkdirs();
        File input = Media.video(new File(AppConstants.videosDir, "photovideo_1.mp4"));
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(app, VideoPreviewActivity.class).putExtra(AppConstants.videoViewPathKey, input.getPath())).setup().get();
        VideoPlayView video = preview.findViewById(R.id.videoPreview);
        Media.prepare(video);
        assertEquals("00:01", ((TextView) preview.findViewById(R.id.tvEndTime)).getText().toString());

        // play, seek by the user, pause
        click(preview, R.id.viewClicker);
        assertTrue(video.isPlaying());
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.ivPlayPause).getVisibility());
        SeekBar seek = preview.findViewById(R.id.sbVideo);
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(seek.getProgress(), video.getCurrentPosition());
        assertTrue(seek.getProgress() > 0);
        click(preview, R.id.ivPlayPause);
        assertFalse(video.isPlaying());

        // share: a chooser around ACTION_SEND with the video's content URI
        click(preview, R.id.llView);
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(input.length(), app.getContentResolver().openInputStream(stream).readAllBytes().length);

        // edit, then back asks to discard
        click(preview, R.id.llEdit);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rlBottom).getVisibility());
        preview.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(View.GONE, preview.findViewById(R.id.rlBottom).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.llEdit).getVisibility());

        // background: a listed one, then a gallery photo cropped square
        click(preview, R.id.llEdit);
        clickItem(preview, R.id.rvBackground, 2);
        MediaStoreStandIn.register();
        File photo = png(new File(AppConstants.savedImagesDir, "photo.png"), 600, 400, Color.GREEN);
        click(preview, R.id.ivBgGallery);
        Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        long id;
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                "_data = ?", new String[]{photo.getPath()}, null)) {
            assertTrue(c.moveToFirst());
            id = c.getLong(0);
        }
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)));
        Intent crop = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(BackgroundCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.getPath(), crop.getStringExtra(AppConstants.imagePathKey));
        png(new File(AppConstants.croppedBgPath), 400, 400, Color.GREEN);
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(AppConstants.imagePathKey, AppConstants.croppedBgPath));

        // overlay gif_1, margin 50, export
        click(preview, R.id.llOverlay);
        clickItem(preview, R.id.rvFilter, 1);
        click(preview, R.id.llRatio);
        ((SeekBar) preview.findViewById(R.id.sbRatio)).setProgress(50);
        click(preview, R.id.rlNext);
        for (int i = 0; i < 600 && !preview.isFinishing(); i++) Flow.settle(100);

        VideoViewAndShareActivity viewer = Flow.next(VideoViewAndShareActivity.class);
        File output = new File(viewer.getIntent().getStringExtra(AppConstants.videoViewPathKey));
        assertFalse(input.exists());
        assertEquals(1, new File(AppConstants.videosDir).list().length);
        assertEquals("820,820", Media.probe(output, "stream=width,height"));
        Bitmap frame = Media.frame(output, 0.5);
        int margin = frame.getPixel(20, 410), centre = frame.getPixel(410, 410);
        assertTrue(Integer.toHexString(margin), Color.green(margin) > 200 && Color.red(margin) < 60 && Color.blue(margin) < 60);
        assertFalse(Integer.toHexString(centre), Color.green(centre) > 200 && Color.red(centre) < 60 && Color.blue(centre) < 60);
    }
}
