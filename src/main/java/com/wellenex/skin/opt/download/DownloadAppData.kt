package com.wellenex.skin.opt.download

import ad.mediation.adapter.RewardAdInfoReader
import ad.sdk.core.common.api.AdFormType
import ad.sdk.core.common.api.AdSourceType
import adsdk.core.support.base.AdSdk
import android.content.pm.PackageManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dratetia.support.ad.model.AdInfo
import com.dratetia.support.ad.pangolin.data.PangolinAdData
import com.wellenex.skin.opt.AdConfig
import support.core.base.AppContext
import support.core.base.net.FileDownloader

/** What the ad SDK and the device tell of the apps to download. */
object DownloadAppData {
    fun isPackageInstalled(pkg: String?): Boolean {
        if (pkg.isNullOrBlank()) return false
        return try {
            AppContext.context.packageManager.getPackageInfo(pkg, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** The app that a reward ad promotes, when its download URL can be read; else null. */
    fun getTTDownloadVideoInstance(callback: (AdInfo?) -> Unit) = loadRewardAd { ad ->
        val info = ad?.let { RewardAdInfoReader(it, AdConfig.rewardCodeId, AdFormType.REWARD, AdSourceType.PANGlE).toAdModel() }
        val url = info?.adDownloadUrl
        if (url.isNullOrBlank()) {
            callback(null)
        } else {
            info.savePath = FileDownloader.fileFor(AppContext.context, url).path
            callback(info)
        }
    }

    /** A reward ad to play for a download task, or null when the SDK has none. */
    fun getRecordDownloadInfo(callback: (RecordDownloadInfo?) -> Unit) = loadRewardAd { ad ->
        callback(ad?.let { RecordDownloadInfo(PangolinAdData(AdConfig.rewardCodeId, it)) })
    }

    private fun loadRewardAd(callback: (TTRewardVideoAd?) -> Unit) {
        val slot = AdSlot.Builder().setCodeId(AdConfig.rewardCodeId).build()
        AdSdk.getInstance().adNative.loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) = callback(null)

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) = callback(ad)
        })
    }
}
