// Stand-in for the channel API, whose server can't be had here: a small HTTP server on this machine
// that answers GET /channels?country=<name> with {"status", "totals", "Channels"} from channels.json
// beside this file (an empty list for a country it has none for) and serves logo.png as every
// channel's logo. It runs in-process for the tests and the start.
package com.fenbelor.tvsea.stubs

import com.fenbelor.tvsea.dataclass.Channels
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class ChannelServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val url = "http://localhost:${server.address.port}/"

    init {
        val type = object : TypeToken<Map<String, List<Channels>>>() {}.type
        val data: Map<String, List<Channels>> = Gson().fromJson(File("stubs/server/channels.json").readText(), type)
        // Logos are given relative to the server, which serves them itself.
        data.values.flatten().forEach { it.channel_logo = url + it.channel_logo }
        server.createContext("/channels") { exchange ->
            val country = URLDecoder.decode(exchange.requestURI.rawQuery.substringAfter("country="), "UTF-8")
            val channels = data[country].orEmpty()
            val body = mapOf("status" to true, "totals" to channels.size.toString(), "Channels" to channels)
            reply(exchange, "application/json", Gson().toJson(body).toByteArray())
        }
        server.createContext("/logo/") { exchange ->
            reply(exchange, "image/png", File("stubs/server/logo.png").readBytes())
        }
        server.start()
    }

    private fun reply(exchange: HttpExchange, contentType: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    fun stop() = server.stop(0)
}
