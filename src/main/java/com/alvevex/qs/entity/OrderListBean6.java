package com.alvevex.qs.entity;

import java.util.List;

/**
 * The orders of order tab 6 (see OrderFragment), parsed from {list:[..]}.
 */
public class OrderListBean6 {

    private List<OrderBean> list;

    public OrderListBean6() {
    }

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }
}
