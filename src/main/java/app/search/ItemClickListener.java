/*
 * Turns a click in a search result grid into a call on the view's actions listener with the
 * clicked event and the section it came from. The listener is read from the view on every click,
 * so it can be set or replaced after this object is built. Items of an unexpected type and an
 * unset listener are both ignored without error.
 */
package app.search;

import androidx.leanback.widget.r0_2;

import com.milevo.android.data.model.ChannelCardWithEvent;
import com.milevo.android.data.model.Event;
import com.milevo.tvapp.view.search.SearchResultGridsView;

import hj.i_2;

public final class ItemClickListener implements r0_2 {
    public final int kind;
    public final SearchResultGridsView resultsView;

    public ItemClickListener(SearchResultGridsView resultsView, int kind) {
        this.kind = kind;
        this.resultsView = resultsView;
    }

    // Kind 0 handles channel cards, kind 1 app events and any other kind search events.
    @Override
    public final void a(Object item, Object obj) {
        switch (kind) {
            case 0: {
                SearchResultGridsView gridsView = this.resultsView;
                int i = SearchResultGridsView.DEFAULT_INDEX;
                i_2.f(gridsView, "this$0");
                // A channel card is not passed on itself; its event from getEvent() is what the
                // listener receives.
                ChannelCardWithEvent channelEventItem = item instanceof ChannelCardWithEvent ? (ChannelCardWithEvent) item : null;
                // Any other item type, including null, yields no callback for this kind.
                if (channelEventItem != null) {
                    SearchResultGridsView.ActionsListener actionsListener = gridsView.actionsListener;
                    if (actionsListener != null) {
                        actionsListener.onEventClicked(channelEventItem.getEvent(), SearchResultGridsView.Section.Channels);
                    }
                }
                return;
            }
            case 1: {
                SearchResultGridsView gridsView = this.resultsView;
                int i = SearchResultGridsView.DEFAULT_INDEX;
                i_2.f(gridsView, "this$0");
                // Only Event items are forwarded; this kind reports them under the Apps section.
                Event event = item instanceof Event ? (Event) item : null;
                if (event != null) {
                    SearchResultGridsView.ActionsListener actionsListener = gridsView.actionsListener;
                    if (actionsListener != null) {
                        actionsListener.onEventClicked(event, SearchResultGridsView.Section.Apps);
                    }
                }
                return;
            }
            default: {
                SearchResultGridsView gridsView = this.resultsView;
                int i = SearchResultGridsView.DEFAULT_INDEX;
                i_2.f(gridsView, "this$0");
                // Same type check as kind 1; the only difference is the Events section in the
                // callback.
                Event event = item instanceof Event ? (Event) item : null;
                if (event != null) {
                    SearchResultGridsView.ActionsListener actionsListener = gridsView.actionsListener;
                    if (actionsListener != null) {
                        actionsListener.onEventClicked(event, SearchResultGridsView.Section.Events);
                    }
                }
                return;
            }
        }
    }
}
