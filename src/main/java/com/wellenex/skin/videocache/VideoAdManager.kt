package com.wellenex.skin.videocache

import ad.mediation.adapter.RewardAdInfoReader
import ad.sdk.core.common.api.AdFormType
import ad.sdk.core.common.api.AdSourceType
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/** Reads the app that a reward video ad promotes. */
object VideoAdManager {
    fun adBundle(ad: TTRewardVideoAd): String = reader(ad).getPackageName(ad)

    fun adName(ad: TTRewardVideoAd): String = reader(ad).getAppName(ad)

    fun adIcon(ad: TTRewardVideoAd): String = reader(ad).getImageUrl(ad)

    fun adDownloadUrl(ad: TTRewardVideoAd): String = reader(ad).getLandingUrl(ad)

    private fun reader(ad: TTRewardVideoAd) = RewardAdInfoReader(ad, "", AdFormType.REWARD, AdSourceType.PANGlE)
}
