package com.alvevex.qs.utils;

import android.os.Environment;

import java.io.File;

public class Utility {

    /**
     * Absolute path of external storage, without a trailing separator.
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Joins two path parts with exactly one separator between them.
     */
    public static String joinFilePath(String first, String second) {
        boolean firstEnds = first.endsWith(File.separator);
        boolean secondStarts = second.startsWith(File.separator);
        if (firstEnds && secondStarts) {
            return first + second.substring(1);
        }
        if (firstEnds || secondStarts) {
            return first + second;
        }
        return first + File.separator + second;
    }

    /**
     * The last path segment of a URL, without query or fragment, e.g. "a.jpg" for
     * "http://h/x/a.jpg?s=1".
     */
    public static String getFileNameFromUrl(String url) {
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
