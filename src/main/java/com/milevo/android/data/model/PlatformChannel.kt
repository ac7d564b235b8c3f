/*
 * Holds one channel record behind the Channel interface in thirty-three private or privately
 * settable fields. Most getters return a single field, six test membership in services, isFree
 * compares type, and four defer to the interface default. Property names do not follow field names
 * (code reads logoBlanco, isPremium reads deadman), so a change must go by each getter body. No
 * method writes the fields, so a fresh instance keeps its defaults and leaves type and
 * advertisement unset. equals, hashCode and toString cover the same full field set, and all three
 * read the two lateinit fields.
 */
package com.milevo.android.data.model

class PlatformChannel : Channel {

    /**
     * id, name and title start as empty strings rather than null, so equals and hashCode can use
     * them without null checks.
     */
    override var id: String = ""
        private set
    override var name: String = ""
        private set
    override var title: String = ""
        private set
    /**
     * transport, order, metadata, playableOutOfHome, provider, enabled and exportMetadataParties
     * back no property here; they only affect equality, hashing and the text form.
     */
    private var transport: List<String> = emptyList()
    /**
     * type is lateinit: reading it before assignment throws UninitializedPropertyAccessException,
     * and isFree, equals, hashCode and toString all read it.
     */
    override lateinit var type: Channel.Type
        private set
    /**
     * advertisement is lateinit as well and is read by equals, hashCode and toString, so those
     * throw in the same way until it is set.
     */
    override lateinit var advertisement: Channel.Advertisement
        private set

    private var order: Int = 0
    /**
     * dial is what channelNumber returns; it stays 0 until set.
     */
    private var dial: Int = 0
    private var genericPosterImage: String ?= null
    private var metadata: Map<String, Any> = emptyMap()
    private var streamingDto: Stream ?= null
    private var logoGris: String ?= null
    private var logoBlanco: String ?= null
    private var logoColor: String ?= null
    private var quality: String ?= null
    override var services: List<ChannelService> = emptyList()
        private set
    /**
     * playableOutOfHome is nullable and so has three states; hashCode maps null to 0, and equals
     * treats null and false as different.
     */
    private var playableOutOfHome: Boolean? = null
    private var genericEventName: String ?= null
    private var genericBackgroundImage: String ?= null
    private var genericCardImage: String ?= null
    private var parentalControl: Boolean = false
    private var longDescription: String? = null
    private var shortDescription: String? = null
    private var p2p: Boolean = false
    override var category: MediaCategory? = null
        private set
    private var enableZappingPlanUpgrade: Boolean = false
    override var cdnBalancer: Channel.CdnBalancer? = null
        private set
    private var isFast: Boolean = false
    private var provider: String? = null
    private var favorite: Boolean = false
    private var enabled: Boolean = false
    private var exportMetadataParties: List<Channel.ExportMetadataParties>? = null
    /**
     * deadman is what isPremium returns; its type is Boolean, inferred from the false initializer.
     */
    private var deadman = false

    override val localizedTitle: String?
        get() {
            return genericEventName
        }

    override val thumbnailUrl: String?
        get() {
            return genericPosterImage
        }

    override val channelNumber: Int
        get() {
            return dial
        }

    override val stream: Stream?
        get() {
            return streamingDto
        }

    /**
     * code, epgCode and shortName return the logoBlanco, logoColor and logoGris fields directly,
     * with nothing derived from them.
     */
    override val code: String?
        get() {
            return logoBlanco
        }

    override val epgCode: String?
        get() {
            return logoColor
        }

    override val shortName: String?
        get() {
            return logoGris
        }

    override val logoUrl: String?
        get() {
            return genericCardImage
        }

    /**
     * isFree is true only when type equals Channel.Type.TV; any other type gives false, and an
     * unset type throws.
     */
    override val isFree: Boolean
        get() {
            return Channel.Type.TV == type
        }

