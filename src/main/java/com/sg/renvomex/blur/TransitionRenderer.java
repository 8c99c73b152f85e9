/*
 * Renders frames for a transition between two images at the size in AppConstants.videoWidth and
 * videoHeight. setTransition has to run first: it records the transition id, slice count and
 * motion axis in static fields, resets the shared Camera and Matrix, and for ids 9 to 18 cuts both
 * images into slices. createFrame then maps a frame number to an angle and offset through
 * computeAngle and draws a slide, a cube-style flip or a per-slice rotation into a new bitmap,
 * returning null for ids outside 0 to 18. Ids 19 to 26 are built instead by createShapeMask as
 * black shapes on a transparent bitmap that grow with the step number. Every field is static, so
 * all instances share one state and calls for different transitions must not interleave.
 */
package com.sg.renvomex.blur;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.sg.renvomex.utils.AppConstants;

import java.lang.reflect.Array;

public class TransitionRenderer {
    /**
     * 1 moves the images vertically, rotating about the X axis and shifting by offsetY; 0 moves
     * them horizontally about the Y axis with offsetX. For ids 17 and 18 it also picks how
     * buildSlices cuts, with the cut axis swapped.
     */
    private static int orientation;
    /**
     * Slice sizes in pixels, set by buildSlices as the video size divided by sliceCount with
     * integer division.
     */
    private static int sliceHeight;
    private static int sliceWidth;
    /**
     * Translation for the current frame; computeAngle updates only the one matching orientation,
     * and the draw methods for that orientation read only that one.
     */
    private static float offsetX, offsetY;
    // Row 0 holds the slices of the first image, row 1 those of the second
    private static Bitmap[][] slices;
    /**
     * Rotation in degrees for the current frame; it runs from 0 to 90, to 180 or to (sliceCount -
     * 1) * 30 + 90 depending on transitionType, see computeAngle.
     */
    private static float angle;
    /**
     * Id from the last setTransition call; computeAngle reads this rather than the id given to
     * createFrame, so the two must match.
     */
    private static int transitionType;
    /**
     * Shared by every draw call: each rotation overwrites it through camera.getMatrix before the
     * translations are added, while drawStatic draws with it as left by setTransition.
     */
    private static Matrix matrix = new Matrix();
    private static final Paint paint = new Paint();
    /**
     * Slices per image, 4 or 8 as set by setTransition; it also scales the largest angle of ids 13
     * to 16.
     */
    private static int sliceCount = 8;
    /**
     * Set to 20 for id 0 and 22 otherwise by setTransition; steps, not this field, drives every
     * angle and mask here.
     */
    public static float framesPerTransition = 22f;
    private static Camera camera = new Camera();
    /**
     * Computed once when the class loads, from the initial 22, so it is 21 and doesn't follow
     * later changes to framesPerTransition; every angle and mask divides by it, and a frame or
     * step number from 0 to 21 sweeps the whole transition.
     */
    private static int steps = (int) (framesPerTransition - 1);

    private void setupPaint() {
        Paint paint2 = new Paint();
        paint2.setTextSize(50.0f);
        paint2.setColor(Color.RED);
    }

