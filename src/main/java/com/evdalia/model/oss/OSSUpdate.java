/*
 * Plain holder of nine string values, each null until set, with a getter and setter per field. The
 * class does no checks, parsing or conversion, so format and meaning are fixed by whoever fills
 * and reads it.
 */
package com.evdalia.model.oss;

public class OSSUpdate {

    private String bucket;
    /**
     * validityTime and over_time are plain strings, so any time format or unit comes from the
     * caller that sets them.
     */
    private String validityTime;
    private String endpoint;
    private String ossAccessKeyId;
    private String img_url;
    private String ossToken;
    private String over_time;
    /**
     * Stored as a plain String field; getOssAccessKeySecret returns it unchanged to any caller.
     */
    private String ossAccessKeySecret;
    /**
     * call_back_url is held as given; nothing here builds or validates it.
     */
    private String call_back_url;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getOssAccessKeyId() {
        return ossAccessKeyId;
    }

    public void setOssAccessKeyId(String ossAccessKeyId) {
        this.ossAccessKeyId = ossAccessKeyId;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getOssToken() {
        return ossToken;
    }

    public void setOssToken(String ossToken) {
        this.ossToken = ossToken;
    }

    public String getOver_time() {
        return over_time;
    }

    public void setOver_time(String over_time) {
        this.over_time = over_time;
    }

    public String getOssAccessKeySecret() {
        return ossAccessKeySecret;
    }

    public void setOssAccessKeySecret(String ossAccessKeySecret) {
        this.ossAccessKeySecret = ossAccessKeySecret;
    }

    public String getCall_back_url() {
        return call_back_url;
    }

    public void setCall_back_url(String call_back_url) {
        this.call_back_url = call_back_url;
    }
}
