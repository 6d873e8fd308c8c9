/*
 * Runs a download task through its states and reports each change to a caller-supplied callback
 * that receives the task and a DownloadState. startTask is the only public entry. A task that
 * already has a download URL is fetched directly. Otherwise the ad from DownloadAppData decides
 * between two paths: registering that ad's app with AdRecorder and then downloading it, or showing
 * a cached reward video and following the download and install that the video's ad starts. The
 * same callback is passed down every path and can fire many times, for example once per progress
 * tick. Several paths end in PREPA_DOWNLOAD with a try-again message in task.msg.
 */
package com.wellenex.skin.opt

import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dratetia.support.ad.data.AdData
import com.dratetia.support.ad.model.AdInfo
import com.wellenex.skin.opt.download.AdRecorder
import com.wellenex.skin.opt.download.DownloadAppData
import com.wellenex.skin.opt.download.db.TaskRepository
import com.wellenex.skin.opt.install.InstallTracker
import com.wellenex.skin.opt.state.DownloadState
import com.wellenex.skin.videocache.VideoAdManager
import com.wellenex.skin.videocache.VideoCacheLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import support.core.base.AppContext
import support.core.base.model.DownloadTask
import support.core.base.net.FileDownloader
import support.core.base.net.RequestParams
import support.stats.event.ad.report.AdReporter

object StateFlowHelper {

    /**
     * Called when the reward video closes. It looks the task up by id on GlobalScope, then
     * switches to the main dispatcher. It reports PREPA_DOWNLOAD only when the found task has no
     * downloadUrl, no sdkPath and no manualPath. If the task has any of these, or no task is
     * found, there is no callback.
     */
    private fun videoEndCheck(id: String?, result: (DownloadTask, DownloadState) -> Unit) {
        GlobalScope.launch {
            val task = TaskRepository.findTask(id)
            task?.apply {
                launch(Dispatchers.Main) {
                    // Inside apply these names refer to the looked-up task's fields, and that
                    // looked-up task is what the callback receives.
                    if (downloadUrl == null && sdkPath == null && manualPath == null) {
                         result.invoke(task, DownloadState.PREPA_DOWNLOAD)
                    }
                }
            }
        }
    }

    /**
     * Returns with no callback when task.state is already at or past DOWNLOAD_END, so a finished
     * task is not fetched again. Otherwise it reports DOWNLOAD_ING straight away and maps
     * FileDownloader's listener calls onto states, with failure reported as DOWNLOAD_ERROR.
     */
    private fun downloadTask(task: DownloadTask, result: (DownloadTask, DownloadState) -> Unit) {
        if (task.state >= DownloadState.DOWNLOAD_END) {
            return
        }
        result.invoke(task, DownloadState.DOWNLOAD_ING)
        FileDownloader.download(AppContext.context, task.downloadUrl, object :
            FileDownloader.Listener {
            override fun onProgress(progress: Int) {
                result.invoke(task, DownloadState.DOWNLOAD_ING)
            }

            override fun onError() {
                result.invoke(task, DownloadState.DOWNLOAD_ERROR)
            }

            override fun onComplete(file: File) {
                result.invoke(task, DownloadState.DOWNLOAD_END)
            }

            // The target path is stored with updateManual before the state is reported, so
            // manualPath is set on the task from the first DOWNLOAD_ING that follows onStart.
            override fun onStart(file: File) {
                task.updateManual(file.path)
                result.invoke(task, DownloadState.DOWNLOAD_ING)
            }
        })
    }

    /**
     * Same mapping as downloadTask, but without the state guard, and a failure is reported as
     * TASK_ERROR_END instead of DOWNLOAD_ERROR.
     */
    private fun downloadDirect(task: DownloadTask, result: (DownloadTask, DownloadState) -> Unit) {
        result.invoke(task, DownloadState.DOWNLOAD_ING)
        FileDownloader.download(AppContext.context, task.downloadUrl, object :
            FileDownloader.Listener {
            override fun onProgress(progress: Int) {
                result.invoke(task, DownloadState.DOWNLOAD_ING)
            }

            override fun onError() {
                result.invoke(task, DownloadState.TASK_ERROR_END)
            }

            override fun onComplete(file: File) {
                result.invoke(task, DownloadState.DOWNLOAD_END)
            }

            override fun onStart(file: File) {
                task.updateManual(file.path)
                result.invoke(task, DownloadState.DOWNLOAD_ING)
            }
        })
    }

