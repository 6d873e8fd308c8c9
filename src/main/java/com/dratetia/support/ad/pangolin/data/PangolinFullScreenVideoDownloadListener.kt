package com.dratetia.support.ad.pangolin.data

import ad.mediation.adapter.FullAdRecord
import com.bytedance.sdk.openadsdk.TTAppDownloadListener

/** Reports the SDK's download of the app that a full-screen ad promotes on that ad's record. */
class PangolinFullScreenVideoDownloadListener(private val adRecord: FullAdRecord) : TTAppDownloadListener {
    // Nothing has started yet, so there is nothing to report.
    override fun onIdle() = Unit

    override fun onDownloadActive(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
        adRecord.reportEvent("download_active")
    }

    override fun onDownloadPaused(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
        adRecord.reportEvent("download_paused")
    }

    override fun onDownloadFailed(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
        adRecord.reportEvent("download_failed")
    }

    override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
        adRecord.reportEvent("download_finished")
    }

    override fun onInstalled(fileName: String?, appName: String?) {
        adRecord.reportEvent("installed")
    }
}
