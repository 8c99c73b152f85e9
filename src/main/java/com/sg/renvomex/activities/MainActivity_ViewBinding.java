/*
 * Connects MainActivity's bound fields and click handling to the inflated layout. The constructor
 * looks up each required view in source, stores ivAppCenter, ivInApp and flNativeAd into the
 * activity, and routes clicks on the six buttons to onViewClicked through
 * DebouncingOnClickListener. Each clickable view is also held in a view2131… field so that unbind
 * can later detach its listener. unbind may run only once; it clears the activity's fields and
 * every listener set here.
 */
package com.sg.renvomex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.renvomex.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind call is detected.
     */
    private MainActivity target;

    /**
     * These six fields are read only by unbind, to remove the listener from each clickable view.
     */
    private View view2131361971;
    private View view2131362018;
    private View view2131361983;
    private View view2131361986;
    private View view2131362007;
    private View view2131362003;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
        target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
        view2131361971 = view;
        // DebouncingOnClickListener drops further clicks on any bound view until the main thread
        // re-enables clicking, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
        target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
        view2131362018 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // flNativeAd is bound only as a field and gets no click listener.
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        // ivSetting, ivCreate, ivMyWork and ivCollage are not stored on the activity; only their
        // click listeners are set.
        view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClicked'");
        view2131362003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCreate, "method 'onViewClicked'");
        view2131361986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMyWork, "method 'onViewClicked'");
        view2131362007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCollage, "method 'onViewClicked'");
        view2131361983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAppCenter = null;
        target.ivInApp = null;
        target.flNativeAd = null;

        // Removing each listener drops the view's reference to the activity held through the
        // anonymous listener.
        view2131361971.setOnClickListener(null);
        view2131361971 = null;
        view2131362018.setOnClickListener(null);
        view2131362018 = null;
        view2131362003.setOnClickListener(null);
        view2131362003 = null;
        view2131361986.setOnClickListener(null);
        view2131361986 = null;
        view2131362007.setOnClickListener(null);
        view2131362007 = null;
        view2131361983.setOnClickListener(null);
        view2131361983 = null;
    }
}
