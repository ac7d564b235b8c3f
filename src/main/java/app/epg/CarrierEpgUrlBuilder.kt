package app.epg

import app.guide2.daysAheadDate

class CarrierEpgUrlBuilder(val dependencies: EpgInsertDependencies) : wh.e<String, String> {
    override fun apply(carrierId: String): String {
        val baseUrl =dependencies.cdnHttpClient.baseUrl
        val (y,m,d) = daysAheadDate(dependencies.nowTimeProvider.notBefore, 0)
        // Same path as CarrierEpgUrlMapper; %d leaves month and day unpadded.
        return baseUrl + "media/carrier/%s/epg/%d/%d/%d.json".format(carrierId, y, m, d)
    }
}
