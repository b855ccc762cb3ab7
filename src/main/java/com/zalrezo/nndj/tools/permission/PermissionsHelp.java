/*
 * Checks and requests Android runtime permissions, and routes each result back to its callback by
 * request code. requestPermission stores the callback in a static map before asking the system.
 * The Activity must forward its onRequestPermissionsResult to the static method here, which
 * removes the callback and sorts refused permissions by whether the system will still show a
 * rationale. The map is keyed only by requestCode, so a second request with the same code replaces
 * the earlier callback.
 */
package com.zalrezo.nndj.tools.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的检查与申请。申请结果要由Activity的onRequestPermissionsResult交给
 * {@link #onRequestPermissionsResult}，再按requestCode回调申请时传入的PermissionCallback
 */
public class PermissionsHelp {

    /**
     * Static so the static result handler can find callbacks; each entry stays until a result
     * arrives for its code.
     */
    private static final SparseArray<PermissionCallback> sCallbacks = new SparseArray<>();

    /**
     * @return 还有未授予的权限时返回true
     */
    public boolean checkPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; no permissions at all returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 申请权限，结果回调给callback
     */
    public void requestPermission(Activity activity, int requestCode, PermissionCallback callback, String... permissions) {
        sCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 全部授予时回调grantPermission；否则把被拒绝的权限分为两类：还能再次申请的回调denyPermission，
     * 被勾选了“不再提示”的回调denyNotRemindPermission
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Unknown codes, including ones already handled, are ignored.
        PermissionCallback callback = sCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removed before the empty check, so an interrupted request drops its callback without
        // ever calling it.
        sCallbacks.remove(requestCode);
        // 申请被打断时结果为空，不回调
        if (permissions.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> notRemind = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // The bounds check treats a permission with no matching result entry as refused.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // Right after a refusal, false here means the system will not ask again, for example
            // after "don't ask again", so the permission goes to notRemind.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                denied.add(permissions[i]);
            } else {
                notRemind.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && notRemind.isEmpty()) {
            callback.grantPermission(permissions);
        } else if (!notRemind.isEmpty()) {
            callback.denyNotRemindPermission(notRemind.toArray(new String[notRemind.size()]));
        } else {
            callback.denyPermission(denied.toArray(new String[denied.size()]));
        }
    }
}
