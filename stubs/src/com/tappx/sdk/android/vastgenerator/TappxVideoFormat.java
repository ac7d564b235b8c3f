// Stand-in for the ad network SDK's video format (the SDK is not served).
package com.tappx.sdk.android.vastgenerator;

public enum TappxVideoFormat {
    ANY
}