    /**
     * isBlocked returns the Channel interface's default implementation unchanged; isHidden, slug
     * and channelName below do the same.
     */
    override val isBlocked: Boolean
        get() {
            return super.isBlocked
        }

    /**
     * Service flags are plain membership tests on services: an empty list makes each one false,
     * and duplicates change nothing. Each Free variant is a separate entry, so services =
     * [TimeShift] gives isCatchUpEnabled true but isProtected false.
     */
    override val isProtected: Boolean
        get() {
            return this.services.contains(ChannelService.TimeShiftFree)
        }

    override val isPlayable: Boolean
        get() {
            return this.services.contains(ChannelService.TeLoPerdisteFree)
        }

    override val posterUrl: String?
        get() {
            return genericBackgroundImage
        }

    /**
     * isPremium, isDvr, isRecordable, isExternal, isVisible and isHd each return one private
     * Boolean (deadman, favorite, p2p, isFast, enableZappingPlanUpgrade, parentalControl) rather
     * than checking services.
     */
    override val isPremium: Boolean
        get() {
            return deadman
        }

    override val isDvr: Boolean
        get() {
            return favorite
        }

    override val isRecordingFree: Boolean
        get() {
            return this.services.contains(ChannelService.GrabacionesFree)
        }

    override val isStartOver: Boolean
        get() {
            return this.services.contains(ChannelService.Grabaciones)
        }

    override val isNew: Boolean
        get() {
            return this.services.contains(ChannelService.TeLoPerdiste)
        }

    override val isRecordable: Boolean
        get() {
            return p2p
        }

    override val isCatchUpEnabled: Boolean
        get() {
            return this.services.contains(ChannelService.TimeShift)
        }

    override val isExternal: Boolean
        get() {
            return this.isFast
        }

    override val isVisible: Boolean
        get() {
            return enableZappingPlanUpgrade
        }

    override val isHidden: Boolean
        get() {
            return super.isHidden
        }

    override val slug: String?
        get() {
            return super.slug
        }

    override val isHd: Boolean
        get() {
            return parentalControl
        }

    /**
     * subtitle returns longDescription, while description returns shortDescription and genre
     * returns quality.
     */
    override val subtitle: String?
        get() {
            return longDescription
        }

    override val channelName: String?
        get() {
            return super.channelName
        }

    override val description: String?
        get() {
            return shortDescription
        }

    override val genre: String?
        get() {
            return quality
        }

