/*
 * Connects the settings activity's annotated fields to views in its layout, and gives eight
 * clickable views listeners that forward to the activity's single onClick. The constructor must
 * run on the UI thread with the inflated root. Each view is looked up by id and cast, and the
 * clickable ones are also kept in this class's fields. Two of them, the share and rate rows, have
 * no activity field at all. unbind reverses all of this exactly once: it nulls the activity
 * fields, then detaches every listener it installed.
 */
package com.sg.renvomex.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.renvomex.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, so this is also the marker for a binding
   * that is already cleared.
   */
  private SettingsActivity target;

  /**
   * Private references to every view given a listener, so unbind can still detach them after the
   * activity's fields are nulled. For the share and rate rows these are the only references held.
   */
  private View viewIvBack;

  private View viewRlLicence;

  private View viewRlPrivacy;

  private View viewRlConsent;

  private View viewRlInApp;

  private View viewRlCheckUpdate;

  private View viewRlShareApp;

  private View viewRlRateApp;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method if the id
    // is missing from the layout. castView throws if the view is not an AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a repeated click until the main thread moves on, so a fast
    // double tap on share opens one share sheet rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvLicence = Utils.findRequiredViewAsType(source, R.id.tvLicence, "field 'tvLicence'", AppCompatTextView.class);
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.ivLicense, "field 'ivLicense'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlLicence, "field 'rlLicence' and method 'onClick'");
    target.rlLicence = Utils.castView(view, R.id.rlLicence, "field 'rlLicence'", RelativeLayout.class);
    viewRlLicence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrivacy, "field 'rlPrivacy' and method 'onClick'");
    target.rlPrivacy = Utils.castView(view, R.id.rlPrivacy, "field 'rlPrivacy'", RelativeLayout.class);
    viewRlPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivConsent = Utils.findRequiredViewAsType(source, R.id.ivConsent, "field 'ivConsent'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlConsent, "field 'rlConsent' and method 'onClick'");
    target.rlConsent = Utils.castView(view, R.id.rlConsent, "field 'rlConsent'", RelativeLayout.class);
    viewRlConsent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInApp = Utils.findRequiredViewAsType(source, R.id.tvInApp, "field 'tvInApp'", AppCompatTextView.class);
    target.ivInApp = Utils.findRequiredViewAsType(source, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlInApp, "field 'rlInApp' and method 'onClick'");
    target.rlInApp = Utils.castView(view, R.id.rlInApp, "field 'rlInApp'", RelativeLayout.class);
    viewRlInApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tvCheckUpdate, "field 'tvCheckUpdate'", AppCompatTextView.class);
    target.ivCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ivCheckUpdate, "field 'ivCheckUpdate'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlCheckUpdate, "field 'rlCheckUpdate' and method 'onClick'");
    target.rlCheckUpdate = Utils.castView(view, R.id.rlCheckUpdate, "field 'rlCheckUpdate'", RelativeLayout.class);
    viewRlCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // No activity field is assigned for this row, so the error text names only the method.
    view = Utils.findRequiredView(source, R.id.rlShareApp, "method 'onClick'");
    viewRlShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRateApp, "method 'onClick'");
    viewRlRateApp = view;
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
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first makes a second unbind throw instead of clearing views that
    // were already cleared.
    this.target = null;

    // Clearing the activity's fields stops it from holding the view tree after unbind.
    target.ivBack = null;
    target.rlToolbar = null;
    target.tvLicence = null;
    target.ivLicense = null;
    target.rlLicence = null;
    target.rlPrivacy = null;
    target.ivConsent = null;
    target.rlConsent = null;
    target.tvInApp = null;
    target.ivInApp = null;
    target.rlInApp = null;
    target.tvCheckUpdate = null;
    target.ivCheckUpdate = null;
    target.rlCheckUpdate = null;
    target.rlAds = null;

    // Detaching each listener removes its captured reference to the activity. Every listener view
    // stored by the constructor has to be cleared here, or that view keeps the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlLicence.setOnClickListener(null);
    viewRlLicence = null;
    viewRlPrivacy.setOnClickListener(null);
    viewRlPrivacy = null;
    viewRlConsent.setOnClickListener(null);
    viewRlConsent = null;
    viewRlInApp.setOnClickListener(null);
    viewRlInApp = null;
    viewRlCheckUpdate.setOnClickListener(null);
    viewRlCheckUpdate = null;
    viewRlShareApp.setOnClickListener(null);
    viewRlShareApp = null;
    viewRlRateApp.setOnClickListener(null);
    viewRlRateApp = null;
  }
}
