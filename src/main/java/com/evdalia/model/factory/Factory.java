/*
 * Holds string attributes of one entry, plus a custom_service_json string that three methods parse
 * on demand into a map from accid to a name. getCustomerName and containsAccid look up one key,
 * and getCustomerFirst takes the first key in text order. Each call rebuilds and reparses the
 * string, so a later setCustom_service_json takes effect on the next call. custom_service_json
 * starts as null, and while it is null the methods return null, false and null without parsing.
 */
package com.evdalia.model.factory;

import com.alibaba.fastjson.JSON;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Factory {

    /**
     * Most fields start as "", so their getters return empty text rather than null until a setter
     * stores null. type and custom_service_json have no initializer and start as null.
     */
    private String of_user_id = "";
    private String user_name = "";
    private String user_level = "";
    private String user_img_url = "";
    private String inst_id = "";
    private String inst_name = "";
    private String inst_logo_url = "";
    private String ass = "";
    private String inst_text = "";
    private String type;
    private String custom_service_json;
    private String inst_sel = "";
    public String getInst_sel() {
        return inst_sel;
    }
    public void setInst_sel(String inst_sel) {
        this.inst_sel = inst_sel;
    }

    private String my_lore = "";
    public String getMy_lore() {
        return my_lore;
    }
    public void setMy_lore(String my_lore) {
        this.my_lore = my_lore;
    }

    private String robot_server = "";
    public String getRobot_server() {
        return robot_server;
    }
    public void setRobot_server(String robot_server) {
        this.robot_server = robot_server;
    }

    public String getInst_text() {
        return inst_text;
    }

    public void setInst_text(String inst_text) {
        this.inst_text = inst_text;
    }

    public String getAss() {
        return ass;
    }

    public void setAss(String ass) {
        this.ass = ass;
    }

    public String getOf_user_id() {
        return of_user_id;
    }

    public void setOf_user_id(String of_user_id) {
        this.of_user_id = of_user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_img_url() {
        return user_img_url;
    }

    public void setUser_img_url(String user_img_url) {
        this.user_img_url = user_img_url;
    }

    public String getInst_id() {
        return inst_id;
    }

    public void setInst_id(String inst_id) {
        this.inst_id = inst_id;
    }

    public String getInst_name() {
        return inst_name;
    }

    public void setInst_name(String inst_name) {
        this.inst_name = inst_name;
    }

    public String getInst_logo_url() {
        return inst_logo_url;
    }

    public void setInst_logo_url(String inst_logo_url) {
        this.inst_logo_url = inst_logo_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustom_service_json() {
        return custom_service_json;
    }

    public void setCustom_service_json(String custom_service_json) {
        this.custom_service_json = custom_service_json;
    }

    // custom_service_json uses '-' in place of '"'; it is wrapped in braces and parsed as a JSON map
    public String[] getCustomerName(String accid){
        // Example: "-a1-:-Ann-" becomes {"a1":"Ann"}, so getCustomerName("a1") gives {"a1","Ann"}.
        // An absent key such as "b" gives {"b", null}, so callers must check the second element,
        // not just whether the array is null.
        if(custom_service_json != null){
            StringBuilder stringBuilder = new StringBuilder();
            // Every '-' is rewritten, so keys and names must not contain '-' themselves. Text that
            // is not a valid JSON object body after wrapping makes JSON.parseObject throw.
            stringBuilder.append("{").append(custom_service_json.replaceAll("-","\"")).append("}");
            Map<String,String> map = JSON.parseObject(stringBuilder.toString(),Map.class);
            String customerName = map.get(accid);
            return new String[]{accid,customerName};
        }
        return null;
    }
    /**
     * Uses the same parse as getCustomerName but answers by key presence only, so a key mapped to
     * an empty name still counts as present.
     */
    public boolean containsAccid(String accid){
        if(custom_service_json != null){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{").append(custom_service_json.replaceAll("-","\"")).append("}");
            Map<String,String> map = JSON.parseObject(stringBuilder.toString(),Map.class);
            return map.containsKey(accid);
        }
        return false;
    }
    /**
     * Parses into a LinkedHashMap so entries keep the order they have in the text. The loop
     * returns on its first pass: "-a1-:-Ann-,-b2-:-Bo-" yields {"a1","Ann"}.
     */
    public String[] getCustomerFirst(){
        if(custom_service_json != null){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{").append(custom_service_json.replaceAll("-","\"")).append("}");
            Map<String,String> map = JSON.parseObject(stringBuilder.toString(),LinkedHashMap.class);
            Iterator<String> keys = map.keySet().iterator();
            // When the text parses to an empty object, there is no key, the loop body never runs,
            // and null is returned.
            while(keys.hasNext()) {
                String accid = keys.next();
                String customerName = map.get(accid);
                return new String[]{accid,customerName};
            }
        }
        return null;
    }
}
