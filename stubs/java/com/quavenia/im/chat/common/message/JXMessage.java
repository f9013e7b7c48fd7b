// Stand-in for the JX customer-service SDK's JXMessage: a message with its type, chat type, sub-organisation,
// text and attributes.
package com.quavenia.im.chat.common.message;

import java.util.HashMap;
import java.util.Map;

public class JXMessage {
    public enum Type { TEXT, EVALUATION }

    public enum ChatType { CUSTOMER_SERVICE }

    private final Type type;
    private final ChatType chatType;
    private final String suborgId;
    private final String content;
    private final Map<String, Object> attributes = new HashMap<>();

    public JXMessage(Type type, ChatType chatType, String suborgId, String content) {
        this.type = type;
        this.chatType = chatType;
        this.suborgId = suborgId;
        this.content = content;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getSuborgId() {
        return suborgId;
    }

    public String getContent() {
        return content;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
