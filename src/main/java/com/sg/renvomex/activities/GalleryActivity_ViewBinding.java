/*
 * Binds a GalleryActivity's view fields to views found under a source view, and sends clicks on
 * six of those views to the activity's single onClick method. The constructor looks up each
 * required view by id. For each clickable view it keeps a private reference and attaches a
 * debouncing listener. unbind reverses all of this. It may run only once per binding, because a
 * second call finds the target already cleared and throws.
 */
package com.sg.renvomex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.renvomex.R;
import com.sg.renvomex.utils.view.CustomRecyclerView;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  /**
   * This and the five fields below keep each clickable view so that unbind can detach its
   * listener. The activity fields cannot serve for this because unbind clears them first, and
   * ivCloseSelection has no activity field at all.
   */
  private View viewTotalImg;

  private View viewSpinner;

  private View viewBack;

  private View viewNext;

  private View viewTextArrow;

  private View viewCloseSelection;

  /**
   * Must run on the UI thread. source is the root under which every id below must exist, or
   * construction stops with an exception.
   */
  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view, because that view is both stored on the
    // activity and given a listener.
    View view;
    // If the id is missing or the view is not a CustomRecyclerView, this fails. The quoted
    // description is used in that failure's message.
    target.rvAllPhotos = Utils.findRequiredViewAsType(source, R.id.rvAllPhotos, "field 'rvAllPhotos'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rvSelectedImage = Utils.findRequiredViewAsType(source, R.id.rvSelectedImage, "field 'rvSelectedImage'", CustomRecyclerView.class);
    // The lookup is split into find and cast so the uncast View can also be saved in viewTotalImg
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.tvTotalImg, "field 'tvTotalImg' and method 'onClick'");
    target.tvTotalImg = Utils.castView(view, R.id.tvTotalImg, "field 'tvTotalImg'", AppCompatTextView.class);
    viewTotalImg = view;
    // Every listener calls the same target.onClick, so the activity must tell clicks apart by the
    // id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.llSpinner, "field 'llSpinner' and method 'onClick'");
    target.llSpinner = Utils.castView(view, R.id.llSpinner, "field 'llSpinner'", LinearLayout.class);
    viewSpinner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clSelectionView = Utils.findRequiredViewAsType(source, R.id.clSelectionView, "field 'clSelectionView'", ConstraintLayout.class);
    target.tvSpinnerText = Utils.findRequiredViewAsType(source, R.id.tvSpinnerText, "field 'tvSpinnerText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlNext, "field 'rlNext' and method 'onClick'");
    target.rlNext = Utils.castView(view, R.id.rlNext, "field 'rlNext'", RelativeLayout.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTextArrow, "field 'ivTextArrow' and method 'onClick'");
    target.ivTextArrow = Utils.castView(view, R.id.ivTextArrow, "field 'ivTextArrow'", AppCompatImageView.class);
    viewTextArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view only receives a click listener and is never assigned to an activity field, so
    // viewCloseSelection is its only reference here.
    view = Utils.findRequiredView(source, R.id.ivCloseSelection, "method 'onClick'");
    viewCloseSelection = view;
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
    // this.target is nulled before any clearing, so a repeated unbind throws instead of clearing
    // twice.
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding onto views after unbind.
    target.rvAllPhotos = null;
    target.llEmptyViewMain = null;
    target.rvSelectedImage = null;
    target.tvTotalImg = null;
    target.tvToolbarTitle = null;
    target.pbProgress = null;
    target.llSpinner = null;
    target.clSelectionView = null;
    target.tvSpinnerText = null;
    target.ivBack = null;
    target.tvNext = null;
    target.rlNext = null;
    target.ivTextArrow = null;

    // Each anonymous listener captures target. Removing the listeners therefore drops each view's
    // path back to the activity.
    viewTotalImg.setOnClickListener(null);
    viewTotalImg = null;
    viewSpinner.setOnClickListener(null);
    viewSpinner = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewTextArrow.setOnClickListener(null);
    viewTextArrow = null;
    viewCloseSelection.setOnClickListener(null);
    viewCloseSelection = null;
  }
}
