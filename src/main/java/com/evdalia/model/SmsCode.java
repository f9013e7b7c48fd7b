/*
 * Holds one sms_id string, null until setSms_id assigns it.
 */
package com.evdalia.model;

public class SmsCode {
    String sms_id;

    public String getSms_id() {
        return sms_id;
    }

    public void setSms_id(String sms_id) {
        this.sms_id = sms_id;
    }
}
