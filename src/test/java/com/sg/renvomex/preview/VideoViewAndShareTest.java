package com.sg.renvomex.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sg.renvomex.R;
import com.sg.renvomex.activities.VideoViewAndShareActivity;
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

@RunWith(RobolectricTestRunner.class)
public class VideoViewAndShareTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    @Test
    public void playsSeeksSharesAndDeletesTheVideoAfterAConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = Media.video(new File(AppConstants.videosDir, "photovideo_2.mp4"));
        VideoViewAndShareActivity viewer = Robolectric.buildActivity(VideoViewAndShareActivity.class,
                new Intent(app, VideoViewAndShareActivity.class).putExtra(AppConstants.videoViewPathKey, file.getPath())).setup().get();
        VideoPlayView video = viewer.findViewById(R.id.savedVideo);
        Media.prepare(video);
        assertTrue(video.isPlaying());
        assertEquals("00:01", ((TextView) viewer.findViewById(R.id.tvEndTime)).getText().toString());
        SeekBar seek = viewer.findViewById(R.id.sbVideo);
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(seek.getProgress() > 0);
        assertEquals(seek.getProgress(), video.getCurrentPosition());

        viewer.findViewById(R.id.llShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isPlaying());
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        viewer.findViewById(R.id.llDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertFalse(file.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());
    }
}
