package app.compat

import app.exception.AddSuppressedStrategy

class BuildVersion : AddSuppressedStrategy() {
    object SdkVersionHolder {
        // SDK level read through reflection; null when unavailable or not positive
        @JvmField
        val sdkInt: Int? = try {
            // Evaluated once, on first access of the holder; as? yields null when the field is not
            // an Int.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            // Catching Throwable also covers the class being absent off-device.
            null
        }?.takeIf { it > 0 }
    }
}
