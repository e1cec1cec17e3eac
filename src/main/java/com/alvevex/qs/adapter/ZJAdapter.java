/*
 * Shows a list of ZjOrderBean orders in a RecyclerView, one item_zj row per order.
 * onCreateViewHolder inflates the row, and AskViewHolder looks up its seven TextViews once.
 * onBindViewHolder then fills those views from the order at that position. The list is held by
 * reference, so callers that change it, for instance through getData, must notify the adapter
 * themselves.
 */
package com.alvevex.qs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvevex.qs.R;
import com.alvevex.qs.base.BaseViewHolder;
import com.alvevex.qs.entity.ZjOrderBean;
import com.alvevex.qs.utils.CollectionUtil;
import com.alvevex.qs.utils.TextUtil;

import java.util.List;

public class ZJAdapter extends RecyclerView.Adapter<ZJAdapter.AskViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never asked to bind
     * one.
     */
    private List<ZjOrderBean> data;
    private Context mContext;
    private LayoutInflater inflater;

    public ZJAdapter(Context context, List<ZjOrderBean> data) {

        this.mContext = context;
        this.data = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public AskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself while the parent still
        // supplies layout params; viewType is passed on to the holder but plays no part in the
        // layout chosen.
        return new AskViewHolder(inflater.inflate(R.layout.item_zj, parent, false), viewType);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Bounds-checked lookup that returns null for a null or empty list or for a position outside
     * 0..size-1, e.g. position 3 on a 3-item list.
     */
    public Object getItem(int position) {
        if (!CollectionUtil.isEmpty(data) && position >= 0 && data.size() > position) {
            return data.get(position);
        }
        return null;
    }

    public List getData() {
        return data;
    }

    @Override
    public void onBindViewHolder(AskViewHolder holder, int position) {
        // Every text is set on each bind, empty where the order has none, so a reused row keeps
        // nothing of the order it showed before.
        holder.item_order_num.setText(TextUtil.isEmpty(data.get(position).getNo()) ? "" : "订单号：" + data.get(position).getNo());
        // Unlike the order number, site names and addresses get no label prefix; a missing value
        // becomes an empty string.
        holder.item_fjr_name_zzz.setText(TextUtil.isEmpty(data.get(position).getSendSiteName()) ? "" : data.get(position).getSendSiteName());
        holder.item_sjr_name_zzz.setText(TextUtil.isEmpty(data.get(position).getReceiveSiteName()) ? "" : data.get(position).getReceiveSiteName());
        // The name line needs both name and mobile, e.g. "Li(13800000000)". If either is missing,
        // the line is left empty.
        holder.item_fjr_name.setText(TextUtil.isEmpty(data.get(position).getSendName())
                || TextUtil.isEmpty(data.get(position).getSendMobile()) ? "" : data.get(position).getSendName() + "(" + data.get(position).getSendMobile() + ")");
        holder.item_fjr_address.setText(TextUtil.isEmpty(data.get(position).getSendAddress()) ? "" : data.get(position).getSendAddress());
        holder.item_sjr_name.setText(TextUtil.isEmpty(data.get(position).getReceiveName())
                || TextUtil.isEmpty(data.get(position).getReceiveMobile()) ? "" : data.get(position).getReceiveName() + "(" + data.get(position).getReceiveMobile() + ")");
        holder.item_sjr_address.setText(TextUtil.isEmpty(data.get(position).getReceiveAddress()) ? "" : data.get(position).getReceiveAddress());
    }

    /**
     * Caches the row's TextViews so binding needs no lookups; the fjr fields receive the sender's
     * values and the sjr fields the receiver's, as onBindViewHolder fills them.
     */
    public static class AskViewHolder extends BaseViewHolder<Object> {

        TextView item_order_num, item_fjr_name_zzz, item_fjr_name, item_fjr_address;
        TextView item_sjr_name_zzz, item_sjr_name, item_sjr_address;

        public AskViewHolder(View view, int viewType) {
            super(view, viewType);
            item_order_num = $(R.id.item_order_num);
            item_fjr_name_zzz = $(R.id.item_fjr_name_zzz);
            item_fjr_name = $(R.id.item_fjr_name);
            item_fjr_address = $(R.id.item_fjr_address);
            item_sjr_name_zzz = $(R.id.item_sjr_name_zzz);
            item_sjr_name = $(R.id.item_sjr_name);
            item_sjr_address = $(R.id.item_sjr_address);
        }
    }
}
