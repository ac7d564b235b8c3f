// Stand-in for the ad network SDK's error type (the SDK is not served and its ad server is not
// rebuilt). Only what the app's code and the stand-in generator use.
package com.tappx.sdk.android;

public enum TappxAdError {
    /** The request had no ad tag, so no ad can be asked for. */
    NO_FILL
}
