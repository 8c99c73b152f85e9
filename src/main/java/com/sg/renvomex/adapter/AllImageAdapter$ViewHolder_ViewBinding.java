/*
 * Connects a gallery folder tile holder to its four views: the constructor looks up the container,
 * thumbnail, name label and camera icon in the tile and stores them on the holder, and unbind
 * clears them once.
 */
package com.sg.renvomex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sg.renvomex.R;

public class AllImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllImageAdapter.ViewHolder target;

  @UiThread
  public AllImageAdapter$ViewHolder_ViewBinding(AllImageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or its view has another
    // type.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.ivGalleryPlaceholder = Utils.findRequiredViewAsType(source, R.id.ivGalleryPlaceholder, "field 'ivGalleryPlaceholder'", AppCompatImageView.class);
    target.tvImageName = Utils.findRequiredViewAsType(source, R.id.tvImageName, "field 'tvImageName'", AppCompatTextView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllImageAdapter.ViewHolder target = this.target;
    // After the first unbind target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.ivGalleryPlaceholder = null;
    target.tvImageName = null;
    target.ivCamera = null;
  }
}
