/*
 * Checks and requests runtime permissions, and shows a custom explanation dialog before asking.
 * One static Dialog is shared: showPermissionDialog replaces it, its buttons dismiss it before
 * running the caller's listener, and hideDialog dismisses and clears it from elsewhere.
 * shouldShowRationale asks the activity about only the first permission that is still denied.
 */
package com.sg.renvomex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sg.renvomex.R;
import com.sg.renvomex.utils.log.Logger;

public class PermissionHelper {
    /**
     * Holds only the most recently created dialog, which is the one hideDialog acts on.
     */
    private static Dialog dialog;

    /**
     * Every permission must be granted; an empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    /**
     * The dialog is not cancelable, so back or outside taps do nothing and only the two buttons
     * close it. Each button dismisses the dialog before calling its listener.
     */
    public static void showPermissionDialog(Activity activity, String msg, String purposeMsg, final View.OnClickListener onAllowClick, final View.OnClickListener onCancelClick) {
        dialog = new Dialog(activity);

        dialog.setContentView(R.layout.dialog_external_permisions);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Replaces the MATCH_PARENT width set above with nine tenths of
            // AppConstants.screenWidth, for example 1080 - 108 = 972 pixels.
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView tvAllow = dialog.findViewById(R.id.tvAllow);
        TextView tvSkip = dialog.findViewById(R.id.tvSkip);
        TextView permissionMsg = dialog.findViewById(R.id.tvPermissionMsg);
        TextView tvPurposeMsg = dialog.findViewById(R.id.tvPurposePermissionMsg);

        permissionMsg.setText(msg);
        tvPurposeMsg.setText(purposeMsg);
        dialog.setCancelable(false);

        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                onAllowClick.onClick(view);
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                onCancelClick.onClick(view);

            }
        });

        dialog.show();

    }


    /**
     * Works when no dialog exists or it is already closed; the reference is cleared whenever no
     * exception is thrown.
     */
    public static void hideDialog() {
        try {


            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            Logger.log("hideDialogWhenDeniedPermission", "dismiss");
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the first permission not granted, in array order, or an empty string if all are
     * granted.
     */
    private static String getDeniedPermission(Context context, String[] permissions) {

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return "";
    }

    /**
     * Returns false below Android M and when every permission is granted; otherwise it returns the
     * activity's answer for the first denied permission.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        String deniedPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            deniedPermission = getDeniedPermission(activity, permissions);

            if (!TextUtils.isEmpty(deniedPermission)) {
                return activity.shouldShowRequestPermissionRationale(deniedPermission);
            }
        }

        return false;
    }
}
