/*
 * Stand-in for the push SDK's message (the push server is not rebuilt here): its title and text.
 */
package com.netease.push.utils;

public class NotifyMessage {

    private final String title;
    private final String msg;

    public NotifyMessage(String title, String msg) {
        this.title = title;
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}
