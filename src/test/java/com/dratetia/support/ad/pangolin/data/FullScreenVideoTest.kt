/*
 * Tests PangolinFullScreenVideoLoader under Robolectric against a StandInAdNative that hands back
 * the StandInAd served for a code id at once, on the test thread. Each test serves an ad or none
 * and loads it through the loader with a recording FullScreenAdCallback. It then fires the
 * listeners the loader left on the ad and checks four things: the callback's events, the counters
 * on PangolinAdData, the AdLoadStatusHelper tallies and the messages logged under the EventTracker
 * tag. setUp registers the SDK with AdSdk before every test, so each load in that test sees the
 * ads served into it.
 */
package com.dratetia.support.ad.pangolin.data

import adsdk.core.support.base.AdSdk
import adsdk.core.support.base.fullscreen.callback.FullScreenAdCallback
import android.app.Activity
import com.bytedance.sdk.openadsdk.AdMaterial
import com.bytedance.sdk.openadsdk.StandInAd
import com.bytedance.sdk.openadsdk.StandInAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.dratetia.support.ad.utils.AdLoadStatusHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FullScreenVideoTest {
    /**
     * Holds ads by code id. A code id with nothing served makes the load end in onError with
     * StandInAdNative.NO_AD.
     */
    private val sdk = StandInAdNative()
    /**
     * Callback events in arrival order, with errors kept as "error <code>", so one list comparison
     * checks both the set and the order.
     */
    private val heard = mutableListOf<String>()
    /**
     * Written only by onLoaded, so it stays null when a load ends in onError.
     */
    private var loaded: TTFullScreenVideoAd? = null
    /**
     * Records every callback except onLoaded into heard, which lets the tests assert exact event
     * sequences.
     */
    private val callback = object : FullScreenAdCallback {
        override fun onLoaded(ad: TTFullScreenVideoAd) {
            loaded = ad
        }

        override fun onError(code: Int, message: String?) {
            heard += "error $code"
        }

        override fun onShow() {
            heard += "show"
        }

        override fun onClose() {
            heard += "close"
        }

        override fun onClick() {
            heard += "click"
        }

        override fun onSkippedVideo() {
            heard += "skip"
        }

        override fun onVideoComplete() {
            heard += "complete"
        }
    }
    /**
     * Built in setUp with setup(), which drives the activity through create to resume, so the
     * loader is given a running Activity.
     */
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Registers this test's StandInAdNative with the shared AdSdk instance before any load is
        // made.
        AdSdk.getInstance().setUp(RuntimeEnvironment.getApplication(), sdk)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * The ad must be served before the load because StandInAdNative answers synchronously: an ad
     * served afterwards would never reach this request. Returns the PangolinAdData so tests can
     * read the counters that the listeners update.
     */
    private fun load(codeId: String, ad: StandInAd): PangolinAdData {
        sdk.serve(codeId, ad)
        return PangolinAdData(codeId).also { PangolinFullScreenVideoLoader.load(activity, it, callback) }
    }

    /**
     * Message text of every log entry tagged EventTracker, read from ShadowLog.
     */
    private fun events() = ShadowLog.getLogsForTag("EventTracker").map { it.msg }

    @Test
    fun loadedAdReachesCallerWithListenersAndInteractionType() {
        // interactionType 3 is passed explicitly; the StandInAd default is 4.
        val ad = StandInAd(AdMaterial(), interactionType = 3)
        load("full-ok", ad)
        assertSame(ad, loaded)
        assertTrue(ad.fullScreenListener is PangolinFullScreenVideoInteractionListener)
        assertTrue(ad.downloadListener is PangolinFullScreenVideoDownloadListener)
        assertEquals(3, PangolinFullScreenVideoLoader.interactionType)
        assertEquals(1, AdLoadStatusHelper.successCount("full-ok"))
        // Each pair is the ad's type and the value the loader is expected to keep. For example, 2,
        // 4 and 5 are kept as they are, while 1 and 7 both become -1. Each round uses a fresh code
        // id, so an earlier served ad cannot answer it.
        for ((type, stored) in listOf(2 to 2, 4 to 4, 5 to 5, 1 to -1, 7 to -1)) {
            load("full-type-$type", StandInAd(AdMaterial(), type))
            assertEquals(stored, PangolinFullScreenVideoLoader.interactionType)
        }
    }

    @Test
    fun unknownCodeIdReachesOnErrorAndCountsTheFailure() {
        // No ad is ever served for "full-missing", so StandInAdNative calls onError with NO_AD and
        // onLoaded never runs.
        PangolinFullScreenVideoLoader.load(activity, PangolinAdData("full-missing"), callback)
        assertEquals(listOf("error ${StandInAdNative.NO_AD}"), heard)
        assertEquals(1, AdLoadStatusHelper.failureCount("full-missing"))
        assertEquals(0, AdLoadStatusHelper.successCount("full-missing"))
    }

    @Test
    fun playingRelaysEventsAndRecordsThemOnAdDataAndRecord() {
        val ad = StandInAd(AdMaterial())
        val adData = load("full-play", ad)
        // StandInAd only calls onAdShow on the listener the loader set, so the "show" event and
        // the single exposure both come from that listener.
        ad.showFullScreenVideoAd()
        assertEquals(listOf("show"), heard)
        assertEquals(1, adData.exposures)

        // The !! fails the test if the loader left no interaction listener on the ad.
        val listener = ad.fullScreenListener!!
        listener.onAdVideoBarClick()
        assertEquals(1, adData.clicks)
        assertTrue(events().contains("click: FULL_PANGlE_full-play"))
        listener.onSkippedVideo()
        listener.onVideoComplete()
        listener.onAdClose()
        assertEquals(listOf("show", "click", "skip", "complete", "close"), heard)

        // The download listener records events under the same "FULL_PANGlE_" plus code id label as
        // the click.
        ad.downloadListener!!.onDownloadActive(100, 10, "app.apk", "App")
        ad.downloadListener!!.onInstalled("app.apk", "App")
        assertTrue(events().containsAll(listOf("download_active: FULL_PANGlE_full-play", "installed: FULL_PANGlE_full-play")))
    }
}
