/*
 * Builds a Smack extension element that serializes as an empty robotFeedbackTsAgent element in its
 * own namespace, carrying the feedback string in a single value attribute.
 */
package com.quavenia.jivesoftware.smackx.workgroup.user;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class JXMcsRobotFeedbackTransferExtension implements ExtensionElement {
    public static final String NAMESPACE = "urn:xmpp:robotFeedbackTsAgent";
    public static final String ELEMENT = "robotFeedbackTsAgent";
    public static final String VALUE = "value";

    private String feedback;

    public JXMcsRobotFeedbackTransferExtension(String feedback) {
        this.feedback = feedback;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder buf = new XmlStringBuilder(this);
        // The feedback goes into an attribute rather than element text, so nothing is written
        // between the opening tag and the closing tag.
        buf.attribute(VALUE, feedback);
        buf.rightAngleBracket();
        buf.closeElement(this);
        return buf;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

}
