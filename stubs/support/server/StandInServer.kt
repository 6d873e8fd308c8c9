// Stand-in for the app's server (not rebuilt): an HTTP server on 127.0.0.1, on a free port, that
// answers the record and report paths as the app's server does and serves the files of a folder.
package support.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class StandInServer(private val folder: File) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Each form posted, with its path, in the order it came. */
    val requests = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/record") { exchange ->
            val form = receive(exchange)
            when {
                form["adBundle"].isNullOrEmpty() -> answer(exchange, 30006, "no bundle")
                form["adSourceType"].isNullOrEmpty() -> answer(exchange, 30004, "no source type")
                else -> answer(exchange, 0, "recorded")
            }
        }
        server.createContext("/report") { exchange ->
            receive(exchange)
            answer(exchange, 0, "reported")
        }
        server.createContext("/files/") { exchange ->
            val file = File(folder, File(exchange.requestURI.path).name)
            if (file.isFile) send(exchange, 200, file.readBytes()) else send(exchange, 404, ByteArray(0))
        }
        server.start()
    }

    /** The URL that serves [name] from the folder. */
    fun fileUrl(name: String) = baseUrl + "files/" + name

    override fun close() = server.stop(0)

    private fun receive(exchange: HttpExchange): Map<String, String> {
        val body = exchange.requestBody.bufferedReader().readText()
        val form = body.split("&").filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split("=", limit = 2) + "").map { part -> URLDecoder.decode(part, "UTF-8") }
            key to value
        }
        requests += exchange.requestURI.path.trim('/') to form
        return form
    }

    private fun answer(exchange: HttpExchange, code: Int, msg: String) =
        send(exchange, 200, """{"code":$code,"msg":"$msg"}""".toByteArray())

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray) {
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
