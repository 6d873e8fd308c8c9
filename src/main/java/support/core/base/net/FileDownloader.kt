package support.core.base.net

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** Downloads a URL into the app's files folder on a background thread; the listener hears on the main thread. */
object FileDownloader {
    interface Listener {
        fun onStart(file: File)
        fun onProgress(progress: Int)
        fun onComplete(file: File)
        fun onError()
    }

    /** The file that [url] is downloaded into, named after the URL's last segment. */
    fun fileFor(context: Context, url: String) = File(context.filesDir, Uri.parse(url).lastPathSegment ?: "download")

    fun download(context: Context, url: String?, listener: Listener) {
        val main = Handler(Looper.getMainLooper())
        if (url.isNullOrBlank()) {
            main.post { listener.onError() }
            return
        }
        val file = fileFor(context, url)
        thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("HTTP ${connection.responseCode} for $url")
                }
                main.post { listener.onStart(file) }
                val total = connection.contentLengthLong
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        var read = input.read(buffer)
                        while (read >= 0) {
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) {
                                val percent = (done * 100 / total).toInt()
                                main.post { listener.onProgress(percent) }
                            }
                            read = input.read(buffer)
                        }
                    }
                }
                main.post { listener.onComplete(file) }
            } catch (e: IOException) {
                main.post { listener.onError() }
            }
        }
    }
}
