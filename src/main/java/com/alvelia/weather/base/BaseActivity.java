/*
 * Runtime permission helper for activities. requestRunTimePermission stores the listener and asks
 * the system only for the permissions not yet granted; if none are missing, it calls the
 * no-argument onGranted at once. The system's answer arrives in onRequestPermissionsResult, which
 * splits the permissions into granted and denied lists. It reports each non-empty list to the
 * stored listener, granted first.
 */
package com.alvelia.weather.base;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.alvelia.weather.util.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {
    private PermissionListener mPermissionListener;

    public void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            // Request code 1 is fixed and the result handler does not check it, so any permission
            // result reaching this activity goes to the last stored listener.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            mPermissionListener.onGranted(granted);
        }
        if (!denied.isEmpty()) {
            mPermissionListener.onDenied(denied);
        }
    }
}
