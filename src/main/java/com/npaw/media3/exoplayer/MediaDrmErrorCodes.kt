/*
 * Gives each MediaDrm.ErrorCodes constant a name, with errorCode holding the platform's int, so a
 * code from a crypto error can be matched to its entry by comparing errorCode. Nine codes are
 * listed, and any other code has no entry.
 */
package com.npaw.media3.exoplayer

import android.media.MediaDrm

/** The DRM error codes a MediaCodec.CryptoException carries, named as MediaDrm.ErrorCodes names them. */
enum class MediaDrmErrorCodes(val errorCode: Int) {
    ERROR_NO_KEY(MediaDrm.ErrorCodes.ERROR_NO_KEY),
    ERROR_KEY_EXPIRED(MediaDrm.ErrorCodes.ERROR_KEY_EXPIRED),
    ERROR_RESOURCE_BUSY(MediaDrm.ErrorCodes.ERROR_RESOURCE_BUSY),
    ERROR_INSUFFICIENT_OUTPUT_PROTECTION(MediaDrm.ErrorCodes.ERROR_INSUFFICIENT_OUTPUT_PROTECTION),
    ERROR_SESSION_NOT_OPENED(MediaDrm.ErrorCodes.ERROR_SESSION_NOT_OPENED),
    ERROR_UNSUPPORTED_OPERATION(MediaDrm.ErrorCodes.ERROR_UNSUPPORTED_OPERATION),
    ERROR_INSUFFICIENT_SECURITY(MediaDrm.ErrorCodes.ERROR_INSUFFICIENT_SECURITY),
    ERROR_FRAME_TOO_LARGE(MediaDrm.ErrorCodes.ERROR_FRAME_TOO_LARGE),
    ERROR_LOST_STATE(MediaDrm.ErrorCodes.ERROR_LOST_STATE),
}
