/*
 * Watches scroll changes on the search results and, for two narrow ranges of scroll movement,
 * moves focus to the first child of either the channels grid or the events grid. Both checks read
 * the last focused record that the grid selection listeners keep on SearchResultGridsView, and act
 * only when that record holds an EventCard under the Apps section. The two range checks are
 * independent, and each request only asks for focus; none of them change the record.
 */
package app.search;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import app.cards.EventCard;

import com.milevo.tvapp.view.search.SearchResultGridsView;

import hj.i_2;

import o0.c0_2;

import oj.j_2;

import rj.d0_2;

import ti.d_2;

public final class ScrollFocusListener implements View.OnScrollChangeListener {
    public final SearchResultGridsView resultsView;

    public ScrollFocusListener(SearchResultGridsView resultsView) {
        this.resultsView = resultsView;
    }

    // Moves focus to the first card of the channels or events grid when the scroll ends within the given offsets.
    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        SearchResultGridsView gridsView = this.resultsView;
        int i = SearchResultGridsView.DEFAULT_INDEX;
        SearchResultGridsView.Section section = SearchResultGridsView.Section.Apps;
        i_2.f(gridsView, "this$0");
        // Both positions go through n0 before comparing. The first window holds when
        // n0(oldScrollY) lies strictly between n0(scrollY)+34 and n0(scrollY)+42; for example,
        // n0(scrollY)=100 needs n0(oldScrollY) between 135 and 141.
        int upper = d0_2.n0(scrollY) + 42;
        int previous = d0_2.n0(oldScrollY);
        if (upper > previous && d0_2.n0(scrollY) + 34 < d0_2.n0(oldScrollY)) {
            d_2 lastFocused = gridsView.lastFocusedItemView;
            View view = lastFocused != null ? (View) lastFocused.a : null;
            // Both branches compare against the same Apps section held in the section local; a
            // null record fails both tests.
            if ((view instanceof EventCard) && (lastFocused != null ? (SearchResultGridsView.Section) lastFocused.b : null) == section) {
                VerticalGridView verticalGridView = gridsView.binding.channelsGridContainer;
                i_2.e(verticalGridView, "binding.channelsGridContainer");
                View view2 = (View) j_2.e1(c0_2.a(verticalGridView));
                // If the grid yields no first child, no focus request is made.
                if (view2 != null) {
                    view2.requestFocus();
                }
            }
        }
        // The second window uses offsets 121 and 129; for n0(scrollY)=100 it needs n0(oldScrollY)
        // between 122+100=222 and 228, and it then targets the events grid.
        if (d0_2.n0(scrollY) + 129 > d0_2.n0(oldScrollY) && d0_2.n0(scrollY) + 121 < d0_2.n0(oldScrollY)) {
            d_2 lastFocused2 = gridsView.lastFocusedItemView;
            View view3 = lastFocused2 != null ? (View) lastFocused2.a : null;
            if ((view3 instanceof EventCard) && (lastFocused2 != null ? (SearchResultGridsView.Section) lastFocused2.b : null) == section) {
                VerticalGridView verticalGridView2 = gridsView.binding.eventsGridContainer;
                i_2.e(verticalGridView2, "binding.eventsGridContainer");
                View view4 = (View) j_2.e1(c0_2.a(verticalGridView2));
                if (view4 != null) {
                    view4.requestFocus();
                }
            }
        }
    }
}
