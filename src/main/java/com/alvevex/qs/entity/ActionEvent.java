package com.alvevex.qs.entity;

/**
 * EventBus message carrying a result code (the WeChat pay response code) and its kind.
 */
public class ActionEvent {

    private int id;
    private String type;

    public ActionEvent(int id, String type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
