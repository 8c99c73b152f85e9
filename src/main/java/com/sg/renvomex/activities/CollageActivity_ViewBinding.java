/*
 * Connects a CollageActivity to its inflated layout. The constructor looks up 23 views by resource
 * id under source and stores each one in a field of the target. Thirteen of those views also get a
 * click listener that passes the clicked view to target.onClick, and they are kept in this
 * object's own fields so unbind can detach the listeners after it has nulled the target's fields.
 * The constructor must run on the UI thread once the layout exists. unbind may run only once per
 * binding, and a second call throws.
 */
package com.sg.renvomex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sg.renvomex.R;
import com.sg.renvomex.utils.view.CustomRecyclerView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

public class CollageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private CollageActivity target;

  /**
   * This and the following View fields keep the clickable views so unbind can still reach them to
   * remove their listeners, because the target's own copies are already null by then.
   */
  private View ivBackView;

  private View tvRadiusView;

  private View tvBorderView;

  private View ivReplaceView;

  private View rlNextView;

  private View tvGridView;

  private View tvEditImageView;

  private View tvBorderTextView;

  private View ivColorView;

  private View ivVerticleView;

  private View ivHorizontalView;

  private View ivRotateLeftView;

  private View ivRotateRightView;

  /**
   * If an id is missing from source, findRequiredView or findRequiredViewAsType throws
   * IllegalStateException with the quoted description, and a view of the wrong class makes the
   * cast fail. A layout change that drops or retypes one of these ids therefore fails here at
   * binding time, not later inside the activity.
   */
  @UiThread
  public CollageActivity_ViewBinding(final CollageActivity target, View source) {
    this.target = target;

    View view;
    // Views that also take a click are fetched untyped first and then cast for the field, so the
    // same View object can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been reset
    // on the next frame, so a quick double tap reaches onClick once. The anonymous listener
    // captures target, which is why unbind has to clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One onClick serves all 13 clickable views, and the passed view is the only thing that
        // tells them apart.
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and type-checked in a single call, and no extra
    // field is kept for them here.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // The target field must be declared as SquarePuzzleView or a supertype of it for this generic
    // assignment to compile.
    target.collageView =  Utils.findRequiredViewAsType(source, R.id.collageView, "field 'collageView'", SquarePuzzleView.class);
    target.sbRadius = Utils.findRequiredViewAsType(source, R.id.sbRadius, "field 'sbRadius'", AppCompatSeekBar.class);
    target.sbBorder = Utils.findRequiredViewAsType(source, R.id.sbBorder, "field 'sbBorder'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.tvRadius, "field 'tvRadius' and method 'onClick'");
    target.tvRadius = Utils.castView(view, R.id.tvRadius, "field 'tvRadius'", AppCompatTextView.class);
    tvRadiusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBorder, "field 'tvBorder' and method 'onClick'");
    target.tvBorder = Utils.castView(view, R.id.tvBorder, "field 'tvBorder'", AppCompatTextView.class);
    tvBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReplace, "field 'ivReplace' and method 'onClick'");
    target.ivReplace = Utils.castView(view, R.id.ivReplace, "field 'ivReplace'", AppCompatImageView.class);
    ivReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvCollages =  Utils.findRequiredViewAsType(source, R.id.rvCollages, "field 'rvCollages'", CustomRecyclerView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.rlNext, "field 'rlNext' and method 'onClick'");
    target.rlNext = Utils.castView(view, R.id.rlNext, "field 'rlNext'", RelativeLayout.class);
    rlNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGrid, "field 'tvGrid' and method 'onClick'");
    target.tvGrid = Utils.castView(view, R.id.tvGrid, "field 'tvGrid'", AppCompatTextView.class);
    tvGridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditImage, "field 'tvEditImage' and method 'onClick'");
    target.tvEditImage = Utils.castView(view, R.id.tvEditImage, "field 'tvEditImage'", AppCompatTextView.class);
    tvEditImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clBottomLayout =  Utils.findRequiredViewAsType(source, R.id.clBottomLayout, "field 'clBottomLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBorderText, "field 'tvBorderText' and method 'onClick'");
    target.tvBorderText = Utils.castView(view, R.id.tvBorderText, "field 'tvBorderText'", AppCompatTextView.class);
    tvBorderTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivColor, "field 'ivColor' and method 'onClick'");
    target.ivColor = Utils.castView(view, R.id.ivColor, "field 'ivColor'", AppCompatImageView.class);
    ivColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clBorder =  Utils.findRequiredViewAsType(source, R.id.clBorder, "field 'clBorder'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ivVerticle, "field 'ivVerticle' and method 'onClick'");
    target.ivVerticle = Utils.castView(view, R.id.ivVerticle, "field 'ivVerticle'", AppCompatImageView.class);
    ivVerticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHorizontal, "field 'ivHorizontal' and method 'onClick'");
    target.ivHorizontal = Utils.castView(view, R.id.ivHorizontal, "field 'ivHorizontal'", AppCompatImageView.class);
    ivHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRotateLeft, "field 'ivRotateLeft' and method 'onClick'");
    target.ivRotateLeft = Utils.castView(view, R.id.ivRotateLeft, "field 'ivRotateLeft'", AppCompatImageView.class);
    ivRotateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each lookup is an independent search under source, so the order of these bindings does not
    // change which view a field receives.
    view = Utils.findRequiredView(source, R.id.ivRotateRight, "field 'ivRotateRight' and method 'onClick'");
    target.ivRotateRight = Utils.castView(view, R.id.ivRotateRight, "field 'ivRotateRight'", AppCompatImageView.class);
    ivRotateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clImgEdit =  Utils.findRequiredViewAsType(source, R.id.clImgEdit, "field 'clImgEdit'", ConstraintLayout.class);
    // This is the last binding. Either the constructor returns with every field set, or it has
    // thrown partway and left only the earlier fields assigned.
    target.spinLoading =  Utils.findRequiredViewAsType(source, R.id.spinLoading, "field 'spinLoading'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before anything else. A second
    // unbind then sees null and throws, instead of touching views that were already released.
    CollageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's 23 view fields drops its references to the view tree, so activity code
    // that runs after unbind finds null in them.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.collageView = null;
    target.sbRadius = null;
    target.sbBorder = null;
    target.tvRadius = null;
    target.tvBorder = null;
    target.ivReplace = null;
    target.rvCollages = null;
    target.clMain = null;
    target.rlNext = null;
    target.tvGrid = null;
    target.tvEditImage = null;
    target.clBottomLayout = null;
    target.tvBorderText = null;
    target.ivColor = null;
    target.clBorder = null;
    target.ivVerticle = null;
    target.ivHorizontal = null;
    target.ivRotateLeft = null;
    target.ivRotateRight = null;
    target.clImgEdit = null;
    target.spinLoading = null;

    // Listeners are removed before the stored views are dropped, because each listener holds the
    // activity. Without this, a view that outlives the activity would keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRadiusView.setOnClickListener(null);
    tvRadiusView = null;
    tvBorderView.setOnClickListener(null);
    tvBorderView = null;
    ivReplaceView.setOnClickListener(null);
    ivReplaceView = null;
    rlNextView.setOnClickListener(null);
    rlNextView = null;
    tvGridView.setOnClickListener(null);
    tvGridView = null;
    tvEditImageView.setOnClickListener(null);
    tvEditImageView = null;
    tvBorderTextView.setOnClickListener(null);
    tvBorderTextView = null;
    ivColorView.setOnClickListener(null);
    ivColorView = null;
    ivVerticleView.setOnClickListener(null);
    ivVerticleView = null;
    ivHorizontalView.setOnClickListener(null);
    ivHorizontalView = null;
    ivRotateLeftView.setOnClickListener(null);
    ivRotateLeftView = null;
    ivRotateRightView.setOnClickListener(null);
    ivRotateRightView = null;
  }
}
