package app.guidance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.GuidanceStylist
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource

/**
 * Leanback's guidance view with the logo of an [IconGuidance] loaded through the app's image
 * loader into the breadcrumb's place (the breadcrumb is not used by these steps). Leanback makes
 * the stylist in the step's constructor, before the step is attached and has its image loader, so
 * the loader is asked for only when the view is made.
 */
class IconGuidanceStylist(private val imageLoader: () -> ImageLoader) : GuidanceStylist() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, guidance: Guidance?): View {
        val view = super.onCreateView(inflater, container, guidance)
        val logo = (guidance as? IconGuidance)?.logo ?: return view
        if (logo is ImageSource.UrlSource && logo.url.isEmpty()) return view
        val parent = breadcrumbView?.parent as? ViewGroup ?: return view
        val logoView = ImageView(view.context)
        parent.addView(logoView, parent.indexOfChild(breadcrumbView))
        imageLoader().load(ImageRequest(logo, null, null, null, null, emptySet()), logoView)
        return view
    }
}
