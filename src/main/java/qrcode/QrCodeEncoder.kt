/*
 * Picks the smallest version whose data capacity holds the mode bits, the length field and the
 * UTF-8 bytes, then builds the padded data codewords. It adds each block's Reed-Solomon codewords
 * with GaloisPolynomial and interleaves them. QrSymbol then draws the fixed patterns, places the
 * codewords in zigzag order, tries all eight masks and keeps the lowest penalty. encode scales the
 * resulting BitMatrix onto a white bitmap, and content too long for version 10 throws
 * IllegalArgumentException.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import galois.GaloisField
import galois.GaloisPolynomial
import util.bits.BitArray
import util.bits.BitMatrix

/**
 * Draws [content] as a QR code (byte mode, UTF-8, error correction level M, versions 1 to 10) on a
 * bitmap of [width] x [height] pixels, with a quiet zone of four modules around the symbol.
 */
class QrCodeEncoder(private val content: String) {

    /**
     * These are the target size in pixels; zero or a negative value falls back to the symbol's own
     * module count.
     */
    var width: Int = 0
    var height: Int = 0

    fun encodeAsBitmap(): Bitmap = encode()

    fun encode(): Bitmap {
        val matrix = encodeMatrix()
        val modules = matrix.width + 2 * QUIET_ZONE
        // A view not measured yet still gets a readable bitmap, one pixel per module.
        val outWidth = if (width > 0) width else modules
        val outHeight = if (height > 0) height else modules
        // Whole pixels per module, fitted to the shorter side with the quiet zone counted in. A
        // 300 x 300 bitmap for version 1 (21 modules, 29 with the zone) gives 300 / 29 = 10, and
        // the value never drops below 1 even when the bitmap is smaller than the symbol.
        val scale = maxOf(1, minOf(outWidth, outHeight) / modules)
        // Centres the symbol, so the leftover margin holds the quiet zone and more: (300 - 210) /
        // 2 = 45 pixels on each side.
        val left = (outWidth - matrix.width * scale) / 2
        val top = (outHeight - matrix.height * scale) / 2
        val pixels = IntArray(outWidth * outHeight) { Color.WHITE }
        for (y in 0 until outHeight) {
            val my = (y - top).floorDiv(scale)
            // Rows above top and below the last module row stay white; the x test below does the
            // same for columns.
            if (y < top || my >= matrix.height) continue
            for (x in 0 until outWidth) {
                val mx = (x - left).floorDiv(scale)
                if (x >= left && mx < matrix.width && matrix.get(mx, my)) {
                    pixels[y * outWidth + x] = Color.BLACK
                }
            }
        }
        return Bitmap.createBitmap(pixels, outWidth, outHeight, Bitmap.Config.ARGB_8888)
    }

    private fun encodeMatrix(): BitMatrix {
        val bytes = content.toByteArray(Charsets.UTF_8)
        // Version 1 holds 16 codewords, or 128 bits, so 4 + 8 + 8n ≤ 128 lets it take up to 14
        // bytes.
        val version = (1..BLOCKS.size).firstOrNull { dataCapacity(it) * 8 >= 4 + countBits(it) + bytes.size * 8 }
            ?: throw IllegalArgumentException("Content too long for a QR code: ${bytes.size} bytes")
        val bits = BitArray()
        // These are the four mode bits counted as the 4 in the capacity test above.
        bits.appendValue(0b0100, 4)
        bits.appendValue(bytes.size, countBits(version))
        bytes.forEach { bits.appendValue(it.toInt() and 0xFF, 8) }
        val capacityBits = dataCapacity(version) * 8
        // Adds a terminator of up to four zero bits, fewer when the data nearly fills the
        // capacity, then zeros up to the next byte boundary.
        bits.appendValue(0, minOf(4, capacityBits - bits.size))
        bits.appendValue(0, (8 - bits.size % 8) % 8)
        var pad = 0
        // Fills the rest with the two pad bytes in turn, starting with the first.
        while (bits.size < capacityBits) bits.appendValue(PAD_BYTES[pad++ % 2], 8)
        // Packs the bits into codeword values, most significant bit first.
        val data = IntArray(bits.sizeInBytes) { i -> (0 until 8).fold(0) { acc, b -> acc shl 1 or if (bits.get(i * 8 + b)) 1 else 0 } }
        val symbol = QrSymbol(version)
        symbol.placeCodewords(interleave(version, data))
        return symbol.toBitMatrix()
    }

