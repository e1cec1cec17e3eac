package com.alvevex.qs.entity;

/**
 * EventBus message inside the app: source names the kind (refull, play, pay, gotab, bindcid,
 * tabnum1..6) and event carries its value.
 */
public class MainMessageEvent {

    private String event;
    private String source;

    public MainMessageEvent(String event, String source) {
        this.event = event;
        this.source = source;
    }

    public String getEvent() {
        return event;
    }

    public String getSource() {
        return source;
    }
}
