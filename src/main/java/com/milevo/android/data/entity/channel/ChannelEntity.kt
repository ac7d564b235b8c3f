/*
 * Describes a channel as Gson reads it from JSON, together with its nested advertising,
 * CDN-balancer and export-metadata records. The SerializedName annotations map JSON keys to
 * properties, and the id can arrive as either "id" or "_id". The companion copy builds a new
 * entity that takes a per-user dial, enabled and favorite state and plan lists, and keeps every
 * other value from the source. Equality and hashing are hand-written over every field and recurse
 * through the nested classes, so two entities match only when their whole tree matches.
 * toAdvertisement turns the nested advertising record into the Channel.Advertisement model,
 * filling defaults for anything missing.
 */
package com.milevo.android.data.entity.channel

import com.google.gson.annotations.SerializedName
import com.milevo.android.data.entity.user.AdvertisementEntity
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelService
import com.milevo.android.data.model.UpgradablePlan
import com.milevo.android.data.model.UserPlan

/**
 * Properties without SerializedName (hidden, advertisement, enableZappingPlanUpgrade, plans,
 * extraPlans, upgradablePlans) are matched by their Kotlin names unless the Gson instance sets a
 * naming policy. "favourite" and "favorite" are separate JSON keys held in separate properties:
 * the first is a non-null Boolean, the second is nullable.
 */
