/*
 * Packs a confirmation request, made of an event's details plus the action to confirm on it, into
 * an Android Parcel and rebuilds it on the other side. The outer writeToParcel writes the Event
 * fields inline, then the action through writeParcelable, which also records the action's concrete
 * class. createFromParcel reads the parts back in that same order. Each action subclass stores
 * only its ContentType, by enum name, and every reader must stay field-for-field in step with its
 * writer because Parcel data carries no field names.
 */
package anonymous

import android.os.Parcel
import android.os.Parcelable

data class EventActionConfirmation(val event: Event, val action: EventAction) : Parcelable {

    data class Event(
        val eventId: String,
        val channelLogo: String,
        val title: String,
        val episodeTitle: String,
        val season: Int,
        val episode: Int,
        val serieId: String?,
        val durationInMinutes: Int,
        val numberOfEpisodesInSeason: Int?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in declaration order, and createFromParcel below reads them in
         * exactly this order, so adding, removing or reordering a field must be mirrored there or
         * every later value is misread.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(eventId)
            dest.writeString(channelLogo)
            dest.writeString(title)
            dest.writeString(episodeTitle)
            dest.writeInt(season)
            dest.writeInt(episode)
            dest.writeString(serieId)
            dest.writeInt(durationInMinutes)
            // A present value is preceded by a 1 marker; an absent one is written as a single 0
            dest.writeInt(
                numberOfEpisodesInSeason?.let { seasons ->
                    dest.writeInt(1)
                    // The let block runs while the outer writeInt's argument is evaluated, so the
                    // 1 marker lands before the count. For 10 episodes the parcel gets 1 then 10,
                    // and for null it gets only 0. A count of 0 still writes 1 then 0 and reads
                    // back as 0, not null.
                    seasons
                } ?: 0
            )
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Event> {
                // The non-null string fields use !!, so a parcel holding null there throws a
                // NullPointerException, and serieId is the only string that may come back null.
                override fun createFromParcel(parcel: Parcel): Event {
                    return Event(
                        eventId = parcel.readString()!!,
                        channelLogo = parcel.readString()!!,
                        title = parcel.readString()!!,
                        episodeTitle = parcel.readString()!!,
                        season = parcel.readInt(),
                        episode = parcel.readInt(),
                        serieId = parcel.readString(),
                        durationInMinutes = parcel.readInt(),
                        numberOfEpisodesInSeason = parcel.readInt().let { hasSeasons ->
                            if (hasSeasons == 0) {
                                // A 0 marker means no count follows, so nothing further is read
                                // for this field.
                                null
                            } else {
                                // The marker was nonzero, so the next int is the count written
                                // right after it.
                                parcel.readInt()
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<Event?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    sealed class EventAction : Parcelable {
        data class Record(val content: ContentType) : EventAction() {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Only the content type is written here, because the subclass identity comes from the
             * class name that the outer writeParcelable records before calling this.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                content.writeToParcel(dest, flags)
            }


            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Record> {
                    // Expects the parcel to be positioned just after the stored class name, at the
                    // ContentType string.
                    override fun createFromParcel(parcel: Parcel): Record {
                        return Record(
                            ContentType.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<Record?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Uses the same layout as Record, and the three subclasses are told apart only by the
         * class name stored ahead of them.
         */
        data class ConfirmCancel(val content: ContentType) : EventAction() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                content.writeToParcel(dest, flags)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ConfirmCancel> {
                    override fun createFromParcel(parcel: Parcel): ConfirmCancel {
                        return ConfirmCancel(
                            ContentType.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<ConfirmCancel?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class ConfirmDelete(val content: ContentType) : EventAction() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                content.writeToParcel(dest, flags)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ConfirmDelete> {
                    override fun createFromParcel(parcel: Parcel): ConfirmDelete {
                        return ConfirmDelete(
                            ContentType.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<ConfirmDelete?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        enum class ContentType : Parcelable {
            Episode,
            Season,
            SingleRecord;

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Storing the name rather than the ordinal keeps old parcels readable when constants
             * are reordered, but renaming a constant breaks them.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.name)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ContentType> {
                    override fun createFromParcel(parcel: Parcel): ContentType {
                        // valueOf throws IllegalArgumentException for any name other than Episode,
                        // Season or SingleRecord.
                        return ContentType.valueOf(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<ContentType?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    enum class ButtonStyle {
        Primary,
        Secondary
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Event has a fixed type, so it is written inline with no class name, while action goes
     * through writeParcelable so the reader can tell which EventAction subclass to build.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        event.writeToParcel(dest, flags)
        dest.writeParcelable(action, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventActionConfirmation> {

            // Reads the Event first and then the action, matching writeToParcel. readParcelable
            // uses this class's loader to resolve the nested action classes, and !! turns a
            // missing action into a NullPointerException.
            override fun createFromParcel(parcel: Parcel): EventActionConfirmation {
                return EventActionConfirmation(
                    event = Event.CREATOR.createFromParcel(parcel),
                    action = parcel.readParcelable(EventActionConfirmation::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<EventActionConfirmation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
