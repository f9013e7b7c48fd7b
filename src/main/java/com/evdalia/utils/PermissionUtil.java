/*
 * Asks the user of a given activity for camera-plus-storage or storage-read permissions, but only
 * when one of them is still missing.
 */
package com.evdalia.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    private Activity activity;

    public PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    //需要申请时发起申请并返回true，已有权限返回false
    public boolean applyCamera() {
        return apply(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean applyReadSDCard() {
        return apply(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private boolean apply(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                // At the first missing permission the whole group is requested with code 1,
                // already granted ones included; the answer arrives later in the activity's
                // permission-result callback.
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return true;
            }
        }
        return false;
    }
}
