/*
 * Shows the courier's order list for tab "1" with pull-to-refresh and load-more, builds it once,
 * and speaks new-order announcements through a cloud speech synthesizer. onCreateView runs the
 * one-time setup: it registers for EventBus events, starts the navigation voice controller, binds
 * the views and sends the first list request. Refresh, load-more and a "refull" event all go
 * through GetOrder, whose callback replaces the shared list and later stops the spinners. Tapping
 * an address in a row opens an AMap driving route, and this fragment is the navigation callback,
 * so spoken route text goes to AmapTTSController. onDestroy releases both speech engines and the
 * EventBus subscription that setup created.
 */
package com.alvevex.qs.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.alvevex.qs.R;
import com.alvevex.qs.adapter.AskAdapter;
import com.alvevex.qs.base.BaseFragment;
import com.alvevex.qs.entity.MainMessageEvent;
import com.alvevex.qs.entity.OrderBean;
import com.alvevex.qs.entity.OrderListBean1;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.utils.AmapTTSController;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.UserUtils;
import com.alvevex.qs.widget.LoadMoreStyleNew;
import com.alvevex.qs.widget.LoadMoreView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabFragment1 extends BaseFragment implements INaviInfoCallback {
    private SwipeRefreshLayoutFinal swipeRefresh;
    private RecyclerViewFinal recycler;
    private AskAdapter adapter;
    /**
     * Created in initView and refilled in place by GetOrder rather than replaced, so the reference
     * handed to AskAdapter stays the list that changes.
     */
    private List<OrderBean> data;
    /**
     * Passed to AskAdapter so rows can be laid out for this tab.
     */
    private String tabid = "1";
    /**
     * Online voice name that setParam gives the synthesizer.
     */
    private String voicer = "xiaoyan";
    /**
     * Holds the last successful response; only the callback writes it.
     */
    private OrderListBean1 bean;
    /**
     * Speaks the new-order announcements; created in setUpView and stopped and destroyed in
     * onDestroy.
     */
    private SpeechSynthesizer mTts;
    /**
     * Speaks navigation text for routes opened from this fragment.
     */
    private AmapTTSController amapTTSController;

    /**
     * Inflates the view on the first call only and caches it in view. Later calls detach the
     * cached view from its old parent, because a view with a parent can't be attached again, and
     * return it. So EventBus registration, TTS setup and the first request run once per fragment
     * instance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set on every call so getData's readiness check sees the view as built.
        isPrepared = true;
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_ask, null);
            // Registered here, once, and unregistered in onDestroy; a second registration would
            // not be reached because this branch runs only while view is null.
            EventBus.getDefault().register(this);//订阅事件
            amapTTSController = AmapTTSController.getInstance(getActivity());
            amapTTSController.init();
            initView();
            setUpView();
            getData();
            return view;
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
    }

    /**
     * Must run before setUpView, which uses swipeRefresh, recycler and adapter.
     */
    @Override
    protected void initView() {
        data = new ArrayList<>();
        swipeRefresh = $(view, R.id.fragment_ask_refresh_layout);
        recycler = $(view, R.id.fragment_ask_recyclerview);
        adapter = new AskAdapter(getActivity(), data, tabid);
    }

    /**
     * Wires refresh, load-more and item listeners, attaches the adapter, sends the first order
     * request and sets up the synthesizer.
     */
    @Override
    protected void setUpView() {
        // 下拉刷新监听
        swipeRefresh.setOnRefreshListener(onRefreshListener);
        // 设置垂直布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setOnItemClickListener(onItemClickListener);

        Reference<Context> mWeakContext = new WeakReference<Context>(getActivity().getApplicationContext());
        final LoadMoreView avLoadMoreView = LoadMoreStyleNew.getLoadMoreViewFactory(mWeakContext.get());
        avLoadMoreView.setIndicatorColor(getResources().getColor(R.color.A));
        avLoadMoreView.setIndicatorId(22);
        recycler.setLoadMoreView(avLoadMoreView);//自定义loadmore样式
        // 设置适配器
        recycler.setAdapter(adapter);
        recycler.setOnLoadMoreListener(onLoadMoreListener);
        // First load for this tab with state "1"; the tab shows orders without waiting for a pull.
        GetOrder(UserUtils.getUserid(getActivity()), "1");
        //科大讯飞语音
        mTts = SpeechSynthesizer.createSynthesizer(getActivity(), mTtsInitListener);
        // Must follow createSynthesizer, because setParam reads mTts.
        setParam();
        // Both pickup and delivery taps open a driving route with no start point, so navigation
        // starts from the device's position, to a Poi built from the row's address and
        // coordinates. Passing this fragment as the callback sends spoken route text to
        // onGetNavigationText.
        adapter.setOnSendClickListener(new AskAdapter.OnfajanClickListener() {
            @Override
            public void fjClickListener(String address, LatLng end) {
                AmapNaviPage.getInstance().showRouteActivity(
                        getActivity(), new AmapNaviParams(null, null, new Poi(address, end, ""), AmapNaviType.DRIVER), TabFragment1.this);
            }
        });
        adapter.setOnReceiveClickListener(new AskAdapter.OnshoujanClickListener() {
            @Override
            public void sjClickListener(String address, LatLng end) {
                AmapNaviPage.getInstance().showRouteActivity(
                        getActivity(), new AmapNaviParams(null, null, new Poi(address, end, ""), AmapNaviType.DRIVER), TabFragment1.this);
            }
        });
    }

    /**
     * May be called before onCreateView, so the null check skips the refresh until the views
     * exist.
     */
    @Override
    public void getFatherData(boolean isFather) {
        super.getFatherData(isFather);
        if (swipeRefresh != null) {
            swipeRefresh.autoRefresh();
        }
    }

    /**
     * Only marks the tab as loaded once prepared and visible; the list itself is loaded by
     * setUpView and the refresh paths.
     */
    @Override
    public void getData() {
        if (isPrepared && isVisible && !isData) {
            isData = true;
        }
    }

    //Item点击监听
    HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener = new
            HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position) {

                }

            };

    //刷新监听。
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Scrolls back to the top first, because the reply replaces the whole list.
            recycler.scrollToPosition(0);
            GetOrder(UserUtils.getUserid(getActivity()), "1");
        }
    };

    //加载更多监听
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        // Sends the same request as a refresh. The callback clears data first, so load-more
        // replaces the list rather than appending.
        @Override
        public void loadMore() {
            GetOrder(UserUtils.getUserid(getActivity()), "1");
        }
    };

    //请求订单列表
    private void GetOrder(final String courierid, String state) {
        // The path ends in "courierid=", and the user id and state are passed to UserModel
        // separately. Replies come back to the listener below.
        UserModel.GetListOrder1(getActivity(),
                "order/getList?courierid=", courierid, state, new AllCallBackListener<OrderListBean1>() {
                    @Override
                    public void error(String message) {
                        super.error(message);
                        // A failed load ends both indicators; the list keeps what it showed.
                        swipeRefresh.onRefreshComplete();
                        recycler.onLoadMoreComplete();
                    }

                    @Override
                    public void callback(OrderListBean1 orderListBean) {
                        super.callback();
                        bean = orderListBean;
                        // Clearing before refilling means a reply with 3 orders always leaves
                        // exactly 3 rows, whatever was shown before.
                        data.clear();
                        for (int i = 0; i < orderListBean.getList().size(); i++) {
                            data.add(orderListBean.getList().get(i));
                        }
                        // The adapter is told at once, so no row reads a position that is gone.
                        adapter.notifyDataSetChanged();
                        // The no-argument Handler binds to the looper of the thread running this
                        // callback; after 500 ms both spinners stop.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Turns load-more off after every successful reply, so the footer
                                // stops asking for more until something turns it on again.
                                recycler.setHasLoadMore(false);
                                swipeRefresh.onRefreshComplete();
                                recycler.onLoadMoreComplete();
                            }
                        }, 500);
                    }
                });
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainMessageEvent event) {
        //刷新1的标签
        if ("1".equals(event.getEvent()) && "refull".equals(event.getSource())) {
            // Event "1" with source "refull" starts a refresh of this tab from elsewhere in the
            // app.
            swipeRefresh.autoRefresh();
            Log.e("refull", "SSSSSSS1");
        }
        //播报新订单
        if ("0".equals(event.getEvent()) && "play".equals(event.getSource())) {
            // With source "play", event "0", "1" or "2" each speaks its own announcement. "1" with
            // "refull" refreshes instead, so both event and source must match.
            Log.e("getui", "您有新的橙子快送订单");
            mTts.startSpeaking("您有新的橙子快送订单！", null);
        }
        //播报新的指派订单
        if ("1".equals(event.getEvent()) && "play".equals(event.getSource())) {
            mTts.startSpeaking("您有新的橙子快送指派订单！", null);
            Log.e("getui", "您有新的橙子快送指派订单");
        }
        //播报新的转件订单
        if ("2".equals(event.getEvent()) && "play".equals(event.getSource())) {
            mTts.startSpeaking("您有新的橙子快送转件订单！", null);
            Log.e("getui", "您有新的橙子快送转件订单");
        }
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onArriveDestination(boolean isEmulatorNavi) {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {

    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {

    }

    /**
     * Forwards the route text to the shared navigation voice controller so it is spoken during
     * navigation.
     */
    @Override
    public void onGetNavigationText(String text) {
        amapTTSController.onGetNavigationText(text);
    }

    @Override
    public void onStopSpeaking() {
        amapTTSController.stopSpeaking();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Undoes the one-time setup from onCreateView: the navigation voice, the EventBus subscription
     * and the synthesizer, which is stopped before it is destroyed.
     */
    @Override

    public void onDestroy() {
        super.onDestroy();
        amapTTSController.destroy();
        EventBus.getDefault().unregister(this);//取消订阅
        // mTts is null if the view was never built, because setUpView creates it.
        if (mTts != null) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }

    /**
     * 初始化监听器。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {

        }
    };

    /**
     * "params" is cleared first so no earlier setting carries over. The rest selects the cloud
     * engine and voice, asks for audio focus, and saves synthesized audio as WAV under the
     * external storage "msc" folder.
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        // 设置在线合成发音人
        mTts.setParameter("voice_name", voicer);
        // 请求音频焦点
        mTts.setParameter("request_audio_focus", "true");
        // 设置音频格式
        mTts.setParameter("audio_format", "wav");
        // 设置音频保存路径
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

}
