package com.wellenex.skin.opt.download

import ad.sdk.core.common.api.AdSourceType
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.wellenex.skin.videocache.VideoAdManager
import kotlin.concurrent.thread
import support.core.base.AppContext
import support.core.base.model.DownloadTask
import support.core.base.net.ApiClient
import support.core.base.net.ApiResponse
import support.core.base.net.RequestParams

/** Records on the app's server the ad that a download task comes from. */
object AdRecorder {
    /** Posts [params] to the record path; [callback] hears the answer, or null, on the main thread. */
    fun recordAd(params: RequestParams, callback: (ApiResponse?) -> Unit) {
        thread {
            val response = ApiClient.post("record", params)
            Handler(Looper.getMainLooper()).post { callback(response) }
        }
    }

    /** Records the reward ad that [task] will download its app through. */
    fun attachListener(task: DownloadTask, rewardAd: TTRewardVideoAd, callback: (ApiResponse?) -> Unit) {
        val params = RequestParams(AppContext.context)
        params.addCommonParams()
        params.put("id", task.taskId)
        params.put("adBundle", VideoAdManager.adBundle(rewardAd))
        params.put("adAppName", VideoAdManager.adName(rewardAd))
        params.put("adIcon", VideoAdManager.adIcon(rewardAd))
        params.put("adDownloadUrl", VideoAdManager.adDownloadUrl(rewardAd))
        params.put("adSourceType", AdSourceType.PANGlE)
        recordAd(params, callback)
    }
}
