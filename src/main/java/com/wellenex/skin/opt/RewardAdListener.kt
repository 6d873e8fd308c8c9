package com.wellenex.skin.opt

import com.dratetia.support.ad.data.AdData

/** What the app hears of one reward video ad while it plays. */
interface RewardAdListener {
    fun onShow()
    fun onReward()
    fun onVideoComplete()
    fun onAdClose(ad: AdData)
    fun onAdClick(ad: AdData)
    fun onError(error: String?)
    fun onSkippedVideo()
    fun onSuccess()
}
