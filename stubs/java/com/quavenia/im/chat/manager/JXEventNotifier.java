// Stand-in for the JX customer-service SDK's JXEventNotifier: one event pushed by the JX service, with its data.
package com.quavenia.im.chat.manager;

public class JXEventNotifier {
    public enum Event { MESSAGE_NEW, MESSAGE_OFFLINE, MESSAGE_REVOKE, MESSAGE_PUSH }

    private final Event event;
    private final Object data;

    public JXEventNotifier(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