    /**
     * Prepares the shared state for one transition; createFrame and createShapeMask rely on it.
     * Ids 9 to 18 also need both bitmaps at least videoWidth by videoHeight, since their slices
     * are cropped here; all other ids ignore the bitmaps.
     */
    public void setTransition(int transition, Bitmap bitmapA, Bitmap bitmapB) {
        transitionType = transition;
        // Id 0 gets 20 frames, every other id 22.
        if (transitionType == 0) {
            framesPerTransition = 20f;
        } else {
            framesPerTransition = 22f;
        }

        // Every known id gets a new Camera and Matrix so no rotation or translation from an
        // earlier transition carries over; the cases differ only in sliceCount, orientation and
        // whether slices are built.
        switch (transition) {
            case 0:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 1:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 2:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 3:
                sliceCount = 8;
                orientation = 0;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 4:
                sliceCount = 8;
                orientation = 0;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 5:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 6:
                orientation = 1;
                sliceCount = 8;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 7:
                sliceCount = 8;
                orientation = 0;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 8:
                sliceCount = 8;
                orientation = 0;
                camera = new Camera();
                matrix = new Matrix();
                return;
            // Ids 9 to 12 use four slices. Odd ids from 9 to 15 put bitmapA in row 0 and bitmapB
            // in row 1; the even ids swap them because createFrame plays those ids backwards, so
            // each still starts on bitmapA.
            case 9:
                sliceCount = 4;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                buildSlices(bitmapA, bitmapB, transition);
                return;
            case 10:
                sliceCount = 4;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                buildSlices(bitmapB, bitmapA, transition);
                return;
            case 11:
                sliceCount = 4;
                orientation = 0;
                camera = new Camera();
                matrix = new Matrix();
                buildSlices(bitmapA, bitmapB, transition);
                return;
            case 12:
                sliceCount = 4;
                orientation = 0;
                camera = new Camera();
                matrix = new Matrix();
                buildSlices(bitmapB, bitmapA, transition);
                return;
            case 13:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                buildSlices(bitmapA, bitmapB, transition);
                return;
            case 14:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                buildSlices(bitmapB, bitmapA, transition);
                return;
            case 15:
                sliceCount = 8;
                orientation = 0;
                camera = new Camera();
                matrix = new Matrix();
                buildSlices(bitmapA, bitmapB, transition);
                return;
            case 16:
                sliceCount = 8;
                orientation = 0;
                camera = new Camera();
                matrix = new Matrix();
                buildSlices(bitmapB, bitmapA, transition);
                return;
            // Id 17 puts bitmapB in row 0 and is played backwards, id 18 puts bitmapA in row 0 and
            // plays forward, so both fold from bitmapA to bitmapB.
            case 17:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                buildSlices(bitmapB, bitmapA, transition);
                return;
            case 18:
                sliceCount = 8;
                orientation = 0;
                camera = new Camera();
                matrix = new Matrix();
                buildSlices(bitmapA, bitmapB, transition);
                return;
            case 19:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            // Ids 19 to 26 are mask shapes: only the state is reset, since createShapeMask reads
            // neither the slices nor the camera.
            case 20:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 21:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 22:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 23:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 24:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 25:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            case 26:
                sliceCount = 8;
                orientation = 1;
                camera = new Camera();
                matrix = new Matrix();
                return;
            // An unknown id still updates transitionType and framesPerTransition but keeps the
            // previous slice count, orientation, camera and matrix.
            default:
                return;
        }
    }

    /**
     * Turns a step into angle and offset. Ids 13 to 16 need the largest angle because
     * drawSlicesStagger starts each slice 30 degrees after the previous one: with 8 slices the
     * sweep runs to 7 * 30 + 90 = 300, so the last slice begins at 210 and just reaches 90 at step
     * 21.
     */
    private void computeAngle(int step) {
        if (transitionType == 13 || transitionType == 14 || transitionType == 15 || transitionType == 16) {
            angle = ((sliceCount - 1) * 30) + 90;
            // Example at step 7: 300 * 7 / 21 = 100 degrees.
            angle = (angle * step) / ((float) steps);
        } else if (transitionType == 17 || transitionType == 18) {
            // The fold needs 180 degrees: each slice turns 90 to stand edge-on, then another 90 to
            // show its other image.
            angle = (180.0f * step) / ((float) steps);
        } else {
            // Example at step 7: 90 * 7 / 21 = 30 degrees.
            angle = (90.0f * step) / ((float) steps);
        }
        // The offset is the angle's share of the largest angle times the frame size. For ids 13 to
        // 16 the divisor stays 90, so this offset can exceed the frame size, but drawSlicesStagger
        // computes its own offsets instead.
        if (orientation == 1) {
            int maxAngle = (transitionType == 17 || transitionType == 18) ? 180 : 90;
            // Example with id 1, step 7 and a height of 1920: 30 / 90 * 1920 = 640 pixels.
            offsetY = (angle / ((float) maxAngle)) * AppConstants.videoHeight;
            return;
        }
        // Same mapping along the width for horizontal motion; offsetY is left unchanged.
        int maxAngle = (transitionType == 17 || transitionType == 18) ? 180 : 90;
        offsetX = (angle / ((float) maxAngle)) * AppConstants.videoWidth;
    }

