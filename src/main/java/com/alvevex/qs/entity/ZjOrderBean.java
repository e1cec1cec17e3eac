/*
 * Describes an order offered for transfer. It holds the order's id and number, the sending and
 * receiving site names, and each party's name, mobile and address. Unlike OrderBean it has no
 * coordinates, weight, fee or coded mode and payment state, so screens that need those cannot work
 * from this type alone. It is Serializable so it can be put in an Intent or Bundle, and all of its
 * fields are Strings, which serialize without extra work.
 */
package com.alvevex.qs.entity;

import java.io.Serializable;

/**
 * An order offered for handover to another courier.
 */
public class ZjOrderBean implements Serializable {

    /**
     * id and no are kept separate, and neither is generated here; both arrive filled by a caller
     * or parser.
     */
    private String id;
    private String no;
    /**
     * Site names are display text only; no site id is carried with them.
     */
    private String sendSiteName;
    private String receiveSiteName;
    private String sendName;
    private String sendMobile;
    private String sendAddress;
    private String receiveName;
    private String receiveMobile;
    private String receiveAddress;

    public ZjOrderBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSendSiteName() {
        return sendSiteName;
    }

    public void setSendSiteName(String sendSiteName) {
        this.sendSiteName = sendSiteName;
    }

    public String getReceiveSiteName() {
        return receiveSiteName;
    }

    public void setReceiveSiteName(String receiveSiteName) {
        this.receiveSiteName = receiveSiteName;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public void setSendMobile(String sendMobile) {
        this.sendMobile = sendMobile;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }
}
