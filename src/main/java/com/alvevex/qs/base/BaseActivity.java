package com.alvevex.qs.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities. onCreate runs the hooks in a fixed order: mContext is set, the
 * fullscreen choice is applied, then initContentView, register, initView and setUpView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Every activity between its onCreate and its onDestroy, so finishAll can close them all.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    protected Context mContext;

    /**
     * Sets the content view and binds the views.
     */
    protected abstract void initContentView();

    protected abstract void register();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setUpView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sActivities.add(this);
        // Window flags must be set before setContentView.
        setActivityFullscreen(false);
        initContentView();
        register();
        initView(savedInstanceState);
        setUpView();
    }

    /**
     * With true the window hides the status bar; false leaves the window as the theme made it.
     */
    protected void setActivityFullscreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * True when the active network is connected.
     */
    public boolean isNetworkState2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Finishes every live activity of the app.
     */
    public static void finishAll(Context context) {
        List<Activity> activities = new ArrayList<>(sActivities);
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sActivities.remove(this);
    }
}
