// Stand-in for the JX customer-service SDK's JXMessageAttribute: keys of a message's attributes.
package com.quavenia.im.chat.common.message;

public enum JXMessageAttribute {
    TYPE("type");

    private final String value;

    JXMessageAttribute(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
