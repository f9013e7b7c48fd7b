package com.evdalia.ui.module.contact.cn;

/**
 * A search hit: the item and the range [start, end) of its chinese() text that matched.
 */
public class CNPinyinIndex<T extends CN> {

    public final CNPinyin<T> cnPinyin;
    public final int start;
    public final int end;

    /**
     * start and end are char indexes into chinese(), ready for marking the matched part of the
     * text.
     */
    CNPinyinIndex(CNPinyin<T> cnPinyin, int start, int end) {
        this.cnPinyin = cnPinyin;
        this.start = start;
        this.end = end;
    }
}
