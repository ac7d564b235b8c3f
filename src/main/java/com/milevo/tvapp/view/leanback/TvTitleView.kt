/*
 * Provides the leanback browse title bar: a header with clock, greeting and plan text, plus either
 * a login button or a search orb depending on whether the user is anonymous. init inflates the
 * layout, wraps its info views in an UpperPlanManager, and builds both controls without attaching
 * them. setUser attaches the right control and fills in the greeting and plan text. The
 * TitleViewAdapter handed to leanback reads isAnonymous to pick the search affordance and slides
 * the header in or out when visibility changes.
 */
package com.milevo.tvapp.view.leanback

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.SearchOrbView
import androidx.leanback.widget.TitleViewAdapter
import app.binding.UpperPlanManager
import app.home.menu.MenuFocusListener
import app.playback.preload.removeWords

import com.milevo.android.data.model.User
import com.milevo.tvapp.R
import com.milevo.tvapp.view.MenuTextClock
import java.util.Locale
import ui.binding.PlayerViews as InfoViewTextBinding

class TvTitleView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) ,
        TitleViewAdapter.Provider {

    companion object {
        /**
         * Insert index: setUser adds the login button or the search orb as the first child, ahead
         * of the inflated layout.
         */
        const val INITIAL_VALUE = 0
    }




    /**
     * setUser and the adapter read this binding's fields back through casts, so those fields must
     * hold the view types passed in init.
     */
    private val binding: UpperPlanManager
    var isAnonymous = false


    private val anonymousLoginButton: AppCompatButton
    val searchOrb: SearchOrbView

    val lightTypeface: Typeface
    val regularTypeface: Typeface

    init {

        LayoutInflater.from(context).inflate(R.layout.title_view_layout, this)

        val infoView = findViewById<View>(R.id.info_view_text)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.info_view_text))

        val planExtraInfoView = infoView.findViewById<TextView>(R.id.planExtraInfo)
                ?: throw NullPointerException("Missing required view with ID: " + infoView.resources.getResourceName(R.id.planExtraInfo))

        val clockView = infoView.findViewById<MenuTextClock>(R.id.title_text_clock_view)
                ?: throw NullPointerException("Missing required view with ID: " + infoView.resources.getResourceName(R.id.title_text_clock_view))

        val titleInfoView = infoView.findViewById<TextView>(R.id.titleViewInfoTV)
                ?: throw NullPointerException("Missing required view with ID: " + infoView.resources.getResourceName(R.id.titleViewInfoTV))

        // The info view must be a LinearLayout; otherwise this cast throws ClassCastException.
        val infoLayout = infoView as LinearLayout


        // The info layout is passed twice. setUser later casts fields of this PlayerViews to
        // MenuTextClock and TextView, so the argument order must keep those fields on views of
        // those types.
        binding = UpperPlanManager(
                this,
                InfoViewTextBinding(
                        infoLayout,
                        planExtraInfoView,
                        clockView,
                        titleInfoView,
                        infoLayout
                )
        )

        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.title_view_height)
        )
        // Children may draw outside the bounds and padding, and the frame itself takes no focus,
        // leaving focus to the login button and the search orb.
        clipToPadding = false
        clipChildren = false
        isFocusable = false

        lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
        regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL)


        // Built here but attached only when setUser gets an anonymous user, at index 0.
        anonymousLoginButton = AppCompatButton(context, null).apply {


            layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }

            setTypeface(lightTypeface)

            isFocusable = true
            isFocusableInTouchMode = true

            text = resources.getString(R.string.log_in_text)

            val horizontalPadding = resources.getDimensionPixelSize(R.dimen.spacing_normal)
            val verticalPadding = resources.getDimensionPixelSize(R.dimen.spacing_tiny)
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)


            background =
                    ResourcesCompat.getDrawable(resources, R.drawable.selector_button_login, null)
            setTextColor(
                    resources.getColorStateList(R.color.selector_text_login_button, null)
            )


            // Focus changes on the button go to MenuFocusListener, together with the button and
            // this title view.
            onFocusChangeListener = MenuFocusListener(this@apply, this@TvTitleView, 1)

            id = R.id.anonymousLoginBtn
        }


        searchOrb = SearchOrbView(context, null).apply {
            layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }

            setOrbIcon(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_search, null)
            )

        }


    }

    /**
     * Each branch checks indexOfChild before adding or removing, so repeated calls with the same
     * user or a changed user never attach a control twice and swap the two controls.
     */
    fun setUser(user: User) {
        // The user's isAnonymous decides which control is attached and which one
        // getSearchAffordanceView returns.
        isAnonymous = user.isAnonymous
        ((binding.infoViewText as InfoViewTextBinding).controlsLayout as MenuTextClock).anonymous = isAnonymous
        if (isAnonymous) {
            if (indexOfChild(anonymousLoginButton) == -1) {
                addView(anonymousLoginButton, INITIAL_VALUE)
            }
            if (indexOfChild(searchOrb) != -1) {
                removeView(searchOrb)
            }
        } else {
            // For a signed-in user, the greeting uses the name up to its first space, or the whole
            // name if it has none. The plan text is the plan name after removeWords with the
            // carrier name (or an empty string when that is null), upper-cased in the default
            // locale.
            if (indexOfChild(anonymousLoginButton) != -1) {
                removeView(anonymousLoginButton)
            }

            ((binding.infoViewText as InfoViewTextBinding).surfaceView as TextView).text = resources.getString(
                    R.string.hello,
                    user.name.substringBefore(" ")
            )

            ((binding.infoViewText as InfoViewTextBinding).overlayView as TextView).text =
                    user.plan.name.removeWords(user.carrier.name ?: "").uppercase(Locale.getDefault())


            if (indexOfChild(searchOrb) == -1) {
                addView(searchOrb, INITIAL_VALUE)
            }
        }
    }

    /**
     * A new adapter is made on each call; its methods read isAnonymous and the binding when they
     * run, not when the adapter was made.
     */
    override fun getTitleViewAdapter(): TitleViewAdapter {
        return object : TitleViewAdapter() {
            override fun getSearchAffordanceView(): View? {
                return if (isAnonymous) anonymousLoginButton else searchOrb
            }

            override fun updateComponentsVisibility(flags: Int) {
                // Flags are compared by equality, so only exactly BRANDING_VIEW_VISIBLE or
                // FULL_VIEW_VISIBLE slides the header back to 0. Any other value, including the
                // search bit alone, moves it up 400 pixels with a decelerating ease.
                if (flags == TitleViewAdapter.BRANDING_VIEW_VISIBLE || flags == TitleViewAdapter.FULL_VIEW_VISIBLE) {
                    (binding.root as View).animate().translationY(0f).apply {
                        interpolator = DecelerateInterpolator(2.0f)
                    }.start()
                } else {
                    (binding.root as View).animate().translationY(-400f).apply {
                        interpolator = DecelerateInterpolator(2.0f)
                    }.start()
                }
            }
        }
    }

    /**
     * Hiding uses INVISIBLE, so the orb keeps its space in the frame.
     */
    fun setSearchOrbVisibility(visible: Boolean) {
        searchOrb.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
