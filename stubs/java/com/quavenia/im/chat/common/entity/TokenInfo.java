// Stand-in for the JX customer-service SDK's TokenInfo: the token entity TokenDao's abstract methods name.
package com.quavenia.im.chat.common.entity;

public class TokenInfo {
}
