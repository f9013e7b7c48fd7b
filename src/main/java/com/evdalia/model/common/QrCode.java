/*
 * Holds a single code string, null until setCode assigns it.
 */
package com.evdalia.model.common;

/**
 * 二维码
 */
public class QrCode {
    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
