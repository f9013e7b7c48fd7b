/*
 * Read-only holder of four display strings: name, logo URL, full address and trade type name; with
 * no setters, only field-level deserialisation fills it.
 */
package com.evdalia.model.factory;

public class FactoryDetailOnlyShow {
    private String inst_name;
    private String inst_logo_url;
    private String addr_all;
    private String trade_type_name;

    public String getInst_name() {
        return inst_name;
    }

    public String getInst_logo_url() {
        return inst_logo_url;
    }

    public String getAddr_all() {
        return addr_all;
    }

    public String getTrade_type_name() {
        return trade_type_name;
    }
}
