/*
 * Connects a folder name row holder to its single text view, which is found on construction and
 * cleared once by unbind.
 */
package com.sg.renvomex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sg.renvomex.R;

public class SpinnerFolderNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpinnerFolderNameAdapter.ViewHolder target;

  @UiThread
  public SpinnerFolderNameAdapter$ViewHolder_ViewBinding(SpinnerFolderNameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks tvSpinnerText or that view is not a TextView.
    target.tvSpinnerText = Utils.findRequiredViewAsType(source, R.id.tvSpinnerText, "field 'tvSpinnerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpinnerFolderNameAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpinnerText = null;
  }
}
