package com.dratetia.support.ad.pangolin.data

import com.dratetia.support.ad.data.AdData

/** An ad slot served by the Pangolin SDK; its id is the SDK's code id. */
class PangolinAdData(id: String, nativeAd: Any? = null) : AdData(id, nativeAd)
