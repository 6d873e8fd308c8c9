package example

import ad.mediation.adapter.FullAdRecord
import ad.sdk.core.common.api.AdFormType
import ad.sdk.core.common.api.AdSourceType
import adsdk.core.support.base.AdSdk
import adsdk.core.support.base.fullscreen.callback.FullScreenAdCallback
import android.app.Activity
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdMaterial
import com.bytedance.sdk.openadsdk.StandInAd
import com.bytedance.sdk.openadsdk.StandInAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.dratetia.support.ad.pangolin.data.PangolinAdData
import com.dratetia.support.ad.pangolin.data.PangolinFullScreenVideoLoader
import com.wellenex.skin.opt.AdConfig
import com.wellenex.skin.opt.StateFlowHelper
import com.wellenex.skin.opt.download.db.TaskRepository
import com.wellenex.skin.opt.state.DownloadState
import java.nio.file.Files
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.core.base.AppContext
import support.core.base.model.DownloadTask
import support.core.base.net.ApiClient
import support.server.StandInServer

/** Plays the app's part: sets the code up, shows a full-screen ad, then downloads an app. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val folder = Files.createTempDirectory("server").toFile()
        folder.resolve("promoted.apk").writeBytes(javaClass.getResourceAsStream("/promoted.apk")!!.readBytes())
        val server = StandInServer(folder)
        val material = AdMaterial(aD = AdMaterial(a = "Promoted, the app", e = "cover.png"), q = AdMaterial(a = "com.example.promoted"))
        AppContext.context = app
        AdSdk.getInstance().setUp(app, StandInAdNative().serve("full-1", StandInAd(material)).serve("reward-1", StandInAd(material)))
        ApiClient.baseUrl = server.baseUrl
        AdConfig.rewardCodeId = "reward-1"

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PangolinFullScreenVideoLoader.load(activity, PangolinAdData("full-1"), object : FullScreenAdCallback {
            override fun onLoaded(ad: TTFullScreenVideoAd) {
                println("full-screen ad: loaded, title \"${FullAdRecord(ad, "full-1", AdFormType.FULL, AdSourceType.PANGlE).parseTitle(ad)}\"")
                ad.showFullScreenVideoAd()
                (ad as StandInAd).fullScreenListener?.onAdClose()
            }

            override fun onError(code: Int, message: String?) = println("full-screen ad: error $code $message")
            override fun onShow() = println("full-screen ad: shown")
            override fun onClose() = println("full-screen ad: closed")
            override fun onClick() = println("full-screen ad: clicked")
            override fun onSkippedVideo() = println("full-screen ad: skipped")
            override fun onVideoComplete() = println("full-screen ad: video complete")
        })

        val task = DownloadTask("task-1", server.fileUrl("promoted.apk"))
        TaskRepository.saveTask(task)
        var last: DownloadState? = null
        StateFlowHelper.startTask(task) { _, state ->
            if (state != last) println("download task: $state")
            last = state
        }
        while (last != DownloadState.DOWNLOAD_END && last != DownloadState.TASK_ERROR_END) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        println("download task: file at ${task.manualPath}")
        server.close()
    }
}
