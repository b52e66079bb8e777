/*
 * Shows a dialog with the given message, a cancel button and a settings button. The settings
 * button opens this app's details page in the system settings. showPermissionTip makes the same
 * call.
 */
package com.bravarex.wallet.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** After a permission is denied for good: tells why, and offers the app's settings page. */
public class PermissionManager {

    private final Activity activity;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public void showPermissionDialog(String message) {
        // A null or finishing activity can't host a dialog, so the call does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // The package URI built from the app's own package name selects this app's
                    // page in the system settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }

    public void showPermissionTip(String message) {
        showPermissionDialog(message);
    }
}
