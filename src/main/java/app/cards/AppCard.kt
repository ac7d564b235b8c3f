/*
 * Builds an app card: it inflates card_view_app, adds the result as this FrameLayout's child, and
 * gathers six required subviews into the CardViewAppBinding exposed as binding. Any view that
 * ViewFinder.findChild cannot find stops construction with a NullPointerException naming that
 * resource, so the layout and these IDs must stay in step.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.milevo.tvapp.R

import views.ViewFinder

class AppCard(context: Context) : FrameLayout(context) {

    /**
     * Contract for what an app card can show: a title, a description, a Float rating and whether
     * the app is installed.
     */
    interface AppItem {
        val title: String
        val description: String
        val rating: Float
        val isInstalled: Boolean
    }

    val binding: CardViewAppBinding

    init {
        // With attachToRoot false the layout root itself is returned, so it can be added
        // explicitly and later cast to ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.card_view_app, this, false)
        addView(view)
        fun missingView(viewId: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(viewId)
        )
        val appLogo = ViewFinder.findChild(view, R.id.appLogoIV) as AppCompatImageView?
            ?: throw missingView(R.id.appLogoIV)
        val appName = ViewFinder.findChild(view, R.id.appNameTV) as TextView?
            ?: throw missingView(R.id.appNameTV)
        val editorialRating = ViewFinder.findChild(view, R.id.editorialRB) as RatingBar?
            ?: throw missingView(R.id.editorialRB)
        val guideline = ViewFinder.findChild(view, R.id.guideline) as Guideline?
            ?: throw missingView(R.id.guideline)
        val isInstalled = ViewFinder.findChild(view, R.id.isInstalledTV) as TextView?
            ?: throw missingView(R.id.isInstalledTV)
        val childView = ViewFinder.findChild(view, R.id.view)
            ?: throw missingView(R.id.view)
        binding = CardViewAppBinding(
            view as ConstraintLayout,
            appLogo,
            appName,
            editorialRating,
            guideline,
            isInstalled,
            childView
        )
    }
}
