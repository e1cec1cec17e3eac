package com.alvevex.qs.utils;

import android.os.Environment;

import java.io.File;

public class MyFileUtil {

    /**
     * True when external storage is mounted read-write.
     */
    public static boolean isSDCardPresent() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The file external-storage + dir + name, e.g. ("head.jpeg", "/GreenPark/image/"); its folders
     * are created, the file is not.
     */
    public static File createCacheLocalFile(String name, String dir) {
        File folder = new File(Environment.getExternalStorageDirectory() + dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }
}
