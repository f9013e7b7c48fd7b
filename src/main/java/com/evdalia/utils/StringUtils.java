/*
 * Holds the camera photo directory and string checks for blank text, disallowed characters and
 * e-mail shape.
 */
package com.evdalia.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.regex.Pattern;

public class StringUtils {

    //拍照存放目录
    public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

    /**
     * Anything but letters, digits, whitespace, @, dot, underscore or hyphen is flagged, such as
     * the # in a#b or an emoji.
     */
    private static final Pattern EXTRA_CHAR = Pattern.compile("[^\\p{L}\\p{N}\\s@._-]");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * 含有表情或特殊字符时提示并返回true
     */
    public static boolean containExtraChar(String s, Context context) {
        if (EXTRA_CHAR.matcher(s).find()) {
            new ToastUtil().Toast("不能包含表情或特殊字符", context);
            return true;
        }
        return false;
    }

    public static boolean emailFormat(String email) {
        return EMAIL.matcher(email).matches();
    }
}
