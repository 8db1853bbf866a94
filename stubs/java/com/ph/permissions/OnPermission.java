package com.ph.permissions;

import java.util.List;

/**
 * Stand-in for the permission library's older result callback.
 */
public interface OnPermission {

    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}
