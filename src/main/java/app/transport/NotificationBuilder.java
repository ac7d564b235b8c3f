/*
 * Gathers notification settings in public fields, starting from a Notification stamped with the
 * current time, and its setters return the builder for chaining. build hands the builder to a
 * NotificationAssembler and lets the style apply itself to that assembler. It then builds the
 * platform notification and lets the style add extras to the result.
 */
package app.transport;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.milevo.tvapp.R;

import java.util.ArrayList;
import java.util.Objects;

public final class NotificationBuilder {
    
    public Context context;
    
    public String channelId;

    /**
     * The constructor and setAutoCancel write its when, audio stream and flags directly.
     */
    public Notification notification;

    public boolean showWhen;

    public boolean localOnly;

    public ArrayList<NotificationAction> actions;

    @Deprecated
    public ArrayList<String> people;

    public ArrayList<NotificationAction> persons;

    public boolean groupSummary;
    public CharSequence contentTitle;

    /**
     * The text of the notification.
     */
    public CharSequence contentText;

    /**
     * The {@link PendingIntent} to send when the notification is clicked.
     */
    public PendingIntent contentIntent;
    public Bitmap largeIcon;

    /**
     * The style applied when the notification is built.
     */
    public NotificationStyle style;

    public Bundle extras;
    public ArrayList<NotificationPerson> extenders;
    public int color;


    public NotificationBuilder(Context context, String channelId) {

        actions = new ArrayList<NotificationAction>();
        extenders = new ArrayList<NotificationPerson>();

        showWhen = true;
        localOnly = false;
        notification = new Notification();
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
        // -1 is Notification.AUDIO_STREAM_DEFAULT.
        notification.audioStreamType = -1;
        this.color = 0;
        this.persons = new ArrayList<NotificationAction>();
        people = new ArrayList<>();
        groupSummary = false;
    }

    /**
     * Null passes through; text over 5120 characters is cut to its first 5120, so 6000 characters
     * become 5120.
     */
    public static CharSequence truncateText(CharSequence charSequence){
        return charSequence == null ? charSequence : charSequence.length() > 5120 ? charSequence.subSequence(0,5120) : charSequence;
    }

    public final Notification build(){
        NotificationAssembler assembler = new NotificationAssembler(this);
        NotificationStyle style = assembler.source.style;
        if (style != null) {
            // The style works on the assembler before the notification is built, so its changes
            // are part of the result.
            style.apply(assembler);
        }
        Notification result = Build.VERSION.SDK_INT >= 26 ? NotificationAssembler.Compat.build(assembler.platformBuilder) : NotificationAssembler.Compat.build(assembler.platformBuilder);
        Objects.requireNonNull(assembler.source);
        if (style != null) {
            Objects.requireNonNull(assembler.source.style);
        }
        // Extras are added after building, and only when there is a style and the built
        // notification has extras.
        if (style != null && result.extras != null) {
            style.addExtras(result.extras);
        }
        return result;
    }


    /**
     * Below API 27 an icon larger than the maximum dimensions is scaled down with its aspect ratio
     * kept; from 27 on it is stored as given.
     */
    public final NotificationBuilder setLargeIcon(Bitmap largeIcon) {
        if (Build.VERSION.SDK_INT < 27){

            Resources resources = this.context.getResources();
            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);




            if (largeIcon.getWidth() > dimensionPixelSize || largeIcon.getHeight() > dimensionPixelSize2) {
                // The smaller ratio wins, and Math.max(1, ...) avoids division by zero. Example:
                // limits of 64 by 64 and a 128 by 96 icon give ratios 0.5 and about 0.667, so the
                // icon becomes 64 by 48.
                double min = Math.min(((double) dimensionPixelSize) / ((double) Math.max(1, largeIcon.getWidth())), ((double) dimensionPixelSize2) / ((double) Math.max(1, largeIcon.getHeight())));
                largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(((double) largeIcon.getWidth()) * min), (int) Math.ceil(((double) largeIcon.getHeight()) * min), true);
            }



        }
        this.largeIcon = largeIcon;
        return this;
    }


    public final NotificationBuilder setStyle(NotificationStyle style) {
        if (this.style != style) {
            this.style = style;

            // Links the style back to this builder; the nested call then finds the style already
            // set and returns. A null style that differs from the current one throws
            // NullPointerException here.
            if (style.builder != this) {
                style.builder = this;

                setStyle(style);
            }
        }
        return this;
    }

    public final NotificationBuilder setAutoCancel() {

        // 16 is Notification.FLAG_AUTO_CANCEL; the OR keeps the flags already set.
        notification.flags = notification.flags | 16;
        return this;
    }

    public final NotificationBuilder setContentTitle(CharSequence charSequence) {
        this.contentTitle = truncateText(charSequence);
        return this;
    }
}
