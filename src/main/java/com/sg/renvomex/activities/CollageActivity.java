/*
 * Builds a photo collage from the image paths passed in the launching intent. A background task
 * decodes each path into a downscaled bitmap and builds the list of candidate layouts for that
 * image count. On the main thread it then applies layout 0 and fills the grid adapter. Choosing
 * another layout rebuilds the puzzle view from the same bitmaps and reapplies the stored border
 * and radius. Selecting a piece opens the edit tools, which act on the view's current piece.
 * Saving captures the view to a file and either returns its path to the caller or opens
 * AdjustImagesActivity.
 */
package com.sg.renvomex.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.sg.renvomex.R;
import com.sg.renvomex.adapter.PuzzleLayoutAdapter;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.listeners.LayoutSelectListener;
import com.sg.renvomex.layout.PuzzleLayoutFactory;
import com.sg.renvomex.layout.BaseLayout;
import com.sg.renvomex.layout.slice.SliceLayoutItem;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.AppUtils;
import com.sg.renvomex.utils.DialogHelper;
import com.sg.renvomex.utils.log.Logger;
import com.sg.renvomex.utils.view.CustomRecyclerView;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.SliceLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The layout grid adapter gets this activity as its LayoutSelectListener in setupAdapter, so taps
 * on a layout thumbnail arrive in onLayoutSelected with the thumbnail's position.
 */
public class CollageActivity extends BaseActivity implements LayoutSelectListener {

