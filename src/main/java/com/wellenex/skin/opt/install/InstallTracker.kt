package com.wellenex.skin.opt.install

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.wellenex.skin.opt.download.DownloadAppData
import java.io.File

/**
 * Watches the file that an app was downloaded into, about once a second, and reports each new code
 * once: 4 no path, 5 no file (both end the watch), 2 not yet a readable APK, 3 an APK, 6 installed
 * (ends the watch).
 */
class InstallTracker(private val context: Context, private val onCode: (Int) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var installPath: String? = null
    private var lastCode = 0

    fun recordPath(path: String?) {
        installPath = path
    }

    fun getInstallPath(): String? = installPath

    /** Starts the watch. */
    fun finish() {
        handler.post { check() }
    }

    private fun check() {
        val path = installPath
        val code = when {
            path.isNullOrBlank() -> 4
            !File(path).exists() -> 5
            else -> context.packageManager.getPackageArchiveInfo(path, 0)
                ?.let { if (DownloadAppData.isPackageInstalled(it.packageName)) 6 else 3 } ?: 2
        }
        if (code != lastCode) {
            lastCode = code
            onCode(code)
        }
        if (code == 2 || code == 3) {
            handler.postDelayed({ check() }, 1000)
        }
    }
}
