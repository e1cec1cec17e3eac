/*
 * Shows a list of delivery orders in a RecyclerView and lets the user act on each order through
 * buttons that depend on which status tab the list belongs to. The tab number is given once to the
 * constructor as text. onBindViewHolder fills the order's text fields and wires the navigation and
 * call areas every row has. It then makes one of six button groups visible according to the tab
 * number and attaches that group's handlers. The handlers confirm through dialogs, open other
 * screens with the order as the "bean" extra, show QR codes, or call the methods below. Those
 * methods post the order to a server path through UserModel and, on success, show a snackbar and
 * post MainMessageEvent objects on the default EventBus; top_up instead requests a WeChat prepay
 * and hands the result to WxPayUtile.
 */
package com.alvevex.qs.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.alvevex.qs.R;
import com.alvevex.qs.base.BaseViewHolder;
import com.alvevex.qs.entity.MainMessageEvent;
import com.alvevex.qs.entity.OrderBean;
import com.alvevex.qs.entity.WxpayBean;
import com.alvevex.qs.listener.AllCallBackListener;
import com.alvevex.qs.model.UserModel;
import com.alvevex.qs.printer.LyMainActivity;
import com.alvevex.qs.ui.activity.CloseOrderActivity;
import com.alvevex.qs.ui.activity.EditOrderActivity;
import com.alvevex.qs.ui.activity.FialOrderActivity;
import com.alvevex.qs.utils.CollectionUtil;
import com.alvevex.qs.utils.Log;
import com.alvevex.qs.utils.QrCode_Dialog;
import com.alvevex.qs.utils.SnackbarUtils;
import com.alvevex.qs.utils.SystemUtil;
import com.alvevex.qs.utils.TextUtil;
import com.alvevex.qs.utils.TimeUtil;
import com.alvevex.qs.utils.UserUtils;
import com.alvevex.qs.wxapi.wxpay.WxPayUtile;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows are bound from the shared data list by position, and the tab number chosen at construction
 * applies to every row. Only the constructor assigns tabid, so showing another tab's buttons needs
 * a new adapter.
 */
