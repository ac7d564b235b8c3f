/*
 * One focus listener class serves two screens, with kind deciding how target is cast: kind 0
 * expects an AdvancedSearchFragment, any other kind a SearchResultGridsView. A target of the other
 * type throws ClassCastException on the first focus change. Only gaining focus has an effect in
 * either case; losing focus does nothing.
 */
package app.search;

import android.view.View;
import android.widget.ImageButton;

import com.milevo.tvapp.view.search.AdvancedSearchFragment;
import com.milevo.tvapp.view.search.SearchResultGridsView;

import hj.i_2;

import ti.d_2;

import ui.binding.SearchResultViews;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;

    public final Object target;

    public FocusChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                AdvancedSearchFragment fragment = (AdvancedSearchFragment) this.target;
                int i = AdvancedSearchFragment.DEFAULT_INDEX;
                i_2.f(fragment, "this$0");
                // When this view gains focus, the fragment is collapsed first and focus is then
                // handed to the header's button, so this view does not keep focus.
                if (hasFocus) {
                    fragment.setExpanded(false);
                    SearchResultViews searchResultViews = fragment.binding;
                    i_2.c(searchResultViews);
                    ((ImageButton) searchResultViews.header.controls.button).requestFocus();
                    break;
                }
                break;
            default:
                SearchResultGridsView gridsView = (SearchResultGridsView) this.target;
                int i2 = SearchResultGridsView.DEFAULT_INDEX;
                i_2.f(gridsView, "this$0");
                // Gaining focus restores focus to the view stored in the grids view's last focused
                // record, the value held in its a field. If nothing was recorded or that view is
                // null, focus stays where it landed.
                if (hasFocus) {
                    d_2 lastFocused = gridsView.lastFocusedItemView;
                    if (lastFocused != null) {
                        View view2 = (View) lastFocused.a;
                        if (view2 != null) {
                            view2.requestFocus();
                            break;
                        }
                    }
                }
                break;
        }
    }
}
