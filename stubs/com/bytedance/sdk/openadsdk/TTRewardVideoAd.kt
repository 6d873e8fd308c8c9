// Stand-in for the ad SDK (not served, not rebuilt): a loaded reward video ad.
package com.bytedance.sdk.openadsdk

interface TTRewardVideoAd {
    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener?)

    fun setDownloadListener(listener: TTAppDownloadListener?)

    fun showRewardVideoAd()

    interface RewardAdInteractionListener {
        fun onAdShow()

        fun onAdVideoBarClick()

        fun onAdClose()

        fun onVideoComplete()

        fun onVideoError()

        fun onRewardVerify()

        fun onSkippedVideo()
    }
}
