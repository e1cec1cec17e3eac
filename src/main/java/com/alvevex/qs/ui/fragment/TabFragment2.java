/*
 * Shows the order list for tab "2" with pull-to-refresh and load-more, built once and reused when
 * the view comes back. Unlike tab 1, it sends no request during setup; its list loads only when a
 * refresh is started by getFatherData, a "2"/"refull" event or a user pull. GetOrder is the single
 * loading path: it replaces the shared list with the reply and then stops the spinners. Row
 * address taps open AMap driving routes with this fragment as the navigation callback, so spoken
 * route text reaches AmapTTSController.
 */
package com.alvevex.qs.ui.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.alvevex.qs.R;
import com.alvevex.qs.adapter.AskAdapter;
import com.alvevex.qs.base.BaseFragment;
import com.alvevex.qs.entity.MainMessageEvent;
import com.alvevex.qs.entity.OrderBean;
import com.alvevex.qs.entity.OrderListBean2;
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

public class TabFragment2 extends BaseFragment implements INaviInfoCallback {
    private SwipeRefreshLayoutFinal swipeRefresh;
    private RecyclerViewFinal recycler;
    private AskAdapter adapter;
    /**
     * The same list instance is given to AskAdapter and refilled in place by GetOrder, never
     * reassigned after initView.
     */
    private List<OrderBean> data;
    /**
     * Used both as the adapter's tab id and as the state sent in every order request.
     */
    private String tabid = "2";
    /**
     * Last successful reply; the callback builds the list from this field after assigning it.
     */
    private OrderListBean2 bean;
    /**
     * Shared navigation voice controller, started in onCreateView and used by the navigation
     * callbacks.
     */
    private AmapTTSController amapTTSController;
    /**
     * Inflates and sets up only on the first call while view is null. Later calls detach the
     * cached view from its old parent so it can be attached again and return it, so the EventBus
     * registration happens once per instance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set on every call for the readiness check in getData.
        isPrepared = true;
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_ask, null);
            EventBus.getDefault().register(this);//订阅事件
            amapTTSController = AmapTTSController.getInstance(getActivity());
            amapTTSController.init();
            initView();
            setUpView();
            getData();
            return view;
        } else {
            // A view can't have two parents, so it is removed from the one it had before being
            // returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
    }

    /**
     * Creates data before the adapter that receives it; setUpView depends on all three fields set
     * here.
     */
    @Override
    protected void initView() {
        data = new ArrayList<>();
        swipeRefresh = $(view, R.id.fragment_ask_refresh_layout);
        recycler = $(view, R.id.fragment_ask_recyclerview);
        adapter = new AskAdapter(getActivity(), data, tabid);
    }

    /**
     * Wires the listeners and adapter but sends no request; the first load comes from a refresh.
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
        // Pickup and delivery taps both open a driving route to the row's address and coordinates,
        // with no start point given.
        adapter.setOnSendClickListener(new AskAdapter.OnfajanClickListener() {
            @Override
            public void fjClickListener(String address, LatLng end) {
                AmapNaviPage.getInstance().showRouteActivity(
                        getActivity(), new AmapNaviParams(null, null, new Poi(address, end, ""), AmapNaviType.DRIVER), TabFragment2.this);
            }
        });
        adapter.setOnReceiveClickListener(new AskAdapter.OnshoujanClickListener() {
            @Override
            public void sjClickListener(String address, LatLng end) {
                AmapNaviPage.getInstance().showRouteActivity(
                        getActivity(), new AmapNaviParams(null, null, new Poi(address, end, ""), AmapNaviType.DRIVER), TabFragment2.this);
            }
        });
    }

    /**
     * The null check covers calls made before onCreateView has bound the views. Otherwise it asks
     * the refresh layout to start a refresh.
     */
    @Override
    public void getFatherData(boolean isFather) {
        super.getFatherData(isFather);
        if (swipeRefresh != null) {
            swipeRefresh.autoRefresh();
        }
    }

    /**
     * Only flips isData when the tab is prepared, visible and not yet marked loaded; it sends no
     * request.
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
            // Back to the top before the reply replaces every row.
            recycler.scrollToPosition(0);
            // Uses tabid "2" as the order state, so this tab requests a different state than tab
            // 1.
            GetOrder(UserUtils.getUserid(getActivity()), tabid);
        }
    };

    //加载更多监听
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
            // Same request as a refresh; because the callback clears data, load-more shows the new
            // reply instead of adding to the old rows.
            GetOrder(UserUtils.getUserid(getActivity()), tabid);
        }
    };

    //请求订单列表
    private void GetOrder(final String courierid, String state) {
        // The user id and state go to UserModel alongside the "courierid=" path; the reply arrives
        // in callback or error.
        UserModel.GetListOrder2(getActivity(),
                "order/getList?courierid=", courierid, state, new AllCallBackListener<OrderListBean2>() {
                    @Override
                    public void error(String message) {
                        super.error(message);
                        // A failed load ends both indicators; the list keeps what it showed.
                        swipeRefresh.onRefreshComplete();
                        recycler.onLoadMoreComplete();
                    }

                    @Override
                    public void callback(OrderListBean2 orderBean) {
                        super.callback();
                        // Stored before the loop, which reads the list from bean rather than from
                        // the argument.
                        bean = orderBean;
                        // Each reply fully replaces the rows: a reply with 5 orders leaves exactly
                        // 5.
                        data.clear();
                        for (int i = 0; i < bean.getList().size(); i++) {
                            data.add(bean.getList().get(i));
                        }
                        // The adapter is told at once, so no row reads a position that is gone.
                        adapter.notifyDataSetChanged();
                        // The Handler binds to the looper of the callback thread; after 500 ms
                        // both spinners stop.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Disables further load-more after every successful reply.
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
        //刷新2的标签
        if ("2".equals(event.getEvent()) && "refull".equals(event.getSource())) {
            // Only event "2" with source "refull" refreshes this tab; other events are ignored
            // here.
            swipeRefresh.autoRefresh();
            Log.e("refull", "SSSSSSS2");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ends the EventBus subscription made once in onCreateView.
     */
    @Override

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消订阅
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
     * Passes AMap's spoken route text to the navigation voice controller.
     */
    @Override
    public void onGetNavigationText(String text) {
        amapTTSController.onGetNavigationText(text);
    }

    /**
     * Stops the navigation voice when AMap signals the end of speaking.
     */
    @Override
    public void onStopSpeaking() {
        amapTTSController.stopSpeaking();
    }
}
