/*
 * Stand-in for OnPermissionCallback of the XXPermissions library (com.hjq.permissions), which no
 * Maven repository here serves: how XXPermissions.request reports its result.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Called with the permissions that were granted when at least one was; all is true when
     * every requested permission was granted.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Called with the permissions that were refused; never is true when the system will not ask
     * for at least one of them again.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
