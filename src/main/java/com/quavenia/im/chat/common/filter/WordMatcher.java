/*
 * Finds listed words inside text. build turns a word set into first-character entries, marked in a
 * BitArray and held in a map, with a TrieNode chain for the rest of each word. findWords scans the
 * text from each position and collects the longest match, skipping punctuation between matched
 * characters. The punctuation set is static and shared by every instance, and it stays empty, so
 * no skipping happens, until loadPunctuation has run. Both sides compare characters only after
 * normalize, so case and full-width forms match their half-width lower-case equivalents.
 */
package com.quavenia.im.chat.common.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WordMatcher implements Serializable {
    /**
     * Guards loadPunctuation so that repeated calls do not refill the shared set.
     */
    private static boolean initialized = false;
    /**
     * Holds normalized codes, so it is checked against normalize(chars[j]) rather than against raw
     * characters.
     */
    private static final Set<Integer> punctuation = new HashSet<>();
    private BitArray root = new BitArray();
    private boolean disabled = false;
    private long timestamp = -1;
    /**
     * Maps each normalized first character to its first-level node. A code's bit in root is set
     * exactly when this map has an entry for it.
     */
    private final Map<Integer, TrieNode> nodes = new HashMap<>(1024, 1.0f);
    private String label = "";

    public static synchronized void loadPunctuation() {
        if (!initialized) {
            addPunctuation("!");
            addPunctuation(".");
            addPunctuation(",");
            addPunctuation("#");
            addPunctuation("$");
            addPunctuation("%");
            addPunctuation("&");
            addPunctuation("*");
            addPunctuation("(");
            addPunctuation(")");
            addPunctuation("|");
            addPunctuation("?");
            addPunctuation("/");
            addPunctuation("@");
            addPunctuation("\"");
            addPunctuation("'");
            addPunctuation(";");
            addPunctuation("[");
            addPunctuation("]");
            addPunctuation("{");
            addPunctuation("}");
            addPunctuation("+");
            addPunctuation("~");
            addPunctuation("-");
            addPunctuation("_");
            addPunctuation("=");
            addPunctuation("^");
            addPunctuation("<");
            addPunctuation(">");
            addPunctuation("！");
            addPunctuation("。");
            addPunctuation("，");
            addPunctuation("￥");
            addPunctuation("（");
            addPunctuation("）");
            addPunctuation("？");
            addPunctuation("、");
            addPunctuation("“");
            addPunctuation("‘");
            addPunctuation("；");
            addPunctuation("【");
            addPunctuation("】");
            // Entries longer than one character add each of their characters on their own, so "——"
            // simply adds its single dash character.
            addPunctuation("——");
            addPunctuation("……");
            addPunctuation("《");
            addPunctuation("》");
            initialized = true;
        }
    }

    private static void addPunctuation(String str) {
        for (char ch : str.toCharArray()) {
            punctuation.add(normalize(ch));
        }
    }

    /**
     * Rebuilds from scratch, discarding every earlier word. An empty set turns matching off so
     * that findWords returns an empty list. Every word needs at least one character, because
     * chars[0] is always read.
     */
    public final void build(Set<String> set) {
        TrieNode subNode;
        this.nodes.clear();
        this.root = new BitArray();
        if (set.isEmpty()) {
            this.disabled = true;
            return;
        }
        this.disabled = false;
        for (String word : set) {
            char[] chars = word.toCharArray();
            int code = normalize(chars[0]);
            if (this.root.isBitSet(code)) {
                subNode = this.nodes.get(code);
                // A one-character word that arrives after a longer word with the same first
                // character still has to mark the existing first node as an end.
                if (!subNode.isEnd() && chars.length == 1) {
                    subNode.markEnd();
                }
            } else {
                this.root.setBit(code);
                subNode = new TrieNode(code, chars.length == 1);
                this.nodes.put(code, subNode);
            }
            int last = chars.length - 1;
            for (int j = 1; j < chars.length; j++) {
                // The node for the last index is flagged as a word end; for "abc", only the 'c'
                // node gets the flag.
                subNode = subNode.getOrAddChild(normalize(chars[j]), j == last);
            }
        }
    }

    /**
     * Returns the matched substrings in text order, and they never overlap. Example: with the word
     * "ab" loaded and punctuation loaded, "a.b" gives i=0 at 'a' (not an end, endLength -1). Then
     * '.' is skipped, and 'b' is an end, so endLength becomes 2. The result is "a.b", with the
     * punctuation kept, and i moves past it.
     */
    public final List<String> findWords(String word) {
        int endLength;
        List<String> found = new ArrayList<>();
        if (this.disabled) {
            return found;
        }
        char[] chars = word.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int code = normalize(chars[i]);
            if (this.root.isBitSet(code)) {
                TrieNode trieNode = this.nodes.get(code);
                if (trieNode != null) {
                    boolean isEnd;
                    // A first character that is itself a whole word counts as a match of length
                    // one, so endLength starts at 0.
                    if (trieNode.isEnd()) {
                        isEnd = true;
                        endLength = 0;
                    } else {
                        endLength = -1;
                        isEnd = false;
                    }
                    int j = i;
                    // follow the trie, skipping punctuation, and remember the longest match
                    while (true) {
                        j++;
                        if (j >= length) {
                            break;
                        }
                        int nextCode = normalize(chars[j]);
                        // Punctuation extends the span without moving through the trie. It applies
                        // only after the first character, since the start has to be a trie root.
                        if (!punctuation.contains(nextCode)) {
                            trieNode = trieNode.getChild(nextCode);
                            if (trieNode == null) {
                                break;
                            } else if (trieNode.isEnd()) {
                                isEnd = true;
                                endLength = j - i;
                            }
                        }
                    }
                    // The loop kept going after each end node, so endLength marks the longest word
                    // found from i, not the first one.
                    if (isEnd) {
                        StringBuilder sb = new StringBuilder();
                        for (int k = 0; k <= endLength; k++) {
                            sb.append(chars[k + i]);
                        }
                        found.add(sb.toString());
                        // Together with the loop's own i++, this resumes scanning just after the
                        // match.
                        i += endLength;
                    }
                }
            }
        }
        return found;
    }

    // full-width characters become half-width, upper-case ASCII letters become lower-case
    private static int normalize(char c) {
        if (c >= '\uff01' && c <= '\uff5e') {
            // Moves the full-width range onto ASCII; for example, U+FF21 minus 65248 is 'A', which
            // the return below lowers to 'a'.
            c = (char) (c - 65248);
        } else if (c == '\u3000') {
            c = ' ';
        }
        return (c < 'A' || c > 'Z') ? c : c + 32;
    }
}
