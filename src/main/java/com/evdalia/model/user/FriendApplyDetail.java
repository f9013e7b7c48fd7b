/*
 * Serializable holder of fifteen strings, each starting as "", so getters return empty text rather
 * than null until a setter stores null. There is one getter and setter per field and no other
 * logic.
 */
package com.evdalia.model.user;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Changing the
 * field list changes that value and breaks reading of previously serialized instances.
 */
public class FriendApplyDetail implements Serializable{
    /**
     * Fields are package-private, so other classes in com.evdalia.model.user can read or write
     * them directly, bypassing the setters.
     */
    String of_user_id = "";
    String accid = "";
    String user_name= "";
    String name_nick= "";
    String user_sex= "";
    String friend_special= "";
    String city_name= "";
    /**
     * state and friend_state are separate fields; nothing here links or derives one from the
     * other.
     */
    String state= "";
    String onclick= "";
    String user_img_url= "";
    /**
     * user_img_url and user_img_url_small are stored separately; neither is computed from the
     * other.
     */
    String user_img_url_small= "";
    String ret_text= "";
    /**
     * friend_req_id is text, so any id comparison is a string comparison.
     */
    String friend_req_id= "";
    String user_phone= "";
    String friend_state= "";

    public String getFriend_state() {
        return friend_state;
    }

    public void setFriend_state(String friend_state) {
        this.friend_state = friend_state;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getName_nick() {
        return name_nick;
    }

    public void setName_nick(String name_nick) {
        this.name_nick = name_nick;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getFriend_special() {
        return friend_special;
    }

    public void setFriend_special(String friend_special) {
        this.friend_special = friend_special;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public String getUser_img_url_small() {
        return user_img_url_small;
    }

    public void setUser_img_url_small(String user_img_url_small) {
        this.user_img_url_small = user_img_url_small;
    }

    public String getRet_text() {
        return ret_text;
    }

    public void setRet_text(String ret_text) {
        this.ret_text = ret_text;
    }

}
