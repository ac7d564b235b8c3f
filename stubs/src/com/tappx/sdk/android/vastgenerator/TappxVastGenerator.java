// Stand-in for the ad network SDK's VAST URL generator: the SDK is not served and its ad server is
// not rebuilt. It builds the VAST request URL on the given endpoint from the request's settings and
// hands it to the callback on the main thread; the backend stand-in serves the VAST document there.
package com.tappx.sdk.android.vastgenerator;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tappx.sdk.android.TappxAdError;

/**
 * Builds the VAST request URL locally from the Request's settings and posts it to the callback on
 * the main looper, or posts NO_FILL when the ad tag is null or empty. newRequest ignores its
 * Context.
 */
public final class TappxVastGenerator {

    private TappxVastGenerator() {
    }

    public static Request newRequest(Context context, String endpoint, String vastTag) {
        return new Request(endpoint, vastTag);
    }

    public static final class Request {
        private final String endpoint;
        private final String vastTag;
        private TappxVideoPosition position = TappxVideoPosition.OUTSTREAM;
        private int width;
        private int height;
        private int minDuration;
        private int maxDuration;
        private TappxVideoFormat format = TappxVideoFormat.ANY;
        private boolean gdprApplies;
        private String gdprConsent;
        private int minVastVersion;
        private boolean vpaidSupported;
        private boolean autoplaySound;
        private boolean coppaApplies;
        private boolean useTestAds;

        private Request(String endpoint, String vastTag) {
            this.endpoint = endpoint;
            this.vastTag = vastTag;
        }

        public Request init(TappxVideoPosition position, int width, int height) {
            this.position = position;
            this.width = width;
            this.height = height;
            return this;
        }

        public Request setMinVideoDuration(int seconds) {
            this.minDuration = seconds;
            return this;
        }

        public Request setMaxVideoDuration(int seconds) {
            this.maxDuration = seconds;
            return this;
        }

        public Request setVideoFormat(TappxVideoFormat format) {
            this.format = format;
            return this;
        }

        public Request setGdprApplies(boolean applies) {
            this.gdprApplies = applies;
            return this;
        }

        public Request setGdprConsentString(String consent) {
            this.gdprConsent = consent;
            return this;
        }

        public Request setMinVastVersion(int version) {
            this.minVastVersion = version;
            return this;
        }

        public Request setVpaidSupported(boolean supported) {
            this.vpaidSupported = supported;
            return this;
        }

        public Request setAutoplaySound(boolean sound) {
            this.autoplaySound = sound;
            return this;
        }

        public Request setCoppaApplies(boolean applies) {
            this.coppaApplies = applies;
            return this;
        }

        public Request setUseTestAds(boolean test) {
            this.useTestAds = test;
            return this;
        }

        /** The VAST request URL for these settings; null without an ad tag. */
        String buildUrl() {
            if (vastTag == null || vastTag.isEmpty()) {
                return null;
            }
            Uri.Builder builder = Uri.parse(endpoint).buildUpon()
                    .appendQueryParameter("tag", vastTag)
                    .appendQueryParameter("pos", position.name().toLowerCase())
                    .appendQueryParameter("w", String.valueOf(width))
                    .appendQueryParameter("h", String.valueOf(height))
                    .appendQueryParameter("mindur", String.valueOf(minDuration))
                    .appendQueryParameter("maxdur", String.valueOf(maxDuration))
                    .appendQueryParameter("fmt", format.name().toLowerCase())
                    .appendQueryParameter("vast", String.valueOf(minVastVersion))
                    .appendQueryParameter("vpaid", vpaidSupported ? "1" : "0")
                    .appendQueryParameter("sound", autoplaySound ? "1" : "0")
                    .appendQueryParameter("coppa", coppaApplies ? "1" : "0")
                    .appendQueryParameter("test", useTestAds ? "1" : "0")
                    .appendQueryParameter("gdpr", gdprApplies ? "1" : "0");
            if (gdprApplies && gdprConsent != null) {
                builder.appendQueryParameter("gdpr_consent", gdprConsent);
            }
            return builder.build().toString();
        }

        public void loadAd(final InstreamAdUrlCallback callback) {
            final String url = buildUrl();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (url == null) {
                        callback.onInstreamAdLoadFailed(TappxAdError.NO_FILL);
                    } else {
                        callback.onInstreamAdUrlLoaded(url);
                    }
                }
            });
        }
    }
}
