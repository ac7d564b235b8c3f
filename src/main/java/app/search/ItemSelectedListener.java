/*
 * Serves three selection sources, with kind deciding how group and value are cast. For the apps
 * and events grids it reports the focused item, records the selected view with its section as the
 * grids view's last focused record, and scrolls to the section named by the title, without the
 * event-card redirect used for channels. For a fixed focus highlighter it keeps the highlighter's
 * row, item holder and pending flag in step with the selection. On first use it attaches the
 * highlighter to the host container and hands the first highlight to a layout listener.
 */
package app.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.c1_2;
import androidx.leanback.widget.s0_2;
import androidx.leanback.widget.w0_2;
import androidx.leanback.widget.z0_2;

import app.ui.focus.FixedFocusHighlighter;
import app.ui.focus.LayoutReadyListener;

import com.milevo.tvapp.view.search.SearchResultGridsView;

import hj.i_2;

import logging.Logger2;

import ti.d_2;

public final class ItemSelectedListener implements s0_2 {
    public final int kind;
    public final ViewGroup group;
    public final Object value;

    public ItemSelectedListener(ViewGroup group, Object value, int kind) {
        this.kind = kind;
        this.group = group;
        this.value = value;
    }

    // Kind 0 handles the apps grid, kind 1 the events grid and any other kind a fixed focus highlighter.
    @Override
    public final void s(w0_2.a_2 itemViewHolder, Object obj, c1_2.b_2 rowViewHolder, Object obj2) {
        switch (kind) {
            case 0: {
                SearchResultGridsView gridsView = (SearchResultGridsView) this.group;
                String title = (String) this.value;
                z0_2 row = (z0_2) obj2;
                int i = SearchResultGridsView.DEFAULT_INDEX;
                i_2.f(gridsView, "this$0");
                i_2.f(title, "$title");
                SearchResultGridsView.ActionsListener actionsListener = gridsView.actionsListener;
                if (actionsListener != null) {
                    actionsListener.onItemFocused(obj);
                }
                // The record is written after the listener call, so the other search listeners see
                // Apps as the last section on their next event.
                gridsView.lastFocusedItemView = new d_2<>(itemViewHolder.a, SearchResultGridsView.Section.Apps);
                View view = itemViewHolder.a;
                i_2.e(view, "viewHolder.view");
                gridsView.scrollToSection(title, view);
                return;
            }
            case 1: {
                SearchResultGridsView gridsView = (SearchResultGridsView) this.group;
                String title = (String) this.value;
                z0_2 row = (z0_2) obj2;
                int i = SearchResultGridsView.DEFAULT_INDEX;
                i_2.f(gridsView, "this$0");
                i_2.f(title, "$title");
                SearchResultGridsView.ActionsListener actionsListener = gridsView.actionsListener;
                if (actionsListener != null) {
                    actionsListener.onItemFocused(obj);
                }
                // Same steps as kind 0; only the recorded section is Events.
                gridsView.lastFocusedItemView = new d_2<>(itemViewHolder.a, SearchResultGridsView.Section.Events);
                View view = itemViewHolder.a;
                i_2.e(view, "viewHolder.view");
                gridsView.scrollToSection(title, view);
                return;
            }
            default: {
                FixedFocusHighlighter highlighter = (FixedFocusHighlighter) this.group;
                FixedFocusHighlighter.FixedFocusHost viewHighlightOwner = (FixedFocusHighlighter.FixedFocusHost) this.value;
                z0_2 newRow = (z0_2) obj2;
                int i = FixedFocusHighlighter.DEFAULT_OFFSET;
                i_2.f(highlighter, "this$0");
                i_2.f(viewHighlightOwner, "$viewHighlightOwner");
                // A null row means the selection left all rows: the highlighter is stopped, marked
                // pending and its row cleared, so the next non-null selection can restart it.
                if (newRow == null) {
                    highlighter.stop();
                    highlighter.highlightPending = true;
                    highlighter.row = newRow;
                } else if (itemViewHolder != null) {
                    highlighter.itemViewHolder = itemViewHolder;
                    if (highlighter.highlightPending) {
                        Object currentRow = highlighter.row;
                        // A pending highlighter restarts only for a different row while
                        // highlighting is off, and the pending flag is cleared first so it starts
                        // once. For example, after a null row the stored row is null, so any real
                        // row differs and triggers start(false).
                        if (!i_2.a(currentRow, newRow) && !highlighter.highlightEnabled) {
                            highlighter.highlightPending = false;
                            highlighter.start(false);
                        }
                    }
                    // indexOfChild returns -1 when the highlighter is not yet a child of the host
                    // container; that decides between highlighting now and attaching first.
                    if (viewHighlightOwner.getContainer().indexOfChild(highlighter) != -1) {
                        Logger2.LoggerCompanion.log(highlighter.logger, "FixedFocusNavigationHighlighter", "onItemViewSelectedListener.isAdded()", null, 4, null);
                        // Moving between items in the same row does not call highlight again; only
                        // a change of row does.
                        if (!i_2.a(highlighter.row, newRow)) {
                            View itemView = itemViewHolder.a;
                            i_2.e(itemView, "itemVH.view");
                            highlighter.highlight(itemView, newRow);
                        }
                    } else {
                        Logger2.LoggerCompanion.log(highlighter.logger, "FixedFocusNavigationHighlighter", "!onItemViewSelectedListener.isAdded() addView()", null, 4, null);
                        // The highlighter is added to the container, and the highlight for this
                        // item is left to the LayoutReadyListener registered on the item view's
                        // tree observer instead of being called directly.
                        viewHighlightOwner.getContainer().addView(highlighter);
                        itemViewHolder.a.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(itemViewHolder, highlighter, newRow));
                    }
                    // The stored row is updated last, so every comparison above sees the previous
                    // row.
                    highlighter.row = newRow;
                }
                return;
            }
        }
    }
}
