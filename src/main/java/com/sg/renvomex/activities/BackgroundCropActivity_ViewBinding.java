/*
 * Binds BackgroundCropActivity's four view fields to views under the given root and wires three
 * clickable views to the single onViewClicked(View), which switches on the clicked id. ivBack is
 * both a field and a click target, while rlNext and ivRotate get only a listener, so only this
 * binding holds references to them. Lookups throw with the quoted description when a view is
 * missing or has the wrong type. unbind clears the fields and listeners and may run only once.
 */
package com.sg.renvomex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.sg.renvomex.R;

public class BackgroundCropActivity_ViewBinding implements Unbinder {
  private BackgroundCropActivity target;

  /**
   * These three views are kept only so that unbind can detach their listeners.
   */
  private View ivBackView;

  private View rlNextView;

  private View ivRotateView;

  @UiThread
  public BackgroundCropActivity_ViewBinding(final BackgroundCropActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the activity tell the buttons apart by id, because all three share one
        // handler.
        target.onViewClicked(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", CropImageView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // rlNext gets a click handler but no field, which is why the description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.rlNext, "method 'onViewClicked'");
    rlNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRotate, "method 'onViewClicked'");
    ivRotateView = view;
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
    BackgroundCropActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.ivBg = null;
    target.rlAds = null;

    // Removing the listeners stops later clicks from reaching the activity after unbind and drops
    // the references each listener held to it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlNextView.setOnClickListener(null);
    rlNextView = null;
    ivRotateView.setOnClickListener(null);
    ivRotateView = null;
  }
}
