package com.wellenex.skin.videocache

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.wellenex.skin.opt.RewardAdListener
import com.wellenex.skin.opt.download.RecordDownloadInfo

/** Plays a loaded reward video ad and relays its events to the app. */
object VideoCacheLoader {
    fun loadVideo(wrapper: RecordDownloadInfo, listener: RewardAdListener) {
        val adData = wrapper.getAd()
        val ad = adData.getNativeAd() as TTRewardVideoAd
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() = listener.onShow()

            override fun onAdVideoBarClick() = listener.onAdClick(adData)

            override fun onAdClose() = listener.onAdClose(adData)

            override fun onVideoComplete() = listener.onVideoComplete()

            override fun onVideoError() = listener.onError("video error")

            override fun onRewardVerify() = listener.onReward()

            override fun onSkippedVideo() = listener.onSkippedVideo()
        })
        ad.showRewardVideoAd()
        listener.onSuccess()
    }
}
