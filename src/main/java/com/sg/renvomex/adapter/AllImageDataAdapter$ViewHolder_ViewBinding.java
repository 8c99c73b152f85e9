/*
 * Connects a selectable gallery photo holder to its views: the constructor finds the thumbnail,
 * the clickable container, the selection marker and the selection count label in the item, stores
 * them on the holder, and unbind clears them once.
 */
package com.sg.renvomex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sg.renvomex.R;

public class AllImageDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllImageDataAdapter.ViewHolder target;

  @UiThread
  public AllImageDataAdapter$ViewHolder_ViewBinding(AllImageDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivGalleryPlaceholder = Utils.findRequiredViewAsType(source, R.id.ivGalleryPlaceholder, "field 'ivGalleryPlaceholder'", AppCompatImageView.class);
    // Here llMain must be a RelativeLayout, unlike the LinearLayout of the same id in the folder
    // tile; the type check throws if the layout disagrees.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", RelativeLayout.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", AppCompatImageView.class);
    target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllImageDataAdapter.ViewHolder target = this.target;
    // A repeat unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGalleryPlaceholder = null;
    target.llMain = null;
    target.ivSelected = null;
    target.tvSelectionCount = null;
  }
}
