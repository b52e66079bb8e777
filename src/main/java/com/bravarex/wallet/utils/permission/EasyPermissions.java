/*
 * Checks permissions, asks the system to request them, and splits the system's answer into granted
 * and denied lists for PermissionCallbacks receivers. The request methods pass straight to
 * ActivityCompat and ignore the rationale text. The result methods must be called from the host's
 * onRequestPermissionsResult with the same requestCode. The permanently-denied checks then tell
 * whether asking again can still show the system dialog.
 */
package com.bravarex.wallet.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

// Runtime-permission helper: check, request, and hand the result to PermissionCallbacks receivers.
public class EasyPermissions {

    /**
     * Receivers get only the permissions that fall on each side. A call with some of each triggers
     * both methods.
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * A null context fails the check. An empty permission list passes, because there is nothing
     * left ungranted.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissions(Context context, String[] perms) {
        return hasPermissions(context, perms);
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    // The rationale is not shown; the system dialog is asked for directly.
    public static void requestPermissions(Context context, String rationale, int requestCode, String[] perms) {
        // A Context that is not an Activity requests nothing, so no result callback will ever
        // arrive.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // A permission with no matching grant result counts as denied: [CAMERA, STORAGE] with
        // results [GRANTED] gives granted [CAMERA] and denied [STORAGE].
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Objects that do not implement PermissionCallbacks are skipped without error. Granted is
        // always reported before denied.
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        onRequestPermissionsResult(requestCode, permissions, grantResults, receiver);
    }

    // Permanently denied: not granted and the system will no longer show a rationale.
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        // Returns true at the first permission that is denied with no rationale.
        // shouldShowRequestPermissionRationale also returns false before a permission has ever
        // been requested, so a permission never asked for matches too.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPermanentlyDenied(Fragment fragment, List<String> perms) {
        // A fragment that is not attached to an Activity gives false.
        Activity activity = fragment.getActivity();
        return activity != null && somePermissionPermanentlyDenied(activity, perms);
    }

}
