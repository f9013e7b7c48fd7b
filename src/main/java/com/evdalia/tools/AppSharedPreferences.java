/*
 * Keeps app state in one private SharedPreferences file, opened once in the constructor. Plain
 * values sit under fixed keys or under caller keys with a type prefix. Objects and lists become
 * Gson JSON on write and are parsed back on read, with an empty string meaning nothing is stored.
 * Object setters write synchronously with commit; plain values use apply. clearCache blanks the
 * VIP list, user info and factory list, but leaves the user, UUID, location and first-run flag.
 */
package com.evdalia.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdalia.model.factory.Factory;
import com.evdalia.model.user.FriendApplyDetail;
import com.evdalia.model.user.User;
import com.evdalia.model.user.UserInfo;
import com.evdalia.model.user.VipInfo;
import com.evdalia.utils.Str;
import com.evdalia.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppSharedPreferences {

    private static final String DB_NAME = "evdalia"; //SharedPreferences里的文件名
    private static final String UUID = "uuid";
    private static final String USER = "user"; //用户
    private static final String USER_INFO = "userInfo";
    private static final String VIP_LIST = "my_vipList";
    private static final String FACTORY_LIST = "factoryList";
    private static final String IS_FIRST = "isFirst";

    private SharedPreferences sharedPreferences;


    /**
     * Each setter turns null into an empty string, which its getter reads as absent.
     */
    public void clearCache() {
        setVipList(null);
        setUserInfo(null);
        setFactoryList(null);
    }

    /**
     * The "jsiData" prefix keeps these keys apart from getString's "string" prefix, so
     * setData("a") and setString("a") write separate entries; null is stored as "".
     */
    public void setData(String key, String value) {
        sharedPreferences.edit().putString("jsiData" + key, value == null ? "" : value).apply();
    }

    public String getData(String key) {
        return sharedPreferences.getString("jsiData" + key, "");
    }

    public String getString(String key) {
        return sharedPreferences.getString("string" + key, "");
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString("string" + key, value == null ? "" : value).apply();
    }

    /**
     * Returns 0 when nothing is stored, so a stored 0 and a missing key look the same.
     */
    public int getInt(String key) {
        return sharedPreferences.getInt("int" + key, 0);
    }

    public void setInt(String key, int value) {
        sharedPreferences.edit().putInt("int" + key, value).apply();
    }

    public void setUUID(String uuid) {
        sharedPreferences.edit().putString(UUID, uuid == null ? "" : uuid).apply();
    }

    public String getUUID() {
        return sharedPreferences.getString(UUID, "");
    }

    public void setUser(User user) {
        // A null user stores "", which getUser turns back into null.
        sharedPreferences.edit().putString(USER, user != null ? new Gson().toJson(user) : "").commit();
    }

    public User getUser() {
        String userStr = sharedPreferences.getString(USER, "");
        User user = null;
        if (!Str.isEmpty(userStr)) {
            user = new Gson().fromJson(userStr, User.class);
        }
        return user;
    }


    /**
     * 存储经纬信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void setLnglat(String longitude, String latitude) {
        // If either part is empty, the write is skipped and any earlier pair stays.
        if (StringUtils.isEmpty(longitude) || StringUtils.isEmpty(latitude))
            return;
        // Example: "116.4" and "39.9" are stored as "116.4|39.9"; getLngLat splits this back into
        // two elements.
        String value = longitude + "|" + latitude;
        sharedPreferences.edit().putString("latlng", value).apply();
    }

    /**
     * 获得经纬信息
     *
     * @return 经度、纬度
     */
    public String[] getLngLat() {
        String value = sharedPreferences.getString("latlng", "");
        String[] lngLat = null;
        // The pipe is escaped because split takes a regex; with nothing stored, the method returns
        // null rather than an empty array.
        if (value.length() > 0)
            lngLat = value.split("\\|");
        return lngLat;
    }

    /**
     * 存储用户信息
     */
    public void setUserInfo(UserInfo obj) {
        sharedPreferences.edit().putString(USER_INFO, obj != null ? new Gson().toJson(obj) : "").commit();
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo() {
        String value = sharedPreferences.getString(USER_INFO, "");
        UserInfo obj = null;
        if (!Str.isEmpty(value)) {
            obj = new Gson().fromJson(value, UserInfo.class);
        }
        return obj;
    }

    /**
     * 存储Vip用户列表
     */
    public void setVipList(List<VipInfo> vipList) {
        // A null or empty list is stored as "", so getVipList then returns an empty list.
        sharedPreferences.edit().putString(VIP_LIST, vipList != null && vipList.size() > 0 ? new Gson().toJson(vipList) : "").commit();
    }

    /**
     * 更新单个Vip
     */
    public void updateVipList(FriendApplyDetail detail) {
        // Read, modify, write: the stored JSON is parsed into new objects, edited, and serialized
        // back over VIP_LIST.
        List<VipInfo> vipList = getVipList();
        if(vipList != null && detail != null) {
            for (int i = 0; i < vipList.size(); i++) {
                // Each entry matching on accid or of_user_id is updated, not just the first one.
                if(vipList.get(i).getAccid().equals(detail.getAccid()) || vipList.get(i).getOf_user_id().equals(detail.getOf_user_id())) {
                    vipList.get(i).setName_nick(detail.getName_nick());
                    vipList.get(i).setUser_img_url(detail.getUser_img_url());
                    vipList.get(i).setUser_img_url_small(detail.getUser_img_url_small());
                    vipList.get(i).setUser_name(detail.getUser_name());
                }
            }
            sharedPreferences.edit().putString(VIP_LIST, vipList != null && vipList.size() > 0 ? new Gson().toJson(vipList) : "").commit();
        }
    }

    /**
     * 获取Vip用户列表
     */
    public  List<VipInfo> getVipList() {
        String value = sharedPreferences.getString(VIP_LIST, "");
        // Unlike getFactoryList, this returns an empty list rather than null when nothing is
        // stored.
        List<VipInfo> list = new ArrayList<>();
        if(!Str.isEmpty(value)) {
            Type type = new TypeToken<List<VipInfo>>() {
            }.getType();
            list = new Gson().fromJson(value, type);
        }
        return list;
    }

    /**
     * 存储品牌列表
     */
    public void setFactoryList(List<Factory> factoryList) {
        sharedPreferences.edit().putString(FACTORY_LIST, factoryList != null && factoryList.size() > 0 ? new Gson().toJson(factoryList) : "").commit();
    }

    /**
     * 获取品牌列表
     */
    public  List<Factory> getFactoryList() {
        String value = sharedPreferences.getString(FACTORY_LIST, "");
        List<Factory> list = null;
        if(!Str.isEmpty(value)) {
            Type type = new TypeToken<List<Factory>>() {
            }.getType();
            list = new Gson().fromJson(value, type);
        }
        return list;
    }

    /**
     * 设置第一次运行
     */
    public void setIsFirst() {
        sharedPreferences.edit().putString(IS_FIRST, "1").apply();
    }

    /**
     * 获取第一次运行
     */
    public boolean getIsFirst() {
        // True until setIsFirst stores "1"; after that it stays false, since no method removes the
        // key.
        return sharedPreferences.getString(IS_FIRST, "").equals("");
    }

    /**
     * Each method goes through the preferences object opened here, and MODE_PRIVATE limits the
     * file to this app.
     */
    public AppSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
    }
}
