package adsdk.core.support.base

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdNative

/** The app's handle on the ad SDK, set up once by the app. */
class AdSdk private constructor() {
    private var context: Context? = null
    lateinit var adNative: TTAdNative
        private set

    fun getContext(): Context? = context

    fun setUp(context: Context, adNative: TTAdNative) {
        this.context = context.applicationContext
        this.adNative = adNative
    }

    companion object {
        private val instance = AdSdk()

        fun getInstance() = instance
    }
}
