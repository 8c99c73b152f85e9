/*
 * Lets the user pick images from device folders and passes the chosen file paths to the next
 * screen or back to the caller. onCreate reads the mode flags from the intent, then loadFolders
 * runs a background ImageLoadTask whose sorted result fills the folder popup and picks the first
 * folder for loadImagesForFolder. Tapping an image goes through checkSelectionLimit and
 * selectImage, which append to selectedList and restrictSelectionList in step and raise
 * globalImageCount. Removals undo those changes, and refreshAllImages marks the grid again.
 * proceedToNext uses the mode flags to choose the target screen and the minimum count.
 */
package com.sg.renvomex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.renvomex.R;
import com.sg.renvomex.adapter.AllImageDataAdapter;
import com.sg.renvomex.adapter.SelectedImageAdapter;
import com.sg.renvomex.adapter.SpinnerFolderNameAdapter;
import com.sg.renvomex.asynctask.ImageLoadTask;
import com.sg.renvomex.datalayers.model.AllImageModel;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.listeners.GalleryImageClickListener;
import com.sg.renvomex.listeners.FolderSelectListener;
import com.sg.renvomex.listeners.SelectedImageRemoveListener;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.ImageFetcher;
import com.sg.renvomex.utils.log.Logger;
import com.sg.renvomex.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class GalleryActivity extends BaseActivity implements GalleryImageClickListener, SelectedImageRemoveListener, FolderSelectListener {

    /**
     * Rebuilt once the folders load, because its adapter holds the list reference that existed
     * when the popup was created.
     */
    private PopupWindow folderPopup;

    private SelectedImageAdapter selectedAdapter;

    private AllImageDataAdapter imageAdapter;

    /**
     * Id of the folder whose images are shown; set from the first sorted folder, then from each
     * popup choice.
     */
    private int selectedFolderId;
    /**
     * Kept so checkSelectionLimit can cancel the previous warning before showing a new one, so
     * warnings do not queue up.
     */
    private Toast toast;
    /**
     * Used as the image path of the model built after a successful capture result in
     * onActivityResult.
     */
    String capturedImagePath;
    public boolean isCollageMode;

    private boolean isStickerImageMode;
    public boolean isReplaceMode;

    @BindView(R.id.rlNext)
    RelativeLayout rlNext;
    @BindView(R.id.tvNext)
    AppCompatTextView tvNext;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.llSpinner)
    LinearLayout llSpinner;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.rvSelectedImage)
    CustomRecyclerView rvSelectedImage;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.tvSpinnerText)
    TextView tvSpinnerText;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rvAllPhotos)
    CustomRecyclerView rvAllPhotos;
    @BindView(R.id.tvTotalImg)
    AppCompatTextView tvTotalImg;
    @BindView(R.id.ivTextArrow)
    AppCompatImageView ivTextArrow;
    @BindView(R.id.clSelectionView)
    ConstraintLayout clSelectionView;

    /**
     * Rebuilt from selectedList on each proceedToNext call; it holds the file paths in selection
     * order.
     */
    ArrayList<String> selectedImagesArray = new ArrayList<>();
    public ArrayList<AllImageModel> selectedList = new ArrayList<>();
    private ArrayList<AllImageModel> allImagesList = new ArrayList<>();
    /**
     * Model ids of the selected images, appended in the same order as selectedList;
     * onSelectedImageRemoved removes by index and relies on that matching order.
     */
    public ArrayList<Integer> restrictSelectionList = new ArrayList<>();

    /**
     * Supplies ids for captured images, starting at 0 and growing by one per capture.
     */
    int updatedPosition = 0;
    // Shared counter for selected images and videos
    public int globalImageCount = 0;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected AdStateListener getConsentListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each flag keeps its false default unless the launching intent carries the key.
        if (getIntent().hasExtra(AppConstants.isCollageKey)) {
            isCollageMode = getIntent().getBooleanExtra(AppConstants.isCollageKey, false);
        }
        if (getIntent().hasExtra(AppConstants.isReplaceKey)) {
            isReplaceMode = getIntent().getBooleanExtra(AppConstants.isReplaceKey, false);
        }
        if (getIntent().hasExtra(AppConstants.isStickerImageKey)) {
            isStickerImageMode = getIntent().getBooleanExtra(AppConstants.isStickerImageKey, false);
        }
        llSpinner.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvNext.setVisibility(View.GONE);
        // Loading is asynchronous, so the adapters below start with the still-empty allImagesList
        // and are refilled when the task finishes.
        loadFolders();
        setupAllImageAdapter();
        setupSelectedList();
        // This first popup lists no folders; onFoldersLoaded replaces it once the folder list
        // arrives.
        folderPopup = createFolderPopup(this);
    }

    public PopupWindow createFolderPopup(Context context) {
        PopupWindow popup = new PopupWindow(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.popup_spinner_view, null);
        // Focusable, so a tap outside the popup or the back key dismisses it.
        popup.setFocusable(true);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(layout);
        popup.setBackgroundDrawable(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popup.setElevation(4f);
        }
        popup.setClippingEnabled(true);
        CustomRecyclerView recyclerView = layout.findViewById(R.id.rvSpinner);
        // The adapter receives the allImagesList reference current at this moment. Later
        // loadImagesForFolder calls assign a new list to the field, so this popup keeps showing
        // folders, not images.
        recyclerView.setAdapter(new SpinnerFolderNameAdapter(context, allImagesList, this));
        return popup;
    }

    public void setupAllImageAdapter() {
        // A new adapter is built each time because allImagesList may now point at a different list
        // than the old adapter holds.
        imageAdapter = new AllImageDataAdapter(allImagesList, this, this);
        rvAllPhotos.setEmptyView(llEmptyViewMain);

        showEmptyMessage();
        rvAllPhotos.setAdapter(imageAdapter);
    }

    private void showEmptyMessage() {
        rvAllPhotos.setEmptyMessage(getString(R.string.image_not_found), false);
    }

    @SuppressLint("StaticFieldLeak")
    public void loadFolders() {
        // The "folder" mode and folder id 0 are passed to ImageLoadTask, which runs on an
        // ImageFetcher, and its result arrives in onPostExecute as an untyped object.
        new ImageLoadTask(this.pbProgress, "folder", 0) {
            @Override
            protected void onPostExecute(Object obj) {
                // The raw result is cast to a list of AllImageModel without any check.
                onFoldersLoaded((ArrayList) obj);
            }

            protected void onFoldersLoaded(ArrayList<AllImageModel> list) {
                super.onPostExecute(list);
                // The whole update is skipped when pbProgress is null, leaving the screen
                // unchanged.
                if (GalleryActivity.this.pbProgress != null) {
                    GalleryActivity.this.pbProgress.setVisibility(View.GONE);
                    // With no folders, the list, the popup and the selected folder stay as they
                    // were, and the empty view remains.
                    if (list.isEmpty()) return;
                    GalleryActivity.this.allImagesList = list;
                    // Sorted case-insensitively by folder name, so "apple" comes before "Beach";
                    // the first entry after sorting becomes the default folder.
                    Collections.sort(GalleryActivity.this.allImagesList, (first, second) -> first.getFolderName().compareToIgnoreCase(second.getFolderName()));
                    GalleryActivity galleryActivity = GalleryActivity.this;
                    // The popup is rebuilt here because the old one was created around the
                    // previous, empty list.
                    galleryActivity.folderPopup = galleryActivity.createFolderPopup(galleryActivity);
                    galleryActivity.selectedFolderId = galleryActivity.allImagesList.get(0).getFolderId();
                    galleryActivity.tvSpinnerText.setText((galleryActivity.allImagesList.get(0)).getFolderName());
                    galleryActivity.loadImagesForFolder(galleryActivity.selectedFolderId);
                    GalleryActivity.this.showEmptyMessage();

                }
            }
        }.execute(new ImageFetcher(this));
    }

    @SuppressLint("StaticFieldLeak")
    public void loadImagesForFolder(int folderId) {
        // Same task class as loadFolders, run in "data" mode for the given folder id.
        new ImageLoadTask(this.pbProgress, "data", folderId) {
            @Override
            protected void onPostExecute(Object obj) {
                onImagesLoaded((ArrayList) obj);
            }

            protected void onImagesLoaded(ArrayList<AllImageModel> list) {
                super.onPostExecute(list);
                if (GalleryActivity.this.pbProgress != null) {
                    GalleryActivity.this.pbProgress.setVisibility(View.GONE);
                    // The grid's list is replaced by this folder's images, so selections from
                    // other folders live only in selectedList.
                    GalleryActivity.this.allImagesList = list;
                    GalleryActivity.this.setupAllImageAdapter();
                    // Must run after the adapter is rebuilt, so images that are already selected
                    // show as selected in the new folder.
                    GalleryActivity.this.refreshAllImages();
                    GalleryActivity.this.showEmptyMessage();
                }
            }
        }.execute(new ImageFetcher(this));
    }

    /**
     * Clears the selected flag on any model whose selectionCount has dropped to 0. For ids still
     * in restrictSelectionList, it puts the matching selectedList instance back at the position
     * stored when it was selected. ArrayList.set does not count as a structural change, so doing
     * it inside the for-each loop does not throw.
     */
    public void refreshAllImages() {
        for (AllImageModel model : allImagesList) {
            if (model.getSelectionCount() == 0)
                model.setSelected(false);

            if (restrictSelectionList.contains(model.getId())) {
                for (AllImageModel selectedModel : selectedList) {
                    // The stored position belongs to the folder that was showing at selection
                    // time, so it is only meaningful if allImagesList still has that entry at that
                    // index.
                    if (model.getId() == selectedModel.getId())
                        allImagesList.set(selectedModel.getPosition(), selectedModel);

                }
            }
        }
        imageAdapter.setModels(allImagesList);
    }

    private void setupSelectedList() {
        selectedAdapter = new SelectedImageAdapter(selectedList, this, this);
        rvSelectedImage.setEmptyView(llEmptyViewMain);
        rvSelectedImage.setAdapter(selectedAdapter);
    }

    /**
     * The same model instance is stored in both lists, so the flags and counts set below are also
     * visible through selectedList.
     */
    public void selectImage(int position) {
        selectedList.add(allImagesList.get(position));
        restrictSelectionList.add(allImagesList.get(position).getId());
        selectedAdapter.setModels(selectedList);
        updateSelectedCountText();
        this.clSelectionView.setVisibility(View.VISIBLE);
        this.rlNext.setVisibility(View.VISIBLE);
        allImagesList.get(position).setSelected(true);
        allImagesList.get(position).setSelectionCount(allImagesList.get(position).getSelectionCount() + 1);
        // Records the grid index so refreshAllImages can put this instance back in place.
        allImagesList.get(position).setPosition(position);
        // The counter value is stamped on the model, so the third selection in a row carries the
        // number 3.
        globalImageCount++;
        allImagesList.get(position).setGlobalImageCount(globalImageCount);
        imageAdapter.setModels(allImagesList);
        // Scrolls the strip to its last item so the newest selection is visible.
        this.rvSelectedImage.scrollToPosition(selectedList.size() - 1);
    }

    public void toggleSelectionBar() {
        // If the strip is open, the arrow turns to 180 degrees and only the list is hidden;
        // otherwise both are shown and the arrow returns to 360.
        if (rvSelectedImage.getVisibility() == View.VISIBLE) {
            ivTextArrow.setRotation(180f);
            setSelectionBarVisibility(View.VISIBLE, View.GONE);
        } else {
            ivTextArrow.setRotation(360f);
            ivTextArrow.setBackgroundResource(R.drawable.ic_drop_down_arrow);
            setSelectionBarVisibility(View.VISIBLE, View.VISIBLE);
        }
    }

    /**
     * Removes only the entries whose selected flag is set, each time lowering the counter and the
     * model's selectionCount. The iterator lets entries be removed during the loop without a
     * ConcurrentModificationException.
     */
    public void clearSelection() {
        Iterator<AllImageModel> iterator = selectedList.iterator();
        while (iterator.hasNext()) {
            AllImageModel next = iterator.next();
            if (next.isSelected()) {
                globalImageCount--;
                next.setGlobalVideoCount(globalImageCount);
                Logger.log("Gallery ", "globalVideoCount");
                next.setSelectionCount(next.getSelectionCount() - 1);
                // Boxing to Integer makes this remove(Object), which deletes the id value, not the
                // entry at that index.
                restrictSelectionList.remove(Integer.valueOf(next.getId()));
                iterator.remove();
            }
        }
        selectedAdapter.setModels(selectedList);
        updateSelectionBar();
        // Runs after the removals so that models whose count reached 0 lose their selected mark in
        // the grid.
        refreshAllImages();
        ivTextArrow.setRotation(360f);
        ivTextArrow.setBackgroundResource(R.drawable.ic_drop_down_arrow);
    }

    private void updateSelectionBar() {
        if (selectedList.size() != 0) {
            setSelectionBarVisibility(View.VISIBLE, View.VISIBLE);
            setSelectionCountText(selectedList.size());
        } else {
            setSelectionBarVisibility(View.GONE, View.GONE);
        }
    }

    private void setSelectionCountText(int count) {
        tvTotalImg.setText(getString(R.string.selection_count, count));
    }

    /**
     * rlNext always gets the same visibility as the container, so the Next button appears exactly
     * when the selection bar does.
     */
    private void setSelectionBarVisibility(int containerVisibility, int listVisibility) {
        clSelectionView.setVisibility(containerVisibility);
        rvSelectedImage.setVisibility(listVisibility);
        rlNext.setVisibility(containerVisibility);
    }

    @Override
    public void onFolderSelected(int folderId, String folderName) {
        tvSpinnerText.setText(folderName);
        selectedFolderId = folderId;
        // The popup closes only after the new folder's load has started.
        loadImagesForFolder(selectedFolderId);
        folderPopup.dismiss();
    }

    @Override
    public void onSelectedImageRemoved(int position) {
        // Both branches lower the shared counter; only the field that records the value differs
        // between video and image models.
        if (selectedList.get(position).isVideo()) {
            globalImageCount--;
            selectedList.get(position).setGlobalVideoCount(globalImageCount);
        } else {
            globalImageCount--;
            selectedList.get(position).setGlobalImageCount(globalImageCount);
        }
        selectedList.get(position).setSelectionCount((selectedList.get(position)).getSelectionCount() - 1);
        // Removed by index, not by id, so the entry at the same index as the removed item goes;
        // this depends on the two lists having been appended in step.
        restrictSelectionList.remove(position);
        selectedList.remove(selectedList.get(position));
        selectedAdapter.setModels(selectedList);
        if (!selectedList.isEmpty())
            updateSelectedCountText();
        else {
            clSelectionView.setVisibility(View.GONE);
            rlNext.setVisibility(View.GONE);
        }
        // Refreshed last, so a model whose selectionCount has just reached 0 loses its selected
        // mark in the grid.
        refreshAllImages();
    }

    private void updateSelectedCountText() {
        // Exactly one selection uses the singular string; zero or more than one use the plural.
        if (selectedList.size() == 1) {
            tvTotalImg.setText(selectedList.size() + " " + getString(R.string.photo));
        } else {
            tvTotalImg.setText(selectedList.size() + " " + getString(R.string.photos));
        }
    }

    @OnClick({R.id.ivCloseSelection, R.id.ivTextArrow, R.id.tvTotalImg, R.id.llSpinner, R.id.rlNext, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.onBackPressed();
                break;
            case R.id.tvTotalImg:
            case R.id.ivTextArrow:
                toggleSelectionBar();
                break;
            case R.id.llSpinner:
                // The fixed offsets place the popup slightly left of and above the spinner's
                // lower-left corner.
                this.folderPopup.showAsDropDown(view, -30, -60);
                break;
            case R.id.rlNext:
                proceedToNext();
                break;
            case R.id.ivCloseSelection:
                clearSelection();
                break;
        }
    }

    /**
     * Builds the path list, then branches on the mode. In collage mode with the arrange key, it
     * opens CollageActivity for a result. In collage mode without it, at least 2 images are
     * needed. In the default mode, the add key returns the paths to the caller, or else at least 3
     * images are needed. Replace and sticker modes return the paths in the launching intent.
     */
    private void proceedToNext() {
        if (!selectedList.isEmpty()) {
            // Cleared first, so repeated taps on Next do not add the same paths twice.
            selectedImagesArray.clear();
            for (AllImageModel allImageModel : selectedList) {
                selectedImagesArray.add(allImageModel.getImagePath());
            }
            if (isCollageMode) {
                if (getIntent().hasExtra(AppConstants.isArrangeKey)) {
                    Intent intent = new Intent(this, CollageActivity.class);
                    intent.putExtra(AppConstants.imagesListKey, selectedImagesArray);
                    intent.putExtra(AppConstants.isArrangeKey, true);
                    // This activity stays open; the arranged list comes back in onActivityResult
                    // under arrangeImagesRequestCode.
                    startActivityForResult(intent, AppConstants.arrangeImagesRequestCode);
                } else {
                    if (selectedImagesArray.size() > 1) {
                        Intent intent = new Intent(this, CollageActivity.class);
                        intent.putExtra(AppConstants.imagesListKey, selectedImagesArray);
                        startActivity(intent);
                        finish();
                    } else {
                        // With exactly one image selected, collage mode stops here and shows a
                        // warning.
                        showCenteredToast(getString(R.string.select_minimum_two_image), true);
                    }
                }
            } else {
                if (!isReplaceMode && !isStickerImageMode) {
                    if (getIntent().hasExtra(AppConstants.isAddKey)) {
                        Intent intent = new Intent(this, AdjustImagesActivity.class);
                        intent.putExtra(AppConstants.imagesListKey, selectedImagesArray);
                        intent.putExtra(AppConstants.isCollageKey, isCollageMode);
                        // The result intent targets AdjustImagesActivity, but setResult only hands
                        // its extras to the activity that started this one.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        // For example, two selections end at the toast below, while three or more
                        // open AdjustImagesActivity.
                        if (selectedList.size() >= 3) {
                            Intent intent = new Intent(this, AdjustImagesActivity.class);
                            intent.putExtra(AppConstants.imagesListKey, selectedImagesArray);
                            intent.putExtra(AppConstants.isCollageKey, isCollageMode);
                            startActivity(intent);
                            finish();
                        } else {
                            showCenteredToast(getString(R.string.image_selection), true);
                        }
                    }
                } else {
                    // The original launching intent is reused as the result, so the caller gets
                    // its own extras back along with the paths.
                    Intent intent = getIntent();
                    intent.putExtra(AppConstants.imagesListKey, selectedImagesArray);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            showCenteredToast(getString(R.string.image_selection_zero), true);
        }
    }

    @Override
    public void onImageClick(int position, int imageId) {
        // imageId is not used here; selection goes by grid position only.
        if (!checkSelectionLimit())
            selectImage(position);
    }

    /**
     * Returns true, and shows a centred toast, when one more selection would pass the mode's cap.
     * The check runs before the counter grows, so collage allows 9 selections (blocked once the
     * count is 9), replace and sticker allow 1, and the default mode allows 20.
     */
    private boolean checkSelectionLimit() {
        boolean limitReached = false;
        // Any earlier warning is cancelled even when this check passes, so a stale message
        // disappears on the next tap.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (this.isCollageMode) {
            if (this.globalImageCount > 8) {
                limitReached = true;
                toast = Toast.makeText(this, getString(R.string.maximum_selection_error_for_collage_image), Toast.LENGTH_SHORT);
            }
        } else if (isReplaceMode || isStickerImageMode) {
            if (globalImageCount > 0) {
                limitReached = true;
                toast = Toast.makeText(this, getString(R.string.maximum_selection_error_replace_image), Toast.LENGTH_SHORT);
            }
        } else if (this.globalImageCount > 19) {
            limitReached = true;
            toast = Toast.makeText(this, getString(R.string.maximum_selection_error_image), Toast.LENGTH_SHORT);
        }
        // toast is non-null only when a limit was hit in this call.
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return limitReached;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A captured image gets a new model with the next id from updatedPosition. It is not
        // placed in the grid and does not change globalImageCount.
        if (requestCode == AppConstants.captureImageRequestCode && resultCode == RESULT_OK) {
            AllImageModel allImageModel = new AllImageModel();
            allImageModel.setImagePath(capturedImagePath);
            allImageModel.setId(updatedPosition);
            updatedPosition += 1;

            // One tick of one second, so onFinish runs once after about one second and then adds
            // the capture to the selection strip.
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    selectedList.add(allImageModel);
                    restrictSelectionList.add(allImageModel.getId());
                    selectedAdapter.setModels(selectedList);
                }
            }.start();
        }
        // A successful arrange result is passed straight back to this activity's caller with the
        // arranged paths, and the gallery closes; on any other result code the gallery stays open.
        if (requestCode == AppConstants.arrangeImagesRequestCode) {
            if (resultCode == RESULT_OK) {
                Intent intent = getIntent();
                intent.putExtra(AppConstants.imagesListKey, imageReturnedIntent.getStringArrayListExtra(AppConstants.imagesListKey));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
