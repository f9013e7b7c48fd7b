/*
 * A fixed set of 65,536 bits (1024 longs of 64 bits), enough for any char value, used to mark
 * which characters start a word.
 */
package com.quavenia.im.chat.common.filter;

public final class BitArray {
    private final long[] bits;

    public BitArray() {
        this.bits = new long[1024];
    }

    public final void setBit(int pos) {
        // pos >>> 6 picks the long and pos & 63 picks the bit in it; for example, pos 70 sets bit
        // 6 of bits[1].
        this.bits[pos >>> 6] |= 1L << (pos & 63);
    }

    public final boolean isBitSet(int pos) {
        return (this.bits[pos >>> 6] & (1L << (pos & 63))) != 0;
    }
}
