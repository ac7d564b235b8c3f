package reportmodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A crash report: a session and the events recorded in it.
 */
public final class CrashReport {

    public static final class Session {

        /**
         * One recorded event: a crash or a non-fatal error, with the exception, the log lines and
         * the custom keys current when it happened.
         */
        public static final class Event {
            public final long timestamp;
            public final String type;
            public final String exceptionClass;
            public final String exceptionMessage;
            public final List<String> frames;
            public final List<String> logs;
            public final Map<String, String> customKeys;
            public final String userId;

            public Event(long timestamp, String type, Throwable exception, List<String> logs,
                    Map<String, String> customKeys, String userId) {
                this.timestamp = timestamp;
                this.type = type;
                this.exceptionClass = exception.getClass().getName();
                this.exceptionMessage = exception.getMessage();
                this.frames = new ArrayList<>();
                for (StackTraceElement element : exception.getStackTrace()) {
                    frames.add(element.toString());
                }
                this.logs = logs;
                this.customKeys = customKeys;
                this.userId = userId;
            }
        }
    }
}
