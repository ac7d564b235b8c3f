/*
 * Lists the channel services Gson reads from JSON, each constant matched by the exact string in
 * its annotation, such as "RestartLive Free" giving TimeShiftFree.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * alternativeName is not unique: TimeShift and TimeShiftFree share one, and two constants have
 * none.
 */
enum class ChannelService(val alternativeName: String?) {
    @JsonName("Live")
    Live("live"),

    @JsonName("Timeshift")
    TimeShift("RestartLive"),

    @JsonName("RestartLive Free")
    TimeShiftFree("RestartLive"),

    @JsonName("Multipantalla")
    Multipantalla(null),

    @JsonName("Grabaciones")
    Grabaciones("Recording"),

    @JsonName("TeLoPerdiste")
    TeLoPerdiste("Catchup"),

    @JsonName("Grabaciones Free")
    GrabacionesFree("CatchupFree"),

    @JsonName("TeLoPerdiste Free")
    TeLoPerdisteFree(null);
}
