// Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib.tools): deleteCacheDirFile empties
// the app's picture cache folder (the app's external Pictures folder).
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PictureFileUtils {
    public static void deleteCacheDirFile(Context context) {
        File[] files = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) for (File f : files) f.delete();
    }
}
