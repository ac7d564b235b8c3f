// Stand-in for androidx.tvprovider's Channel (androidx.tvprovider is not served by the package
// registry): a row of the TV provider's channel table with the columns the app reads and writes.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

/**
 * Holds four channel columns set through the Builder; toContentValues writes them for the provider
 * and fromCursor reads them back from a query row. The androidx class covers many more columns,
 * such as the description and input id.
 */
public final class Channel {

    private final long id;
    private final String type;
    private final String displayName;
    private final Uri appLinkIntentUri;

    private Channel(Builder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.displayName = builder.displayName;
        this.appLinkIntentUri = builder.appLinkIntentUri;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getAppLinkIntentUri() {
        return appLinkIntentUri;
    }

    /** The values to insert or update; the id is the provider's and is not written. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (type != null) {
            values.put(TvContract.Channels.COLUMN_TYPE, type);
        }
        values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
        values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI,
                appLinkIntentUri == null ? null : appLinkIntentUri.toString());
        return values;
    }

    /** Reads the row the cursor is on; columns missing from the projection stay unset. */
    public static Channel fromCursor(Cursor cursor) {
        Builder builder = new Builder();
        int index = cursor.getColumnIndex(TvContract.Channels._ID);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setId(cursor.getLong(index));
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_TYPE);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setType(cursor.getString(index));
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_DISPLAY_NAME);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setDisplayName(cursor.getString(index));
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI);
        if (index >= 0 && !cursor.isNull(index)) {
            builder.setAppLinkIntentUri(Uri.parse(cursor.getString(index)));
        }
        return builder.build();
    }

    public static final class Builder {
        private long id = -1;
        private String type;
        private String displayName;
        private Uri appLinkIntentUri;

        public Builder() {
        }

        Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setAppLinkIntentUri(Uri appLinkIntentUri) {
            this.appLinkIntentUri = appLinkIntentUri;
            return this;
        }

        public Channel build() {
            return new Channel(this);
        }
    }
}
