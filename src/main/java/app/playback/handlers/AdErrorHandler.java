/*
 * Handles ad errors from the IMA SDK for one of two owners, chosen by kind: a PlaybackManager for
 * 0 and a SingleAdFragment for any other value. For the playback manager it logs the message and
 * then makes the same two completion calls that AdEventHandler makes when all ads finish. For the
 * fragment it logs the error and releases the player.
 */
package app.playback.handlers;

import android.util.Log;

import app.browse.SingleAdFragment;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.milevo.tvapp.playback.PlaybackManager;

import logging.Logger2;

public final class AdErrorHandler implements AdErrorEvent.AdErrorListener {
    public final int kind;
    /**
     * Cast according to kind when an error arrives, so an owner of the wrong type for the kind
     * throws ClassCastException on the first error, not at construction.
     */
    public final Object owner;

    public AdErrorHandler(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener
    public final void onAdError(AdErrorEvent adErrorEvent) {
        switch (this.kind) {
            case 0:
                PlaybackManager playbackManager = (PlaybackManager) this.owner;
                hj.i_2.f(playbackManager, "this$0");
                hj.i_2.f(adErrorEvent, "it");
                Logger2 logger = playbackManager.logger;
                String message = adErrorEvent.getError().getMessage();
                // getMessage() may return null; an empty string is logged in that case.
                if (message == null) {
                    message = "";
                }
                Logger2.LoggerCompanion.log(logger, "PlaybackManager", message, null);
                playbackManager.onAdCompleted();
                playbackManager.playerControls.onAdsFinished();
                return;
            default:
                SingleAdFragment singleAdFragment = (SingleAdFragment) this.owner;
                SingleAdFragment.Companion companion = SingleAdFragment.Companion;
                hj.i_2.f(singleAdFragment, "this$0");
                hj.i_2.f(adErrorEvent, "it");
                // Passes the error itself as the Throwable argument, so its stack trace is logged
                // along with the message.
                Log.e("SingleAdFragment", "AdErrorEvent: " + adErrorEvent.getError().getMessage(), adErrorEvent.getError());
                androidx.media3.exoplayer.f_2 player = singleAdFragment.player;
                if (player != null) {
                    player.C(null);
                }
                // Passes true here, whereas the all-ads-completed path in AdEventHandler passes
                // false.
                singleAdFragment.releasePlayer(true);
                return;
        }
    }
}
