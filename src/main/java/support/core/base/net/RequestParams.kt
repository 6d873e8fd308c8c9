package support.core.base.net

import android.content.Context
import java.net.URLEncoder

/** The form fields of one request to the app's server. */
class RequestParams(private val context: Context) {
    private val fields = LinkedHashMap<String, String>()

    fun put(key: String, value: Any?) {
        fields[key] = value?.toString().orEmpty()
    }

    /** The app's package name and version, which every request carries. */
    fun addCommonParams() {
        put("packageName", context.packageName)
        put("versionName", context.packageManager.getPackageInfo(context.packageName, 0).versionName)
    }

    fun encode() = fields.entries.joinToString("&") { (key, value) ->
        URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
    }
}
