/*
 * Gathers the views of a search screen: a keyboard, the typed-text line, a results list, result
 * grids, a mini detail view, and count, status and title texts. bind looks each view up by id
 * under a root view and passes them to the constructor, and callers then read the public final
 * fields directly. getTypedTextView is another name for statusText.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import com.milevo.tvapp.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.milevo.tvapp.view.leanback.SearchResultMiniDetailView;
import com.milevo.tvapp.view.search.SearchResultGridsView;
import com.milevo.uicomponents.keyboard.TvUpKeyboard;

public final class SearchResultViews {
    public final TextView emptyText;

    public final ConstraintLayout contentLayout;
    public final SearchResultGridsView gridsView;
    public final RecyclerView resultsList;
    public final TextView titleText;
    public final TextView statusText;
    public final TvUpKeyboard keyboard ;
    public final TextView countText ;
    public final SearchResultMiniDetailView miniDetailView ;
    public final BrowseFrameLayout focusLayout ;

    /**
     * Stores each argument as given; bind passes its lookups in this same order.
     */
    public SearchResultViews(
                                  BrowseFrameLayout focusLayout ,
                                  RecyclerView resultsList ,
                                  TextView statusText,
                                  TvUpKeyboard keyboard,
                                  ConstraintLayout contentLayout,
                                  TextView emptyText,
                                  SearchResultGridsView gridsView,
                                  TextView countText,
                                  SearchResultMiniDetailView miniDetailView,
                                  TextView titleText) {
       this.focusLayout = focusLayout ;
       this.resultsList = resultsList;
       this.statusText = statusText;
       this.keyboard = keyboard;
       this.contentLayout = contentLayout;
       this.emptyText = emptyText;
       this.gridsView = gridsView;
       this.countText = countText;
       this.miniDetailView = miniDetailView ;
       this.titleText = titleText ;
    }

    /** The typed text with its cursor bar (the status line above the keyboard). */
    public TextView getTypedTextView() {
        return statusText;
    }

    /** The views of fragment_advanced_search, [root] being its BrowseFrameLayout. */
    public static SearchResultViews bind(View root) {
        // The root itself must be a BrowseFrameLayout, or the cast throws ClassCastException. Each
        // findViewById result is cast to its parameter type, so a view of another class also
        // throws. An id absent under root yields null, which is stored without a check.
        return new SearchResultViews(
                (BrowseFrameLayout) root,
                root.findViewById(R.id.autocompleteResultsRV),
                root.findViewById(R.id.typedTextTV),
                root.findViewById(R.id.searchKeyboard),
                root.findViewById(R.id.searchContentLayout),
                root.findViewById(R.id.searchEmptyTV),
                root.findViewById(R.id.searchResultGrids),
                root.findViewById(R.id.searchResultsCountTV),
                root.findViewById(R.id.searchMiniDetailView),
                root.findViewById(R.id.searchTitleTV));
    }
}
