package com.dratetia.support.ad.data

import com.dratetia.support.ad.view.AdViewParams

/** One ad slot of the app: its code id, the SDK's ad object once loaded, and what was seen of it. */
open class AdData(val id: String, private val nativeAd: Any? = null) {
    var exposures = 0
        private set
    var clicks = 0
        private set

    fun getNativeAd(): Any? = nativeAd

    fun onAdExposure(params: AdViewParams) {
        exposures++
    }

    fun onAdClick(params: AdViewParams) {
        clicks++
    }
}
