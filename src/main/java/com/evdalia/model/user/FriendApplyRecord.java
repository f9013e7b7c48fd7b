/*
 * Holds nine strings, each null until set, with a getter and setter per field. Unlike
 * FriendApplyDetail it is not Serializable, and its fields have no "" defaults, so unset getters
 * return null.
 */
package com.evdalia.model.user;

public class FriendApplyRecord {
    /**
     * Fields are package-private, so other classes in com.evdalia.model.user can reach them
     * without the setters.
     */
    String friend_req_id;
    String of_user_id;
    String accid;
    /**
     * ret_state and ret_state_name are set independently; nothing keeps them consistent.
     */
    String ret_state;
    String ret_state_name;
    String user_img_url;
    String user_name;
    String ret_text;
    /**
     * create_time is the raw string passed to the setter; no date parsing happens here.
     */
    String create_time;

    public String getFriend_req_id() {
        return friend_req_id;
    }

    public void setFriend_req_id(String friend_req_id) {
        this.friend_req_id = friend_req_id;
    }

    public String getOf_user_id() {
        return of_user_id;
    }

    public void setOf_user_id(String of_user_id) {
        this.of_user_id = of_user_id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getRet_state() {
        return ret_state;
    }

    public void setRet_state(String ret_state) {
        this.ret_state = ret_state;
    }

    public String getRet_state_name() {
        return ret_state_name;
    }

    public void setRet_state_name(String ret_state_name) {
        this.ret_state_name = ret_state_name;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getRet_text() {
        return ret_text;
    }

    public void setRet_text(String ret_text) {
        this.ret_text = ret_text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
