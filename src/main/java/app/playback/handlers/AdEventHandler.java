/*
 * Routes IMA ad events to one of two owners selected by kind: 0 means a PlaybackManager and any
 * other value a SingleAdFragment. For the manager, LOADED switches the overlay and player controls
 * into ad mode and posts an ad-state event on EventBus, ALL_ADS_COMPLETED runs the completion
 * calls, and every other type is ignored. For the fragment each event is logged, and only
 * ALL_ADS_COMPLETED releases the ad manager and then the player.
 */
package app.playback.handlers;

import android.util.Log;

import app.browse.SingleAdFragment;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.milevo.player.view.AdViewOverlay;
import com.milevo.tvapp.playback.PlaybackManager;

import logging.Logger2;

import events.AppEvents;
import events.EventBus;

public final class AdEventHandler implements AdEvent.AdEventListener {
    public final int kind;
    public final Object owner;

    public AdEventHandler(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener
    public final void onAdEvent(AdEvent adEvent) {
        switch (this.kind) {
            case 0:
                PlaybackManager playbackManager = (PlaybackManager) this.owner;
                hj.i_2.f(playbackManager, "this$0");
                hj.i_2.f(adEvent, "event");
                AdEvent.AdEventType type = adEvent.getType();
                switch (type) {
                    // The same two calls AdErrorHandler makes, so a failed ad and a finished ad
                    // break both leave ad mode through one path.
                    case ALL_ADS_COMPLETED:
                        playbackManager.onAdCompleted();
                        playbackManager.playerControls.onAdsFinished();
                        break;
                    // Ad mode is entered on LOADED; STARTED and all other types fall into default
                    // and change nothing.
                    case LOADED: {
                        Logger2.LoggerCompanion.log(playbackManager.logger, "PlaybackManager", "onAdStarted()", null);
                        AdViewOverlay overlay = playbackManager.adOverlay;
                        // The overlay may be null, in which case only the controls are switched
                        // into ad mode.
                        if (overlay != null) {
                            overlay.setAdActive(true);
                        }
                        playbackManager.playerControls.setAdMode(true);
                        // reading the singleton makes sure it is initialised before posting
                        EventBus eventBus = EventBus.INSTANCE;
                        AppEvents.AdStateEvent event = new AppEvents.AdStateEvent(false);
                        EventBus.events.onNext(event);
                        break;
                    }
                    default:
                        break;
                }
                return;
            default:
                SingleAdFragment singleAdFragment = (SingleAdFragment) this.owner;
                SingleAdFragment.Companion companion = SingleAdFragment.Companion;
                hj.i_2.f(singleAdFragment, "this$0");
                hj.i_2.f(adEvent, "it");
                Log.d("SingleAdFragment", "AdEvent: " + adEvent.getType());
                // Runs only once all ads are done; every other event type is only logged.
                if (adEvent.getType() == AdEvent.AdEventType.ALL_ADS_COMPLETED) {
                    singleAdFragment.getAdManager().release();
                    androidx.media3.exoplayer.f_2 player = singleAdFragment.player;
                    if (player != null) {
                        player.C(null);
                    }
                    androidx.media3.exoplayer.f_2 currentPlayer = singleAdFragment.player;
                    if (currentPlayer != null) {
                        currentPlayer.F(false);
                    }
                    // Passes false here, whereas the error path in AdErrorHandler passes true.
                    singleAdFragment.releasePlayer(false);
                }
                return;
        }
    }
}