    /**
     * Two channels are equal only when all 33 fields match, including private ones with no getter,
     * so two records with the same id but a different order or metadata are unequal. The javaClass
     * check rejects any other Channel implementation, even one whose getters agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlatformChannel

        if (id != other.id) return false
        if (name != other.name) return false
        if (title != other.title) return false
        // Lists compare element by element in order, so services [TimeShift, Grabaciones] and
        // [Grabaciones, TimeShift] make two channels unequal even though every service flag
        // agrees.
        if (transport != other.transport) return false
        if (type != other.type) return false
        if (order != other.order) return false
        if (dial != other.dial) return false
        if (genericPosterImage != other.genericPosterImage) return false
        // metadata compares as a map: entry order does not matter, but each value's own equals
        // decides.
        if (metadata != other.metadata) return false
        if (streamingDto != other.streamingDto) return false
        if (logoGris != other.logoGris) return false
        if (logoBlanco != other.logoBlanco) return false
        if (logoColor != other.logoColor) return false
        if (quality != other.quality) return false
        if (services != other.services) return false
        if (playableOutOfHome != other.playableOutOfHome) return false
        if (genericEventName != other.genericEventName) return false
        if (genericBackgroundImage != other.genericBackgroundImage) return false
        if (genericCardImage != other.genericCardImage) return false
        if (parentalControl != other.parentalControl) return false
        if (longDescription != other.longDescription) return false
        if (shortDescription != other.shortDescription) return false
        if (p2p != other.p2p) return false
        if (category != other.category) return false
        if (advertisement != other.advertisement) return false
        if (enableZappingPlanUpgrade != other.enableZappingPlanUpgrade) return false
        if (isFast != other.isFast) return false
        if (provider != other.provider) return false
        if (favorite != other.favorite) return false
        if (enabled != other.enabled) return false
        if (exportMetadataParties != other.exportMetadataParties) return false
        if (cdnBalancer != other.cdnBalancer) return false
        if (deadman != other.deadman) return false

        return true
    }

    /**
     * hashCode folds the same 33 fields in the same order as equals, so equal channels get equal
     * hashes. A null adds 0, a Boolean adds 1 or 0, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + transport.hashCode()
        result = 31 * result + type.hashCode()
        // An Int enters as its own value: if result is 5 here and order is 2, this step gives 31 *
        // 5 + 2 = 157.
        result = 31 * result + order
        result = 31 * result + dial
        result = 31 * result + (genericPosterImage?.hashCode() ?: 0)
        result = 31 * result + metadata.hashCode()
        result = 31 * result + (streamingDto?.hashCode() ?: 0)
        result = 31 * result + (logoGris?.hashCode() ?: 0)
        result = 31 * result + (logoBlanco?.hashCode() ?: 0)
        result = 31 * result + (logoColor?.hashCode() ?: 0)
        result = 31 * result + (quality?.hashCode() ?: 0)
        result = 31 * result + services.hashCode()
        result = 31 * result + (playableOutOfHome?.hashCode() ?: 0)
        result = 31 * result + (genericEventName?.hashCode() ?: 0)
        result = 31 * result + (genericBackgroundImage?.hashCode() ?: 0)
        result = 31 * result + (genericCardImage?.hashCode() ?: 0)
        result = 31 * result + (if (parentalControl) 1 else 0)
        result = 31 * result + (longDescription?.hashCode() ?: 0)
        result = 31 * result + (shortDescription?.hashCode() ?: 0)
        result = 31 * result + (if (p2p) 1 else 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + advertisement.hashCode()
        result = 31 * result + (if (enableZappingPlanUpgrade) 1 else 0)
        result = 31 * result + (if (isFast) 1 else 0)
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + (if (favorite) 1 else 0)
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + (exportMetadataParties?.hashCode() ?: 0)
        result = 31 * result + (cdnBalancer?.hashCode() ?: 0)
        result = 31 * result + (if (deadman) 1 else 0)
        return result
    }

    /**
     * The text lists every field, private ones included, under its field name rather than its
     * property name, so logs show logoBlanco where callers read code.
     */
    override fun toString(): String {
        return "PlatformChannel(" +
                "id=$id, " +
                "name=${name}, " +
                "title=${title}, " +
                "transport=${transport}, " +
                "type=$type, " +
                "order=$order, " +
                "dial=$dial, " +
                "genericPosterImage=$genericPosterImage, " +
                "metadata=$metadata, " +
                "streamingDto=$streamingDto, " +
                "logoGris=$logoGris, " +
                "logoBlanco=$logoBlanco, " +
                "logoColor=$logoColor, " +
                "quality=$quality, " +
                "services=$services, " +
                "playableOutOfHome=$playableOutOfHome, " +
                "genericEventName=$genericEventName, " +
                "genericBackgroundImage=$genericBackgroundImage, " +
                "genericCardImage=$genericCardImage, " +
                "parentalControl=$parentalControl, " +
                "longDescription=$longDescription, " +
                "shortDescription=$shortDescription, " +
                "p2p=$p2p, " +
                "category=$category, " +
                "advertisement=$advertisement, " +
                "enableZappingPlanUpgrade=$enableZappingPlanUpgrade, " +
                "isFast=$isFast, " +
                "provider=$provider, " +
                "favorite=$favorite, " +
                "enabled=$enabled, " +
                "exportMetadataParties=$exportMetadataParties, " +
                "cdnBalancer=$cdnBalancer, " +
                "deadman=$deadman)"
    }

}
