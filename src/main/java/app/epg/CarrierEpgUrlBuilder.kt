/*
 * Builds the CDN URL of a carrier's EPG file as baseUrl plus
 * media/carrier/<id>/epg/<y>/<m>/<d>.json, using the date daysAheadDate gives for notBefore with
 * offset 0.
 */
package app.epg

import io.reactivex.rxjava3.functions.Function

import app.guide2.daysAheadDate

class CarrierEpgUrlBuilder(val dependencies: EpgInsertDependencies) : Function<String, String> {
    override fun apply(carrierId: String): String {
        val baseUrl =dependencies.cdnHttpClient.baseUrl
        val (y,m,d) = daysAheadDate(dependencies.nowTimeProvider.notBefore, 0)
        return baseUrl + "media/carrier/%s/epg/%d/%d/%d.json".format(carrierId, y, m, d)
    }
}
