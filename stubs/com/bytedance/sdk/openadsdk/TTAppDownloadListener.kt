// Stand-in for the ad SDK (not served, not rebuilt): the download of the app that an ad promotes.
package com.bytedance.sdk.openadsdk

interface TTAppDownloadListener {
    fun onIdle()

    fun onDownloadActive(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?)

    fun onDownloadPaused(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?)

    fun onDownloadFailed(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?)

    fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?)

    fun onInstalled(fileName: String?, appName: String?)
}
