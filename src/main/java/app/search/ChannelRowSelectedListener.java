/*
 * Handles item selection in the channels grid of the search results. On each selection it reports
 * a focused item to the view's actions listener, records the selected view as the last focused
 * item under the Channels section, and scrolls to the section named by the title. The last focused
 * record is state shared on SearchResultGridsView with the other search listeners; this code reads
 * it first and overwrites it afterwards, so moving the write earlier would break the redirect
 * check.
 */
package app.search;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.cards.EventCard;

import com.milevo.tvapp.view.search.SearchResultGridsView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import androidx.core.view.ViewGroupKt;

import kotlin.sequences.SequencesKt;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

public final class ChannelRowSelectedListener implements OnItemViewSelectedListener {
    /**
     * Raw list of the grid's items; only its first element is used, and an empty list makes the
     * redirect report null as the focused item.
     */
    public final List channelItems;
    public final SearchResultGridsView resultsView;
    public final String title;

    public ChannelRowSelectedListener(SearchResultGridsView resultsView, List channelItems, String title) {
        this.resultsView = resultsView;
        this.channelItems = channelItems;
        this.title = title;
    }

    @Override
    public final void onItemSelected(Presenter.ViewHolder viewHolder, Object obj, RowPresenter.ViewHolder rowViewHolder, Row obj2) {
        SearchResultGridsView gridsView = this.resultsView;
        List channelItems = this.channelItems;
        String title = this.title;
        Row row = obj2;
        int i = SearchResultGridsView.DEFAULT_INDEX;
        // These checks throw if any captured value is null, before any focus or listener call
        // happens.
        Intrinsics.checkNotNullParameter(gridsView, "this$0");
        Intrinsics.checkNotNullParameter(channelItems, "$channelItems");
        Intrinsics.checkNotNullParameter(title, "$title");
        // Read before being overwritten below. If the previous focus was an EventCard, focus is
        // redirected into the channels grid and the listener receives the first channel item instead
        // of the selected item.
        Pair lastFocused = gridsView.lastFocusedItemView;
        // With no previous record, the view is null and the plain branch runs.
        View view = lastFocused != null ? (View) lastFocused.getFirst() : null;
        if (view instanceof EventCard) {
            VerticalGridView verticalGridView = gridsView.binding.channelsGridContainer;
            Intrinsics.checkNotNullExpressionValue(verticalGridView, "binding.channelsGridContainer");
            // Takes the first attached child of the channels grid; if the grid has no children, no
            // focus request is made but the listener call still happens.
            View firstChild = (View) SequencesKt.firstOrNull(ViewGroupKt.getChildren(verticalGridView));
            if (firstChild != null) {
                firstChild.requestFocus();
            }
            SearchResultGridsView.ActionsListener actionsListener = gridsView.actionsListener;
            if (actionsListener != null) {
                // Reports the first channel item, not the selected object, so the focused item
                // matches the grid child that just received focus.
                actionsListener.onItemFocused(CollectionsKt.firstOrNull(channelItems));
            }
        } else {
            SearchResultGridsView.ActionsListener actionsListener2 = gridsView.actionsListener;
            if (actionsListener2 != null) {
                // Normal case: the object the grid reports as selected is passed on unchanged.
                actionsListener2.onItemFocused(obj);
            }
        }
        // Both branches record this row's view, not the redirected child, so the next selection
        // sees a Channels record and takes the plain branch.
        gridsView.lastFocusedItemView = new Pair<>(viewHolder.view, SearchResultGridsView.Section.Channels);
        View view2 = viewHolder.view;
        Intrinsics.checkNotNullExpressionValue(view2, "viewHolder.view");
        // Scrolling always runs after the record is updated, using the title captured when the
        // listener was built.
        gridsView.scrollToSection(title, view2);
    }
}
