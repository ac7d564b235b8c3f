/*
 * Builds a popup menu with one row per option, in the iteration order of the given set. Each row
 * shows the option's icon and title from ContentOptionResources. All rows are inflated once in the
 * constructor, and clicking a row hands the menu and the option to the listener. The first and
 * last rows get top and bottom backgrounds, or a single-row background when there is only one
 * option. show() opens the menu below an anchor, or above it for the player banner, using
 * getTotalHeight() as the offset.
 */
package app.content.options

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.milevo.android.data.model.Service
import com.milevo.tvapp.R
import databinding.ContentOptionsMenuBinding
import databinding.LayoutContentOptionBinding

@SuppressLint("InflateParams")
class ContentOptionsMenu(
    val context: Context,
    val withOptions: Set<ContentOption>,
    val listener: OnOptionSelectedListener,
): PopupWindow() {
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_content_options_menu, null, false)
        val binding = ContentOptionsMenuBinding.bind(view)
        contentView = binding.root
        width = (WRAP_CONTENT)
        height = (WRAP_CONTENT)

        val layout = binding.contentOptionsLL
        withOptions.forEach { option ->
            val optionView = LayoutInflater.from(context).inflate(R.layout.layout_content_option, layout, false)
            val optionBinding = LayoutContentOptionBinding.bind(optionView)
            // The focus listener, which mirrors focus onto the icon's selected state, is attached
            // only when the service code differs from "tvup" and the option is not one of the five
            // recording actions.
            val canBeFocused = "tvup" !=  Service.TVUp.code &&
                    option != ContentOption.CancelRecording &&
                    option != ContentOption.CancelEpisode &&
                    option != ContentOption.CancelSeason &&
                    option != ContentOption.DeleteRecording &&
                    option != ContentOption.Record

            if (canBeFocused) {
                optionView.setOnFocusChangeListener { _, focused -> optionBinding.optionMenuIconIV.isSelected = focused }
            }

            ContentOptionResources.iconResIds[option]?.let {
                optionBinding.optionMenuIconIV.setImageResource(it)
            }
            ContentOptionResources.titleResIds[option]?.let {
                optionBinding.optionMenuTitleTV.text = context.getString(it)
            }
            // The listener receives this menu along with the option.
            optionView.setOnClickListener { listener.onOptionSelected(this, option) }
            layout.addView(optionView)
        }

        with(layout) {
            // Expects at least one option. With one row it gets the single-option selector;
            // otherwise only row 0 and the last row get the top and bottom selectors, and middle
            // rows keep the background from their layout.
            if (withOptions.size == 1) getChildAt(withOptions.size - 1).background = ContextCompat.getDrawable(this@ContentOptionsMenu.context, R.drawable.selector_content_menu_single_option)
            else {
                getChildAt(0).background                   = ContextCompat.getDrawable(this@ContentOptionsMenu.context, R.drawable.selector_content_menu_top_option)
                getChildAt(withOptions.size - 1).background = ContextCompat.getDrawable(this@ContentOptionsMenu.context, R.drawable.selector_content_menu_bottom_option)
            }
        }

        // Makes the popup focusable so its rows can take key focus; update() then re-applies the
        // window settings.
        isFocusable = true
        update()
    }

    /**
     * Returns a negative value so that it can serve directly as an upward offset. For example, 3
     * options with a 48 px row height give 3 × -48 = -144. show() then adds -anchor.height, which
     * puts the menu's bottom at the anchor's top, provided each row is exactly that height.
     */
    fun getTotalHeight(): Int {
        val height = -context.resources.getDimensionPixelSize(R.dimen.menu_option_height)
        return withOptions.size * (height)
    }

    /**
     * Opens the menu at [anchor]. In the player banner (Pilot) the anchor sits at the bottom of the
     * screen, so the menu opens upwards by its total height; elsewhere it drops down.
     */
    fun show(anchor: View, location: ContentLocation) {
        if (location is ContentLocation.Pilot) showAsDropDown(anchor, 0, getTotalHeight() - anchor.height)
        else showAsDropDown(anchor)
    }

    interface OnOptionSelectedListener {
        fun onOptionSelected(menu: ContentOptionsMenu, option: ContentOption)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
