/*
 * Keeps a growable sequence of bits packed into an int array, with bit i in word i / 32 at
 * position i & 31, counted from the lowest bit. appendBit adds one bit at the end, and appendValue
 * and appendBitArray call it for each bit. ensureCapacity grows the array before each write so the
 * index stays in range. size counts the bits appended, while the array may hold more room.
 */
package util.bits;

import java.util.Arrays;

public final class BitArray implements Cloneable {
    public int[] words;
    public int size;

    public BitArray() {
        this.size = 0;
        this.words = new int[1];
    }

    public final void appendBit(boolean value) {
        this.ensureCapacity(this.size + 1);
        if (value) {
            int[] currentWords = this.words;
            int index = this.size;
            int wordIndex = index / 32;
            currentWords[wordIndex] |= 1 << (index & 31);
        }

        ++this.size;
    }

    public final void appendBitArray(BitArray other) {
        int otherSize = other.size;
        // otherSize is read before the loop, so appending an array to itself copies its original
        // bits once.
        this.ensureCapacity(this.size + otherSize);

        for (int i = 0; i < otherSize; ++i) {
            this.appendBit(other.get(i));
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        } else {
            BitArray other = (BitArray) o;
            return this.size != other.size ? false : Arrays.equals(this.words, other.words);
        }
    }

    public final void appendValue(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        // Bits go from the highest of the numBits to the lowest: value 5 with numBits 3 appends 1,
        // 0, 1.
        for (int i = numBits; i > 0; i--) {
            boolean bit = ((value >> (i - 1)) & 0x01) == 1;
            appendBit(bit);
        }
    }

    public final void ensureCapacity(int capacity) {
        // words.length << 5 is the bit room; capacity 33 with one word grows the array to (33 +
        // 31) / 32 = 2 words.
        if (capacity > words.length << 5) {
            int[] newWords = new int[(capacity + 31) / 32];
            System.arraycopy(words, 0, newWords, 0, words.length);
            words = newWords;
        }
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            // A space precedes each group of eight bits, so 10 set bits print as " XXXXXXXX XX".
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(get(i) ? 'X' : '.');
        }
        return result.toString();
    }

    public BitArray(int[] words, int size) {
        this.words = words;
        this.size = size;
    }

    @Override
    public final Object clone() {
        return new BitArray((int[]) this.words.clone(), this.size);
    }

    @Override
    public final int hashCode() {
        int currentSize = this.size;
        return 31 * currentSize + Arrays.hashCode(this.words);
    }

    public final boolean get(int i) {
        return ((1 << (i & 0x1F)) & words[i / 32]) != 0;
    }

    public final int getSizeInBytes() {
        // Rounds up, so 9 bits take 2 bytes.
        return (size + 7) / 8;
    }
}
