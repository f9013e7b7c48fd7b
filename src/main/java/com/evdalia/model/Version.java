/*
 * Holds eight strings, each null until set, with a getter and setter for each field. No value is
 * parsed, checked or derived here.
 */
package com.evdalia.model;

public class Version {
    String version_name;
    /**
     * isnew is a String, not a boolean, so any test of it is a string comparison made by callers.
     */
    String isnew;
    /**
     * version_no is text, so comparing two of them as strings puts "10" before "9". Numeric
     * ordering needs parsing first.
     */
    String version_no;
    String version_down_url;
    String version_text_url;
    String version_text;
    String version_update;
    /**
     * create_time is kept as the raw string the setter received; nothing here parses it.
     */
    String create_time;

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getVersion_down_url() {
        return version_down_url;
    }

    public void setVersion_down_url(String version_down_url) {
        this.version_down_url = version_down_url;
    }

    public String getVersion_text_url() {
        return version_text_url;
    }

    public void setVersion_text_url(String version_text_url) {
        this.version_text_url = version_text_url;
    }

    public String getVersion_text() {
        return version_text;
    }

    public void setVersion_text(String version_text) {
        this.version_text = version_text;
    }

    public String getVersion_update() {
        return version_update;
    }

    public void setVersion_update(String version_update) {
        this.version_update = version_update;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}
