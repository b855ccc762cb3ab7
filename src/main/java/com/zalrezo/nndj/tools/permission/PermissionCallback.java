/*
 * Receives the result of a permission request as granted, denied, or denied with no further
 * prompting, each given the permission names.
 */
package com.zalrezo.nndj.tools.permission;

import android.support.annotation.NonNull;

public interface PermissionCallback {
    void grantPermission(@NonNull String[] permission);

    void denyPermission(@NonNull String[] permission);

    void denyNotRemindPermission(@NonNull String[] permission);
}