    /** Splits the data into the version's blocks, adds each block's Reed-Solomon codewords and interleaves them. */
    private fun interleave(version: Int, data: IntArray): IntArray {
        val (ecPerBlock, groups) = BLOCKS[version - 1]
        // Builds the generator of degree ecPerBlock: the product of (x + FIELD.expTable[i]) for
        // each i below ecPerBlock, starting from the constant 1.
        val generator = (0 until ecPerBlock).fold(GaloisPolynomial(FIELD, intArrayOf(1))) { poly, i ->
            poly.multiply(GaloisPolynomial(FIELD, intArrayOf(1, FIELD.expTable[i])))
        }
        val dataBlocks = mutableListOf<IntArray>()
        var offset = 0
        // Cuts the data into blocks in group order: version 8 gives two blocks of 38 codewords,
        // then two of 39, 154 in all.
        for ((count, length) in groups) {
            repeat(count) {
                dataBlocks.add(data.copyOfRange(offset, offset + length))
                offset += length
            }
        }
        val ecBlocks = dataBlocks.map { block ->
            val rest = GaloisPolynomial(FIELD, block).multiplyByMonomial(ecPerBlock, 1).remainder(generator).coefficients
            // The remainder drops leading zeros, so it is right-aligned into ecPerBlock slots: 9
            // coefficients with ecPerBlock 10 start at index 1 and leave index 0 zero, and a zero
            // remainder leaves every slot zero.
            IntArray(ecPerBlock).also { ec -> if (rest[0] != 0 || rest.size > 1) rest.copyInto(ec, ecPerBlock - rest.size) }
        }
        val out = ArrayList<Int>()
        // Takes the i-th codeword of each block in turn; shorter blocks run out first, so in
        // version 8 index 38 comes only from the two longer blocks.
        for (i in 0 until dataBlocks.maxOf { it.size }) dataBlocks.forEach { if (i < it.size) out.add(it[i]) }
        // Every error correction block has exactly ecPerBlock codewords, so these interleave after
        // the data with no gaps.
        for (i in 0 until ecPerBlock) ecBlocks.forEach { out.add(it[i]) }
        return out.toIntArray()
    }

    private fun dataCapacity(version: Int) = BLOCKS[version - 1].second.sumOf { it.first * it.second }

    private fun countBits(version: Int) = if (version < 10) 8 else 16

    /** The module grid of one symbol; [function] marks modules that data never goes into. */
    private class QrSymbol(val version: Int) {
        /**
         * Side length in modules: 21 for version 1, 57 for version 10.
         */
        val size = version * 4 + 17
        val dark = Array(size) { BooleanArray(size) }
        val function = Array(size) { BooleanArray(size) }

        /**
         * Order matters here: the timing lines are drawn first and the finders and alignment
         * patterns over them. Everything drawn through set is marked as function, so
         * placeCodewords later skips it.
         */
        init {
            for (i in 0 until size) {
                set(6, i, i % 2 == 0)
                set(i, 6, i % 2 == 0)
            }
            // Each finder is centred three modules in from its corner, and its 9 x 9 box includes
            // the light separator ring.
            finder(3, 3)
            finder(size - 4, 3)
            finder(3, size - 4)
            val centers = ALIGNMENT[version - 1]
            // Puts an alignment pattern at every pair of centres except the three that would land
            // on a finder; version 1 has none and version 2 only (18, 18).
            for (i in centers.indices) for (j in centers.indices) {
                val corner = (i == 0 && j == 0) || (i == 0 && j == centers.size - 1) || (i == centers.size - 1 && j == 0)
                if (!corner) alignment(centers[i], centers[j])
            }
            // Reserves the format modules now so data skips them; placeCodewords writes the real
            // values once it has chosen the mask.
            formatBits(0)
            // From version 7 on, the version number in six bits, followed by the twelve remainder
            // bits from the loop, is written twice: as a 6 x 3 block beside the top-right finder
            // and as its mirror near the bottom-left.
            if (version >= 7) {
                var rem = version
                repeat(12) { rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25) }
                val bits = version shl 12 or rem
                for (i in 0 until 18) {
                    val bit = (bits ushr i) and 1 != 0
                    set(size - 11 + i % 3, i / 3, bit)
                    set(i / 3, size - 11 + i % 3, bit)
                }
            }
        }

