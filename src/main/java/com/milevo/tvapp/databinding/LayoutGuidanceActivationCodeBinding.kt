package com.milevo.tvapp.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.milevo.tvapp.R

/**
 * The view binding of layout_guidance_activation_code, written as the view-binding build step
 * would generate it (that step is not part of this build).
 */
class LayoutGuidanceActivationCodeBinding private constructor(
    val root: View,
    val codeHolderLL: LinearLayout,
    val guidanceQrCode: ImageView,
    val rightLogo: ImageView
) {
    companion object {
        /** Throws NullPointerException naming the first of the layout's views that is missing. */
        @JvmStatic
        fun bind(root: View): LayoutGuidanceActivationCodeBinding = LayoutGuidanceActivationCodeBinding(
            root,
            find(root, R.id.codeHolderLL),
            find(root, R.id.guidanceQrCode),
            find(root, R.id.rightLogo)
        )

        private fun <T : View> find(root: View, id: Int): T = root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
