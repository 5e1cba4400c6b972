package com.galbenex.cp_network;

/**
 * Server envelope {code, msg, error, data}. Code 200 means success. data keeps the raw JSON text
 * of whatever the server sent there (fastjson turns an object or array into its text when the
 * field is a String), so callers parse it again with the bean they expect.
 */
public class ResultBean {

    private int code;
    private String msg;
    private String error;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
