/*
 * Base for fragments that load their data lazily: when the visibility hint turns true,
 * setUserVisibleHint calls onVisible, which calls the subclass's getData, and a false hint calls
 * onInvisible. Most other public methods are empty hooks for subclasses to override, beside
 * helpers for view lookup, hiding the keyboard and asking the hosting BaseActivity for network
 * state.
 */
package com.alvevex.qs.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseFragment extends Fragment {

    protected boolean isVisible;
    protected boolean isPrepared = false;   //控件为初始化
    protected boolean isData = false;   // 是否加载过数据
    protected View view;
    /**
     * Not assigned in this class; a subclass must set it before hideSoftKeyboard is called.
     */
    protected InputMethodManager inputMethodManager;

    protected abstract void initView();

    protected abstract void setUpView();

    public void getFatherData(boolean bool) {
    }

    /**
     * Unchecked cast: the caller's target type must match the view's real class, or a
     * ClassCastException is thrown where the result is assigned.
     */
    protected <T extends View> T $(View v, @IdRes int viewId) {
        return (T) v.findViewById(viewId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 加载要显示的数据
     */
    public abstract void getData();

    /**
     * 可视时加载数据
     */
    protected void onVisible() {
        getData();
    }

    /**
     * 不可视
     */
    protected void onInvisible() {
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftKeyboard() {
        // Skips the call when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, and
        // when no view has focus, since there is then no window token to pass.
        if (getActivity().getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void loginRefreshFragment() {
    }

    public void outLoginRefreshFragment() {
    }

    /**
     * 验证网络状态
     */
    public boolean isNetworkState2() {
        // Defaults to true, so a fragment without an activity, or one hosted by an activity that
        // is not a BaseActivity (the cast failure is caught), reports a connection.
        boolean connected = true;
        try {
            BaseActivity base = (BaseActivity) getActivity();
            if (null != base) {
                connected = base.isNetworkState2(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    public void onNetworkReconnect() {
    }

    public void onRefreshData() {
    }

    public void onUserRefreshData() {
    }

    /**
     * @param isAnim  //true 加载  false 关闭
     */
    public void onGPSState(String gpsinfo, int color, boolean isAnim) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void isOpenActivity(String string, boolean isDoing) {
    }


    public BaseFragment() {
    }

    /**
     * Fragment 延迟加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getData runs on every change to visible, not only the first, so subclasses that must
        // load once have to track that themselves.
        if (this.getUserVisibleHint() && isVisibleToUser) {
            this.isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
}
