package qrcode

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrCodeEncoderTest {

    @Test
    fun activationLinkBecomesABitmapOfTheViewSizeWithThreeFinderPatterns() {
        // 43 bytes: version 4 (33 modules) at level M; with the quiet zone 41 modules, 7 px each.
        val bitmap = QrCodeEncoder("https://tv.example.test/activate?code=K7Q2XM").apply {
            width = 300
            height = 300
        }.encode()
        assertEquals(300, bitmap.width)
        assertEquals(300, bitmap.height)

        val scale = 300 / 41
        val offset = (300 - 33 * scale) / 2
        fun dark(mx: Int, my: Int) = bitmap.getPixel(offset + mx * scale + scale / 2, offset + my * scale + scale / 2) == Color.BLACK
        // A finder pattern: dark ring, light ring, dark 3x3 core, then a light separator.
        fun assertFinder(cx: Int, cy: Int) {
            for (dy in -4..4) for (dx in -4..4) {
                val x = cx + dx
                val y = cy + dy
                if (x !in 0 until 33 || y !in 0 until 33) continue
                val dist = maxOf(Math.abs(dx), Math.abs(dy))
                assertEquals("module ($x, $y)", dist != 2 && dist != 4, dark(x, y))
            }
        }
        assertFinder(3, 3)
        assertFinder(29, 3)
        assertFinder(3, 29)
        // Quiet zone and the timing row between the top finders.
        assertEquals(Color.WHITE, bitmap.getPixel(offset - 1, offset - 1))
        assertEquals((8..24).map { it % 2 == 0 }, (8..24).map { dark(it, 6) })
    }
}
