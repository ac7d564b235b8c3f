/*
 * Picks the first adapter provider that supports the given strategy, starts its load, and passes
 * the outcome to the listener. Each attempt gets a new LoaderCallback, and only the one stored in
 * activeCallback may act, so results from a cancelled or replaced adapter are dropped. On success
 * the adapter moves from current to pending, any previously pending adapter is destroyed, and the
 * listener receives the result. cancel() destroys only the in-flight adapter, and destroyLoaded()
 * destroys only the pending one.
 */
package com.tappx.core;

import android.content.Context;
import android.view.View;

import java.util.List;

import common.BaseAdController;

public class AdLoadController extends BaseAdController implements AdLoader {

    public final class LoaderCallback implements AdAdapter.Callback {

        public final AdAdapter loader;

        @Override
        public final void onLoaded(AdAdapter adLoader) {
            // Identity check drops calls from a callback that a later load() replaced or that
            // cancel() cleared.
            if (this != activeCallback) {
                return;
            }
            AdLoadController.this.onAdapterLoaded();
            currentLoader = null;
            activeCallback = null;
            // Must run before pendingLoader is reassigned, or it would destroy the adapter that
            // just loaded instead of the previous one.
            destroyLoaded();
            pendingCallback = this;
            pendingLoader = loader;
            listener.onLoaded(loader.getResult(), loader);
        }

        @Override
        public final void onFailed(AdAdapter adLoader, AdError error) {
            if (this != activeCallback) {
                return;
            }
            AdLoadController.this.onAdapterFailed();
        }

        public LoaderCallback(AdAdapter loader) {
            this.loader = loader;
        }
    }

    public AdLoadController(List<AdAdapter.Provider> adapterProviders) {
        this.handlers = adapterProviders;
    }

    @Override
    public void setListener(AdLoader.Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean load(Context context, AdStrategy strategy) {
        // Provider order decides the winner; when none supports the strategy, the method returns
        // false and leaves all state untouched.
        for (AdAdapter.Provider handler : handlers) {
            if (!handler.supports(strategy))
                continue;

            currentLoader = handler.create();
            // Replacing activeCallback makes any earlier in-flight callback ignored from now on.
            activeCallback = createCallback(currentLoader);
            currentLoader.load(context, activeCallback, strategy);
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view, ClickParams clickParams) {
    }

    @Override
    public void destroyLoaded() {
        if (pendingLoader != null) {
            pendingLoader.destroy();
            pendingLoader = null;
        }
    }

    @Override
    public void cancel() {
        if (currentLoader != null) {
            currentLoader.destroy();
            currentLoader = null;
            // Clearing activeCallback turns any late callback from the destroyed adapter into a
            // no-op.
            activeCallback = null;
        }
    }

    @Override
    public void onError(AdError reason) {
        if (listener != null) {
            listener.onError(reason);
        }
    }

    private LoaderCallback createCallback(AdAdapter adLoader) {
        return new AdLoadController.LoaderCallback(adLoader);
    }

    private final List<AdAdapter.Provider> handlers;
    private AdLoader.Listener listener;
    private AdAdapter currentLoader;
    private LoaderCallback activeCallback;
    private AdAdapter pendingLoader;
    private LoaderCallback pendingCallback;
}
