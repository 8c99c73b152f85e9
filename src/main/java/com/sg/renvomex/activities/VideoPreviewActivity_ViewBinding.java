/*
 * Connects VideoPreviewActivity's view fields to views in an inflated hierarchy and sends clicks
 * on eleven of those views to the activity's single onClick method. The constructor finds each
 * view by id under source and casts it to the field's declared type. For each clickable view it
 * also keeps the raw View in a private field and attaches a debouncing listener. A missing id or a
 * view of the wrong type makes the lookup throw while the activity is being bound. unbind may run
 * only once after construction: it nulls every activity field set here and detaches every
 * listener, so the activity stops holding the views.
 */
package com.sg.renvomex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.sg.renvomex.R;
import com.sg.renvomex.utils.view.CustomRecyclerView;
import com.sg.renvomex.utils.view.VideoPlayView;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null; that null is how a second unbind is
   * detected and rejected.
   */
  private VideoPreviewActivity target;

  /**
   * Each of these private View fields keeps the exact view that received a click listener. unbind
   * can then clear that listener even after the matching activity field is nulled, or when the
   * activity has no field for that view at all.
   */
  private View viewClickerView;

  private View ivPlayPauseView;

  private View ivBackView;

  private View rlNextView;

  private View llViewView;

  private View llEditView;

  private View rlLoadingViewView;

  private View llBackgroundView;

  private View llOverlayView;

  private View llRatioView;

  private View ivBgGalleryView;

  @UiThread
  public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call. The quoted description is
    // used only to build the exception message when the id is absent or the type does not match.
    target.videoPreview = Utils.findRequiredViewAsType(source, R.id.videoPreview, "field 'videoPreview'", VideoPlayView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.viewClicker, "field 'viewClicker' and method 'onClick'");
    // viewClicker is stored as a plain View, so no cast is needed here, unlike the typed fields
    // below.
    target.viewClicker = view;
    viewClickerView = view;
    // The debouncing listener ignores further clicks until the main thread has run its re-enable
    // step. A quick double tap on any bound view therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'onClick'");
    // The view is fetched once and then cast, so the same instance serves both the typed activity
    // field and the untyped copy kept for unbind.
    target.ivPlayPause = Utils.castView(view, R.id.ivPlayPause, "field 'ivPlayPause'", AppCompatImageView.class);
    ivPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", AppCompatTextView.class);
    target.sbVideo = Utils.findRequiredViewAsType(source, R.id.sbVideo, "field 'sbVideo'", SeekBar.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", AppCompatTextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", AppCompatImageView.class);
    target.rvBackground = Utils.findRequiredViewAsType(source, R.id.rvBackground, "field 'rvBackground'", CustomRecyclerView.class);
    target.sbRatio = Utils.findRequiredViewAsType(source, R.id.sbRatio, "field 'sbRatio'", SeekBar.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", CustomRecyclerView.class);
    target.ivVideoFilter = Utils.findRequiredViewAsType(source, R.id.ivVideoFilter, "field 'ivVideoFilter'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlNext, "field 'rlNext' and method 'onClick'");
    target.rlNext = Utils.castView(view, R.id.rlNext, "field 'rlNext'", RelativeLayout.class);
    rlNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clTabLayout = Utils.findRequiredViewAsType(source, R.id.clTabLayout, "field 'clTabLayout'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.llView, "field 'llView' and method 'onClick'");
    target.llView = Utils.castView(view, R.id.llView, "field 'llView'", LinearLayout.class);
    llViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEdit, "field 'llEdit' and method 'onClick'");
    target.llEdit = Utils.castView(view, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoadingView, "field 'rlLoadingView' and method 'onClick'");
    target.rlLoadingView = Utils.castView(view, R.id.rlLoadingView, "field 'rlLoadingView'", RelativeLayout.class);
    rlLoadingViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llBackground, "field 'llBackground' and method 'onClick'");
    target.llBackground = Utils.castView(view, R.id.llBackground, "field 'llBackground'", LinearLayout.class);
    llBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOverlay, "field 'llOverlay' and method 'onClick'");
    target.llOverlay = Utils.castView(view, R.id.llOverlay, "field 'llOverlay'", LinearLayout.class);
    llOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRatio, "field 'llRatio' and method 'onClick'");
    target.llRatio = Utils.castView(view, R.id.llRatio, "field 'llRatio'", LinearLayout.class);
    llRatioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", AppCompatImageView.class);
    target.tvBackground = Utils.findRequiredViewAsType(source, R.id.tvBackground, "field 'tvBackground'", AppCompatTextView.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", AppCompatImageView.class);
    target.tvOverlay = Utils.findRequiredViewAsType(source, R.id.tvOverlay, "field 'tvOverlay'", AppCompatTextView.class);
    target.ivRatio = Utils.findRequiredViewAsType(source, R.id.ivRatio, "field 'ivRatio'", AppCompatImageView.class);
    target.tvRatio = Utils.findRequiredViewAsType(source, R.id.tvRatio, "field 'tvRatio'", AppCompatTextView.class);
    target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
    // ivBgGallery is bound only for its click. No activity field receives it, so unbind has
    // nothing to null for it on the activity side and clears only its listener.
    view = Utils.findRequiredView(source, R.id.ivBgGallery, "method 'onClick'");
    ivBgGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before anything else. A repeated
    // call then hits the exception instead of nulling fields twice.
    VideoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view hierarchy. Any activity
    // code that runs after unbind and touches them will see null.
    target.videoPreview = null;
    target.viewClicker = null;
    target.ivPlayPause = null;
    target.tvStartTime = null;
    target.sbVideo = null;
    target.tvEndTime = null;
    target.ivBg = null;
    target.rvBackground = null;
    target.sbRatio = null;
    target.rvFilter = null;
    target.ivVideoFilter = null;
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.rlNext = null;
    target.clTabLayout = null;
    target.llView = null;
    target.llEdit = null;
    target.rlLoadingView = null;
    target.rlBg = null;
    target.llBackground = null;
    target.llOverlay = null;
    target.llRatio = null;
    target.rlBottom = null;
    target.llBottom = null;
    target.ivBackground = null;
    target.tvBackground = null;
    target.ivOverlay = null;
    target.tvOverlay = null;
    target.ivRatio = null;
    target.tvRatio = null;
    target.fb_native_ad_container = null;

    // Listeners are removed through the private copies because the activity's own fields were
    // already nulled above, and some views never had one.
    viewClickerView.setOnClickListener(null);
    viewClickerView = null;
    ivPlayPauseView.setOnClickListener(null);
    ivPlayPauseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlNextView.setOnClickListener(null);
    rlNextView = null;
    llViewView.setOnClickListener(null);
    llViewView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    rlLoadingViewView.setOnClickListener(null);
    rlLoadingViewView = null;
    llBackgroundView.setOnClickListener(null);
    llBackgroundView = null;
    llOverlayView.setOnClickListener(null);
    llOverlayView = null;
    llRatioView.setOnClickListener(null);
    llRatioView = null;
    ivBgGalleryView.setOnClickListener(null);
    ivBgGalleryView = null;
  }
}
