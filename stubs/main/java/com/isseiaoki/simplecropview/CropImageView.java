/*
 * Stand-in for com.isseiaoki.simplecropview (not served by any registry): a small working
 * replacement with the members this app calls. Shows the loaded image turned by the rotations asked
 * for, outlines the crop area (in SQUARE mode the centred largest square), and crops the image read
 * from a Uri off the main thread: turned the same way, then cut to that square.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike the library's crop frame, this one has no handles and cannot be dragged or resized. It is
 * fixed: in SQUARE mode it is the largest centred square, otherwise the whole shown image, and
 * crop always cuts out that centred square.
 */
public class CropImageView extends ImageView {

    /**
     * Only SQUARE is defined here, while the library also offers other modes such as FREE and
     * FIT_IMAGE.
     */
    public enum CropMode {
        SQUARE
    }

    /**
     * Only ROTATE_90D is defined here; the library also has other turns such as 180 and 270
     * degrees.
     */
    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /** Crops the image at a Uri when executed. */
    public class CropRequest {
        private final Uri source;

        CropRequest(Uri source) {
            this.source = source;
        }

        public void execute(final CropCallback callback) {
            final int degrees = rotation;
            final CropMode mode = cropMode;
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    Bitmap cropped = cut(turn(load(source), degrees), mode);
                    main.post(() -> callback.onSuccess(cropped));
                } catch (Exception | OutOfMemoryError e) {
                    main.post(() -> callback.onError(e));
                }
            }).start();
        }
    }

    private final Paint framePaint = new Paint();
    private CropMode cropMode;
    private Bitmap source;
    private int rotation;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        invalidate();
    }

    @Override
    public void setImageURI(Uri uri) {
        try {
            source = uri == null ? null : load(uri);
        } catch (IOException e) {
            source = null;
        }
        rotation = 0;
        setImageBitmap(source);
    }

    public void rotateImage(RotateDegrees degrees) {
        rotation = (rotation + degrees.degrees) % 360;
        if (source != null) {
            setImageBitmap(turn(source, rotation));
        }
    }

    public CropRequest crop(Uri source) {
        return new CropRequest(source);
    }

    private Bitmap load(Uri uri) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            return bitmap;
        }
    }

    private static Bitmap turn(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap cut(Bitmap bitmap, CropMode mode) {
        if (mode != CropMode.SQUARE) {
            return bitmap;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        RectF shown = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        if (cropMode == CropMode.SQUARE) {
            float half = Math.min(shown.width(), shown.height()) / 2;
            shown.set(shown.centerX() - half, shown.centerY() - half, shown.centerX() + half, shown.centerY() + half);
        }
        canvas.drawRect(shown, framePaint);
    }
}
