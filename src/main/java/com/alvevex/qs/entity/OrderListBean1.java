package com.alvevex.qs.entity;

import java.util.List;

/**
 * The orders of order tab 1 (see OrderFragment), parsed from {list:[..]}.
 */
public class OrderListBean1 {

    private List<OrderBean> list;

    public OrderListBean1() {
    }

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }
}
