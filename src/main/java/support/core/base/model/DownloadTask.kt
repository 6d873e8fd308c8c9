package support.core.base.model

import com.wellenex.skin.opt.download.db.TaskRepository
import com.wellenex.skin.opt.state.DownloadState

/** One app to download: where it comes from, where its file went, and how far it got. */
class DownloadTask(
    var taskId: String?,
    var downloadUrl: String? = null,
    var packageName: String? = null,
    var appName: String? = null,
    var appIcon: String? = null,
    var sdkPath: String? = null,
    var manualPath: String? = null,
    var state: DownloadState = DownloadState.PREPA_DOWNLOAD,
    var msg: String? = null,
) {
    /** Stores the file that this code downloads the app into. */
    fun updateManual(path: String) {
        manualPath = path
        TaskRepository.saveTask(this)
    }

    /** Stores what the ad SDK tells of the app and of the file that it downloads it into. */
    fun updateSDKInfo(bundle: String?, name: String?, icon: String?, downloadUrl: String?, savePath: String?) {
        packageName = bundle
        appName = name
        appIcon = icon
        this.downloadUrl = downloadUrl
        sdkPath = savePath
        TaskRepository.saveTask(this)
    }
}
