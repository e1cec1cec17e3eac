/*
 * Lists the orders that order/handoverList returns for the user id passed in the "zjid" extra, and
 * lets the current user hand over one order or all of them. Pull-to-refresh, also started once by
 * setUpView through autoRefresh, calls getzhuajianlist, which refills the data list that the
 * adapter reads. A row tap or the all button asks for confirmation, then TurnPieces or
 * TurnPiecesAll posts ids to order/handover. On success they trigger another refresh so the list
 * is reloaded from the server. Load more does nothing, and each successful load turns it off.
 */
package com.alvevex.qs.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.alvevex.qs.R;
import com.alvevex.qs.adapter.ZJAdapter;
import com.alvevex.qs.base.BaseActivity;
import com.alvevex.qs.entity.ZjOrderBean;
import com.alvevex.qs.entity.ZjOrderListBean;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.SnackbarUtils;
import com.alvevex.qs.utils.UserUtils;
import com.alvevex.qs.widget.LoadMoreStyleNew;
import com.alvevex.qs.widget.LoadMoreView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZjOrderActivity extends BaseActivity {
    @BindView(R.id.fragment_ask_recyclerview)
    RecyclerViewFinal recycler;
    @BindView(R.id.fragment_ask_refresh_layout)
    SwipeRefreshLayoutFinal swipeRefresh;
    @BindView(R.id.allorder)
    Button allorder;
    @BindView(R.id.back)
    LinearLayout back;

    private ZJAdapter adapter;
    /**
     * Handed to ZJAdapter once, then only cleared and refilled, never replaced. This way the
     * adapter, the row clicks and the all button all read the same rows.
     */
    private List<ZjOrderBean> data;//订单集合，要转件的
    /**
     * Comes from the "zjid" intent extra and is null when the extra is absent. In that case the
     * string concatenation in getzhuajianlist turns it into the text null.
     */
    private String zjid;//查询转件列表用的QRUserid

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_zj);
        ButterKnife.bind(this);
    }

    @Override
    protected void register() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();

        data = new ArrayList<>();
        zjid = intent.getStringExtra("zjid");
        // The adapter is built here, before setUpView attaches it to recycler.
        adapter = new ZJAdapter(mContext, data);


    }

    @Override
    protected void setUpView() {
        swipeRefresh.setOnRefreshListener(onRefreshListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setOnItemClickListener(onItemClickListener);
        // The load-more view receives the application context rather than the activity.
        Reference<Context> contextReference = new WeakReference<Context>(mContext.getApplicationContext());
        //设置加载更多视图
        LoadMoreView avLoadMoreView = LoadMoreStyleNew.getLoadMoreViewFactory(contextReference.get());
        avLoadMoreView.setIndicatorColor(getResources().getColor(R.color.A));
        avLoadMoreView.setIndicatorId(22);
        recycler.setLoadMoreView(avLoadMoreView);
        recycler.setAdapter(adapter);
        recycler.setOnLoadMoreListener(onLoadMoreListener);
        // autoRefresh runs onRefreshListener. The first load therefore happens only after the
        // adapter and listeners above are attached.
        swipeRefresh.autoRefresh();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        allorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the rows loaded right now. With none, no dialog opens, no request is
                // sent, and a snackbar reports it.
                if (data.size() > 0) {
                    AlertDialog dialog = new AlertDialog.Builder(mContext)
                            .setMessage("是否转件所有订单！")
                            .setCancelable(false)
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    TurnPiecesAll();
                                }
                            }).create();
                    dialog.show();

                } else {
                    SnackbarUtils.Short(allorder, "没有可转订单！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();

                }
            }
        });

    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            // Jumps to the first row, then reloads the whole list for zjid; the request has no
            // page parameter.
            recycler.scrollToPosition(0);
            getzhuajianlist(zjid);
        }
    };

    /**
     * 动态加载更多监听
     */
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        // Left empty; getzhuajianlist turns load-more off after each successful load.
        @Override
        public void loadMore() {

        }
    };

    HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener = new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, final int position) {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage("是否转件此条订单！")
                    .setCancelable(false)
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            TurnPieces(data.get(position).getId());
                        }
                    }).create();
            dialog.show();
        }
    };

    /**
     * Sends the current user id and one order id to order/handover. Success shows a snackbar and
     * autoRefresh reloads the list; error only shows a retry message.
     */
    private void TurnPieces(String id) {

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", UserUtils.getUserid(mContext));
        params.put("id", id);
        UserModel.TurnPieces(mContext, params, "order/handover", new AllCallBackListener() {
            @Override
            public void error(String error) {

                super.error(error);
                SnackbarUtils.Short(allorder, "转件失败，请重试！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();

            }

            @Override
            public void callback() {

                super.callback();
                Log.e("TAG", "转件 成功");
                SnackbarUtils.Short(allorder, "转件成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                swipeRefresh.autoRefresh();


            }
        });

    }

    /**
     * Sends every loaded order id in a single request, as one comma-separated id value. For rows
     * with ids 7, 9 and 12, the loop builds "7,9,12". The all button opens the confirm dialog only
     * when rows are loaded.
     */
    private void TurnPiecesAll() {

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", UserUtils.getUserid(mContext));
        String ids = "";
        for (int i = 0; i < data.size(); i++) {
            String id = data.get(i).getId();
            // The first id starts the string with no leading comma; each later id is appended
            // after a comma.
            if (i == 0) {
                ids = id;
            } else {
                ids = ids + "," + id;
            }

        }
        params.put("id", ids);
        Log.e("TAG", "temp:" + ids);
        UserModel.TurnPieces(mContext, params, "order/handover", new AllCallBackListener() {
            @Override
            public void error(String error) {

                super.error(error);
                SnackbarUtils.Short(allorder, "转件失败，请重试！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();

            }

            @Override
            public void callback() {

                super.callback();
                Log.e("TAG", "转件 成功");
                SnackbarUtils.Short(allorder, "所有转件成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                swipeRefresh.autoRefresh();


            }
        });

    }

    /**
     * 获取转件人的订单
     */
    private void getzhuajianlist(String id) {

        // userid and id are concatenated into the query string as they are, with no encoding.
        UserModel.GetZjListOrder(mContext, "order/handoverList?userid=" + UserUtils.getUserid(mContext) + "&QRUserid="+id, new AllCallBackListener<ZjOrderListBean>() {
            @Override
            public void error(String error) {
                super.error(error);
                // On error the refresh indicator stops, but the list keeps its previous rows.
                swipeRefresh.onRefreshComplete();
                SnackbarUtils.Short(allorder, "获取转件列表失败，请重试！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            }

            @Override
            public void callback(ZjOrderListBean result) {
                super.callback(result);
                // A null result leaves the list and the adapter unchanged and only ends the refresh.
                if (result != null) {

                    // Replaces the contents in place so the adapter keeps pointing at the same
                    // list, and tells the adapter at once, so no row reads a position that is gone.
                    data.clear();
                    for (int i = 0; i < result.getList().size(); i++) {
                        data.add(result.getList().get(i));
                    }
                    adapter.notifyDataSetChanged();
                    // The no-argument Handler binds to the looper of the thread running this
                    // callback. After 500 ms the load-more flag and both completion calls run
                    // together.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Load-more is switched off after every successful load, because the
                            // whole list arrives in this one response.
                            recycler.setHasLoadMore(false);
                            swipeRefresh.onRefreshComplete();
                            recycler.onLoadMoreComplete();
                        }
                    }, 500);


                } else {
                    swipeRefresh.onRefreshComplete();
                }
            }
        });


    }
}
