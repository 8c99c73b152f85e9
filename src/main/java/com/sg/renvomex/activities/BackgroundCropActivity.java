/*
 * Lets the user crop an image to a square, then returns the cropped file's path to the caller.
 * onCreate sets up the ad area, the title and square crop mode, then loads the image whose path
 * came in the intent, turned into a content URI through the app's FileProvider. Next crops in the
 * background; on success the bitmap is written as JPEG to a fixed path, and that path goes back in
 * the launching intent as the RESULT_OK data. onAdStateChanged hides or shows the ad area according to
 * the stored remove-ads flag.
 */
package com.sg.renvomex.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.storage.AppPref;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.utils.AdDisplayUtils;
import com.sg.renvomex.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;

public class BackgroundCropActivity extends ConsentAdActivity implements AdStateListener {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivBg)
    CropImageView ivBg;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    String imagePath;
    /**
     * Both stay null when the intent has no path extra, and imageUri is also the source handed to
     * crop.
     */
    Uri imageUri;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_background_crop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The ad area is set up here without a check and again in onAdStateChanged, which can hide it.
        AdDisplayUtils.showBannerAd(rlAds, this);
        tvToolbarTitle.setText(getString(R.string.crop));
        ivBg.setCropMode(CropImageView.CropMode.SQUARE);
        loadImageFromIntent();
    }

    private void loadImageFromIntent() {
        // If the extra is missing, no image is shown and imageUri stays null.
        if (getIntent().hasExtra(AppConstants.imagePathKey)) {
            imagePath = getIntent().getStringExtra(AppConstants.imagePathKey);
            // The authority is the package name plus ".fileprovider" and must match the provider
            // declared for the app, or getUriForFile throws.
            imageUri = FileProvider.getUriForFile(BackgroundCropActivity.this, getPackageName() + ".fileprovider", new File(imagePath));
            ivBg.setImageURI(imageUri);
        }
    }

    @OnClick({R.id.ivBack, R.id.rlNext, R.id.ivRotate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.rlNext:
                cropImage();
                break;
            case R.id.ivRotate:
                // Each tap turns the image by 90 degrees, so four taps bring it back to where it
                // started.
                ivBg.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
        }
    }


    @Override
    protected AdStateListener getConsentListener() {
        // Supplies this activity, whose onAdStateChanged shows or hides the ad area, as the consent
        // listener.
        return this;
    }


    private void cropImage() {
        // The crop runs through a callback; onError is empty, so a failed crop leaves the screen
        // open with no result set.
        ivBg.crop(imageUri)
                .execute(new CropCallback() {
                    @Override
                    public void onSuccess(Bitmap cropped) {
                        saveCroppedBitmap(cropped);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void saveCroppedBitmap(Bitmap cropped) {
        File croppedBgFile = new File(AppConstants.croppedBgPath);
        // Any earlier crop at the same fixed path is removed first, so only the latest cropped
        // background is kept.
        if (croppedBgFile.exists()) {
            croppedBgFile.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(croppedBgFile)) {
            // Always written as JPEG at the highest quality, whatever the source format, so any
            // transparency is lost.
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Reuses the launching intent as the result, so the caller's extras come back with
            // imagePathKey overwritten by the cropped file path.
            Intent intent = getIntent();
            intent.putExtra(AppConstants.imagePathKey, croppedBgFile.getPath());
            setResult(RESULT_OK, intent);
            // finish runs only after the stream is flushed and closed, so the caller can read a
            // complete file; if writing throws, no result is set and the activity stays open.
            finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdStateChanged() {
        // The flag defaults to false, so ads show unless a true value has been stored.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
        } else {
            AdDisplayUtils.showBannerAd(rlAds, this);
        }
    }
}
