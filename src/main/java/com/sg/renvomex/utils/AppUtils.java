/*
 * Static helpers used across the screens for display sizes, network state, store links and
 * sharing, permission follow-ups, notifications, keyboard control, file paths and bitmap work.
 * Most stand alone; decodeBitmapWithOrientation calls rotateBitmap, and scaleBitmapToFill and
 * composeOnBlurredBackground both paint through drawCentered onto a freshly created bitmap.
 * loadScreenSize writes into AppConstants fields that other code reads, and saveBitmapFile writes
 * under the folders AppConstants names. Helpers that produce a bitmap leave their inputs to the
 * caller, except that decodeBitmapWithOrientation frees its own intermediate decode.
 */
package com.sg.renvomex.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sg.renvomex.activities.SplashActivity;
import com.sg.renvomex.blur.BitmapBlur;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class AppUtils {
    /**
     * Web form of the store link; the package name is appended to it by openPlayStore and
     * shareText.
     */
    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Threshold in pixels for the sampling loop in decodeBitmapWithOrientation; decoded sides can
     * come out at up to just under twice this.
     */
    private static final int MAX_DECODE_SIZE = 1280;
    /**
     * Radius handed to BitmapBlur.stackBlur for the background fill.
     */
    private static final int BLUR_RADIUS = 25;

    /**
     * Reads the given context's display metrics and stores them in AppConstants, where they stay
     * until the next call.
     */
    public static void loadScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AppConstants.screenWidth = metrics.widthPixels;
        AppConstants.screenHeight = metrics.heightPixels;
    }

    public static int dpToPx(float dp) {
        // Rounds dp times the system density, e.g. 10 dp at density 2.625 is 26.25, giving 26.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        // Read from the system resources, not from an activity's context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnectedOrConnecting also counts a network that is still being set up as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Opens the app's store page in the store app, or in a browser when no store app is there.
    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the store page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Reached only when nothing handles market: links.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    // Shares the message followed by the app's store link.
    public static void shareText(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link follows the message with no separator, so a message such as "Try this: " needs
        // its own trailing space.
        intent.putExtra(Intent.EXTRA_TEXT, message + PLAY_STORE_URL + context.getPackageName());
        // A null title lets the chooser use the system's default heading.
        context.startActivity(Intent.createChooser(intent, null));
    }

    // After a denial: asks again while the system still offers the prompt, otherwise sends the
    // user to the app's settings page.
    public static void handlePermissionDenied(final Activity activity, final int requestCode, final String[] permissions,
                                              String msg, String purposeMsg) {
        // Read before the dialog opens, so the choice reflects the state right after the denial.
        final boolean canAskAgain = PermissionHelper.shouldShowRationale(activity, permissions);
        PermissionHelper.showPermissionDialog(activity, msg, purposeMsg, view -> {
            if (canAskAgain) {
                PermissionHelper.requestPermissions(activity, permissions, requestCode);
            } else {
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
            }
        }, view -> PermissionHelper.hideDialog());
    }

    public static Intent createSplashIntent(Context context) {
        // CLEAR_TOP closes activities above an existing splash screen in the task, and NEW_TASK
        // allows the start from a non-Activity context.
        return new Intent(context, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void showNotification(Context context, String channelId, int notificationId, String title,
                                        String description, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; creating one that already exists does not change
            // its importance. The title doubles as the channel's visible name.
            manager.createNotificationChannel(new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // notificationId is also the request code, so each id gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT swaps in the newest extras for a repeated id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An application without a declared icon reports 0, which falls back to the system default
        // app icon.
        int icon = context.getApplicationInfo().icon;
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(description)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // Posting with an id already shown replaces that notification.
        manager.notify(notificationId, notification);
    }

    public static String saveImage(Context context, Bitmap bitmap) {
        // Same as saveBitmapFile with isCollage false, so the file goes to the saved images
        // folder.
        return saveBitmapFile(context, bitmap, false);
    }

    // Writes a PNG into the collages folder (isCollage) or the saved images folder and returns its
    // path, or null when it could not be written.
    public static String saveBitmapFile(Context context, Bitmap bitmap, boolean isCollage) {
        File dir = new File(isCollage ? AppConstants.collagesDir : AppConstants.savedImagesDir);
        // The mkdirs result is not checked; if the folder is missing, opening the stream throws
        // and the method returns null.
        if (!dir.exists()) dir.mkdirs();
        // Named by the current time in milliseconds: IMG_, the millis, then .png.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored; a false return from compress also
            // yields null.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static Bitmap captureView(View view) {
        // The view needs a laid-out size: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw() leaves out the view's own alpha (its parent applies it), so a layer keeps it.
        canvas.saveLayerAlpha(0, 0, bitmap.getWidth(), bitmap.getHeight(), Math.round(view.getAlpha() * 255));
        view.draw(canvas);
        // restore composites the layer back at the saved alpha, e.g. a view alpha of 0.5 gives 128
        // out of 255.
        canvas.restore();
        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With a matrix the new bitmap takes the rotated bounds, e.g. 400 x 300 at 90 degrees
        // gives 300 x 400; filtering smooths angles that are not multiples of 90. The source is
        // not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap flipBitmapHorizontal(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A -1 x scale mirrors left to right; createBitmap shifts the result back into view, so
        // the size stays the same.
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // File paths for file: uris and media store rows; the uri's own path otherwise.
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        // A null cursor is skipped on close by try-with-resources; a failing query is printed and
        // falls through to the uri path.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a content uri this is the uri's path part, not necessarily a file on disk.
        return uri.getPath();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard when hidden and hides it when shown; HIDE_IMPLICIT_ONLY limits hiding
        // to a keyboard that was not opened explicitly.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // Zero-padded names, so a listing sorted by name is in index order.
    public static File createImageFolder(String parentPath, int index) {
        // %04d pads to four digits, e.g. 7 becomes 0007; from 10000 up the names grow to five
        // digits and name order no longer matches index order.
        File folder = new File(parentPath, String.format(Locale.US, "%04d", index));
        if (!folder.exists()) folder.mkdirs();
        return folder;
    }

    // Decodes at most about MAX_DECODE_SIZE per side and turns the picture upright by its EXIF
    // orientation; null when the file can't be decoded.
    public static Bitmap decodeBitmapWithOrientation(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels; an unreadable
        // file leaves them at -1.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while the next halving still leaves the longest side at or above
        // MAX_DECODE_SIZE, e.g. 4000 px: 4000 / 2 = 2000 goes on, 4000 / 4 = 1000 stops at 2,
        // decoding about 2000 px; 2559 px stays at 1, and -1 exits at once.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // A file the decoder can't read gives null here, and the method returns before any EXIF
        // read.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;

        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; mirrored orientations and a failed EXIF
            // read leave the picture as decoded.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degrees = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degrees = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degrees = 270;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returning before rotateBitmap matters: a zero rotation of this immutable decode may hand
        // back the same bitmap, which the recycle below would then free.
        if (degrees == 0) return bitmap;
        Bitmap rotated = rotateBitmap(bitmap, degrees);
        // The unrotated decode is freed once the rotated copy exists.
        bitmap.recycle();
        return rotated;
    }

    // A new width x height bitmap that the picture covers, centred and cropped.
    public static Bitmap scaleBitmapToFill(Bitmap bitmap, int width, int height) {
        // The larger of the two scales makes the picture cover both sides, e.g. 400 x 300 into 200
        // x 200: max(0.5, 0.667) is 0.667, drawn 267 x 200 at left -33, so the sides are cropped.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        return drawCentered(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), bitmap, scale);
    }

    // A new width x height bitmap: the blurred fill behind the whole photo, centred. The inputs
    // are left to the caller.
    public static Bitmap composeOnBlurredBackground(Bitmap photo, Bitmap fill, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A null blur leaves the background transparent while the photo is still drawn.
        Bitmap blurred = BitmapBlur.stackBlur(fill, BLUR_RADIUS, false);
        if (blurred != null) {
            // Cover scale for the background, fit scale for the photo: a 400 x 300 photo in 300 x
            // 300 gets min(0.75, 1) = 0.75, so 300 x 225 with 37.5 px of blur above and below.
            drawCentered(result, blurred, Math.max(width / (float) blurred.getWidth(), height / (float) blurred.getHeight()));
            // Freed right after drawing; only result leaves the method.
            blurred.recycle();
        }
        return drawCentered(result, photo, Math.min(width / (float) photo.getWidth(), height / (float) photo.getHeight()));
    }

    /**
     * Draws bitmap scaled by scale with its centre on target's centre, on a canvas over target
     * itself, so target must be mutable; negative offsets crop evenly on both sides, and the
     * filter flag smooths the scaling.
     */
    private static Bitmap drawCentered(Bitmap target, Bitmap bitmap, float scale) {
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (target.getWidth() - w) / 2f;
        float top = (target.getHeight() - h) / 2f;
        new Canvas(target).drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return target;
    }
}
