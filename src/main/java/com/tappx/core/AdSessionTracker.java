/*
 * Wraps an ad measurement session around one ad view and moves it through a fixed state machine. A
 * start or video start publishes a loaded event, an impression is published once, and stop
 * finishes the session. initAdSession builds the session through the subclass's createAdSession,
 * attaches an AdEvents object and binds the ad view, detaching that view from any other registered
 * session. Friendly obstructions wait in a list until a session exists and are then copied into
 * the session's obstruction list. Stopping the last active session tears down the shared view
 * scanner, app-state monitor and settings observer.
 */
package com.tappx.core;

import android.os.Handler;
import android.util.Pair;
import android.view.View;

import com.tappx.core.AdMeasurement.AdEvents;
import com.tappx.core.AdMeasurement.AdSession;
import com.tappx.core.AdMeasurement.AdSessionImpl;
import com.tappx.core.AdMeasurement.FriendlyReason;
import com.tappx.core.Checks.Preconditions;
import com.tappx.core.DeviceObservers.SettingsObserver;
import com.tappx.core.MeasurementRuntime.AppStateMonitor;
import com.tappx.core.MeasurementRuntime.MeasurementLifecycle;
import com.tappx.core.MeasurementRuntime.ObstructionEntry;
import com.tappx.core.MeasurementRuntime.ScriptBridge;
import com.tappx.core.MeasurementRuntime.SessionRegistry;
import com.tappx.core.SdkSupport.ViewBindings;
import com.tappx.core.SessionPublishing.SessionStatePublisher;
import com.tappx.core.VideoMeasurement.VastPosition;
import com.tappx.core.ViewReferences.WeakViewReference;
import com.tappx.core.ViewScanning.ResetTask;
import com.tappx.core.ViewScanning.ViewScanner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdSessionTracker implements AdTracker {

    public final AdContext adContext;
    private final View adView;
    /**
     * Obstructions added before the session exists wait here; registerFriendlyObstructions copies
     * them into the session and then empties this list.
     */
    private final List<Pair<View, ClickInfo>> friendlyObstructions = new ArrayList<>();
    public AdEvents adEvents;
    public boolean loaded;
    public boolean sessionStarted = false;
    /**
     * Written only at the end of changeState, so any branch that returns early leaves the previous
     * state in place.
     */
    private SessionState state = SessionState.INITIALIZED;
    private AdSession adSession;
    /**
     * Kept separately from state so the IMPRESSED branch runs at most once per tracker, even after
     * the state later moves on to STOPPED.
     */
    private boolean impressionSent;

    public AdSessionTracker(AdContext adContext, View adView) {
        this.adContext = adContext;
        this.adView = adView;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean getLoaded() {
        return loaded;
    }

    /**
     * True when the current state equals any argument; with no arguments it returns false.
     */
    private boolean isInState(SessionState... states) {
        for (SessionState s : states) {
            if (s == this.state) return true;
        }
        return false;
    }

    /**
     * The inverse test: true only when the current state matches none of the arguments, and true
     * for an empty argument list.
     */
    private boolean isNotInState(SessionState... states) {
        for (SessionState s : states) {
            if (s == this.state) return false;
        }
        return true;
    }

    /**
     * Transition rules: STARTED and STARTED_VIDEO are accepted only from INITIALIZED, IMPRESSED
     * only from a started state and only once, and STOPPED from any state except INITIALIZED or
     * STOPPED. A rejected request returns without changing state, and INITIALIZED is assigned with
     * no checks. The start branches dereference adSession and adEvents, so initAdSession must have
     * run first.
     */
    public void changeState(SessionState state) {
        // With measurement disabled nothing runs, not even the state assignment at the end, so the
        // tracker stays in its current state.
        if(!ViewBindings.config.enabled)
            return;

        switch (state) {
            case STARTED: {
                if (!isInState(SessionState.INITIALIZED))
                    return;
                adSession.start();
                AdSessionImpl session = adEvents.adSession;
                Preconditions.checkStarted(session);
                Preconditions.checkOwnership(session);
                // The flag lives on the session object, so it is checked before publishing and set
                // only after the publish call returns.
                if (session.loadedEventSent)
                    throw new IllegalStateException("Loaded event can only be sent once");
                ScriptBridge.instance.publish(session.statePublisher.getWebView(), "publishLoadedEvent");
                session.loadedEventSent = true;
                setLoaded(true);
                break;
            }
            case STARTED_VIDEO: {
                if (!isInState(SessionState.INITIALIZED))
                    return;
                adSession.start();
                // Video ads send the loaded event with fixed properties: not skippable,
                // autoplaying and in the standalone position.
                VastPosition position = VastPosition.STANDALONE;
                AdSessionImpl session = adEvents.adSession;
                Preconditions.checkStarted(session);
                Preconditions.checkOwnership(session);
                JSONObject properties = new JSONObject();
                try {
                    properties.put("skippable", false);
                    properties.put("autoPlay", true);
                    properties.put("position", position);
                } catch (JSONException e) {
                    // A JSON failure is only logged, and the loaded event is still published with
                    // whichever properties were already set.
                    ViewBindings.logError("VastProperties: JSON error", e);
                }
                if (session.loadedEventSent)
                    throw new IllegalStateException("Loaded event can only be sent once");
                ScriptBridge.instance.publish(session.statePublisher.getWebView(), "publishLoadedEvent", properties);
                session.loadedEventSent = true;
                setLoaded(true);
                break;
            }
            case IMPRESSED: {
                if (impressionSent)
                    return;
                if (!isInState(SessionState.STARTED, SessionState.STARTED_VIDEO))
                    return;
                AdSessionImpl session = adEvents.adSession;
                Preconditions.checkNotFinished(session);
                Preconditions.checkOwnership(session);
                // A session that has not started gets one more start attempt, and any exception
                // from it is swallowed. The impression is published only if the session is then
                // started, but impressionSent is set either way, so a failed start means this
                // tracker never publishes an impression.
                if (!session.isStarted()) {
                    try {
                        session.start();
                    } catch (Exception ignored) {
                    }
                }
                if (session.isStarted()) {
                    if (session.impressionEventSent)
                        throw new IllegalStateException("Impression event can only be sent once");
                    ScriptBridge.instance.publish(session.statePublisher.getWebView(), "publishImpressionEvent");
                    session.impressionEventSent = true;
                }
                impressionSent = true;
                break;
            }
            case STOPPED: {
                // For example, calling stop before start returns here and leaves both the session
                // and the state untouched.
                if (!isNotInState(SessionState.INITIALIZED, SessionState.STOPPED))
                    return;
                AdSessionImpl session = (AdSessionImpl) adSession;
                // Finishing clears the view reference and obstructions, marks the session
                // finished, sends finishSession to the script side and unregisters the session.
                // The state publisher is destroyed and dropped last.
                if (!session.finished) {
                    session.adViewReference.clear();
                    if (!session.finished) {
                        session.obstructions.clear();
                    }
                    session.finished = true;
                    ScriptBridge.instance.publish(session.statePublisher.getWebView(), "finishSession");
                    SessionRegistry registry = SessionRegistry.instance;
                    // Sampled before the removal, so the change from some active sessions to none
                    // can be detected just below.
                    boolean hadActiveSessions = registry.hasActiveSessions();
                    registry.sessions.remove(session);
                    registry.activeSessions.remove(session);
                    // the last active session shuts down the shared measurement machinery
                    if (hadActiveSessions && !registry.hasActiveSessions()) {
                        MeasurementLifecycle lifecycle = MeasurementLifecycle.getInstance();
                        ViewScanner scanner = ViewScanner.instance;
                        Handler handler = ViewScanner.backgroundHandler;
                        // Pending background scans are cancelled and the handler dropped, while
                        // the scanner reset itself is posted to the main handler.
                        if (handler != null) {
                            handler.removeCallbacks(ViewScanner.scanTask);
                            ViewScanner.backgroundHandler = null;
                        }
                        scanner.listeners.clear();
                        ViewScanner.mainHandler.post(new ResetTask(scanner));
                        AppStateMonitor monitor = AppStateMonitor.instance;
                        monitor.started = false;
                        monitor.foreground = false;
                        monitor.listener = null;
                        SettingsObserver observer = lifecycle.settingsObserver;
                        observer.context.getContentResolver().unregisterContentObserver(observer);
                    }
                    session.statePublisher.destroy();
                    session.statePublisher = null;
                }
                // Runs even when the session was already finished, so a stopped tracker always
                // reports not loaded.
                setLoaded(false);
                break;
            }
            default:
                break;
        }
        this.state = state;
    }

    /**
     * The result is cast to AdSessionImpl in initAdSession, so subclasses must return that type.
     */
    public abstract AdSession createAdSession();

    @Override
    public void start() {
        if (!sessionStarted) {
            initAdSession();
        }
        changeState(SessionState.STARTED);
    }

    /**
     * Throws IllegalStateException when the session's publisher already holds an AdEvents object,
     * for example when createAdSession returns a session that was set up before.
     */
    public void initAdSession() {
        sessionStarted = true;
        AdSession session = createAdSession();
        adSession = session;
        AdSessionImpl sessionImpl = (AdSessionImpl) session;
        Preconditions.checkNotNull(session, "AdSession is null");
        if (sessionImpl.statePublisher.adEvents != null) {
            throw new IllegalStateException("AdEvents already exists for AdSession");
        }
        Preconditions.checkNotFinished(sessionImpl);
        AdEvents events = new AdEvents(sessionImpl);
        sessionImpl.statePublisher.adEvents = events;
        adEvents = events;
        AdSessionImpl registered = (AdSessionImpl) adSession;
        View adView = this.adView;
        if (!registered.finished) {
            Preconditions.checkNotNull(adView, "AdView is null");
            // The binding changes only when the session tracks a different view; a rebind also
            // records the change time on the publisher and sets its state.
            if (registered.getAdView() != adView) {
                registered.adViewReference = new WeakViewReference(adView);
                SessionStatePublisher publisher = registered.statePublisher;
                publisher.lastStateChangeNanos = System.nanoTime();
                publisher.state = 1;
                // detach the view from any other session that still tracks it
                Collection<AdSessionImpl> sessions = SessionRegistry.instance.getSessions();
                if (sessions != null && !sessions.isEmpty()) {
                    for (AdSessionImpl other : sessions) {
                        if (other != registered && other.getAdView() == adView) {
                            other.adViewReference.clear();
                        }
                    }
                }
            }
        }
        // Moves obstructions queued before the session existed into it.
        registerFriendlyObstructions();
    }

    @Override
    public void sendImpression() {
        changeState(SessionState.IMPRESSED);
    }

    @Override
    public void addFriendlyObstruction(View view, ClickInfo clickInfo) {
        // Before the session exists the pair only waits in the list; once the session is started
        // it is registered right away.
        friendlyObstructions.add(new Pair<View, ClickInfo>(view, clickInfo));
        if(sessionStarted)
            registerFriendlyObstructions();
    }

    /**
     * Skips every pair while the session is finished and rejects a null view by throwing. A view
     * that already has an entry is ignored, so duplicates collapse. The queue is emptied
     * afterwards, including pairs skipped for a finished session; a throw partway through leaves
     * the whole queue in place.
     */
    private void registerFriendlyObstructions() {
        for (Pair<View, ClickInfo> p : friendlyObstructions) {
            View view = p.first;
            // A null ClickInfo makes the switch in toFriendlyReason throw NullPointerException.
            FriendlyReason reason = toFriendlyReason(p.second);
            AdSessionImpl session = (AdSessionImpl) adSession;
            if (session.finished) {
                continue;
            }
            if (view == null) {
                throw new IllegalArgumentException("FriendlyObstruction is null");
            }
            if (!AdSessionImpl.reasonPattern.matcher(" ").matches()) {
                throw new IllegalArgumentException("FriendlyObstruction has detailed reason that contains characters not in [a-z][A-Z][0-9] or space");
            }
            Iterator iterator = session.obstructions.iterator();
            ObstructionEntry existing = null;
            while (iterator.hasNext()) {
                ObstructionEntry candidate = (ObstructionEntry) iterator.next();
                // Matching is by identity; an entry whose weak reference has been cleared yields
                // null and never matches a real view.
                if (candidate.viewReference.get() == view) {
                    existing = candidate;
                    break;
                }
            }
            if (existing == null) {
                session.obstructions.add(new ObstructionEntry(view, reason));
            }
        }
        friendlyObstructions.clear();
    }

    private FriendlyReason toFriendlyReason(ClickInfo clickInfo) {
        // Any ClickInfo value not listed here maps to OTHER.
        switch (clickInfo) {
            case VIDEO_CONTROLS:
                return FriendlyReason.VIDEO_CONTROLS;
            case NOT_VISIBLE:
                return FriendlyReason.NOT_VISIBLE;
            case CLOSE_BUTTON:
                return FriendlyReason.CLOSE_AD;
            default:
                return FriendlyReason.OTHER;
        }
    }

    @Override
    public void stop() {
        changeState(SessionState.STOPPED);
    }

    public enum SessionState {
        INITIALIZED,
        STARTED,
        STARTED_VIDEO,
        IMPRESSED,
        STOPPED
    }
}
