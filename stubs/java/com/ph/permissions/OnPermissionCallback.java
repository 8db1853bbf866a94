package com.ph.permissions;

import java.util.List;

/**
 * Stand-in for the permission library's result callback.
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
