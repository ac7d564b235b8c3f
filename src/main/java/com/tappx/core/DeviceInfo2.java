/*
 * Holds an immutable snapshot of locale, build, display and device-id values. DeviceInfoProvider
 * builds a new snapshot on each collect call from Build constants, the default display's metrics
 * and a DeviceIdProvider. getInstance lazily creates one provider shared across the process, using
 * double-checked locking on a volatile field. Every later call returns that first provider
 * whatever context is passed, while the public constructors create independent providers.
 */
package com.tappx.core;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

public final class DeviceInfo2 {
    public final String language;
    public final String manufacturer;
    public final String model;
    public final String product;
    public final String platform;
    public final String osVersion;
    public final int screenWidth;
    public final int screenHeight;
    /**
     * 0 for a square screen, 1 when width is less than height, 2 otherwise. See getOrientation.
     */
    public final int orientation;
    /**
     * DisplayMetrics.density as a decimal string, for example 2.0f becomes "2.0".
     */
    public final String density;
    public final String deviceId;

    public DeviceInfo2(
            String language,
            String manufacturer,
            String model,
            String product,
            String platform,
            String osVersion,
            int screenWidth,
            int screenHeight,
            int orientation,
            String density,
            String deviceId
    ) {
        this.language = language;
        this.manufacturer = manufacturer;
        this.model = model;
        this.product = product;
        this.platform = platform;
        this.osVersion = osVersion;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.orientation = orientation;
        this.density = density;
        this.deviceId = deviceId;
    }

    public static class DeviceInfoProvider {
        private final Context context;
        private final DeviceIdProvider advertisingInfo;
        /**
         * volatile is needed for the double-checked locking, so a thread that skips the lock still
         * sees a fully constructed provider.
         */
        private static volatile DeviceInfoProvider instance;

        public DeviceInfoProvider(Context context) {
            this(context, new DeviceIdProvider(context));
        }

        public static final DeviceInfoProvider getInstance(Context context) {
            // Unsynchronized fast path. The second check inside the lock stops two threads that
            // both saw null from each creating a provider.
            if (instance == null) {
                synchronized (DeviceInfoProvider.class) {
                    if (instance == null) {
                        // Always use applicationContext to avoid retaining activity contexts
                        instance = new DeviceInfoProvider(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }

        /**
         * Accepts an injected DeviceIdProvider. Providers made this way are separate from the
         * shared instance.
         */
        public DeviceInfoProvider(Context context, DeviceIdProvider advertisingInfo) {
            this.context = context;
            this.advertisingInfo = advertisingInfo;
        }

        public DeviceInfo2 collect() {
            String language = getLanguage();
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String product = Build.PRODUCT;
            String platform = "android";
            String osVersion = Build.VERSION.RELEASE;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Metrics from the default display report width and height for the current rotation,
            // so the orientation reflects the device as it is when collect runs.
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            int orientation = getOrientation(screenWidth, screenHeight);
            String density = String.valueOf(displayMetrics.density);

            String deviceId = advertisingInfo.getDeviceId();

            return new DeviceInfo2(language, manufacturer, model, product, platform, osVersion, screenWidth, screenHeight, orientation, density, deviceId);
        }

        private String getLanguage() {
            Locale locale = Locale.getDefault();
            // Only the language code is returned, for example "en" for an en_US locale. The
            // "en-us" fallback applies when there is no locale.
            return locale != null ? locale.getLanguage() : "en-us";
        }

        private int getOrientation(int screenWidth, int screenHeight) {
            // Example: 1080x1920 gives 1, 1920x1080 gives 2, and 1000x1000 gives 0.
            if (screenWidth == screenHeight) return 0;
            return screenWidth < screenHeight ? 1 : 2;
        }
    }
}
