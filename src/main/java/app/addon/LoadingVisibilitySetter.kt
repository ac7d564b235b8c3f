/*
 * While loading, shows actionView and progressView and makes contentLayout INVISIBLE so it keeps
 * its space; otherwise it hides both views and shows the content.
 */
package app.addon

import android.view.View

class LoadingVisibilitySetter(private val fragment: UnsubscribedAddonDetailFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        fragment.binding!!.actionView.visibility = if (isLoading) View.VISIBLE else View.GONE
        fragment.binding!!.progressView.visibility = if (isLoading) View.VISIBLE else View.GONE
        fragment.binding!!.contentLayout.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
    }
}
