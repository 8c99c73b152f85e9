/*
 * Binds VideoViewAndShareActivity's annotated view fields to views found by id under source.
 * Clicks on ivBack, viewClicker, llShare and llDelete go to onViewClicked, which picks the action
 * from the clicked view's id. Missing ids or mismatched types throw during binding. unbind may run
 * once: it nulls the activity's fields and removes the four click listeners.
 */
package com.sg.renvomex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.renvomex.R;
import com.sg.renvomex.utils.view.VideoPlayView;

public class VideoViewAndShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VideoViewAndShareActivity target;

  /**
   * Raw references to the clickable views, kept so unbind can remove their listeners.
   */
  private View ivBackView;

  private View viewClickerView;

  private View llShareView;

  private View llDeleteView;

  @UiThread
  public VideoViewAndShareActivity_ViewBinding(VideoViewAndShareActivity target, View source) {
    this.target = target;

    target.savedVideo = Utils.findRequiredViewAsType(source, R.id.savedVideo, "field 'savedVideo'", VideoPlayView.class);
    target.ivPlayPause = Utils.findRequiredViewAsType(source, R.id.ivPlayPause, "field 'ivPlayPause'", AppCompatImageView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", AppCompatTextView.class);
    target.sbVideo = Utils.findRequiredViewAsType(source, R.id.sbVideo, "field 'sbVideo'", SeekBar.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second tap that arrives before the main thread re-enables
    // clicks, so a double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.ivDropDown = Utils.findRequiredViewAsType(source, R.id.ivDropDown, "field 'ivDropDown'", AppCompatImageView.class);
    // viewClicker, llShare and llDelete have no activity field; they are found only to attach the
    // click listener and kept only in this class.
    view = Utils.findRequiredView(source, R.id.viewClicker, "method 'onViewClicked'");
    viewClickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDelete, "method 'onViewClicked'");
    llDeleteView = view;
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
    VideoViewAndShareActivity target = this.target;
    // The target is read and then cleared before any other work, so calling unbind again throws
    // instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.savedVideo = null;
    target.ivPlayPause = null;
    target.tvStartTime = null;
    target.sbVideo = null;
    target.tvEndTime = null;
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tvNext = null;
    target.tbMain = null;
    target.ivDropDown = null;

    // Listeners are removed through the private references, since three of these views were never
    // stored on the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    viewClickerView.setOnClickListener(null);
    viewClickerView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
  }
}
