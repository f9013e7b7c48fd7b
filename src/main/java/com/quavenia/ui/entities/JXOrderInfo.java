/*
 * Holds one order's summary (creation time, order and store identifiers, store name and logo URL,
 * paid price, product URL) as a mutable bean that can pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order and types,
 * and Android rebuilds instances through CREATOR.
 */
package com.quavenia.ui.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class JXOrderInfo implements Parcelable {


    /**
     * Leaves every string null and the price zero until the setters fill them.
     */
    public JXOrderInfo(){}

    private String orderCreatTime;
    private String OrderId;
    private String StoreLogoUrl;
    private String StoreName;
    private String StoreId;
    private double OrderPayPrice;
    private String ProdUrl;

    public String getOrderCreatTime() {
        return orderCreatTime;
    }

    public void setOrderCreatTime(String orderCreatTime) {
        this.orderCreatTime = orderCreatTime;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getStoreLogoUrl() {
        return StoreLogoUrl;
    }

    public void setStoreLogoUrl(String storeLogoUrl) {
        StoreLogoUrl = storeLogoUrl;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public double getOrderPayPrice() {
        return OrderPayPrice;
    }

    public void setOrderPayPrice(double OrderPayPrice) {
        this.OrderPayPrice = OrderPayPrice;
    }

    public String getProdUrl() {
        return ProdUrl;
    }

    public void setProdUrl(String prodUrl) {
        ProdUrl = prodUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format: a Parcel stores no field names, so this order must
        // match the read order in the Parcel constructor exactly.
        dest.writeString(orderCreatTime);
        dest.writeString(OrderId);
        dest.writeString(StoreLogoUrl);
        dest.writeString(StoreName);
        dest.writeString(StoreId);
        // The price is a double written between strings; changing its type or position without
        // changing the reader shifts every later field.
        dest.writeDouble(OrderPayPrice);
        dest.writeString(ProdUrl);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; a null string written there
     * comes back as null.
     */
    public JXOrderInfo(Parcel in) {
        this.orderCreatTime=in.readString();
        this.OrderId=in.readString();
        this.StoreLogoUrl=in.readString();
        this.StoreName=in.readString();
        this.StoreId=in.readString();
        this.OrderPayPrice=in.readDouble();
        this.ProdUrl=in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild objects; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<JXOrderInfo> CREATOR = new Creator<JXOrderInfo>() {

        @Override
        public JXOrderInfo createFromParcel(Parcel source) {
            return new JXOrderInfo(source);
        }

        @Override
        public JXOrderInfo[] newArray(int size) {
            return new JXOrderInfo[size];
        }
    };

    @Override
    public String toString() {
        // Store logo URL, store name and store id are left out of this text.
        return "JXOrderInfo{" +
                "orderCreatTime='" + orderCreatTime + '\'' +
                ", OrderId='" + OrderId + '\'' +
                ", OrderPayPrice=" + OrderPayPrice +
                ", ProdUrl='" + ProdUrl + '\'' +
                '}';
    }
}
