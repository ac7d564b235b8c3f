package app.exception

import bj.ThrowableStrategy

/**
 * Adds suppressed Throwables with java.lang.Throwable#addSuppressed(Throwable) method.
 */
open class AddSuppressedStrategy : ThrowableStrategy() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.SDK_INT
        // addSuppressed exists from API 19; an unknown level (null) is treated as new enough.
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    object SdkVersion {
        // Null when the Android SDK level can't be read or isn't positive
        val SDK_INT: Int? = try {
            (Class.forName("android.os.Build\$VERSION").getField("SDK_INT")[null] as? Int)
                ?.takeIf { it > 0 }
        } catch (e: Throwable) {
            // Any failure, including Build being absent off Android, yields null.
            null
        }
    }
}
