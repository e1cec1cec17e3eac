package com.alvevex.qs.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base application: holds the app's folder name and debug flag, and reports every uncaught
 * exception's stack text to onCatchException before the previous default handler gets it.
 */
public abstract class BaseApplication extends Application {

    /**
     * Folder under external storage used when sDirectoryName is not set.
     */
    public static final String DEFAULT_DIRECTORY_NAME = "GreenPark";

    public static String sDirectoryName;

    public static boolean isDebug;

    /**
     * Receives the stack trace text of an uncaught exception.
     */
    protected abstract void onCatchException(String erro);

    @Override
    public void onCreate() {
        super.onCreate();
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                StringWriter writer = new StringWriter();
                ex.printStackTrace(new PrintWriter(writer));
                onCatchException(writer.toString());
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
