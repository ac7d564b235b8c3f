/*
 * Holds the crash reporter's settings as one snapshot built from a per-session event limit.
 * Readers take the whole snapshot through getSettings.
 */
package reportsettings;

/**
 * Holds the crash reporter's current settings.
 */
public final class SettingsController implements SettingsSource {

    public static final class SessionData {
        /**
         * How many event files a session keeps.
         */
        public final int maxEvents;

        public SessionData(int maxEvents) {
            this.maxEvents = maxEvents;
        }
    }

    public static final class Settings {
        public final SessionData sessionData;

        public Settings(SessionData sessionData) {
            this.sessionData = sessionData;
        }
    }

    /**
     * Volatile, so each read on any thread sees the latest snapshot reference stored.
     */
    private volatile Settings settings;

    public SettingsController(int maxEvents) {
        this.settings = new Settings(new SessionData(maxEvents));
    }

    public Settings getSettings() {
        return settings;
    }
}
