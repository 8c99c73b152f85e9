/*
 * Runs BackgroundCropActivity on a 300-by-200 photo, red on the left and blue on the right. The
 * test rotates the photo once, presses Next and checks the result path, the JPEG signature, the
 * square size and which colour sits at the top and at the bottom. The photo and the
 * colour-tolerance helper are shared from ImageEditActivityTest.
 */
package com.sg.renvomex.edit;

import static com.sg.renvomex.edit.ImageEditActivityTest.click;
import static com.sg.renvomex.edit.ImageEditActivityTest.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.sg.renvomex.Flow;
import com.sg.renvomex.R;
import com.sg.renvomex.activities.BackgroundCropActivity;
import com.sg.renvomex.utils.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class BackgroundCropActivityTest {
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    @Test
    public void rotatedPhotoIsCroppedToASquareJpeg() throws Exception {
        String path = ImageEditActivityTest.photo("wide.jpg", 300, 200, Color.RED, Color.BLUE);
        new File(AppConstants.frameDir).mkdirs();    // made by the video screens before
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundCropActivity.class)
                .putExtra(AppConstants.imagePathKey, path);
        // The photo path goes in under imagePathKey; setup() runs the activity through resume.
        BackgroundCropActivity activity = Robolectric.buildActivity(BackgroundCropActivity.class, intent).setup().get();
        click(activity, R.id.ivRotate);    // red half now on top
        click(activity, R.id.rlNext);
        // The save runs after Next, so the test settles before checking that the activity
        // finished.
        Flow.settle(500);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String cropped = shadowOf(activity).getResultIntent().getStringExtra(AppConstants.imagePathKey);
        // The result always points at the fixed croppedBgPath, not at a new file name.
        assertEquals(AppConstants.croppedBgPath, cropped);
        try (FileInputStream in = new FileInputStream(cropped)) {
            // The bytes FF D8 open every JPEG file.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());    // JPEG
        }
        Bitmap out = BitmapFactory.decodeFile(cropped);
        // The photo is 200 by 300 after rotation, and the crop keeps a 200-by-200 square.
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        // y 10 and y 190 lie near the square's top and bottom, on either side of the seam between
        // the red and blue halves.
        assertTrue(near(out.getPixel(100, 10), 255, 0, 0));
        assertTrue(near(out.getPixel(100, 190), 0, 0, 255));
    }
}
