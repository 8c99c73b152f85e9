/*
 * Shows the app's license and credits in a WebView. onCreate hands off to initViews, which sets up
 * the toolbar with an Up arrow, pads the WebView, tints the status bar on newer Android versions
 * and then loads an HTML page from the license asset folder. The view fields come from
 * ButterKnife's @BindView, and the layout and consent listener are handed to ConsentAdActivity
 * through the two overrides.
 */
package com.sg.renvomex.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.sg.renvomex.R;
import com.sg.renvomex.listeners.AdStateListener;

import java.io.IOException;

public class LicenseDetailActivity extends ConsentAdActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;

    String assetFolder = "license";
    String pathSeparator = "/";

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected AdStateListener getConsentListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads the @BindView fields, so it has to run after super.onCreate, by which
        // point those fields are expected to be set.
        initViews();
    }

    private void initViews() {
        setupToolbar();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // setMargins takes pixels, so the 20-pixel side gap looks narrower on denser screens.
        marginLayoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(marginLayoutParams);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(LicenseDetailActivity.this, R.color.colorPrimary));
        }
        loadLicensePage();
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.license_credits));
        ivAppCenter.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow behaves like Back. The item still goes on to the superclass,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void loadLicensePage() {
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // setInitialScale takes a percentage, so the page is asked to open at 2 percent, and the
        // built-in zoom controls let the user enlarge it.
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        try {
            // Shows the first file found in the license asset folder
            String[] assetList = getAssets().list(assetFolder);
            if (!TextUtils.isEmpty(assetList[0])) {
                wvAll.loadUrl("file:///android_asset"+pathSeparator+assetFolder+pathSeparator+assetList[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
