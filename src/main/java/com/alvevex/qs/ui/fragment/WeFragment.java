/*
 * Scans a QR code and acts on the JSON it contains, either listing orders that another courier can
 * hand over or handing over a single scanned order. Tapping the scan area launches the QrScan
 * module, and its decode callback picks a branch from the "remarks" field, then finishes the scan,
 * restarts it, or asks the user through a dialog. TurnPieces posts the current user id and order
 * id to "order/handover", and getzhuajianlist requests "order/handoverList" and opens
 * ZjOrderActivity when that list has orders. Every outcome of both requests is reported in a
 * snackbar anchored on the scan area.
 */
package com.alvevex.qs.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.scan.IScanModuleCallBack;
import com.netease.scan.QrScan;
import com.netease.scan.ui.CaptureActivity;
import com.alvevex.qs.R;
import com.alvevex.qs.base.BaseFragment;
import com.alvevex.qs.entity.ZjOrderListBean;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.ui.activity.ZjOrderActivity;
import com.alvevex.qs.utils.CollectionUtil;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.SnackbarUtils;
import com.alvevex.qs.utils.UserUtils;

import java.util.HashMap;

/**
 * 扫码页面
 */
public class WeFragment extends BaseFragment {

    private TextView ewmtext;
    private RelativeLayout ewmsm;
    /**
     * The capture screen from the latest decode callback, kept so that the dialog buttons can
     * restart or finish that same scan.
     */
    private CaptureActivity mCaptureContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Set before the cached-view check so that getData below sees the fragment as prepared.
        isPrepared = true;

        if (view == null) {

            view = View.inflate(getActivity(), R.layout.fragment_we, null);

            initView();

            setUpView();

            getData();

        } else {
            // A cached view may still be attached to its former parent, and adding a child that
            // already has a parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                Log.e("TAG", getClass().getName());
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    protected void initView() {
        ewmsm = $(view, R.id.smewm);
        ewmtext = $(view, R.id.ewmtext);
    }

    @Override
    protected void setUpView() {
        ewmsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new scan; results arrive through OnReceiveDecodeResult with
                // the capture screen as context.
                QrScan.getInstance().launchScan(getActivity(),
                        new IScanModuleCallBack() {

                            @Override
                            public void OnReceiveDecodeResult(
                                    Context captureContext, String result) {
                                // The cast assumes the scan module reports its own CaptureActivity
                                // as the context.
                                mCaptureContext = (CaptureActivity) captureContext;
                                // Only a JSON object containing "remarks" is parsed; any other scan
                                // gets the dialog below. "peoler_ID" carries a uid that fetches a
                                // handover list, and "order_ID" carries an order id that is handed
                                // over directly; another label resumes scanning.
                                if (result.indexOf("remarks") != -1 && JSON.isValidObject(result)) {
                                    JSONObject json = JSONObject.parseObject(result);
                                    String remarks = json.getString("remarks");

                                    //转件
                                    if ("peoler_ID".equals(remarks)) {
                                        String uid = json.getString("uid");
                                        getzhuajianlist(uid);
                                        // The request is started before the capture screen closes;
                                        // its result shows on this fragment's snackbar, not on the
                                        // scanner.
                                        QrScan.getInstance().finishScan(mCaptureContext);
                                    } else if ("order_ID".equals(remarks)) {
                                        String oid = json.getString("oid");
                                        TurnPieces(oid);
                                        // The handover request is sent and the scanner closed;
                                        // success or failure is shown later by TurnPieces.
                                        QrScan.getInstance().finishScan(mCaptureContext);

                                    } else {
                                        // A valid object with an unknown "remarks" label gets no
                                        // message; scanning simply resumes.
                                        QrScan.getInstance().restartScan(mCaptureContext);
                                    }
                                } else {
                                    // Not cancelable, so the user must choose: "取消" dismisses and
                                    // resumes scanning, "关闭" dismisses and closes the scanner.
                                    AlertDialog alertDialog = new AlertDialog.Builder(captureContext)
                                            .setMessage("抱歉，此二维码非系统识别二维码！")
                                            .setCancelable(false)
                                            .setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                            QrScan.getInstance().restartScan(mCaptureContext);
                                                        }
                                                    })
                                            .setPositiveButton("关闭",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            QrScan.getInstance().finishScan(mCaptureContext);
                                                        }
                                                    }).create();
                                    alertDialog.show();
                                }

                            }
                        });
            }
        });

    }

    @Override
    public void getData() {
        // Only sets isData when prepared, visible and not yet loaded; nothing is fetched here.
        if (isPrepared && isVisible && !isData) {
            isData = true;
        }
    }

    private void TurnPieces(String id) {
        // The body carries two keys, "userid" for the current user and "id" for the scanned order
        // id.
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", UserUtils.getUserid(getActivity()));
        map.put("id", id);
        UserModel.TurnPieces(getActivity(), map, "order/handover", new AllCallBackListener() {
            @Override
            public void error(String msg) {
                super.error(msg);
                // Failure leaves the scanner already closed, so the user must tap the scan area
                // again to retry.
                SnackbarUtils.Short(ewmsm, "转件失败，请重试！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            }

            @Override
            public void callback() {
                super.callback();
                Log.e("TAG", "转件 成功");
                SnackbarUtils.Short(ewmsm, "转件成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            }
        });
    }

    private void getzhuajianlist(String id) {
        // The query is built by concatenation; a current user id of 12 and a scanned uid of 34
        // give "order/handoverList?userid=12&QRUserid=34".
        UserModel.GetZjListOrder(getActivity(), "order/handoverList?userid=" + UserUtils.getUserid(getActivity()) + "&QRUserid=" + id, new AllCallBackListener<ZjOrderListBean>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                // Reports a failed list request; no screen is opened.
                SnackbarUtils.Short(ewmsm, "获取转件列表失败，请重试！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            }

            @Override
            public void callback(ZjOrderListBean orderBean) {/** 成功返回*/
                super.callback(orderBean);
                // Opens the handover screen only when the list has orders. The scanned uid is
                // passed on as the extra "zjid".
                if (!CollectionUtil.isEmpty(orderBean.getList())) {
                    startActivity(new Intent(getActivity(), ZjOrderActivity.class).putExtra("zjid", id));
                } else {
                    SnackbarUtils.Short(ewmsm, "暂无可转订单！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                }
            }
        });
    }

}
