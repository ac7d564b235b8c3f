/*
 * Provides shared helpers for the action area of one event. A subclass first clears a container
 * with prepareContainer and then fills it with buttons made by createButton. loadLogo,
 * showAvailability and setViewsVisibility fill other views from what PlaybackPermissions answers
 * for the event. Every helper takes a UpperPlanManager.Mode, but only showAvailability reads it,
 * choosing the line-break string for WithBreak.
 */
package app.tv.rows

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import app.entitlement.PlaybackPermissions
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import contract.StringResolver

abstract class EventActionsBase(
    protected val userCapabilities: PlaybackPermissions,
    protected val stringProvider: StringResolver,
    protected val imageLoader: ImageLoader
) {
    /**
     * Builds a compact themed button: wrap-content wide, as tall as the compact action height,
     * with tiny spacing on all four sides. A null backgroundRes keeps the theme's background. The
     * button is focusable in touch mode as well, so focus can land on it either way.
     */
    fun createButton(
        context: Context,
        text: String,
        @DrawableRes backgroundRes: Int? = null,
        @DrawableRes iconRes: Int? = null,
        onClick: () -> Unit
    ): AppCompatButton {
        return AppCompatButton(
            ContextThemeWrapper(
                context,
                com.milevo.tvapp.R.style.ActionButton_Compact
            )
        ).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                context.resources.getDimensionPixelSize(com.milevo.tvapp.R.dimen.action_button_compact_height)
            ).apply {
                val spacing = context.resources.getDimensionPixelSize(com.milevo.tvapp.R.dimen.spacing_tiny)
                setMargins(spacing, spacing, spacing, spacing)
            }
            backgroundRes?.let { setBackgroundResource(it) }

            this.text = text
            isFocusable = true
            isFocusableInTouchMode = true
            setOnClickListener(View.OnClickListener {
                onClick.invoke()
            })
        }
    }

    open fun loadLogo(event: Event, iconView: AppCompatImageView, mode: UpperPlanManager.Mode) {
        // The URL comes from mapFeatureName for the event's sourceId. A null or empty result skips
        // the load, so iconView keeps whatever image it already had.
        val imageUrl = userCapabilities.mapFeatureName(event.sourceId).orEmpty()
        if (imageUrl.isNotEmpty())
            imageLoader.load(
                ImageRequest(
                    source = ImageSource.UrlSource(imageUrl)
                ),
                iconView,
            )
    }

    open fun showAvailability(
        event: Event,
        eventTypeTv: AppCompatTextView,
        mode: UpperPlanManager.Mode
    ) {
        // The plain plan_availability string is used both when there is no plan label and when
        // formatMessage returns null. WithBreak mode uses the variant with a break, and any other
        // mode uses the one without.
        eventTypeTv.text = userCapabilities.getPlanLabel(event.sourceId)?.let { plan ->
            when (mode) {
                is UpperPlanManager.Mode.WithBreak -> {
                    stringProvider.formatMessage(
                        R.string.plan_availability_unformatted_with_br,
                        plan
                    )
                        ?: stringProvider.getString(R.string.plan_availability)
                }

                else -> {
                    stringProvider.formatMessage(R.string.plan_availability_unformatted, plan)
                        ?: stringProvider.getString(R.string.plan_availability)
                }
            }
        }
            ?: stringProvider.getString(R.string.plan_availability)
        // The text view is made visible in every case, even when it shows only the fallback
        // string.
        eventTypeTv.isVisible = true
    }

    open fun setViewsVisibility(
        event: Event,
        views: Set<View>,
        mode: UpperPlanManager.Mode
    ) {
       // Every view in the set gets the same value: hidden when canDownload is true for the event,
       // and shown otherwise.
       val visibility = if (userCapabilities.canDownload(event)) View.GONE else View.VISIBLE
       views.forEach{ view->
           view.visibility = visibility
       }
    }

    open fun prepareContainer(
        context: Context,
        event: Event,
        container: ViewGroup,
        mode: UpperPlanManager.Mode
    ) {
        // Only clears existing children. Subclasses call this first and then add their own views.
        if (container.childCount > 0)
            container.removeAllViews()
    }


}
