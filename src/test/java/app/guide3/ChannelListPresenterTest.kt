package app.guide3

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.dial2.ConfigDialPresenter
import app.image.ImageLoader
import app.image.ImageRequest
import com.google.gson.Gson
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.StandardChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelListPresenterTest {

    private val noImages = object : ImageLoader {
        override fun load(request: ImageRequest, imageView: ImageView) {}
        override fun loadAsDrawable(request: ImageRequest, onSuccess: (Drawable) -> Unit, onError: (Drawable?) -> Unit) {}
        override fun loadCatching(request: ImageRequest) {}
        override val placeholder: Drawable? = null
    }

    @Test
    fun movingAChannelGivesItTheOtherDialAndShiftsTheChannelsBetween() {
        val adapter = ChannelListPresenter(ConfigDialPresenter(noImages))
        val items = listOf("La 1", "La 2", "Antena 3").mapIndexed { index, name ->
            ChannelListItem(index + 1, Gson().fromJson("""{"id":"$name","name":"$name"}""", StandardChannel::class.java), false)
        }
        adapter.addAll(0, items)

        adapter.swapItems(0, 2)

        assertEquals(listOf("La 2", "Antena 3", "La 1"), adapter.channelItems.map { it.channel.name })
        assertEquals(listOf(2, 1, 3), adapter.channelItems.map { it.dial })
    }
}
