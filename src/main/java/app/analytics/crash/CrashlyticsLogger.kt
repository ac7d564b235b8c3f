/*
 * Groups unrelated interface implementations into one class whose members do little work of their
 * own. logEvent ignores the bundle and only writes a debug line, and only when the
 * FirebaseCrashlytics tag allows DEBUG. convertResponse follows a chain of fields from the wrapped
 * HttpResponse down to a decoder buffer and returns that buffer's bytes as a ByteResponse. log
 * answers every message with the same EmptyErrorResult value, and the JSON constructor only reads
 * two fields. No state is kept, so the members can be called in any order.
 */
package app.analytics.crash

import android.os.Bundle
import android.util.Log
import androidx.media3.exoplayer.source.q_2
import buffers.BufferPool
import bytes.ByteResponse
import com.google.android.gms.internal.atv_ads_framework.zzdk
import com.google.android.gms.internal.common.zze
import com.google.android.gms.internal.measurement.zzkh
import com.google.android.gms.internal.pal.zzadc
import com.google.android.gms.internal.pal.zzrc
import com.google.android.gms.internal.play_billing.zzbp
import convert.SubscriptionListener
import errors.ErrorLogger
import errors.ErrorResult
import events.EventLogger
import exotracks.ExoTrack
import extract.Extractor
import fallback.EmptyErrorResult
import http.HttpResponse
import mediasource.MediaSourceFactory
import org.json.JSONException
import org.json.JSONObject
import storage.ConfigStorage
import java.nio.Buffer

class CrashlyticsLogger :  SubscriptionListener,
    zzdk,
    zze,
    zzkh,
    zzrc,
    zzadc,
    zzbp,
    EventLogger,
    ErrorLogger {

    constructor()

    override fun logEvent(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    fun createEmpty(): q_2 {
        val empty = ExoTrack.EMPTY
        return MediaSourceFactory(empty, empty)
    }

    override fun convertResponse(
        response: ConfigStorage,
        extractor: Extractor
    ): ConfigStorage {
        // Throws ClassCastException if the storage does not hold an HttpResponse.
        val byteBuffer = (response.get() as HttpResponse).state.frameLoader.decoder.data.asReadOnlyBuffer()

        // The backing array is reused only when it is writable, accessible and fully covered
        val segment: BufferPool.Segment? = if (!byteBuffer.isReadOnly && byteBuffer.hasArray()) {
            BufferPool.Segment(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit())
        } else {
            null
        }
        val bytes: ByteArray
        if (segment != null && segment.offset == 0 && segment.limit == segment.data.size) {
            bytes = byteBuffer.array()
        } else {
            // Copies from index 0 up to the limit, whatever the buffer's current position, so
            // bytes before the position are included too.
            val copy = byteBuffer.asReadOnlyBuffer()
            bytes = ByteArray(copy.limit())
            (copy as Buffer).position(0)
            copy.get(bytes)
        }

        return ByteResponse(bytes)
    }

    constructor(unused: Any?)

    @Throws(JSONException::class)
    constructor(json: JSONObject) {
        // getInt throws JSONException when the key is missing or not numeric, while optInt falls
        // back to 0; neither value is stored.
        json.getInt("commitmentPaymentsCount")
        json.optInt("subsequentCommitmentPaymentsCount")
    }

    override fun log(s: String): ErrorResult {
        return EmptyErrorResult.EmptyErrorException
    }
}