public class AskAdapter extends RecyclerView.Adapter<AskAdapter.AskViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Holds the same list object the caller passed in; the adapter only reads from it and never
     * copies it. After the caller changes the list, a notify call on this adapter is needed before
     * rows update.
     */
    private List<OrderBean> data = null;
    /**
     * Tab number as text, parsed with Integer.parseInt on every bind; the constructor always
     * replaces this default. Handled numbers are 1 to 5 and 9. Any other number leaves the tab
     * groups as the layout or an earlier bind left them. Non-numeric text or null throws
     * NumberFormatException during binding.
     */
    private String tabid="1";
    private ArrayAdapter<String> adapter;
    /**
     * Receives the sender address and coordinates when the sender navigation area is tapped. It
     * may stay null, in which case a tap only parses the coordinates and then does nothing.
     */
    private AskAdapter.OnfajanClickListener sendClickListener; //发件人点击事件
    private AskAdapter.OnshoujanClickListener receiveClickListener;//收件人点击事件

    /**
     * The same context later builds AlertDialogs and starts activities, so an Activity context is
     * expected here, not only for inflating rows.
     */
    public AskAdapter(Context context, List<OrderBean> data,String id) {
        mContext = context;
        this.data = data;
        this.tabid=id;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public AskViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        // getItemViewType is not overridden, so viewtype is RecyclerView's default of 0 and every
        // row uses item_ask. attachToRoot is false so the row gets the parent's layout params
        // while RecyclerView attaches it itself.
        return new AskViewHolder(inflater.inflate(R.layout.item_ask, parent, false), viewtype);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        // onBindViewHolder relies on this count and does not check data for null itself.
        return data == null ? 0 : data.size();
    }

    public Object getItem(int position) {
        // Returns null instead of throwing for a null or empty list and for any position outside 0
        // to size minus 1. For example, position 3 on a list of 3 orders gives null.
        return !CollectionUtil.isEmpty(data) && position >= 0 && data.size() > position ? data.get(position) : null;
    }

    public List getData() {
        // Returns the live list rather than a copy, so edits made through it change what the
        // adapter shows once it is notified.
        return data;
    }

    @Override
    public void onBindViewHolder(final AskViewHolder holder, final int position) {

        // An empty value produces an empty text rather than a label with nothing after it. For
        // example, an order with no number leaves the order number view blank instead of showing
        // the label alone.
        holder.item_order_num.setText(TextUtil.isEmpty(data.get(position).getNo()) ? "" : "订单号：" + data.get(position).getNo());
        // getMode() must return non-null here, because its display name is read before the
        // emptiness check runs.
        holder.ps_way.setText(TextUtil.isEmpty(data.get(position).getMode().getDisplayName()) ? "" : "配送方式：" + data.get(position).getMode().getDisplayName());
        // Every text is set on each bind, so a reused row keeps nothing of the order it showed before.
        // Name and mobile are shown as "name(mobile)", for example "A(123)". If either one is
        // empty, the text is left empty.
        holder.item_fjr_name.setText(TextUtil.isEmpty(data.get(position).getSendName()) || TextUtil.isEmpty(data.get(position).getSendMobile()) ? "" : data.get(position).getSendName() + "(" + data.get(position).getSendMobile() + ")");
        holder.item_fjr_address.setText(TextUtil.isEmpty(data.get(position).getSendAddress()) ? "" : data.get(position).getSendAddress());
        holder.item_sjr_name.setText(TextUtil.isEmpty(data.get(position).getReceiveName()) || TextUtil.isEmpty(data.get(position).getReceiveMobile()) ? "" : data.get(position).getReceiveName() + "(" + data.get(position).getReceiveMobile() + ")");
        holder.item_sjr_address.setText(TextUtil.isEmpty(data.get(position).getReceiveAddress()) ? "" : data.get(position).getReceiveAddress());
        // The elapsed time between the send time and now is computed once per bind by
        // TimeUtil.getTimeDifference. The text stays fixed until the row is bound again.
        holder.ps_time.setText(TextUtil.isEmpty(data.get(position).getSendTime()) ? "" : TimeUtil.getTimeDifference(data.get(position).getSendTime(), TimeUtil.getNowTime()));
        holder.item_wp_type.setText(TextUtil.isEmpty(data.get(position).getItemType()) ? "" : data.get(position).getItemType());
        holder.item_wp_msg.setText(TextUtil.isEmpty(data.get(position).getMessage()) ? "" : data.get(position).getMessage());
        holder.item_zf_payfere.setText(TextUtil.isEmpty(data.get(position).getPayFee()) ? "" : data.get(position).getPayFee());
        // Handlers are created again on every bind and capture this bind's position. They read
        // data.get(position) when tapped, so they see whatever order sits at that index at click
        // time.
        holder.dh_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coordinates are stored as text, and both must parse as doubles, or
                // Double.parseDouble throws before the listener is reached. LatLng takes latitude
                // first, then longitude. Parsing happens even when no listener is set.
                LatLng end = new LatLng(Double.parseDouble(data.get(position).getSendLat()), Double.parseDouble(data.get(position).getSendLon()));
                if (sendClickListener != null) {
                    sendClickListener.fjClickListener(data.get(position).getSendAddress(), end);
                }
            }
        });
        holder.dh_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the sender side, using the receiver's coordinates and address and
                // passing them to receiveClickListener.
                LatLng end = new LatLng(Double.parseDouble(data.get(position).getReceiveLat()), Double.parseDouble(data.get(position).getReceiveLon()));
                if (receiveClickListener != null) {
                    receiveClickListener.sjClickListener(data.get(position).getReceiveAddress(), end);
                }
            }
        });
        // The dialog shows the sender's mobile and cannot be closed by back or an outside touch,
        // so one of its two buttons must be pressed. Only the positive button can place a call,
        // and only when the mobile is not empty.
        holder.lxfjr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setMessage("联系发件人！" + data.get(position).getSendMobile())
                        .setCancelable(false)
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("拨号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!TextUtil.isEmpty(data.get(position).getSendMobile())) {
                            // 拨打电话
                            SystemUtil.makePhoneCall(mContext, holder.lxsjr, data.get(position).getSendMobile());
                        }
                    }
                }).create();
                dialog.show();
            }
        });
        // Mirrors the sender dialog, using the receiver's mobile number.
        holder.lxsjr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setMessage("联系收件人！" + data.get(position).getReceiveMobile())
                        .setCancelable(false)
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("拨号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!TextUtil.isEmpty(data.get(position).getReceiveMobile())) {
                            // 拨打电话
                            SystemUtil.makePhoneCall(mContext, holder.lxsjr, data.get(position).getReceiveMobile());
                        }
                    }
                }).create();
                dialog.show();
            }
        });
        // Each handled case sets all six group visibilities, not only the one it shows. A reused
        // row therefore never shows two groups at once.
        switch (Integer.parseInt(tabid)) {
            //待接单
            case 1:
                holder.tab1.setVisibility(View.VISIBLE);
                holder.tab2.setVisibility(View.GONE);
                holder.tab3.setVisibility(View.GONE);
                holder.tab4.setVisibility(View.GONE);
                holder.tab5.setVisibility(View.GONE);
                holder.tab6.setVisibility(View.GONE);
                // Accepting needs a second confirmation. ConfirmAccept gets the button only as the
                // anchor for its snackbar and the order id for the request.
                holder.button_1_jd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setMessage("是否确认接单！")
                                .setCancelable(false)
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ConfirmAccept(holder.button_1_jd, data.get(position).getId());
                            }
                        }).create();
                        dialog.show();
                    }
                });
                // Opens CloseOrderActivity right away, with no confirmation dialog, passing the
                // whole OrderBean under the bean extra.
                holder.button_1_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CloseOrderActivity.class);
                        intent.putExtra("bean", data.get(position));
                        mContext.startActivity(intent);
                    }
                });
                // The QR content holds three entries: type, which is the tab number as text ("1"
                // here), the fixed remarks value order_ID, and the order id under oid. fastjson
                // turns the map into JSON text. The string given to QrCode_Dialog is therefore
                // JSON, not a web address, despite the variable name.
                holder.button_1_lookewm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", "1");
                        map.put("remarks", "order_ID");
                        map.put("oid", data.get(position).getId());
                        JSONObject jsonObj = new JSONObject(map);
                        String url = jsonObj.toString();
                        QrCode_Dialog rwmDialog = new QrCode_Dialog(mContext, url, new
                                QrCode_Dialog.OnCallPhoneListener() {
                                    @Override
                                    public void onCall() {
                                    }
                                });
                        rwmDialog.setCanceledOnTouchOutside(false);
                        rwmDialog.show();
                    }
                });
                break;
            //待揽件
            case 2:
                holder.tab1.setVisibility(View.GONE);
                holder.tab2.setVisibility(View.VISIBLE);
                holder.tab3.setVisibility(View.GONE);
                holder.tab4.setVisibility(View.GONE);
                holder.tab5.setVisibility(View.GONE);
                holder.tab6.setVisibility(View.GONE);
                // Pickup is confirmed first, and then ConfirmGet sends the order id.
                holder.button_2_lj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setMessage("是否确认揽件！")
                                .setCancelable(false)
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ConfirmGet(holder.button_2_lj, data.get(position).getId());
                            }
                        }).create();
                        dialog.show();
                    }
                });
                // The confirmation dialog comes first, and the pay state is checked only after the
                // user agrees. A pay state value of "0" opens EditOrderActivity with the order.
                // Any other value, including "1", shows a snackbar and opens nothing.
                holder.button_2_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setMessage("是否修改订单！")
                                .setCancelable(false)
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("修改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if ("0".equals(data.get(position).getPayState().getValue())) {
                                    Intent intent = new Intent(mContext, EditOrderActivity.class);
                                    intent.putExtra("bean", data.get(position));
                                    mContext.startActivity(intent);
                                } else {
                                    SnackbarUtils.Short(holder.button_2_edit, "订单无法修改！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                                }
                            }
                        }).create();
                        dialog.show();
                    }
                });
                // Starts LyMainActivity with the order under the bean extra, with no confirmation.
                holder.button_2_print.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LyMainActivity.class);
                        intent.putExtra("bean", data.get(position));
                        mContext.startActivity(intent);
                    }
                });
                break;
            //配送中
            case 3:
                holder.tab1.setVisibility(View.GONE);
                holder.tab2.setVisibility(View.GONE);
                holder.tab3.setVisibility(View.VISIBLE);
                holder.tab4.setVisibility(View.GONE);
                holder.tab5.setVisibility(View.GONE);
                holder.tab6.setVisibility(View.GONE);
                // The pay state sets the look on each bind. For value "1", the edit button is
                // hidden and the wait button gets the grey background and its paid text. For any
                // other value, the edit button is shown again and the wait button gets the
                // selectable background. Both branches set visibility, text and background,
                // because a reused row may have shown an order in the other state.
                if ("1".equals(data.get(position).getPayState().getValue())) {
                    holder.button_3_edit.setVisibility(View.GONE);
                    holder.button_3_wait.setText("已支付");
                    holder.button_3_wait.setBackgroundResource(R.drawable.whirt_gary);
                } else {
                    holder.button_3_edit.setVisibility(View.VISIBLE);
                    holder.button_3_wait.setBackgroundResource(R.drawable.selector_ask_solve_bt);
                    holder.button_3_wait.setText("代付");
                }
                // The pay state is checked again at tap time, so an order whose state changed in
                // the list since the bind is judged by its current value. Unpaid orders go through
                // a confirmation dialog and then top_up.
                holder.button_3_wait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(data.get(position).getPayState().getValue())) {
                            SnackbarUtils.Short(holder.button_3_edit, "此订单已支付过").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(mContext)
                                    .setMessage("是否代替支付！")
                                    .setCancelable(false)
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("支付", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // top_up receives the order number, while every other server
                                    // call here sends the order id. Here it is called with paytype
                                    // "0" and payer "0".
                                    top_up(data.get(position).getNo(), "0", "0");
                                }
                            }).create();
                            dialog.show();
                        }
                    }
                });
                // Starting delivery needs confirmation, and then Distribution sends the order id.
                holder.button_3_ps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setMessage("是否配送！")
                                .setCancelable(false)
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Distribution(holder.button_3_ps, data.get(position).getId());
                            }
                        }).create();
                        dialog.show();
                    }
                });
                // Same edit flow as tab 2: the pay state is read after confirmation, and only "0"
                // opens EditOrderActivity.
                holder.button_3_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setMessage("是否修改订单！")
                                .setCancelable(false)
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("修改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if ("0".equals(data.get(position).getPayState().getValue())) {
                                    Intent intent = new Intent(mContext, EditOrderActivity.class);
                                    intent.putExtra("bean", data.get(position));
                                    mContext.startActivity(intent);
                                } else {
                                    SnackbarUtils.Short(holder.button_3_edit, "订单无法修改！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                                }
                            }
                        }).create();
                        dialog.show();
                    }
                });
                // Same QR content as tab 1, but with type "3".
                holder.button_3_lookewm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", "3");
                        map.put("remarks", "order_ID");
                        map.put("oid", data.get(position).getId());
                        JSONObject jsonObj = new JSONObject(map);
                        String url = jsonObj.toString();
                        QrCode_Dialog rwmDialog = new QrCode_Dialog(mContext, url, new
                                QrCode_Dialog.OnCallPhoneListener() {
                                    @Override
                                    public void onCall() {
                                    }
                                });
                        rwmDialog.setCanceledOnTouchOutside(false);
                        rwmDialog.show();
                    }
                });
                break;
            //待派件
            case 4:
                holder.tab1.setVisibility(View.GONE);
                holder.tab2.setVisibility(View.GONE);
                holder.tab3.setVisibility(View.GONE);
                holder.tab4.setVisibility(View.VISIBLE);
                holder.tab5.setVisibility(View.GONE);
                holder.tab6.setVisibility(View.GONE);
                // Dispatch is confirmed first. Delivery then sends the order id together with the
                // current user id.
                holder.button_4_pj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setMessage("是否开始派件！")
                                .setCancelable(false)
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("派件", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Delivery(holder.button_4_pj, data.get(position).getId());
                            }
                        }).create();
                        dialog.show();
                    }
                });
                // Same QR content as tab 1, but with type "4".
                holder.button_4_lookewm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", "4");
                        map.put("remarks", "order_ID");
                        map.put("oid", data.get(position).getId());
                        JSONObject jsonObj = new JSONObject(map);
                        String url = jsonObj.toString();
                        QrCode_Dialog rwmDialog = new QrCode_Dialog(mContext, url, new
                                QrCode_Dialog.OnCallPhoneListener() {
                                    @Override
                                    public void onCall() {
                                    }
                                });
                        rwmDialog.setCanceledOnTouchOutside(false);
                        rwmDialog.show();
                    }
                });
                break;
            //派件中
            case 5:
                holder.tab1.setVisibility(View.GONE);
                holder.tab2.setVisibility(View.GONE);
                holder.tab3.setVisibility(View.GONE);
                holder.tab4.setVisibility(View.GONE);
                holder.tab5.setVisibility(View.VISIBLE);
                holder.tab6.setVisibility(View.GONE);
                // As in tab 3, both the paid and unpaid branches set the button text.
                if ("1".equals(data.get(position).getPayState().getValue())) {
                    holder.button_5_wait.setText("已支付");
                    holder.button_5_wait.setBackgroundResource(R.drawable.whirt_gary);
                } else {
                    holder.button_5_wait.setBackgroundResource(R.drawable.selector_ask_solve_bt);
                    holder.button_5_wait.setText("代付");
                }
                // Paid orders only get a snackbar. Unpaid orders confirm and then call top_up with
                // payer "1" instead of "0", which gives an attach of {"paytype":0,"payer":1}.
                holder.button_5_wait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(data.get(position).getPayState().getValue())) {
                            SnackbarUtils.Short(holder.button_3_edit, "此订单已支付过").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(mContext)
                                    .setMessage("是否代替支付！")
                                    .setCancelable(false)
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("支付", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    top_up(data.get(position).getNo(), "0", "1");
                                }
                            }).create();
                            dialog.show();
                        }
                    }
                });
                // Reporting success is confirmed first. Success then sends the id, and both of its
                // outcomes post a refull event for tab "5".
                holder.button_5_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setMessage("派件是否成功！")
                                .setCancelable(false)
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("成功", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Success(holder.button_5_ok, data.get(position).getId());
                            }
                        }).create();
                        dialog.show();
                    }
                });
                // A failed dispatch opens FialOrderActivity with the order, without a confirmation
                // dialog.
                holder.button_5_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, FialOrderActivity.class);
                        intent.putExtra("bean", data.get(position));
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 9:
                holder.tab1.setVisibility(View.GONE);
                holder.tab2.setVisibility(View.GONE);
                holder.tab3.setVisibility(View.GONE);
                holder.tab4.setVisibility(View.GONE);
                holder.tab5.setVisibility(View.GONE);
                holder.tab6.setVisibility(View.VISIBLE);
                // The pay handler is attached only while the pay state is not "1". A paid order at
                // bind time clears the handler a reused row may still hold on button_6_1.
                if (!"1".equals(data.get(position).getPayState().getValue())) {
                    holder.button_6_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog dialog = new AlertDialog.Builder(mContext)
                                    .setMessage("是否代替支付！")
                                    .setCancelable(false)
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("支付", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Tab 9 pays with payer "0", the same as tab 3 and different
                                    // from tab 5.
                                    top_up(data.get(position).getNo(), "0", "0");
                                }
                            }).create();
                            dialog.show();
                        }
                    });
                } else {
                    holder.button_6_1.setOnClickListener(null);
                }
                holder.button_6_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Same QR content as tab 1, but with type "9".
                holder.button_6_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", "9");
                        map.put("remarks", "order_ID");
                        map.put("oid", data.get(position).getId());
                        JSONObject jsonObj = new JSONObject(map);
                        String url = jsonObj.toString();
                        QrCode_Dialog rwmDialog = new QrCode_Dialog(mContext, url, new
                                QrCode_Dialog.OnCallPhoneListener() {
                                    @Override
                                    public void onCall() {
                                    }
                                });
                        rwmDialog.setCanceledOnTouchOutside(false);
                        rwmDialog.show();
                    }
                });
                break;
        }
    }

    /**
     * 支付
     *
     * @param out_trade_no
     * @param paytype
     * @param payer
     */

    public void top_up(String out_trade_no, String paytype, String payer) {
        // attach is built by plain string concatenation and leaves both values unquoted, so they
        // must be number text for the result to be valid JSON. For example, paytype "0" and payer
        // "0" give {"paytype":0,"payer":0}.
        String attach = "{\"paytype\":" + paytype + ",\"payer\":" + payer + "}";
        // The request carries the order number as out_trade_no, the attach text, and the fixed
        // trade type APP. It is sent to the order/prepay path.
        HashMap<String, String> map = new HashMap<>();
        map.put("out_trade_no", out_trade_no);
        map.put("attach", attach);
        map.put("trade_type", "APP");
        Log.e("wxzf", "out_trade_no：" + out_trade_no);
        Log.e("wxzf", "paytype：" + paytype);
        Log.e("wxzf", "payer：" + payer);
        Log.e("wxzf", "attach：" + attach);
        Log.e("wxzf", "trade_type：APP");
        // The result type is WxpayBean. It is handed to WxPayUtile only when it is not null;
        // otherwise this method takes no further step. Errors go only to the base class handler.
        UserModel.onWeChatTopUp(mContext, map, "order/prepay", new AllCallBackListener<WxpayBean>() {
            @Override
            public void error(String message) {
                super.error(message);
            }

            @Override
            public void callback(WxpayBean wxpaybean) {
                super.callback(wxpaybean);
                if (wxpaybean != null) {
                    WxPayUtile.getInstance(mContext, wxpaybean);
                }
            }
        });
    }


    /*****
     * 订单操作
     */
    public void ConfirmAccept(View view, String id) {
        // Sends the order id to order/confirmAccept. On success it shows a snackbar on the given
        // view and posts two MainMessageEvent objects for tab "1": first refull, then gotab. On
        // error only the base class handler runs, and no event is posted.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        UserModel.Qrjd(mContext, map, "order/confirmAccept", new AllCallBackListener() {
            @Override
            public void error(String message) {
                super.error(message);
            }

            @Override
            public void callback() {
                super.callback();
                SnackbarUtils.Short(view, "接单成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                //待接单刷新
                EventBus.getDefault().post(new MainMessageEvent("1","refull"));
                //待揽件刷新
                EventBus.getDefault().post(new MainMessageEvent("1","gotab"));

            }

        });
    }

    /**
     * Same pattern as ConfirmAccept, but for pickup. It calls order/confirmGet and, on success,
     * posts tab "2" events, refull then gotab.
     */
    public void ConfirmGet(View view, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        UserModel.ConfirmGet(mContext, map, "order/confirmGet", new AllCallBackListener() {
            @Override
            public void error(String message) {
                super.error(message);
            }

            @Override
            public void callback() {
                super.callback();
                SnackbarUtils.Short(view, "揽件成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                EventBus.getDefault().post(new MainMessageEvent("2","refull"));
                //配送中刷新
                EventBus.getDefault().post(new MainMessageEvent("2","gotab"));

            }

        });
    }

    /**
     * Same pattern, calling order/distribution. On success it posts tab "3" events, refull then
     * gotab.
     */
    public void Distribution(View view, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        UserModel.Distribution(mContext, map, "order/distribution", new AllCallBackListener() {
            @Override
            public void error(String message) {
                super.error(message);
            }

            @Override
            public void callback() {
                super.callback();
                SnackbarUtils.Short(view, "正在配送！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                EventBus.getDefault().post(new MainMessageEvent("3","refull"));
                //待派件刷新
                EventBus.getDefault().post(new MainMessageEvent("3","gotab"));

            }

        });
    }

    /**
     * Unlike the other order calls, this one also sends the current user id from UserUtils under
     * userid. The listener is typed with WxpayBean, but only the no-argument callback is
     * overridden, so no bean is read here. On success it posts tab "4" events, refull then gotab.
     */
    public void Delivery(View view, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("userid", UserUtils.getUserid(mContext));
        UserModel.Delivery(mContext, map, "order/delivery", new AllCallBackListener<WxpayBean>() {
            @Override
            public void error(String message) {
                super.error(message);
            }

            @Override
            public void callback() {
                super.callback();
                SnackbarUtils.Short(view, "正在派件！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                EventBus.getDefault().post(new MainMessageEvent("4","refull"));
                //派件中刷新
                EventBus.getDefault().post(new MainMessageEvent("4","gotab"));

            }

        });
    }

    /**
     * Unlike the other order calls, this one also acts on error. It shows a fixed message,
     * ignoring the error text, and posts refull for tab "5". Tab 5 therefore gets the same refresh
     * event whether the server accepts or rejects the call, and no gotab event is posted in either
     * case.
     */
    public void Success(View view, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        UserModel.Success(mContext, map, "order/success", new AllCallBackListener() {
            @Override
            public void error(String message) {
                super.error(message);
                SnackbarUtils.Short(view, "订单未支付！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                EventBus.getDefault().post(new MainMessageEvent("5","refull"));

            }

            @Override
            public void callback() {
                super.callback();
                SnackbarUtils.Short(view, "派件成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                EventBus.getDefault().post(new MainMessageEvent("5","refull"));
             }

        });
    }

    /**
     * Replaces any earlier sender listener. Passing null turns sender navigation off, apart from
     * the coordinate parsing still done on each tap.
     */
    public void setOnSendClickListener(AskAdapter.OnfajanClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
    }

    /**
     * Replaces any earlier receiver listener; null makes receiver navigation taps do nothing after
     * parsing the coordinates.
     */
    public void setOnReceiveClickListener(AskAdapter.OnshoujanClickListener receiveClickListener) {
        this.receiveClickListener = receiveClickListener;
    }

    /**
     * 发件人点击事件
     */
    public interface OnfajanClickListener {
        /**
         * Called with the sender address and a LatLng parsed from the order's stored latitude and
         * longitude text.
         */
        void fjClickListener(String address, LatLng end);
    }

    /**
     * 收件人点击事件
     */
    public interface OnshoujanClickListener {
        /**
         * Called with the receiver address and a LatLng parsed from the order's stored receiver
         * latitude and longitude text.
         */
        void sjClickListener(String address, LatLng end);
    }


    /**
     * Views are looked up once when the holder is created. item_ask must contain every id below
     * with a matching view type, or the assignments throw ClassCastException.
     */
    public static class AskViewHolder extends BaseViewHolder<Object> {
        /**
         * One container per button group. tab1 to tab5 serve tab numbers 1 to 5, and tab6 serves
         * tab number 9.
         */
        RelativeLayout tab1;
        RelativeLayout tab2;
        RelativeLayout tab3;
        RelativeLayout tab4;
        RelativeLayout tab5;
        RelativeLayout tab6;
        /**
         * lxsjr and lxfjr are the tap targets for the receiver and sender call dialogs. lxsjr is
         * also the view both dialogs pass to SystemUtil.makePhoneCall.
         */
        FrameLayout lxsjr;
        FrameLayout lxfjr;
        RelativeLayout dh_send;
        RelativeLayout dh_receive;
        TextView item_zf_payfere;
        TextView item_order_num;
        TextView ps_way;
        TextView ps_time;
        TextView item_fjr_name;
        TextView item_fjr_address;
        TextView item_sjr_name;
        TextView item_sjr_address;
        TextView item_wp_type;
        TextView item_wp_msg;
        /**
         * Buttons are named by their group number, so button_3_* belongs to tab3 and button_6_* to
         * tab6, the group used for tab number 9.
         */
        Button button_1_jd;
        Button button_1_close;
        Button button_1_lookewm;
        Button button_2_lj;
        Button button_2_edit;
        Button button_2_print;
        Button button_3_ps;
        Button button_3_edit;
        Button button_3_wait;
        Button button_3_lookewm;
        Button button_4_pj;
        Button button_4_lookewm;
        Button button_5_ok;
        Button button_5_no;
        Button button_5_wait;
        Button button_6_1;
        Button button_6_2;
        Button button_6_3;

        public AskViewHolder(View itemView, int typeView) {
            super(itemView, typeView);
            this.tab1 = $(R.id.tab1);
            this.tab2 = $(R.id.tab2);
            this.tab3 = $(R.id.tab3);
            this.tab4 = $(R.id.tab4);
            this.tab5 = $(R.id.tab5);
            this.tab6 = $(R.id.tab6);
            this.lxsjr = $(R.id.lxsjr);
            this.lxfjr = $(R.id.lxfjr);
            this.dh_send = $(R.id.dh_send);
            this.dh_receive = $(R.id.dh_receive);
            this.item_zf_payfere = $(R.id.item_zf_payfere);
            this.item_order_num = $(R.id.item_order_num);
            this.ps_way = $(R.id.ps_way);
            this.ps_time = $(R.id.ps_time);
            this.item_fjr_name = $(R.id.item_fjr_name);
            this.item_fjr_address = $(R.id.item_fjr_address);
            this.item_sjr_name = $(R.id.item_sjr_name);
            this.item_sjr_address = $(R.id.item_sjr_address);
            this.item_wp_type = $(R.id.item_wp_type);
            this.item_wp_msg = $(R.id.item_wp_msg);
            this.button_1_jd = $(R.id.button_1_jd);
            this.button_1_close = $(R.id.button_1_close);
            this.button_1_lookewm = $(R.id.button_1_lookewm);
            this.button_2_lj = $(R.id.button_2_lj);
            this.button_2_edit = $(R.id.button_2_edit);
            this.button_2_print = $(R.id.button_2_print);
            this.button_3_ps = $(R.id.button_3_ps);
            this.button_3_edit = $(R.id.button_3_edit);
            this.button_3_wait = $(R.id.button_3_wait);
            this.button_3_lookewm = $(R.id.button_3_lookewm);
            this.button_4_pj = $(R.id.button_4_pj);
            this.button_4_lookewm = $(R.id.button_4_lookewm);
            this.button_5_ok = $(R.id.button_5_ok);
            this.button_5_no = $(R.id.button_5_no);
            this.button_5_wait = $(R.id.button_5_wait);
            this.button_6_1 = $(R.id.button_6_1);
            this.button_6_2 = $(R.id.button_6_2);
            this.button_6_3 = $(R.id.button_6_3);
        }
    }
}
