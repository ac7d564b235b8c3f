/*
 * Builds the same carrier EPG URL as CarrierEpgUrlBuilder, but reads the CDN client and clock from
 * EpgSyncDependencies, whose invoke maps the carrier id through it.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import app.guide2.daysAheadDate

class CarrierEpgUrlMapper(val kotlinKey: EpgSyncDependencies) : Function<String, String> {
    override fun apply(carrierId: String): String {
        val baseUrl =kotlinKey.cdnHttpClient.baseUrl
        val (y,m,d) = daysAheadDate(kotlinKey.nowTimeProvider.notBefore, 0)
        return baseUrl + "media/carrier/%s/epg/%d/%d/%d.json".format(carrierId, y, m, d)
    }
}
