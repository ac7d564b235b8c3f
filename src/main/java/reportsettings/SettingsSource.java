package reportsettings;

/**
 * Where the crash reporter's settings come from.
 */
public interface SettingsSource {
}
