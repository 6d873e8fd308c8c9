package support.core.base.net

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

/** What the app's server answers: its code (0 when it took the request) and message. */
class ApiResponse(val code: Int, val msg: String?)

/** Posts forms to the app's server, whose address is a setting of the app. */
object ApiClient {
    var baseUrl = ""

    /** Posts [params] to [path] on the calling thread; null when the server gives no answer. */
    fun post(path: String, params: RequestParams): ApiResponse? = try {
        val connection = URL(baseUrl.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(params.encode().toByteArray()) }
        val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        ApiResponse(json.getInt("code"), json.optString("msg"))
    } catch (e: IOException) {
        null
    } catch (e: JSONException) {
        null
    }
}
