/*
 * Carries one order through the lists and screens. Sender and receiver each have a name, mobile,
 * address and latitude/longitude pair, and the order also has a number, weight, send time, item
 * type, message, fee, and coded delivery mode and payment state. Being Serializable lets an
 * instance travel in an Intent extra. That also needs ValueBean, the type of mode and payState, to
 * be Serializable, or writing the extra fails. Every value is a string or object, so a field
 * absent from the source stays null rather than defaulting to zero.
 */
package com.alvevex.qs.entity;

import java.io.Serializable;

/**
 * One order of the lists; passed between screens as the "bean" extra.
 * Coordinates are decimal text; payState value "1" means paid.
 */
public class OrderBean implements Serializable {

    /**
     * no is the number LyMainActivity prints on the waybill's first line; id is not printed there.
     */
    private String id;
    private String no;
    private String weight;
    private String sendName;
    private String sendMobile;
    private String sendAddress;
    /**
     * Coordinates such as "30.27" become numbers only through Double.parseDouble, which throws on
     * null or empty text, so check before converting.
     */
    private String sendLat;
    private String sendLon;
    private String receiveName;
    private String receiveMobile;
    private String receiveAddress;
    private String receiveLat;
    private String receiveLon;
    /**
     * sendTime is kept and printed as the text received; nothing here parses it into a date.
     */
    private String sendTime;
    private String itemType;
    private String message;
    /**
     * payFee is printed on the waybill exactly as stored, with no unit conversion.
     */
    private String payFee;
    private ValueBean mode;
    /**
     * payState is null until set, so check it before calling getValue() on it.
     */
    private ValueBean payState;

    public OrderBean() {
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    public String getSendLat() {
        return sendLat;
    }

    public void setSendLat(String sendLat) {
        this.sendLat = sendLat;
    }

    public String getSendLon() {
        return sendLon;
    }

    public void setSendLon(String sendLon) {
        this.sendLon = sendLon;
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

    public String getReceiveLat() {
        return receiveLat;
    }

    public void setReceiveLat(String receiveLat) {
        this.receiveLat = receiveLat;
    }

    public String getReceiveLon() {
        return receiveLon;
    }

    public void setReceiveLon(String receiveLon) {
        this.receiveLon = receiveLon;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public ValueBean getMode() {
        return mode;
    }

    public void setMode(ValueBean mode) {
        this.mode = mode;
    }

    public ValueBean getPayState() {
        return payState;
    }

    public void setPayState(ValueBean payState) {
        this.payState = payState;
    }
}
