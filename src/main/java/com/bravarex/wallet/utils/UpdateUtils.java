/*
 * A shared instance compares the server's version code with the installed one and shows an
 * AlertDialog only when the server's code is higher and a download URL exists. Confirming the
 * dialog opens that URL in an external viewer.
 */
package com.bravarex.wallet.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.bravarex.wallet.request.response.model.AppVersion;
import com.bravarex.wallet.utils.common.ToastUtils;

// Offers an app update when the server's version code is above the installed one; a forced update can't be put off.
public class UpdateUtils {
    private static final UpdateUtils INSTANCE = new UpdateUtils();

    public static UpdateUtils getInstance() {
        return INSTANCE;
    }

    public void showUpdateDialog(AppVersion version, FragmentManager fragmentManager, final Activity activity, boolean tipWhenLatest) {
        // Returns quietly when the Activity is finishing or its state is already saved.
        // fragmentManager is used only for this check.
        if (version == null || activity == null || activity.isFinishing() || fragmentManager.isStateSaved()) {
            return;
        }
        // AppUtils.getVersion must return a whole number, otherwise parseLong throws
        // NumberFormatException.
        long installed = Long.parseLong(AppUtils.getVersion(activity));
        final String url = version.getDownloadUrl();
        // If the server reports 12 and 12 is installed, no dialog appears. A missing URL is
        // treated the same way. tipWhenLatest decides whether the user sees the "latest" toast in
        // that case.
        if (version.getVersionCode() <= installed || TextUtils.isEmpty(url)) {
            if (tipWhenLatest) {
                ToastUtils.show(activity, "已是最新版本");
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (version.getVersion() == null ? "" : version.getVersion()))
                .setMessage(version.getDescription() == null ? "" : version.getDescription())
                .setCancelable(!version.isForce())
                .setPositiveButton("立即更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        // Only an update that is not forced gets a dismiss button. Together with
        // setCancelable(false), a forced update leaves the positive button as the only way out.
        if (!version.isForce()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
