/*
 * Shows a status screen built from the stored ad JSON. onCreate runs showChangeStatus, which
 * parses that JSON and fills a logo, description, name and button text from its ChangeStatus
 * section. Tapping the button opens that section's store URL, reading adResponse again on each
 * tap.
 */
package com.sg.renvomex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.AdDataResponse;
import com.sg.renvomex.datalayers.model.ChangeStatus;
import com.sg.renvomex.listeners.AdStateListener;
import com.sg.renvomex.utils.AdUtils;

public class DemoActivity extends BaseActivity {
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;
    AdDataResponse adResponse;


    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and the ones below it in its task, so back leaves
        // the stack instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showChangeStatus();
    }

    @Override
    protected AdStateListener getConsentListener() {
        return null;
    }

    private void showChangeStatus() {
        String adData = AdUtils.readAdData(this);

        adResponse = new Gson().fromJson(adData, AdDataResponse.class);
        ChangeStatus changeStatus = adResponse.getChangeStatus();

        // A failure thrown by the Glide call is printed and skipped, so the text fields below
        // still get set.
        try {
            Glide
                    .with(DemoActivity.this)
                    .load(changeStatus.getAppLogo())
                    .into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();

        }
        tvDescription.setText(changeStatus.getDescription());
        // Button text may carry "name##action"
        if (changeStatus.getButtonText().split("##").length == 2) {
            // Examples: "Get##Open" splits into two parts, giving tvName "Get" and tvNavigate
            // "Open". "A##B##C" splits into three parts, and "A##" into one because split drops
            // trailing empty strings, so both of these fall to the else branch.
            String parts[] = changeStatus.getButtonText().split("##");
            tvName.setText(parts[0]);
            tvNavigate.setText(parts[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }

    }

    private void openPlayStore(String url) {
        // TextUtils.isEmpty is true for null as well as "", so a missing URL makes the tap do
        // nothing. An exception from startActivity, such as no app able to handle the URL, is
        // swallowed.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
        openPlayStore(adResponse.getChangeStatus().getPlayStoreUrl());
    }
}
