/*
 * Lets the user review a list of image files before they are made into a video. A thumbnail
 * RecyclerView and a full-size ViewPager both show the same imageModels list, and each model's
 * select flag keeps them in step. Images can be reordered by dragging, removed, added from
 * GalleryActivity or replaced by an edited copy from ImageEditActivity; selectedIndex carries the
 * edited position from openImageEditor to onActivityResult. After each change to the list, the
 * list adapter is refreshed and the pager adapter is re-attached. Proceeding needs at least three
 * images, which are then either returned to the caller or passed on to VideoCreateActivity.
 */
package com.sg.renvomex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.renvomex.R;
import com.sg.renvomex.adapter.AdjustImageAdapter;
import com.sg.renvomex.adapter.AdjustImagePagerAdapter;
import com.sg.renvomex.datalayers.model.AdjustImageModel;
import com.sg.renvomex.touch.AdjustImageDataListener;
import com.sg.renvomex.touch.AdjustImageLongClickListener;
import com.sg.renvomex.touch.ItemTouchCallback;
import com.sg.renvomex.listeners.AdjustImageActionListener;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.utils.AdDisplayUtils;
import com.sg.renvomex.utils.AppConstants;
import com.sg.renvomex.utils.DialogHelper;
import com.sg.renvomex.utils.ViewPagerTransformer;
import com.sg.renvomex.utils.view.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AdjustImagesActivity extends ConsentAdActivity implements AdjustImageDataListener, AdjustImageLongClickListener, AdjustImageActionListener, AdStateListener {

    @BindView(R.id.rvImages)
    CustomRecyclerView rvImages;

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.rlNext)
    RelativeLayout rlNext;

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    @BindView(R.id.clAdjustImage)
    ConstraintLayout clAdjustImage;

    @BindView(R.id.vpAdjustImage)
    ViewPager vpAdjustImage;

    @BindView(R.id.llCollage)
    LinearLayout llCollage;

    @BindView(R.id.llEditImage)
    LinearLayout llEditImage;

    @BindView(R.id.llAddImage)
    LinearLayout llAddImage;

    @BindView(R.id.tvSwipe)
    AppCompatTextView tvSwipe;

    /**
     * Drives drag-to-reorder on rvImages; startDrag forwards the list adapter's long-pressed
     * holder to it.
     */
    private ItemTouchHelper itemTouchHelper;
    AdjustImageAdapter listAdapter;
    private AdjustImagePagerAdapter pagerAdapter;
    /**
     * The one list both adapters show; after each change below, listAdapter and pagerAdapter are
     * refreshed so the thumbnails, the pages and the select flags agree.
     */
    ArrayList<AdjustImageModel> imageModels = new ArrayList<>();
    /**
     * Position of the image sent to ImageEditActivity. Request 376 replaces the model at this
     * index, and request 38 returns the pager to it.
     */
    int selectedIndex;
    /**
     * Read from the isVideoKey extra. When true, the finished list goes back to the caller through
     * setResult, and back press closes without the discard dialog.
     */
    boolean returnsResult = false;
    /**
     * Read from the isCollageKey extra. When false, the collage button is hidden; it also picks
     * which empty-list message removeImage shows.
     */
    public boolean isCollageMode = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_adjust_images;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The bound views are used only after super.onCreate, and imageModels
        // must be filled before the adapters are built on it. The list adapter must exist before
        // the pager, whose page listener refreshes listAdapter.
        readIntentExtras();
        setupImageList();
        setupImagePager();
    }

    private void setupImagePager() {
        pagerAdapter = new AdjustImagePagerAdapter(this, imageModels);
        vpAdjustImage.setAdapter(pagerAdapter);
        vpAdjustImage.setPageTransformer(false, new ViewPagerTransformer(this));
        // Keeps two pages on each side of the current one alive, so nearby images are not rebuilt
        // on every swipe.
        vpAdjustImage.setOffscreenPageLimit(2);
        vpAdjustImage.setCurrentItem(0);
        vpAdjustImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < imageModels.size(); i++) {
                    imageModels.get(i).setSelect(false);

                }
                imageModels.get(position).setSelect(true);
                listAdapter.notifyDataSetChanged();
                rvImages.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void readIntentExtras() {
        tvToolbarTitle.setText(getString(R.string.adjust_image));
        AdDisplayUtils.loadInterstitialAd(this);
        if (getIntent().hasExtra(AppConstants.isCollageKey)) {
            isCollageMode = getIntent().getBooleanExtra(AppConstants.isCollageKey, false);
        }

        if (!isCollageMode) {
            llCollage.setVisibility(View.GONE);
        }

        // Only paths whose file still exists become models, so three paths with one deleted file
        // give two models.
        if (getIntent().hasExtra(AppConstants.imagesListKey)) {

            ArrayList<String> imagePaths = getIntent().getStringArrayListExtra(AppConstants.imagesListKey);
            for (String imagePath : imagePaths) {
                File file = new File(imagePath);
                if (file.exists()) {
                    AdjustImageModel model = new AdjustImageModel();
                    model.setImagePath(imagePath);
                    imageModels.add(model);
                }
            }
        }
        if (getIntent().hasExtra(AppConstants.isVideoKey)) {
            returnsResult = getIntent().getBooleanExtra(AppConstants.isVideoKey, false);

        }

        // Marks the first image so the thumbnail list starts with a selection matching pager item
        // 0.
        if (!imageModels.isEmpty()) {
            imageModels.get(0).setSelect(true);
        }
    }

    private void setupImageList() {

        rvImages.setEmptyView(llEmptyViewMain);
        rvImages.setEmptyMessage(getString(R.string.add_images_msg), false);

        listAdapter = new AdjustImageAdapter(this, this, this, this);

        // ItemTouchCallback is built on the list adapter, so drag gestures on rvImages are handled
        // through that adapter.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(listAdapter));
        itemTouchHelper.attachToRecyclerView(rvImages);

        rvImages.setAdapter(listAdapter);
        listAdapter.setImages(imageModels);
    }

    @Override
    protected void onResume() {

        // Shows the edit button and swipe hint only when there is something to edit; removeImage
        // hides them again when the last image goes.
        if (!imageModels.isEmpty()) {
            llEditImage.setVisibility(View.VISIBLE);
            tvSwipe.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void setImages(ArrayList<AdjustImageModel> images) {
        // Replaces the shared list reference with the list handed in, then shows it in the
        // thumbnail list.
        this.imageModels = images;
        listAdapter.setImages(imageModels);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void removeImage(int adapterPosition) {
        // After the removal, the pager is reset by clearing its views and re-attaching the
        // adapter, so its pages are rebuilt from the shorter list, and it returns to the first
        // page.
        imageModels.remove(imageModels.get(adapterPosition));
        listAdapter.setImages(imageModels);
        vpAdjustImage.removeAllViews();
        pagerAdapter.setImages(imageModels);
        vpAdjustImage.setAdapter(pagerAdapter);
        vpAdjustImage.setCurrentItem(0);

        // With no images left, the edit button and hint are hidden, and the empty view shows the
        // collage or the normal prompt according to isCollageMode.
        if (imageModels.isEmpty()) {
            llEditImage.setVisibility(View.GONE);
            tvSwipe.setVisibility(View.GONE);

            if (isCollageMode) {
                rvImages.setEmptyMessage(getString(R.string.add_images_collage_msg), false);
            } else {
                rvImages.setEmptyMessage(getString(R.string.add_images_msg), false);
            }
        }
    }

    @Override
    public void selectImage(int adapterPosition) {
        // Clears every flag before setting the tapped one, so exactly one thumbnail is selected,
        // then turns the pager to the same position.
        for (int i = 0; i < imageModels.size(); i++) {
            imageModels.get(i).setSelect(false);
        }

        imageModels.get(adapterPosition).setSelect(true);
        listAdapter.notifyDataSetChanged();
        vpAdjustImage.setCurrentItem(adapterPosition);
    }

    @Override
    public void swapImages(int fromPos, int toPos) {
        if (vpAdjustImage != null) {
            Collections.swap(imageModels, fromPos, toPos);

            vpAdjustImage.removeAllViews();
            pagerAdapter.setImages(imageModels);
            vpAdjustImage.setAdapter(pagerAdapter);
            vpAdjustImage.setCurrentItem(toPos);
            listAdapter.updateImages(imageModels);

            for (int i = 0; i < imageModels.size(); i++) {
                imageModels.get(i).setSelect(false);
            }
            // Reads the position back from the pager, which is toPos after the setCurrentItem
            // above, so the selection follows the moved image.
            int currentSelection = vpAdjustImage.getCurrentItem();
            imageModels.get(currentSelection).setSelect(true);
            listAdapter.notifyDataSetChanged();
            vpAdjustImage.setCurrentItem(currentSelection);

            listAdapter.setImages(imageModels);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request 38 comes from both the add and the collage buttons; the returned paths are
            // appended after the existing images.
            case 38:

                if (resultCode == RESULT_OK) {
                    ArrayList<String> results = data.getStringArrayListExtra(AppConstants.imagesListKey);
                    ArrayList<String> selectedImages = data.getStringArrayListExtra(AppConstants.imagesListKey);
                    for (String path : results) {
                        AdjustImageModel model = new AdjustImageModel();
                        model.setImagePath(path);
                        imageModels.add(model);
                    }

                    listAdapter.notifyDataSetChanged();
                    vpAdjustImage.removeAllViews();
                    pagerAdapter.setImages(imageModels);
                    vpAdjustImage.setAdapter(pagerAdapter);
                    // The pager is rebuilt with the longer list and returns to selectedIndex, the
                    // last position sent to the editor, or 0 if none was sent.
                    vpAdjustImage.setCurrentItem(selectedIndex);

                }
                break;

            // Request 376 comes from openImageEditor. The edited image's path replaces the model
            // at selectedIndex, so the image keeps its place in the order.
            case 376:
                if (resultCode == RESULT_OK) {
                    AdjustImageModel model = new AdjustImageModel();
                    model.setImagePath(data.getStringExtra(AppConstants.imagePathKey));
                    imageModels.set(selectedIndex, model);
                    listAdapter.notifyDataSetChanged();
                    vpAdjustImage.removeAllViews();
                    pagerAdapter.setImages(imageModels);
                    vpAdjustImage.setAdapter(pagerAdapter);
                    vpAdjustImage.setCurrentItem(selectedIndex);

                }
                break;


        }

    }

    @OnClick({R.id.ivBack, R.id.llAddImage, R.id.llCollage, R.id.llEditImage, R.id.rlNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.llAddImage:
                // Both gallery launches use request code 38, so their results are handled together
                // in onActivityResult; the collage launch also sets the collage and arrange
                // extras.
                startActivityForResult(new Intent(this, GalleryActivity.class).putExtra(AppConstants.isAddKey, true), 38);
                break;

            case R.id.llCollage:
                startActivityForResult(new Intent(this, GalleryActivity.class).putExtra(AppConstants.isCollageKey, true).putExtra(AppConstants.isArrangeKey, true), 38);
                break;

            case R.id.llEditImage:
                openImageEditor();
                break;

            case R.id.rlNext:
                proceedWithImages();
                break;

        }
    }

    public void openImageEditor() {
        // Starts from the pager's current page, then takes the last model whose select flag is
        // set, so a flagged thumbnail wins if the two differ.
        selectedIndex = vpAdjustImage.getCurrentItem();
        for (int i = 0; i < imageModels.size(); i++) {
            if (imageModels.get(i).isSelect()) {
                selectedIndex = i;
            }
        }

        // Sends the chosen path to the editor under request 376; selectedIndex must stay unchanged
        // until that result arrives.
        startActivityForResult(new Intent(AdjustImagesActivity.this, ImageEditActivity.class).putExtra(AppConstants.imagePathKey, imageModels.get(selectedIndex).getImagePath()), 376);

    }

    private void proceedWithImages() {
        if (!imageModels.isEmpty()) {


            // At least three images are needed; with two, the user gets the same toast as with
            // none.
            if (imageModels.size() >= 3) {
                ArrayList<String> imagePaths = new ArrayList<>();
                for (AdjustImageModel model : imageModels) {
                    imagePaths.add(model.getImagePath());
                }

                // returnsResult decides where the paths go. Either they are put on the launching
                // intent and returned as RESULT_OK, or they are handed to VideoCreateActivity; in
                // both cases this screen finishes.
                if (returnsResult) {
                    Intent intent = getIntent();
                    intent.putExtra(AppConstants.imagesListKey, imagePaths);
                    setResult(RESULT_OK, intent);

                } else {
                    startActivity(new Intent(this, VideoCreateActivity.class).putExtra(AppConstants.imagesListKey, imagePaths));
                }
                finish();
            } else {
                showCenteredToast(getString(R.string.no_selected_images),true);
            }


        } else {
            showCenteredToast(getString(R.string.no_selected_images),true);
        }
    }


    @Override
    public void onBackPressed() {
        // A caller waiting for a result, or an empty list, closes the screen at once; otherwise
        // the user must confirm discarding the images first.
        if (!returnsResult) {

            if (imageModels.isEmpty()) {
                finish();
            } else {
                DialogHelper.showDiscardDialog(this, getString(R.string.discard_msg_images), this::onDiscardConfirmed);

            }

        } else {
            finish();
        }


    }

    /**
     * Runs when the discard dialog is confirmed: it closes the screen, then shows the interstitial
     * requested in readIntentExtras.
     */
    private void onDiscardConfirmed(View view) {
        finish();
        AdDisplayUtils.showInterstitialAd(this);
    }

    @Override
    public void onAdStateChanged() {
        AdDisplayUtils.loadInterstitialAd(this);
    }


    @Override
    protected AdStateListener getConsentListener() {
        return this;
    }
}