    /**
     * Cuts both images into sliceCount strips stored in slices, row 0 from topImage and row 1 from
     * bottomImage; it reads sliceCount and orientation, so setTransition sets those before calling
     * it.
     */
    private static void buildSlices(Bitmap topImage, Bitmap bottomImage, int transition) {
        // Skipped only when both video sizes are 0 or below, which leaves slices as before; it
        // runs if either size is positive.
        if (AppConstants.videoHeight > 0 || AppConstants.videoWidth > 0) {
            // Same as new Bitmap[2][sliceCount].
            slices = (Bitmap[][]) Array.newInstance(Bitmap.class, new int[]{2, sliceCount});
            // Example: a width of 1080 with 8 slices gives 135 pixels, with 4 slices 270. A
            // remainder, such as 3 pixels for 1083 / 8, is never copied into any slice.
            sliceWidth = AppConstants.videoWidth / sliceCount;
            sliceHeight = AppConstants.videoHeight / sliceCount;
            for (int j = 0; j < 2; j++) {
                for (int i = 0; i < sliceCount; i++) {
                    Rect rect;
                    Bitmap bitmap;
                    // Transitions 17 and 18 cut the slices across the other axis
                    if (transition == 17 || transition == 18) {
                        // With orientation 1 these ids cut full-width rows of sliceHeight,
                        // otherwise full-height columns of sliceWidth; the other ids do the
                        // opposite. The Rect only carries the size, as the crop origin is passed
                        // separately.
                        rect = orientation == 1 ? new Rect(0, sliceHeight * i, AppConstants.videoWidth, (i + 1) * sliceHeight) : new Rect(sliceWidth * i, 0, (i + 1) * sliceWidth, AppConstants.videoHeight);
                    } else {
                        rect = orientation == 1 ? new Rect(sliceWidth * i, 0, (i + 1) * sliceWidth, AppConstants.videoHeight) : new Rect(0, sliceHeight * i, AppConstants.videoWidth, (i + 1) * sliceHeight);
                    }
                    Bitmap sliceBitmap = j == 0 ? topImage : bottomImage;
                    if (transition == 17 || transition == 18) {
                        bitmap = orientation == 1 ? cropBitmap(sliceBitmap, 0, sliceHeight * i, rect) : cropBitmap(sliceBitmap, sliceWidth * i, 0, rect);
                    } else {
                        bitmap = orientation == 1 ? cropBitmap(sliceBitmap, sliceWidth * i, 0, rect) : cropBitmap(sliceBitmap, 0, sliceHeight * i, rect);
                    }
                    slices[j][i] = bitmap;
                }
            }
        }
    }

    /**
     * Copies the region of roi's size at (startX, startY). Bitmap.createBitmap throws
     * IllegalArgumentException when the region reaches past the source, so the source must cover
     * the video size.
     */
    private static Bitmap cropBitmap(Bitmap sourceBitmap, int startX, int startY, Rect roi) {
        return Bitmap.createBitmap(sourceBitmap, startX, startY, roi.width(), roi.height());
    }

    /**
     * Draws one frame into a new ARGB_8888 bitmap of the video size. transition should match the
     * id given to setTransition, because computeAngle, sliceCount, orientation and the slices all
     * come from that call. Even ids from 2 to 16, and 17, run the step backwards as steps -
     * frameNumber, and ids 2 to 8 also swap the images, so ids 1 to 18 all begin on the first
     * image and end on the second.
     */
    public Bitmap createFrame(int transition, Bitmap topImage, Bitmap bottomImage, int frameNumber) {
        switch (transition) {
            // Id 0 computes an angle it never uses and draws topImage unchanged.
            case 0:
                computeAngle(frameNumber);
                Bitmap outputBitmap = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawStatic(topImage, new Canvas(outputBitmap));
                return outputBitmap;
            // front true gives no rotation, so the two images only slide: topImage moves down out
            // of the frame as bottomImage follows it in from above.
            case 1:
                computeAngle(frameNumber);
                Bitmap bitmap = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawFlip(topImage, bottomImage, new Canvas(bitmap), true);
                return bitmap;
            // Runs id 1 backwards with the images swapped: at frame 0 the angle is 90, where the
            // second image argument, here topImage, fills the frame, and it ends on bottomImage,
            // so the slide moves upwards.
            case 2:
                computeAngle(steps - frameNumber);
                Bitmap bitmap2 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawFlip(bottomImage, topImage, new Canvas(bitmap2), true);
                return bitmap2;
            // Ids 3 and 4 are the same pair as 1 and 2 along the width, since setTransition gives
            // them orientation 0.
            case 3:
                computeAngle(frameNumber);
                Bitmap bitmap3 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawFlip(topImage, bottomImage, new Canvas(bitmap3), true);
                return bitmap3;
            case 4:
                computeAngle(steps - frameNumber);
                Bitmap bitmap4 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawFlip(bottomImage, topImage, new Canvas(bitmap4), true);
                return bitmap4;
            // With front false the images rotate like the faces of a cube about the moving edge;
            // ids 7 and 8 do this along the width.
            case 5:
                computeAngle(frameNumber);
                Bitmap bitmap5 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawFlip(topImage, bottomImage, new Canvas(bitmap5), false);
                return bitmap5;
            case 6:
                computeAngle(steps - frameNumber);
                Bitmap bitmap6 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawFlip(bottomImage, topImage, new Canvas(bitmap6), false);
                return bitmap6;
            case 7:
                computeAngle(frameNumber);
                Bitmap bitmap7 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawFlip(topImage, bottomImage, new Canvas(bitmap7), false);
                return bitmap7;
            case 8:
                computeAngle(steps - frameNumber);
                Bitmap bitmap8 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawFlip(bottomImage, topImage, new Canvas(bitmap8), false);
                return bitmap8;
            // Ids 9 to 18 ignore both bitmap arguments and draw the slices cut by setTransition.
            case 9:
                computeAngle(frameNumber);
                Bitmap bitmap9 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawSlicesFlat(new Canvas(bitmap9));
                return bitmap9;
            case 10:
                computeAngle(steps - frameNumber);
                Bitmap bitmap10 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawSlicesFlat(new Canvas(bitmap10));
                return bitmap10;
            case 11:
                computeAngle(frameNumber);
                Bitmap bitmap11 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawSlicesFlat(new Canvas(bitmap11));
                return bitmap11;
            case 12:
                computeAngle(steps - frameNumber);
                Bitmap bitmap12 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawSlicesFlat(new Canvas(bitmap12));
                return bitmap12;
            case 13:
                computeAngle(frameNumber);
                Bitmap bitmap13 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawSlicesStagger(new Canvas(bitmap13));
                return bitmap13;
            case 14:
                computeAngle(steps - frameNumber);
                Bitmap bitmap14 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawSlicesStagger(new Canvas(bitmap14));
                return bitmap14;
            case 15:
                computeAngle(frameNumber);
                Bitmap bitmap15 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawSlicesStagger(new Canvas(bitmap15));
                return bitmap15;
            case 16:
                computeAngle(steps - frameNumber);
                Bitmap bitmap16 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawSlicesStagger(new Canvas(bitmap16));
                return bitmap16;
            case 17:
                computeAngle(steps - frameNumber);
                Bitmap bitmap17 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawSlicesFold(new Canvas(bitmap17));
                return bitmap17;
            case 18:
                computeAngle(frameNumber);
                Bitmap bitmap18 = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawSlicesFold(new Canvas(bitmap18));
                return bitmap18;
            // Ids 19 to 26 return null here; their frames come from createShapeMask.
            default:
                return null;
        }
    }

