// Stand-in for androidx.tvprovider's TvContractCompat (androidx.tvprovider is not served by the
// package registry). Only the members the app uses; each is the platform's android.media.tv
// TvContract (API 26 and up), which the TV provider of the system (here Robolectric's content
// resolver) answers.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;

public final class TvContractCompat {

    private TvContractCompat() {
    }

    /** Asks the system to show the app's channel on the home screen. */
    public static void requestChannelBrowsable(Context context, long channelId) {
        TvContract.requestChannelBrowsable(context, channelId);
    }

    public static Uri buildPreviewProgramsUriForChannel(long channelId) {
        return TvContract.buildPreviewProgramsUriForChannel(channelId);
    }

    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
        public static final String TYPE_PREVIEW = TvContract.Channels.TYPE_PREVIEW;

        private Channels() {
        }
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;
        public static final int TYPE_EVENT = TvContract.PreviewPrograms.TYPE_EVENT;

        private PreviewPrograms() {
        }
    }
}
