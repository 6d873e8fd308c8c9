/*
 * Tests StateFlowHelper.startTask end to end against a StandInServer on loopback and a
 * StandInAdNative that serves reward ads under "reward-1". Each test saves a DownloadTask, starts
 * it, and collects the DownloadState values it reports. It then polls until an expected state
 * shows up, idling the paused main looper between polls. The flows covered are five: a task with
 * its own URL, an ad whose landing URL is recorded on the server and downloaded, an app already
 * fetched or installed, no usable ad, and a reward video whose SDK download callbacks drive the
 * task.
 */
package com.wellenex.skin.opt

import adsdk.core.support.base.AdSdk
import android.content.pm.PackageInfo
import android.os.Looper
import com.bytedance.sdk.openadsdk.AdMaterial
import com.bytedance.sdk.openadsdk.StandInAd
import com.bytedance.sdk.openadsdk.StandInAdNative
import com.wellenex.skin.opt.download.db.TaskRepository
import com.wellenex.skin.opt.state.DownloadState
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.core.base.AppContext
import support.core.base.model.DownloadTask
import support.core.base.net.ApiClient
import support.core.base.net.FileDownloader
import support.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class StateFlowHelperTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Robolectric's application, used as AppContext, as the AdSdk host, and for filesDir and the
     * package manager.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val sdk = StandInAdNative()
    /**
     * The APK bytes from test resources; setUp writes them into the served folder so downloads can
     * be compared byte for byte.
     */
    private val apk = javaClass.getResourceAsStream("/promoted.apk")!!.readBytes()
    private val states = mutableListOf<DownloadState>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // A fresh server per test on a free port, closed in tearDown.
        server = StandInServer(folder.root)
        File(folder.root, "promoted.apk").writeBytes(apk)
        AppContext.context = app
        AdSdk.getInstance().setUp(app, sdk)
        // The API client must point at this test's server before any task starts, since each
        // server gets its own port.
        ApiClient.baseUrl = server.baseUrl
        // Matches the code id under which the tests serve reward ads.
        AdConfig.rewardCodeId = "reward-1"
    }

    @After
    fun tearDown() = server.close()

    /**
     * Builds ad material with the bundle under q, the app name under d, the icon and publisher
     * under aD, and the optional landing URL under m.
     */
    private fun rewardAd(bundle: String, landingUrl: String? = null) = StandInAd(
        AdMaterial(aD = AdMaterial(a = "icon.png", f = "Promoted Inc"), d = AdMaterial(a = "Promoted"), q = AdMaterial(a = bundle), m = landingUrl),
    )

    /**
     * The states list is cleared each time, so later assertions see only this task's states. The
     * task is saved first so that stored() can read it back after the flow updates it.
     */
    private fun start(task: DownloadTask) = task.also {
        states.clear()
        TaskRepository.saveTask(it)
        StateFlowHelper.startTask(it) { _, state -> states += state }
    }

    /**
     * Polls for up to 10 seconds. Each round idles the main looper so that posted callbacks run,
     * then sleeps so that work on other threads, such as HTTP, can advance.
     */
    private fun await(state: DownloadState) {
        val end = System.currentTimeMillis() + 10_000
        while (state !in states) {
            check(System.currentTimeMillis() < end) { "no $state in $states" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Serves an ad with a bundle but no landing URL, starts the task, and returns once the video
     * is playing, with the ad kept so its listeners can be fired.
     */
    private fun playVideo(id: String) = rewardAd("com.example.promoted").also {
        sdk.serve("reward-1", it)
        start(DownloadTask(id))
        await(DownloadState.PLAY_VIDEO)
    }

    /**
     * Reads the stored task inside runBlocking; the !! fails the test when no row exists for the
     * id.
     */
    private fun stored(id: String) = runBlocking { TaskRepository.findTask(id)!! }

    @Test
    fun taskWithUrlDownloadsItselfOrEndsInError() {
        start(DownloadTask("direct", server.fileUrl("promoted.apk")))
        await(DownloadState.DOWNLOAD_END)
        // The first reported state must be DOWNLOAD_ING. The file lands in filesDir under its URL
        // file name, and its path is stored as manualPath.
        assertEquals(DownloadState.DOWNLOAD_ING, states.first())
        val file = File(app.filesDir, "promoted.apk")
        assertArrayEquals(apk, file.readBytes())
        assertEquals(file.path, stored("direct").manualPath)

        // The server answers 404 for a file missing from the folder, and the task must end in
        // TASK_ERROR_END.
        start(DownloadTask("broken", server.fileUrl("missing.apk")))
        await(DownloadState.TASK_ERROR_END)
    }

    @Test
    fun adWithDownloadUrlIsRecordedThenDownloaded() {
        sdk.serve("reward-1", rewardAd("com.example.promoted", server.fileUrl("promoted.apk")))
        val task = start(DownloadTask("recorded"))
        await(DownloadState.DOWNLOAD_END)
        // The first request to the server must be the record post, carrying the task id and the
        // ad's bundle. An empty adBundle would get code 30006 instead.
        val (path, form) = server.requests.first()
        assertEquals("record" to "recorded", path to form["id"])
        assertEquals("com.example.promoted", form["adBundle"])
        assertEquals("com.example.promoted", stored("recorded").packageName)
        assertArrayEquals(apk, File(task.sdkPath!!).readBytes())
    }

    @Test
    fun recordedAdAlreadyFetchedOrInstalledIsNotDownloaded() {
        val url = server.fileUrl("promoted.apk")
        sdk.serve("reward-1", rewardAd("com.example.promoted", url))
        // The file is written where FileDownloader keeps this URL, so the flow is expected to
        // report only DOWNLOAD_END, with no DOWNLOAD_ING first.
        FileDownloader.fileFor(app, url).writeBytes(apk)
        start(DownloadTask("fetched"))
        await(DownloadState.DOWNLOAD_END)
        assertEquals(listOf(DownloadState.DOWNLOAD_END), states)

        // With the bundle's package installed, the flow is expected to report only INSTALL_END.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.promoted" })
        start(DownloadTask("installed"))
        await(DownloadState.INSTALL_END)
        assertEquals(listOf(DownloadState.INSTALL_END), states)
    }

    @Test
    fun noAdOrRefusedAdGivesPrepaDownloadWithMessage() {
        val noAd = start(DownloadTask("no-ad"))
        await(DownloadState.PREPA_DOWNLOAD)
        assertEquals("暂无下载内容，请稍后再试", noAd.msg)

        // An empty bundle is refused even when a URL is present, giving the same message.
        sdk.serve("reward-1", rewardAd("", server.fileUrl("promoted.apk")))
        val noBundle = start(DownloadTask("no-bundle"))
        await(DownloadState.PREPA_DOWNLOAD)
        assertEquals("暂无下载内容，请稍后再试", noBundle.msg)

        sdk.serve("reward-1", rewardAd(""))
        val refusedVideo = start(DownloadTask("refused-video"))
        await(DownloadState.PREPA_DOWNLOAD)
        assertEquals("暂无下载内容，请稍后再试", refusedVideo.msg)
        // Only the last task's states are in the list, because start cleared it.
        assertEquals(listOf(DownloadState.PREPA_DOWNLOAD), states)
    }

    @Test
    fun rewardVideoPlaysThenFollowsTheSdkDownload() {
        val ad = playVideo("video")
        // AdConfig reports loading while the reward video is playing.
        assertEquals(true, AdConfig.isLoading())

        val sdkFile = File(app.filesDir, "sdk.apk").apply { writeBytes(apk) }
        // Total and current bytes are equal here. The listener must still report DOWNLOAD_ING, and
        // must store the ad's bundle and the SDK file path on the task.
        ad.downloadListener!!.onDownloadActive(apk.size.toLong(), apk.size.toLong(), sdkFile.path, "Promoted")
        assertEquals(DownloadState.DOWNLOAD_ING, states.last())
        val task = stored("video")
        assertEquals("com.example.promoted" to sdkFile.path, task.packageName to task.sdkPath)
        await(DownloadState.DOWNLOAD_END)

        val counting = playVideo("counting")
        // Here progress starts at zero bytes, and DOWNLOAD_END has to come from
        // onDownloadFinished.
        counting.downloadListener!!.onDownloadActive(0L, 0L, sdkFile.path, "Promoted")
        counting.downloadListener!!.onDownloadFinished(apk.size.toLong(), sdkFile.path, "Promoted")
        await(DownloadState.DOWNLOAD_END)
    }

    @Test
    fun closingTheVideoWithNothingStoredGivesPrepaDownload() {
        val ad = playVideo("closed")
        // Closing the video with no download started must clear the loading flag and fall back to
        // PREPA_DOWNLOAD.
        ad.rewardListener!!.onAdClose()
        assertFalse(AdConfig.isLoading())
        await(DownloadState.PREPA_DOWNLOAD)
    }
}
