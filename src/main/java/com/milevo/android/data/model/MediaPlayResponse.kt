/*
 * Models a play outcome as either OkResponse or an ErrorResponse wrapping one of three Error
 * objects.
 */
package com.milevo.android.data.model

sealed class MediaPlayResponse {

    object OkResponse : MediaPlayResponse()

    data class ErrorResponse(private var error: Error) : MediaPlayResponse()

    sealed class Error {
        object MaxSessions : Error()

        object GeoBlock : Error()

        object Unknown : Error()
    }
}
