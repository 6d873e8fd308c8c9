package com.dratetia.support.ad.pangolin.data

import adsdk.core.support.base.AdSdk
import adsdk.core.support.base.fullscreen.callback.FullScreenAdCallback
import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot

/** Loads one full-screen video ad of the SDK for an ad slot and hands it to the caller's callback. */
class PangolinFullScreenVideoLoader {
    companion object {
        /** The interaction type of the last ad loaded (2 to 5), or -1. */
        var interactionType = -1

        fun load(activity: Activity, adData: PangolinAdData, callback: FullScreenAdCallback) {
            val slot = AdSlot.Builder().setCodeId(adData.id).build()
            AdSdk.getInstance().adNative.loadFullScreenVideoAd(slot, PangolinFullScreenVideoLoadListener(adData, callback, activity))
        }
    }
}
