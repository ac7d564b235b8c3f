/*
 * Holds one channel as read from JSON through Gson and exposes it through the Channel interface.
 * Most interface properties either return one stored constructor value or test whether a
 * ChannelService is in services. Next to these immutable values sit three plan lists that start
 * empty and can be reassigned within the module. The plan helpers read them: extraPlans is matched
 * against the caller's user plans, and plans is checked by id. Equality and hashing cover every
 * constructor value but none of the plan lists, so changing plans never changes how a channel
 * behaves as a set element or map key.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName

//Standard channel
class StandardChannel(@SerializedName(value = "id", alternate = ["_id"]) override val id: String, override val name: String, @SerializedName(value = "streamingDto", alternate = ["streaming"]) private val streamingDto: Stream?, private val logoGris: String?,
                      private val logoBlanco: String?, private val logoColor: String?, override val title: String?, private val transport: List<String>?, override val type:  Channel.Type, private val order: Int, private val dial: Int,
                      private val quality: String?, override val services: List<ChannelService>, private val playableOutOfHome: Boolean?, private val genericEventName: String?, private val genericBackgroundImage: String?, private val genericPosterImage: String?, private val genericCardImage: String?,
                      private val parentalControl: Boolean, private val longDescription: String?, private val shortDescription: String?, private val p2p: Boolean, override val category: MediaCategory?, override val advertisement:  Channel.Advertisement?,
                      private val enableZappingPlanUpgrade: Boolean, private val isFast: Boolean, private val provider: String?, private val favorite: Boolean, private val enabled: Boolean, private val exportMetadataParties: List<Channel.ExportMetadataParties>?,
                      override val cdnBalancer:  Channel.CdnBalancer?, private val deadman: Boolean) : Channel {

    /**
     * Each override below is a plain getter that returns one constructor value as is or tests
     * services, so nothing is cached and the order of services does not matter.
     */
    override val channelNumber: Int
        get() = dial

    override val isDvr: Boolean
        get() = favorite

    /**
     * True only when services holds TimeShift; TimeShiftFree alone counts for isProtected, not
     * here.
     */
    override val isCatchUpEnabled: Boolean
        get() = services.contains(ChannelService.TimeShift)

    override val thumbnailUrl: String?
        get() = genericPosterImage

    override val epgCode: String?
        get() = logoColor

    override val localizedTitle: String?
        get() = genericEventName

    override val code: String?
        get() = logoBlanco

    override val isRecordable: Boolean
        get() = p2p

    /**
     * Tests TeLoPerdisteFree, while isNew below tests TeLoPerdiste; the two are separate services.
     */
    override val isPlayable: Boolean
        get() = services.contains(ChannelService.TeLoPerdisteFree)

    override val logoUrl: String?
        get() =genericCardImage

    override val description: String?
        get() = shortDescription

    override val stream: Stream?
        get() = streamingDto

    override val isHd: Boolean
        get() = parentalControl

    override val subtitle: String?
        get() = longDescription

    override val isPremium: Boolean
        get() = deadman

    override val posterUrl: String?
        get() = genericBackgroundImage

    /**
     * Derived from the channel type rather than a stored flag: true only for Channel.Type.TV.
     */
    override val isFree: Boolean
        get() = type == Channel.Type.TV

    /**
     * True when services contains Grabaciones; GrabacionesFree is tested separately by
     * isRecordingFree.
     */
    override val isStartOver: Boolean
        get() = services.contains(ChannelService.Grabaciones)

    override val shortName: String?
        get() = logoGris

    override val genre: String?
        get() = quality

    override val isProtected: Boolean
        get() = services.contains(ChannelService.TimeShiftFree)

    override val isVisible: Boolean
        get() = enableZappingPlanUpgrade

    override val isExternal: Boolean
        get() = isFast

    override val isNew: Boolean
        get() = services.contains(ChannelService.TeLoPerdiste)

    override val isRecordingFree: Boolean
        get() = services.contains(ChannelService.GrabacionesFree)

    /**
     * These are not constructor values, so equals, hashCode and toString ignore them.
     */
    internal var plans: List<String> = emptyList()
    internal var extraPlans: List<String> = emptyList()
    internal var upgradablePlans: List<UpgradablePlan> = emptyList()

    /**
     * Walks extraPlans in order, looks up the first carrier plan with the same id, and returns
     * true as soon as one of those is incremental. Only the first match per id counts, so a later
     * duplicate id in carrierPlans is never seen. Example: extraPlans [a, b] with carrier plan a
     * not incremental and b incremental gives true through b. An empty extraPlans or carrierPlans
     * gives false.
     */
    fun hasActiveExtraPlan(carrierPlans: List<UserPlan>): Boolean {
        if (this.extraPlans.isNotEmpty()) {
            for (extraPlan in this.extraPlans) {
                val userPlan = carrierPlans.firstOrNull { it.id == extraPlan }
                if (userPlan != null && userPlan.incremental) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Runs the same search as hasActiveExtraPlan but returns the free flag of the first
     * incremental match instead of true. Example: extraPlans [a, b], where a is incremental and
     * not free and b is incremental and free, gives false because a is found first. No incremental
     * match also gives false, so a false result cannot tell the two cases apart.
     */
    fun getExtraPlanFlag(carrierPlans: List<UserPlan>): Boolean {
        if (this.extraPlans.isNotEmpty()) {
            for (extraPlan in this.extraPlans) {
                val userPlan = carrierPlans.firstOrNull { it.id == extraPlan }
                if (userPlan != null && userPlan.incremental) {
                    return userPlan.free
                }
            }
        }
        return false
    }

    /**
     * True if any of the given ids is in extraPlans; calling with no ids gives false.
     */
    fun containsExtraPlan(vararg userExtraPlanIds: String): Boolean {
        for (userExtraPlansId in userExtraPlanIds) {
            if (extraPlans.contains(userExtraPlansId)) {
                return true
            }
        }
        return false
    }

    /**
     * Exact, case-sensitive id match against plans, which stays empty until it is assigned.
     */
    fun containsPlan(planId: String): Boolean {
        return plans.contains(planId)
    }

    /**
     * A null title is printed as the text null.
     */
    override fun toString() = "[$name][$title] [url=$streamProfile])"

    /**
     * Compares every constructor value, with lists and the nested Stream compared through their
     * own equals, and only against another StandardChannel; the plan lists are left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StandardChannel) return false

        return id == other.id
                && name == other.name
                && streamingDto == other.streamingDto
                && logoGris == other.logoGris
                && logoBlanco == other.logoBlanco
                && logoColor == other.logoColor
                && title == other.title
                && transport == other.transport
                && type == other.type
                && order == other.order
                && dial == other.dial
                && quality == other.quality
                && services == other.services
                && playableOutOfHome == other.playableOutOfHome
                && genericEventName == other.genericEventName
                && genericBackgroundImage == other.genericBackgroundImage
                && genericPosterImage == other.genericPosterImage
                && genericCardImage == other.genericCardImage
                && parentalControl == other.parentalControl
                && longDescription == other.longDescription
                && shortDescription == other.shortDescription
                && p2p == other.p2p
                && category == other.category
                && advertisement == other.advertisement
                && enableZappingPlanUpgrade == other.enableZappingPlanUpgrade
                && isFast == other.isFast
                && provider == other.provider
                && favorite == other.favorite
                && enabled == other.enabled
                && exportMetadataParties == other.exportMetadataParties
                && cdnBalancer == other.cdnBalancer
                && deadman == other.deadman
    }

    /**
     * Folds in the same fields that equals compares, in the same order, using the usual 31
     * multiplier. Null counts as 0 and booleans count as 1 or 0, so channels that are equal always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (streamingDto?.hashCode() ?: 0)
        result = 31 * result + (logoGris?.hashCode() ?: 0)
        result = 31 * result + (logoBlanco?.hashCode() ?: 0)
        result = 31 * result + (logoColor?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (transport?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + order.hashCode()
        result = 31 * result + dial.hashCode()
        result = 31 * result + (quality?.hashCode() ?: 0)
        result = 31 * result + services.hashCode()
        result = 31 * result + (playableOutOfHome?.hashCode() ?: 0)
        result = 31 * result + (genericEventName?.hashCode() ?: 0)
        result = 31 * result + (genericBackgroundImage?.hashCode() ?: 0)
        result = 31 * result + (genericPosterImage?.hashCode() ?: 0)
        result = 31 * result + (genericCardImage?.hashCode() ?: 0)
        result = 31 * result + (if (parentalControl) 1 else 0)
        result = 31 * result + (longDescription?.hashCode() ?: 0)
        result = 31 * result + (shortDescription?.hashCode() ?: 0)
        result = 31 * result + (if (p2p) 1 else 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (advertisement?.hashCode() ?: 0)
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
}
