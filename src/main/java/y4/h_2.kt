/*
 * Subclass of n_2 built from its builder a_2, whose init writes the OverwritingInputMerger class
 * name into b.d. b() builds an h_2 from the builder and c() returns the builder itself.
 */
package y4

import androidx.work.OverwritingInputMerger

class h_2(builder: h_2.a_2) : n_2(builder.a, builder.b, builder.c) {

    class a_2(c: Class<*>) : n_2.a_2(c) {
        init {
            b.d = OverwritingInputMerger::class.java.name
        }

        override fun b(): n_2 = h_2(this)
        override fun c(): n_2.a_2 = this
    }
}
