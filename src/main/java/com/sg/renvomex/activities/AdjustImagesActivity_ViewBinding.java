/*
 * Connects AdjustImagesActivity's annotated fields to views found in the source view. It also
 * routes clicks on the back, add, collage, edit and next views to the activity's onViewClicked.
 * The constructor looks up each view by id, casts it to the field's type and stores it in the
 * activity. Clickable views are also kept here so that unbind can detach their listeners. unbind
 * clears the activity's fields and those listeners, and it may be called only once per binding.
 */
package com.sg.renvomex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.renvomex.R;
import com.sg.renvomex.utils.view.CustomRecyclerView;

public class AdjustImagesActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the binding is already cleared.
   */
  private AdjustImagesActivity target;

  /**
   * Clickable views are held here because unbind needs each one to remove its listener, and the
   * back button has no field in the activity.
   */
  private View rlNextView;

  private View llCollageView;

  private View llEditImageView;

  private View llAddImageView;

  private View ivBackView;

  @UiThread
  public AdjustImagesActivity_ViewBinding(final AdjustImagesActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity's field where one
    // exists, remembered here and given a listener.
    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted field name goes into the message.
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", CustomRecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlNext, "field 'rlNext' and method 'onViewClicked'");
    target.rlNext = Utils.castView(view, R.id.rlNext, "field 'rlNext'", RelativeLayout.class);
    rlNextView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on a button starts only
    // one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.clAdjustImage = Utils.findRequiredViewAsType(source, R.id.clAdjustImage, "field 'clAdjustImage'", ConstraintLayout.class);
    target.vpAdjustImage = Utils.findRequiredViewAsType(source, R.id.vpAdjustImage, "field 'vpAdjustImage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.llCollage, "field 'llCollage' and method 'onViewClicked'");
    target.llCollage = Utils.castView(view, R.id.llCollage, "field 'llCollage'", LinearLayout.class);
    llCollageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEditImage, "field 'llEditImage' and method 'onViewClicked'");
    target.llEditImage = Utils.castView(view, R.id.llEditImage, "field 'llEditImage'", LinearLayout.class);
    llEditImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddImage, "field 'llAddImage' and method 'onViewClicked'");
    target.llAddImage = Utils.castView(view, R.id.llAddImage, "field 'llAddImage'", LinearLayout.class);
    llAddImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSwipe = Utils.findRequiredViewAsType(source, R.id.tvSwipe, "field 'tvSwipe'", AppCompatTextView.class);
    // The back view only gets a click listener, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustImagesActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImages = null;
    target.tvToolbarTitle = null;
    target.rlNext = null;
    target.llEmptyViewMain = null;
    target.clAdjustImage = null;
    target.vpAdjustImage = null;
    target.llCollage = null;
    target.llEditImage = null;
    target.llAddImage = null;
    target.tvSwipe = null;

    // Listeners are removed so the views no longer call back into the activity once it is unbound.
    rlNextView.setOnClickListener(null);
    rlNextView = null;
    llCollageView.setOnClickListener(null);
    llCollageView = null;
    llEditImageView.setOnClickListener(null);
    llEditImageView = null;
    llAddImageView.setOnClickListener(null);
    llAddImageView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
