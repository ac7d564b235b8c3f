package app.transport;

/**
 * An action button of a notification built by {@link NotificationBuilder}; the app adds none.
 */
public final class NotificationAction {
}
