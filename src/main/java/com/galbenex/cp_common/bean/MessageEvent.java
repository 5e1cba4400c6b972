package com.galbenex.cp_common.bean;

/**
 * EventBus event for WeChat share and pay results: code 0 success, 1 refused/failed, 2 cancelled,
 * with the message to show.
 */
public class MessageEvent {

    private final int code;
    private final String msg;

    public MessageEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
