/*
 * Drives InstallTracker on Robolectric's paused main looper, advancing its clock with idleFor and
 * collecting every code it reports. watch records a path, calls finish, and idles once so that
 * queued work runs. The tests expect 4 for a null path and 5 for a path with no file. A watched
 * file is expected to give 2 while truncated, 3 once complete, and 6 after its package is
 * installed and the file deleted.
 */
package com.wellenex.skin.opt.install

import android.content.pm.PackageInfo
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.core.base.AppContext

@RunWith(RobolectricTestRunner::class)
class InstallTrackerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Codes from every tracker in the test, in order.
     */
    private val codes = mutableListOf<Int>()

    private fun watch(path: String?) = InstallTracker(app) { codes += it }.apply {
        recordPath(path)
        finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun noPathOrNoFileEndsTheWatch() {
        watch(null)
        watch(File(app.filesDir, "absent.apk").path)
        // Three more seconds pass with no further codes expected beyond 4 and 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf(4, 5), codes)
    }

    @Test
    fun fileIsWatchedUntilItsPackageIsInstalled() {
        AppContext.context = app
        val apk = javaClass.getResourceAsStream("/promoted.apk")!!.readBytes()
        // Only the first 100 bytes of the APK are written, so the file is incomplete.
        val file = File(app.filesDir, "promoted.apk").apply { writeBytes(apk.copyOf(100)) }
        watch(file.path)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(2), codes)

        file.writeBytes(apk)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The package is installed between two idle periods, and the file is deleted after the
        // second.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.promoted" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        file.delete()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(2, 3, 6), codes)
    }
}
