// Stand-in for the ad SDK (not served, not rebuilt): the calls that load ads.
package com.bytedance.sdk.openadsdk

interface TTAdNative {
    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener)

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener)

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String?)

        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd)

        fun onFullScreenVideoCached()

        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String?)

        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
    }
}
