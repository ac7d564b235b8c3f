package app.search;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.c1_2;
import androidx.leanback.widget.s0_2;
import androidx.leanback.widget.w0_2;
import androidx.leanback.widget.z0_2;

import app.cards.EventCard;

import com.milevo.tvapp.view.search.SearchResultGridsView;

import hj.i_2;

import java.util.List;

import o0.c0_2;

import oj.j_2;

import ti.d_2;

import app.collections.m_2;

public final class ChannelRowSelectedListener implements s0_2 {
    public final List channelItems;
    public final SearchResultGridsView resultsView;
    public final String title;

    public ChannelRowSelectedListener(SearchResultGridsView resultsView, List channelItems, String title) {
        this.resultsView = resultsView;
        this.channelItems = channelItems;
        this.title = title;
    }

    @Override
    public final void s(w0_2.a_2 viewHolder, Object obj, c1_2.b_2 rowViewHolder, Object obj2) {
        SearchResultGridsView gridsView = this.resultsView;
        List channelItems = this.channelItems;
        String title = this.title;
        z0_2 row = (z0_2) obj2;
        int i = SearchResultGridsView.DEFAULT_INDEX;
        i_2.f(gridsView, "this$0");
        i_2.f(channelItems, "$channelItems");
        i_2.f(title, "$title");
        // Read before being overwritten below. If the previous focus was an EventCard, focus is
        // redirected into the channels grid and the listener receives m_2.t1(channelItems) instead
        // of the selected item.
        d_2 lastFocused = gridsView.lastFocusedItemView;
        View view = lastFocused != null ? (View) lastFocused.a : null;
        if (view instanceof EventCard) {
            VerticalGridView verticalGridView = gridsView.binding.channelsGridContainer;
            i_2.e(verticalGridView, "binding.channelsGridContainer");
            View firstChild = (View) j_2.d1(c0_2.a(verticalGridView));
            if (firstChild != null) {
                firstChild.requestFocus();
            }
            SearchResultGridsView.ActionsListener actionsListener = gridsView.actionsListener;
            if (actionsListener != null) {
                actionsListener.onItemFocused(m_2.t1(channelItems));
            }
        } else {
            SearchResultGridsView.ActionsListener actionsListener2 = gridsView.actionsListener;
            if (actionsListener2 != null) {
                actionsListener2.onItemFocused(obj);
            }
        }
        // Always tagged Channels, even after a redirect. It records the holder's view, not the
        // child that was given focus.
        gridsView.lastFocusedItemView = new d_2<>(viewHolder.a, SearchResultGridsView.Section.Channels);
        View view2 = viewHolder.a;
        i_2.e(view2, "viewHolder.view");
        gridsView.scrollToSection(title, view2);
    }
}
