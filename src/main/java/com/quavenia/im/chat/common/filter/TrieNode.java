/*
 * One trie node keyed by a normalized character code, with a flag for whether a word ends at this
 * node. Builders call getOrAddChild to extend a path, and matchers call getChild to follow one.
 */
package com.quavenia.im.chat.common.filter;

import java.util.LinkedList;
import java.util.List;

public final class TrieNode {
    /**
     * Created only when the first child is added, so a leaf node holds null here and both lookups
     * treat that as having no children.
     */
    private List<TrieNode> children;
    private int code;
    private boolean endOfWord;

    public TrieNode(int code, boolean isEndOfWord) {
        this.code = code;
        this.endOfWord = isEndOfWord;
    }

    private TrieNode addChild(TrieNode child) {
        if (this.children == null) {
            this.children = new LinkedList<>();
        }
        this.children.add(child);
        return child;
    }

    /**
     * Finds the child by a linear search and creates it if it is absent. The end flag can only be
     * turned on here, never off, so adding "ab" after "abc" marks the existing 'b' node without
     * losing the 'c' branch.
     */
    public final TrieNode getOrAddChild(int targetCode, boolean isEndOfWord) {
        if (this.children == null) {
            return addChild(new TrieNode(targetCode, isEndOfWord));
        }
        for (TrieNode child : this.children) {
            if (child.code == targetCode) {
                if (isEndOfWord) {
                    child.endOfWord = true;
                }
                return child;
            }
        }
        return addChild(new TrieNode(targetCode, isEndOfWord));
    }

    /**
     * Returns null when no child has this code, which tells the matcher that the current path has
     * ended.
     */
    public final TrieNode getChild(int targetCode) {
        if (this.children == null) {
            return null;
        }
        for (TrieNode child : this.children) {
            if (child.code == targetCode) {
                return child;
            }
        }
        return null;
    }

    public final boolean isEnd() {
        return this.endOfWord;
    }

    public final void markEnd() {
        this.endOfWord = true;
    }

    @Override
    public final int hashCode() {
        return this.code;
    }
}
