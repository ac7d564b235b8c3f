package app.transport;

/**
 * An extender of a notification built by {@link NotificationBuilder}; the app adds none.
 */
public final class NotificationPerson {
}
