/*
 * Serializable holder for a list of ZjOrderBean entries, read and replaced through a getter and
 * setter.
 */
package com.alvevex.qs.entity;

import java.io.Serializable;
import java.util.List;

public class ZjOrderListBean implements Serializable {

    private List<ZjOrderBean> list;

    public List<ZjOrderBean> getList() {
        return list;
    }

    public void setList(List<ZjOrderBean> list) {
        this.list = list;
    }
}
