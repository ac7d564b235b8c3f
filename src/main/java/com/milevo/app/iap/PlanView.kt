/*
 * A frame layout that inflates the upgrade plan layout into itself and keeps its binding.
 * buildPlanText joins a plan's title, description and optional price into one spannable text,
 * giving the title and price lines absolute sp sizes.
 */
package com.milevo.app.iap

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.milevo.tvapp.R
import ui.binding.UpgradePlanViewBinding

class PlanView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {
    lateinit var binding: UpgradePlanViewBinding
    init {
        inflate()
    }

    /**
     * Inflates without attaching, then adds the view and binds to it, so binding is ready as soon
     * as construction ends.
     */
    private fun inflate() {
        val view = LayoutInflater.from(context).inflate(
            R.layout.upgrade_plan_subscription_view,
            this,
            false
        )
        addView(view)
        binding = UpgradePlanViewBinding.bind(view)
    }

    // Title line at 13sp; when a price is given, the price line at 11sp.
    fun buildPlanText(
        title: String,
        description: String,
        price: String?
    ): Spannable {
        // A null or empty price drops the third line; otherwise the price line ends with a
        // trailing space.
        val text = if (price.isNullOrEmpty()) {
            "$title\n$description"
        } else {
            "$title\n$description\n$price "
        }

        val spannable = SpannableString(text)

        // The span covers the title plus its newline; for the title "Gold" that is indices 0 until
        // 5.
        spannable.setSpan(
            AbsoluteSizeSpan(13, true),
            0,
            title.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (!price.isNullOrEmpty()) {
            // For the title "Gold" and the description "Monthly" with the price "9.99", the span
            // runs from 12 until 17. It covers the newline before the price and the price itself,
            // but not the trailing space.
            spannable.setSpan(
                AbsoluteSizeSpan(11, true),
                title.length + 1 + description.length,
                title.length + 1 + description.length + 1 + price.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    interface OnPlanSelectedListener {
        fun onPlanSelected(plan: String)
    }
}
