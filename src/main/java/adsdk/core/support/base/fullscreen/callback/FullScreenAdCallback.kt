package adsdk.core.support.base.fullscreen.callback

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/** What the app hears of one full-screen video ad, from its load to its close. */
interface FullScreenAdCallback {
    fun onLoaded(ad: TTFullScreenVideoAd)
    fun onError(code: Int, message: String?)
    fun onShow()
    fun onClose()
    fun onClick()
    fun onSkippedVideo()
    fun onVideoComplete()
}
