/*
 * Builds the single app ConfigEntity from named CDN key-value pairs by looking up each setting by
 * its exact name. Link settings fall back to empty strings. The license and image settings are
 * required, and the free license URLs have built-in defaults.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.entity.user.CdnKeyValuePairEntity
import com.milevo.android.data.entity.user.ConfigEntity
import com.milevo.android.data.entity.user.WidevineConfigEntity

object CdnConfigMapper : Function<List<CdnKeyValuePairEntity>, ConfigEntity> {
	
	override fun apply(variables: List<CdnKeyValuePairEntity>): ConfigEntity {
		
		// Each lookup takes the first pair with that name, so duplicates after it are ignored. A
		// missing pair or a non-String value yields an empty string.
		val registerUrl = variables.firstOrNull { it.name == "register_link" }?.value as? String ?: ""
		val accountUrl = variables.firstOrNull { it.name == "account_link" }?.value as? String ?: ""
		val helpUrl = variables.firstOrNull { it.name == "help_link" }?.value as? String ?: ""
		val privacyUrl = variables.firstOrNull { it.name == "privacity_link" }?.value as? String ?: ""
		val forgotPassword = variables.firstOrNull { it.name == "forgotPassword_link" }?.value as? String ?: ""
		val faqs = variables.firstOrNull { it.name == "FAQ_link" }?.value as? String ?: ""
		
		// This is required: if no pair has this name, !! throws NullPointerException, and a
		// non-String value throws ClassCastException, so the whole mapping fails.
		val channelLicenseUrl = variables.firstOrNull { it.name == "channelLicense" }!!.value as String
		val vodLicenseUrl = variables.firstOrNull { it.name == "vodLicense" }!!.value as String
		
		// A missing pair uses the default URL, but a pair that is present with a non-String value
		// still throws.
		val freeChannelLicenseUrl = variables.firstOrNull { it.name == "freeChannelLicense" }?.let { it.value as String } ?: "https://drmfree.media.example/license/"
		val freeVodLicenseUrl = variables.firstOrNull { it.name == "freeVodLicense" }?.let { it.value as String } ?: "https://drmfree.media.example/license/vod/"
		
		val widevineConfig = WidevineConfigEntity(
			channelLicense = channelLicenseUrl,
			vodLicense = vodLicenseUrl,
			freeChannelLicense = freeChannelLicenseUrl,
			freeVodLicense = freeVodLicenseUrl
		)
		
		// This is required like the license URLs, so a missing or non-String baseImgUrl fails the
		// mapping.
		val baseImgUrl = variables.firstOrNull { it.name == "baseImgUrl" }!!.value as String
		
		// The id is always 1 and the parental-control link is always null.
		return ConfigEntity(
			id = 1,
			urlRegister = registerUrl,
			urlAccount = accountUrl,
			urlHelp = helpUrl,
			urlPrivacy = privacyUrl,
			urlControlParental = null,
			urlForgotPassword = forgotPassword,
			urlFAQs = faqs,
			widevine = widevineConfig,
			baseImgUrl = baseImgUrl
		)
	}
	
}
