// Stand-in for the ad network SDK's video position (the SDK is not served).
package com.tappx.sdk.android.vastgenerator;

public enum TappxVideoPosition {
    OUTSTREAM
}
