// Stand-in for the ad SDK (not served, not rebuilt): serves the ads that the app sets it up with,
// by code id, at once and on the caller's thread. It renders nothing.
package com.bytedance.sdk.openadsdk

class StandInAdNative : TTAdNative {
    private val ads = HashMap<String, StandInAd>()

    fun serve(codeId: String, ad: StandInAd) = apply { ads[codeId] = ad }

    override fun loadFullScreenVideoAd(slot: AdSlot, listener: TTAdNative.FullScreenVideoAdListener) {
        ads[slot.codeId]?.let(listener::onFullScreenVideoAdLoad) ?: listener.onError(NO_AD, "no ad for ${slot.codeId}")
    }

    override fun loadRewardVideoAd(slot: AdSlot, listener: TTAdNative.RewardVideoAdListener) {
        ads[slot.codeId]?.let(listener::onRewardVideoAdLoad) ?: listener.onError(NO_AD, "no ad for ${slot.codeId}")
    }

    companion object {
        const val NO_AD = 20001
    }
}

/**
 * The nested material of an ad as the SDK keeps it: short field names that the records and
 * readers walk by reflection ("b" → "aD" → "a", and so on).
 */
open class AdMaterial(
    val a: Any? = null,
    val b: Any? = null,
    val c: Any? = null,
    val d: Any? = null,
    val e: Any? = null,
    val f: Any? = null,
    val m: Any? = null,
    val q: Any? = null,
    val aD: Any? = null,
)

/**
 * One ad, full-screen or reward, whose material [b] sits under key "b" as the full-screen record
 * and the reward reader read it. The listeners set on it stay reachable so a run can fire them.
 */
class StandInAd(b: AdMaterial?, override val interactionType: Int = 4) : AdMaterial(b = b), TTFullScreenVideoAd, TTRewardVideoAd {
    var fullScreenListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null
        private set
    var rewardListener: TTRewardVideoAd.RewardAdInteractionListener? = null
        private set
    var downloadListener: TTAppDownloadListener? = null
        private set

    override fun setFullScreenVideoAdInteractionListener(listener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener?) {
        fullScreenListener = listener
    }

    override fun setRewardAdInteractionListener(listener: TTRewardVideoAd.RewardAdInteractionListener?) {
        rewardListener = listener
    }

    override fun setDownloadListener(listener: TTAppDownloadListener?) {
        downloadListener = listener
    }

    override fun showFullScreenVideoAd() {
        fullScreenListener?.onAdShow()
    }

    override fun showRewardVideoAd() {
        rewardListener?.onAdShow()
    }
}
