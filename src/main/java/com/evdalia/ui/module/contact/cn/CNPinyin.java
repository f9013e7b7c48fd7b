package com.evdalia.ui.module.contact.cn;

/**
 * A CN item with the upper-case pinyin of each character of its chinese() text
 * (a character without pinyin stands for itself); ordered by pinyin, '#' group last.
 */
public class CNPinyin<T extends CN> implements Comparable<CNPinyin<T>> {

    public final T data;
    final String[] pinyins;
    final String pinyin;
    private final char firstChar;

    CNPinyin(T data, String[] pinyins) {
        this.data = data;
        this.pinyins = pinyins;
        StringBuilder sb = new StringBuilder();
        for (String p : pinyins) {
            sb.append(p);
        }
        this.pinyin = sb.toString();
        // Empty text, or pinyin not starting with A-Z, falls into '#'. Example: "张三" gives
        // ZHANG+SAN, so 'Z'; "123" gives '#'.
        char c = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        this.firstChar = c >= 'A' && c <= 'Z' ? c : '#';
    }

    public char getFirstChar() {
        return firstChar;
    }

    @Override
    public int compareTo(CNPinyin<T> o) {
        // '#' sorts after every letter. Between two letters, or two '#' items, plain pinyin order
        // decides.
        if (firstChar != o.firstChar && (firstChar == '#' || o.firstChar == '#')) {
            return firstChar == '#' ? 1 : -1;
        }
        return pinyin.compareTo(o.pinyin);
    }
}
