/*
 * Holds an order's editable detail. Shipping mode, invoice and insurance are coded values, each
 * with display text. Box count, weight, price and invoice title are plain strings, so any
 * arithmetic or comparison needs parsing first and must handle null or empty text. The no-argument
 * constructor and getter/setter pairs suit filling by reflection.
 */
package com.alvevex.qs.entity;

/**
 * The order detail loaded for editing. itemPrice is in cents; invoice and insurance
 * values are "1" (yes) or "0" (no).
 */
public class EditOrderBean {

    private ValueBean mode;
    private ValueBean invoice;
    private ValueBean insurance;
    private String boxNum;
    private String weight;
    private String itemPrice;
    private String invoiceTitle;

    public EditOrderBean() {
    }

    public ValueBean getMode() {
        return mode;
    }

    public void setMode(ValueBean mode) {
        this.mode = mode;
    }

    public ValueBean getInvoice() {
        return invoice;
    }

    public void setInvoice(ValueBean invoice) {
        this.invoice = invoice;
    }

    public ValueBean getInsurance() {
        return insurance;
    }

    public void setInsurance(ValueBean insurance) {
        this.insurance = insurance;
    }

    public String getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }
}