class ChannelEntity(
    @SerializedName(value = "id", alternate = ["_id"])
    val id: String,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "logoGris")
    val logoGris: String?,
    @SerializedName(value = "logoBlanco")
    val logoBlanco: String?,
    @SerializedName(value = "logoColor")
    val logoColor: String?,
    @SerializedName(value = "title")
    val title: String,
    @SerializedName(value = "favourite")
    val favourite: Boolean,
    @SerializedName(value = "transport")
    val transport: List<String>?,
    @SerializedName(value = "type")
    val type: String?,
    @SerializedName(value = "dial")
    val dial: Int,
    @SerializedName(value = "order")
    val order: Int,
    @SerializedName(value = "streaming")
    val streaming: StreamingEntity,
    @SerializedName("quality")
    val quality: String?,
    @SerializedName("services")
    val services: ArrayList<ChannelService>,
    @SerializedName("playableOutOfHome")
    val playableOutOfHome: Boolean,
    @SerializedName("genericEventName")
    val genericEventName: String?,
    @SerializedName("genericBackgroundImage")
    val genericBackgroundImage: String?,
    @SerializedName("genericPosterImage")
    val genericPosterImage: String?,
    @SerializedName("genericCardImage")
    val genericCardImage: String?,
    @SerializedName("parentalControl")
    val parentalControl: Boolean,
    @SerializedName(value = "category")
    val categoryId: String?,
    @SerializedName(value = "shortDescription")
    val shortDescription: String?,
    @SerializedName(value = "longDescription")
    val longDescription: String?,
    @SerializedName(value = "p2p")
    val p2p: String?,
    @SerializedName(value = "postalProvincia")
    val postalProvincia: List<String>,
    val hidden: Boolean,
    val advertisement: ChannelAdvertisementEntity?,
    val enableZappingPlanUpgrade: Boolean?,
    @SerializedName("provider")
    val provider: String?,
    @SerializedName("isFast")
    val isFast: Boolean?,
    @SerializedName("scope")
    val scope: String?,
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("favorite")
    val favorite: Boolean?,
    @SerializedName("deadman")
    val deadman: Boolean?,
    @SerializedName("exportMetadataParties")
    val exportMetadataParties: java.util.ArrayList<ExportMetadataParty>?,
    @SerializedName("cdnBalancer")
    val cdnBalancerEntity: CdnBalancerEntity?,
    val plans: List<String>,
    val extraPlans: List<String>,
    val upgradablePlans: ArrayList<UpgradablePlan>
) {

    companion object {
        const val SCOPE_PROVINCIAL = "provincial"

        /**
         * Returns a new entity with dial, enabled, favorite, plans, extraPlans and upgradablePlans
         * taken from the arguments and all other properties read from entity. Lists and nested
         * objects are passed by reference, so services, transport and similar lists are the same
         * instances in both entities, and a change to one is seen through the other. Only favorite
         * is replaced; favourite keeps the source value.
         */
        fun copy(
            entity: ChannelEntity, dial: Int, enabled: Boolean?, favorite: Boolean?, plans: List<String>, extraPlans: List<String>, upgradablePlans: java.util.ArrayList<UpgradablePlan>
        ): ChannelEntity {
            return ChannelEntity(
                id = entity.id,
                name = entity.name,
                logoGris = entity.logoGris,
                logoBlanco = entity.logoBlanco,
                logoColor = entity.logoColor,
                title = entity.title,
                favourite = entity.favourite,
                transport = entity.transport,
                type = entity.type,
                dial = dial,
                order = entity.order,
                streaming = entity.streaming,
                quality = entity.quality,
                services = entity.services,
                playableOutOfHome = entity.playableOutOfHome,
                genericEventName = entity.genericEventName,
                genericBackgroundImage = entity.genericBackgroundImage,
                genericPosterImage = entity.genericPosterImage,
                genericCardImage = entity.genericCardImage,
                parentalControl = entity.parentalControl,
                categoryId = entity.categoryId,
                shortDescription = entity.shortDescription,
                longDescription = entity.longDescription,
                p2p = entity.p2p,
                postalProvincia = entity.postalProvincia,
                hidden = entity.hidden,
                advertisement = entity.advertisement,
                enableZappingPlanUpgrade = entity.enableZappingPlanUpgrade,
                provider = entity.provider,
                isFast = entity.isFast,
                scope = entity.scope,
                enabled = enabled,
                favorite = favorite,
                deadman = entity.deadman,
                exportMetadataParties = entity.exportMetadataParties,
                cdnBalancerEntity = entity.cdnBalancerEntity,
                plans = plans,
                extraPlans = extraPlans,
                upgradablePlans = upgradablePlans
            )
        }
    }

    // Prints only five fields, for example dial 7, enabled true and a null favorite give
    // "[7][name][title][enabled = true][favorite = null]", so two entities that print the same can
    // still be unequal.
    override fun toString(): String {
        return "[$dial][$name][$title][enabled = $enabled][favorite = $favorite]"
    }

    // Folds every constructor property in declaration order as result = 31 * result + fieldHash,
    // starting from 0. A null counts as 0 and a Boolean as 1 or 0. The set of fields matches
    // equals, so equal entities always hash the same. Int overflow wraps silently, which is normal
    // for this scheme. For example, the first step gives id.hashCode(), and the second gives 31 *
    // id.hashCode() + name.hashCode().
    override fun hashCode(): Int {
        var i = 0
        var result = i
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (logoGris?.hashCode() ?: 0)
        result = 31 * result + (logoBlanco?.hashCode() ?: 0)
        result = 31 * result + (logoColor?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        // Booleans contribute 1 or 0 rather than their own hashCode; only consistency with equals
        // matters here.
        result = 31 * result + (if (favourite) 1 else 0)
        result = 31 * result + (transport?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        // Int fields contribute their raw value, so dial 3 adds 3 after the multiply.
        result = 31 * result + dial
        result = 31 * result + order
        result = 31 * result + streaming.hashCode()
        result = 31 * result + (quality?.hashCode() ?: 0)
        // List hashes depend on element order, so the same services in a different order usually
        // hash differently, and equals also treats them as different.
        result = 31 * result + services.hashCode()
        result = 31 * result + (if (playableOutOfHome) 1 else 0)
        result = 31 * result + (genericEventName?.hashCode() ?: 0)
        result = 31 * result + (genericBackgroundImage?.hashCode() ?: 0)
        result = 31 * result + (genericPosterImage?.hashCode() ?: 0)
        result = 31 * result + (genericCardImage?.hashCode() ?: 0)
        result = 31 * result + (if (parentalControl) 1 else 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (shortDescription?.hashCode() ?: 0)
        result = 31 * result + (longDescription?.hashCode() ?: 0)
        result = 31 * result + (p2p?.hashCode() ?: 0)
        result = 31 * result + postalProvincia.hashCode()
        result = 31 * result + (if (hidden) 1 else 0)
        result = 31 * result + (advertisement?.hashCode() ?: 0)
        result = 31 * result + (enableZappingPlanUpgrade?.hashCode() ?: 0)
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + (isFast?.hashCode() ?: 0)
        result = 31 * result + (scope?.hashCode() ?: 0)
        result = 31 * result + (enabled?.hashCode() ?: 0)
        result = 31 * result + (favorite?.hashCode() ?: 0)
        result = 31 * result + (deadman?.hashCode() ?: 0)
        result = 31 * result + (exportMetadataParties?.hashCode() ?: 0)
        result = 31 * result + (cdnBalancerEntity?.hashCode() ?: 0)
        result = 31 * result + plans.hashCode()
        result = 31 * result + extraPlans.hashCode()
        result = 31 * result + upgradablePlans.hashCode()
        return result
    }

    // Compares type with each Channel.Type constant name, ignoring case, so "tv" and "TV" both
    // select TV. A null type, or one that matches no constant, also falls back to TV.
    fun getChannelType(): Channel.Type {
        return Channel.Type.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: Channel.Type.TV
    }

    // Checks identity first, then the type, then compares each property with ==. For nullable
    // fields this is null-safe, and lists are compared by content. The id is checked first, so
    // entities for different channels return false at once.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (logoGris != other.logoGris) return false
        if (logoBlanco != other.logoBlanco) return false
        if (logoColor != other.logoColor) return false
        if (title != other.title) return false
        if (favourite != other.favourite) return false
        if (transport != other.transport) return false
        if (type != other.type) return false
        if (dial != other.dial) return false
        if (order != other.order) return false
        if (streaming != other.streaming) return false
        if (quality != other.quality) return false
        if (services != other.services) return false
        if (playableOutOfHome != other.playableOutOfHome) return false
        if (genericEventName != other.genericEventName) return false
        if (genericBackgroundImage != other.genericBackgroundImage) return false
        if (genericPosterImage != other.genericPosterImage) return false
        if (genericCardImage != other.genericCardImage) return false
        if (parentalControl != other.parentalControl) return false
        if (categoryId != other.categoryId) return false
        if (shortDescription != other.shortDescription) return false
        if (longDescription != other.longDescription) return false
        if (p2p != other.p2p) return false
        if (postalProvincia != other.postalProvincia) return false
        if (hidden != other.hidden) return false
        if (advertisement != other.advertisement) return false
        if (enableZappingPlanUpgrade != other.enableZappingPlanUpgrade) return false
        if (provider != other.provider) return false
        if (isFast != other.isFast) return false
        if (scope != other.scope) return false
        if (enabled != other.enabled) return false
        if (favorite != other.favorite) return false
        if (deadman != other.deadman) return false
        if (exportMetadataParties != other.exportMetadataParties) return false
        if (cdnBalancerEntity != other.cdnBalancerEntity) return false
        if (plans != other.plans) return false
        if (extraPlans != other.extraPlans) return false
        if (upgradablePlans != other.upgradablePlans) return false

        return true
    }

    // Holds one channel's advertising settings as parsed. The two preroll-count fields are var,
    // and hashCode reads them, so reassigning either one changes the hash of this object and of
    // any ChannelEntity that holds it.
    class ChannelAdvertisementEntity(
        val enabled: Boolean,
        val adsProvider: AdvertisementEntity.AdsProviderEntity?,
        val services: Services?,
        val adsWindow: AdvertisementEntity.AdsWindowEntity?,
        var adsNumPrerolsBvod: AdvertisementEntity.AdsNumPrerolsBvodEntity?,
        var adsNumPrerolsFvod: AdvertisementEntity.AdsNumPrerolsFvodEntity?
    ) {
        /**
         * Wraps the VAST tag list; two instances are equal when their vastTags are equal,
         * including when both are null.
         */
        class Services(val vastTags: AdvertisementEntity.VastTagListEntity?) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Services) return false
                return vastTags == other.vastTags
            }

            override fun hashCode(): Int {
                return vastTags?.hashCode() ?: 0
            }
        }

        /**
         * Builds the model with defaults for every missing part. A missing provider gives an empty
         * code and endpoint. A missing window gives minDuration and maxDuration of 0. Missing
         * services or tags give an empty map. Every missing preroll count becomes 1, so a null
         * adsNumPrerolsBvod yields u7d 1, npvr 1 and restart 1.
         */
        fun toAdvertisement(): Channel.Advertisement {
            val advertisement = Channel.Advertisement(
                enabled = enabled,
                adsProvider = UserPlan.Advertisement.AdsProvider(adsProvider?.code.orEmpty(), adsProvider?.endpoint.orEmpty()),
                adsWindow = Channel.Advertisement.AdsWindow(adsWindow?.minDuration ?: 0, adsWindow?.maxDuration ?: 0),
                services = services?.vastTags?.list?.associate {
                    // Matches each tag, ignoring case, against a ChannelService name or its
                    // alternativeName. first() throws NoSuchElementException when no service
                    // matches, which aborts the whole conversion. If two tags resolve to the same
                    // service, associate keeps the later one.
                    ChannelService.values().first { service ->
                        service.name.equals(it.tag, true) || service.alternativeName.equals(
                            it.tag, true
                        )
                    } to UserPlan.Advertisement.VastTag(it.enabled, it.value)
                } ?: emptyMap(),
                adsNumPrerolsBvod = UserPlan.Advertisement.AdsNumPrerolsBvod(adsNumPrerolsBvod?.u7d ?: 1, adsNumPrerolsBvod?.npvr ?: 1, adsNumPrerolsBvod?.restart ?: 1),
                adsNumPrerolsFvod = UserPlan.Advertisement.AdsNumPrerolsFvod(adsNumPrerolsFvod?.vod ?: 1)
            )
            return advertisement
        }

        override fun toString(): String {
            return "ChannelAdvertisementEntity(enabled=$enabled, adsProvider=$adsProvider, services=$services, adsWindow=$adsWindow, adsNumPrerolsBvod=$adsNumPrerolsBvod, adsNumPrerolsFvod=$adsNumPrerolsFvod)"
        }

        /**
         * Structural equality over all six properties; each nested type used here must define its
         * own equals for this to compare by value.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChannelAdvertisementEntity) return false

            if (enabled != other.enabled) return false
            if (adsProvider != other.adsProvider) return false
            if (services != other.services) return false
            if (adsWindow != other.adsWindow) return false
            if (adsNumPrerolsBvod != other.adsNumPrerolsBvod) return false
            if (adsNumPrerolsFvod != other.adsNumPrerolsFvod) return false

            return true
        }

        /**
         * Seeds the hash with 1 or 0 from enabled, then applies the same 31-multiply fold as the
         * outer class over the remaining five fields.
         */
        override fun hashCode(): Int {
            var result = if (enabled) 1 else 0
            result = 31 * result + (adsProvider?.hashCode() ?: 0)
            result = 31 * result + (services?.hashCode() ?: 0)
            result = 31 * result + (adsWindow?.hashCode() ?: 0)
            result = 31 * result + (adsNumPrerolsBvod?.hashCode() ?: 0)
            result = 31 * result + (adsNumPrerolsFvod?.hashCode() ?: 0)
            return result
        }
    }

    // Has no constructor parameters, so both properties stay unset until Gson assigns them by
    // reflection. Reading either one before that, including through toString, equals or hashCode,
    // throws UninitializedPropertyAccessException.
    class ExportMetadataParty {
        /**
         * Readable only inside this class; it is used solely in toString, equals and hashCode.
         */
        private lateinit var  id: String
        /**
         * Readable from outside but assignable only inside the class or by reflection.
         */
        lateinit var  name: String
            private set

        override fun toString(): String {
            return "ExportMetadataParty(id=$id, name=$name)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExportMetadataParty) return false

            if (id != other.id) return false
            if (name != other.name) return false

            return true
        }

        /**
         * Same fold as the outer hashCode, starting from 0, so the result is 31 * id.hashCode() +
         * name.hashCode().
         */
        override fun hashCode(): Int {
            var i = 0
            var result = i
            result = 31 * result + id.hashCode()
            result = 31 * result + name.hashCode()
            return result
        }
    }

    // Keeps separate balancer settings for live and VOD playback; either side may be absent.
    class CdnBalancerEntity(
        val live: CdnBalancerItemEntity?,
        val vod: CdnBalancerItemEntity?
    ) {
        override fun toString(): String {
            return "CdnBalancerEntity(live=$live, vod=$vod)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CdnBalancerEntity) return false

            if (live != other.live) return false
            if (vod != other.vod) return false

            return true
        }

        /**
         * Starts from the live hash, or 0 when live is null, then folds in vod; a fully empty
         * balancer hashes to 0.
         */
        override fun hashCode(): Int {
            var result = live?.hashCode() ?: 0
            result = 31 * result + (vod?.hashCode() ?: 0)
            return result
        }
    }

    // One balancer setting. Both values are nullable, so a missing active flag stays null rather
    // than becoming false.
    class CdnBalancerItemEntity(
        val active: Boolean?,
        val profile: String?
    ) {
        override fun toString(): String {
            return "CdnBalancerItemEntity(active=$active, profile=$profile)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CdnBalancerItemEntity) return false

            if (active != other.active) return false
            if (profile != other.profile) return false

            return true
        }

        /**
         * A null active and a null profile both count as 0, so an item with neither set hashes to
         * 0.
         */
        override fun hashCode(): Int {
            var result = active?.hashCode() ?: 0
            result = 31 * result + (profile?.hashCode() ?: 0)
            return result
        }
    }
}