        fun set(x: Int, y: Int, isDark: Boolean) {
            dark[y][x] = isDark
            function[y][x] = true
        }

        private fun finder(cx: Int, cy: Int) {
            for (dy in -4..4) for (dx in -4..4) {
                val x = cx + dx
                val y = cy + dy
                val dist = maxOf(Math.abs(dx), Math.abs(dy))
                // Light at Chebyshev distance 2 and 4, dark at 0, 1 and 3; the range check clips
                // the outer light ring where it leaves the grid.
                if (x in 0 until size && y in 0 until size) set(x, y, dist != 2 && dist != 4)
            }
        }

        private fun alignment(cx: Int, cy: Int) {
            // A 5 x 5 square with a dark centre and border and a light ring at distance 1.
            for (dy in -2..2) for (dx in -2..2) set(cx + dx, cy + dy, maxOf(Math.abs(dx), Math.abs(dy)) != 1)
        }

        /** Level M (bits 00) with the given mask, both copies, plus the dark module. */
        fun formatBits(mask: Int) {
            val data = mask
            var rem = data
            repeat(10) { rem = (rem shl 1) xor ((rem ushr 9) * 0x537) }
            // Gives 15 bits: the mask value above the ten remainder bits from the loop, XORed with
            // a fixed pattern; bit(i) reads bit i counting from the lowest.
            val bits = (data shl 10 or rem) xor 0x5412
            fun bit(i: Int) = (bits ushr i) and 1 != 0
            // The first copy runs up column 8 and along row 8 beside the top-left finder, stepping
            // over row and column 6, where the timing lines are.
            for (i in 0..5) set(8, i, bit(i))
            set(8, 7, bit(6))
            set(8, 8, bit(7))
            set(7, 8, bit(8))
            for (i in 9 until 15) set(14 - i, 8, bit(i))
            // The second copy is split between row 8 at the right edge (bits 0 to 7) and column 8
            // at the bottom (bits 8 to 14).
            for (i in 0 until 8) set(size - 1 - i, 8, bit(i))
            for (i in 8 until 15) set(8, size - 15 + i, bit(i))
            set(8, size - 8, true)
        }

        fun placeCodewords(codewords: IntArray) {
            var i = 0
            var right = size - 1
            // Walks two-column strips from the right edge leftward, taking the right column before
            // the left in each row. Column 6 holds timing, so the strip there shifts to columns 5
            // and 4.
            while (right >= 1) {
                if (right == 6) right = 5
                for (vert in 0 until size) for (j in 0..1) {
                    val x = right - j
                    // The direction alternates from strip to strip. In version 1, right = 20 gives
                    // (21 and 2) = 0, so upward, and right = 18 gives 2, downward; after the shift
                    // to 5, (6 and 2) = 2 keeps the alternation going.
                    val upward = (right + 1) and 2 == 0
                    val y = if (upward) size - 1 - vert else vert
                    // Modules left over once every codeword is placed stay light until masking.
                    if (!function[y][x] && i < codewords.size * 8) {
                        dark[y][x] = (codewords[i ushr 3] ushr (7 - (i and 7))) and 1 != 0
                        i++
                    }
                }
                right -= 2
            }
            // Keeps the mask with the lowest penalty, as the standard asks.
            val best = (0 until 8).minBy { mask ->
                applyMask(mask)
                formatBits(mask)
                // Applying the same mask again inverts the same modules back, so each trial starts
                // from the unmasked grid; minBy keeps the lowest mask number on a tie.
                penalty().also { applyMask(mask) }
            }
            // The trials leave mask 7's format bits in place, so the best mask and its format are
            // both written again.
            applyMask(best)
            formatBits(best)
        }

