/*
 * Holds fifteen strings, each null until set, with a getter and setter per field and no other
 * logic. Fourteen of the fields share names with fields in User, but nothing here copies values
 * between the two classes. Unlike User's fields, these start as null, not "".
 */
package com.evdalia.model.user;

public class UserInfo {

    private String user_email;
    private String user_img_url_small;
    /**
     * count_card, count_look, count_follow and count_collect are text, so arithmetic needs parsing
     * first. An unset count is null, and Integer.parseInt rejects it with NumberFormatException.
     */
    private String count_card;
    private String user_name;
    private String count_look;
    private String user_img_url;
    private String count_follow;
    private String server_phone;
    private String user_sex;
    private String user_birthday;
    /**
     * user_score is also text; no numeric range is enforced.
     */
    private String user_score;
    private String count_collect;
    private String user_phone;
    /**
     * user_phone and user_phone_show are set separately; nothing derives the shown form from the
     * number.
     */
    private String user_phone_show;
    /**
     * friend_time is a raw string with no parsing, in whatever format the setter received.
     */
    private String friend_time;

    public String getFriend_time() {
        return friend_time;
    }

    public void setFriend_time(String friend_time) {
        this.friend_time = friend_time;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_img_url_small() {
        return user_img_url_small;
    }

    public void setUser_img_url_small(String user_img_url_small) {
        this.user_img_url_small = user_img_url_small;
    }

    public String getCount_card() {
        return count_card;
    }

    public void setCount_card(String count_card) {
        this.count_card = count_card;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCount_look() {
        return count_look;
    }

    public void setCount_look(String count_look) {
        this.count_look = count_look;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public String getCount_follow() {
        return count_follow;
    }

    public void setCount_follow(String count_follow) {
        this.count_follow = count_follow;
    }

    public String getServer_phone() {
        return server_phone;
    }

    public void setServer_phone(String server_phone) {
        this.server_phone = server_phone;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public String getUser_score() {
        return user_score;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    public String getCount_collect() {
        return count_collect;
    }

    public void setCount_collect(String count_collect) {
        this.count_collect = count_collect;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_phone_show() {
        return user_phone_show;
    }

    public void setUser_phone_show(String user_phone_show) {
        this.user_phone_show = user_phone_show;
    }
}