    /**
     * Draws topImage with the matrix as reset by setTransition, so for id 0 it appears unchanged,
     * and only when orientation is 1, which setTransition sets for id 0.
     */
    private void drawStatic(Bitmap topImage, Canvas canvas) {
        canvas.save();
        if (orientation == 1) {
            canvas.drawBitmap(topImage, matrix, paint);
        }
    }

    /**
     * Draws one frame of a slide or cube flip from the shared angle and offsets. front true sets
     * both rotations to 0, leaving only translations; front false turns topImage by the angle and
     * bottomImage by the angle minus 90, so at 0 degrees topImage is flat and bottomImage edge-on,
     * and at 90 the reverse.
     */
    private void drawFlip(Bitmap topImage, Bitmap bottomImage, Canvas canvas, boolean front) {
        canvas.save();
        if (orientation == 1) {
            camera.save();
            if (front) {
                camera.rotateX(0.0f);
            } else {
                camera.rotateX(angle * -1.0f);
            }
            // The camera rotation becomes a matrix, then preTranslate moves the pivot to the
            // middle of topImage's top edge and postTranslate places that edge at offsetY, so the
            // image hinges on the edge that moves down.
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate((float) (-(AppConstants.videoWidth / 2)), 0.0f);
            matrix.postTranslate((float) (AppConstants.videoWidth / 2), offsetY);
            canvas.drawBitmap(topImage, matrix, paint);
            camera.save();
            if (front) {
                camera.rotateX(0.0f);
            } else {
                camera.rotateX(90.0f - angle);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // bottomImage pivots on the middle of its bottom edge, which postTranslate puts at the
            // same offsetY, keeping the two images joined along one moving line.
            matrix.preTranslate((float) (-(AppConstants.videoWidth / 2)), -AppConstants.videoHeight);
            matrix.postTranslate((float) (AppConstants.videoWidth / 2), offsetY);
            canvas.drawBitmap(bottomImage, matrix, paint);
        } else {
            camera.save();
            if (front) {
                camera.rotateY(0.0f);
            } else {
                camera.rotateY(angle);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // Horizontal case: topImage hinges on the middle of its left edge, placed at offsetX.
            matrix.preTranslate(0.0f, (float) (-(AppConstants.videoHeight / 2)));
            matrix.postTranslate(offsetX, (float) (AppConstants.videoHeight / 2));
            canvas.drawBitmap(topImage, matrix, paint);
            camera.save();
            if (front) {
                camera.rotateY(0.0f);
            } else {
                camera.rotateY(angle - 90.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // bottomImage hinges on the middle of its right edge, placed at the same offsetX.
            matrix.preTranslate(-AppConstants.videoWidth, (float) (-(AppConstants.videoHeight / 2)));
            matrix.postTranslate(offsetX, (float) (AppConstants.videoHeight / 2));
            canvas.drawBitmap(bottomImage, matrix, paint);
        }
        canvas.restore();
    }

    /**
     * Applies the front-false rotation of drawFlip to each slice pair separately, all with the
     * same angle and offset, so the slices turn together; each pair is shifted by its index times
     * the slice size, e.g. column 3 of 135-pixel slices starts at x = 405.
     */
    private void drawSlicesFlat(Canvas canvas) {
        for (int i = 0; i < sliceCount; i++) {
            Bitmap topImage = slices[0][i];
            Bitmap bottomImage = slices[1][i];
            canvas.save();
            if (orientation == 1) {
                camera.save();
                camera.rotateX(angle * -1.0f);
                camera.getMatrix(matrix);
                camera.restore();
                // The pivot is the middle of the slice's top edge, and postTranslate moves it back
                // over the slice's own column.
                matrix.preTranslate((float) (-(topImage.getWidth() / 2)), 0.0f);
                matrix.postTranslate((float) ((topImage.getWidth() / 2) + (sliceWidth * i)), offsetY);
                canvas.drawBitmap(topImage, matrix, paint);
                camera.save();
                camera.rotateX(90.0f - angle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate((float) (-(bottomImage.getWidth() / 2)), -bottomImage.getHeight());
                matrix.postTranslate((float) ((bottomImage.getWidth() / 2) + (sliceWidth * i)), offsetY);
                canvas.drawBitmap(bottomImage, matrix, paint);
            } else {
                camera.save();
                camera.rotateY(angle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(0.0f, (float) (-(topImage.getHeight() / 2)));
                matrix.postTranslate(offsetX, (float) ((topImage.getHeight() / 2) + (sliceHeight * i)));
                canvas.drawBitmap(topImage, matrix, paint);
                camera.save();
                camera.rotateY(angle - 90.0f);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-bottomImage.getWidth(), (float) (-(bottomImage.getHeight() / 2)));
                matrix.postTranslate(offsetX, (float) ((bottomImage.getHeight() / 2) + (sliceHeight * i)));
                canvas.drawBitmap(bottomImage, matrix, paint);
            }
            canvas.restore();
        }
    }

    /**
     * Rotates each slice pair like drawSlicesFlat but delays slice i by 30 degrees, so the turn
     * ripples across the slices. Example at angle 100: slice 0 is clamped to 90 and finished,
     * slice 1 is at 70, slice 2 at 40, slice 3 at 10, and slices 4 and up are clamped to 0 and not
     * yet moving.
     */
    private void drawSlicesStagger(Canvas canvas) {
        for (int i = 0; i < sliceCount; i++) {
            Bitmap topImage = slices[0][i];
            Bitmap bottomImage = slices[1][i];
            float offset = i * 30;
            float staggeredAngle = angle - offset;
            // Clamping holds each slice in its start pose before its own 90-degree turn begins and
            // in its end pose after it finishes.
            if (staggeredAngle < 0.0f) {
                staggeredAngle = 0.0f;
            }
            if (staggeredAngle > 90.0f) {
                staggeredAngle = 90.0f;
            }
            canvas.save();
            if (orientation == 1) {
                // The offset comes from the slice's own angle, e.g. 40 degrees on a height of 1920
                // gives about 853 pixels.
                offset = (staggeredAngle / 90.0f) * AppConstants.videoHeight;
                if (offset > ((float) AppConstants.videoHeight)) {
                    offset = AppConstants.videoHeight;
                }
                if (offset < 0.0f) {
                    offset = 0.0f;
                }
                camera.save();
                camera.rotateX(staggeredAngle * -1.0f);
                camera.getMatrix(matrix);
                camera.restore();
                // In the vertical case the pivot for the X rotation is the right end of the
                // slice's top edge rather than its middle; the bottom slice uses the right end of
                // its bottom edge.
                matrix.preTranslate(-topImage.getWidth(), 0.0f);
                matrix.postTranslate(topImage.getWidth() + (sliceWidth * i), offset);
                canvas.drawBitmap(topImage, matrix, paint);
                camera.save();
                camera.rotateX(90.0f - staggeredAngle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-bottomImage.getWidth(), -bottomImage.getHeight());
                matrix.postTranslate(bottomImage.getWidth() + (sliceWidth * i), offset);
                canvas.drawBitmap(bottomImage, matrix, paint);
            } else {
                // Horizontal case: same pivots as drawSlicesFlat, with the offset taken from the
                // slice's own angle.
                offset = (staggeredAngle / 90.0f) * AppConstants.videoWidth;
                if (offset > ((float) AppConstants.videoWidth)) {
                    offset = AppConstants.videoWidth;
                }
                if (offset < 0.0f) {
                    offset = 0.0f;
                }
                camera.save();
                camera.rotateY(staggeredAngle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(0.0f, (float) (-(topImage.getHeight() / 2)));
                matrix.postTranslate(offset, (float) ((topImage.getHeight() / 2) + (sliceHeight * i)));
                canvas.drawBitmap(topImage, matrix, paint);
                camera.save();
                camera.rotateY(staggeredAngle - 90.0f);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-bottomImage.getWidth(), (float) (-(bottomImage.getHeight() / 2)));
                matrix.postTranslate(offset, (float) ((bottomImage.getHeight() / 2) + (sliceHeight * i)));
                canvas.drawBitmap(bottomImage, matrix, paint);
            }
            canvas.restore();
        }
    }

    /**
     * Flips each slice in place like a card about its own centre line: below 90 degrees it shows
     * the row 0 slice turned by the angle, from 90 on it shows the row 1 slice turned by 180 minus
     * the angle, so one image is edge-on at 90 and the other lies flat again at 180. Example: at
     * 60 degrees the row 0 slice is turned 60; at 120 the row 1 slice is turned 60.
     */
    private void drawSlicesFold(Canvas canvas) {
        for (int i = 0; i < sliceCount; i++) {
            Bitmap topImage = slices[0][i];
            Bitmap bottomImage = slices[1][i];
            canvas.save();
            // With orientation 1 the slices are full-width rows stacked at sliceHeight * i, as cut
            // by buildSlices for ids 17 and 18.
            if (orientation == 1) {
                if (angle < 90.0f) {
                    camera.save();
                    camera.rotateX(angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    // The pivot is the slice's centre, so after postTranslate the slice turns
                    // about its middle without moving.
                    matrix.preTranslate((float) (-(topImage.getWidth() / 2)), (float) (-(topImage.getHeight() / 2)));
                    float width = (float) (topImage.getWidth() / 2);
                    float height = (float) (topImage.getHeight() / 2);
                    matrix.postTranslate(width, height + (sliceHeight * i));
                    canvas.drawBitmap(topImage, matrix, paint);
                } else {
                    camera.save();
                    camera.rotateX(180.0f - angle);
                    camera.getMatrix(matrix);
                    camera.restore();
                    matrix.preTranslate((float) (-(bottomImage.getWidth() / 2)), (float) (-(bottomImage.getHeight() / 2)));
                    float width2 = (float) (bottomImage.getWidth() / 2);
                    float height2 = (float) (bottomImage.getHeight() / 2);
                    matrix.postTranslate(width2, height2 + (sliceHeight * i));
                    canvas.drawBitmap(bottomImage, matrix, paint);
                }
            } else if (angle < 90.0f) {
                camera.save();
                camera.rotateY(angle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate((float) (-(topImage.getWidth() / 2)), (float) (-(topImage.getHeight() / 2)));
                float width3 = ((float) (topImage.getWidth() / 2)) + (sliceWidth * i);
                float height3 = (float) (topImage.getHeight() / 2);
                matrix.postTranslate(width3, height3);
                canvas.drawBitmap(topImage, matrix, paint);
            } else {
                camera.save();
                camera.rotateY(180.0f - angle);
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate((float) (-(bottomImage.getWidth() / 2)), (float) (-(bottomImage.getHeight() / 2)));
                float width4 = ((float) (bottomImage.getWidth() / 2)) + (sliceWidth * i);
                float height4 = (float) (bottomImage.getHeight() / 2);
                matrix.postTranslate(width4, height4);
                canvas.drawBitmap(bottomImage, matrix, paint);
            }
            canvas.restore();
        }
    }

    /**
     * Draws the mask for step stepNumber of ids 19 to 26 on a new transparent ARGB_8888 bitmap:
     * covered areas are opaque black, the rest stays transparent. It reads none of setTransition's
     * state, only steps, so stepNumber 0 gives little or no cover and 21 covers the whole frame.
     * Any other id returns the bitmap empty.
     */
    public Bitmap createShapeMask(int width, int height, int stepNumber, int transition) {
        Paint maskPaint = new Paint();
        maskPaint.setColor(Color.BLACK);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float sliceH;
        float sliceW;
        switch (transition) {
            // Id 19: the top half fills left to right, reaching the full width at step 10.5, so by
            // step 11; the bottom half then fills from the right. Example with width 1080: each
            // step adds 1080 / 10.5, about 102.9 pixels, so step 5 covers about 514 pixels of the
            // top half.
            case 19:
                sliceH = ((float) height) / 2.0f;
                sliceW = ((float) width) / (((float) steps) / 2.0f);
                float extraSlice = sliceW * stepNumber;
                RectF rect = new RectF(0.0f, 0.0f, extraSlice, sliceH);
                canvas.drawRoundRect(rect, 0.0f, 0.0f, maskPaint);
                // The bottom half starts once stepNumber reaches 11. Its width counts whole steps
                // past 10.5: step 11 gives (int) 0.5 = 0 and an empty strip, step 16 gives 5 * 108
                // = 540 pixels of a 1080 width, and step 21 gives 10 * 108, the full width.
                if (((float) stepNumber) >= 0.5f + (((float) steps) / 2.0f)) {
                    sliceW = ((float) width) / (((float) (steps - 1)) / 2.0f);
                    rect = new RectF(((float) width) - (sliceW * ((int) (((float) stepNumber) - (((float) steps) / 2.0f)))), sliceH, width, height);
                    canvas.drawRoundRect(rect, 0.0f, 0.0f, maskPaint);
                    break;
                }
                break;
            // Id 20: a grid of 10 row bands and 10 column bands; in each row a stripe grows down
            // from its top edge and in each column a stripe grows right from its left edge, both
            // filling their band at step 21. Example: a height of 1920 gives 192-pixel rows, and
            // step 7 fills (int) (7 * 192 / 21) = 64 pixels of each.
            case 20:
                float rowHeight = ((float) height) / 10.0f;
                float columnWidth = ((float) width) / 10.0f;
                float columnFill = columnWidth / ((float) steps) * stepNumber;
                int rowFill = (int) (stepNumber * rowHeight / ((float) steps));
                for (int j = 0; j < 10; j++) {
                    float rowTop = j * rowHeight;
                    canvas.drawRect(new Rect(0, (int) rowTop, width, (int) (rowTop + rowFill)), maskPaint);
                    float columnLeft = j * columnWidth;
                    canvas.drawRect(new Rect((int) columnLeft, 0, (int) (columnLeft + columnFill), height), maskPaint);
                }
                setupPaint();
                break;
            // Id 21: four circles grow from the corners; the radius is the diagonal divided by
            // steps times the step, so each circle alone covers the frame at step 21. Example:
            // 1080 by 1920 has a diagonal of about 2202.9, which gives about 734 pixels at step 7.
            case 21:
                double r = Math.sqrt((double) ((width * width) + (height * height)));
                canvas.drawCircle(0.0f, 0.0f, (((float) r) / ((float) steps)) * stepNumber, maskPaint);
                canvas.drawCircle(width, 0.0f, (((float) r) / ((float) steps)) * stepNumber, maskPaint);
                canvas.drawCircle(0.0f, height, (((float) r) / ((float) steps)) * stepNumber, maskPaint);
                canvas.drawCircle(width, height, (((float) r) / ((float) steps)) * stepNumber, maskPaint);
                break;
            // Id 22: a cross centred on the frame, traced as one outline; the half-widths of its
            // vertical and horizontal bars grow towards half the width and half the height,
            // reaching them at step 21, when the vertical bar alone spans the frame.
            case 22:
                float offsetx = (((float) width) / (steps * 2.0f)) * stepNumber;
                float offsety = (((float) height) / (steps * 2.0f)) * stepNumber;
                Path path = new Path();
                path.moveTo((((float) width) / 2.0f) + offsetx, 0.0f);
                path.lineTo((((float) width) / 2.0f) + offsetx, (((float) height) / 2.0f) - offsety);
                path.lineTo(width, (((float) height) / 2.0f) - offsety);
                path.lineTo(width, (((float) height) / 2.0f) + offsety);
                path.lineTo((((float) width) / 2.0f) + offsetx, (((float) height) / 2.0f) + offsety);
                path.lineTo((((float) width) / 2.0f) + offsetx, height);
                path.lineTo((((float) width) / 2.0f) - offsetx, height);
                path.lineTo((((float) width) / 2.0f) - offsetx, (((float) height) / 2.0f) - offsety);
                path.lineTo(0.0f, (((float) height) / 2.0f) - offsety);
                path.lineTo(0.0f, (((float) height) / 2.0f) + offsety);
                path.lineTo((((float) width) / 2.0f) - offsetx, (((float) height) / 2.0f) + offsety);
                path.lineTo((((float) width) / 2.0f) - offsetx, 0.0f);
                path.close();
                canvas.drawPath(path, maskPaint);
                setupPaint();
                break;
            // Id 23: four triangles share the frame's centre and each sweeps along one edge, the
            // bottom edge left to right, the right edge upwards, the top edge right to left and
            // the left edge downwards; at step 21 each covers a quarter of the frame and together
            // they cover all of it.
            case 23:
                float offsetx2 = (((float) width) / ((float) steps)) * stepNumber;
                float offsety2 = (((float) height) / ((float) steps)) * stepNumber;
                Path p = new Path();
                p.moveTo(((float) width) / 2.0f, ((float) height) / 2.0f);
                p.lineTo(0.0f, height);
                p.lineTo(offsetx2, height);
                p.close();
                p.moveTo(((float) width) / 2.0f, ((float) height) / 2.0f);
                p.lineTo(width, height);
                p.lineTo(width, ((float) height) - offsety2);
                p.close();
                p.moveTo(((float) width) / 2.0f, ((float) height) / 2.0f);
                p.lineTo(width, 0.0f);
                p.lineTo(((float) width) - offsetx2, 0.0f);
                p.close();
                p.moveTo(((float) width) / 2.0f, ((float) height) / 2.0f);
                p.lineTo(0.0f, 0.0f);
                p.lineTo(0.0f, offsety2);
                p.close();
                canvas.drawPath(p, maskPaint);
                break;
            // Id 24: two diagonal bands form a growing X, one along the top-left to bottom-right
            // diagonal and one along the other; at step 21 the offsets are half the width and
            // height and the two hexagons together fill the frame.
            case 24:
                float offsetx4 = (((float) width) / (steps * 2.0f)) * stepNumber;
                float offsety4 = (((float) height) / (steps * 2.0f)) * stepNumber;
                Path p3 = new Path();
                p3.moveTo(0.0f, offsety4);
                p3.lineTo(0.0f, 0.0f);
                p3.lineTo(offsetx4, 0.0f);
                p3.lineTo(width, ((float) height) - offsety4);
                p3.lineTo(width, height);
                p3.lineTo(((float) width) - offsetx4, height);
                p3.lineTo(0.0f, offsety4);
                p3.close();
                p3.moveTo(((float) width) - offsetx4, 0.0f);
                p3.lineTo(width, 0.0f);
                p3.lineTo(width, offsety4);
                p3.lineTo(offsetx4, height);
                p3.lineTo(0.0f, height);
                p3.lineTo(0.0f, ((float) height) - offsety4);
                p3.lineTo(((float) width) - offsetx4, 0.0f);
                p3.close();
                canvas.drawPath(p3, maskPaint);
                break;
            // Id 25: triangles grow from the bottom-left and top-right corners; at step 21 each is
            // half the frame, split along the top-left to bottom-right diagonal.
            case 25:
                float offsetx3 = (((float) width) / ((float) steps)) * stepNumber;
                float offsety3 = (((float) height) / ((float) steps)) * stepNumber;
                Path p2 = new Path();
                p2.moveTo(0.0f, ((float) height) - offsety3);
                p2.lineTo(offsetx3, height);
                p2.lineTo(0.0f, height);
                p2.close();
                p2.moveTo(((float) width) - offsetx3, 0.0f);
                p2.lineTo(width, offsety3);
                p2.lineTo(width, 0.0f);
                p2.close();
                canvas.drawPath(p2, maskPaint);
                break;
            // Id 26: the first band of id 24 with offsets growing to the full width and height, so
            // the band widens about the top-left to bottom-right diagonal until it fills the frame
            // at step 21.
            case 26:
                float offsetx5 = (((float) width) / ((float) steps)) * stepNumber;
                float offsety5 = (((float) height) / ((float) steps)) * stepNumber;
                Path p4 = new Path();
                p4.moveTo(0.0f, offsety5);
                p4.lineTo(0.0f, 0.0f);
                p4.lineTo(offsetx5, 0.0f);
                p4.lineTo(width, ((float) height) - offsety5);
                p4.lineTo(width, height);
                p4.lineTo(((float) width) - offsetx5, height);
                p4.lineTo(0.0f, offsety5);
                p4.close();
                canvas.drawPath(p4, maskPaint);
                break;
        }
        return bitmap;
    }
}
