/*
 * Logs each audio focus change reported by the platform through the PlaybackManager's logger under
 * the tag PlayerFactory, without acting on it. The value is the AudioManager focus code, e.g. a
 * gain is logged as 1 and a loss as -1.
 */
package app.playback.handlers;

import android.media.AudioManager;

import com.milevo.tvapp.playback.PlaybackManager;

import logging.Logger2;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final PlaybackManager playbackManager;

    public AudioFocusListener(PlaybackManager playbackManager) {
        this.playbackManager = playbackManager;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int i) {
        PlaybackManager playbackManager = this.playbackManager;
        // Throws if the stored manager is null, so a null passed at construction fails only on the
        // first focus change.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackManager, "this$0");
        Logger2.LoggerCompanion.log(playbackManager.getLogger(), "PlayerFactory", "onAudioFocusChanged: " + i, null);
    }
}
