/*
 * Returns one shared HeaderPresenter for every item, null included, created once per selector.
 */
package app.home.menu

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

class HeaderPresenterSelector : PresenterSelector() {

    private val presenter = HeaderPresenter()

    override fun getPresenter(item: Any?): Presenter {
        return presenter
    }
}
