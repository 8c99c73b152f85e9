/*
 * Connects a selected-photo holder to its thumbnail and delete icon: the constructor looks both up
 * in the item and stores them on the holder, and unbind clears them once.
 */
package com.sg.renvomex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sg.renvomex.R;

public class SelectedImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedImageAdapter.ViewHolder target;

  @UiThread
  public SelectedImageAdapter$ViewHolder_ViewBinding(SelectedImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivGalleryPlaceholder = Utils.findRequiredViewAsType(source, R.id.ivGalleryPlaceholder, "field 'ivGalleryPlaceholder'", AppCompatImageView.class);
    // Throws, naming the field, if the item has no ivDelete view or that view is not an
    // AppCompatImageView.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedImageAdapter.ViewHolder target = this.target;
    // Target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGalleryPlaceholder = null;
    target.ivDelete = null;
  }
}
