/*
 * Generic shape that Gson fills from a server reply: a message code, a message text and a list of
 * T.
 */
package com.evdalia.model.base;

import java.util.List;

public class ResponseListBaseBean<T> {
    private String msg_code;
    private String msg;
    private List<T> data;

    public String getMsg_code() {
        return msg_code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
