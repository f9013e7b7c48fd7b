/*
 * Reports which of two fixed permissions, camera and external-storage write, the app has not yet
 * been granted, without asking for them.
 */
package com.evdalia.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionUtils {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //返回尚未授权的权限
    public static String[] checkPermission(Context context) {
        List<String> list = new ArrayList<>();
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }
        // When both are granted the result is an empty array, never null.
        return list.toArray(new String[0]);
    }
}
