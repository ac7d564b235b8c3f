/*
 * Holds a lazily created process-wide SessionManager with its logger and executor, plus mutable
 * scale, presenter and registry fields that start as 0, null and null.
 */
package app.ui.tracking;

import coroutines.CoroutineUtils;
import app.analytics.crash.CrashlyticsLogger;
import presenters.Presenter;
import presenters.ScaleCallback;

public final class SessionManager implements ScaleCallback, SessionNotifier.SessionCallback {
    /**
     * Null until the first getInstance() call, which creates it with a new CrashlyticsLogger and
     * CoroutineUtils; later calls return the same object.
     */
    public static SessionManager instance;
    public final CrashlyticsLogger cache;
    public final CoroutineUtils executor;
    /**
     * Starts at 0 and is not changed by any code in this class.
     */
    public float scale;
    public Presenter presenter;
    public ViewRegistry registry;

    public SessionManager(CrashlyticsLogger cache, CoroutineUtils executor) {
        this.scale = 0.0f;
        this.cache = cache;
        this.executor = executor;
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            CoroutineUtils executor = new CoroutineUtils();
            CrashlyticsLogger storeProvider = new CrashlyticsLogger();
            instance = new SessionManager(storeProvider, executor);
        }
        return instance;
    }
}
