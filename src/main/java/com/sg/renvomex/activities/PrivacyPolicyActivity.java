/*
 * Shows a web page in wvAll, taking the address from the launching intent's "url" extra. onCreate
 * runs initViews, which colours the status bar, adds side margins to the
 * WebView, and calls setupToolbar for the toolbar and loadPage to set up and load
 * the WebView. onCreate then calls those two helpers again. The toolbar is installed as the action
 * bar but hidden, and the home item is treated as back.
 */
package com.sg.renvomex.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.sg.renvomex.R;
import com.sg.renvomex.listeners.AdStateListener;

/**
 * Silences the lint warning for the JavaScript setting in loadPage.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends ConsentAdActivity {
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupToolbar();
        loadPage();
    }

    private void initViews() {
        setupToolbar();
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary)); //status bar or the time bar at the top
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // setMargins takes pixels, so the 20-pixel side gap varies in physical width with screen
        // density.
        mlp.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(mlp);

        loadPage();
    }

    /**
     * The toolbar becomes the support action bar so that home-as-up reaches onOptionsItemSelected,
     * but it is then set to GONE.
     */
    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        tbMain.setVisibility(View.GONE);
        tvToolbarTitle.setText(getString(R.string.ad_privacy_policy));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * setInitialScale(1), together with overview mode and a wide viewport, opens the page zoomed
     * out to the screen width, and the built-in zoom controls let the user zoom in. The cache is
     * cleared before the load.
     */
    private void loadPage() {
        if (getIntent() == null) finish();
        wvAll.clearCache(true);
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        wvAll.setInitialScale(1);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null, so this screen gives the base class no AdStateListener.
     */
    @Override
    protected AdStateListener getConsentListener() {
        return null;
    }
}
