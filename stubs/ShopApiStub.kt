// Stand-in for the shop's catalogue API, which cannot be reached from here: a loopback HTTP server
// that answers NewPortApiService's three calls from stubs/catalog.json and serves stubs/images.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Runs a loopback HTTP server that answers requests from the parsed catalog.json and serves image
 * files from the stubs folder. start() binds once and keeps the chosen port, so starting again
 * after stop() rebinds to the same one; it then publishes the base URL through the
 * atelier.api.base.url system property. Requests are routed by path: product lists are filtered by
 * the query parameters and then sorted, image paths are made absolute on this server, and unknown
 * paths get a JSON error with status 404.
 */
object ShopApiStub {
    private val dir = File("stubs")
    private val data = Json.parseToJsonElement(File(dir, "catalog.json").readText()).jsonObject
    private var server: HttpServer? = null
    private var port = 0

    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Starts the server (on the port it had before, if any) and points NetworkModule at it. */
    fun start() {
        if (server == null) {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
                start()
            }
            port = server!!.address.port
        }
        System.setProperty("atelier.api.base.url", baseUrl + "api/")
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val params = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        when {
            path.startsWith("/images/") -> {
                val file = File(dir, path.removePrefix("/"))
                if (file.isFile) send(exchange, 200, "image/png", file.readBytes())
                else send(exchange, 404, "text/plain", "no image".toByteArray())
            }
            path == "/api/categories" -> json(exchange, buildJsonObject {
                put("success", true)
                put("categories", data.getValue("categories"))
            })
            path == "/api/products" -> json(exchange, buildJsonObject {
                put("success", true)
                put("products", JsonArray(sort(products().filter { matches(it, params) }, params["sort"])))
            })
            path.startsWith("/api/products/") -> {
                val id = path.removePrefix("/api/products/")
                val product = products().firstOrNull { it.string("id") == id }
                json(exchange, buildJsonObject {
                    put("success", product != null)
                    if (product != null) put("product", product) else put("error", "Product $id not found")
                })
            }
            else -> json(exchange, buildJsonObject { put("success", false); put("error", "Unknown path $path") }, 404)
        }
    }

    /** The data file's products, with their image paths made absolute on this server. */
    private fun products(): List<JsonObject> = data.getValue("products").jsonArray.map { element ->
        val product = element.jsonObject
        val images = product["images"]?.jsonArray.orEmpty().map { JsonPrimitive(baseUrl + it.jsonPrimitive.content) }
        JsonObject(product + ("images" to JsonArray(images)))
    }

    private fun matches(product: JsonObject, params: Map<String, String>): Boolean {
        fun flag(name: String) = product[name]?.jsonPrimitive?.boolean ?: false
        val query = params["q"]?.lowercase()
        return (params["categoryId"]?.let { it == product.string("categoryId") } ?: true) &&
            (params["subcategory"]?.let { it == product.string("subcategory") } ?: true) &&
            (params["featured"]?.let { it.toBoolean() == flag("isFeatured") } ?: true) &&
            (params["inStock"]?.let { it.toBoolean() == (product["inStock"]?.jsonPrimitive?.boolean ?: true) } ?: true) &&
            (query == null || listOf("title", "description").any { product.string(it).orEmpty().lowercase().contains(query) } ||
                product["tags"]?.jsonArray.orEmpty().any { it.jsonPrimitive.content.lowercase().contains(query) })
    }

    private fun sort(products: List<JsonObject>, sort: String?): List<JsonObject> = when (sort) {
        "price_asc" -> products.sortedBy { it.price() }
        "price_desc" -> products.sortedByDescending { it.price() }
        "newest" -> products.sortedByDescending { it.string("createdAt").orEmpty() }
        else -> products
    }

    private fun JsonObject.string(name: String): String? = (this[name] as? JsonPrimitive)?.content
    private fun JsonObject.price(): Double = this["price"]?.jsonPrimitive?.double ?: 0.0

    private fun json(exchange: HttpExchange, body: JsonElement, status: Int = 200) =
        send(exchange, status, "application/json", body.toString().toByteArray())

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