        private fun applyMask(mask: Int) {
            for (y in 0 until size) for (x in 0 until size) {
                val invert = when (mask) {
                    0 -> (x + y) % 2 == 0
                    1 -> y % 2 == 0
                    2 -> x % 3 == 0
                    3 -> (x + y) % 3 == 0
                    4 -> (x / 3 + y / 2) % 2 == 0
                    5 -> x * y % 2 + x * y % 3 == 0
                    6 -> (x * y % 2 + x * y % 3) % 2 == 0
                    else -> ((x + y) % 2 + x * y % 3) % 2 == 0
                }
                // Function modules are never inverted, so masking twice restores the grid.
                if (invert && !function[y][x]) dark[y][x] = !dark[y][x]
            }
        }

        private fun penalty(): Int {
            var score = 0
            val finderLike = listOf("10111010000", "00001011101")
            for (horizontal in listOf(true, false)) {
                for (a in 0 until size) {
                    val line = (0 until size).map { b -> if (if (horizontal) dark[a][b] else dark[b][a]) '1' else '0' }.joinToString("")
                    // Each maximal run of five or more equal modules in a row or column scores 3,
                    // plus 1 for each module beyond five: a run of 7 scores 5.
                    Regex("0{5,}|1{5,}").findAll(line).forEach { score += 3 + it.value.length - 5 }
                    // Each 11-module finder-like window scores 40, and windowed counts overlapping
                    // matches separately.
                    finderLike.forEach { pattern -> score += 40 * line.windowed(pattern.length).count { it == pattern } }
                }
            }
            for (y in 0 until size - 1) for (x in 0 until size - 1) {
                val c = dark[y][x]
                // Every 2 x 2 block of one colour scores 3, with overlapping blocks counted
                // separately.
                if (c == dark[y][x + 1] && c == dark[y + 1][x] && c == dark[y + 1][x + 1]) score += 3
            }
            val darkCount = dark.sumOf { row -> row.count { it } }
            // Scores the dark share's distance from half, in whole 5 percent steps, times 10: 250
            // dark modules of 441 give |5000 - 4410| / 441 = 1, so 10.
            score += Math.abs(darkCount * 20 - size * size * 10) / (size * size) * 10
            return score
        }

        fun toBitMatrix(): BitMatrix {
            val matrix = BitMatrix(size, size)
            for (y in 0 until size) for (x in 0 until size) {
                // Packs row y into words starting at y * rowSize, setting bit x mod 32 of word x /
                // 32.
                if (dark[y][x]) matrix.bits[y * matrix.rowSize + x / 32] = matrix.bits[y * matrix.rowSize + x / 32] or (1 shl (x and 31))
            }
            return matrix
        }
    }

    companion object {
        private const val QUIET_ZONE = 4
        private val FIELD: GaloisField = GaloisField.QR_CODE_FIELD
        private val PAD_BYTES = intArrayOf(0xEC, 0x11)

        /** Level M: error correction codewords per block, then (block count, data codewords) groups. */
        private val BLOCKS: List<Pair<Int, List<Pair<Int, Int>>>> = listOf(
            10 to listOf(1 to 16), 16 to listOf(1 to 28), 26 to listOf(1 to 44), 18 to listOf(2 to 32),
            24 to listOf(2 to 43), 16 to listOf(4 to 27), 18 to listOf(4 to 31), 22 to listOf(2 to 38, 2 to 39),
            22 to listOf(3 to 36, 2 to 37), 26 to listOf(4 to 43, 1 to 44)
        )

        /**
         * The alignment pattern centre coordinates for each version, used on both axes.
         */
        private val ALIGNMENT: List<IntArray> = listOf(
            intArrayOf(), intArrayOf(6, 18), intArrayOf(6, 22), intArrayOf(6, 26), intArrayOf(6, 30),
            intArrayOf(6, 34), intArrayOf(6, 22, 38), intArrayOf(6, 24, 42), intArrayOf(6, 26, 46), intArrayOf(6, 28, 50)
        )
    }
}
