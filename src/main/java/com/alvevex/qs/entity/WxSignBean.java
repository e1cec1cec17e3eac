/*
 * Holds the server-signed fields of a WeChat payment request, all as text, including timeStamp.
 * fastjson reads the JSON key "package" through the annotated setter and writes it through the
 * annotated getter. Renaming the field or the accessors leaves that key unchanged as long as the
 * annotations stay.
 */
package com.alvevex.qs.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Server-signed WeChat pay fields. The JSON key "package" is a Java keyword, so it maps to
 * packageo.
 */
public class WxSignBean {

    private String appId;
    private String partnerid;
    private String prepayid;
    private String packageo;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public WxSignBean() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    /**
     * Without this annotation the getter would serialize under the key "packageo".
     */
    @JSONField(name = "package")
    public String getPackageo() {
        return packageo;
    }

    @JSONField(name = "package")
    public void setPackageo(String packageo) {
        this.packageo = packageo;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
