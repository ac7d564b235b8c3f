package gh

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.base.BaseLocaleActivity
import app.image.ImageRequest

/**
 * The welcome / image slider screen: shows the slider's picture over the whole dock. The
 * coordinator adds it on the back stack, so Back closes it.
 */
class WelcomeFragment : Fragment() {

    /** The picture to show; set before the fragment is added. */
    var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUrl = savedInstanceState?.getString(KEY_IMAGE_URL) ?: imageUrl
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(Color.BLACK)
            // Focusable, so the keys stay on this screen while it is shown.
            isFocusable = true
            isFocusableInTouchMode = true
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The slide names its picture relative to the CDN, as the start page's card does: the
        // app's image loader puts the config's image base in front of it.
        imageUrl?.let { (requireActivity() as BaseLocaleActivity).appComponent().createImageLoader().load(ImageRequest.fromUrl(it), view as ImageView) }
        view.requestFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_IMAGE_URL, imageUrl)
    }

    private companion object {
        const val KEY_IMAGE_URL = "image_url"
    }
}
