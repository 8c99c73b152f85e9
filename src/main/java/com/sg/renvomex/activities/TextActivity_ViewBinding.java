/*
 * Connects TextActivity's fields and clicks to its layout. The constructor looks up each required
 * view by id in source, casts it to the field's type and stores it in the activity. It also gives
 * seven views a debounced click listener that forwards to onViewClicked. The clickable views are
 * kept here so unbind can remove their listeners. unbind nulls the activity's fields and these
 * references, and a second call throws IllegalStateException.
 */
package com.sg.renvomex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.renvomex.R;
import com.sg.renvomex.utils.view.CustomRecyclerView;

public class TextActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private TextActivity target;

  /**
   * Click targets are kept only so that unbind can detach their listeners.
   */
  private View tvTextClickView;
  private View rlStyleClickView;
  private View rlFontClickView;
  private View rlTextureClickView;
  private View ivTextColorClickView;
  private View rlNextClickView;
  private View ivBackClickView;

  /**
   * Runs on the UI thread. Each lookup passes a description naming the field or method, which
   * ButterKnife uses in its error if the id is missing or the view has the wrong type.
   */
  @UiThread
  public TextActivity_ViewBinding(TextActivity target, View source) {
    this.target = target;

    View view;
    target.edtText = Utils.findRequiredViewAsType(source, R.id.edtText, "field 'edtText'", AppCompatEditText.class);
    // tvText is both a field and a click target, so it is looked up once as a plain view, then
    // cast, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tvText, "field 'tvText' and method 'onViewClicked'");
    target.tvText = Utils.castView(view, R.id.tvText, "field 'tvText'", AppCompatTextView.class);
    tvTextClickView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, then forwards
    // the view to the shared onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tvStyle, "field 'tvStyle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlStyle, "field 'rlStyle' and method 'onViewClicked'");
    target.rlStyle = Utils.castView(view, R.id.rlStyle, "field 'rlStyle'", RelativeLayout.class);
    rlStyleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFont = Utils.findRequiredViewAsType(source, R.id.tvFont, "field 'tvFont'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlFont, "field 'rlFont' and method 'onViewClicked'");
    target.rlFont = Utils.castView(view, R.id.rlFont, "field 'rlFont'", RelativeLayout.class);
    rlFontClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTexture = Utils.findRequiredViewAsType(source, R.id.tvTexture, "field 'tvTexture'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlTexture, "field 'rlTexture' and method 'onViewClicked'");
    target.rlTexture = Utils.castView(view, R.id.rlTexture, "field 'rlTexture'", RelativeLayout.class);
    rlTextureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sbTextSize = Utils.findRequiredViewAsType(source, R.id.sbTextSize, "field 'sbTextSize'", SeekBar.class);
    target.tvSpacing = Utils.findRequiredViewAsType(source, R.id.tvSpacing, "field 'tvSpacing'", AppCompatTextView.class);
    target.sbTextSpacing = Utils.findRequiredViewAsType(source, R.id.sbTextSpacing, "field 'sbTextSpacing'", SeekBar.class);
    target.sbOpacity = Utils.findRequiredViewAsType(source, R.id.sbOpacity, "field 'sbOpacity'", SeekBar.class);
    target.sbShadow = Utils.findRequiredViewAsType(source, R.id.sbShadow, "field 'sbShadow'", SeekBar.class);
    target.clStyle = Utils.findRequiredViewAsType(source, R.id.clStyle, "field 'clStyle'", ConstraintLayout.class);
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", CustomRecyclerView.class);
    target.rvTexture = Utils.findRequiredViewAsType(source, R.id.rvTexture, "field 'rvTexture'", CustomRecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // ivTextColor, rlNext and ivBack have no fields in the activity; only their click listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.ivTextColor, "method 'onViewClicked'");
    ivTextColorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNext, "method 'onViewClicked'");
    rlNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackClickView = view;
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
    TextActivity target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    } 
    // Cleared before anything else, so a second unbind fails at the check above.
    this.target = null;

    // After these are cleared, the null check on tvText in the activity's Next timer sees that the
    // views are gone.
    target.edtText = null;
    target.tvText = null;
    target.tvStyle = null;
    target.rlStyle = null;
    target.tvFont = null;
    target.rlFont = null;
    target.tvTexture = null;
    target.rlTexture = null;
    target.sbTextSize = null;
    target.tvSpacing = null;
    target.sbTextSpacing = null;
    target.sbOpacity = null;
    target.sbShadow = null;
    target.clStyle = null;
    target.rvFonts = null;
    target.rvTexture = null;
    target.tvToolbarTitle = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    tvTextClickView.setOnClickListener(null);
    tvTextClickView = null;
    rlStyleClickView.setOnClickListener(null);
    rlStyleClickView = null;
    rlFontClickView.setOnClickListener(null);
    rlFontClickView = null;
    rlTextureClickView.setOnClickListener(null);
    rlTextureClickView = null;
    ivTextColorClickView.setOnClickListener(null);
    ivTextColorClickView = null;
    rlNextClickView.setOnClickListener(null);
    rlNextClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
