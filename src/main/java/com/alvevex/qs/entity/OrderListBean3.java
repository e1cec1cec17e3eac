package com.alvevex.qs.entity;

import java.util.List;

/**
 * The orders of order tab 3 (see OrderFragment), parsed from {list:[..]}.
 */
public class OrderListBean3 {

    private List<OrderBean> list;

    public OrderListBean3() {
    }

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }
}
