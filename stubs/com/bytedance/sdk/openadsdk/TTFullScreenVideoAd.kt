// Stand-in for the ad SDK (not served, not rebuilt): a loaded full-screen video ad.
package com.bytedance.sdk.openadsdk

interface TTFullScreenVideoAd {
    val interactionType: Int

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener?)

    fun setDownloadListener(listener: TTAppDownloadListener?)

    fun showFullScreenVideoAd()

    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()

        fun onAdVideoBarClick()

        fun onAdClose()

        fun onVideoComplete()

        fun onSkippedVideo()
    }
}