    /**
     * Sends the task id, common params and the ad's app details to AdRecorder, then chooses the
     * next step from the response code.
     */
    private fun recordTask(ad: AdInfo, task: DownloadTask, result: (DownloadTask, DownloadState) -> Unit) {
        val recorder = RequestParams(AppContext.context)
        recorder.addCommonParams()
        recorder.put("id", task.taskId)
        recorder.put("adCompany", ad.adCompany)
        recorder.put("adAppName", ad.adName)
        recorder.put("adBundle", ad.adBundle)
        recorder.put("adIcon", ad.adIcon)
        recorder.put("adVersion", ad.adVersion)
        recorder.put("adDesc", ad.adDesc)
        recorder.put("adDownloadUrl", ad.adDownloadUrl)
        recorder.put("adSourceType", ad.adSourceType)
        recorder.put("adSubType", ad.adFormType)

        AdRecorder.recordAd(recorder) {
            // A null response skips the whole when block, so no state is reported for it.
            it?.apply {
                when (code) {
                    // Code 0: the bundle is reported in the background and the ad's details are
                    // copied onto the task. The first matching case then wins: installed package
                    // gives INSTALL_END, an existing file at sdkPath gives DOWNLOAD_END, and
                    // anything else starts downloadTask.
                    0 -> {
                        GlobalScope.launch { AdReporter.recordBundle(ad.adBundle) }
                        task.updateSDKInfo(ad.adBundle, ad.adName, ad.adIcon, ad.adDownloadUrl, ad.savePath)
                        if (DownloadAppData.isPackageInstalled(task.packageName)) {
                            result.invoke(task, DownloadState.INSTALL_END)
                        } else if (task.sdkPath?.let { path -> File(path).exists() } == true) {
                            result.invoke(task, DownloadState.DOWNLOAD_END)
                         } else {
                            downloadTask(task, result)
                        }
                    }
                    // Codes 30006 and 30004 both set the try-again message and report
                    // PREPA_DOWNLOAD. They differ only in what AdReporter records: the bundle
                    // here, the source type below. Any other code does the same with nothing
                    // reported.
                    30006 -> {
                        GlobalScope.launch { AdReporter.recordBundle(ad.adBundle) }
                        task.msg = "暂无下载内容，请稍后再试"
                        result.invoke(task, DownloadState.PREPA_DOWNLOAD)
                    }
                    30004 -> {
                        GlobalScope.launch { AdReporter.recordSourceType(ad.adSourceType) }
                        task.msg = "暂无下载内容，请稍后再试"
                        result.invoke(task, DownloadState.PREPA_DOWNLOAD)
                    }
                    else -> {
                        task.msg = "暂无下载内容，请稍后再试"
                        result.invoke(task, DownloadState.PREPA_DOWNLOAD)
                    }
                }
            }
        }
    }

