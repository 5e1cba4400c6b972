package com.galbenex.cp_network;

import java.util.HashMap;
import java.util.Map;

/**
 * One request for DHttpUtils: url, parameters and tag. The setters can be chained in any order.
 * A null map selects the request without parameters.
 */
public class ReqBean {

    private String url;
    private HashMap<String, Object> map;
    private String tag;

    public String getUrl() {
        return url;
    }

    public ReqBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    /**
     * Stores a HashMap copy, so later changes to the caller's map do not reach this request.
     */
    public ReqBean setMap(Map<String, Object> map) {
        this.map = map == null ? null : new HashMap<String, Object>(map);
        return this;
    }

    public String getTag() {
        return tag;
    }

    public ReqBean setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
