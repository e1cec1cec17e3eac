/*
 * Main screen: a pager of four tab fragments driven by a tab bar, with push-service setup,
 * location reporting once a minute, and binding of a push client id to the user. initContentView
 * inflates and binds the views, and initView runs initData. initData builds fragmentList and then
 * starts push (initGt) and location (init). setUpView reads fragmentList, so it needs initData to
 * have run first. EventBus messages reach onEventMainThread between register and onDestroy, and a
 * "bindcid" message leads to BindCid.
 */
package com.alvevex.qs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.igexin.sdk.PushManager;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.alvevex.qs.adapter.MyFragmentTabPagerAdapter;
import com.alvevex.qs.base.BaseActivity;
import com.alvevex.qs.base.BaseFragment;
import com.alvevex.qs.entity.MainMessageEvent;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.service.QsIntentService;
import com.alvevex.qs.service.QsServerPushService;
import com.alvevex.qs.ui.fragment.ImuiFragment;
import com.alvevex.qs.ui.fragment.MeFragment;
import com.alvevex.qs.ui.fragment.OrderFragment;
import com.alvevex.qs.ui.fragment.WeFragment;
import com.alvevex.qs.utils.CollectionUtil;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.TextUtil;
import com.alvevex.qs.utils.UserUtils;
import com.alvevex.qs.widget.MyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity
        extends BaseActivity {
    /**
     * The entries line up by index with the two icon arrays and with the order in which initData
     * adds fragments to fragmentList.
     */
    @Titles
    private static final String[] mTitles = {"扫码", "订单", "聊天", "我的"};
    @SeleIcons
    private static final int[] mSeleIcons = {R.mipmap.icon_sm_select, R.mipmap.icon_order_select, R.mipmap.icon_im_down, R.mipmap.icon_my_select};
    @NorIcons
    private static final int[] mNormalIcons = {R.mipmap.icon_sm_no, R.mipmap.icon_order_no, R.mipmap.icon_im, R.mipmap.icon_my_no};
    @BindView(R.id.activity_main)
    FrameLayout activityMain;
    private WeFragment weFragment;
    /**
     * Filled once by initData, its order sets the tab positions, and its size sets the pager's
     * offscreen limit.
     */
    private ArrayList<BaseFragment> fragmentList;
    private ImuiFragment imuiFragment;
    private OrderFragment orderFragment;
    @BindView(R.id.main_tabbar)
    JPTabBar mainTabbar;
    @BindView(R.id.main_viewpage)
    MyViewPager mainViewpage;
    private MeFragment meFragment;
    /**
     * Never changed in this class, so the pager always opens on the first tab.
     */
    private int viewpage_index = 0;

    /**
     * Binds the ButterKnife fields, so it must run before anything touches mainTabbar or
     * mainViewpage.
     */
    public void initContentView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    /**
     * Subscribes this activity so onEventMainThread receives MainMessageEvent; onDestroy undoes
     * it.
     */
    protected void register() {
        EventBus.getDefault().register(this);
    }

    protected void initView(Bundle savedInstanceState) {
        initData();
    }

    protected void setUpView() {
        // With a limit equal to the page count (4), every page is kept alive instead of being torn
        // down when swiped out of range.
        this.mainViewpage.setOffscreenPageLimit(this.fragmentList.size());
        this.mainViewpage.setAdapter(new MyFragmentTabPagerAdapter(
                getSupportFragmentManager(), this.fragmentList));
        this.mainTabbar.setContainer(this.mainViewpage);
        this.mainViewpage.setCurrentItem(this.viewpage_index);
    }

    private void initData() {
        // After the activity is recreated, the FragmentManager may already hold restored
        // fragments. Each one is matched by canonical class name and reused, instead of adding a
        // second instance beside it.
        FragmentManager fm = getSupportFragmentManager();
        if ((fm != null) && (!CollectionUtil.isEmpty(fm.getFragments()))) {
            for (int i = 0; i < fm.getFragments().size(); i++) {
                if (fm.getFragments().get(i).getClass().getCanonicalName().equals(WeFragment.class.getCanonicalName())) {
                    this.weFragment = ((WeFragment) fm.getFragments().get(i));
                }
                if (fm.getFragments().get(i).getClass().getCanonicalName().equals(OrderFragment.class.getCanonicalName())) {
                    this.orderFragment = ((OrderFragment) fm.getFragments().get(i));
                }
                if (fm.getFragments().get(i).getClass().getCanonicalName().equals(ImuiFragment.class.getCanonicalName())) {
                    this.imuiFragment = ((ImuiFragment) fm.getFragments().get(i));
                }
                if (fm.getFragments().get(i).getClass().getCanonicalName().equals(MeFragment.class.getCanonicalName())) {
                    this.meFragment = ((MeFragment) fm.getFragments().get(i));
                }
            }
        }
        // Any fragment not restored is created new; on a first launch all four are.
        if (this.weFragment == null) {
            this.weFragment = new WeFragment();
        }
        if (this.orderFragment == null) {
            this.orderFragment = new OrderFragment();
        }
        if (this.meFragment == null) {
            this.meFragment = new MeFragment();
        }
        if (this.imuiFragment == null) {
            this.imuiFragment = new ImuiFragment();
        }
        if (this.fragmentList == null) {
            this.fragmentList = new ArrayList<>();
        }
        // Adding in this order puts We at 0, Order at 1, Imui at 2 and Me at 3.
        this.fragmentList.add(this.weFragment);
        this.fragmentList.add(this.orderFragment);
        this.fragmentList.add(this.imuiFragment);
        this.fragmentList.add(this.meFragment);
        initGt();
        init();
    }

    /**
     * Push is initialized here only when the permission condition is false; otherwise permissions
     * are requested, and push is initialized on their answer. The intent service is registered in
     * both cases.
     */
    public void initGt() {
        Log.e("TAG", "初始化");
        PackageManager pkgManager = getPackageManager();

        // Both checks ask the PackageManager about this app's own package.
        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean phoneStatePermission = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE,
                getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // Since && binds tighter than ||, permissions are requested on API 23+ when storage is
        // missing, or on any version when phone state is missing. For example, API 21 with phone
        // state denied still requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !sdCardWritePermission || !phoneStatePermission) {
            requestPermission();
        }
        else {
            PushManager.getInstance().initialize(getApplicationContext(), QsServerPushService.class);
        }

        // Runs on both branches, so the intent service is registered before any permission answer
        // arrives.
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), QsIntentService.class);

        // Before Lollipop the single CPU_ABI is logged; from Lollipop on, the first SUPPORTED_ABIS
        // entry is logged.
        Log.d("TAG", "cpu arch = " + (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0]));
        // Only logs whether the native library sits in nativeLibraryDir; nothing branches on it.
        File file = new File(getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so");
        Log.e("TAG", "libgetuiext2.so exist = " + file.exists());
    }

    public AMapLocationClient mapLocationClient = null;
    /**
     * Created together with the activity, but attached to a client only in init.
     */
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mapLocationClientOption = null;

    /**
     * Sets up continuous high-accuracy tracking with addresses and mock locations refused. An
     * interval of 60000 ms gives one fix a minute. Each fix is delivered to
     * MyAMapLocationListener.
     */
    private void init() {

        mapLocationClient = new AMapLocationClient(getApplicationContext());
        mapLocationClientOption = new AMapLocationClientOption();
        mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mapLocationClientOption.setNeedAddress(true);
        mapLocationClientOption.setOnceLocation(false);
        mapLocationClientOption.setWifiActiveScan(true);
        mapLocationClientOption.setMockEnable(false);
        mapLocationClientOption.setInterval(60000L);
        mapLocationClient.setLocationOption(mapLocationClientOption);
        mapLocationClient.setLocationListener(mLocationListener);
        mapLocationClient.startLocation();
    }

    private class MyAMapLocationListener implements AMapLocationListener {
        private MyAMapLocationListener() {
        }

        /**
         * A null fix is ignored and a nonzero error code is only logged. On code 0, latitude and
         * longitude are turned into strings by concatenation, so 31.2 becomes "31.2" before being
         * uploaded.
         */
        public void onLocationChanged(AMapLocation aMapLocation) {
            Log.e("Gps：", "定位");
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    Log.e("Gps：", aMapLocation.getAddress());
                    UpGps(aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
                } else {
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    }

    /**
     * Sends the user id with the coordinates to "wkUser/updateLocation"; the longitude travels
     * under the key "lon". The callbacks only defer to AllCallBackListener.
     */
    public void UpGps(String lat, String lng) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", UserUtils.getUserid(this.mContext));
        map.put("lat", lat);
        map.put("lon", lng);
        UserModel.UpdataGps(this.mContext, map, "wkUser/updateLocation", new AllCallBackListener() {
            public void error(String str) {
                super.error(str);
            }

            public void callback() {
                super.callback();
            }
        });
    }

    private void requestPermission() {
        // Request code 0 is the value onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 0);
    }

    /**
     * The answer to requestPermission: push is initialized whatever was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            PushManager.getInstance().initialize(getApplicationContext(), QsServerPushService.class);
        }
    }

    /**
     * Sends the push client id with the current user id to "wkUser/deviceBinding", and logs once
     * the callback reports success.
     */
    private void BindCid(String cid) {
        HashMap<String, String> map = new HashMap<>();
        Log.e("TAG", "userid" + UserUtils.getUserid(this.mContext));
        map.put("userid", UserUtils.getUserid(this.mContext));
        map.put("clientid", cid);
        UserModel.BindCid(this.mContext, map, "wkUser/deviceBinding", new AllCallBackListener() {
            public void error(String str) {
                super.error(str);
            }

            public void callback() {
                super.callback();
                Log.e("TAG", "BIND 成功");
            }
        });
    }

    /**
     * Delivered on the main thread. Events with an empty event or source are dropped. Only the
     * source "bindcid" is handled, and its event text is used as the client id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainMessageEvent messageEvent) {
        if ((messageEvent != null) && (!TextUtil.isEmpty(messageEvent.getEvent())) && (!TextUtil.isEmpty(messageEvent.getSource()))) {
            String event = messageEvent.getEvent();
            String source = messageEvent.getSource();
            Log.e("TAG" + event);
            if (source.equals("bindcid")) {
                BindCid(event);
            }
        }
    }

    /**
     * Unregistering here ends the subscription made in register.
     */
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with init(), so the closed activity neither holds the client nor uploads fixes.
        mapLocationClient.stopLocation();
        mapLocationClient.onDestroy();
    }
}