    /**
     * Fallback when no ad instance is available. A missing record ends in PREPA_DOWNLOAD.
     * Otherwise the native ad is cast to TTRewardVideoAd and bound to the task through
     * AdRecorder.attachListener. A response code of 0 sets up an InstallTracker, plays the video
     * and forwards the SDK's download events to that tracker.
     */
    private fun loadRewardVideo(task: DownloadTask, result: (DownloadTask, DownloadState) -> Unit) {
        DownloadAppData.getRecordDownloadInfo { recordWrapper ->
            if (recordWrapper == null) {
                task.msg = "暂无下载内容，请稍后再试"
                result.invoke(task, DownloadState.PREPA_DOWNLOAD)
                return@getRecordDownloadInfo
            }
            val rewardAd = recordWrapper.getAd().getNativeAd() as TTRewardVideoAd
            AdRecorder.attachListener(task, rewardAd) {
                if (it?.code == 0) {
                    // Inside this lambda `it` is the tracker's Int code, shadowing the AdRecorder
                    // response. Codes 2, 3 and 6 map to DOWNLOAD_ING, DOWNLOAD_END and
                    // INSTALL_END. Codes 4 and 5 retry with downloadTask, and unlisted codes are
                    // ignored.
                    val installTracker = InstallTracker(AppContext.context) {
                        when (it) {
                            2 -> {
                                result.invoke(task, DownloadState.DOWNLOAD_ING)
                            }
                            3 -> {
                                result.invoke(task, DownloadState.DOWNLOAD_END)
                            }
                            6 -> {
                                result.invoke(task, DownloadState.INSTALL_END)
                            }
                            4 -> {
                                // Both taskId and downloadUrl must be non-null to retry. Even
                                // then, downloadTask returns silently if the state is already at
                                // or past DOWNLOAD_END.
                                if (task.taskId != null && task.downloadUrl != null) {
                                    downloadTask(task, result)
                                } else {
                                    result.invoke(task, DownloadState.TASK_ERROR_END)
                                }
                            }
                            5 -> {
                                if (task.taskId != null && task.downloadUrl != null) {
                                    downloadTask(task, result)
                                } else {
                                    result.invoke(task, DownloadState.TASK_ERROR_END)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                    // Only onAdClose and onError clear this flag, so any new way of ending the
                    // video has to clear it too.
                    AdConfig.setLoading(true)
                    // 加载视频
                    VideoCacheLoader.loadVideo(recordWrapper, object : RewardAdListener {
                        
                        override fun onShow() {
                            // PLAY_VIDEO is the only state the video listener reports directly.
                            // Download states come from the SDK listener and the tracker.
                            result.invoke(task, DownloadState.PLAY_VIDEO)
                        }

                        override fun onReward() {
                         }

                        override fun onVideoComplete() {
                         }

                        override fun onAdClose(ad: AdData) {
                            // Rechecks the stored task so that a video that started no download
                            // returns the task to PREPA_DOWNLOAD.
                            videoEndCheck(task.taskId, result)
                            AdConfig.setLoading(false)
                        }

                        override fun onAdClick(ad: AdData) {
                        }

                        override fun onError(error: String?) {
                            AdConfig.setLoading(false)
                        }

                        override fun onSkippedVideo() {
                         }

                        override fun onSuccess() {
                         }
                    })
                    //设置监听用以获取下载信息
                    if (recordWrapper.getAd().getNativeAd() is TTRewardVideoAd) {
                        // The download listener is attached after loadVideo has been called, on
                        // the same ad object the record wrapper holds.
                        val ad = recordWrapper.getAd().getNativeAd() as TTRewardVideoAd
                        ad.setDownloadListener(object : TTAppDownloadListener {
                            override fun onIdle() {
                             }

                            // Every active tick reports DOWNLOAD_ING. Task info is rewritten on
                            // each tick while the tracker's path is still blank. Example: a tick
                            // with totalBytes 0 updates the task but records no path, so the next
                            // tick updates it again.
                            override fun onDownloadActive(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
                                result.invoke(task, DownloadState.DOWNLOAD_ING)
                                if (installTracker.getInstallPath().isNullOrBlank()) {
                                    task.updateSDKInfo(
                                        VideoAdManager.adBundle(ad),
                                        VideoAdManager.adName(ad),
                                        VideoAdManager.adIcon(ad),
                                        VideoAdManager.adDownloadUrl(ad), fileName)
                                    // From an active download, the path is recorded and finish is
                                    // called only when both counters are positive. The finished and
                                    // installed callbacks do both whenever no path is recorded.
                                    if (totalBytes > 0L && currentBytes > 0L) {
                                        installTracker.recordPath(fileName)
                                        installTracker.finish()
                                    }
                                }
                            }

                            override fun onDownloadFailed(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
                             }

                            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
                                // A recorded non-blank path makes this and the other callbacks
                                // skip, so recordPath and finish are not repeated after one of
                                // them succeeds.
                                if (installTracker.getInstallPath().isNullOrBlank()) {
                                    task.updateSDKInfo(
                                        VideoAdManager.adBundle(ad),
                                        VideoAdManager.adName(ad),
                                        VideoAdManager.adIcon(ad),
                                        VideoAdManager.adDownloadUrl(ad), fileName)
                                    installTracker.recordPath(fileName)
                                    installTracker.finish()
                                }
                            }

                            override fun onDownloadPaused(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
                             }

                            // Covers an install reported without an earlier download callback that
                            // recorded a path, using the same update, record and finish steps.
                            override fun onInstalled(fileName: String?, appName: String?) {
                                if (installTracker.getInstallPath().isNullOrBlank()) {
                                    task.updateSDKInfo(
                                        VideoAdManager.adBundle(ad),
                                        VideoAdManager.adName(ad),
                                        VideoAdManager.adIcon(ad),
                                        VideoAdManager.adDownloadUrl(ad), fileName)
                                    installTracker.recordPath(fileName)
                                    installTracker.finish()
                                }
                            }

                        })
                    }
                } else {
                    // Reached when the AdRecorder response is null or its code is not 0.
                    task.msg = "暂无下载内容，请稍后再试"
                    result.invoke(task, DownloadState.PREPA_DOWNLOAD)
                }
            }
        }
    }

    /**
     * A non-null downloadUrl sends the task straight to downloadDirect. Otherwise the ad lookup
     * runs asynchronously, and a found ad goes to recordTask while a null ad falls back to the
     * reward video path.
     */
    fun startTask(info: DownloadTask, result: (DownloadTask, DownloadState) -> Unit) {
        if (info.downloadUrl != null) {
            downloadDirect(info, result)
        } else {
            DownloadAppData.getTTDownloadVideoInstance { ad ->
                if (ad != null) {
                    recordTask(ad, info, result)
                } else {
                    loadRewardVideo(info, result)
                }
            }
        }
    }

}
