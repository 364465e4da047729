/*
 * Callbacks of BaseActivity.requestRunTimePermission; the no-argument onGranted means nothing
 * needed asking.
 */
package com.alvelia.weather.util;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onGranted(List<String> grantedPermission);

    void onDenied(List<String> deniedPermission);
}
