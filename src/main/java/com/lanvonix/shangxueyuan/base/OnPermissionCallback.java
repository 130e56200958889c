package com.lanvonix.shangxueyuan.base;

import java.util.List;

/**
 * Result of a runtime permission request: the permissions granted and the ones denied.
 */
public interface OnPermissionCallback {
    void onPermissionsGranted(List<String> perms);

    void onPermissionsDenied(List<String> perms);
}
