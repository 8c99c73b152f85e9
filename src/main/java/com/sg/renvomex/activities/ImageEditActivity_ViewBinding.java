/*
 * Wires the image-editing screen's views into ImageEditActivity's fields and gives 15 of them a
 * click handler. The constructor looks up each id in the source view and stores the typed view on
 * the activity. For each clickable view, it also keeps the raw view in a field of its own and
 * attaches a listener that forwards to the activity's single onViewClicked. unbind undoes both
 * steps in turn. It nulls the activity's fields, then detaches each stored listener, and it may
 * run only once per binding.
 */
package com.sg.renvomex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sg.renvomex.R;
import com.sg.renvomex.utils.view.CustomRecyclerView;
import com.xiaopo.flying.sticker.StickerView;

public class ImageEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills in. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private ImageEditActivity target;

  /**
   * Each of these View fields keeps the raw view that received a click listener, so unbind can
   * still reach it and detach the listener after the activity's own fields are nulled. Only
   * clickable views get such a field.
   */
  private View ivImgView;

  private View tvStickerView;

  private View rlNextView;

  private View ivBackView;

  private View tvFilterView;

  private View tvTextView;

  private View tvAddImageView;

  private View tvRotateHorizontalView;

  private View tvRotateVerticalView;

  private View tvRotateLeftView;

  private View tvRotateRightView;

  private View ivFilterDoneView;

  private View ivFilterCancelView;

  private View ivStickerDoneView;

  private View ivStickerCancelView;

  /**
   * Must be called on the UI thread, with source already holding every id used below. Each
   * findRequired lookup throws if its id is absent. The cast forms also throw if the view has
   * another type, and the quoted string names the field in the message. If a lookup fails
   * part-way, the activity fields assigned before it stay set.
   */
  @UiThread
  public ImageEditActivity_ViewBinding(ImageEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here instead of the one-step typed lookup,
    // because the untyped view is needed as well: it gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.ivImg, "field 'ivImg' and method 'onViewClicked'");
    target.ivImg = Utils.castView(view, R.id.ivImg, "field 'ivImg'", AppCompatImageView.class);
    ivImgView = view;
    // The anonymous listener captures target, so this view keeps the activity reachable until
    // unbind removes the listener. DebouncingOnClickListener drops a click that arrives while an
    // earlier one is still being dispatched, and otherwise calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All 15 clickable views call the same onViewClicked, which must tell them apart by the
        // clicked view's id. Any new button bound this way also needs a case there.
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are bound straight to their typed field. No raw reference is
    // kept for them, since unbind has no listener to remove.
    target.svStickers = Utils.findRequiredViewAsType(source, R.id.svStickers, "field 'svStickers'", StickerView.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSticker, "field 'tvSticker' and method 'onViewClicked'");
    target.tvSticker = Utils.castView(view, R.id.tvSticker, "field 'tvSticker'", AppCompatTextView.class);
    tvStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvSticker = Utils.findRequiredViewAsType(source, R.id.rvSticker, "field 'rvSticker'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rlNext, "field 'rlNext' and method 'onViewClicked'");
    target.rlNext = Utils.castView(view, R.id.rlNext, "field 'rlNext'", RelativeLayout.class);
    rlNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tvFilter, "field 'tvFilter'", AppCompatTextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvText, "field 'tvText' and method 'onViewClicked'");
    target.tvText = Utils.castView(view, R.id.tvText, "field 'tvText'", AppCompatTextView.class);
    tvTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddImage, "field 'tvAddImage' and method 'onViewClicked'");
    target.tvAddImage = Utils.castView(view, R.id.tvAddImage, "field 'tvAddImage'", AppCompatTextView.class);
    tvAddImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRotateHorizontal, "field 'tvRotateHorizontal' and method 'onViewClicked'");
    target.tvRotateHorizontal = Utils.castView(view, R.id.tvRotateHorizontal, "field 'tvRotateHorizontal'", AppCompatTextView.class);
    tvRotateHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRotateVertical, "field 'tvRotateVertical' and method 'onViewClicked'");
    target.tvRotateVertical = Utils.castView(view, R.id.tvRotateVertical, "field 'tvRotateVertical'", AppCompatTextView.class);
    tvRotateVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRotateLeft, "field 'tvRotateLeft' and method 'onViewClicked'");
    target.tvRotateLeft = Utils.castView(view, R.id.tvRotateLeft, "field 'tvRotateLeft'", AppCompatTextView.class);
    tvRotateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRotateRight, "field 'tvRotateRight' and method 'onViewClicked'");
    target.tvRotateRight = Utils.castView(view, R.id.tvRotateRight, "field 'tvRotateRight'", AppCompatTextView.class);
    tvRotateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFilterDone, "field 'ivFilterDone' and method 'onViewClicked'");
    target.ivFilterDone = Utils.castView(view, R.id.ivFilterDone, "field 'ivFilterDone'", AppCompatImageView.class);
    ivFilterDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFilterCancel, "field 'ivFilterCancel' and method 'onViewClicked'");
    target.ivFilterCancel = Utils.castView(view, R.id.ivFilterCancel, "field 'ivFilterCancel'", AppCompatImageView.class);
    ivFilterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // clFilter and the other containers bound by the typed lookup alone get no listener, so unbind
    // only nulls their fields.
    target.clFilter = Utils.findRequiredViewAsType(source, R.id.clFilter, "field 'clFilter'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ivStickerDone, "field 'ivStickerDone' and method 'onViewClicked'");
    target.ivStickerDone = Utils.castView(view, R.id.ivStickerDone, "field 'ivStickerDone'", AppCompatImageView.class);
    ivStickerDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStickerCancel, "field 'ivStickerCancel' and method 'onViewClicked'");
    target.ivStickerCancel = Utils.castView(view, R.id.ivStickerCancel, "field 'ivStickerCancel'", AppCompatImageView.class);
    ivStickerCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.clSticker = Utils.findRequiredViewAsType(source, R.id.clSticker, "field 'clSticker'", ConstraintLayout.class);
    target.spinLoading = Utils.findRequiredViewAsType(source, R.id.spinLoading, "field 'spinLoading'", SpinKitView.class);
    target.clRotateImageFunction = Utils.findRequiredViewAsType(source, R.id.clRotateImageFunction, "field 'clRotateImageFunction'", ConstraintLayout.class);
    target.clEditImageFunction = Utils.findRequiredViewAsType(source, R.id.clEditImageFunction, "field 'clEditImageFunction'", ConstraintLayout.class);
    target.clEditImage = Utils.findRequiredViewAsType(source, R.id.clEditImage, "field 'clEditImage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these 25 fields are null, activity code that still reads them after unbind will get
    // null.
    target.ivImg = null;
    target.svStickers = null;
    target.rvFilter = null;
    target.tvSticker = null;
    target.rvSticker = null;
    target.rlNext = null;
    target.tvToolbarTitle = null;
    target.ivBack = null;
    target.tvFilter = null;
    target.tvText = null;
    target.tvAddImage = null;
    target.tvRotateHorizontal = null;
    target.tvRotateVertical = null;
    target.tvRotateLeft = null;
    target.tvRotateRight = null;
    target.ivFilterDone = null;
    target.ivFilterCancel = null;
    target.clFilter = null;
    target.ivStickerDone = null;
    target.ivStickerCancel = null;
    target.clSticker = null;
    target.spinLoading = null;
    target.clRotateImageFunction = null;
    target.clEditImageFunction = null;
    target.clEditImage = null;

    // Removing the listener drops the anonymous object that holds target, so the view no longer
    // keeps the activity alive. The stored field is then cleared so this binding holds no views
    // either.
    ivImgView.setOnClickListener(null);
    ivImgView = null;
    tvStickerView.setOnClickListener(null);
    tvStickerView = null;
    rlNextView.setOnClickListener(null);
    rlNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    tvTextView.setOnClickListener(null);
    tvTextView = null;
    tvAddImageView.setOnClickListener(null);
    tvAddImageView = null;
    tvRotateHorizontalView.setOnClickListener(null);
    tvRotateHorizontalView = null;
    tvRotateVerticalView.setOnClickListener(null);
    tvRotateVerticalView = null;
    tvRotateLeftView.setOnClickListener(null);
    tvRotateLeftView = null;
    tvRotateRightView.setOnClickListener(null);
    tvRotateRightView = null;
    ivFilterDoneView.setOnClickListener(null);
    ivFilterDoneView = null;
    ivFilterCancelView.setOnClickListener(null);
    ivFilterCancelView = null;
    ivStickerDoneView.setOnClickListener(null);
    ivStickerDoneView = null;
    ivStickerCancelView.setOnClickListener(null);
    ivStickerCancelView = null;
  }
}
