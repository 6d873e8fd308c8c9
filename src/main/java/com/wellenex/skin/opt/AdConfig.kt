package com.wellenex.skin.opt

/** The app's ad settings, and whether a reward video is loading or playing. */
object AdConfig {
    /** The SDK's code id of the reward video ad. */
    var rewardCodeId = ""

    private var loading = false

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading() = loading
}