    @BindView(R.id.tvToolbarTitle) AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivBack) AppCompatImageView ivBack;
    @BindView(R.id.ivColor) AppCompatImageView ivColor;
    @BindView(R.id.collageView) SquarePuzzleView collageView;
    @BindView(R.id.spinLoading) SpinKitView spinLoading;
    @BindView(R.id.tvBorder) AppCompatTextView tvBorder;
    @BindView(R.id.tvGrid) AppCompatTextView tvGrid;
    @BindView(R.id.tvEditImage) AppCompatTextView tvEditImage;
    @BindView(R.id.tvBorderText) AppCompatTextView tvBorderText;
    @BindView(R.id.tvRadius) AppCompatTextView tvRadius;
    @BindView(R.id.sbBorder) AppCompatSeekBar sbBorder;
    @BindView(R.id.sbRadius) AppCompatSeekBar sbRadius;
    @BindView(R.id.rvCollages) CustomRecyclerView rvCollages;
    @BindView(R.id.clImgEdit) ConstraintLayout clImgEdit;
    @BindView(R.id.ivRotateRight) AppCompatImageView ivRotateRight;
    @BindView(R.id.ivRotateLeft) AppCompatImageView ivRotateLeft;
    @BindView(R.id.ivHorizontal) AppCompatImageView ivHorizontal;
    @BindView(R.id.ivReplace) AppCompatImageView ivReplace;
    @BindView(R.id.ivVerticle) AppCompatImageView ivVerticle;
    @BindView(R.id.clBorder) ConstraintLayout clBorder;
    @BindView(R.id.clBottomLayout) ConstraintLayout clBottomLayout;
    @BindView(R.id.clMain) ConstraintLayout clMain;
    @BindView(R.id.rlNext) RelativeLayout rlNext;

    /**
     * Replaced by the intent's list when present; its size decides how many pieces every layout is
     * built with.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Filled in the same order as imagePaths, so index i is piece i in the view; onActivityResult
     * swaps an entry in place so later layout changes use the replacement image.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    private PuzzleLayoutAdapter collageAdapter;

    /**
     * Starts as white in initColor and seeds the picker's initial color each time the dialog
     * opens.
     */
    private int backgroundColor;

    /**
     * Defaults to 0, and applyLayout(0) at load sets it to 0 again, so a first tap on the first
     * layout is ignored by onLayoutSelected.
     */
    private int selectedLayoutIndex;
    private List<PuzzleLayout> layouts = new ArrayList<>();
    /**
     * -1 means no piece has been selected yet; the edit buttons in onClick only act once the
     * view's piece listener has set it to 0 or more.
     */
    private int selectedPieceIndex = -1;
    /**
     * Cached seek bar values, so a newly applied layout can take over the current border padding
     * and corner radius through restoreSeekBarProgress.
     */
    private int piecePadding;
    private int pieceRadian;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_collage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * loadImagesFromIntent only starts the task. onPostExecute runs on the main thread, so it
     * cannot run before the rest of this setup has finished and the views are configured.
     */
    private void initViews() {
        loadImagesFromIntent();
        setupSeekBars();
        initColor();
        showBorderTab();
        // Border slider shown and radius slider hidden. INVISIBLE keeps the radius slider's space
        // in the layout.
        updateBorderRadiusTabs(View.VISIBLE,View.INVISIBLE);
        updateMainTabs(View.VISIBLE,View.GONE,View.GONE);
        tvToolbarTitle.setText(R.string.collage_image);

    }

    private void showBorderTab() {
        rvCollages.setVisibility(View.INVISIBLE);
        clBorder.setVisibility(View.VISIBLE);
        tvBorder.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Without the extra, no task runs, layouts stays empty and the grid adapter is never created.
     */
    private void loadImagesFromIntent() {
        if (getIntent().hasExtra(AppConstants.imagesListKey)) {
            imagePaths = getIntent().getStringArrayListExtra(AppConstants.imagesListKey);
            new LoadImagesTask().execute();
        }
    }

    private void saveCollage() {
        // Cleared before capture so the selection line and handle bars are not drawn into the
        // saved image.
        collageView.clearSelection();

        String path = AppUtils.saveBitmapFile(this, AppUtils.captureView(collageView), true);

        // Asks the media scanner to index the new file so it shows up in gallery apps.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));

        ArrayList<String> resultPath = new ArrayList<>();
        resultPath.add(path);

        // The isArrangeKey extra marks a launch for result. The incoming intent is reused as the
        // result, with its image list replaced by a one-element list holding the collage path.
        if (getIntent().hasExtra(AppConstants.isArrangeKey)) {
            getIntent().putExtra(AppConstants.imagesListKey,resultPath);
            this.setResult(RESULT_OK,getIntent());
            finish();
        }else {
            // Otherwise the single collage path goes on to the adjust screen, flagged as a
            // collage.
            startActivity(new Intent(this, AdjustImagesActivity.class)
                    .putExtra(AppConstants.imagesListKey, resultPath).putExtra(AppConstants.isCollageKey,true));
            finish();
        }
    }

    private void setupSeekBars() {
        sbBorder.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires when restoreSeekBarProgress calls setProgress, which writes back the
                // same cached value.
                collageView.setPiecePadding(progress);
                piecePadding = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                collageView.setPieceRadian(progress);
                pieceRadian = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onLayoutSelected(int position) {
        if (selectedLayoutIndex == position) return;
        applyLayout(position);
        // Highlights only the selected thumbnail in aqua and turns the rest white, then hands the
        // list back to the adapter so it redraws.
        for (int i = 0; i < layouts.size(); i++) {
            if (i == selectedLayoutIndex) {
                layouts.get(i).setColor(getResources().getColor(R.color.aqva_color));
            } else {
                layouts.get(i).setColor(getResources().getColor(R.color.white));
            }
        }
        collageAdapter.setPuzzleLayouts(layouts);
    }

    private void applyLayout(int position) {
        // The edit panel is hidden because the view's pieces are about to be rebuilt.
        clImgEdit.setVisibility(View.GONE);
        selectedLayoutIndex = position;
        restoreSeekBarProgress();
        PuzzleLayout layout = layouts.get(position);
        // The thumbnail only supplies a type (0 for SliceLayout, 1 otherwise) and a theme, with
        // theme 0 for any other class. The factory then builds a fresh layout for the image count.
        // Example: three images and a SliceLayoutItem with theme 2 give createLayout(0, 3, 2).
        int puzzleType = layout instanceof SliceLayout ? 0 : 1;
        int theme = 0;
        if (layout instanceof SliceLayoutItem) {
            theme = ((SliceLayoutItem) layout).getTheme();
        } else if (layout instanceof BaseLayout) {
            theme = ((BaseLayout) layout).getTheme();
        }

        PuzzleLayout puzzleLayout = PuzzleLayoutFactory.createLayout(puzzleType, imagePaths.size(), theme);
        // With no decoded bitmaps, the view is left untouched and no piece listener is installed.
        if (!bitmaps.isEmpty()) {
            collageView.setNeedDrawLine(false);
            collageView.setNeedDrawOuterLine(false);
            collageView.setTouchEnable(true);
            collageView.setPuzzleLayout(puzzleLayout);
            // Pieces are filled in bitmaps order, which is why piece positions line up with
            // bitmaps indices.
            collageView.addPieces(bitmaps);
            collageView.setSelectedLineColor(getResources().getColor(R.color.aqva_color));
            collageView.setHandleBarColor(getResources().getColor(R.color.aqva_color));
            collageView.setOnPieceSelectedListener((pieceItem, position1) -> onPieceSelected(pieceItem, position1));
        }
    }

    private void onPieceSelected(PuzzlePiece pieceItem, int position) {
        selectedPieceIndex = position;
        Logger.log(CollageActivity.class.getSimpleName(),"position :" + position);
        // Switches the bottom area to the image edit panel as soon as a piece is tapped.
        updateMainTabs(View.GONE,View.GONE,View.VISIBLE);
    }

    @OnClick({R.id.rlNext,R.id.tvEditImage,R.id.tvBorder,
            R.id.tvGrid,R.id.ivBack,R.id.ivColor,R.id.ivRotateRight,R.id.ivVerticle,
            R.id.tvBorderText,R.id.tvRadius,R.id.ivHorizontal,R.id.ivReplace,R.id.ivRotateLeft})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivColor:
                showColorPicker();
                break;
            case R.id.rlNext:
                saveCollage();
                break;
            case R.id.tvEditImage:
                updateMainTabs(View.GONE,View.GONE,View.VISIBLE);
                break;
            case R.id.tvBorder:
                updateMainTabs(View.VISIBLE,View.GONE,View.GONE);
                break;
            case R.id.tvGrid:
                updateMainTabs(View.GONE,View.VISIBLE,View.GONE);
                break;
            case R.id.tvBorderText:
                updateBorderRadiusTabs(View.VISIBLE,View.INVISIBLE);
                break;
            case R.id.tvRadius:
                updateBorderRadiusTabs(View.INVISIBLE,View.VISIBLE);
                break;
            case R.id.ivRotateRight:
                // The index only proves that some piece has been selected. The rotation itself
                // applies to whatever piece the view holds as selected.
                if (selectedPieceIndex>=0) {collageView.rotate(-90f);}
                else {showCenteredToast("please select image", true);}
                break;
            case R.id.ivRotateLeft:
                if (selectedPieceIndex>=0) {collageView.rotate(90f);}
                else {showCenteredToast("please select image", true);}
                break;
            case R.id.ivHorizontal:
                if (selectedPieceIndex>=0) {collageView.flipHorizontally();}
                else {showCenteredToast("please select image", true);}
                break;
            case R.id.ivReplace:
                if (selectedPieceIndex>=0) {
                    // Opens the gallery in replace mode. The chosen path comes back through
                    // onActivityResult under replaceImageRequestCode.
                    startActivityForResult(new Intent(this, GalleryActivity.class)
                            .putExtra(AppConstants.isReplaceKey,true),
                                AppConstants.replaceImageRequestCode);

                } else {showCenteredToast("please select image", true);}
                break;
            case R.id.ivVerticle:
                if (selectedPieceIndex>=0) {collageView.flipVertically();}
                else {showCenteredToast("please select image", true);}
                break;
            default:
                break;
        }
    }

    private void showColorPicker() {
        // The dialog opens at the current background color. Only the OK button changes anything,
        // through onColorSelected.
        ColorPickerDialogBuilder
                .with(this)
                .initialColor(backgroundColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton(getResources().getString(R.string.ok),  this::onColorSelected)
                .setNegativeButton(getResources().getString(R.string.cancel), CollageActivity::onColorCancelled)
                .build()
                .show();
    }

    private void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        applyBackgroundColor(selectedColor);
    }

    /**
     * Cancelling leaves backgroundColor and the view unchanged.
     */
    private static void onColorCancelled(DialogInterface dialog, int which) { /* No-op */ }

    /**
     * The field is kept in sync so the next picker opens at this color.
     */
    private void applyBackgroundColor(int selectedColor) {
        backgroundColor = selectedColor;
        collageView.setBackgroundColor(backgroundColor);
    }

    private void initColor() {
        backgroundColor = getResources().getColor(R.color.white);
    }

    /**
     * Both labels are grayed first, then each label whose slider is VISIBLE turns white. Example:
     * (INVISIBLE, VISIBLE) shows only the radius slider with its label in white.
     */
    private void updateBorderRadiusTabs(int borderVisibility, int radiusVisibility) {
        sbBorder.setVisibility(borderVisibility);
        sbRadius.setVisibility(radiusVisibility);
        tvBorderText.setTextColor(getResources().getColor(R.color.gray));
        tvRadius.setTextColor(getResources().getColor(R.color.gray));
        if (borderVisibility==View.VISIBLE) tvBorderText.setTextColor(getResources().getColor(R.color.white));
        if (radiusVisibility==View.VISIBLE) tvRadius.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Each main tab's panel takes the given visibility. All tab labels and icons are reset to
     * gray, then every tab whose panel is VISIBLE gets white text and aqua icons. Example: (GONE,
     * VISIBLE, GONE) shows the layout grid and highlights only tvGrid.
     */
    private void updateMainTabs(int borderVisibility, int gridVisibility, int editVisibility) {
        clBorder.setVisibility(borderVisibility);
        rvCollages.setVisibility(gridVisibility);
        clImgEdit.setVisibility(editVisibility);

        tvBorder.setTextColor(getResources().getColor(R.color.gray));
        tvGrid.setTextColor(getResources().getColor(R.color.gray));
        tvEditImage.setTextColor(getResources().getColor(R.color.gray));

        tintDrawables(tvBorder,R.color.gray);
        tintDrawables(tvGrid,R.color.gray);
        tintDrawables(tvEditImage,R.color.gray);

        if (borderVisibility==View.VISIBLE) {
            tvBorder.setTextColor(getResources().getColor(R.color.white));
            tintDrawables(tvBorder,R.color.aqva_color);
        }
        if (gridVisibility==View.VISIBLE) {
            tvGrid.setTextColor(getResources().getColor(R.color.white));
            tintDrawables(tvGrid,R.color.aqva_color);
        }
        if (editVisibility==View.VISIBLE) {
            tvEditImage.setTextColor(getResources().getColor(R.color.white));
            tintDrawables(tvEditImage,R.color.aqva_color);
        }
    }

    private void tintDrawables(AppCompatTextView someTextView, int someColor) {
        // getCompoundDrawables returns four slots, with null for sides that have no drawable.
        // Tinting is limited to API 23 and up because Context.getColor(int) exists only from that
        // level; on older devices the icons keep their own colors.
        for (Drawable drawable : someTextView.getCompoundDrawables()) {
            if (drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                drawable.setColorFilter(new PorterDuffColorFilter(getColor(someColor), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Non-static inner task, so it reads and writes the activity's imagePaths, layouts and bitmaps
     * fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (spinLoading!=null) {
                spinLoading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread. It replaces layouts with the factory's list for the image
            // count and appends one decoded bitmap per path, in path order.
            if (layouts != null) {
                layouts = PuzzleLayoutFactory.createLayouts(imagePaths.size());
                for (String path : imagePaths) {
                    if (bitmaps != null) {
                        bitmaps.add(decodeSampledBitmap(path));
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after decoding. The first layout is applied before the
            // adapter is built so the highlight loop marks index 0.
            spinLoading.setVisibility(View.GONE);
            applyLayout(0);
            setupAdapter();
        }
    }

    private void setupAdapter() {
        // The second argument registers this activity as the adapter's selection listener.
        collageAdapter = new PuzzleLayoutAdapter(this, this);
        rvCollages.setAdapter(collageAdapter);

        for (int i = 0; i < layouts.size(); i++) {
            if (i == selectedLayoutIndex) {
                layouts.get(i).setColor(getResources().getColor(R.color.aqva_color));
            } else {
                layouts.get(i).setColor(getResources().getColor(R.color.white));
            }
        }
        collageAdapter.setPuzzleLayouts(layouts);
    }

    private void onDiscardConfirmed(View view) {
        // The View parameter lets the method match the dialog helper's callback type; confirming
        // closes the screen without saving.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back, including the toolbar back button that calls this method, asks for confirmation
        // instead of finishing at once.
        DialogHelper.showDiscardDialog(
                CollageActivity.this,
                getString(R.string.discard_msg_collage_img),
                this::onDiscardConfirmed);
    }

    private void restoreSeekBarProgress() {
        // Pushes the cached values into the rebuilt view and the sliders. setProgress fires the
        // slider listeners, which store the same numbers back.
        collageView.setPiecePadding(piecePadding);
        collageView.setPieceRadian(pieceRadian);
        sbBorder.setProgress(piecePadding);
        sbRadius.setProgress(pieceRadian);
    }

    // Decodes the image scaled down to fit within 1080x1920 and applies the EXIF orientation.
    public Bitmap decodeSampledBitmap(String pathName) {
        int MAX_HEIGHT = 1920;
        int MAX_WIDTH = 1080;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode returns no bitmap and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        int bitmapHeight = options.outHeight;
        int bitmapWidth = options.outWidth;
        float factor;
        float ratio = (float) bitmapWidth / (float) bitmapHeight;

        // Images already inside 1080x1920 keep their size. Otherwise the dimension that overshoots
        // relative to a 9:16 frame is clamped and the other is scaled to match. Example: 3000x4000
        // (ratio 0.75, wider than 9:16) gives factor 0.36 and a target of 1080x1440. A 1000x3000
        // image (ratio 0.33) gives factor 0.64 and a target of 640x1920. The int compound
        // assignment truncates the scaled side.
        if (bitmapHeight > MAX_HEIGHT || bitmapWidth > MAX_WIDTH) {
            if (ratio < (float) 9 / (float) 16) {
                factor = (float) MAX_HEIGHT / (float) bitmapHeight;
                bitmapWidth *= factor;
                bitmapHeight = MAX_HEIGHT;
            } else if (ratio > (float) 9 / (float) 16) {
                factor = (float) MAX_WIDTH / (float) bitmapWidth;
                bitmapHeight *= factor;
                bitmapWidth = MAX_WIDTH;
            } else {
                bitmapHeight = MAX_HEIGHT;
                bitmapWidth = MAX_WIDTH;
            }
        }
        // The sample size is computed from the original bounds against the target size.
        // BitmapFactory then rounds it down to a power of two, so 3000x4000 with a sample of 3
        // decodes at 1500x2000.
        options.inSampleSize = calculateInSampleSize(options, bitmapWidth, bitmapHeight);

        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // Null means the file could not be decoded or memory ran out during the full decode.
        if (bitmap == null) return null;
        Bitmap scaledBitmap = null;
        try {
            // Blank canvas of the exact target size. If the allocation fails it stays null, no
            // drawing or rotation happens and the method returns null.
            scaledBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // After the full decode, outWidth and outHeight hold the sampled bitmap's size. These
        // ratios therefore map the decoded bitmap onto the target. Example: 1500 wide to 1080
        // gives ratioX 0.72.
        float ratioX = bitmapWidth / (float) options.outWidth;
        float ratioY = bitmapHeight / (float) options.outHeight;
        float middleX = bitmapWidth / 2.0f;
        float middleY = bitmapHeight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Bitmap resizedBitmap = null;
        if (scaledBitmap != null) {
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            // The bitmap is drawn centered on the canvas, and the matrix scales it about that
            // center, so it exactly fills the target.
            canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            try {
                ExifInterface exifInterface = new ExifInterface(pathName);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                Matrix matrix = new Matrix();
                // Only the three rotation tags change the matrix. Flips and undefined orientation
                // leave it at identity, so the image keeps its drawn orientation. A 90 or 270 turn
                // swaps the sides, so 1080x1440 becomes 1440x1080.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

            } catch (IOException exception) {
                exception.printStackTrace();
            }

            // Re-encode as JPEG to reduce the memory footprint of the result.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // The returned bitmap is this lossy JPEG round trip, at quality 85, not the canvas
            // bitmap itself.
            resizedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        return resizedBitmap;
    }

    /**
     * Takes the smaller of the two rounded side ratios, then raises the sample until the decoded
     * pixel count fits the cap. Example: 1000x3000 to 640x1920 gives both ratios round(1.5625) =
     * 2. Then 3,000,000 / 4 = 750,000 is under the cap of 2,457,600, so 2 is returned.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        // A value of 1 means full resolution. It is returned unchanged when the source already
        // fits and is under the pixel cap.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }
        // Keep the decoded pixel count at most twice the requested size.
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first path of the gallery result is used. The view swaps its selected piece,
        // and the matching bitmaps entry is replaced at the same index so later layout rebuilds
        // keep the new image.
        if (requestCode == AppConstants.replaceImageRequestCode && resultCode == RESULT_OK) {
            Bitmap replacedBitmap = decodeSampledBitmap(data.getStringArrayListExtra(AppConstants.imagesListKey).get(0));
            collageView.replace(replacedBitmap);
            bitmaps.remove(selectedPieceIndex);
            bitmaps.add(selectedPieceIndex,replacedBitmap);
        }
    }

    @Override
    protected AdStateListener getConsentListener() {
        // Supplies no AdStateListener to the base activity.
        return null;
    }
}
