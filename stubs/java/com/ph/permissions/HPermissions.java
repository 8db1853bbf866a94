package com.ph.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the permission library: it asks the activity for the grant state of each permission
 * and calls back with the granted ones and with the denied ones.
 */
public final class HPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private HPermissions(Activity activity) {
        this.activity = activity;
    }

    public static HPermissions with(Activity activity) {
        return new HPermissions(activity);
    }

    public HPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public HPermissions permission(List<String> names) {
        permissions.addAll(names);
        return this;
    }

    /**
     * The permission library asks the user for any permission not yet granted before it calls
     * back. This stub asks nothing. It sorts the list by the current grant state and calls back at
     * once on the caller's thread, with never false for each denied one.
     */
    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        split(granted, denied);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, false);
        }
    }

    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        split(granted, denied);
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, false);
        }
    }

    private void split(List<String> granted, List<String> denied) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
    }
}
