/*
 * Shows the signed-in courier's orders for tab "3" in a pull-to-refresh list and opens a driving
 * route page when an order's send or receive point is tapped. Refreshing, loading more, a parent
 * visibility change and a matching "refull" event all lead to GetOrder, whose success callback
 * refills the order list in place and notifies the adapter. The route page reports back through
 * the INaviInfoCallback methods, which log its progress and pass its spoken text to the
 * text-to-speech controller that onCreateView sets up and onDestroy releases.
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
import com.alvevex.qs.entity.OrderListBean3;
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

public class TabFragment3 extends BaseFragment implements INaviInfoCallback {

    private RecyclerViewFinal recycler;
    /**
     * The same list instance the adapter was built with, so clearing and refilling it here changes
     * what the rows show.
     */
    private List<OrderBean> data;
    /**
     * The last successful response; only its list is read.
     */
    private OrderListBean3 bean;
    private AskAdapter adapter;
    private SwipeRefreshLayoutFinal swipeRefresh;
    private AmapTTSController amapTTSController;
    /**
     * Sent to the server as the state of the orders to list, given to the adapter, and matched
     * against incoming event ids.
     */
    private String tabid = "3";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set on every call, including view reuse, because getData checks it before acting.
        isPrepared = true;
        // The inflated view is kept in the inherited field, so EventBus registration, speech setup
        // and listener wiring run once per fragment instance, not each time the view is requested
        // again.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_ask, null);
            EventBus.getDefault().register(this);
            amapTTSController = AmapTTSController.getInstance(getActivity());
            amapTTSController.init();
            initView();
            setUpView();
            getData();
        } else {
            // Reuse the cached view, detaching it from its previous parent
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    protected void initView() {
        // Must exist before the adapter is built below, because the adapter holds this list.
        data = new ArrayList<>();
        swipeRefresh = $(view, R.id.fragment_ask_refresh_layout);
        recycler = $(view, R.id.fragment_ask_recyclerview);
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
        // Only the application context is wrapped, and it is read at once to build the load-more
        // footer.
        Reference<Context> contextReference = new WeakReference<Context>(getActivity().getApplicationContext());
        LoadMoreView avLoadMoreView = LoadMoreStyleNew.getLoadMoreViewFactory(contextReference.get());
        avLoadMoreView.setIndicatorColor(getResources().getColor(R.color.A));
        avLoadMoreView.setIndicatorId(22);
        recycler.setLoadMoreView(avLoadMoreView);
        recycler.setAdapter(adapter);
        recycler.setOnLoadMoreListener(onLoadMoreListener);
        // Send and receive taps open the same route page: only a destination is given, built from
        // the tapped title and position with an empty id, in driving mode, with this fragment
        // receiving the page's callbacks.
        adapter.setOnSendClickListener(new AskAdapter.OnfajanClickListener() {
            @Override
            public void fjClickListener(String title, LatLng latLng) {
                AmapNaviPage.getInstance().showRouteActivity(getActivity(), new AmapNaviParams(null, null, new Poi(title, latLng, ""), AmapNaviType.DRIVER), TabFragment3.this);
            }
        });
        adapter.setOnReceiveClickListener(new AskAdapter.OnshoujanClickListener() {
            @Override
            public void sjClickListener(String title, LatLng latLng) {
                AmapNaviPage.getInstance().showRouteActivity(getActivity(), new AmapNaviParams(null, null, new Poi(title, latLng, ""), AmapNaviType.DRIVER), TabFragment3.this);
            }
        });
    }


    /**
     * Refreshes whenever the parent reports a visibility change, visible or not; before initView
     * has found the layout, swipeRefresh is null and nothing happens.
     */
    @Override
    public void getFatherData(boolean isFatherVisible) {
        super.getFatherData(isFatherVisible);
        if (swipeRefresh != null) {
            swipeRefresh.autoRefresh();
        }
    }

    @Override
    public void getData() {
        // Only marks that data was requested, once the view is prepared and visible and no earlier
        // call did so; it sends no request itself.
        if (!isPrepared || !isVisible || isData) {
            return;
        } else {
            isData = true;
        }
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Jumps to the top first, because the response replaces the whole list.
            recycler.scrollToPosition(0);
            GetOrder(UserUtils.getUserid(getActivity()), tabid);
        }
    };
    /**
     * Load-more sends the same request as a refresh, so its result also replaces the rows rather
     * than appending to them.
     */
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
            GetOrder(UserUtils.getUserid(getActivity()), tabid);
        }
    };

    HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener = new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {

        }
    };

    /**
     * The path, user id and state (the tab id) are handed to UserModel, which answers through
     * error or callback below.
     */
    private void GetOrder(String userid, String state) {
        UserModel.GetListOrder3(getActivity(), "order/getList?courierid=", userid, state, new AllCallBackListener<OrderListBean3>() {

            @Override
            public void error(String message) {
                super.error(message);
                // A failed load ends both indicators; the list keeps what it showed.
                swipeRefresh.onRefreshComplete();
                recycler.onLoadMoreComplete();
            }

            @Override
            public void callback(OrderListBean3 orderBean) {
                super.callback();
                bean = orderBean;
                // An empty response list leaves the adapter with no rows; the spinners still stop
                // below.
                data.clear();
                for (int i = 0; i < bean.getList().size(); i++) {
                    data.add(bean.getList().get(i));
                }
                // The adapter is told at once, so no row reads a position that is gone.
                adapter.notifyDataSetChanged();
                // A Handler made without a Looper binds to the thread running this callback, so
                // the Runnable runs there.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Load-more is switched off after every successful load.
                        recycler.setHasLoadMore(false);
                        swipeRefresh.onRefreshComplete();
                        recycler.onLoadMoreComplete();
                    }
                };
                // Spinners stop 500 ms after the list has been replaced.
                handler.postDelayed(runnable, 500);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainMessageEvent event) {
        // Example: an event with id "3" and source "refull" refreshes this tab; the same source
        // with id "4" is handled by TabFragment4 instead.
        if (tabid.equals(event.getEvent()) && "refull".equals(event.getSource())) {
            swipeRefresh.autoRefresh();
            Log.e("refull", "SSSSSSS" + tabid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The route page callbacks below only log, except the two that drive speech.
     */
    @Override
    public void onInitNaviFailure() {
        Log.e("nvi", "onInitNaviFailure");
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        Log.e("nvi", "onLocationChange");
    }

    @Override
    public void onArriveDestination(boolean isEmulatorNavi) {

        Log.e("nvi", "onArriveDestination:" + isEmulatorNavi);
    }

    @Override
    public void onStartNavi(int type) {
        Log.e("nvi", "onLocationChange:" + type);
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        Log.e("nvi", "onLocationChange");
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        Log.e("nvi", "onCalculateRouteFailure");
    }

    @Override
    public void onGetNavigationText(String text) {
        //加入语音
        amapTTSController.onGetNavigationText(text);
    }

    @Override
    public void onStopSpeaking() {
        // Silences the controller when the route page stops speaking.
        amapTTSController.stopSpeaking();
    }

    @Override
    public void onDestroy() {
        // Releases the speech controller and leaves EventBus, undoing the setup done when the view
        // was first inflated.
        super.onDestroy();
        amapTTSController.destroy();
        EventBus.getDefault().unregister(this);
    }
}
