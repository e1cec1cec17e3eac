package com.alvevex.qs.entity;

/**
 * The prepay answer: the signed WeChat pay fields under "pay".
 */
public class WxpayBean {

    private WxSignBean pay;

    public WxpayBean() {
    }

    public WxSignBean getPay() {
        return pay;
    }

    public void setPay(WxSignBean pay) {
        this.pay = pay;
    }
}
