package app.transport;

import android.app.Notification;
import android.os.Build;

/**
 * Carries a {@link NotificationBuilder}'s values over to the platform's Notification.Builder; a
 * style may apply itself to that builder before {@link Compat#build} makes the notification.
 */
public final class NotificationAssembler {

    public final NotificationBuilder source;

    public final Notification.Builder platformBuilder;

    public NotificationAssembler(NotificationBuilder source) {
        this.source = source;
        Notification notification = source.notification;
        // Notification channels exist from API 26; older versions have no channel id.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(source.context, source.channelId)
                : new Notification.Builder(source.context);
        builder.setWhen(notification.when)
                .setShowWhen(source.showWhen)
                .setLocalOnly(source.localOnly)
                .setGroupSummary(source.groupSummary)
                .setContentTitle(source.contentTitle)
                .setContentText(source.contentText)
                .setContentIntent(source.contentIntent)
                .setLargeIcon(source.largeIcon)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setColor(source.color);
        for (String person : source.people) {
            builder.addPerson(person);
        }
        if (source.extras != null) {
            builder.addExtras(source.extras);
        }
        this.platformBuilder = builder;
    }

    public static final class Compat {

        private Compat() {
        }

        public static Notification build(Notification.Builder builder) {
            return builder.build();
        }
    }
}
