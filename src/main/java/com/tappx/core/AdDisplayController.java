/*
 * Loads an ad through the first handler in the list that supports the request, then promotes it
 * from a pending slot to a shown slot once its callback delivers a view. Each AdShowListener is
 * bound to one ad and compares itself against the controller's current pending or shown listener,
 * so callbacks from an ad that has since been replaced are dropped. A successful load first
 * detaches and destroys the previously shown ad, then records the new one. clear discards only the
 * loading ad and dispose only the shown one. Load, click, expand and collapse events go to the
 * listener given to setListener.
 */
package com.tappx.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdDisplayController extends Components.BaseController implements AdController {

    /**
     * Handlers are tried in list order, and the first one whose supports returns true wins.
     */
    private final List<AdUnit.AdCreator> adHandlers;
    /**
     * The ad that is still loading. It is replaced by each successful show call and cleared once
     * that ad reports loaded.
     */
    private AdUnit pendingAd;
    /**
     * The ad whose view was last delivered. Clicks and dispose act on this ad only.
     */
    private AdUnit shownAd;
    private AdShowListener pendingListener;
    private AdShowListener shownListener;
    private AdController.AdControllerListener listener;

    public AdDisplayController(List<AdUnit.AdCreator> adHandlers) {
        this.adHandlers = adHandlers;
    }

    @Override
    public void clear() {
        // Only the ad that is still loading is discarded. A shown ad stays in place until dispose.
        if (pendingAd != null) {
            pendingAd.destroy();
            pendingAd = null;
            pendingListener = null;
        }
    }

    @Override
    public void setListener(AdController.AdControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean show(Context context, AdRequest request) {
        for (AdUnit.AdCreator handler : adHandlers) {
            if (handler.supports(request)) {
                // A new show replaces pendingListener, so later callbacks from an earlier loading
                // ad fail the identity check in onLoaded and onFailed.
                pendingAd = handler.create();
                pendingListener = createListener(pendingAd);
                // pendingListener is assigned before load, so a callback that fires synchronously
                // inside load still passes its identity check.
                pendingAd.load(context, pendingListener, request);
                return true;
            }
        }
        // No handler accepted the request, so neither slot is touched.
        return false;
    }

    @Override
    public void dispose() {
        if (shownAd != null) {
            // The view is held only weakly. If it has been collected, the ad is still destroyed
            // but nothing is detached.
            View view = shownListener.viewRef != null ? shownListener.viewRef.get() : null;
            if (view != null) {
                removeFromParent(view);
            }
            shownAd.destroy();
            shownAd = null;
            shownListener = null;
        }
    }

    @Override
    public void notifyError(AdError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void dispatchClick(View view, ClickInfo clickInfo) {
        // A click that arrives before any ad has loaded is ignored.
        if (shownAd == null) return;
        shownAd.handleClick(view, clickInfo);
    }

    private void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    private AdShowListener createListener(AdUnit ad) {
        return new AdShowListener(ad);
    }

    public final class AdShowListener implements AdUnit.AdCallback {

        public final AdUnit ad;
        public WeakReference<View> viewRef;

        public AdShowListener(AdUnit ad) {
            this.ad = ad;
        }

        @Override
        public final void onLoaded(View view) {
            // Callbacks from a listener that is no longer pending are ignored.
            if (this != pendingListener) return;
            AdDisplayController.this.onAdLoaded();
            pendingAd = null;
            pendingListener = null;
            // The pending slot is cleared first, and dispose then removes the old shown ad's view
            // and destroys that ad before this listener takes the shown slot. Reversing this order
            // would make dispose destroy the new ad.
            dispose();
            viewRef = new WeakReference<>(view);
            shownListener = this;
            shownAd = ad;
            // listener is called without a null check, so setListener must have run before any
            // load completes.
            listener.onLoaded(getRequest(), view);
        }

        @Override
        public final void onFailed(AdError error) {
            if (this != pendingListener) return;
            AdDisplayController.this.onAdFailed();
        }

        @Override
        public final void onClicked() {
            if (isStale()) return;
            listener.onClicked(getRequest());
        }

        @Override
        public final void onExpanded() {
            if (isStale()) return;
            listener.onExpanded(getRequest());
        }

        @Override
        public final void onCollapsed() {
            if (isStale()) return;
            listener.onCollapsed(getRequest());
        }

        @Override
        public final void onImpression() {
            // Impressions are checked for staleness but not forwarded to the listener.
            if (isStale()) return;
        }

        // Only the listener of the ad currently shown forwards its events.
        public final boolean isStale() {
            return this != shownListener;
        }

        public final AdRequest getRequest() {
            return ad.getRequest();
        }
    }
}
