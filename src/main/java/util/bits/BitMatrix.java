/*
 * Stores a fixed-size grid of bits row by row in an int array. Each row takes rowSize = ceil(width
 * / 32) words, so a row never shares a word with the next. Bit (x, y) sits in word y * rowSize + x
 * / 32 at position x & 31.
 */
package util.bits;

import java.util.Arrays;

public final class BitMatrix implements Cloneable {
    public final int width;
    public final int height;
    public final int rowSize;
    public final int[] bits;

    public BitMatrix(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
            this.rowSize = (width + 31) / 32;
            this.bits = new int[this.rowSize * height];
        } else {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
    }

    public final boolean get(int x, int y) {
        // With width 40, rowSize is 2, so (35, 1) reads word 1 * 2 + 1 = 3 at bit 3.
        int offset = y * this.rowSize + x / 32;
        return (this.bits[offset] >>> (x & 31) & 1) != 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BitMatrix)) {
            return false;
        } else {
            BitMatrix other = (BitMatrix) o;
            return this.width == other.width && this.height == other.height && this.rowSize == other.rowSize && Arrays.equals(this.bits, other.bits);
        }
    }

    @Override
    public final int hashCode() {
        byte prime = 31;
        int hash = this.width;
        // (hash * 31 + hash) equals width * 32, so width 2 and height 3 give 64 * 31 + 3 = 1987
        // before rowSize and the bits are mixed in.
        hash = (hash * prime + hash) * prime + this.height;
        hash = hash * prime + this.rowSize;
        return hash * prime + Arrays.hashCode(this.bits);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(this.height * (this.width + 1));

        for (int y = 0; y < this.height; ++y) {
            for (int x = 0; x < this.width; ++x) {
                builder.append(this.get(x, y) ? "X " : "  ");
            }

            builder.append("\n");
        }

        String result = builder.toString();
        return result;
    }

    /**
     * Stores the given array itself and checks nothing; clone passes it a copy.
     */
    public BitMatrix(int width, int height, int rowSize, int[] bits) {
        this.width = width;
        this.height = height;
        this.rowSize = rowSize;
        this.bits = bits;
    }

    @Override
    public final Object clone() {
        return new BitMatrix(this.width, this.height, this.rowSize, (int[]) this.bits.clone());
    }
}
