/*
 * Converts CN items into CNPinyin items, spelling each character of chinese() in upper-case,
 * toneless pinyin through pinyin4j, and searches a list of them for a keyword. indexList tries
 * three matches per item in turn: the text itself, then the string of first letters, then the
 * joined pinyin. The first that hits is recorded as a character range in a CNPinyinIndex.
 */
package com.evdalia.ui.module.contact.cn;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns CN items into CNPinyin items (pinyin4j) and finds the items matching a keyword.
 */
public class CNPinyinFactory {

    /**
     * Shared by every call; the static block sets it to upper case, no tone marks and V for ü
     * before any conversion runs.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static <T extends CN> List<CNPinyin<T>> createCNPinyinList(List<T> list) {
        List<CNPinyin<T>> result = new ArrayList<>();
        for (T t : list) {
            result.add(createCNPinyin(t));
        }
        return result;
    }

    public static <T extends CN> CNPinyin<T> createCNPinyin(T t) {
        String chinese = t.chinese();
        // One entry per char, so an entry index is also an index into chinese().
        String[] pinyins = new String[chinese.length()];
        for (int i = 0; i < pinyins.length; i++) {
            char c = chinese.charAt(i);
            String[] all = null;
            try {
                all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // pinyin4j gives null for a character without a reading, and such a character stands
            // for itself in upper case; of several readings only the first is kept.
            pinyins[i] = all != null && all.length > 0 ? all[0] : String.valueOf(Character.toUpperCase(c));
        }
        return new CNPinyin<>(t, pinyins);
    }

    /**
     * The items whose text, full pinyin or first letters contain the keyword, with the
     * range of characters that matched.
     */
    public static <T extends CN> List<CNPinyinIndex<T>> indexList(List<CNPinyin<T>> list, String keyword) {
        List<CNPinyinIndex<T>> result = new ArrayList<>();
        // Pinyin is stored in upper case, so upper-casing the keyword makes all three matches
        // case-insensitive.
        String key = keyword.toUpperCase();
        for (CNPinyin<T> cnPinyin : list) {
            int start = cnPinyin.data.chinese().toUpperCase().indexOf(key);
            int end = start + key.length();
            if (start < 0) {
                // Each character gives one first letter, so a hit here is already a character
                // index; ZW in ZHANG, WEI gives start 0, end 2.
                StringBuilder firsts = new StringBuilder();
                for (String p : cnPinyin.pinyins) {
                    firsts.append(p.charAt(0));
                }
                start = firsts.indexOf(key);
                end = start + key.length();
            }
            if (start < 0) {
                // Example: ZHANG, WEI with key ANGW gives at 2; ZHANG spans 0 to 5 and passes 2,
                // so start is 0, and WEI begins at 5, before 6, so end is 2.
                int at = cnPinyin.pinyin.indexOf(key);
                // the characters whose pinyin overlaps [at, at + key.length())
                for (int i = 0, pos = 0; at >= 0 && i < cnPinyin.pinyins.length; pos += cnPinyin.pinyins[i++].length()) {
                    if (start < 0 && pos + cnPinyin.pinyins[i].length() > at) {
                        start = i;
                    }
                    if (pos < at + key.length()) {
                        end = i + 1;
                    }
                }
            }
            // An empty key would hit at 0 in every item, so it produces no results.
            if (start >= 0 && !key.isEmpty()) {
                result.add(new CNPinyinIndex<>(cnPinyin, start, end));
            }
        }
        return result;
    }
}
