/*
 * Looks up each view the activity needs by id inside a given root view, casts it to the expected
 * widget type and stores it in the matching field of a VideoCreateActivity. Clickable views also
 * get a debouncing listener that forwards the tap to the activity's single onViewClicked(View)
 * handler, so that handler has to tell the controls apart by the view it receives. The constructor
 * does all the binding at once on the UI thread, and every lookup is required, so the layout must
 * already be inflated into the root view. The binding keeps its own reference to each view that
 * received a listener, and unbind uses those references to detach the listeners before nulling
 * both them and the activity's fields. unbind may run only once per binding; a second call throws.
 */
package com.sg.renvomex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.sg.renvomex.R;
import com.sg.renvomex.utils.view.CustomRecyclerView;

/**
 * Binds one VideoCreateActivity to the views under one root view, and an instance supports one
 * bind and one unbind. It holds two kinds of state: the target activity, whose fields it writes,
 * and private references to the views that received click listeners. For views that have no
 * matching activity field, those private references are the only handles unbind has.
 */
public class VideoCreateActivity_ViewBinding implements Unbinder {
    /**
     * Assigned in the constructor and cleared at the start of unbind. A null value marks the
     * binding as already cleared, which is why unbind checks it before doing anything else.
     */
    private VideoCreateActivity target;

    /**
     * Each field from here down mirrors one view that was given a DebouncingOnClickListener in the
     * constructor, so unbind can call setOnClickListener(null) on that exact view. Views bound
     * only as plain fields, such as sbVideoProgress or tvCurrentTime, have no entry here because
     * they carry no listener to detach.
     */
    private View viewIvVideoView;
    private View viewIvPlayPause;
    private View viewTvSelectMusic;
    private View viewTvReSelectMusic;
    private View viewNone;
    private View viewRolldown;
    private View viewRollup;
    private View viewRollright;
    private View viewRollleft;
    private View viewRolldown3d;
    private View viewRollup3d;
    private View viewRollright3d;
    private View viewRollleft3d;
    private View viewRollDown4;
    private View viewRollUp4;
    private View viewRollRight4;
    private View viewRollLeft4;
    private View viewRollInTurnDown;
    private View viewRollInTurnUp;
    private View viewRollInTurnRight;
    private View viewRollInTurnLeft;
    private View viewSlideHorizontal;
    private View viewSlideVertical;
    private View viewEraseLeftRight;
    private View viewSquareparts;
    private View viewCircle;
    private View viewSquareopen;
    private View viewArc;
    private View viewTriangle;
    private View viewCrossline;
    private View viewLine;
    private View viewIvCloseSong;
    private View viewIvSilent;
    private View viewRlNext;
    private View viewRlLoading;
    private View viewTvOnePx;
    private View viewTvTwoPx;
    private View viewTvThreePx;
    private View viewTvFourPx;
    private View viewTvFivePx;
    private View viewTvSixPx;
    private View viewTvSevenPx;
    private View viewLlMusic;
    private View viewIvBack;
    private View viewLlTimer;
    private View viewLlEffect;
    private View viewLlFrame;
    private View viewLlEdit;

