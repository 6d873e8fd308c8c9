package support.stats.event.ad.report

import ad.sdk.core.common.api.AdSourceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import support.core.base.AppContext
import support.core.base.net.ApiClient
import support.core.base.net.RequestParams

/** Reports to the app's server the ad values that it would not record. */
object AdReporter {
    suspend fun recordBundle(bundle: String?) = report("adBundle", bundle)

    suspend fun recordSourceType(type: AdSourceType?) = report("adSourceType", type)

    private suspend fun report(key: String, value: Any?) = withContext(Dispatchers.IO) {
        val params = RequestParams(AppContext.context)
        params.addCommonParams()
        params.put(key, value)
        ApiClient.post("report", params)
    }
}
