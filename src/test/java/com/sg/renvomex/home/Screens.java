package com.sg.renvomex.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Small steps the home-area tests share: taps, the last started screen, the open dialog. */
final class Screens {
    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Taps the view, then lets the main looper run (ButterKnife re-arms its click guard there). */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Dialog dialog, int id) {
        tap(dialog.getWindow().getDecorView(), id);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The app as the Play Store installs it. */
    static void fromPlayStore() {
        app().getPackageManager().setInstallerPackageName(app().getPackageName(), "com.android.vending");
    }

    static void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }
}