    /**
     * source is the view tree that is searched, and every id used below must exist somewhere
     * inside it. If one is missing or has the wrong type, the constructor throws partway through:
     * fields assigned earlier stay set and their listeners stay attached, but no binding object is
     * returned, so unbind cannot be called for them.
     */
    @UiThread
    public VideoCreateActivity_ViewBinding(VideoCreateActivity target, View source) {
        this.target = target;

        // A single scratch variable is reused by every clickable entry. It holds the found view
        // just long enough to cast it into the activity field, store it in the binding's own field
        // and attach the listener.
        View view;
        // The description string only appears in the exception message when the id is not found.
        // It names both a field and a method because this view is stored in the activity and also
        // routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ivVideoView, "field 'ivVideoView' and method 'onViewClicked'");
        // castView checks the found view against AppCompatImageView and throws
        // IllegalStateException if the layout element is some other type. The same View object is
        // then kept both in the activity field and in viewIvVideoView.
        target.ivVideoView = Utils.castView(view, R.id.ivVideoView, "field 'ivVideoView'", AppCompatImageView.class);
        viewIvVideoView = view;
        // ButterKnife's DebouncingOnClickListener uses one enabled flag shared by every instance.
        // After accepting a click it clears the flag and posts a reset to the clicked view, so a
        // second tap before the main thread runs that reset is dropped, even if it lands on a
        // different bound view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The click is forwarded with v, the view that was actually tapped. Every
                // clickable view in this binding calls the same onViewClicked, so the activity has
                // to branch on v or its id to know which control fired.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'onViewClicked'");
        target.ivPlayPause = Utils.castView(view, R.id.ivPlayPause, "field 'ivPlayPause'", AppCompatImageView.class);
        viewIvPlayPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only need a field use findRequiredViewAsType, which finds and casts in one
        // call and attaches nothing. Nothing is kept on the binding side, and unbind only nulls
        // the activity's field.
        target.sbVideoProgress = Utils.findRequiredViewAsType(source, R.id.sbVideoProgress, "field 'sbVideoProgress'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.tvSelectMusic, "field 'tvSelectMusic' and method 'onViewClicked'");
        target.tvSelectMusic = Utils.castView(view, R.id.tvSelectMusic, "field 'tvSelectMusic'", AppCompatTextView.class);
        viewTvSelectMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReSelectMusic, "field 'tvReSelectMusic' and method 'onViewClicked'");
        target.tvReSelectMusic = Utils.castView(view, R.id.tvReSelectMusic, "field 'tvReSelectMusic'", AppCompatTextView.class);
        viewTvReSelectMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both time labels are plain typed lookups with no listener, so taps on them do not reach
        // onViewClicked.
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", AppCompatTextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", AppCompatTextView.class);
        // From none down to line, each RelativeLayout is both stored in its own activity field and
        // routed to onViewClicked. Adding another such option takes four changes: a binding field,
        // a block here, a null assignment for the activity field in unbind, and a listener removal
        // there. Skipping the removal would leave the listener, and with it the activity,
        // reachable after unbind.
        view = Utils.findRequiredView(source, R.id.none, "field 'none' and method 'onViewClicked'");
        target.none = Utils.castView(view, R.id.none, "field 'none'", RelativeLayout.class);
        viewNone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rolldown, "field 'rolldown' and method 'onViewClicked'");
        target.rolldown = Utils.castView(view, R.id.rolldown, "field 'rolldown'", RelativeLayout.class);
        viewRolldown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollup, "field 'rollup' and method 'onViewClicked'");
        target.rollup = Utils.castView(view, R.id.rollup, "field 'rollup'", RelativeLayout.class);
        viewRollup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollright, "field 'rollright' and method 'onViewClicked'");
        target.rollright = Utils.castView(view, R.id.rollright, "field 'rollright'", RelativeLayout.class);
        viewRollright = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollleft, "field 'rollleft' and method 'onViewClicked'");
        target.rollleft = Utils.castView(view, R.id.rollleft, "field 'rollleft'", RelativeLayout.class);
        viewRollleft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each of the 3d and 4 variants follows the same pattern as the plain roll entries. It is
        // a distinct id and field, so onViewClicked sees each one as a separate view.
        view = Utils.findRequiredView(source, R.id.rolldown3d, "field 'rolldown3d' and method 'onViewClicked'");
        target.rolldown3d = Utils.castView(view, R.id.rolldown3d, "field 'rolldown3d'", RelativeLayout.class);
        viewRolldown3d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollup3d, "field 'rollup3d' and method 'onViewClicked'");
        target.rollup3d = Utils.castView(view, R.id.rollup3d, "field 'rollup3d'", RelativeLayout.class);
        viewRollup3d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollright3d, "field 'rollright3d' and method 'onViewClicked'");
        target.rollright3d = Utils.castView(view, R.id.rollright3d, "field 'rollright3d'", RelativeLayout.class);
        viewRollright3d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollleft3d, "field 'rollleft3d' and method 'onViewClicked'");
        target.rollleft3d = Utils.castView(view, R.id.rollleft3d, "field 'rollleft3d'", RelativeLayout.class);
        viewRollleft3d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollDown4, "field 'rollDown4' and method 'onViewClicked'");
        target.rollDown4 = Utils.castView(view, R.id.rollDown4, "field 'rollDown4'", RelativeLayout.class);
        viewRollDown4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollUp4, "field 'rollUp4' and method 'onViewClicked'");
        target.rollUp4 = Utils.castView(view, R.id.rollUp4, "field 'rollUp4'", RelativeLayout.class);
        viewRollUp4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollRight4, "field 'rollRight4' and method 'onViewClicked'");
        target.rollRight4 = Utils.castView(view, R.id.rollRight4, "field 'rollRight4'", RelativeLayout.class);
        viewRollRight4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollLeft4, "field 'rollLeft4' and method 'onViewClicked'");
        target.rollLeft4 = Utils.castView(view, R.id.rollLeft4, "field 'rollLeft4'", RelativeLayout.class);
        viewRollLeft4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The rollInTurn entries are likewise separate RelativeLayout ids sharing the one handler.
        // Changing the widget type in the layout without changing the class passed to castView
        // makes binding fail at startup.
        view = Utils.findRequiredView(source, R.id.rollInTurnDown, "field 'rollInTurnDown' and method 'onViewClicked'");
        target.rollInTurnDown = Utils.castView(view, R.id.rollInTurnDown, "field 'rollInTurnDown'", RelativeLayout.class);
        viewRollInTurnDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollInTurnUp, "field 'rollInTurnUp' and method 'onViewClicked'");
        target.rollInTurnUp = Utils.castView(view, R.id.rollInTurnUp, "field 'rollInTurnUp'", RelativeLayout.class);
        viewRollInTurnUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollInTurnRight, "field 'rollInTurnRight' and method 'onViewClicked'");
        target.rollInTurnRight = Utils.castView(view, R.id.rollInTurnRight, "field 'rollInTurnRight'", RelativeLayout.class);
        viewRollInTurnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rollInTurnLeft, "field 'rollInTurnLeft' and method 'onViewClicked'");
        target.rollInTurnLeft = Utils.castView(view, R.id.rollInTurnLeft, "field 'rollInTurnLeft'", RelativeLayout.class);
        viewRollInTurnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // slideHorizontal, slideVertical and eraseLeftRight continue the same clickable
        // RelativeLayout group.
        view = Utils.findRequiredView(source, R.id.slideHorizontal, "field 'slideHorizontal' and method 'onViewClicked'");
        target.slideHorizontal = Utils.castView(view, R.id.slideHorizontal, "field 'slideHorizontal'", RelativeLayout.class);
        viewSlideHorizontal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.slideVertical, "field 'slideVertical' and method 'onViewClicked'");
        target.slideVertical = Utils.castView(view, R.id.slideVertical, "field 'slideVertical'", RelativeLayout.class);
        viewSlideVertical = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.eraseLeftRight, "field 'eraseLeftRight' and method 'onViewClicked'");
        target.eraseLeftRight = Utils.castView(view, R.id.eraseLeftRight, "field 'eraseLeftRight'", RelativeLayout.class);
        viewEraseLeftRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining options, squareparts through line, complete the group. All of them are
        // RelativeLayout and all are wired to onViewClicked.
        view = Utils.findRequiredView(source, R.id.squareparts, "field 'squareparts' and method 'onViewClicked'");
        target.squareparts = Utils.castView(view, R.id.squareparts, "field 'squareparts'", RelativeLayout.class);
        viewSquareparts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle, "field 'circle' and method 'onViewClicked'");
        target.circle = Utils.castView(view, R.id.circle, "field 'circle'", RelativeLayout.class);
        viewCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.squareopen, "field 'squareopen' and method 'onViewClicked'");
        target.squareopen = Utils.castView(view, R.id.squareopen, "field 'squareopen'", RelativeLayout.class);
        viewSquareopen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.arc, "field 'arc' and method 'onViewClicked'");
        target.arc = Utils.castView(view, R.id.arc, "field 'arc'", RelativeLayout.class);
        viewArc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.triangle, "field 'triangle' and method 'onViewClicked'");
        target.triangle = Utils.castView(view, R.id.triangle, "field 'triangle'", RelativeLayout.class);
        viewTriangle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.crossline, "field 'crossline' and method 'onViewClicked'");
        target.crossline = Utils.castView(view, R.id.crossline, "field 'crossline'", RelativeLayout.class);
        viewCrossline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line, "field 'line' and method 'onViewClicked'");
        target.line = Utils.castView(view, R.id.line, "field 'line'", RelativeLayout.class);
        viewLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views are bound without listeners. rvFrames is cast to the app's
        // CustomRecyclerView, so the layout element under that id must be that class or a
        // subclass, or the cast throws.
        target.hsvBottom = Utils.findRequiredViewAsType(source, R.id.hsvBottom, "field 'hsvBottom'", HorizontalScrollView.class);
        target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", CustomRecyclerView.class);
        target.ivBgFrame = Utils.findRequiredViewAsType(source, R.id.ivBgFrame, "field 'ivBgFrame'", AppCompatImageView.class);
        // ivCloseSong and ivSilent are image views that are both stored in the activity and made
        // clickable through the shared handler.
        view = Utils.findRequiredView(source, R.id.ivCloseSong, "field 'ivCloseSong' and method 'onViewClicked'");
        target.ivCloseSong = Utils.castView(view, R.id.ivCloseSong, "field 'ivCloseSong'", AppCompatImageView.class);
        viewIvCloseSong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSilent, "field 'ivSilent' and method 'onViewClicked'");
        target.ivSilent = Utils.castView(view, R.id.ivSilent, "field 'ivSilent'", AppCompatImageView.class);
        viewIvSilent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlNext follows the same field-plus-click pattern as the views above.
        view = Utils.findRequiredView(source, R.id.rlNext, "field 'rlNext' and method 'onViewClicked'");
        target.rlNext = Utils.castView(view, R.id.rlNext, "field 'rlNext'", RelativeLayout.class);
        viewRlNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The icon and label views for time, effect, frame and edit are stored for the activity to
        // use but carry no listeners. The clicks for those sections are wired on llTimer,
        // llEffect, llFrame and llEdit near the end of the constructor, and none of those four is
        // stored in the activity.
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.ivTime, "field 'ivTime'", AppCompatImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", AppCompatTextView.class);
        target.ivEffect = Utils.findRequiredViewAsType(source, R.id.ivEffect, "field 'ivEffect'", AppCompatImageView.class);
        target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tvEffect, "field 'tvEffect'", AppCompatTextView.class);
        target.ivFrame = Utils.findRequiredViewAsType(source, R.id.ivFrame, "field 'ivFrame'", AppCompatImageView.class);
        target.tvFrame = Utils.findRequiredViewAsType(source, R.id.tvFrame, "field 'tvFrame'", AppCompatTextView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", AppCompatImageView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", AppCompatTextView.class);
        // rlSecond is a plain field with no listener.
        target.rlSecond = Utils.findRequiredViewAsType(source, R.id.rlSecond, "field 'rlSecond'", RelativeLayout.class);
        // setOnClickListener also marks a view clickable in Android. Touches that land on
        // rlLoading are therefore consumed here and sent to onViewClicked instead of passing to
        // views behind it.
        view = Utils.findRequiredView(source, R.id.rlLoading, "field 'rlLoading' and method 'onViewClicked'");
        target.rlLoading = Utils.castView(view, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
        viewRlLoading = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike rlLoading, rlLoadingView gets no listener and is only stored as a field.
        target.rlLoadingView = Utils.findRequiredViewAsType(source, R.id.rlLoadingView, "field 'rlLoadingView'", RelativeLayout.class);
        // This id is cast to Toolbar, so the element in the layout under clTabLayout must be a
        // Toolbar or a subclass of it.
        target.clTabLayout = Utils.findRequiredViewAsType(source, R.id.clTabLayout, "field 'clTabLayout'", Toolbar.class);
        // tvOnePx through tvSevenPx are seven separate text views that all call the same
        // onViewClicked. Each is also stored in its own activity field.
        view = Utils.findRequiredView(source, R.id.tvOnePx, "field 'tvOnePx' and method 'onViewClicked'");
        target.tvOnePx = Utils.castView(view, R.id.tvOnePx, "field 'tvOnePx'", AppCompatTextView.class);
        viewTvOnePx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTwoPx, "field 'tvTwoPx' and method 'onViewClicked'");
        target.tvTwoPx = Utils.castView(view, R.id.tvTwoPx, "field 'tvTwoPx'", AppCompatTextView.class);
        viewTvTwoPx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvThreePx, "field 'tvThreePx' and method 'onViewClicked'");
        target.tvThreePx = Utils.castView(view, R.id.tvThreePx, "field 'tvThreePx'", AppCompatTextView.class);
        viewTvThreePx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFourPx, "field 'tvFourPx' and method 'onViewClicked'");
        target.tvFourPx = Utils.castView(view, R.id.tvFourPx, "field 'tvFourPx'", AppCompatTextView.class);
        viewTvFourPx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFivePx, "field 'tvFivePx' and method 'onViewClicked'");
        target.tvFivePx = Utils.castView(view, R.id.tvFivePx, "field 'tvFivePx'", AppCompatTextView.class);
        viewTvFivePx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSixPx, "field 'tvSixPx' and method 'onViewClicked'");
        target.tvSixPx = Utils.castView(view, R.id.tvSixPx, "field 'tvSixPx'", AppCompatTextView.class);
        viewTvSixPx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSevenPx, "field 'tvSevenPx' and method 'onViewClicked'");
        target.tvSevenPx = Utils.castView(view, R.id.tvSevenPx, "field 'tvSevenPx'", AppCompatTextView.class);
        viewTvSevenPx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivMusic, tvMusic and tvToolbarTitle are plain typed lookups with no listener.
        target.ivMusic = Utils.findRequiredViewAsType(source, R.id.ivMusic, "field 'ivMusic'", AppCompatImageView.class);
        target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tvMusic, "field 'tvMusic'", AppCompatTextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        // llMusic is both an activity field and a click source, unlike the image and text views
        // bound just before it.
        view = Utils.findRequiredView(source, R.id.llMusic, "field 'llMusic' and method 'onViewClicked'");
        target.llMusic = Utils.castView(view, R.id.llMusic, "field 'llMusic'", LinearLayout.class);
        viewLlMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // clMusic and rlBottomView are stored for the activity and get no listener.
        target.clMusic = Utils.findRequiredViewAsType(source, R.id.clMusic, "field 'clMusic'", ConstraintLayout.class);
        target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rlBottomView, "field 'rlBottomView'", RelativeLayout.class);
        // NativeAdLayout comes from the Facebook Audience Network SDK, so the element under this
        // id must be that class. The binding only stores it and attaches no listener.
        target.fb_native_ad_container = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_container, "field 'fb_native_ad_container'", NativeAdLayout.class);
        // ivBack is bound for its click only. The description names just the method, and no
        // activity field is written. That makes viewIvBack the sole reference, and unbind is the
        // only place its listener is removed.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llTimer, llEffect, llFrame and llEdit follow the same click-only pattern as ivBack. A
        // failed lookup here is reported as a missing view for method onViewClicked, not for a
        // field.
        view = Utils.findRequiredView(source, R.id.llTimer, "method 'onViewClicked'");
        viewLlTimer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEffect, "method 'onViewClicked'");
        viewLlEffect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llFrame, "method 'onViewClicked'");
        viewLlFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEdit, "method 'onViewClicked'");
        viewLlEdit = view;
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
        // The target is copied to a local first so this.target can be cleared before the activity
        // fields are nulled through the local.
        VideoCreateActivity target = this.target;
        // Throws on a second call, so the caller must hold the binding and call unbind exactly
        // once. A call after a constructor that threw is impossible, because no binding was
        // returned.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this now makes any later unbind call fail at the check above, even though the
        // rest of this method still runs normally.
        this.target = null;

        // Nulls every activity field that the constructor assigned. From here on, activity code
        // that reads these fields gets null, so callbacks that may run after unbind, such as
        // timers or async results, need to check for it.
        target.ivVideoView = null;
        target.ivPlayPause = null;
        target.sbVideoProgress = null;
        target.tvSelectMusic = null;
        target.tvReSelectMusic = null;
        target.tvCurrentTime = null;
        target.tvTotalTime = null;
        target.none = null;
        target.rolldown = null;
        target.rollup = null;
        target.rollright = null;
        target.rollleft = null;
        target.rolldown3d = null;
        target.rollup3d = null;
        target.rollright3d = null;
        target.rollleft3d = null;
        target.rollDown4 = null;
        target.rollUp4 = null;
        target.rollRight4 = null;
        target.rollLeft4 = null;
        target.rollInTurnDown = null;
        target.rollInTurnUp = null;
        target.rollInTurnRight = null;
        target.rollInTurnLeft = null;
        target.slideHorizontal = null;
        target.slideVertical = null;
        target.eraseLeftRight = null;
        target.squareparts = null;
        target.circle = null;
        target.squareopen = null;
        target.arc = null;
        target.triangle = null;
        target.crossline = null;
        target.line = null;
        target.hsvBottom = null;
        target.rvFrames = null;
        target.ivBgFrame = null;
        target.ivCloseSong = null;
        target.ivSilent = null;
        target.rlNext = null;
        target.ivTime = null;
        target.tvTime = null;
        target.ivEffect = null;
        target.tvEffect = null;
        target.ivFrame = null;
        target.tvFrame = null;
        target.ivEdit = null;
        target.tvEdit = null;
        target.rlSecond = null;
        target.rlLoading = null;
        target.rlLoadingView = null;
        target.clTabLayout = null;
        target.tvOnePx = null;
        target.tvTwoPx = null;
        target.tvThreePx = null;
        target.tvFourPx = null;
        target.tvFivePx = null;
        target.tvSixPx = null;
        target.tvSevenPx = null;
        target.ivMusic = null;
        target.tvMusic = null;
        target.tvToolbarTitle = null;
        target.llMusic = null;
        target.clMusic = null;
        target.rlBottomView = null;
        target.fb_native_ad_container = null;

        // Each anonymous listener calls onViewClicked on the constructor's target parameter, so
        // while it stays attached the view keeps a reference back to the activity. Setting the
        // listener to null breaks that chain, and nulling the binding field then drops the
        // binding's own reference to the view.
        viewIvVideoView.setOnClickListener(null);
        viewIvVideoView = null;
        viewIvPlayPause.setOnClickListener(null);
        viewIvPlayPause = null;
        viewTvSelectMusic.setOnClickListener(null);
        viewTvSelectMusic = null;
        viewTvReSelectMusic.setOnClickListener(null);
        viewTvReSelectMusic = null;
        viewNone.setOnClickListener(null);
        viewNone = null;
        viewRolldown.setOnClickListener(null);
        viewRolldown = null;
        viewRollup.setOnClickListener(null);
        viewRollup = null;
        viewRollright.setOnClickListener(null);
        viewRollright = null;
        viewRollleft.setOnClickListener(null);
        viewRollleft = null;
        viewRolldown3d.setOnClickListener(null);
        viewRolldown3d = null;
        viewRollup3d.setOnClickListener(null);
        viewRollup3d = null;
        viewRollright3d.setOnClickListener(null);
        viewRollright3d = null;
        viewRollleft3d.setOnClickListener(null);
        viewRollleft3d = null;
        viewRollDown4.setOnClickListener(null);
        viewRollDown4 = null;
        viewRollUp4.setOnClickListener(null);
        viewRollUp4 = null;
        viewRollRight4.setOnClickListener(null);
        viewRollRight4 = null;
        viewRollLeft4.setOnClickListener(null);
        viewRollLeft4 = null;
        viewRollInTurnDown.setOnClickListener(null);
        viewRollInTurnDown = null;
        viewRollInTurnUp.setOnClickListener(null);
        viewRollInTurnUp = null;
        viewRollInTurnRight.setOnClickListener(null);
        viewRollInTurnRight = null;
        viewRollInTurnLeft.setOnClickListener(null);
        viewRollInTurnLeft = null;
        viewSlideHorizontal.setOnClickListener(null);
        viewSlideHorizontal = null;
        viewSlideVertical.setOnClickListener(null);
        viewSlideVertical = null;
        viewEraseLeftRight.setOnClickListener(null);
        viewEraseLeftRight = null;
        viewSquareparts.setOnClickListener(null);
        viewSquareparts = null;
        viewCircle.setOnClickListener(null);
        viewCircle = null;
        viewSquareopen.setOnClickListener(null);
        viewSquareopen = null;
        viewArc.setOnClickListener(null);
        viewArc = null;
        viewTriangle.setOnClickListener(null);
        viewTriangle = null;
        viewCrossline.setOnClickListener(null);
        viewCrossline = null;
        viewLine.setOnClickListener(null);
        viewLine = null;
        viewIvCloseSong.setOnClickListener(null);
        viewIvCloseSong = null;
        viewIvSilent.setOnClickListener(null);
        viewIvSilent = null;
        viewRlNext.setOnClickListener(null);
        viewRlNext = null;
        viewRlLoading.setOnClickListener(null);
        viewRlLoading = null;
        viewTvOnePx.setOnClickListener(null);
        viewTvOnePx = null;
        viewTvTwoPx.setOnClickListener(null);
        viewTvTwoPx = null;
        viewTvThreePx.setOnClickListener(null);
        viewTvThreePx = null;
        viewTvFourPx.setOnClickListener(null);
        viewTvFourPx = null;
        viewTvFivePx.setOnClickListener(null);
        viewTvFivePx = null;
        viewTvSixPx.setOnClickListener(null);
        viewTvSixPx = null;
        viewTvSevenPx.setOnClickListener(null);
        viewTvSevenPx = null;
        viewLlMusic.setOnClickListener(null);
        viewLlMusic = null;
        // These five views have no activity field, so the binding's fields are the only way to
        // reach them here. Dropping any of these lines would leave that view's listener attached
        // for as long as the view lives.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLlTimer.setOnClickListener(null);
        viewLlTimer = null;
        viewLlEffect.setOnClickListener(null);
        viewLlEffect = null;
        viewLlFrame.setOnClickListener(null);
        viewLlFrame = null;
        // llEdit is the last view that received a listener in the constructor. Every view given a
        // listener in the constructor has a matching removal in this method.
        viewLlEdit.setOnClickListener(null);
        viewLlEdit = null;
    }
}
