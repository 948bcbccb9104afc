package com.dratetor.router.model;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the router's model of a billing result.
 */
public class PurchaseInfo {

    private final JSONObject objJson;

    private final String msg;

    public PurchaseInfo(JSONObject objJson, String msg) {
        this.objJson = objJson;
        this.msg = msg;
    }

    public JSONObject getObjJson() {
        return objJson;
    }

    public String getMsg() {
        return msg;
    }
}
