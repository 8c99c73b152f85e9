/*
 * Static helpers that each build a `Dialog` from one layout, show it and wire its buttons to
 * dismiss it, call a caller-supplied listener, or open the store through `AppUtils.openPlayStore`.
 * Most of them give the window a transparent background and a width of nine tenths of
 * `AppConstants.screenWidth`, so that value must be set before any dialog appears. All of them
 * disable closing by touching outside the dialog. The discard and delete dialogs also block the
 * back key. The rate dialog runs a timed animation on a `Handler` that every exit path stops.
 */
package com.sg.renvomex.utils;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hsalf.smilerating.BaseRating;
import com.hsalf.smilerating.SmileRating;
import com.sg.renvomex.R;
import com.sg.renvomex.datalayers.model.AdsOfThisCategory;

public class DialogHelper {

    /**
     * Asks the user to update. "Update now" opens the store and then cancels the dialog; "Later"
     * only cancels it.
     */
    public static void showUpdateCheckDialog(final Context context) {
        final Dialog updateDialog = new Dialog(context);
        updateDialog.setContentView(R.layout.dialog_update_check);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = updateDialog.getWindow();
        // `getWindow` can return null. In that case the sizing is skipped and the dialog keeps its
        // default window attributes.
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            // A transparent window background lets only the layout's own drawn shape show, without
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This overwrites the `MATCH_PARENT` width set two lines above, so the final width is
            // the screen width less a tenth. Integer division applies: for 1080 px this gives 1080
            // - 108 = 972 px.
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);

        }

        TextView tvUpdateNow = updateDialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = updateDialog.findViewById(R.id.tvLater);

        tvUpdateNow.setOnClickListener(view -> {
            AppUtils.openPlayStore(context);
            updateDialog.cancel();
        });

        tvLater.setOnClickListener(view -> updateDialog.cancel());
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    /**
     * The Buy button runs the caller's listener first, passing the Buy view, and then dismisses.
     * Cancel only dismisses, so the listener never runs on cancel.
     */
    public static void showBuyAdFreeDialog(final Context context, final OnClickListener onClickListener) {
        final Dialog buyDialog = new Dialog(context);
        buyDialog.setContentView(R.layout.dialog_buy_adfree);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = buyDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        buyDialog.setCanceledOnTouchOutside(false);

        AppCompatTextView tvCancel = buyDialog.findViewById(R.id.tvCancel);
        AppCompatTextView tvBuy = buyDialog.findViewById(R.id.tvBuy);

        tvBuy.setOnClickListener(view -> {
            onClickListener.onClick(view);
            buyDialog.dismiss();
        });
        tvCancel.setOnClickListener(view -> buyDialog.dismiss());
        buyDialog.setCanceledOnTouchOutside(false);
        buyDialog.show();
    }

    /**
     * A zoom animation plays on the smiley view. When it ends, the selection is set to `TERRIBLE`
     * and the runnable steps one face every 200 ms until `GREAT`, about 800 ms later, then reveals
     * `llRateApp`. Every exit removes the pending runnable, so no further steps touch the views of
     * a dismissed dialog.
     */
    public static void showRateAppDialog(final Context context, final OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rate_app);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        AppCompatImageView ivCancel = dialog.findViewById(R.id.ivCancel);
        AppCompatTextView tvLater = dialog.findViewById(R.id.tvLater);
        AppCompatTextView tvRateApp = dialog.findViewById(R.id.tvRateApp);
        LinearLayout llRateApp = dialog.findViewById(R.id.llRateApp);
        RelativeLayout rlMain = dialog.findViewById(R.id.rlMain);
        // `getLayoutTransition` returns null unless the `rlMain` layout has a layout transition,
        // for example through `animateLayoutChanges`. The next line then depends on that. Enabling
        // `CHANGING` animates the resize when `llRateApp` becomes visible.
        LayoutTransition layoutTransition = rlMain.getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.list_item_zoom);
        final SmileRating smileRating = dialog.findViewById(R.id.ratingView);
        smileRating.clearAnimation();
        smileRating.startAnimation(animation);

        // The no-argument `Handler` binds to the calling thread's `Looper`, so this method must
        // run on a thread that has one, normally the UI thread.
        final Handler handler = new Handler();
        // Steps the selected smiley from 0 up to 4, then shows the rate-app section
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A selection value that matches no case posts nothing, so the chain stops without
                // showing `llRateApp`.
                switch (smileRating.getSelectedSmile()) {
                    case BaseRating.TERRIBLE:
                        smileRating.setSelectedSmile(BaseRating.BAD);
                        handler.postDelayed(this, 200);

                        break;
                    case BaseRating.BAD:
                        smileRating.setSelectedSmile(BaseRating.OKAY);
                        handler.postDelayed(this, 200);
                        break;
                    case BaseRating.OKAY:
                        smileRating.setSelectedSmile(BaseRating.GOOD);
                        handler.postDelayed(this, 200);
                        break;
                    case BaseRating.GOOD:
                        smileRating.setSelectedSmile(BaseRating.GREAT);
                        handler.postDelayed(this, 200);
                        break;
                    case BaseRating.GREAT:
                        // This branch posts nothing further, so the chain ends here.
                        // `removeCallbacks` only clears a copy that might still be queued.
                        handler.removeCallbacks(this);
                        llRateApp.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        tvLater.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                handler.removeCallbacks(runnable);
            }
        });

        tvRateApp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.openPlayStore(context);
                handler.removeCallbacks(runnable);
                dialog.dismiss();
            }
        });
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting from `TERRIBLE` lets the runnable's switch walk through all five faces
                // in order.
                smileRating.setSelectedSmile(BaseRating.TERRIBLE);
                handler.postDelayed(runnable, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                handler.removeCallbacks(runnable);
            }
        });
        // Any face the user picks opens the store, whatever its value, and `reselected` is
        // ignored. The runnable is then removed so the stepping cannot continue after dismissal.
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(@BaseRating.Smiley int smiley, boolean reselected) {
                AppUtils.openPlayStore(context);
                handler.removeCallbacks(runnable);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The caller's listener is attached to "Update now" directly, so this method does not dismiss
     * the dialog on that path; the listener must do so if needed. `String.concat` throws on null,
     * so `version` must be non-null. It is appended with no separator after the `new_version`
     * string.
     */
    public static void showAppUpdateAvailableDialog(final Context context, String version, OnClickListener onClickListener) {

        final Dialog appUpdateAvailableDialog = new Dialog(context);
        appUpdateAvailableDialog.setContentView(R.layout.dialog_app_update_available);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = appUpdateAvailableDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        final TextView tvAppVersion = appUpdateAvailableDialog.findViewById(R.id.tvAppVersion);
        final TextView tvUpdateNow = appUpdateAvailableDialog.findViewById(R.id.tvUpdateNow);
        final TextView tvLater = appUpdateAvailableDialog.findViewById(R.id.tvLater);

        tvAppVersion.setText(context.getResources().getString(R.string.new_version).concat(version));

        tvUpdateNow.setOnClickListener(onClickListener);
        tvLater.setOnClickListener(view -> appUpdateAvailableDialog.cancel());

        appUpdateAvailableDialog.setCanceledOnTouchOutside(false);
        appUpdateAvailableDialog.show();
    }

    /**
     * Asks before leaving for the store listing of an advertised app. The app logo and name are
     * loaded into the header through `AdUtils.loadAppLogoAndName`.
     */
    public static void showNavigatePlayStoreDialog(Activity activity, final AdsOfThisCategory selectedAdOfThisCategory, OnClickListener listener) {


        final Dialog playStoreDialog = new Dialog(activity);
        playStoreDialog.setContentView(R.layout.dialog_navigate_playstore);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = playStoreDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        final AppCompatImageView ivAdvAppLogo = playStoreDialog.findViewById(R.id.ivAdvAppLogo);
        final AppCompatTextView tvAdvAppName = playStoreDialog.findViewById(R.id.tvAdvAppName);
        final AppCompatTextView tvAdvDescription = playStoreDialog.findViewById(R.id.tvAdvDescription);
        final AppCompatTextView tvYes = playStoreDialog.findViewById(R.id.tvYes);
        final AppCompatTextView tvNo = playStoreDialog.findViewById(R.id.tvNo);

        AdUtils.loadAppLogoAndName(ivAdvAppLogo,
                selectedAdOfThisCategory.getAppLogo(),
                selectedAdOfThisCategory.getAppName(),
                tvAdvAppName,
                activity);
        // The message is three pieces joined with `concat`, so `getAppName()` must not return null
        // or this throws.
        tvAdvDescription.setText(activity.getResources().getString(R.string.are_you_sure_you_want_to_open).concat(selectedAdOfThisCategory.getAppName()).concat(activity.getResources().getString(R.string.in_playstore)));

        // This dismisses before invoking the listener, the reverse of the order in the buy dialog.
        tvYes.setOnClickListener(view -> {
            playStoreDialog.dismiss();
            listener.onClick(view);
        });
        tvNo.setOnClickListener(view -> playStoreDialog.dismiss());

        playStoreDialog.setCanceledOnTouchOutside(false);
        playStoreDialog.show();
    }

    /**
     * Only the close icon dismisses this dialog. Outside touches are disabled, but since
     * `setCancelable` is not called here, the back key still cancels it.
     */
    public static void showInternetConnectionDialog(Context context) {
        final Dialog internetDialog = new Dialog(context);
        internetDialog.setContentView(R.layout.dialog_internet_connection);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = internetDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        final AppCompatImageView ivClose = internetDialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                internetDialog.dismiss();
            }
        });


        internetDialog.setCanceledOnTouchOutside(false);
        internetDialog.show();

    }

    public static void showDiscardDialog(final Context context, String message, final View.OnClickListener onClickListener) {
        final Dialog discardDialog = new Dialog(context);
        discardDialog.setContentView(R.layout.dialog_discard);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = discardDialog.getWindow();
        // `setCancelable(false)` blocks both the back key and outside touches, so only OK or
        // Cancel can close the dialog.
        discardDialog.setCancelable(false);
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        final AppCompatButton btnOk = discardDialog.findViewById(R.id.btnOk);
        final AppCompatButton btnCancel = discardDialog.findViewById(R.id.btnCancel);
        final AppCompatTextView tvDialogText = discardDialog.findViewById(R.id.dialogText);

        tvDialogText.setText(message);

        btnCancel.setOnClickListener(view -> discardDialog.dismiss());
        // The dialog is dismissed before the callback, and the callback receives `btnOk` as its
        // view. A listener that shows another dialog therefore opens it after this one is gone.
        btnOk.setOnClickListener(view -> {
            discardDialog.dismiss();
            onClickListener.onClick(btnOk);
        });
        discardDialog.show();
    }

    /**
     * Confirms a deletion with the given message. "No" only dismisses. "Yes" dismisses, then calls
     * the listener with `tvYes` as the view. `setCancelable(false)` blocks the back key and
     * outside touches, so only these two choices close it.
     */
    public static void showDeleteDialog(final Context context, String message, final View.OnClickListener onClickListener) {
        final Dialog deleteDialog = new Dialog(context);
        deleteDialog.setContentView(R.layout.dialog_delete);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = deleteDialog.getWindow();
        deleteDialog.setCancelable(false);
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        final AppCompatTextView tvYes = deleteDialog.findViewById(R.id.tvYes);
        final AppCompatTextView tvNo = deleteDialog.findViewById(R.id.tvNo);
        final AppCompatTextView tvDeleteMsg = deleteDialog.findViewById(R.id.tvDeleteMsg);

        tvDeleteMsg.setText(message);

        tvNo.setOnClickListener(view -> deleteDialog.dismiss());
        tvYes.setOnClickListener(view -> {
            deleteDialog.dismiss();
            onClickListener.onClick(tvYes);
        });
        deleteDialog.show();
    }
}
