/*
 * A singleton that asks the system camera app to write its photo into a file the caller chooses.
 */
package com.evdalia.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class CameraUtil {
    private static final CameraUtil instance = new CameraUtil();

    public static CameraUtil getInstance() {
        return instance;
    }

    //调用系统相机拍照到file，requestCode为0
    public void getSystemCamera(Activity activity, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The file is passed as a content URI from the FileProvider with authority
        // com.evdalia.provider, and the write-grant flag above lets the camera app write through
        // it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.evdalia.provider", file));
        activity.startActivityForResult(intent, 0);
    }
}
