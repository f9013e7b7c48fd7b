/*
 * Shifts every digit of a string by a fixed amount.
 */
package com.evdalia.utils;

public class NumberPwd {

    //每位数字d变为(d+7)%10，其它字符不变；服务端以(d+3)%10还原
    public static String encryption(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            // Example: 2024 becomes 9791.
            sb.append(c >= '0' && c <= '9' ? (char) ('0' + (c - '0' + 7) % 10) : c);
        }
        return sb.toString();
    }
}
