package app.transport;

import android.os.Bundle;

/**
 * A look for the notification: it applies itself to the platform builder before the notification
 * is built, and may add its extras to the built notification.
 */
public abstract class NotificationStyle {

    /** The builder this style belongs to; set by {@link NotificationBuilder#setStyle}. */
    public NotificationBuilder builder;

    public abstract void apply(NotificationAssembler assembler);

    /** A style without extras of its own adds none. */
    public void addExtras(Bundle extras) {
    }
}
