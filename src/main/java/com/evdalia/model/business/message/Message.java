/*
 * Notification record filled from server JSON; being Serializable lets a screen pass it as an
 * Intent extra, and only the read flag can change after parsing.
 */
package com.evdalia.model.business.message;

import java.io.Serializable;

public class Message implements Serializable {
    private String notify_id;
    private String notify_title;
    private String notify_detail;
    /**
     * Read state kept as a string; the only field with a setter.
     */
    private String notify_read;
    private String inst_name;
    private String inst_logo_url;
    private String create_time;

    public String getNotify_id() {
        return notify_id;
    }

    public String getNotify_title() {
        return notify_title;
    }

    public String getNotify_detail() {
        return notify_detail;
    }

    public String getNotify_read() {
        return notify_read;
    }

    public void setNotify_read(String notify_read) {
        this.notify_read = notify_read;
    }

    public String getInst_name() {
        return inst_name;
    }

    public String getInst_logo_url() {
        return inst_logo_url;
    }

    public String getCreate_time() {
        return create_time;
    }
}
