package com.wellenex.skin.opt.download

import com.dratetia.support.ad.data.AdData

/** A reward ad loaded for a download task: its ad data holds the SDK's ad. */
class RecordDownloadInfo(private val ad: AdData) {
    fun getAd(): AdData = ad
}
