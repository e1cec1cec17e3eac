/*
 * Shows an order list for one tab through the same flow as the other order tabs, using tab id "9"
 * and the OrderListBean6 response type. onCreateView inflates and caches the view once, then calls
 * initView to create the widgets and adapter and setUpView to wire refresh, load-more and
 * address-tap navigation onto them. Both refresh and load-more call GetOrder, which refills the
 * list shared with the adapter and then stops the spinners. getFatherData and a matching EventBus
 * event start a refresh through autoRefresh. The navigation callbacks forward spoken text to a TTS
 * controller, which onDestroy releases along with the EventBus subscription.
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
import com.alvevex.qs.entity.OrderListBean6;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.utils.AmapTTSController;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.UserUtils;
import com.alvevex.qs.widget.LoadMoreStyleNew;
import com.alvevex.qs.widget.LoadMoreView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabFragment6 extends BaseFragment implements
        INaviInfoCallback {

    /**
     * Used as the adapter's tab id, as the tab parameter of the request, and as the value that
     * MainMessageEvent.getEvent must equal.
     */
    private String tabid = "9";
    private RecyclerViewFinal recycler;
    private SwipeRefreshLayoutFinal swipeRefresh;
    private AskAdapter adapter;
    /**
     * Shared by reference with the adapter; GetOrder only clears and refills it and never replaces
     * it.
     */
    private List<OrderBean> data;
    /**
     * The most recent response, read only by the copy loop.
     */
    private OrderListBean6 bean;
    private AmapTTSController amapTTSController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Marked before the view check so the getData call below sees a prepared fragment.
        isPrepared = true;

        // Setup runs only when there is no cached view, so EventBus registration, which throws on
        // a repeat, and TTS init each happen once per instance.
        if (view == null) {

            view = View.inflate(getActivity(), R.layout.fragment_ask, null);
            //注册事件
            EventBus.getDefault().register(this);
            amapTTSController = AmapTTSController.getInstance(getActivity());
            amapTTSController.init();

            initView();

            setUpView();

            getData();


        } else {
            // A reused view can still belong to its old parent, and adding a view that already has
            // a parent throws, so it is removed first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    protected void initView() {
        data = new ArrayList<>();
        swipeRefresh = $(view, R.id.fragment_ask_refresh_layout);
        recycler = $(view, R.id.fragment_ask_recyclerview);
        // The adapter is given the same list object that GetOrder mutates.
        adapter = new AskAdapter(getActivity(), data, tabid);
    }


    @Override
    protected void setUpView() {
        swipeRefresh.setOnRefreshListener(onRefreshListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setOnItemClickListener(onItemClickListener);


        // The footer is created with the application context, not the Activity.
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(getActivity().getApplicationContext()); //弱引用
        LoadMoreView avLoadMoreView = LoadMoreStyleNew.getLoadMoreViewFactory(contextWeakReference.get());
        avLoadMoreView.setIndicatorColor(getResources().getColor(R.color.A));
        avLoadMoreView.setIndicatorId(22);
        recycler.setLoadMoreView(avLoadMoreView);
        recycler.setAdapter(adapter);
        recycler.setOnLoadMoreListener(onLoadMoreListener);

        //发件地址点击事件
        adapter.setOnSendClickListener(new AskAdapter.OnfajanClickListener() {
            @Override
            public void fjClickListener(String address, LatLng end) {
                // Builds a driving route request with only an end point, made from the tapped
                // address and LatLng with an empty id; navigation events come back to this
                // fragment.
                AmapNaviPage.getInstance().showRouteActivity(getActivity(),
                        new AmapNaviParams(null, null, new Poi(address, end, ""), AmapNaviType.DRIVER),
                        TabFragment6.this);
            }
        });
        //收件地址点击事件
        adapter.setOnReceiveClickListener(new AskAdapter.OnshoujanClickListener() {
            @Override
            public void sjClickListener(String address, LatLng receive) {
                // Same as above, for the receive address.
                AmapNaviPage.getInstance().showRouteActivity(getActivity(),
                        new AmapNaviParams(null, null, new Poi(address, receive, ""), AmapNaviType.DRIVER),
                        TabFragment6.this);
            }
        });

    }

    @Override
    public void getFatherData(boolean isFather) {
        super.getFatherData(isFather);
        // swipeRefresh is null until initView has run, so a call from the parent before the view
        // is built does nothing.
        if (swipeRefresh != null) {
            swipeRefresh.autoRefresh();
        }
    }


    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Scrolls to the top first, since the reload replaces all rows.
            recycler.scrollToPosition(0);
            GetOrder(UserUtils.getUserid(getActivity()), tabid);
        }
    };

    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
            // Makes the identical request to refresh, with no paging, so the list is replaced
            // rather than extended.
            GetOrder(UserUtils.getUserid(getActivity()), tabid);
        }

    };

    HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener = new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {

        }
    };

    @Override
    public void getData() {
        // Sets isData when prepared, visible and not yet loaded; it sends no request itself.
        if (isPrepared && isVisible && !isData) {
            isData = true;
        }
    }

    /**
     * 获取订单列表
     */
    private void GetOrder(String courierid, String tab) {

        // The "courierid=" path prefix, the user id from UserUtils and the tab id go to UserModel,
        // which runs the request and calls back error or callback.
        UserModel.GetListOrder6(getActivity(), "order/getList?courierid=", courierid, tab, new AllCallBackListener<OrderListBean6>() {
            @Override
            public void error(String message) {
                super.error(message);
                // A failed load ends both indicators; the list keeps what it showed.
                swipeRefresh.onRefreshComplete();
                recycler.onLoadMoreComplete();
            }

            @Override
            public void callback(OrderListBean6 orderBean) {/** 成功返回*/
                super.callback();
                // Clears, then copies each returned order; with 5 orders returned the list holds
                // exactly those 5, whatever it held before.
                bean = orderBean;
                data.clear();
                for (int i = 0; i < bean.getList().size(); i++) {
                    data.add(bean.getList().get(i));
                }
                // The adapter is told at once, so no row reads a position that is gone.
                adapter.notifyDataSetChanged();
                // new Handler() uses the current thread's Looper, so the callback must run on a
                // thread that has one. After 500 ms both spinners stop and load-more is disabled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any successful load switches load-more off, and nothing in this class
                        // switches it back on.
                        recycler.setHasLoadMore(false);
                        swipeRefresh.onRefreshComplete();
                        recycler.onLoadMoreComplete();
                    }
                }, 500);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainMessageEvent messageEvent) {
        // Refreshes only for an event equal to "9" with source "refull"; ThreadMode.MAIN runs this
        // on the UI thread.
        if (tabid.equals(messageEvent.getEvent())) {
             if ("refull".equals(messageEvent.getSource())) {
                swipeRefresh.autoRefresh();
                 Log.e("refull", "SSSSSSS6");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Empty, like the other callbacks below without a body; INaviInfoCallback requires them.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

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

    @Override
    public void onGetNavigationText(String text) {
        // Passes navigation voice text to the TTS controller.
        amapTTSController.onGetNavigationText(text);
    }

    @Override
    public void onStopSpeaking() {
        amapTTSController.stopSpeaking();
    }

    @Override
    public void onDestroy() {
        // Releases the TTS controller and removes the EventBus subscription made in onCreateView.
        super.onDestroy();
        amapTTSController.destroy();
        EventBus.getDefault().unregister(this);
    }
}
