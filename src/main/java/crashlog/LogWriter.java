package crashlog;

import android.util.Log;

/**
 * Writes the crash reporter's own messages to the Android log under one tag.
 */
public final class LogWriter {
    public static final LogWriter DEFAULT = new LogWriter("FirebaseCrashlytics");

    public final String tag;

    public LogWriter(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    public void warn(String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
