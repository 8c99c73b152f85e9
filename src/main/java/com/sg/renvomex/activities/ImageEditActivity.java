/*
 * Lets the user rotate one image, then decorate it and hand back the path of the saved result.
 * LoadImageTask decodes the path from the launching intent off the main thread and puts the result
 * in the shared field bitmap. Rotations and flips replace that bitmap. The chosen filter
 * (filterIndex) is always applied to it when the preview is redrawn, so filters never stack.
 * Stickers, text and gallery images are layered onto svStickers. The edited flag splits the screen
 * into two stages: the first tap on rlNext moves from the rotate tools to the edit tools, and the
 * second captures and saves svStickers. Filter previews in filteredBitmaps follow the same index
 * order as the switch in applyFilter.
 */
package com.sg.renvomex.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sg.renvomex.R;
import com.sg.renvomex.adapter.FilterAdapter;
import com.sg.renvomex.adapter.StickerAdapter;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.listeners.FilterSelectListener;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.AppUtils;
import com.sg.renvomex.utils.view.CustomRecyclerView;
import com.uvstudio.him.photofilterlibrary.PhotoFilter;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Screen that holds the working bitmap and the sticker layer, and acts as the FilterSelectListener
 * for both the filter list and the sticker list.
 */
public class ImageEditActivity extends ConsentAdActivity implements FilterSelectListener {
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.ivImg)
    AppCompatImageView ivImg;

    @BindView(R.id.tvFilter)
    AppCompatTextView tvFilter;
    @BindView(R.id.tvSticker)
    AppCompatTextView tvSticker;
    @BindView(R.id.tvText)
    AppCompatTextView tvText;
    @BindView(R.id.tvAddImage)
    AppCompatTextView tvAddImage;

    @BindView(R.id.tvRotateHorizontal)
    AppCompatTextView tvRotateHorizontal;
    @BindView(R.id.tvRotateVertical)
    AppCompatTextView tvRotateVertical;
    @BindView(R.id.tvRotateLeft)
    AppCompatTextView tvRotateLeft;
    @BindView(R.id.tvRotateRight)
    AppCompatTextView tvRotateRight;

    @BindView(R.id.rvFilter)
    CustomRecyclerView rvFilter;
    @BindView(R.id.rvSticker)
    CustomRecyclerView rvSticker;

    @BindView(R.id.clRotateImageFunction)
    ConstraintLayout clRotateImageFunction;
    @BindView(R.id.clEditImageFunction)
    ConstraintLayout clEditImageFunction;
    @BindView(R.id.clFilter)
    ConstraintLayout clFilter;
    @BindView(R.id.clSticker)
    ConstraintLayout clSticker;

    @BindView(R.id.spinLoading)
    SpinKitView spinLoading;

    @BindView(R.id.ivFilterDone)
    AppCompatImageView ivFilterDone;
    @BindView(R.id.ivStickerDone)
    AppCompatImageView ivStickerDone;

    @BindView(R.id.ivFilterCancel)
    AppCompatImageView ivFilterCancel;
    @BindView(R.id.ivStickerCancel)
    AppCompatImageView ivStickerCancel;

    @BindView(R.id.svStickers)
    StickerView svStickers;
    @BindView(R.id.rlNext)
    RelativeLayout rlNext;

    @BindView(R.id.clEditImage)
    RelativeLayout clEditImage;

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    private String imagePath;

    /**
     * Position in filteredBitmaps and in the applyFilter switch; the default 0 shows the
     * unfiltered bitmap.
     */
    private int filterIndex;
    /**
     * Working image with rotations and flips applied but no filter; null until LoadImageTask
     * delivers a decoded image.
     */
    private Bitmap bitmap;
    /**
     * False during the rotate stage, true once rlNext has switched to the edit stage; it also
     * decides whether tapping the image brings the edit toolbar back.
     */
    private boolean edited;
    private PhotoFilter photoFilter;
    private FilterAdapter filterAdapter;
    private StickerAdapter stickerAdapter;
    /**
     * Filter previews, index 0 being the plain bitmap; cleared and rebuilt each time the filter
     * panel opens.
     */
    private ArrayList<Bitmap> filteredBitmaps = new ArrayList<>();
    private ArrayList<Drawable> stickerDrawables = new ArrayList<>();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_image_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoFilter is created inside initViews before the load task starts, because the task's
        // completion step calls applyAllFilters, which needs it.
        initViews();
    }

    private void initViews() {
        photoFilter = new PhotoFilter();
        setupToolbar();
        loadImageFromIntent();
        setupStickerView();
        loadStickers();
        setupStickerList();
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(R.string.rotate_image);
    }

    private void loadImageFromIntent() {
        // Without the extra, nothing is loaded and bitmap stays null.
        if (getIntent().hasExtra(AppConstants.imagePathKey)) {
            imagePath = getIntent().getStringExtra(AppConstants.imagePathKey);
            new LoadImageTask().execute();
        }
    }

    private void setupStickerView() {
        //currently, we are using only flip, delete and zoom icons
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        // The flip icon is placed with the literal position 1 rather than a named
        // BitmapStickerIcon constant.
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        svStickers.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        svStickers.setBackgroundColor(Color.TRANSPARENT);
        svStickers.setLocked(false);
        // Unlocked so stickers can be moved and resized now; saveAndFinish locks it before
        // capture.
        svStickers.setConstrained(true);
    }

    /**
     * Appends one preview per filter, in the same order as the cases in applyFilter, so list
     * position n matches filterIndex n. It appends without clearing, so callers clear first when
     * rebuilding. It runs on the main thread from LoadImageTask and on a worker thread from
     * ApplyFilterTask.
     */
    private void applyAllFilters(Bitmap bitmap) {
        filteredBitmaps.add(bitmap);
        filteredBitmaps.add(photoFilter.fourteen(this, bitmap));
        filteredBitmaps.add(photoFilter.two(this, bitmap));
        filteredBitmaps.add(photoFilter.three(this, bitmap));
        filteredBitmaps.add(photoFilter.five(this, bitmap));
        filteredBitmaps.add(photoFilter.six(this, bitmap));
        filteredBitmaps.add(photoFilter.eight(this, bitmap));
        filteredBitmaps.add(photoFilter.ten(this, bitmap));
        filteredBitmaps.add(photoFilter.eleven(this, bitmap));
        filteredBitmaps.add(photoFilter.twelve(this, bitmap));
        filteredBitmaps.add(photoFilter.thirteen(this, bitmap));
        filteredBitmaps.add(photoFilter.one(this, bitmap));
        filteredBitmaps.add(photoFilter.sixteen(this, bitmap));
        filteredBitmaps.add(photoFilter.four(this, bitmap));
    }

    /**
     * Run only after the first decode, because the adapter is handed filteredBitmaps, which is
     * filled just before this call.
     */
    private void setupFilterList() {
        filterAdapter = new FilterAdapter(this, this);
        rvFilter.setAdapter(filterAdapter);
        filterAdapter.setBitmaps(filteredBitmaps);
    }

    /**
     * Loads 27 bundled stickers; a selected sticker position is used directly as an index into
     * this list.
     */
    private void loadStickers() {
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_1));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_2));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_3));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_4));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_5));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_6));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_7));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_8));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_9));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_10));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_11));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_12));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_13));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_14));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_15));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_16));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_17));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_18));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_19));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_20));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_21));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_22));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_23));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_24));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_25));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_26));
        stickerDrawables.add(getResources().getDrawable(R.drawable.sticker_27));
    }

    private void setupStickerList() {
        stickerAdapter = new StickerAdapter(this, this);
        rvSticker.setAdapter(stickerAdapter);
        stickerAdapter.setStickers(stickerDrawables);
    }

    @Override
    public void onFilterSelected(int position) {
        filterIndex = position;
        applyFilter(bitmap);
    }

    @Override
    public void onStickerSelected(int position) {
        // Each selection adds a new sticker instance, so picking the same sticker twice gives two
        // independent stickers.
        svStickers.addSticker(new DrawableSticker(stickerDrawables.get(position)));
    }

    private void hideFilterList() {
        // INVISIBLE rather than GONE, so the list keeps its space while previews are rebuilt.
        rvFilter.setVisibility(View.INVISIBLE);
    }

    private void resetTextColors() {
        tvFilter.setTextColor(getResources().getColor(R.color.gray));
        tvSticker.setTextColor(getResources().getColor(R.color.gray));
        tvText.setTextColor(getResources().getColor(R.color.gray));

        tvRotateHorizontal.setTextColor(getResources().getColor(R.color.gray));
        tvRotateVertical.setTextColor(getResources().getColor(R.color.gray));
        tvRotateLeft.setTextColor(getResources().getColor(R.color.gray));
        tvRotateRight.setTextColor(getResources().getColor(R.color.gray));
    }

    @OnClick({R.id.tvAddImage, R.id.tvSticker, R.id.tvText, R.id.tvFilter, R.id.tvRotateHorizontal, R.id.tvRotateVertical, R.id.tvRotateLeft,
            R.id.tvRotateRight, R.id.ivFilterDone, R.id.ivFilterCancel, R.id.ivStickerDone, R.id.ivStickerCancel, R.id.rlNext,
            R.id.ivBack, R.id.ivImg})
    public void onViewClicked(View view) {
        // Request codes 28 and 38 started here are handled by the matching cases in
        // onActivityResult.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivFilterDone:
            case R.id.ivFilterCancel:
                clFilter.setVisibility(View.GONE);
                clEditImageFunction.setVisibility(View.VISIBLE);
                break;
            case R.id.ivStickerDone:
            case R.id.ivStickerCancel:
                clSticker.setVisibility(View.GONE);
                clEditImageFunction.setVisibility(View.VISIBLE);
                break;
            case R.id.ivImg:
                // Tapping the image closes any open panel, but the edit toolbar only comes back in
                // the edit stage.
                clFilter.setVisibility(View.GONE);
                clSticker.setVisibility(View.GONE);
                if (edited) {
                    clEditImageFunction.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvSticker:
                showStickerPanel();
                break;
            case R.id.tvText:
                openTextEditor();
                break;
            case R.id.tvFilter:
                showFilterPanel();
                break;
            case R.id.tvRotateHorizontal:
                // The rotate-horizontal label turns the image by 180 degrees.
                rotateImage(180);
                break;
            case R.id.tvRotateVertical:
                // The rotate-vertical label goes through flipVertical.
                flipVertical();
                break;
            case R.id.tvRotateLeft:
                rotateImage(270);
                break;
            case R.id.tvRotateRight:
                rotateImage(90);
                break;
            case R.id.rlNext:
                // First tap leaves the rotate stage and switches the title; only a second tap,
                // with edited already true, saves and closes.
                if (edited) {
                    saveAndFinish();
                } else {
                    edited = true;
                    clRotateImageFunction.setVisibility(View.GONE);
                    clEditImageFunction.setVisibility(View.VISIBLE);
                    tvToolbarTitle.setText(R.string.edit_image);
                }
                break;
            case R.id.tvAddImage:
                // Asks the gallery for an image to use as a sticker; the chosen path is handled
                // under request code 38.
                startActivityForResult(new Intent(this, GalleryActivity.class)
                        .putExtra(AppConstants.isStickerImageKey, true), 38);
                break;
        }
    }

    private void openTextEditor() {
        // Closes both panels and restores the edit toolbar before leaving, so the screen is in its
        // neutral state when TextActivity returns.
        clFilter.setVisibility(View.GONE);
        clSticker.setVisibility(View.GONE);
        clEditImageFunction.setVisibility(View.VISIBLE);

        resetTextColors();
        hideFilterList();

        // A RESULT_OK return adds TextActivity.textBitmap as a sticker.
        startActivityForResult(new Intent(ImageEditActivity.this, TextActivity.class), 28);
        overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right);
    }

    private void showStickerPanel() {
        resetTextColors();
        hideFilterList();

        clFilter.setVisibility(View.GONE);
        clSticker.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the toolbar's space so the sticker panel does not shift the layout.
        clEditImageFunction.setVisibility(View.INVISIBLE);
    }

    private void showFilterPanel() {
        resetTextColors();

        clFilter.setVisibility(View.VISIBLE);
        clSticker.setVisibility(View.GONE);
        clEditImageFunction.setVisibility(View.INVISIBLE);

        // Previews are rebuilt every time the panel opens, so they reflect any rotation or flip
        // made since the last build.
        new ApplyFilterTask().execute();
    }

    //Captures the sticker view, saves it and returns its path to the caller
    private void saveAndFinish() {
        // Locks the sticker view so its stickers take no more touches while it is being captured.
        svStickers.setLocked(true);

        String finalImagePath = AppUtils.saveImage(this, AppUtils.captureView(svStickers));

        // Reuses the launching intent as the result, overwriting imagePathKey with the saved
        // file's path.
        Intent intent = getIntent();
        intent.putExtra(AppConstants.imagePathKey, finalImagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //This Function Call For Change SVImageView Size
    private void updateCanvasSize(int width, int height) {
        // Sizes the sticker layer to the bitmap's pixel dimensions, centred in its parent. For
        // example, a 1080x810 bitmap gives a 1080x810 layer.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        svStickers.setLayoutParams(layoutParams);
    }

    private void rotateImage(int degrees) {
        // Replacing bitmap makes later rotations, flips and filter choices start from the rotated
        // image. The layer is resized afterwards because the new bitmap's width and height can
        // differ from the old one's.
        bitmap = AppUtils.rotateBitmap(bitmap, degrees);
        applyFilter(bitmap);
        updateCanvasSize(bitmap.getWidth(), bitmap.getHeight());
    }

    private void setPreviewBitmap(Bitmap bitmap) {
        ivImg.setImageBitmap(bitmap);
    }

    private void applyFilter(Bitmap bitmap) {
        // Cases 0 to 13 match the order of applyAllFilters. Any other index leaves the preview
        // unchanged.
        switch (filterIndex) {
            case 0:
                setPreviewBitmap(bitmap);
                break;
            case 1:
                setPreviewBitmap(photoFilter.fourteen(this, bitmap));
                break;
            case 2:
                setPreviewBitmap(photoFilter.two(this, bitmap));
                break;
            case 3:
                setPreviewBitmap(photoFilter.three(this, bitmap));
                break;
            case 4:
                setPreviewBitmap(photoFilter.five(this, bitmap));
                break;
            case 5:
                setPreviewBitmap(photoFilter.six(this, bitmap));
                break;
            case 6:
                setPreviewBitmap(photoFilter.eight(this, bitmap));
                break;
            case 7:
                setPreviewBitmap(photoFilter.ten(this, bitmap));
                break;
            case 8:
                setPreviewBitmap(photoFilter.eleven(this, bitmap));
                break;
            case 9:
                setPreviewBitmap(photoFilter.twelve(this, bitmap));
                break;
            case 10:
                setPreviewBitmap(photoFilter.thirteen(this, bitmap));
                break;
            case 11:
                setPreviewBitmap(photoFilter.one(this, bitmap));
                break;
            case 12:
                setPreviewBitmap(photoFilter.sixteen(this, bitmap));
                break;
            case 13:
                setPreviewBitmap(photoFilter.four(this, bitmap));
        }
    }

    private void flipVertical() {
        // Mirrors the image through AppUtils.flipBitmapHorizontal, then redraws the current filter
        // and resizes the layer, exactly like rotateImage.
        bitmap = AppUtils.flipBitmapHorizontal(bitmap);
        applyFilter(bitmap);
        updateCanvasSize(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> imagesPath;
        String imagePath;
        String path;
        switch (requestCode) {
            case 28:
                if (resultCode == RESULT_OK) {
                    // Reads the text image from TextActivity's static field, not from the result
                    // intent.
                    svStickers.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), TextActivity.textBitmap)));
                }
                break;
            case 38:
                if (resultCode == RESULT_OK) {
                    // Clears the sticker list's highlighted position so no bundled sticker looks
                    // selected after an outside image is added.
                    stickerAdapter.selectedPosition = -1;
                    stickerAdapter.notifyDataSetChanged();

                    imagesPath = data.getStringArrayListExtra(AppConstants.imagesListKey);
                    // Only the first returned path is used; an empty list adds nothing.
                    if (!imagesPath.isEmpty()) {
                        imagePath = imagesPath.get(0);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), imagePath);

                        svStickers.addSticker(new DrawableSticker(drawable));
                    }
                }
                break;
            case 879:
                if (resultCode == RESULT_OK) {
                    stickerAdapter.selectedPosition = -1;
                    stickerAdapter.notifyDataSetChanged();
                    // This result carries a content Uri in data.getData(), which is turned into a
                    // file path before being loaded as a drawable sticker.
                    path = AppUtils.getRealPathFromUri(this, data.getData());
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), path);
                    svStickers.addSticker(new DrawableSticker(drawable));
                }
                break;
        }
    }

    //Decodes the image scaled to fit 1080x1920 and rotated by its EXIF orientation
    public Bitmap decodeSampledBitmap(String pathName) {
        Bitmap decodedBitmap = null;

        //Decode image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so the
        // full-size image is never allocated here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        float aspectRatio = (float) outWidth / (float) outHeight;

        int MAX_HEIGHT = 1920;
        int MAX_WIDTH = 1080;

        float MAX_RATIO = (float) MAX_WIDTH / (float) MAX_HEIGHT;

        // Calculate scale.
        if (outHeight > MAX_HEIGHT || outWidth > MAX_WIDTH) {
            // Fits the image inside 1080x1920 keeping its aspect ratio; images already within both
            // bounds keep their size. For example, 4000x3000 has ratio 1.33, above 0.5625, so
            // width becomes 1080 and height 1080/4000*3000 = 810.
            if (aspectRatio < MAX_RATIO) {
                outWidth = (int) (((float) MAX_HEIGHT / (float) outHeight) * (float) outWidth);
                outHeight = MAX_HEIGHT;
            } else if (aspectRatio > MAX_RATIO) {
                outHeight = (int) (((float) MAX_WIDTH / (float) outWidth) * (float) outHeight);
                outWidth = MAX_WIDTH;
            } else {
                outHeight = MAX_HEIGHT;
                outWidth = MAX_WIDTH;
            }
        }

        // Decode with inSampleSize
        options.inSampleSize = calculateInSampleSize(options, outWidth, outHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            // An OutOfMemoryError during decode is printed and leaves decodedBitmap null, so the
            // method returns null.
            decodedBitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (decodedBitmap == null) return null;

        // Create a bitmap with required size.
        Bitmap scaledBitmap;
        try {
            scaledBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }

        // options.outWidth and outHeight now hold the sampled size from the full decode, so these
        // ratios stretch it to the target. For the example: 1080/1000 = 1.08 and 810/750 = 1.08.
        float ratioX = outWidth / (float) options.outWidth;
        float ratioY = outHeight / (float) options.outHeight;
        float middleX = outWidth / 2.0f;
        float middleY = outHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scales about the canvas centre, and the bitmap is drawn centred at that point, so the
        // scaled image fills the target exactly.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        if (scaledBitmap != null) {
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(decodedBitmap, middleX - decodedBitmap.getWidth() / 2, middleY - decodedBitmap.getHeight() / 2,
                    new Paint(Paint.FILTER_BITMAP_FLAG));

            //Check the rotation of the image and display it properly
            ExifInterface exif;
            try {
                exif = new ExifInterface(pathName);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Matrix matrix = new Matrix();
                // Only the 90, 180 and 270 rotation tags are handled; any other orientation value
                // keeps an identity matrix and returns an equal-sized copy.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                        matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The result is JPEG-encoded at quality 85 and decoded back, so the returned bitmap is
            // a fresh decode of that compressed data.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            byte[] byteArray = stream.toByteArray();
            scaledBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }

        return scaledBitmap;
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int requiredWidth, int requiredHeight) {
        // Gets the largest sample size that still keeps both sides at or above the target by
        // rounding. It then raises the size until the sampled pixel count is no more than twice
        // the target area. Example: 4000x3000 to 1080x810 gives round(3.70) = 4 for both sides;
        // 12,000,000/16 = 750,000 is within the cap of 1,749,600, so it stays 4.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > requiredHeight || width > requiredWidth) {
            final int heightRatio = Math.round((float) height / (float) requiredHeight);
            final int widthRatio = Math.round((float) width / (float) requiredWidth);

            // Taking the smaller ratio keeps the tighter side from falling below its target.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;
        final float totalReqPixelsCap = requiredWidth * requiredHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("StaticFieldLeak")
    class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (spinLoading != null) {
                spinLoading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Runs on a worker thread; imagePath was set in loadImageFromIntent before this task
            // started.
            return decodeSampledBitmap(imagePath);
        }

        @Override
        protected void onPostExecute(Bitmap loadedBitmap) {
            super.onPostExecute(loadedBitmap);
            // Nothing is touched if the activity is already closing. A failed decode shows a
            // message and closes the screen.
            if (!isFinishing()) {
                if (loadedBitmap == null) {
                    showCenteredToast(getString(R.string.failed_load_image), true);
                    finish();
                } else if (spinLoading != null) {
                    bitmap = loadedBitmap;

                    ivImg.setImageBitmap(bitmap);
                    updateCanvasSize(bitmap.getWidth(), bitmap.getHeight());
                    // Previews are built here on the main thread, before the adapter is created,
                    // so the filter list starts filled.
                    applyAllFilters(bitmap);
                    setupFilterList();

                    spinLoading.setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ApplyFilterTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hideFilterList();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Rebuilds the previews from the current working bitmap, rotations included; with no
            // loaded bitmap the list is left as it is.
            if (filteredBitmaps != null && bitmap != null) {
                filteredBitmaps.clear();
                System.gc();
                applyAllFilters(bitmap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (!isFinishing() && tvFilter != null) {
                // Shows the list again, since onPreExecute hid it, and hands the adapter the
                // rebuilt previews.
                rvFilter.setVisibility(View.VISIBLE);
                filterAdapter.setBitmaps(filteredBitmaps);
            }
        }
    }

    @Override
    protected AdStateListener getConsentListener() {
        // Returns no consent listener to the ConsentAdActivity base.
        return null;
    }
}
