// Stand-in for the ad network SDK's callback (the SDK is not served): the VAST URL, or why none.
package com.tappx.sdk.android.vastgenerator;

import com.tappx.sdk.android.TappxAdError;

public interface InstreamAdUrlCallback {
    void onInstreamAdUrlLoaded(String urlString);

    void onInstreamAdLoadFailed(TappxAdError error);
}
