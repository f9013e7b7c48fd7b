/*
 * Holds one VIP contact as string fields that start as empty strings, and supplies its display
 * name to the CN interface through chinese(). AppSharedPreferences stores lists of these as Gson
 * JSON and, in updateVipList, finds entries by accid or of_user_id and overwrites the nickname,
 * user name and both image URLs from a FriendApplyDetail.
 */
package com.evdalia.model.user;

import com.evdalia.ui.module.contact.cn.CN;
import com.evdalia.utils.StringUtils;

/**
 * 我的Vip用户
 */
public class VipInfo implements CN {

    private String inst_ass_id = "";//关联ID
    private String user_sex = "";
    /**
     * Second key updateVipList uses to find this entry, besides accid; a match on either one
     * updates the entry.
     */
    private String of_user_id = "";//好友ID
    private String car_brand_name = "";
    private String user_img_url_small = "";
    private String user_name = "";
    /**
     * Compared with String.equals in updateVipList, so a null here would throw there, while the ""
     * default does not.
     */
    private String accid = "";
    private String user_level = "";
    private String user_phone = "";
    private String user_car_code = "";
    private String user_img_url = "";
    /**
     * When non-empty, this takes priority over user_name as the name chinese() returns.
     */
    private String name_nick = "";//好友名称
    private String friend_time = "";//成为好友的时间

    public String getFriend_time() {
        return friend_time;
    }

    public void setFriend_time(String friend_time) {
        this.friend_time = friend_time;
    }

    public String getName_nick() {
        return name_nick;
    }

    public void setName_nick(String name_nick) {
        this.name_nick = name_nick;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public String getInst_ass_id() {
        return inst_ass_id;
    }

    public void setInst_ass_id(String inst_ass_id) {
        this.inst_ass_id = inst_ass_id;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getOf_user_id() {
        return of_user_id;
    }

    public void setOf_user_id(String of_user_id) {
        this.of_user_id = of_user_id;
    }

    public String getCar_brand_name() {
        return car_brand_name;
    }

    public void setCar_brand_name(String car_brand_name) {
        this.car_brand_name = car_brand_name;
    }

    public String getUser_img_url_small() {
        return user_img_url_small;
    }

    public void setUser_img_url_small(String user_img_url_small) {
        this.user_img_url_small = user_img_url_small;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_car_code() {
        return user_car_code;
    }

    public void setUser_car_code(String user_car_code) {
        this.user_car_code = user_car_code;
    }

    /**
     * Display name for CN: the nickname when set, otherwise the user name.
     */
    @Override
    public String chinese() {
        // Example: name_nick "" and user_name "abc" gives "abc"; name_nick "xy" gives "xy"
        // whatever user_name holds.
        if (!StringUtils.isEmpty(name_nick)) {
            return name_nick;
        } else {
            return user_name;
        }
    }
}
